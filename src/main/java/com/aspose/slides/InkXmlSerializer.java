package com.aspose.slides;

import com.aspose.slides.internal.odf.XmlPart;

/**
 * Reads/writes Ink reference data into underlying {@link XmlPart}.
 */
class InkXmlSerializer extends ControlStreamBase
{
	/**
	 * Reads {@link Ink} reference data from underlying {@link XmlPart}.
	 * 
	 * @param ink
	 *            Ink reference object.
	 */
	final void readInk(Ink ink)
	{
		// endRead is not in a finally block, so an exception while reading skips it.
		beginRead();
		while (getReader().read())
		{
			// Only nodes of type 1 named "ink" are handed to InkTreeSerializer, which reads their
			// children.
			if (getReader().getNodeType() == 1 && "ink".equals(getReader().getName()))
			{
				InkTreeSerializer.readInkChildren(ink, new com.aspose.slides.internal.markup.XmlNodeWrapper(getReader()));
			}
		}
		endRead();
	}

	/**
	 * Writes {@link Ink} data into underlying {@link XmlPart}.
	 * 
	 * @param ink
	 *            Ink reference object.
	 * @param resolver
	 *            Resolver of styles.
	 * @param context
	 *            Context.
	 */
	final void writeInk(Ink ink, com.aspose.slides.internal.markup.StyleResolver resolver,
	    ExportContext context)
	{
		beginWrite();
		com.aspose.slides.internal.markup.XmlNodeWrapper xmlWriter = new com.aspose.slides.internal.markup.XmlNodeWrapper();
		// Children go into xmlWriter before writeElement emits the enclosing ink element under the
		// inkml prefix and this part's namespace.
		InkTreeSerializer.writeInkChildren(ink, xmlWriter, context);
		xmlWriter.writeElement("inkml", getNamespace(), "ink");

		endWrite();
	}

	/**
	 * Ctor for chart context.
	 * 
	 * @param part
	 *            Reference to underlying {@link XmlPart}.
	 * @param context
	 *            Deserialization context.
	 */
	public InkXmlSerializer(XmlPart part, ChartContext context)
	{
		super(part, context);
	}
	/**
	 * Ctor for presentation context.
	 * 
	 * @param part Reference to underlying {@link XmlPart}.
	 * @param context Serialization context.
	 */
	public InkXmlSerializer(XmlPart part, ExportContext context)
	{
		super(part, context);
	}
}
