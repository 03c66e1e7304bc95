/*
 * Represents a leaf "encoding" node: accept calls only visitEncoding, with no leave call and no
 * child traversal, and load always throws NotSupportedException, so this node cannot be read from
 * XML.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.forms.template.Node;
import com.aspose.forms.template.TemplateReader;
import com.aspose.forms.template.Visitor;
import com.aspose.slides.internal.arrays.NotSupportedException;
import com.aspose.slides.internal.arrays.xml.XmlNode;

public class EncodingElement extends Node {
	@Override
	public void accept(Visitor visitor) {
		visitor.visitEncoding(this);
	}

	@Override
	public void load(TemplateReader reader, XmlNode node) {
		throw new NotSupportedException();
	}

	@Override
	public Node newInstance() {
		return new EncodingElement();
	}

	public static String getTagName() {
		return "encoding";
	}

	@Override
	public String getName() {
		return getTagName();
	}
}
