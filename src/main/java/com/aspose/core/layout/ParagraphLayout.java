/*
 * Measures and draws one laid-out text element described by a Source context. layout() evaluates
 * the element's text or exData child once, collects the resulting extent in defaultPadding and
 * turns it into a size against the context's Bounds. Later calls reuse that extent until reset()
 * clears the flag. renderPortion() and drawLine() then use the same defaultPadding, plus the
 * context's Placement, Para and Margin, to place the text anchor and to build the shape tree
 * handed to the RenderContext. layout() should therefore run before drawing, or the text offsets
 * use an empty extent.
 */
package com.aspose.core.layout;

import com.aspose.core.layout.dom.Element;
import com.aspose.p6a2feef8.pce5140df.svg.CheckButton;
import com.aspose.p6a2feef8.pce5140df.svg.ChoiceList;
import com.aspose.core.layout.svg.Decoration;
import com.aspose.p6a2feef8.pce5140df.svg.ExData;
import com.aspose.core.layout.svg.FontFill;
import com.aspose.core.layout.svg.Hyphenation;
import com.aspose.p6a2feef8.pce5140df.svg.Line;
import com.aspose.p6a2feef8.pce5140df.svg.Margin;
import com.aspose.core.layout.svg.Outline;
import com.aspose.p6a2feef8.pce5140df.svg.Para;
import com.aspose.core.layout.svg.Placement;
import com.aspose.core.layout.svg.Rectangle;
import com.aspose.core.layout.svg.Spacing;
import com.aspose.core.layout.svg.TextRun;
import com.aspose.p6a2feef8.pce5140df.svg.UiControl;
import com.aspose.p6a2feef8.pce5140df.svg.ValueControl;
import com.aspose.slides.core.colors.ColorMode;
import com.aspose.slides.core.shapes.ShapeNode;
import com.aspose.slides.port.arrays.MathUtils;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.port.core.TypeHelper;

public class ParagraphLayout {
    /**
     * The element whose children (Spacing, Margin, Para, Placement, UiControl, ValueControl,
     * Outline, Rectangle, Line) and properties drive both measuring and drawing; it is also cast
     * to Bounds for the fixed and minimum sizes.
     */
    private Source context;
    /**
     * Set by the first layout() call and cleared only by reset(); while true, layout() skips
     * evaluation and only recomputes the size.
     */
    private boolean measured = false;
    /**
     * Only read in computePadding(), where its width is added to the total and its height competes
     * by maximum.
     */
    private DrawContext padding = DrawContext.ZERO.copy();
    /**
     * Receives the measured extent of the text or exData through apply() in layout(); drawLine()
     * subtracts it from edge positions and uses it to centre and right-align content.
     */
    private DrawContext defaultPadding = DrawContext.ZERO.copy();

    /**
     * Stores the context only; no measuring happens until layout() is called.
     */
    public ParagraphLayout(final Source context1) {
        context = context1;
    }

    /**
     * Forces the next layout() call to evaluate the text again and apply it onto defaultPadding.
     */
    public void reset() { measured = false; }

    /**
     * Combines the two paddings into a size, but only for the axes where the Bounds give 0; a
     * non-zero bound width or height is returned unchanged. Widths add while heights take the
     * maximum. Example: with a bound width of 0, a minimum width of 50, a defaultPadding width of
     * 30 and a padding width of 40, setWidth is 70 and the result width is max(50, 70) = 70.
     */
    private DrawContext computePadding() {
        float setWidth = 0;
        float height = 0;
        Bounds bound = TypeHelper.<Bounds>cast(context, Bounds.class);
        // An empty defaultPadding adds nothing, so an unmeasured element falls back to the minimum
        // sizes.
        if (!defaultPadding.isEmpty()) {
            if (bound.getWidth() == 0) {
                setWidth += defaultPadding.getWidth();
            }
            if (bound.getHeight() == 0) {
                height += defaultPadding.getHeight();
            }
        }
        if (!padding.isEmpty()) {
            if (bound.getWidth() == 0) {
                setWidth += padding.getWidth();
            }
            if (bound.getHeight() == 0) {
                height = MathUtils.max(height, padding.getHeight());
            }
        }
        // The minimum applies only on an axis with no fixed size; a fixed size is never raised to
        // the minimum.
        return new DrawContext((bound.getWidth() == 0)
                ? MathUtils.max(bound.getMinWidth(), setWidth)
                : bound.getWidth(),
                (bound.getHeight() == 0) ? MathUtils.max(bound.getMinHeight(), height)
                : bound.getHeight());
    }

    public DrawContext layout() {
        // the measurement is done once until reset() is called
        if (measured) {
            return computePadding();
        }
        // The flag is set before evaluation, so a context with no text or exData child still
        // counts as measured and later calls return only computePadding().
        measured = true;
        Bounds bound = TypeHelper.<Bounds>cast(context, Bounds.class);
        // Starting box for the placed case: the fixed bound size, which may be 0 on either axis.
        DrawContext box = new DrawContext(bound.getWidth(), bound.getHeight());
        DrawContext checkSize = DrawContext.ZERO.copy();
        // Context-level spacing is read up front; the placed branch uses it only when the
        // Placement has no Spacing of its own.
        Spacing defaultSpacing
                = TypeHelper.<Spacing>cast((context.get(Spacing.getTagName())), Spacing.class);
        Margin margin1 = TypeHelper.<Margin>cast(context.get(Margin.getTagName()), Margin.class);
        Para para1 = TypeHelper.<Para>cast(context.get(Para.elementName()), Para.class);
        UiControl checkList = TypeHelper.<UiControl>cast(context.get((UiControl.tagName())),
                UiControl.class);
        // Only a CheckButton found directly among the UiControl's children reserves space;
        // otherwise checkSize stays empty and the box is not reduced.
        if (checkList != null) {
            CheckButton button = (CheckButton) checkList.getChildren()
                    .getChild(CheckButton.getTagName());
            if (button != null) {
                checkSize = new DrawContext(button.getSize(), button.getSize());
            }
        }

        Placement placement = TypeHelper.<Placement>cast(context.get(Placement.getTagName()),
                Placement.class);
        // Two paths follow. With a Placement, margin, para and spacing come from the placement,
        // and the box is a Region. Without one, they come from the context, and the Bounds object
        // is passed directly.
        if (placement != null) {
            ValueControl valueControl = TypeHelper.<ValueControl>cast(
                    placement.get(ValueControl.tagName()), ValueControl.class);
            if (valueControl != null) {
                TextRun textRun = TypeHelper.<TextRun>cast(
                        valueControl.getChildren().getChild("text"), TextRun.class);
                ExData exData = null;
                // A text child takes precedence; exData is looked up only when there is no text
                // child.
                if (textRun == null) {
                    exData = TypeHelper.<ExData>cast(
                            valueControl.getChildren().getChild("exData"), ExData.class);
                }
                // When neither child exists, nothing is evaluated and defaultPadding keeps its
                // previous value.
                if (textRun != null || exData != null) {
                        Spacing spacing = TypeHelper.<Spacing>cast(
                            placement.get((Spacing.getTagName())), Spacing.class);
                        if (spacing == null) {
                            spacing = defaultSpacing;
                        }
                        // Keys 0 to 3 carry the spacing unit, first, left and right values; they
                        // are absent when no spacing is found at either level.
                        Attributes attrs = new Attributes();
                        if (spacing != null) {
                            attrs.put(0, spacing.getUnit());
                            attrs.put(1,
                                    TypeHelper.box(spacing.getFirst()));
                            attrs.put(2,
                                    TypeHelper.box(spacing.getLeft()));
                            attrs.put(3,
                                    TypeHelper.box(spacing.getRight()));
                        }
                        Margin margin = TypeHelper.<Margin>cast(placement.get(Margin.getTagName()),
                                Margin.class);
                        Para para = TypeHelper.<Para>cast(placement.get(Para.elementName()),
                                Para.class);
                        if (para != null) {
                            // Only the placed path adds key 18, holding the para's vertical
                            // alignment; the unplaced path never sets it.
                            attrs.put(18,
                                    TypeHelper.box(para.getVAlign()));
                        }
                        // Works on a copy so the shared box is not altered. A check button narrows
                        // the width by its size and raises the height to at least its size.
                        // Example: a 200x30 box with a 16x16 button gives 184x30.
                        DrawContext boxSize = box.copy();
                        if (!checkSize.isEmpty()) {
                            boxSize = new DrawContext(
                                    boxSize.getWidth() - checkSize.getWidth(),
                                    MathUtils.max(checkSize.getHeight(), boxSize.getHeight()));
                        }

                        // Direction values 0 and 3 replace the width with the placement length,
                        // and 1 and 4 replace the height; a length of -1 keeps the computed size,
                        // and other directions change nothing.
                        switch (placement.getDirection().getValue()) {
                            case 0:
                            case 3:
                                if (placement.getLength() != -1) {
                                    boxSize = new DrawContext(placement.getLength(),
                                            boxSize.getHeight());
                                }
                                break;
                            case 1:
                            case 4:
                                if (placement.getLength() != -1) {
                                    boxSize = new DrawContext(boxSize.getWidth(),
                                            placement.getLength());
                                }
                                break;
                            default:
                                break;
                        }
                        ColorMode fill = ColorMode.DEFAULT;
                        // Font colour mode falls back to ColorMode.DEFAULT when the context has no
                        // fill colour property.
                        FontFill fontFill = TypeHelper.<FontFill>cast(context.getProperty("#font.#fill.#color"), FontFill.class);
                        if (fontFill != null) {
                            fill = fontFill.getColorMode();
                        }
                        Hyphenation hyphen = TypeHelper.<Hyphenation>cast(
                                context.getProperty("#para.#hyphenation"), Hyphenation.class);
                        if (textRun != null) {
                            // The evaluated result is applied onto defaultPadding, which is what
                            // computePadding() then reads.
                            textRun.evaluate(attrs, para, margin,
                                    new Region(boxSize.copy()), fill, hyphen,
                                    context)
                                    .apply(defaultPadding);
                        } else {
                            exData.evaluate(attrs, para, margin,
                                            new Region(boxSize.copy()), fill, hyphen,
                                            context)
                                            .apply(defaultPadding);
                        }
                }
            }
        } else {
            // Unplaced path: the ValueControl is read from the context itself rather than from a
            // Placement.
            ValueControl valueControl = TypeHelper.<ValueControl>cast(context.get((ValueControl.tagName())),
                    ValueControl.class);
            if (valueControl != null) {
                ColorMode fill = ColorMode.DEFAULT;
                FontFill fontFill = TypeHelper.<FontFill>cast(context.getProperty("#font.#fill.#color"),
                        FontFill.class);
                if (fontFill != null) {
                    fill = fontFill.getColorMode();
                }
                Hyphenation hyphen = TypeHelper.<Hyphenation>cast(
                        context.getProperty(("#para.#hyphenation")), Hyphenation.class);
                TextRun textRun = TypeHelper.<TextRun>cast(
                        valueControl.getChildren().getChild("text"), TextRun.class);
                ExData exData = null;
                if (textRun == null) {
                    exData = TypeHelper.<ExData>cast(
                            valueControl.getChildren().getChild("exData"), ExData.class);
                }
                if (textRun != null || exData != null) {
                    Attributes attrs = new Attributes();
                    // Same spacing keys as the placed path, but taken only from the context-level
                    // Spacing.
                    if (defaultSpacing != null) {
                        attrs.put(0,
                                defaultSpacing.getUnit());
                        attrs.put(1,
                                TypeHelper.box(defaultSpacing.getFirst()));
                        attrs.put(2,
                                TypeHelper.box(defaultSpacing.getLeft()));
                        attrs.put(3,
                                TypeHelper.box(defaultSpacing.getRight()));
                    }
                    if (textRun != null) {
                        // Uses the context's own para and margin and the unreduced Bounds; a check
                        // button size does not affect this path.
                        textRun.evaluate(attrs, para1, margin1, bound, fill, hyphen, context)
                                .apply(defaultPadding);
                    } else {
                        exData.evaluate(attrs, para1, margin1, bound, fill, hyphen, context)
                                .apply(defaultPadding);
                    }
                }
            }
        }
        // Size returned on the first call, computed after defaultPadding has been updated.
        return computePadding();
    }

    public void renderPortion(final RenderContext renderContext,
            final PointF pos, final DrawContext size1) {
        // The first child of the UiControl that casts to Drawable becomes the content to draw;
        // later children are ignored.
        UiControl checkList = TypeHelper.<UiControl>cast(context.get((UiControl.tagName())),
                UiControl.class);
        Drawable txt = null;
        if (checkList != null) {
            for (Element child : checkList.getChildren().getItems())
            {
                txt = TypeHelper.<Drawable>cast(child, Drawable.class);
                if (txt != null) {
                    break;
                }
            }
            // When such a child exists, drawing ends after drawLine(), so any ValueControl
            // decoration is not drawn on this path.
            if (txt != null) {
                drawLine(txt, renderContext, pos.getLocation(),
                        size1.copy());
                return;
            }
        }
        
        // Reached with txt still null, so drawLine() emits the shapes and placeholder directly and
        // no Drawable is called.
        drawLine(txt, renderContext, pos.getLocation(), size1.copy());
        ValueControl valueControl = TypeHelper.<ValueControl>cast(context.get(ValueControl.tagName()), ValueControl.class);
        if (valueControl != null)
        {
            // A decoration is drawn after the line, over the same position and size.
            Decoration decoration = TypeHelper.<Decoration>cast(valueControl.getChildren().getChild(Decoration.getTagName()), Decoration.class);
            if (decoration != null)
            {
                decoration.draw(renderContext, pos.getLocation(), size1.copy());
            }
        }
    }

    public void drawLine(final Drawable txt,
            final RenderContext renderContext,
            final PointF pos, DrawContext size1) {
        // Outline, Rectangle effects and Line background are applied to this shape in that order
        // before any placement or content.
        ShapeNode shape = new ShapeNode();
        Margin margin = TypeHelper.<Margin>cast((context.get(Margin.getTagName())), Margin.class);
        // Edge coordinates stay 0 unless a Placement direction sets one; later code treats any
        // non-zero value as "this edge is set".
        float left = 0;
        float right = 0;
        float top = 0;
        float bottom = 0;
        applyOutline(shape, pos.getLocation(), size1.copy());
        applyEffects(shape, pos.getLocation(), size1.copy());
        applyBackground(shape, pos.getLocation(), size1.copy());
        Placement placement = TypeHelper.<Placement>cast((context.get(Placement.getTagName())),
                Placement.class);
        if (placement != null) {
            // the small offset keeps a placed coordinate non-zero so it counts as set below
            switch (placement.getDirection().getValue()) {
                case 1: {
                    // Measures back from the bottom edge by the text height and bottom inset.
                    // Example: y 100, height 50, defaultPadding height 20 and inset 5 give 125.
                    float num = pos.getY() + size1.getHeight() - defaultPadding.getHeight();
                    if (margin != null) {
                        num -= margin.getBottomInset();
                    }
                    bottom = num + 1e-06F;
                    break;
                }
                case 4: {
                    float num = pos.getY();
                    if (margin != null) {
                        num += margin.getTopInset();
                    }
                    top = num + 1e-06F;
                    break;
                }
                case 3: {
                    // Mirrors the bottom case on the x axis: the right edge minus the text width
                    // and right inset.
                    float num = pos.getX() + size1.getWidth() - defaultPadding.getWidth();
                    if (margin != null) {
                        num -= margin.getRightInset();
                    }
                    right = num + 1e-06F;
                    break;
                }
                case 0: {
                    float num = pos.getX();
                    if (margin != null) {
                        num += margin.getLeftInset();
                    }
                    left = num + 1e-06F;
                    break;
                }
                default:
                    break;
            }
        }
        Para para = TypeHelper.<Para>cast(context.get(Para.elementName()), Para.class);
        float x = pos.getX();
        float y = pos.getY();
        float anchorX = pos.getX();
        float anchorY = pos.getY();
        // Alignment runs only for ChoiceList, TextRun and CheckButton content; for any other txt,
        // including null, x, y and the anchor stay at pos.
        if (TypeHelper.<ChoiceList>isInstance(txt, ChoiceList.class)
                || TypeHelper.<TextRun>isInstance(txt, TextRun.class)
                || TypeHelper.<CheckButton>isInstance(txt, CheckButton.class)) {
            // Defaults to the whole area; a CheckButton replaces it with its square size, which is
            // what gets aligned.
            DrawContext checkSize = size1.copy();
            CheckButton checkButton = TypeHelper.<CheckButton>cast(txt, CheckButton.class);
            if (checkButton != null) {
                checkSize = new DrawContext(checkButton.getSize(), checkButton.getSize());
            }
            float topMargin = 0;
            float bottomMargin = 0;
            float leftMargin = 0;
            float rightMargin = 0;
            // Margins are honoured only when both Margin and Placement exist; otherwise all insets
            // are 0.
            if (margin != null && placement != null) {
                topMargin = margin.getTopInset();
                bottomMargin = margin.getBottomInset();
                leftMargin = margin.getLeftInset();
                rightMargin = margin.getRightInset();
            }

            if (para != null) {
                // x and y locate the text placeholder built below, while anchorX and anchorY
                // locate the Drawable. Each alignment case first checks which edge, if any, the
                // placement set.
                switch (para.getVAlign().getValue()) {
                    case 0: {
                        if (bottom != 0) {
                            anchorY = anchorY + topMargin;
                        } else if (top != 0) {
                            anchorY = top + defaultPadding.getHeight();
                        } else {
                            y = anchorY = anchorY + topMargin;
                        }
                        break;
                    }
                    case 1: {
                        if (bottom != 0) {
                            // Bottom-aligned against a placed bottom edge: the content sits just
                            // above that edge.
                            anchorY = bottom - checkSize.getHeight();
                        } else if (top != 0) {
                            anchorY = top + defaultPadding.getHeight();
                        } else {
                            // With no placed edge, the anchor goes to the bottom of the area minus
                            // the content height, and the text goes to the bottom minus the
                            // measured height. Both are then raised by the bottom inset.
                            anchorY = anchorY + (size1.getHeight() - checkSize.getHeight());
                            y = y + (size1.getHeight() - defaultPadding.getHeight());

                            anchorY = anchorY - bottomMargin;
                            y = y - bottomMargin;
                        }
                        break;
                    }
                    case 2: {
                        if (bottom != 0) {
                            anchorY = anchorY + (size1.getHeight() / 2F
                                    - (defaultPadding.getHeight() - checkSize.getHeight()) / 2F);
                        } else if (top != 0) {
                            anchorY = anchorY + (defaultPadding.getHeight()
                                    + size1.getHeight() / 2F
                                    - (defaultPadding.getHeight() - checkSize.getHeight()) / 2F);
                        } else {
                            // Centred with no placed edge. Example: height 60, check height 16 and
                            // defaultPadding height 20 give anchorY += 22 and y += 20.
                            anchorY = anchorY + (size1.getHeight() / 2F - checkSize.getHeight() / 2F);
                            y = y + (size1.getHeight() / 2F - defaultPadding.getHeight() / 2F);
                        }
                        break;
                    }
                    default:
                        break;
                }

                switch (para.getHAlign().getValue()) {
                    case 0:
                    case 2:
                    case 3:
                    case 4:
                        // Horizontal values 0, 2, 3 and 4 all align to the left side, like the
                        // no-Para fallback below.
                        if (left != 0) {
                            anchorX = left + defaultPadding.getWidth();
                        } else if (right != 0) {
                            anchorX = anchorX + leftMargin;
                        } else {
                            x = x + leftMargin;
                            anchorX = anchorX + leftMargin;
                        }
                        break;
                    case 1:
                        if (left != 0) {
                            anchorX = anchorX + (defaultPadding.getWidth() + size1.getWidth() / 2F
                                    - (defaultPadding.getWidth() - checkSize.getWidth()) / 2F);
                        } else if (right != 0) {
                            anchorX = anchorX + (size1.getWidth() / 2F
                                    - (defaultPadding.getWidth() - checkSize.getWidth()) / 2F);
                        } else {
                            anchorX = anchorX + (size1.getWidth() / 2F
                                    - checkSize.getWidth() / 2F);
                            // The text is centred by its measured width, independently of the
                            // anchor, which is centred by the check size.
                            x = x + (size1.getWidth() / 2F - defaultPadding.getWidth() / 2F);
                        }
                        break;
                    case 5:
                        if (left != 0) {
                            anchorX = anchorX + (size1.getWidth() - checkSize.getWidth()) - rightMargin;
                        } else if (right != 0) {
                            anchorX = right - checkSize.getWidth();
                        } else {
                            // Right-aligned with no placed edge. Example: width 200, check width
                            // 16, defaultPadding width 50 and right inset 4 give anchorX += 180
                            // and x += 146.
                            anchorX = anchorX + (size1.getWidth() - checkSize.getWidth()) - rightMargin;
                            x = x + (size1.getWidth() - defaultPadding.getWidth()) - rightMargin;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Without a Para, the default is the top-left alignment used by horizontal value 0
                // and vertical value 0.
                if (left != 0) {
                    anchorX = left + defaultPadding.getWidth();
                } else if (right != 0) {
                    anchorX = anchorX + leftMargin;
                } else {
                    x = x + leftMargin;
                    anchorX = anchorX + leftMargin;
                }
                if (bottom != 0) {
                    anchorY = anchorY + topMargin;
                } else if (top != 0) {
                    anchorY = top + defaultPadding.getHeight();
                } else {
                    y = anchorY = anchorY + topMargin;
                }
            }
        }

        ShapeNode placeholder = null;
        // With a Placement, the text shape is nested inside the main shape. Without one, it stays
        // a separate placeholder that is drawn or passed on after the main shape.
        if (placement != null) {
            ValueControl valueControl = TypeHelper.<ValueControl>cast(
                    placement.get((ValueControl.tagName())), ValueControl.class);
            ShapeNode parent = buildShape(size1.copy(), bottom, left,
                    right, top, y, x, valueControl);
            if (parent != null) {
                shape.addChild(parent);
            }
        } else {
            ValueControl valueControl = TypeHelper.<ValueControl>cast(
                    context.get((ValueControl.tagName())), ValueControl.class);
            placeholder = buildShape(size1.copy(), bottom, left, right,
                    top, y, x, valueControl);
        }

        if (txt != null) {
            if (TypeHelper.<ChoiceList>isInstance(txt, ChoiceList.class)) {
                // A ChoiceList loses the width already consumed by its anchor offset. Example: pos
                // x 10, anchorX 40 and width 200 leave 170.
                size1 = new
                        DrawContext(size1.getWidth() - anchorX + pos.getX(), size1.getHeight());
            }
            txt.draw(shape, placeholder, renderContext, new PointF(anchorX, anchorY),
                    size1.copy());
        } else {
            // With no Drawable, the main shape is accepted first and the separate placeholder, if
            // any, after it.
            renderContext.accept(shape);
            if (placeholder != null) {
                renderContext.accept(placeholder);
            }
        }
    }

    /**
     * Returns null when there is no ValueControl. Otherwise it creates a node for the text or
     * exData child, preferring text. When neither child exists, the node is returned empty.
     */
    private static ShapeNode buildShape(
            final DrawContext size, final float bottom1,
            final float left1, final float right1,
            final float top1, final float y, final float x1,
            final ValueControl valueControl1) {
        ShapeNode placeholder = null;
        if (valueControl1 != null) {
            placeholder = new ShapeNode();
            // A placed edge overrides the aligned position: left wins over right, then x is used;
            // top wins over bottom, then y is used.
            PointF newCell = new PointF(
                    (left1 != 0) ? left1
                            : (right1 != 0) ? right1
                            : x1,
                    (top1 != 0) ? top1
                            : (bottom1 != 0) ? bottom1
                            : y);
            TextRun text = TypeHelper.<TextRun>cast(
                    valueControl1.getChildren().getChild("text"), TextRun.class);
            if (text != null) {
                text.drawShape(placeholder, newCell.getLocation(),
                        size.copy());
            } else {
                ExData exData = TypeHelper.<ExData>cast(
                        valueControl1.getChildren().getChild("exData"), ExData.class);
                if (exData != null) {
                    exData.render(placeholder, newCell.getLocation(),
                            size.copy());
                }
            }
        }
        return placeholder;
    }

    private void applyEffects(final ShapeNode shape, final PointF pos,
            final DrawContext size1) {
        // A Rectangle on the context wins; the ValueControl's Rectangle child is only a fallback.
        Rectangle rect = TypeHelper.<Rectangle>cast(context.get(Rectangle.elementName()),
                Rectangle.class);
        if (rect == null) {
            ValueControl valueControl = TypeHelper.<ValueControl>cast(context.get((ValueControl.tagName())),
                    ValueControl.class);
            if (valueControl != null) {
                rect = TypeHelper.<Rectangle>cast(
                        valueControl.getChildren().getChild(Rectangle.elementName()),
                        Rectangle.class);
            }
        }
        if (rect != null) {
            rect.draw(shape, pos.getLocation(), size1.copy());
        }
    }

    private void applyBackground(final ShapeNode shape, final PointF pos,
            final DrawContext size1) {
        // As with effects, a Line on the context takes precedence over one under the ValueControl.
        Line line = TypeHelper.<Line>cast(context.get(Line.getTagName()), Line.class);
        if (line == null) {
            ValueControl valueControl = TypeHelper.<ValueControl>cast(context.get((ValueControl.tagName())),
                    ValueControl.class);
            if (valueControl != null) {
                line = TypeHelper.<Line>cast(
                        valueControl.getChildren().getChild(Line.getTagName()), Line.class);
            }
        }
        if (line != null) {
            line.layout(shape, pos.getLocation(), size1.copy());
        }
    }

    private void applyOutline(final ShapeNode shape, final PointF pos,
            final DrawContext size1) {
        // The outline is taken from the context only, with no ValueControl fallback.
        Outline outline = TypeHelper.<Outline>cast(context.get(Outline.getTagName()), Outline.class);
        if (outline != null) {
            outline.apply(shape, pos.getLocation(), size1.copy());
        }
    }
}
