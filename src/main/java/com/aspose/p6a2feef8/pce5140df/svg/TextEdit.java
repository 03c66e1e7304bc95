/*
 * Represents a text-entry element that becomes an editable text box when rendered. On the first
 * render it walks up the tree to the nearest Field ancestor, creates the EditBox, and fills it
 * from that Field's value (HTML or plain text), access mode and paragraph margin. Every render
 * then refreshes the font and multi-line flag and sizes the box to the Field's content area. That
 * area comes from layoutBounds, which subtracts the Field's margins and caption reserve and draws
 * any border. The static helpers layoutBounds, findLayoutData and getFont are shared with other
 * elements.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.layout.forms.ContainerElement;
import com.aspose.layout.forms.Element;
import com.aspose.layout.forms.RenderContext;
import com.aspose.layout.forms.Renderable;
import com.aspose.layout.forms.Visitor;
import com.aspose.layout.forms.dom.Node;
import com.aspose.slides.graphics.fonts.FontCache;
import com.aspose.slides.graphics.shapes.EditBox;
import com.aspose.slides.graphics.shapes.ShapeGroup;
import com.aspose.slides.graphics.text.Font;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.runtime.lang.TypeHelper;

public class TextEdit extends ContainerElement implements Renderable
{
	/**
	 * Becomes true after the first render, even when no Field ancestor exists, so the Field lookup
	 * and value loading run at most once per instance.
	 */
	private boolean initialized;
	/**
	 * Stays null when no Field ancestor was found on the first render; render then adds shapes
	 * only and registers no control.
	 */
	private EditBox editor;
	/**
	 * Taken from the Field's Para child on first render and handed to the editor on every render;
	 * it stays 0 without a Para.
	 */
	private float margin;
	private ChartInfo anchor;
	
	public EditBox getEditor()
	{
		return editor;
	}
	
	public TextEdit()
	{
		initialized = false;
		margin = 0;
		anchor = ChartInfo.DEFAULT;
		AttributeDefaults.addBoolean(this, "allowRichText", false);
		AttributeDefaults.addBoolean(this, "multiLine", false);
		AttributeDefaults.addEnum(this, "hScrollPolicy", TypeHelper.getEnumValue(ScrollPolicy.DEFAULT));
		AttributeDefaults.addEnum(this, "vScrollPolicy", TypeHelper.getEnumValue(ScrollPolicy.DEFAULT));
		AttributeDefaults.addString(this, "use", "");
		AttributeDefaults.addString(this, "usehref", "");
	}
	
    @Override
    public Element newInstance() {
        return new TextEdit();
    }
    
    @Override
    public void accept(Visitor iv) {
        iv.visit(this);
        super.accept(iv);
        iv.endVisit(this);
    }
    
    @Override
    public String[] getChildTags() {
        return new String[] { Border.tagName(), Comb.tagName(), Extras.tagName(), Margin.tagName() };
    }
	
	public static String tagName()
	{
		return "textEdit";
	}
	
	@Override
	public String getName()
	{
		return TextEdit.tagName();
	}
	
	/**
	 * Content rectangle of a control inside its nearest Field ancestor. It is the given position
	 * and size, shrunk by the Field's Margin insets plus the Caption reserve on the caption's
	 * side. Without a Field ancestor it returns the unshrunk rectangle. It may also add a border
	 * shape to wsc as a side effect.
	 */
	public static RectF layoutBounds(ContainerElement self, RenderContext wsc, PointF position, DrawContext available)
	{	
		Field layoutElem = findLayoutData(self.getParent());
		if (layoutElem != null)
		{	
			float offset = TypeHelper.getFloatOrDefault(0, 9);
			ChartInfo anchor = ChartInfo.DEFAULT;
			Caption offsetElem = (Caption)TypeHelper.cast(layoutElem.getChildByName(Caption.tagName()), Caption.class);
			// Without a Caption child, the offset keeps its starting value and the anchor stays at
			// ChartInfo.DEFAULT.
			if (offsetElem != null)
			{
				offset = offsetElem.getReserve(); 
				anchor = offsetElem.getPlacement();
			}
			Margin marginsElem = (Margin)TypeHelper.cast(layoutElem.getChildByName(Margin.tagName()), Margin.class);
			float left = TypeHelper.getFloatOrDefault(0, 9); 
			float right = TypeHelper.getFloatOrDefault(0, 9);
			float top = TypeHelper.getFloatOrDefault(0, 9);
			float bottom = TypeHelper.getFloatOrDefault(0, 9);
			if (marginsElem != null)
			{			
				left = marginsElem.getLeft();
				right = marginsElem.getRight();
				top = marginsElem.getTop();
				bottom = marginsElem.getBottom();
			}
			// Placement values 0, 1, 3 and 4 add the reserve to the left, bottom, right and top
			// inset respectively; any other placement leaves the insets unchanged.
			if (offset != 0)
			{
				switch (anchor.getValue())
				{
					case 0: left += offset; break;
					case 1: bottom += offset; break;
					case 3: right += offset; break;
					case 4: top += offset; break;
					//other cases aren't supported for text anchor
					default: break;
				}
			}
			// Example: position (10,20), size 100x50, insets left 2, right 3, top 4, bottom 5 and
			// a reserve of 12 at placement 0 give left 14, so the result is LTRB (24, 24, 107,
			// 65).
			RectF bounds = new RectF(position.copy(), available.getSize());
			RectF.fromLTRB(bounds.getLeft() + left, bounds.getTop() + top,
					bounds.getRight() - right, bounds.getBottom() - bottom).copyTo(bounds);			
			//draw the border if present
			Border clipBoxElem = (Border)TypeHelper.cast(self.getChildByName(Border.tagName()), Border.class);
			// The border is looked up on the control itself, not on the Field, and is drawn at the
			// already shrunk bounds into its own group, which is added to wsc.
			if (clipBoxElem != null)
			{
				ShapeGroup clipBox = new ShapeGroup();
				clipBoxElem.draw(clipBox, bounds.getLocation().copy(),
									bounds.getDimensions().getSize());
				wsc.addShape(clipBox);
				// The returned bounds are moved half a unit left and up only when a border was
				// drawn; without a border they are returned unshifted.
				bounds.offset(-0.5f, -0.5f);
			}			
			return bounds;
		}
		else 
			return new RectF(position.copy(), available.getSize());
	}
	
	@Override
	public void render(ShapeGroup root, ShapeGroup parent, RenderContext wsc, PointF position, DrawContext available)
	{
		// The editor is built once from the Field's data; later renders reuse it, so changes to
		// the Field's value child after the first render do not reach the editor.
		if (!initialized)
		{
			Field layoutElem = findLayoutData(this.getParent());
			if (layoutElem != null)
			{
				// The editor starts empty with zero location and size; the real geometry is copied
				// in on each render below.
				editor = new EditBox(
					PointF.EMPTY.copy(), "", DrawContext.EMPTY.getSize(), false);

				ValueControl valueElem = (ValueControl)TypeHelper.cast(layoutElem.getChildByName(ValueControl.tagName()), ValueControl.class);
				if (valueElem != null)
					this.applyData(valueElem);
				// Editable unless the Field access is READ_ONLY, PROTECTED or NON_INTERACTIVE.
				editor.setEditable(!layoutElem.getAccess().equals(AccessMode.READ_ONLY) && !layoutElem.getAccess().equals(AccessMode.PROTECTED) && !layoutElem.getAccess().equals(AccessMode.NON_INTERACTIVE));
				
				Para paraElem = (Para)TypeHelper.cast(layoutElem.getChildByName(Para.tagName()), Para.class);
				if (paraElem != null)
					this.margin = paraElem.getMargin();
			}
			initialized = true;
		}
		
		// Font and multi-line flag are reapplied every render, so changes to the FontSpec or the
		// multiLine attribute show up without rebuilding the editor.
		if (editor != null)
		{
			editor.setFont(getFont(this));
			editor.setMultiLine(TypeHelper.castTo(this.getAttribute("multiLine").getValue(), boolean.class).booleanValue());
			
			RectF available2 = layoutBounds(this, wsc, position.copy(), available.getSize()).copy();
			
			// Size and location are copied into the editor's own objects instead of replacing
			// them.
			available2.getDimensions().copyTo(editor.getSize());
			available2.getLocation().copyTo(editor.getLocation());
			editor.setContainer(root);
			editor.setMargin(margin);
			wsc.addControl(editor);
		}
		// The root group is always added; the parent group is added only when no editor exists.
		wsc.addShape(root);
		if (editor == null && parent != null)
			wsc.addShape(parent);
	}
	
	/**
	 * Precondition: editor must be non-null, which render guarantees by calling this only after
	 * creating it. An exData child whose content type is exactly text/html wins over a text child.
	 * A text child with a null value yields an empty string. With neither child the editor keeps
	 * its empty text.
	 */
	protected void applyData(ValueControl valueElem)
	{
		ExData exElem = (ExData)TypeHelper.cast(valueElem.getChildren().getByName("exData"), ExData.class);
		if (exElem != null && "text/html".equals(exElem.getContentType()))
			editor.setHtml(exElem.getData());
		else
		{
			TextValue text = (TextValue)TypeHelper.cast(valueElem.getChildren().getByName("text"), TextValue.class);
			if (text != null)
			{
				String textString = (text.getValue() != null)? text.getValue() : "";
				editor.setText(textString);
			}
		}
	}
	
	/**
	 * Walks up through getParent, starting at and including the given node, and returns the first
	 * node that casts to Field. It returns null once it runs past the root.
	 */
	public static Field findLayoutData(Node control)
	{
		if (control == null)
			return null;
		Field field = (Field)TypeHelper.cast(control, Field.class);
		return (field != null)? field : findLayoutData(control.getParent());
	}
	
	/**
	 * Font from the nearest Field ancestor's FontSpec, with style bits italic = 2 and bold = 1.
	 * For example, bold italic gives style 3. Without a Field or a FontSpec it returns the fixed
	 * fallback face at size 10 with style 0.
	 */
	public static Font getFont(ContainerElement control)
	{
		Field layoutElem = findLayoutData(control.getParent());
		if (layoutElem != null)
		{
			FontSpec fontElem = (FontSpec)TypeHelper.cast(layoutElem.getChildByName(FontSpec.tagName()), FontSpec.class);
			if (fontElem != null)
			{
				int style = 0;
				if (fontElem.getPosture().equals(Posture.ITALIC))
					style |= 2;
				if (fontElem.getWeight().equals(Weight.BOLD))
					style |= 1;
				return FontCache.getInstance().getFont(fontElem.getTypeface(), fontElem.getSize(), style);
			}
		}
		return FontCache.getInstance().getFont("Arial", 10, 0);
	}
}
