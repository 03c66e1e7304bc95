/*
 * Formats a whole table: it owns a fill format, exposes effective data, and reads or writes
 * transparency across every cell. Transparency access works only when each cell has a solid fill,
 * and a read gives one shared value or NaN. The version adds the own counter to the version of the
 * table's parent.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.ms.System.Nullable;

public final class TableFormat extends DomObject<Table> implements ITableFormat, CellStyleContainer {
    private IPresentationComponent parentComponent;
    private long ownVersion;
    
    TableFormat(Table table) {
        super(table);
        fillFormat = new FillFormat(this);
    }
    
    private final FillFormat fillFormat;
    @Override
    public final IFillFormat getFillFormat() {
        return fillFormat;
    }
    
    @Override
    public final float getTransparency() {
        ensureSolidFill();
        return getCellTransparency();
    }
    
    @Override
    public final void setTransparency(float value) {
        // The range check runs before the solid-fill check, so 1.5 fails with ArgumentException
        // even on a table with non-solid cells.
        if ((value < 0.0f) || (value > 1.0f))
            throw new ArgumentException("Value should be defined in the range [0..1].");
        
        ensureSolidFill();
        setCellTransparency(value);
    }
    
    @Override
    public final ITableFormatEffectiveData getEffective() {
        return getEffectiveData();
    }
    
    final com.aspose.slides.Table getTable() {
        return table;
    }
    
    @Override
    public final long getVersion() {
        // Both terms and their sum are masked to 32 bits, so the sum wraps: 0xFFFFFFFF plus 2
        // gives 1.
        return ((long)ownVersion & 0xFFFFFFFFL) + ((long)table.getParent().getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }
    
    private TableEffectiveData effectiveData;
    final TableEffectiveData getEffectiveData() {
        if (effectiveData == null)
            effectiveData = new TableEffectiveData(this);

        // initialize runs on every call, not only when the object is first created.
        effectiveData.initialize(TableEffectiveData.class);

        return effectiveData;
    }
    
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // A located parent is cached; if the lookup leaves null, it runs again on the next call.
        if (parentComponent == null) {
            // the lookup stores its result in the array
            IPresentationComponent[] components = {parentComponent};
            ComponentLocator.locate(IPresentationComponent.class, table, components);
            parentComponent = components[0];
        }

        return parentComponent;
    }
    
    private void setCellTransparency(float value) {
        for (IRow row : getTable().getRows()) {
            for (ICell pc : row)
                pc.getCellFormat().setTransparency(value);
        }
    }
    
    private float getCellTransparency() {
        Nullable<Float> transparency = null;
        for (IRow row : getTable().getRows()) {
            for (ICell pc : row) {
                // The first cell sets the reference value, and any later cell that differs ends
                // the scan with NaN.
                if (Nullable.isEqual(transparency, null))
                    transparency = new Nullable<Float>(pc.getCellFormat().getTransparency());
                else if (Nullable.isDifferent(transparency, new Nullable<Float>(pc.getCellFormat().getTransparency())))
                    return Float.NaN;
            }
        }

        // A table with no cells leaves transparency null, so NaN is returned.
        return (transparency != null) && transparency.hasValue() ? transparency.getValue() : Float.NaN;
    }
    
    private void ensureSolidFill() {
        for (IRow row : getTable().getRows()) {
            for (ICell pc : row) {
                // A single non-solid cell makes the whole operation throw, so setCellTransparency
                // only runs after every cell has passed.
                if (!((CellFormat) pc.getCellFormat()).isSolidFill())
                    throw new InvalidOperationException("Transparency can only be set or retrieved when FillType is Solid for all cells.");
            }
        }
    }
}
