/*
 * Reads an element that carries an optional lastValue attribute and a sequence of listItem
 * children, and keeps the children as ListItem objects in document order. write reproduces the
 * attribute only when it is set, then writes each item as a listItem element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ListValue extends XmlElement {
	private String lastValue;
	private List<ListItem> items;

	public ListValue(XmlReaderBase reader) {
		// Only the item list is initialized; lastValue stays null unless an attribute sets it, and
		// write treats null as absent.
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						ListValue.this.lastValue = value;
						return true;
				}
				return false;
			}
		});
		// Children are read after the attributes, because the attributes belong to the start tag
		// the reader is currently on; index 1 in the name table selects listItem.
		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase reader2) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 1:
						ListItem listItem1 = new ListItem(reader);
						ListValue.this.items.addItem(listItem1);
						return true;
				}
				return false;
			}
		});
	}

	public ListValue() {
		resetDefaults();
	}

	private void resetDefaults() {
		this.items = new List();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (this.lastValue != null)
			writer.writeAttribute("w:lastValue", this.lastValue);
		Iterator iterator = this.items.iterator();
		try {
			while (iterator.hasNext()) {
				ListItem item = (ListItem) iterator.next();
				// Items are written with an empty prefix and the fixed local name listItem.
				item.write("", writer, "listItem");
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		writer.writeEndElement();
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "w_LastValue", "listItem" });
}
