// Stand-in for the host's equipment bonuses of one item.
package net.runelite.client.game;

public class ItemEquipmentStats
{
	private int slot, astab, aslash, acrush, amagic, arange, dstab, dslash, dcrush, dmagic, drange, str, rstr, prayer, aspeed;
	private float mdmg;

	public int getSlot() { return slot; }
	public int getAstab() { return astab; }
	public int getAslash() { return aslash; }
	public int getAcrush() { return acrush; }
	public int getAmagic() { return amagic; }
	public int getArange() { return arange; }
	public int getDstab() { return dstab; }
	public int getDslash() { return dslash; }
	public int getDcrush() { return dcrush; }
	public int getDmagic() { return dmagic; }
	public int getDrange() { return drange; }
	public int getStr() { return str; }
	public int getRstr() { return rstr; }
	public float getMdmg() { return mdmg; }
	public int getPrayer() { return prayer; }
	public int getAspeed() { return aspeed; }
}
