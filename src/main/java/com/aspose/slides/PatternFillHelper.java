/*
 * Moves pattern fill data between an IPatternFormat and a markup PatternFill. applyFill copies the
 * preset and both colors into the format, and extractFill copies them from the format into the
 * fill. Color handling is passed on to ShadowColorHelper. In extractFill, the markup color
 * children are created through delegates whose invoke calls addForegroundColor or
 * addBackgroundColor on the target fill.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.FuncDelegate;
import com.aspose.slides.internal.markup.ColorChoice;
import com.aspose.slides.internal.markup.PatternFill;

class PatternFillHelper {
    public static void applyFill(IPatternFormat fmt, PatternFill patternFill) {
        // A null fill leaves the format untouched. The format itself must be non-null.
        if (patternFill == null) {
            return;
        }
        fmt.setPatternStyle(patternFill.getPreset());
        ShadowColorHelper.applyColor(fmt.getForeColor(), patternFill.getForegroundColor());
        ShadowColorHelper.applyColor(fmt.getBackColor(), patternFill.getBackgroundColor());
    }

    public static void extractFill(IPatternFormat fmt, PatternFill patternFill) {
        // A null format leaves the fill untouched. patternFill must be non-null, as it is written
        // to directly.
        if (fmt == null) {
            return;
        }
        patternFill.setPreset(fmt.getPatternStyle());
        // The foreground color child is created only through this delegate's invoke, which calls
        // addForegroundColor on patternFill.
        ShadowColorHelper.extractColor(fmt.getForeColor(), new FuncDelegate() {
            @Override
            public String getDelegateId() {
                // The id joins the fill's identity hash with a fixed text, so delegates for
                // different fills, and the foreground and background delegates of one fill, get
                // distinct ids.
                return System.identityHashCode(patternFill)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PatternFillPropertiesElementData.AddFgClr()";
            }

            public ColorChoice fgColor() {
                return patternFill.addForegroundColor();
            }

            @Override
            public Object invoke() {
                return fgColor();
            }
        });
        // The same pattern as the foreground delegate applies, with invoke calling
        // addBackgroundColor.
        ShadowColorHelper.extractColor(fmt.getBackColor(), new FuncDelegate() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(patternFill)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PatternFillPropertiesElementData.AddBgClr()";
            }

            public ColorChoice bgColor() {
                return patternFill.addBackgroundColor();
            }

            @Override
            public Object invoke() {
                return bgColor();
            }
        });
    }
}
