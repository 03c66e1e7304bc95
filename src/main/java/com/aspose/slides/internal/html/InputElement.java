/*
 * Models an input control and its string, flag and integer attributes. Its owning form is found
 * lazily by searching ancestors and is then cached, and setForm can override it. When visited, it
 * calls only the visitor's visitInput, so any child nodes get no visitor calls.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.Strings;

public class InputElement extends HtmlElement implements FormControl {
	public InputElement(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final FormElement getForm() {
		// The ancestor search runs only while the cached value is null, so a found form is kept
		// until setForm replaces it, and setting null makes the next call search again.
		if (form == null) {
			form = findAncestor(FormElement.class);
		}
		return form;
	}
	
	@Override
	public final void setForm(FormElement value) {
		form = value;
	}
	
	/**
	 * Cache for the owning form; it is null until the first getForm() call or a setForm() call.
	 */
	private FormElement form = null;

	public final String getAccesskey() {
		return getAttributeOrDefault("accesskey", Strings.EMPTY);
	}
	
	public final void setAccesskey(String value) {
		setAttribute("accesskey", value);
	}
	
	public final boolean getDisabled() {
		return getFlagAttribute("disabled");
	}
	public final void setDisabled(boolean value) {
		setFlagAttribute("disabled", value);
	}

	public final String getName() {
		return getAttributeOrDefault("name", Strings.EMPTY);
	}
	
	public final void setName(String value) {
		setAttribute("name", value);
	}

	public final int getTabindex() {
		// A missing tabindex reads as 0.
		return getAttributeAs("tabindex", 0, Integer.class);
	}

	public final void setTabindex(int value) {
		setIntAttribute("tabindex", value);
	}

	public final String getType() {
		return getAttributeOrDefault("type", Strings.EMPTY);
	}

	public final String getValue() {
		return getAttributeOrDefault("value", Strings.EMPTY);
	}
	
	public final void setValue(String value) {
		setAttribute("value", value);
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		// A single visit call with no enter/exit pair and no acceptChildren.
		visitor.visitInput(this);
	}

}
