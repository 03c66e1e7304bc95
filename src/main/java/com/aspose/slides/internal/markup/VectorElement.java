/*
 * Wraps a single Vector child: reading keeps the matching child, and writing emits it inside the
 * element when present. The default constructor creates an empty Vector, while the reader
 * constructor leaves vector null unless a matching child appears. A later matching child replaces
 * an earlier one.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class VectorElement extends XmlElement
{
    public VectorElement(final XmlReaderBase reader)
    {
        readChildren(reader, new XmlElement.ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase xmlReader)
            {
                switch (keys.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        vector = new Vector(reader);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public VectorElement()
    {
        vector = new Vector();
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // The null check covers a parsed element that had no matching child; such an element
        // writes as a bare element.
        if (vector != null)
        {
            vector.write("", writer, "vector");
        }
        writer.endElement();
    }

    public final Vector getVector()
    {
        return vector;
    }

    private Vector vector;
    private static final KeyTable keys = new KeyTable("vector");
}
