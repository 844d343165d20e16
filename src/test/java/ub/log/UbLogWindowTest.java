package ub.log;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static ub.UbPluginTest.edt;
import static ub.UbPluginTest.item;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ub.UbPaths;

public class UbLogWindowTest
{
	public static void click(AbstractButton b) throws Exception
	{
		SwingUtilities.invokeAndWait(b::doClick);
	}

	public static <T> T find(Container c, Class<T> type, Predicate<T> match)
	{
		for (Component k : c.getComponents())
		{
			T hit = type.isInstance(k) && match.test(type.cast(k)) ? type.cast(k) : k instanceof Container ? find((Container) k, type, match) : null;
			if (hit != null)
			{
				return hit;
			}
		}
		return null;
	}

	/** The shown dialog titled {@code title}, or null. */
	public static JDialog dialog(String title)
	{
		return (JDialog) Arrays.stream(Window.getWindows())
			.filter(w -> w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle())).findFirst().orElse(null);
	}

	/** The live window's text once it holds {@code part} (up to five seconds), else its last text. */
	public static String await(String title, String part) throws Exception
	{
		String s = "";
		for (int i = 0; i < 100 && !s.contains(part); i++)
		{
			Thread.sleep(50);
			s = edt(() -> dialog(title) == null ? "" : find(dialog(title), JTextArea.class, a -> true).getText());
		}
		return s;
	}

	public static void assertHas(String text, String... parts)
	{
		for (String p : parts)
		{
			assertTrue(text.contains(p), p + " in\n" + text);
		}
	}

	@Test
	void scriptLineIsKeptInMemoryFileAndOpenLogsWindow() throws Exception
	{
		click(item("Tools", "Open Logs"));
		UbLog.script("log test");
		List<String> lines = UbLog.lines();
		String last = lines.get(lines.size() - 1);
		assertTrue(last.matches("\\d\\d:\\d\\d:\\d\\d \\[SCRIPT\\] log test"), last);
		assertTrue(Files.readString(UbPaths.logs().resolve("ub.log")).endsWith(last + System.lineSeparator()));
		String shown = await("UB Logs", last);
		SwingUtilities.invokeAndWait(() -> dialog("UB Logs").setVisible(false));
		assertTrue(shown.endsWith(last), shown);
	}
}
