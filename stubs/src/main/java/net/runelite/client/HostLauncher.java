// Stand-in for the host client's start: builds the injector, shows the frame, runs the client thread, starts the add-on.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ClientTick;
import net.runelite.client.ui.ClientUI;
import ub.UbPlugin;

public final class HostLauncher
{
	private HostLauncher()
	{
	}

	public static void main(String[] args) throws Exception
	{
		start();
	}

	/** Starts the host and the add-on; returns the injector holding them. */
	public static Injector start() throws Exception
	{
		Injector injector = Guice.createInjector();
		Client client = injector.getInstance(Client.class);
		ClientThread clientThread = injector.getInstance(ClientThread.class);
		EventBus eventBus = injector.getInstance(EventBus.class);
		ClientUI ui = injector.getInstance(ClientUI.class);
		SwingUtilities.invokeAndWait(() -> ui.getFrame().setVisible(true));
		Thread thread = new Thread(() ->
		{
			while (!Thread.currentThread().isInterrupted())
			{
				clientThread.runQueued();
				client.tick();
				eventBus.post(new ClientTick());
				client.draw();
				try
				{
					Thread.sleep(50);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}, "Client");
		thread.setDaemon(true);
		client.setClientThread(thread);
		thread.start();
		// startUp is called directly; RuneLite starts plug-ins through its PluginManager, which
		// also registers them on the event bus, and nothing here does.
		injector.getInstance(UbPlugin.class).startUp();
		return injector;
	}
}
