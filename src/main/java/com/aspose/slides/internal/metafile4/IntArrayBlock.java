/*
 * Record holding a nested collection of property records, with property 928 mirrored as an int
 * array of indices and property 927 read as a hidden flag. Reading parses the nested records and
 * unpacks 928 into the array. Sizing and writing first pack a non-empty array back into 928, so
 * getBodySize and writeBody change the properties as well as report on them.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binary.ValueHelper;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.streams.ReferenceParser;
import com.aspose.slides.internal.streams.StreamWriter;

public class IntArrayBlock extends Record {
	private int[] indices = null;
	private final RecordCollection properties = new RecordCollection();
	public IntArrayBlock() {
		getHeader().setSignature(61730);
		getHeader().setVersion((byte) 3);
		setIndices(null);
	}

	public final RecordCollection getProperties() {
		return properties;
	}

	@Override
	protected void readBody(ReferenceParser input) {
		// Clearing first keeps records from an earlier read out of the result; if no PropertyValue
		// 928 is found, indices keeps its previous value.
		getProperties().clear();
		getProperties().readRecords(input, getHeader().getStart(), getHeader().getLength());
		PropertyValue value = TypeHelper.tryCast(getProperties().getRecord(928), PropertyValue.class);
		if (value != null) {
			// The count is taken as an unsigned 16-bit value, and each long is cut down to an int.
			int size = value.getCount() & 0xFFFF;
			indices = new int[size];
			for (int i = 0; i < size; i++) {
				indices[i] = (int) value.getLong(i);
			}
		}
	}

	private void saveIndices() {
		int arrayCount = indices.length;
		PropertyValue value = new PropertyValue(928, ValueHelper.encodeLength(arrayCount), 4);
		for (int i = 0; i < arrayCount; i++) {
			// Masking stores each int as unsigned, so -1 becomes 4294967295.
			value.setLong(i, indices[i] & 0xFFFFFFFFL);
		}
		getProperties().setRecord(928, value);
	}

	@Override
	public void writeBody(StreamWriter output) {
		// An empty array packs nothing, so any 928 read earlier is written back unchanged.
		if ((indices != null) && (indices.length > 0)) {
			saveIndices();
		}
		getHeader().setSize((short) getProperties().getCount());
		getProperties().writeRecords(output);
	}

	@Override
	public int getBodySize() {
		if ((indices != null) && (indices.length > 0)) {
			saveIndices();
		}
		return getProperties().getTotalSize();
	}

	public final int[] getIndices() {
		return indices;
	}

	/**
	 * Stores the caller's array itself, not a copy; null becomes an empty array, so getIndices
	 * never returns null after construction.
	 */
	public final void setIndices(int[] value) {
		if (value != null) {
			indices = value;
		} else {
			indices = new int[0];
		}
	}

	/**
	 * False when property 927 is missing or is not a BooleanProperty.
	 */
	public final boolean isHidden() {
		BooleanProperty hidden = TypeHelper.tryCast(getProperties().getRecord(927), BooleanProperty.class);
		if (hidden != null) {
			return hidden.getValue();
		}
		return false;
	}
}
