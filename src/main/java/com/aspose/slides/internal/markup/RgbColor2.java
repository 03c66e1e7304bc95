/*
 * Keeps a colour from an "rgb" attribute as an unsigned 32-bit value held in a long, parsed and
 * formatted by UInt32Helper.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.UInt32Helper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RgbColor2 extends XmlElement {
	private long color;

	public RgbColor2(XmlReaderBase reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						// Parsing happens only when rgb is present; otherwise the sentinel set by
						// resetDefaults stays in place.
						RgbColor2.this.color = UInt32Helper.parse(value, 515);
						return true;
				}
				return false;
			}
		});
		readEnd(reader);
	}

	public RgbColor2() {
		resetDefaults();
	}

	// 0xFFFFFFFF marks an unset color
	private void resetDefaults() {
		this.color = 4294967295L;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Only the low 32 bits are compared, so the unset sentinel suppresses the attribute and an
		// element read without rgb is written back empty.
		if ((this.color & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttribute("rgb", UInt32Helper.format((this.color & 0xFFFFFFFFL) & 0xFFFFFFFFL, ""));
		writer.writeEndElement();
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "rgb" });
}
