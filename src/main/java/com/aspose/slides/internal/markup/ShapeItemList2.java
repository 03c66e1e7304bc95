/*
 * Keeps an ordered list of McPrContainer entries, read from matching child elements or created by
 * addShape, and writes each one back inside one enclosing element. Both constructors create the
 * list first, and getShapes returns the current entries as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.internal.util.TypeHelper;

import java.util.Iterator;

public class ShapeItemList2 extends XmlElement {
	public ShapeItemList2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		initShapes();
		readChildren(reader, new XmlElement.ChildHandler() {
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current) {
				// Each child matching the single key adds a new McPrContainer, so repeated
				// children all stay in the list in document order.
				switch (elementKeys.indexOf(reader.getLocalName())) {
					case 0: {
						McPrContainer item = new McPrContainer(reader);
						shapes.addItem(item);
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

	public ShapeItemList2() {
		initShapes();
	}

	private void initShapes() {
		shapes = new List<McPrContainer>();
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		// Entries are written in list order with an empty prefix and local name. The iterator is
		// disposed in finally when it is IDisposable.
		Iterator iterator = shapes.iterator();
		try {
			while (iterator.hasNext()) {
				((McPrContainer) iterator.next()).write("", writer, "");
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final McPrContainer addShape() {
		// The new container is appended before it is returned, so write already includes the entry
		// the caller fills in.
		McPrContainer item = new McPrContainer();
		shapes.addItem(item);
		return item;
	}

	public final McPrContainer[] getShapes() {
		return shapes.toArray(new McPrContainer[0]);
	}

	private List<McPrContainer> shapes;

	private static final com.aspose.slides.internal.util.StringSwitchMap elementKeys = new com.aspose.slides.internal.util.StringSwitchMap("");
}
