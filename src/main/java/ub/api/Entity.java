package ub.api;

import java.util.Locale;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.ObjectComposition;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

/**
 * Safe, normalized access to whatever you touch or click in the world — NPCs,
 * players and objects — without sprinkling {@code instanceof} checks everywhere.
 *
 * <p>Takes a raw RuneLite entity (an {@code Actor} or a {@code TileObject}) and
 * gives you back a {@code String name}, {@code WorldPoint tile}, distance, or a
 * name match — returning {@code null}/{@code Integer.MAX_VALUE}/{@code false}
 * instead of throwing for anything it doesn't recognize.
 *
 * <p>Object names are best-effort and may resolve to an impostor's name.
 */
public final class Entity {

    private Entity() {}

    /**
     * The display name of {@code e}, or null if it has none / isn't a recognized
     * entity type. For {@code Actor}s this is the actor's name; for
     * {@code TileObject}s it is the object's definition name (impostor-aware).
     */
    public static String nameOf(Object e) {
        if (e instanceof Actor) return ((Actor) e).getName();
        if (e instanceof TileObject) return objectName((TileObject) e);
        return null;
    }

    /** The entity's world tile, or null. Uses the entity's own location, not the scene. */
    public static WorldPoint tileOf(Object e) {
        if (e instanceof Actor) return ((Actor) e).getWorldLocation();
        if (e instanceof TileObject) return ((TileObject) e).getWorldLocation();
        return null;
    }

    /**
     * Tile distance from the local player ({@link Players#tile()}) to the entity,
     * or {@code Integer.MAX_VALUE} when either tile is unknown or on another plane.
     */
    public static int distance(Object e) {
        WorldPoint me = Players.tile();
        WorldPoint t = tileOf(e);
        return me != null && t != null && me.getPlane() == t.getPlane() ? me.distanceTo(t)
                : Integer.MAX_VALUE;
    }

    /** True if {@code e}'s name contains {@code namePart} (case-insensitive); false if unnamed. */
    public static boolean nameContains(Object e, String namePart) {
        String n = nameOf(e);
        return n != null && namePart != null
                && n.toLowerCase(Locale.ROOT).contains(namePart.toLowerCase(Locale.ROOT));
    }

    /** Best-effort object name (resolving impostors) via the object definition, or null. */
    private static String objectName(TileObject obj) {
        Client client = UbApi.client();
        if (client == null) return null;
        ObjectComposition def = client.getObjectDefinition(obj.getId());
        if (def == null) return null;
        if (def.getImpostorIds() != null && def.getImpostor() != null) def = def.getImpostor();
        return def.getName();
    }
}
