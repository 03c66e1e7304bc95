/*
 * Carries the table:cell-range-address attribute of one element: the reading constructor stores
 * the raw string, getCellRangeAddress exposes it, and write emits it again.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class CellRangeAddress extends XmlElement {
	private String cellRangeAddress;

	public CellRangeAddress(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						CellRangeAddress.this.cellRangeAddress = value;
						return true;
				}
				return false;
			}
		});
		readEnd(reader);
	}

	public CellRangeAddress() {
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// A null address, as left by the no-argument constructor or a missing attribute, gives an
		// element with no attribute at all rather than an empty one.
		if (this.cellRangeAddress != null)
			writer.writeAttribute("table:cell-range-address", this.cellRangeAddress);
		writer.writeEndElement();
	}

	public final String getCellRangeAddress() {
		return this.cellRangeAddress;
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "table:cell-range-address" });
}
