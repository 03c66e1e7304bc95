/*
 * Wraps a single CommonTimingNode. The reading constructor builds it from a child element named
 * cTn, the empty constructor creates a fresh one, and writeTo emits the wrapper element with the
 * node nested inside under the p prefix.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class CommonTimingNodeElement extends XmlElement {
	private CommonTimingNode timingNode;

	private static final AttributeKeys attributeKeys = new AttributeKeys("cTn");

	public CommonTimingNodeElement(XmlReaderBase reader) {
		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase r) {
				// Only a cTn child is claimed; returning false leaves any other child unhandled by
				// this handler.
				switch (attributeKeys.indexOf(reader.getLocalName())) {
				case 0:
					timingNode = new CommonTimingNode(reader);

					return true;

				default:
					return false;
				}
			}
		});
	}

	public CommonTimingNodeElement() {
		timingNode = new CommonTimingNode();
	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Needs timingNode to be set; the reading constructor assigns it only when it meets a cTn
		// child.
		timingNode.writeTo("p", writer, "cTn");

		writer.writeEndElement();
	}

	public final CommonTimingNode getTimingNode() {
		return timingNode;
	}

}
