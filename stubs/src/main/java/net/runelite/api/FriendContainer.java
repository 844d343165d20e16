// Stand-in for the host client's friend list.
package net.runelite.api;

public class FriendContainer
{
	private final Friend[] members;

	public FriendContainer(Friend... members)
	{
		this.members = members;
	}

	public int getCount() { return members.length; }
	public Friend[] getMembers() { return members; }
}
