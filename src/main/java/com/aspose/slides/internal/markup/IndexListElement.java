/*
 * Stores a list of unsigned 32-bit indexes read from "idx" children, each of which carries its
 * number in a "val" attribute. Reading appends one long per child in document order, and addIndex
 * appends one in code. writeElement emits each index as an empty "cx:idx" element inside the outer
 * element that the caller names, with the number formatted as unsigned 32-bit text.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public final class IndexListElement extends XmlElement {

    private List<Long> indexes;

    private static final StringSwitchMap indexKeys = new StringSwitchMap("idx");

    public IndexListElement(final XmlReaderBase reader) {
        // Chains to the no-argument constructor so the list exists before any child is added.
        this();
        forEachChild(reader, new ChildHandler() {
            @Override
            public boolean handle(XmlReaderBase node) {
                switch (indexKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        // The mask keeps only the low 32 bits as a non-negative long, so a value
                        // held as signed -1 becomes 4294967295, which matches the unsigned text
                        // "4294967295".
                        long val = XmlConvert.toUInt32(reader.getAttribute("val")) & 0xffffffffl;
                        indexes.addItem(val);
                        return true;

                }
                return false;
            }
        });
    }

    public IndexListElement() {
        indexes = new List<>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        Iterator iterator = indexes.iterator();
        try {
            while (iterator.hasNext()) {
                // List elements come back boxed, and castTo turns each one into a primitive long.
                long index = TypeHelper.castTo(iterator.next(), long.class).longValue();
                // The child prefix "cx" and the name "idx" are fixed and do not follow the prefix
                // passed in.
                writer.writeStartElement("cx", "idx", null);
                writer.writeAttributeString("val", XmlConvert.toUInt32String(index));
                writer.writeEndElement();
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    public final void addIndex(long value) {
        indexes.addItem(value);
    }

    public final long[] getIndexes() {
        // MathUtil turns the boxed list into a primitive array.
        long[] tmp = MathUtil.toLongArray(indexes);
        return tmp;
    }

}
