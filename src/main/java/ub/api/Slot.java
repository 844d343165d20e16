package ub.api;

/** Equipment slots with their container index. */
public enum Slot {
    HEAD(0), CAPE(1), AMULET(2), WEAPON(3), BODY(4), SHIELD(5), LEGS(7), GLOVES(9), BOOTS(10), RING(12), AMMO(13);

    private final int index;

    Slot(int index) {
        this.index = index;
    }

    /** The slot's index in the equipment container. */
    public int index() { return index; }
}
