/*
 * Reads a run of PageItem children into an ordered list and writes them back in the same order
 * inside one element. Both constructors create the list before anything is added. The reading
 * constructor then appends one item per matching child, and getItems returns the current items as
 * an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.internal.util.TypeHelper;

import java.util.Iterator;

public class PageItemList extends XmlElement {
	public PageItemList(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		initItems();
		readChildren(reader, new XmlElement.ChildHandler() {
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current) {
				// Each child matching the single key becomes a new PageItem appended to the list;
				// other children return false as unhandled.
				switch (elementKeys.indexOf(reader.getLocalName())) {
					case 0: {
						PageItem item = new PageItem(reader);
						items.addItem(item);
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

	public PageItemList() {
		initItems();
	}

	private void initItems() {
		items = new List<PageItem>();
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		Iterator iterator = items.iterator();
		try {
			while (iterator.hasNext()) {
				((PageItem) iterator.next()).write("", writer, "");
			}
		} finally {
			// The iterator is disposed in finally when it is IDisposable, so an exception from an
			// item's write still releases it.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final PageItem[] getItems() {
		return items.toArray(new PageItem[0]);
	}

	private List<PageItem> items;

	private static final com.aspose.slides.internal.util.StringSwitchMap elementKeys = new com.aspose.slides.internal.util.StringSwitchMap("");
}
