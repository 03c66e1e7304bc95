/*
 * Wraps at most one CtrlPr child. The reading constructor builds it from a matching child element,
 * addCtrlPr creates it when a tree is built in code, and write emits it between this element's
 * start and end tags.
 */
package com.aspose.slides.internal.markup;

public class ControlPropertiesHolder extends XmlElement {
	public ControlPropertiesHolder(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		readChildren(reader, new XmlElement.ChildHandler() {
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current) {
				// The child name is matched against the single key: a match parses a CtrlPr from
				// the reader, and anything else returns false as unhandled.
				switch (keys.indexOf(reader.getLocalName())) {
					case 0: {
						ctrlPr = new CtrlPr(reader);
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}
		});
	}

	public ControlPropertiesHolder() {
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		// Nothing is written inside when no CtrlPr was read or added, which gives an empty
		// element.
		if (ctrlPr != null) {
			ctrlPr.write("", writer, "");
		}
		writer.writeEndElement();
	}

	public final CtrlPr addCtrlPr() {
		// Guards the one-child rule: a second call throws instead of replacing the existing
		// CtrlPr.
		if (ctrlPr != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
		}
		ctrlPr = new CtrlPr();
		return ctrlPr;
	}

	public final CtrlPr getCtrlPr() {
		return ctrlPr;
	}

	private CtrlPr ctrlPr;

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("");
}
