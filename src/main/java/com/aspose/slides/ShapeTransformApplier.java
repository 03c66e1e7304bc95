/*
 * Applies parsed transform operations to a shape. Each public method returns at once while the
 * parser's state depth is above zero, so only top-level transforms take effect. Rotation parses a
 * radian string, negates it and stores it in degrees. Translation shifts the position and, if the
 * shape was rotated and sat at the origin, moves it again by rotating about the frame center.
 * Scale and skew only write a message to the logger's log.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.ms.System.MathUtils;

class ShapeTransformApplier
{
    private final OdpShapeParser parser;
    private final Shape            shape;
    private final ImportLogger               logger;

    public ShapeTransformApplier(OdpShapeParser parser, Shape shape, ImportLogger logger)
    {
        if (parser == null)
            throw new ArgumentNullException("parser");
        if (shape == null)
            throw new ArgumentNullException("shape");

        this.parser = parser;
        this.shape = shape;
        this.logger = logger;
    }

    public final void rotate(String angle)
    {
        if(parser.state.depth > 0){
            return;
        }

        // The angle is parsed with the invariant culture and negated before conversion, so
        // "1.5708" becomes -1.5708 rad, which is -90.0 degrees after rounding.
        shape.setRotation((float) toDegrees(com.aspose.slides.ms.System.DoubleUtils.parse(angle, com.aspose.slides.internal.globalization.Culture.getInvariantCulture()) * -1));
    }

    public final void scale(String xX, String yY)
    {
        if(parser.state.depth > 0){
            return;
        }

        logger.getLog().write("ODP scale transform is not implemented", 3);
    }

    public final void skewX(String angle)
    {
        if(parser.state.depth > 0){
            return;
        }

        logger.getLog().write("ODP scewX transform is not implemented", 3);
    }

    public final void skewY(String angle)
    {
        if (parser.state.depth > 0){
            return;
        }

        logger.getLog().write("ODP scewY transform is not implemented", 3);
    }

    public final void translate(String x, String y)
    {
        if(parser.state.depth > 0){
            return;
        }

        // The position before the shift is kept only to tell whether the shape started at the
        // origin.
        float xOld = shape.getX();
        float yOld = shape.getY();

        shape.setX(shape.getX() + (float)StyleUtils.parseDouble(x));
        shape.setY(shape.getY() + (float)StyleUtils.parseDouble(y));

        // a rotated shape placed at the origin needs its position recomputed around the frame center
        if (shape.getRotation() != 0 && xOld == 0 && yOld == 0)
        {
            adjustRotatedPosition();
        }
    }

    private void adjustRotatedPosition()
    {
        // Rotating by the shape's rotation minus 180 means 90 becomes -90 and 180 becomes 0.
        float rotation = shape.getRotation() - 180;
        PointF rotateCoord = rotatePoint(new PointF(shape.getFrame().getCenterX(), shape.getFrame().getCenterY()), new PointF(shape.getX(), shape.getY()), rotation).copy();

        // Half the width is subtracted only when the rotation is exactly 180; any other rotation
        // subtracts the full width, and the next line does the same with the height.
        shape.setX(rotateCoord.getX() - (shape.getRotation() == 180 ? shape.getWidth() / 2 : shape.getWidth()));
        shape.setY(rotateCoord.getY() - (shape.getRotation() == 180 ? shape.getHeight() / 2 : shape.getHeight()));
    }

    /**
     * Standard 2D rotation of p about cx by a counterclockwise angle in degrees; with cx (0,0), p
     * (1,0) and 90, cos is about 0 and sin is 1, giving about (0,1).
     */
    private static PointF rotatePoint(PointF cx, PointF p, float angle) {
        float angleRad = toRadians(angle);
        double cos = MathUtils.cos(angleRad);
        double sin = MathUtils.sin(angleRad);
        float tempX = p.getX() - cx.getX();
        float tempY = p.getY() - cx.getY();
        double rotatedX = cos * tempX - sin * tempY;
        double rotatedY = sin * tempX + cos * tempY;
        double x = rotatedX + cx.getX();
        double y = rotatedY + cx.getY();
        return new PointF((float) x, (float) y);
    }

    private static double toDegrees(double angrad)
    {
        // Rounds to two decimals, so 1.5708 rad gives 90.0 rather than 90.0002.
        return MathUtils.round(angrad * (180.0 / Math.PI), 2);
    }

    private static float toRadians(float angdeg)
    {
        return (float)(Math.PI / 180) * angdeg;
    }
}
