package ub.dev;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;

import javax.swing.JDialog;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.Skill;

import ub.UbRuntime;
import ub.api.Bank;
import ub.api.Equipment;
import ub.api.Friends;
import ub.api.GameItem;
import ub.api.Inventory;
import ub.api.Players;
import ub.api.Skills;
import ub.api.UbApi;
import ub.ui.UbLiveWindow;
import ub.ui.UbTabStrip;

/** Tools → Open Game Explorer: live views of the player, inventory, equipment, friends and bank. */
public final class UbGameExplorer
{
	private static final String[] TABS = {"Player", "Inventory", "Equipment", "Friends", "Bank"};
	private static volatile int tab;

	private UbGameExplorer()
	{
	}

	/** Shows the explorer on the tab last picked. */
	public static void open(Window owner, UbRuntime runtime)
	{
		JDialog d = UbLiveWindow.open(owner, "Game Explorer", () -> UbApi.call(() -> view(runtime.client())), null);
		if (((BorderLayout) d.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH) == null)
		{
			d.add(new UbTabStrip(TABS, i -> tab = i), BorderLayout.NORTH);
			d.validate();
		}
	}

	private static String view(Client c)
	{
		StringBuilder sb = new StringBuilder();
		switch (tab)
		{
			case 0:
				Player me = c.getLocalPlayer();
				sb.append("Name: ").append(me == null ? "-" : me.getName())
					.append("\nGame: ").append(c.getGameState()).append(" on world ").append(c.getWorld())
					.append("\nTile: ").append(Players.tile())
					.append("\nAnimation: ").append(me == null ? "-" : me.getAnimation()).append("\n\nLevels");
				for (Skill s : Skill.values())
				{
					sb.append('\n').append(s).append(' ').append(Skills.getLevel(s));
				}
				return sb.toString();
			case 1:
				return items(Inventory.all());
			case 2:
				Equipment.Bonuses b = Equipment.bonuses();
				return items(Equipment.all())
					+ "\n\nAttack: stab " + b.astab + ", slash " + b.aslash + ", crush " + b.acrush + ", magic " + b.amagic + ", range " + b.arange
					+ "\nDefence: stab " + b.dstab + ", slash " + b.dslash + ", crush " + b.dcrush + ", magic " + b.dmagic + ", range " + b.drange
					+ "\nStrength " + b.str + ", ranged strength " + b.rstr + ", magic damage " + b.mdmg + ", prayer " + b.prayer + ", speed " + b.aspeed;
			case 3:
				for (String n : Friends.getNames())
				{
					int w = Friends.getWorld(n);
					sb.append(n).append(w > 0 ? " - world " + w : " - offline").append('\n');
				}
				return sb.length() == 0 ? "(none)" : sb.toString();
			default:
				return "Bank " + (Bank.isOpen() ? "open" : "closed") + ", last seen:\n" + items(Bank.items());
		}
	}

	private static String items(List<GameItem> items)
	{
		StringBuilder sb = new StringBuilder();
		for (GameItem i : items)
		{
			sb.append("slot ").append(i.getSlot()).append(": ").append(i).append('\n');
		}
		return sb.length() == 0 ? "(none)" : sb.toString();
	}
}
