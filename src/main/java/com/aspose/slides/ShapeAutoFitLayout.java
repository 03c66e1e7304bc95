/*
 * Sizes the text of diagram layout boxes, both by scaling fonts and by resizing the box.
 * layoutNodes builds each box's text frame from its data nodes' paragraphs, filling unset spacing,
 * bullets, alignment and frame settings from the layout options. updateNode then sizes the box
 * from its width and height values and picks one fitting strategy: stepwise font shrinking under a
 * shrink rule, bisection of the font size for a fixed box, or height growth for a growable box.
 * fitNode later grows fonts while room remains and can shrink every node to a shared text height.
 * All measuring goes through checkOverflow, which first reapplies font sizes and margins through
 * applyFontMetrics.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.common.Operators;
import com.aspose.slides.internal.common.Struct;
import com.aspose.slides.internal.hashing.HashCodeHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Both capability overrides return true. The class keeps no fields of its own: all state is in the
 * NodeContext and LayoutBox objects passed in, and the options come from the base class settings.
 */
class ShapeAutoFitLayout extends AutoFitLayoutBase
{
    @Override
    public boolean canScaleFonts() {
        return true;
    }

    @Override
    public boolean canResizeShape() {
        return true;
    }

    /**
     * The ids accepted here are the two font size properties that getFontMetrics reads (22 and 27)
     * and the four properties that applyFontMetrics turns into text insets (33, 5, 19 and 25).
     */
    @Override
    public boolean isAutoFitProperty(int property) {
        return property == 22 || property == 27 || property == 33 || property == 5 || property == 19 || property == 25;
    }

    @Override
    protected void layoutNodes() {
        // Nodes are visited in getNodes order, and each qualifying shape gets a newly built
        // TextFrame that is installed through setTextFrameInternal.
        Iterator iterator = getNodes().iterator();
        try {
            while (iterator.hasNext()) {
                NodeContext nodeCtx = (NodeContext) iterator.next();
                View3DProperties options = getOptions();
                // The height-fitted flag is reset from the options for every box, including boxes
                // that the check below then skips.
                nodeCtx.getBox().setHeightFitted(options.getTypeMode());
                SmartArtShape shape = nodeCtx.getBox().getShape();

                List<LayoutDataNode> children = nodeCtx.getDataNodes();
                // A box with no shape or no data nodes keeps its current text. formatTextFrame
                // depends on this guard because it reads the first child's frame format.
                if (shape == null || children.size() <= 0) {
                    continue;
                }

                TextFrame textframe = new TextFrame(shape);
                formatTextFrame(textframe, children, options);
                shape.setTextFrameInternal(textframe);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Adds a new paragraph for every source paragraph of each child and fills only values left
     * unset (NaN spacing, alignment -1), so explicit source formatting wins. children must not be
     * empty, because the first child supplies the frame-level anchoring, centring and
     * vertical-type overrides.
     */
    private static void formatTextFrame(TextFrame frame, List<LayoutDataNode> children, View3DProperties options) {
        // Levels are taken relative to the shallowest child, so a child at that level has relative
        // level 1.
        int minLevel = minLevel(children);
        TextFrameFormat format = frame.textFrameFormat;
        boolean hasTopLevel = false;
        Iterator nodeIterator = children.iterator();
        try {
            while (nodeIterator.hasNext()) {
                LayoutDataNode node = (LayoutDataNode) nodeIterator.next();
                // A node counts as topLevel when the light level option is at most its relative
                // level. Example: with minLevel 2 and light level 1, a level-2 node qualifies;
                // with light level 2, only nodes at level 3 or deeper qualify.
                boolean topLevel = (options.getLightLevel() <= node.getLevel() - minLevel + 1);
                if (topLevel) {
                    hasTopLevel = true;
                }

                Iterator paragraphIterator = node.getTextSource().getTextFrame().getParagraphs().iterator();
                try {
                    while (paragraphIterator.hasNext()) {
                        Paragraph p = (Paragraph) paragraphIterator.next();
                        // The formatting below is applied to the new paragraph fp that was added
                        // to frame, not to p.
                        Paragraph fp = new Paragraph(p);
                        frame.getParagraphs().add(fp);

                        IParagraphFormat paragraphFormat = fp.getParagraphFormat();

                        // An unset space after falls back to one of two option values, chosen by
                        // topLevel, and an unset space before falls back to zero.
                        if (SingleHelper.isNaN(paragraphFormat.getSpaceAfter()))
                            paragraphFormat.setSpaceAfter((float) (topLevel ? options.getRotationX() : options.getRotationY())); // auto
                        if (SingleHelper.isNaN(paragraphFormat.getSpaceBefore()))
                            paragraphFormat.setSpaceBefore((float) 0);
                        if (SingleHelper.isNaN(paragraphFormat.getSpaceWithin()))
                            paragraphFormat.setSpaceWithin((float) (topLevel ? options.getPerspectiveAngle() : options.getDepthRotation())); // auto
                        else if (paragraphFormat.getSpaceWithin() > 0 && topLevel) {
                            // A positive space-within that is already set on a topLevel paragraph
                            // is multiplied by 1.3333333333 when the first portion's language maps
                            // to script type 1 in Fonts.languageInfos. Example: 90 becomes 120.
                            String languageId = fp.getPortions().getCount() > 0
                                    ? fp.getPortions().get_Item(0).getPortionFormat().getLanguageId() : null;
                            // The one-element array receives the tryGetValue result. isCJK stays
                            // false for a null, empty or unknown language id.
                            Fonts.LanguageInfo[] language = {null};
                            boolean isCJK = (!StringHelper.isNullOrEmpty(languageId)
                                    && Fonts.languageInfos.tryGetValue(languageId, language))
                                            ? language[0].scriptType == 1
                                            : false;
                            if (fp.getPortions().getCount() > 0 && isCJK)
                                paragraphFormat.setSpaceWithin(paragraphFormat.getSpaceWithin() * (float) 1.3333333333);
                        }
                        // topLevel paragraphs always get bullet type 1 with the bullet character,
                        // whatever bullet the source had.
                        if (topLevel) {
                            paragraphFormat.getBullet().setType((byte) 1);
                            paragraphFormat.getBullet().setChar('\u2022');
                        }

                        // Alignment -1 means unset. A single non-topLevel child takes the
                        // first-level option, and every other case takes the first-index option,
                        // both mapped through toAlignment. toAlignment returns -1 again for values
                        // outside 1 to 3.
                        if (paragraphFormat.getAlignment() == -1) {
                            paragraphFormat
                                    .setAlignment(toAlignment((children.size() == 1 && !topLevel) ? options.getFirstLevel() : options.getFirstIndex()));
                        }
                    }
                } finally {
                    if (Operators.is(paragraphIterator, IDisposable.class)) {
                        ((IDisposable) paragraphIterator).dispose();
                    }
                }
            }
        } finally {
            if (Operators.is(nodeIterator, IDisposable.class)) {
                ((IDisposable) nodeIterator).dispose();
            }
        }

        // If any node was topLevel, the second-mode and centered-depth options apply. Otherwise
        // the second-level and centered options apply.
        format.setLayoutMode((byte) 0);
        if (hasTopLevel) {
            format.setAnchoringType(toAnchor(options.getSecondMode()));
            format.setCenterText((byte) (options.isCenteredDepth() ? 1 : 0));
        } else {
            format.setAnchoringType(toAnchor(options.getSecondLevel()));
            format.setCenterText((byte) (options.isCentered() ? 1 : 0));
        }

        // Where the first child's own frame format holds a value other than -1, it overrides the
        // anchoring, centring and vertical type. Column spacing, wrapping and autofit type are set
        // unconditionally.
        ITextFrameFormat nodeFormat = children.get_Item(0).getTextSource().getTextFrame().getTextFrameFormat();
        if (nodeFormat.getAnchoringType() != -1)
            format.setAnchoringType(nodeFormat.getAnchoringType());
        if (nodeFormat.getCenterText() != -1)
            format.setCenterText(nodeFormat.getCenterText());
        format.setColumnSpacing(0.1f);
        format.setWrapText((byte) 1);
        format.setAutofitType((byte) 0);
        if (nodeFormat.getTextVerticalType() != -1)
            format.setTextVerticalType(nodeFormat.getTextVerticalType());
        else
            format.setTextVerticalType((byte) (options.isVertical() ? 1 : 0));
    }

    /**
     * Runs after sizing. It first grows fonts one point per step while the text still fits. Then,
     * if explicit portion heights lock the metrics, it may shrink every node to a shared text
     * height. Boxes without text are left untouched.
     */
    @Override
    public void fitNode(NodeContext nodeCtx) {
        LayoutBox box = nodeCtx.getBox();
        if (!box.hasText()) {
            return;
        }

        int shapeType = box.getShape().getShapeType();
        // Shapes of types 5, 26 and 35 are never font-grown by the loop below, but they still
        // reach the height-shrink step.
        boolean resizable = shapeType != 5 && shapeType != 26 && shapeType != 35;
        // Room exists when the content scaled by 1.1, set against the available size, passes
        // isLessThanOne in either direction. Example: content width 80 against available width 100
        // gives 0.88.
        boolean hasSpace = isLessThanOne(box.getContentWidth() * 1.1 / box.getAvailableWidth())
                || isLessThanOne(box.getContentHeight() * 1.1 / box.getAvailableHeight());
        if (resizable && hasSpace && !box.isAutoWidth() && !box.isGrowable()) {
            double fontSize = nodeCtx.getRequestedValue(22);
            double secondaryFontSize = nodeCtx.getRequestedValue(27);
            // The baseline flags are copied because the loop overwrites this instance through
            // copyTo on every step.
            OverflowFlags prevOverflow = measureOverflow(nodeCtx, fontSize, secondaryFontSize).copy();
            ColorSpaceUtil prevSize = box.getShape().getTextFrameInternal().layout.getMeasuredBounds().getSize();

            // grow the fonts step by step while the text fits and its measured size keeps growing
            while (!prevOverflow.hasOverflow() && scaleFonts(nodeCtx, 1.0, true, true, true)) {
                // Each pass measures again and stops as soon as the measured size has grown in
                // neither direction. This ends the loop when a larger font no longer changes the
                // layout.
                measureOverflow(nodeCtx, fontSize, secondaryFontSize).copyTo(prevOverflow);
                ColorSpaceUtil _size = box.getShape().getTextFrameInternal().layout.getMeasuredBounds().getSize();
                if (!(_size.x > prevSize.x) && !(_size.y > prevSize.y)) {
                    break;
                }
                _size.copyTo(prevSize);
                // If the last step overflowed, one point is taken back and the box is measured
                // again. prevOverflow still holds the overflow, so the while test ends the loop.
                if (prevOverflow.hasOverflow()) {
                    scaleFonts(nodeCtx, -1.0, true, true, false);
                    measureOverflow(nodeCtx, fontSize, secondaryFontSize);
                }
            }
        }

        // The shared-height step needs both a requested height (property 15) and a requested
        // primary font size (property 22).
        if (DoubleHelper.isNaN(nodeCtx.getRequestedValue(15)) || DoubleHelper.isNaN(nodeCtx.getRequestedValue(22)))
            return;

        // Reapplying the metrics here also reports whether any portion carries an explicit font
        // height. Only such locked metrics allow the shrink below.
        FontMetrics metrics = applyFontMetrics(nodeCtx, false).copy();

        if (!metrics.isLocked())
            return;

        SmartArtShape shape = box.getShape();
        ITextFrameFormat format = shape.getTextFrameInternal().getTextFrameFormat();
        Size size = shape.getTextFrameInternal().layout.getMeasuredBounds().getTextBounds().getExtent();
        if (size.height == 0 || size.width == 0)
            return;

        // textWidth holds the measured text height plus the top and bottom margins, but never less
        // than the larger of the base and minimum values of property 15.
        double textWidth = MathHelper.max(size.height + (format.getMarginTop() + format.getMarginBottom()),
                MathHelper.max(nodeCtx.getBaseContext().getValue(15), nodeCtx.getMinValue(15)));
        // Dividing by the available-to-total height ratio and then by the vertical scale gives the
        // full box height. Example: 60 with available 80 of total 100 and scale 1 gives 75.
        double textHeight = textWidth / (box.getAvailableHeight() / box.getTotalHeight());
        textHeight /= nodeCtx.getScale().y;

        // Nothing shrinks unless the derived height is below the requested height.
        if (!(textHeight < nodeCtx.getRequestedValue(15)))
            return;

        boolean shrink = true;

        // The shrink is all or nothing: it is abandoned as soon as any node's box is taller than
        // textHeight.
        Iterator iterator = getNodes().iterator();
        try {
            while (iterator.hasNext()) {
                NodeContext child = (NodeContext) iterator.next();
                if (textHeight < child.getBox().getHeight()) {
                    shrink = false;
                    break;
                }
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (!shrink)
            return;

        Iterator childIterator = getNodes().iterator();
        try {
            while (childIterator.hasNext()) {
                NodeContext child = (NodeContext) childIterator.next();
                // padding is computed from the total height before the new height is set, and each
                // box moves down by half the leftover. Example: total 100, textHeight 75, scale 1
                // gives 12.5.
                double padding = (child.getBox().getTotalHeight() - textHeight * child.getScale().y) / 2.0;
                child.getBox().setHeight(textHeight);
                child.getBox().offset(0.0, padding);
            }
        } finally {
            if (Operators.is(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }
        }
    }

    /**
     * Sizes the box from property 61 (width) and property 15 (height), then applies one fitting
     * strategy. Every path returns true, so callers cannot tell from the result which strategy
     * ran.
     */
    @Override
    public boolean updateNode(NodeContext nodeCtx) {
        // The width is set from property 61 even when it is unset; property 63 is added only when
        // 61 has a value. The height follows the same pattern with properties 15 and 17.
        nodeCtx.getBox().setWidth(nodeCtx.getValue(61));
        if (nodeCtx.hasValue(61))
            nodeCtx.getBox().setWidth(nodeCtx.getBox().getWidth() + nodeCtx.getValue(63));
        nodeCtx.getBox().setHeight(nodeCtx.getValue(15));
        if (nodeCtx.hasValue(15))
            nodeCtx.getBox().setHeight(nodeCtx.getBox().getHeight() + nodeCtx.getValue(17));

        if (nodeCtx.getLayoutNode() != null && nodeCtx.getLayoutNode().getShapeInfo() != null) {
            ShapeAutoSize autoSize = Operators.as(nodeCtx.getLayoutNode().getShapeInfo().getAutoSize(),
                    ShapeAutoSize.class);
            // An auto-size that is present but inactive stops here and keeps the sizes just set.
            if (autoSize != null && !autoSize.isActive()) {
                return true;
            }
        }

        // The current width becomes the max width unless one is already set. expandWidth clamps to
        // this max width, so shrinking never widens the box past it.
        if (hasShrinkRule(nodeCtx)) {
            nodeCtx.getBox().setShrinkMode(true);
            if (DoubleHelper.isNaN(nodeCtx.getBox().getMaxWidth()))
                nodeCtx.getBox().setMaxWidth(nodeCtx.getBox().getWidth());

            boolean hasWidth = nodeCtx.isFixed(61);
            // Without a fixed width, the box is made unbounded so the text lays out at its natural
            // width, which expandWidth then measures. It measures a second time after shrinking,
            // because smaller text needs less width.
            if (!hasWidth) {
                nodeCtx.getBox().setWidth(Double.MAX_VALUE);
                applyFontMetrics(nodeCtx, false);
                expandWidth(nodeCtx);
            }

            double fontSize = nodeCtx.getRequestedValue(22);
            double secondaryFontSize = nodeCtx.getRequestedValue(27);
            OverflowFlags prevOverflow = measureOverflow(nodeCtx, fontSize, secondaryFontSize).copy();
            // Each pass lowers the primary font when widthOverflow is set and the secondary font
            // when heightOverflow is set, one point at a time. The loop stops when nothing
            // overflows or scaleFonts returns false.
            while (prevOverflow.hasOverflow() && scaleFonts(nodeCtx, -1.0, prevOverflow.widthOverflow,
                    prevOverflow.heightOverflow, false)) {
                measureOverflow(nodeCtx, fontSize, secondaryFontSize).copyTo(prevOverflow);
            }

            if (!hasWidth)
                expandWidth(nodeCtx);

            return true;
        }

        // computeFitHeight is called on both branches for its side effects on the fitted flag, the
        // fixed height and property 15, but only the growable branch uses its result.
        double computedHeight = computeFitHeight(nodeCtx);
        if (!nodeCtx.getBox().isGrowable()) {
            double targetHeight;

            double fontSize = nodeCtx.getRequestedValue(22);
            double secondaryFontSize = nodeCtx.getRequestedValue(27);
            OverflowFlags prevOverflow = measureOverflow(nodeCtx, fontSize, secondaryFontSize).copy();

            // The bisection tracks a single size: the primary size if width overflow was found,
            // otherwise the secondary size. loweredFontSize is the smallest size known to
            // overflow, and lastIncorrect the largest size known to fit with room. The starting
            // lower bound is half the requested value.
            boolean loweredWidthFirst = prevOverflow.widthOverflow;
            double loweredFontSize = loweredWidthFirst ? getFontMetrics(nodeCtx).getPrimarySize()
                    : getFontMetrics(nodeCtx).getSecondarySize();
            double lastIncorrect = loweredWidthFirst ? MathHelper.round(fontSize / 2.0)
                    : MathHelper.round(secondaryFontSize / 2.0);
            // bisect the font size between the two bounds until they are less than a point apart
            do {
                // The method returns as soon as a measurement shows no overflow, which can happen
                // on the first pass.
                if (!prevOverflow.hasOverflow())
                    return true;

                // Example: with bounds 40 and 20 the next try is 30. If 30 still overflows, the
                // upper bound becomes 30; if it fits with room, the lower bound becomes 30. Once
                // the gap is under one point, the lower bound is used.
                targetHeight = (loweredFontSize - lastIncorrect < 1) ? lastIncorrect
                        : (lastIncorrect + ((loweredFontSize - lastIncorrect) / 2.0));
                // Both sizes get the same target, but setFontSizes changes only the sizes flagged
                // in prevOverflow.
                setFontSizes(nodeCtx, targetHeight, targetHeight, prevOverflow.widthOverflow, prevOverflow.heightOverflow, true);

                double[] refwR = {0.0};
                double[] refhR = {0.0};
                boolean[] refovf = {false};

                // Besides the flags, checkOverflow returns the available-to-text ratios and the
                // frame overflow state through the one-element arrays.
                checkOverflow(nodeCtx, fontSize, secondaryFontSize, refwR, refhR, refovf).copyTo(prevOverflow);

                double wR = refwR[0];
                double hR = refhR[0];
                boolean ovf = refovf[0];

                // A ratio under 0.9999, or a frame overflow, makes the current size the upper
                // bound. A ratio above 1.001 makes it the lower bound and restricts the next step
                // to the tracked axis.
                if (wR < 0.9999 || hR < 0.9999 || ovf) {
                    loweredFontSize = loweredWidthFirst ? getFontMetrics(nodeCtx).getPrimarySize()
                            : getFontMetrics(nodeCtx).getSecondarySize();
                } else if (wR > 1.001 || hR > 1.001) {
                    lastIncorrect = loweredWidthFirst ? getFontMetrics(nodeCtx).getPrimarySize()
                            : getFontMetrics(nodeCtx).getSecondarySize();
                    prevOverflow.widthOverflow = loweredWidthFirst;
                    prevOverflow.heightOverflow = !loweredWidthFirst;
                }
            } while (!(loweredFontSize - lastIncorrect <= 1.0));

            return true;
        } else {
            // A growable box only grows: the fitted height replaces property 15 and the box height
            // only when it is larger. A zero result from computeFitHeight changes nothing.
            if (computedHeight > nodeCtx.getBox().getHeight()) {
                nodeCtx.setValue(15, computedHeight);
                nodeCtx.getBox().setHeight(nodeCtx.getValue(15));
            }
        }

        return true;
    }

    /**
     * width and height are passed on as the primary and secondary font sizes that checkOverflow
     * compares against the metrics.
     */
    public final boolean hasRoom(NodeContext nodeCtx, double width, double height) {
        OverflowFlags overflow = measureOverflow(nodeCtx, width, height);
        return !overflow.hasOverflow();
    }

    /**
     * Works only when a height is requested, no font size is requested, and the box has text and a
     * non-zero size. Otherwise it clears the fitted flag and returns 0.
     */
    private double computeFitHeight(NodeContext nodeCtx) {
        double fontSize = nodeCtx.getRequestedValue(22);
        double secondaryFontSize = nodeCtx.getRequestedValue(27);
        double height = nodeCtx.getRequestedValue(15);
        if (!DoubleHelper.isNaN(height) && DoubleHelper.isNaN(fontSize) && DoubleHelper.isNaN(secondaryFontSize)
                && nodeCtx.getBox().hasText() && nodeCtx.getBox().getWidth() != 0.0
                && nodeCtx.getBox().getHeight() != 0.0) {
            refreshText(nodeCtx);
            SmartArtShape shape = nodeCtx.getBox().getShape();
            FontMetrics metrics = applyFontMetrics(nodeCtx, false).copy();

            ITextFrameFormat format = shape.getTextFrameInternal().getTextFrameFormat();
            Size size = shape.getTextFrameInternal().layout.getMeasuredBounds().getTextBounds().getExtent();
            if (size.height != 0 && size.width != 0) {
                // fitHeight is the text height plus the vertical margins. Dividing by sizeFactor
                // (available over total height) turns it into a full box height. Example: fit 40
                // with available 80 of total 100 gives 50.
                double fitHeight = size.height + (format.getMarginTop() + format.getMarginBottom());

                double boxWidth = nodeCtx.getBox().getAvailableHeight();
                double sizeFactor = boxWidth / nodeCtx.getBox().getTotalHeight();
                double scale = nodeCtx.getMinValue(15);
                // Without locked metrics, the fit is floored at the minimum value, and a box with
                // vertical scale under 1 stores its first fit as its fixed height for later calls
                // to reuse. With locked metrics, a fit above the minimum is written into property
                // 15 instead.
                if (!metrics.isLocked()) {
                    fitHeight = MathHelper.max(fitHeight, scale);
                    if (nodeCtx.getScale().y < 1) {
                        if (DoubleHelper.isNaN(nodeCtx.getBox().getFixedHeight()))
                            nodeCtx.getBox().setFixedHeight(fitHeight);
                        else
                            fitHeight = MathHelper.max(nodeCtx.getBox().getFixedHeight(), scale);
                    }
                } else if (fitHeight > scale)
                    nodeCtx.setValue(15, fitHeight, true);

                // This flag is cleared again below when the requested height is under the
                // available height, so it ends true only when a fitted height is returned.
                nodeCtx.getBox().setHeightFitted(true);
                if (height >= boxWidth)
                    return fitHeight / sizeFactor;
            }
        }

        nodeCtx.getBox().setHeightFitted(false);
        return 0;
    }

    /**
     * Returns only the flags from checkOverflow and discards the ratio and frame-overflow outputs.
     * The result is a fresh copy, so callers may keep it.
     */
    private OverflowFlags measureOverflow(NodeContext nodeCtx, double fontSize, double subfontSize) {
        double[] refwot = {0.0};
        double[] refhot = {0.0};
        boolean[] refovf = {false};

        OverflowFlags result = checkOverflow(nodeCtx, fontSize, subfontSize, refwot, refhot, refovf).copy();

        return result;
    }

    /**
     * Refreshes the text, reapplies metrics and margins, then compares the available size with the
     * measured text size minus the margins. It returns no flags for a missing shape, no data
     * nodes, a zero-sized box, no text, an empty measurement, locked metrics, or text that fits on
     * every test.
     */
    private OverflowFlags checkOverflow(NodeContext nodeCtx, double fontSize, double subfontSize,
            double[] widthOverflowThreshold,
            double[] heightOverflowThreshold, boolean[] overflow) {
        // The outputs are reset first, so every early return leaves zero ratios and no overflow.
        heightOverflowThreshold[0] = 0.0;
        widthOverflowThreshold[0] = 0.0;
        overflow[0] = false;
        // The refreshText result is passed to applyFontMetrics, where a true value forces the
        // margins and frame bounds to be recomputed.
        boolean lightLevel = refreshText(nodeCtx);

        OverflowFlags result = new OverflowFlags();

        SmartArtShape shape = nodeCtx.getBox().getShape();
        if (shape == null || nodeCtx.getDataNodes().size() <= 0
                || nodeCtx.getBox().getWidth() == 0.0
                || nodeCtx.getBox().getHeight() == 0.0)
            return result;

        FontMetrics metrics = applyFontMetrics(nodeCtx, lightLevel).copy();

        // hasText is checked only after applyFontMetrics, so margins and frame bounds are
        // refreshed even for boxes that then return no flags.
        if (!nodeCtx.getBox().hasText())
            return result;

        ITextFrameFormat format = shape.getTextFrameInternal().getTextFrameFormat();
        Size textSize = shape.getTextFrameInternal().layout.getMeasuredBounds().getTextBounds().getExtent();

        if (textSize.height == 0 || textSize.width == 0)
            return result;

        // The frame's own overflow state counts on its own as a reason to go on to the font
        // comparisons below, even when both ratios pass.
        overflow[0] = shape.getTextFrameInternal().layout.isOverflowed();

        // the space left for the text once the margins are taken off
        Size.subtract(textSize, new Size(format.getMarginLeft() + format.getMarginRight(),
                format.getMarginTop() + format.getMarginBottom())).copyTo(textSize);

        // A ratio below one means the text needs more room than is available. Example: available
        // width 90 for a text width of 100 gives 0.9.
        widthOverflowThreshold[0] = nodeCtx.getBox().getAvailableWidth() / textSize.width;
        boolean widthOverflowFlg = isLessThanOne(widthOverflowThreshold[0]);

        heightOverflowThreshold[0] = nodeCtx.getBox().getAvailableHeight() / textSize.height;
        boolean heightOverflowFlg = isLessThanOne(heightOverflowThreshold[0]);

        if (metrics.isLocked() || (!heightOverflowFlg && !widthOverflowFlg && !overflow[0]))
            return result;

        // Requested sizes are converted to points before being compared with the metrics. A NaN
        // request never raises its flag.
        if (!DoubleHelper.isNaN(fontSize) && CoordinateTransform.toPoints(fontSize) < metrics.getPrimarySize())
            result.widthOverflow = true;
        if (!DoubleHelper.isNaN(subfontSize) && CoordinateTransform.toPoints(subfontSize) < metrics.getSecondarySize())
            result.heightOverflow = true;
        return result;
    }

    /**
     * Writes the current sizes onto the shape's portions and derives tab sizes, indents and
     * margins. Shape paragraphs are paired in order with each data node's paragraphs in turn. A
     * portion with its own font height keeps that height and locks the returned metrics. The frame
     * bounds are recomputed when the margins or frame version changed, when lightLevel forces it,
     * or when the bounds size is NaN.
     */
    private FontMetrics applyFontMetrics(NodeContext nodeCtx, boolean lightLevel) {
        FontMetrics metrics = getFontMetrics(nodeCtx).copy();
        int minLevel = minLevel(nodeCtx.getDataNodes());

        SmartArtShape shape = nodeCtx.getBox().getShape();
        if (shape != null && nodeCtx.getDataNodes().size() > 0) {
            // This version value is compared after the edits with the text frame format's version,
            // and a mismatch forces the frame bounds update.
            long textFlags = shape.getTextFrameInternal().getFrameFormat().getVersion();
            IParagraphCollection paragraphs = shape.getTextFrameInternal().getParagraphs();
            int textParagraphIndex = 0;
            double sizeItem = Double.NaN;
            // End-paragraph font heights are written only if every shape paragraph already has an
            // end portion format.
            boolean endFormat = true;
            Iterator paragraphIterator = paragraphs.iterator();
            try {
                while (paragraphIterator.hasNext()) {
                    if (((IParagraph) paragraphIterator.next()).getEndParagraphPortionFormat() == null) {
                        endFormat = false;
                        break;
                    }
                }
            } finally {
                if (Operators.is(paragraphIterator, IDisposable.class)) {
                    ((IDisposable) paragraphIterator).dispose();
                }
            }
            Iterator nodeIterator = nodeCtx.getDataNodes().iterator();
            try {
                while (nodeIterator.hasNext()) {
                    LayoutDataNode node = (LayoutDataNode) nodeIterator.next();
                    boolean topLevel = (getOptions().getLightLevel() <= node.getLevel() - minLevel
                            + 1);
                    // indent is the lowest level among topLevel nodes, computed with minLevel as
                    // reference. It is the same for every node and serves as depth zero for
                    // indents.
                    int indent = minLevelFrom(nodeCtx.getDataNodes(), minLevel);

                    int formatParagraphIndex = 0;
                    // textParagraphIndex carries on across nodes while formatParagraphIndex
                    // restarts for each node. Matching stops when either list runs out.
                    for (; formatParagraphIndex < node.getTextSource().getTextFrame().getParagraphs()
                            .getCount()
                            && textParagraphIndex < paragraphs.getCount(); (textParagraphIndex)++, (formatParagraphIndex)++) {
                        IParagraph format = node.getTextSource().getTextFrame().getParagraphs()
                                .get_Item(formatParagraphIndex);
                        IParagraph textParagraph = paragraphs.get_Item(textParagraphIndex);

                        double portionSize = metrics.getPrimarySize();
                        sizeItem = Double.NaN;
                        // Portions are paired by index, so each source paragraph must have at
                        // least as many portions as its shape paragraph.
                        for (int i = 0; i < textParagraph.getPortions().getCount(); i++) {
                            IPortion formatPortion = format.getPortions()
                                    .get_Item(i);
                            IPortion textPortion = textParagraph.getPortions()
                                    .get_Item(i);

                            portionSize = formatPortion.getPortionFormat().getFontHeight();
                            if (DoubleHelper.isNaN(portionSize)) {
                                // When the source sets no height, topLevel nodes take the
                                // secondary size and other nodes the primary size.
                                portionSize = topLevel ? metrics.getSecondarySize() : metrics.getPrimarySize();
                            } else {
                                // sizeItem is reset to NaN for each paragraph, so it ends holding
                                // the first explicit portion height of the last paragraph
                                // processed.
                                if (i == 0)
                                    sizeItem = portionSize;
                                metrics.setLocked(true);
                            }

                            textPortion.getPortionFormat().setFontHeight((float) portionSize);
                        }

                        if (endFormat && ((Paragraph) textParagraph).getEndParagraphPortionFormat() != null) {
                            ((Paragraph) textParagraph).getEndParagraphPortionFormat()
                                    .setFontHeight((float) (topLevel ? metrics.getSecondarySize() : metrics.getPrimarySize()));
                        }

                        IParagraphFormat strFormat = format.getParagraphFormat();
                        IParagraphFormat textFormat = textParagraph.getParagraphFormat();
                        // The default tab size falls back to the last portion size divided by
                        // 0.286. Example: 20 points gives about 69.9.
                        if (DoubleHelper.isNaN(strFormat.getDefaultTabSize()))
                            textFormat.setDefaultTabSize((float) (portionSize / 0.286));
                        else
                            textFormat.setDefaultTabSize(strFormat.getDefaultTabSize());

                        if (topLevel) {
                            if (SingleHelper.isNaN(strFormat.getIndent())) {
                                // An unset indent gets a hanging indent. The depth is the level
                                // above indent, the left margin is depth + 1 steps, and the first
                                // line is pulled back one step. Example: a 20-point portion gives
                                // step 18, so depth 1 has margin 36 and indent -18.
                                short depth = (short) MathHelper.max(0,
                                        node.getLevel() - indent);
                                double indentStep = indentStep(Operators.toInt32(Double.valueOf(portionSize), 14));
                                textFormat.setDepth(depth);
                                textFormat.setMarginLeft((float) ((depth + 1) * indentStep));
                                textFormat.setIndent((float) -indentStep);
                            } else {
                                textFormat.setIndent(strFormat.getIndent());
                            }
                        } else {
                            // Paragraphs that are not topLevel are set to depth 0, and their
                            // indent and margin are left alone.
                            textFormat.setDepth((short) 0);
                        }
                    }
                }
            } finally {
                if (Operators.is(nodeIterator, IDisposable.class)) {
                    ((IDisposable) nodeIterator).dispose();
                }
            }

            // With locked metrics, each type-22 constraint whose scaled base value is close to the
            // scaled explicit size writes that size to its target property.
            if (metrics.isLocked() && nodeCtx.getConstraints() != null
                    && !DoubleHelper.isNaN(sizeItem)) {
                for (ShapeConstraint constraint : nodeCtx.getConstraints().getItems()) {
                    if (constraint.getType() == 22) {
                        double ratio = nodeCtx.getConstraintFactor(constraint);
                        double candidate = CoordinateTransform.fromPoints(sizeItem) * ratio;
                        if (areClose(candidate,
                                nodeCtx.getBaseValue(constraint.getType()) * ratio)) {
                            nodeCtx.setValue(constraint.getTargetType(), candidate);
                        }
                    }
                }
            }

            // A margin with no value from the source frame or from its property defaults to 0.56
            // times this size. Example: 20 points gives 11.2.
            double lowerFontSize = metrics.isLocked() ? sizeItem : metrics.getPrimarySize();

            ITextFrameFormat source = ((LayoutDataNode) nodeCtx.getDataNodes().get_Item(0))
                    .getTextSource().getTextFrame().getTextFrameFormat();
            Insets bodyProperties = TextFrameFormat.getMargins(source);
            Insets currentInsets = bodyProperties.copy();
            Insets newInsets = new Insets();
            // The four properties fill the y, height, x and width fields of Insets, and
            // TextFrameFormat.setMargins decides which margin each field becomes.
            newInsets.y = fontSizeOr(nodeCtx, 33, lowerFontSize,
                    currentInsets.y);
            newInsets.height = fontSizeOr(nodeCtx, 5, lowerFontSize,
                    currentInsets.height);
            newInsets.x = fontSizeOr(nodeCtx, 19, lowerFontSize,
                    currentInsets.x);
            newInsets.width = fontSizeOr(nodeCtx, 25, lowerFontSize,
                    currentInsets.width);
            TextFrameFormat textFrameFormat = (TextFrameFormat) shape.getTextFrameInternal().getTextFrameFormat();
            boolean dirty = lightLevel
                    || Insets.isNotEqual(newInsets, textFrameFormat.getMargins())
                    || ((textFlags & 0xffffffffL) != (textFrameFormat.getVersion() & 0xffffffffL));
            // Even with unchanged margins and version, an update runs while the frame bounds size
            // is still NaN.
            if (!dirty) {
                ColorSpaceUtil sInset = shape.getTextFrameInternal().layout.getFrameBounds().getSize();
                dirty = SingleHelper.isNaN(sInset.x) || SingleHelper.isNaN(sInset.y);
            }

            if (dirty) {
                textFrameFormat.setMargins(newInsets.copy());
                TextLayoutHelper.updateFrameBounds(shape.getTextFrameInternal().layout);
            }
        }

        return metrics;
    }

    /**
     * Returns the lowest level among nodes that are top level relative to defValue. It returns 0
     * when none qualify or the list is empty.
     */
    private int minLevelFrom(List<LayoutDataNode> children, int defValue) {
        int minLevel = Integer.MAX_VALUE;
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutDataNode child = (LayoutDataNode) iterator.next();
                boolean lightLevel = (getOptions().getLightLevel() <= child.getLevel() - defValue
                        + 1);
                if (lightLevel && minLevel > child.getLevel())
                    minLevel = child.getLevel();
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Integer.MAX_VALUE serves as the "none found" marker and is never returned.
        return minLevel == Integer.MAX_VALUE ? 0 : minLevel;
    }

    /**
     * Returns true when the box has text and any rule has type 61 with value 1. It returns false
     * when there are no rules.
     */
    private static boolean hasShrinkRule(NodeContext nodeCtx) {
        if (!nodeCtx.getBox().hasText() || nodeCtx.getRules() == null)
            return false;

        for (SeriesNode rule : nodeCtx.getRules().getItems()) {
            if (rule.getType() == 61 && rule.getValue() == 1)
                return true;
        }

        return false;
    }

    /**
     * Sets property 61 and the box width to the laid-out text width plus 1%, plus 15, plus the
     * left and right margins, capped at the max width. Example: text width 200 with margins of 7
     * and 7 gives 231.
     */
    private static void expandWidth(NodeContext nodeCtx) {
        SmartArtShape shape = nodeCtx.getBox().getShape();
        ITextFrameFormat textFrameFormat = shape.getTextFrameInternal().getTextFrameFormat();
        double width = MathHelper.min(nodeCtx.getBox().getMaxWidth(),
                shape.getTextFrameInternal().layout.getTextExtent().width * 1.01 + 15.0
                        + textFrameFormat.getMarginLeft() + textFrameFormat.getMarginRight());
        nodeCtx.setValue(61, width);
        nodeCtx.getBox().setWidth(width);
    }

    /**
     * Shifts both font sizes by the point value of maxWidth minus one point and minus the current
     * property-22 value, and records the change as a user action.
     */
    public static void fitWidth(NodeContext nodeCtx, double maxWidth) {
        double fontSize = nodeCtx.getValue(22);
        scaleFonts(nodeCtx,
                CoordinateTransform.toPoints(maxWidth - CoordinateTransform.fromPoints(1.0) - fontSize), true,
                true, true);
    }

    /**
     * Adds the rounded width, in points, to each selected size that lies strictly between 1 and
     * 1000 points, then stores it back in node units and invalidates the node. Example: primary 18
     * with width -1 becomes 17. It returns true only when a value read back is not close to the
     * value just set, so out-of-range sizes contribute false.
     */
    private static boolean scaleFonts(NodeContext nodeCtx, double width, boolean updateFontSize,
            boolean updateSecondarySize, boolean userAction) {
        FontMetrics metrics = getFontMetrics(nodeCtx).copy();
        boolean result = false;
        double ratio = 1;

        double gt = 1;// point
        double lt = 1000;// point

        if (updateFontSize && metrics.getPrimarySize() > gt && metrics.getPrimarySize() < lt) {
            double newFontSize = metrics.getPrimarySize() + MathHelper.round(width);
            ratio = MathHelper.max(ratio, newFontSize / metrics.getPrimarySize());
            double clFS = CoordinateTransform.fromPoints(newFontSize);
            nodeCtx.setValue(22, clFS, userAction);
            nodeCtx.invalidate();
            result |= !areClose(nodeCtx.getValue(22), clFS);
        }
        if (updateSecondarySize && metrics.getSecondarySize() > gt && metrics.getSecondarySize() < lt) {
            double newSecondarySize = metrics.getSecondarySize() + MathHelper.round(width);
            MathHelper.max(ratio, newSecondarySize / metrics.getSecondarySize());
            double clSFS = CoordinateTransform.fromPoints(newSecondarySize);
            nodeCtx.setValue(27, clSFS, userAction);
            nodeCtx.invalidate();
            result |= !areClose(nodeCtx.getValue(27), clSFS);
        }

        return result;
    }

    /**
     * Same range guard, invalidation and return meaning as scaleFonts, but it sets absolute point
     * sizes tfs and subfs instead of adding a step.
     */
    private static boolean setFontSizes(NodeContext nodeCtx, double tfs,
            double subfs, boolean updateFontSize, boolean updateSecondarySize, boolean userAction) {
        FontMetrics metrics = getFontMetrics(nodeCtx).copy();
        double gt = 1;// point
        double lt = 1000;// point
        boolean result = false;

        if (updateFontSize && metrics.getPrimarySize() > gt && metrics.getPrimarySize() < lt) {
            double clFS = CoordinateTransform.fromPoints(tfs);
            nodeCtx.setValue(22, clFS, userAction);
            nodeCtx.invalidate();
            result |= !areClose(nodeCtx.getValue(22), clFS);
        }

        if (updateSecondarySize && metrics.getSecondarySize() > gt && metrics.getSecondarySize() < lt) {
            double clSFS = CoordinateTransform.fromPoints(subfs);
            nodeCtx.setValue(27, clSFS, userAction);
            nodeCtx.invalidate();
            result |= !areClose(nodeCtx.getValue(27), clSFS);
        }

        return result;
    }

    /**
     * Maps option values 1, 2 and 3 to 0, 1 and 2, and every other value to -1, the unset marker
     * that formatTextFrame tests for.
     */
    private static int toAlignment(int align) {
        switch (align) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Same mapping as toAlignment but returning a byte. For values outside 1 to 3 it returns -1,
     * so no anchoring type is set.
     */
    private static byte toAnchor(int align) {
        switch (align) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Returns the lowest level among the children. An empty list returns 0 rather than
     * Integer.MAX_VALUE.
     */
    private static int minLevel(List<LayoutDataNode> children) {
        if (children.size() == 0)
            return 0;

        int minLevel = Integer.MAX_VALUE;
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutDataNode child = (LayoutDataNode) iterator.next();
                if (minLevel > child.getLevel())
                    minLevel = child.getLevel();
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return minLevel;
    }

    /**
     * Reads property 22 in points, rounded to one decimal. A zero reading with no value set
     * defaults to 38 points and writes that back, so this getter can change the node. The
     * secondary size is property 27 if set, otherwise 0.78 times the primary, rounded: 38 gives
     * 30.
     */
    private static FontMetrics getFontMetrics(NodeContext nodeCtx) {
        double primarySize = readFontSize(22, nodeCtx);
        if (primarySize == 0 && !nodeCtx.hasValue(22)) {
            primarySize = 38;
            nodeCtx.setValue(22, CoordinateTransform.fromPoints(primarySize));
        }

        double secondarySize = nodeCtx.hasValue(27) ? readFontSize(27, nodeCtx)
                : MathHelper.round(primarySize * 0.78d);
        return new FontMetrics(primarySize, secondarySize);
    }

    /**
     * An existing non-NaN margin wins. Otherwise the property value is used in whole points, and
     * failing that defSize times 0.56.
     */
    private static double fontSizeOr(NodeContext nodeCtx, int prop, double defSize, double existingValue) {
        if (!DoubleHelper.isNaN(existingValue))
            return existingValue;

        return nodeCtx.hasValue(prop) ? readFontSize(prop, nodeCtx) : defSize * 0.56;
    }

    /**
     * Font size properties 22 and 27 are rounded to one decimal place, all other properties to
     * whole points. Example: 10.46 becomes 10.5 or 10.
     */
    private static double readFontSize(int property, NodeContext nodeCtx) {
        if (property == 22 || property == 27) {
            return MathHelper.round(CoordinateTransform.toPoints(nodeCtx.getValue(property)), 1);
        } else {
            return MathHelper.round(CoordinateTransform.toPoints(nodeCtx.getValue(property)));
        }
    }

    /**
     * Starts at 4.5 and adds 4.5 for each threshold (11, 15, 19, 27) that the size exceeds, so
     * steps range from 4.5 to 22.5. Example: size 16 gives 13.5.
     */
    private static double indentStep(int fontSize) {
        double step = 9 / 2d;
        int[] sizes = {11, 15, 19, 27};
        for (int item : sizes) {
            if (fontSize > item) {
                step += 9 / 2d;
            } else
                break;
        }
        return step;
    }

    /**
     * The cast requires the settings to be a View3DProperties; any other type throws
     * ClassCastException.
     */
    private View3DProperties getOptions() {
        return (View3DProperties) getSettings();
    }

    /**
     * Value-style holder for the primary and secondary point sizes plus a locked flag. The methods
     * in this class take copies before changing it.
     */
    private static class FontMetrics extends Struct {
        private double secondarySize;
        private double primarySize;
        /**
         * Set by applyFontMetrics when a portion has an explicit font height. When true,
         * checkOverflow returns no flags and the height-shrink step in fitNode is allowed.
         */
        private boolean locked;

        public FontMetrics() {
        }

        public final double getPrimarySize() {
            return primarySize;
        }

        public final double getSecondarySize() {
            return secondarySize;
        }

        public final boolean isLocked() {
            return locked;
        }

        public final void setLocked(boolean value) {
            locked = value;
        }

        public FontMetrics(double primarySize, double secondarySize) {
            this.primarySize = primarySize;
            this.secondarySize = secondarySize;
            this.locked = false;
        }

        public void copyTo(FontMetrics m) {
            m.secondarySize = this.secondarySize;
            m.primarySize = this.primarySize;
            m.locked = this.locked;
        }

        public FontMetrics copy() {
            FontMetrics m = new FontMetrics();
            copyTo(m);
            return m;
        }

        @Override
        public Object clone() {
            return copy();
        }

        /**
         * All three fields take part in equality and hashing, so two metrics with the same sizes
         * differ if only one is locked.
         */
        private boolean isEqual(FontMetrics that) {
            return (that.secondarySize == this.secondarySize)
                    && (that.primarySize == this.primarySize)
                    && (that.locked == this.locked);
        }

        @Override
        public int hashCode() {
            return HashCodeHelper.combine(secondarySize, primarySize, locked);
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof FontMetrics)) {
                return false;
            }

            return isEqual((FontMetrics) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((FontMetrics) obj);
        }
    }

    /**
     * Flags filled by checkOverflow: widthOverflow follows the primary size comparison and
     * heightOverflow the secondary one. updateNode uses them to choose which size to lower.
     */
    private static class OverflowFlags extends Struct {
        boolean widthOverflow;
        boolean heightOverflow;

        public OverflowFlags() {
        }

        public final boolean hasOverflow() {
            return widthOverflow || heightOverflow;
        }

        /**
         * copyTo lets the loops reuse one instance, while measureOverflow hands out fresh copies.
         */
        public void copyTo(OverflowFlags o) {
            o.widthOverflow = this.widthOverflow;
            o.heightOverflow = this.heightOverflow;
        }

        public OverflowFlags copy() {
            OverflowFlags o = new OverflowFlags();
            copyTo(o);
            return o;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean isEqual(OverflowFlags that) {
            return (that.widthOverflow == this.widthOverflow)
                    && (that.heightOverflow == this.heightOverflow);
        }

        @Override
        public int hashCode() {
            return HashCodeHelper.combine(widthOverflow, heightOverflow);
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj)) {
                return true;
            }
            if (!(obj instanceof OverflowFlags)) {
                return false;
            }

            return isEqual((OverflowFlags) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyTo((OverflowFlags) obj);
        }

    }

}
