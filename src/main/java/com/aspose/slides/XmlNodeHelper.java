/*
 * Looks up a direct child element by local name and namespace URI, returning the first match in
 * document order or null. getOrCreateChild creates the element in the parent's owner document and
 * appends it as the last child when it is missing. findChildByNamespace does the same, using the
 * prefix already bound to nsUrl in the parent's scope.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlElement;
import com.aspose.slides.ms.System.Xml.XmlNode;

class XmlNodeHelper
{
    public static XmlNode findChild(XmlElement parent, String localName, String nsUrl)
    {
        return findChildByName(parent, localName, nsUrl);
    }

    /**
     * Only direct children are scanned, not deeper descendants.
     */
    private static XmlNode findChildByName(XmlNode parent, String localName, String nsUrl)
    {
        for (XmlNode child : (Iterable<XmlNode>) parent.getChildNodes())
        {
            if (StringHelper.areEqual(child.getLocalName(), localName) && StringHelper.areEqual(child.getNamespaceURI(), nsUrl))
            {
                return child;
            }
        }
        return null;
    }

    public static XmlNode findChildByNamespace(XmlNode parent, String localName, String nsUrl)
    {
        return getOrCreateChild(parent, parent.getPrefixOfNamespace(nsUrl), localName, nsUrl);
    }

    public static XmlNode getOrCreateChild(XmlNode parent, String nsPrefix, String localName, String nsUrl)
    {
        XmlNode child = findChildByName(parent, localName, nsUrl);
        if (child == null)
        {
            child = parent.getOwnerDocument().createElement(
                nsPrefix, localName, nsUrl);
            parent.appendChild(child);
        }
        return child;
    }
}
