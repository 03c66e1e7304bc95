/*
 * Base for metafile renderers: it holds the metafile and its settings, picks a WMF or EMF renderer
 * by format, and turns target sizes or bounds into a Matrix passed to the subclass's draw.
 * renderSize rasterises onto a new image, first clearing it with the settings' canvas colour and
 * applying the optional pen, brush, font, fill, cap, join and alignment settings. renderWithBounds
 * draws onto a caller's canvas without either step. Subclasses can override applyTransform to
 * receive the target image before drawing.
 */
package com.aspose.slides.internal.metafile7;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.emf.EmfMetafile;
import com.aspose.slides.internal.metafiles.Metafile;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.wmf.WmfMetafile;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.NullableValue;

public abstract class MetafileRenderer {
	/**
	 * Subclasses fill in metafileBounds, the DPI values, the page size and the default size; both
	 * DPI values start at 96.
	 */
	protected Rectangle2 metafileBounds;
	protected int horizontalDpi;
	protected int verticalDpi;
	protected Size pageSize;
	protected PointF2 defaultSize;

	private final RenderSettings settings;
	private Metafile metafile;

	protected MetafileRenderer(Metafile metafile, RenderSettings settings) {
		this.metafileBounds = new Rectangle2();
		this.horizontalDpi = 96;
		this.verticalDpi = 96;
		this.pageSize = new Size();
		this.defaultSize = new PointF2();

		// Both arguments are required, and a null throws ArgumentNullException naming the
		// argument.
		if (metafile == null) {
			throw new ArgumentNullException("metafile");
		}
		if (settings == null) {
			throw new ArgumentNullException("settings");
		}

		this.metafile = metafile;
		this.settings = settings;
	}

	protected final Rectangle2 createBounds() {
		return new Rectangle2(metafile.getLeft(), metafile.getTop(), metafile.getWidth(),
				metafile.getHeight());
	}

	/**
	 * Uses the calling thread's shared default settings.
	 */
	public static MetafileRenderer create(Metafile metafile) {
		return MetafileRenderer.create(metafile, RenderSettings.getInstance());
	}

	public static MetafileRenderer create(Metafile metafile,
			RenderSettings settings) {
		// Formats 1 and 2 get a WmfRenderer and formats 3 to 5 an EmfMetafileRenderer, with the
		// metafile cast to the matching class; any other format throws ArgumentException.
		switch (metafile.getFormat()) {
		case 1:
		case 2: {
			return new WmfRenderer((WmfMetafile)metafile, settings);
		}

		case 3:
		case 4:
		case 5: {
			return new EmfMetafileRenderer((EmfMetafile)metafile, settings);
		}
		}

		throw new ArgumentException("Invalid metafile type");
	}

	public final Metafile getMetafile() {
		return metafile;
	}

	protected RenderSettings getSettings() {
		return settings;
	}

	/**
	 * Draws with an identity start transform, so metafile coordinates are used unchanged.
	 */
	public final void render(Canvas canvas) {
		draw(canvas, new Matrix());
	}

	/**
	 * Draws image on provided canvas
	 * 
	 * @param canvas The canvas to draw on
	 * @param startTransformation Start transformation
	 */
	public abstract void draw(Object canvas, Matrix startTransformation);

	public void applyTransform(TextRange shadow) {
	}

	/**
	 * Returns raster representation of image in its default size.
	 * 
	 * @return TextRange with default raster representation of the image.
	 */
	public TextRange renderDefault() {
		// Uses the metafile's own width and height, so the scale in renderSize is 1.
		return renderSize(getMetafile().getWidth(), getMetafile().getHeight());
	}

	/**
	 * Returns raster representation of image with provided size.
	 * 
	 * @param width Width of desired TextRange
	 * @param height Height of desired TextRange
	 */
	public TextRange renderSize(float width, float height) {
		// Each dimension is rounded up, so a width of 100.2 and a height of 50 give a 101 by 50
		// image.
		TextRange shadow = new TextRange(
				TypeHelper.castToInt32(Double.valueOf(MathUtils.ceiling(width)), 14),
				TypeHelper.castToInt32(Double.valueOf(MathUtils.ceiling(height)), 14));

		applyTransform(shadow);

		Matrix matrix = new Matrix();
		// The scale is target size over metafile size, so a 400 by 200 metafile rendered at 200 by
		// 100 gives 0.5 on both axes; the translation by the negated left and top moves the
		// metafile's top-left corner to the origin.
		matrix.scale(width / getMetafile().getWidth(), height
				/ getMetafile().getHeight());
		matrix.translate(-getMetafile().getLeft(), -getMetafile().getTop());

		Canvas canvas = Canvas.fromImage(shadow);
		try {
			// The image is cleared only when a canvas colour has been set.
			if (!getSettings().getCanvas().isEmpty()) {
				canvas.clear(getSettings().getCanvas().copy());
			}

			// Line cap 3 is set before applyState, so a line cap given in the settings replaces
			// it.
			canvas.setLineCap(3);

			applyState(canvas);

			draw(canvas, matrix);
		} finally {
			// The canvas is disposed even if drawing fails; the image itself is still returned.
			if (canvas != null) {
				canvas.dispose();
			}
		}
		return shadow;
	}

	/**
	 * Renders image in a given bounds.
	 * 
	 * @param canvas The target canvas
	 * @param shadow The TextRange to apply on
	 * @param bounds The target area.
	 */
	public void renderWithBounds(Canvas canvas, TextRange shadow, Bounds bounds) {
		// The subclass receives the target image first; the matrix then places the metafile's
		// top-left corner at the bounds' corner and scales its size to the size of the bounds.
		applyTransform(shadow);
		Matrix matrix = new Matrix();
		matrix.translate(bounds.getX(), bounds.getY());
		matrix.scale(bounds.getWidth() / getMetafile().getWidth(), bounds.getHeight()
				/ getMetafile().getHeight());
		matrix.translate(-getMetafile().getLeft(), -getMetafile().getTop());

		draw(canvas, matrix);
	}

	/**
	 * Returns identity when the two bounds are equal or the source has zero width or height, so a
	 * degenerate source never reaches the Matrix constructor.
	 */
	protected final Matrix computeTransform(Bounds src, Bounds dest) {
		if (dest.equals(src.copy())) {
			return new Matrix();
		}

		if (src.getWidth() == 0 || src.getHeight() == 0) {
			return new Matrix();
		}

		// These points are passed with the source rectangle to the Matrix constructor; when dest
		// starts at the origin they are its top-left, top-right and bottom-left corners.
		PointF[] destPoints = new PointF[] {
				new PointF(dest.getLeft(), dest.getTop()),
				new PointF(dest.getWidth(), dest.getTop()),
				new PointF(dest.getLeft(), dest.getHeight())
		};
		return new Matrix(src.copy(), destPoints);
	}

	/**
	 * Each optional setting is applied to the canvas only when it has a value; otherwise the
	 * canvas keeps its own default.
	 */
	private void applyState(Canvas canvas) {
		if (NullableValue.notEquals(getSettings().getPenColor(), null)) {
			canvas.setPenColor(getSettings().getPenColor().getValue());
		}

		if (NullableValue.notEquals(getSettings().getBrushColor(), null)) {
			canvas.setBrushColor(getSettings().getBrushColor().getValue());
		}

		if (NullableValue.notEquals(getSettings().getFontSize(), null)) {
			canvas.setFontSize(getSettings().getFontSize().getValue());
		}

		if (NullableValue.notEquals(getSettings().getFillMode(), null)) {
			canvas.setFillMode(getSettings().getFillMode().getValue());
		}

		if (NullableValue.notEquals(getSettings().getLineCap(), null)) {
			canvas.setLineCap(getSettings().getLineCap().getValue());
		}

		if (NullableValue.notEquals(getSettings().getStrokeJoin(), null)) {
			canvas.setStrokeJoin(getSettings().getStrokeJoin().getValue());
		}

		if (NullableValue.notEquals(getSettings().getTextAlign(), null)) {
			canvas.setTextAlign(getSettings().getTextAlign().getValue());
		}
	}
}
