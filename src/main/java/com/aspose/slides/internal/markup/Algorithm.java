/*
 * Holds one string taken from the Algorithm attribute of an element and writes it back as that
 * same attribute. The reading constructor fills it from an XML reader, while the no-argument
 * constructor plus setAlgorithm builds one in code.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class Algorithm extends XmlElement {
	private String algorithm;

	public Algorithm(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// The name table maps "Algorithm" to index 0, and any other attribute name falls
				// through to the false return.
				switch (attributeNames.indexOf(name)) {
					case 0:
						Algorithm.this.algorithm = value;
						return true;
				}
				return false;
			}
		});
		readEnd(reader);
	}

	public Algorithm() {
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("Algorithm", this.algorithm);
		writer.writeEndElement();
	}

	public final void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "Algorithm" });
}
