/*
 * Builds the wheel transition mask: a filled fan of six points, the center plus five points on an
 * arc that sweeps from the top as progress grows. The constructor fixes the center, the radius and
 * the reused point array. generatePolygon refills points 1 to 5 for each progress value and fills
 * the polygon with the default brush, and the mode sets the direction or centering of the sweep.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Brushes;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.EnumBase;
import com.aspose.slides.ms.System.MathUtils;

final class WheelEffect implements TransitionMask
{
    /**
     * Mode values are registered with EnumBase, and generatePolygon compares them as plain ints.
     */
    public static final class Mode extends EnumBase
    {
        private Mode()
        {
        }

        public static final int Normal = 0;

        public static final int Reverse = 1;

        public static final int Symetric = 2;

        static
        {
            register(new Descriptor(Mode.class, Integer.class)
            {
                {
                    addConstant("Normal", 0);
                    addConstant("Reverse", 1);
                    addConstant("Symetric", 2);
                }
            });
        }
    }


    public WheelEffect(SizeF size, int mode)
    {
        this.mode = mode;

        this.center = new PointF(0.5f * (size.getWidth()), 0.5f * (size.getHeight()));
        // The radius is the larger side, which is more than the center-to-corner distance of at
        // most 0.71 times that side, so the arc lies outside the whole area.
        this.radius = MathUtils.max(size.getWidth(), size.getHeight());

        // The first point is the center, the other five lie on the swept arc.
        this.points = (PointF[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(Operators.typeOf(PointF.class), 6));

        // points[0] is written only here, and each later call reuses the same array and overwrites
        // points 1 to 5.
        this.center.copyTo(this.points[0]);
    }

    @Override
    public final void dispose()
    {
    }

    @Override
    public final void generatePolygon(float progress, Graphics formatScheme)
    {
        // A progress of 0 to 1 maps to 0 to 2π. An angle of -π/2 gives the smallest y, the top in
        // y-down drawing.
        double angle = 2.0 * Math.PI * progress;
        double startAngle = -Math.PI / 2.0;

        // Reverse sweeps the other way. Symetric moves the start back by half the sweep so the fan
        // is centered on the top: at progress 0.25 it spans -3π/4 to -π/4.
        if (this.mode == Mode.Reverse)
        {
            angle = -angle;
        }
        else if (this.mode == Mode.Symetric)
        {
            startAngle -= angle / 2.0;
        }

        // The five arc points are evenly spaced over the sweep. At progress 0 they all coincide at
        // the top, so the polygon has no area.
        pointAt(startAngle + 0.0).copyTo(this.points[1]);
        pointAt(startAngle + angle / 4.0).copyTo(this.points[2]);
        pointAt(startAngle + angle / 2.0).copyTo(this.points[3]);
        pointAt(startAngle + 3.0 * angle / 4.0).copyTo(this.points[4]);
        pointAt(startAngle + angle).copyTo(this.points[5]);

        formatScheme.fillPolygon(Brushes.getDefault(), this.points);
    }

    /**
     * Returns the point at angle alpha on the circle of the given radius around the center.
     */
    private PointF pointAt(double alpha)
    {
        return new PointF(this.radius * (float)MathUtils.cos(alpha) + center.getX(),
                this.radius * (float)MathUtils.sin(alpha) + center.getY());
    }

    private PointF center = new PointF();

    private final float radius;

    private final PointF[] points;

    private final int mode;
}
