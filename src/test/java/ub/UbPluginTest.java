package ub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import net.runelite.api.Client;
import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.runelite.api.ItemContainer;
import net.runelite.api.widgets.Widget;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.ui.ClientUI;
import org.junit.jupiter.api.Test;

import ub.api.Bank;
import ub.script.UbScriptManager;
import ub.ui.UbMenuBar;
import ub.ui.UbTitleBrand;
import ub.ui.UbToolbar;

public class UbPluginTest
{
	public static <T> T edt(Callable<T> c) throws Exception
	{
		FutureTask<T> f = new FutureTask<>(c);
		SwingUtilities.invokeAndWait(f);
		return f.get();
	}

	public static boolean waitFor(long ms, BooleanSupplier cond) throws InterruptedException
	{
		for (long i = 0; i < ms && !cond.getAsBoolean(); i += 50)
		{
			Thread.sleep(50);
		}
		return cond.getAsBoolean();
	}

	public static JFrame frame() throws Exception
	{
		return TestHost.get(ClientUI.class).getFrame();
	}

	public static JMenuItem item(String menu, String name) throws Exception
	{
		return (JMenuItem) Arrays.stream(frame().getJMenuBar().getComponents())
			.filter(m -> m instanceof JMenu && ((JMenu) m).getText().equals(menu))
			.flatMap(m -> Arrays.stream(((JMenu) m).getMenuComponents()))
			.filter(c -> c instanceof JMenuItem && ((JMenuItem) c).getText().equals(name)).findFirst().orElseThrow();
	}

	@Test
	void startPutsBarAndToolbarOnFrameAndMenuSettingsPersist() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		runtime.setFlag("retainBank", false);
		JFrame frame = frame();
		edt(() ->
		{
			UbMenuBar bar = (UbMenuBar) frame.getJMenuBar();
			assertInstanceOf(UbTitleBrand.class, bar.getComponent(0));
			assertEquals(List.of("Tools", "Client", "Entities", "Miscellaneous"),
				Arrays.stream(bar.getComponents()).skip(1).map(m -> ((JMenu) m).getText()).toList());
			assertInstanceOf(UbToolbar.class, ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH));
			assertEquals(3, frame.getIconImages().size());
			bar.syncToggles();
			item("Client", "Retain Bank Cache").doClick();
			return null;
		});
		assertEquals("true", new ConfigManager().getConfiguration(UbRuntime.CONFIG_GROUP, "retainBank"));
		runtime.setFlag("retainBank", false);
	}

	@Test
	void idleResetHappensOnlyWhileStayLoggedIn() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		Client client = TestHost.get(Client.class);
		try
		{
			runtime.setFlag("stayLoggedIn", false);
			client.setMouseIdleTicks(500);
			Thread.sleep(300);
			assertTrue(client.getMouseIdleTicks() > 500);
			runtime.setFlag("stayLoggedIn", true);
			client.setKeyboardIdleTicks(500);
			assertTrue(waitFor(1000, () -> client.getMouseIdleTicks() <= 1 && client.getKeyboardIdleTicks() <= 1));
		}
		finally
		{
			runtime.setFlag("stayLoggedIn", false);
		}
	}

	@Test
	void bankCacheFollowsRetainBank() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		Client client = TestHost.get(Client.class);
		int bank = 12 << 16 | 13; // the bank's item widget
		try
		{
			runtime.setFlag("retainBank", true);
			client.setItemContainer(InventoryID.BANK, new ItemContainer(new Item(995, 100)));
			client.setWidget(new Widget(bank, 0, 0, 400, 300));
			assertTrue(waitFor(1000, () -> Bank.items().size() == 1));
			client.removeWidget(bank);
			Thread.sleep(300);
			assertEquals(995, Bank.items().get(0).getId());
			runtime.setFlag("retainBank", false);
			assertTrue(waitFor(1000, () -> Bank.items().isEmpty()));
		}
		finally
		{
			client.removeWidget(bank);
			client.setItemContainer(InventoryID.BANK, null);
			runtime.setFlag("retainBank", false);
		}
	}

	@Test
	void refreshPicksUpScriptAddedWhileRunning() throws Exception
	{
		UbScriptManager scripts = TestHost.get(UbScriptManager.class);
		Path file = TestHost.home().resolve("scripts").resolve("Added.java");
		try
		{
			Files.writeString(file, "class Added { }");
			assertFalse(scripts.scripts().stream().anyMatch(p -> p.endsWith("Added.java")));
			edt(() ->
			{
				item("Tools", "Refresh").doClick();
				return null;
			});
			assertTrue(scripts.scripts().stream().anyMatch(p -> p.endsWith("Added.java")));
			assertEquals("Refreshed", TestHost.get(UbRuntime.class).displayStatus());
		}
		finally
		{
			Files.deleteIfExists(file);
			scripts.rescan();
		}
	}
}
