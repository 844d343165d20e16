package ub.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

/**
 * The live text windows (logs, status, explorer views, anti-ban): one dialog per title whose text
 * is read again twice a second while it is shown. Call on the event thread.
 */
public final class UbLiveWindow
{
	private static final Map<String, JDialog> OPEN = new HashMap<>();

	private UbLiveWindow()
	{
	}

	/**
	 * Shows the window with this title, creating it on first use with {@code south} (may be null)
	 * under the text. Later calls bring the same window back.
	 */
	public static JDialog open(Window owner, String title, Supplier<String> text, JComponent south)
	{
		JDialog d = OPEN.get(title);
		if (d == null)
		{
			d = new JDialog(owner, title);
			JTextArea area = new JTextArea();
			area.setEditable(false);
			area.setBackground(UbTheme.BG);
			area.setForeground(UbTheme.FG);
			area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			area.setBorder(new EmptyBorder(6, 8, 6, 8));
			JScrollPane scroll = new JScrollPane(area);
			scroll.setBorder(null);
			d.getContentPane().setBackground(UbTheme.BG_PANEL);
			d.add(scroll, BorderLayout.CENTER);
			if (south != null)
			{
				d.add(south, BorderLayout.SOUTH);
			}
			final JDialog dialog = d;
			Runnable refresh = () ->
			{
				String s = text.get();
				if (s != null && !s.equals(area.getText()))
				{
					area.setText(s);
					// The newest line in view from its left edge, not scrolled to its end.
					area.setCaretPosition(s.lastIndexOf('\n') + 1);
				}
			};
			new Timer(500, e ->
			{
				if (dialog.isShowing())
				{
					refresh.run();
				}
			}).start();
			refresh.run();
			d.setSize(560, 380);
			d.setLocationRelativeTo(owner);
			OPEN.put(title, d);
		}
		d.setVisible(true);
		d.toFront();
		return d;
	}
}
