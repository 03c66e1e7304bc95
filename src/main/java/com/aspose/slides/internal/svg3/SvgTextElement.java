/*
 * Exposes an SVG text element's attributes as typed values. Getters parse the stored attribute
 * string on every call, and setters format a value back into the attribute map. Font weight, style
 * and stretch, and text decoration, go through converter classes. Text anchor and the text content
 * are kept in plain fields rather than in the attribute map.
 */
package com.aspose.slides.internal.svg3;

import com.aspose.slides.internal.svgdom.SvgElement;
import com.aspose.slides.internal.svgtypes.FloatList;
import com.aspose.slides.internal.svgtypes.NumberList;

public abstract class SvgTextElement extends SvgElement {

	public final NumberList getX() {
		// Parsed afresh on each call, so changes to the attribute are seen immediately.
		return NumberList.parse(attributes.get("x"));
	}

	public final void setX(NumberList value) {
		// Stores value.toString(), so a null value throws here rather than clearing the attribute.
		attributes.set("x", value.toString());
	}

	public final NumberList getDx() {
		return NumberList.parse(attributes.get("dx"));
	}

	public final NumberList getY() {
		return NumberList.parse(attributes.get("y"));
	}

	public final void setY(NumberList value) {
		attributes.set("y", value.toString());
	}

	public final NumberList getDy() {
		return NumberList.parse(attributes.get("dy"));
	}

	public final FloatList getRotate() {
		return FloatList.parse(attributes.get("rotate"));
	}

	public final void setXmlSpace(boolean value) {
		// Only true writes "preserve"; false passes null to attributes.set.
		attributes.set("xml:space", value ? "preserve" : null);
	}

	public final void setTextLength(com.aspose.slides.internal.svgtypes.Length value) {
		attributes.set("textLength", value.toString());
	}

	public final void setFontFamily(String value) {
		attributes.set("font-family", value);
	}

	public final int getFontWeight() {
		// The stored string is converted to an int code, and setFontWeight uses the matching
		// format call for the reverse direction.
		return com.aspose.slides.internal.fontstyles.FontWeightConverter.parse(attributes.get("font-weight"));
	}

	public final void setFontWeight(int value) {
		attributes.set("font-weight", com.aspose.slides.internal.fontstyles.FontWeightConverter.format(value));
	}

	public final void setFontSize(com.aspose.slides.internal.svgtypes.Length value) {
		attributes.set("font-size", value.toString());
	}

	public final int getFontStyle() {
		return com.aspose.slides.internal.fontstyles.FontStyleConverter.parse(attributes.get("font-style"));
	}

	public final void setFontStyle(int value) {
		attributes.set("font-style", com.aspose.slides.internal.fontstyles.FontStyleConverter.format(value));
	}

	public final void setFontStretch(int value) {
		attributes.set("font-stretch", com.aspose.slides.internal.fontstyles.FontStretchConverter.format(value));
	}

	public final void setTextDecoration(int value) {
		attributes.set("text-decoration", com.aspose.slides.internal.textstyles.TextDecorationConverter.format(value));
	}

	/**
	 * Held only in this field; nothing shown writes it to a "text-anchor" attribute.
	 */
	private int textAnchor;

	public final int getTextAnchor() {
		return this.textAnchor;
	}

	public final void setTextAnchor(int value) {
		this.textAnchor = value;
	}

	private String textValue;

	public final String getTextValue() {
		return this.textValue;
	}

	public final void setTextValue(String value) {
		this.textValue = value;
	}

	/**
	 * Starts with anchor 0 and no text value.
	 */
	public SvgTextElement() {
		setTextAnchor(0);
		setTextValue(null);
	}
}
