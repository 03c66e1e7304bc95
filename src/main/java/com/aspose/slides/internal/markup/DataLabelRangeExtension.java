/*
 * Stores and retrieves a chart's data-label range, a cell formula plus cached label strings, in a
 * chart part located by the uri held in Namespace. readDataLabelRange parses that part's markup
 * into a DataLabelRange and returns null when there is no part, no element or a failure.
 * writeDataLabelRange first clears any existing part for that uri. Only when labels show values
 * from cells does it serialise a c:ext element with a c15:datalabelsRange body into memory and
 * load that as the part's new document, with writeCache supplying the cached point values.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.IDataLabelCollection;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.StringReader;
import com.aspose.slides.internal.serialization.ExceptionHandler;
import com.aspose.slides.internal.text.TextEncoding;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlTextReader;
import com.aspose.slides.ms.System.Xml.XmlTextWriter;

public class DataLabelRangeExtension extends ElementLookup {
    /**
     * The same uri string is used to find, clear and label the extension, so a read locates what a
     * write produced.
     */
    private static final String Namespace = "{02D57815-91ED-43cb-92C2-25804820EDAC}";

    /// <summary>
        /// Reads the data label range.
        /// </summary>
        /// <param name="chartPartHost">The chart part host.</param>
        /// <returns></returns>
        public static DataLabelRange readDataLabelRange(ChartPartHost chartPartHost)
        {
            // A null result from findByUri means no such extension exists, so there is no range to
            // return.
            ChartPart chartPart = findByUri(chartPartHost, Namespace);
            if (chartPart == null)
                return null;
            try
            {
                // When the part was written by writeDataLabelRange, its document element is c:ext,
                // so this inner XML begins with c15:datalabelsRange rather than the wrapper.
                StringReader sr = new StringReader(chartPart.getDocument().getDocumentElement()
                    .getInnerXml());
                try
                {
                    XmlTextReader r = new XmlTextReader(sr);
                    try
                    {
                        r.setNormalization(true);
                        // move to the first element node (node type 1)
                        while (!r.isEndOfFile() && r.getNodeType() != 1)
                        {
                            r.read();
                        }
                        // The loop above skips leading non-element nodes such as whitespace;
                        // reaching end of file means the inner XML held no element, and null is
                        // returned after both readers are disposed.
                        if (!r.isEndOfFile())
                        {
                            // DataLabelRange is built from the reader positioned on the first
                            // element; returning here still runs both finally blocks, disposing
                            // the XmlTextReader before the StringReader.
                            return new DataLabelRange(r);
                        }
                    }
                    finally
                    {
                        if (r != null)
                        {
                            r.dispose();
                        }
                    }
                }
                finally
                {
                    if (sr != null)
                    {
                        sr.dispose();
                    }
                }
                return null;
            }
            catch (RuntimeException e)
            {
                // ExceptionHandler decides what happens to a runtime failure; if it returns
                // normally, the method falls through to return null.
                ExceptionHandler.handle(e);
            }
            return null;
        }

        /// <summary>
        /// Writes the data label range.
        /// </summary>
        /// <param name="chartPartHost">The chart part host.</param>
        /// <param name="labels">The labels.</param>
        /// <param name="rangeFormula">The range formula.</param>
        /// <param name="values">The values.</param>
        public static void writeDataLabelRange(ChartPartHost chartPartHost,
            com.aspose.slides.IDataLabelCollection labels,
            String rangeFormula, List<String> values)
        {
            // Clearing comes before the show-values check, so with cell-value labels turned off
            // any stored range is removed and nothing new is written.
            clearByUri(chartPartHost, Namespace);
            if (!labels.getDefaultDataLabelFormat().getShowLabelValueFromCell())
            {
                return;
            }
            try
            {
                MemoryStream dataLabelRangeStream = new MemoryStream();
                try
                {
                    XmlTextWriter writer = new XmlTextWriter(dataLabelRangeStream,
                        TextEncoding.getWriterEncoding());
                    try
                    {
                        // This part, taken from the host, is the one whose document is replaced
                        // below.
                        ChartPart chartPart = (ChartPart)chartPartHost.getPart();
                        writer.writeStartElement("c", "ext",
                            "http://schemas.openxmlformats.org/drawingml/2006/chart");
                        writer.writeAttribute("xmlns:c15",
                            "http://schemas.microsoft.com/office/drawing/2012/chart");
                        writer.writeAttribute("uri", Namespace);
                        writer.writeStartElement("c15", "datalabelsRange",
                            "http://schemas.microsoft.com/office/drawing/2012/chart");
                        writer.writeStartElement("c15", "f",
                            "http://schemas.microsoft.com/office/drawing/2012/chart");
                        writer.writeString(rangeFormula);
                        writer.writeEndElement();
                        // writeCache adds dlblRangeCache inside datalabelsRange after the formula
                        // element; the next two end calls close datalabelsRange and then ext.
                        writeCache(writer, values);
                        writer.writeEndElement();
                        writer.writeEndElement();
                        // Flushing moves buffered output into the stream and rewinding to 0 lets
                        // load read it from the start; skipping either would leave load with
                        // incomplete or already consumed data.
                        writer.flush();
                        dataLabelRangeStream.setPosition(0L);
                        // The part gets a fresh XmlDocument with no resolver, and loading finishes
                        // here before the finally blocks dispose the writer and the stream.
                        chartPart.setDocument(new XmlDocument());
                        chartPart.getDocument().setXmlResolver(null);
                        chartPart.getDocument().load(dataLabelRangeStream);
                    }
                    finally
                    {
                        if (writer != null)
                        {
                            writer.dispose();
                        }
                    }
                }
                finally
                {
                    if (dataLabelRangeStream != null)
                    {
                        dataLabelRangeStream.dispose();
                    }
                }
            }

            catch (RuntimeException e)
            {
                ExceptionHandler.handle(e);
            }
        }

        /// <summary>
        /// Writes a cache.
        /// </summary>
        /// <param name="writer">The writer.</param>
        /// <param name="values">The values.</param>
        private static void writeCache(XmlTextWriter writer, List<String> values)
        {
            writer.writeStartElement("c15", "dlblRangeCache",
                "http://schemas.microsoft.com/office/drawing/2012/chart");
            writer.writeStartElement("c", "ptCount",
                "http://schemas.openxmlformats.org/drawingml/2006/chart");
            writer.writeAttributeString("val", null, XmlConvert
                .toString(values.size()));
            writer.writeEndElement();
            // ptCount counts every value, but a pt is written only for non-empty ones and keeps
            // its original index; for values "A", "", null, "B" the cache has ptCount 4 and points
            // idx 0 and idx 3.
            for (int i = 0; i < values.size(); i++)
            {
                if (!StringHelper.isNullOrEmpty(values.get_Item(i)))
                {
                    writer.writeStartElement("c", "pt",
                        "http://schemas.openxmlformats.org/drawingml/2006/chart");
                    writer.writeAttributeString("idx", null, XmlConvert
                        .toString(i));
                    writer.writeStartElement("c", "v",
                        "http://schemas.openxmlformats.org/drawingml/2006/chart");
                    writer.writeString(values.get_Item(i));
                    writer.writeEndElement();
                    writer.writeEndElement();
                }
            }

            // Closes dlblRangeCache, leaving the caller's datalabelsRange open.
            writer.writeEndElement();
        }
}
