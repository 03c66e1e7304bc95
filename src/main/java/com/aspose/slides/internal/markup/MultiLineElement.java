/*
 * Holds a multi-line setting as an int code from MultiLineValues.parse, read from a w_MultiLine
 * attribute. writeTo emits it as w:multiLine only when the code differs from 0, the value
 * initDefaults sets before any attribute is read.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class MultiLineElement extends XmlElement {
	private int multiLine;

	private static final AttributeKeys attributeKeys = new AttributeKeys("w_MultiLine");

	public MultiLineElement(XmlReaderBase reader) {
		// Defaults are set first, so an element without the attribute keeps the code 0.
		initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				switch (attributeKeys.indexOf(name)) {
				case 0:
					multiLine = MultiLineValues.parse(value);

					return true;

				default:
					return false;
				}
			}
		});

		readContent(reader);
	}

	public MultiLineElement() {
		initDefaults();
	}

	private void initDefaults() {
		multiLine = 0;
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Code 0 counts as the default and produces no attribute, so an element read without the
		// attribute writes back bare.
		if (multiLine != 0) {
			writer.writeAttributeString("w:multiLine", MultiLineValues.format(multiLine));
		}

		writer.writeEndElement();
	}

}
