/*
 * Applies a raster operation code that combines a source bitmap, a brush and the existing pixels
 * of the render context's surface. Codes 170, 0, 255 and 240 leave the target alone or fill it,
 * and 204 draws the source through Graphics. Every other code runs a per-pixel loop that locks the
 * surface, maps source pixels to surface pixels through the context transform, and combines the
 * source, brush and destination colors with RopEvaluator. computePixel, transformPoint and
 * computeBounds serve that loop, and prepareSource builds a source bitmap from a picture or from
 * the surface. Any code outside the four fill cases needs a non-null source.
 */
package com.aspose.slides.internal.bitblt;

import com.aspose.slides.ms.System.MathUtils;

public abstract class EffectRendererBase extends com.aspose.slides.internal.bitblt.RecordRenderer
{
	public final void renderEffect(long dst, final com.aspose.slides.internal.drawing.Bitmap source, final com.aspose.slides.internal.drawing.Rectangle clipBounds, final com.aspose.slides.internal.drawing.Rectangle imgBounds, boolean isClip, final com.aspose.slides.internal.drawing.Graphics graphics, final com.aspose.slides.internal.rendering.RenderContext blipRecord)
	{
		// When the operation uses a pattern, the brush supplies the alpha argument passed to
		// RopEvaluator for each pixel; otherwise opaque black is passed.
		boolean applyColorAlpha = com.aspose.slides.internal.rop.RopCode.usesPattern(dst);
		com.aspose.slides.internal.drawing.Brush brush = blipRecord.getBrush();
		// Falling back to a solid brush of the back color means that case 240 and the pattern
		// sampling below always have a brush to use.
		if (brush == null)
		{
			brush = new com.aspose.slides.internal.drawing.SolidBrush(blipRecord.getBackColor().copy());
		}
		final com.aspose.slides.internal.drawing.Brush colorExt = brush;
		// A solid brush gives one color for every pixel, while any other brush is painted into a
		// bitmap and sampled pixel by pixel.
		boolean isColor = com.aspose.slides.internal.conversion.Operators.isInstanceOf(colorExt, com.aspose.slides.internal.drawing.SolidBrush.class);
		switch ((int)dst)
		{
			case 170:
				// destination stays unchanged
				return;
			case 0:
				graphics.fillRectangle(new com.aspose.slides.internal.drawing.SolidBrush(com.aspose.slides.internal.drawing.Color.black().copy()),
								 imgBounds.copy());
				break;
			case 255:
				graphics.fillRectangle(new com.aspose.slides.internal.drawing.SolidBrush(com.aspose.slides.internal.drawing.Color.white().copy()),
								 imgBounds.copy());
				break;
			case 240:
				graphics.fillRectangle(colorExt, imgBounds.copy());
				break;
			case 204:
			{
				// plain copy of the source image into the target
				com.aspose.slides.internal.drawing2d.GraphicsState mtxOld = graphics.save();

				// The source rectangle is trimmed to the bitmap's bounds, so drawImage reads only
				// existing pixels; for example, (90,0,20,10) on a 100x10 source becomes
				// (90,0,10,10).
				com.aspose.slides.internal.rendering.RectangleMath.intersect(clipBounds.copy(),
						(new com.aspose.slides.internal.drawing.Rectangle(0, 0, source.getWidth(), source.getHeight()))).copyTo(clipBounds);

				com.aspose.slides.internal.imaging.ImageAttributes imgAttrs = new com.aspose.slides.internal.imaging.ImageAttributes();
				try
				{
					imgAttrs.setWrapMode(3);
					graphics.setPixelOffsetMode(2);
					graphics.setInterpolationMode(7);
					graphics.drawImage((com.aspose.slides.internal.drawing.Image)source,
							imgBounds.copy(),
							(float)clipBounds.getX(),
							(float)clipBounds.getY(),
							(float)clipBounds.getWidth(),
							(float)clipBounds.getHeight(),
							2,
							imgAttrs);
				}
				finally
				{
					if (imgAttrs != null)
					{
						imgAttrs.dispose();
					}
				}
				// Restoring the saved state keeps the pixel offset and interpolation changes from
				// affecting later drawing on this Graphics.
				graphics.restore(mtxOld);
				break;
			}
			default:
			{
				com.aspose.slides.internal.drawing.Region clipRegion = graphics.getClip();
				// The clip is moved into device coordinates because the loop below tests
				// visibility at surface pixel positions.
				clipRegion.transform(graphics.getTransform());
				com.aspose.slides.internal.drawing.Rectangle bounds;
				com.aspose.slides.internal.drawing.Bitmap img;
				// The source is reused only when it already has the pixel format 2498570 that the
				// loop reads and the clip covers the whole bitmap. Otherwise the trimmed region is
				// drawn into a new bitmap of that format.
				if ((source.getPixelFormat() == 2498570) && (clipBounds.getX() == 0) &&
								(clipBounds.getY() == 0) &&
								(clipBounds.getWidth() == source.getWidth()) &&
								(clipBounds.getHeight() == source.getHeight()))
				{
					img = source;
				}
				else
				{
					com.aspose.slides.internal.drawing.Rectangle unitRectangle =
							com.aspose.slides.internal.rendering.RectangleMath.intersect(clipBounds.copy(),
									 (new com.aspose.slides.internal.drawing.Rectangle(0, 0, source.getWidth(), source.getHeight()))).copy();
					// The new bitmap has the untrimmed clipBounds size, and the trimmed region is
					// stretched to fill it.
					img = new com.aspose.slides.internal.drawing.Bitmap(clipBounds.getWidth(), clipBounds.getHeight(), 2498570);
					com.aspose.slides.internal.drawing.Graphics g = com.aspose.slides.internal.drawing.Graphics.fromImage(img);
					try
					{
						com.aspose.slides.internal.imaging.ImageAttributes imgAttrs = new com.aspose.slides.internal.imaging.ImageAttributes();
						try
						{
							imgAttrs.setWrapMode(3);
							g.drawImage(source, new com.aspose.slides.internal.drawing.Rectangle(0, 0, clipBounds.getWidth(), clipBounds.getHeight()),
									unitRectangle.getX(),
									unitRectangle.getY(),
									unitRectangle.getWidth(),
									unitRectangle.getHeight(),
									2,
									imgAttrs);
						}
						finally
						{
							if (imgAttrs != null)
							{
								imgAttrs.dispose();
							}
						}
					}
					finally
					{
						if (g != null)
						{
							g.dispose();
						}
					}
				}

				// bb is the destination rectangle after the context transform, and inter is the
				// part of bb that lies on the surface.
				com.aspose.slides.internal.drawing.RectangleF bb =
						computeBounds(imgBounds.copy(), blipRecord, graphics).copy();
				com.aspose.slides.internal.drawing.RectangleF inter =
						com.aspose.slides.internal.drawing.RectangleF.intersect(bb.copy(),
								 (new com.aspose.slides.internal.drawing.RectangleF(0.0F, 0.0F, blipRecord.getSurface().getWidth(),
										 blipRecord.getSurface().getHeight()))).copy();

				bounds =
						new com.aspose.slides.internal.drawing.Rectangle(0, 0, blipRecord.getSurface().getWidth(), blipRecord.getSurface().getHeight());
				// The whole surface is copied into an int array, processed, and copied back before
				// unlockBits, so that order must be kept.
				com.aspose.slides.internal.imaging.BitmapData dstImg = blipRecord.getSurface().lockBits(bounds, 3,
						 2498570);

				int imgWidth = clipBounds.getWidth();
				int imgHeight = clipBounds.getHeight();
				com.aspose.slides.internal.imaging.BitmapData bitmapData = null;
				int[] maskPixels = null;
				if (img != null)
				{
					imgWidth = img.getWidth();
					imgHeight = img.getHeight();

					bitmapData = img.lockBits(new com.aspose.slides.internal.drawing.Rectangle(0, 0, imgWidth, imgHeight), 1,
							 2498570);
					com.aspose.slides.ms.System.IntPtr scan0 = bitmapData.getScan0();
					// maskPixels holds the source row by row, and the pixel at row r and column c
					// sits at index r*imgWidth+c.
					maskPixels =
							new int[imgWidth * imgHeight];
					com.aspose.slides.internal.interop.Marshal.copy(scan0, maskPixels, 0,
							 maskPixels.length);
				}

				com.aspose.slides.ms.System.IntPtr dstscan0 = dstImg.getScan0();
				int[] dstPixels =
						new int[dstImg.getWidth() * dstImg.getHeight()];
				int[] colorPixels = new int[0];
				com.aspose.slides.internal.interop.Marshal.copy(dstscan0, dstPixels, 0, dstPixels.length);
				// Results go into dstPixelsCopy while dstPixels keeps the original values. A
				// difference between the two at an index means the loop has already written that
				// pixel.
				int[] dstPixelsCopy = dstPixels.clone();

				// colorPixels stays empty unless this block runs, and it is indexed only when the
				// brush is a pattern rather than a solid color.
				if (applyColorAlpha && !isColor)
				{
					// render the pattern brush into a bitmap to sample its pixels
					com.aspose.slides.internal.drawing.Bitmap colorBitmp =
							new com.aspose.slides.internal.drawing.Bitmap(imgWidth, imgHeight, 2498570);
					com.aspose.slides.internal.drawing.Graphics colorGraphics =
							com.aspose.slides.internal.drawing.Graphics.fromImage(colorBitmp);

					try
					{
						colorGraphics.fillRectangle(colorExt,
								new com.aspose.slides.internal.drawing.Rectangle(0, 0, imgWidth,
										imgHeight));
					}
					finally
					{
						if (colorGraphics != null)
						{
							colorGraphics.dispose();
						}
					}

					com.aspose.slides.internal.imaging.BitmapData bmd = colorBitmp.lockBits(
							new com.aspose.slides.internal.drawing.Rectangle(0, 0, imgWidth, imgHeight), 1,
							 2498570);
					colorPixels = new int[bmd.getWidth() * bmd.getHeight()];

					com.aspose.slides.internal.interop.Marshal.copy(bmd.getScan0(), colorPixels, 0,
							 colorPixels.length);
					colorBitmp.unlockBits(bmd);
				}

				// mainTrans maps source pixel coordinates onto the surface. For example, a 50x20
				// source with bb at (10,5) sized 100x40 gets scale 2 on both axes, so source pixel
				// (3,4) lands at (16,13). trans is the inverse and maps surface coordinates back
				// to the source.
				com.aspose.slides.internal.drawing2d.Matrix mainTrans = new com.aspose.slides.internal.drawing2d.Matrix(bb.getWidth() / imgWidth, 0.0F,
						0.0F, bb.getHeight() / imgHeight, bb.getLocation().getX(), bb.getLocation().getY());
				com.aspose.slides.internal.drawing2d.Matrix trans = mainTrans.copy();
				trans.invert();

				float[] matrixElements = mainTrans.getElements();
				float[] targetMatrixElements = trans.getElements();
				// The surface height and width bound the loops when the target is larger than the
				// source.
				int bbstride = blipRecord.getSurface().getHeight();
				int dststride = blipRecord.getSurface().getWidth();
				float inteX = inter.getTop();
				float inteY = inter.getLeft();
				float inteW = inter.getRight();
				float inteH = inter.getBottom();
				float boundsW = inter.getHeight();
				float boundsH = inter.getWidth();
				// The back color is held as unsigned ARGB and is blended into partly transparent
				// destination pixels before the operation is applied.
				long op = blipRecord.getBackColor().toArgb() & 0xFFFFFFFFL;
				// The loop runs over whichever is taller, the target (inter height) or the source.
				// For example, with 20 source rows and a 40-row target, each y is a surface row
				// offset by inteX and is mapped back to a source row through the inverse matrix.
				// When the source is taller, y is a source row and is mapped forward to a surface
				// row, so every row of the larger side is visited.
				for (int y = 0; y < MathUtils.max(boundsW, (float)imgHeight); y++)
				{
					int xIndex;
					int rulerY;
					if (boundsW > imgHeight)
					{
						if (y >= bbstride)
						{
							continue;
						}
						rulerY = com.aspose.slides.internal.conversion.Operators.toInt(Double.valueOf(MathUtils.round(y + inteX)), 14);
						xIndex = com.aspose.slides.internal.conversion.Operators.toInt(Double.valueOf(MathUtils.round(
								transformPoint(0.0F, rulerY, targetMatrixElements)[1])), 14);
					}
					else
					{
						if (y >= imgHeight)
						{
							continue;
						}
						xIndex = y;
						rulerY = com.aspose.slides.internal.conversion.Operators.toInt(Double.valueOf(MathUtils.round(
								transformPoint(0.0F, xIndex, matrixElements)[1])), 14);
					}

					// Columns follow the same scheme, using inter's width and the offset inteY.
					for (int x = 0; x < MathUtils.max(boundsH, (float)imgWidth); x++)
					{
						int yIndex;
						int rulerX;
						if (boundsH > imgWidth)
						{
							if (x >= dststride)
							{
								continue;
							}
							rulerX = com.aspose.slides.internal.conversion.Operators.toInt(Double.valueOf(MathUtils.round(x + inteY)), 14);
							yIndex = com.aspose.slides.internal.conversion.Operators.toInt(Double.valueOf(MathUtils.round(
									transformPoint(rulerX, 0.0F, targetMatrixElements)[0])), 14);
						}
						else
						{
							if (x >= imgWidth)
							{
								continue;
							}

							yIndex = x;
							rulerX = com.aspose.slides.internal.conversion.Operators.toInt(Double.valueOf(MathUtils.round(
									transformPoint(yIndex, 0.0F, matrixElements)[0])), 14);
						}

						if (!clipRegion.isVisible(rulerX, rulerY))
						{
							continue;
						}

						// Capping the source column and row at the last index, and the surface
						// coordinates at inter's right and bottom minus one, keeps rounded mapped
						// positions from running past the edge.
						int srcX = MathUtils.min(yIndex, imgWidth - 1);
						xIndex = MathUtils.min(xIndex, imgHeight - 1);

						int fracX = com.aspose.slides.internal.conversion.Operators.toInt(Float.valueOf(MathUtils.min(rulerX, inteW - 1.0F)), 13);
						rulerY = com.aspose.slides.internal.conversion.Operators.toInt(Float.valueOf(MathUtils.min(rulerY, inteH - 1.0F)), 13);

						// coef indexes both maskPixels and colorPixels, which share the
						// imgWidth-wide row-major layout.
						int coef = xIndex * imgWidth + srcX;

						long fillColor =
								computePixel(dst, blipRecord, inter.copy(), imgWidth, fracX,
										targetMatrixElements,
										coef, srcX, xIndex, imgHeight, rulerY, maskPixels);

						// alpha is the solid brush color, or the sampled pattern pixel at coef, or
						// opaque black when the operation uses no pattern.
						long alpha = applyColorAlpha
								? (isColor
										? com.aspose.slides.internal.conversion.Operators.castTo(colorExt,
												com.aspose.slides.internal.drawing.SolidBrush.class).getColor().toArgb()
										: colorPixels[coef]) & 0xFFFFFFFFL
								: 0xFF000000L;

						// Surface positions that fall outside the locked pixel array are skipped
						// rather than written.
						int colorPixelIndex = rulerY * dstImg.getWidth() + fracX;
						if (colorPixelIndex >= dstPixels.length || colorPixelIndex < 0)
						{
							continue;
						}

						long dstPixel = dstPixels[colorPixelIndex] & 0xFFFFFFFFL;

						byte dstAlpha = (byte)(dstPixel >> 24 & 0xFF);

						// Only partly transparent destination pixels are blended with the back
						// color; fully transparent and fully opaque ones pass through unchanged.
						if ((dstAlpha & 0xFF) > 0 && (dstAlpha & 0xFF) < 0xFF)
						{
							dstPixel = com.aspose.slides.internal.blending.AlphaBlender.blend(dstPixel, op, dstAlpha);
						}

						dstPixel = com.aspose.slides.internal.recordhandlers.RopEvaluator.evaluate(fillColor, dstPixel, alpha, dst);

						// When several source pixels land on one surface pixel, each new result is
						// averaged with the stored one. A red of 100 then 200 gives 150, and a
						// third value of 50 then gives 100, so later results weigh more.
						if (dstPixelsCopy[colorPixelIndex] != dstPixels[colorPixelIndex])
						{
							// the pixel was already written: average both results per channel
							long bg = dstPixelsCopy[colorPixelIndex] & 0xFFFFFFFFL;
							dstPixelsCopy[colorPixelIndex] =
									(com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											((int)(bg >> 24 & 0xFF) + (int)(dstPixel >> 24 & 0xFF)) / 2.0F), 13) & 0xFF) << 24
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											((int)(bg >> 16 & 0xFF) + (int)(dstPixel >> 16 & 0xFF)) / 2.0F), 13) & 0xFF) << 16
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											((int)(bg >> 8 & 0xFF) + (int)(dstPixel >> 8 & 0xFF)) / 2.0F), 13) & 0xFF) << 8
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											((int)(bg & 0xFF) + (int)(dstPixel & 0xFF)) / 2.0F), 13) & 0xFF);
						}
						else
						{
							dstPixelsCopy[colorPixelIndex] = (int)dstPixel;
						}
					}
				}

				// Every pixel is written back, including untouched ones, which still hold their
				// original values.
				com.aspose.slides.internal.interop.Marshal.copy(dstPixelsCopy, 0,
						 dstscan0, dstPixelsCopy.length);

				blipRecord.getSurface().unlockBits(dstImg);

				if (img != null)
				{
					// The source bitmap is unlocked only after the surface has been written and
					// unlocked.
					img.unlockBits(bitmapData);
				}
				break;
			}
		}
	}

	/**
	 * Returns the source color for one target pixel: the mask pixel at coef, or opaque black when
	 * there is no source data. For code 204, when the target is larger than the source on an axis,
	 * the color channels are blended linearly with the neighbouring source pixel on that axis
	 * while the original alpha is kept. The weight is the distance between the surface coordinate
	 * mapped through matrixElements and the source index. For example, a mapped x of 4.3 at column
	 * 4 mixes 70% of that pixel with 30% of column 5.
	 */
	private static long computePixel(long dst, final com.aspose.slides.internal.rendering.RenderContext blipRecord, final
					com.aspose.slides.internal.drawing.RectangleF inter, int imgWidth, int fracX, float[] matrixElements, int coef, int yIndex,
					int maskX, int imgHeight, int fracY, int[] maskPixels)
	{
		if (maskPixels != null)
		{
			long fillColor = maskPixels[coef] &
					0xFFFFFFFFL;

			// a stretched source gets its color interpolated with the neighbouring pixel
			if (dst == 204L)
			{
				if (inter.getWidth() > imgWidth)
				{
					float transFX = transformPoint(fracX, 0.0F,
							matrixElements)[0];
					long fillCol = maskPixels[coef] & 0xFFFFFFFFL;
					float width = MathUtils.abs(transFX - yIndex);

					if (transFX > yIndex)
					{
						// The right neighbour is used when the mapped position lies past the
						// column and the left one when it lies before it. An index outside the
						// array skips the blend, which leaves edge pixels unblended.
						int maskPos = maskX * imgWidth + yIndex + 1;
						if (maskPos < maskPixels.length && maskPos >= 0)
						{
							long nPixel = maskPixels[maskPos] & 0xFFFFFFFFL;

							fillColor = (fillColor & 0xFF000000L)
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor >> 16 & 0xFF) * (1.0F - width)
											+ (int)(nPixel >> 16 & 0xFF) * width), 13) & 0xFF) << 16
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor >> 8 & 0xFF) * (1.0F - width)
											+ (int)(nPixel >> 8 & 0xFF) * width), 13) & 0xFF) << 8
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor & 0xFF) * (1.0F - width)
											+ (int)(nPixel & 0xFF) * width), 13) & 0xFF);
						}
					}
					else if (transFX < yIndex)
					{
						int maskPos = maskX * imgWidth + yIndex - 1;

						if (maskPos < maskPixels.length && maskPos >= 0)
						{
							long lPixel = maskPixels[maskPos] & 0xFFFFFFFFL;

							fillColor = (fillColor & 0xFF000000L)
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor >> 16 & 0xFF) * (1.0F - width)
											+ (int)(lPixel >> 16 & 0xFF) * width), 13) & 0xFF) << 16
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor >> 8 & 0xFF) * (1.0F - width)
											+ (int)(lPixel >> 8 & 0xFF) * width), 13) & 0xFF) << 8
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor & 0xFF) * (1.0F - width)
											+ (int)(lPixel & 0xFF) * width), 13) & 0xFF);
						}
					}
				}
				else if (inter.getWidth() < imgWidth && blipRecord.getStretchMode() == 4)
				{
				}

				// The vertical pass starts from the horizontally blended color and mixes it with
				// the raw pixel in the row above or below, weighted by the distance from the
				// source row maskX.
				if (inter.getHeight() > imgHeight)
				{
					float transY = transformPoint(0.0F, fracY,
							matrixElements)[1];
					long fillCol = maskPixels[coef] & 0xFFFFFFFFL;
					float height = MathUtils.abs(transY - maskX);

					if (transY > maskX)
					{
						int maskPos = (maskX + 1) * imgWidth + yIndex;
						if (maskPos < maskPixels.length && maskPos >= 0)
						{
							long nPixel = maskPixels[maskPos] & 0xFFFFFFFFL;
							fillColor = (fillColor & 0xFF000000L)
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor >> 16 & 0xFF) * (1.0F - height)
											+ (int)(nPixel >> 16 & 0xFF) * height), 13) & 0xFF) << 16
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor >> 8 & 0xFF) * (1.0F - height)
											+ (int)(nPixel >> 8 & 0xFF) * height), 13) & 0xFF) << 8
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor & 0xFF) * (1.0F - height)
											+ (int)(nPixel & 0xFF) * height), 13) & 0xFF);
						}
					}
					else if (transY < maskX)
					{
						int maskPos = (maskX - 1) * imgWidth + yIndex;
						if (maskPos < maskPixels.length && maskPos >= 0)
						{
							long nPixel = maskPixels[maskPos] & 0xFFFFFFFFL;
							fillColor = (fillColor & 0xFF000000L)
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor >> 16 & 0xFF) * (1.0F - height)
											+ (int)(nPixel >> 16 & 0xFF) * height), 13) & 0xFF) << 16
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor >> 8 & 0xFF) * (1.0F - height)
											+ (int)(nPixel >> 8 & 0xFF) * height), 13) & 0xFF) << 8
									| (com.aspose.slides.internal.conversion.Operators.toByte(Float.valueOf(
											(int)(fillColor & 0xFF) * (1.0F - height)
											+ (int)(nPixel & 0xFF) * height), 13) & 0xFF);
						}
					}
				}
			}

			return fillColor;
		}
		return 0xFF000000L;
	}

	/**
	 * Applies an affine matrix given as six elements to one point and returns a new two-element
	 * array. With elements {2,0,0,2,10,5}, the point (3,4) becomes (16,13).
	 */
	public static float[] transformPoint(float x, float y, float[] matrixElements)
	{
		float retX = matrixElements[0] * x + matrixElements[1] * y +
				matrixElements[4];
		float retY = matrixElements[2] * x + matrixElements[3] * y +
				matrixElements[5];

		float[] retValue = new float[] { retX, retY };
		return retValue;
	}

	/**
	 * The rectangle is wrapped in a region so the context transform can be applied to it. The
	 * bounds of the transformed region are then measured through the given Graphics.
	 */
	public static com.aspose.slides.internal.drawing.RectangleF computeBounds(com.aspose.slides.internal.drawing.Rectangle srcRect,
			final com.aspose.slides.internal.rendering.RenderContext blipRecord, final com.aspose.slides.internal.drawing.Graphics graphics)
	{
		com.aspose.slides.internal.drawing.Region px = new com.aspose.slides.internal.drawing.Region(srcRect.copy());
		px.transform(blipRecord.getTransform());
		return px.getBounds(graphics);
	}

	/**
	 * With isFullPic set, the picture's bitmap is returned as is. Otherwise a new bitmap of the
	 * context's width and height is made, and the whole surface is drawn into it scaled to fill
	 * that size.
	 */
	protected final com.aspose.slides.internal.drawing.Bitmap prepareSource(boolean isFullPic, final
	com.aspose.slides.internal.pictures.Picture pic, final com.aspose.slides.internal.rendering.RenderContext blipRecord)
	{
		if (isFullPic)
		{
			return pic.getBitmap();
		}
		else
		{
			com.aspose.slides.internal.drawing.Bitmap srcBmpHack =
					new com.aspose.slides.internal.drawing.Bitmap(blipRecord.getWidth(), blipRecord.getHeight());
			com.aspose.slides.internal.drawing.Graphics hackGr = com.aspose.slides.internal.drawing.Graphics.fromImage(srcBmpHack);
			try
			{
				hackGr.setPixelOffsetMode(1);
				hackGr.setInterpolationMode(7);
				hackGr.drawImage(blipRecord.getSurface(),
						new com.aspose.slides.internal.drawing.Rectangle(0, 0, blipRecord.getWidth(), blipRecord.getHeight()));
			}
			finally
			{
				if (hackGr != null)
				{
					hackGr.dispose();
				}
			}
			return srcBmpHack;
		}
	}
}
