package ub.debug;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.api.MenuEntry;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.game.WorldService;
import net.runelite.client.ui.overlay.Overlay;

import ub.UbRuntime;
import ub.api.Players;
import ub.api.UbApi;
import ub.log.UbLog;
import ub.travel.UbTravelWindow;
import ub.ui.UbTheme;

/** The debug overlay: one text line per debug flag that is on, at the top left of the game canvas. */
public class UbDebugOverlay extends Overlay
{
	private final UbRuntime runtime;
	@Inject
	private WorldService worlds;
	private volatile String ping = "...";
	private volatile long pingAt;

	@Inject
	public UbDebugOverlay(UbRuntime runtime)
	{
		this.runtime = runtime;
	}

	/** The lines for the flags that are on, in menu order; empty when none is. */
	public List<String> lines()
	{
		List<String> out = UbDebugFlags.on().isEmpty() ? null : UbApi.call(this::read);
		return out == null ? List.of() : out;
	}

	@Override
	public Dimension render(Graphics2D g)
	{
		List<String> lines = lines();
		if (lines.isEmpty())
		{
			return null;
		}
		g.setFont(UbTheme.UI);
		FontMetrics fm = g.getFontMetrics();
		int w = lines.stream().mapToInt(fm::stringWidth).max().getAsInt() + 12;
		int h = lines.size() * fm.getHeight() + 8;
		g.setColor(UbTheme.BG_PANEL);
		g.fillRect(4, 4, w, h);
		g.setColor(UbTheme.BORDER);
		g.drawRect(4, 4, w, h);
		for (int i = 0; i < lines.size(); i++)
		{
			g.setColor(lines.get(i).startsWith("Status") && runtime.flashing() ? UbTheme.ACCENT_HI : UbTheme.FG);
			g.drawString(lines.get(i), 10, 8 + fm.getAscent() + i * fm.getHeight());
		}
		return new Dimension(w, h);
	}

	private List<String> read()
	{
		Client c = runtime.client();
		Player me = c.getLocalPlayer();
		WorldPoint at = Players.tile();
		MenuEntry[] menu = c.getMenuEntries();
		MenuEntry top = menu.length == 0 ? null : menu[menu.length - 1];
		String type = top == null ? "" : top.getType().name();
		List<String> out = new ArrayList<>();
		add(out, UbDebugFlags.debugLogging, () -> "Debug log: " + UbLog.lines().stream().reduce((a, b) -> b).orElse("-"));
		add(out, UbDebugFlags.showPaint, () -> "Script: " + UbStatus.script(runtime) + " - " + runtime.status());
		add(out, UbDebugFlags.ubStatus, () -> "Status: " + runtime.displayStatus());
		add(out, UbDebugFlags.showFps, () -> "FPS: " + c.getFPS());
		add(out, UbDebugFlags.showPing, () -> "Ping: world " + c.getWorld() + " " + ping(c.getWorld()));
		add(out, UbDebugFlags.showMemory, () -> "Memory: " + UbStatus.memory());
		add(out, UbDebugFlags.showMouse, () -> "Mouse: " + c.getMouseCanvasPosition());
		add(out, UbDebugFlags.entityHover, () -> "Entity: " + (top == null ? "-" : top.getOption() + " " + top.getTarget() + " (" + type + " " + top.getIdentifier() + ")"));
		add(out, UbDebugFlags.groundItem, () -> "Ground items: " + join(c.getTileItems(), i -> name(c, i.getId()) + " x" + i.getQuantity() + " @ " + tile(i.getWorldLocation())));
		add(out, UbDebugFlags.projectile, () -> "Projectiles: " + join(c.getProjectiles(), p -> p.getId() + " (" + p.getRemainingCycles() + " cycles)"));
		add(out, UbDebugFlags.graphicsObject, () -> "Graphics objects: " + join(c.getGraphicsObjects(), o -> o.getId() + " @ " + tile(o.getWorldLocation())));
		add(out, UbDebugFlags.playerPosition, () -> "Player tile: " + tile(at));
		add(out, UbDebugFlags.playerAnimation, () -> "Animation: " + (me == null ? "-" : me.getAnimation()));
		add(out, UbDebugFlags.camera, () -> "Camera: " + c.getCameraX() + ", " + c.getCameraY() + ", " + c.getCameraZ());
		add(out, UbDebugFlags.widget, () -> "Widget: " + (type.startsWith("WIDGET") || type.startsWith("CC_OP")
			? (top.getParam1() >>> 16) + ":" + (top.getParam1() & 0xFFFF) + " " + top.getOption() : "-"));
		add(out, UbDebugFlags.itemTool, () -> "Item: " + (top == null || top.getItemId() < 0 ? "-" : top.getItemId() + " " + name(c, top.getItemId())));
		add(out, UbDebugFlags.menuTool, () -> "Menu: " + join(Arrays.asList(menu), e -> (e.getOption() + " " + e.getTarget()).trim()));
		add(out, UbDebugFlags.webNode, () -> "Nearest destination: " + (at == null ? "-" : UbTravelWindow.destinations().entrySet().stream()
			.min(Comparator.comparingInt(e -> at.distanceTo(e.getValue())))
			.map(e -> e.getKey() + " (" + at.distanceTo(e.getValue()) + " tiles)").orElse("-")));
		add(out, UbDebugFlags.walker, () -> "Walker target: " + tile(UbTravelWindow.target()));
		return out;
	}

	private static void add(List<String> out, boolean on, Supplier<String> line)
	{
		if (on)
		{
			out.add(line.get());
		}
	}

	/** The last ping to the world, measured again off the render path every five seconds. */
	private String ping(int world)
	{
		long now = System.currentTimeMillis();
		if (now - pingAt > 5000)
		{
			pingAt = now;
			Thread t = new Thread(() -> ping = measure(world), "ub-ping");
			t.setDaemon(true);
			t.start();
		}
		return ping;
	}

	private String measure(int world)
	{
		try
		{
			InetAddress a = InetAddress.getByName(worlds.getWorlds().findWorld(world).getAddress());
			long t = System.nanoTime();
			return a.isReachable(2000) ? (System.nanoTime() - t) / 1000000 + " ms" : "timeout";
		}
		catch (Exception e)
		{
			// The world is not in the list (or no list was injected).
			return "n/a";
		}
	}

	private static <T> String join(Collection<T> items, Function<T, String> text)
	{
		return items.isEmpty() ? "none" : items.stream().map(text).collect(Collectors.joining(", "));
	}

	private static String name(Client c, int id)
	{
		ItemComposition d = c.getItemDefinition(id);
		return d == null ? "#" + id : d.getName();
	}

	private static String tile(WorldPoint p)
	{
		return p == null ? "-" : p.getX() + ", " + p.getY() + ", " + p.getPlane();
	}
}
