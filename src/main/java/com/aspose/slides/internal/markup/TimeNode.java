/*
 * Models an element with an xml:id and four time attributes: a long time, a timestampRef string, a
 * timeString parsed into a DateTime with the invariant culture, and a timeOffset string.
 * resetDefaults gives each of the last four the value that write treats as absent (0, null,
 * DateTime.minValue and "0"), so a node holding only defaults writes only its xml:id.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.util.NameTable;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TimeNode extends XmlElement {
	private String xmlId;
	private long time;
	private String timestampRef;
	/**
	 * The DateTime is created once and then updated in place with copyTo by resetDefaults, by the
	 * timeString parse and by setTimeString, so the field reference never changes after
	 * construction.
	 */
	private DateTime timeValue = new DateTime();
	private String timeOffset;
	public static final DateTime zeroTime = DateTime.minValue.cloneValue();

	public TimeNode(XmlReaderBase reader) {
		resetDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
					case 0:
						TimeNode.this.xmlId = value;
						return true;
					case 1:
						TimeNode.this.time = XmlConvert.parseLong(value);
						return true;
					case 2:
						TimeNode.this.timestampRef = value;
						return true;
					case 3:
						DateTime.parse(value, CultureInfo.getInvariantCulture(), 16).copyTo(TimeNode.this.timeValue);
						return true;
					case 4:
						TimeNode.this.timeOffset = value;
						return true;
				}
				return false;
			}
		});
		readEnd(reader);
	}

	public TimeNode() {
		resetDefaults();
	}

	private void resetDefaults() {
		this.time = 0L;
		zeroTime.copyTo(this.timeValue);
		this.timeOffset = "0";
	}

	@Override
	public void write(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("xml:id", this.xmlId);
		if (this.time != 0L)
			writer.writeAttribute("time", XmlConvert.formatLong(this.time));
		if (this.timestampRef != null)
			writer.writeAttribute("timestampRef", this.timestampRef);
		// DateTime value equality decides: any value other than minValue is written, formatted by
		// XmlConvert with an empty format string.
		if (DateTime.notEquals(this.timeValue, zeroTime))
			writer.writeAttribute("timeString", XmlConvert.formatDateTime(this.timeValue.cloneValue(), ""));
		// The test is written as "0".equals, so a null offset set through setTimeOffset counts as
		// non-default and is passed on to writeAttribute.
		if (!"0".equals(this.timeOffset))
			writer.writeAttribute("timeOffset", this.timeOffset);
		writer.writeEndElement();
	}

	public final String getXmlId() {
		return this.xmlId;
	}

	public final void setXmlId(String value) {
		this.xmlId = value;
	}

	public final long getTime() {
		return this.time;
	}

	public final void setTime(long value) {
		this.time = value;
	}

	public final String getTimestampRef() {
		return this.timestampRef;
	}

	public final void setTimestampRef(String value) {
		this.timestampRef = value;
	}

	/**
	 * Returns the held instance, not a copy.
	 */
	public final DateTime getTimeString() {
		return this.timeValue;
	}

	/**
	 * Writes into the held instance through copyTo, so value must be non-null.
	 */
	public final void setTimeString(DateTime value) {
		value.copyTo(this.timeValue);
	}

	public final String getTimeOffset() {
		return this.timeOffset;
	}

	public final void setTimeOffset(String value) {
		this.timeOffset = value;
	}

	private static final NameTable attributeNames = new NameTable(new String[] { "xml:id", "time", "timestampRef",
			"timeString", "timeOffset" });
}
