// Stand-in for the host's per-cycle event, posted once each client-thread cycle.
package net.runelite.client.events;

public class ClientTick
{
}
