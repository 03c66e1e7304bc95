/*
 * Turns a picture frame into a XAML Image element. The constructor checks its arguments and then
 * calls loadFrame. loadFrame scales the frame's position and size through ScaleHelper, rounds
 * them, and records the angle and flips, which decide hasTransform. It then calls loadImage, which
 * re-encodes the picture as PNG bytes and derives a Source file name. Every field is set once,
 * during construction, through private setters. toString then renders the stored values, adding a
 * RenderTransform block only when hasTransform is set.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.NumberHelper;
import com.aspose.slides.ms.System.StringExtensions;

class WpfImageObject2 implements IImageObject
{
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
	 * Holds the picture fill mode from the picture format, not the frame rotation, which goes to
	 * angle.
	 */
	private int rotation;
	private void setRotation(int value)
	{
		this.rotation = value;
	}

	private float angle;
	public final float getAngle()
	{
		return this.angle;
	}
	private void setAngle(float value)
	{
		this.angle = value;
	}

	private boolean flipH;
	public final boolean isFlipH()
	{
		return this.flipH;
	}
	private void setFlipH(boolean value)
	{
		this.flipH =  value;
	}

	private boolean flipV;
	public final boolean isFlipV()
	{
		return this.flipV;
	}
	private void setFlipV(boolean value)
	{
		this.flipV =  value;
	}

	private byte[] imageData;
	@Override
	public final byte[] getImageData()
	{
		return this.imageData;
	}
	private void setImageData(byte[] value)
	{
		this.imageData = value;
	}

	private String source;
	@Override
	public final String getSource()
	{
		return this.source;
	}
	private void setSource(String value)
	{
		this.source = value;
	}

	private XamlOptions options;
	/**
	 * Stays false unless loadFrame finds a nonzero angle or a flip; toXaml uses it to pick the
	 * self-closing form or the form with a transform body.
	 */
	private boolean hasTransform;

	@Override
	public String toString()
	{
		return toXaml();
	}

	public WpfImageObject2(IPictureFrame pictureFrame, XamlOptions options)
	{
		// Both arguments are checked before any field is written; the message names the class as
		// "WpfImageObject".
		if (pictureFrame == null)
		{
			throw new NullParameterException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"WpfImageObject", "pictureFrame"}));
		}

		if (options == null)
		{
			throw new NullParameterException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"WpfImageObject", "options"}));
		}

		setLeft(0.0f);
		setTop(0.0f);
		setWidth(0.0f);
		setHeight(0.0f);
		setAngle(0.0f);
		setFlipH(false);
		setFlipV(false);
		// Must be assigned before loadFrame, because every ScaleHelper call reads options.
		this.options = options;
		setSource(StringExtensions.Empty);

		loadFrame(pictureFrame);
	}

	private void loadFrame(IPictureFrame pictureFrame)
	{
		// All four values scale against the output width and the slide width, so top and height
		// use the same ratio as left and width.
		setLeft(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)pictureFrame.getPresentation().getSlideSize()).getSizeF().getWidth(), pictureFrame.getX()));
		// Rounds to two decimals, e.g. 12.3456 becomes 12.35, which keeps the emitted Margin and
		// Size short.
		setLeft((float)MathUtils.round((double)getLeft(), 2));

		setTop(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)pictureFrame.getPresentation().getSlideSize()).getSizeF().getWidth(), pictureFrame.getY()));
		setTop((float)MathUtils.round((double)getTop(), 2));

		setWidth(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)pictureFrame.getPresentation().getSlideSize()).getSizeF().getWidth(), pictureFrame.getWidth()));
		setWidth((float)MathUtils.round((double)getWidth(), 2));

		setHeight(ScaleHelper.calculateScaledSize(options, options.getOutputSize().getWidth(), ((SlideSize)pictureFrame.getPresentation().getSlideSize()).getSizeF().getWidth(), pictureFrame.getHeight()));
		setHeight((float)MathUtils.round((double)getHeight(), 2));

		setRotation(pictureFrame.getPictureFormat().getPictureFillMode());
		setAngle(pictureFrame.getRotation());
		setAngle((float)MathUtils.round((double)getAngle(), 2));

		// Only the value 1 counts as flipped.
		setFlipH(pictureFrame.getFrame().getFlipH() == 1);
		setFlipV(pictureFrame.getFrame().getFlipV() == 1);

		if(getAngle() != 0 || isFlipH() || isFlipV())
			hasTransform = true;

		loadImage(pictureFrame);
	}

	private void loadImage(IPictureFrame pictureFrame)
	{
		// Checked before any image work, so a picture with a null or empty content type fails
		// construction.
		if (StringExtensions.isNullOrEmpty(pictureFrame.getPictureFormat().getPicture().getImage().getContentType()))
		{
			throw new NullParameterException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"WpfImageObject", "pictureFrame.PictureFormat.Picture.Image.ContentType"}));
		}

		IPPImage pimage = pictureFrame.getPictureFormat().getPicture().getImage();
		// Spaces are stripped from the frame name, e.g. slide id 256 and name "Picture 1" give
		// "Slide256Picture1.png".
		String pictureName = StringExtensions.replace(pictureFrame.getName(), " ", "");
		String imageName = StringExtensions.replace(StringExtensions.replace("Slide{SlideID}{PictureName}", "{SlideID}", NumberHelper.format(pictureFrame.getSlide().getSlideId())), "{PictureName}", pictureName);
		setSource(StringExtensions.format("{0}.png", new Object[]{imageName}));

		MemoryStream ms = new MemoryStream();
		try
		{
			// The cast gives access to the internal image, which is always saved as PNG to match
			// the ".png" Source name, whatever the original content type.
			PPImage ppImage = (PPImage)pimage;
			ppImage.getInternalImage().save(ms, ImageFormat.getPng());
			setImageData(ms.toArray());
		}
		finally
		{
			// The stream is disposed even when save throws; the exception then leaves the
			// constructor.
			if (ms != null) ms.dispose();
		}
	}


	private String toXaml()
	{
		String result;

		String sourceAttribute = sourceAttribute();
		String marginAttribute = marginAttribute();
		String sizeAttribute = sizeAttribute();
		String renderTransformOriginAttribute = StringExtensions.Empty;
		String renderTransform = StringExtensions.Empty;

		if (!hasTransform)
		{
			result = StringExtensions.format("<Image{0}{1}{2}/>", new Object[]{sourceAttribute, marginAttribute, sizeAttribute});
		}
		else
		{
			renderTransformOriginAttribute = renderTransformOriginAttribute();
			renderTransform = renderTransformElement();

			// With a transform, the element gets a body, and lines are joined with CRLF.
			result = StringExtensions.format("<Image{0}{1}{2}{3}>{4}\r\n</Image>",
					new Object[]{sourceAttribute, marginAttribute, sizeAttribute, renderTransformOriginAttribute, renderTransform});
		}

		return result;
	}

	private String sourceAttribute()
	{
		// loadImage always sets a non-empty name, so this branch covers only the empty default
		// from the constructor.
		if (StringExtensions.isNullOrEmpty(getSource()))
		{
			return StringExtensions.Empty;
		}
		else
		{
			return StringExtensions.format(" Source=\"{0}\"", new Object[]{getSource()});
		}
	}

	private String marginAttribute()
	{
		// Invariant culture keeps the decimal point as '.' whatever the current locale.
		return StringExtensions.format(" Margin=\"{0}, {1}\"", new Object[]{FloatHelper.format(getLeft(), CultureInfo.getInvariantCulture()),
				FloatHelper.format(getTop(), CultureInfo.getInvariantCulture())});
	}

	private String sizeAttribute()
	{
		return StringExtensions.format(" Width=\"{0}\" Height=\"{1}\"", new Object[]{FloatHelper.format(getWidth(), CultureInfo.getInvariantCulture()),
				FloatHelper.format(getHeight(), CultureInfo.getInvariantCulture())});
	}

	private String renderTransformOriginAttribute()
	{
		// The 0.5, 0.5 origin makes the flip and the rotation pivot on the image centre.
		return hasTransform ? " RenderTransformOrigin=\"0.5, 0.5\"" : StringExtensions.Empty;
	}

	private String renderTransformElement()
	{
		String scaleTransform = scaleTransform();
		String rotate = rotateTransform();
		// The group order is Scale, Skew, Rotate, Translate; the skew and translate entries carry
		// no attributes.
		return StringExtensions.format(
				"\r\n" + "<Image.RenderTransform>\r\n" + "    <TransformGroup>\r\n" + "        {0}\r\n" + "        <SkewTransform/>  \r\n"
						+ "        {1}\r\n" + "        <TranslateTransform/>   \r\n" + "    </TransformGroup>   \r\n" + "</Image.RenderTransform>",
				new Object[]{scaleTransform, rotate});
	}

	private String scaleTransform()
	{
		// A scale of -1 on an axis mirrors the image along it.
		String scaleX = isFlipH() ? " ScaleX=\"-1\"" : StringExtensions.Empty;
		String scaleY = isFlipV() ? " ScaleY=\"-1\"" : StringExtensions.Empty;
		return StringExtensions.format("<ScaleTransform{0}{1}/>", new Object[]{scaleX, scaleY});
	}

	private String rotateTransform()
	{
		// A flip with angle 0 still emits a bare RotateTransform element, with no Angle attribute.
		String angle = getAngle() != 0 ? StringExtensions.format(" Angle=\"{0}\"", new Object[]{FloatHelper.format(getAngle(), CultureInfo.getInvariantCulture())}) : StringExtensions.Empty;
		return StringExtensions.format("<RotateTransform{0}/>", new Object[]{angle});
	}
}
