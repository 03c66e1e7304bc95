/*
 * A border box that exposes its base plus eight independent flags: four hide a side, and four draw
 * a strike line horizontally, vertically or along either diagonal. Each flag has its own getter
 * and setter.
 */
package com.aspose.slides;

/**
 * A base drawn in a box whose borders may be hidden or struck through.
 */
public interface IMathBorderBox extends IMathElement
{
	IMathElement getBase();
	boolean getHideTop();
	void setHideTop(boolean value);
	boolean getHideBottom();
	void setHideBottom(boolean value);
	boolean getHideLeft();
	void setHideLeft(boolean value);
	boolean getHideRight();
	void setHideRight(boolean value);
	boolean getStrikethroughHorizontal();
	void setStrikethroughHorizontal(boolean value);
	boolean getStrikethroughVertical();
	void setStrikethroughVertical(boolean value);
	boolean getStrikethroughBottomLeftToTopRight();
	void setStrikethroughBottomLeftToTopRight(boolean value);
	boolean getStrikethroughTopLeftToBottomRight();
	void setStrikethroughTopLeftToBottomRight(boolean value);
}
