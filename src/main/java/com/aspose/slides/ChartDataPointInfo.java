/*
 * Holds a data point's name, id, title and weight (starting at 0), plus a ValueHolder that is
 * created with the object and never reassigned, because it has no setter.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.ValueHolder;

class ChartDataPointInfo
{
	private String name;
	private long id;
	private String title;
	private ValueHolder builder = new ValueHolder();;
	private double weight = 0;

	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	public final long getId() {
		return this.id;
	}

	public final void setId(long value) {
		this.id = value;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(String value) {
		this.title = value;
	}

	public final ValueHolder getBuilder() {
		return this.builder;
	}

	/**
	 * Copies this holder's contents into the caller's ValueHolder rather than handing out the
	 * instance; destination must not be null.
	 */
	public final void copyBuilderTo(ValueHolder destination) {
		destination.copyFrom(this.builder);
	}

	public final double getWeight() {
		return this.weight;
	}

	public final void setWeight(double value) {
		this.weight = value;
	}
}
