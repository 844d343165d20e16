// Stand-in for the host client's world tile coordinate.
package net.runelite.api.coords;

import java.util.Objects;

public class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getPlane() { return plane; }

	/** Chebyshev tile distance; Integer.MAX_VALUE when the planes differ. */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode() { return Objects.hash(x, y, plane); }

	@Override
	public String toString() { return "WorldPoint(x=" + x + ", y=" + y + ", plane=" + plane + ")"; }
}
