package ub.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ub.UbPluginTest.edt;
import static ub.UbPluginTest.item;
import static ub.log.UbLogWindowTest.assertHas;
import static ub.log.UbLogWindowTest.click;

import com.google.inject.Guice;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.ItemComposition;
import net.runelite.api.MenuAction;
import net.runelite.api.MenuEntry;
import net.runelite.api.Player;
import net.runelite.api.Projectile;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.ClientUI;
import org.junit.jupiter.api.Test;

import ub.TestHost;
import ub.UbPaths;
import ub.UbRuntime;
import ub.account.UbAccount;
import ub.log.UbLog;
import ub.ui.UbMenuBar;
import ub.ui.UbTheme;

public class UbDebugTest
{
	private static void all(boolean on) throws Exception
	{
		for (Field f : UbDebugFlags.class.getFields())
		{
			f.setBoolean(null, on);
		}
	}

	@Test
	void everyToggleSetsReadsPersistsAndReloadsItsFlag() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		UbDebugOverlay overlay = new UbDebugOverlay(runtime);
		UbMenuBar bar = (UbMenuBar) runtime.clientUI().getFrame().getJMenuBar();
		Method readFlag = UbMenuBar.class.getDeclaredMethod("readFlag", String.class);
		readFlag.setAccessible(true);
		all(false);
		List<JCheckBoxMenuItem> toggles = edt(() ->
		{
			bar.syncToggles();
			return Arrays.stream(bar.getComponents()).filter(m -> m instanceof JMenu && !"Tools".equals(((JMenu) m).getText()))
				.flatMap(m -> Arrays.stream(((JMenu) m).getMenuComponents())).filter(i -> i instanceof JCheckBoxMenuItem)
				.map(i -> (JCheckBoxMenuItem) i).filter(i -> !i.getText().matches("Stay Logged In|Retain Bank Cache")).toList();
		});
		assertEquals(19, toggles.size());
		for (JCheckBoxMenuItem t : toggles)
		{
			click(t);
			assertEquals(1, UbDebugFlags.on().size(), t.getText());
			String key = UbDebugFlags.on().get(0);
			assertEquals(true, readFlag.invoke(null, key), key);
			assertTrue(runtime.flag(key, false), key);
			assertEquals(t.getText() + " ON", runtime.displayStatus());
			assertEquals(1, overlay.lines().size(), key);
			all(false);
			UbDebugFlags.load(Guice.createInjector(b ->
			{
				b.bind(ConfigManager.class).toInstance(new ConfigManager());
				b.bind(Client.class).toInstance(runtime.client());
				b.bind(ClientUI.class).toInstance(runtime.clientUI());
			}).getInstance(UbRuntime.class));
			assertEquals(List.of(key), UbDebugFlags.on());
			click(t);
			assertEquals(List.of(), overlay.lines());
			assertTrue(!runtime.flag(key, true), key);
		}
	}

	@Test
	void overlayDrawsOneLineFromTheClientPerFlagOn() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		Client c = runtime.client();
		UbDebugOverlay overlay = new UbDebugOverlay(runtime);
		Player before = c.getLocalPlayer();
		MenuEntry[] menu = c.getMenuEntries();
		Player me = new Player("Tester", new WorldPoint(3222, 3218, 0));
		me.setAnimation(832);
		c.setItemDefinition(new ItemComposition(526, "Bones", "Bury"));
		c.setLocalPlayer(me);
		c.setCamera(1, 2, 3);
		c.setMenuEntries(new MenuEntry[] {new MenuEntry("Walk here", "", MenuAction.WALK, 0, 0, 0, -1),
			new MenuEntry("Bury", "Bones", MenuAction.CC_OP, 2, 3, 149 << 16, 526)});
		c.getTileItems().add(new TileItem(526, 3, new WorldPoint(3223, 3218, 0)));
		c.getProjectiles().add(new Projectile(10, 30));
		c.getGraphicsObjects().add(new GraphicsObject(85, new WorldPoint(3224, 3218, 0)));
		try
		{
			all(true);
			UbLog.debug("overlay marker");
			runtime.flash("overlay flash");
			List<String> lines = overlay.lines();
			assertEquals(19, lines.size());
			assertHas(String.join("\n", lines), "Debug log: ", "] overlay marker\n", "Script: " + runtime.scriptName() + " " + runtime.scriptState(),
				"Status: overlay flash\n", "FPS: ", "Ping: world " + c.getWorld(), "Memory: ", "Mouse: " + c.getMouseCanvasPosition(),
				"Entity: Bury Bones (CC_OP 2)", "Ground items: Bones x3 @ 3223, 3218, 0", "Projectiles: 10 (30 cycles)",
				"Graphics objects: 85 @ 3224, 3218, 0", "Player tile: 3222, 3218, 0", "Animation: 832", "Camera: 1, 2, 3",
				"Widget: 149:0 Bury", "Item: 526 Bones", "Menu: Walk here, Bury Bones", "Nearest destination: Lumbridge (0 tiles)",
				"Walker target: -");
			BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
			assertTrue(overlay.render(img.createGraphics()).width > 0);
			assertEquals(UbTheme.BG_PANEL.getRGB(), img.getRGB(6, 6));
		}
		finally
		{
			all(false);
			c.setLocalPlayer(before);
			c.setMenuEntries(menu);
			c.setCamera(0, 0, 0);
			c.getTileItems().clear();
			c.getProjectiles().clear();
			c.getGraphicsObjects().clear();
		}
	}

	@Test
	void copyDiagnosticsCopiesAndSavesTheSnapshot() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		Client c = runtime.client();
		UbAccount account = runtime.activeAccount();
		String status = runtime.status();
		runtime.setActiveAccount(new UbAccount());
		runtime.activeAccount().setUsername("alice");
		runtime.setStatus("diagnosing");
		UbDebugFlags.showFps = true;
		UbDebugFlags.walker = true;
		try
		{
			click(item("Tools", "Copy Diagnostics"));
			String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			assertHas(copied, "Java " + System.getProperty("java.version"), " MB\n", "Status diagnosing\n", "Account alice\n",
				"Script " + runtime.scriptName() + " " + runtime.scriptState() + " 0:00:00\n",
				"Game " + c.getGameState() + " on world " + c.getWorld() + "\n", "Flags on showFps, walker\n");
			assertEquals(copied.replaceAll("Memory .*\n", ""), Files.readString(UbPaths.logs().resolve("ub-status.txt")).replaceAll("Memory .*\n", ""));
			assertEquals("UB Status copied + saved", runtime.displayStatus());
		}
		finally
		{
			all(false);
			runtime.setActiveAccount(account);
			runtime.setStatus(status);
		}
	}
}
