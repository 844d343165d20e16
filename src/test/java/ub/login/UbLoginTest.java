package ub.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.World;
import net.runelite.client.util.JagexCredentialEnv;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ub.TestHost;
import ub.UbRuntime;
import ub.account.UbAccount;
import ub.api.Login;
import ub.script.UbScriptState;

class UbLoginTest
{
	private static final String SECRET = "JBSWY3DPEHPK3PXP";

	private final AtomicInteger ran = new AtomicInteger();
	private Client client;
	private UbRuntime runtime;
	private UbLogin login;

	@BeforeEach
	void boot() throws Exception
	{
		client = TestHost.get(Client.class);
		runtime = TestHost.get(UbRuntime.class);
		login = TestHost.get(UbLogin.class);
		runtime.setActiveAccount(null);
		client.setGameState(GameState.LOGIN_SCREEN);
	}

	@AfterEach
	void restore()
	{
		runtime.setScriptState(UbScriptState.STOPPED, null);
		login.cancel();
		Login.setHoldLogout(false);
		runtime.setActiveAccount(null);
		JagexCredentialEnv.clear();
		client.setGameState(GameState.LOGIN_SCREEN);
		client.setUsername("");
		client.setPassword("");
		client.setOtp("");
	}

	@Test
	void accountPathWorldCredentialsThenAuthenticatorCode() throws Exception
	{
		runtime.setActiveAccount(account("alice"));
		World other = client.createWorld();
		other.setId(301);
		client.changeWorld(other);
		waitFor(() -> client.getWorld() == UbLogin.WORLD);

		login.loginThen(ran::incrementAndGet);
		waitFor(() -> ran.get() == 1);
		assertEquals(List.of(GameState.LOGGED_IN, "alice", "pw"), List.of(client.getGameState(), client.getUsername(), client.getPassword()));
		assertEquals("Logged in on world " + UbLogin.WORLD, runtime.status());

		client.setGameState(GameState.LOGIN_SCREEN_AUTHENTICATOR);
		login.loginThen(ran::incrementAndGet);
		waitFor(() -> ran.get() == 2);
		long now = System.currentTimeMillis();
		assertTrue(List.of(UbTotp.code(SECRET, now), UbTotp.code(SECRET, now - 30_000)).contains(client.getOtp()));
	}

	@Test
	void blockedWithoutAccountThenJagexSessionName() throws Exception
	{
		login.loginThen(ran::incrementAndGet);
		waitFor(() -> runtime.status().equals("Pick an account in Account Manager first"));
		assertEquals(GameState.LOGIN_SCREEN, client.getGameState());

		System.setProperty("JX_SESSION_ID", "s1");
		System.setProperty("JX_CHARACTER_ID", "c1");
		System.setProperty("JX_DISPLAY_NAME", "Zed");
		login.loginThen(ran::incrementAndGet);
		waitFor(() -> ran.get() == 1);
		assertEquals(List.of(GameState.LOGGED_IN, "Zed"), List.of(client.getGameState(), client.getUsername()));
	}

	@Test
	void breakHoldsALoginUnderWayThenItCarriesOn() throws Exception
	{
		runtime.setActiveAccount(account("bob"));
		login.loginThen(ran::incrementAndGet);
		Login.setHoldLogout(true);
		runtime.setScriptState(UbScriptState.RUNNING, null);
		Thread.sleep(1500);
		assertEquals(List.of(GameState.LOGIN_SCREEN, 0), List.of(client.getGameState(), ran.get()));

		Login.setHoldLogout(false);
		waitFor(() -> ran.get() == 1);
		assertEquals("bob", client.getUsername());
	}

	private static UbAccount account(String name)
	{
		UbAccount a = new UbAccount();
		a.setUsername(name);
		a.setPassword("pw");
		a.setTotp(SECRET);
		return a;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 8000;
		while (!done.getAsBoolean())
		{
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}
}
