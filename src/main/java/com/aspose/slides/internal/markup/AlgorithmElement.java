/*
 * Holds one string attribute, Algorithm, for a markup element. The reading constructor fills it
 * from an XmlReaderBase, and writeElement writes it back as an empty element under the namespace
 * and local name the caller passes. The accessors let code read or replace the value between those
 * steps.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.writing.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class AlgorithmElement extends XmlElement {
    private String algorithm;

    private static final StringSwitchMap attributeKeys = new StringSwitchMap("Algorithm");

    public AlgorithmElement(XmlReaderBase reader) {
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handleAttribute(String name, String value) {
                // attributeKeys maps the name Algorithm to index 0; any other attribute returns
                // false and is left to readAttributes.
                switch (attributeKeys.indexOf(name)) {
                    case 0: {
                        algorithm = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });

        // Runs after readAttributes, so attributes are taken while the reader still sits on the
        // element's start tag.
        readContent(reader);
    }

    public AlgorithmElement() {
    }

    @Override
    public void writeElement(String ns, MarkupWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);

        writer.writeAttribute("Algorithm", algorithm);

        writer.writeEndElement();
    }

    public final String getAlgorithm() {
        return algorithm;
    }

    public final void setAlgorithm(String value) {
        this.algorithm = value;
    }

}
