// Stand-in for the host client's world record, made by Client.createWorld() and handed to changeWorld.
package net.runelite.api;

import java.util.EnumSet;

/**
 * Class with plain fields here; RuneLite's World is an interface whose instances come from
 * Client.createWorld.
 */
public class World
{
	private int id;
	private String address;
	private String activity;
	private int location;
	private int playerCount;
	private EnumSet<WorldType> types = EnumSet.noneOf(WorldType.class);

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getAddress() { return address; }
	public void setAddress(String address) { this.address = address; }
	public String getActivity() { return activity; }
	public void setActivity(String activity) { this.activity = activity; }
	public int getLocation() { return location; }
	public void setLocation(int location) { this.location = location; }
	public int getPlayerCount() { return playerCount; }
	public void setPlayerCount(int playerCount) { this.playerCount = playerCount; }
	public EnumSet<WorldType> getTypes() { return types; }
	public void setTypes(EnumSet<WorldType> types) { this.types = types; }
}
