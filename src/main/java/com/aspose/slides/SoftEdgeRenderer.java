/*
 * Draws a shape's fill and visible border with softened edges. applySoftEdge clones the path,
 * shifts it into a padded bitmap (enlarged for some picture fills) and paints the fill and border
 * there; it then paints a mask of the same size into a second bitmap, red where the shape should
 * stay solid and black elsewhere. blurAlphaChannel blurs the mask's red bytes and multiplies them
 * into the first bitmap's alpha, and applySoftEdge finally draws that bitmap onto the result at
 * the padded offset. Both methods read the radius from the effect data held by the instance.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

class SoftEdgeRenderer 
{
	private ISoftEdgeEffectiveData effect;
	
	public SoftEdgeRenderer(ISoftEdgeEffectiveData softEdge)
	{
		effect = softEdge;
	}
			
	/*Calculates the blur and renders the result to the result Graphics.*/
	public final void applySoftEdge(RenderContext2 result, LayoutContext layoutContext, com.aspose.slides.internal.drawing2d.TextLine textLine, ShapeFill fillFormat, BorderFormat borderFormat)
	{
	     // A zero radius, or no fill and no visible border below, returns without drawing
	     // anything.
	     if (effect.getRadius() == 0)
	        return;

	     if ((fillFormat == null || fillFormat.getFillType() == 0) &&
	         (borderFormat == null || !borderFormat.isVisible()))
	     {
	         return;
	     }

	     // Works on a deep copy, so translating it leaves the caller's textLine as it was; the
	     // copy is disposed in the outer finally.
	     com.aspose.slides.internal.drawing2d.TextLine path = com.aspose.slides.internal.runtime.TypeHelper.as(textLine.deepClone(), com.aspose.slides.internal.drawing2d.TextLine.class);
	     com.aspose.slides.internal.drawing.Bounds sourceBounds = path.getPathData().getBounds();

	     float scaleX = 1;
	     float scaleY = 1;
          
          // For a picture fill larger than the path bounds, under a transform scaling by more than
          // 2 on that axis, the bitmap is enlarged to the image's resolution and then by dpi/72:
          // an image 400 wide on bounds 100 wide gives scaleX 4, and 8 at 144 dpi.
          if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(fillFormat, PictureShapeFill.class))
          {
        	  com.aspose.slides.internal.drawing.Image srcImage = com.aspose.slides.internal.runtime.TypeHelper.as(fillFormat, PictureShapeFill.class).getImageSource();
	          float[] matrixElems = result.getGraphics().getTransform().getElements();
	         if (srcImage.getWidth() > sourceBounds.getWidth() && matrixElems[0] > 2)
	         {
	             scaleX = (float)srcImage.getWidth() / sourceBounds.getWidth();
	         }
	         if (srcImage.getHeight() > sourceBounds.getHeight() && matrixElems[3] > 2)
	         {
	             scaleY = (float)srcImage.getHeight() / sourceBounds.getHeight();
	         }

	         if (layoutContext != null)
	         {
	             float dpiScale = layoutContext.getDpi() / 72f;
	             scaleX *= dpiScale;
	             scaleY *= dpiScale;
	         }
	     }

	     // The border width plus a margin of 8 pads each side so the stroke and the faded edge fit
	     // inside the bitmap.
	     float halfBorderWidth = 0;
	     if (borderFormat != null && borderFormat.isVisible())
	     {
	         halfBorderWidth = (float)borderFormat.getWidth();
	     }

	     int margin = 8;

	     // Top-left corner of the padded area; translating by its negative puts that corner at
	     // 0,0: bounds x 50 with a border of width 3 gives 50 - 11 = 39.
	     com.aspose.slides.internal.drawing.PointF offset = new com.aspose.slides.internal.drawing.PointF(sourceBounds.getX() - (halfBorderWidth + margin), sourceBounds.getY() - (halfBorderWidth + margin));
	     com.aspose.slides.internal.drawing2d.Matrix offsetMatrix = new com.aspose.slides.internal.drawing2d.Matrix(1, 0, 0, 1, -offset.getX(), -offset.getY());
	     path.transform(offsetMatrix);

	     com.aspose.slides.internal.drawing.Bitmap bitmap = null;

	     try
	     {
	            // Each axis is ceil(scale × (extent + 2 × padding)): width 100, padding 11 and
	            // scale 1 give 122 pixels.
	            bitmap = new com.aspose.slides.internal.drawing.Bitmap(com.aspose.slides.internal.runtime.TypeHelper.castToInt32(com.aspose.slides.ms.System.msMath.ceiling(scaleX * (sourceBounds.getWidth() + 2 * (halfBorderWidth + margin))), 14), com.aspose.slides.internal.runtime.TypeHelper.castToInt32(com.aspose.slides.ms.System.msMath.ceiling(scaleY * (sourceBounds.getHeight() + 2 * (halfBorderWidth + margin))), 14), 2498570 /*System.Drawing.Imaging.PixelFormat.Format32bppArgb*/);
	            if (result.getGraphics() != null)
	                bitmap.setResolution(result.getGraphics().getDpiX(), result.getGraphics().getDpiY());

	     		com.aspose.slides.internal.drawing.Graphics baseGraphics = TextLayoutHelper2.createFormatFromStyle(bitmap, result);

	            try
	            {
	                baseGraphics.scaleTransform(scaleX, scaleY);
	                // Cleared to transparent so pixels outside the shape keep alpha 0, which the
	                // alpha pass leaves untouched.
	                baseGraphics.clear(com.aspose.slides.internal.drawing.Color.fromArgb(0).copy());

	                com.aspose.slides.internal.drawing2d.Matrix offsetScaleMatrix = new com.aspose.slides.internal.drawing2d.Matrix();
	                // Brushes and pens get the same translation as the path so their patterns stay
	                // aligned with it.
	                offsetScaleMatrix.multiply(offsetMatrix, 1);

	                if (fillFormat != null && fillFormat.getFillType() != 0)
	                {
	                	com.aspose.slides.internal.drawing.Brush fillBrush = ShapeConverter.toPlacementTransform(fillFormat);
	                    try
	                    {
	                    	com.aspose.slides.internal.drawing2d.Matrix fillBrushMatrix = TextLayoutHelper2.getTransform(fillBrush);
	                        fillBrushMatrix.multiply(offsetScaleMatrix, 1);
	                        TextLayoutHelper2.setTransform(fillBrush, fillBrushMatrix);
	                        baseGraphics.fillPath(fillBrush, path);
	                    }
	                    finally
	                    {
	                        if (fillBrush != null)
	                        {
	                            fillBrush.dispose();
	                        }
	                    }
	                }

                    if (borderFormat != null && borderFormat.isVisible())
                    {
                    	com.aspose.slides.internal.drawing.Pen borderBrush = borderFormat.createPen();
                        try
                        {
                        	com.aspose.slides.internal.drawing2d.Matrix borderBrushMatrix = borderBrush.getTransform();
                            borderBrushMatrix.multiply(offsetScaleMatrix, 1);
                            borderBrush.setTransform(borderBrushMatrix);
                            baseGraphics.drawPath(borderBrush, path);
                        }
                        finally
                        {
                            if (borderBrush != null)
                            {
                                borderBrush.dispose();
                            }
                        }
                    }
                    
	             }
	             finally
	             {
	                 if (baseGraphics != null)
	                 {
	                     baseGraphics.dispose();
	                 }
	             }

			// Same size and pixel format as bitmap, as blurAlphaChannel requires.
			com.aspose.slides.internal.drawing.Bitmap alphaChannel = new com.aspose.slides.internal.drawing.Bitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixelFormat());

			try
			{
				com.aspose.slides.internal.drawing.Graphics alphaChannelGraphics = com.aspose.slides.internal.drawing.Graphics.fromImage(alphaChannel);
			    	try
			    	{
				    alphaChannelGraphics.setSmoothingMode(1);
				    alphaChannelGraphics.setCompositingQuality(1);
				    alphaChannelGraphics.setInterpolationMode(3);
				    alphaChannelGraphics.setPixelOffsetMode(3);
				    alphaChannelGraphics.scaleTransform(scaleX, scaleY);

				    float sum = 0;
			        float shadowSize = (float) effect.getRadius();

				    if (fillFormat != null && fillFormat.getFillType() != 0)
				    {
					   // Red fill on black, then a black stroke centred on the outline erases a
					   // band of red along the edge, so the blur fades from inside the shape:
					   // radius 10 gives a stroke ceil(17.5) = 18 wide, about 9 of it inside.
					   alphaChannelGraphics.clear(com.aspose.slides.internal.drawing.Color.fromArgb(255, 0, 0, 0).copy());
					   alphaChannelGraphics.fillPath(new com.aspose.slides.internal.drawing.SolidBrush(com.aspose.slides.internal.drawing.Color.fromArgb(255, 255, 0, 0).copy()), path);

					   float shadowSizeDrawingCoefficient = 1.75f;
	                   // Radii of 50 and more use a slightly wider stroke.
	                   if (shadowSize >= 50)
	                   {
		              		shadowSizeDrawingCoefficient = 1.8f;
	                   }
				  	   float outlineWidth = com.aspose.slides.internal.runtime.TypeHelper.castToInt32(com.aspose.slides.ms.System.msMath.ceiling(shadowSizeDrawingCoefficient * shadowSize), 14);
	                   com.aspose.slides.internal.drawing.Pen outlineBrush
	                        = new com.aspose.slides.internal.drawing.Pen(com.aspose.slides.internal.drawing.Color.fromArgb(255, 0, 0, 0).copy(), outlineWidth);
	                   
				    try
				    {
	                        alphaChannelGraphics.drawPath(outlineBrush, path);
	                    }
					finally
					{
	                        if (outlineBrush != null)
	                        {
	                            outlineBrush.dispose();
	                        }
	                   }
					
				    }
				    else if (borderFormat != null && borderFormat.isVisible())
				    {
					// Border only: the red stroke is the border narrowed by 1.75 × radius and
					// clamped at zero; width 30 with radius 10 leaves 12, radius 20 leaves
					// nothing.
					alphaChannelGraphics.clear(com.aspose.slides.internal.drawing.Color.fromArgb(255, 0, 0, 0).copy());
					float decrement = 1.75f;
				    float newWidth = halfBorderWidth - decrement * shadowSize >= 0 ? halfBorderWidth - decrement * shadowSize : 0;

					com.aspose.slides.internal.drawing.Pen brush = borderFormat.createPen();
					try
					{
						brush.setColor(com.aspose.slides.internal.drawing.Color.fromArgb(255, 255, 0, 0).copy());
						brush.setWidth(newWidth);
						alphaChannelGraphics.drawPath(brush, path);
					}
					finally
					{
						if (brush != null)
						{
							brush.dispose();
						}
					}
				    }

				    // Byte 2 of each mask pixel holds the red the mask was drawn in when bytes run
				    // B, G, R, A, the order the alpha pass assumes with alpha at offset 3; the
				    // blur grows with the larger scale factor because the mask was drawn in
				    // enlarged pixels.
				    blurAlphaChannel(bitmap, alphaChannel, com.aspose.slides.ms.System.msMath.max(scaleX, scaleY), 2);
				}
				finally 
				{
					if (alphaChannelGraphics != null)
					{
						alphaChannelGraphics.dispose();
					}
		    			}
			}
			finally 
			{
			    	if (alphaChannel != null)
				{
					alphaChannel.dispose(); 
				}
			}

			// An enlarged bitmap is drawn into a rectangle of the unscaled padded size, which
			// shrinks it back; otherwise it is drawn at its own size at the integer offset.
			if (scaleX > 1 || scaleY > 1)
			{
	            com.aspose.slides.internal.drawing.Bounds destRect = new com.aspose.slides.internal.drawing.Bounds(
    	        	com.aspose.slides.internal.runtime.TypeHelper.castToInt32(offset.getX(), 13),
        	    	com.aspose.slides.internal.runtime.TypeHelper.castToInt32(offset.getY(), 13),
	            	com.aspose.slides.internal.runtime.TypeHelper.castToInt32(com.aspose.slides.ms.System.msMath.ceiling(sourceBounds.getWidth() + 2 * (halfBorderWidth + margin)), 14),
    	        	com.aspose.slides.internal.runtime.TypeHelper.castToInt32(com.aspose.slides.ms.System.msMath.ceiling(sourceBounds.getHeight() + 2 * (halfBorderWidth + margin)), 14));
	            result.drawImage(bitmap, destRect.getX(), destRect.getY(), destRect.getWidth(), destRect.getHeight());
	     		}
			else
			{
				result.drawImage(bitmap, com.aspose.slides.internal.runtime.TypeHelper.castToInt32(offset.getX(), 13), com.aspose.slides.internal.runtime.TypeHelper.castToInt32(offset.getY(), 13));
			}
	      		}
			finally
			{
	            // Runs even when drawing throws, releasing the cloned path and the bitmap.
	            path.dispose();
	            if (bitmap != null)
	            {
	                bitmap.dispose();
	            }
	      		}
	     	}
  
    /*Blurs one channel of the alpha channel bitmap and multiplies it into the alpha of the bitmap.*/
	private void blurAlphaChannel(com.aspose.slides.internal.drawing.Bitmap bitmap, com.aspose.slides.internal.drawing.Bitmap alphaChannelBitmap, float scaleValue, int blurChannelNumber)
	{
		// Both bitmaps must be non-null and the same size, or an exception is thrown before any
		// pixel is read.
		if (bitmap == null) 
    	{
        	throw new ArgumentNullException("bitmap cannot be null.");
    	}

    	if (alphaChannelBitmap == null)
    	{
	        throw new ArgumentNullException("alphaChannelBitmap cannot be null.");
	    	}    	

		if (bitmap.getWidth() != alphaChannelBitmap.getWidth() || bitmap.getHeight() != alphaChannelBitmap.getHeight())
	    	{
	        throw new ArgumentException("Width and Height values of the bitmap argument should be equal the Width and the Height values of the alphaChannelBitmap argument.");
    	}
        
    	int[] buffer = new int[alphaChannelBitmap.getWidth() * alphaChannelBitmap.getHeight()];
        
    	if (alphaChannelBitmap.getWidth() != 0 && alphaChannelBitmap.getHeight() != 0)
    	{
	        // Bytes per pixel, e.g. 32 bits gives 4; the loop reads one byte per pixel, starting
	        // at the channel index.
	        int alphaChannelPixelSize = com.aspose.slides.internal.drawing.Image.getPixelFormatSize(alphaChannelBitmap.getPixelFormat()) >> 3;
	        byte[] alphaChannelPixels = com.aspose.slides.TextLayoutHelper2.readPixelData(alphaChannelBitmap);
	        int position = blurChannelNumber;
	        
	        for (int i = 0; i < buffer.length; i++)
	        {
	            buffer[i] = alphaChannelPixels[position] & 0xFF;
	            position += alphaChannelPixelSize;
	        }

	        int[] buffer2 = new int[buffer.length];

	        //Blurring on source data
	        float radialSizePart = 0.3125f;
	        float shadowSize = (float) effect.getRadius();

	        if (shadowSize >= 50)
	        {
	            radialSizePart = 0.32258067f;
	        }

	        BlurFilter.apply(buffer, buffer2, alphaChannelBitmap.getWidth(), alphaChannelBitmap.getHeight(), scaleValue * shadowSize * radialSizePart, 3);

	       // The blurred values go back into the mask's byte array and stay in buffer for the
	       // multiply below.
	       buffer = buffer2;
	        position = blurChannelNumber;
	        for (int i = 0; i < buffer.length; i++)
	        {
	            alphaChannelPixels[position] = (byte)buffer[i];
	            position += alphaChannelPixelSize;
	         }
	    }
    	
		// A zero-sized bitmap has nothing to lock, so return here; the blur above was skipped for
		// the same sizes.
		if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0)
		{
			return;
		}				
		// Copies the locked pixels out, edits the bytes, and must write them back before
		// unlockBits.
		com.aspose.slides.internal.imaging.BitmapData data = bitmap.lockBits(new com.aspose.slides.internal.drawing.Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()), 3, bitmap.getPixelFormat());
		com.aspose.slides.ms.System.IntPtr p = data.getScan0();
		int rgbValuesLength = com.aspose.slides.ms.System.msMath.abs(data.getStride()) * bitmap.getHeight();
		byte[] rgbValues = new byte[rgbValuesLength];

		com.aspose.slides.internal.marshal.PointerMarshal.readBytes(p, rgbValues, 0, rgbValuesLength);

		// Access to the A channel:
		int position2 = 0;
	        // Maps each alpha byte 0..255 to a fraction 0..1.
	        float[] lut = new float[256];
	        for (int i = 0; i <256; i++)
	        {
	            lut[i] = (float)i / 255;
	        }

           // Each pixel is 4 bytes with alpha at offset 3; the new alpha is alpha/255 × blurred
           // mask: alpha 255 with mask 128 gives 128, alpha 128 with mask 128 about 64. Pixels
           // with alpha 0 are skipped, since the product would stay 0.
           for (int i = 0; i < bitmap.getWidth() * bitmap.getHeight(); i++)
	        {
	            int Aindex = position2 + 3;
	            int alphaChannelValue = rgbValues[Aindex] & 0xFF;

	            if (alphaChannelValue != 0)
	            {
	                rgbValues[Aindex] = com.aspose.slides.internal.runtime.TypeHelper.castToByte(lut[alphaChannelValue] * buffer[i], 13);
	            }

	            position2 += 4;
	        }

	    com.aspose.slides.internal.marshal.PointerMarshal.writeBytes(rgbValues, 0, p, rgbValuesLength);
	    bitmap.unlockBits(data);
	}
}
