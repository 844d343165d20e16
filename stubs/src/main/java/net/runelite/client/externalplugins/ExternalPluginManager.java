// Stand-in for the host's external plug-in hub manager (only injected here).
package net.runelite.client.externalplugins;

import javax.inject.Singleton;

@Singleton
public class ExternalPluginManager
{
}
