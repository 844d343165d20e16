// Stand-in for the host client's item container (inventory, equipment, bank).
package net.runelite.api;

public class ItemContainer
{
	private final Item[] items;

	public ItemContainer(Item... items)
	{
		this.items = items;
	}

	public Item[] getItems() { return items; }

	/** The item in the slot, or null when the slot is outside the container. */
	public Item getItem(int slot)
	{
		return slot >= 0 && slot < items.length ? items[slot] : null;
	}
}
