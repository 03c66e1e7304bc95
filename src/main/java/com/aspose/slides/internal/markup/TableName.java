/*
 * Stores the value of a table:name attribute and writes it back as the element's only attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TableName extends XmlElement {
   
    public TableName(final XmlReaderBase reader) {

        readAttributes(reader, 
            new AttributeHandler() {
                @Override
                public boolean handle(String name, String value) {
                    switch (TABLE_NAME_NAME.indexOf(name)) {
                        case 0: {
                            // Any attribute other than table:name returns false and is left to
                            // readAttributes.
                            tableName = value;
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });

        readContent(reader);
    }

    /**
     * Leaves tableName null; nothing in this class sets it afterwards.
     */
    public TableName() {
        
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        // The attribute is written even if none was read, passing a null name in that case.
        writer.writeAttributeString("table:name", tableName);

        writer.writeEndElement();
    }

    private String tableName;

    private static final StringSwitchMap TABLE_NAME_NAME = new StringSwitchMap("table:name");
}
