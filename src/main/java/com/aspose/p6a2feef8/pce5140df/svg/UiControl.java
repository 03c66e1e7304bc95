/*
 * Container for the user-interface choice of a field. Load hands one set of widget tag names,
 * barcode through text edit including TextEdit, to a ChildLoader before the base load.
 * getChildTags separately reports Extras and Picture. Visitor calls bracket the children between
 * visit and endVisit.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.ChildLoader;
import com.aspose.layout.forms.ContainerElement;
import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.RenderContext;
import com.aspose.layout.forms.Visitor;
import com.aspose.layout.forms.XmlLoader;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.runtime.arrays.xml.XmlNode;

public class UiControl extends ContainerElement
{
	/**
	 * Built once per instance in the constructor. Only load uses it, to tell the ChildLoader which
	 * widget tags to load as children.
	 */
	private final String[] children;
	public UiControl()
	{
		children = new String[] { Barcode.tagName(),
								  Button.tagName(),
								  CheckButton.getTagName(),
								  ChoiceList.getTagName(),
								  DateTimeEdit.tagName(),
								  DefaultUi.tagName(),
								  ImageEdit.tagName(),
								  NumericEdit.tagName(),
								  PasswordEdit.elementName(),
								  Signature.tagName(),
								  TextEdit.tagName() };
		AttributeDefaults.addString(this, "use", "");
		AttributeDefaults.addString(this, "usehref", "");
	}
	
	@Override
	public void accept(Visitor iv) {
        iv.visit(this);
        super.accept(iv);
        iv.endVisit(this);
	}
	
	@Override
	public void load(XmlLoader sl, XmlNode element) {
		// Widget children are loaded by the ChildLoader first; the base load then processes the
		// element.
		ChildLoader listener = new ChildLoader(children, this);
 		listener.load(sl, element, this);
 	    super.load(sl, element);
    }

    @Override
    public Element newInstance() {
        return new UiControl();
    }

    @Override
    public String[] getChildTags() {
        return new String[] { Extras.tagName(), Picture.tagName() };
    }
    
    public static String tagName()
	{
		return "ui";
	}
	
	@Override
	public String getName()
	{
		return tagName();
	}

	public void layoutChildren(RenderContext ctx, PointF position, DrawContext available)
	{
	} 
}
