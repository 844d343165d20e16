/*
 * Loads a game session (session id, character id, display name and tokens) from a credentials
 * properties file into both system properties and the live process environment, and can remove it
 * again. applyFromDefaultLocations runs the chain: resolveCredentialsPath picks a file,
 * applyFromFile decodes it through ProtectedBytes and publishes the keys, then
 * refreshDisplayNameIfMissing asks the accounts endpoint for a name. Readers such as
 * hasValidSession and displayName check the environment first and system properties second, so
 * values set by either path count. The property runelite.credentials.path records which file was
 * applied, and clear removes it together with the keys.
 */
package net.runelite.client.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.jna.Platform;
import com.sun.jna.platform.win32.Kernel32;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JagexCredentialEnv
{
	private static final Logger log = LoggerFactory.getLogger(JagexCredentialEnv.class);

	/**
	 * The only keys copied from the file, published and cleared; applyFromFile keeps their order
	 * by collecting them in a LinkedHashMap.
	 */
	private static final String[] KEYS = {
		"JX_SESSION_ID",
		"JX_CHARACTER_ID",
		"JX_DISPLAY_NAME",
		"JX_ACCESS_TOKEN",
		"JX_REFRESH_TOKEN"
	};

	private JagexCredentialEnv()
	{
	}

	public static void applyFromDefaultLocations()
	{
		Path path = resolveCredentialsPath();
		// No candidate file exists, so nothing is applied and the environment is left as it was.
		if (path == null)
		{
			return;
		}
		applyFromFile(path);
		// Runs after applyFromFile so the session id and character id it needs are already
		// published; if the file was incomplete it finds them blank, unless they were set earlier,
		// and returns.
		refreshDisplayNameIfMissing(path);
	}

	/** False when the session stays in the process environment, so the client is not logged off. */
	public static boolean clear()
	{
		// System properties are cleared unconditionally; only the environment removal decides the
		// return value.
		for (String key : KEYS)
		{
			System.clearProperty(key);
		}
		System.clearProperty("runelite.credentials.path");
		if (!removeFromEnvironment(KEYS))
		{
			log.warn("Jagex session still set in the process environment — client is not logged off");
			return false;
		}
		log.info("Jagex session cleared — client is logged off");
		return true;
	}

	/**
	 * Checks four places in fixed order and returns the first that is a regular file: the
	 * runelite.credentials.path property, then .runelite/credentials.properties under ub.home,
	 * user.home and USERPROFILE. A property naming a missing file falls through to the next
	 * candidate; null means none exists.
	 */
	public static Path resolveCredentialsPath()
	{
		String prop = System.getProperty("runelite.credentials.path", "");
		if (prop != null && !prop.isBlank())
		{
			Path p = Path.of(prop);
			if (Files.isRegularFile(p))
			{
				return p;
			}
		}

		String ubHome = System.getProperty("ub.home", "");
		if (ubHome != null && !ubHome.isBlank())
		{
			Path ub = Path.of(ubHome, ".runelite", "credentials.properties");
			if (Files.isRegularFile(ub))
			{
				return ub;
			}
		}

		// With user.home unset this becomes the relative path .runelite/credentials.properties,
		// resolved against the working directory.
		Path underUserHome = Path.of(System.getProperty("user.home", ""), ".runelite", "credentials.properties");
		if (Files.isRegularFile(underUserHome))
		{
			return underUserHome;
		}

		String profile = System.getenv("USERPROFILE");
		if (profile != null && !profile.isBlank())
		{
			Path stock = Path.of(profile, ".runelite", "credentials.properties");
			if (Files.isRegularFile(stock))
			{
				return stock;
			}
		}

		return null;
	}

	public static boolean hasValidSession()
	{
		// The environment wins over the property, and firstNonBlank trims, so a value of only
		// spaces counts as missing.
		String session = firstNonBlank(System.getenv("JX_SESSION_ID"), System.getProperty("JX_SESSION_ID"));
		String character = firstNonBlank(System.getenv("JX_CHARACTER_ID"), System.getProperty("JX_CHARACTER_ID"));
		return notBlank(session) && notBlank(character);
	}

	public static String displayName()
	{
		String n = firstNonBlank(System.getenv("JX_DISPLAY_NAME"), System.getProperty("JX_DISPLAY_NAME"));
		if (notBlank(n))
		{
			return n;
		}
		String character = firstNonBlank(System.getenv("JX_CHARACTER_ID"), System.getProperty("JX_CHARACTER_ID"));
		// Falls back to the character id, then to the empty string, so callers never get null.
		return character != null ? character : "";
	}

	public static boolean isManaged(Path file)
	{
		if (file == null)
		{
			return false;
		}
		String s = file.toAbsolutePath().toString().toLowerCase();
		String ub = System.getProperty("ub.home", "");
		if (ub != null && !ub.isBlank() && s.startsWith(Path.of(ub).toAbsolutePath().toString().toLowerCase()))
		{
			return true;
		}
		// Outside ub.home, any path containing sandbox-home, or an accounts directory under either
		// separator, also counts as managed.
		return s.contains("sandbox-home") || s.contains("\\accounts\\") || s.contains("/accounts/");
	}

	public static void applyFromFile(Path file)
	{
		Properties props;
		try
		{
			// Managed files still in plain text are rewritten in protected form; a read or decode
			// failure returns before anything is published.
			props = ProtectedBytes.readProperties(file, isManaged(file));
		}
		catch (Exception e)
		{
			log.warn("Could not read Jagex credentials from {}", file, e);
			return;
		}

		Map<String, String> values = new LinkedHashMap<>();
		for (String key : KEYS)
		{
			String v = props.getProperty(key);
			if (v != null && !v.isBlank())
			{
				values.put(key, v.trim());
			}
		}

		// Both ids are required, and with either missing nothing is published, not even the
		// tokens; e.g. a file holding only JX_SESSION_ID and JX_DISPLAY_NAME logs a warning and
		// returns.
		if (!values.containsKey("JX_SESSION_ID") || !values.containsKey("JX_CHARACTER_ID"))
		{
			log.warn("Jagex credentials incomplete: {}", file);
			return;
		}

		// The environment and system properties get the same trimmed values; the environment
		// result is ignored, so the properties still serve readers that fall back to them.
		injectEnvironment(values);
		for (Map.Entry<String, String> e : values.entrySet())
		{
			System.setProperty(e.getKey(), e.getValue());
		}
		// Recorded so later resolveCredentialsPath calls prefer this same file.
		System.setProperty("runelite.credentials.path", file.toAbsolutePath().toString());

		log.info("Jagex session ready from {} (character={})", file,
			values.getOrDefault("JX_DISPLAY_NAME", values.get("JX_CHARACTER_ID")));
	}

	public static void refreshDisplayNameIfMissing(Path file)
	{
		String existing = firstNonBlank(System.getenv("JX_DISPLAY_NAME"), System.getProperty("JX_DISPLAY_NAME"));
		// A name from either source ends the refresh, so no request is sent.
		if (notBlank(existing))
		{
			return;
		}

		String session = firstNonBlank(System.getenv("JX_SESSION_ID"), System.getProperty("JX_SESSION_ID"));
		String characterId = firstNonBlank(System.getenv("JX_CHARACTER_ID"), System.getProperty("JX_CHARACTER_ID"));
		if (!notBlank(session) || !notBlank(characterId))
		{
			return;
		}

		try
		{
			HttpClient http = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();
			// The endpoint can be overridden with the ub.jagex.accountsUrl property; the session
			// id is sent as a bearer token.
			HttpRequest req = HttpRequest.newBuilder()
				.uri(URI.create(System.getProperty("ub.jagex.accountsUrl", "https://auth.jagex.com/game-session/v1/accounts")))
				.header("Accept", "application/json")
				.header("Authorization", "Bearer " + session)
				.GET()
				.build();

			HttpResponse<String> resp = http.send(req, HttpResponse.BodyHandlers.ofString());
			// Any non-200 response skips the refresh without logging.
			if (resp.statusCode() != 200)
			{
				return;
			}

			// Expects a JSON array of account objects; the first whose accountId equals the
			// character id supplies displayName, or name when that is blank. A body that is not an
			// array throws and lands in the catch below.
			JsonArray arr = new JsonParser().parse(resp.body()).getAsJsonArray();
			String found = null;
			for (JsonElement el : arr)
			{
				JsonObject o = el.getAsJsonObject();
				String id = text(o, "accountId");
				if (characterId.equals(id))
				{
					found = firstNonBlank(text(o, "displayName"), text(o, "name"));
					break;
				}
			}
			if (!notBlank(found))
			{
				return;
			}

			injectEnvironment(Map.of("JX_DISPLAY_NAME", found));
			System.setProperty("JX_DISPLAY_NAME", found);

			// Re-reads the file without migration and adds the name, persisting it only for
			// managed files; for others the name lives only in this process.
			Properties props = ProtectedBytes.readProperties(file, false);
			props.setProperty("JX_DISPLAY_NAME", found);
			if (isManaged(file))
			{
				ProtectedBytes.writeProperties(file, props);
			}
		}
		catch (Exception e)
		{
			// Failures are logged only at debug level; the session stays usable without a name.
			log.debug("Display name refresh failed: {}", e.toString());
		}
	}

	/**
	 * System.getenv() is read-only, so the JDK's internal maps are patched by reflection. If
	 * either ProcessEnvironment field is absent (outside Windows, where the maps hold wrapper
	 * types), the exception sends control, before anything is written, to the fallback, which
	 * patches the backing map "m" of the map returned by getenv().
	 */
	static boolean injectEnvironment(Map<String, String> values)
	{
		// The native Windows environment is updated first, whether or not the JDK maps below can
		// be patched.
		nativeEnv(values);
		try
		{
			Class<?> pe = Class.forName("java.lang.ProcessEnvironment");
			Field theEnvironment = pe.getDeclaredField("theEnvironment");
			theEnvironment.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<String, String> env = (Map<String, String>) theEnvironment.get(null);
			Field caseInsensitive = pe.getDeclaredField("theCaseInsensitiveEnvironment");
			env.putAll(values);

			caseInsensitive.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<String, String> cienv = (Map<String, String>) caseInsensitive.get(null);
			if (cienv != null)
			{
				// When the case-insensitive map is null, only theEnvironment is patched and
				// success is still reported.
				cienv.putAll(values);
			}
			return true;
		}
		catch (Exception e1)
		{
			try
			{
				Map<String, String> env = System.getenv();
				Field field = env.getClass().getDeclaredField("m");
				field.setAccessible(true);
				@SuppressWarnings("unchecked")
				Map<String, String> writable = (Map<String, String>) field.get(env);
				writable.putAll(values);
				return true;
			}
			catch (Exception e2)
			{
				// Last resort: success is reported only if a session id is already visible through
				// getenv.
				return notBlank(System.getenv("JX_SESSION_ID"));
			}
		}
	}

	/**
	 * Reverses injectEnvironment: removes the keys from the JDK maps, then from the Windows native
	 * environment. nativeClear runs only after a map patch succeeds, so when both reflection paths
	 * fail the native variables stay set.
	 */
	private static boolean removeFromEnvironment(String[] keys)
	{
		try
		{
			Class<?> pe = Class.forName("java.lang.ProcessEnvironment");
			Field theEnvironment = pe.getDeclaredField("theEnvironment");
			theEnvironment.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<String, String> env = (Map<String, String>) theEnvironment.get(null);
			for (String key : keys)
			{
				env.remove(key);
			}

			Field caseInsensitive = pe.getDeclaredField("theCaseInsensitiveEnvironment");
			caseInsensitive.setAccessible(true);
			@SuppressWarnings("unchecked")
			Map<String, String> cienv = (Map<String, String>) caseInsensitive.get(null);
			if (cienv != null)
			{
				for (String key : keys)
				{
					cienv.remove(key);
				}
			}
			nativeClear(keys);
			return true;
		}
		catch (Exception e1)
		{
			try
			{
				Map<String, String> env = System.getenv();
				Field field = env.getClass().getDeclaredField("m");
				field.setAccessible(true);
				@SuppressWarnings("unchecked")
				Map<String, String> writable = (Map<String, String>) field.get(env);
				for (String key : keys)
				{
					writable.remove(key);
				}
				nativeClear(keys);
				return true;
			}
			catch (Exception e2)
			{
				// Reports success only if no session id is left visible in the environment.
				return !notBlank(System.getenv("JX_SESSION_ID"));
			}
		}
	}

	/**
	 * Windows only; every Throwable from the native call, including a library that fails to load,
	 * is swallowed so the reflection patch still runs.
	 */
	private static void nativeEnv(Map<String, String> values)
	{
		if (values == null || !Platform.isWindows())
		{
			return;
		}
		try
		{
			for (Map.Entry<String, String> e : values.entrySet())
			{
				Kernel32.INSTANCE.SetEnvironmentVariable(e.getKey(), e.getValue());
			}
		}
		catch (Throwable ignored)
		{
		}
	}

	private static void nativeClear(String[] keys)
	{
		if (keys == null || !Platform.isWindows())
		{
			return;
		}
		try
		{
			for (String key : keys)
			{
				// A null value deletes the variable from the process environment.
				Kernel32.INSTANCE.SetEnvironmentVariable(key, null);
			}
		}
		catch (Throwable ignored)
		{
		}
	}

	private static String text(JsonObject o, String key)
	{
		// Absent or JSON-null fields give null instead of throwing.
		if (o == null || !o.has(key) || o.get(key).isJsonNull())
		{
			return null;
		}
		return o.get(key).getAsString();
	}

	/**
	 * Returns the first non-blank argument, trimmed, or null; e.g. (null, "  ", " Bob ") gives
	 * "Bob".
	 */
	private static String firstNonBlank(String... vals)
	{
		if (vals == null)
		{
			return null;
		}
		for (String v : vals)
		{
			if (notBlank(v))
			{
				return v.trim();
			}
		}
		return null;
	}

	private static boolean notBlank(String s)
	{
		return s != null && !s.isBlank();
	}
}
