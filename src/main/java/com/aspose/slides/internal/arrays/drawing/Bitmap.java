/*
 * Bitmap, an ImageBase subclass, holds one or more image frames and builds them in several ways:
 * blank images of a given size and pixel format, images decoded from a stream, a file or a class
 * resource through ImageCodec, and scaled copies of another image. Decoding picks a codec, keeps
 * the frames in order and records a pixel format read from the first frame (or the last frame for
 * sniffed TIFF). saveTo writes frames back through a codec, choosing the target stream and the
 * frame set by format. Pixel access goes through getPixel/setPixel, which refuse to run while
 * lockHelper holds a lock, or through a PixelReader that initReader positions inside a locked
 * region and readPixel then walks row by row. cloneRect, clear and fill produce new frames from
 * the current pixels.
 */
package com.aspose.slides.internal.arrays.drawing;

import com.aspose.slides.pa5e0ff62.arrays.ArgumentException;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.internal.arrays.InvalidOperationException;
import com.aspose.slides.internal.arrays.NotSupportedException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TypeInfo;
import com.aspose.slides.internal.arrays.ByteReader;
import com.aspose.slides.internal.arrays.drawing.imaging.ImageFormat;
import com.aspose.slides.internal.arrays.drawing.imaging.ImageFrame;
import com.aspose.slides.internal.arrays.drawing.imaging.ImageMetadata;
import com.aspose.slides.internal.arrays.drawing.imaging.LockedRegion;
import com.aspose.slides.internal.arrays.drawing.imaging.PixelMasks;
import com.aspose.slides.internal.arrays.drawing.imaging.Palettes;
import com.aspose.slides.internal.arrays.io.CharStream;
import com.aspose.slides.internal.arrays.io.FileCharStream;
import com.aspose.slides.internal.arrays.io.PathException;
import com.aspose.slides.internal.arrays.io.StreamException;
import com.aspose.slides.pa5e0ff62.pf4dd765c.pbdb106a0.pbdb106a0.pf4dd765c.ImageCodec;
import com.aspose.slides.internal.common.internal.common.LockHelper;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.io.InputStream;

import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

/**
 * Final image class; the pixelFormat field, colorModel and lockHelper are its only own state, with
 * frames and format kept by ImageBase.
 */
public final class Bitmap extends ImageBase {
	/**
	 * Stays 0 unless the sized constructor sets it or readPixelFormat copies it from a decoded
	 * frame; detectPixelFormat prefers it over the AWT-derived value above 32 bits per pixel and
	 * for 397319.
	 */
	protected int pixelFormat = 0;
	/**
	 * Set only by the sized constructor, from the masks PixelMasks returns; masks it does not
	 * return become 0 in the DirectColorModel.
	 */
	private ColorModel colorModel = null;
	
    /**
     * Wraps a single existing frame; cloneRect uses it for the first cloned frame and appends the
     * remaining ones with addFrame(..., true).
     */
    Bitmap(ImageFrame frame) {
		super.addFrame(frame, false);
	}
	
	/**
	 * The image is first created at format 2498570, the same default Bitmap(int, int) uses, and
	 * the fill and stroke of the options are then copied onto its first frame.
	 */
	public Bitmap(int width, int height, StrokeOptions strokeOptions) 
	{
		this(width, height, 2498570);
		if(strokeOptions == null || width <= 0|| height <= 0)
			throw new CultureException();
		getFrame().setFill(strokeOptions.getFill());
		getFrame().setStroke(strokeOptions.getStroke());
	}
	
	public Bitmap(ImageBase original) {
		this(original, original.getSize());
	}
	
	public Bitmap(ImageBase original, Size size) {
		this(original, size.getWidth(), size.getHeight());
	}
	
	/**
	 * The scaled image is always tagged MemoryBMP, whatever format the original was loaded from.
	 */
	public Bitmap(ImageBase original, int width, int height) {
		super (scaleImageWithTransform(original, width, height), ImageFormat.getMemoryBMP());
	}
	
	/**
	 * Takes the AWT image and format as given with no pixel conversion; fromBufferedImage and
	 * scaleImageWithTransform build bitmaps through it.
	 */
	Bitmap(Image image, ImageFormat format) {
		super (image, format);
	}
	
	private Bitmap(Image image, ImageFormat format, int pixelFormat) {
		this(image, format);
		
		if (pixelFormat != getPixelFormat())
			throw new NotSupportedException("Converting PixelFormat is not implemented yet.");
	}
	
	public Bitmap(int width, int height) {
		this(width, height, 2498570);
	}
	
	/**
	 * createBufferedImage runs inside the super call, so bad sizes are rejected before any field
	 * is set; e.g. if getMasks returns three masks, the alpha mask passed to DirectColorModel is
	 * 0.
	 */
	public Bitmap(int width, int height, int pixelFormat) {
		super(createBufferedImage(width, height, pixelFormat), ImageFormat.getMemoryBMP());
		this.pixelFormat = pixelFormat;
		int[] masks = PixelMasks.getMasks(pixelFormat);
		this.colorModel = new DirectColorModel( getBitsPerPixel(pixelFormat), masks[0], masks.length > 1 ? masks[1] : 0, masks.length > 2 ? masks[2] : 0, masks.length > 3? masks[3] : 0);
	}
	
	/**
	 * The validators run as arguments of this(...), so null input fails before the delegate
	 * constructor; a null format makes loadImage sniff the codec from the content.
	 */
	public Bitmap(CharStream stream) {
		this(requireStream(stream), false, (ImageFormat) null);
	}
	
	public Bitmap(String fileName) {
		this(requireFileName(fileName), false, (ImageFormat) null);
	}
	
	/**
	 * useIcm is passed on to a constructor that does not read it.
	 */
	public Bitmap(CharStream stream, boolean useIcm) {
		this(requireStream(stream), useIcm, (ImageFormat) null);
	}
	
	public Bitmap(String fileName, boolean useIcm) {
		this(requireFileName(fileName), useIcm, (ImageFormat) null);
	}
	
	/**
	 * Null names fail with ArgumentNullException; any other string, including an empty one, is
	 * returned unchanged for FileCharStream to check.
	 */
	private static String requireFileName(String fileName) {
		if (fileName == null)
			throw new ArgumentNullException("Value of 'filename' cannot be null");
		
		return fileName;
	}
	
	/**
	 * Rewinds the caller's stream to position 0 so decoding starts at the first byte even if the
	 * stream was read before; this changes the caller's position as a side effect.
	 */
	private static CharStream requireStream(CharStream stream) {
		if (stream == null)
			throw new CultureException("Value of null is not valid for 'stream'");
		stream.setPosition(0L);
		return stream;
	}
	
	private static BufferedImage createBitmap(int width, int height, int pixelFormat)
	{
		DirectColorModel colorModel = null;
		SinglePixelPackedSampleModel sampleModel = null; 
		if (ImageBase.hasAlpha(pixelFormat))
		{
			colorModel = new DirectColorModel(32, 0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000);
			sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, width, height, new int[] {colorModel.getRedMask(), colorModel.getGreenMask(), colorModel.getBlueMask(), colorModel.getAlphaMask()});
		}
		else
		{
			colorModel = new DirectColorModel(32, 0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000);
			sampleModel = new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, width, height, new int[] {colorModel.getRedMask(), colorModel.getGreenMask(), colorModel.getBlueMask(), colorModel.getAlphaMask()});
		}
		WritableRaster raster = Raster.createWritableRaster(sampleModel, new DataBufferInt(new int[width * height], width * height, 0), new Point(0, 0));
		return new BufferedImage(colorModel, raster, ImageBase.isPremultiplied(pixelFormat), null);
	}
	
	/**
	 * Non-positive sizes raise CultureException. Format 198659 gets a 256-entry IndexColorModel
	 * from Palettes.palette256 and 197634 a 16-entry one from palette16; with hasalpha true each
	 * palette entry is read as red, green, blue, alpha bytes, -1 means no transparent index and 0
	 * is DataBuffer.TYPE_BYTE. Every other format uses the AWT type from getBufferedImageType.
	 */
	private static BufferedImage createBufferedImage(int width, int height, int pixelFormat)
	{
		if(width > 0 && height > 0)
		{
			int imageType = ImageBase.getBufferedImageType(pixelFormat);
			int bitsPerPixel = ImageBase.getBitsPerPixel(pixelFormat);
			if (pixelFormat == 198659)
				return new BufferedImage(width, height, imageType, new IndexColorModel(bitsPerPixel, 256, Palettes.palette256, 0, true, -1, 0));
			else if (pixelFormat == 197634)
			{
				LockedRegion.computeStride(width, 4);
				return new BufferedImage(width, height, imageType, new IndexColorModel(bitsPerPixel, 16, Palettes.palette16, 0, true, -1, 0));
			}
			else
				return new BufferedImage(width, height, imageType);
		}
		else
			throw new CultureException("Argument width[" + width + "] or height[" + height + "] cannot be less or equal to zero");
	}
	
	/**
	 * Decodes from the stream's current position; this constructor does not close charStream, so
	 * the caller keeps ownership of it.
	 */
	Bitmap(CharStream charStream, boolean useIcm, ImageFormat format) { // useIcm is ignored
		InputStream inputStream = charStream.toInputStream();
		loadImage(new MemoryCacheImageInputStream(inputStream), format);
	}
	
	/**
	 * A PathException from opening the file is turned into CultureException naming the file; the
	 * finally block closes the file stream whether decoding succeeds or throws.
	 */
	Bitmap(String fileName, boolean useIcm, ImageFormat format) { // useIcm is ignored
		FileCharStream charStream = null;
		try {
			charStream = new FileCharStream(fileName, 3, 1);
		} catch (PathException pex) {
			throw new CultureException("Parameter value is not valid <" + fileName + ">");
		}
		try
		{
			InputStream inputStream = charStream.toInputStream();
			loadImage(new MemoryCacheImageInputStream(inputStream), format);
		}
		finally
		{
			if (charStream != null)
				charStream.close();
		}
	}
	
	
	/**
	 * The resource path is resolved by Class.getResourceAsStream relative to the raw class of
	 * type; a null name or a missing resource raises CultureException, and the format is sniffed
	 * from the content.
	 */
	public Bitmap(TypeInfo type, String resource) {
		Class<?> cls = type.getRawClass();
		
		if (resource == null)
			throw new CultureException("Resource '" + resource + "' could not be found in class '" + cls.toString() + "'");
		
		InputStream st = cls.getResourceAsStream(resource);
		cls.getResourceAsStream(resource);
		if (st == null)
			throw new CultureException("Resource '" + resource + "' could not be found in class '" + cls.toString() + "'");
		loadImage(new MemoryCacheImageInputStream(st), null);
	}
	
	/**
	 * Chooses the codec by sniffing when format is null and by format otherwise. A missing codec
	 * raises CultureException when sniffing and ArgumentNullException when a format was given.
	 * Frames are then read in order, the pixel format is taken from the kept first (or last)
	 * frame, and the codec is disposed in the finally block on every path.
	 */
	private void loadImage(MemoryCacheImageInputStream imageInputStream, ImageFormat format) {
		ImageCodec reader = null;
		if (format == null)
			reader = ImageCodec.createReader(imageInputStream);
		else
			reader = ImageCodec.createReaderForFormat(format);
			
		if (reader == null && format == null)
			throw new CultureException("Error loading file: Unsupported file format", "input");
		else if (reader == null)
			throw new ArgumentNullException("ImageCodec was not found for format: " + format.toString());

		try {
			reader.setInput2(imageInputStream);
			// The last-frame-only path applies only to sniffed TIFF input; passing the TIFF format
			// explicitly takes the multi-frame path below.
			if (reader.getFormat().equals(ImageFormat.getTiff()) && format == null)
			{
			    // only the last frame is kept
			    ImageFrame frame = reader.read2();
			    // lastFrame starts as the first frame, so when read2 returns null the loop never
			    // runs and readPixelFormat simply skips the null frame.
			    ImageFrame lastFrame = frame;
			    
				while (frame != null) {
				    lastFrame = frame;
				    frame = reader.nextFrame();
				}
				
				readPixelFormat(lastFrame);
				super.addFrame(lastFrame, false);
			}
			else
			{
			    // The first frame is added with false and every later frame with true, the same
			    // pattern cloneRect uses when it builds a multi-frame copy.
			    ImageFrame frame = reader.read2();
			    
				readPixelFormat(frame);
				super.addFrame(frame, false);
			    
			    frame = reader.nextFrame();
				while (frame != null)
				{
					super.addFrame(frame, true);
				    frame = reader.nextFrame();
				}
			}
			
			// Reached only after all frames were added; any exception thrown while reading skips
			// setting these flags.
			this.flags |= 0x12000; 
		} catch(StreamException ex) {
			throw ex;
		} finally {
			if (reader != null)
				reader.dispose();
		}
	}
	
	/**
	 * Copies the frame's "pixelFormat" property when present; otherwise the field keeps its value
	 * (0 for decoded images), and detectPixelFormat then works from the color model.
	 */
	private void readPixelFormat(ImageFrame frame) {
		if (frame != null && frame.getProperty("pixelFormat") != null)
			this.pixelFormat = (Integer)frame.getProperty("pixelFormat");
	}
	
	
	private boolean isValidPoint(int x, int y) {
		return isInRange(x, y, getWidth(), getHeight());
	}
	
	/**
	 * Half-open ranges: with width 10, x from 0 to 9 passes and 10 fails.
	 */
	private boolean isInRange(int x, int y, int width, int height) {
		return (x >= 0 && x < width && y >= 0 && y < height);
	}
	
	private void writeFrame(ImageOutputStream out, ImageCodec writer, ImageFormat format, ImageFrame image) {
		int pixelFormat = getPixelFormat();
		ColorModel colorModel = ((BufferedImage)getFrame().getImage()).getColorModel();
		DataBuffer dataBuffer = ((BufferedImage)getFrame().getImage()).getRaster().getDataBuffer();
		
		DirectColorModel cm = (DirectColorModel)colorModel;
		DirectColorModel colorModelToInsert = new DirectColorModel(32, 0x00FF0000, 0x0000FF00, 0x000000FF);
		int colorMasks[] = new int[] {colorModelToInsert.getRedMask(), colorModelToInsert.getGreenMask(), colorModelToInsert.getBlueMask()};
		
		new PixelInterleavedSampleModel(dataBuffer.getDataType(), getWidth(), getHeight(), 32, 32 * getWidth(), new int[] {16, 8, 0});
		BufferedImage newImage = new BufferedImage(colorModelToInsert, Raster.createBandedRaster(dataBuffer, getWidth(), getHeight(), 32 * getWidth(), new int[] {0, 1, 2}, new int[] {16, 8, 0}, null), ImageBase.isPremultiplied(pixelFormat), null);
		
		ImageFrame imageFrame = new ImageFrame(newImage, image.getMetadata(), format, image.getDpiX(), image.getDpiY(), image.getResolutionUnit());
		imageFrame.setSize(imageFrame.getSize());
		
		writer.setInput2(out);
		writer.writeImage(imageFrame);
	}
	
	/**
	 * Flushes the frame's image and applies metadata before writing. JPEG, PNG and GIF writers are
	 * given charStream and all other writers imageOutputStream. GIF writes only the current frame,
	 * starting a sequence first when isSequence is set. PNG writes just the current frame in a
	 * sequence and all frames otherwise, and other formats always write all frames.
	 */
	@Override
	protected void saveTo(ImageOutputStream imageOutputStream, ImageCodec imageWriter, ImageMetadata metadata, CharStream charStream) {
		ImageFrame frame = getFrame();
		
	    frame.getImage().flush();
	    applyMetadata(metadata, frame);
	    
		if (!(imageWriter.getFormat().equals(ImageFormat.getJpeg()) || imageWriter.getFormat().equals(ImageFormat.getPng()) || imageWriter.getFormat().equals(ImageFormat.getGif())))
		    imageWriter.setInput2(imageOutputStream);
		else
		    imageWriter.setInput2(charStream);
		
		if (imageWriter.getFormat().equals(ImageFormat.getGif()))
		{
			if (isSequence) {
				imageWriter.beginSequence();
				imageWriter.writeFrame(frame);
			}
			else
				imageWriter.writeImage(frame);
		}
		
		else if (imageWriter.getFormat().equals(ImageFormat.getPng()))
		{
			if (isSequence) {
				imageWriter.beginSequence();				
				imageWriter.writeFrame(frame);
			}
			else
				imageWriter.writeAll(getFrames());
		}
		else
			imageWriter.writeAll(getFrames());
	}
	
	private static Image scaleImage(ImageBase original, int width, int height) {
	    if (original == null)
	    	throw new ArgumentNullException("original");
	    
		BufferedImage result = null;
	    
	    Image img = null;
	    if (original.getWidth() == width && original.getHeight() == height)
	    {
		    img = (Image) original.getFrame().getImage();
		    result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);	    	
	    }
	    else
	    {
		    img = original.getFrame().getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);        
		    result = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	    }
	    
	    Graphics2D g = result.createGraphics();
	    g.drawImage(img, 0, 0, null);
	    g.dispose();

	    return result;
	}

	/**
	 * Scale factors are computed in double; e.g. 200x100 to 100x100 gives scaleX 0.5 and scaleY
	 * 1.0. Non-indexed sources are resized with getScaledInstance(SCALE_SMOOTH) and drawn into a
	 * new ARGB buffer. Indexed or same-size sources are drawn at their own size into ARGB first.
	 */
	private static Image scaleImageWithTransform(ImageBase original, int width, int height) {
	    if (original == null)
	    	throw new ArgumentNullException("original");
	    
		BufferedImage result = null;
	    Image img = null;
	    
	    double scaleX = (double) width / original.getWidth();
	    double scaleY = (double) height / original.getHeight();
	    
	    boolean dstNewSize = original.getWidth() != width || original.getHeight() != height;
	    boolean indexedFormat = ImageBase.isIndexedFormat(original.getPixelFormat());
	    
	    // indexed images are copied at their size and scaled with an affine transform below
	    if (dstNewSize && !indexedFormat) { 
		    img = original.getFrame().getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);        
		    result = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
	    } else {
		    img = original.getFrame().getImage();
		    result = new BufferedImage(original.getWidth(), original.getHeight(), BufferedImage.TYPE_INT_ARGB);
	    }
	    
	    Graphics2D g = result.createGraphics();
	    g.drawImage(img, 0, 0, null);
	    g.dispose();
	    
	    // Indexed sources are scaled with a bilinear AffineTransformOp; filter with a null
	    // destination creates an image sized to the transformed bounds. When either factor shrinks
	    // the image, the result is also passed through StrokeOptions.fromBitmap and its first
	    // frame's image is returned.
	    if (dstNewSize && indexedFormat) {
	    	AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(scaleX, scaleY), AffineTransformOp.TYPE_BILINEAR);
	    	BufferedImage dstResult = op.filter(result, null);
	    	if (scaleX < 1d || scaleY < 1d)
	    		dstResult = (BufferedImage) StrokeOptions.fromBitmap(new Bitmap(dstResult, ImageFormat.getMemoryBMP())).getFrame().getImage();
	    	return dstResult;
	    }
	    return result;
	}
	
	/**
	 * && binds tighter than ||, so this is true while a packed byte is partly consumed (bitOffset
	 * >= 0) or while both row and column are still inside the region; e.g. for a one-row region
	 * starting at y 0, row becomes 1 after the last pixel and the result turns false.
	 */
	static boolean hasRemaining(PixelReader reader) {
		// if reader wasn't inited yet
		if (reader == null)
			return false;
		return reader.bitOffset >= 0 || reader.row < (reader.region.getY() + reader.region.getHeight()) && reader.column < (reader.region.getX() + reader.region.getWidth());
	}
	
	/**
	 * Returns one raw pixel value (a palette index, a packed-bit value or ARGB bytes) and advances
	 * the cursor, wrapping to the next row of the region. A null reader yields opaque magenta
	 * (255, 255, 0, 255) instead of throwing. initReader must have been called first, since the
	 * cursor, the pixel size and the row data all come from it.
	 */
	int readPixel(PixelReader reader) {
		int value = 0;
		int dataOffset = 0;

		if (reader == null)
			return BrushSource.fromArgb(255, 255, 0, 255).toArgb();
		// reader.data always starts at the region's first pixel in the current row, so the offset
		// is rebuilt from the column. Positive pixelSize means pixels per byte: for 4-bit (2 per
		// byte) with x 3 and column 6, the offset is 3 - 1 = 2. Negative pixelSize means bytes per
		// pixel: for 3 bytes, x 2 and column 5, the offset is 3 * 3 = 9.
		dataOffset = reader.pixelSize > 0 ? reader.column / reader.pixelSize - reader.region.getX() / reader.pixelSize : (reader.column - reader.region.getX()) * -reader.pixelSize;
			
		if (reader.pixelSize == 1)
		{
			// One byte per pixel; & 0xFF gives an index from 0 to 255 instead of a negative byte
			// value.
			value = reader.data[dataOffset] & 0xFF;
			dataOffset++;

			reader.column++;
			// At the end of a row the cursor returns to the region's left edge, and the next row
			// is copied from row * stride + column of the locked buffer.
			if (reader.column >= (reader.region.getX() + reader.region.getWidth()))
			{
				reader.column = reader.region.getX();
				reader.row++;
				int pos = reader.row * reader.lockedRegion.getStride() + reader.column;

				byte[] memory = (byte[])reader.lockedRegion.getRaster().getDataBuffer().getData();
				
				// The copy is taken only when that position still lies inside the buffer; after
				// the last row, data keeps the previous row.
				if(memory.length > pos) {
				    reader.data = new byte[memory.length - pos];
				    DotNetArray.copyElements(DotNetArray.wrap(memory), pos, DotNetArray.wrap(reader.data), 0, (memory.length - pos));
				}
				dataOffset = 0;
			}
		}

		else if (reader.pixelSize > 0)
		{
			// A negative bitOffset means the current byte is used up, so the next byte is loaded.
			if (reader.bitOffset < 0)
			{
				reader.currentValue = (short)reader.data[dataOffset];
				dataOffset++;
				reader.bitOffset = 0;
				if (reader.column == reader.region.getX())
				{
					// pixelSize is 8 or 2 here, so & (pixelSize - 1) is column modulo pixelSize;
					// e.g. 1-bit with x 5 gives skip 5, the first 5 bits are shifted out and the
					// first read returns pixel 5.
					int skip = reader.column & (reader.pixelSize - 1);
					if(skip != 0)
					{
						reader.currentValue <<= (skip * reader.shift);
						reader.bitOffset = skip;
					}
				}
			}
			// Each shift moves the next pixel's bits above bit 7, and the mask drops the rest,
			// including any sign bits. For 4-bit byte 0xAB the first call returns A and the second
			// returns B.
			reader.currentValue <<= reader.shift;
			value = (reader.currentValue >> 8) & reader.mask;

			reader.column++;
			reader.bitOffset++;

			// After pixelSize pixels the byte is used up, and -1 makes the next call load a new
			// byte.
			if (reader.bitOffset >= reader.pixelSize)
				reader.bitOffset = -1;

			if (reader.column >= (reader.region.getX() + reader.region.getWidth()))
			{
				reader.column = reader.region.getX();
				reader.row++;
				// The row start is found from the bit position: for 1 bit per pixel and x 10, (10
				// * 1) / 8 gives byte 1 of the row. bitOffset -1 then makes the next call load a
				// byte and realign, because column is back at region x.
				int pos = reader.row * reader.lockedRegion.getStride() + ((reader.column * bitsPerPixel(reader.lockedRegion.getPixelFormat())) / 8);
				byte[] memory = (byte[])reader.lockedRegion.getRaster().getDataBuffer().getData();
				reader.data = new byte[memory.length - pos];
				DotNetArray.copyElements(DotNetArray.wrap(memory), pos, DotNetArray.wrap(reader.data), 0, (memory.length - pos));
				dataOffset = 0;
				reader.bitOffset = -1;
			}
		}
		else
		{
			// Byte-aligned formats: -4 reads four bytes through ByteReader. The 3-byte case puts
			// byte 0 lowest and forces alpha to 0xFF, so bytes 0x10, 0x20, 0x30 give 0xFF302010.
			if (reader.pixelSize == -4)
			{
				value = ByteReader.readInt32(reader.data, dataOffset);
			}
			else
			{
				value = (reader.data[dataOffset] & 0xFF) | ((reader.data[dataOffset + 1] & 0xFF) << 8) | ((reader.data[dataOffset + 2] & 0xFF) << 16) | 0xFF000000;
			}
			// Subtracting the negative pixelSize steps the offset forward by the bytes per pixel.
			dataOffset -= reader.pixelSize;

			reader.column++;
			if (reader.column >= (reader.region.getX() + reader.region.getWidth()))
			{
				reader.column = reader.region.getX();
				reader.row++;
				// The next row starts at its stride offset plus the region's left edge times the
				// bytes per pixel.
				int pos = (reader.row * reader.lockedRegion.getStride()) + (reader.column * -reader.pixelSize);

				byte[] memory = (byte[])reader.lockedRegion.getRaster().getDataBuffer().getData();

				reader.data = new byte[memory.length - pos];

				DotNetArray.copyElements(DotNetArray.wrap(memory), pos, DotNetArray.wrap(reader.data), 0, (memory.length - pos));
				dataOffset = 0;
			}
		}
		return value;
	}
	
	/**
	 * Checks that the rectangle fits the locked region, puts the cursor at its top-left corner
	 * with no byte loaded, sets pixelSize, mask and shift for the format, and copies the buffer
	 * from the first pixel to the end into reader.data. The raster's buffer must be byte-backed
	 * for the byte[] cast. It returns true on success and throws otherwise.
	 */
	boolean initReader(PixelReader reader, LockedRegion region, int x, int y, int width, int height) {
		if (reader == null || region == null || region.getRaster() == null)
			throw new CultureException();
		if (x < 0 || y < 0 || x + width > region.getWidth() || y + height > region.getHeight())
			throw new CultureException();
			
		reader.region.setX(x);
		reader.region.setY(y);
		reader.region.setWidth(width);
		reader.region.setHeight(height);
		reader.column = x;
		reader.row = y;
		reader.bitOffset = -1;

		int pos = 0;
		byte[] memory = (byte[])region.getRaster().getDataBuffer().getData();

		// Every format starts at the row offset y * stride, and each case below adds the offset of
		// column x within that row.
		pos = y * region.getStride();

		switch (region.getPixelFormat())
		{
		case 137224:
			// Only with flag 0x800 is the format read as 3 bytes per pixel; without it, bytes per
			// pixel come from bitsPerPixel like any other format.
			if((region.getFlags() & 0x800) != 0) 
			{
				reader.pixelSize = -3;
				pos += x * 3;
				break;
			}
			// falls through to default
			
		default:
			// Stores minus the bytes per pixel, so subtracting x * pixelSize adds x bytes per
			// pixel; e.g. 32 bits gives -4 and pos grows by 4x. Cases written after default still
			// match by value, so default handles only the formats not listed.
			reader.pixelSize = -(bitsPerPixel (region.getPixelFormat()) >> 3);
			pos -= x * reader.pixelSize;
			break;

		// Eight 1-bit pixels per byte: x >> 3 is the byte holding column x, e.g. x 13 gives byte
		// 1.
		case 196865:
			reader.mask = 0x01;
			reader.shift = 1;
			reader.pixelSize = 8;
			pos += x >> 3;
			break;

		// Two 4-bit pixels per byte; x >> 1 selects the byte.
		case 197634:
			reader.mask = 0x0F;
			reader.shift = 4;
			reader.pixelSize = 2;
			pos += x >> 1;
			break;

		// One byte per pixel with shift 8, so each new byte is used whole in a single step.
		case 198659:
			reader.mask = 0xFF;
			reader.shift = 8;
			reader.pixelSize = 1;
			pos += x;
			break;
		}
		reader.data = new byte[memory.length - pos];
		DotNetArray.copyElements(DotNetArray.wrap(memory), pos, DotNetArray.wrap(reader.data), 0, (memory.length - pos));
		reader.lockedRegion = region;
		
		return true;
	}
	
	private static int bitsPerPixel(int pixelFormat) {	
		return ImageBase.getBitsPerPixel(pixelFormat);
	}
	
	protected BrushSource getPixelColor(int x, int y)
	{
		// BufferedImage.getRGB converts through the image's color model to default sRGB ARGB, so
		// indexed and packed formats come back as full colors.
		int argb = getBufferedImage().getRGB(x, y);
		return BrushSource.fromArgb(argb);
	}

	/**
	 * Returns the color of the specified pixel in this Bitmap.
	 * 
	 * @param x
	 *            The x-coordinate of the pixel to retrieve.
	 * @param y
	 *            The y-coordinate of the pixel to retrieve.
	 * 
	 * @return {@link BrushSource} value that represents the color of the specified pixel.
	 */
	public BrushSource getPixel(int x, int y) {
		// Bounds are checked before lock state. Formats 135173, 135174, 397319, 925707 and 139273
		// are decoded from the raw bytes of a one-pixel copy, 198659 by palette lookup, 197634
		// with alpha forced opaque, and all others through getRGB.
		if (!isValidPoint(x, y))
			throw new ArgumentException("x/y (" + x + ", " + y + ") must be non-negative and less than width/height" + "(" + getWidth() + "," + getHeight() + ")");

		if (isLocked())
		    throw new InvalidOperationException("Bitmap region is already locked");

		int pixelFormat = this.getPixelFormat();
		if (pixelFormat == 135173)
		{
			// getRegionRaster gives a 1x1 copy, so the buffer holds only this pixel's bytes; the
			// 16-bit value is built low byte first.
			byte[] dataBuffer = (byte[])getRegionRaster(x, y, getPixelFormat()).getRaster().getDataBuffer().getData();

			int value = (dataBuffer[0] & 0xFF) | ((dataBuffer[1] & 0xFF) << 8);

			// Five-bit fields at bits 10-14, 5-9 and 0-4 are moved to the top of each 8-bit
			// channel, and their top three bits are copied into the low bits so a full field maps
			// to 0xFF; e.g. 0x7FFF gives 0xFFFFFFFF.
			int rgb = 0xFF000000 | ((value & 0x7C00) << 9 | (value & 0x7000) << 4) | 
				((value & 0x03E0) << 6 | (value & 0x0380) << 1) | 
				((value & 0x001F) << 3 | (value & 0x001C) >> 2);

			return BrushSource.fromArgb(rgb);

		} else if (pixelFormat == 135174)
		{
			byte[] dataBuffer = (byte[])getRegionRaster(x, y, getPixelFormat()).getRaster().getDataBuffer().getData();

			int value = (dataBuffer[0] & 0xFF) | ((dataBuffer[1] & 0xFF) << 8);

			// Fields of 5, 6 and 5 bits at bits 11-15, 5-10 and 0-4 are widened the same way; the
			// 6-bit green field repeats its top two bits. For example, 0xFFFF gives 0xFFFFFFFF.
			int rgb = 0xFF000000 | ((value & 0xF800) << 8 | (value & 0xE000) << 3) | 
				((value & 0x07E0) << 5 | (value & 0x0600) >> 1) | 
				((value & 0x001F) << 3 | (value & 0x001C) >> 2);

			return BrushSource.fromArgb(rgb);
		} else if (pixelFormat == 397319)
		{
			byte[] dataBuffer = (byte[])getRegionRaster(x, y, getPixelFormat()).getRaster().getDataBuffer().getData();

			int value = (dataBuffer[0] & 0xFF) | ((dataBuffer[1] & 0xFF) << 8);
			// Bit 15 alone is the alpha: 1 times 0xFF000000 makes the pixel opaque and 0 leaves it
			// transparent, e.g. 0x8000 gives 0xFF000000, opaque black.
			int temp1 = (value >> 0x0F & 0x01) * 0xFF000000;
			int temp2 = (value & 0x7C00) << 9 | (value & 0x7000) << 4;
			int temp3 = (value & 0x03E0) << 6 | (value & 0x0380) << 1;
			int temp4 = (value & 0x001F) << 3 | (value & 0x001C) >> 2;

			int rgb = temp1 | temp2 | temp3 | temp4;

			return BrushSource.fromArgb(rgb);

		} else if (pixelFormat == 925707) // premultiplied format: unpremultiply the color components
		{
			byte[] dataBuffer = (byte[])getRegionRaster(x, y, getPixelFormat()).getRaster().getDataBuffer().getData();

			// Bytes are read as blue, green, red, alpha; e.g. alpha 128 and stored red 64 give 255
			// / 128 * 64 = 127.5, truncated to 127.
			int alpha = dataBuffer[3] & 0xFF;
			float mul_a_ = (float)255 / alpha;
			int red = (int)(mul_a_ * (dataBuffer[2] & 0xFF));
			int green = (int)(mul_a_ * (dataBuffer[1] & 0xFF));
			int blue = (int)(mul_a_ * (dataBuffer[0] & 0xFF));

			int rgb = (alpha << 24) | (red << 16) | (green << 8) | blue;
			
			return BrushSource.fromArgb(rgb);

		} else if (pixelFormat == 139273)
		{
			byte[] dataBuffer = (byte[])getRegionRaster(x, y, getPixelFormat()).getRaster().getDataBuffer().getData();

			// Adding 0x100 and masking yields the unsigned byte; alpha is always 255, and the
			// bytes after the first three are ignored.
			int red = (int)((dataBuffer[2] + 0x100) & 0xFF);
			int green = (int)((dataBuffer[1] + 0x100) & 0xFF);
			int blue = (int)((dataBuffer[0] + 0x100) & 0xFF);

			return BrushSource.fromArgb(255, red, green, blue);	
							
		} else if (ImageBase.isIndexedFormat(pixelFormat) && pixelFormat == 198659)
		{
			PixelReader reader = new PixelReader(this);
			// The whole image is locked to read one index, and each exit path unlocks it before
			// throwing or returning, so the lock is not left held.
			LockedRegion region = lockRegion(new Rect(0, 0, this.getWidth(), this.getHeight()), 1, pixelFormat);

			if (getPalette() == null)
			{
				unlockRegion(region);
				throw new CultureException();
			}
			if (!initReader(reader, region, x, y, 1, 1))
			{
				unlockRegion(region);
				throw new CultureException();
			}

			int colorIndex = readPixel(reader);
			unlockRegion(region);
			// An index beyond the palette raises CultureException instead of an array error.
			if (colorIndex >= getPalette().getEntries().length)
				throw new CultureException();

			return BrushSource.fromArgb(getPalette().getEntries()[colorIndex].toArgb());
		}
		else if (pixelFormat == 197634)
		{
			BrushSource bs = this.getPixelColor(x, y);

			return BrushSource.fromArgb(((0xFF) << 24) | (int)(bs.getPackedValue() & 0xFFFFFFFF));
		}

		return this.getPixelColor(x, y);
	}

	/**
	 * Sets the color of the specified pixel in this Bitmap.
	 * 
	 * @param x The x-coordinate of the pixel to set.
	 * @param y The y-coordinate of the pixel to set.
	 * @param color The {@link BrushSource} that represents the color to assign to the specified pixel.
	 */
	public void setPixel(int x, int y, BrushSource color) {
		// Indexed formats are rejected before bounds and lock state are checked; setRGB maps the
		// ARGB value into the image's own color model.
		if (ImageBase.isIndexedFormat(this.getPixelFormat()))
		    throw new InvalidOperationException("SetPixel is not supported for images with indexed pixel formats.");
		if (!isValidPoint(x, y))
			throw new ArgumentException("x/y must be non-negative and less than width/height");
		
		if (isLocked())
			throw new InvalidOperationException("Bitmap region is already locked");

		int iColor = color.toArgb();
		getBufferedImage().setRGB(x, y, iColor);
	}
	
	@Override
	public Object deepClone() {
		// Copies the full image and every frame, keeping the current pixel format.
		return this.cloneRegion(new Rect(0, 0, getWidth(), getHeight()));
	}

	public Bitmap cloneRegion(Rect rect) {
		return cloneRegionWithFormat(rect, this.getPixelFormat());
	}

	public Bitmap cloneRegionWithFormat(Rect rect, int pixelFormat) {
		return cloneRect(new RectF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), pixelFormat);
	}
	
	/**
	 * Each frame is copied over the same region and format; the first becomes the new Bitmap and
	 * later ones are appended. With no frames the result is null. The float region is truncated by
	 * int casts, e.g. x 1.9 becomes 1.
	 */
	public Bitmap cloneRect(RectF requredRegion, int pixelFormat) {
		Bitmap result = null;
	    
	    for (ImageFrame frame : this.getFrames())
	    {
		    ImageFrame clonedFrame = copyRegion(requredRegion, pixelFormat, frame);

		    if (result == null)
		    	result = new Bitmap(clonedFrame);
		    else
		    	result.addFrame(clonedFrame, true);
	    }
		return result;
	}
	
	private ImageFrame copyRegion(RectF requredRegion, int pixelFormat, ImageFrame frame)
	{
		BufferedImage originalImage = (BufferedImage)frame.getImage();
		BufferedImage clonedImage = null;
		
	    
	    // The comparison uses this bitmap's format, not the frame's. getSubimage shares pixel data
	    // with the original, so the raster is copied into a compatible one to give the clone its
	    // own pixels.
	    if (getPixelFormat() == pixelFormat)
	    {
			BufferedImage subimage = originalImage.getSubimage((int)requredRegion.getX(), (int)requredRegion.getY(), (int)requredRegion.getWidth(), (int)requredRegion.getHeight());
			WritableRaster raster = subimage.getRaster();
	    	WritableRaster newRaster = (WritableRaster)raster.createCompatibleWritableRaster();
	    	newRaster.setRect(raster);
	    	clonedImage = new BufferedImage(subimage.getColorModel(), newRaster, subimage.getColorModel().isAlphaPremultiplied(), null);
	    }
	    
	    else
	    {
	    	clonedImage = new BufferedImage((int)requredRegion.getWidth(), (int)requredRegion.getHeight(), ImageBase.getBufferedImageType(pixelFormat));
		    Graphics2D g = clonedImage.createGraphics();
		    try
		    {
			    // Drawing at the negated origin puts the region at (0, 0) and clips the rest; e.g.
			    // a region at (10, 20) is drawn at (-10, -20).
			    g.drawImage(originalImage, -(int)requredRegion.getX(), -(int)requredRegion.getY(), null);
		    }
		    finally
		    {
		    	g.dispose();
		    }
	    }
	    // The frame's other attributes are copied and its image is then replaced by the cropped
	    // one.
	    ImageFrame clonedFrame = frame.copy(false);
	    clonedFrame.setImage(clonedImage);
	    
	    return clonedFrame;
	}
    
	/**
	 * Synchronized on this bitmap, like unlockRegion, so lock and unlock calls from different
	 * threads run one at a time; the public path passes false for useCurrentPixelFormat.
	 */
	public synchronized LockedRegion lockRegion(Rect rect, int accessModes, int pixelFormat) {
		return lockRegionInternal(rect, accessModes, pixelFormat, false);
	}
	
	protected synchronized LockedRegion lockRegionInternal(Rect rect, int accessModes, int pixelFormat, boolean useCurrentPixelFormat) {
		return lockHelper.lock(rect, accessModes, pixelFormat, useCurrentPixelFormat);
	}
	
	private LockedRegion getRegionRaster(int x, int y, int pixelFormat) {
		WritableRaster originalRaster = this.getBufferedImage().getRaster();
		// createCompatibleWritableRaster(Rectangle) places the new raster at (x, y), so setRect
		// copies just that one pixel.
		WritableRaster newRaster = (WritableRaster)originalRaster.createCompatibleWritableRaster(new Rect(x, y, 1, 1).toRectangle());
	    newRaster.setRect(originalRaster);
	    // Built directly rather than through lockHelper.lock, so the raw reads in getPixel do not
	    // change lock state.
	    return new LockedRegion(1, 1, pixelFormat, 0, newRaster);
	}
	
	protected synchronized LockedRegion lockRegionUnsupported(Rect rect, int accessModes, int pixelFormat, LockedRegion lockedRegion) {
		throw new NotSupportedException();
	}
	
	/**
	 * Shared lock state; getPixel and setPixel throw InvalidOperationException while it reports a
	 * lock.
	 */
	private LockHelper lockHelper = new LockHelper(this);
	
	/**
	 * Makes every pixel that has the opaque color of the bottom-left pixel transparent.
	 */
	public void clear() {
		// fromIndex(95) is used only when the image has no pixels; otherwise the bottom-left pixel
		// is made opaque first so it matches the opaque values that fillInternal compares.
		BrushSource clearBackgroundColor = BrushSource.fromIndex(95);
		if (getWidth() > 0 && getHeight() > 0)
			clearBackgroundColor = getPixel(0, getHeight() - 1).toOpaque();

		fillInternal(clearBackgroundColor, false);
	}
	
	/**
	 * Makes every pixel of the specified color transparent.
	 * 
	 * @param fillColor Color of the pixels to make transparent.
	 */
	public void fill(BrushSource fillColor) {
		fillInternal(fillColor, true);
	}
    
	/**
	 * Builds a same-size scratch bitmap of format 2498570, whose pixels all start at 0, then
	 * copies every source pixel except those equal to the fill color, so matches stay transparent.
	 * The scratch frame then replaces the current frame through addFrame(..., false). Only the
	 * first frame is read, and the size must be positive, since the scratch constructor rejects
	 * zero.
	 */
	private void fillInternal(BrushSource fillColor, boolean grantFillLastFrame) {
		Bitmap clearedFrame = new Bitmap(getWidth(), getHeight(), 2498570);

		BufferedImage src = this.getBufferedImage();
		BufferedImage dst = clearedFrame.getBufferedImage();

		int xMax = (src.getWidth() + src.getMinX());
		int yMax = (src.getHeight() + src.getMinY());
		
		// copy every pixel except those of the given color; skipped pixels stay transparent
		for (int y = src.getMinY(); y < yMax; y++) {
			for (int x = src.getMinX(); x < xMax; x++) {
				int rgb = src.getRGB(x, y);
				
				// formats without alpha channel are treated as opaque
				if (!ImageBase.hasAlpha(getPixelFormat()))
					rgb |= 0xFF000000; 

				// When called from clear with a fully transparent color, every pixel is copied and
				// none is skipped; e.g. fill with opaque red 0xFFFF0000 leaves each red pixel
				// transparent.
				if (rgb != fillColor.toArgb() || (fillColor.getAlpha() == 0 && !grantFillLastFrame))
					dst.setRGB(x, y, rgb);
			}
		}
		
		this.addFrame(clearedFrame.getFrame(), false);
	}

	private boolean isLocked() {
		return lockHelper.isLocked();
	}
	
	/**
	 * Unlocks a previously locked rectangular portion of the pixels of this
	 * Bitmap.
	 * 
	 * @param lockedRegion
	 *            A LockedRegion structure that specifies a rectangular portion
	 *            of the pixels in this Bitmap that has been previously
	 *            locked.
	 * @see LockedRegion
	 * @see Bitmap#lockRegion(Rect, int, int)
	 */
	public synchronized void unlockRegion(LockedRegion lockedRegion) {
		lockHelper.unlock(lockedRegion);
	}
	
	public BufferedImage getBufferedImage() {
		// The first frame's image must be a BufferedImage, or the cast throws ClassCastException.
		return (BufferedImage) getFrames().getFirst().getImage();
	}
	
	@Override
	protected Image[] copyImages(Image[] imgArray) {
		if (imgArray == null)
			return null;
		Image[] res = new Image[imgArray.length];
		for (int i = 0; i < res.length; i++) {

			Image img = imgArray[i];
			BufferedImage src = img instanceof BufferedImage ? (BufferedImage) img : null;
			if (src == null)
				throw new ArgumentNullException("src", StringHelper.format("Unsupported image type '{0}'", img.toString())); 

			res[i] = new BufferedImage(src.getColorModel(), src.copyData(null), src.isAlphaPremultiplied(), null);
		}
		return res;
	}
	
	@Override
	protected int detectPixelFormat() {
		ColorModel colorModel = ((BufferedImage)getFrame().getImage()).getColorModel();
		int bitsPerPixel = colorModel.getPixelSize();

		if (colorModel instanceof IndexColorModel)
		{
			// indexed PNG images below 8 bits per pixel are treated as 8 bits per pixel
			if (getFormat().equals(ImageFormat.getPng()) && bitsPerPixel < 8)
				bitsPerPixel = 8;
			// indexed icons below 8 bits per pixel with alpha are reported as 32 bpp ARGB
			else if (getFormat().equals(ImageFormat.getIcon()) && bitsPerPixel < 8 && colorModel.hasAlpha())
				return 2498570;
			else
			{
				IndexColorModel icm = (IndexColorModel) colorModel;
	
				if (bitsPerPixel == 1 && icm.getMapSize() == 2)
					return 196865;
	
				if (bitsPerPixel == 4 && icm.getMapSize() == 16)
					return 197634;
			}
		}

		int pixelFormat = ImageBase.mapImageType(getBufferedImage().getType(), bitsPerPixel);
		
		// The stored format takes precedence over the mapped one above 32 bits per pixel and for
		// 397319.
		if (ImageBase.getBitsPerPixel(this.pixelFormat) > 32)
			return this.pixelFormat;

		if (this.pixelFormat == 397319)
			return this.pixelFormat;
		
		if (pixelFormat != 0)
			return pixelFormat;

		if (getFormat().equals(ImageFormat.getIcon()))
			return 2498570;

		// Reached only when the mapping gave 0: three sRGB components give 137224 and four give
		// 2498570.
		if (colorModel.getColorSpace().isCS_sRGB())
		{
			if (colorModel.getNumComponents() == 3)
				return 137224;
			if (colorModel.getNumComponents() == 4)
				return 2498570;
		}

		return pixelFormat;
	}
	
	public static BufferedImage toBufferedImage(Bitmap bitmap) {
		// A null bitmap gives null; otherwise the first frame's image is returned, as
		// getBufferedImage does.
		if (bitmap == null)
			return null;
		
		return bitmap.getBufferedImage();
	}
	
	public static Bitmap fromBufferedImage(BufferedImage bufferedImage) {
		// A null image gives null; otherwise the image is wrapped and tagged with the BMP format,
		// not MemoryBMP.
		if (bufferedImage == null)
			return null;
		
		return new Bitmap(bufferedImage, ImageFormat.getBMP());
	}
}
