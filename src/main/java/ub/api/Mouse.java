package ub.api;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.Widget;

/**
 * Humanized clicks on the game canvas (move, press, release with short pauses, then the menu
 * action), their recent history, and the lock that keeps the user's own mouse off the canvas.
 */
public final class Mouse {

    private static final int HISTORY = 50;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final Deque<String> CLICKS = new ArrayDeque<>();
    private static final AtomicBoolean BUSY = new AtomicBoolean();
    private static volatile boolean locked;
    private static boolean gated;

    private Mouse() {}

    /** True when a humanized click can run now: canvas showing, none in flight, off the client thread. */
    public static boolean ready() {
        Client c = UbApi.client();
        return c != null && c.getCanvas() != null && c.getCanvas().isShowing() && !BUSY.get()
                && !c.isClientThread();
    }

    /**
     * Moves to a random point inside {@code w}, presses and releases there with short pauses, then
     * runs {@code fire}; the click is kept in {@link #history()}. False when it can't click.
     */
    public static boolean humanClick(Widget w, String kind, String label, Runnable fire) {
        Client c = UbApi.client();
        Canvas cv = c == null ? null : c.getCanvas();
        if (w == null || cv == null || !BUSY.compareAndSet(false, true)) return false;
        try {
            ThreadLocalRandom rnd = ThreadLocalRandom.current();
            Rectangle b = w.getBounds();
            int x = b.x + rnd.nextInt(Math.max(1, b.width));
            int y = b.y + rnd.nextInt(Math.max(1, b.height));
            int[] ids = {MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED,
                MouseEvent.MOUSE_CLICKED};
            for (int id : ids) {
                Thread.sleep(20 + rnd.nextInt(60));
                boolean move = id == MouseEvent.MOUSE_MOVED;
                cv.dispatchEvent(new MouseEvent(cv, id, System.currentTimeMillis(),
                        id == MouseEvent.MOUSE_PRESSED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y,
                        move ? 0 : 1, false, move ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
            }
            fire.run();
            synchronized (CLICKS) {
                CLICKS.addLast(LocalTime.now().format(TIME) + " " + kind + " " + label + " @ " + x + "," + y);
                if (CLICKS.size() > HISTORY) CLICKS.removeFirst();
            }
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } finally {
            BUSY.set(false);
        }
    }

    /** The recent humanized clicks, newest last. */
    public static List<String> history() {
        synchronized (CLICKS) {
            return new ArrayList<>(CLICKS);
        }
    }

    /** Keeps the user's own mouse events off the game canvas until {@link #unlock()}. */
    public static synchronized void lock() {
        if (!gated) {
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(new Gate());
            gated = true;
        }
        locked = true;
    }

    /** Lets the user's mouse reach the canvas again. */
    public static void unlock() { locked = false; }

    public static boolean isLocked() { return locked; }

    /**
     * Fires the menu action through a humanized click on {@code w} when it resolves and the mouse
     * is ready, else directly; true when it fired.
     */
    static boolean click(Widget w, String kind, String label, int p0, int p1, MenuAction action,
                         int id, int itemId, String option, String target) {
        Runnable fire = () -> UbApi.invoke(() -> {
            Client c = UbApi.client();
            if (c != null) c.menuAction(p0, p1, action, id, itemId, option, target);
        });
        if (w != null && ready()) return humanClick(w, kind, label, fire);
        fire.run();
        return true;
    }

    /** Drops mouse events aimed at the game canvas while locked. */
    private static final class Gate extends EventQueue {
        @Override
        protected void dispatchEvent(AWTEvent e) {
            Client c = UbApi.client();
            if (locked && e instanceof MouseEvent && c != null && e.getSource() == c.getCanvas()) return;
            super.dispatchEvent(e);
        }
    }
}
