/*
 * Builds the two child boxes of a fraction from separate copies of the script state, one flagged
 * as numerator and one as denominator. It then reads spacing and font metrics at the state's scale
 * and keeps a copy of the state in localState.
 */
package com.aspose.slides;

abstract class FractionNode extends MathBox2 {
    ScriptState localState = new ScriptState();

    protected final FontInfo layout;
    protected final MathBox2 numerator;
    protected final MathBox2 denominator;
    protected final float spacing;

    protected FractionNode(final MathFraction fraction,
            final MathContext context, final ScriptState state) {
        super(fraction, context);
        // The caller's state is changed too: its depth stays raised and it ends flagged as
        // denominator, with inNumerator cleared.
        state.depth++;
        state.copyTo(localState);
        state.inNumerator = true;
        numerator = createChild(fraction.getNumerator(), state.copy());
        state.inNumerator = false;
        state.inDenominator = true;
        denominator = createChild(fraction.getDenominator(),
                state.copy());
        spacing = state.scale;
        layout = getFontSource().getFontInfo(state.scale);
    }

    public final MathFraction getFraction() {
        return (MathFraction) element;
    }
}
