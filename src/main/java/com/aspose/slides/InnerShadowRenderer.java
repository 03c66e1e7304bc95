/*
 * Draws an inner shadow for a text path onto a render context. renderInnerShadow fills a copy of
 * the path, shifted by the shadow direction and distance, in red into an off-screen texture.
 * tintPixels then turns that texture into shadow colour outside the shifted shape and transparency
 * inside it. After blurring, the texture fills the unshifted outline, so only shadow lying inside
 * the glyphs remains, and the result is drawn back at the path's bounds. Blur radius and distance
 * both scale with text height against the reference size 116.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.TextImageFilters;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing.TextureBrush;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.ms.System.MathHelper;

class InnerShadowRenderer
{
	private IInnerShadowEffectiveData effectiveData;
	private final float referenceSize = 116;
	private final float k_innerShadowBlurCoeff = 3;

	public InnerShadowRenderer(IInnerShadowEffectiveData data)
	{
		effectiveData = data;
	}

	// Доп расширение - 2 пикселя
	private final int spreadSteps = 4;


	public final void renderInnerShadow(RenderContext2 renderingContext, com.aspose.slides.internal.drawing2d.TextLine graphicsPath, TextParam param)
	{
		if (graphicsPath == null)
				throw new ArgumentNullException("graphicsPath is null");
		if (graphicsPath.getPointCount() == 0)
			return;
		ShapeFill format = param.getFillFormatEffective();
		if (format == null || format.getFillKind() == 0)
			return;

		com.aspose.slides.internal.drawing2d.TextLine shadowPathTemp = (com.aspose.slides.internal.drawing2d.TextLine)graphicsPath.deepClone();
		Bounds rect = shadowPathTemp.getBounds().copy();
		float radius = (float)effectiveData.getBlurRadius();

		// Example: a blur radius of 12 at height 58 gives 12 / 3 = 4, then 4 * 58 = 232, then 232
		// / 116 = 2.
		radius = radius / k_innerShadowBlurCoeff;
		radius *= param.getHeight();
		/// 116 - эталонное значение размера шрифта
		radius /= referenceSize;

		//spreadSteps/2 pixels are added to each side of the texture in which the characters are drawn,
		//so that the whole glyph stays inside the texture.
		int spreadSteps = this.spreadSteps/2;

		// The radius is split between the axes in proportion to the bounds, and half of
		// spreadSteps is added as margin. For bounds 100 by 50 and radius 2, X gets ceil(100 / 150
		// * 2) = 2 plus 2 = 4, and Y on the next line gets ceil(50 / 150 * 2) = 1 plus 2 = 3.
		int shadowTextureOffsetX = TypeHelper.toInt32(Double.valueOf(MathHelper.ceiling((double)((rect.getWidth() / (rect.getHeight() + rect.getWidth()))*radius))), 14) + spreadSteps;
		int shadowTextureOffsetY = TypeHelper.toInt32(Double.valueOf(MathHelper.ceiling((double)((rect.getHeight() / (rect.getHeight() + rect.getWidth()))*radius))), 14) + spreadSteps;

		// Inner shadow
		// Prepare bitmap
		shadowPathTemp = (com.aspose.slides.internal.drawing2d.TextLine)graphicsPath.deepClone();

		// The shadow copy is first moved by the direction offset and then into texture
		// coordinates, so the bounds' top-left corner lands at (offsetX, offsetY) inside the
		// margin.
		shadowPathTemp.transform(computeShadowOffset(rect.copy(), param.getHeight()));
		Matrix matrixTemp = new Matrix(1, 0, 0, 1
			, -rect.getX() + shadowTextureOffsetX, -rect.getY() + shadowTextureOffsetY);
		shadowPathTemp.transform(matrixTemp);
		com.aspose.slides.internal.drawing2d.TextLine borderTemp = null;
		borderTemp = (com.aspose.slides.internal.drawing2d.TextLine)graphicsPath.deepClone();
		borderTemp.transform(matrixTemp);

		int textureWidth = TypeHelper.toInt32(Float.valueOf(rect.getWidth() + 2 * shadowTextureOffsetX), 13);
		int textureHeight = TypeHelper.toInt32(Float.valueOf(rect.getHeight() + 2 * shadowTextureOffsetY), 13);

		TextRange shadowBitmap = new TextRange(textureWidth, textureHeight, 2498570);
		try
		{
			if (renderingContext.getSurface() != null)
			{
				shadowBitmap.setResolution(renderingContext.getSurface().getDpiX(), renderingContext.getSurface().getDpiY());
			}
			{
				TextImageFilters gr = TextLayoutHelper2.createFormatFromStyle(shadowBitmap, renderingContext);
				try
				{
					gr.clear(ArgbColor.CLEAR_COLOR.copy());
					if (format == null || format.getFillKind() == 0)
					{
					}
					else
					{
						// Draw the shape in red using the alpha of the fill color.
						ArgbColor red = ArgbColor.fromArgb(format.getForeColor().getA() & 255, 255, 0, 0);
						gr.fillPath(new SolidBrush(red.copy()), shadowPathTemp);
					}
				}
				finally { if (gr != null) gr.dispose(); }
			}

			// effectiveData must be an InnerShadowData here, or the cast throws
			// ClassCastException.
			ArgbColor shadowColor = ((InnerShadowData) effectiveData).getShadowColor().copy();
			// For a partly transparent fill of kind 1, the shadow alpha is scaled by the fill
			// alpha: a shadow alpha of 200 with a fill alpha of 128 becomes about 200 * 0.502 =
			// 100.
			if ((format.getFillKind() == 1) && ((format.getForeColor().getA() & 255) != 255))
			{
				int alpha = TypeHelper.toInt32(Float.valueOf((shadowColor.getA() & 255) * ((format.getForeColor().getA() & 255) / 255f)), 13);
				ArgbColor.withAlpha(alpha, shadowColor.copy()).copyTo(shadowColor);
			}

			tintPixels(shadowBitmap, shadowColor.copy());
			BlurHelper.blur(
				shadowBitmap,
				radius,
				3,
				3
			);

			var resultBitmap = new TextRange(textureWidth, textureHeight, shadowBitmap.getPixelFormat());
			try
			{
				var resultGr = TextLayoutHelper2.createFormatFromStyle(resultBitmap, renderingContext);
				try
				{
					resultGr.clear(ArgbColor.CLEAR_COLOR.copy());
					// borderTemp has only the texture translation and not the shadow offset, so
					// filling it with the blurred texture keeps just the shadow pixels inside the
					// real glyph outline.
					var shadowBitmapBrush = new TextureBrush(shadowBitmap);
					try
					{
						resultGr.fillPath(shadowBitmapBrush, borderTemp);
					}
					finally { if (shadowBitmapBrush != null) shadowBitmapBrush.dispose(); }
					// Drawing at the bounds minus the offsets undoes the texture translation,
					// which puts the glyph area back where the path is.
					renderingContext.drawImage(resultBitmap, rect.getX() - shadowTextureOffsetX, rect.getY() - shadowTextureOffsetY
						, resultBitmap.getWidth(), resultBitmap.getHeight());
				}
				finally { if (resultGr != null) resultGr.dispose(); }
			}
			finally { if (resultBitmap != null) resultBitmap.dispose(); }
		}
		finally { if (shadowBitmap != null) shadowBitmap.dispose(); }
	}

	/**
	 * Walks the pixel data four bytes per pixel, reading red at +2 and alpha at +3, and inverts
	 * the red mask into shadow alpha. Pixels with zero red get the shadow alpha, fully red opaque
	 * pixels become transparent, and partial values are blended. Every pixel then takes the
	 * shadow's blue, green and red at +0, +1 and +2, and the array is written back only at the
	 * end.
	 */
	private void tintPixels(TextRange image, ArgbColor color)
	{
		var data = TextLayoutHelper2.readPixelData(image);
		byte a = color.getA();
		byte r = color.getR();
		byte g = color.getG();
		byte b = color.getB();
		// k equals shadow alpha / 255. With an alpha of 128 it is about 0.502, so a fully red
		// pixel with alpha 100 becomes (255 - 100) * 0.502, about 78.
		float k = 1f - (255 - (color.getA() & 255)) / 255f;
		for (int i = 0; i < data.length; )
		{
			int redIndex = i + 2;
			int alphaIndex = i + 3;
			if ((data[redIndex] & 255) != 0)
			{
				if ((data[redIndex] & 255) == 255)
				{
					if ((data[alphaIndex] & 255) == 255)
					{
						data[alphaIndex] = 0;
					}
					else
					{
						data[alphaIndex] = TypeHelper.toByte(Float.valueOf((255 - (data[alphaIndex] & 255)) * k), 13);
					}
				}
				else
				{
					if ((data[alphaIndex] & 255) == 255)
					{
						data[alphaIndex] = (byte)(255 - (data[redIndex] & 255));
					}
					else
					{
						data[alphaIndex] = TypeHelper.toByte(Float.valueOf((255 - (data[alphaIndex] & 255)) * k * ((data[redIndex] & 255) / 255f)), 13);
					}
				}
			}
			else
			{
				data[alphaIndex] = a;
			}
			data[i++] = b;
			data[i++] = g;
			data[i++] = r;
			i++;
		}
		TextLayoutHelper2.writePixelData(image, data);
	}

	/**
	 * Rotates about the bounds' centre by the direction angle, translates by -distance along x,
	 * and rotates back, so the net shift has length distance in a direction set by the angle.
	 * Distance is scaled by height / 116, as the blur radius is. When both angle and distance are
	 * zero, the identity matrix is returned.
	 */
	private Matrix computeShadowOffset(Bounds rect, float height)
	{
		float angle = effectiveData.getDirection();
		float distance = (float)(effectiveData.getDistance() * height / referenceSize);
		Bounds mainRectangle = rect.copy();
		float centerX = mainRectangle.getX() + mainRectangle.getWidth() / 2;
		float centerY = mainRectangle.getY() + mainRectangle.getHeight() / 2;
		Matrix matrix = new Matrix();
		if (angle != 0 || distance != 0)
		{
			Matrix directionMatrix = new Matrix();
			directionMatrix.rotateAt(angle, new PointF(centerX, centerY));
			directionMatrix.translate(-distance, 0);
			directionMatrix.rotateAt(-angle, new PointF(centerX, centerY));
			matrix.multiply(directionMatrix, 1);
		}
		return matrix;
	}
}
