/*
 * Models an "edge" element with cap, presence, stroke, thickness, use and usehref attributes.
 * Presence and thickness are read back through getters, and visitors receive visitEdge before and
 * leaveEdge after the base traversal. Color and extras are the allowed children.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.forms.template.Element;
import com.aspose.forms.template.Node;
import com.aspose.forms.template.Visitor;
import com.aspose.slides.internal.runtime.TypeHelper;

public class EdgeElement extends Element {
	public EdgeElement() {
		Attributes.defineEnum(this, "cap", TypeHelper.box(LineCap.DEFAULT));
		Attributes.defineEnum(this, "presence", TypeHelper.box(Presence.DEFAULT));
		Attributes.defineEnum(this, "stroke", TypeHelper.box(StrokeType.DEFAULT));
		// An edge without an explicit thickness reads as 0.5 from getThickness.
		Attributes.defineFloat(this, "thickness", 0.5f);
		Attributes.defineString(this, "use", "");
		Attributes.defineString(this, "usehref", "");
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visitEdge(this);
		super.accept(visitor);
		visitor.leaveEdge(this);
	}

	@Override
	public Node newInstance() {
		return new EdgeElement();
	}

	public static String getTagName() {
		return "edge";
	}

	public Presence getPresence() {
		return (Presence) getAttribute("presence").getValue();
	}

	public float getThickness() {
		return TypeHelper.unbox(getAttribute("thickness").getValue(), float.class).floatValue();
	}

	@Override
	public String getName() {
		return getTagName();
	}

	@Override
	public String[] getChildTags() {
		return (new String[] { Color.elementName(), Extras.getElementName() });
	}
}
