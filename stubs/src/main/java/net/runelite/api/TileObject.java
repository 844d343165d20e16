// Stand-in for the host client's scene object.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/**
 * Class here; in RuneLite an interface.
 */
public class TileObject
{
	private final int id;
	private final WorldPoint worldLocation;

	public TileObject(int id, WorldPoint worldLocation)
	{
		this.id = id;
		this.worldLocation = worldLocation;
	}

	public int getId() { return id; }
	public WorldPoint getWorldLocation() { return worldLocation; }
}
