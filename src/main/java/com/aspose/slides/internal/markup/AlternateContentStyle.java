/*
 * Holds a chart style that is stored either as a markup-compatibility AlternateContent pair or as
 * a single plain style element. The reading constructor takes one branch only. When the current
 * namespace support accepts the 2007/8/2 chart namespace and the reader's prefix test passes, it
 * parses a ChoiceStyle; otherwise it parses a ByteValueElement4 fallback. writeTo wraps the parts
 * in AlternateContent, Choice and Fallback elements when a choice exists, and writes the fallback
 * alone when there is no choice.
 */
package com.aspose.slides.internal.markup;

public class AlternateContentStyle extends XmlElement
{
	AlternateContentStyle(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		if (com.aspose.slides.internal.markupwriter.NamespaceSupport.current.isSupported("http://schemas.microsoft.com/office/drawing/2007/8/2/chart") && "".equals(reader.getPrefix()))
		{
			choice = new ChoiceStyle(reader);
		}
		else
		{
			fallback = new ByteValueElement4(reader);
		}
	}

	AlternateContentStyle()
	{
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		// When neither a choice nor a fallback is set, nothing at all is written for this element.
		if (choice != null)
		{

			writer.writeStartElement("", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
			if (choice != null)
			{
				writer.writeStartElement("", "Choice", null);
				writer.writeAttributeNs("", "", null, "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
				writer.writeAttribute("Requires", "");

				choice.writeTo("", writer, "style");
				writer.writeEndElement();
			}
			if (fallback != null)
			{
				writer.writeStartElement("", "Fallback", null);
				fallback.writeTo(name, writer, "style");
				writer.writeEndElement();
			}
			writer.writeEndElement();
		}
		else if (fallback != null)
		{
			fallback.writeTo(name, writer, "style");
		}
	}
	
	/**
	 * Each add method creates its child at most once. A second call throws rather than replacing
	 * the existing child.
	 */
	public final ByteValueElement4 addFallback()
	{
		if (fallback != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <style> element can be added.");

		fallback = new ByteValueElement4();
		return fallback;
	}

	public final ChoiceStyle addChoice()
	{
		if (choice != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <style> element can be added.");

		choice = new ChoiceStyle();
		return choice;
	}

	private ByteValueElement4 fallback;
	private ChoiceStyle choice;

	public final ByteValueElement4 getFallback()
	{
		return this.fallback;
	}

	public final ChoiceStyle getChoice()
	{
		return this.choice;
	}
}
