/*
 * Holds a quartile method code parsed from a quartileMethod attribute of an element whose body is
 * skipped. Code 0 is the default and stands for absence: both constructors start at 0, and
 * writeElement leaves the attribute out for it. The setter lets callers change the code before
 * writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class QuartileMethodElement extends XmlElement
{
	private int method;
	
	public QuartileMethodElement(XmlReaderBase reader)
	{
		resetMethod();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				switch (methodKey.indexOf(key))
				{
					case 0: // quartileMethod
						QuartileMethodElement.this.method = QuartileMethods.parse(value);
						return true;
				}
				return false;
			}
		});

		skipToEnd(reader);
	}
	public QuartileMethodElement()
	{
		resetMethod();
	}

	private void resetMethod()
	{
		this.method = 0;
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// A value that QuartileMethods.parse maps to 0 is likewise dropped on write.
		if (this.method != 0)
		{
			writer.writeAttribute("quartileMethod", QuartileMethods.format(this.method));
		}
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap methodKey = new StringSwitchMap("quartileMethod");

	public final int getMethod()
	{
		return method;
	}
	public final void setMethod(int value)
	{
		method = value;
	}
}
