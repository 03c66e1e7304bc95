/*
 * Renders a shape's fill and its outline as 3D-rotated layers from the shape's 3D format.
 * renderEffects makes one pass for a fill and one for a visible border, each through
 * drawRotatedLayers. That method builds a Shape3DProperties from brushes, a cloned copy of the
 * geometry and a transform, computes bounds under the angle matrix, derives a look-at camera and a
 * light vector, and passes everything to drawRotatedLayersInternal.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.StrokeSettings;
import com.aspose.slides.internal.raster.GridSize;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.internal.shapes.TextLine;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NullableValue;

class ShapeRotationRenderer extends Rotation3DRendererBase
{
	public ShapeRotationRenderer(ShapeDrawer owner)
	{
		super(owner);
	}

	public final void renderEffects(
		Bounds bounds, PageBackground fill, BorderFormat border, TextLine shape, float padding, float scaleFactor, OffsetVector offset)
	{
		// Each pass gets its own copy of the bounds and a null for the other part, so a shape with
		// both a fill and a visible border is drawn in two separate passes.
		if (fill != null && fill.getFillType() != 0)
			drawRotatedLayers(getOwner().getShape(), bounds.copy(), fill, null, shape, padding, scaleFactor, offset);
		if (border != null && border.isVisible())
			drawRotatedLayers(getOwner().getShape(), bounds.copy(), null, border, shape, padding, scaleFactor, offset);
	}

	private void drawRotatedLayers(
		ChartRenderContext handle, Bounds bounds, PageBackground fill, BorderFormat border, TextLine shape, float padding,
		float scaleFactor, OffsetVector offset)
	{
		// Nothing is drawn for geometry with no segments or when no angle matrix can be built from
		// the rotation.
		if (shape.getSegmentCount() == 0)
			return;
		com.aspose.slides.IRotation3D rotation = handle.getThreeDFormat().getRotation3D();
		float[] transformAngles = computeAngleMatrix(buildTransform(rotation));
		if (transformAngles == null)
			return;

		MatrixFactory rotationMatrixFactory = computeRotationMatrix(rotation).copy();

		MatrixFactory transformMatrixFactory = buildAngleMatrix(transformAngles).copy();

		boolean hasBrush = false;
		Shape3DProperties texture = new Shape3DProperties();
		// Fill type 1 gets a solid brush from the fill color, and any other type except 0 and -1
		// gets a brush built from the canvas, geometry and fill. hasBrush records that a fill
		// brush was set.
		if (fill != null && fill.getFillType() != 0 && fill.getFillType() != -1)
		{
			if (fill.getFillType() == 1)
			{
				texture.setFill(ShapeRenderer3.createSolidBrush(fill.getColor().toArgb()));
				hasBrush = true;
			}
			else
			{
				texture.setFill(ShapeRenderer3.createBrush(handle.getCanvas(), shape, fill));
				hasBrush = true;
			}
		}

		// The line brush is the override color from resolveBrushOverride when it has a value;
		// otherwise the texture's primary brush is reused.
		NullableValue<ArgbColor> overricedBorderColor =
				resolveBrushOverride(fill, border).getLineColor();
		texture.setLine(NullableValue.notEquals(overricedBorderColor, null)
					? ShapeRenderer3.createSolidBrush(((ArgbColor)overricedBorderColor.getValue()).toArgb())
					: texture.getPrimaryBrush());

		boolean hasLocalBorder = false;
		// A visible border with a usable fill replaces the line brush with its own color unless
		// that color is Empty. When no primary brush exists it uses the secondary brush as fill;
		// hasLocalBorder later feeds the light vector.
		if (border != null && border.isVisible() && border.getFill() != null &&
			border.getFill().getFillType() != 0 &&
				border.getFill().getFillType() != -1)
		{
			if (ArgbColor.notEquals(border.getColor(), ArgbColor.Empty))
				texture.setLine(ShapeRenderer3.createSolidBrush(border.getColor().toArgb()));
			if (texture.getPrimaryBrush() == null)
				texture.setFill(texture.getSecondaryBrush());
			hasLocalBorder = true;
		}

		// With neither brush there is nothing to paint, so the method returns before cloning the
		// geometry.
		if (texture.getPrimaryBrush() == null && texture.getSecondaryBrush() == null)
			return;

		// The clone keeps applyTransform below working on a copy rather than the caller's
		// TextLine.
		TextLine copy = (TextLine)shape.deepClone();

		texture.setItems(new List<TextLine>());
		texture.getItems().addItem(copy);
		// The index is a bit set: 4 is always set and 2 is added with a fill brush, so a fill pass
		// gives 6 and a border-only pass starts at 4.
		texture.setIndex((hasBrush ? 2 : 0) | 4);
		texture.setCount(0);
		Vector2 borderCenter = new Vector2(0, 0);
		// In a border-only pass the copy is converted with the border's stroke settings, with
		// alignment forced to 0 when padding is non-zero. The pass then sets bit 2 (index 4
		// becomes 6), marks the texture visible and sets the count to 1.
		if (!hasBrush)
		{
			if (border != null)
			{
				StrokeSettings transform = border.getStroke();
				if (padding != 0)
					transform.setAlignment(0);

				RenderOps.applyTransform(copy, transform);
				texture.setVisible(true);
				texture.setIndex(texture.getIndex() | 2);
				texture.setCount(1);
			}
		}

		// The starting extents are half the width, half the height and the padding as depth; each
		// axis is later passed through GeometryUtils.minOf with the computed bounds.
		Matrix position3D = new Matrix(bounds.getWidth() / 2.0f, bounds.getHeight() / 2.0f, padding);
		Vector2 renderCenter = new Vector2(
			bounds.getX() + bounds.getWidth() / 2.0f,
			bounds.getY() + bounds.getHeight() / 2.0f);
		// borderCenter stays (0, 0), so renderCenter remains the middle of the bounds; for example
		// x 10 with width 200 gives 110.
		Vector2.add(renderCenter, borderCenter).copyTo(renderCenter);
		texture.setTransform(PlayerFactory.createPlayer((TextLine)texture.getItems().get_Item(0),
			scaleFactor, padding, new NullableValue<>(renderCenter.copy()), handle.getThreeDFormat().getType(), offset).getTransform());

		// Item 0 goes to createPlayer above; only items from index 1 on become effect geometry,
		// each centered on renderCenter, and only then is the scale set.
		for (int i = 1; i < texture.getItems().size(); i++)
			texture.getEffect().addGeometry((TextLine)texture.getItems().get_Item(i), scaleFactor,
				padding, texture.getIndex(), texture.getCount(), null, false, texture.getVisible(),
				new NullableValue<Vector2>(renderCenter.copy()));
		if (texture.getItems().size() > 1)
		{
			texture.getEffect().setScale(
				new Vector2(0, 0),
				new Vector2(1, 1));
		}

		Matrix mn = new Matrix();
		Matrix mx = new Matrix();
		Matrix[] refMn = new Matrix[] { mn };
		Matrix[] refMx = new Matrix[] { mx };

		// computeBounds returns the minimum and maximum corners through one-element arrays, which
		// are copied back into mn and mx.
		texture.getEffect().computeBounds(transformMatrixFactory.copy(), refMn, refMx);
		refMn[0].copyTo(mn);
		refMx[0].copyTo(mx);

		position3D.setX(com.aspose.slides.internal.raster.GeometryUtils.minOf(position3D.getX(), new float[] { MathHelper.toFloat(mn.getX()), MathHelper.toFloat(mx.getX()) }));
		position3D.setY(com.aspose.slides.internal.raster.GeometryUtils.minOf(position3D.getY(), new float[] { MathHelper.toFloat(mn.getY()), MathHelper.toFloat(mx.getY()) }));
		position3D.setZ(com.aspose.slides.internal.raster.GeometryUtils.minOf(position3D.getZ(), new float[] { MathHelper.toFloat(mn.getZ()), MathHelper.toFloat(mx.getZ()) }));
		GridSize textureSize = new GridSize(handle.getCanvas().getWidth(),
			handle.getCanvas().getHeight());
		float textureAngle = 0;
		GridSize backNormal = new GridSize();
		float[] refTextureAngle = new float[] { textureAngle };
		GridSize[] refBackNormal = new GridSize[] { backNormal };
		// computeGlowTransform returns a matrix and also, through one-element arrays, the texture
		// angle and back normal. That angle then becomes the z distance of a look-at camera aimed
		// at the origin with y up.
		MatrixFactory rot1 = PathBuilder.computeGlowTransform(transformAngles, rotationMatrixFactory.copy(), position3D.copy(), textureSize.copy(), refTextureAngle, refBackNormal).copy();
		textureAngle = refTextureAngle[0];
		refBackNormal[0].copyTo(backNormal);
		Matrix eyePoint = new Matrix(0, 0, textureAngle);
		Matrix target = new Matrix(0, 0, 0);
		Matrix up = new Matrix(0, 1, 0);
		MatrixFactory rot2 = MatrixFactory.createLookAt(eyePoint.copy(), target.copy(), up.copy()).copy();
		// The light vector depends on the rotation, on whether a fill brush and a local border
		// were found, and on padding; every matrix and vector is handed on as a copy.
		Matrix textureLightDirFactory =
			computeLightVector(rotation, hasBrush, hasLocalBorder, padding).copy();
		drawRotatedLayersInternal(texture, transformMatrixFactory.copy(), rotationMatrixFactory.copy(), rot2.copy(), rot1.copy(), textureLightDirFactory.copy(), renderCenter.copy(), backNormal.copy());
	}
}
