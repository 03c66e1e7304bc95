/*
 * Finds the extension item under a ChartPartHost whose document element has a uri attribute equal
 * to the given value. When none matches, it creates a new item through addNewItem. Items are
 * checked in the order getItems yields them, and the first match wins.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlAttributeNode;

public class DocumentLookup {
    public static ExtensionElement findOrCreateByUri(ChartPartHost parent, String uri) {
        ExtensionElement foundExtension = findByUri(parent, uri);

        // When nothing matches, a new item is appended to the parent and its XML is set before the
        // item is returned.
        if (foundExtension == null) {
            foundExtension = (ExtensionElement) parent.addNewItem();
            foundExtension.setXml(StringHelper.format("", new Object[] {}));
        }
        return foundExtension;
    }

    private static ExtensionElement findByUri(ChartPartHost parent, String uri) {
        // A null parent counts as no match.
        if (parent == null)
            return null;

        for (ExtensionItem item : parent.getItems())
        {
            XmlAttributeNode attr = item.getXmlDocument().getDocumentElement().getAttributes().getNamedItem(
                    "uri");

            // Items whose document element has no uri attribute are passed over.
            if (attr != null && StringHelper.areEqual(attr.getValue(), uri))
            {
                return (ExtensionElement) item;
            }
        }
        return null;
    }
}
