// Stand-in for the host's configuration store: group.key values in ~/.runelite/settings.properties.
package net.runelite.client.config;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.inject.Singleton;

import org.slf4j.LoggerFactory;

@Singleton
public class ConfigManager
{
	private final Path file = Path.of(System.getProperty("user.home"), ".runelite", "settings.properties");
	private final Properties props = new Properties();

	public ConfigManager()
	{
		if (Files.isRegularFile(file))
		{
			try (Reader r = Files.newBufferedReader(file))
			{
				props.load(r);
			}
			catch (Exception e)
			{
				LoggerFactory.getLogger(ConfigManager.class).warn("could not read {}", file, e);
			}
		}
	}

	public String getConfiguration(String group, String key)
	{
		return props.getProperty(group + "." + key);
	}

	/**
	 * Posts no ConfigChanged event, unlike RuneLite's ConfigManager; each call rewrites the whole
	 * file at once.
	 */
	public synchronized void setConfiguration(String group, String key, String value)
	{
		props.setProperty(group + "." + key, value);
		try
		{
			Files.createDirectories(file.getParent());
			try (Writer w = Files.newBufferedWriter(file))
			{
				props.store(w, null);
			}
		}
		catch (Exception e)
		{
			LoggerFactory.getLogger(ConfigManager.class).warn("could not save {}", file, e);
		}
	}
}
