/*
 * Turns a set of table rows, held as CellRow entries, into line fragments. layoutFrames first lays
 * out every nested cell at the combined width of the grid columns it spans. computeSpans then
 * derives each row's height range from row bounds and cell heights, and the rows are then handed
 * to the LineBreaker. Afterwards the caller's context receives the outer x extents and the
 * resolved edge alignments.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.v1.BorderSet;
import com.aspose.slides.internal.v1.ValueBounds;
import com.aspose.slides.internal.fragments.Cursor;
import com.aspose.slides.internal.fragments.LayoutFragment;
import com.aspose.slides.internal.fragments.ListCursor;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layoutmodel.Span;
import com.aspose.slides.internal.tablelayout.CellRow;
import com.aspose.slides.internal.tablelayout.ColumnInfo;
import com.aspose.slides.internal.tablelayout.GridCell;
import com.aspose.slides.internal.tablelayout.TableCell2;
import com.aspose.slides.internal.tablelayout.TableRow;
import com.aspose.slides.internal.util.AlignUtil;
import com.aspose.slides.ms.System.MathHelper;

public class LineBuilder {
   private static final Span UNBOUNDED = Span.create(0, 0, Integer.MAX_VALUE);
   private final CellRow[] columns;
   private final TextFrameLayout owner;
   private final LineBreaker rowBuilder;

   public LineBuilder(TextFrameLayout owner, CellRow[] columns, LineBreaker rowBuilder) {
      this.owner = owner;
      this.columns = columns;
      this.rowBuilder = rowBuilder;
   }

   /**
    * Assumes columns is non-empty: start X and alignment come from the first entry, end X and
    * alignment from the last, and an entry with no row style passes 9 to AlignUtil.resolve.
    */
   public final List<LayoutFragment> layoutFrames(LayoutContext context, int mode, int limit) {
      List fragments = new List<>();
      this.collectFrames(context, mode, limit, fragments);
      context.setStartX(this.columns[0].getStartX());
      context.setEndX(this.columns[this.columns.length - 1].getEndX());
      int startAlign = 9;
      TableRow firstRow = this.columns[0].getRow();
      if (firstRow != null) {
         startAlign = firstRow.getLeadingAlign();
      }

      context.setStartAlign(AlignUtil.resolve(startAlign, this.columns[0].getStartAlign()));
      int endAlign = 9;
      TableRow lastRow = this.columns[this.columns.length - 1].getRow();
      if (lastRow != null) {
         endAlign = lastRow.getTrailingAlign();
      }

      context.setEndAlign(AlignUtil.resolve(endAlign, this.columns[this.columns.length - 1].getEndAlign()));
      return fragments;
   }

   private void collectFrames(LayoutContext context, int mode, int limit, List<LayoutFragment> fragments) {
      for(int index = 0; index < this.columns.length; ++index) {
         CellRow column = this.columns[index];
         Cursor cursor = new ListCursor<>(column.getCells());

         while(cursor.hasNext()) {
            GridCell cell = (GridCell)cursor.next();
            if (cell.hasNested()) {
               TableCell2 nested = cell.getNested();
               nested.prepare();
               nested.getLayoutData().measure(this.owner);
               int width = 0;
               // Walks the table's measured columns from the nested cell's column index; for a
               // span of 2 with widths 40 and 60 the summed width is 100.
               Cursor columnCursor = new ListCursor<>(this.owner.getMeasured().getColumnCount(), nested.getColIndex());
               int span = nested.getCellStyle().getColumnSpan();

               for(int spanned = 0; spanned < span; ++spanned) {
                  width += ((ColumnInfo)columnCursor.next()).getWidth().measure(this.owner);
               }

               // Each nested cell gets a fresh context that inherits only the caller's span, so
               // the outer context itself is not passed to the nested layout.
               LayoutContext nestedContext = new LayoutContext(0);
               nestedContext.setSpan(context.getSpan());
               nestedContext.setWidth(width);
               nested.setLayoutResult(nested.getLayoutData().layout(nestedContext, mode));
            }
         }
      }

      this.computeSpans();
      fragments.addRange(this.rowBuilder.buildLines(context, this.columns, limit));
   }

   /**
    * Rows are processed in order, so every earlier entry of spans is final when a multi-row cell
    * subtracts it; spans ends up as the adjusted range given to setHeight, while bounds keeps the
    * row style's unadjusted range, or UNBOUNDED.
    */
   private void computeSpans() {
      Span[] spans = new Span[this.columns.length];

      for(int index = 0; index < this.columns.length; ++index) {
         CellRow column = this.columns[index];
         TableRow rowStyle = this.columns[index].getRow();
         Span bounds;
         if (rowStyle == null) {
            spans[index] = UNBOUNDED;
            bounds = UNBOUNDED;
         } else {
            ValueBounds valueBounds = rowStyle.getValueBounds();
            spans[index] = valueBounds.resolveRange(this.owner);
            bounds = valueBounds.resolveRange(this.owner);
         }

         Cursor cursor = new ListCursor<>(column.getCells());

         while(cursor.hasNext()) {
            GridCell cell = (GridCell)cursor.next();
            // Only the cell at the start of a merged area contributes, so a spanning cell is
            // counted once.
            if (!cell.isSpanned() && cell.getColumnOffset() == 0 && cell.isRowStart()) {
               TableCell2 nested = cell.getNested();
               int minHeight = 0;
               ValueBounds cellBounds = nested.getCellStyle().getBounds();
               // An ideal value, when set, replaces the minimum instead of being compared with it.
               if (!cellBounds.getMinValue(this.owner).isUnset()) {
                  minHeight = cellBounds.getMinValue(this.owner).getValue().resolve(this.owner);
               }

               if (!cellBounds.getIdealValue(this.owner).isUnset()) {
                  minHeight = cellBounds.getIdealValue(this.owner).getValue().resolve(this.owner);
               }

               // With a row span of 0, the cell height is at least the length of the row's bounds.
               if (cell.getRowSpan() == 0) {
                  minHeight = MathHelper.max(minHeight, bounds.getLength());
               }

               // Example: a minimum of 20 and a cached size of 30 give 30; left and top borders of
               // 2 each and a total width of 6 then give 40.
               int height = MathHelper.max(minHeight, nested.computeCachedSize());
               int extra = nested.getTotalWidth();
               int padding = 0;
               BorderSet borders = nested.getCellStyle().getBorderSet();
               height += padding + borders.getLeftWidth(false, nested.getLayoutData()) + borders.getTopWidth(false, nested.getLayoutData());
               height += extra;

               // Subtract the heights of the rows this cell spans above the current one
               for(int previous = index - 1; previous >= index - cell.getRowSpan(); --previous) {
                  height -= spans[previous].getLength();
               }

               // The height only ever raises the start of the range; a start of 10 with 15 needed
               // becomes 15.
               if (height > spans[index].getStart()) {
                  spans[index] = spans[index].withStart(height);
               }
            }
         }

         column.setHeight(spans[index]);
         column.setBounds(bounds);
      }

   }
}
