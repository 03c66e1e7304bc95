/*
 * Builds the formula list for a text box's shape. It starts a fresh name-to-index dictionary on
 * the current alignment holder and reads the optional Escher numeric property 327 from the shape's
 * container. It then adds entries chosen by the holder's shape type. The entries always end up in
 * alignHolder.formulas, which stays empty for shape types not handled.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;

class FormulaBuilder {
    static void buildFormulas(TextFrameHolder textBox) {
        com.aspose.slides.internal.metafile4.EscherContainerRecord cont = textBox.getShapeContext().getEscherContainer();
        AlignmentHolder alignHolder = textBox.getWriterState().current.getAlignmentHolder();

        // The dictionary is replaced on every call, so set_Item with size() + 1 hands out 1-based
        // indices starting again at 1.
        alignHolder.formulaIndices = new Dictionary<String, Integer>();

        Dictionary<String, Integer> formulaDict = alignHolder.formulaIndices;
        List<ThemeEntry> formList
                = new List<ThemeEntry>();

        // Operators.as yields null when property 327 is absent or not numeric, and several cases
        // branch on that.
        com.aspose.slides.internal.metafile4.EscherNumericProperty shapePropView
                = Operators.as(cont.getDgContainer().getProperties().getProperty(327), com.aspose.slides.internal.metafile4.EscherNumericProperty.class);

        String key = (formulaDict.size() == 0) ? "" :
                Strings.format("", new Object[]{});
        switch (alignHolder.getShapeType()) {
            case 1:
            case 17:
            case 20:
            case 26:
            case 28:
                if (shapePropView != null) {
                    formulaDict.set_Item(key, formulaDict.size() + 1);
                    int angle = (int) ((((shapePropView.getPropertyValue() & 0xFFFFFFFFL) * 50000) & 0xFFFFFFFFL) / 10800);
                    formList.addItem(new ThemeEntry(key, Strings.concatStrings(new String[]{})));
                }
                break;
            case 21:
                // Types 21 and 23 add two constant formulas only when the property is absent; a
                // present property adds nothing.
                if (shapePropView == null) {
                    key = Strings.format("", new Object[]{});
                    formulaDict.set_Item(key, formulaDict.size() + 1);
                    formList.addItem(new ThemeEntry(key, "val 13005"));
                    key = Strings.format("", new Object[]{});
                    formulaDict.set_Item(key, formulaDict.size() + 1);
                    formList.addItem(new ThemeEntry(key, "val 0"));
                }
                break;
            case 23:
                if (shapePropView == null) {
                    key = Strings.format("", new Object[]{});
                    formulaDict.set_Item(key, formulaDict.size() + 1);
                    formList.addItem(new ThemeEntry(key, "val 6500"));
                    key = Strings.format("", new Object[]{});
                    formulaDict.set_Item(key, formulaDict.size() + 1);
                    formList.addItem(new ThemeEntry(key, "val 0"));
                }
                break;
            case 9:
                // Type 9 always adds one entry defaulting to 10800000. A present property replaces
                // it with the 16.16 fixed-point value times 60000, e.g. 45 << 16 gives 45 * 60000
                // = 2700000. Negatives wrap by 21600000 (360 * 60000), so -90 gives 16200000.
                formulaDict.set_Item(key, formulaDict.size() + 1);
                formList.addItem(new ThemeEntry(key, "val 10800000"));
                if (shapePropView != null) {
                    formList.get_Item(0).setValue(Operators.castToLong(Double.valueOf(MathHelper
                            .round(((int) shapePropView.getPropertyValue() / 65536f)
                                    * 60000)), 14));
                    if (formList.get_Item(0).getValue() < 0) {
                        formList.get_Item(0).setValue(
                                formList.get_Item(0).getValue()
                                        + 21600000);
                    }

                    AutoShape autoshape = Operators.as(textBox.getShapeContext().getShape(), AutoShape.class);
                    if (autoshape != null) {
                        // For an AutoShape the angle is rescaled to the shape's aspect. If
                        // getAngleDegrees gives 45 on a 200 by 100 shape, atan2(sin * 100, cos *
                        // 200) is about 26.565 degrees, stored as 1593903. It is then wrapped
                        // again into the positive range.
                        double angle = (formList.get_Item(0).getAngleDegrees() / 180f) * 3.141592653589793;
                        double scaledAngle = MathHelper.atan2(MathHelper.sin(angle) * autoshape.getHeight(),
                                MathHelper.cos(angle) * autoshape.getWidth());
                        formList.get_Item(0).setValue(
                                Operators.castToLong(Double.valueOf(MathHelper.round(scaledAngle / 3.141592653589793 * 180.0 * 60000.0)), 14));
                    }
                    if (formList.get_Item(0).getValue() < 0) {
                        formList.get_Item(0).setValue(
                                formList.get_Item(0).getValue()
                                        + 21600000);
                    }
                }
                break;
            case 37:
                // Type 37 adds 55556 when the property is absent and 32056 when it equals 6924;
                // any other value adds nothing.
                if (shapePropView == null) {
                    formulaDict.set_Item(key, formulaDict.size() + 1);
                    formList.addItem(new ThemeEntry(key, "val 55556"));
                } else if ((shapePropView.getPropertyValue() & 0xFFFFFFFFL) == 6924) {
                    formulaDict.set_Item(key, formulaDict.size() + 1);
                    formList.addItem(new ThemeEntry(key, "val 32056"));
                }
                break;
            case 39:
                // Type 39 always adds a single constant formula.
                formulaDict.set_Item(key, formulaDict.size() + 1);
                formList.addItem(new ThemeEntry(key, "val 44444"));
                break;
        }
        alignHolder.formulas = formList.toArray(new ThemeEntry[0]);
    }
}
