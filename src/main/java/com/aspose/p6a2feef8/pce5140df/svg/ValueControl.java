/*
 * Wraps a field's value, held as its first child, and converts it to and from a string by the
 * child's element name. Load accepts typed value tags as well as arc, image, line and rectangle
 * children. getValueString and setValue switch on the index of the child's name in TYPE_NAMES,
 * casting to the matching value class. Numbers are formatted and parsed with the current culture.
 * Only the first child counts for getValue, setValue and measure.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.ChildLoader;
import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.ElementFactory;
import com.aspose.layout.forms.RenderContext;
import com.aspose.layout.forms.Visitor;
import com.aspose.layout.forms.XmlLoader;
import com.aspose.slides.runtime.arrays.Decimal;
import com.aspose.slides.pa5e0ff62.arrays.FloatFormatter;
import com.aspose.slides.runtime.arrays.IntegerFormatter;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.runtime.arrays.globalization.Culture;
import com.aspose.slides.runtime.arrays.xml.XmlNode;
import com.aspose.slides.runtime.lang.ElementKindMap;

public class ValueControl extends Element
{
	/**
	 * The order of these names fixes the case numbers 0 to 8 in getValueString and setValue.
	 * Reordering or inserting a name would make both switches cast to the wrong value class.
	 */
	private static final ElementKindMap TYPE_NAMES = 
		new ElementKindMap(new String[] { 
				"text", "boolean", "date", "dateTime", "time", "exData", "decimal", "float", "integer" });
	
	public ValueControl()
	{
		AttributeDefaults.addBoolean(this, "override", false);
	}
	
    @Override
    public void accept(Visitor iv) {
        iv.visit(this);
    }
	
    @Override
    public void load(XmlLoader sl, XmlNode element) {
    	// Arc, image, line and rectangle children can be loaded but are not in TYPE_NAMES. For
    	// them getValue returns null and setValue does nothing.
    	String[] children = new String[] { Arc.tagName(), 
    			                           "boolean", 
    			                           "date", 
    			                           "dateTime", 
    			                           "decimal", 
    			                           "exData", 
    			                           "float",
    			                           Image.tagName(), 
    			                           "integer", 
    			                           Line.getTagName(),
    			                           Rectangle2.elementName(), 
    			                           "text", 
    			                           "time" };
    	ChildLoader listener = new ChildLoader(children, this);
 		listener.load(sl, element, this);
 	    super.load(sl, element);
    }
    
    @Override
    public Element newInstance() {
        return new ValueControl();
    }
	
    public static String tagName()
	{
		return "value";
	}
	
	public static String getValueString(Element element)
	{	
      // Any name outside TYPE_NAMES falls to the default branch and returns null.
      int kind = TYPE_NAMES.indexOf(element.getName());
      switch (kind)
      {
      	case 0: 
      		return ((TextValue)element).getValue();
      	case 1: 
      		// Booleans become "1" or "0".
      		return (((BooleanValue)element).getValue()? "1" : "0");
      	case 2:
      		return ((DateValue)element).getValue();
      	case 3:
      		return ((DateTimeValue)element).getValue();
      	case 4:
      		return ((TimeField)element).getValue();
      	case 5:
      		return ((ExData)element).getData();
      	case 6:
      		// Decimal, float and integer are formatted with the current culture, so the same value
      		// can give different strings under different cultures.
      		return ((DecimalValue)element).getValue().toString(Culture.getCurrent());
      	case 7:
      		return FloatFormatter.format(((FloatValue)element).getValue(), Culture.getCurrent());
      	case 8:
      		return IntegerFormatter.format(((IntegerValue)element).getValue(), Culture.getCurrent());
      	default:
      		return null;
      }      
	}
	
	/**
	 * Returns null when there are no children. Otherwise it returns the string form of the first
	 * child only, which may itself be null for an unlisted kind or an unset value.
	 */
	public String getValue()
	{
		if (this.getChildren().size() == 0)
			return null;
		Object value = this.getChildren().get(0);
		return getValueString((Element)value);
	}
	
	/**
	 * Appends a fresh text child with its parent set. When the list was empty, that child becomes
	 * the one getValue and setValue use.
	 */
	public void initValue()
	{
		TextValue text = (TextValue)ElementFactory.getInstance().create("text");
		text.setParent(this);
		this.getChildren().add(text);
	}
	
	public void setValue(String val)
	{
		// With no child there is nothing to write, so the call is silently ignored; initValue can
		// create a text child first.
		if (this.getChildren().size() == 0)
			return;
		Object value = this.getChildren().get(0);
      int kind = TYPE_NAMES.indexOf(((Element)value).getName());
      switch (kind)
      {
      	case 0:	((TextValue)value).setValue(val); break;
      	// The string is read as an integer and any nonzero result means true. For example, "1"
      	// gives true and "0" gives false.
      	case 1:	((BooleanValue)value).setValue(IntegerFormatter.toInt32(val) != 0); break;
      	case 2: ((DateValue)value).setValue(val); break;
      	case 3: ((DateTimeValue)value).setValue(val); break;
      	case 4: ((TimeField)value).setValue(val); break;
      	case 5: ((ExData)value).setData(val); break;
      	case 6:	((DecimalValue)value).setValue(
      			Decimal.parse(val, 511, Culture.getCurrent()).copy()); break;
      	case 7: ((FloatValue)value).setValue(FloatFormatter.parse(val, 511, Culture.getCurrent())); break;
      	case 8: ((IntegerValue)value).setValue(IntegerFormatter.parse(val, 511, Culture.getCurrent())); break;
      	default: break;
      }			
	}
	
	@Override
	public DrawContext measure(DrawContext available)
	{
		// With no child the base measure is used; otherwise measuring is delegated to the first
		// child, which gets the available size.
		if (this.getChildren().size() == 0)
			return super.measure(available);
		Element value = (Element)this.getChildren().get(0);
		return value.measure(available.getSize());
	}
	
	@Override
	public String getName() 
	{
		return tagName();
	}
	
	public void renderValue(RenderContext wsc, PointF position, DrawContext available)
	{
	}
}
