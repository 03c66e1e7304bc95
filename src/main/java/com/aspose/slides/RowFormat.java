/*
 * Row-level format attached to a Row; it reaches the table through the row. Its effective data is
 * created on first use and refreshed on every read, and the presentation component is located once
 * and cached.
 */
package com.aspose.slides;

public final class RowFormat extends DomObject<Row> implements IRowFormat, CellStyleContainer {
	private IPresentationComponent parentComponent;
	private final long baseVersion = 1;

	RowFormat(Row parentRow) {
		super(parentRow);
	}

	@Override
	public final IRowFormatEffectiveData getEffective() {
		return getEffectiveData();
	}

	final Row getRow() {
		return parent;
	}

	final Table getTable() {
		return parent.getTable();
	}

	/**
	 * Sum of both parts wrapped to 32 bits; a base of 1 plus a table-format version of 0xFFFFFFFF
	 * gives 0.
	 */
	@Override
	public final long getVersion() {
		// Both parts are treated as unsigned 32-bit values.
		return (baseVersion & 0xffffffffL) + (getTable().getTableFormatInternal().getVersion() & 0xffffffffL) & 0xffffffffL;
	}

	private RowFormatEffectiveData effectiveData;

	final RowFormatEffectiveData getEffectiveData() {
		if (effectiveData == null) {
			effectiveData = new RowFormatEffectiveData(this);
		}
		// Refreshed on every call, not only when first created.
		effectiveData.update(RowFormatEffectiveData.class);
		return effectiveData;
	}

	@Override
	public final IPresentationComponent getParent_IPresentationComponent() {
		// Cached after the first lookup; a null result is looked up again on the next call.
		if (parentComponent == null) {
			IPresentationComponent[] pComp = new IPresentationComponent[] { parentComponent };
			ComponentLocator.find(IPresentationComponent.class, parent, pComp);
			parentComponent = pComp[0];
		}
		return parentComponent;
	}
}
