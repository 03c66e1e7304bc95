/*
 * Builds a XAML Ellipse element string from a shape. The constructor checks its arguments, resets
 * the fields and calls loadShape. loadShape scales position, size and stroke width from the slide
 * size to the target size through ScaleHelper, rounds each to 2 decimals, and takes the solid fill
 * and line colors. toString then formats the attributes, leaving out empty colors and NaN values.
 * Every setter is private, so the values are fixed once the constructor returns.
 */
package com.aspose.slides;

class XamarinEllipse implements XamarinElement
{
	/**
	 * left, top, width and height hold scaled values rounded to two decimals.
	 */
	private float left;
	public final float getLeft()
	{
		return this.left;
	}

	private void setLeft(float value)
	{
		this.left = value;
	}

	private float top;

	public final float getTop()
	{
		return this.top;
	}

	private void setTop(float value)
	{
		this.top = value;
	}

	private float width;

	public final float getWidth()
	{
		return this.width;
	}

	private void setWidth(float value)
	{
		this.width = value;
	}

	private float height;

	public final float getHeight()
	{
		return this.height;
	}

	private void setHeight(float value)
	{
		this.height = value;
	}

	/**
	 * strokeWidth is never set without a solid line, so it stays 0 and StrokeThickness="0" is
	 * still written.
	 */
	private float strokeWidth;

	public final float getStrokeWidth()
	{
		return this.strokeWidth;
	}

	private void setStrokeWidth(float value)
	{
		this.strokeWidth = value;
	}

	/**
	 * Empty means no solid fill was found, and then no Fill attribute is written.
	 */
	private com.aspose.slides.internal.drawing.ArgbColor fill = new com.aspose.slides.internal.drawing.ArgbColor();

	public final com.aspose.slides.internal.drawing.ArgbColor getFill()
	{
		return fill.Clone();
	}

	private void setFill(com.aspose.slides.internal.drawing.ArgbColor value)
	{
		fill = value.Clone();
	}

	private com.aspose.slides.internal.drawing.ArgbColor stroke = new com.aspose.slides.internal.drawing.ArgbColor();

	public final com.aspose.slides.internal.drawing.ArgbColor getStroke()
	{
		return stroke.Clone();
	}

	private void setStroke(com.aspose.slides.internal.drawing.ArgbColor value)
	{
		stroke = value.Clone();
	}

	@Override
	public String toString()
	{
		return toXml();
	}

	private XamlOptions options;

	public XamarinEllipse(IShape shape, XamlOptions options)
	{
		// A null argument throws BinaryConversionException naming the argument.
		if (shape == null)
		{
			String message = com.aspose.slides.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinEllipseObject", "shape"});
			throw new BinaryConversionException(message);
		}
		if (options == null)
		{
			String message = com.aspose.slides.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinEllipseObject", "options"});
			throw new BinaryConversionException(message);
		}
		setLeft(0);
		setTop(0);
		setWidth(0);
		setHeight(0);
		// Both colors start as Empty, so a shape without solid fill or line writes no Fill or
		// Stroke.
		setFill(com.aspose.slides.internal.drawing.ArgbColor.Empty.Clone());
		setStroke(com.aspose.slides.internal.drawing.ArgbColor.Empty.Clone());
		// options must be stored before loadShape, which reads the target size from it.
		this.options = options;
		loadShape(shape);
	}

	private void loadShape(IShape shape)
	{
		// Each value is scaled from slide size to target size and then rounded, so 123.4567
		// becomes 123.46.
		setLeft(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getTargetSize(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInfo().getSize(), shape.getX()));
		setLeft((float)com.aspose.slides.ms.System.MathHelper.round(getLeft(), 2));
		setTop(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getTargetSize(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInfo().getSize(), shape.getY()));
		setTop((float)com.aspose.slides.ms.System.MathHelper.round(getTop(), 2));
		setWidth(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getTargetSize(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInfo().getSize(), shape.getWidth()));
		setWidth((float)com.aspose.slides.ms.System.MathHelper.round(getWidth(), 2));
		setHeight(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getTargetSize(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInfo().getSize(), shape.getHeight()));
		setHeight((float)com.aspose.slides.ms.System.MathHelper.round(getHeight(), 2));
		IFillFormatEffectiveData fillData = shape.getFillFormat().getEffective();
		ILineFormatEffectiveData lineFill = shape.getLineFormat().getEffective();
		// Only this fill type yields a color. Any other fill type leaves Fill as Empty.
		if (fillData.getFillType() == 1)
		{
			setFill(((SolidFillFormat)fillData).getSolidColor().Clone());
		}
		// A line style of -1 or a non-matching line fill type leaves Stroke empty and strokeWidth
		// at 0.
		if (lineFill.getStyle() != -1 && lineFill.getFillFormat().getFillType() == 1)
		{
			setStroke(((EffectiveLineFillData)lineFill.getFillFormat()).getSolidColor().Clone());
			float strokeWidth = com.aspose.slides.ms.System.ConvertHelper.toSingle(Double.valueOf(lineFill.getWidth()));
			setStrokeWidth(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getTargetSize(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInfo().getSize(), strokeWidth));
			setStrokeWidth((float)com.aspose.slides.ms.System.MathHelper.round(getStrokeWidth(), 2));
		}
	}

	private String toXml()
	{
		String coordinateStr = layoutBoundsAttribute();
		String fillColorStr = colorAttribute(getFill().Clone(), "Fill");
		String strokeColorStr = colorAttribute(getStroke().Clone(), "Stroke");
		String widthHeightStr = requestSizeAttribute();
		String strokeWidthStr = strokeThicknessAttribute();
		// Each part either is empty or starts with a space. Sample output: <Ellipse
		// AbsoluteLayout.LayoutBounds="10, 20" Fill="#FFFF0000" WidthRequest="100"
		// HeightRequest="50" StrokeThickness="0"/>.
		String xamlString = com.aspose.slides.ms.System.StringHelper.format("<Ellipse{0}{1}{2}{3}{4}/>", new Object[]{coordinateStr, fillColorStr, strokeColorStr, widthHeightStr, strokeWidthStr});
		return xamlString;
	}

	private String colorAttribute(com.aspose.slides.internal.drawing.ArgbColor color, String attrName)
	{
		// An Empty color returns an empty string, so the attribute is omitted.
		if (color == null || com.aspose.slides.internal.drawing.ArgbColor.areEqual(color, com.aspose.slides.internal.drawing.ArgbColor.Empty))
		{
			return com.aspose.slides.ms.System.StringHelper.EMPTY;
		}
		// Writes two uppercase hex digits each in A, R, G, B order, so opaque red gives #FFFF0000.
		String colorStr = com.aspose.slides.ms.System.StringHelper.format(" {0}=\"#{1}{2}{3}{4}\"", new Object[]{attrName, com.aspose.slides.ms.System.ByteHelper.toText(color.getA(), "X2"), com.aspose.slides.ms.System.ByteHelper.toText(color.getR(), "X2"), com.aspose.slides.ms.System.ByteHelper.toText(color.getG(), "X2"), com.aspose.slides.ms.System.ByteHelper.toText(color.getB(), "X2")});
		return colorStr;
	}

	private String layoutBoundsAttribute()
	{
		// Position and size attributes use the same check, so a NaN in any of the four values
		// drops both together.
		if (com.aspose.slides.ms.System.FloatHelper.isNaN(getLeft()) || com.aspose.slides.ms.System.FloatHelper.isNaN(getTop()) || com.aspose.slides.ms.System.FloatHelper.isNaN(getWidth()) || com.aspose.slides.ms.System.FloatHelper.isNaN(getHeight()))
		{
			return com.aspose.slides.ms.System.StringHelper.EMPTY;
		}
		// The invariant culture keeps '.' as the decimal separator whatever the locale.
		String coordinateStr = com.aspose.slides.ms.System.StringHelper.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}\"", new Object[]{com.aspose.slides.ms.System.FloatHelper.toText(getLeft(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()), com.aspose.slides.ms.System.FloatHelper.toText(getTop(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture())});
		return coordinateStr;
	}

	private String requestSizeAttribute()
	{
		if (com.aspose.slides.ms.System.FloatHelper.isNaN(getLeft()) || com.aspose.slides.ms.System.FloatHelper.isNaN(getTop()) || com.aspose.slides.ms.System.FloatHelper.isNaN(getWidth()) || com.aspose.slides.ms.System.FloatHelper.isNaN(getHeight()))
		{
			return com.aspose.slides.ms.System.StringHelper.EMPTY;
		}
		String widthHeightStr = com.aspose.slides.ms.System.StringHelper.format(" WidthRequest=\"{0}\" HeightRequest=\"{1}\"", new Object[]{com.aspose.slides.ms.System.FloatHelper.toText(getWidth(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture()), com.aspose.slides.ms.System.FloatHelper.toText(getHeight(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture())});
		return widthHeightStr;
	}

	private String strokeThicknessAttribute()
	{
		// Only NaN suppresses the thickness, while zero is still written.
		if (com.aspose.slides.ms.System.FloatHelper.isNaN(getStrokeWidth()))
		{
			return com.aspose.slides.ms.System.StringHelper.EMPTY;
		}
		String strokeWidthStr = com.aspose.slides.ms.System.StringHelper.format(" StrokeThickness=\"{0}\"", new Object[]{com.aspose.slides.ms.System.FloatHelper.toText(getStrokeWidth(), com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture())});
		return strokeWidthStr;
	}
}
