/*
 * A grouping character element: its base, plus a character, position and vertical justification
 * that can be set, the same three values that IMathElement.group takes.
 */
package com.aspose.slides;

/**
 * A base with a grouping character (such as a brace) above or below it.
 */
public interface IMathGroupingCharacter extends IMathElement
{
	IMathElement getBase();
	char getCharacter();
	void setCharacter(char value);
	int getPosition();
	void setPosition(int value);
	int getVerticalJustification();
	void setVerticalJustification(int value);
}
