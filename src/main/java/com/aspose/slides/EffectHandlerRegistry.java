/*
 * Keeps, for each worksheet name, a list of handler entries that pair a cell with the cell
 * references it depends on, and uses them to flag dependent cells when a cell changes. addHandler
 * resolves the references against the owning cell and then creates, replaces or drops an entry,
 * while removeHandler and removeAll prune the lists. cancelMatching and interruptMatching scan the
 * other entries of a worksheet. For each entry whose targets point at the given cell, they fetch
 * that entry's own cell value from the factory's worksheet and either mark it dirty or invalidate
 * it. All methods share the one handlers dictionary and return early for a worksheet name that has
 * no list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class EffectHandlerRegistry implements IAnimationTriggerRegistry {
    /**
     * Source of worksheets; cancelMatching and interruptMatching use it to look up the value at an
     * entry's row and column.
     */
    private ChartDataSource factory;
    /**
     * Entries grouped by worksheet name. A name is added with its first handler and is removed
     * only by removeAll, so a list can remain empty after its entries are removed.
     */
    private Dictionary<String, IGenericList<HandlerEntry>> handlers;

    public EffectHandlerRegistry(ChartDataSource factory) {
        this.factory = factory;
        handlers = new Dictionary<String, IGenericList<HandlerEntry>>();
    }


    @Override
    public final void addHandler(String worksheetName, CellData cell, IGenericList<CellReference> targets) {
        // Stays null when targets is null; updateHandler treats null like an empty list and drops
        // the existing entry.
        List dependencies = null;
        if (targets != null) {
            dependencies = new List<>();
            Iterator iterator = targets.iterator();
            try {
                while (iterator.hasNext()) {
                    // Each reference is resolved relative to the owning cell before it is stored,
                    // so entries hold the resolved references rather than the caller's originals.
                    dependencies.addItem(((CellReference) iterator.next()).resolve(cell));
                }
            } finally {
                if (com.aspose.slides.internal.runtime.Operators.tryCast(iterator, IDisposable.class) != null) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        // The lookup uses sameAs, so a second call for the same cell updates the existing entry
        // instead of adding a duplicate.
        HandlerEntry handlerEntry = findHandler(worksheetName, cell);
        if (handlerEntry != null) {
            updateHandler(worksheetName, handlerEntry, dependencies);
        } else {
            // A new entry is stored even when dependencies is null or empty, whereas the update
            // path drops an existing entry in that case.
            handlerEntry = new HandlerEntry(cell, dependencies);
            if (handlers.containsKey(worksheetName)) {
                handlers.get_Item(worksheetName).addItem(handlerEntry);
            } else {
                List<HandlerEntry> list = new List<HandlerEntry>();
                list.addItem(handlerEntry);
                handlers.addItem(worksheetName, list);
            }
        }
    }


    @Override
    public final void removeHandler(String key, CellData cellData) {
        if (!handlers.containsKey(key)) {
            return;
        }


        IGenericList<HandlerEntry> entryHandlers = handlers.get_Item(key);
        HandlerEntry handlerEntry = null;
        Iterator iterator = entryHandlers.iterator();
        try {
            while (iterator.hasNext()) {
                HandlerEntry entry = (HandlerEntry) iterator.next();
                if (entry.getCellData().sameAs(cellData)) {
                    handlerEntry = entry;
                    break;
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.Operators.tryCast(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Only the first matching entry is removed, and only after the loop has finished, so the
        // list is not changed while it is being enumerated.
        if (handlerEntry != null) {
            entryHandlers.removeItem(handlerEntry);
        }
    }


    @Override
    public final void cancelMatching(String docName, CellData targetCell) {
        if (!handlers.containsKey(docName)) {
            return;
        }


        IGenericList<HandlerEntry> entryHandlers = handlers.get_Item(docName);

        // An index-based loop; nothing in this method adds or removes entries, so the size stays
        // fixed during the scan.
        for (int i = 0; i < entryHandlers.size(); ++i) {
            HandlerEntry handlerEntry = (HandlerEntry) entryHandlers.get_Item(i);
            // The changed cell's own entry is skipped, so only other cells that depend on it are
            // affected.
            if (!handlerEntry.getCellData().sameAs(targetCell)) {
                // The dependent cell's current value, found by its row and column indexes in the
                // named worksheet, is what gets marked.
                CellValue cellValue = factory.getWorksheet(docName).getCell(handlerEntry.getCellData().getRowRef().getIndex(), handlerEntry.getCellData().getColumnRef().getIndex());
                Iterator iterator1 = handlerEntry.getTargets().iterator();
                try {
                    while (iterator1.hasNext()) {
                        CellReference cellReference = (CellReference) iterator1.next();
                        // Plain cell targets match on row index, column index and key, and other
                        // reference kinds decide through their own matches method. Each matching
                        // target calls stopTarget again, so one entry can be marked more than
                        // once.
                        if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(cellReference, CellData.class)) {
                            CellData cellRf = (CellData) cellReference;
                            if (cellRf.getRowRef().getIndex() == targetCell.getRowRef().getIndex() && cellRf.getColumnRef().getIndex() == targetCell.getColumnRef().getIndex() && com.aspose.slides.ms.System.StringUtils.areEqual(cellRf.getKey(), targetCell.getKey())) {
                                this.stopTarget(cellValue);
                            }
                        } else if (cellReference.matches(targetCell)) {
                            this.stopTarget(cellValue);
                        }
                    }
                } finally {
                    if (com.aspose.slides.internal.runtime.Operators.tryCast(iterator1, IDisposable.class) != null) {
                        ((IDisposable) iterator1).dispose();
                    }
                }
            }
        }
    }


    @Override
    public final void interruptMatching(String worksheet, CellData target) {
        // Callers must pass a non-empty worksheet name and a valid target cell; both are checked
        // by debug assertions.
        com.aspose.slides.internal.diagnostics.Debug.assertTrue(!com.aspose.slides.ms.System.StringUtils.isNullOrEmpty(worksheet));
        com.aspose.slides.internal.diagnostics.Debug.assertTrue(target != null && target.isValid());
        if (!handlers.containsKey(worksheet)) {
            return;
        }
        Iterator iterator = ((IGenericList) handlers.get_Item(worksheet)).iterator();
        try {

            while (iterator.hasNext()) {
                HandlerEntry handlerEntry = (HandlerEntry) iterator.next();
                // Same scan shape as cancelMatching, but it calls resetTarget, which invalidates
                // the dependent cell instead of marking it dirty.
                if (!handlerEntry.getCellData().sameAs(target)) {
                    CellValue cellValue = factory.getWorksheet(worksheet).getCell(handlerEntry.getCellData().getRowRef().getIndex(), handlerEntry.getCellData().getColumnRef().getIndex());
                    Iterator iterator1 = handlerEntry.getTargets().iterator();
                    try {
                        while (iterator1.hasNext()) {
                            CellReference cellReference = (CellReference) iterator1.next();
                            if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(cellReference, CellData.class)) {
                                CellData cellRf = (CellData) cellReference;
                                if (cellRf.getRowRef().getIndex() == target.getRowRef().getIndex() && cellRf.getColumnRef().getIndex() == target.getColumnRef().getIndex() && com.aspose.slides.ms.System.StringUtils.areEqual(cellRf.getKey(), target.getKey())) {
                                    this.resetTarget(cellValue);
                                } else {
                                    if (cellReference.matches(target)) {
                                        this.resetTarget(cellValue);
                                    }
                                }
                            }
                        }

                    } finally {
                        if (com.aspose.slides.internal.runtime.Operators.tryCast(iterator1, IDisposable.class) != null) {
                            ((IDisposable) iterator1).dispose();
                        }
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.Operators.tryCast(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }

        }
    }


    @Override
    public final void removeAll(String docName) {
        // Drops the whole list, so later calls for this name do nothing until addHandler stores an
        // entry again.
        if (handlers.containsKey(docName)) {
            handlers.removeItemByKey(docName);
        }
    }

    /**
     * Returns the first entry whose cell is sameAs targetCell, or null when the worksheet has no
     * list or nothing matches. The return sits inside the try, so the iterator is still disposed.
     */
    private HandlerEntry findHandler(String docName, CellData targetCell) {
        if (!handlers.containsKey(docName)) {
            return null;
        }
        Iterator iterator = ((IGenericList) handlers.get_Item(docName)).iterator();
        try {
            HandlerEntry handlerEntry;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }


                handlerEntry = (HandlerEntry) iterator.next();
            } while (!handlerEntry.getCellData().sameAs(targetCell));

            return handlerEntry;
        } finally {
            if (com.aspose.slides.internal.runtime.Operators.tryCast(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private void updateHandler(String docName, HandlerEntry originalHandler, IGenericList<CellReference> newTargets) {
        // An update with no targets removes the entry outright rather than keeping an entry with
        // an empty list.
        if (newTargets == null || newTargets.size() == 0) {
            IGenericList entryHandlers = handlers.get_Item(docName);
            entryHandlers.removeItem(originalHandler);
        } else {
            // Replaces the whole target list; earlier targets are not merged with the new ones.
            originalHandler.setTargets(newTargets);
        }
    }

    /**
     * The two type checks are independent, so a value of both kinds goes through both branches,
     * and a value of any other type is ignored.
     */
    private void stopTarget(CellValue cellValue) {
        if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(cellValue, WorksheetCell.class)) {
            ((WorksheetCell) cellValue).markDirty();
        }

        if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(cellValue, SequenceNode.class)) {
            ((SequenceNode) cellValue).getCell().markDirty();
        }

    }

    /**
     * Works like stopTarget but calls invalidate instead of markDirty.
     */
    private void resetTarget(CellValue cellValue) {
        if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(cellValue, WorksheetCell.class)) {
            ((WorksheetCell) cellValue).invalidate();
        }

        if (com.aspose.slides.internal.runtime.Operators.isInstanceOf(cellValue, SequenceNode.class)) {
            ((SequenceNode) cellValue).getCell().invalidate();
        }

    }
}
