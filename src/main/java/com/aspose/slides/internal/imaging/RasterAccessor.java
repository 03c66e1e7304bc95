/*
 * Pairs a raster image with the loader that currently supplies its pixels and reads through that
 * loader region by region. Both load methods let RegionSplitter cut the requested rectangle into
 * regions and pass each one to a processor bound to the target and the sink.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.raster.PixelDataLoader;
import com.aspose.slides.internal.raster.PixelRowSink;
import com.aspose.slides.internal.raster.PixelSink;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

public class RasterAccessor
{
	protected final PixelDataLoader target;
	protected final RasterImage owner;

	public RasterAccessor(RasterImage owner, PixelDataLoader reader)
	{
		this.owner = owner;
		this.target = reader;
	}

	public final boolean isEmpty()
	{
		return this.target.isEmpty();
	}

	public final PixelDataLoader getTarget()
	{
		return this.target;
	}

	void loadPixels(Rectangle2 rect, PixelSink sink)
	{
		try
		{
			RegionProcessor processor = new RegionProcessor(this.target, sink);
			RegionSplitter.processRegions(rect.copy(), processor);
		}
		finally
		{
		// The sink is disposed whether or not loading succeeded, so callers must not use it after
		// the call.
		if (TypeHelper.is(sink, IDisposable.class))
		{
		    ((IDisposable) sink).dispose();
		}
		}
	}

	void loadRawData(Rectangle2 rect, LoadOptions settings, PixelRowSink sink)
	{
		try
		{
			FilteredRegionProcessor filteredRegionProcessor = new FilteredRegionProcessor(this.target, sink, settings);
			RegionSplitter.processRegions(rect.copy(), filteredRegionProcessor);
		}
		finally
		{
		if (TypeHelper.is(sink, IDisposable.class))
		{
		    ((IDisposable) sink).dispose();
		}
		}
	}
}
