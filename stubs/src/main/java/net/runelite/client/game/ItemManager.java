// Stand-in for the host's item manager: equipment stats come from items.json shipped beside this class.
package net.runelite.client.game;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public class ItemManager
{
	private Map<Integer, ItemStats> stats;

	/** The stats of the item, or null when it has none. */
	public synchronized ItemStats getItemStats(int id)
	{
		if (stats == null)
		{
			try (Reader r = new InputStreamReader(ItemManager.class.getResourceAsStream("items.json"), StandardCharsets.UTF_8))
			{
				stats = new Gson().fromJson(r, new TypeToken<Map<Integer, ItemStats>>() { }.getType());
			}
			catch (Exception e)
			{
				return null;
			}
		}
		return stats.get(id);
	}
}
