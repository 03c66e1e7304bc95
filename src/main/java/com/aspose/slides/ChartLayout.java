/*
 * Gives a chart a layout position by implementing ILayoutable. Every coordinate, size, offset,
 * extent, position and bounds accessor forwards to one private ShapeFrameHolder, so this class
 * keeps no geometry of its own. Slide and presentation are resolved through the chart given to the
 * constructor, and both come back null when that chart is null.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ChartPartHost;
import com.aspose.slides.CustomPropertiesSerializer;

class ChartLayout extends EffectBase implements ILayoutable {
	/**
	 * Single store for all geometry, created inline so it is never null; replacing it would detach
	 * every getter and setter below at once.
	 */
	private ShapeFrameHolder frame = new ShapeFrameHolder();
	private IChart chart;

	@Override
	public float getX() {
		return frame.getX();
	}

	@Override
	public void setX(float value) {
		frame.setX(value);
	}

	@Override
	public float getY() {
		return frame.getY();
	}

	@Override
	public void setY(float value) {
		frame.setY(value);
	}

	@Override
	public float getWidth() {
		return frame.getWidth();
	}

	@Override
	public void setWidth(float value) {
		frame.setWidth(value);
	}

	@Override
	public float getHeight() {
		return frame.getHeight();
	}

	@Override
	public void setHeight(float value) {
		frame.setHeight(value);
	}

	/**
	 * Right and bottom are read-only here: with no setters, they change only through the values
	 * the holder keeps.
	 */
	@Override
	public float getRight() {
		return frame.getRight();
	}

	@Override
	public float getBottom() {
		return frame.getBottom();
	}

	public CustomPropertiesSerializer getOffsetX() {
		return frame.getOffsetX();
	}

	public void setOffsetX(CustomPropertiesSerializer value) {
		frame.setOffsetX(value);
	}

	public CustomPropertiesSerializer getOffsetY() {
		return frame.getOffsetY();
	}

	public void setOffsetY(CustomPropertiesSerializer value) {
		frame.setOffsetY(value);
	}

	public CustomPropertiesSerializer getSize() {
		return frame.getSize();
	}

	public void setSize(CustomPropertiesSerializer value) {
		frame.setSize(value);
	}

	public CustomPropertiesSerializer getExtent() {
		return frame.getExtent();
	}

	public void setExtent(CustomPropertiesSerializer value) {
		frame.setExtent(value);
	}

	public ChartPartHost getPosition() {
		return frame.getPosition();
	}

	public void setPosition(ChartPartHost value) {
		frame.setPosition(value);
	}

	public ChartPartHost getBounds() {
		return frame.getBounds();
	}

	public void setBounds(ChartPartHost value) {
		frame.setBounds(value);
	}

	@Override
	public IChart getChart() {
		return this.chart;
	}

	@Override
	public IBaseSlide getSlide() {
		// Checks for a null chart so a layout built without one returns null here instead of
		// throwing.
		return chart != null ? chart.getSlide() : null;
	}

	@Override
	public IPresentation getPresentation() {
		return chart != null ? chart.getPresentation() : null;
	}

	/**
	 * The chart is stored as given, even null, and has no setter, so it stays fixed for the life
	 * of the layout.
	 */
	public ChartLayout(IChart chart) {
		this.chart = chart;
	}
}
