/*
 * Derives an ellipse's rotation and semi-axis lengths from conic coefficients built from a
 * flatness value and an affine transform, and supplies the angle reflection that ArcShape applies
 * to its direction vectors.
 */
package com.aspose.slides.internal.geometry;

import com.aspose.slides.internal.geom2d.ConicCoefficients;

import java.awt.geom.AffineTransform;

public class EllipseAxes
{
	public final double rotation;
	public final double semiMinor, semiMajor;	
	
	public EllipseAxes(float flatness, AffineTransform transform) {
		ConicCoefficients conic = ConicCoefficients.fromTransform(flatness, transform);
        rotation = computeRotation(conic);

    	double cos = Math.cos(rotation);
        double sin = Math.sin(rotation);
        // a and c are the squared-term coefficients after rotating by the axis angle. With
        // constant = −f the two formulas reduce to sqrt(f / c) and sqrt(f / a); for example a 1, c
        // 4 and f 4 give semiMajor 1 and semiMinor 2.
        double a = conic.a * cos * cos + conic.b * cos * sin + conic.c * sin * sin;
        double c = conic.a * sin * sin - conic.b * cos * sin + conic.c * cos * cos;
        double constant = -conic.f;
        semiMajor = Math.sqrt(-4.0 * constant * a * c / (4.0 * a * c * c));
        semiMinor = Math.sqrt(-4.0 * constant * a * c / (4.0 * a * a * c));
    }

    // Rotation of the conic's principal axes.
    private double computeRotation(ConicCoefficients conic) {
        // Half the atan2 of b against a − c is the usual principal-axis angle; it is mirrored and
        // then subtracted from π/2.
        return 1.5707963267948966 - mirrorAngle(Math.atan2(conic.b, conic.a - conic.c) / 2.0);
    }

    /**
     * Negative input is first moved up by 2π, then reflected: −π/2 becomes 3π/2 and returns π/2,
     * while 0 returns 2π.
     */
    public double mirrorAngle(double angle) {
        if (angle < 0)
            angle += 2 * Math.PI;
        return 2 * Math.PI - angle;
    }
}
