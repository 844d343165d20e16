// Stand-in for the host's world-list service: the list comes from worlds.json shipped beside this class.
package net.runelite.client.game;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.inject.Singleton;

import net.runelite.http.api.worlds.WorldResult;

@Singleton
public class WorldService
{
	private WorldResult worlds;

	public synchronized WorldResult getWorlds()
	{
		if (worlds == null)
		{
			// Loads once from a bundled file; RuneLite fetches the list online.
			try (Reader r = new InputStreamReader(WorldService.class.getResourceAsStream("worlds.json"), StandardCharsets.UTF_8))
			{
				worlds = new Gson().fromJson(r, WorldResult.class);
			}
			catch (Exception e)
			{
				return null;
			}
		}
		return worlds;
	}
}
