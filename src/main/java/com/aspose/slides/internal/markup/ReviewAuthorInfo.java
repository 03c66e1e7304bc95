/*
 * Holds an author string and a DateTime from an element's attributes and writes them back as
 * "w:author" and "w:date". The date starts at the minimum DateTime and is replaced only when the
 * second name in attrNames is matched. Both attributes are always written, the date in a
 * round-trip pattern with seven fractional digits and an offset specifier.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.XmlConvert;

public class ReviewAuthorInfo extends XmlElement
{
    private String author;
    private com.aspose.slides.ms.System.DateTime date = new com.aspose.slides.ms.System.DateTime();

    public ReviewAuthorInfo(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
    {
        // Resets the date before parsing, so an absent date attribute leaves the minimum value.
        resetDate();
        forEachAttribute(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (attrNames.indexOf(name)) {
                    case 0:
                        {
                            author = value;
                            return true;
                        }

                    case 1:
                        // Parsed with the invariant culture and style flag 16, then copied into
                        // the existing date instance rather than replacing it.
                        com.aspose.slides.ms.System.DateTime.parse(value, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture(), 16).copyTo(date);
                        return true;
                    default:
                        {
                            return false;
                        }

                }
            }

        });
        skipElement(reader);
    }

    public ReviewAuthorInfo()
    {
        resetDate();
    }

    private void resetDate()
    {
        com.aspose.slides.ms.System.DateTime.minValue.copyTo(date);
    }

    @Override
    public void writeElement(String prefix, SignatureStream writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // Written even when no author was read, using whatever the field holds.
        writer.writeAttribute("w:author", author);
        writer.writeAttribute("w:date", XmlConvert.toString(date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        writer.writeEndElement();
    }

    /**
     * Cases 0 and 1 in the handler follow this order: author first, then date.
     */
    private static final com.aspose.slides.internal.util.StringSwitchMap attrNames = new com.aspose.slides.internal.util.StringSwitchMap("w_Author", "w_Date");
}
