/*
 * Stand-in for the host client's game client. The real one is fed by the game server; this one
 * holds the same state in plain fields with setters, records every menu action it is asked to fire,
 * and plays a tiny part of the server so the add-on can run: "Existing User" and Enter on the login
 * screen log in, "Walk here" moves the local player, and long idleness logs out.
 */
package net.runelite.api;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.inject.Singleton;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;

/**
 * A concrete class with setters and in-memory state here; in RuneLite, Client is an interface
 * implemented by the game client, and its state comes from the game.
 */
@Singleton
public class Client
{
	/** Client cycles of no input before the game logs the player out. */
	public static final int IDLE_LOGOUT_TICKS = 15000;

	/** One recorded menuAction call. */
	public static final class MenuCall
	{
		public final int param0, param1, id, itemId;
		public final MenuAction action;
		public final String option, target;

		MenuCall(int param0, int param1, MenuAction action, int id, int itemId, String option, String target)
		{
			this.param0 = param0;
			this.param1 = param1;
			this.action = action;
			this.id = id;
			this.itemId = itemId;
			this.option = option;
			this.target = target;
		}

		@Override
		public String toString() { return option + " " + target + " " + action + " " + param0 + "," + param1 + " id=" + id; }
	}

	private final Map<Integer, Widget> widgets = new ConcurrentHashMap<>();
	private final Map<InventoryID, ItemContainer> containers = new ConcurrentHashMap<>();
	private final Map<Integer, ItemComposition> itemDefs = new ConcurrentHashMap<>();
	private final Map<Integer, ObjectComposition> objectDefs = new ConcurrentHashMap<>();
	private final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	private final List<TileObject> tileObjects = new CopyOnWriteArrayList<>();
	private final List<TileItem> tileItems = new CopyOnWriteArrayList<>();
	private final List<Projectile> projectiles = new CopyOnWriteArrayList<>();
	private final List<GraphicsObject> graphicsObjects = new CopyOnWriteArrayList<>();
	private final List<MenuCall> menuCalls = new CopyOnWriteArrayList<>();
	private volatile GameState gameState = GameState.LOGIN_SCREEN;
	private volatile int loginIndex;
	private volatile int world = 301;
	private volatile String username = "", password = "", otp = "";
	private volatile Player localPlayer;
	private volatile FriendContainer friendContainer = new FriendContainer();
	private volatile MenuEntry[] menuEntries = new MenuEntry[0];
	private volatile Point mouse = new Point(-1, -1);
	private volatile Thread clientThread;
	private volatile Consumer<Graphics2D> painter = g -> { };
	private volatile int fps, cameraX, cameraY, cameraZ, mouseIdleTicks, keyboardIdleTicks;
	private int ticks;
	private long secondStart;

	private final Canvas canvas = new Canvas()
	{
		@Override
		public void update(Graphics g)
		{
			paint(g);
		}

		@Override
		public void paint(Graphics g)
		{
			BufferedImage img = new BufferedImage(Math.max(1, getWidth()), Math.max(1, getHeight()), BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = img.createGraphics();
			g2.setColor(Color.DARK_GRAY);
			g2.drawString("Game: " + gameState + " (world " + world + ")", 10, getHeight() - 10);
			painter.accept(g2);
			g2.dispose();
			g.drawImage(img, 0, 0, null);
		}
	};

	public Client()
	{
		canvas.setPreferredSize(new java.awt.Dimension(765, 503));
		canvas.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				mouseIdleTicks = 0;
				if (gameState == GameState.LOGIN_SCREEN && loginIndex == 0)
				{
					loginIndex = 2;
				}
			}
		});
		canvas.addMouseMotionListener(new MouseAdapter()
		{
			@Override
			public void mouseMoved(MouseEvent e)
			{
				mouse = new Point(e.getX(), e.getY());
				mouseIdleTicks = 0;
			}
		});
		canvas.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				keyboardIdleTicks = 0;
				if (e.getKeyCode() != KeyEvent.VK_ENTER)
				{
					return;
				}
				// Unlike the game, which checks logins with its server, Enter logs in here with
				// any non-blank username at login index 2 or 4, or with any six-digit code on the
				// authenticator screen, and places a new player at tile (3222, 3218, 0).
				boolean creds = gameState == GameState.LOGIN_SCREEN && (loginIndex == 2 || loginIndex == 4) && !username.isBlank();
				boolean code = gameState == GameState.LOGIN_SCREEN_AUTHENTICATOR && otp.matches("\\d{6}");
				if (creds || code)
				{
					localPlayer = new Player(username, new WorldPoint(3222, 3218, 0));
					gameState = GameState.LOGGED_IN;
				}
			}
		});
	}

	/** One client cycle: counts frames and idle time. The launcher's client thread calls it. */
	public void tick()
	{
		long now = System.currentTimeMillis();
		ticks++;
		if (now - secondStart >= 1000)
		{
			fps = ticks;
			ticks = 0;
			secondStart = now;
		}
		mouseIdleTicks++;
		keyboardIdleTicks++;
		if (Math.min(mouseIdleTicks, keyboardIdleTicks) >= IDLE_LOGOUT_TICKS && gameState == GameState.LOGGED_IN)
		{
			setGameState(GameState.LOGIN_SCREEN);
		}
	}

	/** Draws a frame, overlays included, on the calling thread: the client thread, as in the game. */
	public void draw()
	{
		Graphics g = canvas.getGraphics();
		if (g != null)
		{
			canvas.paint(g);
			g.dispose();
		}
	}

	public Canvas getCanvas() { return canvas; }
	public void setPainter(Consumer<Graphics2D> painter) { this.painter = painter; }
	public boolean isClientThread() { return Thread.currentThread() == clientThread; }
	public void setClientThread(Thread clientThread) { this.clientThread = clientThread; }

	public GameState getGameState() { return gameState; }

	public void setGameState(GameState gameState)
	{
		this.gameState = gameState;
		if (gameState == GameState.LOGIN_SCREEN)
		{
			loginIndex = 0;
			localPlayer = null;
		}
	}

	public int getLoginIndex() { return loginIndex; }
	public void setLoginIndex(int loginIndex) { this.loginIndex = loginIndex; }
	public int getWorld() { return world; }
	public World createWorld() { return new World(); }
	public void changeWorld(World w) { world = w.getId(); }
	public String getUsername() { return username; }
	public void setUsername(String username) { this.username = username; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getOtp() { return otp; }
	public void setOtp(String otp) { this.otp = otp; }
	public Player getLocalPlayer() { return localPlayer; }
	public void setLocalPlayer(Player localPlayer) { this.localPlayer = localPlayer; }

	public Widget getWidget(int id) { return widgets.get(id); }
	public void setWidget(Widget w) { widgets.put(w.getId(), w); }
	public void removeWidget(int id) { widgets.remove(id); }
	public ItemContainer getItemContainer(InventoryID id) { return containers.get(id); }

	public void setItemContainer(InventoryID id, ItemContainer c)
	{
		if (c == null)
		{
			containers.remove(id);
		}
		else
		{
			containers.put(id, c);
		}
	}

	public ItemComposition getItemDefinition(int id) { return itemDefs.get(id); }
	public void setItemDefinition(ItemComposition def) { itemDefs.put(def.getId(), def); }
	public ObjectComposition getObjectDefinition(int id) { return objectDefs.get(id); }
	public void setObjectDefinition(int id, ObjectComposition def) { objectDefs.put(id, def); }
	public FriendContainer getFriendContainer() { return friendContainer; }
	public void setFriendContainer(FriendContainer friendContainer) { this.friendContainer = friendContainer; }
	public int getRealSkillLevel(Skill skill) { return levels.getOrDefault(skill, 1); }
	public void setRealSkillLevel(Skill skill, int level) { levels.put(skill, level); }

	/** Objects in the loaded scene. */
	public List<TileObject> getTileObjects() { return tileObjects; }
	/** Items lying on the ground in the loaded scene. */
	public List<TileItem> getTileItems() { return tileItems; }
	public List<Projectile> getProjectiles() { return projectiles; }
	public List<GraphicsObject> getGraphicsObjects() { return graphicsObjects; }
	public MenuEntry[] getMenuEntries() { return menuEntries; }
	public void setMenuEntries(MenuEntry[] menuEntries) { this.menuEntries = menuEntries; }
	public Point getMouseCanvasPosition() { return mouse; }
	public int getFPS() { return fps; }
	public int getCameraX() { return cameraX; }
	public int getCameraY() { return cameraY; }
	public int getCameraZ() { return cameraZ; }

	public void setCamera(int x, int y, int z)
	{
		cameraX = x;
		cameraY = y;
		cameraZ = z;
	}

	public int getMouseIdleTicks() { return mouseIdleTicks; }
	public void setMouseIdleTicks(int ticks) { mouseIdleTicks = ticks; }
	public int getKeyboardIdleTicks() { return keyboardIdleTicks; }
	public void setKeyboardIdleTicks(int ticks) { keyboardIdleTicks = ticks; }

	/** Fires a menu action. Every call is recorded; "Walk here" moves the local player to tile (param0, param1). */
	public void menuAction(int param0, int param1, MenuAction action, int id, int itemId, String option, String target)
	{
		menuCalls.add(new MenuCall(param0, param1, action, id, itemId, option, target));
		Player me = localPlayer;
		if (action == MenuAction.WALK && me != null)
		{
			me.setWorldLocation(new WorldPoint(param0, param1, me.getWorldLocation().getPlane()));
		}
	}

	/** The menu actions fired so far, oldest first. */
	public List<MenuCall> getMenuCalls() { return new ArrayList<>(menuCalls); }
}
