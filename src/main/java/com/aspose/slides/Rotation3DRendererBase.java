/*
 * Draws a shape through a 3D projection on behalf of its ShapeDrawer owner. Helpers turn a
 * rotation setting into a camera with a preset and field of view, and lookupMatrix fills in that
 * preset's matrix values. Other helpers build rotation and angle matrices, a light direction and
 * an optional solid color override. renderScene rasterizes the shape into a pixel buffer using the
 * given matrices and light, copies the pixels into a bitmap and asks the owner to draw it. The
 * rotating flag changes only the light direction.
 */
package com.aspose.slides;

import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.raster.GridSize;
import com.aspose.slides.internal.raster.ImageData;
import com.aspose.slides.internal.raster.Material;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.RenderState;
import com.aspose.slides.internal.raster.Tuple;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;

//* <summary>
//*             Renders shape using 3D projection.
//* </summary>
class Rotation3DRendererBase
{
	/**
	 * When true, computeLightVector points the light exactly opposite to its default.
	 */
	private boolean rotating;
	private final ShapeDrawer owner;

	public Rotation3DRendererBase(ShapeDrawer owner)
	{
		this.owner = owner;
		setRotating(false);
	}

	//* <summary>
	//*             Method is used the perspective projection.
	//* </summary>
	//* <param name="prop">Shape properties.</param>
	//* <param name="model">Model matrix.</param>
	//* <param name="view">View matrix.</param>
	//* <param name="projection">Projection matrix.</param>
	//* <param name="toScreen">Transformation matrix from view coordinates to image coordinates.</param>
	//* <param name="light">Light source.</param>
	//* <param name="outerShadowOffset">Outer shadown offset.</param>
	//* <param name="size">Shape size.</param>
	protected final void renderScene(ShapeProperties prop, MatrixFactory model, MatrixFactory view, MatrixFactory projection, MatrixFactory toScreen, Matrix light, Vector2 outerShadowOffset, GridSize size)
	{
		RenderState tempVarRenderState = new RenderState();
		tempVarRenderState.setModelMatrix(model.transpose());
		// View and projection are multiplied into one matrix, and every matrix is transposed
		// before it goes into the render state.
		tempVarRenderState.setViewProjectionMatrix(MatrixFactory.multiply(view, projection).transpose());
		tempVarRenderState.setScreenMatrix(toScreen.transpose());
		tempVarRenderState.setQuality(1);
		RenderState renderState = tempVarRenderState;

		Material tempVarMaterial = Material.createDefault();
		tempVarMaterial.setAmbient(new Matrix(0.3f, 0.3f, 0.3f));
		// The light is normalized and then transformed by the model matrix, so the light direction
		// is expressed in the shape's model space.
		tempVarMaterial.setLightDirection(model.transform(light.normalize().copy()).copy());
		tempVarMaterial.setSpecular(new Matrix(0.3f));
		tempVarMaterial.setShininess(5.0f);
		Material material = tempVarMaterial;

		// With scale 2 and pixel scale 1.5, a shape 100 wide gives an image 300 pixels wide.
		float scale = getOwner().getScale() * getOwner().getPixelScale();
		// scaled shape size, rounded to whole pixels
		final int width = com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(size.getWidth() * scale), 13);
		final int height = com.aspose.slides.internal.runtime.Operators.castToInt(Float.valueOf(size.getHeight() * scale), 13);
		ImageData image = new ImageData(width, height, false);
		image.fill(0L);

		com.aspose.slides.internal.raster.Tuple fillMaterial = null;
		Tuple borderMaterial = null;
		// Flags are reset before the filters are built. The one-element arrays act as out
		// parameters that createSingleFilters fills with the fill and border materials.
		prop.setFlags(0);
		Tuple[] tempVar = new Tuple[]{fillMaterial};
		Tuple[] tempVar2 = new Tuple[]{borderMaterial};
		FilterFactory.createSingleFilters(prop, renderState, material, tempVar, tempVar2);
		fillMaterial = tempVar[0];
		borderMaterial = tempVar2[0];
		image.render(prop.getEffect(), new com.aspose.slides.internal.raster.Tuple[] { fillMaterial, borderMaterial });


		TextRange checkedElement = new TextRange(width, height);

		try
		{
			com.aspose.slides.internal.imaging.BitmapData bitmapData = checkedElement.lockBits(new Rectangle2(0, 0, checkedElement.getWidth(), checkedElement.getHeight()), 2, 2498570);
			// This is the total byte count, not a row stride: the absolute stride times the
			// height, since a bottom-up bitmap reports a negative stride.
			int stride = com.aspose.slides.ms.System.MathUtil.abs(bitmapData.getStride()) * checkedElement.getHeight();
			com.aspose.slides.internal.interop.Marshal.copy(image.getPixels(), 0, bitmapData.getScan0(), stride);
			// The bits are unlocked before the bitmap is passed to the owner for drawing.
			checkedElement.unlockBits(bitmapData);

			getOwner().draw(checkedElement, outerShadowOffset.toPoint(), size.getLocation(), scale);
		}
		finally
		{
			// The bitmap is disposed even when drawing throws.
			if (checkedElement != null)
				checkedElement.dispose();
		}
	}

	protected final Matrix computeLightVector(IRotation3D threeDRotation, boolean hasFlatText, boolean hasBevel, float bevelHeight)
	{
		// The default light is (-1.5, -2, -3.5) normalized. Rotating flips it. Otherwise non-flat
		// text with a bevel of non-zero height and a Y rotation of at most 180 takes light along
		// (2, 1, 0).
		Matrix light = new Matrix(-1.5f, -2f, -3.5f).normalize().copy();
		// The Y rotation is masked to its low 16 bits, so it is read as an unsigned 0 to 65535.
		float ry = (float)(threeDRotation.getRotationY() & (int)0xFFFF);
		if (isRotating())
			new Matrix(1.5f, 2f, 3.5f).normalize().copyTo(light);
		else if (!hasFlatText && hasBevel && (bevelHeight != 0))
		{
			if (ry <= 180)
				new Matrix(2f, 1f, 0).normalize().copyTo(light);
		}
		return light;
	}

	//* <summary>
	//*             Method builds complete transformation take into account right angle axes
	//* </summary>
	protected final Camera3D buildTransform(IRotation3D threeDRotation)
	{
		Camera3D transform = new Camera3D();
		// Right-angle axes use zero angles with preset 46. Otherwise the X and Y angles go in with
		// preset 53 and a field of view.
		if (threeDRotation.getRightAngleAxes())
		{
			transform.setRotation(new float[] { 0.0f, 0.0f, 0.0f });
			transform.setPreset(46);
		}
		else
		{
			float ry = (float)(threeDRotation.getRotationY() & (int)0xFFFF);

			float rx = threeDRotation.getRotationX();

			transform.setRotation(new float[] { rx, ry, 0.0f });

			// If present, the perspective angle (fov) modifies the perspective of the camera
			if ((threeDRotation.getPerspective() & (int)0xFF) != 0)
			{
				// The low 8 bits of the perspective count in halves, so 90 gives a field of view
				// of 45. Zero falls back to 0.05.
				transform.setFov((threeDRotation.getPerspective() & (int)0xFF) * 0.5f);
			}
			else
			{
				transform.setFov(0.05f);
			}

			transform.setPreset(53);
		}
		return transform;
	}

	protected final float[] lookupMatrix(Camera3D argCamera)
	{
		int presetID = argCamera.getPreset();
		float[] rotation = argCamera.getRotation();
		float fov = argCamera.getFov();
		float[] matrix;
		float[][] tempOut_matrix = new float[1][];
		// The one-element array receives the preset matrix from tryGetValue.
		boolean tempVar = !ThreeDPresetData.presets.tryGetValue(Integer.valueOf(presetID), tempOut_matrix);
		matrix = tempOut_matrix[0];

		if (tempVar)
			return null; // No such preset

		// The preset is deep-cloned before its angles are overwritten, so the shared preset table
		// is not written to.
		float[] rv = com.aspose.slides.internal.runtime.Operators.cast(com.aspose.slides.ms.System.ArrayWrapper.wrap(matrix).deepClone(), float[].class);
		if (rotation != null)
		{ // Override matrix angle part
			rv[0] = rotation[0];
			rv[1] = rotation[1];
			rv[2] = rotation[2];
		}
		else
		{
			rv[0] = 0.0f;
			rv[1] = 0.0f;
			rv[2] = 0.0f;
		}
		// Field of view replaces slot 3 only if the preset already has a non-zero value there and
		// fov is a number.
		if (rv[3] != 0.0f && !com.aspose.slides.ms.System.Single.isNaN(fov))
			rv[3] = fov;
		return rv;
	}

	protected final MatrixFactory computeRotationMatrix(IRotation3D threeDRotation)
	{
		float rx = 0;
		float ry = 0;

		// Without right-angle axes both angles stay 0, both tangents are 0 and the result is the
		// identity. With right-angle axes, a Y rotation of 45 gives dx = -1 in the third row.
		if (threeDRotation.getRightAngleAxes())
		{
			ry = (threeDRotation.getRotationY() & (int)0xFFFF);
			rx = threeDRotation.getRotationX();
		}
		float dx = -(float)com.aspose.slides.ms.System.MathUtil.tan(GeometryUtils.toRadians(ry));
		float dy = -(float)com.aspose.slides.ms.System.MathUtil.tan(GeometryUtils.toRadians(rx));
		return new MatrixFactory(1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, dx, dy, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
	}

	protected final MatrixFactory computeAngleMatrix(float[] z_xy)
	{
		// Angles are in degrees in x, y, z order. Y is negated, and the product is Y times X times
		// Z, each factor transposed.
		MatrixFactory zMatrix = MatrixFactory.rotationZ(GeometryUtils.toRadians(z_xy[2])).transpose();
		MatrixFactory xMatrix = MatrixFactory.rotationX(GeometryUtils.toRadians(z_xy[0])).transpose();
		MatrixFactory yMatrix = MatrixFactory.rotationY(GeometryUtils.toRadians(-z_xy[1])).transpose();

		return MatrixFactory.multiply(MatrixFactory.multiply(yMatrix, xMatrix), zMatrix);
	}

	protected final com.aspose.slides.ms.System.Nullable < ArgbColor > resolveBrushOverride(ShapeFill shapeFill, BorderFormat border)
	{
		com.aspose.slides.ms.System.Nullable < ArgbColor > override = new com.aspose.slides.ms.System.Nullable<>();
		// A shape fill of kind 1 takes priority. The border color is used only when the shape fill
		// does not qualify and the border fill is of kind 1.
		if (shapeFill != null && shapeFill.getFillKind() == 1)
			override = new com.aspose.slides.ms.System.Nullable<>(shapeFill.getForeColor().toArgbColor());
		else if (border != null && border.hasFill() && border.getFillFormat().getFillKind() == 1)
			override = new com.aspose.slides.ms.System.Nullable<>(border.getColor().toArgbColor());

		// An empty color from either source counts as no override.
		if (com.aspose.slides.ms.System.Nullable.notEquals(override, null) && ArgbColor.areEqual(override.getValue(), ArgbColor.EMPTY)) // Default
			override = new com.aspose.slides.ms.System.Nullable<>();
		return override;
	}

	public final boolean isRotating()
	{
		return rotating;
	}

	public final void setRotating(boolean value)
	{
		rotating = value;
	}

	final ShapeDrawer getOwner()
	{
		return owner;
	}
}
