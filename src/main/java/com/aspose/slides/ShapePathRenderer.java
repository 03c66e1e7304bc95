/*
 * Draws the reflection of a shape's outline path relative to its frame. drawReflection returns
 * early for an empty path, or when there is neither a fill nor a visible border. Otherwise it maps
 * the frame rectangle and a copy of the path through the reflection transform. It then passes both
 * to the inherited layer renderer together with the fill and border.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.drawing2d.TransformMatrix;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.ms.System.DoubleConverter;

/**
 * Represents the reflection of a shape path.
 */
class ShapePathRenderer extends ReflectionRenderer {
    /**
     * Creates a shape path renderer.
     * 
     * @param effectiveData The effective reflection data.
     */	
    public ShapePathRenderer(IReflectionEffectiveData effectiveData) {
        super(effectiveData);
    }

    @Override
    public void drawReflection(RenderContext2 rctx, TextLine path, ShapeFill fill, BorderFormat border, IShapeFrame frame) {
        // A null path is an error, whereas an empty path simply draws nothing.
        if (path == null)
            throw new ArgumentNullException("path is null.");

        if (path.getPointCount() == 0)
            return;

        // Drawing is skipped only when the fill is missing or has mode 0 and the border is also
        // missing or hidden.
        if ((fill == null || fill.getFillMode() == 0)
            && (border == null || !border.isVisible()))
            return;

        TextLine shape = new TextLine();
        shape.addRectangle(new Bounds(
            (float)DoubleConverter.toDouble(frame.getRectangle().getX()), 
            (float)DoubleConverter.toDouble(frame.getRectangle().getY()),
            (float)DoubleConverter.toDouble(frame.getRectangle().getWidth()), 
            (float)DoubleConverter.toDouble(frame.getRectangle().getHeight())).toRectangle());

        // The reflection transform is derived from the frame rectangle and the border. Applying it
        // to the rectangle gives the reflected area whose bounds are passed on below.
        TransformMatrix objectToWorld = computeReflectionTransform(shape, border);
		shape.transform(objectToWorld);

		// A deep clone keeps the caller's path unchanged by the transforms. The clone is disposed
		// in the finally block.
		TextLine clone = (TextLine)path.deepClone();

        try 
        {
            // Rotation is applied before the reflection transform. Matrix transforms do not
            // commute in general, so swapping these two lines would change the result.
            clone.transform(computeRotationTransform(rctx));
            clone.transform(objectToWorld);

            renderReflectionLayer(clone, shape.getBounds().toRectangle().toRectangleF(), objectToWorld, border, fill, rctx);
        }
        finally
        { if (clone != null) clone.dispose(); }
    } 
}
