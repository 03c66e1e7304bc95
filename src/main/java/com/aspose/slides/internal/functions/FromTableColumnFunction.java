/*
 * Implements from-table-column() in three steps: it resolves a property id, finds a row position
 * and span for the current node, and then reads that property from the row list of the table grid.
 * When the node itself has name id 75, the position and span come from the style's properties 76
 * and 165. Otherwise they come from the nearest ancestor with that id. When the grid has no row
 * list, or no occupied position is found within the span, the value is looked up on the current
 * style instead.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.fo.FoNode;
import com.aspose.slides.internal.fo.PropertyMapping;
import com.aspose.slides.internal.properties.Property;
import com.aspose.slides.internal.tables.OccupancyMap;
import com.aspose.slides.internal.tablelayout.TableCell;
import com.aspose.slides.internal.tables.TableElement;
import com.aspose.slides.internal.tables.TableGrid;
import com.aspose.slides.internal.tables.TableRow;
import com.aspose.slides.ms.System.StringHelper;

/**
 * from-table-column() function.
 */
public class FromTableColumnFunction extends FunctionBase
{
    @Override
    public int getArgumentCount()
    {
        return 1;
    }

    @Override
    public boolean padArgsWithPropertyName()
    {
        return true;
    }

    @Override
    public Property evaluate(Property[] args, EvaluationContext context)
    {
        // Get the current markup object
        FoNode markup = context.getStyle().getNode();

        int col;
        // With no arguments, the id is the one the property maker reports for itself.
        if (args.length == 0)
        {
            col = context.getDocument().getPropertyId();
        }
        else
        {
            col = PropertyMapping.getPropertyId(args[0].getString());
        }

        // Only -1 counts as an unknown name here.
        if (col == -1)
        {
            throw new FunctionException("Incorrect parameter to from-table-column() function");
        }

        TableGrid grid = null;
        OccupancyMap occ = null;
        int row = -1, w = 0;

        if (markup.getNameId() != 75)
        {
            // Climb up to the enclosing cell and take the position
            // and span from it
            do
            {
                // Precondition: some ancestor must have name id 75 or 53, because the loop calls
                // getParent without checking for null. Reaching 53 first ends the climb and leads
                // to the exception below.
                markup = (FoNode) markup.getParent();
            }
            while (markup.getNameId() != 75 && markup.getNameId() != 53);
            if (markup.getNameId() != 75)
            {
                throw new FunctionException(StringHelper.concat(new String[]{}));
            }
            // Row index and column span are read from the enclosing cell node.
            row = ((TableCell) markup).getRowIndex();
            w = ((TableCell) markup).getColumnSpan();
        }
        else
        {
            // We're at the cell itself, so the position and span
            // come from the style
            row = context.getStyle().get(76).getNumeric().getValue();
            w = context.getStyle().get(165).getNumeric().getValue();
        }

        // get the grid and occupancy from the table
        grid = ((TableElement) markup).getGrid();
        List rows = grid.getRows();
        occ = grid.getOccupancy();

        // Without a row list, the value falls back to the style lookup with the flags false and
        // true.
        if (rows == null)
        {
            return context.getStyle().lookup(col, false, true);
        } 
        else 
        {
            if (occ.isOccupied(row))
            {
                // Positions are 1-based: position n reads element n - 1 of the row list.
                return ((TableRow) rows.get_Item(row - 1)).getProperty(col);
            }
            // Look for the next occupied position within the span
            while (--w > 0)
            {
                row++;
                if (occ.isOccupied(row))
                {
                    break;
                }
            }

            // The check is repeated because the loop can also end with the span used up and row
            // still unoccupied, as with row 4 in the example above.
            if (occ.isOccupied(row))
            {
                return ((TableRow) rows.get_Item(row - 1)).getProperty(col);
            }
            return context.getStyle().lookup(col, false, true);
        }
    }
}
