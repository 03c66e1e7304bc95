/*
 * Reads and writes a TextBodyElement through the XML part handed to the ControlStreamBase
 * superclass. readTextBody scans the whole part with the reader and keeps a matching element.
 * writeShapeProperties builds a new element from the shape and its export context's animation
 * helper, writes it out, and closes the writer. Each method opens and closes its own reader or
 * writer.
 */
package com.aspose.slides;

import com.aspose.slides.internal.lang.TypeHelper;

class DownlevelShapeWriter extends ControlStreamBase
{
	public DownlevelShapeWriter(com.aspose.slides.internal.odf.XmlPart xmlPart, ShapeContext shapeContext)
	{
		super(xmlPart, shapeContext);
	}

	public DownlevelShapeWriter(com.aspose.slides.internal.odf.XmlPart xmlPart, ExportContext toContext)
	{
		super(xmlPart, toContext);
	}

	final com.aspose.slides.internal.markup.TextBodyElement readTextBody()
	{
		com.aspose.slides.internal.markup.TextBodyElement textBody = null;
		openReader(new String[0]);
		while (getReader().read())
		{
			// Every node that passes this check replaces textBody, so the last match is returned,
			// or null if nothing matches.
			if (getReader().getNodeType() == 1 && "".equals(getReader().getLocalName()))
			{
				textBody = new com.aspose.slides.internal.markup.TextBodyElement(getReader());
			}
		}
		closeReader();
		return textBody;
	}

	final void writeShapeProperties(IShape shape, ShapeExportContext toContext)
	{
		openWriter();
		com.aspose.slides.internal.markup.TextBodyElement textBody = new com.aspose.slides.internal.markup.TextBodyElement();
		if (toContext.getAnimationHelper().getPrimaryValue() != null)
		{
			// Tables, SmartArt, and cell-border or border-line contexts take the container form of
			// the primary value; any other case takes the plain form.
			if ((TypeHelper.isInstance(shape, Table.class)) || (TypeHelper.isInstance(shape, SmartArt.class)) || (TypeHelper.isInstance(toContext, CellBorderContext.class)) || (TypeHelper.isInstance(toContext, BorderLineContext.class)))
			{
				textBody.setPrimaryValue(toContext.getAnimationHelper().formatPrimaryValueForContainer());
			}
			else
			{
				textBody.setPrimaryValue(toContext.getAnimationHelper().formatPrimaryValue());
			}
		}

		if (toContext.getAnimationHelper().getSecondaryValue() != null)
		{
			textBody.setSecondaryValue(toContext.getAnimationHelper().formatSecondaryValue());
		}
		else if (TypeHelper.isInstance(shape, SmartArt.class))
		{
			// SmartArt always gets a secondary value, an empty string when the helper has none.
			textBody.setSecondaryValue("");
		}

		if (TypeHelper.isInstance(shape, SmartArt.class))
		{
			com.aspose.slides.internal.markup.EffectOffsets preciseEffectOffsets = new com.aspose.slides.internal.markup.EffectOffsets();
			preciseEffectOffsets.getLeft().setStart(0L);
			preciseEffectOffsets.getLeft().setEnd(0L);
			preciseEffectOffsets.getTop().setStart(0L);
			preciseEffectOffsets.getTop().setEnd(0L);
			preciseEffectOffsets.getRight().setStart(0L);
			preciseEffectOffsets.getRight().setEnd(0L);
			preciseEffectOffsets.getBottom().setStart(0L);
			preciseEffectOffsets.getBottom().setEnd(0L);

			textBody.addChild(new com.aspose.slides.internal.markup.ChildEntry("preciseEffectOffsets", preciseEffectOffsets));
		}

		if (shape != null)
		{
			// Uses the preserved id when its low 32 bits, read as unsigned, are nonzero. For
			// example, -1 gives 0xffffffff and is kept, while 0 falls back to the unique id. A
			// non-null shape that is not a Shape fails the cast.
			textBody.setShapeId((((Shape)shape).getPreservedId() & 0xffffffffL) > 0 ?  ((Shape)shape).getPreservedId() : shape.getUniqueId());
		}
		if (!(TypeHelper.isInstance(shape, SmartArt.class)))
		{
			textBody.setKind((byte)0);
		}
		textBody.setRevision(1L);
		textBody.writeTo("", getWriter(), "");

		closeWriter();
	}
}
