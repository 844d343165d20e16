package ub.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.runelite.client.util.ImageUtil;

/**
 * The "UnrealBots" brand mark: a small logo next to the name. Clicking it
 * (anywhere on the mark or the name) runs the action given to
 * {@link #setOnClick}.
 */
public final class UbTitleBrand extends JPanel
{
	public UbTitleBrand()
	{
		setOpaque(false);
		setLayout(new FlowLayout(FlowLayout.LEFT, 6, 0));
		setBorder(new EmptyBorder(0, 4, 0, 10));
		setAlignmentY(CENTER_ALIGNMENT);

		JLabel mark = new JLabel();
		mark.setOpaque(false);
		try
		{
			BufferedImage src = ImageUtil.loadImageResource(UbIcons.class, "logo_32.png");
			// Scaled to 18x18 so the mark fits inside the 22px maximum height set below.
			mark.setIcon(new ImageIcon(ImageUtil.resizeImage(src, 18, 18, true)));
		}
		catch (RuntimeException ignored)
		{
			// An unloadable logo is only cosmetic; the name is shown alone.
		}

		JLabel name = new JLabel("UnrealBots");
		name.setOpaque(false);
		name.setForeground(Color.WHITE);
		name.setFont(new Font("Segoe UI", Font.BOLD, 13));

		add(mark);
		add(name);

		setMaximumSize(new Dimension(180, 22));
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// Labels get their own cursor and tooltip because the pointer over a child uses the
		// child's settings, not the panel's.
		mark.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		name.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setToolTipText("Open logs");
		mark.setToolTipText("Open logs");
		name.setToolTipText("Open logs");
	}

	/**
	 * Each call adds another listener without removing earlier ones, so every action given so far
	 * runs on a click. A null action does nothing.
	 */
	public void setOnClick(Runnable act)
	{
		MouseAdapter click = new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (act != null)
				{
					act.run();
				}
			}
		};
		addMouseListener(click);
		// Labels with tooltips take mouse events themselves instead of passing them to the panel,
		// so each child needs the listener too.
		for (int i = 0; i < getComponentCount(); i++)
		{
			getComponent(i).addMouseListener(click);
		}
	}
}
