/*
 * A container record of type 61764 that exposes its children through typed getters keyed by record
 * type, plus two scans that collect child shapes and nested group containers. The getters use
 * direct casts, so a child with the expected type id but another class throws ClassCastException.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.types.TypeHelper;

public class GroupContainer extends RecordContainerBase
{
	/**
	 * A flat list of pairs, each record type followed by a second value; the last two pairs give
	 * 61765 and this container's own type 61764 the value 1.
	 */
	private static final int[] childTypeIds = new int[] { 61735, Integer.MAX_VALUE, 61757, Integer.MAX_VALUE, 61739, Integer.MAX_VALUE, 61740, Integer.MAX_VALUE, 61741, Integer.MAX_VALUE, 61742, Integer.MAX_VALUE, 61743, Integer.MAX_VALUE, 61744, Integer.MAX_VALUE, 61745, Integer.MAX_VALUE, 61746, Integer.MAX_VALUE, 61756, Integer.MAX_VALUE, 61760, Integer.MAX_VALUE, 61761, Integer.MAX_VALUE, 61733, Integer.MAX_VALUE, 61737, Integer.MAX_VALUE, 61765, 1, 61764, 1 };

	public GroupContainer() 
	{
		getHeader().setType(61764);
	}


	public final EscherContainerRecord2 getSlideTextRecord()
	{
		return (EscherContainerRecord2)getChildByType(61739);
	}

	public final DrawingContainer getEnvironment()
	{
		return (DrawingContainer)getChildByType(61741);
	}

	public final AnimationInfo getAnimationInfo()
	{
		return (AnimationInfo)getChildByType(61742);
	}

	public final OutlineTextRecord getOutlineText()
	{
		return (OutlineTextRecord)getChildByType(61743);
	}

	public final NotesContainer getNotesContainer()
	{
		return (NotesContainer)getChildByType(61744);
	}

	public final EscherBoundsRecord getDocumentInfo()
	{
		return (EscherBoundsRecord)getChildByType(61760);
	}

	public final HeadersFootersContainer getHeadersFooters()
	{
		// Matches instance 5 as well as type 61733.
		return (HeadersFootersContainer)getChildByTypeAndInstance(61733, (short)0x05);
	}

	public final ChildShape[] getChildShapes()
	{
        List<ChildShape> childShapes = new List<ChildShape>();
		for (int index = 0; index < getChildren().size(); index++)
		{
            ChildShape childShape = TypeHelper.tryCast(getChildren().get_Item(index), ChildShape.class);
			if (childShape != null)
			{
				childShapes.addItem(childShape);
			}
		}

		// Returns null, not an empty array, when no child is a ChildShape; getChildGroups below
		// returns an empty array instead.
		return childShapes.size() > 0 ? childShapes.toArray(new ChildShape[0]) : null;
	}

	public final GroupContainer[] getChildGroups()
	{
        List<GroupContainer> groupContainers = new List<GroupContainer>();
		for (int index = 0; index < getChildren().size(); index++)
		{
            // tryCast skips children of other classes, so the result keeps the order of the
            // matching children.
            GroupContainer childGroup = TypeHelper.tryCast(getChildren().get_Item(index), GroupContainer.class);
			if (childGroup != null)
			{
				groupContainers.addItem(childGroup);
			}
		}

		return (GroupContainer[])groupContainers.toArray(new GroupContainer[0]);
	}

	@Override
	protected int[] getChildTypeIds()
	{
		return childTypeIds;
	}
}
