/*
 * Renders a table cell's 3D bevel effect into a raster target. drawCell builds bevel parameters
 * from the cell's 3D format, makes a mesh from the cell's path, and derives camera, projection and
 * look-at matrices. It packs these into a RenderPlan that paintLayers turns into a pixel frame.
 * prepareBevel and buildBevel decide whether a bevel applies, and resolveFill and populateItem
 * choose the fill and line bitmaps. The frame is then copied into a bitmap and drawn centred on
 * the cell's rectangle.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Nullable;

import java.util.Iterator;

class CellRenderer
{
	/**
	 * Output resolution multiplier; paintLayers applies it after any page-background scale to size
	 * the pixel frame.
	 */
	private float scale;
	
	public CellRenderer(float scale)
	{
		this.scale = scale;
	}

	/**
	 * Immutable bundle of the matrices, style and mesh nodes that drawCell hands to paintLayers;
	 * matrices are copied on the way in and out, so callers never share its stored matrices.
	 */
	private static class RenderPlan
	{
		private com.aspose.slides.internal.raster.MatrixFactory shapeMatrix =
			new com.aspose.slides.internal.raster.MatrixFactory();

		/**
		 * Returns a copy, so a caller changing the result leaves the plan's own matrix as it was.
		 */
		public final com.aspose.slides.internal.raster.MatrixFactory getShapeMatrix()
		{
			return shapeMatrix.copy();
		}
		private void setShapeMatrix(com.aspose.slides.internal.raster.MatrixFactory e)
		{
			shapeMatrix = e.copy();
		}

		private com.aspose.slides.internal.raster.MatrixFactory pathMatrix =
			new com.aspose.slides.internal.raster.MatrixFactory();

		public final com.aspose.slides.internal.raster.MatrixFactory getPathMatrix()
		{
			return pathMatrix.copy();
		}
		private void setPathMatrix(com.aspose.slides.internal.raster.MatrixFactory e)
		{
			pathMatrix = e.copy();
		}

		private com.aspose.slides.internal.raster.MatrixFactory clipMatrix =
			new com.aspose.slides.internal.raster.MatrixFactory();

		public final com.aspose.slides.internal.raster.MatrixFactory getClipMatrix()
		{
			return clipMatrix.copy();
		}
		private void setClipMatrix(com.aspose.slides.internal.raster.MatrixFactory e)
		{
			clipMatrix = e.copy();
		}

		private com.aspose.slides.internal.raster.MatrixFactory textMatrix =
			new com.aspose.slides.internal.raster.MatrixFactory();

		public final com.aspose.slides.internal.raster.MatrixFactory getTextMatrix()
		{
			return textMatrix.copy();
		}
		private void setTextMatrix(com.aspose.slides.internal.raster.MatrixFactory e)
		{
			textMatrix = e.copy();
		}

		private int style;

		public final int getStyle()
		{
			return style;
		}
		private void setStyle(int value)
		{
			style = value;
		}

		private List<com.aspose.slides.internal.raster.MeshNode> items;

		public final List<com.aspose.slides.internal.raster.MeshNode> getItems()
		{
			return items;
		}
		private void setItems(List<com.aspose.slides.internal.raster.MeshNode> value)
		{
			items = value;
		}

		/**
		 * drawCell passes the camera matrix as shapeMatrix, identity as pathMatrix, look-at as
		 * clipMatrix and projection as textMatrix; paintLayers reads them back under those roles.
		 */
		public RenderPlan(com.aspose.slides.internal.raster.MatrixFactory shapeMatrix,
			com.aspose.slides.internal.raster.MatrixFactory pathMatrix,
			com.aspose.slides.internal.raster.MatrixFactory clipMatrix,
			com.aspose.slides.internal.raster.MatrixFactory textMatrix,
			List<com.aspose.slides.internal.raster.MeshNode> items, int style)
		{
			setShapeMatrix(shapeMatrix.copy());
			setPathMatrix(pathMatrix.copy());
			setClipMatrix(clipMatrix.copy());
			setTextMatrix(textMatrix.copy());
			setItems(new List<com.aspose.slides.internal.raster.MeshNode>(items));
			setStyle(style);
		}
	}

	/**
	 * Returns false, drawing nothing, when the path has no points, the cell has no usable bevel
	 * data, or neither a fill nor a line bitmap could be made; otherwise paints the effect into
	 * zbuffer and returns true.
	 */
	public final boolean drawCell(RenderContext2 zbuffer, Cell cell, ShapeFrame baseRect,
		com.aspose.slides.internal.geometry.GraphicsPath primitive, ShapeFill fill)
	{
		if (primitive.getPointCount() == 0)
		{
			return false;
		}

		boolean hasFill = false;

		// One-element array used as an out parameter; prepareBevel sets it true unless a top bevel
		// survives its size checks.
		boolean[] fromBevelMeshRef = new boolean[] {false};
		FillParams materialParams = prepareBevel(cell, fromBevelMeshRef);
		boolean fromBevelMesh = fromBevelMeshRef[0];

		if (materialParams == null)
		{
			return false;
		}

		// Fixed camera with no rotation, zero depth and a 46 degree field of view; only its preset
		// type, rotation and depth feed the preset values below.
		Camera3D camera = new Camera3D();
		camera.setRotation(new float[]{0, 0, 0});
		camera.setDepth(0);
		camera.setFieldOfView(46);

		float[] cameraParams =
			ThreeDPresetData.computePresetValues(camera.getPresetType(), camera.getRotation(), camera.getDepth(),
				fromBevelMesh);

		com.aspose.slides.internal.raster.MatrixFactory m1 =
			com.aspose.slides.internal.raster.MatrixFactory.identity().copy();
		com.aspose.slides.internal.raster.MatrixFactory m2 = PathBuilder.createCameraMatrix(cameraParams).copy();

		Nullable<com.aspose.slides.internal.drawing.Color> fillColor = resolveFill(fill).b9();

		// The arrow type drives two things: values 2 and 3 enable the keepAspectRatio flag, and
		// the same value becomes the item's visibility and the plan's style.
		int arrowHeadLen = ShapeRenderer3.getArrowType(materialParams, false);

		boolean keepAspectRatio = arrowHeadLen == 2 || arrowHeadLen == 3;
		// The flag also needs the Nullable.s1 test on the fill color to pass.
		keepAspectRatio = keepAspectRatio && Nullable.s1(fillColor, null);

		ShapeProperties item = new ShapeProperties();
		int zIndex = 0;
		boolean[] hasFillRef = new boolean[] {hasFill};
		// hasFill comes back through the array so the mesh flags below can tell an image fill from
		// a line-only item.
		populateItem(item, primitive, zbuffer, fill, fillColor.b9(), hasFillRef);
		hasFill = hasFillRef[0];
		// Without either bitmap the mesh would have nothing to paint.
		if (item.getFill() == null && item.getLine() == null)
		{
			return false;
		}

		// Deep clone so later mesh building cannot alter the caller's path.
		com.aspose.slides.internal.geometry.GraphicsPath graphicsPath =
			(com.aspose.slides.internal.geometry.GraphicsPath) primitive.deepClone();

		item.setItems(new List<com.aspose.slides.internal.geometry.GraphicsPath>());
		item.getItems().addItem(graphicsPath);
		// Bit 4 is always set and bit 2 only with a fill, so a filled item gets 6 and an unfilled
		// one 4.
		item.setIndex((hasFill ? 2 : 0) | 4);
		item.setCount(0);

		// Create 3D shape model

		float scaleX = 0;
		float scaleY = 0;

		// Delta for 3D shape.
		com.aspose.slides.internal.raster.Vector2 delta = new com.aspose.slides.internal.raster.Vector2(0, 0);

		// Centre of the base rectangle, later used as the point the finished bitmap is centred on.
		com.aspose.slides.internal.raster.Vector2 effectOrigin =
			new com.aspose.slides.internal.raster.Vector2(baseRect.getX() + baseRect.getWidth() / 2,
				baseRect.getY() + baseRect.getHeight() / 2);
		// This offsets the origin by delta; with delta at (0,0) the origin stays at the centre,
		// e.g. a rect at (10,20) sized 100x50 keeps centre (60,45).
		effectOrigin = com.aspose.slides.internal.raster.Vector2.subtract(effectOrigin, delta);

		com.aspose.slides.internal.raster.ColorMap map = ShapeFormatHelper.createColorMap(materialParams);
		// The first path seeds the mesh; scale values of zero and the color map from the bevel
		// parameters go with it.
		item.setEffect(new com.aspose.slides.internal.raster.ShapeMesh(item.getItems().get_Item(0), scaleX, scaleY,
			item.getIndex(), item.getCount(), map, keepAspectRatio, item.getVisible(),
			new Nullable<com.aspose.slides.internal.raster.Vector2>(effectOrigin.copy()))
		);

		// Adds every path after the first to the same mesh with identical settings.
		for (int i = 1; i < item.getItems().size(); i++)
		{
			item.getEffect()
				.addPath(item.getItems().get_Item(i), scaleX, scaleY, item.getIndex(), item.getCount(), map,
					keepAspectRatio, item.getVisible(),
					new Nullable<com.aspose.slides.internal.raster.Vector2>(effectOrigin.copy()));
		}

		// Texture coordinates are remapped to the unit square only when the mesh holds more than
		// one path.
		if (item.getItems().size() > 1)
		{
			item.getEffect()
				.mapTexCoords(new com.aspose.slides.internal.raster.Vector2(0, 0),
					new com.aspose.slides.internal.raster.Vector2(1, 1));
		}

		com.aspose.slides.internal.raster.Matrix minCorner = new com.aspose.slides.internal.raster.Matrix();
		com.aspose.slides.internal.raster.Matrix maxCorner = new com.aspose.slides.internal.raster.Matrix();
		com.aspose.slides.internal.raster.Matrix[] minCornerRef = new com.aspose.slides.internal.raster.Matrix[] {minCorner};
		com.aspose.slides.internal.raster.Matrix[] maxCornerRef = new com.aspose.slides.internal.raster.Matrix[] {maxCorner};
		// Bounds are measured under the camera matrix, so they reflect the rotated model.
		item.getEffect().computeBounds(m2.copy(), minCornerRef, maxCornerRef);
		minCornerRef[0].set(minCorner);
		maxCornerRef[0].set(maxCorner);

		// Starts at half the rectangle size, then each axis is combined with the rounded min and
		// max bounds on that axis.
		com.aspose.slides.internal.raster.Matrix pos = new com.aspose.slides.internal.raster.Matrix(baseRect.getWidth() / 2, baseRect.getHeight() / 2, 0);

		pos.setX(com.aspose.slides.internal.raster.GeometryUtils.addVector(pos.getX(),
			new float[] {com.aspose.slides.ms.System.MathHelper.a3(minCorner.getX()), com.aspose.slides.ms.System.MathHelper.a3(maxCorner.getX())}));

		pos.setY(com.aspose.slides.internal.raster.GeometryUtils.addVector(pos.getY(),
			new float[] {com.aspose.slides.ms.System.MathHelper.a3(minCorner.getY()), com.aspose.slides.ms.System.MathHelper.a3(maxCorner.getY())}));

		pos.setZ(com.aspose.slides.internal.raster.GeometryUtils.addVector(pos.getZ(),
			new float[] {com.aspose.slides.ms.System.MathHelper.a3(minCorner.getZ()), com.aspose.slides.ms.System.MathHelper.a3(maxCorner.getZ())}));

		// The target's pixel size bounds the projection.
		com.aspose.slides.internal.raster.GridSize viewportSize =
			new com.aspose.slides.internal.raster.GridSize(zbuffer.getWidth(), zbuffer.getHeight());

		float[] cameraDistanceRef = new float[] {0};
		com.aspose.slides.internal.raster.GridSize size = new com.aspose.slides.internal.raster.GridSize();
		com.aspose.slides.internal.raster.GridSize[] sizeRef = new com.aspose.slides.internal.raster.GridSize[] {size};

		// Also returns the camera distance and the output frame size through one-element arrays;
		// both are read right after the call.
		com.aspose.slides.internal.raster.MatrixFactory m3 = PathBuilder.createProjectionMatrix(cameraParams, m1.copy(), pos.toVector3(), viewportSize.toMatrix(), cameraDistanceRef, sizeRef).copy();
		float cameraDistance = cameraDistanceRef[0];
		sizeRef[0].set(size);

		// Camera sits on the z axis at the computed distance, looking at the origin with y up.
		com.aspose.slides.internal.raster.Matrix cameraPos = new com.aspose.slides.internal.raster.Matrix(0, 0, cameraDistance);
		com.aspose.slides.internal.raster.Matrix viewDir = new com.aspose.slides.internal.raster.Matrix(0, 0, 0);
		com.aspose.slides.internal.raster.Matrix upVector = new com.aspose.slides.internal.raster.Matrix(0, 1, 0);

		com.aspose.slides.internal.raster.MatrixFactory m4 =
			com.aspose.slides.internal.raster.MatrixFactory.lookAt(cameraPos.toVector3(), viewDir.toVector3(),
				upVector.toVector3()).copy();

		item.setVisible(arrowHeadLen);
		List<ShapeProperties> items = new List<ShapeProperties>();
		items.addItem(item);

		// transform the 3D model nodes with the camera matrix

		List<com.aspose.slides.internal.raster.MeshNode> model = Shape3DPresets.getShapes(materialParams);

		// Each model node's matrix is replaced by its camera-transformed value before the plan is
		// built, so the plan carries nodes already moved by the camera.
		Iterator iterator = model.iterator();
		try
		{
			while (iterator.hasNext())
			{
				com.aspose.slides.internal.raster.MeshNode node = (com.aspose.slides.internal.raster.MeshNode)iterator.next();
				node.setMatrix(m2.transform(node.getMatrix().toVector3()).getTarget().toVector3());
			}
		}
		finally
		{
			// Iterators that implement IDisposable are released even if a transform throws.
			if (com.aspose.slides.internal.runtime.Operators.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		RenderPlan options =
		new RenderPlan(m2.copy(), m1.copy(), m4.copy(), m3.copy(), model,
			arrowHeadLen);

		// Passes the centre point and the projection's frame size so paintLayers can centre the
		// bitmap.
		paintLayers(zbuffer, items, options, effectOrigin.copy(), size.toMatrix());
		return true;
	}

	/**
	 * Rasterises each item's mesh into one frame, copies the pixels into a bitmap and draws it
	 * into zBuffer with its centre at delta.
	 */
	private void paintLayers(RenderContext2 zBuffer, List<ShapeProperties> items, RenderPlan data,
		com.aspose.slides.internal.raster.Vector2 delta, com.aspose.slides.internal.raster.GridSize size)
	{
		com.aspose.slides.internal.raster.RenderOptions shaderData = new com.aspose.slides.internal.raster.RenderOptions();
		shaderData.setStyle(data.getShapeMatrix().copy());
		// Clip is the path matrix times the clip matrix; with drawCell's arguments that is
		// identity times the look-at matrix.
		shaderData.setClip(com.aspose.slides.internal.raster.MatrixFactory.multiply(data.getPathMatrix(),
			data.getClipMatrix()).copy());
		shaderData.setText(data.getTextMatrix().copy());
		shaderData.setMode(1);

		float scaleX = 1;
		float scaleY = 1;
		// A page background contributes its first transform value to both axes, so scaling stays
		// uniform.
		if (zBuffer.getPageBackground() != null)
		{
			float[] values = zBuffer.getPageBackground().getTransformParams().getValues();
			scaleX *= values[0];
			scaleY *= values[0];
		}

		scaleX *= scale;
		scaleY *= scale;

		// Pixel size is the frame size times the combined scale; for example width 200 with page
		// value 1.5 and scale 2 gives 600.
		int w = com.aspose.slides.internal.runtime.Operators.roundToInt(Float.valueOf(size.getWidth() * scaleX), 13);
		int h = com.aspose.slides.internal.runtime.Operators.roundToInt(Float.valueOf(size.getHeight() * scaleY), 13);
		com.aspose.slides.internal.raster.ImageData frame =
			new com.aspose.slides.internal.raster.ImageData(w, h, ShapeRenderer3.isInnerStyle(data.getStyle()));
		frame.setId(0L);

		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ShapeProperties item = (ShapeProperties)iterator.next();
				com.aspose.slides.internal.raster.Tuple fillShift = null;
				com.aspose.slides.internal.raster.Tuple lineShift = null;

				com.aspose.slides.internal.raster.Tuple[] fillShiftRef =
					new com.aspose.slides.internal.raster.Tuple[] {
						fillShift
					};
				com.aspose.slides.internal.raster.Tuple[] lineShiftRef =
					new com.aspose.slides.internal.raster.Tuple[] {
						lineShift
					};
				// Filters for this item are built from the plan's mesh nodes; fill and line shifts
				// come back through one-element arrays and go with the mesh into the frame.
				FilterFactory.createListFilters(item, shaderData, data.getItems(), fillShiftRef, lineShiftRef);
				fillShift = fillShiftRef[0];
				lineShift = lineShiftRef[0];

				frame.addMesh(item.getEffect(), new com.aspose.slides.internal.raster.Tuple[] {fillShift, lineShift});
			}
		}
		finally
		{
			if (com.aspose.slides.internal.runtime.Operators.isInstance(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		com.aspose.slides.internal.drawing.Bitmap bitmap = new com.aspose.slides.internal.drawing.Bitmap(w, h);
		try
		{
			// write-only lock, 32bpp ARGB
			com.aspose.slides.internal.imaging.BitmapData bd = bitmap.lockBits(
				new com.aspose.slides.internal.drawing.Rectangle(0, 0, bitmap.getWidth(), bitmap.getHeight()), 2,
				2498570);

			// Byte count is the absolute stride times the height, the whole locked area, so a
			// negative stride still yields a positive length.
			int count = com.aspose.slides.ms.System.MathHelper.a3(bd.getStride()) * bitmap.getHeight();

			com.aspose.slides.internal.interop.Marshal.copy(frame.getData(), 0, bd.getScan0(), count);
			// The bitmap is unlocked before further drawing work touches it.
			bitmap.unlockBits(bd);
			// Border alpha is set after the copy so it overwrites the edge pixels the frame wrote.
			TextLayoutHelper2.fillAlphaBorder(bitmap, (byte)0, 1);

			// Draws at delta minus half the size; a 200x100 frame centred at (60,45) starts at
			// (-40,-5).
			zBuffer.drawTextRange(bitmap, delta.getX() - size.getWidth() / 2,
				delta.getY() - size.getHeight() / 2, size.getWidth(), size.getHeight());
		}
		finally
		{
			// The bitmap is disposed whether drawing succeeds or throws.
			if (bitmap != null)
			{
				bitmap.dispose();
			}
		}
	}

	/**
	 * Yields a color only for fill kind 1, using the fore color; a result equal to Color.EMPTY is
	 * turned back into an empty Nullable.
	 */
	private Nullable<com.aspose.slides.internal.drawing.Color> resolveFill(ShapeFill fill)
	{
		Nullable<com.aspose.slides.internal.drawing.Color> fillColor = new Nullable<com.aspose.slides.internal.drawing.Color>();

		if (fill != null && fill.getFillKind() == 1)
		{
			fillColor = new Nullable<com.aspose.slides.internal.drawing.Color>(fill.getForeColor().toArgb());
		}

		if (Nullable.s1(fillColor, null)
			&& com.aspose.slides.internal.drawing.Color.areEqual(fillColor.a3(),
				com.aspose.slides.internal.drawing.Color.EMPTY))
		{
			fillColor = new Nullable<com.aspose.slides.internal.drawing.Color>();
		}
		return fillColor;
	}

	/**
	 * Sets the item's fill and line bitmaps and reports through hasFill[0] whether a fill bitmap
	 * was made.
	 */
	private void populateItem(ShapeProperties item, com.aspose.slides.internal.geometry.GraphicsPath primitive,
		RenderContext2 zBuffer, ShapeFill fill, Nullable<com.aspose.slides.internal.drawing.Color> fillColor, boolean[] hasFill)
	{
		hasFill[0] = false;
		// Kinds 0 and -1, like a null fill, leave the fill unset; kind 1 gets a plain bitmap in
		// the fore color and any other kind is rendered as an image against the path.
		if (fill != null && fill.getFillKind() != 0 && fill.getFillKind() != -1)
		{
			if (fill.getFillKind() == 1)
			{
				item.setFill(ShapeRenderer3.createBlankBitmap(fill.getForeColor().toArgb()));
			}
			else
			{
				item.setFill(ShapeRenderer3.renderImage(zBuffer, primitive, fill));
			}
			hasFill[0] = true;
		}

		// When the Nullable.s1 test on fillColor passes, the line is a plain bitmap in that color;
		// otherwise it reuses the fill bitmap, so it stays null when no fill was made.
		item.setLine(Nullable.s1(fillColor, null)
			? ShapeRenderer3.createBlankBitmap(fillColor.a3().toArgb())
			: item.getFill());
	}

	/**
	 * Returns the bevel parameters, or null when the cell has none; ignoreBevel[0] stays true for
	 * null and otherwise is true exactly when no top bevel remains.
	 */
	private FillParams prepareBevel(Cell cell, boolean[] ignoreBevel)
	{
		ignoreBevel[0] = true;
		FillParams materialParams = buildBevel(cell);
		if (materialParams != null)
		{
			// Both dimensions must be under the minimum for both bevels to be dropped; a cell
			// narrower than the minimum but taller keeps them.
			if (cell.getWidth() < ShapeFormatHelper.minBevelSize.getWidth()
				&& cell.getHeight() < ShapeFormatHelper.minBevelSize.getHeight())
			{
				materialParams.setTopBevel(null);
				materialParams.setBottomBevel(null);
			}
			else
			{
				// A top bevel narrower than the maximum width is dropped, but only if its height
				// is positive.
				if (materialParams.getTopBevel() != null
					&& materialParams.getTopBevel().getWidth() < ShapeFormatHelper.maxBevelSize.getWidth()
					&& 0 < materialParams.getTopBevel().getHeight())
				{
					materialParams.setTopBevel(null);
				}
			}

			ignoreBevel[0] = materialParams.getTopBevel() == null;
		}

		return materialParams;
	}

	/**
	 * Returns null when the cell, its 3D data or its bevel is missing; otherwise copies material,
	 * camera, light, any rotation and a top bevel only.
	 */
	private FillParams buildBevel(Cell cell)
	{
		if (cell == null || cell.getFormatData().getThreeD() == null
			|| cell.getFormatData().getThreeD().getBevel() == null)
		{
			return null;
		}

		FillParams materialParams = new FillParams();
		materialParams.setMaterial(cell.getFormatData().getThreeD().getMaterial());
		materialParams.setCameraType(cell.getFormatData().getThreeD().getScene().getCameraType());
		materialParams.setLightType(cell.getFormatData().getThreeD().getScene().getLightType());
		if (cell.getFormatData().getThreeD().getScene().getRotation() != null)
		{
			// Rotation is stored as latitude, longitude, revolution; without a scene rotation it
			// is left unset.
			materialParams.setRotation(new float[]{
				cell.getFormatData().getThreeD().getScene().getRotation().getLatitude(),
				cell.getFormatData().getThreeD().getScene().getRotation().getLongitude(),
				cell.getFormatData().getThreeD().getScene().getRotation().getRevolution()});
		}

		// Only a top bevel is built; the bottom bevel is left as FillParams provides it.
		ShapeBevel b = new ShapeBevel(true);
		b.setBevelType(cell.getFormatData().getThreeD().getBevel().getBevelType());
		b.setWidth(cell.getFormatData().getThreeD().getBevel().getWidth());
		b.setHeight(cell.getFormatData().getThreeD().getBevel().getHeight());

		materialParams.setTopBevel(b);
		return materialParams;
	}
}
