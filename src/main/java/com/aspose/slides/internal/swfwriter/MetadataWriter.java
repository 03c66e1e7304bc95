/*
 * Serialises document info as an RDF description holding Dublin Core elements: a fixed format,
 * then title, description, publisher, creator and date. The XML is built as UTF-8 in a memory
 * stream and turned back into a string, which writeString emits inside a RecordBlock closed with
 * end(77).
 */
package com.aspose.slides.internal.swfwriter;

import com.aspose.slides.internal.encoding.Encoding;
import com.aspose.slides.internal.encoding.Utf8Encoding;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.xml.DocumentInfo;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.StringHelper;

public class MetadataWriter extends BaseWriter {
	public MetadataWriter(ExportContext context) {
		super(context);
	}

	public final void writeMetadata(DocumentInfo obj) {
		RecordBlock record = new RecordBlock(getContext());
		record.begin();
		getWriter().writeString(buildMetadataXml(obj));
		record.end(77);
	}

	private static String buildMetadataXml(DocumentInfo obj) {
		String result;
		MemoryStream buffer = new MemoryStream();

		try {
			Encoding output = new Utf8Encoding(false);
			XmlWriter writer = new XmlWriter(buffer, output, false);
			writer.writeStartDocument("");
			writer.writeAttribute("", "");
			writer.writeStartElement("rdf:Description");
			writer.writeAttribute("rdf:about", StringHelper.EMPTY);
			writer.writeAttribute("", "http://purl.org/dc/elements/1.1");
			writer.writeElementString("dc:format", "application/x-shockwave-flash");
			writer.writeElementString("dc:title", obj.getTitle());
			writer.writeElementString("dc:description", obj.getDescription());
			writer.writeElementString("dc:publisher", obj.getPublisher());
			writer.writeElementString("dc:creator", obj.getCreator());
			// Only the date part of the document date is written, through toDateString.
			writer.writeElementString("dc:date", obj.getDate().toDateString());
			writer.writeEndElement();
			writer.writeEndDocument();
			// The same encoding object that fed the XmlWriter decodes the buffer bytes back into
			// the string that is returned.
			result = output.getString(buffer.getBuffer());
		} finally {
			// The buffer is disposed even when XML writing throws. In that case result is never
			// assigned and the exception propagates to writeMetadata.
			if (buffer != null) {
				buffer.dispose();
			}
		}

		return result;
	}
}
