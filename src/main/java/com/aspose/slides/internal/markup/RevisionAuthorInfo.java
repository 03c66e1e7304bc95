/*
 * Carries the author, date and revision id of a revision, parsed from attributes and written back
 * as attributes of an element with no content. The date starts at the shared defaultDate marker
 * and is written only when it differs from it, so an entry whose date was never read emits no date
 * attribute. The reading constructor skips the element's content after its attributes.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.DictionaryInt;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RevisionAuthorInfo extends XmlElement {
    public RevisionAuthorInfo(XmlReaderBase reader) {
        // The date has to be reset before the attributes are parsed, because the date case copies
        // into this existing instance instead of replacing it.
        initDate();
        forEachAttribute(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0: {
                        authorName = value;
                        return true;
                    }
                    case 1: {
                        // Parsed with the invariant culture, then copied into the existing date
                        // field.
                        DateTime parsedDate = DateTime.parse(value, CultureInfo.getInvariantCulture(), 16);
                        parsedDate.copyTo(date);
                        return true;
                    }
                    case 2: {
                        revisionId = XmlConvert.toInt32(value);
                        return true;
                    }
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public RevisionAuthorInfo() {
        initDate();
    }

    private String authorName;
    private DateTime date = new DateTime();
    /**
     * The minimum DateTime, used as the marker for no date; each instance copies it into its own
     * date field rather than referring to it.
     */
    public static final DateTime defaultDate = DateTime.minValue.clone();
    private int revisionId;
    private static final DictionaryInt attrNames = new DictionaryInt("w_Author", "w_Date", "");

    private void initDate() {
        defaultDate.copyTo(date);
    }

    @Override
    public void writeElement(String prefix, SignatureStream stream, String tagName) {
        stream.writeStartElement(prefix, tagName, null);
        stream.writeAttribute("w:author", authorName);
        // The comparison is by value, so a date set explicitly to the minimum is also treated as
        // absent.
        if (DateTime.notEquals(date, defaultDate)) {
            stream.writeAttribute("w:date", XmlConvert.toString(date.clone(), ""));
        }
        stream.writeAttribute("", XmlConvert.toString(revisionId));

        stream.writeEndElement();
    }
}
