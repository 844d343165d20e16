package ub.log;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import ub.UbPaths;

/**
 * UB's own log: time-stamped lines kept in memory (the newest {@value #MAX}) for the log window,
 * and appended to {@code logs/ub.log}.
 */
public final class UbLog
{
	public static final int MAX = 2000;

	private static final Deque<String> LINES = new ArrayDeque<>();
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

	private UbLog()
	{
	}

	public static void script(String message)
	{
		add("SCRIPT", message);
	}

	public static void debug(String message)
	{
		add("DEBUG", message);
	}

	public static void error(String message, Throwable t)
	{
		add("ERROR", t == null ? message : message + ": " + t);
	}

	/** The lines in memory, oldest first. */
	public static synchronized List<String> lines()
	{
		return new ArrayList<>(LINES);
	}

	private static void add(String level, String message)
	{
		String line = LocalTime.now().format(TIME) + " [" + level + "] " + message;
		synchronized (UbLog.class)
		{
			LINES.addLast(line);
			if (LINES.size() > MAX)
			{
				LINES.removeFirst();
			}
			try
			{
				Path dir = UbPaths.logs();
				Files.createDirectories(dir);
				Files.writeString(dir.resolve("ub.log"), line + System.lineSeparator(),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
			catch (IOException ignored)
			{
				// The in-memory line is still shown in the log window.
			}
		}
	}
}
