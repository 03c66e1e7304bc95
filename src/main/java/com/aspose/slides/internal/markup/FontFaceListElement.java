/*
 * Holds an ordered list of font-face children. The reading constructor turns each font-face child
 * into a FontFaceElement in document order and leaves other children to readChildren. writeElement
 * emits the container element and then every entry in list order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlOutputWriter;

import java.util.Iterator;

public class FontFaceListElement extends XmlElement
{
	/**
	 * Both constructors create the list empty, so it is never null when writeElement runs.
	 */
	private List<FontFaceElement> fontFaces;
	
	public FontFaceListElement(XmlReaderBase reader)
	{
		initFontFaces();

		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handleChild(XmlReaderBase xmlReader) 
			{
				switch (fontFaceKey.indexOf(reader.getLocalName()))
				{
					case 0: // font-face
					{
						FontFaceElement fontFace = new FontFaceElement(reader);
						fontFaces.addItem(fontFace);
						return true;
					}
				}
				// Returning false hands any child other than font-face back to readChildren.
				return false;
			}
		});
	}
	public FontFaceListElement()
	{
		initFontFaces();
	}

	private void initFontFaces()
	{
		fontFaces = new List<FontFaceElement>();
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		Iterator iterator = fontFaces.iterator();
		try
		{
			// Entries are always written with the "style" prefix and the "font-face" name,
			// whatever prefix this element was given.
			while (iterator.hasNext())
			{
				((FontFaceElement)iterator.next()).writeElement("style", writer, "font-face");
			}
		}
		finally
		{
			// The iterator is disposed in finally when it implements IDisposable, even if writing
			// an entry throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap fontFaceKey = new StringSwitchMap("font-face");
}
