/*
 * Holds a show-scrollbar flag that defaults to true, reads it from a showScrollbar attribute with
 * XmlConvert.parseBoolean, and exposes it through a getter and a setter; writeTo emits the
 * attribute only when the flag is false.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ShowScrollbarElement extends XmlElement {
	private boolean showScrollbar;

	private static final AttributeKeys attributeKeys = new AttributeKeys("showScrollbar");

	public ShowScrollbarElement(XmlReaderBase reader) {
		// The default is set before attributes are read, so an element without the attribute reads
		// as true.
		initDefaults();

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				switch (attributeKeys.indexOf(name)) {
				case 0:
					showScrollbar = XmlConvert.parseBoolean(value);

					return true;

				default:
					return false;
				}
			}
		});

		readContent(reader);
	}

	public ShowScrollbarElement() {
		initDefaults();
	}

	private void initDefaults() {
		showScrollbar = true;
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// only the non-default value is written
		if (!showScrollbar) {
			// Inside this branch the flag is always false, so the value written is "0".
			writer.writeAttributeString("showScrollbar", showScrollbar ? "1" : "0");
		}

		writer.writeEndElement();
	}

	public final boolean isShowScrollbar() {
		return showScrollbar;
	}

	/**
	 * Setting true makes writeTo leave the attribute out; setting false makes it write
	 * showScrollbar="0".
	 */
	public final void setShowScrollbar(boolean value) {
		showScrollbar = value;
	}

}
