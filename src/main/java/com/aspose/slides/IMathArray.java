/*
 * An equation array that holds its rows as an element collection, with getters and setters for
 * base justification, two distribution flags, and a row spacing rule and amount.
 */
package com.aspose.slides;

/**
 * A vertical array of elements (equation array).
 */
public interface IMathArray extends IMathElement
{
	IMathElementCollection getArguments();
	int getBaseJustification();
	void setBaseJustification(int value);
	boolean getMaximumDistribution();
	void setMaximumDistribution(boolean value);
	boolean getObjectDistribution();
	void setObjectDistribution(boolean value);
	int getRowSpacingRule();
	void setRowSpacingRule(int value);
	long getRowSpacing();
	void setRowSpacing(long value);
}
