/*
 * Abstract raster that serves pixel reads and writes through an exchangeable source loader held in
 * a RasterStateHolder. Reads clip the rectangle to the image bounds and go through getAccessor,
 * which installs a RasterDelegate when no source is set; that delegate routes back into
 * renderRegion and renderRawRegion, which fill each region from readInts or readBytes. Writes take
 * the sync lock, mark the image modified and reach the subclass's writePixels through
 * DefaultWriter. Flushing clears the source before the base flush, so the next read falls back to
 * the delegate.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.exceptions.OverflowException;
import com.aspose.slides.internal.diagnostics.Logger;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.metadata.MetadataContainer;
import com.aspose.slides.internal.metadata.MetadataHeader;
import com.aspose.slides.internal.metadata.MetadataPackage;
import com.aspose.slides.internal.metadata.MetadataRoot;
import com.aspose.slides.internal.metadata.MetadataTrailer;
import com.aspose.slides.internal.metadatapackages.DatePackage;
import com.aspose.slides.internal.raster.ColorModel;
import com.aspose.slides.internal.raster.Palette;
import com.aspose.slides.internal.raster.PixelDataLoader;
import com.aspose.slides.internal.raster.PixelDataSaver;
import com.aspose.slides.internal.raster.PixelRowSink;
import com.aspose.slides.internal.raster.PixelSink;
import com.aspose.slides.internal.raster.RegionCallback;
import com.aspose.slides.internal.threading.AtomicHelper;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Clock;
import com.aspose.slides.ms.System.MemoryHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.UniqueId;

public abstract class RasterImage extends RasterBase implements PixelDataLoader, PixelDataSaver
{
	private RasterStateHolder state;
	private ColorModel colorModel;
	private Palette palette;
	private int height;
	private boolean isLocked = false;
	private boolean isProcessing = false;
	private boolean isEnabled = true;
	private PixelWriterBase writer;

	protected RasterImage()
	{
		// Runs from this constructor, before any subclass constructor body.
		this.initialize();
	}

	public boolean isProcessing()
	{
		return this.isProcessing;
	}

	public boolean isEnabled()
	{
		return this.isEnabled;
	}

	public boolean isLocked()
	{
		return this.isLocked;
	}

	public MetadataContainer getSource()
	{
		throw new NotImplementedException();
	}

	public void setSource(MetadataContainer value)
	{
		throw new NotImplementedException();
	}

	public final ColorModel getColorModel()
	{
		return this.colorModel;
	}

	public final Palette getPalette()
	{
		return this.palette;
	}

	public final int getHeight()
	{
		return this.height;
	}

	public PixelFormat getPixelFormat()
	{
		return PixelFormat.getGray1();
	}

	@Override
	public final boolean isEmpty()
	{
		this.verifyNotDisposed();
		// While only the fallback delegate is installed this reports true.
		return this.getAccessor().isEmpty();
	}

	public boolean isIndexed()
	{
		return false;
	}

	public boolean isAlphaOnly()
	{
		return false;
	}

	public ArgbColor getDefaultColor()
	{
		return ArgbColor.EMPTY;
	}

	protected final PixelDataLoader getSourceReader()
	{
		return this.getAccessor().getTarget();
	}

	protected final void setReader(PixelDataLoader value)
	{
		// Unlike setWriter and assignWriter, this rejects null, so it cannot clear the source.
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		this.setWriter(value);
	}

	public RasterAccessor getAccessor()
	{
		// Installs a RasterDelegate on first use so reads always have a target, then reads the
		// holder again to return what it now holds.
		if (this.state.get() == null)
		{
			this.setWriter(new RasterDelegate(this));
		}
		return this.state.get();
	}

	public final void renderRegion(Rectangle2 rect, PixelSink sink)
	{
		RegionReader reader = new RegionReader(this, sink);
		RegionSplitter.processRegions(rect.copy(), reader);
	}

	public final void renderRawRegion(Rectangle2 rect, PixelRowSink sink, LoadOptions options)
	{
		RegionWriter regionWriter = new RegionWriter(this, sink, options);
		RegionSplitter.processRegions(rect.copy(), regionWriter);
	}

	public final void renderClipped(Rectangle2 rect, Rectangle2 bounds, LoadOptions settings, PixelRowSink sink)
	{
		this.verifyNotDisposed();
		// The intersection is written back into the caller's rect, and an empty overlap throws
		// instead of loading nothing.
		Rectangle2 common = Rectangle2.intersect(rect.copy(), bounds.copy());

		common.copyTo(rect);
		if (rect.getWidth() > 0 && rect.getHeight() > 0)
		{
			this.getAccessor().loadRawData(rect.copy(), settings, sink);
		}
		else
		{
			throw new ArgumentException("The rectangle has no common processing area. Cannot proceed.");
		}
	}

	// Returns a buffer filled with the first color table entry, or the empty color when there is no color table.
	public final int[] readInts(Rectangle2 rect)
	{
		int color = ArgbColor.EMPTY.toArgb();

		if (this.getColorTable() != null)
		{
			color = this.getColorTable().getArgb(0);
		}

		int[] pixels;

		try
		{
			// The product is taken in long before the cast; a 4 x 3 rect gives 12 entries, all set
			// to the same color.
			pixels = new int[(int) ((long) rect.getWidth() * (long) rect.getHeight())];
		}
		catch (OverflowException e)
		{
			throw new OutOfMemoryException();
		}

		for (int i = 0; i < pixels.length; i++)
		{
			pixels[i] = color;
		}
		return pixels;
	}

	public final byte[] readBytes(Rectangle2 rect, LoadOptions rawDataSettings)
	{
		if (rawDataSettings == null)
		{
			throw new ArgumentNullException("rawDataSettings");
		}

		long stride;

		if (rect.getLeft() == 0 && rect.getRight() == this.getImageWidth())
		{
			stride = rawDataSettings.getStride();
		}
		else
		{
			// The stride covers the bytes touched between left and right: at 4 bits per pixel with
			// left 3 and right 10, heading is 12 / 8 = 1, full is (40 + 7) / 8 = 5, so stride is
			// 4.
			int bitsPerPixel = rawDataSettings.getPixelFormat().getBitDepthSum();
			int headingStride = bitsPerPixel * rect.getLeft() / 8;
			int fullStride = (bitsPerPixel * rect.getRight() + 7) / 8;
			stride = fullStride - headingStride;
		}

		// The returned buffer holds only zeros, since Java zero-fills new arrays.
		long bufferSize = stride * rect.getHeight();

		try
		{
			return new byte[(int)bufferSize];
		}
		catch (OverflowException e)
		{
			throw new OutOfMemoryException();
		}
	}

	@Override
	public final void loadPixels(Rectangle2 rect, PixelSink destination)
	{
		this.verifyNotDisposed();
		// When isProcessing reports true the destination is wrapped in a ReversedWriter;
		// readPixels does the same, readLongs does not.
		PixelSink sink = this.isProcessing() ? new ReversedWriter(destination) : destination;
		this.renderInto(rect.copy(), sink);
	}

	public final int[] readPixels(Rectangle2 boundsF)
	{
		this.verifyNotDisposed();
		PixelRegionCopier copier = new PixelRegionCopier(boundsF.copy());
		PixelSink sink = this.isProcessing() ? new ReversedWriter(copier) : copier;
		this.renderInto(boundsF.copy(), sink);
		// The copier has collected what renderInto sent it, so the result is read only after
		// rendering returns.
		return copier.getResult();
	}

	public final long[] readLongs(Rectangle2 rect)
	{
		this.verifyNotDisposed();
		LongPixelBuffer longPixelBuffer = new LongPixelBuffer(rect.copy());
		this.renderInto(rect.copy(), longPixelBuffer);
		return longPixelBuffer.getPixels();
	}

	public final ArgbColor[] readColors(Rectangle2 rect)
	{
		return ColorHelper.toColors(this.readPixels(rect.copy()));
	}

	@Override
	public final void loadRawData(Rectangle2 rect, LoadOptions options, PixelRowSink sink)
	{
		this.verifyNotDisposed();
		// Unlike renderClipped and renderInto, this does not clip to the bounds; it only rejects a
		// non-positive width or height.
		if (rect.getWidth() > 0 && rect.getHeight() > 0)
		{
			this.getAccessor().loadRawData(rect.copy(), options, sink);
		}
		else
		{
			throw new ArgumentException("The rectangle is empty or width and height is negative. Cannot proceed.");
		}
	}

	@Override
	public final void savePixels(Rectangle2 area, int[] pixels)
	{
		this.writeRegion(area.copy(), pixels);
	}

	public final void assignWriter(PixelDataLoader value)
	{
		this.setWriter(value);
	}

	@Override
	protected boolean isLockRequired(int operation)
	{
		// Operation 3 always needs the lock; other codes are decided by the base class.
		if (operation == 3)
		{
			return true;
		}
		return super.isLockRequired(operation);
	}

	// Adds a date package to the metadata, creating the metadata when the image has none.
	protected void processPending()
	{
		// Does nothing unless isLocked reports true.
		if (this.isLocked())
		{
			try
			{
				MetadataContainer source = this.getSource();
				if (source == null)
				{
					MetadataHeader stringSource = new MetadataHeader(UniqueId.newId().toString());
					MetadataTrailer settings = new MetadataTrailer(true);
					MetadataRoot resolver = new MetadataRoot();
					source = new MetadataContainer(stringSource, settings, resolver);
				}

				DatePackage metadata = null;
				// The first DatePackage found is reused, so only that one is stamped.
				for (MetadataPackage value : source.getPackages())
				{
					metadata = TypeHelper.as(value, DatePackage.class);
					if (metadata != null)
					{
						break;
					}
				}
				if (metadata == null)
				{
					metadata = new DatePackage();
					source.addPackage(metadata);
				}
				// Each call stamps the current time, replacing any earlier date.
				metadata.setDate(Clock.now().getTime());
				this.setSource(source);
			}
			catch (RuntimeException e)
			{
				// Runtime failures are logged as a warning and do not reach the caller.
				Logger.warn(StringHelper.concat(new String[]{}));
			}
		}
	}

	protected abstract void writePixels(Rectangle2 area, int[] pixels);

	@Override
	protected void onFlush()
	{
		// Clears the source and then runs the base flush.
		this.releaseWriter();
	}

	private void initialize()
	{
		this.state = new RasterStateHolder(this);
		this.isEnabled = true;
		// Writes reach the subclass's writePixels through this default writer.
		this.writer = new DefaultWriter();
	}

	public void setWriter(PixelDataLoader value)
	{
		// Accepts null; clearWriter relies on that to empty the holder.
		AtomicHelper.exchange(this.state, value);
	}

	private void releaseWriter()
	{
		if (this.state.get() != null)
		{
			this.clearWriter();
		}
		super.onFlush();
	}

	private void clearWriter()
	{
		AtomicHelper.exchange(this.state, null);
	}

	private void renderInto(Rectangle2 rect, PixelSink sink)
	{
		this.verifyNotDisposed();
		// Clips the rect in place to the image bounds before loading.
		this.intersectWithBounds(rect.copy()).copyTo(rect);
		this.getAccessor().loadPixels(rect.copy(), sink);
	}

	private void writeRegion(Rectangle2 rect, int[] pixels)
	{
		synchronized (this.syncRoot)
		{
			// Operation 5 asks isLockRequired whether this write needs the lock, and the same flag
			// is passed to endOperation in finally even when the write throws.
			boolean isLocked = this.isLockRequired(5);
			try
			{
				this.beginOperation(isLocked);
				this.verifyNotDisposed();
				// The image is marked modified before the write, so a failed write still leaves
				// the flag set.
				this.setModified(true);
				this.writer.write(this, rect.copy(), pixels);
			}
			finally
			{
				this.endOperation(isLocked);
			}
		}
	}

	private static class RegionWriter implements RegionCallback
	{
		private final PixelRowSink writer;
		private final RasterImage owner;
		private final LoadOptions settings;

		public RegionWriter(RasterImage owner, PixelRowSink sink, LoadOptions settings)
		{
			this.owner = owner;
			this.writer = sink;
			this.settings = settings;
		}

		@Override
		public final void process(Rectangle2 area)
		{
			// Each region gets its own buffer from readBytes; the sink receives the region, the
			// buffer, its top-left corner and its bottom-right corner.
			byte[] data = this.owner.readBytes(area.copy(), this.settings);
			this.writer.acceptRows(area.copy(), data, area.getLocation().copy(), new Point(area.getRight(), area.getBottom()));
		}
	}

	private static class RegionReader implements RegionCallback
	{
		private final PixelSink sink;
		private final RasterImage owner;

		public RegionReader(RasterImage owner, PixelSink sink)
		{
			this.owner = owner;
			this.sink = sink;
		}

		@Override
		public final void process(Rectangle2 area)
		{
			int[] pixels = this.owner.readInts(area.copy());
			this.sink.accept(area.copy(), pixels, area.getLocation().copy(), new Point(area.getRight(), area.getBottom()));

			// When RasterSettings asks for it, memory is collected after each region has been
			// handed to the sink.
			if (RasterSettings.isCollectAfterRegion())
			{
				MemoryHelper.collect();
			}
		}
	}

	private static class RasterDelegate implements PixelDataLoader
	{
		private final RasterImage owner;

		public RasterDelegate(RasterImage owner)
		{
			this.owner = owner;
		}

		@Override
		public final boolean isEmpty()
		{
			// Reporting empty makes the image's isEmpty true until a real loader replaces this
			// delegate.
			return true;
		}

		@Override
		public final void loadPixels(Rectangle2 area, PixelSink sink)
		{
			this.owner.renderRegion(area.copy(), sink);
		}

		@Override
		public final void loadRawData(Rectangle2 area, LoadOptions settings, PixelRowSink sink)
		{
			this.owner.renderRawRegion(area.copy(), sink, settings);
		}
	}

	private static class DefaultWriter extends PixelWriterBase
	{
		@Override
		public void write(RasterImage image, Rectangle2 area, int[] pixels)
		{
			// Calls the subclass implementation while writeRegion still holds the sync lock.
			image.writePixels(area.copy(), pixels);
		}
	}
}
