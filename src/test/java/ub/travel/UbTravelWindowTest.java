package ub.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ub.UbPluginTest.waitFor;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.MenuAction;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;

import ub.TestHost;
import ub.UbRuntime;
import ub.api.SkillSpots;
import ub.script.UbScriptManager;
import ub.script.UbScriptState;

class UbTravelWindowTest
{
	@Test
	void goWalksStepsOfTenAndStopsWithinTwoTiles() throws Exception
	{
		Client client = TestHost.get(Client.class);
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		UbScriptManager mgr = TestHost.get(UbScriptManager.class);
		WorldPoint draynor = UbTravelWindow.destinations().get("Draynor Village");
		assertEquals(SkillSpots.named("Draynor Bank").tile, UbTravelWindow.destinations().get("Draynor Bank"));
		client.setGameState(GameState.LOGGED_IN);
		client.setLocalPlayer(new Player("walker", new WorldPoint(draynor.getX() + 21, draynor.getY() - 5, 0)));
		int before = client.getMenuCalls().size();
		try
		{
			UbTravelWindow.go(mgr, "Draynor Village", draynor);
			assertEquals(draynor, UbTravelWindow.target());
			assertTrue(waitFor(8000, () -> runtime.scriptState() == UbScriptState.STOPPED));
			List<String> walks = client.getMenuCalls().subList(before, client.getMenuCalls().size()).stream()
				.filter(c -> c.action == MenuAction.WALK).map(c -> c.option + " " + c.param0 + "," + c.param1).toList();
			assertEquals(List.of("Walk here 3104,3244", "Walk here 3094,3244"), walks);
			assertEquals(1, client.getLocalPlayer().getWorldLocation().distanceTo(draynor));
			assertNull(UbTravelWindow.target());
			assertEquals("Arrived at Draynor Village", runtime.status());

			WorldPoint upstairs = UbTravelWindow.destinations().get("Lumbridge Castle Bank");
			client.getLocalPlayer().setWorldLocation(new WorldPoint(upstairs.getX() + 3, upstairs.getY(), 0));
			UbTravelWindow.go(mgr, "Lumbridge Castle Bank", upstairs);
			assertTrue(waitFor(8000, () -> runtime.scriptState() == UbScriptState.STOPPED));
			assertEquals("Arrived at Lumbridge Castle Bank", runtime.status());
		}
		finally
		{
			mgr.stop();
			client.setGameState(GameState.LOGIN_SCREEN);
		}
	}
}
