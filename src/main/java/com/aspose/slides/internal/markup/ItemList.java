/*
 * Holds an ordered list of TypeWithPriority children. The reading constructor builds one object
 * for each matching child element as it meets it, and write emits them in the same order inside a
 * single wrapper element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ItemList extends XmlElement {
	private List<TypeWithPriority> items;

	public ItemList(XmlReaderBase reader) {
		// The list must exist before readChildren runs, because the handler appends to it.
		initItems();
		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase reader2) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					case 0:
						TypeWithPriority typeWithPriority1 = new TypeWithPriority(reader);
						ItemList.this.items.addItem(typeWithPriority1);
						return true;
				}
				return false;
			}
		});
	}

	public ItemList() {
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
				TypeWithPriority item = (TypeWithPriority) iterator.next();
				// Each child is written with empty strings for both its prefix and its local name.
				item.write("", writer, "");
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * Returns a fresh array, so resizing it or replacing its entries leaves the held list
	 * untouched.
	 */
	public final TypeWithPriority[] getItems() {
		return items.toArray(new TypeWithPriority[0]);
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "" });
}
