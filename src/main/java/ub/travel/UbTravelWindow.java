package ub.travel;

import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JList;

import net.runelite.api.MenuAction;
import net.runelite.api.coords.WorldPoint;

import ub.UbRuntime;
import ub.api.Players;
import ub.api.SkillSpots;
import ub.api.UbApi;
import ub.log.UbLog;
import ub.script.UbScriptManager;
import ub.script.UbScriptPicker;
import ub.script.UbScriptState;
import ub.ui.UbSwing;

/** Travel / Cities: walks to a city or skill spot, one "Walk here" step a loop, as a script task. */
public final class UbTravelWindow
{
	/** Longest step in tiles. */
	private static final int STEP = 10;
	private static final Map<String, WorldPoint> CITIES = new LinkedHashMap<>();
	private static volatile String task;
	private static volatile WorldPoint target;

	static
	{
		CITIES.put("Lumbridge", new WorldPoint(3222, 3218, 0));
		CITIES.put("Varrock", new WorldPoint(3213, 3428, 0));
		CITIES.put("Falador", new WorldPoint(2965, 3378, 0));
		CITIES.put("Draynor Village", new WorldPoint(3093, 3244, 0));
		CITIES.put("Edgeville", new WorldPoint(3087, 3496, 0));
		CITIES.put("Al Kharid", new WorldPoint(3293, 3174, 0));
		CITIES.put("Port Sarim", new WorldPoint(3023, 3208, 0));
		CITIES.put("Barbarian Village", new WorldPoint(3082, 3420, 0));
	}

	private UbTravelWindow()
	{
	}

	public static JDialog open(Window owner, UbScriptManager mgr)
	{
		Map<String, WorldPoint> all = destinations();
		List<String> names = new ArrayList<>(all.keySet());
		JList<String> list = new JList<>(names.stream()
			.map(n -> n + "  (" + all.get(n).getX() + ", " + all.get(n).getY() + ")").toArray(String[]::new));
		return UbScriptPicker.listDialog(owner, "Travel / Cities", list, UbSwing.fill("Go", () ->
		{
			int i = list.getSelectedIndex();
			if (i >= 0)
			{
				go(mgr, names.get(i), all.get(names.get(i)));
			}
		}));
	}

	/** The cities, then every skill spot, by name. */
	public static Map<String, WorldPoint> destinations()
	{
		Map<String, WorldPoint> all = new LinkedHashMap<>(CITIES);
		SkillSpots.all().forEach(s -> all.put(s.name, s.tile));
		return all;
	}

	/** The tile the running travel task walks to, or null. */
	public static WorldPoint target()
	{
		UbRuntime rt = UbApi.runtime();
		return rt != null && rt.scriptState() != UbScriptState.STOPPED && rt.scriptName().equals(task) ? target : null;
	}

	/** Starts the task walking to {@code to}; it stops within two tiles of it. */
	static void go(UbScriptManager mgr, String name, WorldPoint to)
	{
		task = "Travel to " + name;
		target = to;
		mgr.start(task, () ->
		{
			WorldPoint me = Players.tile();
			// x/y alone: "Walk here" can't change plane, so a spot on another floor ends under it.
			if (me != null && me.distanceTo(new WorldPoint(to.getX(), to.getY(), me.getPlane())) <= 2)
			{
				UbLog.script("arrived at " + name);
				mgr.stop();
				UbApi.runtime().flash("Arrived at " + name);
				return;
			}
			if (me != null)
			{
				int x = me.getX() + Math.max(-STEP, Math.min(STEP, to.getX() - me.getX()));
				int y = me.getY() + Math.max(-STEP, Math.min(STEP, to.getY() - me.getY()));
				UbApi.invoke(() -> UbApi.client().menuAction(x, y, MenuAction.WALK, 0, -1, "Walk here", ""));
			}
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		});
	}
}
