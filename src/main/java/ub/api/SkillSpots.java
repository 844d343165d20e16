package ub.api;

import java.util.List;

import net.runelite.api.coords.WorldPoint;

/** Named skilling spots and banks with their world tiles. */
public final class SkillSpots {

    /** A named place and its tile. */
    public static final class Spot {
        public final String name;
        public final WorldPoint tile;

        private Spot(String name, int x, int y, int plane) {
            this.name = name;
            this.tile = new WorldPoint(x, y, plane);
        }

        @Override
        public String toString() {
            return name + " (" + tile.getX() + ", " + tile.getY() + ", " + tile.getPlane() + ")";
        }
    }

    private static final List<Spot> ALL = List.of(
        new Spot("Lumbridge swamp nets", 3243, 3152, 0),
        new Spot("Lumbridge Castle Bank", 3208, 3220, 2),
        new Spot("Draynor nets", 3087, 3228, 0),
        new Spot("Draynor Bank", 3092, 3243, 0),
        new Spot("Barbarian Village fly", 3104, 3424, 0),
        new Spot("Edgeville Bank", 3094, 3491, 0),
        new Spot("Musa Point cage/harpoon", 2924, 3178, 0));

    private SkillSpots() {}

    /** Every known spot. */
    public static List<Spot> all() { return ALL; }

    /** The spot with this name (case-insensitive), or null. */
    public static Spot named(String name) {
        for (Spot s : ALL) {
            if (name != null && s.name.equalsIgnoreCase(name.trim())) return s;
        }
        return null;
    }
}
