/*
 * Stores and reads a show-media-controls flag kept in an extension element of a chart part host.
 * writeShowMediaCtrls finds the extension whose uri attribute matches a fixed value, or creates
 * one. It then reloads that extension's document with a newly built element holding one
 * showMediaCtrls child. readMediaCtrls finds the matching extension and scans its XML for the
 * showMediaCtrls element. Writing the XML and reading it back route RuntimeExceptions to
 * ExceptionHandler.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.streams.MemoryStream;
import com.aspose.slides.internal.streams.StringTextReader;
import com.aspose.slides.internal.text.Encodings;
import com.aspose.slides.internal.xmlio.ExceptionHandler;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlAttributeNode;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlSchemaCollection;
import com.aspose.slides.ms.System.Xml.XmlTextReaderImpl;
import com.aspose.slides.ms.System.Xml.XmlTextWriterImpl;

public class MediaControlsXml
{
    /**
     * Reuses an extension that matches uri, so repeated writes update the same part. A newly
     * created part may have no document, and writeShowMediaCtrls checks for that.
     */
    private static ExtensionElement getOrCreateNode(ChartPartHost parent, String uri)
    {
        ExtensionElement extensionElement = findNodeByUri(parent, uri);

        if (extensionElement == null)
        {
            extensionElement = (ExtensionElement)parent.createPart();
        }
        return extensionElement;
    }

    /**
     * Returns the first extension whose uri attribute equals uri under StringHelper.areEqual.
     * Extensions without the attribute are skipped. Each extension's document is dereferenced, so
     * it must be non-null.
     */
    private static ExtensionElement findNodeByUri(ChartPartHost parent, String uri)
    {
        if (parent == null) return null;

        for (ExtensionItem elementObj : parent.getExtensions())
        {
            XmlAttributeNode idNode = elementObj.getDocument().getDocumentElement()
                    .getAttributes().getNamedItem("uri");

            if (idNode != null && (StringHelper.areEqual(idNode.getValue(), uri)))
                return (ExtensionElement)elementObj;
        }

        return null;
    }

    public static void writeShowMediaCtrls(ChartPartHost parent, boolean showMediaCtrls)
    {
        ExtensionElement rootNode = getOrCreateNode(parent, "");
        try
        {
            MemoryStream ms = new MemoryStream();
            try
            {
                XmlTextWriterImpl xw = new XmlTextWriterImpl(ms, Encodings.getXmlEncoding());
                try
                {
                    xw.writeStartElement("", "", "http://schemas.openxmlformats.org/presentationml/2006/main");
                    xw.writeAttributeString("uri", "");

                    xw.writeStartElement("", "showMediaCtrls", "http://schemas.microsoft.com/office/powerpoint/2010/main");
                    // The flag is written as "1" or "0"; for example, false gives val="0".
                    xw.writeAttributeString("val", showMediaCtrls ? "1" : "0");
                    xw.writeEndElement();

                    xw.writeEndElement();
                    xw.flush();
                    // The stream is rewound after the flush, so load reads the bytes just written
                    // from the start.
                    ms.setPosition(0);
                    // A new XmlDocument is given a null resolver, so loading does not resolve
                    // external references.
                    if (rootNode.getDocument() == null)
                    {
                        rootNode.setDocument(new XmlDocument());
                        rootNode.getDocument().setXmlResolver(null);
                    }
                    rootNode.getDocument().load(ms);
                }
                finally
                {
                    if (xw != null) xw.dispose();
                }
            }
            finally
            {
                if (ms != null) ms.dispose();
            }
        }
        catch (RuntimeException ex)
        {
            ExceptionHandler.handle(ex);
        }
    }

    /**
     * Reads the document element's outer XML node by node. The reader is passed to
     * BooleanValueElement2 positioned on the first node named showMediaCtrls. Null is returned for
     * a null document, when no such node exists, or after ExceptionHandler returns. The reader is
     * disposed right after construction, so BooleanValueElement2 must finish reading inside its
     * constructor.
     */
    private static BooleanValueElement2 readShowMediaCtrls(XmlDocument document)
    {
        try
        {
            if (document == null) return null;

            StringTextReader ms = new StringTextReader(document.getDocumentElement().getOuterXml());
            try
            {
                XmlTextReaderImpl xr = new XmlTextReaderImpl(ms);
                try
                {
                    xr.setSchemaCollection((XmlSchemaCollection)null);
                    for (; !(xr.isEndOfFile()); )
                    {
                        xr.read();
                        if ("showMediaCtrls".equals(xr.getLocalName()))
                        {
                            return new BooleanValueElement2(xr);
                        }
                    }
                }
                finally
                {
                    if (xr != null) xr.dispose();
                }
            }
            finally
            {
                if (ms != null) ms.dispose();
            }
        }
        catch (RuntimeException ex)
        {
            ExceptionHandler.handle(ex);
        }

        return null;
    }

    /**
     * Only the first extension whose uri attribute matches the fixed value is read. If that
     * extension holds no showMediaCtrls element, null is returned without checking later
     * extensions. A null parent also gives null.
     */
    public static BooleanValueElement2 readMediaCtrls(ChartPartHost parent)
    {
        if (parent != null)
        {
            for (ExtensionItem elementObj : parent.getExtensions())
            {
                XmlAttributeNode idNode = elementObj.getDocument().getDocumentElement()
                        .getAttributes().getNamedItem("uri");

                if (idNode != null && ("".equals(idNode.getValue())))
                {
                    return readShowMediaCtrls(elementObj.getDocument());
                }
            }
        }
        return null;
    }
}
