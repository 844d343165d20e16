/*
 * Tests the add-on's toolbar as mounted in the host frame: the mouse auto-lock button must flip
 * the runtime flag and its locked glyph together, and the toolbar's label must show a flash
 * message in ACCENT_HI before the status text in FG. Each test restores the runtime value it
 * changed.
 */
package ub.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ub.UbPluginTest.edt;
import static ub.UbPluginTest.frame;
import static ub.UbPluginTest.waitFor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import ub.TestHost;
import ub.UbRuntime;

class UbToolbarTest
{
	static UbToolbar toolbar() throws Exception
	{
		// The toolbar is whatever occupies NORTH in the frame's BorderLayout content pane.
		return (UbToolbar) ((BorderLayout) frame().getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH);
	}

	static JButton button(String tip) throws Exception
	{
		// Matched by tooltip text; orElseThrow fails the test when no button matches.
		return (JButton) Arrays.stream(toolbar().getComponents())
			.filter(c -> c instanceof JButton && tip.equals(((JButton) c).getToolTipText())).findFirst().orElseThrow();
	}

	/** The locked glyph's red slash crosses the centre. */
	private static boolean redGlyph(JButton b)
	{
		// Samples pixel (8, 8) with alpha kept, so the icon must be an ImageIcon over a
		// BufferedImage.
		Color c = new Color(((BufferedImage) ((ImageIcon) b.getIcon()).getImage()).getRGB(8, 8), true);
		return c.getAlpha() > 100 && c.getRed() > 150 && c.getGreen() < 120;
	}

	@Test
	void mouseButtonFlipsAutoLockAndGlyph() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		boolean before = runtime.autoLockMouse();
		try
		{
			edt(() ->
			{
				JButton mouse = button("Auto-lock mouse while a script runs");
				// The glyph must match the flag both before and after the click.
				assertEquals(before, redGlyph(mouse));
				mouse.doClick();
				assertEquals(!before, runtime.autoLockMouse());
				assertEquals(!before, redGlyph(mouse));
				return null;
			});
		}
		finally
		{
			runtime.setAutoLockMouse(before);
		}
	}

	@Test
	void labelShowsFlashThenStatus() throws Exception
	{
		UbRuntime runtime = TestHost.get(UbRuntime.class);
		// The label is taken to be the toolbar's last component.
		JLabel label = (JLabel) toolbar().getComponent(toolbar().getComponentCount() - 1);
		String before = runtime.status();
		try
		{
			runtime.flash("Flash test");
			runtime.setStatus("Status test");
			// The flash must win for up to 1 s even though setStatus came after it; the status
			// then returns in FG within 5 s.
			assertTrue(waitFor(1000, () -> "Flash test".equals(label.getText()) && UbTheme.ACCENT_HI.equals(label.getForeground())));
			assertTrue(waitFor(5000, () -> "Status test".equals(label.getText()) && UbTheme.FG.equals(label.getForeground())));
		}
		finally
		{
			runtime.setStatus(before);
		}
	}
}
