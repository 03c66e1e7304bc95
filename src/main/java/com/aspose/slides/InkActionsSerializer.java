/*
 * Reads and writes ink actions as markup through the stream set up by ControlStreamBase. Each
 * beginRead or beginWrite is paired with its end call.
 */
package com.aspose.slides;

class InkActionsSerializer extends ControlStreamBase
{
	public InkActionsSerializer(com.aspose.slides.internal.streams.Stream stream, ChartContext ctx)
	{
		super(stream, ctx);
	}
	public InkActionsSerializer(com.aspose.slides.internal.streams.Stream stream, DocumentContext ctx)
	{
		super(stream, ctx);
	}

	final void readActions(InkActions actions)
	{
		beginRead();
		while (getReader().read())
		{
			// Only element nodes named "actions" are mapped, and every such element in the stream
			// is populated into the same actions object.
			if (getReader().getNodeType() == 1)
			{
				String elementName = getReader().getLocalName();
				if ("actions".equals(elementName))
				{
					InkActionsMapper.populateActions(actions, new com.aspose.slides.internal.markup.MarkupNode(getReader()));
				}
			}
		}
		endRead();
	}

	final void writeActions(InkActions actions, com.aspose.slides.internal.markup.StyleResolver styleResolver, DocumentContext ctx)
	{
		beginWrite();
		com.aspose.slides.internal.markup.MarkupNode document = new com.aspose.slides.internal.markup.MarkupNode();
		InkActionsMapper.exportActions(actions, document, ctx);
		// The mapped tree is written with the names "iact" and "actions", the latter being the
		// element name readActions looks for.
		document.writeTo("iact", getWriter(), "actions");
		endWrite();
	}
}
