package ub.api;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.ItemContainer;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemEquipmentStats;
import net.runelite.client.game.ItemManager;
import net.runelite.client.game.ItemStats;

/**
 * Your worn equipment — what slot each item is in, and equipping/unequipping.
 * Reads the equipment container ({@link Inventory} reads the inventory). Every
 * read runs on the client thread via {@code UbApi.call}, so it's always safe to
 * call from an input loop; every write is a menu action fired through the
 * click pipeline.
 */
public final class Equipment {

    private Equipment() {}

    /** The equipment slots, in widget/container index order. */
    public static final Slot[] WORN = {
        Slot.HEAD, Slot.CAPE, Slot.AMULET, Slot.WEAPON, Slot.BODY,
        Slot.SHIELD, Slot.LEGS, Slot.GLOVES, Slot.BOOTS, Slot.RING, Slot.AMMO
    };

    /** Equipped items, one per occupied slot, in slot order. Empty when nothing is worn. */
    public static List<GameItem> all() {
        return UbApi.call(() -> {
            List<GameItem> out = new ArrayList<>();
            Client client = UbApi.client();
            ItemContainer worn = container();
            if (client == null || worn == null) return out;
            for (Slot slot : WORN) {
                Item item = worn.getItem(slot.index());
                GameItem g = GameItem.of(client, item, slot.index());
                if (g != null) out.add(g);
            }
            return out;
        });
    }

    /** The item worn in {@code slot}, or null when the slot is empty. */
    public static GameItem get(Slot slot) {
        if (slot == null) return null;
        return UbApi.call(() -> {
            Client client = UbApi.client();
            ItemContainer worn = container();
            if (client == null || worn == null) return null;
            return GameItem.of(client, worn.getItem(slot.index()), slot.index());
        });
    }

    public static GameItem getWeapon() { return get(Slot.WEAPON); }
    public static GameItem getShield() { return get(Slot.SHIELD); }
    public static GameItem getHelmet() { return get(Slot.HEAD); }
    public static GameItem getCape() { return get(Slot.CAPE); }
    public static GameItem getGloves() { return get(Slot.GLOVES); }
    public static GameItem getBoots() { return get(Slot.BOOTS); }
    public static GameItem getAmulet() { return get(Slot.AMULET); }
    public static GameItem getBody() { return get(Slot.BODY); }
    public static GameItem getLegs() { return get(Slot.LEGS); }
    public static GameItem getRing() { return get(Slot.RING); }
    public static GameItem getAmmo() { return get(Slot.AMMO); }

    /** True when {@code slot} holds something. */
    public static boolean contains(Slot slot) { return get(slot) != null; }

    /**
     * True when any worn item's name contains {@code namePart} (case-insensitive)
     * — so {@code "bronze sword"} matches {@code "Bronze sword"}.
     */
    public static boolean contains(String namePart) {
        if (namePart == null) return false;
        for (GameItem it : all()) {
            if (it.nameContains(namePart)) return true;
        }
        return false;
    }

    /** True when the item with {@code id} is worn anywhere. */
    public static boolean contains(int id) {
        for (GameItem it : all()) {
            if (it.getId() == id) return true;
        }
        return false;
    }

    /** How many distinct slots have something equipped (0..{@link #WORN}.length). */
    public static int count() { return all().size(); }

    /** True when nothing is worn at all. */
    public static boolean isEmpty() { return count() == 0; }

    /**
     * True when an item whose name contains {@code namePart} is already worn;
     * otherwise equips it from the inventory and returns that result.
     */
    public static boolean equip(String namePart) {
        if (contains(namePart)) return true;
        return Inventory.equip(namePart);
    }

    /** True when {@code item} was equipped. */
    public static boolean equip(GameItem item) {
        return item != null && Inventory.equip(item.getName());
    }

    /** Unequip whatever is in {@code slot}; true when the slot is already empty. */
    public static boolean unequip(Slot slot) {
        GameItem item = get(slot);
        if (item == null) return true;
        return unequip(item.getName());
    }

    /** Unequip the worn item whose name contains {@code namePart} (case-insensitive). */
    public static boolean unequip(String namePart) {
        return interact(namePart, "Remove");
    }

    /**
     * Click {@code action} ("Remove", "Check", "Inspect", …) on the worn item
     * whose name contains {@code namePart}, routed through the click pipeline.
     * Returns false when the item is not equipped, its slot has no mapped
     * equipment widget, the item lacks the action, or the equipment tab had
     * to be opened first.
     */
    public static boolean interact(String namePart, String action) {
        GameItem it = null;
        for (GameItem g : all()) {
            if (g.nameContains(namePart)) { it = g; break; }
        }
        return it != null && interactSlot(it.getSlot(), action);
    }

    /**
     * Summed attack and defence bonuses over everything worn, plus melee/ranged
     * strength, prayer, magic damage and the highest attack speed — read through
     * RuneLite's item-stats service. A missing equipment profile contributes
     * zeros; this never throws.
     */
    public static Bonuses bonuses() {
        Bonuses b = new Bonuses();
        ItemManager im = UbApi.items();
        if (im == null) return b;
        for (GameItem it : all()) {
            ItemStats st = im.getItemStats(it.getId());
            if (st == null || st.getEquipment() == null) continue;
            b.add(st.getEquipment());
        }
        return b;
    }

    /** Best melee attack bonus (stab, slash or crush), summed over equipment. */
    public static int getMeleeAttackBonus() {
        Bonuses b = bonuses();
        return Math.max(b.astab, Math.max(b.aslash, b.acrush));
    }

    /** Summed melee strength bonus. */
    public static int getMeleeStrength() { return bonuses().str; }

    /** Summed ranged attack bonus. */
    public static int getRangedAttack() { return bonuses().arange; }

    /** Summed ranged strength bonus. */
    public static int getRangedStrength() { return bonuses().rstr; }

    /** Summed magic attack bonus. */
    public static int getMagicAttack() { return bonuses().amagic; }

    /** Summed magic damage bonus, truncated to a whole number. */
    public static int getMagicDamage() { return (int) bonuses().mdmg; }

    /** Summed prayer bonus. */
    public static int getPrayerBonus() { return bonuses().prayer; }

    /** Sums over the worn profiles of every equipment stat Ub reads. All public fields. */
    public static final class Bonuses {
        public int astab, aslash, acrush, amagic, arange;   // attack
        public int dstab, dslash, dcrush, dmagic, drange;   // defence
        public int str, rstr;                               // melee/ranged strength
        public int prayer, aspeed;                          // aspeed: highest, not summed
        public float mdmg;

        void add(ItemEquipmentStats e) {
            astab += e.getAstab(); aslash += e.getAslash(); acrush += e.getAcrush();
            amagic += e.getAmagic(); arange += e.getArange();
            dstab += e.getDstab(); dslash += e.getDslash(); dcrush += e.getDcrush();
            dmagic += e.getDmagic(); drange += e.getDrange();
            str += e.getStr(); rstr += e.getRstr();
            mdmg += e.getMdmg(); prayer += e.getPrayer();
            if (e.getAspeed() > aspeed) aspeed = e.getAspeed();
        }
    }

    /**
     * Fire {@code action} on {@code slot}'s worn item: resolve the item and the
     * action among its equipment cell's, click that cell through the mouse
     * pipeline, and fire the menu action directly when the mouse isn't ready
     * (or, for the default action, when the cell isn't resolvable).
     */
    private static boolean interactSlot(int slot, String action) {
        int widget = wornWidget(slot);
        if (widget == 0) return false;

        if (!Tabs.isEquipmentOpen() && !Bank.isOpen()) {
            Tabs.openEquipment();
            return false; // menu not shown this tick
        }

        Client client = UbApi.client();
        ItemContainer worn = container();
        if (client == null || worn == null) return false;
        Item[] items = worn.getItems();
        if (slot < 0 || slot >= items.length || items[slot] == null) return false;
        ItemComposition def = client.getItemDefinition(items[slot].getId());
        // The bank renders its own equipment panel in a different component
        // group (ids like 786500) — when it's open, those cells are the ones
        // to click instead of the equipment tab's.
        final int w = Bank.isOpen() ? bankWornWidget(slot) : widget;
        Widget cell = client.getWidget(w);
        // A worn item's actions ("Remove", …) are its cell's, not its inventory actions.
        String[] actions = cell != null ? cell.getActions() : null;
        int idx = Inventory.actionIndex(actions, action);
        if (action != null && !action.isBlank() && idx < 0) return false;
        if (idx < 0) idx = 0;
        final String opt = (action != null && !action.isBlank()) ? action
                : (actions != null && idx < actions.length && actions[idx] != null
                        ? actions[idx] : "Remove");
        String name = def != null && def.getName() != null ? def.getName() : "";
        final int op = idx + 1;

        Runnable fire = () -> UbApi.invoke(() -> {
            Client cl = UbApi.client();
            if (cl != null) {
                cl.menuAction(-1, w, MenuAction.CC_OP, op, -1, opt, name);
            }
        });
        if (cell != null && Mouse.ready()) {
            return Mouse.humanClick(cell, "INV", opt + " " + name, fire);
        }
        fire.run();
        return true;
    }

    /** The equipment-tab item-cell widget id for {@code slot}, or 0 when unmapped. */
    private static int wornWidget(int slot) {
        switch (slot) {
            case 0:  return 25362447; // helm
            case 1:  return 25362448; // cape
            case 2:  return 25362449; // amulet
            case 3:  return 25362450; // weapon
            case 4:  return 25362451; // body
            case 5:  return 25362452; // shield
            case 7:  return 25362453; // legs
            case 9:  return 25362454; // gloves
            case 10: return 25362455; // boots
            case 12: return 25362456; // ring
            case 13: return 25362457; // ammo
            default: return 0;
        }
    }

    /**
     * The bank equipment-panel cell for {@code slot}, falling back to the
     * equipment-tab id for slots the bank panel has no cell for.
     */
    private static int bankWornWidget(int slot) {
        switch (slot) {
            case 0:  return 786500; // helm
            case 1:  return 786501; // cape
            case 2:  return 786502; // amulet
            case 3:  return 786503; // weapon
            case 4:  return 786504; // body
            case 5:  return 786505; // shield
            case 7:  return 786506; // legs
            case 9:  return 786507; // gloves
            case 10: return 786508; // boots
            case 12: return 786509; // ring
            case 13: return 786510; // ammo
            default: return wornWidget(slot);
        }
    }

    private static ItemContainer container() {
        Client client = UbApi.client();
        return client == null ? null : client.getItemContainer(InventoryID.EQUIPMENT);
    }
}
