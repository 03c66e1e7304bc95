/*
 * Wraps at most one spPr child holding ShapeProperties. Reading keeps the ShapeProperties built
 * from an spPr child, and writing emits it under the c prefix only when present, so an element
 * without one is written empty.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ShapePropertiesElement extends XmlElement
{
    /**
     * null until an spPr child is read or addShapeProperties is called.
     */
    private ShapeProperties shapeProperties;

    private static final AttributeNames attrNames = new AttributeNames("spPr");

    public ShapePropertiesElement(final XmlReaderBase reader)
    {
        forEachChild(reader,
            new ChildHandler()
            {
                @Override
                public boolean handle(XmlReaderBase childReader)
                {
                    switch (attrNames.indexOf(reader.getLocalName()))
                    {
                    case 0: /*spPr*/
                        // Assignment replaces any earlier value, so when the input holds several
                        // spPr children the last one is kept.
                        shapeProperties = new ShapeProperties(reader);
                        return true;

                    default:
                        return false;
                    }
                }
            });

    }

    public ShapePropertiesElement()
    {
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        if (shapeProperties != null)
        {
            shapeProperties.writeElement("c", writer, "spPr");
        }
        writer.writeEndElement();
    }

    /**
     * Creates the single child on the first call; a second call throws instead of replacing the
     * existing properties, including ones read from XML.
     */
    public final ShapeProperties addShapeProperties()
    {
        if (shapeProperties != null)
        {
            throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties();
        return shapeProperties;
    }

    public final ShapeProperties getShapeProperties()
    {
        return shapeProperties;
    }
}
