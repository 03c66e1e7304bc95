/*
 * Reads and writes an extension part on a chart host that holds extra data-label settings. The
 * constructor finds the host extension whose uri attribute matches a fixed value and keeps it as
 * rootNode, and it collects every other extension into extensionNodes. It then parses each child
 * of rootNode's document element into one of six typed properties. writeDataLabel and
 * writeFormatLabel work in the other direction. Each builds a new element in memory from the given
 * shape properties and flags, loads it into the matching extension part (which
 * getOrCreateExtension creates when it is absent), and then copies the content of each supplied
 * dlbl part into a new part of the host.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.IDataLabel;
import com.aspose.slides.IDataLabelFormat;
import com.aspose.slides.ILayoutable;
import com.aspose.slides.internal.globalization.Cultures;
import com.aspose.slides.internal.lookup.StringSwitchMap;
import com.aspose.slides.internal.streams.MemoryStream;
import com.aspose.slides.internal.streams.StringTextReader;
import com.aspose.slides.internal.text.Encodings;
import com.aspose.slides.internal.xmlio.ExceptionHandler;
import com.aspose.slides.internal.xmlio.ExtendedXmlWriter;
import com.aspose.slides.ms.System.SingleFormatter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlAttributeNode;
import com.aspose.slides.ms.System.Xml.XmlTextReaderImpl;
import com.aspose.slides.ms.System.Xml.XmlTreeNode;
import com.aspose.slides.ms.System.Xml.XmlWriterBase;

public class ChartDataLabels
{
	private BoolValElement seriesLabels;
	private ShapeProperties labelSettings;
	private ShapeProperties labelTextProps;
	private LabelExtension labelExtension;
	private LabelShape labelShape;
	private BoolValElement labelsFallback;
	/**
	 * Holds the host extensions other than rootNode, in host order.
	 */
	private List<ChartPart> extensionNodes;
	/**
	 * Holds the host extension whose uri attribute matches the fixed value. It is null when the
	 * host is null or has no such extension.
	 */
	private ChartPart rootNode;

	/**
	 * The position of each name selects a case in the constructor. 0 sets seriesLabels, 1 sets
	 * labelTextProps, 2 sets labelSettings, 3 sets labelExtension, 4 sets labelShape and 5 sets
	 * labelsFallback. Child names that are not in the map are skipped.
	 */
	private static final StringSwitchMap elementNames = new StringSwitchMap
		(
			"showLeaderLines",    // [0]
			"",                   // [1]
			"leaderLines",        // [2]
			"layout",             // [3]
			"dlblFieldTable",     // [4]
			"showDataLabelsRange" // [5]
		);

	public ChartDataLabels(ChartPartHost parentPart)
	{
		// The list is created before the null check, so getExtensionNodes returns an empty list
		// rather than null when no host is given.
		setExtensionNodes(new List<ChartPart>());

		if (parentPart == null) return;

		rootNode = findExtension(parentPart);

		// The other extensions are collected even when no root extension exists, so they are kept
		// either way.
		addExtensions(getExtensionNodes(), parentPart);

		if (rootNode == null) return;

		try
		{
			// Walks the child nodes of the root part's document element. Any RuntimeException
			// during parsing goes to ExceptionHandler, so properties that were set before the
			// failure keep their values.
			for (XmlTreeNode e : (Iterable<XmlTreeNode>) rootNode.getDocument().getDocumentElement())
			{
				switch (elementNames.indexOf(e.getLocalName()))
				{
					case 0:
					{
						// Each child is parsed on its own. Its outer XML is wrapped in a new
						// reader, so the typed constructor sees that one element as the whole
						// input.
						StringTextReader ms = new StringTextReader(e.getOuterXml());
						try
						{
							XmlTextReaderImpl elm = new XmlTextReaderImpl(ms);
							try
							{
								elm.setNormalization(true);
								// Skips leading nodes until the first node of type 1, which is an
								// element in the XmlNodeType numbering. If the input ends first,
								// the property is left unchanged.
								while (!elm.isEndOfFile() && elm.getNodeType() != 1)
									elm.read();

								if (!elm.isEndOfFile())
									setSeriesLabels(new BoolValElement(elm));
							}
							finally
							{
								// The reader and its text source are disposed in finally blocks,
								// so both are released even when the typed constructor throws.
								if (elm != null) elm.dispose();
							}
						}
						finally
						{
							if (ms != null) ms.dispose();
						}
						break;
					}
					case 1:
					{
						StringTextReader ms = new StringTextReader(e.getOuterXml());
						try
						{
							XmlTextReaderImpl elm = new XmlTextReaderImpl(ms);
							try
							{
								elm.setNormalization(true);
								while (!elm.isEndOfFile() && elm.getNodeType() != 1)
									elm.read();

								if (!elm.isEndOfFile())
									setLabelTextProps(new ShapeProperties(elm));
							}
							finally
							{
								if (elm != null) elm.dispose();
							}
						}
						finally
						{
							if (ms != null) ms.dispose();
						}
						break;
					}
					case 2:
					{
						StringTextReader ms = new StringTextReader(e.getOuterXml());
						try
						{
							XmlTextReaderImpl elm = new XmlTextReaderImpl(ms);
							try
							{
								elm.setNormalization(true);
								while (!elm.isEndOfFile() && elm.getNodeType() != 1)
									elm.read();

								if (!elm.isEndOfFile())
									setLabelSettings(new ChartShapeProperties(elm).getShapeProperties());
							}
							finally
							{
								if (elm != null) elm.dispose();
							}
						}
						finally
						{
							if (ms != null) ms.dispose();
						}
						break;
					}
					case 3:
					{
						StringTextReader ms = new StringTextReader(e.getOuterXml());
						try
						{
							XmlTextReaderImpl elm = new XmlTextReaderImpl(ms);
							try
							{
								elm.setNormalization(true);
								while (!elm.isEndOfFile() && elm.getNodeType() != 1)
									elm.read();

								if (!elm.isEndOfFile())
									setLabelExtension(new LabelExtension(elm));
							}
							finally
							{
								if (elm != null) elm.dispose();
							}
						}
						finally
						{
							if (ms != null) ms.dispose();
						}
						break;
					}
					case 4:
					{
						StringTextReader ms = new StringTextReader(e.getOuterXml());
						try
						{
							XmlTextReaderImpl elm = new XmlTextReaderImpl(ms);
							try
							{
								elm.setNormalization(true);
								while (!elm.isEndOfFile() && elm.getNodeType() != 1)
									elm.read();

								if (!elm.isEndOfFile())
									setLabelShape(new LabelShape(elm));
							}
							finally
							{
								if (elm != null) elm.dispose();
							}
						}
						finally
						{
							if (ms != null) ms.dispose();
						}
						break;
					}
					case 5:
					{
						StringTextReader ms = new StringTextReader(e.getOuterXml());
						try
						{
							XmlTextReaderImpl elm = new XmlTextReaderImpl(ms);
							try
							{
								elm.setNormalization(true);
								while (!elm.isEndOfFile() && elm.getNodeType() != 1)
									elm.read();

								if (!elm.isEndOfFile())
									setLabelsFallback(new BoolValElement(elm));
							}
							finally
							{
								if (elm != null) elm.dispose();
							}
						}
						finally
						{
							if (ms != null) ms.dispose();
						}
						break;
					}
					default:
					{
						break;
					}
				}
			}
		}
		catch (RuntimeException ex)
		{
			ExceptionHandler.handle(ex);
		}
	}

	/**
	 * Appends each extension of root whose uri attribute is missing or differs from the value
	 * findExtension matches. Because the two tests are opposite, this list and rootNode never
	 * share an extension.
	 */
	private void addExtensions(List<ChartPart> nodeList, ChartPartHost root)
	{
		if (root == null) return;

		for (ExtensionItem workbookPart : root.getExtensions())
        {
            XmlAttributeNode uri = workbookPart.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
			if (uri == null || (!"".equals(uri.getValue())))
			{
				nodeList.addItem((ChartPart)workbookPart);
			}
		}
	}

	public final BoolValElement getSeriesLabels() {
		return seriesLabels;
	}

	public final void setSeriesLabels(BoolValElement value) {
		seriesLabels = value;
	}

	public final ShapeProperties getLabelSettings() {
		return labelSettings;
	}

	public final void setLabelSettings(ShapeProperties value) {
		labelSettings = value;
	}

	public final ShapeProperties getLabelTextProps()
	{
		return labelTextProps;
	}
	public final void setLabelTextProps(ShapeProperties value)
	{
		labelTextProps = value;
	}

	public final LabelExtension getLabelExtension()
	{
		return labelExtension;
	}
	public final void setLabelExtension(LabelExtension value)
	{
		labelExtension = value;
	}

	public final LabelShape getLabelShape()
	{
		return labelShape;
	}
	public final void setLabelShape(LabelShape value)
	{
		labelShape = value;
	}

	public final BoolValElement getLabelsFallback()
	{
		return labelsFallback;
	}
	public final void setLabelsFallback(BoolValElement value)
	{
		labelsFallback = value;
	}

	public final List<ChartPart> getExtensionNodes()
	{
		return extensionNodes;
	}
	public final void setExtensionNodes(List<ChartPart> value)
	{
		extensionNodes = value;
	}

	/**
	 * Returns at once when there is no spPr, the value-from-cell flag is off, showLeaderLines is
	 * false and dlbl is empty. Otherwise it makes sure the extension part exists, rebuilds that
	 * part's document when there is something to write, and copies the dlbl parts. Example: with
	 * spPr null, the flag false, showLeaderLines false and two dlbl items, the rebuild is skipped,
	 * but the extension part is still created and two host parts receive copies.
	 */
	public final void writeDataLabel(IDataLabel dataLabel, ShapeProperties spPr, boolean showLeaderLines, ChartPart[] dlbl, ChartPartHost rootPart)
	{
		if (spPr == null && !dataLabel.getDataLabelFormat().getShowLabelValueFromCell() && !showLeaderLines && dlbl.length == 0)
			return;

		// This runs before the rebuild check, so the extension part is created even when only dlbl
		// parts are supplied.
		ChartPart dlblPart = getOrCreateExtension(rootPart, "");

		if (dataLabel.getDataLabelFormat().getShowLabelValueFromCell() || spPr != null || showLeaderLines)
		{
			try
			{
				MemoryStream st = new MemoryStream();
				try
				{
					ExtendedXmlWriter writer = new ExtendedXmlWriter(st, Encodings.getXmlEncoding());
					try
					{
						writer.writeStartElement("", "", "http://schemas.openxmlformats.org/drawingml/2006/chart");
						// Declares the 2012 chart namespace on the root only when the writer has
						// no prefix for it yet, so child elements in that namespace reuse the
						// declaration.
						if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2012/chart") == null)
						{
							writer.writeAttributeStringNs("", "", null, "http://schemas.microsoft.com/office/drawing/2012/chart");
						}
						writer.writeAttribute("uri", "");

						if (spPr != null)
							spPr.writeElement("", writer, "");
						// In this method showLeaderLines produces a layout block that holds the
						// label's width and height.
						if (showLeaderLines)
							writeLayout(writer, dataLabel);
						if (dataLabel.getDataLabelFormat().getShowLabelValueFromCell())
							writeShowDataLabelsRange(writer);

						writer.writeEndElement();
						writer.flush();
						// The writer is flushed and the stream rewound before loading, so the
						// document reads the bytes just written from the start.
						st.setPosition(0);
						dlblPart.getDocument().load(st);
					}
					finally
					{
						if (writer != null) writer.dispose();
					}
				}
				finally
				{
					if (st != null) st.dispose();
				}
			}
			catch (RuntimeException ex)
			{
				ExceptionHandler.handle(ex);
			}
		}

		// dlbl is dereferenced here and in the first check, so it must not be null. An empty array
		// ends the method after the rebuild.
		if (dlbl.length == 0)
			return;

		for (ChartPart item : dlbl)
		{
			// Each dlbl item gets its own new host part, created in array order.
			rootPart.createPart().addContent(item.getContent());
		}
	}

	/**
	 * Follows writeDataLabel but takes a label format. The callout flag only keeps the method from
	 * returning early and writes nothing itself. The rebuilt element can contain, in this order,
	 * spPr, a showLeaderLines element, a leaderLines block and the range flag.
	 */
	public final void writeFormatLabel(IDataLabelFormat dataLabelFormat, ShapeProperties spPr, boolean showLeaderLines, ChartPart[] dlbl, ChartPartHost rootPart)
	{
		if (spPr == null && !dataLabelFormat.getShowLabelAsDataCallout() && !showLeaderLines && !dataLabelFormat.getShowLabelValueFromCell() && dlbl.length == 0)
			return;

		ChartPart dlblPart = getOrCreateExtension(rootPart, "");

		if (spPr != null || dataLabelFormat.getShowLabelValueFromCell() || showLeaderLines)
		{
			try
			{
				MemoryStream st = new MemoryStream();
				try
				{
					ExtendedXmlWriter writer = new ExtendedXmlWriter(st, Encodings.getXmlEncoding());
					try
					{
						writer.writeStartElement("", "", "http://schemas.openxmlformats.org/drawingml/2006/chart");
						writer.writeAttribute("uri", "");
						if (writer.lookupPrefix("http://schemas.microsoft.com/office/drawing/2012/chart") == null)
						{
							writer.writeAttributeStringNs("", "", null, "http://schemas.microsoft.com/office/drawing/2012/chart");
						}
						// The main DrawingML namespace is declared on the root only when no prefix
						// is in scope for it, so child elements in that namespace can inherit the
						// declaration.
						if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
						{
							writer.writeAttributeStringNs("", "", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
						}

						if (spPr != null)
							spPr.writeElement("", writer, "");
						if (showLeaderLines)
							writeShowLeaderLines(writer);
						// labelSettings comes from constructor parsing or from setLabelSettings,
						// and it is written whatever the value of showLeaderLines.
						if (getLabelSettings() != null)
						{
							writeLeaderLines(writer);
						}
						if (dataLabelFormat.getShowLabelValueFromCell())
						{
							writeShowDataLabelsRange(writer);
						}

						writer.writeEndElement();
						writer.flush();
						st.setPosition(0);
						dlblPart.getDocument().load(st);
					}
					finally
					{
						if (writer != null) writer.dispose();
					}
				}
				finally
				{
					if (st != null) st.dispose();
				}
			}
			catch (RuntimeException ex)
			{
				ExceptionHandler.handle(ex);
			}
		}

		if (dlbl.length == 0)
			return;

		for (ChartPart item : dlbl)
		{
			rootPart.createPart().addContent(item.getContent());
		}
	}

	/**
	 * The value is always 1. An off state is expressed by leaving this element out.
	 */
	private void writeShowLeaderLines(XmlWriterBase writer)
	{
		writer.writeStartElement("", "showLeaderLines", "http://schemas.microsoft.com/office/drawing/2012/chart");
		writer.writeAttributeString("val", "1");
		writer.writeEndElement();
	}

	private void writeLeaderLines(ExtendedXmlWriter writer)
	{
		writer.writeStartElement("", "leaderLines", "http://schemas.microsoft.com/office/drawing/2012/chart");
		getLabelSettings().writeElement("", writer, "");
		writer.writeEndElement();
	}

	private void writeShowDataLabelsRange(XmlWriterBase writer)
	{
		writer.writeStartElement("", "showDataLabelsRange", "http://schemas.microsoft.com/office/drawing/2012/chart");
		writer.writeAttributeString("val", "1");
		writer.writeEndElement();
	}

	/**
	 * Writes layout, then manualLayout, then two children whose val attributes hold the object's
	 * width and height. The invariant culture is used, so 0.25 is written as "0.25" and never as
	 * "0,25", whatever the locale.
	 */
	private void writeLayout(XmlWriterBase writer, ILayoutable layoutObj)
	{
		writer.writeStartElement("", "layout", "http://schemas.microsoft.com/office/drawing/2012/chart");
		writer.writeStartElement("", "manualLayout", "http://schemas.openxmlformats.org/drawingml/2006/chart");
		writer.writeStartElement("", "", "http://schemas.openxmlformats.org/drawingml/2006/chart");
		writer.writeAttributeString("val", SingleFormatter.format(layoutObj.getWidth(), Cultures.getInvariant()));
		writer.writeEndElement();
		writer.writeStartElement("", "", "http://schemas.openxmlformats.org/drawingml/2006/chart");
		writer.writeAttributeString("val", SingleFormatter.format(layoutObj.getHeight(), Cultures.getInvariant()));
		writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * Returns the extension that findExtension matches. When there is none, it creates a new part
	 * on parent and seeds it through addContent, so later calls find and reuse that part. parent
	 * must be non-null when creation is needed.
	 */
	public final ChartPart getOrCreateExtension(ChartPartHost parent, String uri)
	{
		ChartPart rootPart = findExtension(parent);
		if (rootPart == null)
		{
			rootPart = (ChartPart)parent.createPart();
			rootPart.addContent(StringHelper.format("", new Object[]{}));
		}
		return rootPart;
	}

	/**
	 * Returns the first extension, in host order, whose uri attribute equals the fixed value.
	 * Extensions without a uri attribute are skipped.
	 */
	private ChartPart findExtension(ChartPartHost parent)
	{
		if (parent == null) return null;

		for (ExtensionItem elementObj : parent.getExtensions())
		{
            XmlAttributeNode uri = elementObj.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
			if (uri != null && ("".equals(uri.getValue())))
				return (ChartPart)elementObj;
		}

		return null;
	}

	/**
	 * Returns true for a null part or for a part whose document element has no child nodes.
	 * Attributes such as uri are not counted, so a part that holds only its root element counts as
	 * empty.
	 */
	public final boolean isEmptyExtension(ChartPart part)
	{
		if (part != null && part.getDocument().getDocumentElement().getChildNodes().getCount() != 0)
			return false;
		return true;
	}

	public final ChartPart getRootNode()
	{
		return rootNode;
	}
}
