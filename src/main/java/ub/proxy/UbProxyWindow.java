package ub.proxy;

import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ub.UbPaths;
import ub.UbRuntime;
import ub.account.UbAccount;
import ub.account.UbAccounts;
import ub.api.UbApi;
import ub.log.UbLog;
import ub.ui.UbSwing;

/** Proxy Manager: the default SOCKS proxy, the accounts' own, and the choice made before a login. */
public final class UbProxyWindow
{
	private UbProxyWindow()
	{
	}

	/** Opens the Proxy Manager over {@code owner}; call on the event thread. */
	public static void open(Window owner)
	{
		UbRuntime runtime = UbApi.runtime();
		JTextField field = UbSwing.field(runtime.text("proxy", ""), 24);
		StringBuilder own = new StringBuilder();
		for (UbAccount a : UbAccounts.load(UbPaths.accountsFile()))
		{
			if (!a.proxy().isBlank())
			{
				own.append(a).append(": ").append(a.proxy()).append("<br>");
			}
		}
		JPanel body = UbSwing.section("Proxy Manager", "Default SOCKS proxy as host:port, blank for none. An account's own proxy wins.");
		UbSwing.add(body, field, UbSwing.fill("Save", () ->
		{
			runtime.setText("proxy", field.getText().trim());
			runtime.flash("Default proxy saved");
		}), UbSwing.muted(own.length() == 0 ? "No account has its own proxy." : "Account proxies:<br>" + own));
		UbSwing.dialog(owner, "Proxy Manager", body);
	}

	/**
	 * Makes the account's proxy, else the default, the JVM's SOCKS proxy; blank clears it.
	 * Returns the {@code host:port} chosen, or "".
	 */
	public static String apply(UbRuntime runtime, UbAccount account)
	{
		String proxy = (account != null && !account.proxy().isBlank() ? account.proxy() : runtime.text("proxy", "")).trim();
		int colon = proxy.lastIndexOf(':');
		property("socksProxyHost", proxy.isEmpty() ? null : colon > 0 ? proxy.substring(0, colon) : proxy);
		property("socksProxyPort", colon > 0 ? proxy.substring(colon + 1) : null);
		UbLog.script(proxy.isEmpty() ? "no SOCKS proxy" : "SOCKS proxy " + proxy);
		return proxy;
	}

	private static void property(String key, String value)
	{
		if (value == null)
		{
			System.clearProperty(key);
		}
		else
		{
			System.setProperty(key, value);
		}
	}
}
