/*
 * Locates, creates, reads and writes extension parts on a ChartPartHost, matching each part by the
 * uri attribute on its document element. The readers turn the part's document element into a
 * string, scan it with an XmlTextReader and build a model object (DrawingInfo, a fill entry or an
 * effect list) from the first matching node. The writers build XML into a MemoryStream and load it
 * back into the part's document. Every reader and writer catches runtime exceptions, passes them
 * to ExceptionHandler and then returns null or does nothing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.StringTextReader;
import com.aspose.slides.internal.serialization.ExceptionHandler;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlAttribute;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlElementNode;
import com.aspose.slides.ms.System.Xml.XmlTextReader;
import com.aspose.slides.ms.System.Xml.XmlTextWriter;
import com.aspose.slides.ms.System.Xml.XmlWriter;

public class DiagramUtils
{
	/**
	 * The order of these keys fixes the case numbers used in readFill, so reordering them changes
	 * which fill class is built.
	 */
	private static final StringSwitchMap fillKeys = new StringSwitchMap("noFill",
			"solidFill", "gradFill", "blipFill", "pattFill", "");

	/**
	 * Returns null when the host is null or no extension item has a matching uri attribute.
	 */
	public static DiagramPart loadDiagramPart(ChartPartHost part)
	{
		return findDiagramPart(part,
				"http://schemas.microsoft.com/office/drawing/2008/diagram");
	}

	/**
	 * Finds or creates the part and appends a new dataModelExt element to its document element on
	 * each call, so calling twice with the same host adds two elements.
	 */
	public static void addDataModelExt(ChartPartHost part, String relationshipId)
	{
		DiagramPart diagramPart = getOrCreateDiagramPart(part,
				"http://schemas.microsoft.com/office/drawing/2008/diagram");
		XmlElementNode xmlElement = diagramPart.getDocument().
				createElement("", "dataModelExt",
						"http://schemas.microsoft.com/office/drawing/2008/diagram");
		xmlElement.setAttribute("",
				relationshipId);
		xmlElement.setAttribute("",
				"http://schemas.openxmlformats.org/drawingml/2006/main");
		diagramPart.getDocument().getDocumentElement().appendChild(xmlElement);
	}

	/**
	 * Returns null when no part matches, when no node of type 1 follows the root, or when parsing
	 * throws.
	 */
	public static DrawingInfo readDrawingInfo(ChartPartHost part)
	{
		DiagramPart diagramPart = findDiagramPart(part, "");
		try
		{
			if (diagramPart == null)
			{
				return null;
			}

			StringTextReader source = new StringTextReader(diagramPart.getDocument().getDocumentElement().
					getOuterXml());
			try
			{
				XmlTextReader xmlReader = new XmlTextReader(source);
				try
				{
					// The first read lands on the root element; the loop then reads onward, so
					// DrawingInfo is built from the first node of type 1 after the root, not from
					// the root.
					xmlReader.read();
					while (!(xmlReader.isEndOfFile()))
					{
						xmlReader.read();
						if (xmlReader.getNodeType() == 1)
						{
							return new DrawingInfo(xmlReader);
						}
					}

					return null;
				}
				finally
				{
					if (xmlReader != null)
					{
						xmlReader.dispose();
					}
				}
			}
			finally
			{
				if (source != null)
				{
					source.dispose();
				}
			}
		}
		catch (RuntimeException exception)
		{
			ExceptionHandler.handle(exception);
			return null;
		}
	}

	/**
	 * A new part is created through the host only when none matches. Its content is set from a
	 * format call with no arguments, and the cast requires that createPart returns a DiagramPart.
	 */
	public static DiagramPart getOrCreateDiagramPart(ChartPartHost part, String namespace)
	{

		DiagramPart diagramPart = findDiagramPart(part, namespace);
		if (diagramPart == null)
		{
			diagramPart = (DiagramPart)part.
					createPart();

			diagramPart.setContent(StringHelper.format("", new Object
					[] {}));

		}

		return diagramPart;
	}

	/**
	 * Writes a wrapper element that carries a uri attribute and contains the drawing element, then
	 * loads the result into the part's document.
	 */
	public static void writeDrawingInfo(ChartPartHost part, DrawingInfo drawingPart)
	{
		DiagramPart diagramPart = getOrCreateDiagramPart(part, "");
		try
		{
			MemoryStream stream = new MemoryStream();
			try
			{
				XmlTextWriter xmltWriter = new XmlTextWriter(stream, Encoding
						.getDefaultEncoding());
				try
				{
					xmltWriter.writeStartElement("", "",
							"http://schemas.openxmlformats.org/drawingml/2006/main");
					xmltWriter.writeAttributeString("uri", "");

					writeDrawingInfoElement(xmltWriter, drawingPart);

					xmltWriter.writeEndElement();

					// Flushing pushes buffered output into the stream, and resetting the position
					// to 0 makes load read from the start instead of from the end of the written
					// data.
					xmltWriter.flush();
					stream.setPosition(0);
					diagramPart.getDocument().load(stream);
				}
				finally
				{
					if (xmltWriter != null)
					{
						xmltWriter.dispose();
					}
				}
			}
			finally
			{
				if (stream != null)
				{
					stream.dispose();
				}
			}
		}
		catch (RuntimeException exception)
		{
			ExceptionHandler.handle(exception);
		}
	}

	/**
	 * modelId and name are always written; the other attributes are written only when description
	 * is not empty, title is not null, hidden is true, or a hyperlink is present.
	 */
	private static void writeDrawingInfoElement(XmlWriter xmtlWriter, DrawingInfo drawingInfo)
	{
		xmtlWriter.writeStartElement("", "",
				"http://schemas.microsoft.com/office/drawing/2010/diagram");

		xmtlWriter.writeAttributeString("", XmlConvert.convertToString(drawingInfo.getModelId()));
		xmtlWriter.writeAttributeString("name", drawingInfo.getName());

		if (!"".equals(drawingInfo.getDescription()))
		{
			xmtlWriter.writeAttributeString("descr", drawingInfo.getDescription());
		}

		if (drawingInfo.getTitle() != null)
		{
			xmtlWriter.writeAttributeString("title", drawingInfo.getTitle());
		}

		if (drawingInfo.isHidden())
		{
			// This branch runs only when isHidden is true, so the value written here is always 1.
			xmtlWriter.writeAttributeString("hidden", (drawingInfo.isHidden() ? "1" : "0"));
		}

		if (drawingInfo.getHlinkClick() != null)
		{
			writeHyperlink(xmtlWriter, "hlinkClick", drawingInfo.getHlinkClick());
		}

		if (drawingInfo.getHlinkHover() != null)
		{
			writeHyperlink(xmtlWriter, "hlinkHover", drawingInfo.getHlinkHover());
		}

		xmtlWriter.writeEndElement();
	}

	/**
	 * The namespace argument is passed as the element's local name, and callers give hlinkClick or
	 * hlinkHover here.
	 */
	private static void writeHyperlink(XmlWriter xmlWriter, String namespace,
								 HyperlinkInfo hyperlinkInfo)
	{
		xmlWriter.writeStartElement("", namespace, null);

		xmlWriter.writeNamespacedAttribute("", "", null,
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships");

		// Strings are written only when they are set: relationship id when not null, and
		// invalidUrl, action, tgtFrame and tooltip when not empty.
		if (hyperlinkInfo.getRelationshipId() != null)
		{
			xmlWriter.writeNamespacedAttribute("", "", null,
					hyperlinkInfo.getRelationshipId());
		}

		if (!"".equals(hyperlinkInfo.getInvalidUrl()))
		{
			xmlWriter.writeAttributeString("invalidUrl", hyperlinkInfo.getInvalidUrl());
		}

		if (!"".equals(hyperlinkInfo.getAction()))
		{
			xmlWriter.writeAttributeString("action", hyperlinkInfo.getAction());
		}

		if (!"".equals(hyperlinkInfo.getTargetFrame()))
		{
			xmlWriter.writeAttributeString("tgtFrame", hyperlinkInfo.getTargetFrame());
		}

		if (!"".equals(hyperlinkInfo.getTooltip()))
		{
			xmlWriter.writeAttributeString("tooltip", hyperlinkInfo.getTooltip());
		}

		// history is written only when it is false, giving 0, while highlightClick and the enabled
		// flag below are written only when true, giving 1.
		if (!hyperlinkInfo.isHistory())
		{
			xmlWriter.writeAttributeString("history",
					(hyperlinkInfo.isHistory() ? "1" : "0"));
		}

		if (hyperlinkInfo.isHighlightClick())
		{
			xmlWriter.writeAttributeString("highlightClick",
					(hyperlinkInfo.isHighlightClick() ? "1" : "0"));
		}

		if (hyperlinkInfo.isEnabled())
		{
			xmlWriter.writeAttributeString("",
					(hyperlinkInfo.isEnabled() ? "1" : "0"));
		}

		// When an embed is present, a child element carries its relationship id as a prefixed
		// embed attribute, plus name when it is not empty and builtIn only when true.
		if (hyperlinkInfo.getEmbed() != null)
		{
			xmlWriter.writeStartElement("", "", null);
			xmlWriter.writePrefixedAttribute("",
					"embed", hyperlinkInfo.getEmbed().getRelationshipId());

			if (!"".equals(hyperlinkInfo.getEmbed().getName()))
			{
				xmlWriter.writeAttributeString("name", hyperlinkInfo.getEmbed().getName());
			}

			if (hyperlinkInfo.getEmbed().isBuiltIn())
			{
				xmlWriter.writeAttributeString("builtIn",
						(hyperlinkInfo.getEmbed().isBuiltIn() ? "1" : "0"));
			}

			xmlWriter.writeEndElement();
		}

		xmlWriter.writeEndElement();
	}

	/**
	 * Scans the part's XML in document order and returns the first node whose local name is one of
	 * fillKeys, wrapped in a ChildEntry with a fill object built from the reader at that node.
	 * Returns null if nothing matches, the part is missing or parsing throws.
	 */
	public static ChildEntry readFill(ChartPartHost part)
	{
		DiagramPart diagramPart = findDiagramPart(part, "");
		if (diagramPart != null)
		{
			try
			{
				StringTextReader source =
						new StringTextReader(diagramPart.getDocument().
								getDocumentElement().getOuterXml());
				try
				{
					XmlTextReader xmlReader = new XmlTextReader(source);
					try
					{
						xmlReader.read();
						while (!(xmlReader.isEndOfFile()))
						{
							xmlReader.read();
							// The match uses only the local name and never checks the node type.
							switch (fillKeys.indexOf(xmlReader.getLocalName()))
							{
								case 0:
									return new ChildEntry("noFill",
											new NoFill(xmlReader));
								case 1:
									return new ChildEntry("solidFill",
											new SolidFill(xmlReader));
								case 2:
									return new ChildEntry("gradFill",
											new GradientFill(xmlReader));
								case 3:
									return new ChildEntry("blipFill",
											new BlipFill(xmlReader));
								case 4:
									return new ChildEntry("pattFill",
											new PatternFill(xmlReader));
								case 5:
									return new ChildEntry("",
											new EmptyFill(xmlReader));
								default:
									break;
							}
						}

						return null;
					}
					finally
					{
						if (xmlReader != null)
						{
							xmlReader.dispose();
						}
					}
				}
				finally
				{
					if (source != null)
					{
						source.dispose();
					}
				}
			}
			catch (RuntimeException exception)
			{
				ExceptionHandler.handle(exception);
			}
		}

		return null;
	}

	/**
	 * Uses the same scan as readFill, but stops at the first node named effectLst and builds a
	 * PageRenderTarget from it.
	 */
	public static ChildEntry readEffectList(ChartPartHost part)
	{
		DiagramPart diagramPart = findDiagramPart(part, "");
		if (diagramPart != null)
		{
			try
			{
				StringTextReader source = new StringTextReader(diagramPart.getDocument().getDocumentElement().
						getOuterXml());
				try
				{
					XmlTextReader xmlReader = new XmlTextReader(source);
					try
					{
						xmlReader.read();
						while (!(xmlReader.isEndOfFile()))
						{
							xmlReader.read();

							if ("effectLst".equals(xmlReader.getLocalName()))
							{
								return new ChildEntry("effectLst",
										new PageRenderTarget(xmlReader));
							}
						}

						return null;
					}
					finally
					{
						if (xmlReader != null)
						{
							xmlReader.dispose();
						}
					}
				}
				finally
				{
					if (source != null)
					{
						source.dispose();
					}
				}
			}
			catch (RuntimeException exception)
			{
				ExceptionHandler.handle(exception);
			}
		}

		return null;
	}

	/**
	 * Returns the first extension item whose document element has a uri attribute equal to
	 * namespace, and skips items without that attribute. A matching item is cast to DiagramPart,
	 * so a matching item of another type throws ClassCastException.
	 */
	private static DiagramPart findDiagramPart(ChartPartHost part, String namespace)
	{
		if (part == null)
		{
			return null;
		}

		for (ExtensionItem item : part.getExtensionItems())
		{
			XmlAttribute uriAttribute = item.getDocument().getDocumentElement().getAttributes().getItem(
					"uri");
			if (uriAttribute != null && StringHelper.areEqual(uriAttribute.getValue(), namespace
					))
			{
				return (DiagramPart)item;
			}
		}

		return null;
	}
}
