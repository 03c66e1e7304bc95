/*
 * Wraps a single CommonTimingNode child. The reading constructor builds that child from a child
 * element matched by the static name table, and write emits the wrapper element around the node's
 * own output.
 */
package com.aspose.slides.internal.markup;

/** 
 Content holder.
*/
public class ContentHolder extends XmlElement
{
	/**
	 Content.
	*/
	private CommonTimingNode content;

	public ContentHolder(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		readChildren(reader, new XmlElement.ChildHandler()
				{
					@Override
					public boolean Handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current)
					{
						switch (elementName.indexOf(reader.getLocalName()))
						{
							case 0:
									// A later matching child replaces an earlier one, so only the
									// last is kept. When no child matches, content stays null.
									content = new CommonTimingNode(reader);
									return true;
						}
						return false;
					}
				});
	}

	public ContentHolder()
	{
		// The no-argument form starts with an empty node, so getContent and write have an object
		// to work on.
		content = new CommonTimingNode();
	}


	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		content.write("", writer, "");
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable elementName = new com.aspose.slides.internal.common.NameTable("");

	/** 
	 Content.
	*/
	public final CommonTimingNode getContent()
	{
		return content;
	}
}
