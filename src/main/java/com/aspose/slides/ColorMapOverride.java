/*
 * Reads a color-map override element from an XML reader. An empty element gives a default
 * instance; otherwise the reader walks child nodes, builds an instance from a child named
 * clrMapOvr and skips any other child.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.MarkupElement;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.NetString;
import com.aspose.slides.ms.System.Xml.XmlNodeReader;

final class ColorMapOverride extends MarkupElement
{
	public ColorMapOverride()
	{
	}

	private ColorMapOverride(XmlNodeReader reader)
	{
		super(reader);
	}

	public static ColorMapOverride load(XmlNodeReader reader)
	{
		String name = reader.getLocalName();
		if (reader.isEmptyElement())
			return new ColorMapOverride();
		ColorMapOverride obj = null;
		boolean read = false;
		// The loop stops at a type-15 node with the starting element's local name. The read flag
		// marks that skip() has already moved the reader, so the next test uses the current node
		// instead of reading past it.
		while ((read && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !NetString.areEqual(reader.getLocalName(), name)))
		{
			read = false;
			if (reader.getNodeType() == 1)
			{
				switch (clrMapOvrName.indexOf(reader.getLocalName()))
				{
					case 0:
						obj = new ColorMapOverride(reader);
						break;
					default:
						reader.skip();
						read = true;
						break;
				}
			}
		}
		// With no clrMapOvr child a default instance is returned instead of null; if several
		// appear, the last one wins.
		return obj == null ? new ColorMapOverride() : obj;
	}

	// Fields
	private static final StringSwitchMap clrMapOvrName = new StringSwitchMap("clrMapOvr");
}
