/*
 * Builds the opening tag of a block element from a shape's placement. The constructor rejects
 * missing arguments and then reads the shape's position, size and rotation, scaling each length
 * through ScaleHelper and rounding it to two decimals. toString fills the caller's tag format with
 * a Margin attribute and, when the rotation is non-zero, a Rotation attribute, both written with
 * the invariant culture.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

class XamlBlockOpenTag implements IWpfObject {
    private float marginLeft;
    private float marginTop;
    private float width;
    private float height;
    private float rotation;
    private XamlOptions options;
    private String blockOpenTag;

    public final float getMarginLeft() {
        return marginLeft;
    }

    private void setMarginLeft(float value) {
        marginLeft = value;
    }

    public final float getMarginTop() {
        return marginTop;
    }

    private void setMarginTop(float value) {
        marginTop = value;
    }

    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    public final float getHeight() {
        return height;
    }

    private void setHeight(float value) {
        height = value;
    }

    public final float getRotation() {
        return rotation;
    }

    private void setRotation(float value) {
        rotation = value;
    }

    @Override
    public String toString() {
        return buildOpenTag();
    }

    /**
     * The shape is read only here; later changes to it do not affect the stored values.
     */
    public XamlBlockOpenTag(IShape shape, XamlOptions options, String blockOpenTag) {
        if (shape == null) {
            String message = StringHelper.format(
                "In the '{0}' class was put a parameter '{1}' equal 'null'.",
                new Object[]{"XamarinBlockOpenTag", "shape"});
            throw new ParameterNullException(message);
        }
        if (options == null) {
            String message = StringHelper.format(
                "In the '{0}' class was put a parameter '{1}' equal 'null'.",
                new Object[]{"XamarinBlockOpenTag", "options"});
            throw new ParameterNullException(message);
        }
        // An empty tag format is rejected as well as a null one, since the tag is later built from
        // this format.
        if (StringHelper.isNullOrEmpty(blockOpenTag)) {
            String message = StringHelper.format(
                "In the '{0}' class was put a parameter '{1}' equal 'null'.",
                new Object[]{"XamarinBlockOpenTag", "blockOpenTag"});
            throw new ParameterNullException(message);
        }

        this.setMarginLeft(0.0f);
        this.setMarginTop(0.0f);
        this.setWidth(0.0f);
        this.setHeight(0.0f);
        this.setRotation(0.0f);

        this.options = options;
        this.blockOpenTag = blockOpenTag;

        initFromShape(shape);
    }

    private void initFromShape(IShape shape) {
        // Each length is scaled with the resource scale and the slide size scale, then rounded to
        // two decimals, e.g. a scaled 12.3456 becomes 12.35.
        setMarginLeft(ScaleHelper.calculateScaledSize(
            this.options,
            this.options.getResourceOptions().getScale(),
            ((SlideSize) shape.getPresentation().getSlideSize()).getSize().getScale(),
            shape.getX()));
        setMarginLeft((float)MathHelper.round((double) getMarginLeft(), 2));
        setMarginTop(ScaleHelper.calculateScaledSize(
            this.options,
            this.options.getResourceOptions().getScale(),
            ((SlideSize) shape.getPresentation().getSlideSize()).getSize().getScale(),
            shape.getY()));
        setMarginTop((float)MathHelper.round((double) getMarginTop(), 2));
        setHeight(ScaleHelper.calculateScaledSize(
            this.options,
            this.options.getResourceOptions().getScale(),
            ((SlideSize) shape.getPresentation().getSlideSize()).getSize().getScale(),
            shape.getHeight()));
        setHeight((float)MathHelper.round((double) getHeight(), 2));
        setWidth(ScaleHelper.calculateScaledSize(
            this.options,
            this.options.getResourceOptions().getScale(),
            ((SlideSize) shape.getPresentation().getSlideSize()).getSize().getScale(),
            shape.getWidth()));
        setWidth((float)MathHelper.round((double) getWidth(), 2));
        // The rotation is copied as is, with no scaling or rounding.
        setRotation(shape.getRotation());
    }

    // Inserts the margin and rotation attributes into the block open tag format
    private String buildOpenTag() {
        String marginAttribute = buildMarginAttribute();
        String rotationAttribute = buildRotationAttribute();
        String attributes = StringHelper.format("{0}{1}", new Object[]{marginAttribute, rotationAttribute});
        // The combined attributes are placed wherever the {0} placeholder appears in the caller's
        // format string.
        return StringHelper.format(this.blockOpenTag, new Object[]{attributes});
    }

    private String buildMarginAttribute() {
        // The invariant culture keeps a period as the decimal separator in any locale.
        return StringHelper.format(
            " Margin=\"{0}, {1}\"",
            new Object[]{FloatHelper.toString(getMarginLeft(), CultureInfo.getInvariantCulture()),
            FloatHelper.toString(getMarginTop(), CultureInfo.getInvariantCulture())});
    }

    private String buildRotationAttribute() {
        String result;
        // A rotation of exactly 0 adds no attribute, so unrotated shapes get only the Margin
        // attribute.
        if (getRotation() != 0.0f) {
            result = StringHelper.format(
                " Rotation=\"{0}\"", new Object[]{FloatHelper.toString(getRotation(), CultureInfo.getInvariantCulture())});
        }
        else {
            result = StringHelper.EMPTY;
        }
        return result;
    }
}
