// Stand-in for the host's client-thread dispatcher: work queued here runs on the launcher's client thread.
package net.runelite.client.callback;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import org.slf4j.LoggerFactory;

@Singleton
public class ClientThread
{
	private final Queue<Runnable> queue = new ConcurrentLinkedQueue<>();
	@Inject
	private Client client;

	/** Runs at once when already on the client thread, else on its next cycle. */
	public void invoke(Runnable r)
	{
		if (client.isClientThread())
		{
			r.run();
		}
		else
		{
			queue.add(r);
		}
	}

	/** Runs the queued work; the client thread calls this once a cycle. */
	public void runQueued()
	{
		for (Runnable r; (r = queue.poll()) != null; )
		{
			try
			{
				r.run();
			}
			catch (RuntimeException e)
			{
				LoggerFactory.getLogger(ClientThread.class).warn("client thread task failed", e);
			}
		}
	}
}
