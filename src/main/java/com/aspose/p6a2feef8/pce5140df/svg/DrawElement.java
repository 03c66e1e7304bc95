/*
 * Models a template "draw" element. The constructor registers its layout attributes with defaults,
 * and the typed getters read them back by unboxing. A ParagraphLayout bound to this element
 * computes its size and renders it. The text value lives in a child named "value". Visitors
 * receive visitDraw before the base traversal and leaveDraw after it; setSize and computeBounds
 * reset the layout before laying out again.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.forms.template.Canvas;
import com.aspose.forms.template.Element;
import com.aspose.forms.template.Layoutable;
import com.aspose.forms.template.Node;
import com.aspose.core.layout.ParagraphLayout;
import com.aspose.forms.template.Visitor;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.runtime.TypeHelper;

public class DrawElement extends Element implements Layoutable, RenderContext {
	/**
	 * Filled only through addChild, without duplicates, and passed to Field.refreshChildren after
	 * a value change; value lookups search getChildNodes instead.
	 */
	private List<Element> children = new List<Element>();
	private ParagraphLayout layout;

	public DrawElement() {
		// Declares the element's attributes with their default values.
		Attributes.defineEnum(this, "anchorType", TypeHelper.box(AnchorType.DEFAULT));
		Attributes.defineInt(this, "colSpan", 1);
		Attributes.defineFloat(this, "h", 0.0f);
		Attributes.defineString(this, "locale", "");
		Attributes.defineFloat(this, "maxH", 0.0f);
		Attributes.defineFloat(this, "maxW", 0.0f);
		Attributes.defineFloat(this, "minH", 0.0f);
		Attributes.defineFloat(this, "minW", 0.0f);
		Attributes.defineEnum(this, "presence", TypeHelper.box(Presence.DEFAULT));
		Attributes.defineString(this, "relevant", "");
		Attributes.defineFloat(this, "rotate", 0.0f);
		Attributes.defineFloat(this, "w", 0.0f);
		Attributes.defineFloat(this, "x", 0.0f);
		Attributes.defineFloat(this, "y", 0.0f);
		// The layout is created last, after every attribute it may read has been defined, and is
		// bound to this instance.
		this.layout = new ParagraphLayout(this);
	}

	@Override
	public Object clone() {
		DrawElement item = (DrawElement) super.clone();
		// Gives the copy its own layout bound to the copy, so the clone does not lay out or render
		// through the original's layout object.
		item.layout = new ParagraphLayout(item);
		return item;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visitDraw(this);
		super.accept(visitor);
		visitor.leaveDraw(this);
	}

	@Override
	public Node newInstance() {
		return new DrawElement();
	}

	@Override
	public String getName() {
		return "draw";
	}

	@Override
	public String[] getChildTags() {
		// Allowed child tags; getMargin and getValue find their children by name among these.
		return (new String[] { Assist.elementName(), Border.getTagName(), Caption.getTagName(),
				Description.elementName(), Extras.getElementName(), Font.getTagName(), Keep.elementName(),
				Margin.getTagName(), Para.elementName(), Traversal.tagName(), UiControl.tagName(),
				ValueControl.tagName(), SetProperty.elementName() });
	}

	@Override
	public Margin getMargin() {
		// When no margin child exists, each call returns a new default Margin that is not added as
		// a child here, so settings made on it are not kept.
		Margin margin = TypeHelper.castOrNull(findChild(Margin.getTagName()), Margin.class);
		if (margin == null) {
			margin = new Margin();
		}

		return margin;
	}

	@Override
	public AnchorType getAnchorType() {
		return (AnchorType) getAttribute("anchorType").getValue();
	}

	public Presence getPresence() {
		return (Presence) getAttribute("presence").getValue();
	}

	@Override
	public float getX() {
		// The attribute holds a boxed float defined in the constructor with default 0, so an unset
		// x reads as 0.0.
		return TypeHelper.unbox(getAttribute("x").getValue(), float.class).floatValue();
	}

	@Override
	public float getY() {
		return TypeHelper.unbox(getAttribute("y").getValue(), float.class).floatValue();
	}

	@Override
	public float getHeight() {
		return TypeHelper.unbox(getAttribute("h").getValue(), float.class).floatValue();
	}

	@Override
	public float getWidth() {
		return TypeHelper.unbox(getAttribute("w").getValue(), float.class).floatValue();
	}

	@Override
	public float getMinHeight() {
		return TypeHelper.unbox(getAttribute("minH").getValue(), float.class).floatValue();
	}

	@Override
	public float getMaxHeight() {
		return TypeHelper.unbox(getAttribute("maxH").getValue(), float.class).floatValue();
	}

	@Override
	public float getMinWidth() {
		return TypeHelper.unbox(getAttribute("minW").getValue(), float.class).floatValue();
	}

	@Override
	public float getMaxWidth() {
		return TypeHelper.unbox(getAttribute("maxW").getValue(), float.class).floatValue();
	}

	@Override
	public int getColSpan() {
		return TypeHelper.unbox(getAttribute("colSpan").getValue(), int.class).intValue();
	}

	public String getValue() {
		// Returns an empty string when there is no "value" child or that child is not a
		// ValueControl.
		ValueControl valueControl = TypeHelper.castOrNull(getChildNodes().findByName("value"), ValueControl.class);
		if (valueControl == null) {
			return "";
		}

		return valueControl.getValue();
	}

	public void setValue(String value) {
		ValueControl valueControl = TypeHelper.castOrNull(getChildNodes().findByName("value"), ValueControl.class);
		// Without a "value" child the new value is silently dropped, and getValue keeps returning
		// an empty string.
		if (valueControl == null) {
			return;
		}

		valueControl.setValue(value);
		Field.refreshChildren(this.children);
	}

	@Override
	public void addChild(Element child) {
		// A child already in the list is ignored, so adding the same element twice keeps one entry
		// at its first position.
		if (!this.children.containsItem(child)) {
			this.children.addItem(child);
		}

	}

	@Override
	public String getTagName() {
		// Returns the current value text, not the element name; getName and the tagName constant
		// give "draw".
		return this.getValue();
	}

	@Override
	public DrawContext getDrawContext() {
		return this.layout.layout();
	}

	public DrawContext computeBounds() {
		// Resetting first makes layout() compute fresh bounds from the current attributes rather
		// than from state left by an earlier pass.
		this.layout.reset();
		return this.layout.layout();
	}

	@Override
	public void setSize(DrawContext drawContext) {
		// Stores the given size as w and h, then resets and lays out again so the layout reflects
		// the new size; the resulting context is not returned.
		this.getAttribute("w").setValue(TypeHelper.box(drawContext.getWidth()));
		this.getAttribute("h").setValue(TypeHelper.box(drawContext.getHeight()));
		this.layout.reset();
		this.getDrawContext();
	}

	@Override
	public void render(Canvas canvas, PointF globalOffset, DrawContext drawContext) {
		// The global offset becomes the drawing origin and the context supplies only the size of
		// the portion rendered.
		this.layout.renderPortion(canvas, globalOffset.toPoint(), drawContext.toSize());
	}

	public static final String tagName = "draw";
}
