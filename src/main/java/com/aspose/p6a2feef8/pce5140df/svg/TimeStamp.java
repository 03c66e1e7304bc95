/*
 * Places a time stamp box on the page as a non-rendered, visitor-only leaf element. Unlike
 * TextEdit, the EditBox is created during load, from the nearest Field ancestor's access mode,
 * rather than on first render. If no Field ancestor exists at load time, render only adds the root
 * group and registers no control.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.RenderContext;
import com.aspose.layout.forms.Renderable;
import com.aspose.layout.forms.Visitor;
import com.aspose.layout.forms.XmlLoader;
import com.aspose.slides.graphics.shapes.EditBox;
import com.aspose.slides.graphics.shapes.ShapeGroup;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.runtime.arrays.xml.XmlNode;
import com.aspose.slides.runtime.lang.TypeHelper;

public class TimeStamp extends Element implements Renderable
{
	/**
	 * Null unless load found a Field ancestor; render checks it before use.
	 */
	private EditBox timeStamp;
	public TimeStamp()
	{
		AttributeDefaults.addString(this, "server", "");
		AttributeDefaults.addEnum(this, "type", TypeHelper.getEnumValue(TimeStampType.DEFAULT));
	}

    @Override
    public void accept(Visitor iv) {
            iv.visit(this);  
    }
    
    @Override
    public void load(XmlLoader sl, XmlNode element) {
    	// The parent must already be set when load runs, since the Field lookup starts from it; a
    	// detached element gets no EditBox.
    	Field layoutElem = TextEdit.findLayoutData(getParent());
    	if (layoutElem != null)
    	{
    		timeStamp = new EditBox(
				PointF.EMPTY.copy(), "", DrawContext.EMPTY.getSize(), true);
    		// Same editability rule as TextEdit: read-only, protected or non-interactive access
    		// disables editing.
    		timeStamp.setEditable(!layoutElem.getAccess().equals(AccessMode.READ_ONLY) && !layoutElem.getAccess().equals(AccessMode.PROTECTED) && !layoutElem.getAccess().equals(AccessMode.NON_INTERACTIVE));
    	}
        super.load(sl, element);
    }

    @Override
    public Element newInstance() {
        return new TimeStamp();
    }
    
    public static String tagName()
	{
		return "timeStamp";
	}
	
	@Override
	public String getName()
	{
		return TimeStamp.tagName();
	}
	
	@Override
	public void render(ShapeGroup root, ShapeGroup parent, RenderContext wsc, PointF position, DrawContext available)
	{		
		// The box takes the given position and size unchanged, with no margin or border handling
		// as in TextEdit.
		if (timeStamp != null)
		{
			available.copyTo(timeStamp.getSize());
			position.copyTo(timeStamp.getLocation());
			timeStamp.setContainer(root);
			wsc.addControl(timeStamp);
		}
		wsc.addShape(root);
	}
}
