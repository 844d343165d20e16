// Stand-in for the host's world list.
package net.runelite.http.api.worlds;

import java.util.List;

public class WorldResult
{
	private List<World> worlds = List.of();

	public List<World> getWorlds() { return worlds; }

	public World findWorld(int id)
	{
		return worlds.stream().filter(w -> w.getId() == id).findFirst().orElse(null);
	}
}
