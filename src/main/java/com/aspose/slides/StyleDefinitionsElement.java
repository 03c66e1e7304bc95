/*
 * Reads and writes style definitions through the ControlStreamBase reader and writer, each wrapped
 * in its begin and end calls. Reading passes every styleDef element to the handler as a
 * StyleDefinitionData; writing emits the handler's single definition as styleDef.
 */
package com.aspose.slides;

import com.aspose.slides.internal.ooxml.StyleDefinitionData;
import com.aspose.slides.internal.odf.XmlPart;

class StyleDefinitionsElement extends ControlStreamBase
{
	void readStyleDefinitions(StyleDefinitionHandler handler)
	{
		beginRead();
		while (getReader().read())
		{
			// 1 is the element node type
			if (getReader().getNodeType() == 1)
			{
				if (getReader().getLocalName().equals("styleDef"))
				{
					handler.addStyleDefinition(new StyleDefinitionData(getReader()));
				}
			}
		}
		endRead();
	}

	void writeStyleDefinitions(StyleDefinitionHandler handler)
	{
		beginWrite();
		handler.getStyleDefinition().write(null, getWriter(), "styleDef");
		endWrite();
	}

	public StyleDefinitionsElement(XmlPart part, ShapeContext context)
	{
		super(part, context);
	}

	public StyleDefinitionsElement(XmlPart part, ExportContext context)
	{
		super(part, context);
	}
}
