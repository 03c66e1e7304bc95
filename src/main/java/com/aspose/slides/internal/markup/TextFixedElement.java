/*
 * Reads an element with an optional tri-state "text:fixed" attribute and text content, then writes
 * them back. The flag is -1 when the attribute is absent. Child elements inside are skipped, and
 * only text-like nodes are kept in content.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Элемент с флагом text:fixed и текстовым содержимым
 */
public class TextFixedElement extends XmlElement
{
	/**
	 * Флаг, указывающий, закреплено ли содержимое (-1 — не задан)
	 */
	private byte fixedFlag;
	
	/**
	 * Содержимое
	 */
	private String content;
	
	/**
	 * Имена атрибутов
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap("text:fixed");
	
	public TextFixedElement(final XmlReaderBase reader)
	{
		// -1 is set before attributes are read, so a missing "text:fixed" leaves the flag unset
		// and write omits the attribute.
		initFixed();
		
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0: // text:fixed
						fixedFlag = XmlElement.parseTriState(attrValue);
						return true;
					default:
						return false;
				}
			}
		});
		
		if (reader.isEmptyElement())
		{
			return;
		}
		
		String startName = reader.getLocalName();
		boolean skipRead = false;
		
		// After skipElement the reader already sits on the next node, so skipRead makes the loop
		// examine that node without calling read(); reaching end of file stops the loop.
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
						// Every child element is skipped whole, so its text is not added to
						// content.
						reader.skipElement();
						skipRead = true;
						break;
				}
			}
			
			else if (reader.getNodeType() == 3
					|| reader.getNodeType() == 13
					|| reader.getNodeType() == 14)
			{
				// Values of node types 3, 13 and 14 are appended in order, so text pieces around
				// skipped children join into one string.
				content = StringExtensions.concat(content, reader.getValue());
			}
		}
	}
	
	public TextFixedElement()
	{
		initFixed();
	}
	
	/**
	 * Инициализация флага, указывающего, закреплено ли содержимое
	 */
	private void initFixed()
	{
		fixedFlag = -1;
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (fixedFlag != -1)
		{
			// A flag of 1 writes "true", and any other value except -1 writes "false".
			writer.writeAttribute("text:fixed", fixedFlag == 1 ? "true" : "false");
		}

		if (content != null)
		{
			writer.writeText(content);
		}

		writer.writeEndElement();
	}
}
