/*
 * Models a table cell element with its table and office attributes and its TextRun children. It
 * parses them from an XML reader and writes them back. initDefaults gives each optional attribute
 * a "not set" marker before parsing: null strings, 0xFFFFFFFF spans, value type 0, NaN value, the
 * default date and time, and boolean -1. writeElement emits only the attributes whose field
 * differs from its marker, so a cell written after reading keeps the attributes it was read with.
 * The exception is an input that equals its marker, which is dropped. Children are written after
 * the attributes, in reading order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class TableCell extends XmlElement
{
	private String cellAddress;
	private boolean matrixCovered;
	private String formula;
	/**
	 * Held in a long so every unsigned 32-bit span fits.
	 */
	private long numberMatrixColumnsSpanned;
	private long numberMatrixRowsSpanned;
	private int valueType;
	private double value;
	private String currency;
	private com.aspose.slides.ms.System.DateTime dateValue = new com.aspose.slides.ms.System.DateTime();
	private com.aspose.slides.ms.System.TimeSpan timeValue = new com.aspose.slides.ms.System.TimeSpan();
	/**
	 * Three states: -1 means not set, 1 writes "true", and any other value writes "false".
	 */
	private byte booleanValue;
	private String stringValue;
	private List<TextRun> children;

	/**
	 * writeElement compares dateValue and timeValue with these and writes the date or time
	 * attribute only when they differ.
	 */
	public static final com.aspose.slides.ms.System.DateTime defaultDate = com.aspose.slides.ms.System.DateTime.DEFAULT_VALUE.copy();
	public static final com.aspose.slides.ms.System.TimeSpan defaultTime = com.aspose.slides.ms.System.TimeSpan.DEFAULT_VALUE.copy();

	/**
	 * Indices 0 to 11 match the attribute switch cases in this order, and index 12 is used only by
	 * the child switch. Inserting a name anywhere but the end shifts every later case number.
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap("table:cell-address",
												    "table:matrix-covered",
												    "table:formula",
												    "table:number-matrix-columns-spanned",
												    "table:number-matrix-rows-spanned",
												    "office:value-type",
												    "office:value",
												    "office:currency",
												    "office:date-value",
												    "office:time-value",
												    "office:boolean-value",
												    "office:string-value",
												    "");

	public TableCell(com.aspose.slides.ms.System.Xml.XmlReader reader)
	{
		initDefaults();

		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String value)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0:
						cellAddress = value;
						return true;
					case 1:
						matrixCovered = com.aspose.slides.ms.System.Xml.XmlConvert.toBoolean(value);
						return true;
					case 2:
						formula = value;
						return true;
					case 3:
						numberMatrixColumnsSpanned = parseUnsignedInt(value);
						return true;
					case 4:
						numberMatrixRowsSpanned = parseUnsignedInt(value);
						return true;
					case 5:
						valueType = ValueTypeConverter.parse(value);
						return true;
					case 6:
						// The qualified name is needed because the handler's parameter named value
						// hides the field.
						TableCell.this.value = parseDouble(value);
						return true;
					case 7:
						currency = value;
						return true;
					case 8:
						// Parsed with the invariant culture, so the result does not depend on the
						// machine's locale, and the result is written into the existing dateValue
						// object.
						com.aspose.slides.ms.System.DateTime.parse(value, com.aspose.slides.internal.globalization.CultureInfo.getInvariantCulture(), 16).copyTo(dateValue);
						return true;
					case 9:
						parseDecimalValue(value).copyTo(timeValue);
						return true;
					case 10:
						booleanValue = parseBoolean(value);
						return true;
					case 11:
						stringValue = value;
						return true;
					default:
						return false;
				}
			}
		});

		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReader childReader)
			{
				// A child is kept as a TextRun only when its local name gives index 12, the last
				// map entry. The attribute names all sit at 0 to 11, so no attribute name can
				// match here.
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
				case 12:
					TextRun item = new TextRun(reader);
					children.addItem(item);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public TableCell()
	{
		initDefaults();
	}

	/**
	 * Both constructors call this first, so any attribute missing from the input keeps its marker
	 * and is later skipped by writeElement.
	 */
	private void initDefaults()
	{
		matrixCovered = false;
		// 0xFFFFFFFF marks a span that is not set
		numberMatrixColumnsSpanned = 4294967295L;
		numberMatrixRowsSpanned = 4294967295L;
		valueType = 0;
		value = Double.NaN;
		defaultDate.copyTo(dateValue);
		defaultTime.copyTo(timeValue);
		// -1 marks a boolean value that is not set
		booleanValue = -1;
		children = new List<TextRun>();
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (cellAddress != null) writer.writeAttribute("table:cell-address", cellAddress);
		// Written only when true, so the conditional always yields "true" here, and a false value
		// is never written.
		if (matrixCovered) writer.writeAttribute("table:matrix-covered", matrixCovered ? "true" : "false");
		if (formula != null) writer.writeAttribute("table:formula", formula);
		// Only the low 32 bits are compared. A parsed span of 3 differs from 0xFFFFFFFF and is
		// written as "3", while an input of 4294967295 looks unset and is left out.
		if ((numberMatrixColumnsSpanned & 0xFFFFFFFFL) != 4294967295L) writer.writeAttribute("table:number-matrix-columns-spanned", com.aspose.slides.ms.System.Xml.XmlConvert.toUInt32String(numberMatrixColumnsSpanned));
		if ((numberMatrixRowsSpanned & 0xFFFFFFFFL) != 4294967295L) writer.writeAttribute("table:number-matrix-rows-spanned", com.aspose.slides.ms.System.Xml.XmlConvert.toUInt32String(numberMatrixRowsSpanned));
		if (valueType != 0) writer.writeAttribute("office:value-type", ValueTypeConverter.format(valueType));
		// NaN means not set, so an explicit NaN in the input is also left out on write.
		if (!com.aspose.slides.ms.System.Doubles.isNaN(value)) writer.writeAttribute("office:value", com.aspose.slides.ms.System.Xml.XmlConvert.toString(value));
		if (currency != null) writer.writeAttribute("office:currency", currency);
		if (com.aspose.slides.ms.System.DateTime.notEquals(dateValue, defaultDate)) writer.writeAttribute("office:date-value", com.aspose.slides.ms.System.Xml.XmlConvert.toString(dateValue.copy(), ""));
		if (com.aspose.slides.ms.System.TimeSpan.notEquals(timeValue, defaultTime)) writer.writeAttribute("office:time-value", formatDecimal(timeValue.copy()));
		if (booleanValue != -1) writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
		if (stringValue != null) writer.writeAttribute("office:string-value", stringValue);

		Iterator iterator = children.iterator();
		try
		{
			while (iterator.hasNext())
				((TextRun) iterator.next()).writeElement("text", writer, "");
		}
		finally
		{
			if (Operators.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}
}
