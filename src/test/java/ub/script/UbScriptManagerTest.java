package ub.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ub.UbPluginTest.edt;
import static ub.UbPluginTest.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ub.TestHost;
import ub.UbPluginTest;
import ub.UbRuntime;
import ub.account.UbAccount;
import ub.api.Mouse;
import ub.log.UbLog;

class UbScriptManagerTest
{
	private UbRuntime runtime;
	private UbScriptManager mgr;
	private Client client;
	private Path before;

	@BeforeEach
	void boot() throws Exception
	{
		runtime = TestHost.get(UbRuntime.class);
		mgr = TestHost.get(UbScriptManager.class);
		client = TestHost.get(Client.class);
		before = runtime.lastScript();
	}

	@AfterEach
	void restore()
	{
		mgr.stop();
		runtime.setLastScript(before);
		runtime.setActiveAccount(null);
		client.setGameState(GameState.LOGIN_SCREEN);
		client.setUsername("");
		System.clearProperty("socksProxyHost");
		System.clearProperty("socksProxyPort");
	}

	@Test
	void pickedScriptLogsInFirstThenRunsPausesAndStops() throws Exception
	{
		Path file = write("local/Demo.java", "package demo; public class Demo implements Runnable { public void run() {"
			+ " ub.log.UbLog.script(\"demo at \" + ub.api.Players.tile()); try { Thread.sleep(50); }"
			+ " catch (InterruptedException e) { Thread.currentThread().interrupt(); } } }");
		UbAccount account = new UbAccount();
		account.setUsername("tester");
		account.setProxy("localhost:1080");
		runtime.setActiveAccount(account);
		int reconnects = lines("reconnect").size();
		client.setGameState(GameState.LOGIN_SCREEN);
		mgr.select(file);
		assertEquals(file.toString(), new ConfigManager().getConfiguration("ub", "lastScript"));

		JDialog picker = edt(() -> UbScriptPicker.open(UbPluginTest.frame(), mgr));
		edt(() ->
		{
			find(picker, JButton.class, b -> b.getText().equals("Refresh")).doClick();
			assertEquals(file, find(picker, JList.class, l -> true).getSelectedValue());
			find(picker, JButton.class, b -> b.getText().equals("Start")).doClick();
			picker.dispose();
			return null;
		});
		assertEquals(List.of(UbScriptState.RUNNING, "Demo", "localhost"), List.of(runtime.scriptState(), runtime.scriptName(), System.getProperty("socksProxyHost")));
		assertTrue(waitFor(15000, () -> lines("demo at").size() > 0));
		assertTrue(lines("demo at").get(0).endsWith("WorldPoint(x=3222, y=3218, plane=0)"), "ran before the login");

		mgr.pause();
		Thread.sleep(200);
		int paused = lines("demo at").size();
		client.setGameState(GameState.LOGIN_SCREEN);
		Thread.sleep(300);
		assertEquals(paused, lines("demo at").size());
		assertEquals(UbScriptState.PAUSED, runtime.scriptState());
		mgr.resume();
		assertTrue(waitFor(5000, () -> lines("demo at").size() > paused));
		assertEquals(List.of(reconnects + 1, 0), List.of(lines("reconnect").size(), lines("demo at null").size()));

		mgr.stop();
		assertEquals(List.of(UbScriptState.STOPPED, 0L), List.of(runtime.scriptState(), runtime.scriptRuntimeMs()));
		Thread.sleep(200);
		int stopped = lines("demo at").size();
		Thread.sleep(300);
		assertEquals(stopped, lines("demo at").size());
	}

	@Test
	void compileErrorAndThrowingLoopAreLoggedAndLeaveItStopped() throws Exception
	{
		mgr.select(write("Broken.java", "public class Broken implements Runnable { public void run() { int x = \"no\"; } }"));
		mgr.start();
		assertEquals(UbScriptState.STOPPED, runtime.scriptState());
		List<String> error = lines("[ERROR] script Broken");
		assertTrue(error.size() == 1 && error.get(0).contains("line 1: incompatible types"), error.toString());
		assertTrue(runtime.displayStatus().startsWith("Broken failed: line 1"), runtime.displayStatus());

		loggedIn();
		mgr.start("Thrower", () ->
		{
			throw new IllegalStateException("boom");
		});
		assertTrue(waitFor(5000, () -> runtime.scriptState() == UbScriptState.STOPPED));
		assertEquals(1, lines("script Thrower: java.lang.IllegalStateException: boom").size());
	}

	@Test
	void exampleScriptLocksTheUsersMouseOnlyWhileItRuns() throws Exception
	{
		runtime.setAutoLockMouse(true);
		loggedIn();
		Path example = TestHost.home().resolve("scripts/Example.java");
		mgr.select(Files.copy(Path.of("scripts/Example.java"), example, StandardCopyOption.REPLACE_EXISTING));
		mgr.start();
		assertTrue(waitFor(10000, () -> Mouse.isLocked() && lines("Example: at WorldPoint(x=3222").size() > 0));
		client.setMouseIdleTicks(5000);
		userClick();
		Thread.sleep(300);
		assertTrue(client.getMouseIdleTicks() >= 5000, "a click reached the canvas");

		mgr.pause();
		assertTrue(waitFor(3000, () -> !Mouse.isLocked()));
		mgr.resume();
		assertTrue(waitFor(3000, Mouse::isLocked));
		mgr.stop();
		assertFalse(Mouse.isLocked());
		userClick();
		assertTrue(waitFor(2000, () -> client.getMouseIdleTicks() < 5000));
	}

	private void loggedIn()
	{
		client.setGameState(GameState.LOGGED_IN);
		client.setLocalPlayer(new Player("tester", new WorldPoint(3222, 3218, 0)));
	}

	private void userClick()
	{
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(client.getCanvas(),
			MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	private static Path write(String name, String source) throws Exception
	{
		return Files.writeString(TestHost.home().resolve("scripts").resolve(name), source);
	}

	private static List<String> lines(String part)
	{
		return UbLog.lines().stream().filter(l -> l.contains(part)).toList();
	}

	private static <T> T find(Container root, Class<T> type, Predicate<T> ok)
	{
		for (Component c : root.getComponents())
		{
			T hit = type.isInstance(c) && ok.test(type.cast(c)) ? type.cast(c)
				: c instanceof Container ? find((Container) c, type, ok) : null;
			if (hit != null)
			{
				return hit;
			}
		}
		return null;
	}
}
