/*
 * Rebuilds table-like rows from drawn line segments. buildChains first splits the unstroked
 * two-point paths into near-horizontal and near-vertical lists, then treats horizontals in turn as
 * row tops. For each top it searches backward from the last horizontal for a line of the same
 * width whose ends are joined to the top's ends by exactly two verticals. collectParallel then
 * gathers the horizontals lying between those two lines, and collectRungs gathers the verticals
 * spanning the first band. assignSlots places each effect in the (row, column) cell whose bounds
 * contain effect.blend().getMode(). Every line is read from point 0 to point 1, and coordinates
 * are compared with fixed tolerances of 2 or 4.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.fonts.GraphicsPath;
import com.aspose.slides.internal.fonts.EffectStack;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.util2.OrderedDictionary;
import com.aspose.slides.ms.System.CharConverter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

/**
 * It's a grid builder.
 * The goal of this class is to find all grid-lines in Slide-provided GraphicsPath data
 * and create list of rows with apropriate cells that contain Effects within those cells
 */
class LineGridBuilder {
    static final char bullet = CharConverter.toChar(Integer.valueOf(8226));

    /**
     * Returns one RowResult per row built. The horizontal list is indexed by position, so row
     * order follows the order in which paths supplies the lines, not their sorted Y values.
     */
    static IGenericList<RowResult> buildChains(IGenericList<GraphicsPath> paths, IGenericList<EffectStack> effects) {

        final IGenericList<RowResult> rowResults = new List<RowResult>();
        final IGenericList<GraphicsPath> horizintalLines = new List<GraphicsPath>();
        final IGenericList<GraphicsPath> verticalLines = new List<GraphicsPath>();

        GraphicsPath topLine;
        GraphicsPath botLine = null;

        Iterator<GraphicsPath> iterator = paths.iterator();
        try {
            while (iterator.hasNext()) {
                GraphicsPath path = iterator.next();
                // A path counts as horizontal when it is not stroked, has exactly two points, and
                // its ends differ by under 2 in Y and by over 10 in X; for example (0,5)-(50,6)
                // qualifies, while (0,5)-(8,5) is too short.
                if (!path.isStroked() && path.build().getPoints().length == 2 && MathHelper.abs(path.build().getPoints()[0].getY() - path.build().getPoints()[1].getY()) < 2f && MathHelper.abs(path.build().getPoints()[0].getX() - path.build().getPoints()[1].getX()) > 10)
                    horizintalLines.addItem(path);
                // The vertical test mirrors the horizontal one with X and Y swapped, so no path
                // can land in both lists.
                if (!path.isStroked() && path.build().getPoints().length == 2 && MathHelper.abs(path.build().getPoints()[0].getX() - path.build().getPoints()[1].getX()) < 2f && MathHelper.abs(path.build().getPoints()[0].getY() - path.build().getPoints()[1].getY()) > 10)
                    verticalLines.addItem(path);
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, as a using block would do;
            // every loop below ends the same way.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The first horizontal in input order becomes the first row's top, so at least one
        // horizontal line is expected.
        topLine = horizintalLines.get_Item(0);
        int top = 0;
        while (true) {
            // These stay null when no bottom line qualifies; the row is then still added, with
            // null line lists and an empty slot map.
            IGenericList<GraphicsPath> vert = null;
            IGenericList<GraphicsPath> verticalMatches = null;
            IGenericList<GraphicsPath> horizontalMatches = null;
            // inf defaults to the current top index so that, without a match, the next row starts
            // at the following horizontal.
            int inf = top;
            // searching from the bottom, take the first line of the same width that closes a cell with two verticals
            for (int i = horizintalLines.size() - 1; i >= 0; i--) {
                botLine = horizintalLines.get_Item(i);

                // Widths are compared as signed point1.x minus point0.x with a tolerance of 2, so
                // a line drawn right to left does not match one drawn left to right.
                if (MathHelper.abs(botLine.build().getPoints()[1].getX() - botLine.build().getPoints()[0].getX() - (topLine.build().getPoints()[1].getX() - topLine.build().getPoints()[0].getX())) < 2f) {
                    verticalMatches = collectMatching(topLine, botLine, verticalLines);

                    // Two verticals are needed, one joining the left ends and one joining the
                    // right ends. The candidate with the same index as the top line always fails
                    // here, because its ends coincide and no vertical is shorter than 10.
                    if (verticalMatches.size() != 2) {
                        continue;
                    } else {
                        horizontalMatches = collectParallel(topLine, botLine, horizintalLines);
                        // Item 1 of horizontalMatches is the first line after the top in that
                        // list, or the bottom when nothing lies between them, so only verticals
                        // spanning that first band become column dividers.
                        vert = collectRungs(topLine,
                                horizontalMatches.get_Item(1),
                                verticalMatches.get_Item(0),
                                verticalMatches.get_Item(1),
                                verticalLines
                        );
                    }
                    inf = i;
                    break;
                }
            }

            // Effects are matched against this row's grid only; with null lists the map comes back
            // empty.
            IGenericDictionary<SlotKey, EffectStack> effectStacks = assignSlots(topLine, horizontalMatches, vert, effects);

            RowResult newRow = new RowResult();
            // The row is positioned at the first point of its top line.
            newRow.setX(topLine.build().getPoints()[0].getX());
            newRow.setY(topLine.build().getPoints()[0].getY());
            newRow.setHorizontalLines(horizontalMatches);
            newRow.setVerticalLines(vert);
            newRow.setSlots(effectStacks);
            rowResults.addItem(newRow);

            // The next row starts at the line right after this row's bottom line (or after its
            // top line if no bottom was accepted), unless the bottom is already the last
            // horizontal line.
            if (botLine != horizintalLines.get_Item(horizintalLines.size() - 1)) {
                top = inf + 1;
                topLine = horizintalLines.get_Item(top);
            }
            // The loop stops once the row just built reaches the last horizontal, either as its
            // bottom or as the next top. With a single horizontal line, one row with no grid is
            // built and the loop ends here.
            if (topLine == horizintalLines.get_Item(horizintalLines.size() - 1) || botLine == horizintalLines.get_Item(horizintalLines.size() - 1))
                break;
        }

        return rowResults;
    }

    /**
     * Maps (row, column, slot) keys to effects in effect order. Row i is the band that ends at
     * parallel line i, and column j is the strip that ends at crossline j; each one starts where
     * the previous one ended. An effect that fits no cell is left out and does not change the slot
     * counter.
     */
    private static IGenericDictionary<SlotKey, EffectStack> assignSlots(GraphicsPath topLine,
                                                                        IGenericList<GraphicsPath> parralelGlyphLines,
                                                                        IGenericList<GraphicsPath> crosslines,
                                                                        IGenericList<EffectStack> effects) {
        // The ordered map keeps insertion order, so its entries follow the order of effects.
        IGenericDictionary<SlotKey, EffectStack> mapping = new OrderedDictionary<SlotKey, EffectStack>(SlotKey.class, EffectStack.class);
        boolean hit;
        int lastRow = -1;
        int lastColumn = -1;
        int slot = 0;
        Iterator<EffectStack> iterator = effects.iterator();
        try {
            while (iterator.hasNext()) {
                EffectStack effect = iterator.next();

                float column;
                // Each effect restarts the scan at the top-left corner of the row.
                float row = topLine.build().getPoints()[0].getY();
                hit = false;
                if ((parralelGlyphLines != null) && (crosslines != null)) {
                    for (int i = 0; i < parralelGlyphLines.size(); i++) {
                        column = topLine.build().getPoints()[0].getX();
                        for (int j = 0; j < crosslines.size(); j++) {
                            // Example: the top runs from x=100 to 400 at y=50, crosslines sit at
                            // x=100, 200 and 400, and parallels at y=50, 80 and 120. For i=1, j=2
                            // the cell spans x 200 to 400 and y 50 to 80, giving width 200 and
                            // height 30. Index 0 in either direction ends at the top or left edge,
                            // which gives a near-zero strip.
                            Bounds candidate = new Bounds(column, row, crosslines.get_Item(j).build().getPoints()[1].getX() - column, parralelGlyphLines.get_Item(i).build().getPoints()[1].getY() - row);

                            if (candidate.contains(effect.blend().getMode())) {
                                // Consecutive effects in the same cell get slots 0, 1, 2, and an
                                // effect in a different cell resets the count; effects landing in
                                // cells A, A, B, A get slots 0, 1, 0, 0.
                                if ((lastRow == i) && (lastColumn == j))
                                    slot++;
                                else
                                    slot = 0;

                                SlotKey s = new SlotKey();
                                s.setRow(i);
                                s.setSlot(slot);
                                s.setColumn(j);
                                mapping.set_Item(s, effect);

                                lastRow = i;
                                lastColumn = j;
                                hit = true;
                                // The first containing cell wins, and scanning stops for this
                                // effect.
                                break;
                            } else {
                                // The next column starts at the first point of this crossline.
                                column = crosslines.get_Item(j).build().getPoints()[0].getX();
                            }
                        }
                        // The next row band starts at this parallel line, once the inner loop has
                        // tried every column.
                        row = parralelGlyphLines.get_Item(i).build().getPoints()[0].getY();
                        if (hit)
                            break;
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return mapping;
    }

    /**
     * Returns leftLine first, then every other line whose start is within 2 of the top's Y and
     * whose end is within 2 of the bottom's Y, in input order, then rightLine. X positions are not
     * checked, so any vertical with matching Y ends is taken.
     */
    private static IGenericList<GraphicsPath> collectRungs(GraphicsPath topLine,
                                                           GraphicsPath bottomLine,
                                                           GraphicsPath leftLine,
                                                           GraphicsPath rightLine,
                                                           IGenericList<GraphicsPath> lines) {
        IGenericList<GraphicsPath> rungs = new List<GraphicsPath>();
        rungs.addItem(leftLine);
        Iterator<GraphicsPath> iterator = lines.iterator();
        try {
            while (iterator.hasNext()) {
                GraphicsPath p = iterator.next();
                if ((p != leftLine) && (p != rightLine) && (MathHelper.abs(p.build().getPoints()[0].getY() - topLine.build().getPoints()[0].getY()) < 2f) && (MathHelper.abs(p.build().getPoints()[1].getY() - bottomLine.build().getPoints()[0].getY()) < 2f))
                    rungs.addItem(p);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        rungs.addItem(rightLine);
        return rungs;
    }

    /**
     * Returns topLine, then the lines whose width is within 4 of topLine's and whose start Y lies
     * strictly between the top and bottom Y, then bottomLine. The middle entries keep input order
     * rather than being sorted by Y, and lastY stays fixed at the top's Y.
     */
    private static IGenericList<GraphicsPath> collectParallel(GraphicsPath topLine,
                                                              GraphicsPath bottomLine,
                                                              IGenericList<GraphicsPath> lines) {
        IGenericList<GraphicsPath> parallel = new List<GraphicsPath>();
        parallel.addItem(topLine);
        float length1 = topLine.build().getPoints()[1].getX() - topLine.build().getPoints()[0].getX();
        float lastY = topLine.build().getPoints()[0].getY();
        float bottomY = bottomLine.build().getPoints()[0].getY();
        Iterator<GraphicsPath> iterator = lines.iterator();
        try {
            while (iterator.hasNext()) {
                GraphicsPath p = iterator.next();
                float length2 = p.build().getPoints()[1].getX() - p.build().getPoints()[0].getX();
                if ((p != topLine) && (p != bottomLine) && (MathHelper.abs(length2 - length1) < 4f)
                        && (p.build().getPoints()[0].getY() > lastY) && (p.build().getPoints()[0].getY() < bottomY)) {
                    parallel.addItem(p);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        parallel.addItem(bottomLine);

        return parallel;
    }

    /**
     * Returns the verticals that join the two lines' left ends or their right ends, with each end
     * within 2 in both X and Y. A vertical matches only if its point 0 is at the top line and its
     * point 1 is at the bottom line.
     */
    private static IGenericList<GraphicsPath> collectMatching(GraphicsPath topLine,
                                                              GraphicsPath bottomLine,
                                                              IGenericList<GraphicsPath> verticals) {

        IGenericList<GraphicsPath> cells = new List<GraphicsPath>();
        Iterator<GraphicsPath> iterator = verticals.iterator();
        try {
            while (iterator.hasNext()) {
                GraphicsPath p = iterator.next();
                if ((MathHelper.abs(p.build().getPoints()[0].getX() - topLine.build().getPoints()[0].getX()) < 2f) &&
                        (MathHelper.abs(p.build().getPoints()[0].getY() - topLine.build().getPoints()[0].getY()) < 2f) &&
                        (MathHelper.abs(p.build().getPoints()[1].getX() - bottomLine.build().getPoints()[0].getX()) < 2f) &&
                        (MathHelper.abs(p.build().getPoints()[1].getY() - bottomLine.build().getPoints()[0].getY()) < 2f))

                    cells.addItem(p);
                else if ((MathHelper.abs(p.build().getPoints()[0].getX() - topLine.build().getPoints()[1].getX()) < 2f) &&
                        (MathHelper.abs(p.build().getPoints()[0].getY() - topLine.build().getPoints()[1].getY()) < 2f) &&
                        (MathHelper.abs(p.build().getPoints()[1].getX() - bottomLine.build().getPoints()[1].getX()) < 2f) &&
                        (MathHelper.abs(p.build().getPoints()[1].getY() - bottomLine.build().getPoints()[1].getY()) < 2f)) {
                    cells.addItem(p);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return cells;
    }

}
