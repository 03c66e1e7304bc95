/*
 * Keeps SlideItem entries in document order: the reading constructor appends one per matching
 * child, addSlide appends an empty one, and write emits them all inside one element. The class has
 * no getter, so entries are reached only through the items addSlide returns.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.internal.util.TypeHelper;

import java.util.Iterator;

public class SlideItemList extends XmlElement {
	public SlideItemList(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		// The list is created before readChildren so the handler has somewhere to append.
		initSlides();
		readChildren(reader, new XmlElement.ChildHandler() {
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current) {
				// Only the single key matches. Every match adds a new SlideItem, and all other
				// children are reported unhandled with false.
				switch (elementKeys.indexOf(reader.getLocalName())) {
					case 0: {
						SlideItem item = new SlideItem(reader);
						slides.addItem(item);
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

	public SlideItemList() {
		initSlides();
	}

	private void initSlides() {
		slides = new List<SlideItem>();
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		Iterator iterator = slides.iterator();
		try {
			while (iterator.hasNext()) {
				((SlideItem) iterator.next()).write("", writer, "");
			}
		} finally {
			// Disposal runs in finally, so it happens even when a SlideItem write throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final SlideItem addSlide() {
		SlideItem item = new SlideItem();
		slides.addItem(item);
		return item;
	}

	private List<SlideItem> slides;

	private static final com.aspose.slides.internal.util.StringSwitchMap elementKeys = new com.aspose.slides.internal.util.StringSwitchMap("");
}
