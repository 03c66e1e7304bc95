/*
 * Samples a texture from a chain of levels, the source image plus successively halved copies, one
 * of which is current at a time. updateCurrentLevel picks the level from a size value, beginRender
 * copies each level's pixels into a byte array, getPixel reads a color from the current level's
 * array, and endRender drops the arrays, so getPixel only works between beginRender and endRender.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.marshal.PointerMarshal;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.MathUtils;

public final class MipmappedTexture implements Texture
{
	private static class MipLevel
	{
		private TextRange texture;
		private byte[] pixels;
		private float approxSize;

		public MipLevel(TextRange texture)
		{
			if(texture == null)
			{
				throw new ArgumentNullException("texture");
			}
			setTexture(texture);

			// Diagonal divided by sqrt 2, which equals the side for a square; e.g. 512x300 gives
			// about 419.6.
			setApproxSize(new Vector2(texture.getWidth(), texture.getHeight()).getLength() / (float) MathUtils.sqrt(2.0));
		}

		public final void loadPixels()
		{
			Rectangle2 roi = new Rectangle2(0, 0, getTexture().getWidth(), getTexture().getHeight());
			BitmapData lock = getTexture().lockBits(roi.copy(), 1, 2498570);

			// Buffer size uses the absolute stride, so a negative stride still gives a positive
			// length.
			int length = MathUtils.abs(lock.getStride()) * getTexture().getHeight();

			setPixels(new byte[length]);
			PointerMarshal.readBytes(lock.getScan0(), getPixels(), 0, length);
			// Bytes are copied out before unlocking, so the array stays usable after the lock is
			// released.
			getTexture().unlockBits(lock);
		}

		public final TextRange getTexture()
		{
			return texture;
		}

		public final void setTexture(TextRange value)
		{
			texture = value;
		}

		public final byte[] getPixels()
		{
			return pixels;
		}

		public final void setPixels(byte[] value)
		{
			pixels = value;
		}

		public final float getApproxSize()
		{
			return approxSize;
		}

		public final void setApproxSize(float value)
		{
			approxSize = value;
		}
	}

	private List<MipLevel> levels = new List<MipLevel>();
	private MipLevel currentLevel;
	private int filterMode;

	public MipmappedTexture(TextRange texture, int filterMode)
	{
		this(texture, filterMode, 32);
	}

	public MipmappedTexture(TextRange texture, int filterMode, int mipLevelsCount)
	{
		if(texture == null)
		{
			throw new ArgumentNullException("texture");
		}
		this.filterMode = filterMode;
		MipLevel level = new MipLevel(texture);
		levels.addItem(level);
		currentLevel = level;
		// Only the sign of mipLevelsCount matters: any positive value builds the whole chain, and
		// zero or less keeps only the source.
		if(mipLevelsCount > 0)
		{
			buildMipLevels();
		}
	}

	/* override */ @Override
	public final void beginRender()
	{
		if(!(levels != null && levels.size() != 0))
			throw new NullReferenceException("texture");

		for(MipLevel level : levels)
		{
			level.loadPixels();
		}
	}

	/* override */ @Override
	public final void endRender()
	{
		if(!(levels != null && levels.size() != 0))
			throw new NullReferenceException("texture");

		for(MipLevel level : levels)
		{
			level.setPixels(null);
		}
	}

	/* override */ @Override
	public final void getPixel(float u, float v, Color2[] result)
	{
		int w = currentLevel.getTexture().getWidth();
		int h = currentLevel.getTexture().getHeight();

		// 1: mirrored repeat, 2: clamp to edge, otherwise plain repeat
		switch(filterMode)
		{
			case 1:
				u = u < 0 ? Operators.castToInt32(u, 13) % 2 == 0 ? -u % 1.0f : 1.0f + u % 1.0f : Operators.castToInt32(u, 13) % 2 == 0 ? u % 1.0f : 1.0f - u % 1.0f;
				v = v < 0 ? Operators.castToInt32(v, 13) % 2 == 0 ? -v % 1.0f : 1.0f + v % 1.0f : Operators.castToInt32(v, 13) % 2 == 0 ? v % 1.0f : 1.0f - v % 1.0f;
				break;
			case 2:
				u = u < 0 ? 0 : u > 1 ? 1 : u;
				v = v < 0 ? 0 : v > 1 ? 1 : v;
				break;
			default:
				// Plain repeat keeps the fraction; e.g. -0.25 becomes 0.75 and 1.25 becomes 0.25,
				// while exactly 1 wraps to 0.
				u = u < 0 ? u % 1.0f + 1.0f : u % 1.0f;
				v = v < 0 ? v % 1.0f + 1.0f : v % 1.0f;
				break;
		}

		// Byte offset 4*(x + y*w) from the rounded scaled coordinates; e.g. w=100, h=50, u=0.25
		// and v=1 give x=25, y=49 and offset 19700.
		int pointIndex = 4 * (Operators.castToInt32(MathUtils.round(u * (w - 1)), 14) + Operators.castToInt32(MathUtils.round(v * (h - 1)), 14) * w);

		result[0] = new Color2((currentLevel.getPixels()[pointIndex] & 0xFF) / 255.0f,
							   (currentLevel.getPixels()[pointIndex + 1] & 0xFF) / 255.0f,
							   (currentLevel.getPixels()[pointIndex + 2] & 0xFF) / 255.0f,
							   (currentLevel.getPixels()[pointIndex + 3] & 0xFF) / 255.0f);
	}

	private void buildMipLevels()
	{
		if(!(levels != null && levels.size() != 0))
			throw new NullReferenceException("texture");

		MipLevel level = levels.get_Item(0);
		TextRange texture = level.getTexture();

		// Halving stops once either side is 64 or less; e.g. 512x300 gives 256x150, 128x75, then
		// 64x37 and stops, for four levels in all.
		while(level.getTexture().getWidth() > 64 && level.getTexture().getHeight() > 64)
		{
			int width = level.getTexture().getWidth() / 2;
			int height = level.getTexture().getHeight() / 2;
			TextRange mipLevel = new TextRange(width, height, 2498570);

			Graphics canvas = Graphics.fromImage(mipLevel);
			try
			{
				canvas.setSmoothingMode(2);
				canvas.setInterpolationMode(7);
				canvas.setPixelOffsetMode(4);
				canvas.setCompositingMode(1);
				// Each level is drawn from the original source image, not from the previous level.
				canvas.drawImage(texture, new Rectangle2(0, 0, width, height));
			}
			finally
			{
				if(canvas != null)
				{
					canvas.dispose();
				}
			}

			level = new MipLevel(mipLevel);
			levels.addItem(level);
		}
	}

	/* override */ @Override
	public final void updateCurrentLevel(float approximateSize)
	{
		currentLevel = null;
		// Levels run from largest to smallest; the first whose size does not exceed
		// approximateSize wins, else the smallest. E.g. with sizes 419.6 and 209.8, an input of
		// 250 picks the second.
		for(MipLevel level : levels)
		{
			currentLevel = level;
			if(approximateSize >= level.getApproxSize())
			{
				break;
			}
		}
	}
}
