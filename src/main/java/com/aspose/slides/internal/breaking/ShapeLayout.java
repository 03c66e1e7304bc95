/*
 * Lays out a shape element that adds no measured content: its line box is an empty node carrying
 * only the element's common properties. When the element has common properties, emit tracks them.
 * It then adds either a new inline parent area or the line box to the writer, depending on the
 * writer's type. In every case the remaining content positions are consumed without producing
 * further areas.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.internal.drawing.InlineParentArea;
import com.aspose.slides.internal.items.ItemIterator;
import com.aspose.slides.internal.layout3.AreaContainer;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.StyleHelper;
import com.aspose.slides.internal.layout3.TextAreaContainer;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xslfo.ShapeElement;

public class ShapeLayout extends TextLayoutBase
{
    public ShapeLayout(ShapeElement owner)
    {
        super(owner);
    }

    @Override
    public LayoutNode createLineBox(LayoutContext builder)
    {
        LayoutNode box = new LayoutNode();
        // Without common properties the box is returned with no styling at all.
        if (element.hasCommonProperties())
        {
            StyleHelper.applyProperties(box, element.getCommonProperties());
        }
        return box;
    }

    @Override
    public void emit(ItemIterator<SlideRenderOptions> contents, LayoutContext renderer)
    {
        // Without common properties nothing is tracked or added, but the contents are still
        // drained below.
        if (element.hasCommonProperties())
        {
            prepare();
            // Only an AreaContainer writer that is not a TextAreaContainer gets a new inline
            // parent area; every other writer receives the line box.
            if (TypeHelper.isInstanceOf(writer, AreaContainer.class) &&
                !TypeHelper.isInstanceOf(writer, TextAreaContainer.class))
            {
                InlineParentArea lineNode = new InlineParentArea();
                StyleHelper.applyProperties(lineNode, element.getCommonProperties());

                writer.addArea(lineNode);
            }
            else
            {
                LayoutNode elementToStrokeBackground = getLineBox();
                writer.addArea(elementToStrokeBackground);
            }
        }

        // Advances through all remaining positions so the caller's iterator ends exhausted.
        while (contents.hasNext())
        {
            contents.next();
        }
    }

    @Override
    public void prepare()
    {
        // Runs from emit before any area is added to the writer.
        getAreaTracker().track(element.getCommonProperties());
    }
}
