// Stand-in for the host client's object definition.
package net.runelite.api;

public class ObjectComposition
{
	private final String name;
	private final String[] actions;
	private int[] impostorIds;
	private ObjectComposition impostor;

	public ObjectComposition(String name, String... actions)
	{
		this.name = name;
		this.actions = actions;
	}

	public String getName() { return name; }
	public String[] getActions() { return actions; }
	public int[] getImpostorIds() { return impostorIds; }
	/**
	 * Returns what setImpostor stored; RuneLite picks it from game variables.
	 */
	public ObjectComposition getImpostor() { return impostor; }

	public void setImpostor(int[] impostorIds, ObjectComposition impostor)
	{
		this.impostorIds = impostorIds;
		this.impostor = impostor;
	}
}
