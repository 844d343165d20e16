// Stand-in for the host's image helpers.
package net.runelite.client.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class ImageUtil
{
	private ImageUtil()
	{
	}

	/** Reads an image resource beside the class; throws IllegalArgumentException when it can't. */
	public static BufferedImage loadImageResource(Class<?> c, String path)
	{
		try (InputStream in = c.getResourceAsStream(path))
		{
			BufferedImage img = in == null ? null : ImageIO.read(in);
			if (img == null)
			{
				throw new IllegalArgumentException("missing image resource " + path);
			}
			return img;
		}
		catch (java.io.IOException e)
		{
			throw new IllegalArgumentException(path, e);
		}
	}

	/** Scales the image to width x height, fitting inside that box when keepAspect is set. */
	public static BufferedImage resizeImage(BufferedImage img, int width, int height, boolean keepAspect)
	{
		if (keepAspect)
		{
			double f = Math.min((double) width / img.getWidth(), (double) height / img.getHeight());
			width = Math.max(1, (int) Math.round(img.getWidth() * f));
			height = Math.max(1, (int) Math.round(img.getHeight() * f));
		}
		BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(img, 0, 0, width, height, null);
		g.dispose();
		return out;
	}
}
