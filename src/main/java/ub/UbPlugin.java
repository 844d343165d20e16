package ub;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ClientTick;
import net.runelite.client.game.ItemManager;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.util.JagexCredentialEnv;

import ub.account.UbAccount;
import ub.account.UbAccountWindow;
import ub.account.UbAccounts;
import ub.api.Bank;
import ub.api.UbApi;
import ub.breaks.UbBreakScheduler;
import ub.debug.UbDebugFlags;
import ub.debug.UbDebugOverlay;
import ub.login.UbLogin;
import ub.script.UbScriptManager;
import ub.ui.UbIcons;
import ub.ui.UbMenuBar;
import ub.ui.UbSettingsWindow;
import ub.ui.UbToolbar;

/**
 * The add-on's start, called by the host: loads the session and settings, puts the menu bar and
 * toolbar on the host frame, and drives the login, breaks and bank cache from the client tick.
 */
@Singleton
public class UbPlugin extends Plugin
{
	@Inject private UbRuntime runtime;
	@Inject private Client client;
	@Inject private ItemManager itemManager;
	@Inject private OverlayManager overlayManager;
	@Inject private EventBus eventBus;
	@Inject private UbLogin login;
	@Inject private UbScriptManager scripts;
	@Inject private UbBreakScheduler breaks;
	@Inject private UbDebugOverlay overlay;

	private UbMenuBar bar;
	private UbToolbar toolbar;

	@Override
	public void startUp() throws Exception
	{
		JagexCredentialEnv.applyFromDefaultLocations();
		UbApi.init(runtime, itemManager);
		UbDebugFlags.load(runtime);
		String last = runtime.text("lastAccount", "");
		for (UbAccount a : UbAccounts.load(UbPaths.accountsFile()))
		{
			if (!last.isBlank() && a.username().equals(last))
			{
				runtime.setActiveAccount(a);
			}
		}
		SwingUtilities.invokeAndWait(() ->
		{
			JFrame frame = runtime.clientUI().getFrame();
			Runnable openAccounts = () -> UbAccountWindow.open(frame, runtime, login);
			Runnable openSettings = () -> UbSettingsWindow.open(frame, runtime, bar);
			bar = new UbMenuBar(frame, runtime, scripts, this::refresh, openAccounts, openSettings);
			toolbar = new UbToolbar(frame, runtime, scripts, this::refresh, openAccounts, openSettings);
			frame.getContentPane().add(toolbar, BorderLayout.NORTH);
			frame.setIconImages(UbIcons.windowIcons());
			frame.pack();
		});
		runtime.setStopAutoLogin(login::cancel);
		overlayManager.add(overlay);
		eventBus.register(this);
	}

	@Override
	public void shutDown() throws Exception
	{
		eventBus.unregister(this);
		overlayManager.remove(overlay);
		runtime.setStopAutoLogin(null);
		SwingUtilities.invokeAndWait(() ->
		{
			runtime.clientUI().getFrame().getContentPane().remove(toolbar);
			runtime.clientUI().setUbMenuBar(null);
		});
	}

	/** Each client cycle: login, breaks, bank cache, and the idle reset while "Stay Logged In" is on. */
	@Subscribe
	public void onClientTick(ClientTick tick)
	{
		login.tick();
		breaks.tick();
		Bank.update();
		if (runtime.flag("stayLoggedIn", false))
		{
			client.setMouseIdleTicks(0);
			client.setKeyboardIdleTicks(0);
		}
	}

	/** Tools → Refresh and the toolbar's refresh button. */
	private void refresh()
	{
		scripts.rescan();
		JagexCredentialEnv.applyFromDefaultLocations();
		bar.syncDeveloperMode();
		toolbar.refresh();
		runtime.flash("Refreshed");
	}
}
