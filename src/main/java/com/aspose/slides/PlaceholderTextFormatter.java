/*
 * Turns a styled node tree into text frames by importing nodes as paragraphs. A node whose format
 * flags have none of the 0xc bits is imported whole into one frame. Any other node is walked child
 * by child: unflagged children are gathered into a run, and a run is flushed into a frame whenever
 * a flagged styled child interrupts it. The walk then recurses into that flagged child. Frames are
 * created on demand as new auto shapes, placed from the first recorded entry, so addEntry must be
 * called before any frame is created.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;

class PlaceholderTextFormatter extends TextFormatterBase {
    /**
     * Kept in insertion order; createTextFrame positions new shapes from the first entry.
     */
    private final List<com.aspose.slides.internal.text.TextElement> entries = new List<>();

    public PlaceholderTextFormatter(RenderState context, com.aspose.slides.internal.styling.StyledNode node) {
        super(context, node);
    }

    final void addEntry(com.aspose.slides.internal.text.TextElement textRange) {
        entries.addItem(textRange);
    }

    final com.aspose.slides.internal.text.TextElement[] getEntries() {
        return entries.toArray(new com.aspose.slides.internal.text.TextElement[0]);
    }

    final void applyFormatting(TextFrame textFrame) {
        // Starts at the formatter's own node; passing a null frame lets frames be created as text
        // is met.
        applyFormattingTo(textFrame, getNode());
    }

    private void applyFormattingTo(TextFrame textFrame, com.aspose.slides.internal.styling.StyledNode node) {
        // Unmapped nodes get flags 0, so they take the whole-node import branch.
        int formatFlags = getFormatFlags(node);
        TextFrame currentTextFrame = textFrame;
        float lineShift = 0;

        // When textFrame is null in this branch, one new frame receives the whole node.
        if ((formatFlags & 0xc) == 0) {
            if (currentTextFrame == null)
                currentTextFrame = createTextFrame(getContext().getDocument().getStyleOf(node), lineShift);

            HtmlParagraphImporter importer = new HtmlParagraphImporter((ParagraphCollection)currentTextFrame.getParagraphs(),
                    getContext().getStyleResolver(), getContext().getResourceResolver(),
                    true);
            importer.importNode((com.aspose.slides.internal.dom.Element)node);

            if (HtmlTagChecker.isCenterElement(node)) {
                // Alignment and bold are applied to every paragraph in the frame, including any
                // paragraphs already imported into a frame passed in by the caller.
                for (IParagraph paragraph : currentTextFrame.getParagraphs())
                    paragraph.getParagraphFormat().setAlignment(1);
            }
            else if (HtmlTagChecker.isHeadingElement(node)) {
                for (IParagraph paragraph : currentTextFrame.getParagraphs()) {
                    for (IPortion portion : paragraph.getPortions())
                        portion.getPortionFormat().setFontBold((byte)1);
                }
            }
        }
        else {
            // currentTextFrame is never reassigned in this branch, so when it is null each flush
            // and each recursive call creates its own new frame.
            List<com.aspose.slides.internal.nodes.Node> runNodes = new List<com.aspose.slides.internal.nodes.Node>();

            for (com.aspose.slides.internal.nodes.Node child : node.getChildren()) {
                if (com.aspose.slides.internal.typeutils.TypeHelper.isInstance(child, com.aspose.slides.internal.styling.StyledNode.class)) {
                    com.aspose.slides.internal.styling.StyledNode styledNode = (com.aspose.slides.internal.styling.StyledNode)child;
                    // An unflagged styled child joins the run only if it is a block type; children
                    // that are not styled nodes always join.
                    if ((getFormatFlags(styledNode) & 0xc) == 0) {
                        if (HtmlTagChecker.isBlockType(styledNode))
                            runNodes.addItem(child);
                    }
                    else {
                        // Flushing first keeps the earlier content ahead of the flagged child's
                        // content in document order.
                        flushRun(currentTextFrame, lineShift, node, runNodes);

                        // Recursion is skipped for table cells, or when the parent is a replaced
                        // element; the run is still flushed and lineShift is still updated.
                        if (!HtmlTagChecker.isTableCell(styledNode) && !HtmlTagChecker.isReplacedElement(node))
                            applyFormattingTo(currentTextFrame, styledNode);

                        // The child's height minus the parent's descent, scaled by 0.75; for
                        // example, a height of 20 and a descent of 4 give 12. The result moves
                        // down frames created later in this pass.
                        lineShift = (getContext().getDocument().getStyleOf(styledNode).getMetrics().getHeight()
                                - getContext().getDocument().getStyleOf(node).getMetrics().getDescent()) * 0.75F;
                    }
                }
                else
                    runNodes.addItem(child);
            }

            // Flushes the trailing run left after the last flagged child.
            flushRun(currentTextFrame, lineShift, node, runNodes);
        }
    }

    private void flushRun(TextFrame textFrame,
            float lineShift, com.aspose.slides.internal.styling.StyledNode node,
            IGenericList<com.aspose.slides.internal.nodes.Node> runNodes) {
        // An empty run creates no frame.
        if (runNodes.size() == 0)
            return;

        TextFrame currentTextFrame = textFrame;
        if (currentTextFrame == null)
            currentTextFrame = createTextFrame(getContext().getDocument().getStyleOf(node), lineShift);

        HtmlParagraphImporter importer = new HtmlParagraphImporter((ParagraphCollection)currentTextFrame.getParagraphs(),
                getContext().getStyleResolver(), getContext().getResourceResolver(), true);
        importer.importNodes(node, runNodes);

        // Cleared so the caller's list can collect the next run.
        runNodes.clear();
    }

    private TextFrame createTextFrame(com.aspose.slides.internal.nodemap.ElementHandle style, float lineShift) {
        com.aspose.slides.internal.geometry.Bounds marginBounds = style.getMetrics().getBounds();
        // Needs at least one entry; with none, index 0 throws an ArrayIndexOutOfBoundsException.
        com.aspose.slides.internal.geometry.PointF p1 = measure(getEntries()[0]).getOrigin();

        // The top position is the first entry's measured origin Y plus lineShift.
        setTargetShape((AutoShape)getContext().getShapes().addAutoShape(5, getSlide().getSlideLayout(),
                p1.getY() + lineShift, marginBounds.getTop(), 0f));
        getTargetShape().getShapeStyle().setFillStyleIndex((short)0);
        getTargetShape().getShapeStyle().setLineStyleIndex(0);
        getTargetShape().getShapeStyle().setFontCollectionIndex((byte)0);
        getTargetShape().getShapeStyle().getFontColor().setSchemeColor(1);
        getTargetShape().addTextFrame("");

        TextFrame textFrame = (TextFrame)getTargetShape().getTextFrame();
        textFrame.getTextFrameFormat().setAutofitType((byte)2);
        textFrame.getTextFrameFormat().setAnchoringType((byte)0);
        ((TextFrameFormat)textFrame.getTextFrameFormat()).setInsets(Insets.DEFAULT.copy());
        // Removes any paragraph left by the empty text, so the importer starts from an empty
        // frame.
        textFrame.getParagraphs().clear();

        return textFrame;
    }

    private int getFormatFlags(com.aspose.slides.internal.styling.StyledNode node) {
        int result = 0;
        Integer [] valAsInteger = new Integer[1];
        valAsInteger[0] = 0;

        // The value comes back through the one-element array; result stays 0 when the node has no
        // entry.
        if (getContext().getFormatFlagsMap().tryGetValue(node, valAsInteger))
            result = valAsInteger[0];

        valAsInteger[0].intValue();

        return result;
    }
}
