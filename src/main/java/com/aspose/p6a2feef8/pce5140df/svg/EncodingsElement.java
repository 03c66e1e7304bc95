/*
 * Models an "encodings" element whose only allowed children are encoding nodes. Visitors receive
 * visitEncodings, then the base traversal, then leaveEncodings.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.forms.template.Element;
import com.aspose.forms.template.Node;
import com.aspose.forms.template.Visitor;
import com.aspose.slides.internal.runtime.TypeHelper;

public class EncodingsElement extends Element {
	public EncodingsElement() {
		// Type starts at EncodingsType.DEFAULT until the attribute is set.
		Attributes.defineEnum(this, "type", TypeHelper.box(EncodingsType.DEFAULT));
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visitEncodings(this);
		super.accept(visitor);
		visitor.leaveEncodings(this);
	}

	@Override
	public Node newInstance() {
		return new EncodingsElement();
	}

	public static String getTagName() {
		return "encodings";
	}

	@Override
	public String getName() {
		return getTagName();
	}

	@Override
	public String[] getChildTags() {
		return (new String[] { EncodingElement.getTagName() });
	}
}
