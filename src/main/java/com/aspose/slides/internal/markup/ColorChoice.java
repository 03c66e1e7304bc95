/*
 * Holds at most one color child, chosen among six kinds by the position of its name in colorNames.
 * The reading constructor and createColor both fill the single entry field, pairing a stored name
 * with a color object. write later switches on that stored name to cast the object back and emit
 * it inside the wrapper element. Positions in colorNames and the cases in the constructor,
 * createColor and write must stay in step, because each case index picks both the class that is
 * built and the cast used when writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Элемент, содержащий один из вариантов задания цвета
 */
public class ColorChoice extends XmlElement
{
	/**
	 * Элемент цвета
	 */
	private ChildEntry entry;
	
	/**
	 * Имена элементов цвета
	 */
	private static final StringSwitchMap colorNames = new StringSwitchMap("", "", "",
		"", "schemeClr", "");
	
	public ColorChoice(final XmlReaderBase reader)
    {
        this.readChildren(reader, new ChildHandler()
        {
            @Override
            public boolean handle(XmlReaderBase input)
            {
                // Each matching child replaces entry, so when several color children appear only
                // the last one is kept; unmatched names return false and are left to readChildren.
                switch (colorNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                        entry = new ChildEntry("", new RgbColor(reader));
                        break;
                    case 1:
                        entry = new ChildEntry("", new HslColor(reader));
                        break;
                    case 2:
                        entry = new ChildEntry("", new PresetColor(reader));
                        break;
                    case 3:
                        entry = new ChildEntry("", new SystemColor(reader));
                        break;
                    case 4: // schemeClr
                        entry = new ChildEntry("schemeClr", new SchemeColor(reader));
                        break;
                    case 5:
                        entry = new ChildEntry("", new ColorTransformElement(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }
	
	public ColorChoice()
	{
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// A ColorChoice made by the no-argument constructor and never given a color writes an
		// empty wrapper element.
		if (entry != null)
		{
			// The stored name is looked up again to recover which class the value holds; each cast
			// relies on createColor or the reading constructor having paired that name with that
			// class.
			switch (colorNames.indexOf(entry.getName()))
			{
				case 0:
	                ((RgbColor) entry.getValue()).write("", writer, entry.getName());
	                break;
	            case 1:
	            	((HslColor) entry.getValue()).write("", writer, entry.getName());
	                break;
	            case 2:
	            	((PresetColor) entry.getValue()).write("", writer, entry.getName());
	                break;
	            case 3:
	            	((SystemColor) entry.getValue()).write("", writer, entry.getName());
	                break;
	            case 4: // schemeClr
	            	((SchemeColor) entry.getValue()).write("", writer, entry.getName());
	                break;
	            case 5:
	            	((ColorTransformElement) entry.getValue()).write("", writer, entry.getName());
	                break;
			}
		}
		writer.writeEndElement();
	}
	
	/**
	 * Throws if a color is already present, so a ColorChoice receives a color only once, whether
	 * it came from reading or from an earlier call.
	 */
	public final ChildEntry createColor(String name)
	{
		if (this.entry != null)
		{
			throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");
		}
		
		// The position of name in colorNames picks the class: for example, "schemeClr" is position
		// 4, which gives an empty SchemeColor stored under the name "schemeClr". A name not in the
		// map throws.
		switch (colorNames.indexOf(name))
		{
			case 0:
                entry = new ChildEntry("", new RgbColor());
                break;
            case 1:
            	entry = new ChildEntry("", new HslColor());
                break;
            case 2:
            	entry = new ChildEntry("", new PresetColor());
                break;
            case 3:
            	entry = new ChildEntry("", new SystemColor());
                break;
            case 4: // schemeClr
            	entry = new ChildEntry("schemeClr", new SchemeColor());
                break;
            case 5:
            	entry = new ChildEntry("", new ColorTransformElement());
                break;
            default:
            	throw new com.aspose.slides.exceptions.Exception(StringExtensions.concatAll(new String[0]));
		}
		
		// The same entry is stored and returned, so the caller fills in the new color in place.
		return entry;
	}
	
	/**
	 * Возвращает элемент цвета
	 * @return Элемент цвета
	 */
	public final ChildEntry getEntry()
	{
		return this.entry;
	}
}
