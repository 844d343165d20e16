package ub.debug;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.client.util.JagexCredentialEnv;

import ub.UbPaths;
import ub.UbRuntime;
import ub.account.UbAccount;
import ub.api.UbApi;
import ub.log.UbLog;

/** The UB status report: Tools → UB Status, Copy Diagnostics and the status overlay lines. */
public final class UbStatus
{
	private UbStatus()
	{
	}

	/** The report, or "" before the start ran. */
	public static String snapshot()
	{
		UbRuntime r = UbApi.runtime();
		if (r == null)
		{
			return "";
		}
		Client c = r.client();
		String game = UbApi.call(() -> c.getGameState() + " on world " + c.getWorld());
		UbAccount a = r.activeAccount();
		String who = a != null && !a.username().isBlank() ? a.username() : JagexCredentialEnv.displayName();
		List<String> on = UbDebugFlags.on();
		return "UB status\n"
			+ "Java " + System.getProperty("java.version") + " on " + System.getProperty("os.name") + " " + System.getProperty("os.version") + "\n"
			+ "Memory " + memory() + "\n"
			+ "Script " + script(r) + "\n"
			+ "Status " + r.status() + "\n"
			+ "Game " + game + "\n"
			+ "Account " + (who.isBlank() ? "none" : who) + "\n"
			+ "Flags on " + (on.isEmpty() ? "none" : String.join(", ", on)) + "\n";
	}

	/** Writes the report to {@code logs/ub-status.txt}. */
	public static void save()
	{
		try
		{
			Path dir = Files.createDirectories(UbPaths.logs());
			Files.writeString(dir.resolve("ub-status.txt"), snapshot());
		}
		catch (IOException e)
		{
			UbLog.error("status not saved", e);
		}
	}

	static String memory()
	{
		Runtime rt = Runtime.getRuntime();
		return (rt.totalMemory() - rt.freeMemory()) / 1048576 + " / " + rt.maxMemory() / 1048576 + " MB";
	}

	static String script(UbRuntime r)
	{
		return r.scriptName() + " " + r.scriptState() + " " + runTime(r);
	}

	/** The script's run time as h:mm:ss. */
	public static String runTime(UbRuntime r)
	{
		long s = r.scriptRuntimeMs() / 1000;
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
