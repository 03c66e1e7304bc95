/*
 * Collects each pivotCache child into an ordered list and writes them back, in the order read,
 * inside one wrapper element. Both constructors create the list first, so it is never null when
 * children are added or written.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.util.TypeChecks;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class PivotCacheListElement extends XmlElement {
	private List<PivotCacheElement> pivotCaches;

	private static final AttributeKeys attributeKeys = new AttributeKeys("pivotCache");

	public PivotCacheListElement(XmlReaderBase reader) {
		initList();

		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase r) {
				// Each pivotCache child adds a new entry, so repeated children are all kept in
				// document order.
				switch (attributeKeys.indexOf(reader.getLocalName())) {
				case 0:
					PivotCacheElement pivotCache = new PivotCacheElement(reader);

					pivotCaches.addItem(pivotCache);

					return true;

				default:
					return false;
				}
			}
		});
	}

	public PivotCacheListElement() {
		initList();
	}

	private void initList() {
		pivotCaches = new List<PivotCacheElement>();
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Each entry is written under the ssml prefix with the name pivotCache, whatever prefix
		// the wrapper itself uses.
		Iterator<PivotCacheElement> iterator = pivotCaches.iterator();
		try {
			while (iterator.hasNext()) {
				iterator.next().writeTo("ssml", writer, "pivotCache");
			}
		} finally {
			// The finally block disposes the iterator when it implements IDisposable, even if a
			// child's writeTo throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}

		writer.writeEndElement();
	}

}
