// Stand-in for the host client's right-click menu entry.
package net.runelite.api;

/**
 * Immutable here; RuneLite's MenuEntry also has a setter for each field.
 */
public class MenuEntry
{
	private final String option;
	private final String target;
	private final MenuAction type;
	private final int identifier;
	private final int param0;
	private final int param1;
	private final int itemId;

	public MenuEntry(String option, String target, MenuAction type, int identifier, int param0, int param1, int itemId)
	{
		this.option = option;
		this.target = target;
		this.type = type;
		this.identifier = identifier;
		this.param0 = param0;
		this.param1 = param1;
		this.itemId = itemId;
	}

	public String getOption() { return option; }
	public String getTarget() { return target; }
	public MenuAction getType() { return type; }
	public int getIdentifier() { return identifier; }
	public int getParam0() { return param0; }
	public int getParam1() { return param1; }
	public int getItemId() { return itemId; }
}
