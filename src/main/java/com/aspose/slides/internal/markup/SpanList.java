/*
 * Holds the Span children of one element in document order and writes them back. The reader
 * constructor builds the list first, and readChildren then feeds each child to the handler. The
 * handler creates a Span from the reader when the local name matches the key and appends it,
 * returning false for anything else. write opens the element, writes each span in stored order and
 * closes it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.KeyTable;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.internal.common.TypeHelper;

import java.util.Iterator;

public class SpanList extends XmlElement
{
    public SpanList(final XmlReaderBase reader)
    {
        initSpans();
        readChildren(reader, new XmlElement.ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase xmlReader)
            {
                switch (keys.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        Span span = new Span(reader);
                        // Each matching child adds a new entry, and none replaces another.
                        spans.addItem(span);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public SpanList()
    {
        initSpans();
    }

    private void initSpans()
    {
        spans = new List<Span>();
    }

    @Override
    public void write(String name, XmlWriter writer, String defaultNamespace)
    {
        writer.startElement(name, defaultNamespace, null);
        // The iterator is disposed in finally when it implements IDisposable, even if a span's
        // write throws.
        Iterator<Span> iterator = spans.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Span span = iterator.next();
                span.write("", writer, "");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        writer.endElement();
    }

    private List<Span> spans;
    private static final KeyTable keys = new KeyTable("");
}
