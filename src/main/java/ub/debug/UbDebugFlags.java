package ub.debug;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ub.UbRuntime;

/**
 * The debug toggles of the Client, Entities and Miscellaneous menus. Each field name is also its
 * menu key and its persisted setting.
 */
public final class UbDebugFlags
{
	public static volatile boolean debugLogging, ubStatus, showPaint, showFps, showPing, showMemory, showMouse;
	public static volatile boolean entityHover, groundItem, projectile, graphicsObject, playerPosition, playerAnimation, camera;
	public static volatile boolean widget, itemTool, menuTool, webNode, walker;

	private UbDebugFlags()
	{
	}

	/** Sets the flag named {@code key} and persists it. */
	public static void set(UbRuntime runtime, String key, boolean on)
	{
		field(key, on);
		runtime.setFlag(key, on);
	}

	/** Reads every flag back from the persisted settings. */
	public static void load(UbRuntime runtime)
	{
		for (Field f : UbDebugFlags.class.getFields())
		{
			field(f.getName(), runtime.flag(f.getName(), false));
		}
	}

	/** The names of the flags that are on. */
	static List<String> on()
	{
		List<String> out = new ArrayList<>();
		for (Field f : UbDebugFlags.class.getFields())
		{
			if (field(f.getName(), null))
			{
				out.add(f.getName());
			}
		}
		return out;
	}

	/** Sets the flag unless {@code on} is null; returns its value. */
	private static boolean field(String key, Boolean on)
	{
		try
		{
			Field f = UbDebugFlags.class.getField(key);
			if (on != null)
			{
				f.setBoolean(null, on);
			}
			return f.getBoolean(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("no debug flag " + key, e);
		}
	}
}
