/*
 * Models a form element: it reads and writes the form's string attributes and gathers its controls
 * by tag name. The controls are the elements matching the tags in formTags, so getElements() and
 * getLength() each run a fresh query rather than keeping a cached list. When visited, it wraps its
 * children in the visitor's form enter and exit calls.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.Strings;

public class FormElement extends HtmlElement {
	/**
	 * The tag names that count as form controls; both getElements() and getLength() query with
	 * this list.
	 */
	private static final String[] formTags = new String[] {
			"BUTTON",
			"FIELDSET",
			"KEYGEN",
			"OUTPUT",
			"SELECT",
			"TEXTAREA",
			"INPUT",
			"OBJECT"
	};

	public FormElement(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final HtmlCollection getElements() {
		// Each call builds a new NamedNodeCollection over a new query, so names can be looked up
		// by ID first, then NAME.
		return new NamedNodeCollection(getElementsByTagNames(ArrayHelper.asCollection(formTags)));
	}

	public final int getLength() {
		// Runs the same query again just to count the matches, so calling this and then
		// getElements() queries twice.
		return getElementsByTagNames(ArrayHelper.asCollection(formTags)).getLength();
	}

	public final String getName() {
		return getAttributeOrDefault("name", Strings.EMPTY);
	}
	
	public final void setName(String value) {
		setAttribute("name", value);
	}

	public final String getAcceptCharset() {
		return getAttributeOrDefault("accept-charset", Strings.EMPTY);
	}
	
	public final void setAcceptCharset(String value) {
		setAttribute("accept-charset", value);
	}

	public final String getAction() {
		return getAttributeOrDefault("action", Strings.EMPTY);
	}
	
	public final void setAction(String value) {
		setAttribute("action", value);
	}

	public final String getEnctype() {
		return getAttributeOrDefault("enctype", Strings.EMPTY);
	}
	
	public final void setEnctype(String value) {
		setAttribute("enctype", value);
	}

	public final String getMethod() {
		return getAttributeOrDefault("method", Strings.EMPTY);
	}
	
	public final void setMethod(String value) {
		setAttribute("method", value);
	}

	public final String getTarget() {
		return getAttributeOrDefault("target", Strings.EMPTY);
	}
	
	public final void setTarget(String value) {
		setAttribute("target", value);
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		visitor.enterForm(this);
		acceptChildren(visitor);
		visitor.exitForm(this);
	}
}
