/*
 * Plain holder of chart series settings: byte-sized alignment, direction and weight, an index,
 * three text fields and two value objects. Copy methods hand those value objects to other
 * instances of their types.
 */
package com.aspose.slides;

import com.aspose.slides.internal.escher.FontData;

class ChartSeriesSettings extends FontBase {
	private byte alignment;

	public final byte getAlignment() {
		return alignment;
	}

	public final void setAlignment(byte value) {
		alignment = value;
	}

	private byte direction;

	public final byte getDirection() {
		return direction;
	}

	public final void setDirection(byte value) {
		direction = value;
	}

	private byte weight;

	public final byte getWeight() {
		return weight;
	}

	public final void setWeight(byte value) {
		weight = value;
	}

	private FontData format;

	public final void setFormat(FontData value) {
		format = value;
	}

	/**
	 * Starts at -1 until setIndex is called.
	 */
	private int index = -1;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	private int size;

	public final int getSize() {
		return size;

	}

	/**
	 * Text, label and tooltip start as empty strings rather than null.
	 */
	private String text = "";

	public final String getText() {
		return text;
	}

	public final void setText(String value) {
		text = value;
	}

	private String label = "";

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String value) {
		label = value;
	}

	private String tooltip = "";

	public final String getTooltip() {
		return tooltip;
	}

	public final void setTooltip(String value) {
		tooltip = value;
	}

	private int level = 0;

	/**
	 * Created per instance. getBuffer returns this same object, so changes made through it change
	 * this holder's state.
	 */
	private com.aspose.slides.ms.System.f2 buffer = new com.aspose.slides.ms.System.f2();

	public final com.aspose.slides.ms.System.f2 getBuffer() {
		return buffer;
	}

	/**
	 * This holder's buffer is passed as the argument of dest.b9, and the holder's own reference is
	 * not replaced.
	 */
	public final void copyBufferTo(com.aspose.slides.ms.System.f2 dest) {
		dest.b9(buffer);
	}

	private com.aspose.slides.ms.System.Nullable<Long> values = new com.aspose.slides.ms.System.Nullable<Long>();

	public final com.aspose.slides.ms.System.Nullable<Long> getValues() {
		return values;
	}

	public final void copyValuesTo(com.aspose.slides.ms.System.Nullable<Long> dest) {
		dest.a3(values);
	}
}
