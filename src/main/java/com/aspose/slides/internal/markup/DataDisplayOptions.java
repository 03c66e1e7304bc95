/*
 * Looks up a chart part through findByUri and, when its document element has a child named
 * dataDisplayOptions16, parses that child into a BoolValElement stored as the display options. The
 * child's outer XML is re-read through a separate StringTextReader and XmlTextReader, so parsing
 * starts from a fresh reader rather than the surrounding document. Any runtime exception during
 * the scan goes to ExceptionHandler, and displayOptions keeps whatever it held before.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.io.StringTextReader;
import com.aspose.slides.internal.serialization.ExceptionHandler;
import com.aspose.slides.ms.System.Xml.XmlNode;
import com.aspose.slides.ms.System.Xml.XmlTextReader;

public class DataDisplayOptions extends ElementLookup
{
	private BoolValElement displayOptions;
	private ChartPart document;

	private static final StringSwitchMap dataDisplayOptions16Key = new StringSwitchMap(
			"dataDisplayOptions16");

	public DataDisplayOptions(ChartPartHost part)
	{
		// A null host or a part that cannot be found leaves both fields null, so getDisplayOptions
		// returns null.
		if (part == null)
		{
			return;
		}

		document = findByUri(part, "");
		if (document == null)
		{
			return;
		}

		try
		{
			// Every child is checked; if several are named dataDisplayOptions16, the last one
			// parsed is kept because setDisplayOptions overwrites the field.
			for (XmlNode node : (Iterable<XmlNode>)document.getDocument().
					getDocumentElement())
			{
				switch (dataDisplayOptions16Key.indexOf(node.getLocalName()))
				{
					case 0:
						StringTextReader source = new StringTextReader(node.getOuterXml());
						try
						{
							XmlTextReader xmlReader = new XmlTextReader(source);
							try
							{
								xmlReader.setNormalization(true);

								// BoolValElement reads from the reader's current node, so leading
								// nodes are read past until one of type 1 is current.
								while (!(xmlReader.isEndOfFile()) && xmlReader.getNodeType() != 1)
								{
									xmlReader.read();
								}

								// If the end of input comes first, no options are set.
								if (!(xmlReader.isEndOfFile()))
								{
									setDisplayOptions(new BoolValElement(xmlReader));
								}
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
						break;
					default:
						break;
				}
			}
		}
		catch (RuntimeException exception)
		{
			ExceptionHandler.handle(exception);
		}
	}

	public final BoolValElement getDisplayOptions()
	{
		return displayOptions;
	}

	public final void setDisplayOptions(BoolValElement value)
	{
		displayOptions = value;
	}
}
