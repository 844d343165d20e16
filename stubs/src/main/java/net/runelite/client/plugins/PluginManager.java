// Stand-in for the host's plug-in manager (only injected here).
package net.runelite.client.plugins;

import javax.inject.Singleton;

@Singleton
public class PluginManager
{
}
