package ub.api;

import net.runelite.api.Client;
import net.runelite.api.MenuAction;
import net.runelite.api.ObjectComposition;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

/** Objects in the loaded scene: finding and interacting. */
public final class GameObjects {

    private GameObjects() {}

    /** The nearest object within {@code maxDist} tiles whose name contains {@code name}, or null. */
    public static TileObject closest(int maxDist, String name) {
        return UbApi.call(() -> {
            Client c = UbApi.client();
            if (c == null) return null;
            TileObject best = null;
            int bestDist = Integer.MAX_VALUE;
            for (TileObject o : c.getTileObjects()) {
                int d = Entity.nameContains(o, name) ? Entity.distance(o) : Integer.MAX_VALUE;
                if (d <= maxDist && d < bestDist) {
                    best = o;
                    bestDist = d;
                }
            }
            return best;
        });
    }

    /** Fires {@code action} from the object's menu; false when the object lacks it. */
    public static boolean interact(TileObject obj, String action) {
        if (obj == null) return false;
        ObjectComposition def = UbApi.call(() -> {
            Client c = UbApi.client();
            ObjectComposition d = c == null ? null : c.getObjectDefinition(obj.getId());
            return d != null && d.getImpostorIds() != null && d.getImpostor() != null ? d.getImpostor() : d;
        });
        int idx = def == null ? -1 : Inventory.actionIndex(def.getActions(), action);
        if (idx < 0 || idx > 4) return false;
        WorldPoint t = obj.getWorldLocation();
        MenuAction op = MenuAction.values()[MenuAction.GAME_OBJECT_FIRST_OPTION.ordinal() + idx];
        return Mouse.click(null, "OBJECT", action, t.getX(), t.getY(), op, obj.getId(), -1, action,
                def.getName());
    }
}
