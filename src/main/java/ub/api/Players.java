package ub.api;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;

/** The local player. */
public final class Players {

    private Players() {}

    /** The local player's world tile, or null when not in game. */
    public static WorldPoint tile() {
        return UbApi.call(() -> {
            Client c = UbApi.client();
            Player p = c == null ? null : c.getLocalPlayer();
            return p == null ? null : p.getWorldLocation();
        });
    }
}
