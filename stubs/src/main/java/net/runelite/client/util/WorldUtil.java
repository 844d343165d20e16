// Stand-in for the host's world helpers.
package net.runelite.client.util;

import java.util.EnumSet;
import java.util.Set;

import net.runelite.api.WorldType;

public final class WorldUtil
{
	private WorldUtil()
	{
	}

	/** The client-side flags matching the world list's types, by name. */
	public static EnumSet<WorldType> toWorldTypes(Set<net.runelite.http.api.worlds.WorldType> types)
	{
		EnumSet<WorldType> out = EnumSet.noneOf(WorldType.class);
		for (net.runelite.http.api.worlds.WorldType t : types)
		{
			out.add(WorldType.valueOf(t.name()));
		}
		return out;
	}
}
