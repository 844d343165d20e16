// Stand-in for the host client's actor (a player or an NPC in the scene).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Actor
{
	private String name;
	private WorldPoint worldLocation;
	private int animation = -1;

	public Actor(String name, WorldPoint worldLocation)
	{
		this.name = name;
		this.worldLocation = worldLocation;
	}

	public String getName() { return name; }
	public WorldPoint getWorldLocation() { return worldLocation; }
	public void setWorldLocation(WorldPoint worldLocation) { this.worldLocation = worldLocation; }
	public int getAnimation() { return animation; }
	public void setAnimation(int animation) { this.animation = animation; }
}
