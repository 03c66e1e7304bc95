/*
 * Builds the frame-formatted line box for a text element, keyed by the element's key in a shared
 * marker map. The first call for a key registers a ParagraphMarker sized by the width of "MMM" and
 * clears skipBorder. Later calls for that key build a SectionNode holding the marker's text, sized
 * by that text's measured width, and set skipBorder. createLineBox stores the result in lineBox
 * and ignores its context argument.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.internal.elements.TextElement;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.breaking.LayoutItem;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.nodes.ParagraphMarker;
import com.aspose.slides.internal.nodes.SectionNode;
import com.aspose.slides.internal.tree.TreeNode;

public class FirstLineLayout extends ParagraphLayoutBase
{
    public FirstLineLayout(TextElement p2)
    {
        super(p2);
        this.source = p2;
    }

    @Override
    public LayoutNode createLineBox(LayoutContext layoutContext)
    {
        lineBox = createFirstLine(target);
        return lineBox;
    }

    private LayoutNode createFirstLine(LayoutItem target)
    {
        SectionNode result;

        int targetWidth = getSourceWidth();
        // the first line for a key registers a marker; later lines reuse the marker's text
        if (!getMarkers().containsKey(source.getKey()))
        {
            ParagraphMarker mark = new ParagraphMarker(source.getKey(), fontInfo, false);
            getMarkers().put(source.getKey(), (TreeNode) mark);
            int width = measureText("MMM");
            mark.setAvailableWidth(targetWidth);
            mark.setSize(width);
            skipBorder = false;
            result = mark;
        }
        else
        {
            String first = getMarkers().get(source.getKey()).getText();
            SectionNode section = new SectionNode();
            int width = measureText(first);
            section.setAvailableWidth(targetWidth);
            section.setText(first, 0, targetWidth);
            section.setSize(width);
            skipBorder = true;
            result = section;
        }
        applyFrameFormat(result);
        return result;
    }

}
