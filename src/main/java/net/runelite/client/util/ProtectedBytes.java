/*
 * Reads and writes credential properties files that hold either plain text or a magic header
 * followed by Base64 of DPAPI-sealed bytes. readProperties recognises two header and entropy
 * pairs, UB and DBL, and otherwise treats the bytes as plain text, while write seals under the UB
 * pair on Windows and writes plain bytes elsewhere. Every write goes to a sibling .tmp file that
 * is then moved over the target.
 */
package net.runelite.client.util;

import com.sun.jna.Platform;
import com.sun.jna.platform.win32.Crypt32Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Windows DPAPI wrapper for credential files (per-user, no password prompt). */
public final class ProtectedBytes
{
	private static final Logger log = LoggerFactory.getLogger(ProtectedBytes.class);

	/**
	 * Each header is paired with its own entropy, and a file must be unsealed with the entropy
	 * matching its header.
	 */
	private static final byte[] MAGIC_UB = "UB1\n".getBytes(StandardCharsets.UTF_8);
	private static final byte[] MAGIC_DBL = "DBL1\n".getBytes(StandardCharsets.UTF_8);
	private static final byte[] ENTROPY_UB = "ub-jagex-credentials".getBytes(StandardCharsets.UTF_8);
	private static final byte[] ENTROPY_DBL = "dbl-jagex-credentials".getBytes(StandardCharsets.UTF_8);

	private ProtectedBytes()
	{
	}

	public static void writeProperties(Path file, Properties props) throws IOException
	{
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Properties.store emits ISO-8859-1 text with escapes, a comment line and a timestamp
		// line.
		props.store(buf, "UB Jagex session (DPAPI)");
		write(file, buf.toByteArray());
	}

	public static Properties readProperties(Path file, boolean migratePlain) throws IOException
	{
		byte[] all = Files.readAllBytes(file);
		byte[] raw;
		if (startsWith(all, MAGIC_UB))
		{
			raw = unwrap(all, MAGIC_UB, ENTROPY_UB);
		}
		else if (startsWith(all, MAGIC_DBL))
		{
			raw = unwrap(all, MAGIC_DBL, ENTROPY_DBL);
		}
		else
		{
			raw = all;
		}
		Properties props = new Properties();
		props.load(new ByteArrayInputStream(raw));

		// Plain files are migrated only when the caller asks; on Windows the rewrite seals them,
		// elsewhere it writes plain text again. A failed migration is logged and the loaded
		// properties are still returned.
		boolean wasPlain = !startsWith(all, MAGIC_UB) && !startsWith(all, MAGIC_DBL);
		if (wasPlain && migratePlain)
		{
			try
			{
				writeProperties(file, props);
			}
			catch (Exception e)
			{
				log.warn("Could not migrate {} to DPAPI", file, e);
			}
		}
		return props;
	}

	public static void write(Path file, byte[] plain) throws IOException
	{
		if (file.getParent() != null)
		{
			Files.createDirectories(file.getParent());
		}

		byte[] out;
		if (Platform.isWindows())
		{
			// The sealed blob is bound to the current Windows user and to ENTROPY_UB, and the UB
			// header lets readProperties pick that entropy back.
			byte[] sealed = Crypt32Util.cryptProtectData(plain, ENTROPY_UB, 0, "", null);
			out = concat(MAGIC_UB, Base64.getEncoder().encode(sealed));
		}
		else
		{
			out = plain;
		}

		// e.g. credentials.properties is staged as credentials.properties.tmp in the same
		// directory, so the move stays within one file system.
		Path tmp = file.resolveSibling(file.getFileName() + ".tmp");
		Files.write(tmp, out);
		try
		{
			Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		}
		catch (Exception e)
		{
			// Falls back to a plain replace when the file system refuses an atomic move.
			Files.move(tmp, file, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private static byte[] unwrap(byte[] all, byte[] magic, byte[] entropy) throws IOException
	{
		try
		{
			byte[] b64 = Arrays.copyOfRange(all, magic.length, all.length);
			// Trimming drops trailing whitespace such as a newline, which the Base64 decoder would
			// reject.
			String text = new String(b64, StandardCharsets.UTF_8).trim();
			return Crypt32Util.cryptUnprotectData(Base64.getDecoder().decode(text), entropy, 0, null);
		}
		catch (Exception e)
		{
			// Any Base64 or unseal failure, such as a blob sealed by another user, surfaces as an
			// IOException.
			throw new IOException("Could not unprotect credentials", e);
		}
	}

	private static boolean startsWith(byte[] all, byte[] magic)
	{
		// Shorter inputs, including empty files, cannot carry the header and are read as plain
		// text.
		if (all.length < magic.length)
		{
			return false;
		}
		for (int i = 0; i < magic.length; i++)
		{
			if (all[i] != magic[i])
			{
				return false;
			}
		}
		return true;
	}

	private static byte[] concat(byte[] a, byte[] b)
	{
		byte[] out = new byte[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
