package ub.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ub.UbPluginTest.edt;
import static ub.UbPluginTest.frame;
import static ub.UbPluginTest.item;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

import net.runelite.client.config.ConfigManager;
import org.junit.jupiter.api.Test;

import ub.TestHost;
import ub.UbRuntime;

class UbSettingsWindowTest
{
	private static JCheckBox box(String text)
	{
		JDialog d = (JDialog) Arrays.stream(Window.getWindows())
			.filter(w -> w.isShowing() && w instanceof JDialog && "Client Settings".equals(((JDialog) w).getTitle())).findFirst().orElseThrow();
		return (JCheckBox) Arrays.stream(d.getContentPane().getComponents())
			.filter(c -> c instanceof JCheckBox && text.equals(((JCheckBox) c).getText())).findFirst().orElseThrow();
	}

	@Test
	void checkboxesDriveDeveloperModeAndClientMenu() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		try
		{
			edt(() ->
			{
				UbToolbarTest.button("Client Settings").doClick();
				box("Developer mode").doClick();
				assertEquals(1, frame().getJMenuBar().getComponentCount());
				assertEquals("false", new ConfigManager().getConfiguration(UbRuntime.CONFIG_GROUP, "developerMode"));
				box("Developer mode").doClick();
				assertEquals(5, frame().getJMenuBar().getComponentCount());
				box("Stay logged in").doClick();
				assertTrue(item("Client", "Stay Logged In").isSelected());
				assertEquals("Client settings saved successfully!", runtime.displayStatus());
				return null;
			});
		}
		finally
		{
			runtime.setDeveloperMode(true);
			runtime.setFlag("stayLoggedIn", false);
			edt(() ->
			{
				((UbMenuBar) frame().getJMenuBar()).syncDeveloperMode();
				box("Developer mode").getTopLevelAncestor().setVisible(false);
				return null;
			});
		}
	}
}
