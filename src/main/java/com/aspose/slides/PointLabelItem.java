/*
 * Stores one label placement entry: an integer width and height, a private copy of a point, a
 * flag, and a ratio. hasExtra is true only for the constructors that take the flag argument, and
 * ratio stays 0 unless a constructor supplies it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;

class PointLabelItem {
	public PointLabelItem(int width, int height, PointF pt) {
		this.width = width;
		this.height = height;
		// copyTo writes the point's values into this item's own PointF, so later changes to pt do
		// not affect the item.
		pt.copyTo(this.buffer);
		flag = false;
		hasExtra = false;
	}

	public PointLabelItem(int width, int height, PointF pt, boolean flag) {
		this.width = width;
		this.height = height;
		pt.copyTo(this.buffer);
		this.flag = flag;
		// hasExtra records that a flag was passed explicitly. This separates a flag given as false
		// from the default false set by the other constructors.
		hasExtra = true;
	}

	public PointLabelItem(int width, int height, PointF pt, float ratio) {
		this.width = width;
		this.height = height;
		pt.copyTo(this.buffer);
		flag = false;
		hasExtra = false;
		this.ratio = ratio;
	}

	public PointLabelItem(int width, int height, PointF pt, boolean flag, float ratio) {
		this.width = width;
		this.height = height;
		pt.copyTo(this.buffer);
		this.flag = flag;
		hasExtra = true;
		this.ratio = ratio;
	}

	private int width;
	private int height;
	private PointF buffer = new PointF();
	private boolean flag;
	private boolean hasExtra;
	private float ratio;

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * Returns the internal PointF itself, so a caller that changes it also changes this item.
	 */
	public final PointF getBuffer() {
		return buffer;
	}

	public final boolean getFlag() {
		return flag;
	}

	public final boolean getHasExtra() {
		return hasExtra;
	}

	public final float getRatio() {
		return ratio;
	}

}
