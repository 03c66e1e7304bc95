/*
 * Builds the 4x4 matrices for a 3D view from one float parameter array t. Elements 0 to 2 are
 * rotation angles in degrees about X, Y and Z, element 3 is a field-of-view angle, element 4 is a
 * direction angle and element 5 is a distance. computeGlowTransform returns a projection matrix
 * and also writes its viewport size and scale through the one-element arrays passed in.
 */
package com.aspose.slides;

class PathBuilder
{
	public static com.aspose.slides.internal.raster.MatrixFactory createTranslationMatrix(float[] t)
	{
		com.aspose.slides.internal.raster.MatrixFactory rot = null;
		// The offset is the polar point (t[5], t[4] degrees); for example t[4] = 90 and t[5] = 10
		// give tx ≈ 0 and ty = 10.
		double angleRad = com.aspose.slides.internal.geometry.AngleConverter.degreesToRadians((double)t[4]);
		float tx = t[5] * (float)com.aspose.slides.ms.System.MathHelper.cos(
			angleRad);
		float ty = t[5] * (float)com.aspose.slides.ms.System.MathHelper.sin(
			angleRad);
		// The offset sits in the fourth row, so the matrix expects row vectors multiplied on the
		// left.
		rot =
			new com.aspose.slides.internal.raster.MatrixFactory(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, tx, ty, 1f, 0f, 0f,
				0f, 0f, 1f);
		return rot;
	}

	public static com.aspose.slides.internal.raster.MatrixFactory createRotationMatrix(float[] t)
	{
		// Each rotation is transposed, then combined as (rotY·rotX)·rotZ; matrix products do not
		// commute, so changing this order changes the result.
		com.aspose.slides.internal.raster.MatrixFactory rotX =
			com.aspose.slides.internal.raster.MatrixFactory.createRotationX(com.aspose.slides.internal.geometry.AngleConverter.toRadians(t[0]))
				.transpose();
		com.aspose.slides.internal.raster.MatrixFactory rotY =
			com.aspose.slides.internal.raster.MatrixFactory.createRotationY(com.aspose.slides.internal.geometry.AngleConverter.toRadians(-t[1]))
				.transpose(); //Y angle is negated
		com.aspose.slides.internal.raster.MatrixFactory rotZ =
			com.aspose.slides.internal.raster.MatrixFactory.createRotationZ(com.aspose.slides.internal.geometry.AngleConverter.toRadians(t[2]))
				.transpose();

		return com.aspose.slides.internal.raster.MatrixFactory.multiply(
			com.aspose.slides.internal.raster.MatrixFactory.multiply(rotY, rotX), rotZ);
	}

	public static com.aspose.slides.internal.raster.MatrixFactory computeGlowTransform(final float[] t,
		final com.aspose.slides.internal.raster.MatrixFactory rotMatrix,
		final com.aspose.slides.internal.raster.Matrix rotBounds,
		final com.aspose.slides.internal.raster.GridSize shapeSize,
		final float[] scaleXY, final com.aspose.slides.internal.raster.GridSize[] viewportSize)
	{
		// The caller's slot always receives a new GridSize, whichever branch runs.
		viewportSize[0] = new com.aspose.slides.internal.raster.GridSize();

		com.aspose.slides.internal.raster.MatrixFactory transform;
		// Float.MIN_VALUE is the smallest positive float, so a field of view of zero or less takes
		// the orthographic branch.
		if (t[3] < Float.MIN_VALUE)
		{
			//Empty glow
			//Glow is empty, just multiply rotated bounds by 2 and use this value as viewport
			viewportSize[0].setWidth(com.aspose.slides.internal.runtime.TypeHelper.convert((Object)(2f * (rotBounds.getX() + rotBounds.getZ() * com.aspose.slides.ms.System.MathHelper.abs(rotMatrix.getM31()) + 1f)), 13));
			// The viewport side is 2·(bound + z-bound·|m3x| + 1); for example X = 10, Z = 5 and
			// |m31| = 0.5 give 2·(10 + 2.5 + 1) = 27.
			viewportSize[0].setHeight(com.aspose.slides.internal.runtime.TypeHelper.convert((Object)(2f * (rotBounds.getY() + rotBounds.getZ() * com.aspose.slides.ms.System.MathHelper.abs(rotMatrix.getM32()) + 1f)), 13));

			//Scale bounds of the shape itself inversely, relative to this viewport
			scaleXY[0] = 2f * shapeSize.getHeight();
			transform = com.aspose.slides.internal.raster.MatrixFactory.createOrthographic(
				viewportSize[0].getWidth(), viewportSize[0].getHeight(), 1f, scaleXY[0] * 2f);
		}
		else
		{
			//Non-empty glow
			//Glow is not empty, customize viewport
			viewportSize[0].setWidth(com.aspose.slides.internal.runtime.TypeHelper.convert(
				(Object)(1.6666666666f * shapeSize.getWidth()), 13));
			viewportSize[0].setHeight(com.aspose.slides.internal.runtime.TypeHelper.convert(
				(Object)(1.6666666666f * shapeSize.getHeight()), 13));

			//Distance at which the viewport fills the field of view
			float angleRad = com.aspose.slides.internal.geometry.AngleConverter.toRadians(t[3] / 2f);
			// The distance is half the viewport height divided by tan(fov/2); a viewport height of
			// 100 with t[3] = 90 gives 50 / tan 45° = 50, and a far plane at 100.
			scaleXY[0] = .5f * viewportSize[0].getHeight() /
				(float)com.aspose.slides.ms.System.MathHelper.tan(angleRad);

			//scale bounds of the shape itself inversely, relative to this viewport
			transform = com.aspose.slides.internal.raster.MatrixFactory.createPerspective(
				com.aspose.slides.internal.geometry.AngleConverter.toRadians(t[3]),
				(float)viewportSize[0].getWidth() / viewportSize[0].getHeight(), 1f, scaleXY[0] * 2f);
		}

		return transform;
	}
}
