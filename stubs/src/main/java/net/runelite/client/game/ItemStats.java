// Stand-in for the host's item stats record.
package net.runelite.client.game;

public class ItemStats
{
	/**
	 * RuneLite's ItemStats also holds weight.
	 */
	private ItemEquipmentStats equipment;

	public ItemEquipmentStats getEquipment() { return equipment; }
}
