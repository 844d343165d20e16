package ub.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.runelite.api.Client;
import net.runelite.api.Friend;
import net.runelite.api.FriendContainer;

/**
 * Friends-list helpers built on the friend container ({@link net.runelite.api.Client#getFriendContainer}).
 *
 * <p>The read calls marshal onto the client thread themselves via {@link UbApi#call}
 * and are safe to use anywhere. Add/remove click the friends-list buttons and type
 * the name; {@link #sendMessage} types a {@code /msg} chat command.
 */
public final class Friends {

    private Friends() {}

    /** The number of players on the friend list (0 if unavailable). */
    public static int getCount() {
        Integer n = UbApi.call(() -> {
            FriendContainer c = container();
            return c != null ? c.getCount() : 0;
        });
        return n != null ? n : 0;
    }

    /** The full friend-list names, in container order. */
    public static List<String> getNames() {
        return UbApi.call(() -> {
            List<String> out = new ArrayList<>();
            FriendContainer c = container();
            if (c == null || c.getMembers() == null) return out;
            for (Friend f : c.getMembers()) {
                if (f != null && f.getName() != null) out.add(f.getName());
            }
            return out;
        });
    }

    /** True when {@code name} is on the friend list (case-insensitive). */
    public static boolean contains(String name) {
        return find(name) != null;
    }

    /** True when {@code name} is on the friend list and currently online (world &gt; 0). */
    public static boolean isOnline(String name) {
        Friend f = find(name);
        return f != null && f.getWorld() > 0;
    }

    /** The world {@code name} is on, or 0 when offline / not a friend. */
    public static int getWorld(String name) {
        Friend f = find(name);
        return f != null ? f.getWorld() : 0;
    }

    /**
     * Add {@code name} to the friend list. Returns true if already a friend, false
     * for a null/blank name or when the add button can't be clicked.
     */
    public static boolean add(String name) {
        if (name == null || name.isBlank() || contains(name)) return contains(name);
        // The "Add Friend" button opens a search box; typing then fills it.
        if (!Widgets.click(28114958, "Add Friend")
                && !Widgets.click(28114958, "Add friend")) {
            return false;
        }
        return Keyboard.type(name, true);
    }

    /**
     * Remove {@code name} from the friend list. Returns true if not a friend,
     * false when the delete button can't be clicked.
     */
    public static boolean remove(String name) {
        if (name == null || !contains(name)) return true;
        if (!Widgets.click(28114960, "Delete Friend")
                && !Widgets.click(28114960, "Delete friend")) {
            return false;
        }
        return Keyboard.type(name, true); // delete is also a search box
    }

    /** Send a chat PM to {@code name} ("/msg name text"). */
    public static boolean sendMessage(String name, String text) {
        if (name == null || text == null) return false;
        return Keyboard.type("/msg " + name + " " + text, true);
    }

    /** Find a friend by case-insensitive name, or null. */
    private static Friend find(String name) {
        if (name == null) return null;
        final String want = name.toLowerCase(Locale.ROOT);
        return UbApi.call(() -> {
            FriendContainer c = container();
            if (c == null || c.getMembers() == null) return null;
            for (Friend f : c.getMembers()) {
                if (f != null && f.getName() != null
                        && f.getName().toLowerCase(Locale.ROOT).equals(want)) {
                    return f;
                }
            }
            return null;
        });
    }

    private static FriendContainer container() {
        Client c = UbApi.client();
        return c == null ? null : c.getFriendContainer();
    }
}
