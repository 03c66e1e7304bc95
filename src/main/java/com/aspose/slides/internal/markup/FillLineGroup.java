/*
 * Parses an element holding up to two children, a Fill and an ExtensionList3 stored as line, and
 * writes them back in that order. The handler assigns whichever child matches keys at index 0 or
 * 1. A repeated child replaces the earlier one. The default constructor creates an empty Fill so
 * that write can use it directly.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;

public class FillLineGroup extends XmlElement
{
    public FillLineGroup(final XmlReaderBase reader)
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
                        fill = new Fill(reader);
                        // Each break falls through to the shared return true, which marks both
                        // recognized cases as consumed; unmatched names return false.
                        break;
                    }
                    case 1:
                    {
                        line = new ExtensionList3(reader);
                        break;
                    }
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public FillLineGroup()
    {
        fill = new Fill();
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // fill is written without a null check, so it must be set before write is called. line is
        // optional and is skipped when absent.
        fill.write("", writer, "");
        if (line != null)
            line.write("", writer, "");
        writer.endElement();
    }

    public final Fill getFill()
    {
        return fill;
    }

    private Fill fill;
    private ExtensionList3 line;
    private static final KeyTable keys = new KeyTable("", "");
}
