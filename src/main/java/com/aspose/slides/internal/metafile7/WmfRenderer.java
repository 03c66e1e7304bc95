/*
 * Renders WMF metafiles by replaying their records through handlers from WmfHandlerRegistry,
 * sharing one WmfRenderContext that carries the object table, transforms, clip, scale factors, and
 * window and viewport origins. The constructor preprocesses the records and derives the base
 * transform and scale from the metafile bounds and the fallback page size. renderSize and
 * renderWithBounds map the metafile frame onto the target and call draw. draw saves the canvas
 * state into the context, installs the start matrix, and replays records until an end value
 * appears.
 */
package com.aspose.slides.internal.metafile7;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.wmf.WmfMetafile;
import com.aspose.slides.internal.wmfpaths.PathFlusher;
import com.aspose.slides.internal.wmfrendering.WmfHandlerRegistry;
import com.aspose.slides.internal.wmfrendering.WmfRecordHandler;
import com.aspose.slides.internal.wmfrendering.WmfRecordPreprocessor;
import com.aspose.slides.internal.wmfrendering.WmfRenderContext;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.StringUtils;

import java.util.Iterator;

public class WmfRenderer extends MetafileRenderer {
	private WmfRenderContext context;
	public WmfRenderer(WmfMetafile metafile, RenderSettings settings) {
		super(metafile, settings);
		context = new WmfRenderContext(this);
		// The records are replaced by the preprocessor's output before any bounds or transforms
		// are computed.
		context.setObjectTable(new Object[metafile.getHeader().getObjectCount()]);
		metafile.setRecords(new WmfRecordPreprocessor(metafile, getSettings()).process());
		// metafileBounds is the fallback page size placed at the origin, 1600 by 900 by default.
		metafileBounds = new Rectangle2(new Point(), settings.getFallbackSize().copy());
		context.setBaseTransform(computeTransform(Bounds.fromRectangle(createBounds()).copy(), getViewBox().copy()));
		pageSize = new Size(metafileBounds.getWidth(), metafileBounds.getHeight());
		// defaultSize is size*25/dpi on each axis, so 1600 at 96 DPI gives about 416.7, and the
		// scale factors that follow are 96/25, or 3.84.
		toPoints(pageSize.copy()).cloneTo(defaultSize);
		context.setScaleX(pageSize.getWidth() / defaultSize.getX());
		context.setScaleY(pageSize.getHeight() / defaultSize.getY());
		context.setMapMode(8);
		// All three cases end with the viewport origin at metafileBounds' location. Only the
		// window origin differs: it comes from the metafile bounds, from the frame when bounds
		// records exist, or from metafileBounds.
		if (context.useMetafileOrigin()) {
			context.setWindowOrigin(createBounds().getLocation());
		} else if (metafile.getBoundsRecords().length > 0) {
			context.setWindowOrigin(metafile.getFrame().getRectangle().getLocation());
			context.setViewportOrigin(metafileBounds.getLocation());
			return;
		} else {
			context.setWindowOrigin(metafileBounds.getLocation());
		}
		context.setViewportOrigin(metafileBounds.getLocation());
	}

	/**
	 * Converts the metafile size from its units to pixels as size times DPI over resolution, so
	 * 2880 units at 1440 units per inch and 96 DPI give 192.
	 */
	protected final Bounds getViewBox() {
		return new Bounds(0.0F, 0.0F, (float) getMetafile().getWidth() * horizontalDpi
				/ getResolution(), (float) getMetafile().getHeight() * verticalDpi
				/ getResolution());
	}

	@Override
	public TextRange renderDefault() {
		// Default rendering uses the display size, not the raw width and height.
		return renderSize(((WmfMetafile)getMetafile()).getDisplayWidth(), ((WmfMetafile)getMetafile()).getDisplayHeight());
	}

	@Override
	public TextRange renderSize(float width, float height) {
		TextRange shadow = new TextRange(
				TypeHelper.castToInt32(Double.valueOf(MathUtils.ceiling(width)), 14),
				TypeHelper.castToInt32(Double.valueOf(MathUtils.ceiling(height)), 14));
		context.setImage(shadow);

		// Maps the frame's size onto the width by height image through three corner points; unlike
		// the base class, none of the optional settings are applied to the canvas.
		final Bounds metafileBounds = new Bounds(0.0F, 0.0F, ((WmfMetafile)getMetafile()).getFrame().getSize().getWidth(),
				((WmfMetafile)getMetafile()).getFrame().getSize().getHeight());
		PointF[] destPoints = new PointF[] { new PointF(0.0F, 0.0F), new PointF(width, 0.0F), new PointF(0.0F, height) };
		Matrix matrix = new Matrix(metafileBounds.copy(), destPoints);
		Canvas canvas = Canvas.fromImage(shadow);
		try {
			if (!getSettings().getCanvas().isEmpty()) {
				canvas.clear(getSettings().getCanvas().copy());
			}

			canvas.setLineCap(3);

			draw(canvas, matrix);
		} finally {
			if (canvas != null) {
				canvas.dispose();
			}
		}
		return shadow;
	}

	@Override
	public void renderWithBounds(Canvas canvas, TextRange shadow, Bounds bounds) {
		context.setImage(shadow);
		WmfMetafile metafile = (WmfMetafile)getMetafile();

		// Starts from the canvas's current transform, shifts it by the bounds' corner plus the
		// frame offset, and scales the frame size to the size of the bounds.
		Matrix matrix = canvas.getTransform().copy();
		matrix.translate(bounds.getX() + metafile.getFrame().getOffset().getX(), bounds.getY() + metafile.getFrame().getOffset().getY());
		matrix.scale(bounds.getWidth() / metafile.getFrame().getSize().getWidth(), bounds.getHeight()
				/ metafile.getFrame().getSize().getHeight());

		draw(canvas, matrix);
	}

	@Override
	public void applyTransform(TextRange shadow) {
		context.setImage(shadow);
	}

	@Override
	public void draw(Object canvas, Matrix matrix) {
		// The canvas transform and clip are stored in the context before the canvas transform is
		// replaced by a copy of matrix.
		context.setSettings(getSettings());
		Canvas canvas0 = TypeHelper.castTo(canvas, Canvas.class);
		context.setCanvasTransform(canvas0.getTransform());
		context.setClip(canvas0.getClip().copy());
		context.setStartTransform(matrix);
		canvas0.resetTransform();
		canvas0.setTransform(matrix.copy());

		try {
			Iterator iterator = getMetafile().getData().iterator();
			try {
				while (iterator.hasNext()) {
					Record r = (Record)iterator.next();
					// Handlers are looked up by getHeaderSize and a missing handler throws; a
					// value of 0 or 65535 stops playback after its handler runs.
					WmfRecordHandler processor = WmfHandlerRegistry.getHandler(r.getHeaderSize());
					if (processor == null) {
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concat(new String[]{}));
					}
					processor.handle(r, canvas0, context);
					if (r.getHeaderSize() == 0 || r.getHeaderSize() == 65535) {
						break;
					}
				}
			} finally {
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
					((IDisposable)iterator).dispose();
				}
			}
		} finally {
			// An open path left by the records is flushed even when playback throws.
			if (context.getCurrentPath() != null && context.isPathOpen()) {
				PathFlusher.flush(context);
			}
		}
	}

	private int getResolution() {
		// The units-per-inch value is read as an unsigned 16-bit number and used only for format 2
		// when it is positive; otherwise 96 applies.
		if (getMetafile().getFormat() == 2 &&
				(((WmfMetafile)getMetafile()).getPlaceableHeader().getUnitsPerInch() & 0xFFFF) > 0)
		{
			return ((WmfMetafile)getMetafile()).getPlaceableHeader().getUnitsPerInch() & 0xFFFF;
		}
		return 96;
	}

	private PointF2 toPoints(Size size) {
		return new PointF2(size.getWidth() * 25.0F / horizontalDpi,
				size.getHeight() * 25.0F / verticalDpi);
	}
}
