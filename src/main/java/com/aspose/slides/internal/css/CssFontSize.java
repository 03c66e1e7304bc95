/*
 * Classifies a CSS font-size value into one of three kinds: a relative keyword (kind 1), an
 * absolute keyword (kind 0) or a length (kind 2). For keywords, the node's CSS text is looked up
 * in a string switch map to pick the branch, and the enum value is then parsed by name from the
 * string value returned by getText. Only the absolute size and the absolute-keyword test are
 * exposed.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.cssenums.AbsoluteFontSize;
import com.aspose.slides.internal.cssenums.RelativeFontSize;
import com.aspose.slides.internal.csstyped.DimensionValue;
import com.aspose.slides.internal.cssvalues.PrimitiveValue;
import com.aspose.slides.internal.cssvalues.ValueNode;
import com.aspose.slides.internal.enums.EnumParser;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.units.UnitValue;

/// <summary>
/// This class describes the &lt;font-size/&gt; value.
/// </summary>

public class CssFontSize extends CssValue {
    /**
     * Records which branch of the constructor filled the value: 0 for absoluteSize, 1 for
     * relativeSize, 2 for length.
     */
    private int kind;

    private int absoluteSize;

    public final int getAbsoluteSize() {
        return absoluteSize;
    }

    private int relativeSize;

    private UnitValue length;

    public final boolean isAbsoluteKeyword() {
        return kind == 0;
    }

    /**
     * Entry order must match the constructor's case labels: indexes 0 and 1 are the relative
     * keywords, and 2 to 9 are the absolute ones.
     */
    private static final StringSwitchMap KEYWORDS =
            new StringSwitchMap(
                    "larger",
                    "smaller",
                    "xx-small",
                    "x-small",
                    "small",
                    "medium",
                    "large",
                    "x-large",
                    "xx-large",
                    "xxx-large"
            );

    public CssFontSize(ValueNode value) {
        super(value);
        if (isNamedKeyword()) {
            // The lookup uses getCssText, while the enum parse below uses getText; for example
            // "larger" has index 0 and takes the relative branch.
            switch (KEYWORDS.indexOf(((PrimitiveValue) value).getCssText())) {
                case 0:
                case 1:
                    relativeSize = EnumParser.parse(TypeHelper.typeOf(RelativeFontSize.class),
                            getText());
                    kind = 1;
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:

                case 7:

                case 8:

                case 9:
                    // For example "x-large" has index 7, falls through to this case and is parsed
                    // by name into an AbsoluteFontSize value, which sets kind 0.
                    absoluteSize = EnumParser.parse(TypeHelper.typeOf(AbsoluteFontSize.class),
                            getText());
                    kind = 0;
                    break;
            }
        } else {
            // Non-keyword nodes must be DimensionValue for this cast to succeed.
            length = CssLength.readLength((DimensionValue) value);
            kind = 2;
        }
    }
}
