// Stand-in for the host client's item definition.
package net.runelite.api;

/**
 * Class here; RuneLite's ItemComposition is an interface.
 */
public class ItemComposition
{
	private final int id;
	private final String name;
	private final String[] inventoryActions;

	public ItemComposition(int id, String name, String... inventoryActions)
	{
		this.id = id;
		this.name = name;
		this.inventoryActions = inventoryActions;
	}

	public int getId() { return id; }
	public String getName() { return name; }
	public String[] getInventoryActions() { return inventoryActions; }
}
