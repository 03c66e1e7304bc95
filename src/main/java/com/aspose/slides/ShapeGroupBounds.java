/*
 * Collects shapes into a group with a bounding rectangle, and renders the group in z-order through
 * ShapeGroupFormatter using the owner's offsets.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class ShapeGroupBounds implements ShapeGroupItem
{
	private final PresentationContext2 owner;
	private List<IShape> shapes;
	public final List<IShape> getShapes()
	{
		return shapes;
	}
	private void setShapes(List<IShape> value)
	{
		shapes = value;
	}
	/**
	 * Bounds come from the first shape only. A shape at x 10, y 20 sized 30 by 40 gives left 10,
	 * top 20, right 40 and bottom 60.
	 */
	public ShapeGroupBounds(PresentationContext2 owner, IShape firstShape)
	{
		this.owner = owner;
		setShapes(new List<IShape>());
		getShapes().addItem(firstShape);

		setLeft(firstShape.getX());
		setTop(firstShape.getY());
		setRight(firstShape.getX() + firstShape.getWidth());
		setBottom(firstShape.getY() + firstShape.getHeight());
	}

	private float bottom;
	public final float getBottom()
	{
		return bottom;
	}
	public final void setBottom(float value)
	{
		bottom = value;
	}
	private float left;
	@Override
	public final float getLeft()
	{
		return left;
	}
	public final void setLeft(float value)
	{
		left = value;
	}
	private float right;
	public final float getRight()
	{
		return right;
	}
	public final void setRight(float value)
	{
		right = value;
	}
	private float top;
	@Override
	public final float getTop()
	{
		return top;
	}
	public final void setTop(float value)
	{
		top = value;
	}

	@Override
	public final String formatValue(TextOptions writer)
	{
		sortByZOrder();
		// Sorting first means the formatter sees shapes from lowest to highest z-order.
		String res = ShapeGroupFormatter.format(this, owner.offsetX, owner.offsetY);
		writer.append(com.aspose.slides.ms.System.StringHelper.format("", new Object[] {}));
		return res;
	}

	/**
	 * This only appends: the bounds are not widened here and stay as set until a setter is called.
	 */
	public final void addShape(IShape shape)
	{
		getShapes().addItem(shape);
	}

	/**
	 * Exchange-sorts a copy into ascending z-order, then the copy replaces the list, so a list
	 * obtained earlier from getShapes keeps its old order.
	 */
	private void sortByZOrder()
	{
		List<IShape> orderedShapes = new List<IShape>(getShapes());
		for (int i = 0; i < getShapes().size() - 1; i++)
		{
			for (int j = i + 1; j < getShapes().size(); j++)
			{
				if (orderedShapes.get_Item(i).getZOrderPosition() > orderedShapes.get_Item(j).getZOrderPosition())
				{
					IShape temp = orderedShapes.get_Item(j);
					orderedShapes.set_Item(j, orderedShapes.get_Item(i));
					orderedShapes.set_Item(i, temp);
				}
			}
		}
		setShapes(orderedShapes);
	}
}
