/*
 * Builds small repeating pattern tiles. Each glyph holds a style id and two brushes. render()
 * allocates a bitmap sized from the style's row in STYLE_METRICS, then dispatches on the id to one
 * drawing routine. Every routine opens a canvas on that bitmap through createCanvas, floods it
 * with one brush via paintBrush, draws lines, rectangles, arcs or small bitmaps with the other
 * brush, and disposes the canvas. Most styles use the secondary brush as background and the
 * primary brush as ink, while styles 13, 14 to 17 and 46 swap them; styles 11 and 41 also fill
 * part of their tile with a style-12 glyph used as a brush.
 */
package com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs;

import com.aspose.slides.internal.system.ChartInfo;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.internal.system.diagnostics.DebugLog;
import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.internal.arrays.drawing.Brush;
import com.aspose.slides.internal.arrays.drawing.BrushSource;
import com.aspose.slides.internal.arrays.drawing.BrushWrapper;
import com.aspose.slides.internal.system.drawing.Path;
import com.aspose.slides.internal.arrays.drawing.Pen;
import com.aspose.slides.internal.system.drawing.Point;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.StrokeOptions;
import com.aspose.slides.internal.system.drawing.Surface;

import java.awt.Paint;
import java.awt.RenderingHints;

/**
 * A Brush whose look is chosen by styleId alone. The constructors do not check the id, so an id
 * outside the 53 rows of STYLE_METRICS (0 through 52) makes every metric lookup, and so render(),
 * throw ArrayIndexOutOfBoundsException.
 */
public final class DecorationGlyph extends Brush {
    /**
     * Row index into STYLE_METRICS and the case label used by renderGlyph; it cannot change after
     * construction.
     */
    private final int styleId;
    /**
     * Ink for most styles and the only brush consulted by getPaint; getPrimaryBrush returns this
     * very instance, so changes made through it affect later renders.
     */
    private final BrushSource primaryBrush;
    /**
     * Background flood for most styles; styles 13, 14 to 17 and 46 draw with it on a primary
     * background instead.
     */
    private final BrushSource secondaryBrush;

    // Tile width, tile height and line width for each style id.
    static final double[][] STYLE_METRICS = new double[][]{{8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 4.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {4.0D, 2.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {2.0D, 2.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {4.0D, 2.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {8.0D, 4.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {8.0D, 8.0D, 2.0D}, {8.0D, 8.0D, 2.0D}, {4.8999999999999995D, 4.8999999999999995D, 1.0D}, {4.8999999999999995D, 4.8999999999999995D, 1.0D}, {2.0D, 2.0D, 1.0D}, {2.0D, 2.0D, 1.0D}, {4.2D, 4.2D, 2.0D}, {4.2D, 4.2D, 2.0D}, {4.0D, 8.0D, 1.0D}, {4.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 4.0D, 1.0D}, {8.0D, 4.5D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {4.0D, 4.0D, 1.0D}, {9.0D, 9.0D, 1.0D}, {4.2D, 4.2D, 1.0D}, {4.0D, 4.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}, {8.0D, 8.0D, 1.0D}};

    /**
     * Builds the secondary brush from BrushSource.createDefault(), and passes both brushes as
     * copy() results to the three-argument constructor, which copies them once more into its own
     * instances.
     */
    public DecorationGlyph(int styleId, BrushSource primary) {
        this(styleId, primary.copy(), BrushSource.createDefault().copy());
    }

    /**
     * New BrushSource objects are created first and then filled with copyTo, so the fields never
     * hold the caller's objects; both arguments must be non-null because copyTo is called on them.
     */
    public DecorationGlyph(int styleId, BrushSource primary, BrushSource secondary) {
        this.primaryBrush = new BrushSource();
        this.secondaryBrush = new BrushSource();
        this.styleId = styleId;
        primary.copyTo(this.primaryBrush);
        secondary.copyTo(this.secondaryBrush);
    }

    /**
     * Returns the live field, not a copy, so a caller can recolour the glyph's background between
     * renders.
     */
    public BrushSource getSecondaryBrush() {
        return this.secondaryBrush;
    }

    /**
     * Returns the live field, so edits change both getPaint and the ink used by later renders.
     */
    public BrushSource getPrimaryBrush() {
        return this.primaryBrush;
    }

    public int getStyleId() {
        return this.styleId;
    }

    /**
     * Passes copies of both brushes to the three-argument constructor, which copies them again, so
     * the clone shares no BrushSource with this glyph.
     */
    @Override
    public Object deepClone() {
        return new DecorationGlyph(this.styleId, this.primaryBrush.copy(), this.secondaryBrush.copy());
    }

    /**
     * Reports only the primary brush's paint; the secondary brush and the pattern play no part in
     * what callers get here.
     */
    @Override
    public Paint getPaint() {
        return this.primaryBrush.getPaint();
    }

    /**
     * Wraps the target surface in a drawing context and sets Java2D antialiasing on or off;
     * aliased drawing keeps the one-pixel lines and dots of small tiles crisp, while drawCross,
     * drawDoubleDiagonal and drawSquareOutline ask for antialiasing.
     */
    static StrokeOptions createCanvas(Surface target, int flags, boolean antialias) {
        StrokeOptions canvas = StrokeOptions.create(target);
        if (!antialias) {
            canvas.getGraphics().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        } else {
            canvas.getGraphics().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        return canvas;
    }

    /**
     * Fills a rectangle that starts one unit before the origin and is one unit larger on each
     * axis. For an 8 by 4 tile the fill spans x from -1 to 8 and y from -1 to 4, one unit past
     * every edge of the tile.
     */
    static void paintBrush(StrokeOptions canvas, BrushSource brush, int width, int height) {
        canvas.fillRectangle(new BrushWrapper(brush), -1, -1, width + 1, height + 1);
    }

    /**
     * Column 0 of the style's metrics row, as a float; style 24 yields 4.9, and callers that size
     * bitmaps or floods truncate it to 4.
     */
    private static float getWidthUnit(DecorationGlyph glyph) {
        return (float)STYLE_METRICS[glyph.getStyleId()][0];
    }

    /**
     * Column 1 of the row; only the non-square routines and renderGlyph read it, and the square
     * routines use the width for both sides.
     */
    private static float getHeightUnit(DecorationGlyph glyph) {
        return (float)STYLE_METRICS[glyph.getStyleId()][1];
    }

    /**
     * Column 2 of the row, passed to Pen as the stroke width; it is 2 only for styles 22, 23, 28
     * and 29, and 1 for all the others.
     */
    private static float getScale(DecorationGlyph glyph) {
        return (float)STYLE_METRICS[glyph.getStyleId()][2];
    }

    /**
     * Serves styles 0, 25, 27 and 29. It draws one horizontal line across a square tile at y =
     * scale - 1: y = 0 for style 0 (8 wide, scale 1) and y = 1 with a 2-wide pen for style 29 (4.2
     * wide, scale 2). Returns false only when no canvas could be made.
     */
    private static boolean drawDiagonalBack(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        // The flood uses the width for both sides; every style routed here has equal width and
        // height in STYLE_METRICS, so this matches the bitmap render() allocated.
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        canvas.drawLine(new Pen(glyph.getPrimaryBrush(), scale), 0.0F, scale - 1.0F, width, scale - 1.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Serves styles 1, 24, 26 and 28 and mirrors drawDiagonalBack with a vertical line at x =
     * scale - 1. For style 28 (4.2 wide, scale 2) that is x = 1, running from y = 0 to 4.2 with a
     * 2-wide pen.
     */
    private static boolean drawDiagonalForward(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        canvas.drawLine(new Pen(glyph.getPrimaryBrush(), scale), scale - 1.0F, 0.0F, scale - 1.0F, width + 0.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Style 2 with antialiasing on. For width 8, half is 4, so the lines run from (-1,3) to (4,8)
     * and from (3,-1) to (8,4): two parallel 45-degree strokes that begin one unit outside the
     * tile so they reach its edges.
     */
    private static boolean drawCross(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, true);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        canvas.drawLine(new Pen(glyph.getPrimaryBrush(), scale), -1.0F, (int)((double)width / 2.0D) - 1, (int)((double)width / 2.0D), width + 0.0F);
        canvas.drawLine(new Pen(glyph.getPrimaryBrush(), scale), (int)((double)width / 2.0D) - 1, -1.0F, width + 0.0F, (int)((double)width / 2.0D));
        canvas.dispose();
        return true;
    }

    /**
     * Style 3 with antialiasing. For width 8 the strokes go from (5,-1) to (-1,5) and from (9,3)
     * to (3,9): two parallel down-left diagonals, each starting or ending one unit beyond an edge
     * so the stroke meets the border.
     */
    private static boolean drawDoubleDiagonal(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        double scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, true);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        canvas.drawLine(new Pen(glyph.getPrimaryBrush(), (float)scale), (int)((double)width / 2.0D) + 1, -1.0F, -1.0F, (int)((double)width / 2.0D) + 1);
        canvas.drawLine(new Pen(glyph.getPrimaryBrush(), (float)scale), width + 1.0F, (int)((double)width / 2.0D) - 1, (int)((float)width / 2.0F) - 1, width + 1.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Styles 4, 43 and 48 draw a line along the bottom row (y = width - 1) and one down the right
     * column (x = width - 1). For style 4 (width 8) these are y = 7 and x = 7; for style 48 (width
     * 4.2) both sit at 3.2.
     */
    private static boolean drawSlashedLine(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        double scale = getScale(glyph);
        float[] dashPattern = new float[]{1.0F, 1.0F};
        StrokeOptions canvas = createCanvas(target, glyph.getStyleId() == 43 ? 0 : 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), (float)scale);
        // Only style 43 gets the one-on, one-off dash, which turns its two border lines into
        // dotted ones.
        if (glyph.getStyleId() == 43) {
            pen.setDashPattern(dashPattern);
        }

        canvas.drawLine(pen, 0.0F, width + 0.0F - 1.0F, width + 0.0F, width + 0.0F - 1.0F);
        canvas.drawLine(pen, width + 0.0F - 1.0F, 0.0F, width + 0.0F - 1.0F, width + 0.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Style 5, antialiased. It draws one diagonal from (0,0) to (width,width) and a second
     * diagonal whose ends depend on the parity of the truncated width. For width 8 (even), the
     * second line runs from (7,0) to (0,7); an odd width would use width itself.
     */
    private static boolean drawSquareOutline(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, true);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawLine(pen, 0.0F, 0.0F, width, width);
        canvas.drawLine(pen, (int)width % 2 == 0 ? width - 1.0F : width, 0.0F, 0.0F, (int)width % 2 == 0 ? width - 1.0F : width);
        canvas.dispose();
        return true;
    }

    /**
     * Serves styles 6 to 9 and 14 to 17. It places four 1-by-1 squares at the midpoints of the
     * left, top, bottom and right edges. For style 7 (8 by 4) these are at (0,2), (4,0), (4,4) and
     * (8,2).
     */
    private static boolean drawLeftArrow(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float height = getHeightUnit(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        BrushWrapper brush;
        Path path;
        // Styles 6 to 9 draw primary squares on a secondary background; styles 14 to 17 fall to
        // the default branch and invert the two brushes.
        switch(glyph.getStyleId()) {
            case 6:
            case 7:
            case 8:
            case 9:
                paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)height);
                brush = new BrushWrapper(glyph.getPrimaryBrush());
                break;
            default:
                paintBrush(canvas, glyph.getPrimaryBrush(), (int)width, (int)height);
                brush = new BrushWrapper(glyph.getSecondaryBrush());
        }

        path = new Path();
        path.addRect(0.0F, height / 2.0F, 1.0F, 1.0F);
        path.addRect(width / 2.0F, 0.0F, 1.0F, 1.0F);
        path.addRect(width / 2.0F, height, 1.0F, 1.0F);
        path.addRect(width, height / 2.0F, 1.0F, 1.0F);
        canvas.fillPath(brush, path);
        canvas.dispose();
        return true;
    }

    /**
     * Serves styles 10, 13, 44 and 51. It draws both full-tile diagonals as an X; style 13 swaps
     * the brushes, so its X is drawn with the secondary brush on a primary background.
     */
    private static boolean drawHatch(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        Pen pen;
        if (glyph.getStyleId() == 13) {
            paintBrush(canvas, glyph.getPrimaryBrush(), (int)width, (int)width);
            pen = new Pen(glyph.getSecondaryBrush(), scale);
        } else {
            paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
            pen = new Pen(glyph.getPrimaryBrush(), scale);
        }

        canvas.drawLine(pen, 0.0F, 0.0F, width + 0.0F, width + 0.0F);
        canvas.drawLine(pen, width + 0.0F, 0.0F, 0.0F, width + 0.0F);
        // Style 44 then overlays vertical secondary-brush stripes. The loop increments x both in
        // its header and in its body, so for width 8 stripes land only at x = 1, 3, 5 and 7.
        if (glyph.getStyleId() == 44) {
            Pen stripePen = new Pen(glyph.getSecondaryBrush(), scale);

            for(float x = 1.0F; x <= width; ++x) {
                canvas.drawLine(stripePen, x, 0.0F, x, width);
                ++x;
            }
        }

        canvas.dispose();
        return true;
    }

    /**
     * Style 11. After the background flood, the whole tile is filled with a style-12 glyph used as
     * a brush, then four secondary-brush half discs are added at the midpoints of the left, top,
     * bottom and right edges. The arc radius is sqrt(10 * width^2 / 628.3185...); for width 8 that
     * is sqrt(640 / 628.32), about 1.01.
     */
    private static boolean drawQuadArcs(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = 2.0F;
        float arcRadius = (float)Math.sqrt(10.0D * width * width / 628.3185307179587D);

        Surface scratch = new Bitmap((int)scale, (int)scale);
        if (scratch == null) {
            return false;
        }

        StrokeOptions canvas = createCanvas(target, 1, false);
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        // A style-12 glyph has 2-by-2 metrics and is drawn by drawDiagonalPair, so this fill gives
        // the tile a fine checker before the arcs go on.
        canvas.fillRegion(new DecorationGlyph(12, glyph.getPrimaryBrush(), glyph.getSecondaryBrush()), 0.0F, 0.0F, width, width);
        Path path = new Path();
        BrushWrapper brush = new BrushWrapper(glyph.getSecondaryBrush());
        // Each arc sweeps 180 degrees from a different start (-90, 0, -180 and 90), so each half
        // disc faces into the tile from its own edge.
        path.addArc(0.0F - arcRadius, width / 2.0F - arcRadius, arcRadius * 2.0F, arcRadius * 2.0F, (float)Math.toDegrees(-1.5707963267948966D), (float)Math.toDegrees(3.141592653589793D));
        canvas.fillPath(brush, path);
        path = new Path();
        path.addArc(width / 2.0F - arcRadius, 0.0F - arcRadius, arcRadius * 2.0F, arcRadius * 2.0F, (float)Math.toDegrees(0.0D), (float)Math.toDegrees(3.141592653589793D));
        canvas.fillPath(brush, path);
        path = new Path();
        path.addArc(width / 2.0F - arcRadius, width - arcRadius, arcRadius * 2.0F, arcRadius * 2.0F, (float)Math.toDegrees(-3.141592653589793D), (float)Math.toDegrees(3.141592653589793D));
        canvas.fillPath(brush, path);
        path = new Path();
        path.addArc(width - arcRadius, width / 2.0F - arcRadius, arcRadius * 2.0F, arcRadius * 2.0F, (float)Math.toDegrees(1.5707963267948966D), (float)Math.toDegrees(3.141592653589793D));
        canvas.fillPath(brush, path);
        canvas.dispose();
        return true;
    }

    /**
     * Style 12, with a 2-by-2 tile. It fills a square of half the width at the top-left, (0,0)
     * with size 1, and another starting at the centre, (1,1), giving two primary squares on
     * opposite corners.
     */
    private static boolean drawDiagonalPair(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        BrushWrapper brush = new BrushWrapper(glyph.getPrimaryBrush());
        Path path = new Path();
        path.addRect(0.0F, 0.0F, (float)width / 2.0F, (float)width / 2.0F);
        path.addRect((float)width / 2.0F, (float)width / 2.0F, width, width);
        canvas.fillPath(brush, path);
        canvas.dispose();
        return true;
    }

    /**
     * Styles 18 and 22 draw two parallel down-right strokes, aliased, offset one unit outside the
     * tile. For style 18 (width 4) they run from (-1,1) to (2,4) and from (1,-1) to (4,2); style
     * 22 (width 8, pen 2) gives the same shape as drawCross.
     */
    private static boolean drawSlashUnderline(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawLine(pen, -1.0F, width / 2.0F + 0.0F - 1.0F, width / 2.0F + 0.0F, width + 0.0F);
        canvas.drawLine(pen, width / 2.0F + 0.0F - 1.0F, -1.0F, width + 0.0F, width / 2.0F + 0.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Styles 20 and 21, each a 4-by-4 tile built from unit rectangles. Style 20 steps two-wide
     * blocks down from the top-left, at x = 0, 1 and 2 on rows 0 to 2, and finishes with single
     * pixels at (0,3) and (3,3). Style 21 builds the same kind of staircase, climbing from the
     * bottom row.
     */
    private static boolean drawZigzag(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        BrushWrapper brush = new BrushWrapper(glyph.getPrimaryBrush());
        Path path = new Path();
        if (glyph.getStyleId() == 20) {
            path.addRect(0.0F, 0.0F, 2.0F, 1.0F);
            path.addRect(1.0F, 1.0F, 2.0F, 1.0F);
            path.addRect(2.0F, 2.0F, 2.0F, 1.0F);
            path.addRect(0.0F, 3.0F, 1.0F, 1.0F);
            path.addRect(3.0F, 3.0F, 1.0F, 1.0F);
        } else {
            path.addRect(1.0F, 3.0F, 2.0F, 1.0F);
            path.addRect(2.0F, 2.0F, 2.0F, 1.0F);
            path.addRect(3.0F, 1.0F, 1.0F, 1.0F);
            path.addRect(0.0F, 1.0F, 1.0F, 1.0F);
            path.addRect(0.0F, 0.0F, 2.0F, 1.0F);
        }

        canvas.fillPath(brush, path);
        canvas.dispose();
        return true;
    }

    /**
     * Styles 19 and 23. For style 19 (width 4, pen 1) the strokes are (3,-1) to (0,2) and (5,1) to
     * (2,4).
     */
    private static boolean drawArrowUp(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawLine(pen, width / 2.0F + 0.0F + 1.0F, -1.0F, 0.0F, width / 2.0F + 0.0F);
        canvas.drawLine(pen, width + 0.0F + 1.0F, width / 2.0F + 0.0F - 1.0F, width / 2.0F + 0.0F, width + 0.0F);
        // Only style 23 has scale 2. Its 2-wide strokes get a 1-wide companion stroke shifted by
        // one unit, for example (6,-1) to (0,5) beside (5,-1) to (0,4), which thickens one side of
        // each line.
        if (scale == 2.0F) {
            Pen thinPen = new Pen(glyph.getPrimaryBrush(), 1.0F);
            canvas.drawLine(thinPen, width / 2.0F + 0.0F + 1.0F + 1.0F, -1.0F, 0.0F, width / 2.0F + 0.0F + 1.0F);
            canvas.drawLine(thinPen, width + 0.0F + 1.0F + 1.0F, width / 2.0F + 0.0F - 1.0F, width / 2.0F + 0.0F + 1.0F - 1.0F, width + 0.0F + 1.0F);
        }

        canvas.dispose();
        return true;
    }

    /**
     * Styles 30 and 31 use a 4-by-8 tile but draw one diagonal that ends at y = width, 4, so it
     * covers only the upper half. Style 30 runs from (0,0) to (4,4), and style 31 runs from (4,0)
     * to (0,4).
     */
    private static boolean drawVerticalBar(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float height = getHeightUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)height);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        if (glyph.getStyleId() == 31) {
            canvas.drawLine(pen, width + 0.0F, 0.0F, 0.0F, width + 0.0F);
        } else {
            canvas.drawLine(pen, 0.0F, 0.0F, width, width - 0.0F);
        }

        canvas.dispose();
        return true;
    }

    /**
     * Style 32 on an 8-by-8 tile draws two short horizontal dashes in offset bands, from (0,2) to
     * (3,2) and from (4,6) to (8,6). The fixed band and segment values of 4 do not scale with the
     * tile.
     */
    private static boolean drawDashedLine(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float height = getHeightUnit(glyph);
        float scale = getScale(glyph);
        float bandHeight = 4.0F;
        float segmentLength = 4.0F;
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)height);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawLine(pen, 0.0F, bandHeight / 2.0F + 0.0F, (int)segmentLength - 1, bandHeight / 2.0F + 0.0F);
        canvas.drawLine(pen, width - segmentLength + 0.0F, height - bandHeight / 2.0F + 0.0F, width, height - bandHeight / 2.0F + 0.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Style 33 is the vertical counterpart of drawDashedLine. On an 8-by-8 tile it draws from
     * (2,0) to (2,3) and from (6,4) to (6,8).
     */
    private static boolean drawCaret(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float height = getHeightUnit(glyph);
        float scale = getScale(glyph);
        float bandWidth = 4.0F;
        float segmentLength = 4.0F;
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)height);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawLine(pen, bandWidth / 2.0F + 0.0F, 0.0F, bandWidth / 2.0F + 0.0F, segmentLength - 0.0F - 1.0F);
        canvas.drawLine(pen, width - bandWidth / 2.0F + 0.0F, height - segmentLength + 0.0F, width - bandWidth / 2.0F + 0.0F, height);
        canvas.dispose();
        return true;
    }

    /**
     * Styles 34 and 35 place eight dots at eighths of the width. For style 34 (width 8, size 1)
     * the dots sit at (0,0), (1,2), (3,4), (2,6), (4,1), (6,3), (7,5) and (5,7): exactly one per
     * row and one per column.
     */
    private static boolean drawDots(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = 1.0F;
        // Style 35 enlarges each dot to 1.5 units and nudges several of them. The first dot moves
        // to (-1,5), and the others land at (1,1), (3,3), (2,6), (5,-1), (6,2), (7,5) and (5,7).
        if (glyph.getStyleId() == 35) {
            scale = 1.5F;
        }

        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        BrushWrapper brush = new BrushWrapper(glyph.getPrimaryBrush());
        Path path = new Path();
        if (glyph.getStyleId() != 35) {
            path.addRect(0.0F, 0.0F, scale, scale);
        } else {
            path.addRect(-width / 8.0F, 5.0F * width / 8.0F, scale, scale);
        }

        path.addRect(width / 8.0F, width / 4.0F - (glyph.getStyleId() == 35 ? 1 : 0), scale, scale);
        path.addRect(3.0F * width / 8.0F, width / 2.0F - (glyph.getStyleId() == 35 ? 1 : 0), scale, scale);
        path.addRect(width / 4.0F, 3.0F * width / 4.0F, scale, scale);
        path.addRect(width / 2.0F + (glyph.getStyleId() == 35 ? 1 : 0), width / 8.0F - (glyph.getStyleId() == 35 ? 2 : 0), scale, scale);
        path.addRect(3.0F * width / 4.0F, 3.0F * width / 8.0F - (glyph.getStyleId() == 35 ? 1 : 0), scale, scale);
        path.addRect(7.0F * width / 8.0F, 5.0F * width / 8.0F, scale, scale);
        path.addRect(5.0F * width / 8.0F, 7.0F * width / 8.0F, scale, scale);
        canvas.fillPath(brush, path);
        canvas.dispose();
        return true;
    }

    /**
     * Style 36 on an 8-by-4 tile draws from (0,0) to (4,4) and from (7,0) to (4,3), two strokes
     * meeting near the bottom centre. The first line's x extent is taken from the height.
     */
    private static boolean drawCorner(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float height = getHeightUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)height);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawLine(pen, 0.0F, 0.0F, height + 0.0F, height + 0.0F);
        canvas.drawLine(pen, width - 1.0F + 0.0F, 0.0F, height - 0.0F, height + 0.0F - 1.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Style 37 on an 8-by-4.5 tile. Each point is truncated to whole pixels, giving the polylines
     * (1,1), (2,3), (4,2) and (4,2), (6,1), (7,2), which join at the centre point to form one
     * zigzag.
     */
    private static boolean drawDottedPolyline(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float height = getHeightUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)height);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawPolyline(pen, new Point[]{new Point(1, 1), new Point((int)((double)width / 4.0D + 0.0D), (int)(height + 0.0F - 1.0F)), new Point((int)((double)width / 2.0D + 0.0D), (int)((double)height / 2.0D + 0.0D))});
        canvas.drawPolyline(pen, new Point[]{new Point((int)((double)width / 2.0D + 0.0D), (int)((double)height / 2.0D + 0.0D)), new Point((int)((double)(3.0F * width) / 4.0D + 0.0D), 1), new Point((int)((double)width - 1.0D + 0.0D), (int)((double)height - 1.0D + 0.0D - 1.0D))});
        canvas.dispose();
        return true;
    }

    /**
     * Style 38 on an 8-wide tile draws a full anti-diagonal from (0,7) to (7,0) and a half
     * diagonal from the centre (4,4) to the corner (8,8).
     */
    private static boolean drawFlatX(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawLine(pen, 0.0F, width + 0.0F - 1.0F, width + 0.0F - 1.0F, 0.0F);
        canvas.drawLine(pen, width / 2.0F + 0.0F, width / 2.0F + 0.0F, width + 0.0F, width + 0.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Style 39 with width 8 draws the top edge from (8,0) to (0,0), the left edge from (0,0) to
     * (0,4), a middle line from (0,4) to (8,4) and a drop from (4,4) to (4,8).
     */
    private static boolean drawStar(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        canvas.drawLine(pen, width + 0.0F, 0.0F, 0.0F, 0.0F);
        canvas.drawLine(pen, 0.0F, 0.0F, 0.0F, width / 2.0F + 0.0F);
        canvas.drawLine(pen, 0.0F, width / 2.0F + 0.0F, width + 0.0F, width / 2.0F + 0.0F);
        canvas.drawLine(pen, width / 2.0F + 0.0F, width / 2.0F + 0.0F, width / 2.0F + 0.0F, width + 0.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Style 40 draws six dashed strokes with a 0.5 dash. For width 8 they are (0,4)-(4,0),
     * (4,0)-(8,4), (6,2)-(0,8), (0,0)-(2,2), (2,6)-(4,8) and (8,8)-(4,4).
     */
    private static boolean drawPolygonStar(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        float[] dashPattern = new float[]{0.5F};
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        pen.setDashPattern(dashPattern);
        canvas.drawLine(pen, 0.0F, width / 2.0F + 0.0F, width / 2.0F + 0.0F, 0.0F);
        canvas.drawLine(pen, width / 2.0F + 0.0F, 0.0F, width + 0.0F, width / 2.0F + 0.0F);
        canvas.drawLine(pen, 3.0F * width / 4.0F + 0.0F, width / 4.0F + 0.0F, 0.0F, width + 0.0F);
        canvas.drawLine(pen, 0.0F, 0.0F, width / 4.0F + 0.0F, width / 4.0F + 0.0F);
        canvas.drawLine(pen, width / 4.0F + 0.0F, 3.0F * width / 4.0F + 0.0F, width / 2.0F + 0.0F, width + 0.0F);
        canvas.drawLine(pen, width + 0.0F, width + 0.0F, width / 2.0F + 0.0F, width / 2.0F + 0.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Style 41 splits the tile into three parts. For width 8, the top 8-by-4 strip is filled with
     * a style-12 glyph brush, the square at (0,4) of size 4 gets the primary brush, and the square
     * at (4,4) gets the secondary brush.
     */
    private static boolean drawPolyArc(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = 2.0F;
        Surface scratch = new Bitmap((int)scale, (int)scale);
        if (scratch == null) {
            return false;
        }
        StrokeOptions canvas = createCanvas(target, 1, false);
        // If no canvas can be made, the scratch bitmap is disposed before the method returns
        // false.
        if (canvas == null) {
            scratch.dispose();
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        DecorationGlyph glyph12 = new DecorationGlyph(12, glyph.getPrimaryBrush(), glyph.getSecondaryBrush());
        Path path = new Path();
        path.addRect(0.0F, 0.0F, width, width / 2.0F);
        canvas.fillPath(glyph12, path);
        BrushWrapper brush = new BrushWrapper(glyph.getPrimaryBrush());
        path = new Path();
        path.addRect(0.0F, width / 2.0F, width / 2.0F, width / 2.0F);
        canvas.fillPath(brush, path);
        brush = new BrushWrapper(glyph.getSecondaryBrush());
        path = new Path();
        path.addRect(width / 2.0F, width / 2.0F, width / 2.0F, width / 2.0F);
        canvas.fillPath(brush, path);
        canvas.dispose();
        return true;
    }

    /**
     * Style 42 places six unit squares, all filled with the primary brush taken from the pen; the
     * pen's width plays no part. With width 8 the start is (1,1), giving (1,1), (2,2) and (1,3),
     * then after moving by (5,6) the squares (6,7), (5,6) and (6,5).
     */
    private static boolean drawGrid(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);

        float x = width / 8.0F + 0.0F;
        float y = width / 8.0F + 0.0F;
        Path path = new Path();
        path.addRect(x, y, 1.0F, 1.0F);
        path.addRect(x + 1.0F, y + 1.0F, 1.0F, 1.0F);
        path.addRect(x, y + 2.0F, 1.0F, 1.0F);
        x += 5.0F;
        y += 6.0F;
        path.addRect(x, y, 1.0F, 1.0F);
        path.addRect(x - 1.0F, y - 1.0F, 1.0F, 1.0F);
        path.addRect(x, y - 2.0F, 1.0F, 1.0F);
        canvas.fillPath(new BrushWrapper(pen.getBrushSource()), path);
        canvas.dispose();
        return true;
    }

    /**
     * Style 52 fills two triangles that point into the tile centre. For an 8-by-8 tile they are
     * (-0.5,0.5), (3.5,4), (0,8) and (8,0.5), (4.5,4), (8,8). closeFigure ends each figure so
     * fillPath fills it as a triangle.
     */
    private static boolean drawEqualsSign(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float height = getHeightUnit(glyph);
        StrokeOptions canvas = createCanvas(target, 0, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)height);
        BrushWrapper brush = new BrushWrapper(glyph.getPrimaryBrush());
        Path path = new Path();
        path.addLine(-0.5F, 0.5F, width / 2.0F - 0.5F, height / 2.0F + 0.0F);
        path.addLine(width / 2.0F - 0.5F, height / 2.0F + 0.0F, 0.0F, height);
        path.closeFigure();
        canvas.fillPath(brush, path);
        path = new Path();
        path.addLine(width, 0.5F, width / 2.0F + 0.5F, height / 2.0F);
        path.addLine(width / 2.0F + 0.5F, height / 2.0F, width, height);
        path.closeFigure();
        canvas.fillPath(brush, path);
        canvas.dispose();
        return true;
    }

    /**
     * Style 45 draws three dashed segments with a dash of 1 and one arc. For width 8 the segments
     * go from (0,0) to (2,2), along a polyline (2,2), (3,3), (5,2), and from (6,1) to (7,0).
     */
    private static boolean drawPie(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        float[] dashPattern = new float[]{1.0F};
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }

        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        Pen pen = new Pen(glyph.getPrimaryBrush(), scale);
        pen.setDashPattern(dashPattern);
        canvas.drawLine(pen, 0.0F, 0.0F, width / 4.0F + 0.0F, width / 4.0F + 0.0F);
        canvas.drawPolylineF(pen, new PointF[]{new PointF(width / 4.0F + 0.0F, width / 4.0F + 0.0F), new PointF(width / 2.0F + 0.0F - 1.0F, width / 2.0F + 0.0F - 1.0F), new PointF(3.0F * width / 4.0F + 0.0F - 1.0F, width / 4.0F + 0.0F)});
        canvas.drawLine(pen, 3.0F * width / 4.0F + 0.0F, width / 4.0F + 0.0F - 1.0F, width + 0.0F - 1.0F, 0.0F);
        // The radius is sqrt(2) times half the width, rounded: round(1.414 * 4) = round(5.657) =
        // 6. The arc's box therefore starts at (-5, 2) with side 12, and the arc sweeps 45 degrees
        // from -45.
        float radius = Math.round((float) Math.sqrt(2.0D) * (width / 2.0F));
        canvas.drawArc(pen, -radius + 1.0F, (int)width - radius, radius * 2.0F, radius * 2.0F, -45.0F, 45.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Style 46 inverts the brushes. On a 4-wide tile it floods with the primary brush and adds two
     * secondary bars, 2 by 1 at (0,1) and (2,3), one in each half of the tile.
     */
    private static boolean drawDoubleSlash(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getPrimaryBrush(), (int)width, (int)width);
        BrushWrapper brush = new BrushWrapper(glyph.getSecondaryBrush());
        Path path = new Path();
        path.addRect(0.0F, width / 4.0F, width / 2.0F, width / 4.0F);
        path.addRect(width / 2.0F, 3.0F * width / 4.0F, width / 2.0F, width / 4.0F);
        canvas.fillPath(brush, path);
        canvas.dispose();
        return true;
    }

    /**
     * Style 47 on a 9-wide tile. inset is 9/4 + 0.5 = 2.75 and tileSize is round(4.5) = 5, so a
     * 5-by-5 primary square is stamped at (-2.75,1.75), (1.75,-2.75), (6.25,1.75) and (1.75,6.25),
     * around the edge midpoints.
     */
    private static boolean drawRhombus(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        float scale = getScale(glyph);
        float inset = width / 4.0F + 0.5F;
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        int tileSize = Math.round(width / 2.0F);
        Bitmap tile = new Bitmap(tileSize, tileSize);
        Path tilePath = new Path();
        tilePath.addRectangle(0, 0, tileSize, tileSize);
        BrushWrapper tileBrush = new BrushWrapper(glyph.getPrimaryBrush());
        StrokeOptions tileCanvas = StrokeOptions.create(tile);
        tileCanvas.getGraphics().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        tileCanvas.fillPath(tileBrush, tilePath);
        float half = width / 2.0F;
        canvas.drawBitmap(tile, -inset, half - inset);
        canvas.drawBitmap(tile, half - inset, -inset);
        canvas.drawBitmap(tile, width - inset, half - inset);
        canvas.drawBitmap(tile, half - inset, width - inset);
        // The same four placements are stamped again after each setMode call, so each mode setting
        // is applied to all four positions.
        tile.setMode(6);
        canvas.drawBitmap(tile, -inset, half - inset);
        canvas.drawBitmap(tile, half - inset, -inset);
        canvas.drawBitmap(tile, width - inset, half - inset);
        canvas.drawBitmap(tile, half - inset, width - inset);
        tile.setMode(4);
        canvas.drawBitmap(tile, -inset, half - inset);
        canvas.drawBitmap(tile, half - inset, -inset);
        canvas.drawBitmap(tile, width - inset, half - inset);
        canvas.drawBitmap(tile, half - inset, width - inset);
        // Two short secondary-brush strokes are drawn over the stamped squares. With inset 2.75
        // they run from (8, 3.125) to (6.625, 3.125) and from (2.8125, 6.625) to (4.1875, 6.625).
        Pen pen = new Pen(glyph.getSecondaryBrush(), scale);
        canvas.drawLine(pen, width - 1.0F, width / 2.0F - inset / 2.0F + 0.0F, width - inset / 2.0F + 0.0F - 1.0F, width / 2.0F - inset / 2.0F + 0.0F);
        canvas.drawLine(pen, width / 2.0F - inset / 4.0F - 1.0F, width - inset / 2.0F - 1.0F, width / 2.0F + inset / 4.0F - 1.0F, width - inset / 2.0F - 1.0F);
        canvas.dispose();
        return true;
    }

    /**
     * Styles 49 and 50 fill two primary regions after the background flood. For width 4 the calls
     * pass (0,0,2,2) and (2,2,4,4); for width 8 they pass (0,0,4,4) and (4,4,8,8).
     */
    private static boolean drawDoubleCircle(Surface target, DecorationGlyph glyph) {
        float width = getWidthUnit(glyph);
        StrokeOptions canvas = createCanvas(target, 1, false);
        if (canvas == null) {
            return false;
        }
        paintBrush(canvas, glyph.getSecondaryBrush(), (int)width, (int)width);
        canvas.fillRegion(new BrushWrapper(glyph.getPrimaryBrush()), 0.0F, 0.0F, (float)width / 2.0F, (float)width / 2.0F);
        canvas.fillRegion(new BrushWrapper(glyph.getPrimaryBrush()), (float)width / 2.0F, (float)width / 2.0F, width, width);
        canvas.dispose();
        return true;
    }

    /**
     * Each call allocates a new bitmap, and nothing in this class keeps a reference to it, so
     * releasing it is up to the caller. The result can be null, so callers must check it.
     */
    public Surface render() {
        return renderGlyph(this);
    }

    // Draws the tile for the glyph's style; returns null when the style has no drawing routine.
    private static Surface renderGlyph(Brush brush) {
        // A null brush is rejected with CultureException before any metrics are read.
        if (brush == null) {
            throw new CultureException();
        } else {
            // Casts without checking the type; render() always passes this, so the cast holds on
            // that path.
            DecorationGlyph glyph = (DecorationGlyph)brush;
            // Metrics are truncated to whole pixels. Style 24 (4.9) and style 28 (4.2) both get
            // 4-by-4 bitmaps, while their routines still draw to the fractional width.
            int width = (int)getWidthUnit(glyph);
            int height = (int)getHeightUnit(glyph);
            Surface toReturnSurface = new Bitmap(width, height, 2498570);
            if (toReturnSurface == null) {
                return null;
            }
            boolean drawn;
            // Every id from 0 to 52 has a case. An id outside that range never reaches the switch,
            // because the metric lookups above throw first.
            switch(glyph.getStyleId()) {
                case 0:
                case 25:
                case 27:
                case 29:
                    // Only the two groups sent to drawDiagonalBack and drawDiagonalForward log
                    // their id and the name looked up for it in GlyphStyle.
                    DebugLog.write("style=" + glyph.getStyleId() + ":" + ChartInfo.getName(GlyphStyle.class, glyph.getStyleId()));
                    drawn = drawDiagonalBack(toReturnSurface, glyph);
                    break;
                case 1:
                case 24:
                case 26:
                case 28:
                    DebugLog.write("style=" + glyph.getStyleId() + ":" + ChartInfo.getName(GlyphStyle.class, glyph.getStyleId()));
                    drawn = drawDiagonalForward(toReturnSurface, glyph);
                    break;
                case 2:
                    drawn = drawCross(toReturnSurface, glyph);
                    break;
                case 3:
                    drawn = drawDoubleDiagonal(toReturnSurface, glyph);
                    break;
                case 4:
                case 43:
                case 48:
                    drawn = drawSlashedLine(toReturnSurface, glyph);
                    break;
                case 5:
                    drawn = drawSquareOutline(toReturnSurface, glyph);
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 14:
                case 15:
                case 16:
                case 17:
                    drawn = drawLeftArrow(toReturnSurface, glyph);
                    break;
                case 10:
                case 13:
                case 44:
                case 51:
                    drawn = drawHatch(toReturnSurface, glyph);
                    break;
                case 11:
                    drawn = drawQuadArcs(toReturnSurface, glyph);
                    break;
                case 12:
                    drawn = drawDiagonalPair(toReturnSurface, glyph);
                    break;
                case 18:
                case 22:
                    drawn = drawSlashUnderline(toReturnSurface, glyph);
                    break;
                case 19:
                case 23:
                    drawn = drawArrowUp(toReturnSurface, glyph);
                    break;
                case 20:
                case 21:
                    drawn = drawZigzag(toReturnSurface, glyph);
                    break;
                case 30:
                case 31:
                    drawn = drawVerticalBar(toReturnSurface, glyph);
                    break;
                case 32:
                    drawn = drawDashedLine(toReturnSurface, glyph);
                    break;
                case 33:
                    drawn = drawCaret(toReturnSurface, glyph);
                    break;
                case 34:
                case 35:
                    drawn = drawDots(toReturnSurface, glyph);
                    break;
                case 36:
                    drawn = drawCorner(toReturnSurface, glyph);
                    break;
                case 37:
                    drawn = drawDottedPolyline(toReturnSurface, glyph);
                    break;
                case 38:
                    drawn = drawFlatX(toReturnSurface, glyph);
                    break;
                case 39:
                    drawn = drawStar(toReturnSurface, glyph);
                    break;
                case 40:
                    drawn = drawPolygonStar(toReturnSurface, glyph);
                    break;
                case 41:
                    drawn = drawPolyArc(toReturnSurface, glyph);
                    break;
                case 42:
                    drawn = drawGrid(toReturnSurface, glyph);
                    break;
                case 45:
                    drawn = drawPie(toReturnSurface, glyph);
                    break;
                case 46:
                    drawn = drawDoubleSlash(toReturnSurface, glyph);
                    break;
                case 47:
                    drawn = drawRhombus(toReturnSurface, glyph);
                    break;
                case 49:
                case 50:
                    drawn = drawDoubleCircle(toReturnSurface, glyph);
                    break;
                case 52:
                    drawn = drawEqualsSign(toReturnSurface, glyph);
                    break;
                default:
                    drawn = false;
            }

            // A routine returns false only when it could not obtain a canvas; the half-drawn
            // bitmap is then disposed so no partial tile escapes.
            if (!drawn) {
                toReturnSurface.dispose();
                return null;
            }

            return toReturnSurface;
        }
    }
}
