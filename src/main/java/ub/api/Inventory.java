package ub.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.Widget;

/** The inventory: its items, and equipping from it. */
public final class Inventory {

    /** The inventory's item container widget; an item's slot is its param0. */
    private static final int ITEMS = 9764864;

    private Inventory() {}

    /** The inventory's items in slot order. */
    public static List<GameItem> all() {
        List<GameItem> out = UbApi.call(() -> items(InventoryID.INVENTORY));
        return out == null ? new ArrayList<>() : out;
    }

    /**
     * Wears, wields or equips the first inventory item whose name contains {@code namePart};
     * false when there is none.
     */
    public static boolean equip(String namePart) {
        if (namePart == null) return false;
        Supplier<Boolean> click = UbApi.call(() -> {
            Client client = UbApi.client();
            for (GameItem it : items(InventoryID.INVENTORY)) {
                ItemComposition def = client.getItemDefinition(it.getId());
                if (!it.nameContains(namePart) || def == null) continue;
                for (String a : new String[] {"Wear", "Wield", "Equip"}) {
                    int idx = actionIndex(def.getInventoryActions(), a);
                    if (idx < 0) continue;
                    Widget w = Interfaces.shown(ITEMS);
                    Widget[] cells = w == null ? null : w.getDynamicChildren();
                    Widget cell = cells != null && it.getSlot() < cells.length ? cells[it.getSlot()] : w;
                    return () -> Mouse.click(cell, "INV", a + " " + it.getName(), it.getSlot(), ITEMS,
                            MenuAction.CC_OP, idx + 1, it.getId(), a, it.getName());
                }
            }
            return null;
        });
        return click != null && click.get();
    }

    /** The index of {@code action} in {@code actions} (case-insensitive), or -1. */
    public static int actionIndex(String[] actions, String action) {
        if (actions == null || action == null) return -1;
        for (int i = 0; i < actions.length; i++) {
            if (action.equalsIgnoreCase(actions[i])) return i;
        }
        return -1;
    }

    /** The items of a container in slot order; call on the client thread. */
    static List<GameItem> items(InventoryID id) {
        List<GameItem> out = new ArrayList<>();
        Client client = UbApi.client();
        ItemContainer c = client == null ? null : client.getItemContainer(id);
        if (c == null) return out;
        for (int i = 0; i < c.getItems().length; i++) {
            GameItem g = GameItem.of(client, c.getItems()[i], i);
            if (g != null) out.add(g);
        }
        return out;
    }
}
