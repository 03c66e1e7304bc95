/*
 * Represents a link element with xlink attributes and an optional meta:date. The reading
 * constructor resets to defaults, parses href, type, actuate, title and date through
 * attributeKeys, and then skips any content. writeTo always writes href, and writes every other
 * attribute only when it differs from the default set by reset, so a freshly reset element
 * produces just xlink:href.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.ADateTime;
import com.aspose.slides.ms.System.Xml.XmlCollection;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class HyperlinkElement extends XmlElement
{
	private String href;
	private int type;
	private int actuate;
	private String title;
	private ADateTime date = new ADateTime();
	/**
	 * The parsed code for "simple" serves as the default type, and writeTo compares against it to
	 * decide whether to omit xlink:type.
	 */
	public static final int SIMPLE_TYPE = XlinkType.parse("simple");
	/**
	 * A snapshot of MinValue that serves as the "no date" marker. reset copies it into date, and
	 * writeTo compares against it.
	 */
	public static final ADateTime DEFAULT_DATE = ADateTime.MinValue.copy();
	public HyperlinkElement(XmlReaderBase reader)
	{
		reset();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String text)
			{
				switch (attributeKeys.getIndex(key))
				{
					case 0: { href = text; return true;}
					case 1: { type = XlinkType.parse(text); return true;}
					case 2: { actuate = XlinkActuate.parse(text); return true;}
					case 3: { title = text; return true;}
					case 4: { ADateTime.parse(text, CultureInfo.getInvariantCulture(), 16).copyTo(date); return true;}

				}

				return false;
			}

		});
		skipContent(reader);
	}

	public HyperlinkElement()
	{
		reset();
	}

	private void reset()
	{
		type = SIMPLE_TYPE;
		actuate = 0;
		// copyTo fills the field's own instance, so date is never assigned the shared DEFAULT_DATE
		// object itself.
		DEFAULT_DATE.copyTo(date);
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{
		{
			writer.writeStartElement(prefix, localName, null);
			// href has no default and no null check, so it is written on every call.
			writer.writeAttribute("xlink:href", href);
			if (type != SIMPLE_TYPE)
				writer.writeAttribute("xlink:type", XlinkType.format(type));
			if (actuate != 0)
				writer.writeAttribute("xlink:actuate", XlinkActuate.format(actuate));
			if (title != null)
				writer.writeAttribute("xlink:title", title);
			// A date still equal to DEFAULT_DATE counts as unset and is left out. Any parsed date
			// other than MinValue is written in the seven-digit fractional format.
			if (ADateTime.notEquals(date, DEFAULT_DATE))
				writer.writeAttribute("meta:date", XmlCollection.formatDateTime(date.copy(),
					"yyyy-MM-ddTHH:mm:ss.fffffffK"));
			writer.writeEndElement();
		}

	}

	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"xlink:href",
		"xlink:type",
		"xlink:actuate",
		"xlink:title",
		"meta:date"});
}
