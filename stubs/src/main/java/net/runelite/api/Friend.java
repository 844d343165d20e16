// Stand-in for the host client's friend-list entry (world 0 is offline).
package net.runelite.api;

public class Friend
{
	private final String name;
	private final int world;

	public Friend(String name, int world)
	{
		this.name = name;
		this.world = world;
	}

	public String getName() { return name; }
	public int getWorld() { return world; }
}
