package ub.api;

import net.runelite.api.Client;
import net.runelite.api.GameState;

import ub.log.UbLog;

/** Logging out, and holding the client out (during a break). */
public final class Login {

    private static volatile boolean hold;

    private Login() {}

    /** True while a break holds the client logged out. */
    public static boolean holdLogout() { return hold; }

    public static void setHoldLogout(boolean on) { hold = on; }

    /** Logs out to the login screen. */
    public static void logout() {
        UbLog.script("logout");
        UbApi.invoke(() -> {
            Client c = UbApi.client();
            if (c != null) c.setGameState(GameState.LOGIN_SCREEN);
        });
    }
}
