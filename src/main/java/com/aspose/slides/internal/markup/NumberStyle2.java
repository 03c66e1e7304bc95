/*
 * Maps an element with number:style and number:calendar attributes. The style is kept as the
 * integer that NumberStyles.parse produces and is turned back into text with NumberStyles.format.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NumberStyle2 extends XmlElement {
	private int style;

	private String calendar;
	/**
	 * The parsed code for "short" serves both as the starting style and as the value that write
	 * leaves out.
	 */
	public static final int DEFAULT_STYLE = NumberStyles.parse("short");

	public NumberStyle2(XmlReaderBase reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						NumberStyle2.this.style = NumberStyles.parse(value);
						return true;
					case 1:
						NumberStyle2.this.calendar = value;
						return true;
				}
				return false;
			}
		});
		readEnd(reader);
	}

	public NumberStyle2() {
		resetDefaults();
	}

	private void resetDefaults() {
		this.style = DEFAULT_STYLE;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// A style equal to the default is omitted, so reading number:style="short" and writing
		// again drops the attribute.
		if (this.style != DEFAULT_STYLE)
			writer.writeAttribute("number:style", NumberStyles.format(this.style));
		if (this.calendar != null) {
			// Before number:calendar is written, the data-style namespace is declared if no prefix
			// is bound to it yet on this writer.
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
				writer.writeNamespace("", "", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
			writer.writeAttribute("number:calendar", this.calendar);
		}

		writer.writeEndElement();
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "number:style", "number:calendar" });
}
