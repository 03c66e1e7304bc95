/*
 * Lays out and paints a math radical. The constructor builds a box for the base and, unless the
 * degree is hidden, a smaller one for the degree; measure asks the radical symbol for its stroke
 * lines, places both boxes and records a translation in offset, and draw paints the lines under
 * that translation before super.draw runs. measure must run before draw, as only measure assigns
 * lineLayouts.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.ObjectModel.ReadOnlyCollection;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class RadicalPortion extends MathBox2 {
    private final ScriptState layoutContext = new ScriptState();
    private final MathBox2 baseBox;
    private MathBox2 degreeBox;
    private ItemList<Point3F> lineLayouts;
    private ColorSpaceUtil offset = new ColorSpaceUtil();
    private IPortionFormat portionFormat;

    public final MathRadical getRadical() {
        return (MathRadical) element;
    }

    public RadicalPortion(MathRadical radical, MathContext controller, ScriptState state) {
        super(radical, controller);
        // Raised on the caller's state before any copy is taken, so the caller, layoutContext, the
        // base and the degree all see the new depth.
        state.radicalDepth++;
        state.copyTo(layoutContext);
        baseBox = createBox(radical.getBase(), state.copy());
        if (!radical.getHideDegree()) {
            ScriptState degreeContext = state.copy();
            // Degree text is 0.64 of the font size, or 0.9 when the state is already reduced: size
            // 20 gives 12.8 or 18.
            float degreeScale = 0.64f;
            if (state.isReduced)
                degreeScale = 0.9f;
            degreeContext.fontSize = state.fontSize * degreeScale;
            degreeContext.isDegree = true;
            degreeBox = createBox(radical.getDegree(), degreeContext.copy());
        }
        portionFormat = radical.controlCharacterProperties.getPortionFormat();
    }

    @Override
    public void draw(PaintKey state) {
        GraphicsScope scopeState = null;
        try {
            scopeState = new GraphicsScope(state.paintKey);
            // The translation is undone when the scope is disposed, before super.draw runs.
            state.paintKey.translateTransform(offset.x, offset.y);
            lineLayouts.drawLines(state.paintKey, getContext().brushFactory.invoke((PortionFormat) portionFormat));
        } finally {
            if (scopeState != null)
                scopeState.dispose();
        }
        super.draw(state.copy());
    }

    @Override
    protected FillState measure(ColorSpaceUtil constraint) {
        float scale = layoutContext.fontSize / 96f;
        FontInfo renderData = getContext().getFontInfo(getContext().font);
        FillState baseSize = baseBox.getSize().copy();
        BoxRect base = baseSize.paint.copy();
        // Each later test overwrites lineY, so the last matching case wins.
        float lineY = base.getEnd() + renderData.getPadding();
        if (!getContext().isInline() && base.getEnd() + renderData.getPadding() / 2 > renderData.getHeight())
            lineY += renderData.getPadding() * 1.7f;
        if (layoutContext.nestingLevel > 0)
            lineY = base.getEnd() + renderData.getPadding();


        if (!getContext().settings.isEnabled() && layoutContext.nestingLevel > 0 && containsRadical(children))
            lineY = base.getEnd() + renderData.getPadding() * 2.1f;
        if (getContext().isInline() && layoutContext.nestingLevel == 0)
            lineY = base.getEnd() + renderData.getPadding() * 0.98f;
        lineLayouts = getContext().getRadicalSymbol().layout(layoutContext.fontSize, lineY, baseSize.opacity);
        new ColorSpaceUtil();
        FillState radicalSize = new FillState();
        Point3F baselineLayout = lineLayouts.getLast().copy();
        float y = baselineLayout.z + renderData.getPadding();
        // Centres the base vertically: with z 10, padding 2, last line y 40 and base end 20, y
        // becomes 12 + (40 - 12 - 20) / 2 = 16.
        y += (baselineLayout.y - y - base.getEnd()) / 2;


        ColorSpaceUtil baseOffset = new ColorSpaceUtil(baselineLayout.x - baseSize.opacity, y);
        // Reset on each call so repeated measure calls don't stack their shifts into offset.
        ColorSpaceUtil.EMPTY.copyTo(offset);
        float top = y + base.start;
        radicalSize.paint = new BoxRect(top, com.aspose.slides.ms.System.msMath.max(baselineLayout.y, y + base.getEnd()) - top);
        radicalSize.opacity = baseOffset.x + baseSize.opacity;
        // Only a radical with no radical ancestor, under a parent that is not a
        // SubstitutableElement, moves down by the border width, with its height shrunk by the same
        // amount.
        if (!hasRadicalAncestor(parent) && !com.aspose.slides.internal.runtime.TypeHelper.isInstance(parent, SubstitutableElement.class)) {
            baseOffset.y += renderData.getBorderWidth();
            offset.y += renderData.getBorderWidth();
            radicalSize.paint.start += renderData.getBorderWidth();
            radicalSize.paint.length -= renderData.getBorderWidth();
        }
        // With the degree hidden degreeBox was never created, so the method returns before
        // touching it.
        if (getRadical().getHideDegree()) {
            baseBox.setPosition(baseOffset.x, baseOffset.y);
            return radicalSize;
        }

        FillState degreeSize = degreeBox.getSize().copy();
        // Right-aligns the degree at 26·scale and puts its bottom at 0.4 of the last line's y.
        ColorSpaceUtil degreeOffset = new ColorSpaceUtil(26 * scale - degreeSize.opacity, 0.4f * lineLayouts.getLast().y - degreeSize.paint.getEnd());
        float[] shift = new float[]{0};
        // clipRange fills shift[0], which is then added to the y of both boxes and of offset.
        BoxRect clipped = BoxRect.clipRange(radicalSize.paint.copy(), degreeSize.paint.getEnd(), degreeOffset.y, shift).copy();
        float classDepth = shift[0];
        float degreeMarginLeft = 0;
        // A negative x shifts everything right by the overhang plus 7·scale: scale 0.25 and degree
        // width 10 give x -3.5 and a margin of 3.5 + 1.75 = 5.25.
        if (degreeOffset.x < 0)
            degreeMarginLeft = -degreeOffset.x;
        degreeMarginLeft += 7 * scale;
        if (!hasRadicalAncestor(parent))
            degreeOffset.y = degreeOffset.y + renderData.getBorderWidth();
        degreeBox.setPosition(degreeOffset.x + degreeMarginLeft, degreeOffset.y + classDepth);
        baseBox.setPosition(baseOffset.x + degreeMarginLeft, baseOffset.y + classDepth);
        offset.y += classDepth;
        offset.x += degreeMarginLeft;
        FillState result = new FillState();
        clipped.copyTo(result.paint);
        result.opacity = radicalSize.opacity + degreeMarginLeft;
        return result;
    }

    /**
     * Tests b itself as well, so measure passes parent to leave this box out.
     */
    static boolean hasRadicalAncestor(MathBox2 b) {
        while (b != null) {
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(b, RadicalPortion.class))
                return true;
            b = b.parent;
        }
        return false;
    }

    /**
     * Stops at the first RadicalPortion found, recursing only into MathBlockLayout children, and
     * disposes the iterator if it is IDisposable.
     */
    private boolean containsRadical(ReadOnlyCollection<MathBox2> children) {
        boolean containsRadical = false;
        Iterator it = children.iterator();
        try {
            while (it.hasNext()) {
                MathBox2 child = (MathBox2) it.next();
                if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(child, MathBlockLayout.class) && containsRadical(child.children)) {
                    containsRadical = true;
                    break;
                }
                if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(child, RadicalPortion.class)) {
                    containsRadical = true;
                    break;
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.as(it, IDisposable.class) != null)
                ((IDisposable) it).dispose();
        }
        return containsRadical;
    }
}
