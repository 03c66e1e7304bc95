/*
 * Reads a document metadata element into an ordered list of name/value entries plus a separate
 * list of unrecognised children, and writes both back out. The constructor walks the children by
 * hand and converts each known name to a typed value: strings for most, DateTime for the two
 * dates, Long for editing-cycles, TimeSpan for editing-duration, and element objects for the five
 * structured children. writeElement switches on the same NAMES table to pick the dc or meta prefix
 * and unbox each value, so entry names and value types must agree between the two. Custom entries
 * are always written after all known ones.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.globalization.Cultures;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.DateTime;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.TimeSpan;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class DocumentProperties extends XmlElement
{
	/**
	 * Known entries in document order; each value's runtime type depends on its name, as set in
	 * the constructor, and writeElement casts by that name.
	 */
	private List<ChildEntry> properties;
	/**
	 * Children whose names are not in NAMES, kept apart and written last.
	 */
	private List<CustomProperty> customProperties;
	/**
	 * Indexes 0 to 18 are the case labels in both the constructor and writeElement, so inserting
	 * or reordering a name shifts every case in both.
	 */
	private static final StringSwitchMap NAMES = new StringSwitchMap("generator", "title", "description", "subject", "keyword", "initial-creator", "creator", "printed-by", "creation-date", "date", "print-date", "template", "auto-reload", "hyperlink-behaviour", "language", "editing-cycles", "editing-duration", "document-statistic", "user-defined");

	public DocumentProperties(XmlReaderBase reader)
	{
		initLists();
		// An empty element has no children or end tag, so reading on would walk past it into the
		// following content.
		if (reader.isEmptyElement())
		{
			return;
		}
		// Remembered so the loop stops at this element's own end tag and not at a child's.
		String startName = reader.getLocalName();
		// an unknown child is consumed by CustomProperty, which leaves the reader on the next node
		boolean skipReadOnce = false;
		// While skipReadOnce is set and input remains, read() is not called, because the reader
		// already sits on a node that has not been examined.
		while (((skipReadOnce) && (!reader.isEndOfFile())) || (reader.read()))
		{
			// 15 is the end element node type, 1 the element node type
			if ((reader.getNodeType() == 15) && (StringHelper.areEqual(reader.getLocalName(), startName)))
			{
				break;
			}
			// Cleared only after the end check, so a custom child followed directly by the closing
			// tag still ends the loop.
			skipReadOnce = false;
			// Text, whitespace and child end tags are passed over; only start tags are dispatched.
			if (reader.getNodeType() != 1)
			{
				continue;
			}
			switch (NAMES.indexOf(reader.getLocalName()))
			{
				// For text-valued children, read() steps from the start tag onto its text node,
				// whose value is stored; the child's end tag is then passed over by the node-type
				// check on a later pass.
				case 0:
					reader.read();
					String value = reader.getValue();
					this.properties.addItem(new ChildEntry("generator", value));
					break;
				case 1:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("title", value));
					break;
				case 2:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("description", value));
					break;
				case 3:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("subject", value));
					break;
				case 4:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("keyword", value));
					break;
				case 5:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("initial-creator", value));
					break;
				case 6:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("creator", value));
					break;
				case 7:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("printed-by", value));
					break;
				// The date text is parsed with the invariant culture, so the result does not
				// depend on the machine's locale settings.
				case 8:
					reader.read();
					DateTime dateTime = DateTime.parse(reader.getValue(), Cultures.getInvariant(), 16).copy();
					this.properties.addItem(new ChildEntry("creation-date", dateTime.copy()));
					break;
				case 9:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("date", value));
					break;
				case 10:
					reader.read();
					DateTime dateTime2 = DateTime.parse(reader.getValue(), Cultures.getInvariant(), 16).copy();
					this.properties.addItem(new ChildEntry("print-date", dateTime2.copy()));
					break;
				// Structured children are handed to their own element classes with the reader
				// positioned on the start tag.
				case 11:
					HyperlinkElement hl = new HyperlinkElement(reader);
					this.properties.addItem(new ChildEntry("template", hl));
					break;
				case 12:
					AutoReloadProperty autoReload = new AutoReloadProperty(reader);
					this.properties.addItem(new ChildEntry("auto-reload", autoReload));
					break;
				case 13:
					HyperlinkBehaviourProperty hb = new HyperlinkBehaviourProperty(reader);
					this.properties.addItem(new ChildEntry("hyperlink-behaviour", hb));
					break;
				case 14:
					reader.read();
					value = reader.getValue();
					this.properties.addItem(new ChildEntry("language", value));
					break;
				// Stored boxed as a Long, which is the type writeElement unboxes for this name.
				case 15:
					reader.read();
					long editingCycles = parseUnsignedInt(reader.getValue());
					this.properties.addItem(new ChildEntry("editing-cycles", Long.valueOf(editingCycles)));
					break;
				case 16:
					reader.read();
					TimeSpan duration = parseDecimalValue(reader.getValue()).copy();
					this.properties.addItem(new ChildEntry("editing-duration", duration.copy()));
					break;
				case 17:
					DocumentStatisticProperty documentStatistic = new DocumentStatisticProperty(reader);
					this.properties.addItem(new ChildEntry("document-statistic", documentStatistic));
					break;
				case 18:
					UserDefinedProperty userDefined = new UserDefinedProperty(reader);
					this.properties.addItem(new ChildEntry("user-defined", userDefined));
					break;
				// Any other element name is stored as a CustomProperty, and the flag then
				// suppresses the next read.
				default:
					CustomProperty custom = new CustomProperty(reader);
					this.customProperties.addItem(custom);
					skipReadOnce = true;
			}
		}
	}

	/**
	 * Creates an empty container; known entries are then added through addProperty.
	 */
	public DocumentProperties()
	{
		initLists();
	}

	private void initLists()
	{
		this.properties = new List();
		this.customProperties = new List();
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		// Entries are written in list order, so the output follows the input order or the order of
		// addProperty calls.
		Iterator iterator = this.properties.iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChildEntry property = (ChildEntry)iterator.next();
				// A name outside the table matches no case, and that entry produces no output.
				switch (NAMES.indexOf(property.getName()))
				{
					case 0:
						writeStringElement("meta", stream, "generator", (String)property.getValue(), false);
						break;
					case 1:
						writeStringElement("dc", stream, "title", (String)property.getValue(), false);
						break;
					case 2:
						writeStringElement("dc", stream, "description", (String)property.getValue(), false);
						break;
					case 3:
						writeStringElement("dc", stream, "subject", (String)property.getValue(), false);
						break;
					case 4:
						writeStringElement("meta", stream, "keyword", (String)property.getValue(), false);
						break;
					case 5:
						writeStringElement("meta", stream, "initial-creator", (String)property.getValue(), false);
						break;
					case 6:
						writeStringElement("dc", stream, "creator", (String)property.getValue(), false);
						break;
					case 7:
						writeStringElement("meta", stream, "printed-by", (String)property.getValue(), false);
						break;
					// Dates are written in a pattern with seven fractional-second digits and a
					// time-zone suffix from K.
					case 8:
						writeStringElement("meta", stream, "creation-date", XmlConvert.formatDateTime(((DateTime)TypeHelper.unbox(property.getValue(), DateTime.class)).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
						break;
					case 9:
						writeStringElement("dc", stream, "date", (String)property.getValue(), false);
						break;
					case 10:
						writeStringElement("meta", stream, "print-date", XmlConvert.formatDateTime(((DateTime)TypeHelper.unbox(property.getValue(), DateTime.class)).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
						break;
					case 11:
						((HyperlinkElement)property.getValue()).writeElement("meta", stream, property.getName());
						break;
					case 12:
						((AutoReloadProperty)property.getValue()).writeElement("meta", stream, property.getName());
						break;
					case 13:
						((HyperlinkBehaviourProperty)property.getValue()).writeElement("meta", stream, property.getName());
						break;
					case 14:
						writeStringElement("dc", stream, "language", (String)property.getValue(), false);
						break;
					case 15:
						writeStringElement("meta", stream, "editing-cycles", XmlConvert.toXmlString(((Long)TypeHelper.unbox(property.getValue(), Long.TYPE)).longValue()), false);
						break;
					case 16:
						writeStringElement("meta", stream, "editing-duration", formatDecimal(((TimeSpan)TypeHelper.unbox(property.getValue(), TimeSpan.class)).copy()), false);
						break;
					case 17:
						((DocumentStatisticProperty)property.getValue()).writeElement("meta", stream, property.getName());
						break;
					case 18:
						((UserDefinedProperty)property.getValue()).writeElement("meta", stream, property.getName());
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable; the finally block runs
			// even when a cast in the loop throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		Iterator iterator2 = this.customProperties.iterator();
		try
		{
			while (iterator2.hasNext())
			{
				CustomProperty customProperty = (CustomProperty)iterator2.next();
				// Custom entries are given an empty prefix and an empty name.
				customProperty.writeElement("", stream, "");
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator2, IDisposable.class))
			{
				((IDisposable)iterator2).dispose();
			}
		}
		stream.writeEndElement();
	}

	/**
	 * The entry's value must have the type its name implies in writeElement, for example a
	 * DateTime for "creation-date"; a String there fails the cast at write time.
	 */
	public final void addProperty(ChildEntry property)
	{
		this.properties.addItem(property);
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in the next write.
	 */
	public final List<ChildEntry> getProperties()
	{
		return this.properties;
	}
}
