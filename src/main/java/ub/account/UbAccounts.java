package ub.account;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import ub.log.UbLog;

/** {@code accounts.csv}: a header row naming the columns, then one account per line. */
public final class UbAccounts
{
	static final String[] COLUMNS = {"username", "password", "totp", "character", "group", "proxy", "world"};

	private UbAccounts()
	{
	}

	/** The accounts in file order; a missing column reads as blank, a missing file as no accounts. */
	public static List<UbAccount> load(Path file)
	{
		List<UbAccount> out = new ArrayList<>();
		if (!Files.isRegularFile(file))
		{
			return out;
		}
		try
		{
			List<String> lines = Files.readAllLines(file);
			List<String> header = lines.isEmpty() ? List.of() : split(lines.get(0));
			for (String line : lines.subList(Math.min(1, lines.size()), lines.size()))
			{
				if (line.isBlank())
				{
					continue;
				}
				List<String> cells = split(line);
				UbAccount a = new UbAccount();
				for (int i = 0; i < Math.min(header.size(), cells.size()); i++)
				{
					set(a, header.get(i).trim(), cells.get(i));
				}
				out.add(a);
			}
		}
		catch (IOException e)
		{
			UbLog.error("read " + file, e);
		}
		return out;
	}

	/** Writes the header and the accounts; fields holding commas or quotes are quoted. */
	public static void save(Path file, List<UbAccount> accounts) throws IOException
	{
		StringBuilder b = new StringBuilder(String.join(",", COLUMNS)).append('\n');
		for (UbAccount a : accounts)
		{
			for (String v : values(a))
			{
				boolean q = v.contains(",") || v.contains("\"");
				b.append(q ? "\"" + v.replace("\"", "\"\"") + "\"" : v).append(',');
			}
			b.setCharAt(b.length() - 1, '\n');
		}
		Files.writeString(file, b);
	}

	static String[] values(UbAccount a)
	{
		return new String[] {a.username(), a.password(), a.totp(), a.character(), a.group(), a.proxy(), a.world()};
	}

	static void set(UbAccount a, String column, String v)
	{
		switch (column)
		{
			case "username" -> a.setUsername(v);
			case "password" -> a.setPassword(v);
			case "totp" -> a.setTotp(v);
			case "character" -> a.setCharacter(v);
			case "group" -> a.setGroup(v);
			case "proxy" -> a.setProxy(v);
			case "world" -> a.setWorld(v);
		}
	}

	private static List<String> split(String line)
	{
		List<String> out = new ArrayList<>();
		StringBuilder b = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++)
		{
			char c = line.charAt(i);
			if (quoted && c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"')
			{
				b.append(c);
				i++;
			}
			else if (c == '"')
			{
				quoted = !quoted;
			}
			else if (c == ',' && !quoted)
			{
				out.add(b.toString());
				b.setLength(0);
			}
			else
			{
				b.append(c);
			}
		}
		out.add(b.toString());
		return out;
	}
}
