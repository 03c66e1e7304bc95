/*
 * Holds the options a metafile renderer reads: a canvas colour for clearing, a fallback page size,
 * a scale, and seven optional integer drawing settings. getInstance gives each thread its own
 * lazily created default instance. The setters pass the existing holder objects to the argument's
 * cloneTo and never reassign the fields, so references obtained from the getters keep pointing at
 * the held objects.
 */
package com.aspose.slides.internal.metafile7;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.runtime.ThreadLocalHolder;
import com.aspose.slides.ms.System.NullableValue;

public class RenderSettings {
	/**
	 * Starts out empty for each thread; that null value is what makes getInstance create an
	 * instance.
	 */
	private static final ThreadLocalHolder<RenderSettings> instanceHolder = new ThreadLocalHolder<RenderSettings>(
			null);
	/**
	 * The private constructor copies this 1600 by 900 size into fallbackSize, which is what
	 * applies when no page size is supplied.
	 */
	private final Size defaultPageSize = new Size(1600, 900);
	private final ArgbColor canvas = ArgbColor.EMPTY.copy();
	private final Size fallbackSize = Size.EMPTY.copy();
	private NullableValue<Integer> penColor = new NullableValue<Integer>();
	private NullableValue<Integer> brushColor = new NullableValue<Integer>();
	private NullableValue<Integer> fontSize = new NullableValue<Integer>();
	private NullableValue<Integer> fillMode = new NullableValue<Integer>();
	private NullableValue<Integer> lineCap = new NullableValue<Integer>();
	private NullableValue<Integer> strokeJoin = new NullableValue<Integer>();
	private NullableValue<Integer> textAlign = new NullableValue<Integer>();
	public PointF2 scale = new PointF2(1f, 1f);

	/**
	 * Gets the scale.
	 *
	 * @return The scale
	 */
	public final PointF2 getScale() {
		return scale;
	}

	public final void setScale(PointF2 value) {
		value.cloneTo(scale);
	}

	private RenderSettings() {
		defaultPageSize.cloneTo(fallbackSize);
	}

	/**
	 * Chains to the private constructor, so the fallback size is 1600 by 900.
	 */
	public RenderSettings(ArgbColor canvas) {
		this();
		canvas.cloneTo(this.canvas);
	}

	/**
	 * Does not chain to the private constructor, so fallbackSize takes the given size and the
	 * canvas colour stays empty.
	 */
	public RenderSettings(Size defaultPageSize) {
		defaultPageSize.cloneTo(fallbackSize);
	}

	public RenderSettings(ArgbColor canvas, Size defaultPageSize) {
		// The colour is copied before chaining, and the given size then overwrites the 1600 by 900
		// set by the chained constructors.
		this(canvas.copy());
		defaultPageSize.cloneTo(fallbackSize);
	}

	/**
	 * The first call in a thread creates and stores an instance; later calls return the stored
	 * one.
	 */
	public static RenderSettings getInstance() {
		RenderSettings settings = instanceHolder.get();
		if (settings == null) {
			instanceHolder.set(new RenderSettings());
			settings = instanceHolder.get();
		}
		return settings;
	}

	public final ArgbColor getCanvas() {
		return canvas;
	}

	public final Size getFallbackSize() {
		return fallbackSize;
	}

	public final NullableValue<Integer> getPenColor() {
		return penColor;
	}

	public final void setPenColor(NullableValue<Integer> value) {
		value.cloneTo(penColor);
	}

	public final NullableValue<Integer> getBrushColor() {
		return brushColor;
	}

	public final void setBrushColor(NullableValue<Integer> value) {
		value.cloneTo(brushColor);
	}

	public final NullableValue<Integer> getFontSize() {
		return fontSize;
	}

	public final void setFontSize(NullableValue<Integer> value) {
		value.cloneTo(fontSize);
	}

	public final NullableValue<Integer> getFillMode() {
		return fillMode;
	}

	public final void setFillMode(NullableValue<Integer> value) {
		value.cloneTo(fillMode);
	}

	public final NullableValue<Integer> getLineCap() {
		return lineCap;
	}

	public final void setLineCap(NullableValue<Integer> value) {
		value.cloneTo(lineCap);
	}

	public final NullableValue<Integer> getStrokeJoin() {
		return strokeJoin;
	}

	public final void setStrokeJoin(NullableValue<Integer> value) {
		value.cloneTo(strokeJoin);
	}

	public final NullableValue<Integer> getTextAlign() {
		return textAlign;
	}

	public final void setTextAlign(NullableValue<Integer> value) {
		value.cloneTo(textAlign);
	}
}
