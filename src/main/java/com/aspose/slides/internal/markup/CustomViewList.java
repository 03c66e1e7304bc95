/*
 * Reads a list of custom views, building one CustomView per "customWorkbookView" child, and writes
 * each back under the same child name inside the wrapper element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeChecks;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

/**
 * Список, содержащий пользовательские представления
 */
public class CustomViewList extends XmlElement
{
	/**
	 * Список пользовательских представлений
	 */
	private List<CustomView> views;
	
	/**
	 * Наименования потомков
	 */
	private static final StringSwitchMap names = new StringSwitchMap("customWorkbookView");
	
	public CustomViewList(final XmlReaderBase reader)
	{
		// The list is created before readChildren runs so the handler can append to it; both
		// constructors create it, so write never sees a null list.
		this.initViews();
		this.readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase input)
			{
				// Repeated "customWorkbookView" children are all kept; children with other names
				// return false and are left to readChildren.
				switch (names.indexOf(reader.getLocalName())) {
					case 0: // customWorkbookView
						CustomView customView = new CustomView(reader);
						views.addItem(customView);
						return true;
					default:
						return false;
				}
			}
		});
	}
	
	public CustomViewList()
	{
		this.initViews();
	}
	
	/**
	 * Инициализация списка пользовательских представлений
	 */
	private void initViews()
	{
		views = new List<CustomView>();
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		Iterator<CustomView> iterator = views.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().write("", writer, "customWorkbookView");
			}
		}
		finally
		{
			// The iterator is disposed in finally only when it implements IDisposable, so this
			// also runs when a view's write throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}
}
