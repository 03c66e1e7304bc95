/*
 * Reads a CSS value as either a pair-type keyword kept as text or a linear-gradient function built
 * into a LinearGradient. In the function form, the first argument is a keyword parsed into a
 * GradientAngle, the second is an optional point and every later argument is a color stop. isEmpty
 * reports that neither form was recognized.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cssenums.GradientAngle;
import com.aspose.slides.internal.csstyped.FunctionValue;
import com.aspose.slides.internal.csstyped.KeywordValue;
import com.aspose.slides.internal.cssvalues.ValueNode;
import com.aspose.slides.internal.gradient.Gradient;
import com.aspose.slides.internal.gradient.LinearGradient;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Enums;
import com.aspose.slides.ms.System.StringUtils;

/// <summary>
/// This class describes linear-gradient css values.
/// </summary>

public class CssLinearGradient extends CssValue {
    private String direction;

    public final String getDirection() {
        return direction;
    }

    private Gradient gradient;

    public final Gradient getGradient() {
        return gradient;
    }

    /**
     * Single-entry map: indexOf gives 0 only for the normalized name "linear-gradient", so any
     * other function name leaves both fields null.
     */
    private static final StringSwitchMap LINEAR_GRADIENT =
            new StringSwitchMap("linear-gradient");

    public CssLinearGradient(ValueNode value) {
        super(value);
        if (isPairKeyword())
            direction = getText();
        else if (TypeHelper.isInstance(value, FunctionValue.class)) {
            FunctionValue grad = TypeHelper.cast(value, FunctionValue.class);
            switch (LINEAR_GRADIENT.indexOf(StringUtils.normalize(grad.getName()))) {
                case 0: {
                    // Arguments are positional: index 0 must be a KeywordValue, index 1 may be
                    // null, and index 2 onward are stops; the array needs at least two slots for
                    // index 1 to be read.
                    ValueNode[] values = grad.getArguments();
                    int angle = (int) Enums.parse(TypeHelper.typeOf(GradientAngle.class),
                            ((KeywordValue) values[0]).getKeyword());
                    CssPoint point = null;
                    // A null second argument leaves point null, and the gradient is built with a
                    // null point.
                    if (values[1] != null) {
                        point = new CssPoint(values[1]);
                    }
                    List<CssColorStop> stops = new List<CssColorStop>();
                    // For example, five arguments give three stops from indexes 2, 3 and 4, kept
                    // in that order.
                    for (int j = 2; j < values.length; j++) {
                        stops.addItem(new CssColorStop(values[j]));
                    }
                    gradient = new LinearGradient(angle, point, stops);
                    break;
                }
            }
        }
    }

    /**
     * True when direction is null or empty and no gradient was built, for example for a function
     * with an unrecognized name.
     */
    public final boolean isEmpty() {
        return StringUtils.isNullOrEmpty(getDirection()) && getGradient() == null;
    }
}
