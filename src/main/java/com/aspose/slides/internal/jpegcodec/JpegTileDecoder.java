/*
 * Decodes a requested rectangle of a JPEG image in horizontal stripes of whole block rows and
 * passes the pixels, converted to the requested format, to a PixelRowSink. decode locks and
 * rewinds the shared reader and runs beginLoad and finishLoad on the JpegImage. Then, for each
 * stripe, it checks the memory estimate, sets blockRegion and workRegion, builds the converter in
 * initDecoder, allocates per-component buffers and hands the block range to the image. decodeFrame
 * consumes a JpegImage's filled buffers: it filters each component, converts the block area and
 * crops it into the sink through TileCropper, then clears the buffers. When allocation fails, the
 * stripe height is halved and retried.
 */
package com.aspose.slides.internal.jpegcodec;

import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.internal.diagnostics.Debug;
import com.aspose.slides.internal.geometry.Point;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imageio.Stream;
import com.aspose.slides.internal.imagesink.PixelRowSink;
import com.aspose.slides.internal.imagesink.RegionSink;
import com.aspose.slides.internal.imaging.ColorProfiles;
import com.aspose.slides.internal.imaging.DefaultStreams;
import com.aspose.slides.internal.imaging.LoadOptions;
import com.aspose.slides.internal.imaging.MemoryLimits;
import com.aspose.slides.internal.imaging.OffsetStream;
import com.aspose.slides.internal.imaging.PixelFormat;
import com.aspose.slides.internal.imaging.RegionIterator;
import com.aspose.slides.internal.imaging.RenderTarget;
import com.aspose.slides.internal.imaging.SyncStreamCache;
import com.aspose.slides.internal.jpeg.JpegImage;
import com.aspose.slides.internal.jpegutil.BlockMath;
import com.aspose.slides.internal.pixelconv.CmykToRgb;
import com.aspose.slides.internal.pixelconv.ColorConverter;
import com.aspose.slides.internal.pixelconv.CopyConverter;
import com.aspose.slides.internal.pixelconv.PixelConverterRegistry;
import com.aspose.slides.internal.pixelconv.YcckToRgb;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Console;
import com.aspose.slides.ms.System.MathHelper;

public class JpegTileDecoder implements RegionSink
{
	/**
	 * Pixel rectangle of the current stripe's decode buffers: x 0, full block width, running from
	 * the first block row's top through whole block rows. Buffer coordinates are relative to its
	 * corner.
	 */
	private Rectangle2 blockRegion = new Rectangle2();


	/**
	 * The part of the requested region that the current stripe covers, in image pixels;
	 * subtracting blockRegion's corner gives its place inside the buffers.
	 */
	private Rectangle2 workRegion = new Rectangle2();


	/**
	 * True only when an explicit LoadOptions was passed and its bits per pixel differ from the
	 * image's own format.
	 */
	private final boolean needsConversion;

	private final JpegImage decoderContext;

	private final PixelRowSink tileSource;

	private final ColorProfiles frameInfo;

	private final LoadOptions colorInfo;

	private Object sourceMeta;

	/**
	 * Rebuilt by initDecoder for every stripe, because its strides and areas depend on blockRegion
	 * and workRegion.
	 */
	private TileConverter decompressor;

	public JpegTileDecoder(JpegImage decoderContext, PixelRowSink tileSource, LoadOptions colorInfo,ColorProfiles frameInfo, RenderTarget target)
	{
		this.decoderContext = decoderContext;
		this.tileSource = tileSource;
		this.frameInfo = frameInfo;
		// With no options given, the image's own load options are used, which also leaves
		// needsConversion false.
		LoadOptions colorInfo1 = colorInfo;
		if (colorInfo1 == null)
		{
			colorInfo1 = this.decoderContext.getLoadOptions();
		}
		this.colorInfo = colorInfo1;

		needsConversion = colorInfo != null && this.decoderContext.getLoadOptions().getFormat().getBitsPerPixel() != colorInfo.getFormat().getBitsPerPixel();

		if (target != null)
		{
			readSourceMeta(target);
		}
	}
	@Override
	public final void decode (Rectangle2 region)
	{
		try
		{
			JpegDecodeContext context =decoderContext.getDecodeContext();
			// All tiles decoded from the same reader share its lock, so rewinding and reading the
			// stream cannot interleave between decodes.
			synchronized (context.getInputStream().getLock())
			{
				// Each call reads the stream again from its start.
				context.getInputStream().rewind();
				decoderContext.attachTileDecoder(this);
				decoderContext.beginLoad(context.getInputStream(), region.toRectangle(), -1, -1, -1,false);
				decoderContext.finishLoad();

				// Clips the region to the frame size and writes the result back into the caller's
				// rectangle, so the caller's region object is changed.
				Rectangle2.intersect(new Rectangle2(0, 0, context.getFrameHeader().getWidth() & 0xffff, context.getFrameHeader().getHeight() & 0xffff), region.toRectangle()).copyTo(region);

				int blockWidth = BlockMath.blockWidth(context.getFrameHeader().getWidth() & 0xffff, 8 * context.getFrameHeader().getRestartInterval());

				// Each block row is 8 times the frame's line count in pixels tall, e.g. 16 for a
				// line count of 2. lastCol is the index of the last block row in the whole image
				// and stays fixed across stripes.
				int blockSize = 8 * context.getFrameHeader().getLineCount();
				int lastCol = BlockMath.blockCount(context.getFrameHeader().getHeight() & 0xffff, blockSize) - 1;

				int rowStart = region.getTop(),
					rowEnd = region.getBottom();

				// Integer division rounds the top down to its block row, e.g. top 40 with
				// blockSize 16 gives row 2. The first stripe tries every block row of the region
				// at once.
				int firstBlockRow = region.getTop() / blockSize;
				int lastBlockRow = BlockMath.blockCount(region.getBottom(), blockSize) - 1;
				// Fixed upper bound so later stripes never run past the region's last block row.
				int maxBlockRow = lastBlockRow;
				int rowCount = lastBlockRow - firstBlockRow + 1;

				Rectangle2 stripe = new Rectangle2();
				while(rowStart < region.getBottom())
				{
					try
					{
						stripe.setLeft(region.getLeft());
						stripe.setTop(rowStart);
						stripe.setWidth(region.getWidth());
						stripe.setHeight(rowEnd-rowStart);

						// The estimate is checked only when a positive limit is set. A single
						// block row cannot be split further, so exceeding the limit then only logs
						// a warning and decoding goes on; with more rows, OutOfMemoryException is
						// thrown.
						if (MemoryLimits.getLimit() > 0)
						{
							long required = estimateMemory(firstBlockRow,lastBlockRow,lastCol,blockWidth,blockSize,	stripe.toRectangle());
							if (required > MemoryLimits.getLimit()){

								if (firstBlockRow == lastBlockRow){
									Console.writeLine("WARNING: The memory limit {0} bytes is not enough to allocate a JPEG DCT processing buffer {1}x{2} and related structures which require {3} bytes.",
											Integer.valueOf(MemoryLimits.getLimit()), Integer.valueOf(blockWidth),
											Integer.valueOf(blockSize), Long.valueOf(required));
								}
								else
								{
									throw new OutOfMemoryException();
								}

							}

						}

						// blockRegion must be set before initDecoder and allocateBuffers, which
						// read it; e.g. first row 2, three rows and blockSize 16 give y 32 and
						// height 48.
						blockRegion = new Rectangle2(0, firstBlockRow * blockSize, blockWidth, rowCount * blockSize);
						stripe.copyTo(workRegion);
						initDecoder();
						allocateBuffers(rowCount, blockWidth, blockSize);

						// Called only after the buffers exist, handing the image the block rows
						// and the stripe to decode.
						decoderContext.setBlockRange(firstBlockRow, lastBlockRow, lastCol, stripe.toRectangle());
					}
					catch (OutOfMemoryError e)
					{

						// Dropping the partly allocated buffers frees their memory before the
						// smaller retry.
						if (decoderContext.getBuffers() != null)
						{
							for (int k = 0 ;k < context.getFrameHeader().getComponents().length ; k++)
							{
								if (decoderContext.getBuffers()[k] != null)
								{
									decoderContext.getBuffers()[k] = null;
								}
							}
						}

						// halve the stripe and retry it
						if (rowCount > 1)
						{
							// rowStart is unchanged, so continue retries from the same start with
							// half the rows, e.g. 5 rows become 2 and lastBlockRow becomes
							// firstBlockRow + 1. The halved count also sizes every later stripe.
							rowCount /= 2;
							lastBlockRow = firstBlockRow + rowCount - 1;
							Debug.assertTrue(lastBlockRow <= maxBlockRow);
							rowEnd = MathHelper.min((lastBlockRow + 1) * blockSize, region.getBottom());
							continue;
						}
						else
						{
							// One block row is the smallest stripe, so the error propagates.
							throw e;
						}
					}
					// The next stripe starts where this one ended, which is a block-row boundary
					// except at the region bottom, where the loop stops.
					rowStart = rowEnd;
					if (rowStart < region.getBottom()){
						firstBlockRow = rowStart / blockSize;
						lastBlockRow = firstBlockRow + rowCount - 1;
						// The final stripe is cut to the remaining rows so it never extends past
						// maxBlockRow.
						if (lastBlockRow > maxBlockRow)
						{
							lastBlockRow = maxBlockRow;
							rowCount = maxBlockRow - firstBlockRow + 1;
						}
						rowEnd = MathHelper.min((lastBlockRow + 1) * blockSize, region.getBottom());
					}
				}
			}
		}
		finally
		{
			// releaseTileDecoder runs on every exit path, including thrown errors, pairing the
			// earlier attachTileDecoder call.
			decoderContext.releaseTileDecoder(this);
		}
	}
	/**
	 * Sums four byte counts for a stripe. These are the per-component sample buffers, coefficient
	 * storage per component from its sampling factors, and the output area spanned from the first
	 * to the last block row's tile region. When converting, a second output is added, sized by the
	 * ratio of target to source component counts.
	 */
	private long estimateMemory(int firstBlockRow, int lastBlockRow, int lastCol,int blockWidth,
								int blockSize,Rectangle2 region)
	{
		JpegDecodeContext context =decoderContext.getDecodeContext();
		long total = 0;
		int rows = lastBlockRow - firstBlockRow + 1;
		int componentCount = context.getFrameHeader().getComponents().length;
		// For example, 2 rows of 640 by 16 with 3 components need 61,440 bytes; long arithmetic
		// keeps large images from overflowing.
		long bufferBytes = (long) rows * blockWidth * blockSize * componentCount;

		long coefficientBytes = 0;
		int bytesPerSample = 8 * TypeHelper.sizeOf(7);

		for (int idx = 0; idx < context.getFrameHeader().getComponents().length; idx++)
		{
			ScanComponent component = context.getFrameHeader().getComponents()[idx];
			coefficientBytes +=  (long) (component.getHorizontalSampling() &0xff) * rows *
					((long) (component.getVerticalSampling() & 0xff) * context.getPrecision()) * bytesPerSample;
		}

		Rectangle2 firstArea = TileRegions.compute(firstBlockRow, lastCol, context.getFrameHeader().getLineCount(), region.toRectangle()).toRectangle();
		Rectangle2 lastArea = TileRegions.compute(lastBlockRow, lastCol,context.getFrameHeader().getLineCount(), region.toRectangle()).toRectangle();
		// The output area takes its corner from the first row's tile region and its width from the
		// last row's, with height reaching the last row's bottom.
		Rectangle2 outputArea =
				new Rectangle2(
						firstArea.getX(),
						firstArea.getY(),lastArea.getWidth() ,
						lastArea.getBottom() - firstArea.getTop()
				);
		long outputBytes = (long) outputArea.getWidth() * outputArea.getHeight() * componentCount * TypeHelper.sizeOf(6);

		long conversionBytes = 0L;
		if (needsConversion){
			PixelFormat srcFormat = decoderContext.getLoadOptions().getFormat();
			// For example, a 4-component source converted to 3 components adds three quarters of
			// outputBytes.
			conversionBytes = colorInfo.getFormat().getComponentCount() * outputBytes / srcFormat.getComponentCount();
		}
		return bufferBytes + coefficientBytes + outputBytes + conversionBytes;
	}

	public final void onTileSegment(Object arg1, int arg2, Rectangle2 arg3)
	{
	}


	/** 
	 Decodes a frame.
	 
	 @param native_image The native image.
	 @param portion The portion.
	*/
	
	public final void decodeFrame(Object native_image, int portion)
	{
		JpegImage image = TypeHelper.asType(native_image, JpegImage.class);
		// Anything that is not a JpegImage is ignored without error.
		if (image == null) return;

		try
		{
			applyComponentFilter(image.getBuffers());

			emitTile(image.getBuffers());
		}
		finally
		{
			// Clears each component's buffer even when filtering or conversion throws, so the
			// large arrays can be collected; only the first componentCount slots are touched.
			for (int k = 0 ;k < image.getDecodeContext().getFrameHeader().getComponents().length ;k++){

				image.getBuffers()[k] = null;
			}

		}
	}

	private void readSourceMeta(RenderTarget target)
	{
		sourceMeta = target.getMeta();
	}

	private void applyComponentFilter(byte[][] buffers){
		JpegDecodeContext context =decoderContext.getDecodeContext();

		for (int i = 0; i < context.getFrameHeader().getComponents().length ; i++){
			// Each component's buffer is replaced by the filter's result, with blockRegion's width
			// and height given as the buffer size.
			buffers[i] = context.getFrameHeader().getComponents()[i].getFilter().apply(buffers[i], blockRegion.getWidth(), blockRegion.getHeight());
		}
	}

	private void emitTile(byte[][] buffers)
	{
		Rectangle2 area = workRegion.toRectangle();
		// Shifts workRegion into buffer coordinates, the same area initDecoder configured the
		// converter with.
		area.offset(-blockRegion.getX(), -blockRegion.getY());
		byte[] pixels = decompressor.convert(buffers, area.toRectangle());

		// The target format's component count is used as bytes per pixel, so one byte per
		// component is assumed.
		TileCropper cropper = new TileCropper(pixels, workRegion.toRectangle(), colorInfo.getFormat().getComponentCount(), tileSource);
		RegionIterator.iterate(workRegion.toRectangle(), cropper);
	}

	/**
	 * Picks the converter from the source format. With conversion, a bits-per-pixel value of 5
	 * uses YcckToRgb and 4 uses CmykToRgb, both set up with color profiles; other formats come
	 * from PixelConverterRegistry. Without conversion, CopyConverter is used. Every branch reads
	 * blockRegion and workRegion, so both must already be set for the current stripe.
	 */
	public final void initDecoder()
	{
		Rectangle2 area = workRegion.toRectangle();
		area.offset(-blockRegion.getX(), -blockRegion.getY());

		PixelFormat srcFormat = decoderContext.getLoadOptions().getFormat();
		PixelFormat dstFormat = colorInfo.getFormat();

		if (needsConversion)
		{
			if (srcFormat.getBitsPerPixel() == 5)
			{
				Stream inputProfile = null;
				Stream outputProfile = null;

				// The embedded profile is used unless it is missing or embedded profiles are
				// ignored. The ignore setting also replaces the target profile with the default
				// output profile.
				inputProfile = frameInfo.getEmbeddedProfile() == null ||frameInfo.isIgnoreEmbedded() ? DefaultStreams.getInputProfile().getStream() : frameInfo.getEmbeddedProfile().getStream();
				outputProfile = frameInfo.getTargetProfile() == null||frameInfo.isIgnoreEmbedded()?DefaultStreams.getOutputProfile().getStream() :frameInfo.getTargetProfile().getStream();

				OffsetStream inputStream = new OffsetStream(inputProfile),
					outputStream = new OffsetStream(outputProfile);
				try
				{
					YcckToRgb converter = new YcckToRgb();
					// Source stride is block width times components times precision over 8, e.g.
					// 640 x 3 x 8 / 8 = 1920 bytes. Destination stride is the work area width
					// times target components.
					converter.initialize(
							blockRegion.getWidth(),
							blockRegion.getHeight(),
							blockRegion.getWidth() * srcFormat.getComponentCount() *(decoderContext.getDecodeContext().getFrameHeader().getPrecision() & 0xff) / 8,
							null,
							srcFormat,
							area.toRectangle(),
							null,
							dstFormat,
							area.getWidth() * dstFormat.getComponentCount(),
							0,
							null,
							null,
							0,
							sourceMeta
							);

					converter.setup(inputStream, outputStream, true, true);
					decompressor = new TileConverter(converter, dstFormat.getComponentCount(), blockRegion.getWidth());
				}
				finally
				{
					// The profile streams go back to the shared cache after setup, even when
					// initialization or setup throws.
					SyncStreamCache cache = (SyncStreamCache)SyncStreamCache.getInstance();
					cache.releaseStream(inputStream);
					cache.releaseStream(outputStream);
				}
				return;
			}
			else if (srcFormat.getBitsPerPixel() == 4)
			{
				Stream inputProfile;
				Stream outputProfile;

				inputProfile = frameInfo.getEmbeddedProfile() == null || frameInfo.isIgnoreEmbedded()? DefaultStreams.getInputProfile().getStream() :frameInfo.getEmbeddedProfile().getStream();
				outputProfile = frameInfo.getTargetProfile() == null || frameInfo.isIgnoreEmbedded()? DefaultStreams.getOutputProfile().getStream() : frameInfo.getTargetProfile().getStream();

				OffsetStream inputStream = new OffsetStream(inputProfile),
					outputStream = new OffsetStream(outputProfile);
				try
				{
					CmykToRgb converter = new CmykToRgb();
					converter.initialize(
							blockRegion.getWidth(),
							blockRegion.getHeight(),
							blockRegion.getWidth() * srcFormat.getComponentCount() * (decoderContext.getDecodeContext().getFrameHeader().getPrecision() & 0xff) / 8,
							null,
							srcFormat,
							area.toRectangle(),
							null,
							dstFormat,
							area.getWidth() * dstFormat.getComponentCount(),
							0,
							null,
							null,
							0,
							sourceMeta);

					converter.setup(inputStream, outputStream, true, true);
					decompressor = new TileConverter(converter, dstFormat.getComponentCount(), blockRegion.getWidth());
				}
				finally
				{
					SyncStreamCache cache = (SyncStreamCache)SyncStreamCache.getInstance();
					cache.releaseStream(inputStream);
					cache.releaseStream(outputStream);
				}
				return;
			}

			ColorConverter converter =			PixelConverterRegistry.convert(
					blockRegion.getWidth(),
					blockRegion.getHeight(),
					blockRegion.getWidth() * srcFormat.getComponentCount() * (decoderContext.getDecodeContext().getFrameHeader().getPrecision() & 0xff) / 8,
					null,
					srcFormat,
					area.toRectangle(),
					colorInfo.getColorConverterHint(),
					dstFormat,
					area.getWidth() * dstFormat.getComponentCount(),
					0,
					null,
					null,
					0,
					sourceMeta);

			decompressor = new TileConverter(converter, dstFormat.getComponentCount(), blockRegion.getWidth());
		}
		else
		{
			ColorConverter converter = new CopyConverter();
			converter.initialize(
					blockRegion.getWidth(),
					blockRegion.getHeight(),
					blockRegion.getWidth() * srcFormat.getComponentCount() * (decoderContext.getDecodeContext().getFrameHeader().getPrecision() & 0xff) / 8,
					null,
					srcFormat,
					area.toRectangle(),
					null,
					dstFormat,
					area.getWidth() * dstFormat.getComponentCount(),
					0,
					null,
					null,
					0,
					sourceMeta);

			decompressor = new TileConverter(converter, dstFormat.getComponentCount(), blockRegion.getWidth());
		}
	}

	private void allocateBuffers(int rows, int blockWidth, int blockSize){
		JpegDecodeContext context = decoderContext.getDecodeContext();
		long bufferLength = (long) blockWidth * blockSize * rows;
		// Lengths past the int range raise OutOfMemoryError, which decode catches to halve the
		// stripe.
		if (bufferLength > Integer.MAX_VALUE)
		{
			throw new OutOfMemoryError();
		}
		int bufferSize = (int) bufferLength;
		int componentCount = context.getFrameHeader().getComponents().length;
		// The array has at least 10 slots even for fewer components; only the first componentCount
		// slots receive buffers.
		decoderContext.setBuffers(new byte[Math.max(10, componentCount)][]);
		for (int k = 0; k < context.getFrameHeader().getComponents().length; k++)
		{
			decoderContext.getBuffers()[k] = new byte[bufferSize];
			// Each stripe restarts every component's DC predictor at 0.
			context.getFrameHeader().getComponents()[k].resetDcPredictor(0);
		}
	}

	/**
	 * Cuts sub-rectangles of one converted stripe out of its pixel array and writes each to the
	 * PixelRowSink.
	 */
	static class TileCropper implements RegionSink
	{
		private final byte[] pixels;

		private final Rectangle2 sourceRegion = new Rectangle2();
		private final int bytesPerPixel;
		private final PixelRowSink tileSink;

		/** 
		 Initializes a new instance of the <see cref="TileCropper" /> class.
		 
		 @param pixels The pixels.
		 @param region The source region.
		 @param bytesPerPixel The bytes per pixel.
		 @param tileSink The tile sink.
		*/
		public TileCropper(byte[] pixels, Rectangle2 region, int bytesPerPixel, PixelRowSink tileSink)
		{
			this.pixels = pixels;
			region.copyTo(sourceRegion);
			this.bytesPerPixel = bytesPerPixel;
			this.tileSink = tileSink;
		}

		/** 
		 Handles an output region.
		 
		 @param region The region.
		*/
		@Override
		public final void decode(Rectangle2 region)
		{
			if (region.getX() == sourceRegion.getX() && region.getY() == sourceRegion.getY()
					&& region.getWidth() == sourceRegion.getWidth() && region.getHeight() == sourceRegion.getHeight())
			{
				// the region matches the source exactly, so the pixels are passed on as they are
				tileSink.writeRegion(region.toRectangle(), pixels, new Point(region.getX(), region.getY()), new Point(region.getRight(), region.getBottom()));
			}
			else
			{
				// Otherwise, rows are copied out starting at the region's offset in the source.
				// For example, a source at (0,32) with width 100 and 3 bytes per pixel, and a
				// region at (10,40) with width 20, give srcOffset (8 x 100 + 10) x 3 = 2430,
				// srcStride 300 and 60 bytes per row. The region must lie within sourceRegion.
				int dy = region.getY() - sourceRegion.getY();
				int dx = region.getX() - sourceRegion.getX();

				int srcOffset = (dy * sourceRegion.getWidth() + dx) * bytesPerPixel;
				int dstOffset = 0;

				int srcStride = sourceRegion.getWidth() * bytesPerPixel;
				int rowBytes = region.getWidth() * bytesPerPixel;

				byte[] cropped = new byte[region.getWidth() * region.getHeight() * bytesPerPixel];

				for (int row = 0; row < region.getHeight(); row++)
				{
					System.arraycopy(pixels,srcOffset,cropped,dstOffset,rowBytes);

					srcOffset += srcStride;
					dstOffset += rowBytes;
				}

				tileSink.writeRegion(region.toRectangle(), cropped, new Point(region.getX(), region.getY()), new Point(region.getRight(), region.getBottom()));
			}
		}
	}
}
