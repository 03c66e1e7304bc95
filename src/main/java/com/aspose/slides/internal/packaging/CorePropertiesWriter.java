/*
 * Writes the package's core document properties as one XML document through the given writer. The
 * root element comes first with its namespace declarations, then the text properties, revision and
 * dates in a fixed order, ending with category. Every date is converted to universal time before
 * it is written.
 */
package com.aspose.slides.internal.packaging;

import com.aspose.slides.internal.textformat.InvariantFormat;
import com.aspose.slides.internal.xml.ReferenceParser;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Strings;

public class CorePropertiesWriter
{
    public static void writeCoreProperties(ReferenceParser w, String title, String subject, String creator, String keywords,
        String description, String lastModifiedBy, String version, DateTime lastPrinted, DateTime createdTime, DateTime modifiedTime,
        String category)
    {
        w.writeStartDocument("cp:coreProperties");

        w.writeAttribute("", "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");
        w.writeAttribute("", "http://purl.org/dc/elements/1.1/");
        w.writeAttribute("", "http://purl.org/dc/terms/");
        w.writeAttribute("xmlns:dcmitype", "http://purl.org/dc/dcmitype/");
        w.writeAttribute("", "http://www.w3.org/2001/XMLSchema-instance");

        // Text properties go through writeOptionalElement; only the revision uses writeElement.
        w.writeOptionalElement("dc:title",          title);
        w.writeOptionalElement("dc:subject",        subject);
        w.writeOptionalElement("dc:creator",        creator);
        w.writeOptionalElement("cp:keywords",       keywords);
        w.writeOptionalElement("dc:description",    description);
        w.writeOptionalElement("cp:lastModifiedBy", lastModifiedBy);
        w.writeElement("cp:revision",               version);
        // lastPrinted is written with writeDateElement, so the year check in writeDateProperty
        // does not apply to it.
        w.writeDateElement("cp:lastPrinted",        lastPrinted.toUniversalTime());

        // created and modified are converted to universal time here and again inside
        // writeDateProperty before being formatted as ISO text.
        writeDateProperty(w, "created",  createdTime.toUniversalTime());
        writeDateProperty(w, "modified", modifiedTime.toUniversalTime());

        w.writeOptionalElement("cp:category", category);

        w.writeEndDocument();
    }

    private static void writeDateProperty(ReferenceParser w, String name, DateTime dateTime)
    {
        // Dates in the minimum year are treated as absent.
        if (dateTime.getYear() > 1)
        {
            w.writeStartElement(Strings.concat(new String[]{}));
            w.writeAttribute("", "");
            w.writeText(InvariantFormat.toIsoString(dateTime.toUniversalTime()));
            w.writeEndElement();
        }
    }
}
