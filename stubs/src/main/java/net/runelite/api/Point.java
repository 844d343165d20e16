// Stand-in for the host client's canvas point.
package net.runelite.api;

public class Point
{
	private final int x;
	private final int y;

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX() { return x; }
	public int getY() { return y; }

	@Override
	public String toString() { return x + ", " + y; }
}
