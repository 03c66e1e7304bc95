/*
 * Turns the cell shapes of a table group into a grid of column and row boundaries. updateRange
 * first works out the table's bounding rectangle from the shape container's text box records,
 * marking the model invalid when required records are missing; buildIndexes runs only for a valid
 * model. buildIndexes records each distinct cell left and top edge in sorted lists, then appends
 * the far right and bottom edges. Widths, heights and cell spans all come from differences between
 * consecutive sorted keys. Counts stay zero, and width and height lookups return -1, until
 * buildIndexes has run.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.metafile4.EscherClientTextboxRecord;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.NullableValue;

import java.util.Iterator;

class TableModel extends GroupShapeBuilder
{
    /**
     * Only ever set to false; once false, every later updateRange returns before rebuilding the
     * indexes.
     */
    private boolean valid = true;
    
    /**
     * Empty until updateRange or buildIndexes supplies a rectangle; getCachedRange turns the empty
     * state into an empty Rectangle2.
     */
    private NullableValue<Rectangle2> cachedRange = new NullableValue<Rectangle2>();
    
    /**
     * Only the keys matter, and all values are null. After buildIndexes it holds each distinct
     * cell left edge plus the overall right edge.
     */
    private SortedList<Integer, Object> columnStarts = new SortedList<Integer, Object>();
    
    private SortedList<Integer, Object> rowStarts = new SortedList<Integer, Object>();
    
    private int columnCount = 0;
    
    private int rowCount = 0;
    
    public TableModel(ShapeLoader shapeContext)
    {
        super(shapeContext);
    }
    
    
    /**
     * Width is the gap to the next key. For example, cells at x=0 width 100 and x=100 width 50
     * give keys 0, 100, 150 and widths 100 and 50. If no key follows index, the key itself is
     * returned, and an out-of-range index gives -1.
     */
    final int getColumnWidth(int index)
    {
        if (index < 0 || index > columnCount - 1)
            return -1;
        
        if (columnStarts.size() == index + 1)
        {
            return (Integer)columnStarts.getKeys().get_Item(index);
        }
        
        return (Integer)columnStarts.getKeys().get_Item(index + 1) - (Integer)columnStarts.getKeys().get_Item(index);
    }
    
    /**
     * Uses the same scheme as getColumnWidth, applied to the row start keys.
     */
    final int getRowHeight(int index)
    {
        if (index < 0 || index > rowCount - 1)
            return -1;
        
        if (rowStarts.size() == index + 1)
        {
            return (Integer)rowStarts.getKeys().get_Item(index);
        }
        
        return (Integer)rowStarts.getKeys().get_Item(index + 1) - (Integer)rowStarts.getKeys().get_Item(index);
    }
    
    @Override
    void updateRange()
    {
        EscherContainerRecord container = getShapeContainer();
        if (container != null)
        {
            // A missing Dgg marks the model invalid, yet the range below is still cached before
            // the early return.
            if (container.getDgg() == null)
            {
                valid = false;
            }
            if (container.getClientTextbox() == null)
            {
             
                if (container.getTextbox() == null)
                {
                    valid = false;
                }
                else
                {
                    // Starts from the text box bounds. Where the owner group's client text box is
                    // no wider or no taller, its x or y replaces the one from the text box.
                    Rectangle2 rect = container.getTextbox().getBounds().toRectangle();

                    EscherClientTextboxRecord cd = getOwner().getGroupData().getClientTextbox();
                    if (cd != null)
                    {
                        final Rectangle2 r = cd.getBounds().toRectangle();

                        if (r.getWidth() <= rect.getWidth())
                        {
                            rect.setX(r.getX());	
                        }
                        if (r.getHeight() <= rect.getHeight())
                        {
                            rect.setY(r.getY());
                        }
                    }

                    cachedRange = new NullableValue<Rectangle2>(rect.toRectangle());
                }
            }
            else
            {
                cachedRange = new NullableValue<Rectangle2>(container.getClientTextbox().getBounds().toRectangle());
            }
        }
        else
        {
            valid = false;
        }

        // An invalid model keeps its previous indexes and counts.
        if (!valid)
        {
            return;
        }

        buildIndexes();
    }
    
    /**
     * Converts cell bounds in shape coordinates into a column, row and span in grid units.
     * bounds.x and bounds.y are expected to be existing keys, and each span counts the keys that
     * lie before the right or bottom edge. For example, x=0 width 150 over keys 0, 100, 150 gives
     * column 0 and width 2.
     */
    final Rectangle2 mapToIndices(Rectangle2 bounds)
    {
        int column = columnStarts.indexOfKey(bounds.getX());
        int row = rowStarts.indexOfKey(bounds.getY());
        int width = 0;
        int height = 0;

        int right = bounds.getX() + bounds.getWidth();
        int bottom = bounds.getY() + bounds.getHeight();

        while ((Integer)columnStarts.getKeys().get_Item(column + width) < right)
            width++;

        while ((Integer)rowStarts.getKeys().get_Item(row + height) < bottom)
            height++;

        return new Rectangle2(column, row, width, height);
    }
    
    private void buildIndexes()
    {
        // Both start at Integer.MIN_VALUE so that the first qualifying cell's right and bottom
        // edges always replace them.
        int r = Integer.MIN_VALUE;
        int b = Integer.MIN_VALUE;

        Iterator iterator = getChildGroups().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ShapeLoader child = (ShapeLoader)iterator.next();
                CellLayout cell = (CellLayout)child.getLoader();
                if (TypeHelper.<EscherContainerRecord>castAs(child.getDataContainer(), EscherContainerRecord.class) == null)
                    continue;

                Rectangle2 shapeBounds = cell.getBounds().toRectangle();

                // Only children with shape type 5 and an EscherContainerRecord data container
                // contribute edges; all other children are passed over.
                if (child.getShapeType() == 5)
                {
                    columnStarts.set_Item(shapeBounds.getX(), null);
                    rowStarts.set_Item(shapeBounds.getY(), null);

                    if (shapeBounds.getX() + shapeBounds.getWidth() > r)
                        r = shapeBounds.getX() + shapeBounds.getWidth();
                    if (shapeBounds.getY() + shapeBounds.getHeight() > b)
                        b = shapeBounds.getY() + shapeBounds.getHeight();
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        // Without a rectangle from updateRange, the range spans from the smallest column and row
        // keys to the farthest right and bottom edges.
        if (!cachedRange.hasValue())
        {
            cachedRange = new NullableValue<Rectangle2>(new Rectangle2((Integer)columnStarts.getKeys().get_Item(0), (Integer)rowStarts.getKeys().get_Item(0), r - (Integer)columnStarts.getKeys().get_Item(0), b - (Integer)rowStarts.getKeys().get_Item(0)));
        }

        // Counts are taken before the end edges are added, so those edges close the last column
        // and row without adding one of their own.
        columnCount = columnStarts.size();
        rowCount = rowStarts.size();

        columnStarts.set_Item(r, null);
        rowStarts.set_Item(b, null);
    }
    
    final Table getTable()
    {
        return (Table)shape;
    }
    
    final void setTable(Table value)
    {
        invalidate();
        this.shape = value;
    }
    
    final int getColumnCount()
    {
        return columnCount;
    }
    
    final int getRowCount()
    {
        return rowCount;
    }
    
    /**
     * An empty Rectangle2 is returned when no range has been cached.
     */
    final Rectangle2 getCachedRange()
    {
        return cachedRange.hasValue() ? cachedRange.getValue() : new Rectangle2();
    }
}
