/*
 * Reads and writes an element carrying a val string and an optional lang string. lang starts as
 * the empty string, which writeElement treats as absent, so an element read without lang is
 * written back without it. val has no default and is written on every call.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.AttributeNames;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class LangElement extends XmlElement
{
    private String lang;
    /**
     * Set only when the element has a val attribute.
     */
    private String value;

    private static final AttributeNames attrNames = new AttributeNames("lang"/*0*/, "val"/*1*/);

    public LangElement(final XmlReaderBase reader)
    {
        resetLang();
        forEachAttribute(reader,
            new AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    switch (attrNames.indexOf(attrName))
                    {
                    case 0: /*lang*/
                        lang = attrValue;
                        return true;

                    case 1: /*val*/
                        value = attrValue;
                        return true;

                    default:
                        return false;
                    }
                }
            });
        skipElement(reader);
    }

    public LangElement()
    {
        resetLang();
    }

    private void resetLang()
    {
        // The empty string is the marker for no lang attribute, so a lang of "" drops the
        // attribute on write.
        lang = "";
    }

    @Override
    public void writeElement(String namespace, SignatureStream writer, String elemName)
    {
        writer.writeStartElement(namespace, elemName, null);
        if (!"".equals(lang))
        {
            writer.writeAttribute("lang", lang);
        }
        writer.writeAttribute("val", value);
        writer.writeEndElement();
    }
}
