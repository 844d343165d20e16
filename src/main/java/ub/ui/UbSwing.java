/*
 * Builds the themed Swing widgets that views assemble into panels. Each static factory creates a
 * component, styles it with UbTheme colours and fonts, and wires its input to a callback the
 * caller supplies. Containers come from col and section, add places rows so they share a left
 * edge, and dialog shows a finished body. Check boxes share one icon that reads the box's state,
 * drawn from two pre-made 14-pixel images held in static fields. Listeners are attached after the
 * initial value is set, so building a widget does not fire its callback.
 */
package ub.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Flat-dark Swing building blocks; every widget here is styled to the
 * {@link UbTheme} palette.
 */
public final class UbSwing
{
	/**
	 * No instances; every member is static.
	 */
	private UbSwing()
	{
	}


	// ------------------------------------------------------------------------
	// Layout containers
	// ------------------------------------------------------------------------

	public static JPanel col()
	{
		// Vertical BoxLayout stacks children top to bottom. Transparency lets the parent's
		// background show, and left alignment keeps the panel lined up when nested in another
		// vertical BoxLayout.
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		p.setOpaque(false);
		p.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		return p;
	}

	/**
	 * A "section" header: a bold title, an optional muted hint, and an accent
	 * divider, with the caller's content packed underneath.
	 */
	public static JPanel section(String title, String subtitle)
	{
		JPanel p = col();
		// The returned panel is the section itself: callers add their content after the divider
		// and its trailing 8-pixel strut.
		p.setBorder(new EmptyBorder(8, 10, 10, 10));

		JLabel h = new JLabel(title);
		h.setFont(UbTheme.UI_BOLD);
		h.setForeground(UbTheme.FG);
		h.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		p.add(h);

		if (subtitle != null && !subtitle.isBlank())
		{
			// Wrapping in html lets a long hint wrap and accept inline markup.
			JLabel n = new JLabel("<html>" + subtitle + "</html>");
			n.setFont(UbTheme.UI);
			n.setForeground(UbTheme.MUTED);
			n.setAlignmentX(JLabel.LEFT_ALIGNMENT);
			n.setBorder(new EmptyBorder(2, 0, 6, 0));
			p.add(n);
		}
		else
		{
			// With no hint, this 6-pixel gap stands in for the hint label's bottom padding, so the
			// divider sits a similar distance under the title.
			p.add(Box.createVerticalStrut(6));
		}

		JPanel line = new JPanel();
		// Unbounded maximum width with a 1-pixel height lets the vertical BoxLayout stretch the
		// divider across the section while keeping it a single line.
		line.setMaximumSize(new Dimension(Integer.MAX_VALUE, 1));
		line.setPreferredSize(new Dimension(10, 1));
		line.setBackground(UbTheme.ACCENT);
		line.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		p.add(line);
		p.add(Box.createVerticalStrut(8));
		return p;
	}


	// ------------------------------------------------------------------------
	// Inputs
	// ------------------------------------------------------------------------

	public static JCheckBox check(String text, boolean on, Consumer<Boolean> set)
	{
		JCheckBox c = new JCheckBox(text, on);
		// One icon for every state lookup, so the box never resizes between
		// checked/unchecked.
		c.setIcon(CHECK_STATE);
		c.setSelectedIcon(CHECK_STATE);
		// Disabled boxes skip CHECK_STATE and show the fixed image for their state.
		c.setDisabledIcon(CHECK_OFF);
		c.setDisabledSelectedIcon(CHECK_ON);
		c.setOpaque(false);
		// Labels containing "covert", in any letter case, are drawn in the warning colour.
		c.setForeground(text.toLowerCase().contains("covert") ? UbTheme.WARN : UbTheme.FG);
		c.setFont(UbTheme.UI);
		c.setFocusPainted(false);
		c.setAlignmentX(JCheckBox.LEFT_ALIGNMENT);
		c.setBorder(new EmptyBorder(3, 0, 3, 0));
		// Reports the new state after each toggle; the starting value given to the constructor is
		// not reported.
		c.addActionListener(e -> set.accept(c.isSelected()));
		return c;
	}

	public static JPanel labeledSpinner(String label, int value, int min, int max, IntConsumer set)
	{
		JPanel row = new JPanel();
		row.setLayout(new BoxLayout(row, BoxLayout.X_AXIS));
		row.setOpaque(false);
		row.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		JLabel l = new JLabel(label);
		l.setForeground(UbTheme.FG);
		l.setFont(UbTheme.UI);

		// Step is 1, and value must lie within min..max or SpinnerNumberModel throws
		// IllegalArgumentException.
		JSpinner sp = new JSpinner(new SpinnerNumberModel(value, min, max, 1));
		sp.setMaximumSize(new Dimension(88, 24));
		sp.setPreferredSize(new Dimension(72, 24));
		styleSpinner(sp);
		// A SpinnerNumberModel built from ints holds Integer values, so the cast holds; each typed
		// or arrow change reports the new value.
		sp.addChangeListener(e -> set.accept((Integer) sp.getValue()));

		row.add(l);
		row.add(Box.createHorizontalStrut(8));
		row.add(sp);
		// Trailing glue takes the spare width, so the label and spinner stay packed at the left.
		row.add(Box.createHorizontalGlue());
		return row;
	}

	public static JPanel slider(String label, int value, int min, int max, IntConsumer set)
	{
		JPanel wrap = col();
		// The label shows the live value, e.g. label "Zoom" with value 40 reads "Zoom: 40".
		JLabel l = new JLabel(label + ": " + value);
		l.setForeground(UbTheme.FG);
		l.setFont(UbTheme.UI);
		l.setAlignmentX(JLabel.LEFT_ALIGNMENT);

		JSlider s = new JSlider(min, max, value);
		s.setOpaque(false);
		s.setForeground(UbTheme.ACCENT);
		s.setBackground(UbTheme.BG);
		s.setPaintTicks(true);
		// About one major tick per fifth of the range: 0..100 gives 20. A range under 5, such as
		// 0..3, divides to 0, so the floor of 1 keeps the spacing valid.
		s.setMajorTickSpacing(Math.max(1, (max - min) / 5));
		s.setAlignmentX(JSlider.LEFT_ALIGNMENT);
		s.setMaximumSize(new Dimension(Integer.MAX_VALUE, 40));
		s.addChangeListener(e ->
		{
			int v = s.getValue();
			l.setText(label + ": " + v);
			// The label follows the thumb during a drag, but the callback fires only once the
			// value settles, so dragging from 10 to 50 reports 50 once instead of at every step.
			if (!s.getValueIsAdjusting())
			{
				set.accept(v);
			}
		});

		wrap.add(l);
		wrap.add(s);
		return wrap;
	}

	public static JTextField field(String value, int columns)
	{
		JTextField f = new JTextField(value, columns);
		f.setBackground(UbTheme.BG_INPUT);
		f.setForeground(UbTheme.FG);
		f.setCaretColor(UbTheme.FG);
		// Thin border in a darker accent, with 4-pixel vertical and 8-pixel horizontal padding
		// around the text.
		f.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(UbTheme.ACCENT.darker(), 1),
			new EmptyBorder(4, 8, 4, 8)));
		f.setFont(UbTheme.UI);
		// Height is capped at 28, so a vertical BoxLayout stretches the field across but not down.
		f.setMaximumSize(new Dimension(Integer.MAX_VALUE, 28));
		return f;
	}

	public static JComboBox<String> combo(String[] items, String selected, Consumer<String> set)
	{
		JComboBox<String> c = new JComboBox<>(items);
		// Set before the listener is added, so the starting item is not echoed back through set.
		c.setSelectedItem(selected);
		c.setBackground(UbTheme.BG_INPUT);
		c.setForeground(UbTheme.FG);
		c.setFont(UbTheme.UI);
		c.setMaximumSize(new Dimension(220, 26));
		c.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		c.addActionListener(e -> set.accept(String.valueOf(c.getSelectedItem())));
		return c;
	}


	// ------------------------------------------------------------------------
	// Buttons
	// ------------------------------------------------------------------------

	public static JButton fill(String text, Runnable act)
	{
		JButton b = new JButton(text)
		{
			@Override
			protected void paintComponent(Graphics g)
			{
				// Paints on a copy of the Graphics so the antialias hint does not leak; the copy
				// is disposed before super paints the label.
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				// The fill checks pressed first, then hover: darker ACCENT_HI while held,
				// ACCENT_HI under the mouse, BG_INPUT otherwise.
				g2.setColor(getModel().isPressed() ? UbTheme.ACCENT_HI.darker()
					: getModel().isRollover() ? UbTheme.ACCENT_HI : UbTheme.BG_INPUT);
				g2.fillRect(0, 0, getWidth(), getHeight());
				g2.setColor(UbTheme.ACCENT);
				// Width-1 and height-1 keep the outline's right and bottom edges inside the
				// component.
				g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
				g2.dispose();
				// The theme fill is drawn first; with content-area fill off, super then draws only
				// the text and icon on top.
				super.paintComponent(g);
			}
		};
		b.setForeground(UbTheme.FG);
		b.setFont(UbTheme.UI_BOLD);
		b.setFocusPainted(false);
		// These switch off look-and-feel backgrounds and borders, so only the custom paint shows.
		b.setContentAreaFilled(false);
		b.setBorderPainted(false);
		b.setOpaque(false);
		b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		b.setAlignmentX(JButton.LEFT_ALIGNMENT);
		b.addActionListener(e -> act.run());
		return b;
	}

	public static JButton helpTile(String text, Runnable act)
	{
		JButton b = fill(text, act);
		// Same look and action as fill, with a 14-point font and a larger preferred size for tile
		// grids.
		b.setFont(UbTheme.UI_BOLD.deriveFont(14f));
		b.setPreferredSize(new Dimension(220, 56));
		return b;
	}


	// ------------------------------------------------------------------------
	// Text and grids
	// ------------------------------------------------------------------------

	public static JPanel grid(int rows, int cols, JComponent... cells)
	{
		// Cells fill row by row with 10-pixel gaps; when rows is non-zero, GridLayout derives the
		// column count from the number of cells.
		JPanel p = new JPanel(new GridLayout(rows, cols, 10, 10));
		p.setOpaque(false);
		for (JComponent c : cells)
		{
			p.add(c);
		}
		return p;
	}

	public static JLabel muted(String html)
	{
		// Wrapping in html lets long hints wrap and take markup.
		JLabel l = new JLabel("<html>" + html + "</html>");
		l.setForeground(UbTheme.MUTED);
		l.setFont(UbTheme.UI);
		l.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		return l;
	}

	public static JLabel warn(String text)
	{
		JLabel l = new JLabel(text);
		l.setForeground(UbTheme.WARN);
		l.setFont(UbTheme.UI);
		l.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		return l;
	}

	/**
	 * Adds rows to a {@link #col()} section with left alignment, so every row
	 * in a section shares the same left edge.
	 */
	public static void add(JPanel section, JComponent... rows)
	{
		for (JComponent c : rows)
		{
			// Set before adding because a vertical BoxLayout offsets children whose alignmentX
			// values differ.
			c.setAlignmentX(JComponent.LEFT_ALIGNMENT);
			section.add(c);
		}
	}

	/** Shows {@code body} in a dialog over {@code owner}, sized to fit and disposed when closed. */
	public static JDialog dialog(Window owner, String title, JComponent body)
	{
		// This constructor makes a modeless dialog, so setVisible returns at once and the caller
		// gets the live dialog.
		JDialog d = new JDialog(owner, title);
		d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		d.getContentPane().setBackground(UbTheme.BG_PANEL);
		d.add(body);
		// pack sizes the dialog to the body's preferred size first, so setLocationRelativeTo
		// centres the final size.
		d.pack();
		d.setLocationRelativeTo(owner);
		d.setVisible(true);
		return d;
	}

	private static void styleSpinner(JSpinner sp)
	{
		sp.setBackground(UbTheme.BG_INPUT);
		sp.setForeground(UbTheme.FG);
		// The editor, and for a default editor its text field, paint the visible value, so they
		// need the input colours too; other editor types only get the editor colours.
		JComponent ed = sp.getEditor();
		ed.setBackground(UbTheme.BG_INPUT);
		ed.setForeground(UbTheme.FG);
		if (ed instanceof JSpinner.DefaultEditor)
		{
			JTextField tf = ((JSpinner.DefaultEditor) ed).getTextField();
			tf.setBackground(UbTheme.BG_INPUT);
			tf.setForeground(UbTheme.FG);
			tf.setCaretColor(UbTheme.FG);
			tf.setBorder(new EmptyBorder(2, 6, 2, 6));
			tf.setHorizontalAlignment(JTextField.LEFT);
		}
	}

	// One flat icon per state: a filled accent box with a white tick when on,
	// a black box with an accent edge when off.
	private static ImageIcon box(boolean on)
	{
		// 14 pixels square, matching the width and height CHECK_STATE reports.
		final int s = 14;
		BufferedImage img = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		// Antialiasing off keeps the one-pixel edge and the tick crisp.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setColor(on ? UbTheme.ACCENT : Color.BLACK);
		g.fillRect(0, 0, s, s);
		g.setColor(UbTheme.ACCENT);
		g.drawRect(0, 0, s - 1, s - 1);
		if (on)
		{
			g.setColor(Color.WHITE);
			// a bold tick, stroked twice so it reads as heavier than the box edge
			g.drawLine(3, 7, 6, 10);
			g.drawLine(6, 10, 11, 3);
			g.drawLine(3, 8, 6, 11);
			g.drawLine(6, 11, 11, 4);
		}
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * Static fields initialise in textual order, so both images exist before CHECK_STATE, whose
	 * paint reads them.
	 */
	private static final ImageIcon CHECK_OFF = box(false);

	private static final ImageIcon CHECK_ON = box(true);

	/**
	 * Used as both the normal and the selected icon; it reads the button's selection at paint
	 * time, and any component that is not a button gets the off image.
	 */
	private static final Icon CHECK_STATE = new Icon()
	{
		@Override public void paintIcon(Component c, Graphics g, int x, int y)
		{
			boolean on = c instanceof AbstractButton && ((AbstractButton) c).isSelected();
			g.drawImage((on ? CHECK_ON : CHECK_OFF).getImage(), x, y, null);
		}
		@Override public int getIconWidth()
		{
			return 14;
		}
		@Override public int getIconHeight()
		{
			return 14;
		}
	};

	/**
	 * Package-level access to the same shared icons.
	 */
	static Icon checkIcon()
	{
		return CHECK_STATE;
	}

	static ImageIcon checkOn()
	{
		return CHECK_ON;
	}

	static ImageIcon checkOff()
	{
		return CHECK_OFF;
	}

}
