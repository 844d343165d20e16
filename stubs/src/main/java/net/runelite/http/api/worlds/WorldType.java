// Stand-in for the host's world-list service type flags.
package net.runelite.http.api.worlds;

public enum WorldType
{
	MEMBERS, PVP, BOUNTY, SKILL_TOTAL, HIGH_RISK, LAST_MAN_STANDING, DEADMAN, SEASONAL, FRESH_START_WORLD
}
