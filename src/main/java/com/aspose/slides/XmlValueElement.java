/*
 * XML element type with typed accessors that read its attributes and child text as a byte, an
 * unsigned 32-bit value, a string or an object. Its Factory lets a node factory create these
 * elements from a prefix, name, namespace and owner document.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlElement;

class XmlValueElement extends XmlNodeBase {

    static XmlNodeFactory createFactory() {
        return new Factory();
    }

    final byte getByteValue() {
        // Looks the attribute up in emptyValues, with 1 as the default, and narrows the result to
        // a byte.
        return (byte) getMappedValue(emptyValues, "", "", 1);
    }

    final Object getChildText() {
        // The child is looked up in this element's own namespace; with no such child the result is
        // null.
        XmlNodeBase textElement = findChildElement("", getNamespaceURI());
        return textElement != null ? textElement.getInnerText() : null;
    }

    final String getText() {
        return getAttributeNs("", "");
    }

    final long getUnsignedValue() {
        // Masking keeps the low 32 bits as unsigned, so a stored -1 reads as 4294967295.
        return getValueOrDefault("", "", 0) & 0xFFFFFFFFL;
    }

    public XmlValueElement(String prefix, String name, String namespaceUri, XmlDocument ownerDocument) {
        super(prefix, name, namespaceUri, ownerDocument);
    }

    /**
     * Stateless factory; each create call returns a new XmlValueElement tied to the given owner
     * document.
     */
    static class Factory implements XmlNodeFactory {
        @Override
        public final XmlElement create(String prefix, String name, String namespaceUri, XmlDocument ownerDocument) {
            return new XmlValueElement(prefix, name, namespaceUri, ownerDocument);
        }
    }

    static final StringSwitchMap emptyValues = new StringSwitchMap(new String[] { "", "", "",  
        "", "", "" });
}
