/*
 * A bar element that exposes its base and a position that can be set.
 */
package com.aspose.slides;

/**
 * A base with a bar above or below it.
 */
public interface IMathBar extends IMathElement
{
	IMathElement getBase();
	int getPosition();
	void setPosition(int value);
}
