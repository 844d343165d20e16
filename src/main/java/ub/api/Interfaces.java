package ub.api;

import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;

/** Whether interfaces (widgets) are shown. */
public final class Interfaces {

    private Interfaces() {}

    /** True when the widget exists and is not hidden. */
    public static boolean isOpen(int widgetId) { return shown(widgetId) != null; }

    /** The widget when present and not hidden, else null. */
    static Widget shown(int id) {
        return UbApi.call(() -> {
            Client c = UbApi.client();
            Widget w = c == null ? null : c.getWidget(id);
            return w == null || w.isHidden() ? null : w;
        });
    }
}
