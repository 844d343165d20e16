package ub;

import java.nio.file.Path;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.externalplugins.ExternalPluginManager;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.ClientUI;

import ub.account.UbAccount;
import ub.script.UbScriptState;

/**
 * Shared state + accessors handed to every part of UB.
 *
 * Scripts and utilities ask here for the client, the client thread, config, and UI references.
 */
@Singleton
public class UbRuntime
{
	public static final String CONFIG_GROUP = "ub";

	@Inject private Client client;
	@Inject private ClientThread clientThread;
	@Inject private ClientUI clientUI;
	@Inject private ConfigManager configManager;
	@Inject private EventBus eventBus;
	@Inject private PluginManager pluginManager;
	@Inject private ExternalPluginManager externalPlugins;

	private volatile UbScriptState scriptState = UbScriptState.STOPPED;
	private volatile String scriptName = "—";
	private volatile String status = "UB is running";

	private volatile UbAccount activeAccount;
	private volatile Runnable stopAutoLogin;

	private long scriptStartedAt;
	private volatile String flash;
	private volatile long flashUntil;

	// ---- context accessors --------------------------------------------------
	public Client client() { return client; }
	public ClientThread clientThread() { return clientThread; }
	public ClientUI clientUI() { return clientUI; }
	public ConfigManager config() { return configManager; }
	public EventBus eventBus() { return eventBus; }
	public PluginManager plugins() { return pluginManager; }
	public ExternalPluginManager hub() { return externalPlugins; }

	// ---- script lifecycle ---------------------------------------------------
	public UbScriptState scriptState() { return scriptState; }

	public void setScriptState(UbScriptState state, String name)
	{
		this.scriptState = state;
		if (name != null) this.scriptName = name;
		// Only the first RUNNING call sets the start time, so repeated RUNNING calls keep it. Only
		// STOPPED resets it to zero.
		if (state == UbScriptState.RUNNING && scriptStartedAt == 0) scriptStartedAt = System.currentTimeMillis();
		if (state == UbScriptState.STOPPED) scriptStartedAt = 0L;
	}

	public String scriptName() { return scriptName; }

	public String status() { return status; }

	public void setStatus(String status) { this.status = status != null ? status : ""; }

	public long scriptRuntimeMs()
	{
		// Zero means not started, so the result is 0 rather than the time since the epoch.
		return scriptStartedAt == 0 ? 0L : System.currentTimeMillis() - scriptStartedAt;
	}

	// ---- auto-login integration ---------------------------------------------
	public UbAccount activeAccount() { return activeAccount; }

	/** Records the active account and persists its username as "lastAccount". */
	public void setActiveAccount(UbAccount account)
	{
		this.activeAccount = account;
		// A null account or blank username stores an empty string rather than removing the key.
		setText("lastAccount", account != null && !account.username().isBlank() ? account.username() : "");
	}

	public void setStopAutoLogin(Runnable stopAutoLogin) { this.stopAutoLogin = stopAutoLogin; }

	/** Runs the registered stop hook, if any. */
	public void stopAutoLogin()
	{
		// Reads the field once, so the null check and the run apply to the same hook even if
		// setStopAutoLogin runs concurrently.
		Runnable r = stopAutoLogin;
		if (r != null) r.run();
	}

	// ---- persisted UB settings (config group "ub") --------------------------
	public Path lastScript()
	{
		String v = configManager.getConfiguration(CONFIG_GROUP, "lastScript");
		return v != null && !v.isBlank() ? Path.of(v) : null;
	}

	public void setLastScript(Path path)
	{
		// Stored as an absolute path, so a later working-dir change does not move it. An empty
		// value reads back as null.
		configManager.setConfiguration(CONFIG_GROUP, "lastScript", path == null ? "" : path.toAbsolutePath().toString());
	}

	public boolean autoLockMouse()
	{
		// Anything but exactly "false", including a missing key, counts as on.
		return !"false".equals(configManager.getConfiguration(CONFIG_GROUP, "autoLockMouse"));
	}

	public void setAutoLockMouse(boolean on)
	{
		configManager.setConfiguration(CONFIG_GROUP, "autoLockMouse", Boolean.toString(on));
	}

	/** Generic persisted boolean for UB settings. */
	public boolean flag(String key, boolean def)
	{
		String v = configManager.getConfiguration(CONFIG_GROUP, key);
		// A non-blank value other than "true" in any case parses as false, not as the default.
		return v == null || v.isBlank() ? def : Boolean.parseBoolean(v);
	}

	public void setFlag(String key, boolean value) { configManager.setConfiguration(CONFIG_GROUP, key, Boolean.toString(value)); }

	/** Persisted number; falls back to the default when missing or unparsable. */
	public int number(String key, int def)
	{
		try
		{
			String v = configManager.getConfiguration(CONFIG_GROUP, key);
			// Surrounding spaces are trimmed, so " 12 " gives 12. Non-numeric or out-of-int-range
			// text falls back to the default through the catch.
			return v == null || v.isBlank() ? def : Integer.parseInt(v.trim());
		}
		catch (Exception e) { return def; }
	}

	public void setNumber(String key, int value) { configManager.setConfiguration(CONFIG_GROUP, key, Integer.toString(value)); }

	/** Persisted free text. */
	public String text(String key, String def)
	{
		String v = configManager.getConfiguration(CONFIG_GROUP, key);
		// A stored empty string is returned as is. Only a missing key gives the default.
		return v == null ? def : v;
	}

	/**
	 * Null is stored as "", so text(key, def) later returns "" rather than def.
	 */
	public void setText(String key, String value) { configManager.setConfiguration(CONFIG_GROUP, key, value == null ? "" : value); }

	/** Developer mode: ON by default; a persisted override can turn it off. */
	public boolean developerMode()
	{
		return flag("developerMode", true);
	}

	public void setDeveloperMode(boolean on) { setFlag("developerMode", on); }

	/** Show a transient message for four seconds; it also becomes the status. */
	public void flash(String message)
	{
		this.flash = message;
		// For example, a flash at t=10000 ms shows until t=14000 ms.
		this.flashUntil = System.currentTimeMillis() + 4000L;
		setStatus(message);
	}

	/** A live flash message if active, else the normal status. */
	public String displayStatus()
	{
		// An expired flash is not cleared, just ignored.
		if (flash != null && System.currentTimeMillis() < flashUntil) return flash;
		return status;
	}

	public boolean flashing()
	{
		return flash != null && System.currentTimeMillis() < flashUntil;
	}
}
