/*
 * Produces the opening markup for a XAML block from a shape. The constructor checks its arguments,
 * then loadFromShape scales the shape's position and size to the output and rounds them. toString
 * formats blockOpenTag with a Margin attribute and adds a rotate transform when the rotation is
 * nonzero. The setters are private and only the constructor path calls them, so the values are
 * fixed once construction ends.
 */
package com.aspose.slides;

class WpfBlockOpenTag implements IWpfObject
{
	private float left;
	private float top;
	private float width;
	private float height;
	private float rotation;
	private XamlOptions options;
	private String blockOpenTag;

	public final float getLeft()
	{
		return left;
	}
	private void setLeft(float value)
	{
		left = value;
	}

	public final float getTop()
	{
		return top;
	}
	private void setTop(float value)
	{
		top = value;
	}

	public final float getWidth()
	{
		return width;
	}
	private void setWidth(float value)
	{
		width = value;
	}

	public final float getHeight()
	{
		return height;
	}
	private void setHeight(float value)
	{
		height = value;
	}

	public final float getRotation()
	{
		return rotation;
	}
	private void setRotation(float value)
	{
		rotation = value;
	}

	// <summary>
	// Returns <see cref="System.String" /> that represents this instance.
	// </summary>
	// <returns>A <see cref="System.String" /> that represents this instance.</returns>
	@Override public String toString()
	{
		return buildBlockOpenTag();
	}

	// <summary>
	// Initializes a new instance of the <see cref="WpfBlockOpenTag"/> class.
	// </summary>
	public WpfBlockOpenTag(IShape shape, XamlOptions options, String blockOpenTag)
	{
		// Each failed check throws BinaryConversionException naming the class and the parameter;
		// an empty blockOpenTag gets the same "equal null" message as a null one.
		if (shape == null)
		{
			Object tempVar = com.aspose.slides.ms.System.StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] {"WpfBlockOpenTag", "shape"});
			throw new BinaryConversionException((String)tempVar);
		}
		if (options == null)
		{
			Object tempVar2 = com.aspose.slides.ms.System.StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] {"WpfBlockOpenTag", "options"});
			throw new BinaryConversionException((String)tempVar2);
		}
		if (com.aspose.slides.ms.System.StringExtensions.isNullOrEmpty(blockOpenTag))
		{
			Object tempVar3 = com.aspose.slides.ms.System.StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[] {"WpfBlockOpenTag", "blockOpenTag"});
			throw new BinaryConversionException((String)tempVar3);
		}

		// loadFromShape then overwrites all five of these zeroed values.
		setLeft(0);
		setTop(0);
		setWidth(0);
		setHeight(0);
		setRotation(0);

		this.options = options;
		this.blockOpenTag = blockOpenTag;

		loadFromShape(shape);
	}

	private void loadFromShape(IShape shape)
	{
		// Every measure is scaled with the same options, resource width and slide width, and
		// differs only in the shape value; each result is then rounded to two decimals, so 12.3456
		// becomes 12.35.
		setLeft(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), shape.getX()));
		setLeft((float)com.aspose.slides.ms.System.MathExtensions.round(getLeft(), 2));
		setTop(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), shape.getY()));
		setTop((float)com.aspose.slides.ms.System.MathExtensions.round(getTop(), 2));
		setHeight(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), shape.getHeight()));
		setHeight((float)com.aspose.slides.ms.System.MathExtensions.round(getHeight(), 2));
		setWidth(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeF().getWidth(), shape.getWidth()));
		setWidth((float)com.aspose.slides.ms.System.MathExtensions.round(getWidth(), 2));
		// Rotation is not scaled, only rounded.
		setRotation(shape.getRotation());
		setRotation((float)com.aspose.slides.ms.System.MathExtensions.round(getRotation(), 2));
	}

	private String buildBlockOpenTag()
	{
		String marginStringValue = buildMarginAttribute();
		// blockOpenTag is a format string whose {0} receives the margin text; for "<Canvas{0}>"
		// with left 12.5 and top 30, the result is <Canvas Margin="12.5, 30">.
		String transformString = com.aspose.slides.ms.System.StringExtensions.format(blockOpenTag, new Object[] {marginStringValue});

		// The rotate block is appended after the formatted tag only when the rounded angle is
		// nonzero, so an angle of 0.004, rounded to 0, adds nothing.
		if (getRotation() != 0)
		{
			transformString = com.aspose.slides.ms.System.StringExtensions.concat(transformString, buildRotateTransform());
		}

		return transformString;
	}

	private String buildMarginAttribute()
	{
		String leftString;
		// The invariant culture keeps a dot as the decimal separator whatever the system locale
		// is.
		leftString = com.aspose.slides.ms.System.FloatExtensions.toString(getLeft(), com.aspose.slides.internal.globalization.Cultures.getInvariantCulture());
		String topString;
		topString = com.aspose.slides.ms.System.FloatExtensions.toString(getTop(), com.aspose.slides.internal.globalization.Cultures.getInvariantCulture());
		return com.aspose.slides.ms.System.StringExtensions.format(" Margin=\"{0}, {1}\"", new Object[] {leftString, topString});
	}
	private String buildRotateTransform()
	{
		String angle;
		angle = com.aspose.slides.ms.System.FloatExtensions.toString(getRotation(), com.aspose.slides.internal.globalization.Cultures.getInvariantCulture());
		// The angle goes into a RotateTransform inside Canvas.RenderTransform on indented new
		// lines; a rotation of 45 gives Angle="45".
		return com.aspose.slides.ms.System.StringExtensions.format("\n    <Canvas.RenderTransform>\n        <RotateTransform Angle=\"{0}\"/>\n    </Canvas.RenderTransform>", new Object[] {angle});
	}
}
