/*
 * Collects repeated control child elements into an ordered list and writes them back in the same
 * order. Both constructors call reset first, so the list exists before the readChildren callback
 * appends to it. Each matching child is parsed by ControlElement's own reading constructor.
 * writeTo wraps the controls in the caller-named element and always writes each control with an
 * empty prefix.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.Operators;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ControlList2 extends XmlElement
{
	/**
	 * Never null after either constructor. Entries appear in the order the handler read them.
	 */
	private List<ControlElement> controls;

	private final static StringSwitchMap keys = new StringSwitchMap("control");

	public ControlList2(final XmlReaderBase reader)
	{
		// Must run before readChildren, because the handler appends to controls.
		reset();

		readChildren(reader, new ChildHandler()
		{
            @Override
			public boolean handle(XmlReaderBase current)
			{
				// Children with any other local name return false and are left to readChildren.
				switch (keys.indexOf(reader.getLocalName()))
				{
					case 0:
						final ControlElement control = new ControlElement(reader);
						controls.addItem(control);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public ControlList2()
	{
		reset();
	}

	private void reset()
	{
		controls = new List<ControlElement>();
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		Iterator iterator = controls.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((ControlElement)iterator.next()).writeTo("", writer, "control");
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable. Because this is a
			// finally block, it also runs when a control's writeTo throws partway through.
			if (Operators.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.writeEndElement();
	}
}
