package ub.api;

import java.util.List;

import net.runelite.api.InventoryID;

import ub.UbRuntime;

/** The bank: whether it is open and what it held when last seen. */
public final class Bank {

    private static final int ITEMS = 786445;

    private static volatile List<GameItem> seen = List.of();

    private Bank() {}

    /** True while the bank interface is shown. */
    public static boolean isOpen() { return Interfaces.isOpen(ITEMS); }

    /** The bank's items as last seen (empty when never seen, or dropped on close). */
    public static List<GameItem> items() { return seen; }

    /**
     * Called each client tick: snapshots the bank while it is open; once closed the snapshot is
     * kept only while the "retainBank" flag is on.
     */
    public static void update() {
        UbRuntime r = UbApi.runtime();
        if (isOpen()) {
            List<GameItem> now = UbApi.call(() -> Inventory.items(InventoryID.BANK));
            if (now != null) seen = List.copyOf(now);
        } else if (!seen.isEmpty() && (r == null || !r.flag("retainBank", false))) {
            seen = List.of();
        }
    }
}
