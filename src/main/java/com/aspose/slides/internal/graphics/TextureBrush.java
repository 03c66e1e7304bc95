/*
 * Presents a texture as a brush: the constructor builds a TextureFill from the given image and
 * also keeps a deepClone of that image, which getImage returns. Property accessors forward to the
 * fill, and setTransform also records that a transform was applied. Three public flags travel with
 * the brush and count in equality and hashing, alongside the fill and the image copy.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Fill;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.RectangleF;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.drawing2d.TextureFill;
import com.aspose.slides.internal.drawing2d.Transform;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.BooleanHelper;
import com.aspose.slides.ms.System.ObjectHelper;

public final class TextureBrush extends Brush {

    private TextureFill imageData;
    /**
     * A separate deepClone of the constructor's image; getImage returns this copy rather than the
     * object passed in, and dispose disposes it along with the fill.
     */
    private TextLine imageCopy;

    /**
     * Public flags that callers may set directly; this class sets only transformSet, in
     * setTransform, and reads all three only in equality and hashing.
     */
    public boolean transformSet = false;
    public boolean hasBounds = false;
    public boolean resetRequired = false;

    public TextureBrush(TextLine image) {
        imageData = new TextureFill(image);
        imageCopy = (TextLine) image.deepClone();
    }

    private TextureBrush() {
    }

    public final TextLine getImage() {
        return imageCopy;
    }


    public final RectangleF getBounds() {
        return imageData.getBounds();
    }


    public final ArgbColor getColor() {
        return imageData.getColor();
    }

    public final PointF getWrapMode() {
        return imageData.getWrapMode();
    }

    public final void setWrapMode(PointF value) {
        // The value goes through copy() before it is stored, unlike setTransform, which passes its
        // argument on as is.
        imageData.setWrapMode(value.copy());
    }

    public final PointF getWrapSettings() {
        return imageData.getWrapSettings();
    }

    public final Matrix getBlendFactors() {
        return imageData.getBlendFactors();
    }

    public final int getStepCount() {
        return imageData.getStepCount();
    }

    public final Transform getTransform() {
        return imageData.getTransform();
    }

    public final void setTransform(Transform value) {
        imageData.setTransform(value);
        // Stays true once set; nothing in this class clears it, so any later setTransform call
        // leaves it true.
        transformSet = true;
    }

    public final ArgbColor[] getColors() {
        return imageData.getColors();
    }

    @Override
    public Fill getFill() {
        return imageData;
    }

    @Override
    public Object deepClone() {
        TextureBrush textureBrush = new TextureBrush();
        textureBrush.imageData = (TextureFill) imageData.deepClone();
        textureBrush.imageCopy = (TextLine) imageCopy.deepClone();
        return textureBrush;
    }

    @Override
    public void dispose() {
        imageData.dispose();
        imageCopy.dispose();
    }

    private boolean equalsTexture(TextureBrush other) {
        // Brushes with equal fills and images still differ when any flag differs, so setting
        // transformSet alone changes both equality and hash.
        return
                ObjectHelper.areEqual((Object) imageData, (Object) other.imageData) &&
                        ObjectHelper.areEqual((Object) imageCopy, (Object) other.imageCopy) &&
                        BooleanHelper.areEqual(transformSet, other.transformSet) &&
                        BooleanHelper.areEqual(hasBounds, other.hasBounds) &&
                        BooleanHelper.areEqual(resetRequired, other.resetRequired);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return TypeHelper.isInstanceOf(obj, TextureBrush.class) && equalsTexture((TextureBrush) obj);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = (result * 397) ^ (imageData != null ? imageData.hashCode() : 0);
        result = (result * 397) ^ (imageCopy != null ? imageCopy.hashCode() : 0);
        // Same multiply-by-397-and-XOR steps as the two objects above; the flags use
        // BooleanHelper.getHashCode instead of a null check.
        result = (result * 397) ^ BooleanHelper.getHashCode(transformSet);
        result = (result * 397) ^ BooleanHelper.getHashCode(hasBounds);
        result = (result * 397) ^ BooleanHelper.getHashCode(resetRequired);
        return result;
    }

}
