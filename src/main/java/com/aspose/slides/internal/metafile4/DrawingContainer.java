/*
 * A container record of type 61741, version 15, whose typed getters look up children by type, or
 * by type and instance.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.types.TypeHelper;

public class DrawingContainer extends ContainerRecord
{
	/**
	 * A flat list of pairs, each record type followed by a second value; 61762 appears with 1, 2
	 * and 3.
	 */
	private static final int[] childTypeIds = new int[] { 61750, Integer.MAX_VALUE, 61762, 1, 61762, 2, 61762, 3, 61738, Integer.MAX_VALUE };

	public DrawingContainer() 
	{
		super(61741);
		getHeader().setVersion((byte)15);
	}

	public final DrawingGroupRecord getDrawingGroup()
	{
		return (DrawingGroupRecord)getChildByType(61750);
	}

	public final StringBlock getFirstShape()
	{
		// tryCast yields null when the child is not a StringBlock, whereas the other getters cast
		// directly and throw ClassCastException on a mismatch.
		return (StringBlock)TypeHelper.tryCast(getChildByTypeAndInstance(61762, (short)1), StringBlock.class);
	}

	public final EscherOptionsRecord getDrawingData()
	{
		return (EscherOptionsRecord)getChildByType(61738);
	}

	@Override
	protected int[] getChildTypeIds()
	{
		return childTypeIds;
	}
}
