/*
 * Base for rasters whose pixels live in a loader attached as the image's source. A write either
 * forwards pixels to a source that can save them or, when it can't, may rebuild the color table
 * from a full-image write, stores the pixels in a new PixelLoader and installs that loader as the
 * source through renderWith. Subclasses supply setPixel, which receives the image width and height
 * once a loader is installed.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.pixelcache.PixelLoader;
import com.aspose.slides.internal.palette.PaletteQuantizer;
import com.aspose.slides.internal.raster.ColorTable;
import com.aspose.slides.internal.raster.ColorTableAware;
import com.aspose.slides.internal.raster.PixelDataLoader;
import com.aspose.slides.internal.raster.PixelDataSaver;
import com.aspose.slides.internal.raster.PixelDataStorage;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

public abstract class PixelRaster extends RasterImage
{
	protected PixelRaster()
	{
	}

	@Override
	public final boolean isCached()
	{
	// True exactly when writePixels would forward to the source instead of building a new loader.
	return TypeHelper.is(this.getSourceReader(), PixelDataSaver.class);
	}

	@Override
	public final void flushRows()
	{
	synchronized (this.syncRoot)
	{
	try
	{
		this.beginOperation(true);
		this.flushPending();
	}
	finally
	{
	this.endOperation(true);
	}
	}
	}

	protected abstract void setPixel(int x, int y);

	protected void onInitialize()
	{
	}

	@Override
	public final void writePixels(Rectangle2 area, int[] pixels)
	{
	if (!TypeHelper.is(this.getSourceReader(), PixelDataSaver.class))
	{
	// Only a write covering the whole bounds rebuilds the color table, so partial writes keep the
	// existing one.
	if (Rectangle2.areEqual(area, this.getBounds()) && this.usesPalette())
	{
	    this.setColorTable(PaletteQuantizer.quantize(pixels, area.copy(), 8));
	}

	this.storePixels(area.copy(), pixels);
	}
	else if (pixels != null)
	{
	((PixelDataSaver) this.getSourceReader()).savePixels(area.copy(), pixels);
	}
	}

	private void storePixels(Rectangle2 rect, int[] pixels)
	{
	PixelDataStorage pixelLoader = null;
	try
	{
	// The loader is disposed only when a runtime exception escapes; on success it becomes the
	// image's source and stays in use.
	pixelLoader = new PixelLoader(this.getColorTable());
	pixelLoader = ((PixelLoader) pixelLoader).setTransform(this);

	if (Rectangle2.areEqual(rect, this.getBounds()))
	{
	    pixelLoader.savePixels(rect.copy(), pixels);
	}
	else
	{
	    this.writeTo(pixelLoader, rect.copy(), pixels);
	}

	// Runs after the pixels are saved, so the installed source already holds them.
	this.renderWith(pixelLoader, this.getImageWidth(), this.getImageHeight());
	}
	catch (RuntimeException e)
	{
	if (TypeHelper.is(pixelLoader, IDisposable.class))
	{
	    ((IDisposable) pixelLoader).dispose();
	}
	throw e;
	}
	}

	private void writeTo(PixelDataSaver image, Rectangle2 rect, int[] pixels)
	{
	image.savePixels(rect.copy(), pixels);
	}

	@Override
	protected void onColorTableChanged(ColorTable previousColorTable, ColorTable newColorTable)
	{
	// The source receives the new table before the base handler runs.
	ColorTableAware sourceAccessor = TypeHelper.as(this.getSourceReader(), ColorTableAware.class);
	if (sourceAccessor != null)
	{
	sourceAccessor.applyColorTable(newColorTable);
	}
	super.onColorTableChanged(previousColorTable, newColorTable);
	}

	private void flushPending()
	{
	}

	private void renderWith(PixelDataLoader reader, int width, int height)
	{
	try
	{
	this.assignWriter(reader);
	if (reader != null)
	{
	    this.setPixel(width, height);
	}

	this.onInitialize();
	}
	finally
	{
	// The image is marked modified even when installing or initialization throws.
	this.setModified(true);
	}
	}
}
