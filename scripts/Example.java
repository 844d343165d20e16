import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;

import ub.api.Fishing;
import ub.api.Players;
import ub.api.Skills;
import ub.log.UbLog;

/** Example script: once a second, logs where the player stands and where to fish at their level. */
public class Example implements Runnable
{
	@Override
	public void run()
	{
		WorldPoint tile = Players.tile();
		int level = Skills.getLevel(Skill.FISHING);
		Fishing.Site site = Fishing.recommend(new Fishing.Stats(level));
		UbLog.script("Example: at " + tile + ", Fishing " + level + " -> "
			+ (site == null ? "nothing to fish" : site.fish.label + " at " + site.place.name));
		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
