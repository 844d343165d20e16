// Stand-in for the host's overlay manager: the canvas draws every added overlay over its own drawing.
package net.runelite.client.ui.overlay;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;

@Singleton
public class OverlayManager
{
	private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

	@Inject
	OverlayManager(Client client)
	{
		// Draws in added order; RuneLite sorts by layer and priority.
		client.setPainter(g -> overlays.forEach(o -> o.render(g)));
	}

	public boolean add(Overlay overlay) { return overlays.add(overlay); }
	public boolean remove(Overlay overlay) { return overlays.remove(overlay); }
}
