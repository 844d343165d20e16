// Stand-in for the host client's item lying on a tile.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileItem
{
	private final int id;
	private final int quantity;
	private final WorldPoint worldLocation;

	public TileItem(int id, int quantity, WorldPoint worldLocation)
	{
		this.id = id;
		this.quantity = quantity;
		this.worldLocation = worldLocation;
	}

	public int getId() { return id; }
	public int getQuantity() { return quantity; }
	public WorldPoint getWorldLocation() { return worldLocation; }
}
