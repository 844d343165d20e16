// Stand-in for the host client's game object (a TileObject such as a tree or a fairy ring).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class GameObject extends TileObject
{
	public GameObject(int id, WorldPoint worldLocation)
	{
		super(id, worldLocation);
	}
}
