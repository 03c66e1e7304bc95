/*
 * Converts SVG text to EMF bytes in a fixed order. Batik parses the text, then external image
 * hrefs are rewritten into data URIs through the ResourceLoader and a missing width or height is
 * filled from the viewBox. The graphics tree is then built under LocalUserAgent and painted into
 * an EMFGraphics2D. The inlining must come before the build, because LocalUserAgent refuses any
 * URL that is not a data URI, and the size fix must come before it so that the bridge reads the
 * new attributes.
 */
package com.aspose.slides.internal.svg;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.resource.ResolvedResource;
import com.aspose.slides.internal.resource.ResourceReference;
import com.aspose.slides.internal.svgutil.ResourceLoader;

import java.awt.Dimension;
import java.awt.geom.Dimension2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Base64;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.BridgeException;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.util.ParsedURL;
import org.apache.batik.util.XMLResourceDescriptor;
import org.freehep.graphicsio.emf.EMFGraphics2D;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Turns SVG text into an EMF picture: Batik builds the drawing from the SVG and paints it onto
 * FreeHEP's EMF Graphics2D, which writes the EMF records (header, drawing records, end of file).
 * External images are read through the resource loader only; nothing else is fetched.
 */
public class SvgSerializer
{
	/**
	 * Namespace of the xlink:href attribute that inlineImages reads and rewrites.
	 */
	private static final String XLINK_NS = "http://www.w3.org/1999/xlink";
	/** The document's own address: relative references resolve against it, but nothing is loaded from it. */
	private static final String DOCUMENT_URI = "file:///svg-image.svg";

	/**
	 * May be null, in which case every external image is removed instead of inlined.
	 */
	private final ResourceLoader resourceLoader;

	public SvgSerializer(ResourceLoader resourceLoader)
	{
		this.resourceLoader = resourceLoader;
	}

	/**
	 * Returns a stream, at position 0, that holds the EMF picture of the SVG.
	 */
	public MemoryStream serialize(String svg)
	{
		if (svg == null)
			throw new ArgumentNullException("svg");
		SVGDocument document;
		try
		{
			SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(XMLResourceDescriptor.getXMLParserClassName())
			{
				// Batik gives the SVG DTDs from its own resources; any other external entity is empty.
				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException
				{
					InputSource source = super.resolveEntity(publicId, systemId);
					return source != null ? source : new InputSource(new StringReader(""));
				}
			};
			// Parse errors arrive as IOException and are rethrown as ArgumentException carrying
			// their message.
			document = factory.createSVGDocument(DOCUMENT_URI, new StringReader(svg));
		}
		catch (java.io.IOException e)
		{
			throw new ArgumentException("The SVG cannot be parsed: " + e.getMessage());
		}
		inlineImages(document);
		sizeFromViewBox(document.getDocumentElement());

		// A new context is made on each call; LocalUserAgent limits loading to data URIs and
		// refuses scripts.
		BridgeContext context = new BridgeContext(new LocalUserAgent());
		// In STATIC mode no scripting, animation or DOM tracking is set up, because the tree is
		// only painted once.
		context.setDynamicState(BridgeContext.STATIC);
		GraphicsNode root;
		try
		{
			root = new GVTBuilder().build(context, document);
		}
		catch (BridgeException e)
		{
			throw new ArgumentException("The SVG cannot be drawn: " + e.getMessage());
		}

		Dimension size = pictureSize(context.getDocumentSize(), root);
		ByteArrayOutputStream emf = new ByteArrayOutputStream();
		// The EMF header carries this size, and the records are written into emf in memory.
		EMFGraphics2D graphics = new EMFGraphics2D(emf, size);
		// Leaves out the creation time and the screen's resolution, so one SVG gives one EMF.
		graphics.setDeviceIndependent(true);
		// startExport must come before painting and endExport after it; only then does emf hold a
		// complete picture.
		graphics.startExport();
		root.paint(graphics);
		graphics.endExport();
		context.dispose();

		MemoryStream result = new MemoryStream(emf.toByteArray());
		return result;
	}

	private static Dimension pictureSize(Dimension2D documentSize, GraphicsNode root)
	{
		// Uses the document size when both sides are positive, and otherwise falls back to the
		// drawing's bounds.
		double width = documentSize == null ? 0 : documentSize.getWidth();
		double height = documentSize == null ? 0 : documentSize.getHeight();
		if (width <= 0 || height <= 0)
		{
			Rectangle2D bounds = root.getBounds();
			if (bounds != null)
			{
				// Using max rather than width keeps the space before an offset drawing: bounds at
				// x 10 with width 50 give 60.
				width = bounds.getMaxX();
				height = bounds.getMaxY();
			}
		}
		// Rounds up and never goes below 1: 120.2 gives 121, and a drawing with no bounds gives 1
		// x 1.
		return new Dimension(Math.max(1, (int) Math.ceil(width)), Math.max(1, (int) Math.ceil(height)));
	}

	/**
	 * Gives the root a missing (or relative) width or height from its viewBox; without a viewBox
	 * the user agent's viewport (300 x 150, as in browsers) sizes it.
	 */
	private static void sizeFromViewBox(Element root)
	{
		// A missing viewBox reads as "" and splits into one part, so nothing is set; "0 0 200 100"
		// and "0,0,200,100" both split into four parts.
		String[] viewBox = root.getAttribute("viewBox").trim().split("[\\s,]+");
		String[] names = {"width", "height"};
		for (int i = 0; i < 2; i++)
		{
			String value = root.getAttribute(names[i]).trim();
			// Index i + 2 takes the viewBox width and then its height: a missing width or one of
			// "50%" becomes "200" in the example above.
			if ((value.isEmpty() || value.endsWith("%")) && viewBox.length == 4)
				root.setAttribute(names[i], viewBox[i + 2]);
		}
	}

	/**
	 * Replaces the href of each image that refers outside the document with the content that the
	 * resource loader gives, as a data URI; an image it cannot give is dropped.
	 */
	private void inlineImages(SVGDocument document)
	{
		NodeList images = document.getElementsByTagNameNS("http://www.w3.org/2000/svg", "image");
		// The NodeList is live, so it is copied first; removing images while indexing into it
		// would shift the items and skip some.
		ArrayList<Element> list = new ArrayList<Element>();
		for (int i = 0; i < images.getLength(); i++)
			list.add((Element) images.item(i));
		for (Element image : list)
		{
			boolean xlink = image.hasAttributeNS(XLINK_NS, "href");
			String href = xlink ? image.getAttributeNS(XLINK_NS, "href") : image.getAttribute("href");
			// data URIs and same-document '#' references need no loading and are left as they are.
			if (href == null || href.isEmpty() || href.startsWith("data:") || href.startsWith("#"))
				continue;
			// The serializer itself is passed to the loader as the context.
			ResolvedResource resource = resourceLoader == null ? null : resourceLoader.resolve(this, new ResourceReference(href));
			if (resource == null || resource.getData() == null)
			{
				// Removing the element keeps the build from meeting a URL that LocalUserAgent
				// refuses.
				image.getParentNode().removeChild(image);
				continue;
			}
			String uri = "data:" + mimeType(resource.getData()) + ";base64," + Base64.getEncoder().encodeToString(resource.getData());
			// An xlink:href is written back in the namespace it was read from, replacing the old
			// value; a plain href stays plain.
			if (xlink)
				image.setAttributeNS(XLINK_NS, "xlink:href", uri);
			else
				image.setAttribute("href", uri);
		}
	}

	private static String mimeType(byte[] data)
	{
		// Sniffs the first bytes: 0x89 'P' 'N' 'G' is PNG, 0xFF 0xD8 is JPEG and 'GIF' is GIF;
		// anything else, including an empty array, is labelled SVG.
		if (data.length >= 4 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G')
			return "image/png";
		if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8)
			return "image/jpeg";
		if (data.length >= 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F')
			return "image/gif";
		return "image/svg+xml";
	}

	/**
	 * A user agent that loads nothing but data URIs, so a drawing never reads files or the network.
	 */
	private static final class LocalUserAgent extends UserAgentAdapter
	{
		@Override
		public Dimension2D getViewportSize()
		{
			return new Dimension(300, 150);
		}

		@Override
		public void checkLoadExternalResource(ParsedURL resourceURL, ParsedURL docURL)
		{
			// Only the data protocol passes; file, http and every other scheme throw
			// SecurityException.
			if (!"data".equals(resourceURL.getProtocol()))
				throw new SecurityException("External resource not allowed: " + resourceURL);
		}

		@Override
		public void checkLoadScript(String scriptType, ParsedURL scriptURL, ParsedURL docURL)
		{
			throw new SecurityException("Scripts are not run.");
		}
	}
}
