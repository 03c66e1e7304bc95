/*
 * Lays out the arguments of a math array as rows stacked from top to bottom. The constructor wraps
 * each mathematical text argument in a MathBlock and adds every argument as a child with its own
 * child script state. It also fixes the row gap from the script level and the font size. arrange
 * first aligns rows that contain space placeholder runs into columns, then stacks the rows and
 * returns a fill state. In that fill state, opacity holds the widest child's opacity and paint
 * holds the stack's extent split around the font's axis spacing.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.ObjectModel.ReadOnlyCollection;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class MathArrayLayout extends MathBox2 {
    /**
     * Snapshot of the incoming script state, taken after the array flag is set; arrange and the
     * gap use its script level and font size.
     */
    private final ScriptState styleState = new ScriptState();
    private final float elementGap;

    public MathArrayLayout(MathArray array, MathContext ctx, ScriptState scriptState) {
        super(array, ctx);
        // Set on the caller's state before copying, so the snapshot and the child states made from
        // it below all come from a state marked as array context.
        scriptState.isArrayContext = true;
        scriptState.copyStateTo(this.styleState);
        Iterator iterator = array.getArguments().iterator();
        try {
            while (iterator.hasNext()) {
                IMathElement arg = (IMathElement) iterator.next();
                // Text arguments are prepared and wrapped in a block so they are laid out as
                // blocks, which arrange later inspects for placeholder runs.
                if (TypeHelper.isInstanceOf(arg , MathematicalText.class)) {
                    ((MathematicalText) arg).prepareForLayout();
                    MathBlock block = new MathBlock(arg);
                    this.addChild(block, scriptState.createChildState());
                } else {
                    this.addChild(arg, scriptState.createChildState());
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Example: font size 24 gives 68 * 24 / 96 = 17 at script level 0, and 43 * 24 / 96 =
        // 10.75 at any deeper level.
        this.elementGap = (this.styleState.scriptLevel > 0 ? 43f : 68f) * scriptState.fontSize / 96f;
    }

    @Override
    protected FillState arrange(PointF origin) {
        ReadOnlyCollection<MathBox2> children = childBoxes;

        // Largest child opacity value, later used both for centering rows and as the returned
        // opacity.
        float maxWidth = 0;
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                maxWidth = com.aspose.slides.ms.System.MathHelper.max(maxWidth,
                        ((MathBox2) iterator.next()).getMeasure().getFillState().opacity);
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Entry n holds the largest x of the n-th space placeholder over all block rows; an empty
        // list means no row has placeholders.
        List<Float> columnWidths = collectWidths(children);

        // Shift the runs of each row so that their space placeholders line up in columns
        for (int i = 0; i < children.size(); i++) {
            int columnWidthIndex = 0;
            MathBox2 child = children.get_Item(i);

            if (!TypeHelper.isInstanceOf(child , MathBlockLayout.class)) {
                continue;
            }

            for (int j = 0; j < child.childBoxes.size(); j++) {
                if (TypeHelper.isInstanceOf(child.childBoxes.get_Item(j) , MathRunPortion.class)) {
                    MathRunPortion run = (MathRunPortion) child.childBoxes.get_Item(j);
                    if (!run.isSpacePlaceholder()) {
                        continue;
                    }

                    // Example: column target 40 and placeholder at x 25 give deltaX 15. For the
                    // first column every run before the placeholder also moves 15 right. For every
                    // column the placeholder and all runs after it move 15 right, so later
                    // placeholders in the same row shift too.
                    float deltaX = columnWidths.get_Item(columnWidthIndex) - child.childBoxes.get_Item(j).getPosition().x;
                    if (columnWidthIndex == 0) {
                        for (int k = 0; k < j; k++) {
                            PointF p = child.childBoxes.get_Item(k).getPosition().copy();
                            p.x += deltaX;
                            child.childBoxes.get_Item(k).setPosition(p.copy());
                        }
                    }

                    for (int k = j; k < child.childBoxes.size(); k++) {
                        PointF p = child.childBoxes.get_Item(k).getPosition().copy();
                        p.x += deltaX;
                        child.childBoxes.get_Item(k).setPosition(p.copy());
                    }

                    // Recomputed after each shift because the moved runs change the maximum x that
                    // later columns and rows must reach.
                    columnWidths = collectWidths(children);
                    columnWidthIndex++;
                }
            }
        }

        float currentY = 0;
        for (int i = 0; i < children.size(); i++) {
            MathBox2 child = children.get_Item(i);
            FillState childFill = child.getMeasure().getFillState();

            // Rows are centered by half the difference from the widest one, but only when no
            // columns were found; column-aligned rows start at 0.
            float shift = (maxWidth - childFill.opacity) / 2;
            if (columnWidths.size() > 0) {
                shift = 0.0f;
            }

            child.moveTo(shift, currentY);
            currentY += childFill.paint.getSize();

            if (i + 1 < children.size()) {
                // Example: a row of size 20 and descent 4 with gap 17 puts the next row 20 + 17 -
                // 4 = 33 below this one's top; no gap is added after the last row.
                currentY += elementGap - childFill.paint.descent;
            }
        }
        final FontInfo font = getContext().getFontInfo(
                styleState.fontSize);

        // The total stacked height is split around the font's axis spacing taken at the snapshot
        // font size.
        final BoxRect centeredAxisRange = splitRange(
                currentY, font.getAxisSpacing());

        final FillState fillState = new FillState();
        centeredAxisRange.copyTo(fillState.paint);
        fillState.opacity = maxWidth;

        return fillState;
    }

    private List<Float> collectWidths(ReadOnlyCollection<MathBox2> children) {
        List<Float> columnWidths = new List<Float>();
        for (int i = 0; i < children.size(); i++) {
            int columnWidthIndex = 0;
            MathBox2 child = children.get_Item(i);

            if (!TypeHelper.isInstanceOf(child , MathBlockLayout.class)) {
                continue;
            }

            for (int j = 0; j < child.childBoxes.size(); j++) {
                if (TypeHelper.isInstanceOf(child.childBoxes.get_Item(j) , MathRunPortion.class)) {
                    MathRunPortion run = (MathRunPortion) child.childBoxes.get_Item(j);
                    if (!run.isSpacePlaceholder()) {
                        continue;
                    }

                    if (columnWidths.size() == columnWidthIndex) {
                        columnWidths.addItem(child.childBoxes.get_Item(j).getPosition().x);
                    } else {
                        float maxColumnWidth = com.aspose.slides.ms.System.MathHelper.max(child.childBoxes.get_Item(j).getPosition().x, columnWidths.get_Item(columnWidthIndex).floatValue());
                        columnWidths.set_Item(columnWidthIndex, maxColumnWidth);
                    }
                    columnWidthIndex++;
                }
            }
        }
        return columnWidths;
    }

    /**
     * Example: totalLength 100 and axis 5 give a first value of 55 and a second of 45, which
     * always sum to totalLength.
     */
    static BoxRect splitRange(float totalLength, float axis) {
        float rightDistance = (totalLength / 2) + axis;
        float leftDistance = totalLength - rightDistance;
        return new BoxRect(rightDistance, leftDistance);
    }
}
