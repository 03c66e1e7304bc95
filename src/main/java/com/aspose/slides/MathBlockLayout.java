/*
 * Lays out a block of math elements as one horizontal row. The constructor turns the block's
 * elements into child layout boxes, each with its own copy of the outer script state, and can
 * split text at ampersands. createLayout hands those children to layoutRow, which aligns them on a
 * shared baseline and places them left to right, adding space around operators, commas, delimiters
 * and scripts. The static helpers addSpaceBefore, addSpaceBetween and startsWithLetter decide that
 * spacing from a run's linear text and its neighbours.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.unicode.CharUtil;
import com.aspose.slides.ms.System.Chars;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

final class MathBlockLayout extends MathLayoutBox {
    /**
     * State for the block itself, copied from the outer state; each child gets a separate copy
     * instead.
     */
    public final ScriptState state = new ScriptState();

    MathBlockLayout(MathBlock origin, MathContext context, ScriptState outerState) {
        super(origin, context);
        outerState.copyTo(state);
        int i = 0;
        Iterator iterator = origin.iterator();
        try {
            while (iterator.hasNext()) {
                IMathElement child = (IMathElement) iterator.next();
                ScriptState t = outerState.copy();

                // i counts boxes added, including pieces of a split text, so every box after the
                // first moves from spacing mode 0 to 1.
                if (i > 0 && t.spacingMode == 0) {
                    t.spacingMode = 1;
                }
                // For text "a&b" the pieces give three children: "a", "&" and "b". The same text
                // element is reused with its value set to each piece in turn and restored to
                // oldText afterwards.
                if (state.splitAmpersands && TypeHelper.is(child, MathematicalText.class)) {
                    MathematicalText txt = (MathematicalText) child;
                    String oldText = txt.getValue();
                    String[] parts = Strings.split(oldText, '&');

                    for (int p = 0; p < parts.length; p++) {
                        if (!Strings.isNullOrEmpty(parts[p])) {
                            txt.setValue(parts[p]);
                            addChild(txt, t.copy());
                            i++;
                        }

                        if (p < parts.length - 1) {
                            txt.setValue("&");
                            addChild(txt, t.copy());
                            i++;
                        }
                    }
                    txt.setValue(oldText);
                } else {
                    // Children that are not split get splitAmpersands cleared in their own state
                    // copy.
                    t.splitAmpersands = false;
                    addChild(child, t.copy());
                    i++;
                }
            }
        } finally {
            if (TypeHelper.implementsInterface(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected FillState createLayout(ColorSpaceUtil unused) {
        // A copy of state is passed so that laying out the row cannot change the stored state.
        return layoutRow(children, state.copy());
    }

    public static FillState layoutRow(IGenericList<MathLayoutBox> row, ScriptState state) {
        // Empty and single-item rows return without positioning anything; a single item's own
        // layout is returned as is.
        if (row.size() == 0)
            return new FillState();

        if (row.size() == 1)
            return row.get_Item(0).getLayout();

        // The baseline is the component-wise minimum of all children's paint rectangles, computed
        // before any child is placed.
        BoxRect baseline = new BoxRect();

        for (int i = 0; i < row.size(); i++) {
            MathLayoutBox item = row.get_Item(i);
            BoxRect.componentMin(baseline.copy(), item.getLayout().paint.copy())
                    .copyTo(baseline);
        }

        FillState processedLine = new FillState();

        baseline.copyTo(processedLine.paint);

        // size is the running x offset, and each item's opacity is added to it as that item's
        // width.
        float size = 0;

        for (int i = 0; i < row.size(); i++) {
            MathLayoutBox next = row.get_Item(i);
            FillState rect = next.getLayout().copy();

            if (state.spacingMode != 2 && TypeHelper.is(next, MathRunPortion.class) && i > 0) {
                float[] sizeObj = new float[] {size};
                boolean space = addSpaceBefore((MathRunPortion) next, row.get_Item(i - 1), sizeObj);
                size = sizeObj[0];

                // Extra space after a script box: with fontSize 12 it is 7 * 12 / 96 = 0.875.
                if (space && TypeHelper.is(row.get_Item(i - 1), MathScriptBox.class))
                    size += 7.0f * state.fontSize / 96.0f;
            }

            // The vertical offset lines up each item's paint start with the shared baseline start.
            next.setPosition(size, baseline.start - rect.paint.start);
            size += rect.opacity;

            // The gap spacing below is added only when another item follows, so the row width ends
            // at the last item's right edge.
            processedLine.opacity = size;

            if (state.spacingMode != 2 && TypeHelper.is(next, MathRunPortion.class) && i + 1 < row.size()) {
                if (i > 0) {
                    float[] sizeObj = new float[] {size};
                    addSpaceBetween((MathRunPortion) next, row.get_Item(i - 1), row.get_Item(i + 1), sizeObj);
                    size = sizeObj[0];
                } else {
                    float[] sizeObj = new float[] {size};
                    addSpaceBetween((MathRunPortion) next, null, row.get_Item(i + 1), sizeObj);
                    size = sizeObj[0];
                }
            }

            if (i + 1 < row.size()) {
                if (TypeHelper.is(row.get_Item(i + 1), DelimiterBox.class)) {
                    // A delimiter that opens with anything but '(' gets one font size, in points,
                    // of space before it.
                    if (((MathDelimiter) row.get_Item(i + 1).element).getBeginningCharacter() != '(')
                        size += FontInfo.toPoints(state.fontSize);
                }

                // After a ')' delimiter whose first child is a matrix, one font size is added
                // unless the next box begins with an operator as startsWithLetter tests it.
                if (TypeHelper.is(next, DelimiterBox.class)
                        && ((MathDelimiter) next.element).getEndingCharacter() == ')'
                        && !startsWithLetter(row.get_Item(i + 1))
                        && TypeHelper.is(next.children.get_Item(0), MatrixRenderer.class)) {
                    size += FontInfo.toPoints(state.fontSize);
                }

                if (TypeHelper.is(next, SubstitutableElement.class)
                        || (TypeHelper.is(next, MathScriptBox.class)
                        && TypeHelper.is(next.element, MathSubscriptElement.class)
                        && TypeHelper.is(row.get_Item(i + 1), FractionElement.class))) {
                    size += FontInfo.toPoints(state.fontSize) * 0.8f;
                }
            }
        }

        return processedLine;
    }

    /**
     * True only for a MathRunPortion whose non-empty linearText starts with a character that
     * CharUtil.isOperator accepts.
     */
    private static boolean startsWithLetter(MathLayoutBox container) {
        final MathRunPortion text = TypeHelper.as(container, MathRunPortion.class);

        if (text == null || Strings.isNullOrEmpty(text.linearText)) {
            return false;
        }

        if (CharUtil.isOperator(text.linearText.charAt(0))) {
            return true;
        }

        return false;
    }

    /**
     * Adds leading space to a run that starts with an operator, unless the previous box is a run
     * whose whole text is "=". size is a one-element array so the caller gets the new offset back,
     * and the return value reports whether space was added.
     */
    private static boolean addSpaceBefore(MathRunPortion textBox, MathLayoutBox prev, float[] size) {
        final String text = textBox.linearText;

        if (text.length() < 1) {
            return false;
        }

        if (CharUtil.isOperator(text.charAt(0))
                && !(TypeHelper.is(prev, MathRunPortion.class) && "=".equals(((MathRunPortion) prev).linearText))) {
            if (TypeHelper.is(prev, SubstitutableElement.class)) {
                // After a SubstitutableElement only 0.3 of the font size, in points, is added.
                size[0] += FontInfo.toPoints(textBox.fontSize) * 0.3f;

                return true;
            }

            if (text.charAt(0) == '=') {
                size[0] += FontInfo.toPoints(textBox.fontSize) * 1.3f;
            } else {
                size[0] += FontInfo.toPoints(textBox.fontSize);
            }

            return true;
        }

        return false;
    }

    /**
     * Adds trailing space after a run ending in an operator or comma, but not when the next run
     * begins with whitespace. A run whose first character is '=' and that has a previous box gets
     * 1.3 times the font size in points; other runs get the font size.
     */
    private static void addSpaceBetween(MathRunPortion textBox, MathLayoutBox prev, MathLayoutBox next, float[] size) {
        final String text = textBox.linearText;

        if (text.length() < 1) {
            return;
        }

        char textEnd = text.charAt(text.length() - 1);

        if (CharUtil.isOperator(textEnd) || textEnd == ',') {

            if (TypeHelper.is(next, MathRunPortion.class)) {
                MathRunPortion nextPortion = (MathRunPortion) next;

                if (!Strings.isNullOrEmpty(nextPortion.linearText)) {
                    if (Chars.isWhiteSpace(nextPortion.linearText.charAt(0))) {
                        return;
                    }
                }
            }

            if (text.charAt(0) == '=' && prev != null) {
                size[0] += FontInfo.toPoints(textBox.fontSize) * 1.3f;
            } else {
                size[0] += FontInfo.toPoints(textBox.fontSize);
            }
        }
    }
}
