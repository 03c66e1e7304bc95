/*
 * Exercises the SVG image holder: how each constructor finds the markup, how writeAsEmf turns
 * shapes, text, external bitmaps and XHTML foreign objects into EMF records, and how nulls are
 * refused. Output is checked by splitting it into records with records() and counting types with
 * count(), while MapResolver logs the URIs it resolves and counts closed streams.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

import org.junit.jupiter.api.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SvgImageTest
{
	private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"120\">"
			+ "<rect x=\"10\" y=\"10\" width=\"50\" height=\"30\" fill=\"red\"/><circle cx=\"100\" cy=\"50\" r=\"20\"/>"
			+ "<path d=\"M0 0 L50 50\" stroke=\"black\"/><text x=\"10\" y=\"100\">Hi</text></svg>";

	/**
	 * EMF record types, matched against the first int of each record.
	 */
	private static final int EMR_HEADER = 1;
	private static final int EMR_EOF = 14;
	private static final int EMR_FILLPATH = 62;
	private static final int EMR_STROKEPATH = 64;
	private static final int EMR_ALPHABLEND = 114;

	@Test
	void constructorsKeepTheSvgFromItsFirstTag() throws Exception
	{
		IExternalResourceResolver resolver = new MapResolver(null);
		// A byte order mark and text before the root tag plus text after it, all of which the
		// content is expected to lose.
		byte[] withBom = ("\uFEFFsome text " + SVG + " tail").getBytes(StandardCharsets.UTF_8);

		ISvgImage fromString = new SvgImage(SVG);
		ISvgImage fromBytes = new SvgImage(withBom, resolver, "http://example.test/dir/");
		ISvgImage fromStream = new SvgImage(new ByteArrayInputStream(withBom));

		assertEquals(SVG, fromString.getSvgContent());
		assertEquals(SVG, fromBytes.getSvgContent());
		assertEquals(SVG, fromStream.getSvgContent());
		assertArrayEquals(SVG.getBytes(StandardCharsets.UTF_8), fromBytes.getSvgData());
		assertSame(resolver, fromBytes.getExternalResourceResolver());
		assertEquals("http://example.test/dir/", fromBytes.getBaseUri());
		assertNull(fromString.getBaseUri());
	}

	@Test
	void svgOverSeveralLinesKeepsItsPrologInTheDataButNotInTheContent()
	{
		// This markup spans lines, and here the raw data keeps the leading text while the content
		// still starts at the root tag.
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\">\n<rect width=\"1\" height=\"1\"/>\n</svg>";
		SvgImage image = new SvgImage(("prolog " + svg).getBytes(StandardCharsets.UTF_8));

		assertEquals("prolog " + svg, new String(image.getSvgData(), StandardCharsets.UTF_8));
		assertEquals(svg, image.getSvgContent());
		// Input with no tag at all is expected to end in an out-of-range error.
		assertThrows(ArgumentOutOfRangeException.class, () -> new SvgImage("no markup").getSvgContent());
	}

	@Test
	void writeAsEmfWritesHeaderDrawingAndEndRecords()
	{
		List<int[]> records = records(emf(new SvgImage(SVG)));

		assertEquals(EMR_HEADER, records.get(0)[0]);
		// The header's bounds, ints at bytes 8 to 23, should equal the 200 by 120 size on the root
		// element.
		assertArrayEquals(new int[] {0, 0, 200, 120}, new int[] {records.get(0)[2], records.get(0)[3], records.get(0)[4], records.get(0)[5]});
		assertEquals(EMR_EOF, records.get(records.size() - 1)[0]);
		// Text may fill as several glyph paths, hence at least three; only the path element is
		// stroked.
		assertTrue(count(records, EMR_FILLPATH) >= 3, "rectangle, circle and text glyphs are filled");
		assertEquals(1, count(records, EMR_STROKEPATH));
	}

	@Test
	void externalImagesAreReadThroughTheResolverAndMissingOnesAreLeftOut() throws Exception
	{
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" width=\"20\" height=\"20\">"
				+ "<image xlink:href=\"pic.png\" width=\"8\" height=\"8\"/><image href=\"missing.png\" width=\"8\" height=\"8\"/></svg>";
		// Only URIs ending in pic.png get a stream, so the second image gets null and must be left
		// out without failing.
		MapResolver resolver = new MapResolver(png());

		List<int[]> records = records(emf(new SvgImage(svg, resolver, "mem://base/")));

		assertEquals(1, count(records, EMR_ALPHABLEND), "one bitmap drawn");
		// Both references, xlink:href and plain href, are resolved in document order, even the
		// unreadable one.
		assertEquals(java.util.Arrays.asList("mem://base/pic.png", "mem://base/missing.png"), resolver.requested);
	}

	@Test
	void streamsFromTheResolverAreClosedOnceRead() throws Exception
	{
		MapResolver resolver = new MapResolver(png());

		emf(new SvgImage("<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">"
				+ "<image xlink:href=\"pic.png\" width=\"8\" height=\"8\"/></svg>", resolver, "mem://base/"));

		// The stream's overridden close counts calls, so one close means the single stream taken
		// was closed.
		assertEquals(1, resolver.closed);
	}

	@Test
	void foreignObjectXhtmlWithMoreAttributesThanItsNamespaceIsDrawn()
	{
		// The div has a style attribute besides its namespace declaration, yet its text must still
		// come out as fills.
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"50\"><foreignObject width=\"200\" height=\"50\">"
				+ "<div xmlns=\"http://www.w3.org/1999/xhtml\" style=\"color:red\">Hello</div></foreignObject></svg>";

		assertTrue(count(records(emf(new SvgImage(svg))), EMR_FILLPATH) > 0);
	}

	@Test
	void foreignObjectXhtmlIsLaidOutAsSvgText()
	{
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"300\" height=\"200\">\n"
				+ "  <foreignObject width=\"120\" height=\"100\">\n"
				+ "    <body xmlns=\"http://www.w3.org/1999/xhtml\"><p>Hello wide world of text</p></body>\n"
				+ "  </foreignObject>\n</svg>";

		String converted = SvgImage.convertForeignObjects(svg);

		assertFalse(converted.contains("foreignObject"));
		assertTrue(converted.contains(">Hello wide"), converted);
		// Differing first and last positions of <text> mean at least two text elements, which is
		// how the wrap at the 120 px box shows.
		assertTrue(converted.indexOf("<text") != converted.lastIndexOf("<text"), "the paragraph wraps at 120 px");
		assertTrue(count(records(emf(new SvgImage(svg))), EMR_FILLPATH) > 0);
		// No foreign object means the very same string instance back, not a copy.
		assertSame(SVG, SvgImage.convertForeignObjects(SVG));
	}

	@Test
	void foreignObjectsWithoutChildrenOrAttributesAreKept()
	{
		String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"20\"><foreignObject/>"
				+ "<foreignObject><g/></foreignObject></svg>";

		String converted = SvgImage.convertForeignObjects(svg);

		// Splitting on the opening tag counts opening tags only, as closing tags start with a
		// slash; the empty one and the one holding only a group must both stay.
		assertEquals(2, converted.split("<foreignObject").length - 1, converted);
		List<int[]> records = records(emf(new SvgImage(svg)));
		assertEquals(EMR_EOF, records.get(records.size() - 1)[0]);
	}

	@Test
	void nullArgumentsFail()
	{
		assertThrows(ArgumentNullException.class, () -> new SvgImage((InputStream) null));
		assertThrows(ArgumentNullException.class, () -> new SvgImage((String) null));
		assertThrows(ArgumentNullException.class, () -> new SvgImage(SVG).writeAsEmf(null));
	}

	private static byte[] png() throws Exception
	{
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A black 4 by 4 RGB image encoded as PNG, for the resolver to hand out.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	private static byte[] emf(ISvgImage image)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.writeAsEmf(out);
		return out.toByteArray();
	}

	/**
	 * Each record as {type, size, then the header's bounds when it is the header}.
	 */
	private static List<int[]> records(byte[] emf)
	{
		ByteBuffer b = ByteBuffer.wrap(emf).order(ByteOrder.LITTLE_ENDIAN);
		List<int[]> records = new ArrayList<int[]>();
		// Each record needs its 8-byte type and size; the size spans the whole record, so a
		// 20-byte record at offset 100 leads to 120.
		while (b.remaining() >= 8)
		{
			int start = b.position();
			int type = b.getInt(start);
			int size = b.getInt(start + 4);
			records.add(type == EMR_HEADER
					? new int[] {type, size, b.getInt(start + 8), b.getInt(start + 12), b.getInt(start + 16), b.getInt(start + 20)}
					: new int[] {type, size});
			b.position(start + size);
		}
		// The records must cover the output exactly, with no partial record left over.
		assertEquals(emf.length, b.position());
		return records;
	}

	private static int count(List<int[]> records, int type)
	{
		int n = 0;
		for (int[] r : records)
			if (r[0] == type)
				n++;
		return n;
	}

	private static final class MapResolver implements IExternalResourceResolver
	{
		private final byte[] picture;
		final List<String> requested = new ArrayList<String>();
		int closed;

		MapResolver(byte[] picture)
		{
			this.picture = picture;
		}

		@Override
		public String resolveUri(String baseUri, String relativeUri)
		{
			requested.add(baseUri + relativeUri);
			// The absolute URI is the base with the relative part appended, no slash added.
			return baseUri + relativeUri;
		}

		@Override
		public InputStream getEntity(String absoluteUri)
		{
			// Each call hands out a fresh stream over the same bytes; any other URI gets null.
			return absoluteUri.endsWith("pic.png") ? new ByteArrayInputStream(picture)
			{
				@Override
				public void close()
				{
					closed++;
				}
			} : null;
		}
	}
}
