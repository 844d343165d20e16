package ub.api;

import net.runelite.api.MenuAction;
import net.runelite.api.widgets.Widget;

/** Clicking interface widgets. */
public final class Widgets {

    private Widgets() {}

    /**
     * Fires {@code action} (case-insensitive; null = the first op) on the widget through the click
     * pipeline; false when the widget is missing, hidden or lacks the action.
     */
    public static boolean click(int id, String action) {
        Widget w = Interfaces.shown(id);
        if (w == null) return false;
        String[] ops = w.getActions();
        int idx = action == null ? 0 : Inventory.actionIndex(ops, action);
        if (idx < 0) return false;
        String opt = action != null ? action : ops != null && ops.length > 0 && ops[0] != null ? ops[0] : "";
        return Mouse.click(w, "WIDGET", opt + " " + id, -1, id, MenuAction.CC_OP, idx + 1, -1, opt, "");
    }
}
