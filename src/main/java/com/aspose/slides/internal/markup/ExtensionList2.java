/*
 * Reads and writes a list of DrawingExtension entries taken from "ext" children, which are written
 * back as "a:ext". Parsing uses its own read loop rather than a child helper, and unknown child
 * elements are skipped whole. Writing passes the DrawingML namespace with the start element only
 * when "a" is not already bound to it. createEmpty and newItem let ChartPartHost code build a
 * fresh list and add entries to it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ExtensionList2 extends ChartPartHost
{
    private com.aspose.slides.Collections.Generic.List<DrawingExtension> items;

    public ExtensionList2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        initItems();
        // An empty element has no children and no end tag to stop on, so parsing ends here.
        if (reader.isEmptyElement())
            return;

        // Kept so the loop stops only at the end tag (node type 15, EndElement) with this name; an
        // end tag with any other name does not stop it.
        final String startName = reader.getLocalName();
        // pending: the reader already stands on the next node, so no read is needed
        for (boolean pending = false; (pending && !reader.isEof() ||
                 reader.read()) &&
    (reader.getNodeType() != 15 ||
                com.aspose.slides.ms.System.StringUtils.areEqual(reader.getLocalName(), startName) == false); )
        {
            pending = false;
            // Node type 1 is Element. Text, comments and other node types fall through, and the
            // next pass reads on.
            if (reader.getNodeType() == 1)
                switch (extName.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            DrawingExtension obj = new DrawingExtension(reader);
                            items.addItem(obj);
                            // Once the child has been consumed, this flag makes the loop check for
                            // EOF instead of reading again, so the following sibling is not
                            // skipped.
                            pending = true;
                            continue;
                        }

                    default:
                        {
                            reader.skip();
                            pending = true;
                            continue;
                        }

                }

        }
    }

    public ExtensionList2()
    {
        initItems();
    }

    private void initItems()
    {
        items = new com.aspose.slides.Collections.Generic.List<DrawingExtension>();
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        // When "a" is already the prefix for the DrawingML namespace, no namespace is passed.
        // Otherwise the URI is given with the start element, so the output stays bound to it.
        if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
            writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
        else
            writer.writeStartElement(prefix, localName, null);

        Iterator<DrawingExtension> iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                iterator.next().writeElement("a", writer, "ext");
            }
        }
        finally
        {
            if (com.aspose.slides.internal.util.TypeCheck.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    @Override
    protected ChartPartHost createEmpty()
    {
        return new ExtensionList2();
    }

    @Override
    public ExtensionItem newItem()
    {
        // The new entry is added to this list before it is returned, so it is written out with the
        // rest.
        DrawingExtension ext = new DrawingExtension();
        items.addItem(ext);
        return ext;
    }

    @Override
    public ExtensionItem[] getItems()
    {
        return items.toArray(new DrawingExtension[] {});
    }

    private static final com.aspose.slides.internal.util.StringSwitchMap extName = new com.aspose.slides.internal.util.StringSwitchMap("ext");
}
