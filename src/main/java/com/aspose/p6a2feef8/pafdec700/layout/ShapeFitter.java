package com.aspose.p6a2feef8.pafdec700.layout;

import com.aspose.graphics.style.BoxStyle;
import com.aspose.graphics.style.common.SizeBounds;
import com.aspose.slides.common.arrays.MathHelper;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.common.arrays.graphics.Rectangle;
import com.aspose.slides.common.arrays.graphics.Size;

/**
 * Fits a box into the bounds and explicit sizes of a BoxStyle. The constructor runs computeLayout,
 * so the getters hold results as soon as the object exists.
 */
public class ShapeFitter
{
	
	private BoxStyle context;
	
	private com.aspose.graphics.common.MeasureContext item;
	
	private Size extent = new Size();  
	
	private RectF area = new RectF();  
	
	/**
	 * Holds -1, -1 until computeLayout replaces it. Afterwards the width is first and the height
	 * second.
	 */
	private Size position = new Size(-1, -1);  
	
	private boolean cascaded;  

	
	public ShapeFitter(BoxStyle context, com.aspose.graphics.common.MeasureContext item, Size extent)
	{
		this.context = context;
		this.item = item;
		
		extent.copyTo(this.extent);
		
		computeLayout();
	}
	
	
	protected void computeLayout()
	{
		// In this method x carries the height bound and y the width bound. -1 means "not set"
		// throughout.
		int x = -1; 
		int y = -1; 

		// ---------- Height bounds ----------

		// Try the explicit value first
		com.aspose.graphics.common.Length xTemp = context.getHeightBounds().getValue(item).toLength();
		if (xTemp.getKind() != 9)
		{
			x = xTemp.resolve(item);
		}

		// Fall back to the maximum
		xTemp = context.getHeightBounds().getMaximum(item).toLength();
		// The maximum is only a fallback. It is ignored when the explicit value already resolved
		// to something other than -1.
		if (x == -1 && xTemp.getKind() != 9)
		{
			x = xTemp.resolve(item);
		}

		// ---------- Width bounds ----------

		// Try the explicit value first
		xTemp = context.getWidthBounds().getValue(item).toLength();
		if (xTemp.getKind() != 9)
		{
			y = xTemp.resolve(item);
		}

		// Fall back to the maximum
		xTemp = context.getWidthBounds().getMaximum(item).toLength();
		if (y == -1 && xTemp.getKind() != 9)
		{
			y = xTemp.resolve(item);
		}

		// ---------- Explicit sizes ----------

		boolean split = false; 
		// maxX and maxY stay -1 when no explicit size applies. constrainSize then derives that
		// side from the ratio.
		int maxX = -1; 
		int maxY = -1; 

		// Width
		com.aspose.graphics.common.Length yTemp = context.getWidth();
		if (yTemp.getKind() != 9)
		{
			switch (yTemp.getKind())
			{
				case 125:
					// Use the width bound
					if (y != -1) maxX = y;
					split = true;
					break;
				case 187:
					// Use the width bound only to limit the extent
					if ((y != -1) && (extent.getWidth() > y)) maxX = y;
					split = true;
					break;
				case 188:
					// Use the width bound only to enlarge the extent
					if ((y != -1) && (extent.getWidth() < y)) maxX = y;
					split = true;
					break;
				default:
					// Take the value as is
					maxX = yTemp.resolve(item);
					break;
			}
		}

		// Height
		yTemp = context.getHeight();
		if (yTemp.getKind() != 9)
		{
			switch (yTemp.getKind())
			{
				case 125:
					// Use the height bound
					if (x != -1) maxY = x;
					split = true;
					break;
				case 187:
					// Use the height bound only to limit the extent
					if ((x != -1) && (extent.getHeight() > x)) maxY = x;
					split = true;
					break;
				case 188:
					// Use the height bound only to enlarge the extent
					if ((x != -1) && (extent.getHeight() < x)) maxY = x;
					split = true;
					break;
				default:
					// Take the value as is
					maxY = yTemp.resolve(item);
					break;
			}
		}

		// Take ratio into account
		Size ratioBox = new Size();

		// Only kinds 125, 187 and 188 set split. A size resolved directly in the default branch
		// skips fitToRatio.
		if (split)
		{
			fitToRatio(extent.copy()).copyTo(ratioBox);
		}
		else
		{
			extent.copyTo(ratioBox);
		}

		Size size = constrainSize(maxX, maxY, ratioBox.copy()).copy();
		int width = size.getWidth();
		int height = size.getHeight();

		// ---------- Bounds adjustment ----------

		if (y == -1)
		{
			// An unset bound is replaced by the fitted size, clamped by its own min and max. The
			// alignment offsets therefore become 0 for that axis.
			y = adjustByNeighbor(width, context.getWidthBounds(), context.getWidth());
		}

		if (x == -1)
		{
			x = adjustByNeighbor(height, context.getHeightBounds(), context.getHeight());
		}

		// ---------- Flow mode ----------

		cascaded = false;
		int mode = context.getFlowMode();
		// Flow modes 57 and 42 both mark the shape as cascaded. FenceLayout.isDelimited tests the
		// same pair.
		if (mode == 57)
		{
			cascaded = true;
		}
		else if (mode == 42)
		{
			cascaded = true;
		}
		
		
		// ---------- Apply position to rectangle ----------

		// Compute alignment offsets
		int offsetX = horizontalOffset(y, width);
		int offsetY = verticalOffset(x, height);

		// Size is reused as a pair here: the width bound first, then the height bound.
		position = new Size(y, x);

		// Store the position and size
		RectF.fromRectangle(new Rectangle(offsetX, offsetY, width, height)).copyTo(area);
	}
	
	
	private int adjustByNeighbor(int value, SizeBounds neighbor, com.aspose.graphics.common.Length position)
	{
		// Spec kinds 187 and 188 each disable one of the bounds
		boolean allowLowValue = position.getKind() != 187;
		// Kind 187 skips the maximum clamp and kind 188 skips the minimum clamp. Every other kind
		// applies both.
		boolean allowHighValue = position.getKind() != 188;
		
		// Apply the minimum bound
		com.aspose.graphics.common.Length boundLength = neighbor.getMinimum(item).toLength();

		if (boundLength.getKind() != 9)
		{
			int neighborValue = boundLength.resolve(item);

			// A bound that resolves to -1 counts as unset and leaves the value alone.
			if (neighborValue != -1)
			{
				if (allowHighValue)
				{
					value = MathHelper.max(value, neighborValue);
				}
			}
		}

		// Apply the maximum bound
		boundLength = neighbor.getMaximum(item).toLength();

		// The maximum is applied after the minimum, so when min exceeds max the maximum wins.
		if (boundLength.getKind() != 9)
		{
			int neighborValue = boundLength.resolve(item);

			if (neighborValue != -1)
			{
				if (allowLowValue)
				{
					value = MathHelper.min(value, neighborValue);
				}
			}
		}

		return value;
	}
	
	
	private Size fitToRatio(Size extent)
	{
		// Swap the current extent size
		Size result = new Size(extent.getHeight(), extent.getWidth());

		// Try to get a size for the current shape
		int width = adjustByNeighbor(extent.getWidth(), context.getWidthBounds(), context.getWidth());
		int height = adjustByNeighbor(extent.getHeight(), context.getHeightBounds(), context.getHeight());

		// Scale mode 154 keeps the smaller of both ratios
		if (context.getScaleMode() == 154)
		{
			double widthScale = (com.aspose.slides.common.graphics.Conversions.scaled(width, 9) / extent.getWidth());
			double heightScale = (com.aspose.slides.common.graphics.Conversions.scaled(height, 9) / extent.getHeight());

			// When the two scales are equal, the height scale branch runs.
			if (widthScale < heightScale)
			{
				// Use width scale, resulting height might evolve
				result.setWidth(width);
				result.setHeight(com.aspose.slides.common.graphics.Conversions.roundScaled(widthScale * extent.getHeight(), 14));
			}
			else
			{
				// Use height scale, resulting width might evolve
				result.setWidth(com.aspose.slides.common.graphics.Conversions.roundScaled(heightScale * extent.getWidth(), 14));
				result.setHeight(height);
			}
		}
		else
		{
			// Just take the computed sizes as is
			result.setWidth(width);
			result.setHeight(height);
		}

		return result;
	}
	
	
	private Size constrainSize(int defaultWidth,  int defaultHeight, Size inputSize)
	{
		Size result = new Size(defaultWidth, defaultHeight);

		// Outside scale mode 154, with both sizes given, the defaults are returned unchanged.
		if (context.getScaleMode() == 154 || defaultWidth == -1 || defaultHeight == -1)
		{
			if (defaultWidth == -1 && defaultHeight == -1)
			{
				// Use the input size as is
				result.setWidth(inputSize.getWidth());
				result.setHeight(inputSize.getHeight());
			}
			else if (defaultWidth == -1)
			{
				// A zero input height would be a divisor. The derived width is forced to 0
				// instead.
				if (inputSize.getHeight() == 0)
				{
					result.setWidth(0);
				}
				else
				{
					result.setWidth(com.aspose.slides.common.graphics.Conversions.roundScaled(inputSize.getWidth()
							* com.aspose.slides.common.graphics.Conversions.scaled(defaultHeight, 9) / inputSize.getHeight(), 14));
				}
			}
			else if (defaultHeight == -1)
			{
				// A zero input width would be a divisor. The derived height is forced to 0
				// instead.
				if (inputSize.getWidth() == 0)
				{
					result.setHeight(0);
				}
				else
				{
					result.setHeight(com.aspose.slides.common.graphics.Conversions.roundScaled(inputSize.getHeight()
							* com.aspose.slides.common.graphics.Conversions.scaled(defaultWidth, 9) / inputSize.getWidth(), 14));
				}
			}
			else if (inputSize.getWidth() != 0 && inputSize.getHeight() != 0)
			{
				double widthScale = (com.aspose.slides.common.graphics.Conversions.scaled(defaultWidth, 9) / inputSize.getWidth());
				double heightScale = (com.aspose.slides.common.graphics.Conversions.scaled(defaultHeight, 9) / inputSize.getHeight());

				// Only the side with the larger scale is recomputed. Equal scales keep both
				// defaults.
				if (widthScale < heightScale)
				{
					// Use width scale, resulting height might evolve
					result.setHeight(com.aspose.slides.common.graphics.Conversions.roundScaled(widthScale * inputSize.getHeight(), 14));
				}
				else if (widthScale > heightScale)
				{
					// Use height scale, resulting width might evolve
					result.setWidth(com.aspose.slides.common.graphics.Conversions.roundScaled(heightScale * inputSize.getWidth(), 14));
				}
			}
			else
			{
				// A zero input side with both defaults set collapses the result to 0 x 0.
				result.setWidth(0);
				result.setHeight(0);
			}
		}

		return result;
	}

	
	/**
	 * Alignment 23 centres and 39 aligns to the far edge. Other values give 0. Example: offset
	 * 100, width 40 gives 30 for 23 and 60 for 39. Integer division truncates, so offset 10, width
	 * 15 centres to -2.
	 */
	public int horizontalOffset(int offset, int width)
	{
		// Compute horizontal alignment offset
		int result = 0;

		switch (context.getHorizontalAlignment())
		{
			case 23:
				result = ((offset - width) / 2);
				break;
			case 39:
				result = (offset - width);
				break;
		}

		// return X
		return result;
	}

	
	/**
	 * Alignment 3 aligns to the far edge and 23 centres. Other values give 0. Example: offset 80,
	 * height 20 gives 60 for 3 and 30 for 23.
	 */
	public int verticalOffset(int offset, int height)
	{
		// Compute vertical alignment offset
		int result = 0;

		switch (context.getVerticalAlignment())
		{
			case 3:
				result = (offset - height);
				break;
			case 23:
				result = ((offset - height) / 2);
				break;
		}

		// return Y
		return result;
	}
	
	
	public RectF getArea()
	{
		// Returns the field itself, so changes made by a caller alter this fitter's area.
		return area;
	}
	
		
	public Size getPosition()
	{
		return position;
	}
	
	
	public Size getExtent()
	{
		return extent;
	}
	
	
	public boolean isCascaded()
	{
		return cascaded;
	}
}
