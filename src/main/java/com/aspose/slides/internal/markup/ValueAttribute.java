/*
 * Stores one string from the val attribute, which setValue can replace, and writes it back as val.
 */
package com.aspose.slides.internal.markup;

public class ValueAttribute extends XmlElement {
	public ValueAttribute(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		readAttributes(reader, new XmlElement.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Only val is taken; other attribute names return false.
				switch (keys.indexOf(name)) {
					case 0: {
						ValueAttribute.this.value = value;
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}
		});

		readContent(reader);
	}

	public ValueAttribute() {
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		// The attribute is written without a null check, so an element never given a value passes
		// null to writeAttribute.
		writer.writeAttribute("val", value);
		writer.writeEndElement();
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		// Replaces the stored string, which the next write emits.
		this.value = value;
	}

	private String value;

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("val");
}
