/*
 * Holds four style-name attributes, two in the table namespace and two in the text namespace, each
 * a style plus a paragraph style. The reading constructor fills whichever of the four appear and
 * then reads the content. write passes all four to the writer in a fixed order, and only the table
 * and text style names have getters.
 */
package com.aspose.slides.internal.markup;

public class StyleNameRefs extends XmlElement {
	public StyleNameRefs(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		readAttributes(reader, new XmlElement.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// Key indices 0 to 3 follow the order of the map: table style, table paragraph
				// style, text style, text paragraph style. Other names return false.
				switch (keys.indexOf(name)) {
					case 0: {
						tableStyleName = value;
						break;
					}
					case 1: {
						tableParagraphStyleName = value;
						break;
					}
					case 2: {
						textStyleName = value;
						break;
					}
					case 3: {
						textParagraphStyleName = value;
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}
		});

		readContent(reader);
	}

	public StyleNameRefs() {
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		// There are no null checks here, so attributes that were never read are still handed to
		// writeAttribute as null.
		writer.writeAttribute("table:style-name", tableStyleName);
		writer.writeAttribute("table:paragraph-style-name", tableParagraphStyleName);
		writer.writeAttribute("text:style-name", textStyleName);
		writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName);
		writer.writeEndElement();
	}

	public final String getTableStyleName() {
		return tableStyleName;
	}

	public final String getTextStyleName() {
		return textStyleName;
	}

	private String tableStyleName;
	private String tableParagraphStyleName;
	private String textStyleName;
	private String textParagraphStyleName;

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("table:style-name", "table:paragraph-style-name",
	   "text:style-name", "text:paragraph-style-name");
}
