/*
 * Wraps at most one RunProperties child, either read from the reader or created on demand, and
 * writes it nested inside this element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class CtrlPr extends XmlElement {
    public CtrlPr(XmlReaderBase reader) {
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase childReader) {
                // A matching child replaces any RunProperties parsed before it, so when several
                // match, the last one is kept.
                switch (nameKeys.indexOf(reader.getLocalName())) {
                    case 0: {
                        runProperties = new RunProperties(reader);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public CtrlPr() {
    }

    private RunProperties runProperties;
    private static final DictionaryInt nameKeys = new DictionaryInt("");

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        // With no child read or created, the element is written empty.
        if (runProperties != null) {
            runProperties.writeElement("", stream, "");
        }
        stream.writeEndElement();
    }

    public final RunProperties createRunProperties() {
        // Enforces the one-child rule when the element is built in code: a second call throws
        // instead of discarding the first instance, which the caller may already be filling in.
        if (runProperties != null) {
            throw new Exception("Only one <rPr> element can be added.");
        }

        runProperties = new RunProperties();
        return runProperties;
    }

    public final RunProperties getRunProperties() {
        return this.runProperties;
    }
}
