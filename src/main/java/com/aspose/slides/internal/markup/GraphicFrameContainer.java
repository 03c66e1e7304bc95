/*
 * Acts as a ShapeTreeWriter that holds graphic frames as ChildEntry records, along with an
 * extension list, a style and a parent host. The reading constructor only fills frames, from
 * children matching index 0 of names. ext and style are created only by the no-argument
 * constructor, so after reading, getExt and getStyle return null. createChild appends to the same
 * frames list that reading fills.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;

public final class GraphicFrameContainer extends ShapeTreeWriter
{
	public GraphicFrameContainer(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		initFrames();

		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handleChild(com.aspose.slides.ms.System.Xml.XmlReaderBase nested)
			{
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
						GraphicFrame graphicFrame = new GraphicFrame(reader);
						// Each frame that is read is stored together with the name "graphicFrame",
						// in document order.
						frames.addItem(new ChildEntry("graphicFrame", graphicFrame));
						return true;
				}
				return false;
			}
		});
	}

	public GraphicFrameContainer()
	{
		initFrames();
		ext = new ExtensionList();
		style = new StyleInfo();
	}

	private void initFrames()
	{
		frames = new List<ChildEntry>();
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
	}

	private ExtensionList ext;
	private StyleInfo style;
	private List<ChildEntry> frames;
	private ParentNode parent;

	private static final com.aspose.slides.internal.helpers.NameIndex names = new com.aspose.slides.internal.helpers.NameIndex("E2oFrame", "");

	@Override
	public void setParent(ChartPartHost value)
	{
		// The host is cast to ParentNode, so passing any other ChartPartHost throws
		// ClassCastException.
		parent = (ParentNode)value;
	}

	@Override
	public ChildEntry createChild(String name)
	{
		// Only a name at index 1 of names is accepted. It adds an entry holding an EmptyChild and
		// returns it, and every other name throws.
		switch (names.indexOf(name))
		{
			case 1:
				ChildEntry frame = new ChildEntry("", new EmptyChild());
				frames.addItem(frame);
				return frame;
		}
		throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concatAll(new String[]{}));
	}

	@Override
	public ExtensionListBase getExt()
	{
		return ext;
	}

	@Override
	public StyleInfo getStyle()
	{
		return style;
	}

	@Override
	public List<ChildEntry> getFrames()
	{
		return frames;
	}

	@Override
	public ChartPartHost getParent()
	{
		return parent;
	}

}
