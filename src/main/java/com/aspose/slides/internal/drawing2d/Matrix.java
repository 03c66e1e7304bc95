/*
 * Wraps one AffineTransform that starts as identity and changes only through rotateAt. getElements
 * reads its six coefficients out as floats.
 */
package com.aspose.slides.internal.drawing2d;

import com.aspose.slides.internal.drawing.PointF;

import java.awt.geom.AffineTransform;

/**
 * A 3x2 affine matrix, as the .NET Matrix, backed by {@link AffineTransform}.
 */
public class Matrix
{
	private final AffineTransform transform = new AffineTransform();

	/**
	 * The identity matrix.
	 */
	public Matrix()
	{
	}

	public boolean isIdentity()
	{
		return transform.isIdentity();
	}

	/**
	 * Prepends a rotation by the angle in degrees (clockwise with y down) about the point.
	 */
	public void rotateAt(float angle, PointF point)
	{
		transform.rotate(Math.toRadians(angle), point.getX(), point.getY());
	}

	/**
	 * The elements m11, m12, m21, m22, dx, dy: a point (x, y) maps to
	 * (m11 x + m21 y + dx, m12 x + m22 y + dy).
	 */
	public float[] getElements()
	{
		double[] m = new double[6];
		// AffineTransform.getMatrix fills m00, m10, m01, m11, m02, m12, which is the same order as
		// m11, m12, m21, m22, dx, dy.
		transform.getMatrix(m);
		float[] elements = new float[6];
		for (int i = 0; i < 6; i++)
			elements[i] = (float) m[i];
		return elements;
	}
}
