package net.runelite.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ub.TestHost;

class JagexCredentialEnvTest
{
	private Path file;

	@BeforeEach
	void file() throws Exception
	{
		file = TestHost.home().resolve(".runelite").resolve("credentials.properties");
		Files.createDirectories(file.getParent());
	}

	@AfterEach
	void restore() throws Exception
	{
		JagexCredentialEnv.clear();
		System.clearProperty("ub.jagex.accountsUrl");
		Files.deleteIfExists(file);
	}

	@Test
	void loadsCompleteFileOnlyThenClears() throws Exception
	{
		Files.writeString(file, "JX_SESSION_ID=s1\nJX_DISPLAY_NAME=Zed\n");
		JagexCredentialEnv.applyFromDefaultLocations();
		assertFalse(JagexCredentialEnv.hasValidSession());
		assertNull(System.getProperty("JX_DISPLAY_NAME"));

		Files.writeString(file, "JX_SESSION_ID= s1 \nJX_CHARACTER_ID=c1\nJX_DISPLAY_NAME=Zed\nJX_ACCESS_TOKEN=  \n");
		JagexCredentialEnv.applyFromDefaultLocations();
		assertTrue(JagexCredentialEnv.hasValidSession());
		assertEquals("s1", System.getenv("JX_SESSION_ID"));
		assertTrue(new ProcessBuilder().environment().toString().contains("JX_SESSION_ID=s1"), "child processes get it");
		assertEquals("Zed", JagexCredentialEnv.displayName());
		assertNull(System.getProperty("JX_ACCESS_TOKEN"));

		JagexCredentialEnv.clear();
		assertFalse(JagexCredentialEnv.hasValidSession());
		assertNull(System.getenv("JX_SESSION_ID"));
	}

	@Test
	void clearReportsASessionItCannotRemoveFromTheEnvironment() throws Exception
	{
		ProcessBuilder pb = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp", System.getProperty("java.class.path"), getClass().getName()).redirectErrorStream(true);
		pb.environment().put("JX_SESSION_ID", "s1");
		pb.environment().put("JX_CHARACTER_ID", "c1");
		String out = new String(pb.start().getInputStream().readAllBytes());
		assertTrue(out.contains("false true") && out.contains("not logged off"), out);
	}

	/** Run above in a JVM without --add-opens, where the environment can't be written. */
	public static void main(String[] args)
	{
		System.out.println(JagexCredentialEnv.clear() + " " + JagexCredentialEnv.hasValidSession());
	}

	@Test
	void missingDisplayNameIsFetchedAndWrittenBack() throws Exception
	{
		List<String> auth = new CopyOnWriteArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/accounts", ex ->
		{
			auth.add(ex.getRequestHeaders().getFirst("Authorization"));
			byte[] body = "[{\"accountId\":\"x\",\"displayName\":\"Other\"},{\"accountId\":\"c1\",\"name\":\"Named\"}]".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try
		{
			System.setProperty("ub.jagex.accountsUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/accounts");
			Files.writeString(file, "JX_SESSION_ID=s1\nJX_CHARACTER_ID=c1\n");
			JagexCredentialEnv.applyFromDefaultLocations();
			assertEquals(List.of("Bearer s1"), auth);
			assertEquals("Named", JagexCredentialEnv.displayName());
			assertTrue(Files.readString(file).contains("JX_DISPLAY_NAME=Named"));
		}
		finally
		{
			server.stop(0);
		}
	}
}
