package ub.api;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import net.runelite.api.Client;

/** Typing on the game canvas. */
public final class Keyboard {

    private Keyboard() {}

    /** Types {@code text} on the canvas, then presses Enter when {@code enter}; false without a canvas. */
    public static boolean type(String text, boolean enter) {
        Client c = UbApi.client();
        Canvas cv = c == null ? null : c.getCanvas();
        if (cv == null || text == null) return false;
        for (char ch : text.toCharArray()) {
            cv.dispatchEvent(new KeyEvent(cv, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, ch));
        }
        if (enter) {
            for (int id : new int[] {KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED}) {
                cv.dispatchEvent(new KeyEvent(cv, id, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            }
        }
        return true;
    }
}
