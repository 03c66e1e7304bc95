/*
 * Each segment pairs a one-byte command code with the float arguments that command uses.
 */
package com.aspose.slides;

/**
 * One segment of a geometry path: its command and the coordinates it takes.
 */
public interface IPathSegment
{
	/** Command: 0 close, 1 move to, 2 line to, 3 arc to, 4 quadratic Bezier, 5 cubic Bezier. */
	byte getPathCommand();

	float[] getSegmentData();
}
