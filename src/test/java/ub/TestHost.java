package ub;

import com.google.inject.Injector;

import java.nio.file.Files;
import java.nio.file.Path;

import net.runelite.client.HostLauncher;

/** Boots the program once per test run, as the launcher does, with its home in a temp folder. */
public final class TestHost
{
	private static Injector injector;
	private static Path home;

	private TestHost()
	{
	}

	public static synchronized Injector injector() throws Exception
	{
		if (injector == null)
		{
			home = Files.createTempDirectory("ub-home");
			Files.createDirectories(home.resolve("scripts").resolve("local"));
			System.setProperty("user.home", home.toString());
			System.setProperty("ub.home", home.toString());
			injector = HostLauncher.start();
		}
		return injector;
	}

	public static <T> T get(Class<T> type) throws Exception
	{
		return injector().getInstance(type);
	}

	public static Path home() throws Exception
	{
		injector();
		return home;
	}
}
