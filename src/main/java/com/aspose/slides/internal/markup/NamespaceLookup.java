/*
 * Static helpers that find, create and copy extension entries on a ChartPartHost, matching each
 * entry by the "uri" attribute of its document element. The two find methods scan getExtensions in
 * order and return the first match, or null when nothing matches. getOrCreateNamespace and
 * setNamespace reuse a match from findNamespace or add a new extension. copyNamespace copies only
 * when the target has no match.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.Xml.XmlAttributeNode;
import com.aspose.slides.ms.System.Xml.XmlDocument;

public class NamespaceLookup
{
    public static XmlDocument findDocument(ChartPartHost chartPartHost, String str)
    {
        if (chartPartHost == null)
        {
            return null;
        }

        for (ExtensionItem extension : chartPartHost.getExtensions())
        {
            // Extensions whose root element has no "uri" attribute are skipped. The value is
            // compared through StringHelper.areEqual.
            XmlAttributeNode uriAttribute = extension.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
            if (uriAttribute != null && com.aspose.slides.ms.System.StringHelper.areEqual(uriAttribute.getValue(), str))
            {
                return extension.getDocument();
            }
        }

        return null;
    }

    public static ExtensionElement findNamespace(ChartPartHost chartPartHost, String str)
    {
        if (chartPartHost == null)
        {
            return null;
        }

        for (ExtensionItem extension : chartPartHost.getExtensions())
        {
            XmlAttributeNode uriAttribute = extension.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
            if (uriAttribute != null && com.aspose.slides.ms.System.StringHelper.areEqual(uriAttribute.getValue(), str))
            {
                // A match that is not an ExtensionElement makes this cast throw
                // ClassCastException.
                return (ExtensionElement)extension;
            }
        }

        return null;
    }

    public static ExtensionItem getOrCreateNamespace(ChartPartHost chartPartHost, String str)
    {
        ExtensionItem extensionItem = findNamespace(chartPartHost, str);

        if (extensionItem == null)
        {
            extensionItem = chartPartHost.addExtension();
            extensionItem.setContent(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
        }

        return extensionItem;
    }

    public static void copyNamespace(ChartPartHost chartPartHost1, ChartPartHost chartPartHost2, String str)
    {
        // Nothing is copied when the target already holds an entry for this uri. Otherwise every
        // matching source extension, not just the first, adds a new target extension with the same
        // content.
        if (findNamespace(chartPartHost2, str) == null)
        {
            for (ExtensionItem extension : chartPartHost1.getExtensions())
            {
                XmlAttributeNode uriAttribute = extension.getDocument().getDocumentElement().getAttributes().getNamedItem("uri");
                if (uriAttribute != null && com.aspose.slides.ms.System.StringHelper.areEqual(uriAttribute.getValue(), str))
                {
                    chartPartHost2.addExtension().setContent(extension.getContent());
                }
            }
        }
    }

    public static void setNamespace(ExtensionElement extensionElement, ChartPartHost chartPartHost, String str)
    {
        ExtensionItem extensionItem = findNamespace(chartPartHost, str);

        if (extensionItem == null)
        {
            // An existing match is reused, so its content is replaced rather than a second
            // extension being added.
            extensionItem = (ExtensionElement)chartPartHost.addExtension();
        }

        extensionItem.setContent(extensionElement.getContent());
    }
}
