/*
 * Gives access to the portion's math paragraph, which is its only member.
 */
package com.aspose.slides;

/**
 * A text portion that holds a math paragraph.
 */
public interface IMathPortion
{
	IMathParagraph getMathParagraph();
}
