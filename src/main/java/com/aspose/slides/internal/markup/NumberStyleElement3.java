/*
 * Reads and writes an element with an optional number:style and an optional number:calendar. style
 * defaults to the value NumberStyles.parseStyle gives for "short", and writeElement omits the
 * attribute while the style still equals it, so a short style round-trips as an absent attribute.
 * calendar is kept as text and written only when present, after making sure the data-style
 * namespace is declared.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NumberStyleElement3 extends XmlElement
{
    /**
     * Computed once when the class loads and used both as the default and as the test for leaving
     * number:style out.
     */
    public static final int SHORT_STYLE = NumberStyles.parseStyle("short");

    private int style;
    /**
     * null means the attribute was absent, and then nothing is written for it.
     */
    private String calendar;

    private static final AttributeNames attrNames = new AttributeNames("number:style"/*0*/, "number:calendar"/*1*/);

    public NumberStyleElement3(final XmlReaderBase reader)
    {
        resetStyle();
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*number:style*/
                        style = NumberStyles.parseStyle(attrValue);
                        return true;

                    case 1: /*number:calendar*/
                        calendar = attrValue;
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public NumberStyleElement3()
    {
        resetStyle();
    }

    private void resetStyle()
    {
        style = SHORT_STYLE;
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        if (style != SHORT_STYLE)
        {
            // formatStyle turns the stored int back into its style name.
            writer.writeAttribute("number:style", NumberStyles.formatStyle(style));
        }
        if (calendar != null)
        {
            // Declares the number prefix on this element only when the writer has no prefix bound
            // to that namespace URI, so an existing declaration is not repeated.
            if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
            {
                writer.writeNamespace("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
            }
            writer.writeAttribute("number:calendar", calendar);
        }
        writer.writeEndElement();
    }
}
