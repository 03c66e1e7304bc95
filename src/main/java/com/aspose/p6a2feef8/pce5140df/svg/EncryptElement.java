/*
 * Models an "encrypt" element that defines no attributes and allows only certificate children.
 * Visitors receive visitEncrypt, then the base traversal, then leaveEncrypt.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.forms.template.Element;
import com.aspose.forms.template.Node;
import com.aspose.forms.template.Visitor;

public class EncryptElement extends Element {
	@Override
	public void accept(Visitor visitor) {
		visitor.visitEncrypt(this);
		super.accept(visitor);
		visitor.leaveEncrypt(this);
	}

	@Override
	public Node newInstance() {
		return new EncryptElement();
	}

	public static String getTagName() {
		return "encrypt";
	}

	@Override
	public String getName() {
		return getTagName();
	}

	@Override
	public String[] getChildTags() {
		return (new String[] { Certificate.getTagName() });
	}
}
