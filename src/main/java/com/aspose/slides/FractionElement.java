/*
 * Builds a math box whose children are laid out as one row under its own copy of the ScriptState.
 * After the row layout, it nudges the second child to the right by a bar thickness that scales
 * with the font size.
 */
package com.aspose.slides;

final class FractionElement extends MathBox2 {
    public final ScriptState layoutResult = new ScriptState();

    public FractionElement(MathFunction src, MathContext context, ScriptState layoutResult) {
        super(src, context);

        layoutResult.copyTo(this.layoutResult);
        for (IMathElement e : src.getChildren()) {
            addChild(e, layoutResult.getContext());
        }
    }

    @Override
    protected FillState layout(MathPoint result) {
        FillState opt = MathBlockLayout.layoutRow(children, layoutResult.getContext()).getFillState();

        // Shifts the second child right and widens the result by the same amount.
        float barThickness = 15f * layoutResult.fontSize / 96f;

        // At least two children are needed, because index 1 is the second one. For example,
        // fontSize 12 gives a shift of 15 * 12 / 96 = 1.875.
        MathBox2 dn = children.get_Item(1);
        MathPoint dnDp = dn.getOffset().copy();
        dnDp.x += barThickness;
        dn.setOffset(dnDp.copy());
        opt.opacity += barThickness;

        return opt;
    }
}
