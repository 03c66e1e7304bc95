/*
 * Forwards picture fill settings to one markup target, either graphic properties or drawing page
 * properties. Each constructor takes one target, rejects null and leaves the other field null.
 * Each setter first verifies that exactly one target is set and then passes the value to whichever
 * target is non-null. The writer only forwards values; it keeps no copy of them.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

class PictureFillFormatWriter
{
	/**
	 * At most one of these two fields is non-null; the constructor that was used decides which.
	 */
	private final com.aspose.slides.internal.markup.GraphicProperties graphicProperties;
	private final com.aspose.slides.internal.markup.DrawingPageProperties drawingPageProperties;

	/**
	 * Targets graphic properties; a null argument throws ArgumentNullException naming the
	 * parameter.
	 */
	public PictureFillFormatWriter(com.aspose.slides.internal.markup.GraphicProperties graphicProperties)
	{
		if (graphicProperties == null)
			throw new ArgumentNullException("graphicProperties");

		this.graphicProperties = graphicProperties;
		drawingPageProperties = null;
	}

	/**
	 * Targets drawing page properties; a null argument throws ArgumentNullException naming the
	 * parameter.
	 */
	public PictureFillFormatWriter(com.aspose.slides.internal.markup.DrawingPageProperties drawingPageProperties)
	{
		if (drawingPageProperties == null)
			throw new ArgumentNullException("drawingPageProperties");

		graphicProperties = null;
		this.drawingPageProperties = drawingPageProperties;
	}

	/**
	 * Like every setter here, it validates ownership before writing, so an invalid state throws
	 * without touching either target.
	 */
	public final void setImageName(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setImageName(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setImageName(value);
	}
	
	/**
	 * Integer settings such as alpha and the tile scales are passed through as given, with no
	 * range check.
	 */
	public final void setImageAlpha(int value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setImageAlpha(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setImageAlpha(value);
	}

	public final void setImageUrl(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setImageUrl(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setImageUrl(value);
	}

	public final void setTileMode(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setTileMode(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setTileMode(value);
	}

	public final void setAlignment(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setAlignment(value);
		if (drawingPageProperties != null)
			drawingPageProperties.setAlignment(value);
	}

	public final void setFlipMode(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setFlipMode(value);
		if (drawingPageProperties != null)
			drawingPageProperties.setFlipMode(value);
	}

	public final void setTileScaleX(int value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setTileScaleX(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setTileScaleX(value);
	}

	public final void setTileScaleY(int value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setTileScaleY(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setTileScaleY(value);
	}

	public final void setRotation(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setRotation(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setRotation(value);
	}

	public final void setTransparency(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setTransparency(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setTransparency(value);
	}

	public final void setBlipFormat(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setBlipFormat(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setBlipFormat(value);
	}

	public final void setDpi(String value)
	{
		checkSingleOwner();
		if (graphicProperties != null)
			graphicProperties.setDpi(value);
		if (drawingPageProperties != null)	
			drawingPageProperties.setDpi(value);
	}

	/**
	 * Counts the non-null targets and throws InvalidOperationException unless the count is exactly
	 * one, so writes never go to both targets or to neither.
	 */
	private void checkSingleOwner()
	{
		int ownerCount = 0;

		if (graphicProperties != null)
			ownerCount++;
		if (drawingPageProperties != null)		
			ownerCount++;

		if (ownerCount != 1)
			throw new InvalidOperationException("Only single owner of OdpPictureFillFormatSerializationContext allowed");
	}
}
