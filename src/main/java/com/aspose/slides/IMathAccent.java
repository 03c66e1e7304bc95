/*
 * An accent element: its base and a single accent character that can be replaced.
 */
package com.aspose.slides;

/**
 * A base with an accent character drawn over it.
 */
public interface IMathAccent extends IMathElement
{
	IMathElement getBase();
	char getCharacter();
	void setCharacter(char value);
}
