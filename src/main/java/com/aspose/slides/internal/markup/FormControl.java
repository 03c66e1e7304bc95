/*
 * Models a form control element with a large set of attributes and two optional children, form
 * properties and event listeners. Construction always calls reset first, so any attribute missing
 * from the input keeps its default. readAttributes then maps indices 0 to 16 of attributeKeys to
 * fields, and readChildElements maps indices 17 and 18 of the same table, matched by local name,
 * to child objects. writeTo writes the four dates on every call, writes other attributes mostly
 * only when they differ from those defaults, and then writes the children.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.ADateTime;
import com.aspose.slides.ms.System.Xml.XmlCollection;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FormControl extends XmlElement
{
	private ADateTime value = new ADateTime();
	private ADateTime currentValue= new ADateTime();
	private ADateTime minValue= new ADateTime();
	private ADateTime maxValue= new ADateTime();
	private String name;
	private String controlImplementation;
	private String id;
	private String bind;
	private boolean disabled;
	private long maxLength;
	private boolean printable;
	private boolean readonly;
	private long tabIndex;
	private boolean tabStop;
	private String title;
	private boolean convertEmptyToNull;
	private String dataField;
	private FormProperties properties;
	private EventListenerList eventListeners;
	public FormControl(XmlReaderBase reader)
	{
		reset();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String text)
			{
				switch (attributeKeys.getIndex(key))
				{
					// Each date is parsed with the invariant culture and copied into the field's
					// existing instance, rather than replacing the reference.
					case 0: ADateTime.parse(text, CultureInfo.getInvariantCulture(), 16).copyTo(value); return true;
					case 1: ADateTime.parse(text, CultureInfo.getInvariantCulture(), 16).copyTo(currentValue); return true;
					case 2: ADateTime.parse(text, CultureInfo.getInvariantCulture(), 16).copyTo(minValue); return true;
					case 3: ADateTime.parse(text, CultureInfo.getInvariantCulture(), 16).copyTo(maxValue); return true;
					case 4: { name = text; return true;}
					case 5: { controlImplementation = text; return true;}
					case 6: { id = text; return true;}
					case 7: { bind = text; return true;}
					case 8: { disabled = XmlCollection.toBoolean(text); return true;}
					// maxLength and tabIndex hold unsigned 32-bit values in a long, so the full
					// range up to 4294967295 fits without going negative.
					case 9: { maxLength = parseUInt32(text); return true;}
					case 10: { printable = XmlCollection.toBoolean(text); return true;}
					case 11: { readonly = XmlCollection.toBoolean(text); return true;}
					case 12: { tabIndex = parseUInt32(text); return true;}
					case 13: { tabStop = XmlCollection.toBoolean(text); return true;}
					case 14: { title = text; return true;}
					case 15: { convertEmptyToNull = XmlCollection.toBoolean(text); return true;}
					case 16: { dataField = text; return true;}

				}

				return false;
			}

		});
		// Children are read after attributes because readAttributes consumes the start tag's
		// attributes first. Returning false leaves any unmatched child to the base class.
		readChildElements(reader, new ChildElementHandler()
		{
			@Override
			public boolean handleChildElement(XmlReaderBase child)
			{
				switch (attributeKeys.getIndex(reader.getLocalName()))
				{
					case 17: { properties = new FormProperties(reader); break;}
					case 18: { eventListeners = new EventListenerList(reader); break;}

					default:  return false;
				}

				return true;
			}

		});
	}

	public FormControl()
	{
		reset();
	}

	private void reset()
	{
		ADateTime.MinValue.copyTo(value);
		ADateTime.MinValue.copyTo(currentValue);
		ADateTime.MinValue.copyTo(minValue);
		ADateTime.MinValue.copyTo(maxValue);
		disabled = false;
		// 4294967295 is the largest unsigned 32-bit value. It serves as the default that makes
		// writeTo omit form:max-length.
		maxLength = 4294967295L;
		printable = true;
		readonly = false;
		tabIndex = 0L;
		tabStop = true;
		convertEmptyToNull = false;
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{
		{
			writer.writeStartElement(prefix, localName, null);
			// The four date attributes have no default check and are always written, even when
			// still MinValue, using the seven-digit fractional format with a zone suffix.
			writer.writeAttribute("form:value", XmlCollection.formatDateTime(value.copy(),
				"yyyy-MM-ddTHH:mm:ss.fffffffK"));
			writer.writeAttribute("form:current-value", XmlCollection.formatDateTime(currentValue.copy(),
				"yyyy-MM-ddTHH:mm:ss.fffffffK"));
			writer.writeAttribute("form:min-value", XmlCollection.formatDateTime(minValue.copy(),
				"yyyy-MM-ddTHH:mm:ss.fffffffK"));
			writer.writeAttribute("form:max-value", XmlCollection.formatDateTime(maxValue.copy(),
				"yyyy-MM-ddTHH:mm:ss.fffffffK"));
			if (name != null)
				writer.writeAttribute("form:name", name);
			if (controlImplementation != null)
				writer.writeAttribute("form:control-implementation", controlImplementation);
			// form:id is written without the null check that guards the other string attributes.
			writer.writeAttribute("form:id", id);
			if (bind != null)
				writer.writeAttribute("xforms:bind", bind);
			// Each boolean is written only when it differs from its reset default: disabled,
			// readonly and convertEmptyToNull default to false, and printable and tabStop to true.
			// The ternary therefore always produces the non-default word.
			if (disabled)
				writer.writeAttribute("form:disabled", (disabled ? "true" : "false"));
			// Masking compares only the low 32 bits. For example, maxLength 255 writes "255",
			// while the default 4294967295 writes nothing; tabIndex is treated the same way with
			// default 0.
			if ((maxLength & 0xFFFFFFFFL) != 4294967295L)
				writer.writeAttribute("form:max-length", XmlCollection.formatUInt32(maxLength));
			if (!printable)
				writer.writeAttribute("form:printable", (printable ? "true" : "false"));
			if (readonly)
				writer.writeAttribute("form:readonly", (readonly ? "true" : "false"));
			if ((tabIndex & 0xFFFFFFFFL) != 0L)
				writer.writeAttribute("form:tab-index", XmlCollection.formatUInt32(tabIndex));
			if (!tabStop)
				writer.writeAttribute("form:tab-stop", (tabStop ? "true" : "false"));
			if (title != null)
				writer.writeAttribute("form:title", title);
			if (convertEmptyToNull)
				writer.writeAttribute("form:convert-empty-to-null", (convertEmptyToNull ? "true" : "false"));
			if (dataField != null)
				writer.writeAttribute("form:data-field", dataField);
			// Children follow all attributes and use the fixed prefixes "form" and "office",
			// whatever prefix the control itself was written with.
			if (properties != null)
				properties.writeTo("form", writer, "properties");
			if (eventListeners != null)
				eventListeners.writeTo("office", writer, "event-listeners");
			writer.writeEndElement();
		}

	}

	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"form:value",
		"form:current-value",
		"form:min-value",
		"form:max-value",
		"form:name",
		"form:control-implementation",
		"form:id",
		"xforms:bind",
		"form:disabled",
		"form:max-length",
		"form:printable",
		"form:readonly",
		"form:tab-index",
		"form:tab-stop",
		"form:title",
		"form:convert-empty-to-null",
		"form:data-field",
		"properties",
		"event-listeners"});
}
