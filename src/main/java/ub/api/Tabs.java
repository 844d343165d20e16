package ub.api;

/** The side-panel tabs. */
public final class Tabs {

    private static final int EQUIPMENT = 25362432;
    private static final int EQUIPMENT_STONE = 35913791;

    private Tabs() {}

    /** True while the worn-equipment tab is shown. */
    public static boolean isEquipmentOpen() { return Interfaces.isOpen(EQUIPMENT); }

    /** Clicks the worn-equipment tab; false when its button isn't shown. */
    public static boolean openEquipment() { return Widgets.click(EQUIPMENT_STONE, "Worn Equipment"); }
}
