/*
 * Get/set pairs for an operator's settings. NaryOperatorProperties implements them and can copy
 * them from any other implementation of this interface.
 */
package com.aspose.slides;

/**
 * The settings of an n-ary operator: its character, where its limits go and which are hidden.
 */
public interface IMathNaryOperatorProperties
{
	/**
	 * The operator is stored as a single char.
	 */
	char getOperator();
	void setOperator(char value);
	int getLimitLocation();
	void setLimitLocation(int value);
	boolean getGrowToMatchOperandHeight();
	void setGrowToMatchOperandHeight(boolean value);
	boolean getHideSubscript();
	void setHideSubscript(boolean value);
	boolean getHideSuperscript();
	void setHideSuperscript(boolean value);
}
