package ub.api;

import java.util.Locale;

import net.runelite.api.TileObject;

import ub.log.UbLog;

/**
 * Fairy-ring travel built from the {@link Widgets} + {@link Interfaces} APIs.
 * Travelling means: find a ring, click it to open the configurator widget,
 * set the 3-letter code by clicking one widget per dial, then press the
 * confirm button.
 */
public final class FairyRing {

    // fairy-ring configurator interface, checked to see whether it is open.
    private static final int FAIRY_RING_ROOT = 26083334;
    // confirm/teleport button.
    private static final int CONFIRM = 26083354;

    /** What fairy-ring code is currently being entered (lets {@link #travel} be called over many ticks). */
    private static volatile String dialingCode = "";
    private static volatile int dialStage; // next step in the code-entry sequence

    private FairyRing() {}

    /** True while the fairy-ring configurator interface is open. */
    public static boolean isOpen() { return Interfaces.isOpen(FAIRY_RING_ROOT); }

    /** Click a fairy ring within {@code maxDist} to open the configurator. */
    public static boolean open(int maxDist) {
        TileObject ring = GameObjects.closest(maxDist, "Fairy ring");
        return ring != null && GameObjects.interact(ring, "Configure");
    }

    /** Click a fairy ring's "Last-destination" option — the fastest dial. */
    public static boolean lastDestination(int maxDist) {
        TileObject ring = GameObjects.closest(maxDist, "Fairy ring");
        return ring != null && GameObjects.interact(ring, "Last-destination");
    }

    /**
     * Advance dialing toward the 3-letter {@code code} (e.g. "BKS"). While the
     * configurator is closed it opens one; once open it performs one step per
     * call: the first, second and third dial, then the confirm button. Returns
     * true when this call's step succeeded, false on a bad code or a failed click.
     */
    public static boolean travel(String code) {
        if (code == null || code.trim().length() != 3) {
            UbLog.script("fairy ring bad code '" + code + "' \u2014 need 3 letters, e.g. BKS");
            return false;
        }
        if (!isOpen()) return open(10);

        String c = code.trim().toUpperCase(Locale.ROOT);
        int dial1 = letterWidget(c.charAt(0) - 'A', 26083334, 26083335, 26083336, 26083337);
        int dial2 = letterWidget(c.charAt(1) - 'I', 26083338, 26083339, 26083340, 26083341);
        int dial3 = letterWidget(c.charAt(2) - 'P', 26083342, 26083343, 26083344, 26083345);
        if (dial1 < 0 || dial2 < 0 || dial3 < 0) {
            UbLog.script("fairy ring bad code '" + code + "' \u2014 letters must be A-D, I-L, P-S");
            return false;
        }
        if (!c.equals(dialingCode)) { dialingCode = c; dialStage = 0; }

        switch (dialStage) {
            case 0: if (Widgets.click(dial1, null)) { dialStage = 1; return true; } return false;
            case 1: if (Widgets.click(dial2, null)) { dialStage = 2; return true; } return false;
            case 2: if (Widgets.click(dial3, null)) { dialStage = 3; return true; } return false;
            default: if (Widgets.click(CONFIRM, null)) { dialingCode = ""; dialStage = 0; return true; }
        }
        return false;
    }

    /** Map a letter's place in its dial's own group (A/I/P=0 … D/L/S=3) to one of the dial's four widgets, or -1. */
    private static int letterWidget(int place, int a, int b, int c, int d) {
        switch (place) {
            case 0: return a;
            case 1: return b;
            case 2: return c;
            case 3: return d;
            default: return -1;
        }
    }
}
