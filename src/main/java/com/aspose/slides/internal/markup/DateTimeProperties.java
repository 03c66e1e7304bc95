/*
 * Models date properties: an optional full-date attribute plus up to four optional child elements
 * for date format, options, store-mapped-data type and calendar. Both constructors first set
 * dateValue to defaultDate, the DateTime minimum, which serves as the unset marker. The reading
 * constructor then parses attributes, then children, and write emits only the date when it differs
 * from that default and only the children that are non-null.
 */
package com.aspose.slides.internal.markup;

public class DateTimeProperties extends XmlElement {
	public DateTimeProperties(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
		copyDefaultDate();
		readAttributes(reader, new XmlElement.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (keys.indexOf(name)) {
					case 0: {
						// Parsing writes into the existing dateValue with copyTo rather than
						// reassigning it. The invariant culture means the text is read the same
						// way on any machine.
						com.aspose.slides.ms.System.DateTime.parse(value, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
						break;
					}
					default: {
						return false;
					}
				}

				return true;
			}
		});
		readChildren(reader, new XmlElement.ChildHandler() {
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current) {
				// The same key map serves attributes and children. Index 0 is handled only in the
				// attribute handler and indices 1 to 4 only here, so each child kind lands in its
				// own field and a repeated child replaces the earlier one.
				switch (keys.indexOf(reader.getLocalName())) {
					case 1: {
						dateFormat = new TextValueElement(reader);
						break;
					}
					case 2: {
						dateOptions = new ValueElement2(reader);
						break;
					}
					case 3: {
						storeMappedData = new WValueInt(reader);
						break;
					}
					case 4: {
						calendar = new IntValue2(reader);
						break;
					}
					default: {
						return false;
					}
				}
				return true;
			}
		});
	}

	public DateTimeProperties() {
		copyDefaultDate();
	}

	/**
	 * Copies the shared defaultDate into this instance's own dateValue, so later copyTo calls on
	 * dateValue never alter the static default.
	 */
	private void copyDefaultDate() {
		defaultDate.copyTo(dateValue);
	}

	@Override
	public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String override_LocalName) {
		writer.writeStartElement(prefix, override_LocalName, null);
		// A date still equal to defaultDate counts as none read or set, so fullDate is left out; a
		// parsed date that equals the minimum value is dropped the same way.
		if (com.aspose.slides.ms.System.DateTime.notEquals(dateValue, defaultDate)) {
			writer.writeAttribute("w:fullDate", com.aspose.slides.ms.System.Xml.XmlConvert.formatDateTime(dateValue.copy(), ""));
		}
		if (dateFormat != null) {
			dateFormat.write("", writer, "dateFormat");
		}
		if (dateOptions != null) {
			dateOptions.write("", writer, "");
		}
		if (storeMappedData != null) {
			storeMappedData.write("", writer, "storeMappedDataAs");
		}
		if (calendar != null) {
			calendar.write("", writer, "calendar");
		}
		writer.writeEndElement();
	}

	private com.aspose.slides.ms.System.DateTime dateValue = new com.aspose.slides.ms.System.DateTime();
	private TextValueElement dateFormat;
	private ValueElement2 dateOptions;
	private WValueInt storeMappedData;
	private IntValue2 calendar;

	/**
	 * Minimum DateTime used as the unset sentinel, compared with notEquals in write.
	 */
	public static final com.aspose.slides.ms.System.DateTime defaultDate = com.aspose.slides.ms.System.DateTime.minValue.copy();

	private static final com.aspose.slides.internal.util.StringSwitchMap keys = new com.aspose.slides.internal.util.StringSwitchMap("w_FullDate", "dateFormat", "", "storeMappedDataAs", "calendar");
}
