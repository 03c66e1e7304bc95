/*
 * Keeps an ordered list of EmbeddedFont children of a font list element and writes them back in
 * the same order. The reading constructor creates the empty list, then forEachChild passes each
 * child to the handler, which builds an EmbeddedFont from the reader for every embeddedFont child
 * and appends it, returning false for other names. Fonts added through addEmbeddedFont join the
 * same list, and writeElement emits all of them inside the outer element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class EmbeddedFontListElement extends XmlElement
{
    /**
     * Never null after either constructor, and insertion order is the output order.
     */
    private List<EmbeddedFont> embeddedFonts;

    private static final AttributeNames attrNames = new AttributeNames("embeddedFont");

    public EmbeddedFontListElement(final XmlReaderBase reader)
    {
        initList();
        forEachChild(reader,
            new ChildHandler()
            {
                @Override
                public boolean handle(XmlReaderBase childReader)
                {
                    switch (attrNames.indexOf(reader.getLocalName()))
                    {
                    case 0: /*embeddedFont*/
                        EmbeddedFont embeddedFont = new EmbeddedFont(reader);
                        embeddedFonts.addItem(embeddedFont);
                        return true;

                    default:
                        return false;
                    }
                }
            });
    }

    public EmbeddedFontListElement()
    {
        initList();
    }

    private void initList()
    {
        embeddedFonts = new List<EmbeddedFont>();
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        Iterator<EmbeddedFont> iterator = embeddedFonts.iterator();
        try
        {
            while (iterator.hasNext())
            {
                EmbeddedFont embeddedFont = iterator.next();
                // Each child is written with the p prefix and the name embeddedFont, whatever
                // namespace the outer element uses.
                embeddedFont.writeElement("p", writer, "embeddedFont");
            }
        }
        finally
        {
            // The finally block disposes the iterator only when it implements IDisposable, and it
            // runs even if writing a child throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends a new, empty font at the end of the list and returns it so the caller can fill it
     * in.
     */
    public final EmbeddedFont addEmbeddedFont()
    {
        EmbeddedFont embeddedFont = new EmbeddedFont();
        embeddedFonts.addItem(embeddedFont);
        return embeddedFont;
    }

    /**
     * Returns the fonts as an array in list order.
     */
    public final EmbeddedFont[] getEmbeddedFonts()
    {
        return embeddedFonts.toArray(new EmbeddedFont[0]);
    }
}
