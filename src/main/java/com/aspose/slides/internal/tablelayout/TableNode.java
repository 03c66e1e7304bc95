/*
 * Gives table elements their border properties and edge refs. bind reads four border expressions
 * from the element node and asks the renderer to apply the format unless the node counts as a grid
 * root. bindStyle then handles visible nodes in an attached layout parent: it picks a
 * BorderCollapse from the parent's collapse mode and builds the top and bottom refs and the left
 * and right triples from the node's own metrics. The nested CellSizeCalculator evaluates and
 * checks span counts and reports replaced or flagged values through the renderer.
 */
package com.aspose.slides.internal.tablelayout;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.layout2.BorderCollapse;
import com.aspose.slides.internal.markup2.ContentElement;
import com.aspose.slides.internal.markup2.ElementContext;
import com.aspose.slides.internal.markup2.ElementNode;
import com.aspose.slides.internal.expressions.Expression;
import com.aspose.slides.internal.expressions.ExpressionKind;
import com.aspose.slides.internal.parsing.ParseContext;
import com.aspose.slides.internal.parsing.ParseOptions;
import com.aspose.slides.internal.values.BaseValue;
import com.aspose.slides.internal.v1.BorderSet;
import com.aspose.slides.internal.values.ErrorResult;
import com.aspose.slides.internal.v1.NumberValue;
import com.aspose.slides.internal.values.ResultUnwrapper;
import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Base class for table elements that carry border properties and
 * the edge descriptors built from them.
 */
public abstract class TableNode extends ContentElement {
    private Expression topBorderStyle;
    private Expression bottomBorderStyle;
    private Expression leftBorderStyle;
    private Expression rightBorderStyle;

    public CellRefTriple leftEdge;
    public CellRefTriple rightEdge;
    public CellStyleRef topEdge;
    public CellStyleRef bottomEdge;
    public BorderCollapse formatContext;

    public TableNode(ElementContext context) {
        super(context);
    }

    @Override
    public void bind(ElementNode u) {
        super.bind(u);
        topBorderStyle = u.getProperty(20).getExpression();
        bottomBorderStyle = u.getProperty(24).getExpression();
        leftBorderStyle = u.getProperty(34).getExpression();
        rightBorderStyle = u.getProperty(48).getExpression();

        // Type code 71 or 75, or metrics without a width for the default expression kind, skip the
        // applyFormat call.
        boolean isGridRoot = (getTypeCode() == 71)
                || (getTypeCode() == 75)
                || !getMetrics().hasWidth(ExpressionKind.defaultKind());

        if (!isGridRoot) {
            RendererDispatch.of(getDocument().getRenderer()).applyFormat(this, getFormat(), getOptions());
        }
    }

    public TableContext getLayoutParent() {
        // Each call climbs one parent level, so some ancestor must override this to end the chain.
        return ((TableNode) parent).getLayoutParent();
    }

    public abstract BorderSet getMetrics();

    @Override
    public void bindStyle(String s, ParseContext h, ParseOptions b, ElementNode u) {
        super.bindStyle(s, h, b, u);
        TableContext z = getLayoutParent();

        // For hidden nodes or a detached layout parent, the edge fields and formatContext stay
        // null.
        boolean isLeaf = isHidden() || z.isDetached();

        if (!isLeaf) {
            // Set before createSlots because every CellRefTriple it builds captures this context.
            formatContext = BorderCollapse.forValue(z.getCollapseMode());
            createSlots();
        }
    }

    /**
     * Create the four edge descriptors (top, bottom, left, right)
     * from this node's own border metrics.
     */
    protected final void createSlots() {
        createSlot(2); // top
        createSlot(3); // bottom
        createSlot(0); // left
        createSlot(1); // right
    }

    private void createSlot(int i) {
        // Metrics border index i maps to left 0, right 1, top 2 and bottom 3, and the ref is
        // tagged with the node's type code.
        CellStyleRef a = new CellStyleRef(getMetrics().getBorder(i), getTypeCode());
        switch (i) {
            case 0:
                leftEdge = new CellRefTriple(a, formatContext);
                break;
            case 1:
                rightEdge = new CellRefTriple(a, formatContext);
                break;
            case 2:
                topEdge = a;
                break;
            case 3:
                bottomEdge = a;
                break;
        }
    }

    /**
     * Evaluates a span count of a table element; non-positive values are
     * replaced and reported to the renderer.
     */
    public static class CellSizeCalculator extends BaseValue implements Cloneable {
        public CellSizeCalculator(int i) {
            super(i);
        }

        @Override
        public ResultValue evaluate(ElementNode u) {
            // Returns the flag count of the parent's StyleSource as a number.
            return NumberValue.fromInt(((StyleSource) u.getContext().getParentNode())
                    .getFlags().getCount());
        }

        @Override
        public ResultValue evaluate(ElementNode u, String s, ContentElement f) {
            ResultValue h = super.evaluate(u, s, f);
            int startIndex = h.getValue().intValue();
            // Property 165 gives the span count. For type codes 75 and 76, each index from the
            // start through start + span - 1 that the merge flags contain is sent to
            // applyFormatAt; start 3 with span 2 checks indices 3 and 4.
            int spanCount = u.getProperty(165).getExpression().intValue();
            int type = u.getContext().getTypeCode();

            if (type == 76 || type == 75) {
                MergeFlags b = ((StyleSource) u.getStyleSource()).getFlags();
                int last = startIndex - 1 + spanCount;
                for (int index = startIndex; index <= last; index++) {
                    if (b.contains(index)) {
                        RendererDispatch.of(f.getDocument().getRenderer())
                                .applyFormatAt(this, u.getContext().getFormat(), index, u.getContext().getOptions());
                    }
                }
            }
            return h;
        }

        @Override
        public ResultValue adjust(ResultValue h, ElementNode u, ContentElement f) {
            // An error result is unwrapped and returned without any range check.
            if (TypeHelper.isInstance(h, ErrorResult.class)) {
                return ResultUnwrapper.unwrap(h);
            }
            Object o = h.getPayload();
            if (o == null) {
                return fallbackValue(h, u, f);
            }

            int width;
            // A Float or Integer payload is rounded to a whole number before conversion; any other
            // payload type fails the Integer cast.
            double w = MathHelper.round(
                    TypeHelper.isInstance(o, Float.class)
                            ? (double) TypeHelper.convert(o, float.class).floatValue()
                            : (((Integer) o).intValue()));
            width = TypeHelper.convertToType(Double.valueOf(w), 14);
            int type = u.getContext().getTypeCode();

            // A non-positive result is replaced by the merge-flag count for type codes 75 and 76,
            // otherwise by 1, and the original payload and its replacement are reported. For
            // example, 0.4f rounds to 0 and becomes 1 for other types.
            if (width <= 0) {
                if (type == 75 || type == 76) {
                    width = ((StyleSource) u.getStyleSource()).getFlags().getCount();
                } else {
                    width = 1;
                }
                RendererDispatch.of(f.getDocument().getRenderer())
                        .applyValue(this, u.getContext().getFormat(), o, width, u.getContext().getOptions());
            }
            return NumberValue.fromInt(width);
        }
    }

}
