/*
 * Finds the extension item of a ChartPartHost whose XML document root carries a given "uri"
 * attribute, and lets a subclass clear that uri through setUri. A null host gives no match.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlAttribute;

public abstract class ElementLookup
{

	protected static ChartPart findByUri(ChartPartHost p, String uri)
	{
		if (p == null)
		{
			return null;
		}

		// Items are scanned in order and the first match is returned. Items whose document has no
		// root element, or whose root has no "uri" attribute, are passed over. The match is cast
		// to ChartPart, so every matching item must be one.
		for (ExtensionItem item : p.getExtensionItems())
		{
			if (item.getDocument().getDocumentElement() != null)
			{
				XmlAttribute attr;
				if ((attr = item.getDocument().getDocumentElement().getAttributes().getNamedItem("uri")) != null)
				{
					if (Strings.areEqual(attr.getValue(), uri))
					{
						return (ChartPart)item;
					}
				}
			}
		}

		return null;
	}

	protected static void clearByUri(ChartPartHost p, String uri)
	{
		ChartPart chartPart = findByUri(p, uri);
		if (chartPart != null)
		{
			// Only the first item with that uri is changed; later items with the same uri keep
			// theirs.
			chartPart.setUri("");
		}
	}

}
