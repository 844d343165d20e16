// Stand-in for the host client's interface widget.
package net.runelite.api.widgets;

import java.awt.Rectangle;

import net.runelite.api.Point;

public class Widget
{
	private final int id;
	private final Rectangle bounds;
	private boolean hidden;
	private String text;
	private String[] actions;
	private int itemId = -1;
	private Widget[] dynamicChildren;
	private Widget[] staticChildren;
	private Widget[] nestedChildren;

	public Widget(int id, int x, int y, int width, int height)
	{
		this.id = id;
		this.bounds = new Rectangle(x, y, width, height);
	}

	public int getId() { return id; }
	public boolean isHidden() { return hidden; }
	public void setHidden(boolean hidden) { this.hidden = hidden; }
	public int getWidth() { return bounds.width; }
	public int getHeight() { return bounds.height; }
	public Rectangle getBounds() { return new Rectangle(bounds); }
	/**
	 * Always the fixed bounds origin here; RuneLite computes the canvas location from the widget's
	 * parents and the layout.
	 */
	public Point getCanvasLocation() { return new Point(bounds.x, bounds.y); }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public String[] getActions() { return actions; }
	public void setActions(String... actions) { this.actions = actions; }
	public int getItemId() { return itemId; }
	public void setItemId(int itemId) { this.itemId = itemId; }
	public Widget[] getDynamicChildren() { return dynamicChildren; }
	public Widget[] getStaticChildren() { return staticChildren; }
	public Widget[] getNestedChildren() { return nestedChildren; }

	public void setChildren(Widget[] dynamicChildren, Widget[] staticChildren, Widget[] nestedChildren)
	{
		this.dynamicChildren = dynamicChildren;
		this.staticChildren = staticChildren;
		this.nestedChildren = nestedChildren;
	}
}
