/*
 * Column format that exposes a cached effective-data view and the enclosing presentation
 * component, found lazily. Its version combines its own counter with the table's versioned format.
 */
package com.aspose.slides;

public final class ColumnFormat extends DomObject <Column> implements IColumnFormat, CellStyleContainer
{
    private IPresentationComponent parentComponent;
    private long version = 1;
    private ColumnFormatEffectiveData effectiveData;
    
    ColumnFormat(final Column column) {
        super(column);
    }
    
    @Override
    public final IColumnFormatEffectiveData getEffective() {
        return getEffectiveDataObject();
    }
    
    final Column getColumn()
    {
        return parent;        
    }
    
    final Table getTable()
    {
        return parent.getParentTable();        
    }
    
    @Override
    public final long getVersion()
    {
        // Both operands and the sum are masked to 32 bits, so the result wraps like an unsigned
        // int. Example: own version 1 plus a table version of 0xFFFFFFFF gives 0x100000000, which
        // masks to 0.
        return ((version & 0xffffffffL) + (getTable().getVersionedFormat().getVersion() & 0xffffffffL) & 0xffffffffL);
    }
    
    final ColumnFormatEffectiveData getEffectiveDataObject() {
        // The effective-data object is created on first use and refreshed on every call, so
        // callers always receive the same object.
        if (effectiveData == null) {
            effectiveData = new ColumnFormatEffectiveData(this);
        }
        effectiveData.refresh(ColumnFormatEffectiveData.class);
        return effectiveData;
    }
    
    @Override
    public final IPresentationComponent getParent_IPresentationComponent() {
        // The lookup runs only while the cache is null, and findParent writes its result into the
        // one-element holder. If nothing is found, the field stays null and the search repeats on
        // the next call.
        if (this.parentComponent == null) {
            final IPresentationComponent[] holder = new IPresentationComponent[] { this.parentComponent };
            ComponentLocator.findParent(IPresentationComponent.class,  parent, holder);
            this.parentComponent = holder[0];
        }
        return this.parentComponent;
    }
}
