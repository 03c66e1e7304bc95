/*
 * Keeps one path command together with its coordinate array.
 */
package com.aspose.slides;

/**
 * One segment of a geometry path: its command and the coordinates it takes.
 */
public class PathSegment implements IPathSegment
{
	private final byte pathCommand;
	/**
	 * Stored and returned as is, not copied, so changes made through getSegmentData show in the
	 * segment.
	 */
	private final float[] segmentData;

	PathSegment(byte pathCommand, float[] segmentData)
	{
		this.pathCommand = pathCommand;
		this.segmentData = segmentData;
	}

	public byte getPathCommand()
	{
		return pathCommand;
	}

	public float[] getSegmentData()
	{
		return segmentData;
	}
}
