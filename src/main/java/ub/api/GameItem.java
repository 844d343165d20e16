package ub.api;

import java.util.Locale;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;

/** An item stack in a container slot, with its name resolved. */
public final class GameItem {

    private final int id;
    private final String name;
    private final int quantity;
    private final int slot;

    private GameItem(int id, String name, int quantity, int slot) {
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.slot = slot;
    }

    /** The item in {@code slot}, or null for an empty slot. */
    public static GameItem of(Client client, Item item, int slot) {
        if (item == null || item.getId() < 0 || item.getQuantity() <= 0) return null;
        ItemComposition def = client == null ? null : client.getItemDefinition(item.getId());
        String name = def != null && def.getName() != null ? def.getName() : "";
        return new GameItem(item.getId(), name, item.getQuantity(), slot);
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public int getQuantity() { return quantity; }

    public int getSlot() { return slot; }

    /** True when the name contains {@code part} (case-insensitive). */
    public boolean nameContains(String part) {
        return part != null && name.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    @Override
    public String toString() { return name + " x " + quantity; }
}
