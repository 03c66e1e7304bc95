/*
 * Reads a blip record's source rectangle, destination rectangle and raster operation code, obtains
 * a source bitmap, and hands all of it to renderEffect in the base class. When the record carries
 * its own picture, that picture is rendered to a bitmap with the context's render options.
 * Otherwise the source region is copied out of the context's drawing surface, except for the four
 * codes whose shared comment says they ignore the source; those leave the source null.
 */
package com.aspose.slides.internal.bitblt;

public class BitmapEffectRenderer extends EffectRendererBase
{
	@Override
	public void render(com.aspose.slides.internal.records.Record p, final com.aspose.slides.internal.drawing
			.Graphics graphics, final com.aspose.slides.internal.rendering.RenderContext blipRecord)
	{
		com.aspose.slides.internal.records.BlipRecord rec = (com.aspose.slides.internal.records.BlipRecord)p;

		// clipRect is in source coordinates and imgRect in destination coordinates, and both use
		// the record's width and height, so no scaling is set up here.
		com.aspose.slides.internal.drawing.Rectangle clipRect = new com.aspose.slides.internal.drawing
				.Rectangle(rec.getSrcX(),
				rec.getSrcY(), rec.getWidth(), rec.getHeight());

		com.aspose.slides.internal.drawing.Rectangle imgRect = new com.aspose.slides.internal.drawing
				.Rectangle(rec.getDestX(),
				rec.getDestY(), rec.getWidth(), rec.getHeight());

		long renderEffect = rec.getRasterOperation();

		com.aspose.slides.internal.drawing.Bitmap source = null;

		boolean needClip = rec.hasBitmap();

		if (needClip)
		{
			source = rec.getPicture().renderBitmap(blipRecord.getRenderOptions());
		}
		else
		{
			switch ((int)renderEffect)
			{
				// these operations do not read the source
				case 240:
				case 0:
				case 255:
				case 170:
					break;
				default:
					source = new com.aspose.slides
							.internal.drawing.Bitmap(rec.getWidth(), rec.getHeight());
					com.aspose.slides.internal.drawing.Graphics g =
							com.aspose.slides.internal.drawing.Graphics.fromImage(source);
					try
					{
						com.aspose.slides.internal.drawing.Rectangle rect = new com.aspose
								.slides.internal.drawing
								.Rectangle(0, 0,
								rec.getWidth(),
								rec.getHeight());
						g.drawImage(blipRecord.getSurface(), rect.copy(),
								clipRect.copy(),
								2);
						// The copied region now starts at the origin of the new bitmap, so
						// clipRect is reset to match; for example, a source at (30,40) sized 10x5
						// becomes (0,0,10,5).
						rect.copyTo(clipRect);
					}
					finally
					{
						if (g != null) g.dispose();
					}
					break;
			}
		}

		renderEffect(renderEffect, source,
				clipRect.copy(), imgRect.copy(), rec.hasBitmap(), graphics, blipRecord);
	}
}
