/*
 * Holds the shared colours, given as 0xRRGGBB values, and the fonts that widgets read directly
 * from these static fields.
 */
package ub.ui;

import java.awt.Color;
import java.awt.Font;

/**
 * The colours and fonts used by every view in {@code ub.ui}, kept in one place.
 */
public final class UbTheme
{
	public static final Color BG = new Color(0x1A1C1E);

	public static final Color BG_BAR = new Color(0x141618);

	public static final Color BG_PANEL = new Color(0x1E2124);

	/**
	 * Fill for text fields, spinners and combos, and the resting fill of buttons.
	 */
	public static final Color BG_INPUT = new Color(0x0D3F3F);

	public static final Color FG = new Color(0xF2F4F6);

	public static final Color MUTED = new Color(0x9AA3AD);

	/** Accent -- tabs, borders, dividers, check boxes. */
	public static final Color ACCENT = new Color(0x1A9A9A);

	/**
	 * Brighter accent for a hovered button; its darker() shade marks a pressed one.
	 */
	public static final Color ACCENT_HI = new Color(0x2EC4C4);

	public static final Color BORDER = new Color(0x2A3038);

	public static final Color WARN = new Color(0xE6C15A);

	public static final Color LOCK = new Color(0x782323);

	public static final Color LINKED_BG = new Color(0x1B4D2E);

	public static final Color LINKED_FG = new Color(0xC8F5D4);

	public static final Color BARE_BG = new Color(0x6E3A3E);

	public static final Color BARE_FG = new Color(0xFFD0D0);

	/**
	 * If Segoe UI is not installed, Java maps the name to its default font and keeps the point
	 * sizes.
	 */
	public static final Font UI = new Font("Segoe UI", Font.PLAIN, 12);

	public static final Font UI_BOLD = new Font("Segoe UI", Font.BOLD, 12);

	public static final Font UI_TITLE = new Font("Segoe UI", Font.BOLD, 16);

	private UbTheme()
	{
	}
}
