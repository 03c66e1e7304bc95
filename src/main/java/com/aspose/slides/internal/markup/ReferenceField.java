/*
 * Represents a reference field, with a ref-name and a reference format in attributes and free text
 * as content. Attributes are read first. The constructor then walks the element's content by hand,
 * skipping every child element and joining all text into extraText. write emits the attributes
 * that are set, followed by that text.
 */
package com.aspose.slides.internal.markup;

public class ReferenceField extends XmlElement {
	public ReferenceField(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		resetRefFormat();
		readAttributes(reader, new XmlElement.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (keys.indexOf(name)) {
					case 0: {
						refName = value;
						break;
					}
					case 1: {
						// The format name is stored as an int code from ReferenceFormat, and write
						// treats 0 as unset.
						refFormat = ReferenceFormat.fromName(value);
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}
		});

		// An empty element has no content and no end tag to look for, so reading stops after the
		// attributes.
		if (reader.isEmptyElement()) {
			return;
		}
		String endName = reader.getLocalName();
		// after a skipped child the reader already stands on the next node, so no read is needed
		boolean isOK = false;
		// The loop ends at the matching end tag (node type 15 with the same local name as the
		// start) or when no further node can be read.
		while ((isOK && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !com.aspose.slides.ms.System.Strings.equals(reader.getLocalName(), endName))) {
			isOK = false;

			if (reader.getNodeType() == 1) {
				switch (keys.indexOf(reader.getLocalName())) {
					default: {
						// Every child element, whatever its name, is skipped along with its
						// subtree; only text at this level is kept.
						reader.skip();
						isOK = true;
						break;
					}
				}
			} else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
				// Values of node types 3, 13 and 14 are appended in order, so text split by
				// skipped children is joined into one string.
				extraText = com.aspose.slides.ms.System.Strings.concat(extraText, reader.getValue());
			}
		}
	}

	public ReferenceField() {
		resetRefFormat();
	}

	private void resetRefFormat() {
		refFormat = 0;
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		if (refName != null) {
			writer.writeAttribute("text:ref-name", refName);
		}
		// A format of 0 writes no reference-format attribute.
		if (refFormat != 0) {
			writer.writeAttribute("text:reference-format", ReferenceFormat.toName(refFormat));
		}
		if (extraText != null) {
			writer.writeString(extraText);
		}
		writer.writeEndElement();
	}

	private String refName;
	private int refFormat;
	private String extraText;

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("text:ref-name", "text:reference-format");
}
