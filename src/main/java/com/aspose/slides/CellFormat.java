/*
 * Holds a table cell's fill and six border line formats, plus transparency over a solid fill and a
 * cached effective-format view. The left, top, right and bottom borders carry change handlers that
 * route into onBorderChanged. That method copies a newly set border onto the facing border of
 * adjacent cells and resets the inner borders of a merged span on that side, keeping shared edges
 * consistent. Formats are built in initFormats, and the public getters call ensureInitialized
 * first. The version is read from a snapshot holding all seven formats. Transparency is kept as an
 * operation-type-5 colour transform with parameter 1 - value, and it requires the fill, or the
 * style fill it falls back to, to be solid.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public final class CellFormat extends PVIObject implements ICellFormat {

    /**
     * Factory passed to CellEffectiveFormat.getOrCreate in getEffectiveData. It builds an
     * effective-format object for the given CellFormat from the passed instance through
     * CellEffectiveFormat.createWith.
     */
    static final com.aspose.slides.internal.delegates.BinaryDelegate<CellFormat, CellEffectiveFormat, CellEffectiveFormat> createEffectiveDataDelegate = new com.aspose.slides.internal.delegates.BinaryDelegate<CellFormat, CellEffectiveFormat, CellEffectiveFormat>() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.CellFormatEffectiveData.CreateEmpty(Aspose.Slides.CellFormat,Aspose.Slides.CellFormatEffectiveData)"; //$NON-NLS-1$
        }

        @Override
        public CellEffectiveFormat invoke( CellFormat region,  CellEffectiveFormat m) {
            return CellEffectiveFormat.createWith(region, m);
        }
    };

    /**
     * Each of these formats is constructed with this object as its parent and is assigned only in
     * initFormats. That is why every accessor calls ensureInitialized before returning a field.
     */
    private FillFormat fillFormat;
    private LineFormat borderLeft;
    private LineFormat borderTop;
    private LineFormat borderRight;
    private LineFormat borderBottom;
    private LineFormat borderDiagonalDown;
    private LineFormat borderDiagonalUp;

    /**
     * Cached effective view. getEffectiveData may replace it through getOrCreate and refreshes it
     * on every call.
     */
    private CellEffectiveFormat effectiveData;
 
    private Cell cell;
    
    /**
     * The immediate parent must be a Cell, otherwise the cast throws ClassCastException. The cell
     * supplies merge spans, neighbours, the style fill fallback and the border-suspension flag
     * used below.
     */
    CellFormat(final PresentationNode parentImmediate) {
        super(parentImmediate);
        cell = (Cell)parentImmediate;

    }

    /**
     * Builds the fill and all six borders, then subscribes onBorderChanged to the left, top, right
     * and bottom borders only. The two diagonals get no handler, so changing them never touches
     * neighbouring cells.
     */
    @Override
    void initFormats() {
        fillFormat = new FillFormat(this);
         
        borderLeft = new LineFormat(this);
        borderTop = new LineFormat(this);
        borderRight = new LineFormat(this);
        borderBottom = new LineFormat(this);
        borderDiagonalDown = new LineFormat(this);
        borderDiagonalUp = new LineFormat(this);
        
        borderLeft.changed.add( new LineFormatEventHandler() {          
                
            @Override
            public String getDelegateId() {
                    return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
                }
                
            @Override
            public void invoke(LineFormat f) {
                    onBorderChanged(f);
                }
            });
        
        borderTop.changed.add( new LineFormatEventHandler() {          
                
            @Override
            public String getDelegateId() {
                    return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
                }
                
            @Override
            public void invoke(LineFormat f) {
                    onBorderChanged(f);
                }
            });
            
        
        borderRight.changed.add( new LineFormatEventHandler() {          
                
            @Override
            public String getDelegateId() {
                    return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
                }
                
            @Override
            public void invoke(LineFormat f) {
                    onBorderChanged(f);
                }
            });
        
        borderBottom.changed.add( new LineFormatEventHandler() {          
                
            @Override
            public String getDelegateId() {
                    return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
                }
                
            @Override
            public void invoke(LineFormat f) {
                    onBorderChanged(f);
                }
            });        
    }
      
    /**
     * Snapshot built from the parent node and all seven owned formats; getSnapshot casts the
     * stored snapshot object back to CellFormatState.
     */
    @Override
    Object createSnapshot() {
            return new CellFormatState(this.getParent_Immediate(), fillFormat, borderLeft, borderTop, borderRight, borderBottom, borderDiagonalDown, borderDiagonalUp);
    }

    final CellFormatState getSnapshot()
    {
            return (CellFormatState) getSnapshotObject();
    }
    
    /**
     * Returns Cell Format version.
     * 
     */
    @Override
    public long getVersion() {
        // Reading a version does not force initialization: an uninitialized format reports 1, and
        // otherwise the snapshot's version is returned.
        if (!isInitialized()) return 1;
        return getSnapshot().getVersion();
    }

    @Override
    public final IFillFormat getFillFormat() {
        ensureInitialized();
        return fillFormat;
    }

    @Override
    public final ILineFormat getBorderLeft() {
        ensureInitialized();
        return borderLeft;
    }
    

    @Override
    public final ILineFormat getBorderTop() {
        ensureInitialized();
        return borderTop;
    }
    

    @Override
    public final ILineFormat getBorderRight() {
        ensureInitialized();
        return borderRight;
    }
    

    @Override
    public final ILineFormat getBorderBottom() {
        ensureInitialized();
        return borderBottom;
    }
    

    @Override
    public final ILineFormat getBorderDiagonalDown() {
        ensureInitialized();
        return borderDiagonalDown;
    }
    

    @Override
    public final ILineFormat getBorderDiagonalUp() {
        ensureInitialized();
        return borderDiagonalUp;
    }
    

    @Override
    public final ICellFormatEffectiveData getEffective() {            
        // Delegates to getEffectiveData, which hands back the refreshed effective view.
        return getEffectiveData();
    }

    @Override
    public final float getTransparency() {            
        // Throws InvalidOperationException unless isSolidFill holds, which includes a fill of type
        // -1 over a solid style fill.
        ensureSolidFill();
        return getTransparencyValue();
    }

    @Override
    public final void setTransparency(final float value) {         
        // The range is checked before the fill type, so an out-of-range value raises
        // ArgumentException even on a non-solid fill. Both ends are allowed: 0 leaves no
        // transform, and 1 stores a factor of 0.
        if (value < 0 || value > 1) {
            throw new ArgumentException("Value should be defined in the range [0..1]."); //$NON-NLS-1$
        }
        ensureSolidFill();
        applyTransparency(value);
    }

    /**
     * Propagates an outer border to the cells across that edge. The changed line is compared by
     * reference with each border field, so at most one branch runs, and the early returns inside a
     * branch leave the whole method.
     */
    final void onBorderChanged(final LineFormat l) {
        // Nothing is propagated while the cell reports border updates as suspended.
        if (cell.isBorderUpdateSuspended()) return;
        // Borders whose fill type is 0 or -1 are not propagated; only a border with any other fill
        // type is copied to neighbours.
        if (!(l.getFillFormat().getFillType() == 0) && !(l.getFillFormat().getFillType() == -1)) {
            if (l == borderLeft) {
                // A cell starting in the first column has no left neighbour.
                if (cell.getFirstColumnIndex() < 1) return;

                // Walks each row the cell spans; getCellAt takes the column index first, then the
                // row. For rows below the first, the left border of the cell in the same column is
                // reset to -1. Example: a cell at column 2, row 1 with row span 2 resets the left
                // border of (2, 2) and copies l to the right borders of (1, 1) and (1, 2).
                for (int i = 0; i < cell.getRowSpan(); i++) {
                    if (i > 0) {
                        cell.getParentTable().getCellAt(cell.getColumn().getIndex(),
                                cell.getRow().getIndex() + i).getCellFormat().getBorderLeft().getFillFormat().setFillType((byte)-1);
                    }
                    Cell nextCell = cell.getParentTable().getCellAt(cell.getColumn().getIndex() - 1, cell.getRow().getIndex() + i);
                    if (nextCell != null) {
                        // If the left neighbour's merge origin lies on this same row, the origin's
                        // right border receives the copy; otherwise the neighbour's own right
                        // border does.
                        if (nextCell.getMergeOrigin().getRow().getIndex() == cell.getRow().getIndex() + i) {
                            ((LineFormat) nextCell.getMergeOrigin().getCellFormat().getBorderRight()).assignFrom((ILineFormat) l);
                        } else {
                            ((LineFormat) nextCell.getCellFormat().getBorderRight()).assignFrom((ILineFormat) l);
                        }
                    }
                }
            }
            if (l == borderTop) {
                // There is no cell above the first row. Otherwise the same pattern runs across
                // each spanned column: top borders past the first column are reset to -1, and l is
                // copied into the bottom border of the cell above, or of its merge origin when
                // that origin sits in the same column.
                if (cell.getFirstRowIndex() < 1) return;

                for (int i = 0; i < cell.getColSpan(); i++) {
                    if (i > 0) {
                        cell.getParentTable().getCellAt(cell.getColumn().getIndex() + i,
                                cell.getRow().getIndex()).getCellFormat().getBorderTop().getFillFormat().setFillType((byte)-1);
                    }
                    Cell nextCell = cell.getParentTable().getCellAt(cell.getColumn().getIndex() + i, cell.getRow().getIndex() - 1);
                    if (nextCell != null) {
                        if (nextCell.getMergeOrigin().getColumn().getIndex() == cell.getColumn().getIndex() + i) {
                            ((LineFormat) nextCell.getMergeOrigin().getCellFormat().getBorderBottom()).assignFrom((ILineFormat) l);
                        } else {
                            ((LineFormat) nextCell.getCellFormat().getBorderBottom()).assignFrom((ILineFormat) l);
                        }
                    }
                }
            }
            if (l == borderRight) {
                // There is no right neighbour when the first column index is the table's last
                // column.
                if (cell.getFirstColumnIndex() >= cell.getParentTable().getColumns().size() - 1) return;

                for (int i = 0; i < cell.getRowSpan(); i++) {
                    // With a column span above 1, the right border of the cell in the span's last
                    // column, on the current row, is reset to -1.
                    if (cell.getColSpan() > 1) {
                        cell.getParentTable().getCellAt(cell.getColumn().getIndex() + cell.getColSpan() - 1,
                                cell.getRow().getIndex() + i).getCellFormat().getBorderRight().getFillFormat().setFillType((byte)-1);
                    }
                    // The neighbour lies just past the span, at column index + colSpan, and the
                    // bounds check skips it when the span reaches the table edge. The copy goes to
                    // the neighbour's own left border without consulting its merge origin.
                    // Example: column 1 with colSpan 2 in a 4-column table copies l to the left
                    // border of column 3 on each spanned row.
                    if (cell.getColumn().getIndex() + cell.getColSpan() < cell.getParentTable().getColumns().size()) {
                        Cell nextCell = cell.getParentTable().getCellAt(cell.getColumn().getIndex() + cell.getColSpan(), cell.getRow().getIndex() + i);
                        if (nextCell != null) {
                            ((LineFormat) nextCell.getCellFormat().getBorderLeft()).assignFrom((ILineFormat) l);
                        }
                    }
                }
            }
            if (l == borderBottom) {
                // Mirrors the right-border case for rows. It returns at the last row, resets the
                // bottom borders of the span's last row when rowSpan is above 1, and copies l into
                // the top border of the cell at row index + rowSpan.
                if (cell.getFirstRowIndex() >= cell.getParentTable().getRows().size() - 1) return;

                for (int i = 0; i < cell.getColSpan(); i++) {
                    if (cell.getRowSpan() > 1) {
                        cell.getParentTable().getCellAt(cell.getColumn().getIndex() + i,
                                cell.getRow().getIndex() + cell.getRowSpan() - 1).getCellFormat().getBorderBottom().getFillFormat().setFillType((byte)-1);
                    }
                    if (cell.getRow().getIndex() + cell.getRowSpan() < cell.getParentTable().getRows().size()) {
                        Cell nextCell = cell.getParentTable().getCellAt(cell.getColumn().getIndex() + i, cell.getRow().getIndex() + cell.getRowSpan());
                        if (nextCell != null) {
                            ((LineFormat) nextCell.getCellFormat().getBorderTop()).assignFrom((ILineFormat) l);
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes each outer border's remove a new handler built like the one initFormats registers,
     * with the same delegate id; the diagonals are left alone. ensureInitialized runs first so the
     * border fields exist.
     */
    final void removeBorderListeners()
    {
        ensureInitialized();

        borderLeft.changed.remove(new LineFormatEventHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
            }

            @Override
            public void invoke(LineFormat f) {
                onBorderChanged(f);
            }
        });

        borderTop.changed.remove(new LineFormatEventHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
            }

            @Override
            public void invoke(LineFormat f) {
                onBorderChanged(f);
            }
        });


        borderRight.changed.remove(new LineFormatEventHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
            }

            @Override
            public void invoke(LineFormat f) {
                onBorderChanged(f);
            }
        });

        borderBottom.changed.remove(new LineFormatEventHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
            }

            @Override
            public void invoke(LineFormat f) {
                onBorderChanged(f);
            }
        });
    }

    /**
     * Adds the same four outer-border handlers that initFormats registers, again after
     * ensureInitialized so the border fields exist.
     */
    final void addBorderListeners()
    {
        ensureInitialized();

        borderLeft.changed.add( new LineFormatEventHandler() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
            }

            @Override
            public void invoke(LineFormat f) {
                onBorderChanged(f);
            }
        });

        borderTop.changed.add( new LineFormatEventHandler() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
            }

            @Override
            public void invoke(LineFormat f) {
                onBorderChanged(f);
            }
        });


        borderRight.changed.add( new LineFormatEventHandler() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
            }

            @Override
            public void invoke(LineFormat f) {
                onBorderChanged(f);
            }
        });

        borderBottom.changed.add( new LineFormatEventHandler() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.CellFormat.BorderChanged(Aspose.Slides.LineFormat)"; //$NON-NLS-1$
            }

            @Override
            public void invoke(LineFormat f) {
                onBorderChanged(f);
            }
        });
    }

    final CellEffectiveFormat getEffectiveData() {
        // getOrCreate receives the cached instance through a one-element array so it can hand back
        // a replacement. The array's content is written back to the field before refresh runs.
        final CellEffectiveFormat[] effectiveDataHolder = new CellEffectiveFormat[] { effectiveData };
        CellEffectiveFormat tmp = CellEffectiveFormat.getOrCreate(CellEffectiveFormat.class, effectiveDataHolder, this,
                createEffectiveDataDelegate);
        effectiveData = effectiveDataHolder[0];
        if (effectiveData != null) {
            effectiveData.refresh(CellEffectiveFormat.class);
        }
        return tmp;
    }

    final boolean isSolidFill() {
        // The fill counts as solid when the cell's own fill type is 1, or when it is -1 and the
        // cell style's fill type is 1; no other combination qualifies.
        return getFillFormat().getFillType() == 1 || (getFillFormat().getFillType() == -1 && cell.getStyleProvider().getCellStyle().getFill().getFillType() == 1);
    }

    private void ensureSolidFill() {
        if (!isSolidFill()) {
            throw new InvalidOperationException("Transparency can only be set or retrieved when FillType is Solid."); //$NON-NLS-1$
        }
    }

    private void applyTransparency(float value) {
        // The stored parameter is 1 - value. Example: value 0.3 gives factor 0.7, and
        // getTransparencyValue later returns 1 - 0.7 = 0.3.
        float factor = 1 - value;

        // Existing operation-type-5 transforms are dropped first, so repeated calls leave at most
        // one. With value 0 nothing is added, and getTransparencyValue then reads 0.
        removeTransparencyTransforms();

        if (value != 0f)
        {
            // When the fill type is -1, the style's fill is copied into the cell's own fill first,
            // so the transform is added to that copy.
            if (getFillFormat().getFillType() == -1)
                ((FillFormat)getFillFormat()).copyFrom(cell.getStyleProvider().getCellStyle().getFill());
            getFillFormat().getSolidFillColor().getColorTransform().add(5, factor);
        }
    }

    private void removeTransparencyTransforms() {
        // Iterates from the end so that removeAt does not shift entries still to be checked.
        for (int index = getFillFormat().getSolidFillColor().getColorTransform().size() - 1; index >= 0; index--) {
            if (getFillFormat().getSolidFillColor().getColorTransform().get_Item(index)
                    .getOperationType() == 5) {
                getFillFormat().getSolidFillColor().getColorTransform().removeAt(index);
            }
        }
    }
    
    private float getTransparencyValue() {
        // Only the first operation-type-5 transform counts, and with none the result is 0. The
        // iterator is disposed in finally when it implements IDisposable, including on the early
        // return.
        Iterator iterator = getFillFormat().getSolidFillColor().getColorTransform().iterator();
        try {
            while (iterator.hasNext()) {
                IColorOperation transform = (IColorOperation) iterator.next();
                if (transform.getOperationType() == 5) {
                    return 1 - transform.getParameter();
                }
            }
        } finally {
            if (com.aspose.slides.internal.types.TypeOps.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return 0f;
    }
    
}
