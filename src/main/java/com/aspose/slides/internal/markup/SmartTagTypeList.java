/*
 * Collects the smartTagType child elements of one element as SmartTagType objects in document
 * order, and writes them back under that same child name inside a single element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class SmartTagTypeList extends XmlElement {
	private List<SmartTagType> items;

	public SmartTagTypeList(XmlReaderBase reader) {
		initItems();
		// The handler builds a SmartTagType from the reader while it sits on the child; other
		// child names return false and are not stored.
		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase reader2) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0:
						SmartTagType item = new SmartTagType(reader);
						SmartTagTypeList.this.items.addItem(item);
						return true;
				}
				return false;
			}
		});
	}

	public SmartTagTypeList() {
		initItems();
	}

	private void initItems() {
		this.items = new List();
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		Iterator iterator = this.items.iterator();
		try {
			while (iterator.hasNext()) {
				SmartTagType item = (SmartTagType) iterator.next();
				item.write("", writer, "smartTagType");
			}
		} finally {
			// Disposal in finally runs both on normal completion and when an item's write throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		writer.writeEndElement();
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "smartTagType" });
}
