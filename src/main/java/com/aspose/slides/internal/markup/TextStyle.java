/*
 * Reads an element with text:name, text:display and style:data-style-name attributes plus its text
 * body, discarding any nested elements. write puts out the attributes and then the collected text.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextStyle extends XmlElement {
	private String name;
	private int display;
	private String dataStyleName;
	private String content; // text gathered from the element's text and whitespace nodes

	public TextStyle(XmlReaderBase reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						TextStyle.this.name = value;
						return true;
					case 1:
						TextStyle.this.display = DisplayCodec.parse(value);
						return true;
					case 2:
						TextStyle.this.dataStyleName = value;
						return true;
				}
				return false;
			}
		});
		// An empty element has no body and no end tag to look for, so reading stops after the
		// attributes.
		if (reader.isEmptyElement())
			return;
		// The element's own local name marks where the loop stops, on the matching end element
		// (node type 15).
		String elementName = reader.getLocalName();
		// skip() already leaves the reader on the node after the skipped subtree, so this flag
		// makes the next loop test use that node instead of calling read() and losing it.
		boolean skipped = false;
		// child elements are skipped, text nodes are appended to the content
		while ((skipped && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), elementName))) {
			skipped = false;
			if (reader.getNodeType() == 1) {
				switch (attributeNames.indexOf(reader.getLocalName())) {
					default:
						reader.skip();
						skipped = true;
						continue;
				}
			}
			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				this.content = StringHelper.concat(this.content, reader.getValue());
		}
	}

	public TextStyle() {
		resetDefaults();
	}

	private void resetDefaults() {
		this.display = 0;
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("text:name", this.name);
		// A display of 0 is the default and is not written.
		if (this.display != 0)
			writer.writeAttribute("text:display", DisplayCodec.format(this.display));
		if (this.dataStyleName != null)
			writer.writeAttribute("style:data-style-name", this.dataStyleName);
		// The content goes out through writeRaw, so escapeText first turns &, < and > into
		// entities; for example "a<b" becomes "a&lt;b".
		if (this.content != null)
			writer.writeRaw(escapeText(this.content));
		writer.writeEndElement();
	}

	private static String escapeText(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Quotes are left as they are, because the text is element content and not an
			// attribute value.
			switch (c) {
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "text:name", "text:display",
			"style:data-style-name" });
}
