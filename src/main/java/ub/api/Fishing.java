package ub.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.runelite.api.Skill;

/**
 * Fishing routing over the known spot set ({@link SkillSpots}): which fish a
 * Fishing level unlocks, which method and tools each needs, and which bank
 * serves which fishery — enough for a bot to decide fish → method → place →
 * tools, then walk → fish → bank-when-full.
 *
 * <p>Scope is the low-level fish: shrimp/anchovies, trout/salmon, lobster.
 */
public final class Fishing {

    public enum Method { NET, LURE, CAGE }

    public enum Fish {
        SHRIMP  (1,  10,  "Shrimp",  Method.NET,   "Small fishing net", null),
        ANCHOVY (15, 40,  "Anchovy", Method.NET,   "Small fishing net", null),
        TROUT   (20, 50,  "Trout",   Method.LURE,  "Fishing rod", "Feathers"),
        SALMON  (30, 70,  "Salmon",  Method.LURE,  "Fishing rod", "Feathers"),
        LOBSTER (40, 90,  "Lobster", Method.CAGE,  "Lobster pot", null);

        public final int level;
        public final double xp;
        public final String label;   // display name, matched by named()
        public final Method method;
        public final String tool;    // primary equipment (net/rod/pot)
        public final String bait;    // null for cage/net

        Fish(int level, double xp, String label, Method method, String tool, String bait) {
            this.level = level;
            this.xp = xp;
            this.label = label;
            this.method = method;
            this.tool = tool;
            this.bait = bait;
        }

        public static Fish named(String label) {
            if (label == null || label.isBlank()) return null;
            String want = label.trim().toLowerCase(Locale.ROOT);
            for (Fish f : values()) {
                if (f.label.toLowerCase(Locale.ROOT).equals(want)
                        || f.name().toLowerCase(Locale.ROOT).equals(want)) return f;
            }
            return null;
        }
    }

    /** A fishery: one place, its spot, its bank. */
    public static final class Place {
        public final String name;      // spot name, e.g. "Lumbridge swamp nets"
        public final String bank;      // spot name of the nearest convenient bank
        public final int minFishing;   // Fishing level required to use it
        public final int boatCost;     // gp for the boat trip (0 when walkable)
        public final boolean walk;     // true when reachable on foot

        private Place(String name, String bank, int minFishing, int boatCost, boolean walk) {
            this.name = name;
            this.bank = bank;
            this.minFishing = minFishing;
            this.boatCost = boatCost;
            this.walk = walk;
        }

        public SkillSpots.Spot spot() { return SkillSpots.named(name); }
        public SkillSpots.Spot bankSpot() { return SkillSpots.named(bank); }
    }

    /** One producible combination: a fish, where, how. */
    public static final class Site {
        public final Fish fish;
        public final Place place;

        private Site(Fish fish, Place place) {
            this.fish = fish;
            this.place = place;
        }
    }

    /** Character snapshot used by the planners; {@link #live()} reads the current level. */
    public static final class Stats {
        public final int fishing;

        public Stats(int fishing) {
            this.fishing = Math.max(1, fishing);
        }

        public static Stats live() {
            return new Stats(Skills.getLevel(Skill.FISHING));
        }
    }

    private static final Place LUMBRIDGE_NET =
            place("Lumbridge swamp nets", "Lumbridge Castle Bank", 1, 0, true);
    private static final Place DRAYNOR_NET =
            place("Draynor nets", "Draynor Bank", 1, 0, true);
    private static final Place BARB_FLY =
            place("Barbarian Village fly", "Edgeville Bank", 20, 0, true);
    private static final Place MUSA_CAGE =
            place("Musa Point cage/harpoon", "Draynor Bank", 40, 30, false);

    // Listed in order of preference; the first matching site is recommended.
    private static final Site[] SITES = {
        site(Fish.SHRIMP,  LUMBRIDGE_NET),
        site(Fish.SHRIMP,  DRAYNOR_NET),
        site(Fish.ANCHOVY, LUMBRIDGE_NET),
        site(Fish.ANCHOVY, DRAYNOR_NET),
        site(Fish.TROUT,   BARB_FLY),
        site(Fish.SALMON,  BARB_FLY),
        site(Fish.LOBSTER, MUSA_CAGE)
    };

    private Fishing() {}

    /** The best fish a level unlocks. */
    public static Fish bestFish(int fishing) {
        int lvl = Math.max(1, fishing);
        if (lvl >= Fish.LOBSTER.level) return Fish.LOBSTER;
        if (lvl >= Fish.SALMON.level) return Fish.SALMON;
        if (lvl >= Fish.TROUT.level) return Fish.TROUT;
        if (lvl >= Fish.ANCHOVY.level) return Fish.ANCHOVY;
        return Fish.SHRIMP;
    }

    public static Site recommend(Stats stats) {
        return recommend(stats, null);
    }

    /**
     * Fishery for a target fish (defaults to the best it unlocks; falls back to
     * that when the level is too low for {@code fish}): the first allowed site
     * in table order, or null when none is allowed.
     */
    public static Site recommend(Stats stats, Fish fish) {
        if (stats == null) stats = Stats.live();
        if (fish == null) fish = bestFish(stats.fishing);
        if (stats.fishing < fish.level) return recommend(stats, bestFish(stats.fishing));

        List<Site> ok = sites(fish, stats);
        if (ok.isEmpty()) return null;
        return ok.get(0); // sites() keeps table order
    }

    /** All sites serving {@code fish} that the level allows, in table order. */
    public static List<Site> sites(Fish fish, Stats stats) {
        List<Site> out = new ArrayList<>();
        if (fish == null) return out;
        if (stats == null) stats = Stats.live();
        for (Site s : SITES) {
            if (s.fish == fish && stats.fishing >= s.place.minFishing) out.add(s);
        }
        return out;
    }

    /** All fisheries the level allows at all. */
    public static List<Place> places(Stats stats) {
        List<Place> out = new ArrayList<>();
        if (stats == null) stats = Stats.live();
        for (Site s : SITES) {
            if (stats.fishing >= s.place.minFishing && stats.fishing >= s.fish.level
                    && !out.contains(s.place)) out.add(s.place);
        }
        return out;
    }

    /** The place fronting a fish spot, by name (null if not a known fishery). */
    public static Place placeOf(SkillSpots.Spot spot) {
        return spot == null ? null : placeOf(spot.name);
    }

    /** The place with this name, else the first whose name contains or is contained in it. */
    public static Place placeOf(String name) {
        if (name == null || name.isBlank()) return null;
        String want = name.toLowerCase(Locale.ROOT);
        Place part = null;
        for (Site s : SITES) {
            String have = s.place.name.toLowerCase(Locale.ROOT);
            if (have.equals(want)) return s.place;
            if (part == null && (have.contains(want) || want.contains(have))) part = s.place;
        }
        return part;
    }

    public static SkillSpots.Spot bankFor(SkillSpots.Spot spot) {
        Place p = placeOf(spot);
        return p == null ? null : p.bankSpot();
    }

    public static SkillSpots.Spot fishSpot(Site site) {
        return site == null || site.place == null ? null : site.place.spot();
    }

    private static Place place(String name, String bank, int minFishing,
                               int boatCost, boolean walk) {
        return new Place(name, bank, minFishing, boatCost, walk);
    }

    private static Site site(Fish fish, Place place) {
        return new Site(fish, place);
    }
}
