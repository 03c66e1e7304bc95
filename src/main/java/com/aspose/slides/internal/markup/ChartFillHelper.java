/*
 * Reads and writes a solid fill color stored in the XML document of a chart part. findSolidFill
 * looks for the first part whose root element has a matching uri attribute. It then re-parses that
 * root's outer XML with a streaming reader until it reaches a solidFill element, and builds a
 * SolidFill from the reader at that position. writeSolidFill gets an existing part with that uri
 * through getOrCreatePart and findPart, or creates one. It then writes a fixed element tree
 * holding the color into an in-memory stream, rewinds the stream and loads it into the part's
 * document. A runtime exception in either direction goes to MathUtil.handleException instead of
 * propagating.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.ms.System.Xml.XmlDocument;

/**
 * Helper class for dealing with chart fill.
 */
public class ChartFillHelper {
    /**
     * Reads the solid fill of the first part whose uri attribute is empty.
     * @return The solid fill, or null if none is found.
     */
    public static SolidFill findSolidFill(ChartPartHost chartPartHost) {
        // A null host gives null. Parts whose root has no uri attribute are skipped. Only the
        // first match is read, so later parts with the same uri are ignored.
        if (chartPartHost != null) {
            for (ExtensionItem part : chartPartHost.getParts()) {
                com.aspose.slides.ms.System.Xml.XmlAttribute uri = part.getDocument().getDocumentElement().getAttributes().get("uri");
                if (uri != null && "".equals(uri.getValue())) {
                    return readSolidFill(part.getDocument());
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null document, for a document with no solidFill element, or after a
     * runtime exception has been handed to MathUtil.handleException. Parsing runs over a string
     * copy of the root's outer XML, so the document is only read.
     */
    private static SolidFill readSolidFill(XmlDocument document) {
        try {
            if (document == null) {
                return null;
            }
            com.aspose.slides.internal.io.StringReader memoryStream = new com.aspose.slides.internal.io.StringReader(document.getDocumentElement().getOuterXml());
            try {
                com.aspose.slides.ms.System.Xml.XmlTextReader xmlReader = new com.aspose.slides.ms.System.Xml.XmlTextReader(memoryStream);
                try {
                    xmlReader.setNormalization(true);
                    // The first read moves onto the root. The loop then checks for end of input
                    // before each advance, so the root's own name is never tested, and input
                    // without a solidFill ends with null instead of reading past the end.
                    xmlReader.read();
                    do {
                        if (xmlReader.isEof()) {
                            return null;
                        }
                        xmlReader.read();
                    }
                    while (!"solidFill".equals(xmlReader.getLocalName()));
                    // The reader is positioned on the solidFill start element, which comes before
                    // its end element of the same name. SolidFill reads from there.
                    return new SolidFill(xmlReader);
                } finally {
                    xmlReader.dispose();
                }
            } finally {
                memoryStream.dispose();
            }
        } catch (RuntimeException ex) {
            MathUtil.handleException(ex);
            return null;
        }
    }

    /**
     * Replaces the part's whole document content with the tree built below, so repeated calls
     * overwrite the previous color instead of adding to it.
     */
    public static void writeSolidFill(ChartPartHost chartPartHost, String color) {
        // The relType passed here must equal the uri attribute written below, or the next call
        // would not find this part and would create another one.
        ChartPart part = getOrCreatePart(chartPartHost, "");
        try {
            com.aspose.slides.internal.io.MemoryStream memoryStream = new com.aspose.slides.internal.io.MemoryStream();
            try {
                com.aspose.slides.ms.System.Xml.XmlTextWriter xmlWriter = new com.aspose.slides.ms.System.Xml.XmlTextWriter(memoryStream, CharsetInfo.getDefaultEncoding());
                try {
                    // The writer nests eight start elements and closes them with eight
                    // writeEndElement calls, each of which closes the innermost open element.
                    // Inside the invertSolidFillFmt wrapper, one element holds solidFill (with a
                    // child carrying val=color), a second wrapper holding noFill, and an empty
                    // effectLst. Any added start element needs a matching end in the right place.
                    xmlWriter.writeStartElement("", "", "http://schemas.openxmlformats.org/drawingml/2006/chart");
                    xmlWriter.writeAttributeString("uri", "");
                    xmlWriter.writeStartElement("", "invertSolidFillFmt", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
                    xmlWriter.writeStartElement("", "", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart");
                    xmlWriter.writeStartElement("", "solidFill", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeStartElement("", "", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeAttributeString("val", color);
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    xmlWriter.writeStartElement("", "", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeStartElement("", "noFill", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    xmlWriter.writeStartElement("", "effectLst", "http://schemas.openxmlformats.org/drawingml/2006/main");
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    xmlWriter.writeEndElement();
                    // Flush moves buffered output into the stream, and the rewind to position 0
                    // lets load read from the start instead of from the end of the written data.
                    xmlWriter.flush();
                    memoryStream.setPosition(0L);
                    part.getDocument().load(memoryStream);
                } finally {
                    xmlWriter.dispose();
                }
            } finally {
                memoryStream.dispose();
            }
        } catch (RuntimeException ex) {
            // Errors are swallowed. getOrCreatePart has already run, so a new part may exist even
            // when loading its content failed.
            MathUtil.handleException(ex);
        }
    }

    /**
     * The host must not be null whenever no matching part exists, because createPart is then
     * called on it. A new part gets its uri from Strings.format called with no arguments.
     */
    private static ChartPart getOrCreatePart(ChartPartHost chartPartHost, String relType) {
        ChartPart part = findPart(chartPartHost, relType);
        if (part != null) {
            return part;
        }
        part = (ChartPart) chartPartHost.createPart();
        part.setUri(com.aspose.slides.ms.System.Strings.format("", new Object[]{}));
        return part;
    }

    /**
     * Compares each part's root uri attribute with relType using Strings.areEqual and casts the
     * first match to ChartPart. A null host or no match gives null.
     */
    private static ChartPart findPart(ChartPartHost chartPartHost, String relType) {
        if (chartPartHost == null) {
            return null;
        }
        for (ExtensionItem part : chartPartHost.getParts()) {
            com.aspose.slides.ms.System.Xml.XmlAttribute uri = part.getDocument().getDocumentElement().getAttributes().get("uri");
            if (uri != null && com.aspose.slides.ms.System.Strings.areEqual(uri.getValue(), relType)) {
                return (ChartPart) part;
            }
        }
        return null;
    }
}
