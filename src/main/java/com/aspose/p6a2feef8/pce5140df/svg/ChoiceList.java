/*
 * Renders a choice list as a list-box control filled from the field's item lists. draw finds the
 * owning field, queries its items nodes and collects every string of the visible ones as entries.
 * From the items marked save="1" it derives a selected index. It then lays out bounds, builds a
 * new list box with the element's font, and registers it and the drawings with the render context.
 * Any runtime exception during draw is written to the console and ends the draw, so nothing after
 * the failing step is registered.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.render.xfa.Context;
import com.aspose.render.xfa.ContainerElement;
import com.aspose.render.xfa.Drawable;
import com.aspose.render.xfa.Element;
import com.aspose.render.xfa.RenderContext;
import com.aspose.render.xfa.Visitor;
import com.aspose.render.xfa.dom.Attribute;
import com.aspose.render.xfa.dom.DomNode;
import com.aspose.render.xfa.dom.NodeList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.platform.arrays.Console;
import com.aspose.slides.platform.arrays.Convert;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.platform.arrays.xml.XmlNode;
import com.aspose.slides.platform.render.TypeHelper;
import com.aspose.slides.render.shapes.ListBoxShape;
import com.aspose.slides.render.shapes.ShapeGroup;

/** 
 <b>&lt;choiceList&gt; element</b>
 
 <b><i>attributes</i></b>
-------------------------------------------------------------------------------------------------------------
{@code commitOn}
-------------------------------------------------------------------------------------------------------------
{@code open}
-------------------------------------------------------------------------------------------------------------
{@code textEntry}

 Valid values: true, false. Default is false.
-------------------------------------------------------------------------------------------------------------
 */
public class ChoiceList extends ContainerElement implements Drawable
{
    /**
     * Replaced by a new list box on every draw call that finds a field; build does not create it.
     */
    private ListBoxShape listBox;

    public  ChoiceList()
    {
        AttributeHelper.addEnum(this, "commitOn", TypeHelper.box(CommitOnValue.DEFAULT));
        AttributeHelper.addEnum(this, "open", TypeHelper.box(OpenValue.DEFAULT));
        AttributeHelper.addBoolean(this, "textEntry", false);
        AttributeHelper.addString(this, "use", "");
        AttributeHelper.addString(this, "usehref", "");
    }

    /**        
     Accepts a visitor.
     */
    @Override
    public void accept(Visitor visitor)
    {
        visitor.enterChoiceList(this);

        super.accept(visitor);

        visitor.leaveChoiceList(this);
    }

    @Override
    public  void build(Context context, XmlNode contextNode)
    {
        super.build(context, contextNode);
    }

    @Override
    public Element newInstance()
    {
        return new ChoiceList();
    }

    public static String getTagName()
    {
        return "choiceList";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public void draw(ShapeGroup parentDrawing, ShapeGroup extraDrawing,
                     RenderContext renderContext, PointF drawPoint, DrawContext drawBounds)
    {
        try
        {
            Field field = LayoutHelper.findLayoutData(getParent());

            List<String> values = new List<String>();

            // Stays -1 unless the saved-value search below finds a position.
            int selectedIndex = -1;

            if (field != null)
            {
                // The query's results are used both as the source of saved values and as the
                // source of displayed entries.
                NodeList save = field.selectNodes("..#items[*]");
                if (save.getCount() > 0)
                {
                    List<String> saveValues = new List<String>();
                    List<String> allValues = new List<String>();

                    for (DomNode saveItem : save.toList())
                    {
                        Attribute saveAttribute =
                                (Attribute) saveItem.getAttributes().get_Item("save");
                        String saveFlag = saveAttribute.getStringValue();
                        
                        // Only items whose save attribute is exactly "1" contribute saved values.
                        if ("1".equals(saveFlag))
                        {
                            Items itemEx = (Items) saveItem;

                            for (DomNode comp : itemEx.getChildNodes().toList())
                            {
                                // A child whose value cannot be read or converted is skipped, so
                                // one bad entry does not stop the rest of the items.
                                try
                                {
                                    String s = ValueControl.getValueString((Element) comp);
                                    String s1 = Convert.fromString(s);
                                    saveValues.addItem(s1);
                                }
                                catch (RuntimeException ignored)
                                {
                                }
                            }
                        }

                        Attribute presenceAttribute = (Attribute) (saveItem.getAttributes().get_Item("presence"));
                        // Only items whose presence is visible supply displayed entries; a
                        // saved-only list adds nothing to values.
                        if (((PresenceValue) presenceAttribute.getValue())
                                .equals(PresenceValue.VISIBLE))
                        {
                            Items saveItemEx = (Items) saveItem;

                            for (DomNode subItem : saveItemEx.getChildNodes().toList())
                            {
                                String saveItemExValue = ValueControl.getValueString((Element) subItem);
                                // A null value becomes an empty entry, so each child still takes
                                // one slot in the list.
                                if (saveItemExValue == null)
                                {
                                    saveItemExValue = "";
                                }

                                values.addItem(saveItemExValue);
                            }
                        }
                    }

                    // allValues holds only the saved strings, sorted; the loop finds where the
                    // first saved string lands and, if that position is below the entry count,
                    // sets selectedIndex to position + 1. For saved values [b, a], sorted [a, b],
                    // b is at 1, so with two or more entries the index becomes 2.
                    if (saveValues.size() > 0)
                    {
                        allValues.addRange(saveValues);
                        allValues.sort();

                        // The loop does not break, so if several positions match, the last one
                        // that fits decides the index.
                        for (int i = 0; i < allValues.size(); i++)
                        {
                            if (allValues.get_Item(i) == saveValues.get_Item(0))
                            {
                                // there should be first item.
                                if (i < values.size())
                                {
                                    selectedIndex = i + 1;
                                }
                            }
                        }
                    }
                }

                listBox = new ListBoxShape(PointF.EMPTY.copy(),
                        "", values,
                        -1);

                // Layout gets copies of the point and bounds, so it works on copies of the
                // caller's values.
                RectF listBounds = LayoutHelper.layoutBounds(this, renderContext,
                        drawPoint.copy(), drawBounds.copy()).getBounds();

                // The selected index and font are set after construction, so each new list box
                // gets the index computed above and this element's font.
                listBox.setSelectedIndex(selectedIndex);
                listBox.setFont(LayoutHelper.getFont(this));

                listBounds.getLocation().copyTo(listBox.getLocation());
                listBounds.getSize().setWidth(listBox.getWidth());

                listBox.addTo(parentDrawing);

                // The control and parentDrawing are registered only when a field was found;
                // extraDrawing only when it is present.
                renderContext.addControl(listBox);
                renderContext.addDrawing(parentDrawing);
                if (extraDrawing != null)
                {
                    renderContext.addDrawing(extraDrawing);
                }
            }
        }
        catch (RuntimeException exc)
        {
            // Any runtime exception is printed instead of propagated, so one failing list does not
            // stop rendering of the caller.
            Console.writeLine(exc);
        }
    }

    @Override
    public String[] getChildNames()
    {
        // The accepted child tags match those of the check button: border, extras and margin.
        return new String[] {Border.getTagName(), Extras.getElementName(), Margin.getTagName()};
    }
}
