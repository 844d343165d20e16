package ub.dev;

import static ub.UbPluginTest.edt;
import static ub.UbPluginTest.item;
import static ub.log.UbLogWindowTest.assertHas;
import static ub.log.UbLogWindowTest.await;
import static ub.log.UbLogWindowTest.click;
import static ub.log.UbLogWindowTest.dialog;
import static ub.log.UbLogWindowTest.find;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.api.Friend;
import net.runelite.api.FriendContainer;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import org.junit.jupiter.api.Test;

import ub.TestHost;

public class UbGameExplorerTest
{
	private static final int BANK = 12 << 16 | 13;

	/** Picks the tab and checks the view once it shows the last part. */
	private static void tab(String name, String... parts) throws Exception
	{
		click(edt(() -> find(dialog("Game Explorer"), JButton.class, b -> b.getText().equals(name))));
		assertHas(await("Game Explorer", parts[parts.length - 1]), parts);
	}

	@Test
	void tabsShowThePlayerItemsEquipmentFriendsAndBank() throws Exception
	{
		Client c = TestHost.get(Client.class);
		Player before = c.getLocalPlayer();
		FriendContainer friends = c.getFriendContainer();
		c.setItemDefinition(new ItemComposition(1277, "Bronze sword", "Wield"));
		c.setItemDefinition(new ItemComposition(995, "Coins"));
		c.setLocalPlayer(new Player("Explorer", new WorldPoint(3200, 3201, 0)));
		c.setRealSkillLevel(Skill.FISHING, 42);
		c.setItemContainer(InventoryID.INVENTORY, new ItemContainer(new Item(-1, 0), new Item(995, 250)));
		c.setItemContainer(InventoryID.EQUIPMENT, new ItemContainer(new Item(-1, 0), new Item(-1, 0), new Item(-1, 0), new Item(1277, 1)));
		c.setFriendContainer(new FriendContainer(new Friend("Zezima", 330), new Friend("Away", 0)));
		c.setItemContainer(InventoryID.BANK, new ItemContainer(new Item(995, 20)));
		c.setWidget(new Widget(BANK, 0, 0, 400, 300));
		try
		{
			click(item("Tools", "Open Game Explorer"));
			tab("Player", "Name: Explorer", "x=3200, y=3201", "FISHING 42");
			tab("Inventory", "slot 1: Coins x 250");
			tab("Equipment", "slot 3: Bronze sword x 1", "Attack: stab 4, slash 3, crush -2", "Strength 5", "speed 4");
			tab("Friends", "Zezima - world 330\nAway - offline");
			tab("Bank", "Bank open", "slot 0: Coins x 20");
		}
		finally
		{
			c.removeWidget(BANK);
			c.setItemContainer(InventoryID.INVENTORY, null);
			c.setItemContainer(InventoryID.EQUIPMENT, null);
			c.setItemContainer(InventoryID.BANK, null);
			c.setFriendContainer(friends);
			c.setLocalPlayer(before);
			c.setRealSkillLevel(Skill.FISHING, 1);
			SwingUtilities.invokeAndWait(() -> dialog("Game Explorer").setVisible(false));
		}
	}
}
