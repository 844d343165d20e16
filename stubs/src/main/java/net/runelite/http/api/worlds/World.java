// Stand-in for the host's world-list entry, read from the shipped worlds.json.
package net.runelite.http.api.worlds;

import java.util.EnumSet;
import java.util.Set;

public class World
{
	private int id;
	private Set<WorldType> types = EnumSet.noneOf(WorldType.class);
	private String address;
	private String activity;
	private int location;
	private int players;

	public int getId() { return id; }
	public Set<WorldType> getTypes() { return types; }
	public String getAddress() { return address; }
	public String getActivity() { return activity; }
	public int getLocation() { return location; }
	public int getPlayers() { return players; }
}
