// Stand-in for the host client's graphics object (a spot animation on a tile).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GraphicsObject
{
	private final int id;
	private final WorldPoint worldLocation;

	public GraphicsObject(int id, WorldPoint worldLocation)
	{
		this.id = id;
		this.worldLocation = worldLocation;
	}

	public int getId() { return id; }
	public WorldPoint getWorldLocation() { return worldLocation; }
}
