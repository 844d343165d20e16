// Stand-in for the host client's item stack in a container slot (id -1 is an empty slot).
package net.runelite.api;

public class Item
{
	private final int id;
	private final int quantity;

	public Item(int id, int quantity)
	{
		this.id = id;
		this.quantity = quantity;
	}

	public int getId() { return id; }
	public int getQuantity() { return quantity; }
}
