/*
 * Holds the image attributes that GraphicsWrapper.drawImage passes to the canvas, plus a color and
 * a count exposed through getters. addSegment stores a color matrix on those attributes, and
 * deepClone and dispose act on the attributes.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.imaging.ColorMatrix;
import com.aspose.slides.internal.imaging.ImageAttributes;
import com.aspose.slides.ms.System.ICloneable;
import com.aspose.slides.ms.System.IDisposable;

public class PathState implements IDisposable, ICloneable {

    private ImageAttributes path;
    private int count;
    private ArgbColor color;

    public PathState() {
        color = new ArgbColor();
        path = new ImageAttributes();
    }

    @Override
    public final void dispose() {
        path.dispose();
    }

    @Override
    public final Object deepClone() {
        // The clone gets a deepClone of the attributes, while its color is the fresh one made by
        // the constructor, not this instance's.
        PathState result = new PathState();
        result.path = (ImageAttributes) path.deepClone();
        return result;
    }

    public final void addSegment(ColorMatrix segment) {
        // Passes the matrix straight to the attributes' setColorMatrix; nothing else in this class
        // reads it.
        path.setColorMatrix(segment);
    }

    public final int getCount() {
        return this.count;
    }

    public final ArgbColor getColor() {
        return this.color;
    }

    public final ImageAttributes getPath() {
        return this.path;
    }
}
