/*
 * Collects data pilot table children into an ordered list while reading and writes them back, in
 * the same order, inside one wrapping element. Both constructors create the list before anything
 * else, so reading and writing never meet a missing list; with no tables the wrapper is written
 * empty.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class DataPilotTables extends XmlElement {
   
    public DataPilotTables(final XmlReaderBase reader) {

        initTables();

        readElements(reader, 
            new ChildHandler() {
                @Override
                public boolean handle(XmlReaderBase childReader) {
                    // Only data-pilot-table children become DataPilotTable objects; any other name
                    // returns false so readElements handles it.
                    switch (DATA_PILOT_NAME.indexOf(reader.getLocalName())) {
                        case 0: {
                            DataPilotTable dataPilotTable = new DataPilotTable(reader);
                            tables.addItem(dataPilotTable);
                            return true;
                        }

                        default: {
                            return false;
                        }
                    }
                }
            });
    }

    public DataPilotTables() {
        initTables();
    }

    private void initTables() {
        tables = new List<DataPilotTable>();
    }

    @Override
    public void writeElement(String prefix, MarkupWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        Iterator<DataPilotTable> iterator = tables.iterator();
        try {
            while (iterator.hasNext()) {
                // Each table is written as table:data-pilot-table whatever prefix was passed, and
                // the finally block disposes the iterator even if one of these writes throws.
                iterator.next().writeElement("table", writer, "data-pilot-table");
            }
        } finally {
            // release the enumerator if it holds resources
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    private List<DataPilotTable> tables;

    private static final StringSwitchMap DATA_PILOT_NAME = new StringSwitchMap("data-pilot-table");
}
