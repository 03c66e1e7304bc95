/*
 * Collects FrameItem children into an ordered list and writes them back in the same order. The
 * reading constructor creates the list first and then appends one FrameItem per matching child
 * element. The no-argument constructor starts with an empty list, and getFrames exposes the
 * current items as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.internal.util.TypeHelper;

import java.util.Iterator;

public class FrameItemList extends XmlElement {
	public FrameItemList(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		// The list must exist before readChildren runs, because the handler appends to it.
		initFrames();
		readChildren(reader, new XmlElement.ChildHandler() {
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current) {
				// Only the single key is accepted, and each match adds a new FrameItem, so
				// repeated children are kept rather than replaced.
				switch (elementKeys.indexOf(reader.getLocalName())) {
					case 0: {
						FrameItem item = new FrameItem(reader);
						frames.addItem(item);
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

	public FrameItemList() {
		initFrames();
	}

	private void initFrames() {
		frames = new List<FrameItem>();
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		Iterator iterator = frames.iterator();
		try {
			while (iterator.hasNext()) {
				((FrameItem) iterator.next()).write("", writer, "");
			}
		} finally {
			// The finally block disposes the iterator when it implements IDisposable, even if
			// writing an item throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final FrameItem[] getFrames() {
		return frames.toArray(new FrameItem[0]);
	}

	private List<FrameItem> frames;

	private static final com.aspose.slides.internal.util.StringSwitchMap elementKeys = new com.aspose.slides.internal.util.StringSwitchMap("");
}
