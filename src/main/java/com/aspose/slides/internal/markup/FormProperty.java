/*
 * Reads and writes a form property element whose value is spread over typed attributes: a name, a
 * value type, and a number, currency, date, time, boolean or string value. Unset numeric, date,
 * time and boolean fields are marked by NaN, the shared default date and time, and -1. write
 * compares against those markers and emits only the attributes that were set. Both constructors
 * create the date and time holders before resetDefaults, because the defaults are copied into them
 * rather than assigned.
 */
package com.aspose.slides.internal.markup;

public class FormProperty extends XmlElement
{
	/**
	 Name of the property.
	*/
	private String propertyName;
	
	/**
	 Value type of the property.
	*/
	private int valueType;
	
	/**
	 Numeric value of the property, or NaN when unset.
	*/
	private double value;
	
	/**
	 Currency of the property value.
	*/
	private String currency;
	
	/**
	 Date value of the property.
	*/
	private com.aspose.slides.ms.System.DateTimeValue dateValue;
	
	/**
	 Time value of the property.
	*/
	private com.aspose.slides.ms.System.TimeSpanValue timeValue;
	
	/**
	 Boolean value of the property, or -1 when unset.
	*/
	private byte booleanValue;
	
	/**
	 String value of the property.
	*/
	private String stringValue;

	public FormProperty(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		// The holders are created here so that resetDefaults and the date and time attribute cases
		// can copy into them with copyTo.
		dateValue = new com.aspose.slides.ms.System.DateTimeValue();
		timeValue = new com.aspose.slides.ms.System.TimeSpanValue();
		resetDefaults();
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						// Each index follows the order of names in attributeNames, so adding an
						// attribute means extending that table and this switch together.
						switch (attributeNames.indexOf(name))
						{
							case 0:
									propertyName = value;
									return true;
								case 1:
									valueType = ValueTypes.parse(value);
									return true;
								case 2:
									FormProperty.this.value = XmlElement.parseDouble(value);
									return true;
								case 3:
									currency = value;
									return true;
								case 4:
									// Parsing uses the invariant culture, so the result does not
									// depend on the machine's locale. The parsed date is copied
									// into the existing holder instead of replacing it.
									com.aspose.slides.ms.System.DateTimeValue.parse(value, 
										com.aspose.slides.internal.globalization.CultureInfo.getInvariant(), 16).copyTo(dateValue);
									return true;
								case 5:
									XmlElement.parseTime(value).copyTo(timeValue);
									return true;
								case 6:
									booleanValue = XmlElement.parseBoolean(value);
									return true;
								case 7:
									stringValue = value;
									return true;
						}
						return false;
					}
				});
		readContent(reader);
	}

	public FormProperty()
	{
		dateValue = new com.aspose.slides.ms.System.DateTimeValue();
		timeValue = new com.aspose.slides.ms.System.TimeSpanValue();
		resetDefaults();
	}

	/**
	 * propertyName, currency and stringValue are not touched here; they stay null until they are
	 * read.
	 */
	private void resetDefaults()
	{
		// valueType starts at 0 and is always written through ValueTypes.format, even when no
		// office:value-type attribute was read.
		valueType = 0;
		// Float.NaN widens to a double NaN, which write detects with isNaN so that office:value is
		// left out.
		value = Float.NaN;
		defaultDate.copyTo(dateValue);
		defaultTime.copyTo(timeValue);
		booleanValue = -1;
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		writer.writeAttributeString("form:property-name", propertyName);
		writer.writeAttributeString("office:value-type", ValueTypes.format(valueType));
		if (!com.aspose.slides.ms.System.NumberHelper.isNaN(value))
			writer.writeAttributeString("office:value", com.aspose.slides.ms.System.Xml.XmlConvert.format(value));
		if (currency != null)
			writer.writeAttributeString("office:currency", currency);
		// Date and time are written only when they differ from the shared defaults, so a parsed
		// date equal to the default is dropped on write.
		if (com.aspose.slides.ms.System.DateTimeValue.differs(dateValue, defaultDate))
			writer.writeAttributeString("office:date-value", 
				com.aspose.slides.ms.System.Xml.XmlConvert.format(dateValue.getValue(), ""));
		if (com.aspose.slides.ms.System.TimeSpanValue.differs(timeValue, defaultTime))
			writer.writeAttributeString("office:time-value", formatTime(timeValue.getValue()));
		// -1 writes nothing; 1 writes true, and every other stored value writes false.
		if (booleanValue != -1)
			writer.writeAttributeString("office:boolean-value", booleanValue == 1 ? "true" : "false");
		if (stringValue != null)
			writer.writeAttributeString("office:string-value", stringValue);
		writer.writeEndElement();
	}

	/**
	 * resetDefaults copies this default and defaultTime into each instance's holders, and write
	 * compares against them to decide whether date and time are emitted.
	 */
	public static final com.aspose.slides.ms.System.DateTimeValue defaultDate = com.aspose.slides.ms.System.DateTimeValue.EMPTY.getValue();

	public static final com.aspose.slides.ms.System.TimeSpanValue defaultTime = com.aspose.slides.ms.System.TimeSpanValue.EMPTY.getValue();
	private static final com.aspose.slides.internal.common.NameTable attributeNames = new com.aspose.slides.internal.common.NameTable("form:property-name", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value");
}
