/*
 * Buffers the table visitor calls as action objects in arrival order. On flush it replays them one
 * by one into a new TableRowWriter built from the same context, then flushes that writer, so row
 * assembly starts only once every call has been recorded. Each action holds the argument of the
 * call it recorded and repeats that call on whatever visitor it is given.
 */
package com.aspose.slides.internal.tablelayout;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.collections.ItemCursor;
import com.aspose.slides.internal.collections.ListCursor;

/**
 * Records all visitor calls into a replay list, then replays them
 * through a TableRowWriter when flush() is called.
 */
public class DeferredTableWriter extends ContentVisitor {
    /**
     * Kept after flush, so a second flush replays every recorded call again into another new
     * writer.
     */
    private List<RecordedAction> actions = new List<RecordedAction>();

    public DeferredTableWriter(TableContext z) {
        super(z);
    }

    @Override
    public void visitCell(TableCell t) {
        actions.addItem(new TableStartAction(t));
    }

    @Override
    public void visitRow(TableRow l) {
        actions.addItem(new CellAction(l));
    }

    @Override
    public void visitCellsEnd() {
        actions.addItem(new StartAction());
    }

    @Override
    public void visitRowStart(RowNode u) {
        actions.addItem(new StartRowAction(u));
    }

    @Override
    public void visitRowEnd(RowNode u) {
        actions.addItem(new EndRowAction(u));
    }

    @Override
    public void visitTableEnd() {
        actions.addItem(new EndAction());
    }

    @Override
    public void flush() {
        // A fresh writer for each flush, so no grid state from an earlier replay carries over.
        ContentVisitor writer = new TableRowWriter(context);
        ItemCursor x = new ListCursor(actions);

        while (x.hasNext()) {
            RecordedAction action = (RecordedAction) x.next();
            action.replay(writer);
        }

        // Called after the last action so the row writer can pass the flush on to its cell
        // renderer.
        writer.flush();
    }

    // ---- Recorded action types ----

    public static class TableStartAction implements RecordedAction {
        /**
         * Replayed through visitCell with the recorded cell.
         */
        private TableCell payload;

        public TableStartAction(TableCell payload) {
            this.payload = payload;
        }

        @Override
        public final void replay(ContentVisitor visitor) {
            visitor.visitCell(payload);
        }
    }

    public static class CellAction implements RecordedAction {
        /**
         * Replayed through visitRow with the recorded row.
         */
        private TableRow payload;

        public CellAction(TableRow payload) {
            this.payload = payload;
        }

        @Override
        public final void replay(ContentVisitor visitor) {
            visitor.visitRow(payload);
        }
    }

    public static class StartAction implements RecordedAction {
        @Override
        public final void replay(ContentVisitor visitor) {
            // StartAction carries no payload and replays visitCellsEnd.
            visitor.visitCellsEnd();
        }
    }

    public static class StartRowAction implements RecordedAction {
        private RowNode payload;

        public StartRowAction(RowNode payload) {
            this.payload = payload;
        }

        @Override
        public final void replay(ContentVisitor visitor) {
            visitor.visitRowStart(payload);
        }
    }

    public static class EndRowAction implements RecordedAction {
        private RowNode payload;

        public EndRowAction(RowNode payload) {
            this.payload = payload;
        }

        @Override
        public final void replay(ContentVisitor visitor) {
            visitor.visitRowEnd(payload);
        }
    }

    public static class EndAction implements RecordedAction {
        @Override
        public final void replay(ContentVisitor visitor) {
            // EndAction replays visitTableEnd, which in TableRowWriter rejects any pending grid
            // rows.
            visitor.visitTableEnd();
        }
    }

    public interface RecordedAction {
        void replay(ContentVisitor visitor);
    }

}
