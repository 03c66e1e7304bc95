/*
 * Holds shapes in a grid of rows and acts as one composite shape whose center, size, origin,
 * weight and kind are derived from its children and cached until the next change. The group is
 * also its own cursor: iterator() rewinds the RowList cursor and returns this, so hasNext, next
 * and every for-each loop over this move the same position in rows, and nested loops over one
 * group interfere. Rectangle queries test each child's normalized bounds against a selection. The
 * directional finders walk rows up or down from a reference cell and use collectAligned to pick
 * items by separation and offset. Mutators call invalidate, so the next layout getter reruns
 * updateLayout.
 */
package com.aspose.diagram.shapes;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.IEnumerable;
import com.aspose.slides.Collections.IEnumerator;
import com.aspose.slides.drawing.rendering.Graphics;
import com.aspose.slides.drawing.rendering.Path;
import com.aspose.slides.drawing.styles.FillMode;
import com.aspose.slides.drawing.styles.FillStyle;
import com.aspose.slides.internal.arrays.Floats;
import com.aspose.slides.internal.arrays.InternalException;
import com.aspose.slides.internal.arrays.Output;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.internal.arrays.text.StringAccumulator;
import com.aspose.diagram.internal.PointMath;

import java.util.Iterator;

public class ShapeGroup extends com.aspose.diagram.shapes.Shape2 implements com.aspose.diagram.shapes.Navigable, com.aspose.slides.Collections.IEnumerable, com.aspose.slides.Collections.IEnumerator 
{

    /**
     * Dirty flag for the cached center, size, origin, weight and groupKind; each layout getter
     * checks it and calls updateLayout when it is set.
     */
    private boolean needsRefresh = true;
    /**
     * Cached kind of the whole group; 0 when empty or invalidated, 8 when children differ in kind
     * (see computeKind).
     */
    private int groupKind = 0;
    private com.aspose.slides.internal.arrays.drawing.PointF center = new com.aspose.slides.internal.arrays.drawing.PointF();
    private float size;
    private com.aspose.slides.internal.arrays.drawing.PointF origin = new com.aspose.slides.internal.arrays.drawing.PointF();
    private float weight;
    /**
     * Reused by buildSelection, which clears and refills this same instance, so a set returned
     * earlier changes on the next call.
     */
    protected com.aspose.diagram.shapes.VisitedSet cache;
    /**
     * Children stored row by row; also holds the iteration cursor used by rewind, canAdvance,
     * currentIsValid and getCurrent.
     */
    protected final com.aspose.diagram.shapes.RowList rows = new com.aspose.diagram.shapes.RowList();

    protected static final int NO_INDEX = -1;
    private static final float POSITIVE_INFINITY = 1.0f / 0.0f;

    public ShapeGroup()
    {

    }

    /**
     * Adds the shapes in list order through addChild, so each gets this group as parent and the
     * layout is invalidated once per shape.
     */
    public ShapeGroup(ArrayList shapes)
    {
        for (Iterator iterator = shapes.iterator(); iterator.hasNext(); )
        {
            Shape2 shp = (Shape2) iterator.next();
            addChild(shp);
        }
    }

    /**
     * Appends to rows, claims the shape as a child and marks the cached layout stale; the result
     * is true in every case.
     */
    public boolean addChild(Shape2 shape)
    {
        rows.addItem(shape);
        shape.setParent(this);
        invalidate();
        return true;
    }

    /**
     * Iterating the other group rewinds that group's shared cursor; each child moves under this
     * group, because addChild resets its parent.
     */
    public void addAllFrom(ShapeGroup group)
    {
        for (Iterator iterator = group.iterator(); iterator.hasNext(); )
        {
            ShapeRef ref = (ShapeRef) iterator.next();
            addChild(ref.getShape());
        }
    }

    /**
     * Builds the list in row-major order: all of row 0 left to right, then row 1, and so on.
     */
    public List<Shape2> flatten()
    {
        List<Shape2> flatList = new List<Shape2>();

        for (int i = 0; i < rows.size(); i++)
        {
            for (int j = 0; j < rows.getRow(i).size(); j++)
            {
                flatList.addItem((Shape2) rows.getRow(i).get_Item(j));
            }
        }

        return flatList;
    }

    @Override
    public void invalidate()
    {
        // Resetting the kind and setting the flag makes the next getCenter, getSize, getOrigin,
        // getWeight or getKind rerun updateLayout.
        groupKind = 0;
        needsRefresh = true;
        super.invalidate();
    }

    @Override
    public void draw(Graphics g)
    {
        // getOrigin may trigger updateLayout; the second point is the origin shifted 2 units along
        // x.
        PointF correction = new PointF(getOrigin().getX() + 2.0F, getOrigin().getY());
        // The path is created from the emptiness flags of the two points and gets the default
        // fill; it is added before the children, so they are drawn after it.
        com.aspose.slides.drawing.rendering.Path path = com.aspose.slides.drawing.rendering.Path.create(getOrigin().isEmpty(), correction.isEmpty());
        path.setFillStyle(new FillStyle(FillMode.DEFAULT));
        g.addPath(path);

        // Children are drawn in cursor order, which iterator() rewinds to the start.
        for (Iterator iterator = iterator(); iterator.hasNext(); )
        {
            ShapeRef ref = (ShapeRef) iterator.next();
            ref.getShape().draw(g);
        }
    }

    /**
     * Builds the cached selection of all items of the group that are not
     * placeholders.
     *
     * @param filter    An integer value the selection is configured with
     * @param direction A flag the selection is configured with
     * @return The cached VisitedSet holding the items
     */
    public VisitedSet buildSelection(final int filter, final boolean direction)
    {
        // The first call creates the set; later calls clear and reconfigure the same object rather
        // than allocating a new one.
        if (cache == null)
        {
            cache = new VisitedSet(filter, direction);
        } else
        {
            cache.clear();
            cache.configure(filter, direction);
        }

        // navigate all rows in the rowlist
        for (int i = 0; i < rowCount(); i++)
        {
            for (int j = 0; j < rows.getRow(i).size(); j++)
            {
                // Each reference records row, column and the backing rows; PlaceholderShape items
                // are left out of the selection.
                ShapeRef shpref = new ShapeRef(i, j, rows);
                if (shpref.getShape() instanceof PlaceholderShape)
                {
                    continue;
                } else
                {
                    cache.add(shpref);
                }
            }
        }
        // The configuration is applied once more after the set has been filled.
        cache.configure(filter, direction);
        return cache;
    }

    public void replaceItems(ArrayList newItems)
    {
        // The new list replaces all rows; each item then gets this group as parent before the
        // layout is invalidated.
        rows.setRows(newItems);

        Iterator iter = newItems.iterator();
        while (iter.hasNext())
        {
            Shape2 item = (Shape2) iter.next();
            item.setParent(this);
        }

        invalidate();
    }

    //This method checks if a group contains a ConnectorMarker item
    public boolean containsLeafType()
    {
        // Calling iterator() rewinds the shared cursor; the loop stops at the first match.
        Iterator ref = iterator();
        ShapeRef shpref = null;

        boolean leafType = false;
        for (; ref.hasNext(); )
        {
            shpref = (ShapeRef) ref.next();
            if (shpref.getShape() instanceof ConnectorMarker)
            {
                leafType = true;
                break;
            }
        }
        return leafType;
    }

    public void removeItem(Shape2 shape)
    {
        // Removal goes through rows; the cached layout is then marked stale.
        rows.removeItem(shape);
        invalidate();
    }

    @Override
    public void rewind() 
    {
        rows.rewind();
    }

    @Override
    public void reset()
    {
        rows.rewind();
    }

    @Override
    public boolean canAdvance()
    {
        return rows.canAdvance();
    }

    @Override
    public boolean currentIsValid()
    {
        return rows.currentIsValid();
    }

    @Override
    public boolean hasNext()
    {
        // next() does not move the cursor itself; this loop keeps asking rows to advance while the
        // current cell is invalid and stops when one is valid or rows cannot advance.
        boolean current = rows.currentIsValid();
        while ((current == false) && (rows.canAdvance()))
        {
            current = rows.currentIsValid();
        }
        return current;
    }

    public Navigable restart() 
    {
        // Rewinds the cursor and returns this group so the call can be chained.
        rewind();
        return this;
    }

    @Override
    public IEnumerator iterator()
    {
        // Every call rewinds the one cursor and returns the group itself, so two open iterations
        // over the same group share one position.
        reset();
        return this;
    }

    public boolean isAtEnd()
    {
        return rows.isAtEnd();
    }

    public VisitedSet selectContained(final RectF selection)
    {
        // Containment mode: a child is kept only if PointMath.isWithin accepts its bounds against
        // the selection.
        return selectWithin(selection.normalized(), true);
    }

    public ShapeList computeOutline(final RectF box)
    {
        // Size mode with a limit of 2: a child qualifies when its overlap with the box is wider
        // than 2 and taller than 2, e.g. a 3 by 1 overlap fails on height.
        final VisitedSet lineSel = selectByDistance(box.normalized(), 2.0F, false);
        final ShapeList ret = new ShapeList();

        for (Iterator iter = lineSel.iterator(); iter.hasNext(); )
        {
            ShapeRef ref = (ShapeRef) iter.next();
            ret.add(ref.getShape());
            // Each matched shape is copied into the result and then detached from this group.
            ref.detach();
        }

        // Refresh recursively prunes subgroups left with no items by the detaching above.
        refresh();

        return ret;
    }

    public VisitedSet selectWithin(final RectF selection, final boolean containment)
    {
        // An empty selection gives null, not an empty set; callers must check.
        if (selection.isEmpty())
        {
            return null;
        }
        final VisitedSet vs = new VisitedSet();
        // beginIteration and endIteration bracket the for-each over this, which uses the shared
        // cursor.
        rows.beginIteration();
        for (final ShapeRef s : (Iterable<ShapeRef>) this)
        {
            // A child counts as touching when the normalized intersection of its bounds with the
            // selection is not empty.
            if (RectF.intersect(s.getShape().getBounds().normalized(),
                                selection.normalized()).normalized()
                                .isEmpty() == false)
            {
                // Without containment any touching child is kept; with it, the child must also
                // pass PointMath.isWithin.
                if (!containment || PointMath.isWithin(s.getShape().getBounds().normalized(), selection.normalized()))
                {
                    vs.add(s);
                }
            }
        }
        rows.endIteration();

        return vs;
    }

    public VisitedSet selectNear(final RectF selection, final float tolerance)
    {
        // Ratio mode: tolerance is passed as the maxDistance used by isWithinRange.
        return selectByDistance(selection.normalized(), tolerance, true);
    }

    public VisitedSet selectRecursive(final RectF selection, final float tolerance)
    {
        VisitedSet result = new VisitedSet();

        // Subgroups are not returned themselves; they are searched with the same selection and
        // tolerance, and only the non-group shapes they yield are added.
        for (ShapeRef ref : (Iterable<ShapeRef>) selectNear(selection.normalized(), tolerance))
        {
            if (ref.getShape() instanceof ShapeGroup)
            {
                ShapeGroup subgroup = (ShapeGroup) ref.getShape();
                VisitedSet subset = subgroup.selectRecursive(selection.normalized(), tolerance);
                result.addAll(subset);
            } else
            {
                result.add(ref);
            }
        }

        return result;
    }

    public VisitedSet selectByDistance(final RectF selection, final float maxDistance, final boolean ratioPrevails)
    {
        // An empty selection gives null, as in selectWithin.
        if (selection.isEmpty())
        {
            return null;
        }
        final VisitedSet vs = new VisitedSet();
        rows.beginIteration();
        for (final ShapeRef ref : (Iterable<ShapeRef>) this)
        {
            // Children whose bounds do not intersect the selection are skipped before either test
            // runs.
            final RectF interSect = RectF.intersect(ref.getShape().getBounds().normalized(), selection.normalized()).normalized();
            if (interSect.isEmpty())
            {
                continue;
            }
            // ratioPrevails picks the area and overlap test of isWithinRange; otherwise fitsSize
            // requires both sides of the intersection to exceed maxDistance.
            if ((ratioPrevails && isWithinRange(ref, maxDistance, interSect.normalized(), selection.normalized())) || (!ratioPrevails && fitsSize(maxDistance, interSect.normalized())))
            {
                vs.add(ref);
            }
        }
        rows.endIteration();

        return vs;
    }

    private static boolean isWithinRange(final ShapeRef ref, final float maxDistance, final RectF interSect, final RectF selection)
    {
        // Passes when the intersection covers more than maxDistance of the selection's area, e.g.
        // 60 of 100 with maxDistance 0.5 gives 0.6 and passes; or when either rectangle has an
        // overlap ratio of exactly 1 against the other and the overlap length exceeds maxDistance.
        return (PointMath.area(interSect.normalized()) / PointMath
                .area(selection.normalized()) > maxDistance) ||
               (PointMath.overlapRatio(ref.getShape().getBounds().normalized(), selection.normalized()) == 1.0f && PointMath.overlapLength(
                       ref.getShape().getBounds().normalized(),
                       selection.normalized()) > maxDistance) || (PointMath
                .overlapRatio(selection.normalized(), ref.getShape().getBounds().normalized()) == 1.0f && PointMath
                                                                   .overlapLength(selection.normalized(), ref.getShape()
                                                                           .getBounds().normalized()) >
                                                                           maxDistance);
    }

    private static boolean fitsSize(final float maxDistance, final RectF interSect)
    {
        // Both comparisons are strict: with maxDistance 2, an intersection of exactly 2 by 5
        // fails.
        return interSect.getWidth() > maxDistance && interSect.getHeight() > maxDistance;
    }

    /**
     * Searches among elements directly above from the given reference shape
     * obeying to the separation criteria.
     */
    public VisitedSet findAbove(final ShapeRef reference, final float stfThreshold, final float offsetThreshold)
    {
        // Walks upward with prevails set, so the scan stops at the first row above that yields any
        // aligned item. stfThreshold limits separation and offsetThreshold limits offset.
        return findInDirection(reference.getRow(), reference.getColumn(),
                               stfThreshold, offsetThreshold, false, true);
    }

    /**
     * Searches among elements above from the given reference shape obeying to
     * the separation criteria, but unlike {@link #findAbove(ShapeRef, float, float)} it stops
     * at the first row that does not satisfy the separation criteria.
     */
    public VisitedSet findAboveAll(final ShapeRef reference, final float stfThreshold, final float offsetThreshold)
    {
        // skipAligned makes a row that fails the separation test end the upward scan instead of
        // being skipped.
        return scanDirection(reference.getRow(), reference.getColumn(),
                             stfThreshold, offsetThreshold, false, true, true);
    }

    /**
     * Walks downward with prevails and skipAligned set; a downward scan already stops on a failing
     * row, so skipAligned changes nothing here and the result matches findBelow.
     */
    public VisitedSet findBelowAll(final ShapeRef reference, final float stfThreshold, final float offsetThreshold)
    {
        return scanDirection(reference.getRow(), reference.getColumn(),
                             stfThreshold, offsetThreshold, true, true, true);
    }

    /**
     * Searches among elements directly below from the given reference shape
     * obeying to the separation criteria.
     */
    public VisitedSet findBelow(final ShapeRef reference, final float stfThreshold, final float offsetThreshold)
    {
        // Walks downward and stops at the first row below that yields aligned items, or at the
        // first row that fails the separation test.
        return findInDirection(reference.getRow(), reference.getColumn(),
                               stfThreshold, offsetThreshold, true, true);
    }

    /**
     * Searches among items below from the given reference shape obeying to the
     * separation criteria, and then collects all the elements in the initial
     * row matching the same criteria.
     */
    public com.aspose.diagram.shapes.VisitedSet findInRowAndColumn(com.aspose.diagram.shapes.ShapeRef reference, float stfThreshold, float offsetThreshold)
    {
        // prevails is false, so every row below is scanned until the end or a row failing the
        // separation test, collecting matches from all of them.
        com.aspose.diagram.shapes.VisitedSet result = findInDirection(reference.getRow(), reference.getColumn(), stfThreshold, offsetThreshold, true, false);

        com.aspose.diagram.shapes.ShapeRef pattern = reference;
        com.aspose.diagram.shapes.ConnectorPath path = getRow(pattern.getRow());

        // Arguments are passed as offset then separation, matching collectAligned's order, so
        // separation is compared with stfThreshold and offset with offsetThreshold.
        ArrayList matches = collectAligned(pattern.getShape(), path, offsetThreshold, stfThreshold);

        Iterator iterator = matches.iterator();
        while (iterator.hasNext())
        {
            Integer match = (Integer) iterator.next();

            // The reference's own column is excluded, so the reference is not returned as its own
            // match; addNew is used for the own-row matches.
            if (match.intValue() != pattern.getColumn())
            {
                result.addNew(new com.aspose.diagram.shapes.ShapeRef(pattern.getRow(), match.intValue(), rows));
            }
        }

        return result;
    }

    /**
     * Searches among items above from the given reference shape and within the
     * shape's row for items matching the distance and offset criteria.
     */
    public com.aspose.diagram.shapes.VisitedSet findInSameColumn(com.aspose.diagram.shapes.ShapeRef reference, float stfThreshold, float offsetThreshold)
    {
        // Walks upward without prevails; since the scan is not forward and skipAligned is false,
        // rows failing the separation test are skipped and the scan goes on to row 0.
        com.aspose.diagram.shapes.VisitedSet result = findInDirection(reference.getRow(), reference.getColumn(), stfThreshold, offsetThreshold, false, false);

        com.aspose.diagram.shapes.ShapeRef pattern = reference;
        com.aspose.diagram.shapes.ConnectorPath path = getRow(pattern.getRow());

        ArrayList matches = collectAligned(pattern.getShape(), path, offsetThreshold, stfThreshold);
        Iterator iterator = matches.iterator();
        while (iterator.hasNext())
        {
            Integer match = (Integer) iterator.next();

            if (match.intValue() != pattern.getColumn())
            {
                result.addNew(new com.aspose.diagram.shapes.ShapeRef(pattern.getRow(), match.intValue(), rows));
            }
        }

        return result;
    }

    /**
     * Collects the items aligned with the reference shape whose top edge is
     * not below the top edge of the reference shape.
     */
    public com.aspose.diagram.shapes.VisitedSet findFirstAbove(com.aspose.diagram.shapes.ShapeRef reference, float distance, float offset)
    {
        // A null reference gives null rather than an empty set.
        if (reference == null)
        {
            return null;
        }
        // skipStacked is true, so an item must have a top not greater than the reference's;
        // prevails is false, so all rows are searched and every match is kept.
        return collectVisible(reference.getRow(), reference.getColumn(), distance, offset, true, false);
    }

    /**
     * Collects the items aligned with the reference shape whose left edge is
     * not left of the left edge of the reference shape.
     */
    public com.aspose.diagram.shapes.VisitedSet findNextAbove(com.aspose.diagram.shapes.ShapeRef reference, float distance, float offset)
    {
        if (reference == null)
        {
            return null;
        }
        // skipStacked is false, so the top check is off and the left-edge check applies instead;
        // all matches in all rows are kept.
        return collectVisible(reference.getRow(), reference.getColumn(), distance, offset, false, false);
    }

    public boolean refresh()
    {
        // Iterates with the shared cursor; a subgroup is refreshed first, then detached when that
        // leaves it with no items.
        for (com.aspose.diagram.shapes.ShapeRef ref : (Iterable<ShapeRef>) this)
        {
            if (ref.getShape() instanceof com.aspose.diagram.shapes.ShapeGroup)
            {
                com.aspose.diagram.shapes.ShapeGroup sh = (com.aspose.diagram.shapes.ShapeGroup) ref.getShape();
                sh.refresh();
                if (sh.countItems() == 0)
                {
                    ref.detach();
                }
            }
        }

        // Calls the base invalidate directly, so needsRefresh and groupKind of this group are not
        // reset here.
        super.invalidate();

        // True while rows still holds rows.
        return rows.hasRows();
    }

    public com.aspose.diagram.shapes.ShapeRef cellAt(int row, int col)
    {
        // No range check is made here; the reference just records row, column and rows.
        return new com.aspose.diagram.shapes.ShapeRef(row, col, rows);
    }

    public void clearRows()
    {
        rows.clearRows();
    }

    public boolean isEmpty()
    {
        // True when there are no rows or every row has no items.
        for (int i = 0; i < rowCount(); i++)
        {
            if (getRow(i).size() != 0)
            {
                return false;
            }
        }
        return true;
    }

    public void appendItem(Shape2 item)
    {
        // Appends through rows without setting a parent or invalidating the layout, unlike
        // addChild.
        rows.appendItem(item);
    }

    @Override
    public boolean isGroup()
    { return true; }

    public int rowCount()
    { return rows.size(); }

    /**
     * Wraps the row in a new ConnectorPath on every call.
     */
    public com.aspose.diagram.shapes.ConnectorPath getRow(int index)
    { return new com.aspose.diagram.shapes.ConnectorPath(rows.getRow(index)); }

    public void setRow(int targetRow, ConnectorPath p)
    {
        rows.setRow(targetRow, p.toList());
    }

    @Override
    public RectF getBounds()
    {
        // Recomputes the layout if stale, but the bounds themselves come from rows, not from a
        // cached field.
        if (needsRefresh)
        {
            updateLayout();
        }
        return rows.getBounds();
    }

    @Override
    public String toText()
    {
        StringAccumulator sb = new StringAccumulator();
        // Each row's shape texts are joined with no separator and followed by a newline, so empty
        // rows still yield a line break and a group with no rows yields an empty string.
        for (int r = 0; r < rows.size(); r++)
        {
            for (Iterator iterator = rows.getRow(r).iterator(); iterator.hasNext(); )
            {
                Shape2 shape = (Shape2) iterator.next();
                sb.append(shape.toText());
            }

            sb.append("\n");
        }

        return sb.toString();
    }

    @Override
    public void dumpHtml()
    {
        // The tag pair depends on whether this object is a ConnectorShape; children write their
        // own markup between the tags.
        Output.getOut().write((this instanceof ConnectorShape) ? "<tb>" : "<GR>");
        for (int r = 0; r < rows.size(); r++)
        {
            for (Iterator iterator = rows.getRow(r).iterator(); iterator.hasNext(); )
            {
                Shape2 shape = (Shape2) iterator.next();
                shape.dumpHtml();
            }
        }
        Output.getOut().write((this instanceof ConnectorShape) ? "</tb>" : "</GR>");
    }

    @Override
    public PointF getCenter()
    {
        if (needsRefresh)
        {
            updateLayout();
        }
        return center;
    }

    @Override
    public float getSize()
    {
        if (needsRefresh)
        {
            updateLayout();
        }
        return size;
    }

    @Override
    public PointF getOrigin()
    {
        if (needsRefresh)
        {
            updateLayout();
        }
        return origin;
    }

    @Override
    public void copyOriginTo(PointF p)
    { p.set(origin); }

    @Override
    public float getWeight()
    {
        if (needsRefresh)
        {
            updateLayout();
        }
        return weight;
    }

    @Override
    public int getKind()
    {
        if (needsRefresh)
        {
            updateLayout();
        }
        return groupKind;
    }

    public double getTotalArea()
    {
        return rows.getTotalArea();
    }

    @Override
    public ShapeRef getCurrentCell()
    { return rows.getCurrent(); }

    /**
     * Returns the current cell without moving the cursor; movement happens inside rows through the
     * calls hasNext makes.
     */
    @Override
    public Object next()
    {
        return rows.getCurrent();
    }

    public int countItems()
    {
        int count = 0;
        for (int i = 0; i < rows.size(); i++)
        {
            count += rows.getRow(i).size();
        }
        return count;
    }

    @Override
    public boolean isReady()
    { return true; }

    @Override
    public float getMaxValue()
    {
        // Starts at negative infinity so any row maximum replaces it; the comparison uses the
        // sanitized row value while the raw value is stored.
        float max = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < rowCount(); i++)
        {
            if (max < Floats.sanitize(getRow(i).getMaxValue()))
            {
                max = getRow(i).getMaxValue();
            }
        }
        // No rows, or no row above negative infinity, gives 0.
        return max == Float.NEGATIVE_INFINITY ? 0.0f : max;
    }

    @Override
    public String getKindName()
    {
        String kind = "";
        String typeName = "Mixed";

        // An empty group gives the empty string.
        if (isEmpty())
        {
            return kind;
        }

        // The first item of row 0 sets the expected name; any child with a different name makes
        // the whole group "Mixed".
        kind = getRow(0).getItem(0).getKindName();

        for (Iterator iterator = iterator(); iterator.hasNext(); )
        {
            ShapeRef ref = (ShapeRef) iterator.next();
            if (!StringHelper.isEqual(kind, ref.getShape().getKindName()))
            {
                return typeName;
            } else
            {
                continue;
            }
        }

        return kind;
    }

    @Override
    public float getAverage()
    {
        float acc = 0.0f;
        for (int i = 0; i < rowCount(); i++)
        {
            // Each row's average counts equally whatever its item count, e.g. rows averaging 2 and
            // 4 give 3 even with 1 and 3 items.
            acc += getRow(i).getAverage();
        }
        // An empty group gives 0; otherwise the sum is divided by all rows, including empty ones.
        return isEmpty() ? 0.0f : acc / rowCount();
    }

    @Override
    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    private void updateLayout()
    {
        // Clearing the flag first keeps the getBounds call inside computeWeight from running
        // updateLayout again.
        needsRefresh = false;

        if (!isEmpty())
        {
            rows.beginIteration();

            // Steps run in a fixed order between beginIteration and endIteration: parent links,
            // center, size, origin, weight, then kind.
            attachToParent();
            computeCenter();
            computeSize();
            computeOrigin();
            computeWeight();
            updateKind();

            rows.endIteration();
        } else
        {
            // An empty group resets the cache to zero values, with new point objects for center
            // and origin.
            center = new PointF();
            size = 0;
            origin = new PointF();
            weight = 0;
            groupKind = 0;
        }
    }

    private void computeCenter()
    {
        center = centroid(this);
    }

    private void computeSize()
    {
        size = averageSize(this);
    }

    private void computeOrigin()
    {
        if (rows.size() != 0 && rows.getRow(0).size() != 0)
        {
            // Copies the first item's origin into the existing origin object, so a point returned
            // earlier by getOrigin sees the new value.
            origin.set(((Shape2) rows.getRow(0).get_Item(0)).getOrigin());
        } else
        {
            // Reached when row 0 is empty, even if later rows hold items.
            throw new InternalException("Please report exception. Null reference while calculating Origin.");
        }
    }

    private void computeWeight()
    {
        // Density is computed against this group's own bounds width and height.
        weight = computeDensity(this, getBounds().getWidth(),
                                getBounds().getHeight());
    }

    private void updateKind()
    {
        groupKind = computeKind(this);
    }

    public void attachToParent()
    {
        // Links the rows' items to their parents, then appends this group to its parent's rows;
        // the parent is cast to ShapeGroup.
        rows.linkParents();

        if (getParent() != null)
        {
            ((com.aspose.diagram.shapes.ShapeGroup) getParent()).appendItem(this);
        }
    }

    public static int computeKind(IEnumerable shapes)
    {
        // An empty input gives 0; the first item sets the kind to compare against.
        int kind = 0;
        boolean firstItem = true;

        for (com.aspose.diagram.shapes.ShapeRef ref : (IEnumerable<ShapeRef>) shapes)
        {
            if (firstItem)
            {
                kind = ref.getShape().getKind();
                firstItem = false;
            }

            // items of different kinds give the mixed kind 8
            if (kind != ref.getShape().getKind())
            {
                // Example: kinds 3, 3, 5 give 8 as soon as the 5 is reached.
                kind = 8;
                break;
            }
        }

        return kind;
    }

    public static PointF centroid(IEnumerable shapes)
    {
        float x = 0f;
        float y = 0f;
        // With no items the division below is 0 by 0, giving NaN; updateLayout calls this only for
        // a non-empty group.
        float count = 0;

        for (Iterator iterator = shapes.iterator(); iterator.hasNext(); )
        {
            ShapeRef ref = (ShapeRef) iterator.next();
            Shape2 shapeFromRef = ref.getShape();

            x += shapeFromRef.getCenter().getX();
            y += shapeFromRef.getCenter().getY();
            count++;
        }

        // Plain mean of child centers, e.g. centers (0,0) and (4,2) give (2,1).
        return new PointF(x / count, y / count);
    }

    public static float averageSize(IEnumerable shapes)
    {
        float size = 0f;
        int count = 0;

        for (Iterator iterator = shapes.iterator(); iterator.hasNext(); )
        {
            ShapeRef ref = (ShapeRef) iterator.next();
            size += ref.getShape().getSize();
            count++;
        }

        // Mean of child sizes; float division by a zero count gives NaN for an empty input.
        return size / count;
    }

    public static float computeDensity(IEnumerable shapes, float width, float height)
    {
        float accum = 0f;

        for (Iterator iterator = shapes.iterator(); iterator.hasNext(); )
        {
            ShapeRef ref = (ShapeRef) iterator.next();
            Shape2 shp = ref.getShape();

            // A PointShape adds its bounds area; any other shape adds its weight times its bounds
            // area.
            if (shp instanceof PointShape)
            {
                accum += shp.getBounds().getWidth() * shp.getBounds().getHeight();
            } else
            {
                accum += shp.getWeight() * shp.getBounds().getWidth() * shp.getBounds().getHeight();
            }
        }

        // Example: a 10 by 10 group with one child of weight 0.5 and 4 by 5 bounds gives 10 / 100
        // = 0.1; a zero area gives 0.
        return (width * height) != 0 ? accum / (width * height) : 0;
    }

    private VisitedSet collectVisible(final int refRow, final int refColumn,
                                      final float dxMax, final float dyMax, final boolean skipStacked, final boolean prevails)
    {
        VisitedSet result = new VisitedSet();

        // Compares every other non-placeholder item in the grid against the reference; dxMax
        // limits separation and dyMax limits offset.
        Shape2 referenceShape = getRow(refRow).getItem(refColumn);
        boolean found = false;
        boolean skip = false;

        for (int row = 0; row < rowCount(); row++)
        {
            // empty rows are not scanned
            skip = (rows.getRow(row).size() != 0) ? true : false;

            for (int column = 0; skip; column++)
            {
                // The reference cell itself is passed over; the loop flag stays set only while a
                // next column exists.
                if (refRow == row &&
                    refColumn == column)
                {
                    skip = skip && ((column + 1) < rows.getRow(row).size());
                    continue;
                }

                Shape2 item = getRow(row).getItem(column);
                if (item instanceof PlaceholderShape)
                {
                    skip = skip && ((column + 1) < rows.getRow(row).size());
                    continue;
                }

                // With skipStacked, an item whose top is greater than the reference's clears the
                // flag, so the continue below ends the scan of the rest of this row.
                skip = skipStacked ? (item.getBounds().getTop() <= referenceShape.getBounds().getTop()) : true;

                if (!skip)
                {
                    continue;
                }

                // Row alignment holds when PointMath reports a shared row or the offset is
                // strictly under dyMax.
                boolean sharedRow = (PointMath.sharesRow(referenceShape, item) || (PointMath.offset(referenceShape,
                                                                                                   item) < dyMax)) ? true
                                                                                                                   : false;

                // Column alignment holds when PointMath reports a shared column or the separation
                // is at most dxMax; the boundary value is included, unlike in collectAligned.
                boolean sharedColumn = (PointMath.sharesColumn(referenceShape, item) || (PointMath.separation(referenceShape,
                                                                                                              item) <= dxMax)) ? true
                                                                                                                               : false;

                // Without skipStacked, the item's left edge must not be left of the reference's
                // left edge.
                boolean condition3 = skipStacked ? true : (item.getBounds().getLeft() >= referenceShape.getBounds().getLeft()) ? true
                                                                                                                              : false;

                if (sharedRow && sharedColumn && condition3)
                {
                    ShapeRef ref = new ShapeRef(row, column, rows);
                    result.add(ref);
                    found = true;

                    // With prevails, the first match ends this row and the method returns after
                    // it.
                    if (prevails)
                    {
                        break;
                    }
                }

                // Keeps scanning only while a next column exists in this row.
                skip = skip && ((column + 1) < rows.getRow(row).size());
            }

            if (found && prevails)
            {
                return result;
            }
        }

        return result;
    }

    private VisitedSet findInDirection(final int refRow, final int refColumn, final float dxMax, final float dyMax, final boolean forward, final boolean prevails)
    {
        // skipAligned is false, so a row failing the separation test stops only a forward scan.
        return scanDirection(refRow, refColumn, dxMax, dyMax, forward, prevails, false);
    }

    private VisitedSet scanDirection(final int row, final int refColumn, final float dxMax, final float dyMax, final boolean forward, final boolean prevails, final boolean skipAligned)
    {
        VisitedSet result = new VisitedSet();
        Shape2 pattern = getRow(row).getItem(refColumn);
        // Starts at the reference row and steps before the first check, so the reference row
        // itself is never scanned.
        int index = row;
        ConnectorPath refPath = getRow(row);

        boolean forever;
        do
        {
            forever = true;
            if (forward)
            {
                index++;
            } else
            {
                index--;
            }

            // Leaving the grid ends the scan, e.g. forward from row 2 of 5 checks rows 3 and 4,
            // then stops at index 5.
            if ((forward && index < rowCount()) || (!forward && index >= 0))
            {
                ConnectorPath potentialPath = getRow(index);
                // Rows with no items or with empty bounds are passed over and the scan continues.
                if (potentialPath.size() == 0)
                {
                    forever = true;
                } else if (potentialPath.getBounds().isEmpty())
                {
                    forever = true;
                } else
                {
                    // A row qualifies when its separation from the reference row is at most dxMax
                    // or PointMath reports a shared column.
                    boolean horizonSeparation = (PointMath.separation(refPath, potentialPath) <= dxMax) || PointMath.sharesColumn(refPath, potentialPath);

                    if (horizonSeparation)
                    {
                        // Arguments are passed swapped to match collectAligned's order, so items
                        // are tested with separation against dxMax and offset against dyMax.
                        ArrayList matches = collectAligned(pattern, potentialPath, dyMax, dxMax);
                        if (matches.size() != 0)
                        {
                            Iterator iterator = matches.iterator();
                            while (iterator.hasNext())
                            {
                                Integer o = (Integer) iterator.next();
                                result.add(new ShapeRef(index, o.intValue(), rows));
                            }
                            // With prevails, the first row that yields any match ends the scan.
                            if (prevails)
                            {
                                forever = false;
                            }
                        }
                    } else if (forward || skipAligned)
                    {
                        // A failing row ends a forward scan, or a backward one when skipAligned is
                        // set; otherwise it is skipped.
                        forever = false;
                    }
                }
            } else
            {
                forever = false;
            }
        } while (forever);

        return result;
    }

    /**
     * Returns column indices in path order; placeholders are skipped. An item needs separation
     * strictly under dyMax and then either a shared row or an offset strictly under dxMax.
     */
    private static ArrayList collectAligned(Shape2 pattern, ConnectorPath potentialPath, float dxMax, float dyMax)
    {
        ArrayList items = new ArrayList();
        for (int xpr = 0; xpr < potentialPath.size(); xpr++)
        {
            Shape2 refs = potentialPath.getItem(xpr);
            if (refs instanceof PlaceholderShape)
            {
                continue;
            }

            float separation = PointMath.separation(pattern, refs);
            if (separation < dyMax)
            {
                if (PointMath.sharesRow(pattern, refs))
                {
                    items.addItem(xpr);
                } else if (PointMath.offset(pattern, refs) < dxMax)
                {
                    items.addItem(xpr);
                }
            }
        }
        return items;
    }
}
