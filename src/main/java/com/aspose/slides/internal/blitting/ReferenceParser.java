/*
 * Renders parsed drawing commands through a shared RenderOperations object, to which the stage's
 * begin, end and render callbacks are handed, while subclasses supply execute. Both draw and
 * drawWithMask choose a branch from the raster-operation code. One code returns without drawing,
 * three fill the destination with the brush or a fixed color, and source copy (or a soft mask at
 * most one row tall) draws the surface through operations. In the remaining soft-mask branch the
 * surface is scaled into a temporary bitmap sized to the destination's device area. draw then
 * paints that bitmap onto the soft mask, while drawWithMask blends it into the soft mask pixel by
 * pixel inside the clip. The static transformPoint helpers apply a six-element affine array to a
 * point.
 */
package com.aspose.slides.internal.blitting;

import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.SavedState;
import com.aspose.slides.internal.commands.DrawCommand;
import com.aspose.slides.internal.colors.ColorBlend;
import com.aspose.slides.internal.rasterops.RenderFlags;
import com.aspose.slides.internal.marshal.PointerMarshal;
import com.aspose.slides.internal.operations.RenderOperations;
import com.aspose.slides.internal.devicerender.DeviceRenderOperations;
import com.aspose.slides.internal.recordhandlers.Blender;
import com.aspose.slides.internal.recordhandlers.GraphicsState;
import com.aspose.slides.internal.recordhandlers.RenderStage;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.imaging.RenderOptions;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.ClipMask;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing.TransformableBrush;
import com.aspose.slides.internal.clipping.ClipBuilder;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IntPtr;

/**
 * Evaluates parsed commands
 */
public abstract class ReferenceParser extends RenderStage {

	/**
	 * Set once by the constructor; the stage callbacks and all measuring, filling, state saving
	 * and surface drawing below go through it.
	 */
	public final RenderOperations operations;

	protected ReferenceParser(RenderOperations operations) {
		this.operations = operations;
	}

	@Override
	protected void onBegin(DrawCommand cmd, GraphicsState s) {
		operations.begin(cmd, s);
	}

	@Override
	protected void onEnd(DrawCommand cmd, GraphicsState s) {
		operations.end(cmd, s);
	}

	/**
	 * Final, so subclasses cannot change this routing; the stage passes itself to
	 * operations.render along with the command and state.
	 */
	@Override
	protected final void render(DrawCommand cmd, GraphicsState s) {
		operations.render(cmd, this, s);
	}

	/**
	 * Do actual parsing
	 */
	public abstract void execute(DrawCommand cmd, GraphicsState ss);

	/**
	 * Draws a command's surface or brush fill according to rasterOp, writing to the soft mask by
	 * image drawing rather than by per-pixel blending, and widening sub-pixel targets so they
	 * cover at least one device pixel.
	 */
	public final void draw(long rasterOp, TextRange surface, Rectangle2 srcRect, Rectangle2 destRect, ArgbColor color, Matrix m, GraphicsState ss) {
		boolean hasAlpha = RenderFlags.isFlagged(rasterOp);
		Brush brush = ss.getBrush();
		// With no brush in the state, a solid brush in the fill color is used, so every later
		// branch has a brush to fill or test.
		if (brush == null) {
			brush = new SolidBrush(ss.getFillColor().toInt());
		}
		boolean isSolid = TypeHelper.isInstance(brush, SolidBrush.class);
		// The source rectangle is transformed by m and measured into device space; an empty result
		// is then intersected with srcRect.
		ClipMask boundsMask = new ClipMask(srcRect.copy());
		boundsMask.applyTransform(m);
		Rectangle2 rasterSpaceInterest1 = Rectangle2.fromBounds(Bounds.of(operations.measure(boundsMask, ss)).getRect()).copy();
		if (Rectangle2.areEqual(rasterSpaceInterest1, Rectangle2.Empty)) {
			rasterSpaceInterest1.intersect(srcRect);
		}
		if (rasterOp == 0xAA) { //do not draw
			return;
		} else if (rasterOp == 0xF0) { //[P]atternCopy
			// Only a transformable brush drawn by device operations gets a new transform. Canvas
			// scales X and Y are divided out and the host scales multiplied in, with the other
			// elements kept. For example, canvas scale 2 and host scale 1 give 0.5. A zero canvas
			// scale gives an infinite float rather than an exception.
			if (TypeHelper.isInstance(brush, TransformableBrush.class)
					&& TypeHelper.isInstance(operations, DeviceRenderOperations.class)) {
				Matrix currentTransform = ((Canvas) ss.getSurface()).getTransform();
				((TransformableBrush) brush).setTransform(new Matrix(1f / currentTransform.getElements()[0] * ss.getHostHandle().getMatrix().getScaleX(),
					currentTransform.getElements()[1],
					currentTransform.getElements()[2], 1f / currentTransform.getElements()[3]
												   * ss.getHostHandle().getMatrix().getScaleY(),
					currentTransform.getElements()[4], currentTransform.getElements()[5]));
			}
			// The fill area is grown by expandToOpaque, so a destination narrower than one device
			// pixel still paints a pixel.
			operations.fillBrush(brush, expandToOpaque(destRect.copy(), ss), ss);
		} else if (rasterOp == 0xFF) { //clear dest
			operations.fillBrush(new SolidBrush(ArgbColor.white().toInt()), expandToOpaque(destRect.copy(), ss), ss);
		} else if (rasterOp == 0x00) { //reset dest
			operations.fillBrush(new SolidBrush(ArgbColor.transparent().toInt()), expandToOpaque(destRect.copy(), ss), ss);

		} else if (rasterOp == 0xCC/*SrcCopy*/ || (ss.getSoftMask() != null && ss.getSoftMask().getHeight() <= 1)) {
			// The state is saved before drawSurface and restored after it, so changes made while
			// drawing do not carry into later commands.
			SavedState p = operations.saveState(ss);
			ClipBuilder boilBuilder =ClipBuilder.create(srcRect.copy(), new Rectangle2(0, 0, surface.getWidth(), surface.getHeight()));
			boilBuilder.intersect(srcRect);
			RenderOptions m1 = new RenderOptions();
			try {
				// Elements 0 and 3 are compared with exactly -1 to pick a flip mode. Any other
				// scale leaves the surface mode unchanged and only sets quality 3 on the options.
				if (m.getElements()[0] == -1) {
					if (m.getElements()[3] == -1) {
						surface.setMode(2/*flip x and y*/);
					} else {
						surface.setMode(4/*flip x*/);
					}
				} else if (m.getElements()[3] == -1) {
					surface.setMode(6/*flip y*/);
				} else {
					m1.setQuality(3);
				}
				operations.drawSurface(surface, destRect.copy(), srcRect.copy(), m1, ss);
			} finally {
				if (m1 != null) {
					m1.dispose();
				}
			}
			operations.restoreState(p, ss);
		} else if (ss.getSoftMask() != null && surface != null) {
			operations.clipMaskFor(ss);
			// Destination measured in device space; this drives both the size of the temporary
			// bitmap and where it lands on the soft mask.
			Bounds deviceBounds = operations.measure(destRect.copy(), ss).getRect();
			// sub-pixel sizes are widened to one pixel
			if (deviceBounds.getHeight() > 0 && deviceBounds.getHeight() < 1) {
				deviceBounds.setHeight(1);
			}
			if (deviceBounds.getWidth() > 0 && deviceBounds.getWidth() < 1) {
				deviceBounds.setWidth(1);
			}
			Rectangle2 deviceSpaceInterest = Rectangle2.fromBounds(deviceBounds.getRect());
			// A zero device width or height returns without drawing; sides of one pixel or more
			// are not widened.
			if (deviceSpaceInterest.getWidth() == 0 || deviceSpaceInterest.getHeight() == 0) {
				return;
			}
			// A negative origin is clamped to 0 without shrinking the size. The check below then
			// returns when the area runs past the mask, e.g. x clamped to 0 with width 120 on a
			// mask 100 wide.
			if (deviceSpaceInterest.getX() < 0) {
				deviceSpaceInterest.setX(0);
			}
			if (deviceSpaceInterest.getY() < 0) {
				deviceSpaceInterest.setY(0);
			}
			if (ss.getSoftMask().getWidth() < deviceSpaceInterest.getX() + deviceSpaceInterest.getWidth() ||
					ss.getSoftMask().getHeight() < deviceSpaceInterest.getY() + deviceSpaceInterest.getHeight()) {
				return;
			}
			// Temporary bitmap exactly the size of the device area; the whole surface is scaled
			// into it at 0,0.
			TextRange tmp = new TextRange(deviceSpaceInterest.getWidth(), deviceSpaceInterest.getHeight(), 2498570);
			Canvas canvas = Canvas.fromBitmap(tmp);
			try {
				RenderOptions m1 = new RenderOptions();
				try {
					m1.setQuality(3);
					canvas.drawImage(surface, new Rectangle2(0, 0, deviceSpaceInterest.getWidth(), deviceSpaceInterest.getHeight()), 0, 0, surface.getWidth(), surface.getHeight(), 2, m1);
				} finally {
					if (m1 != null) {
						m1.dispose();
					}
				}
			} finally {
				if (canvas != null) {
					canvas.dispose();
				}
			}
			int[] tip = new int[0];
			// Only an alpha-flagged raster op with a non-solid brush paints the brush into a
			// second bitmap of the same size and reads its pixels.
			if (hasAlpha && !isSolid) {
				TextRange tmp2 = new TextRange(tmp.getWidth(), tmp.getHeight(), 2498570);
				Canvas canvas2 = Canvas.fromBitmap(tmp2);
				try {
					canvas2.fill(brush, new Rectangle2(0, 0, tmp.getWidth(), tmp.getHeight()));
				} finally {
					if (canvas2 != null) {
						canvas2.dispose();
					}
				}
				BitmapData data2 = tmp2.lockBits(new Rectangle2(0, 0, tmp.getWidth(), tmp.getHeight()), 1, 2498570);
				int[] brushPixs = new int[data2.getStride() * data2.getHeight()];
				PointerMarshal.readInts(data2.getScan0(), brushPixs, 0, brushPixs.length);
				tmp2.unlockBits(data2);
			}
			// The scaled surface is placed on the soft mask at the clamped device area.
			Canvas canvas3 = Canvas.fromBitmap(ss.getSoftMask());
			try {
				canvas3.drawImage(tmp, deviceSpaceInterest, new Rectangle2(0, 0, tmp.getWidth(), tmp.getHeight()), 2);
			} finally {
				if (canvas3 != null) {
					canvas3.dispose();
				}
			}
		}
	}

	/**
	 * Grows the area one source unit at a time on each side that still measures under one device
	 * pixel, and returns once both measured sides reach 1 or a side stops growing. For example, if measure scales by
	 * 0.4, width 1 gives 0.4, width 2 gives 0.8 and width 3 gives 1.2, so 3 is returned.
	 */
	private Rectangle2 expandToOpaque(Rectangle2 area, GraphicsState ss) {
		float totalWidth = 0;
		float totalHeight = 0;
		Rectangle2 area2 = area.copy();
		// Starting both last values at -1 means the first measurement can never trigger the stop
		// test.
		float lastWidth = -1;
		float lastHeight = -1;
		while (totalWidth < 1 || totalHeight < 1) {
			Bounds b = operations.measure(area2.copy(), ss).getRect();
			totalWidth = b.getWidth();
			totalHeight = b.getHeight();
			// Stops when a side still under one pixel did not grow since the last pass. This ends
			// the loop where measure does not grow with the area, e.g. a zero scale.
			if ((totalWidth < 1 && totalWidth <= lastWidth) || (totalHeight < 1 && totalHeight <= lastHeight)) {
				break;
			}
			lastWidth = totalWidth;
			lastHeight = totalHeight;
			if (totalWidth < 1) {
				area2.setWidth(area2.getWidth() + 1);
			}
			if (totalHeight < 1) {
				area2.setHeight(area2.getHeight() + 1);
			}
		}
		return area2;
	}

	/**
	 * Same branches as draw, with these differences. Fills use destRect unexpanded, and a
	 * transformable brush is retransformed whatever the operations type. Device sizes are not
	 * widened. In the soft-mask branch each pixel is blended into the mask with Blender instead of
	 * drawn over it.
	 */
	public final void drawWithMask(long rasterOp, TextRange surface, Rectangle2 srcRect, Rectangle2 destRect, ArgbColor color, Matrix m, GraphicsState ss) {
		boolean hasAlpha = RenderFlags.isFlagged(rasterOp);
		Brush brush = ss.getBrush();
		if (brush == null) {
			brush = new SolidBrush(ss.getFillColor().toInt());
		}
		boolean isSolid = TypeHelper.isInstance(brush, SolidBrush.class);
		ClipMask boundsMask = new ClipMask(srcRect.copy());
		boundsMask.applyTransform(m);
		Rectangle2 rasterSpaceInterest1 = Rectangle2.fromBounds(Bounds.of(operations.measure(boundsMask, ss)).getRect()).copy();
		if (Rectangle2.areEqual(rasterSpaceInterest1, Rectangle2.Empty)) {
			rasterSpaceInterest1.intersect(srcRect);
		}
		if (rasterOp == 0xAA) { //do not draw
			return;
		} else if (rasterOp == 0xF0) { //[P]atternCopy
			if (TypeHelper.isInstance(brush, TransformableBrush.class)) {
				Matrix currentTransform = ((Canvas) ss.getSurface()).getTransform();
				((TransformableBrush) brush).setTransform(new Matrix(1f / currentTransform.getElements()[0] * ss.getHostHandle().getMatrix().getScaleX(),
					currentTransform.getElements()[1],
					currentTransform.getElements()[2], 1f / currentTransform.getElements()[3]
												   * ss.getHostHandle().getMatrix().getScaleY(),
					currentTransform.getElements()[4], currentTransform.getElements()[5]));
			}

            operations.fillBrush(brush, destRect.copy(), ss);
		} else if (rasterOp == 0xFF) { //clear dest
			operations.fillBrush(new SolidBrush(ArgbColor.white().toInt()), destRect.copy(), ss);
		} else if (rasterOp == 0x00) { //reset dest
			operations.fillBrush(new SolidBrush(ArgbColor.transparent().toInt()), destRect.copy(), ss);

		} else if (rasterOp == 0xCC/*SrcCopy*/ || (ss.getSoftMask() != null && ss.getSoftMask().getHeight() <= 1)) {
			SavedState p = operations.saveState(ss);
			ClipBuilder boilBuilder =ClipBuilder.create(srcRect.copy(), new Rectangle2(0, 0, surface.getWidth(), surface.getHeight()));
			boilBuilder.intersect(srcRect);
			RenderOptions m1 = new RenderOptions();
			try {
				if (m.getElements()[0] == -1) {
					if (m.getElements()[3] == -1) {
						surface.setMode(2/*flip x and y*/);
					} else {
						surface.setMode(4/*flip x*/);
					}
				} else if (m.getElements()[3] == -1) {
					surface.setMode(6/*flip y*/);
				} else {
					m1.setQuality(3);
				}
				operations.drawSurface(surface, destRect.copy(), srcRect.copy(), m1, ss);
			} finally {
				if (m1 != null) {
					m1.dispose();
				}
			}
			operations.restoreState(p, ss);
		} else if (ss.getSoftMask() != null && surface != null) {
			// The clip is kept here, because the per-pixel loop below tests every pixel against
			// it.
			ClipMask clip = operations.clipMaskFor(ss);
			Rectangle2 deviceSpaceInterest = Rectangle2.fromBounds(operations.measure(destRect.copy(), ss).getRect()).copy();
			if (deviceSpaceInterest.getWidth() == 0 || deviceSpaceInterest.getHeight() == 0) {
				return;
			}
			if (deviceSpaceInterest.getX() < 0) {
				deviceSpaceInterest.setX(0);
			}
			if (deviceSpaceInterest.getY() < 0) {
				deviceSpaceInterest.setY(0);
			}
			if (ss.getSoftMask().getWidth() < deviceSpaceInterest.getX() + deviceSpaceInterest.getWidth() ||
					ss.getSoftMask().getHeight() < deviceSpaceInterest.getY() + deviceSpaceInterest.getHeight()) {
				return;
			}
			TextRange tmp = new TextRange(deviceSpaceInterest.getWidth(), deviceSpaceInterest.getHeight(), 2498570);
			Canvas canvas = Canvas.fromBitmap(tmp);
			try {
				RenderOptions m1 = new RenderOptions();
				try {
					m1.setQuality(3);
					canvas.drawImage(surface, new Rectangle2(0, 0, deviceSpaceInterest.getWidth(), deviceSpaceInterest.getHeight()), 0, 0, surface.getWidth(), surface.getHeight(), 2, m1);
				} finally {
					if (m1 != null) {
						m1.dispose();
					}
				}
			} finally {
				if (canvas != null) {
					canvas.dispose();
				}
			}
			int[] tip = new int[0];
			if (hasAlpha && !isSolid) {
				TextRange tmp2 = new TextRange(tmp.getWidth(), tmp.getHeight(), 2498570);
				Canvas canvas2 = Canvas.fromBitmap(tmp2);
				try {
					canvas2.fill(brush, new Rectangle2(0, 0, tmp.getWidth(), tmp.getHeight()));
				} finally {
					if (canvas2 != null) {
						canvas2.dispose();
					}
				}
				BitmapData data2 = tmp2.lockBits(new Rectangle2(0, 0, tmp.getWidth(), tmp.getHeight()), 1, 2498570);
				// Brush pixels are kept in tip, indexed like tmpPixs, for the per-pixel mask
				// colors.
				tip = new int[data2.getStride() * data2.getHeight()];
				PointerMarshal.readInts(data2.getScan0(), tip, 0, tip.length);
				tmp2.unlockBits(data2);
			}

			// Pixels of the scaled surface are read into an array indexed as y * width + x.
			BitmapData data = tmp.lockBits(new Rectangle2(0, 0, tmp.getWidth(), tmp.getHeight()), 1, 2498570);
			IntPtr scan = data.getScan0();
			int[] tmpPixs = new int[tmp.getWidth() * tmp.getHeight()];
			PointerMarshal.readInts(scan, tmpPixs, 0, tmpPixs.length);

			// The soft mask is read whole into pixs, changed in place by the loop, and written
			// back before it is unlocked.
			BitmapData data1 = ss.getSoftMask().lockBits(new Rectangle2(0, 0, ss.getSoftMask().getWidth(), ss.getSoftMask().getHeight()), 3, 2498570);
			IntPtr scan1 = data1.getScan0();
			int[] pixs = new int[ss.getSoftMask().getWidth() * ss.getSoftMask().getHeight()];
			PointerMarshal.readInts(scan1, pixs, 0, pixs.length);
			// Full fill-color ARGB as an unsigned long, used to rebuild destination pixels whose
			// alpha is partial.
			long targetAlpha = ss.getFillColor().getArgb() & 0xFFFFFFFFL;
			// Only elements 0 and 3 of this transform scale the device coordinates passed to
			// clip.contains; its offsets are not added.
			Matrix appliedTransform = RenderOps.newStateFor(clip, (Canvas) ss.getSurface());
			clip.applyTransform(appliedTransform);
			for (int y = 0; y < data.getHeight(); y++) {
				for (int x = 0; x < tmp.getWidth(); x++) {
					if (clip.contains(((x + deviceSpaceInterest.getX()) * appliedTransform.getElements()[0]), ((y + deviceSpaceInterest.getY()) * appliedTransform.getElements()[3]))) {
						// Maps tmp pixel (x, y) to the soft mask buffer, offset by the clamped
						// interest origin and using the mask's width. For example, origin (10,
						// 5), width 100, x 3 and y 2 give (2 + 5) * 100 + 3 + 10 = 713.
						int index = (y + deviceSpaceInterest.getY()) * ss.getSoftMask().getWidth() + x + deviceSpaceInterest.getX();
						long sourcePix = tmpPixs[(y * tmp.getWidth() + x)] & 0xFFFFFFFFL;
						// Mask color choice: with the alpha flag, a solid brush gives its color
						// and any other brush gives its painted pixel; without the flag it is
						// opaque black, 0xFF000000.
						long maskPix = hasAlpha
								? (isSolid ? TypeHelper.castTo(brush, SolidBrush.class).getColor().getArgb()
								: tip[y * tmp.getWidth() + x]) & 0xFFFFFFFFL : 0xFF000000L;
						long destPix = pixs[index] & 0xFFFFFFFFL & 0xFFFFFFFFL & 0xFFFFFFFFL;
						// The top byte of the destination pixel, e.g. 128 for 0x80112233. Only
						// alphas 1 to 254 are blended with targetAlpha; 0 and 255 pass unchanged.
						byte alpha9 = (byte) ((((destPix & 0xFFFFFFFFL) >> 24) & 0xFFFFFFFFL) & 0xFF & 0xFFFFFFFFL);
						if ((alpha9 & 0xFF) > 0 && (alpha9 & 0xFF) < 255) {
							destPix = ColorBlend.applyAlpha(destPix, targetAlpha, alpha9);
						}
						// Blender combines source, destination and mask under rasterOp, and the
						// long result is narrowed back to an int pixel.
						pixs[index] = (int) Blender.blend(sourcePix, destPix, maskPix, rasterOp);
					}
				}
			}
			PointerMarshal.writeInts(pixs, 0, scan1, pixs.length);
			ss.getSoftMask().unlockBits(data1);
			tmp.unlockBits(data);
		}
	}

	/**
	 * Computes rx = m0·x + m1·y + m4 and ry = m2·x + m3·y + m5. For example, m = {2,0,0,3,10,20}
	 * maps (1,1) to (12,23).
	 */
	public static float[] transformPoint(float x, float y, float[] m) {
		float rx = m[0] * x + m[1] * y + m[4];
		float ry = m[2] * x + m[3] * y + m[5];
		return new float[]{rx, ry};
	}

	@Deprecated
	public static PointF transformPoint(PointF point, Matrix transform) {
		float[] m = transform.getElements();
		float rx = m[0] * point.getX() + m[1] * point.getY() + m[4];
		float ry = m[2] * point.getX() + m[3] * point.getY() + m[5];
		return new PointF(rx, ry);
	}

}
