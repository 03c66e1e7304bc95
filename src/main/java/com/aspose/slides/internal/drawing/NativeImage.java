/*
 * Wraps a BufferedImage with the format it was decoded from, reading through the first
 * javax.imageio reader that recognizes the data. Every save overload ends in encode, which builds
 * the whole output in memory before it reaches a file or stream; formats without an encoder fall
 * back to PNG. Errors come out as the library's unchecked exceptions.
 */
package com.aspose.slides.internal.drawing;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.codecs.ImageCodecs;
import com.aspose.slides.internal.imaging.EncoderParameter;
import com.aspose.slides.internal.imaging.EncoderParameters;
import com.aspose.slides.internal.imaging.Encoder;
import com.aspose.slides.internal.imaging.ImageCodecInfo;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.ms.System.IDisposable;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

/**
 * A decoded raster image, as the .NET Image: decoding and encoding go through javax.imageio.
 */
public class NativeImage implements IDisposable
{
	private final BufferedImage image;
	/**
	 * Used by save(String) when no format is given.
	 */
	private final ImageFormat rawFormat;

	protected NativeImage(BufferedImage image, ImageFormat rawFormat)
	{
		this.image = image;
		this.rawFormat = rawFormat;
	}

	/**
	 * Decodes the first image of the stream's data (PNG, JPEG, BMP, GIF or TIFF); data that no
	 * reader takes throws ArgumentException, as the .NET Image.FromStream does.
	 */
	public static NativeImage fromStream(Stream stream)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		// The whole stream is buffered first and decoded from a java.io stream over those bytes;
		// the loop ends when read returns zero or less.
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = stream.read(chunk, 0, chunk.length)) > 0)
			data.write(chunk, 0, n);
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data.toByteArray())))
		{
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			// Only the first reader that recognizes the data is tried; with none, the try block
			// ends and the ArgumentException below is thrown.
			if (readers.hasNext())
			{
				ImageReader reader = readers.next();
				try
				{
					// Metadata is skipped, and read(0) decodes only the first frame, as of a GIF
					// or a multi-page TIFF.
					reader.setInput(in, true, true);
					return new NativeImage(reader.read(0), formatOf(reader.getFormatName()));
				}
				finally
				{
					reader.dispose();
				}
			}
		}
		catch (java.io.IOException | RuntimeException e)
		{
			// I/O and runtime failures of the reader, such as corrupt data, are reported the same
			// way, with the cause kept.
			throw new ArgumentException("Parameter is not valid.", e);
		}
		throw new ArgumentException("Parameter is not valid.");
	}

	private static ImageFormat formatOf(String readerFormatName)
	{
		// Reader names vary in case and spelling, so they are lower-cased and aliases share one
		// format; the JDK's WBMP reader reports "wbmp", which falls to the default.
		switch (readerFormatName.toLowerCase())
		{
			case "png":
				return ImageFormat.getPng();
			case "jpeg":
			case "jpg":
				return ImageFormat.getJpeg();
			case "gif":
				return ImageFormat.getGif();
			case "bmp":
				return ImageFormat.getBmp();
			case "tif":
			case "tiff":
				return ImageFormat.getTiff();
			default:
				// Memory bitmap has no encoder, so an image decoded this way is saved as PNG by
				// save(String).
				return ImageFormat.getMemoryBmp();
		}
	}

	public int getWidth()
	{
		return image.getWidth();
	}

	public int getHeight()
	{
		return image.getHeight();
	}

	/**
	 * Saves to a file in the format the image was decoded from.
	 */
	public void save(String filename)
	{
		save(filename, rawFormat);
	}

	/**
	 * Saves to a file in the format given; a format with no encoder (memory bitmap, metafiles,
	 * Exif, icon) is written as PNG, as .NET does.
	 */
	public void save(String filename, ImageFormat format)
	{
		save(filename, encoderFor(format), null);
	}

	public void save(Stream stream, ImageFormat format)
	{
		save(stream, encoderFor(format), null);
	}

	public void save(String filename, ImageCodecInfo encoder, EncoderParameters encoderParams)
	{
		if (filename == null)
			throw new ArgumentNullException("filename");
		byte[] data = encode(encoder, encoderParams);
		try
		{
			// Creates or overwrites the file only after encoding has succeeded, so a failed encode
			// leaves an existing file untouched.
			Files.write(Paths.get(filename), data);
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	public void save(Stream stream, ImageCodecInfo encoder, EncoderParameters encoderParams)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		byte[] data = encode(encoder, encoderParams);
		stream.write(data, 0, data.length);
	}

	private static ImageCodecInfo encoderFor(ImageFormat format)
	{
		ImageCodecInfo encoder = ImageCodecs.findEncoder(format);
		return encoder != null ? encoder : ImageCodecs.findEncoder(ImageFormat.getPng());
	}

	/**
	 * Encodes the image; the JPEG encoder takes a quality (0..100) from the parameters. JPEG and
	 * BMP are written from an opaque 24-bit RGB copy, which those writers take in every case.
	 */
	private byte[] encode(ImageCodecInfo encoder, EncoderParameters encoderParams)
	{
		if (encoder == null)
			throw new ArgumentNullException("encoder");
		String formatName = encoder.getFormatName();
		BufferedImage toWrite = image;
		boolean opaqueOnly = "jpeg".equals(formatName) || "bmp".equals(formatName);
		// Images already in 24-bit RGB are written as they are; any other type, such as ARGB or
		// indexed, is first drawn onto a new RGB image.
		if (opaqueOnly && image.getType() != BufferedImage.TYPE_INT_RGB && image.getType() != BufferedImage.TYPE_3BYTE_BGR)
		{
			toWrite = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = toWrite.createGraphics();
			try
			{
				// The new image starts all black, so transparent pixels come out black: a fully
				// transparent pixel is written as 0x000000.
				g.drawImage(image, 0, 0, null);
			}
			finally
			{
				g.dispose();
			}
		}
		ImageWriter writer = jdkWriterFirst(ImageIO.getImageWritersByFormatName(formatName));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream ios = ImageIO.createImageOutputStream(out))
		{
			writer.setOutput(ios);
			ImageWriteParam param = writer.getDefaultWriteParam();
			// Quality 75 becomes a compression quality of 0.75; it is ignored for every format but
			// JPEG, and without it the writer's default applies.
			Long quality = qualityOf(encoderParams);
			if (quality != null && "jpeg".equals(formatName))
			{
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				param.setCompressionQuality(quality / 100f);
			}
			writer.write(null, new IIOImage(toWrite, null, null), param);
		}
		catch (java.io.IOException e)
		{
			throw new IOException(e.getMessage(), e);
		}
		finally
		{
			writer.dispose();
		}
		// Read only here, after try-with-resources has closed ios, because the image output stream
		// can hold bytes until it is closed.
		return out.toByteArray();
	}

	/**
	 * The JDK's own writer of the format when there is one, else the first: libraries on the class
	 * path (FreeHEP's, for EMF) register writers of their own for some formats, such as GIF.
	 */
	private static ImageWriter jdkWriterFirst(java.util.Iterator<ImageWriter> writers)
	{
		ImageWriter first = writers.next();
		for (ImageWriter w = first; ; w = writers.next())
		{
			// The JDK's own writers sit in the same module as ImageIO.
			if (w.getClass().getModule() == ImageIO.class.getModule())
				return w;
			if (!writers.hasNext())
				return first;
		}
	}

	private static Long qualityOf(EncoderParameters encoderParams)
	{
		if (encoderParams == null)
			return null;
		for (EncoderParameter p : encoderParams.getParameters())
		{
			// The first non-null quality parameter wins; later ones are ignored.
			if (p != null && p.getEncoder() == Encoder.QUALITY)
				return p.getValue();
		}
		return null;
	}

	/**
	 * Frees the pixel memory the image holds.
	 */
	public void dispose()
	{
		image.flush();
	}
}
