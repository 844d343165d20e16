package ub.api;

import net.runelite.api.Client;
import net.runelite.api.Skill;

/** Skill levels. */
public final class Skills {

    private Skills() {}

    /** The real (unboosted) level of {@code skill}, or 0 when unknown. */
    public static int getLevel(Skill skill) {
        Integer n = UbApi.call(() -> {
            Client c = UbApi.client();
            return c == null || skill == null ? 0 : c.getRealSkillLevel(skill);
        });
        return n == null ? 0 : n;
    }
}
