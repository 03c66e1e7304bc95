/*
 * Checks Images loading and IImage saving. An image must load alike from bytes, a file and a
 * stream, and save readable output in each requested format to a file or a stream. Saving without
 * a format keeps the loaded format, and a format with no encoder falls back to PNG. JPEG quality
 * must take effect, while qualities outside 0 to 100 are refused. Every output is judged by
 * decoding it again with javax.imageio.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class ImagesTest
{
	/**
	 * JUnit gives each test a fresh empty folder in this field.
	 */
	@TempDir
	Path dir;

	private static byte[] encode(BufferedImage image, String format) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(ImageIO.write(image, format, out));
		return out.toByteArray();
	}

	/**
	 * Random pixels from a fixed seed make a JPEG that compresses poorly and identically on each
	 * run, so different quality settings give clearly different sizes.
	 */
	private static byte[] noisy(int w, int h) throws Exception
	{
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				image.setRGB(x, y, random.nextInt());
		return encode(image, "jpeg");
	}

	/** Returns "formatName WxH" of the encoded image, as javax.imageio reads it. */
	private static String readBack(byte[] data) throws Exception
	{
		// Readers are chosen by sniffing the bytes, not by file name, so output files need no
		// extension.
		ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data));
		Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
		assertTrue(readers.hasNext(), "no reader takes the output");
		ImageReader reader = readers.next();
		reader.setInput(in);
		// The format name is lowercased before comparing, and the size is taken from the first
		// image.
		return reader.getFormatName().toLowerCase() + " " + reader.getWidth(0) + "x" + reader.getHeight(0);
	}

	@Test
	void loadsThroughEachEntryPoint() throws Exception
	{
		byte[] png = encode(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png");
		Path file = Files.write(dir.resolve("in.png"), png);
		// All three entry points must agree on the 3 by 2 size.
		IImage[] images = {Images.fromData(png), Images.fromFile(file.toString()), Images.fromStream(Files.newInputStream(file))};
		for (IImage image : images)
		{
			assertEquals(3, image.getWidth());
			assertEquals(2, image.getHeight());
			assertEquals(new Dimension(3, 2), image.getSize());
		}
	}

	@Test
	void savesInEachFormatAsked() throws Exception
	{
		IImage image = Images.fromData(encode(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png"));
		int[] formats = {ImageFormat.Png, ImageFormat.Jpeg, ImageFormat.Bmp, ImageFormat.Gif, ImageFormat.Tiff};
		// These are the format names javax.imageio reports when reading each output back, for
		// example "tif" for TIFF.
		String[] names = {"png", "jpeg", "bmp", "gif", "tif"};
		for (int i = 0; i < formats.length; i++)
		{
			Path file = dir.resolve("out" + i);
			image.save(file.toString(), formats[i]);
			assertEquals(names[i] + " 3x2", readBack(Files.readAllBytes(file)));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A quality is passed even for formats other than JPEG, and the output must still
			// decode at 3 by 2.
			image.save(out, formats[i], 50);
			assertEquals(names[i] + " 3x2", readBack(out.toByteArray()));
		}
	}

	@Test
	void saveWithoutFormatKeepsTheLoadedOne() throws Exception
	{
		Path file = dir.resolve("out");
		// The data was loaded as JPEG, so saving without a format must write JPEG.
		Images.fromData(noisy(40, 30)).save(file.toString());
		assertEquals("jpeg 40x30", readBack(Files.readAllBytes(file)));
	}

	@Test
	void formatWithoutEncoderIsWrittenAsPng() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// ImageFormat.Emf has no javax.imageio writer here, and the saver writes PNG instead of
		// failing.
		Images.fromData(noisy(40, 30)).save(out, ImageFormat.Emf);
		assertEquals("png 40x30", readBack(out.toByteArray()));
	}

	@Test
	void jpegQualityIsApplied() throws Exception
	{
		IImage image = Images.fromData(noisy(40, 30));
		ByteArrayOutputStream low = new ByteArrayOutputStream();
		ByteArrayOutputStream high = new ByteArrayOutputStream();
		image.save(low, ImageFormat.Jpeg, 5);
		Path file = dir.resolve("high.jpg");
		image.save(file.toString(), ImageFormat.Jpeg, 100);
		image.save(high, ImageFormat.Jpeg, 100);
		// For the noisy 40 by 30 image, quality 5 must give less than half the bytes of quality
		// 100.
		assertTrue(low.size() * 2 < high.size(), low.size() + " vs " + high.size());
		// Saving to a file and to a stream at the same quality gives the same number of bytes.
		assertEquals(high.size(), Files.size(file));
	}

	@Test
	void qualityOutsideRangeIsRefused() throws Exception
	{
		IImage image = Images.fromData(noisy(4, 4));
		assertThrows(ArgumentOutOfRangeException.class, () -> image.save(dir.resolve("x").toString(), ImageFormat.Jpeg, 101));
		assertThrows(ArgumentOutOfRangeException.class, () -> image.save(new ByteArrayOutputStream(), ImageFormat.Png, -1));
		// No file x is left behind, so the quality is checked before the file is created.
		assertFalse(Files.exists(dir.resolve("x")));
	}

	@Test
	void badDataIsRefused()
	{
		assertThrows(ArgumentNullException.class, () -> Images.fromData(null));
		// Five bytes that no decoder reads are refused with ArgumentException, which differs from
		// the null case.
		assertThrows(ArgumentException.class, () -> Images.fromData(new byte[] {1, 2, 3, 4, 5}));
	}
}
