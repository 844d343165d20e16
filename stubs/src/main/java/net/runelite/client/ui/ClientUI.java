// Stand-in for the host's client window: a frame holding the game canvas, with the add-on's bar on top.
package net.runelite.client.ui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import net.runelite.api.Client;

@Singleton
public class ClientUI
{
	private final JFrame frame = new JFrame("Game client");

	@Inject
	ClientUI(Client client)
	{
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The host's dark chrome, seen through the add-on's non-opaque bar.
		frame.getRootPane().setOpaque(true);
		frame.getRootPane().setBackground(new Color(0x1E1E1E));
		frame.add(client.getCanvas(), BorderLayout.CENTER);
		frame.pack();
	}

	public JFrame getFrame() { return frame; }

	/** Puts the bar at the top of the frame. */
	public void setUbMenuBar(JMenuBar bar)
	{
		frame.setJMenuBar(bar);
		frame.revalidate();
	}
}
