/*
 * Holds one direction, kept as the int code that DirectionMapper produces from the "dir"
 * attribute. The element's content is ignored.
 */
package com.aspose.slides.internal.markup;

public class DirectionElement extends XmlElement
{
	public DirectionElement(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		initDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (names.indexOf(name))
				{
					case 0:
						dir = DirectionMapper.fromName(value);
						return true;
				}
				return false;
			}
		});
		skipContent(reader);
	}

	public DirectionElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		dir = defaultDir;
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		// dir is omitted while it equals defaultDir, so an element read without a dir attribute is
		// written back without one.
		if (dir != defaultDir)
			writer.writeAttribute("dir", DirectionMapper.toName(dir));
		writer.writeEndElement();
	}

	private int dir;

	/**
	 * Computed once when the class loads. initDefaults copies it into every new instance before
	 * any attribute is read.
	 */
	public static final int defaultDir = DirectionMapper.fromName("");

	private static final com.aspose.slides.internal.helpers.NameIndex names = new com.aspose.slides.internal.helpers.NameIndex("dir");

	public final int getDir()
	{
		return this.dir;
	}
	public final void setDir(int value)
	{
		this.dir = value;
	}
}
