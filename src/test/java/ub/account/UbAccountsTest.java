package ub.account;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UbAccountsTest
{
	@Test
	void roundTripQuotedFieldsAndMissingColumns(@TempDir Path dir) throws Exception
	{
		Path file = dir.resolve("accounts.csv");
		assertTrue(UbAccounts.load(file).isEmpty());

		UbAccount a = new UbAccount();
		a.setUsername("a@b.c");
		a.setPassword("p,w \"x\"");
		a.setTotp("JBSWY3DP");
		a.setProxy("10.0.0.1:1080");
		UbAccounts.save(file, List.of(a, new UbAccount()));
		assertTrue(Files.readString(file).startsWith("username,password,totp,character,group,proxy,world\n"));
		List<UbAccount> back = UbAccounts.load(file);
		assertEquals(2, back.size());
		assertArrayEquals(UbAccounts.values(a), UbAccounts.values(back.get(0)));

		Files.writeString(file, "username,world,password\nbob,308\n");
		UbAccount b = UbAccounts.load(file).get(0);
		assertEquals("bob|308||", String.join("|", b.username(), b.world(), b.password(), b.totp()));
	}
}
