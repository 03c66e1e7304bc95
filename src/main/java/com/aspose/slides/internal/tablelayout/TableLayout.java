/*
 * Resolves the collapsed borders of table cells row by row, switching strategy as each section
 * starts. The constructor merges each column's before and after borders with the table's own.
 * startSection picks a strategy by section kind and caches per-column border lists. processRow
 * lets the active strategy apply row, section and column borders and link each row to the one
 * before it, endSection closes the section's last row, and finish settles the table's final edge.
 * Strategies share state through the owner's row and border-list fields, so calls must run
 * startSection, processRow, endSection, and finally finish.
 */
package com.aspose.slides.internal.tablelayout;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.borders.BorderResolver;
import com.aspose.slides.internal.iteration.ItemIterator;
import com.aspose.slides.internal.iteration.SequenceIterator;
import com.aspose.slides.internal.runtime.TypeCheck;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class TableLayout implements RowBorderHandler {
   private TableModel table;
   private BorderResolver layoutMetrics;
   /**
    * Last row handled by a FontEntry or default section. The next such row links its before
    * borders to it, and closing and finishing steps apply after borders to it.
    */
   private List<CellEntry> pendingRows;
   /**
    * True until applyColumnBeforeBorders first runs; DefaultStrategy uses it to tell whether a row
    * is the table's first.
    */
   private boolean firstPass;
   /**
    * First row of the trailing section. Its before borders become newCells, and
    * SpanStrategy.finish links it to pendingRows.
    */
   private List<CellEntry> originalRows;
   /**
    * Most recent row of the trailing section, used for linking within that section and for its
    * closing borders.
    */
   private List<CellEntry> currentRows;
   private TableLayout.LayoutStrategy activeStrategy;
   private TableLayout.LayoutStrategy defaultStrategy;
   private TableLayout.LayoutStrategy spanStrategy;
   /**
    * One border set per column, applied as the before side of default-section rows. It holds
    * either the columns' before borders or, after a FontEntry section has ended, that section's
    * last-row after borders.
    */
   private List<BorderSet> oldCells;
   /**
    * One border set per column, applied as the after side of default-section rows. It holds the
    * columns' after borders, or the trailing section's first-row before borders once that section
    * has ended.
    */
   private List<BorderSet> newCells;
   /**
    * Last row of a FontEntry section, whose after borders finish resets to base.
    */
   private List<CellEntry> lastRows;

   public TableLayout(TableModel table) {
      this.lastRows = null;
      // A single DefaultStrategy serves every ordinary section, so its one-time initialized flag
      // holds across sections.
      this.defaultStrategy = new TableLayout.DefaultStrategy(this);
      this.table = table;
      this.layoutMetrics = BorderResolver.create(table.getBorderModel());
      this.firstPass = true;
      // The do-while reads column 0 before checking the count, so the table needs at least one
      // column. index advances by each column's span: spans 2 then 1 visit indices 0 and 2, then
      // stop at 3.
      int index = 0;
      do {
         RowLayout rowLayout = table.getColumn(index);
         BorderSet borders = rowLayout.beforeBorders;
         borders.resolveWith(table.beforeBorders, true, false, true);
         // current takes the merged value, so the table's own before and after borders are in
         // effect before any row is processed.
         borders.current = borders.resolved;
         borders = rowLayout.afterBorders;
         borders.resolveWith(table.afterBorders, true, false, true);
         borders.current = borders.resolved;
         index += rowLayout.getSpan();
      } while(index < table.getColumnCount());

   }

   @Override
   public final void processRow(List<CellEntry> row, TablePart part) {
      this.activeStrategy.processRow(row, part);
   }

   @Override
   public final void startSection(ThemeEntry section) {
      // The kind of section decides how its borders meet the neighbouring sections.
      if (TypeCheck.isInstanceOf(section, FontEntry.class)) {
         // A fresh FinalStrategy is created for every such section, so its state does not carry
         // over between sections.
         this.activeStrategy = new TableLayout.FinalStrategy(this);
      } else {
         // The column before-border list is rebuilt only when missing or when the table reports
         // its before borders changed. Otherwise a list set by FinalStrategy.endSection is kept.
         if (this.oldCells == null || this.table.beforeBordersChanged()) {
            this.oldCells = new List<>(this.table.getColumnCount());
            ItemIterator<RowLayout> rowLayouts = new SequenceIterator<>(this.table.getColumns());

            while(rowLayouts.hasNext()) {
               RowLayout rowLayout = rowLayouts.next();
               BorderSet borders = rowLayout.beforeBorders;
               this.oldCells.addItem(borders);
            }
         }

         // A trailing section gets a fresh SpanStrategy and leaves newCells untouched, since its
         // endSection rebuilds that list itself.
         if (TypeCheck.isInstanceOf(section, TrailingSection.class)) {
            this.spanStrategy = new TableLayout.SpanStrategy(this);
            this.activeStrategy = this.spanStrategy;
         } else {
            // Same caching rule as for oldCells, applied to the columns' after borders. A list
            // left by SpanStrategy.endSection survives unless the table reports a change.
            if (this.newCells == null || this.table.afterBordersChanged()) {
               this.newCells = new List<>(this.table.getColumnCount());
               ItemIterator<RowLayout> rowLayouts = new SequenceIterator<>(this.table.getColumns());

               while(rowLayouts.hasNext()) {
                  RowLayout rowLayout = rowLayouts.next();
                  BorderSet borders = rowLayout.afterBorders;
                  this.newCells.addItem(borders);
               }
            }

            this.activeStrategy = this.defaultStrategy;
         }
      }

      // Every strategy then records the section and resolves the section's start and end edges
      // against the table's.
      this.activeStrategy.startSection(section);
   }

   @Override
   public final void endSection() {
      this.activeStrategy.endSection();
   }

   @Override
   public final void finish() {
      // activeStrategy is null if no section was ever started. If the last section started was a
      // FontEntry section, this call throws InvalidOperationException.
      if (this.activeStrategy != null) {
         this.activeStrategy.finish();
      }

      // Later processRow or endSection calls now have no strategy to delegate to.
      this.activeStrategy = null;
      Iterator iterator;
      CellEntry entry;
      // Restores the current after borders to base for the FontEntry section's last row and the
      // trailing section's last row, whichever exist.
      if (this.lastRows != null) {
         iterator = this.lastRows.iterator();

         try {
            while(iterator.hasNext()) {
               entry = (CellEntry)iterator.next();
               entry.afterBorders.current = entry.afterBorders.base;
            }
         } finally {
            // Iterators are disposed only when they implement IDisposable, in the manner of a
            // using block; the same pattern recurs below.
            if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }
      }

      if (this.currentRows != null) {
         iterator = this.currentRows.iterator();

         try {
            while(iterator.hasNext()) {
               entry = (CellEntry)iterator.next();
               entry.afterBorders.current = entry.afterBorders.base;
            }
         } finally {
            if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

      }
   }

   /**
    * Row handling shared by all section kinds. startSection records the section and its resolved
    * start and end edge specs. processRow applies row, section and column borders to one row's
    * cells. Subclasses add linking between rows, the section's closing step and the
    * table-finishing step.
    */
   private abstract static class LayoutStrategy {
      protected TableLayout owner;
      protected ThemeEntry layout;
      /**
       * True until the first row of the current section has received the section's before borders.
       */
      protected boolean dirty;
      /**
       * Table start edge resolved with the section's start edge; processRow further resolves it
       * with each TableRow's start edge.
       */
      private BorderSpec firstStrategy;
      /**
       * Table end edge resolved with the section's end edge, refined per TableRow in processRow.
       */
      private BorderSpec secondStrategy;

      public LayoutStrategy(TableLayout owner) {
         this.owner = owner;
      }

      public final void applyColumnBeforeBorders(List<CellEntry> rows, boolean primary, boolean secondary, boolean tertiary) {
         // Cell i is paired with column i, so rows hold one entry per column position. Side 0 is
         // used throughout for before borders.
         for(int i = 0; i < rows.size(); ++i) {
            RowLayout rowLayout = this.owner.table.getColumn(i);
            rows.get_Item(i).applyBorders(0, rowLayout, primary, secondary, tertiary);
         }

         // Records that the table's first row has received column before borders.
         this.owner.firstPass = false;
      }

      public final void linkToPrevious(List<CellEntry> previous, List<CellEntry> rows) {
         for(int i = 0; i < rows.size(); ++i) {
            CellEntry entry = rows.get_Item(i);
            // Only cells whose first row is this one (offset 0) take the before border of the
            // previous row's entry at the same position. Continuation entries of a row-spanning
            // cell keep their own.
            if (entry.getRowOffset() == 0) {
               entry.copyBorderFrom(previous.get_Item(i), 0);
            }
         }

      }

      public final void applySectionAfterBorders(List<CellEntry> rows, boolean primary, boolean secondary, boolean tertiary) {
         // Nothing is applied when no row has been recorded.
         if (rows != null) {
            for(int i = 0; i < rows.size(); ++i) {
               rows.get_Item(i).applyBorders(1, this.layout, primary, secondary, tertiary);
            }

         }
      }

      public final void applyColumnAfterBorders(List<CellEntry> rows, boolean primary, boolean secondary, boolean tertiary) {
         if (rows != null) {
            for(int i = 0; i < rows.size(); ++i) {
               RowLayout rowLayout = this.owner.table.getColumn(i);
               rows.get_Item(i).applyBorders(1, rowLayout, primary, secondary, tertiary);
            }

         }
      }

      public final void applyPrecedingBorders(List<CellEntry> rows) {
         for(int i = 0; i < this.owner.table.getColumnCount(); ++i) {
            // Applies oldCells entry i to the before side with the first flag off. The loop runs
            // over the column count, so the row needs at least that many entries.
            rows.get_Item(i).applyBorders(0, (BorderSet)this.owner.oldCells.get_Item(i), false, true, true);
         }

      }

      public final void applyFollowingBorders(List<CellEntry> rows) {
         for(int i = 0; i < this.owner.table.getColumnCount(); ++i) {
            // Applies newCells entry i to the after side, with the same flags and length
            // requirement as applyPrecedingBorders.
            rows.get_Item(i).applyBorders(1, (BorderSet)this.owner.newCells.get_Item(i), false, true, true);
         }

      }

      public final void startSection(ThemeEntry section) {
         this.layout = section;
         // dirty makes the next processRow apply this section's before borders to that row.
         this.dirty = true;
         this.firstStrategy = this.owner.layoutMetrics.resolve(this.owner.table.startEdge, this.layout.startEdge);
         this.secondStrategy = this.owner.layoutMetrics.resolve(this.owner.table.endEdge, this.layout.endEdge);
      }

      public void processRow(List<CellEntry> row, TablePart part) {
         BorderSpec startSpec = this.firstStrategy;
         BorderSpec endSpec = this.secondStrategy;
         if (TypeCheck.isInstanceOf(part, TableRow.class)) {
            TableRow tableRow = (TableRow)part;
            Iterator iterator = row.iterator();

            try {
               while(iterator.hasNext()) {
                  CellEntry entry = (CellEntry)iterator.next();
                  // A cell's before border counts fully only in its first row and its after border
                  // only in its last; the third flag is always true. For a cell spanning three
                  // rows, row one passes true, true for the before side and row three passes true,
                  // true for the after side.
                  boolean startsHere = entry.getRowOffset() == 0;
                  boolean endsHere = entry.isLastRow();
                  entry.applyBorders(0, tableRow, startsHere, startsHere, true);
                  entry.applyBorders(1, tableRow, endsHere, endsHere, true);
               }
            } finally {
               if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
                  ((IDisposable)iterator).dispose();
               }

            }

            // The edge specs are recomputed per row from the section's values, so one row's edges
            // never carry into the next.
            startSpec = this.owner.layoutMetrics.resolve(startSpec, tableRow.startEdge);
            endSpec = this.owner.layoutMetrics.resolve(endSpec, tableRow.endEdge);
         }

         if (this.dirty) {
            for(int i = 0; i < row.size(); ++i) {
               row.get_Item(i).applyBorders(0, this.layout, true, true, true);
            }

            this.dirty = false;
         }

         // Walk the cells together with the columns and join the borders of neighbouring cells.
         ItemIterator<CellEntry> cells = new SequenceIterator<>(row);
         // The row must have at least one cell, and the column sequence at least as many entries
         // as the row, since both iterators advance together without checks.
         CellEntry cell = cells.next();
         ItemIterator<RowLayout> rowLayouts = new SequenceIterator<>(this.owner.table.getColumns());
         RowLayout rowLayout = rowLayouts.next();
         // The first cell takes its column's start border first and then the resolved start edge
         // spec.
         cell.setBorder(2, rowLayout);
         cell.setBorder(2, startSpec);

         while(cells.hasNext()) {
            CellEntry nextCell = cells.next();
            RowLayout nextRowLayout = rowLayouts.next();
            // Borders between neighbours are set and joined on side 3 only when the cell ends
            // before the next entry. For entries A, B, C where only A ends before B, A and B are
            // joined and B and C are not.
            if (cell.endsBeforeNext()) {
               cell.setBorder(3, rowLayout);
               nextCell.setBorder(2, nextRowLayout);
               cell.joinWith(nextCell, 3);
            }

            cell = nextCell;
            rowLayout = nextRowLayout;
         }

         // After the loop, cell is the last entry; it takes its column's end border and then the
         // resolved end edge spec.
         cell.setBorder(3, rowLayout);
         cell.setBorder(3, endSpec);
      }

      public void endSection() {
         // The default closing step applies the section's after borders to the last recorded row.
         this.applySectionAfterBorders(this.owner.pendingRows, true, true, true);
      }

      public abstract void finish();
   }

   /**
    * Strategy for FontEntry sections. It links its rows one after another and, when the section
    * ends, hands its last row's after borders to later sections through oldCells.
    */
   private static class FinalStrategy extends TableLayout.LayoutStrategy {
      public FinalStrategy(TableLayout owner) {
         super(owner);
      }

      @Override
      public void processRow(List<CellEntry> row, TablePart part) {
         super.processRow(row, part);
         // If an earlier row exists, the row links to it. Otherwise this is the table's first row,
         // so its before borders are reset to base and the column before borders are applied with
         // the second flag off.
         if (this.owner.pendingRows != null) {
            this.linkToPrevious(this.owner.pendingRows, row);
         } else {
            Iterator iterator = row.iterator();

            try {
               while(iterator.hasNext()) {
                  CellEntry entry = (CellEntry)iterator.next();
                  entry.beforeBorders.current = entry.beforeBorders.base;
                  entry.beforeBorders.resolved = entry.beforeBorders.base;
               }
            } finally {
               if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
                  ((IDisposable)iterator).dispose();
               }

            }

            this.applyColumnBeforeBorders(row, true, false, true);
         }

         this.owner.pendingRows = row;
      }

      @Override
      public void endSection() {
         super.endSection();
         // Rebuilt from this section's last row, so later default-section rows apply these after
         // borders as their preceding borders.
         this.owner.oldCells = new List<>(this.owner.table.getColumnCount());
         Iterator iterator = this.owner.pendingRows.iterator();

         try {
            while(iterator.hasNext()) {
               CellEntry entry = (CellEntry)iterator.next();
               entry.afterBorders.current = entry.afterBorders.base;
               entry.afterBorders.resolved = entry.afterBorders.base;
               this.owner.oldCells.addItem(entry.afterBorders);
            }
         } finally {
            if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         // Remembered so that TableLayout.finish resets these after borders again.
         this.owner.lastRows = this.owner.pendingRows;
      }

      @Override
      public void finish() {
         throw new InvalidOperationException();
      }
   }

   /**
    * Strategy for a TrailingSection. It keeps the section's first and latest rows, publishes the
    * first row's before borders as newCells when the section ends, and links that first row to
    * pendingRows when the table finishes.
    */
   private static class SpanStrategy extends TableLayout.LayoutStrategy {
      public SpanStrategy(TableLayout owner) {
         super(owner);
      }

      @Override
      public void processRow(List<CellEntry> row, TablePart part) {
         super.processRow(row, part);
         // The first row is kept apart; each later row links to the row before it within this
         // section.
         if (this.owner.originalRows == null) {
            this.owner.originalRows = row;
         } else {
            this.linkToPrevious(this.owner.currentRows, row);
         }

         this.owner.currentRows = row;
      }

      @Override
      public void endSection() {
         // Uses currentRows rather than pendingRows, because this strategy never updates
         // pendingRows.
         this.applySectionAfterBorders(this.owner.currentRows, true, true, true);
         // Default-section rows then apply these before borders as their following borders, as
         // long as startSection keeps the list.
         this.owner.newCells = new List<>(this.owner.table.getColumnCount());
         Iterator iterator = this.owner.originalRows.iterator();

         try {
            while(iterator.hasNext()) {
               CellEntry entry = (CellEntry)iterator.next();
               BorderSet borders = entry.beforeBorders;
               borders.current = borders.base;
               borders.resolved = borders.base;
               this.owner.newCells.addItem(borders);
            }
         } finally {
            if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

      }

      @Override
      public void finish() {
         // Links the trailing section's first row to the last row recorded by the other
         // strategies.
         this.linkToPrevious(this.owner.pendingRows, this.owner.originalRows);
         Iterator iterator = this.owner.currentRows.iterator();

         try {
            while(iterator.hasNext()) {
               CellEntry entry = (CellEntry)iterator.next();
               BorderSet borders = entry.afterBorders;
               borders.current = borders.base;
               borders.resolved = borders.base;
            }
         } finally {
            if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         // With a trailing section, column after borders go on its last row, with the second flag
         // off, instead of on pendingRows.
         this.applyColumnAfterBorders(this.owner.currentRows, true, false, true);
      }
   }

   /**
    * Strategy for all other sections; the one instance persists across them.
    */
   private static class DefaultStrategy extends TableLayout.LayoutStrategy {
      /**
       * One-time flag: only the first row this instance ever processes has its before current
       * reset to base.
       */
      private boolean initialized = true;

      public DefaultStrategy(TableLayout owner) {
         super(owner);
      }

      @Override
      public void processRow(List<CellEntry> row, TablePart part) {
         super.processRow(row, part);
         // The table's first row takes the column before borders. Any later row links to the
         // previous row and then applies the cached per-column preceding borders.
         if (this.owner.firstPass) {
            this.applyColumnBeforeBorders(row, true, true, true);
         } else {
            this.linkToPrevious(this.owner.pendingRows, row);
            this.applyPrecedingBorders(row);
         }

         // Every row gets the cached per-column following borders and becomes pendingRows for the
         // next row and for finish.
         this.applyFollowingBorders(row);
         this.owner.pendingRows = row;
         if (this.initialized) {
            this.initialized = false;
            Iterator iterator = row.iterator();

            try {
               while(iterator.hasNext()) {
                  CellEntry entry = (CellEntry)iterator.next();
                  entry.beforeBorders.current = entry.beforeBorders.base;
               }
            } finally {
               if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
                  ((IDisposable)iterator).dispose();
               }

            }
         }

      }

      @Override
      public void finish() {
         // If a trailing section exists, its strategy settles the table's final edge. Otherwise
         // column after borders go on the last body row with only the first and second flags… only
         // the first flag on.
         if (this.owner.spanStrategy != null) {
            this.owner.spanStrategy.finish();
         } else {
            this.applyColumnAfterBorders(this.owner.pendingRows, true, false, false);
         }

         // pendingRows is null when no row was processed, in which case the reset is skipped.
         if (this.owner != null && this.owner.pendingRows != null) {
            Iterator iterator = this.owner.pendingRows.iterator();

            try {
               while(iterator.hasNext()) {
                  CellEntry entry = (CellEntry)iterator.next();
                  entry.afterBorders.current = entry.afterBorders.base;
               }
            } finally {
               if (TypeCheck.canCastTo(iterator, IDisposable.class)) {
                  ((IDisposable)iterator).dispose();
               }

            }
         }
      }
   }
}
