/*
 * Holds an ordered list of SectionItem entries and writes them as section children of an element
 * in the 2010 PowerPoint namespace. Reading appends one SectionItem per section child, addSection
 * appends an empty one, and getSections returns them as an array. write ignores the prefix
 * argument and always uses an empty prefix with that namespace. It also declares the
 * PresentationML main namespace when the writer has no prefix for it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.internal.util.TypeHelper;

import java.util.Iterator;

public class SectionListExt extends XmlElement {
	public SectionListExt(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		initSections();
		readChildren(reader, new XmlElement.ChildHandler() {
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current) {
				switch (keys.indexOf(reader.getLocalName())) {
					case 0: {
						SectionItem item = new SectionItem(reader);
						sections.addItem(item);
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

	public SectionListExt() {
		initSections();
	}

	private void initSections() {
		sections = new List<SectionItem>();
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement("", override_LocalName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
		// The extra namespace attribute is written only when no prefix for the PresentationML main
		// namespace is already in scope, so a declaration from an enclosing element is not
		// repeated.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
			writer.writeAttributeString("", "", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
		}
		// Sections are written in list order, each under the local name section.
		Iterator iterator = sections.iterator();
		try {
			while (iterator.hasNext()) {
				((SectionItem) iterator.next()).write("", writer, "section");
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		writer.writeEndElement();
	}

	public final SectionItem addSection() {
		// The returned item is already in the list, so changes made to it show up on the next
		// write.
		SectionItem item = new SectionItem();
		sections.addItem(item);
		return item;
	}

	public final SectionItem[] getSections() {
		return sections.toArray(new SectionItem[0]);
	}

	private List<SectionItem> sections;

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("section");
}
