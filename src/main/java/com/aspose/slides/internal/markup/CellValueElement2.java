/*
 * Maps an element's office value attributes to typed fields, then gathers its text nodes while
 * skipping any child elements. The reading constructor converts some attributes through
 * ValueTypeConverter, DisplayConverter and the XmlElement parsers. Unset fields hold sentinel
 * values set by initDefaults. writeElement emits each optional attribute only when its field
 * passes its check against that sentinel, and writes the collected text last.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.FormatProviders;
import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.j4;
import com.aspose.slides.ms.System.Xml.q0;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.k2;
import com.aspose.slides.ms.System.n7;
import com.aspose.slides.ms.System.DoubleHelper;

public class CellValueElement2 extends XmlElement
{
	/**
	 * Holds the text:name attribute, not office:value-type; office:value-type is parsed into
	 * valueTypeCode instead.
	 */
	private String valueType;
	private String formula;
	/**
	 * 0 means unset and suppresses office:value-type on write.
	 */
	private int valueTypeCode;
	/**
	 * NaN means unset; office:value is written only when this is not NaN.
	 */
	private double value;
	private String currency;
	private k2 dateValue;
	private n7 timeValue;
	/**
	 * Tri-state: -1 means unset and the attribute is omitted, 1 is written as true, and any other
	 * value is written as false.
	 */
	private byte booleanValue;
	private String stringValue;
	private int display;
	private String dataStyleName;
	private String text;
	/**
	 * Shared defaults that initDefaults passes to w7 with dateValue and timeValue, and that
	 * writeElement compares against to decide whether office:date-value and office:time-value are
	 * written.
	 */
	public static final k2 DEFAULT_DATE = k2.s1_3.t6();
	public static final n7 DEFAULT_TIME = n7.b9.l3();

	/**
	 * The case labels below match each name's position in this list, as the numbered comments
	 * show; for example, office:boolean-value is 7 and style:data-style-name is 10.
	 */
	private static final StringSwitch attributeKeys
		= new StringSwitch("text:name",
	/*  1 */			 "text:formula",
	/*  2 */			 "office:value-type",
	/*  3 */			 "office:value",
	/*  4 */			 "office:currency",
	/*  5 */			 "office:date-value",
	/*  6 */			 "office:time-value",
	/*  7 */			 "office:boolean-value",
	/*  8 */			 "office:string-value",
	/*  9 */			 "text:display",
	/* 10 */			 "style:data-style-name");

	public CellValueElement2(q0 reader)
	{
		super();
		// Both instances are created before initDefaults, which passes them to w7 together with
		// the shared defaults; the date and time cases also hand them to w7.
		dateValue = new k2();
		timeValue = new n7();
		initDefaults();
		forEachAttribute(reader, new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeKeys.indexOf(attrName))
					{
					case 0:
						valueType = attrValue;
						return true;
					case 1:
						formula = attrValue;
						return true;
					case 2:
						valueTypeCode = ValueTypeConverter.parse(attrValue);
						return true;
					case 3:
						value = XmlElement.parseDouble(attrValue);
						return true;
					case 4:
						currency = attrValue;
						return true;
					case 5:
						k2.a3(attrValue, FormatProviders.getDefault(), 16).w7(dateValue);
						return true;
					case 6:
						XmlElement.parseDecimalValue(attrValue).w7(timeValue);
						return true;
					case 7:
						booleanValue = XmlElement.parseBoolean(attrValue);
						return true;
					case 8:
						stringValue = attrValue;
						return true;
					case 9:
						display = DisplayConverter.parse(attrValue);
						return true;
					case 10:
						dataStyleName = attrValue;
						return true;
					}

					return false;
				}
			});

		// When t8() returns true the constructor returns here, so no text is gathered and text
		// stays null.
		if (reader.t8())
			return;

		// Collect the element's text content, skipping any child elements.
		String startName = reader.l3();
		boolean skipped = false;
		// Because || short-circuits, h6() is not called right after a skip unless k2() returns
		// true; skipped is cleared again in the body of each pass.
		while ((skipped && !reader.k2()) || reader.h6())
		{
			// Leaves the loop on a node with code 15 whose name equals the starting element's
			// name.
			if (reader.o8() == 15 && StringHelper.b3(reader.l3(), startName))
				break;

			skipped = false;

			if (reader.o8() == 1)
			{
				// The switch has only a default branch, so every node with code 1 is passed to
				// e7(), marked as skipped, and contributes no text.
				switch (attributeKeys.indexOf(reader.l3()))
				{
				default:
					reader.e7();
					skipped = true;
					continue;
				}
			}
			// text starts as null and is combined with each qualifying node's z0() value through
			// StringHelper.a3, in reading order.
			if (reader.o8() == 3 || reader.o8() == 13 || reader.o8() == 14)
				text = StringHelper.a3(text, reader.z0());

		}
	}

	public CellValueElement2()
	{
		dateValue = new k2();
		timeValue = new n7();
		initDefaults();
	}

	private void initDefaults()
	{
		valueTypeCode = 0;
		value = Double.NaN;
		DEFAULT_DATE.w7(dateValue);
		DEFAULT_TIME.w7(timeValue);
		booleanValue = -1;
		display = 0;
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// text:name is written unconditionally, taken from the valueType field.
		writer.writeAttribute("text:name", valueType);
		if (formula != null)
			writer.writeAttribute("text:formula", formula);
		if (valueTypeCode != 0)
			writer.writeAttribute("office:value-type", ValueTypeConverter.format(valueTypeCode));
		if (!DoubleHelper.isNaN(value))
			writer.writeAttribute("office:value", j4.a3(value));
		if (currency != null)
			writer.writeAttribute("office:currency", currency);
		if (k2.e2(dateValue, DEFAULT_DATE))
			writer.writeAttribute("office:date-value", j4.a3(dateValue.t6(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		if (n7.b3(timeValue, DEFAULT_TIME))
			writer.writeAttribute("office:time-value", formatDecimal(timeValue.l3()));
		// For example, booleanValue -1 omits the attribute, 1 writes true and 0 writes false.
		if (booleanValue != -1)
			writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
		if (stringValue != null)
			writer.writeAttribute("office:string-value", stringValue);
		if (display != 0)
			writer.writeAttribute("text:display", DisplayConverter.format(display));
		if (dataStyleName != null)
			writer.writeAttribute("style:data-style-name", dataStyleName);
		if (text != null)
			writer.writeText(text);

		writer.writeEndElement();
	}
}
