/*
 * Holds one optional style-name attribute for a chart element. The reading constructor picks
 * chart:style-name out of the attributes and then consumes the element's content, and write emits
 * the attribute back only if it was set.
 */
package com.aspose.slides.internal.markup;

public class ChartStyleRef extends XmlElement {
	public ChartStyleRef(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		readAttributes(reader, new XmlElement.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Index 0 is the only key, so any other attribute name falls to default and is
				// reported as unhandled by returning false.
				switch (styleNameKeys.indexOf(name)) {
					case 0: {
						styleName = value;
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}
		});

		// Attributes are read first, then readContent handles whatever the element contains.
		readContent(reader);
	}

	public ChartStyleRef() {
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		if (styleName != null) {
			writer.writeAttribute("chart:style-name", styleName);
		}
		writer.writeEndElement();
	}

	public final String getStyleName() {
		return styleName;
	}

	private String styleName;

	private static final com.aspose.slides.internal.util.StringSwitchMap styleNameKeys = new com.aspose.slides.internal.util.StringSwitchMap("chart:style-name");
}
