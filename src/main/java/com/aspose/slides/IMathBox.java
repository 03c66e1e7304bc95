/*
 * A box element that exposes its base and its layout flags (operator emulation, no break,
 * differential, alignment point), plus an explicit break value held as a byte.
 */
package com.aspose.slides;

/**
 * An invisible box around a base, with layout flags.
 */
public interface IMathBox extends IMathElement
{
	IMathElement getBase();
	boolean getOperatorEmulator();
	void setOperatorEmulator(boolean value);
	boolean getNoBreak();
	void setNoBreak(boolean value);
	boolean getDifferential();
	void setDifferential(boolean value);
	boolean getAlignmentPoint();
	void setAlignmentPoint(boolean value);
	byte getExplicitBreak();
	void setExplicitBreak(byte value);
}
