/*
 * Produces the client's icons: the window and tray images are loaded from bundled PNG resources,
 * while every other glyph is painted on demand into a fresh square image. Each glyph method passes
 * a drawing lambda to the shared icon helper, which creates an s by s ARGB image, turns on
 * antialiasing and pure stroke control, sets white as the paint, runs the lambda and wraps the
 * result in an ImageIcon. Glyph coordinates are fractions of s, so one method serves any size,
 * while stroke widths and corner arcs are fixed pixel values that do not scale. Nothing is cached,
 * so each call draws a new image.
 */
package ub.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.ImageIcon;

import net.runelite.client.util.ImageUtil;

/**
 * Vector icon set for the UB chrome. One function per purpose, glyphs drawn
 * in white (the locked-mouse mark in red) on a transparent background.
 */
public final class UbIcons {

    /**
     * Default paint set by icon before each painter runs; a painter that wants another colour, as
     * mouseLocked does, must set it itself.
     */
    private static final Color FG = Color.WHITE;
    private static final Color FORBID = new Color(0xE24B4B);

    private UbIcons() {}

    /* ---------------- window + tray ---------------- */

    public static List<Image> windowIcons() {
        // Three sizes of the same logo, largest first, loaded anew on every call.
        return List.of(
                ImageUtil.loadImageResource(UbIcons.class, "logo_128.png"),
                ImageUtil.loadImageResource(UbIcons.class, "logo_32.png"),
                ImageUtil.loadImageResource(UbIcons.class, "logo_16.png"));
    }

    public static Image trayIcon() {
        // Reuses the 16-pixel logo rather than painting a glyph.
        return ImageUtil.loadImageResource(UbIcons.class, "logo_16.png");
    }

    /* ---------------- transport ---------------- */

    public static ImageIcon play(int s) {
        return icon(s, g -> {
            Path2D p = new Path2D.Float();
            // Right-pointing triangle: at s = 16 the corners land at (5.12, 3.52), (5.12, 12.48)
            // and (12.48, 8), so the tip sits on the vertical centre.
            p.moveTo(s * 0.32, s * 0.22);
            p.lineTo(s * 0.32, s * 0.78);
            p.lineTo(s * 0.78, s * 0.50);
            p.closePath();
            g.fill(p);
        });
    }

    public static ImageIcon pause(int s) {
        return icon(s, g -> {
            // Two bars 0.16s wide and 0.52s tall; the first spans 0.28s to 0.44s and the second
            // starts at 0.56s, leaving a 0.12s gap centred in the image.
            float w = s * 0.16f, h = s * 0.52f, y = s * 0.24f;
            g.fill(new RoundRectangle2D.Float(s * 0.28f, y, w, h, 2, 2));
            g.fill(new RoundRectangle2D.Float(s * 0.56f, y, w, h, 2, 2));
        });
    }

    public static ImageIcon stop(int s) {
        return icon(s, g -> {
            // Equal margin on every side gives a centred square of side s minus 2m; at s = 16, m =
            // 4.16 and the side is 7.68.
            float m = s * 0.26f;
            g.fill(new RoundRectangle2D.Float(m, m, s - m * 2, s - m * 2, 3, 3));
        });
    }

    static ImageIcon folder(int s) {
        return icon(s, g -> {
            g.setStroke(new BasicStroke(1.7f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            float x = s * 0.14f, top = s * 0.24f, tabH = s * 0.12f, tabW = s * 0.30f;
            float bodyTop = top + tabH, w = s * 0.72f, h = s * 0.50f;
            Path2D p = new Path2D.Float();
            p.moveTo(x, bodyTop);
            p.lineTo(x, top);
            p.lineTo(x + tabW, top);
            // The tab's right edge drops by tabH over a run of tabH, a 45-degree slope into the
            // body; the outline is stroked, not filled.
            p.lineTo(x + tabW + tabH, bodyTop);
            p.lineTo(x + w, bodyTop);
            p.lineTo(x + w, bodyTop + h);
            p.lineTo(x, bodyTop + h);
            p.closePath();
            g.draw(p);
        });
    }

    static ImageIcon status(int s) {
        return icon(s, g -> {
            g.setStroke(new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.draw(new Ellipse2D.Float(s * 0.18f, s * 0.18f, s * 0.64f, s * 0.64f));
            // drawLine takes ints, so the fractional coordinates are rounded; the bar and the dot
            // below it sit on the vertical centre line inside the ring.
            g.drawLine(Math.round(s * 0.5f), Math.round(s * 0.28f), Math.round(s * 0.5f), Math.round(s * 0.52f));
            g.fill(new Ellipse2D.Float(s * 0.44f, s * 0.64f, s * 0.12f, s * 0.12f));
        });
    }

    static ImageIcon logs(int s) {
        return icon(s, g -> {
            g.setStroke(new BasicStroke(1.6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            float x = s * 0.28f, y = s * 0.18f, w = s * 0.44f, h = s * 0.64f;
            g.draw(new RoundRectangle2D.Float(x, y, w, h, 3, 3));
            g.drawLine(Math.round(x + w * 0.18f), Math.round(y + h * 0.28f), Math.round(x + w * 0.82f), Math.round(y + h * 0.28f));
            g.drawLine(Math.round(x + w * 0.18f), Math.round(y + h * 0.50f), Math.round(x + w * 0.82f), Math.round(y + h * 0.50f));
            g.drawLine(Math.round(x + w * 0.18f), Math.round(y + h * 0.72f), Math.round(x + w * 0.62f), Math.round(y + h * 0.72f));
        });
    }

    static ImageIcon refresh(int s) {
        return icon(s, g -> {
            g.setStroke(new BasicStroke(1.8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // Open arc starting at 40 degrees and sweeping 260 degrees counterclockwise, leaving a
            // 100-degree gap on the right; the filled triangle sits at the gap's upper end as the
            // arrowhead.
            g.draw(new Arc2D.Float(s * 0.22f, s * 0.22f, s * 0.56f, s * 0.56f, 40, 260, Arc2D.OPEN));
            Path2D head = new Path2D.Float();
            head.moveTo(s * 0.70, s * 0.22);
            head.lineTo(s * 0.82, s * 0.38);
            head.lineTo(s * 0.58, s * 0.40);
            head.closePath();
            g.fill(head);
        });
    }

    static ImageIcon people(int s) {
        return icon(s, g -> {
            // All six ellipses are filled in the same colour, so overlaps merge into one
            // silhouette and draw order does not change the result.
            g.fill(new Ellipse2D.Float(s * 0.38f, s * 0.16f, s * 0.24f, s * 0.24f)); // back head
            g.fill(new Ellipse2D.Float(s * 0.18f, s * 0.28f, s * 0.18f, s * 0.18f)); // left
            g.fill(new Ellipse2D.Float(s * 0.64f, s * 0.28f, s * 0.18f, s * 0.18f)); // right
            g.fill(new Ellipse2D.Float(s * 0.28f, s * 0.46f, s * 0.44f, s * 0.40f)); // body
            g.fill(new Ellipse2D.Float(s * 0.10f, s * 0.52f, s * 0.28f, s * 0.32f)); // left shoulder
            g.fill(new Ellipse2D.Float(s * 0.62f, s * 0.52f, s * 0.28f, s * 0.32f)); // right shoulder
        });
    }

    static ImageIcon mouse(int s) {
        return icon(s, g -> drawMouse(g, s));
    }

    static ImageIcon mouseLocked(int s) {
        return icon(s, g -> {
            // drawMouse leaves the graphics rotated by -28 degrees, so the red ring and slash are
            // drawn in that rotated frame; the ring is centred on the pivot and looks unchanged,
            // but the slash turns with the mouse.
            drawMouse(g, s);
            g.setColor(FORBID);
            g.setStroke(new BasicStroke(2.2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // Ring radius 0.34s about the centre; the slash ends at 0.7r along each axis, about
            // 0.99r from the centre, so it reaches almost to the ring.
            float c = s * 0.5f, r = s * 0.34f;
            g.draw(new Ellipse2D.Float(c - r, c - r, r * 2, r * 2));
            g.drawLine(Math.round(c - r * 0.7f), Math.round(c + r * 0.7f), Math.round(c + r * 0.7f), Math.round(c - r * 0.7f));
        });
    }

    static ImageIcon antiban(int s) {
        return icon(s, g -> {
            g.setStroke(new BasicStroke(1.7f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            // Shield outline: straight shoulders from the top point, then two Bezier curves
            // meeting at the bottom point at 0.86s; the inner polyline is a zigzag kept within
            // 0.65 of the half-width.
            float cx = s * 0.5f, top = s * 0.14f, bottom = s * 0.86f, half = s * 0.30f;
            Path2D shield = new Path2D.Float();
            shield.moveTo(cx, top);
            shield.lineTo(cx + half, top + s * 0.10f);
            shield.lineTo(cx + half, s * 0.50f);
            shield.curveTo(cx + half, s * 0.72f, cx + half * 0.4f, s * 0.82f, cx, bottom);
            shield.curveTo(cx - half * 0.4f, s * 0.82f, cx - half, s * 0.72f, cx - half, s * 0.50f);
            shield.lineTo(cx - half, top + s * 0.10f);
            shield.closePath();
            g.draw(shield);
            Path2D pulse = new Path2D.Float();
            pulse.moveTo(cx - half * 0.65f, s * 0.52f);
            pulse.lineTo(cx - half * 0.30f, s * 0.52f);
            pulse.lineTo(cx - half * 0.12f, s * 0.38f);
            pulse.lineTo(cx + half * 0.10f, s * 0.64f);
            pulse.lineTo(cx + half * 0.28f, s * 0.52f);
            pulse.lineTo(cx + half * 0.65f, s * 0.52f);
            g.draw(pulse);
        });
    }

    static ImageIcon settings(int s) {
        return icon(s, g -> {
            float cx = s * 0.5f, cy = s * 0.5f;
            float outerR = s * 0.30f, innerR = s * 0.17f, toothLen = s * 0.10f, toothW = s * 0.15f;
            int teeth = 8;
            // Gear built as an Area: a solid disc, eight teeth unioned in at 45-degree steps
            // around the centre, then the hub subtracted to leave a hole of radius 0.17s.
            Area gear = new Area(new Ellipse2D.Float(cx - outerR, cy - outerR, outerR * 2, outerR * 2));
            for (int i = 0; i < teeth; i++) {
                double a = i * (2 * Math.PI / teeth);
                AffineTransform t = AffineTransform.getRotateInstance(a, cx, cy);
                // Each tooth starts as an upright rounded rectangle above the disc, moved 2 pixels
                // down so it overlaps the rim and the union joins; at s = 40, outerR = 12 and
                // toothLen = 4, so the tooth spans y 6 to 10 against a rim top of 8.
                Shape tooth = t.createTransformedShape(
                        new RoundRectangle2D.Float(cx - toothW / 2, cy - outerR - toothLen + 2,
                                toothW, toothLen, 2, 2));
                gear.add(new Area(tooth));
            }
            gear.subtract(new Area(new Ellipse2D.Float(cx - innerR, cy - innerR, innerR * 2, innerR * 2)));
            g.fill(gear);
        });
    }

    /**
     * Mouse outline shared by mouse and mouseLocked; it rotates g by -28 degrees about the centre
     * and does not undo it, so anything the caller draws afterwards is rotated too.
     */
    private static void drawMouse(Graphics2D g, int s) {
        g.rotate(Math.toRadians(-28), s / 2.0, s / 2.0);
        g.setStroke(new BasicStroke(1.7f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        // Tall rounded body 0.32s by 0.68s; the line from its top down to 0.40s splits it into two
        // buttons.
        g.draw(new RoundRectangle2D.Float(s * 0.34f, s * 0.16f, s * 0.32f, s * 0.68f, 10, 10));
        g.drawLine(Math.round(s * 0.5f), Math.round(s * 0.16f), Math.round(s * 0.5f), Math.round(s * 0.40f));
    }

    /* ---------------- rendering helper ---------------- */

    private static ImageIcon icon(int s, Consumer<Graphics2D> painter) {
        // A new image per call, fully transparent until the painter draws on it.
        BufferedImage img = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Pure stroke control keeps strokes at their exact geometry instead of nudging them to
        // pixel centres, which shows most at small icon sizes.
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        g.setColor(FG);
        painter.accept(g);
        // Disposed before wrapping; transforms, strokes and colours a painter sets end with this
        // graphics object and never reach another icon.
        g.dispose();
        return new ImageIcon(img);
    }
}
