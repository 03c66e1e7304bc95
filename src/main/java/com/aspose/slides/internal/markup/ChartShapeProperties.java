/*
 * Models an element that holds at most one shape-properties child, filled either from a reader or
 * through createShapeProperties, and written back by writeElement. Parsing, creation and writing
 * share one field, so whichever fills it first makes createShapeProperties refuse.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ChartShapeProperties extends XmlElement {
   
    public ChartShapeProperties(final XmlReaderBase reader) {

        readElements(reader, 
            new ChildHandler() {
                @Override
                public boolean handle(XmlReaderBase childReader) {
                    // The handler claims only a child named spPr, index 0 of SPPR_NAME, and
                    // returns false for any other name so that readElements deals with it.
                    switch (SPPR_NAME.indexOf(reader.getLocalName())) {
                        case 0: {
                            shapeProperties = new ShapeProperties(reader);
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });
    }

    public ChartShapeProperties() {
        
    }

    public final ShapeProperties createShapeProperties() {
        // Refuses a second child, whether the first came from parsing or from an earlier call.
        if (shapeProperties != null) {
            throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
        }

        shapeProperties = new ShapeProperties();
        return shapeProperties;
    }

    public final ShapeProperties getShapeProperties() {
        return shapeProperties;
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The child is always written as c:spPr whatever prefix this element uses; with no child
        // the element is written empty.
        if (shapeProperties != null) {
            shapeProperties.writeElement("c", writer, "spPr");
        }

        writer.writeEndElement();
    }

    private ShapeProperties shapeProperties;

    private static final StringSwitchMap SPPR_NAME = new StringSwitchMap("spPr");
}
