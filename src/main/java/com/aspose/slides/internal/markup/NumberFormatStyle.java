/*
 * Reads an element with an optional number format attribute, an optional tri-state letter-sync
 * attribute and text content, then writes them back. The letter-sync flag uses -1 for unset, 1 for
 * true, and any other value for false. While reading, child elements are skipped and only
 * text-like nodes are kept.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Формат нумерации стиля
 */
public class NumberFormatStyle extends XmlElement
{
	/**
	 * Задаваемый формат
	 */
	private String numFormat;
	
	/**
	 * Флаг, указывающий буквенную синхронизацию
	 */
	private byte letterSync;
	
	/**
	 * Содержимое
	 */
	private String content;
	
	/**
	 * Имена атрибутов
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap("style:num-format", "style:num-letter-sync");
	
	public NumberFormatStyle(final XmlReaderBase reader)
	{
		initLetterSync();
		
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0: // style:num-format
						numFormat = attrValue;
						return true;
					case 1: // style:num-letter-sync
						letterSync = XmlElement.parseTriState(attrValue);
						return true;
					default:
						return false;
				}
			}
		});
		
		// An empty element has no content, so the scan below is skipped.
		if (reader.isEmptyElement())
		{
			return;
		}
		
		String startName = reader.getLocalName();
		boolean skipRead = false;
		
		// After skipElement the reader already stands on the following node, so skipRead lets the
		// loop test that node without another read(); the loop also stops when read() returns
		// false.
		while ((skipRead && !reader.isEndOfFile()) || reader.read())
		{
			// A node of type 15 with the start element's local name closes this element and ends
			// the scan.
			if (reader.getNodeType() == 15 && StringExtensions.areEqual(reader.getLocalName(), startName))
			{
				break;
			}
			
			skipRead = false;
			
			if (reader.getNodeType() == 1)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					default:
						// Every child element falls to default and is skipped whole, so its text
						// never reaches content.
						reader.skipElement();
						skipRead = true;
						break;
				}
			}
			
			else if (reader.getNodeType() == 3
					||reader.getNodeType() == 13
					||reader.getNodeType() == 14)
			{
				// Values of node types 3, 13 and 14 are appended in order, so text pieces
				// separated by skipped children join into one string.
				content = StringExtensions.concat(content, reader.getValue());
			}
		}
	}
	
	public NumberFormatStyle()
	{
		initLetterSync();
	}
	
	/**
	 * Инициализация флага, указывающего буквенную синхронизацию, значением -1 (не задан)
	 */
	private void initLetterSync()
	{
		letterSync = -1;
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (numFormat != null)
		{
			writer.writeAttribute("style:num-format", numFormat);
		}

		if (letterSync != -1)
		{
			// A flag of 1 writes "true", -1 writes nothing, and any other value writes "false".
			writer.writeAttribute("style:num-letter-sync", letterSync == 1 ? "true" : "false");
		}

		if (content != null)
		{
			writer.writeText(content);
		}

		writer.writeEndElement();
	}
}
