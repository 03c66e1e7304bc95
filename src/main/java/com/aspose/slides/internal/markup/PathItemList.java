/*
 * Keeps an ordered list of PathItem entries that come from path child elements or from addPath
 * calls, and writes each one back as a path child. Both constructors create the list first.
 * Reading appends one PathItem per path child, addPath appends an empty one for the caller to
 * fill, and getPaths returns the entries as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.internal.util.TypeHelper;

import java.util.Iterator;

public class PathItemList extends XmlElement {
	public PathItemList(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		initPaths();
		readChildren(reader, new XmlElement.ChildHandler() {
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current) {
				// Only children named path are taken, and every one is kept in document order.
				switch (keys.indexOf(reader.getLocalName())) {
					case 0: {
						PathItem item = new PathItem(reader);
						paths.addItem(item);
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

	public PathItemList() {
		initPaths();
	}

	private void initPaths() {
		paths = new List<PathItem>();
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		// Items are written in list order, each under the fixed local name path, whatever name it
		// was read from.
		Iterator iterator = paths.iterator();
		try {
			while (iterator.hasNext()) {
				((PathItem) iterator.next()).write("", writer, "path");
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final PathItem addPath() {
		// The new item is in the list before it is returned, so filling it in later changes what
		// write emits.
		PathItem item = new PathItem();
		paths.addItem(item);
		return item;
	}

	public final PathItem[] getPaths() {
		return paths.toArray(new PathItem[0]);
	}

	private List<PathItem> paths;

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("path");
}
