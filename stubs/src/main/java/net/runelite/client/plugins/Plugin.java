// Stand-in for the host's plug-in base class: the host starts and stops each plug-in.
package net.runelite.client.plugins;

public abstract class Plugin
{
	public void startUp() throws Exception
	{
	}

	public void shutDown() throws Exception
	{
	}
}
