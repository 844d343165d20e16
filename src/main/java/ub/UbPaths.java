package ub;

import java.nio.file.Files;
import java.nio.file.Path;

/** Where UB lives on disk. */
public final class UbPaths
{
	private UbPaths() {}

	/** Repo root. Override with -Dub.home=... ; otherwise walk up from the working dir, falling back to ~/UnrealBots. */
	public static Path home()
	{
		String prop = System.getProperty("ub.home");
		if (prop != null && !prop.isBlank())
		{
			return Path.of(prop).toAbsolutePath().normalize();
		}

		Path dir = Path.of(System.getProperty("user.dir")).toAbsolutePath().normalize();
		// Checks at most eight levels, starting with the working dir itself, and stops early at
		// the filesystem root, where getParent() returns null.
		for (int i = 0; i < 8 && dir != null; i++, dir = dir.getParent())
		{
			if (Files.isDirectory(dir.resolve("scripts")) || Files.isRegularFile(dir.resolve("STRUCTURE.md")))
			{
				return dir;
			}
		}
		// This fallback is returned without checking that it exists.
		return Path.of(System.getProperty("user.home"), "UnrealBots");
	}

	public static Path scripts()
	{
		return home().resolve("scripts");
	}

	public static Path localScripts()
	{
		return scripts().resolve("local");
	}

	public static Path logs()
	{
		return home().resolve("logs");
	}

	public static Path accountsFile()
	{
		return home().resolve("accounts.csv");
	}
}
