/*
 * Wraps a single Vector child. The reader constructor keeps the child whose local name is vector.
 * writeElement writes the wrapper under the caller's prefix with the vector inside it as
 * vt:vector.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class VectorElement2 extends XmlElement {
    public VectorElement2(final XmlReaderBase reader) {

        forEachChild(reader, current -> {
            switch (KEY.indexOf(reader.getLocalName())) {
                case 0: {
                    // Assigned, not added: if several vector children appear, each one replaces
                    // the previous one and the last is kept.
                    vector = new Vector(reader);
                    return true;
                }
                default:
                    return false;
            }
        });
    }

    /**
     * Starts with an empty Vector, so getVector returns an object and the wrapper is written with
     * a child.
     */
    public VectorElement2() {
        vector = new Vector();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        {
            // Written only when vector is set. The no-argument constructor always sets it, but parsing may
            // not.
            if (vector != null) {
                vector.writeElement("vt", writer, "vector");
            }
        }
        writer.writeEndElement();
    }

    public final Vector getVector() {
        return vector;
    }

    private Vector vector;

    private static final NameTable KEY = new NameTable("vector");
}
