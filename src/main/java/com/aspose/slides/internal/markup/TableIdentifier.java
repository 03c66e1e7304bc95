/*
 * Holds an optional string identifier for a "table:id" attribute. Reading copies the matched
 * attribute and skips the rest of the element. Writing emits an empty element and adds the
 * attribute only when an identifier is present, so a null field gives a bare element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TableIdentifier extends XmlElement {

    /**
     * Null means there is no identifier, and it keeps the attribute out of the output.
     */
    private String tableId;
    private static final StringSwitchMap tableIdKeys = new StringSwitchMap("table:id");

    public TableIdentifier(XmlReaderBase reader) {
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (tableIdKeys.indexOf(localName)) {
                    case 0:
                        tableId = value;
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public TableIdentifier(){}

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.tableId != null)
            writer.writeAttributeString("table:id", this.tableId);
        writer.writeEndElement();
    }
}
