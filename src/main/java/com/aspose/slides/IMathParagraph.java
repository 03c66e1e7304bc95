/*
 * Blocks are only added here and are read back by enumerating the paragraph, in the order they
 * were added. Justification is one int for the whole paragraph.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;

/**
 * A math paragraph: the blocks (one per line) of a math portion and their justification.
 */
public interface IMathParagraph extends IGenericEnumerable<IMathBlock>
{
	int getJustification();
	void setJustification(int value);
	void add(IMathBlock mathBlock);
}
