/*
 * Holds a single boolean read from the fullCalcOnLoad attribute. The flag starts false in both
 * constructors, the reading constructor overwrites it when the attribute is present, and write
 * emits the attribute only when the flag is true.
 */
package com.aspose.slides.internal.markup;

public class FullCalcOnLoadFlag extends XmlElement {
	public FullCalcOnLoadFlag(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		resetFlag();
		readAttributes(reader, new XmlElement.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (keys.indexOf(name)) {
					case 0: {
						// XmlConvert.toBoolean converts the attribute text; when the attribute is
						// absent, the field keeps false.
						fullCalcOnLoad = com.aspose.slides.ms.System.Xml.XmlConvert.toBoolean(value);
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

	public FullCalcOnLoadFlag() {

		resetFlag();
	}

	private void resetFlag() {
		fullCalcOnLoad = false;
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		// A false flag writes no attribute at all, so the element is empty and reads back as false
		// again.
		if (fullCalcOnLoad) {
			writer.writeAttribute("fullCalcOnLoad", fullCalcOnLoad ? "1" : "0");
		}
		writer.writeEndElement();
	}

	private boolean fullCalcOnLoad;

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("fullCalcOnLoad");
}
