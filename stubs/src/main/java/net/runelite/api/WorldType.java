// Stand-in for the host client's world type flags.
package net.runelite.api;

public enum WorldType
{
	MEMBERS, PVP, BOUNTY, SKILL_TOTAL, HIGH_RISK, LAST_MAN_STANDING, DEADMAN, SEASONAL, FRESH_START_WORLD
}
