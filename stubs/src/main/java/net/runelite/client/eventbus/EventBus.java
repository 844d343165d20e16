// Stand-in for the host's event bus: delivers each posted event to the @Subscribe methods taking its type.
package net.runelite.client.eventbus;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Singleton;

import org.slf4j.LoggerFactory;

@Singleton
public class EventBus
{
	private final List<Object[]> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object target)
	{
		for (Method m : target.getClass().getDeclaredMethods())
		{
			if (m.isAnnotationPresent(Subscribe.class) && m.getParameterCount() == 1)
			{
				m.setAccessible(true);
				subscribers.add(new Object[]{target, m});
			}
		}
	}

	public void unregister(Object target)
	{
		subscribers.removeIf(s -> s[0] == target);
	}

	public void post(Object event)
	{
		for (Object[] s : subscribers)
		{
			Method m = (Method) s[1];
			// A handler that takes a supertype receives the event here; RuneLite dispatches by the
			// event's exact class.
			if (m.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					m.invoke(s[0], event);
				}
				catch (Exception e)
				{
					LoggerFactory.getLogger(EventBus.class).warn("subscriber {} failed", m, e);
				}
			}
		}
	}
}
