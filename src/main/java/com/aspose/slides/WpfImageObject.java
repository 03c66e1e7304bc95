/*
 * Produces one XAML Image element for a shape. It renders the shape to PNG bytes, names the image
 * after the slide id, the shape name and the unique id, and emits Source, Margin, Width and Height
 * attributes. A render transform block is added when the shape is rotated or flipped. toXaml
 * resets the stored fields, loadShapeProperties and renderShapeImage fill them, and buildXaml
 * reads them back through the attribute builders, so the getters reflect the latest call.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.ms.System.Int64Extensions;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.SingleExtensions;
import com.aspose.slides.ms.System.StringExtensions;

class WpfImageObject implements IWpfObject {

	private float left;

	public final float getLeft() {
		return left;
	}

	private void setLeft(float value) {
		left = value;
	}

	private float top;

	public final float getTop() {
		return top;
	}

	private void setTop(float value) {
		top = value;
	}

	private float width;

	public final float getWidth() {
		return width;
	}

	private void setWidth(float value) {
		width = value;
	}

	private float height;

	public final float getHeight() {
		return height;
	}

	private void setHeight(float value) {
		height = value;
	}

	private float rotation;

	public final float getRotation() {
		return rotation;
	}

	private void setRotation(float value) {
		rotation = value;
	}

	private boolean flipHorizontal;

	public final boolean isFlipHorizontal() {
		return flipHorizontal;
	}

	private void setFlipHorizontal(boolean value) {
		flipHorizontal = value;
	}

	private boolean flipVertical;

	public final boolean isFlipVertical() {
		return flipVertical;
	}

	private void setFlipVertical(boolean value) {
		flipVertical = value;
	}

	/**
	 * PNG bytes of the rendered shape, set by renderShapeImage.
	 */
	private byte[] imageData;

	@Override
	public final byte[] getImageData() {
		return imageData;
	}

	private void setImageData(byte[] value) {
		imageData = value;
	}

	/**
	 * Image file name emitted in the Source attribute.
	 */
	private java.lang.String source;

	@Override
	public final String getSource() {
		return source;
	}

	private void setSource(java.lang.String value) {
		source = value;
	}

	/**
	 * Kept from toXaml so the scaling in loadShapeProperties can reach the resolution.
	 */
	private XamlOptions options;

	/**
	 * Set in loadShapeProperties; chooses the template in buildXaml.
	 */
	private boolean hasRenderTransform;

	@Override
	public final String toXaml(IShape shape, XamlOptions options) {
		if (shape == null) {
			throw new BinaryConversionException(
					StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
							new Object[]{"WpfCustomObject", "shape"}));
		}

		if (options == null) {
			throw new BinaryConversionException(
					StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.",
							new Object[]{"WpfCustomObject", "options"}));
		}

		// Position, size, transform flags and source are cleared before loading, so values from an
		// earlier shape are not carried over.
		setLeft(0F);
		setTop(0F);
		setWidth(0F);
		setHeight(0F);
		setRotation(0F);
		setFlipHorizontal(false);
		setFlipVertical(false);
		this.options = options;
		setSource(StringExtensions.Empty);

		loadShapeProperties(shape);

		return buildXaml();
	}

	/**
	 * Each position and size value is scaled by ScaleHelper from the output resolution and the
	 * slide width, then rounded to two decimals, for example 12.3456 becomes 12.35.
	 */
	private void loadShapeProperties(IShape shape) {
		setLeft(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getResolution(),
				((SlideSize) shape.getPresentation().getSlideSize()).getDimensions().getWidth(), shape.getX()));
		setLeft((float) (MathHelper.round(getLeft(), 2)));

		setTop(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getResolution(),
				((SlideSize) shape.getPresentation().getSlideSize()).getDimensions().getWidth(), shape.getY()));
		setTop((float) (MathHelper.round(getTop(), 2)));

		setWidth(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getResolution(),
				((SlideSize) shape.getPresentation().getSlideSize()).getDimensions().getWidth(), shape.getWidth()));
		setWidth((float) (MathHelper.round(getWidth(), 2)));

		setHeight(ScaleHelper.calculateScaledSize(options, options.getResourceOptions().getResolution(),
				((SlideSize) shape.getPresentation().getSlideSize()).getDimensions().getWidth(), shape.getHeight()));
		setHeight((float) (MathHelper.round(getHeight(), 2)));

		setRotation(shape.getRotation());
		setRotation((float) (MathHelper.round(getRotation(), 2)));

		// A flip counts only when the frame's flag equals 1.
		setFlipHorizontal(shape.getFrame().getFlipH() == 1);
		setFlipVertical(shape.getFrame().getFlipV() == 1);
		// Any non-zero rotation or any flip triggers the render transform markup.
		if (getRotation() != 0F || isFlipHorizontal() || isFlipVertical()) {
			hasRenderTransform = true;
		}

		renderShapeImage(shape);
	}

	private void renderShapeImage(IShape shape) {
		// Spaces are dropped from the shape name before the placeholders are filled. Slide id 256,
		// name "Picture 3" and unique id 7 give "Slide256Picture3_7.png".
		String pictureNameToReplace = StringExtensions.replace(shape.getName(), " ", "");
		String imageName = StringExtensions.replace(
				StringExtensions.replace("Slide{SlideID}{PictureName}", "{SlideID}",
						Int64Extensions.toString(shape.getSlide().getSlideId())),
				"{PictureName}", pictureNameToReplace);
		String imageNameFmt = StringExtensions.format("{0}_{1}.png",
				new Object[]{imageName, Int64Extensions.toString(shape.getUniqueId())});
		setSource(imageNameFmt);

		// The shape must be a Shape for the cast to its image renderer. The stream is disposed in
		// finally even when saving fails.
		MemoryStream imageStream = new MemoryStream();
		try {
			((Shape) shape).getImageRenderer().saveImage(imageStream,
					com.aspose.slides.internal.imaging.ImageFormat.getPng());
			setImageData(imageStream.toArray());
		} finally {
			if (imageStream != null)
				imageStream.dispose();
		}
	}

	private String buildXaml() {
		String sourceAttribute = buildSourceAttribute();
		String marginAttribute = buildMarginAttribute();
		String sizeAttribute = buildSizeAttribute();
		String renderTransformAttribute = StringExtensions.Empty;
		String renderTransformTemplate;

		// Without a transform the element is self-closing. With one, it gets the origin attribute
		// and a nested RenderTransform child, with a closing tag.
		if (!hasRenderTransform) {
			renderTransformTemplate = "<Image{0}{1}{2}/>";
		} else {
			renderTransformTemplate = "<Image{0}{1}{2}{3}>{4}\r\n</Image>";
			String renderTransformOrigin = buildRenderOriginAttribute();
			renderTransformAttribute = buildRenderTransform();

			renderTransformAttribute = StringExtensions.format(renderTransformTemplate, new Object[]{sourceAttribute,
					marginAttribute, sizeAttribute, renderTransformOrigin, renderTransformAttribute});
			return renderTransformAttribute;
		}

		renderTransformAttribute = StringExtensions.format(renderTransformTemplate, new Object[]{sourceAttribute,
				marginAttribute, sizeAttribute});

		return renderTransformAttribute;
	}

	private String buildSourceAttribute() {

		// An empty source yields no attribute at all.
		if (StringExtensions.isNullOrEmpty(getSource())) {
			return StringExtensions.Empty;
		}

		return StringExtensions.format(" Source=\"{0}\"", new Object[]{getSource()});
	}

	/**
	 * Margin carries left and top, both written with the invariant culture.
	 */
	private String buildMarginAttribute() {
		return StringExtensions.format(" Margin=\"{0}, {1}\"",
				new Object[]{SingleExtensions.toString(getLeft(), CultureInfo.getInvariantCulture()),
				SingleExtensions.toString(getTop(), CultureInfo.getInvariantCulture())});
	}

	private String buildSizeAttribute() {
		return StringExtensions.format(" Width=\"{0}\" Height=\"{1}\"",
				new Object[]{SingleExtensions.toString(getWidth(), CultureInfo.getInvariantCulture()),
				SingleExtensions.toString(getHeight(), CultureInfo.getInvariantCulture())});
	}

	private String buildRenderOriginAttribute() {
		// An origin of 0.5, 0.5 makes rotation and flips act around the image center.
		return hasRenderTransform ? " RenderTransformOrigin=\"0.5, 0.5\"" : StringExtensions.Empty;
	}

	private String buildRenderTransform() {

		String scale = buildScaleTransform();
		String rotate = buildRotateTransform();

		// The group order is scale, skew, rotate, translate; the skew and translate transforms
		// carry no values.
		return StringExtensions.format("\r\n<Image.RenderTransform>\r\n    <TransformGroup>\r\n        {0}\r\n        <SkewTransform/>  \r\n        {1}\r\n        <TranslateTransform/>   \r\n    </TransformGroup>   \r\n</Image.RenderTransform>",
				new Object[]{scale,
				rotate});
	}

	private String buildScaleTransform() {
		// Each flip becomes a scale of -1 on its axis; with no flip the ScaleTransform has no
		// attributes.
		return StringExtensions.format("<ScaleTransform{0}{1}/>",
				new Object[]{isFlipHorizontal() ? " ScaleX=\"-1\"" : StringExtensions.Empty,
				isFlipVertical() ? " ScaleY=\"-1\"" : StringExtensions.Empty});
	}

	private String buildRotateTransform() {
		// The Angle attribute is written only for a non-zero rotation.
		return StringExtensions.format("<RotateTransform{0}/>",
				new Object[]{getRotation() != 0F
						? StringExtensions.format(" Angle=\"{0}\"",
								new Object[]{SingleExtensions.toString(getRotation(),
										CultureInfo.getInvariantCulture())})
						: StringExtensions.Empty});
	}

}
