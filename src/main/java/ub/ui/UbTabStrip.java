/*
 * Draws a row of flat tab buttons and tracks one selected index, which each tab's paint compares
 * with its own position. Clicking a tab stores its index, repaints the strip and then calls
 * onSelect; select changes the highlight without calling onSelect. selected starts at 0, so the
 * first tab is highlighted until it changes.
 */
package ub.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * A flat, self-drawn tab strip matching the dark theme.
 */
public final class UbTabStrip extends JPanel
{
	private final List<JButton> tabs = new ArrayList<>();
	private int selected;

	public UbTabStrip(String[] names, IntConsumer onSelect)
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setBackground(UbTheme.BG_BAR);
		setBorder(new MatteBorder(0, 0, 1, 0, UbTheme.BORDER));
		// Fixes the strip height at 30; the width is left to the enclosing layout.
		setPreferredSize(new Dimension(0, 30));

		for (int i = 0; i < names.length; i++)
		{
			final int idx = i;
			JButton b = new JButton(names[i])
			{
				@Override
				protected void paintComponent(Graphics g)
				{
					Graphics2D g2 = (Graphics2D) g.create();
					boolean on = idx == selected;
					g2.setColor(on ? UbTheme.BG_PANEL : UbTheme.BG_BAR);
					g2.fillRect(0, 0, getWidth(), getHeight());
					if (on)
					{
						g2.setColor(UbTheme.ACCENT);
						g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
					}
					g2.dispose();
					super.paintComponent(g);
				}
			};
			b.setForeground(UbTheme.FG);
			b.setFont(UbTheme.UI);
			b.setFocusPainted(false);
			b.setContentAreaFilled(false);
			b.setBorderPainted(false);
			b.setOpaque(false);
			b.setBorder(new EmptyBorder(6, 16, 6, 16));
			b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			b.addActionListener(e ->
			{
				// Repainting the whole strip clears the old tab's outline before onSelect runs.
				selected = idx;
				repaint();
				onSelect.accept(idx);
			});
			tabs.add(b);
			add(b);
		}
	}

	public void select(int idx)
	{
		// onSelect is not called here, so this only moves the highlight.
		selected = idx;
		repaint();
	}
}
