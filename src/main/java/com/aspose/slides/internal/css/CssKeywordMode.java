/*
 * Walks a CSS value list, collecting two boolean flags and a string keyword that may be followed
 * by a mode keyword. The input is cast to ValueList, and each item is compared by reference with
 * shared keyword constants. A string-like primitive also consumes the next item as its possible
 * mode. All results stay in private fields.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.internal.cssvalues.CssKeywords;
import com.aspose.slides.internal.cssvalues.PrimitiveValue;
import com.aspose.slides.internal.cssvalues.ValueList;
import com.aspose.slides.internal.cssvalues.ValueNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Nullable;

/// <summary>
/// This class describes keyword mode css values.
/// </summary>

public class CssKeywordMode extends CssValue {
    private String keyword = null;

    /**
     * An empty Nullable means no mode keyword followed the string; 0 stands for the first mode
     * keyword and 1 for the second.
     */
    private Nullable<Integer> mode = new Nullable<Integer>();

    private boolean hasFirstFlag;

    private boolean hasSecondFlag;

    public CssKeywordMode(ValueNode value) {
        super(value);
        // The iterator advances both in the loop header and inside the body, so a string and the
        // token after it are handled in the same pass.
        IGenericEnumerator<ValueNode> pair = TypeHelper.cast(value, ValueList.class).iterator();
        for (; pair.hasNext(); ) {
            ValueNode primitive = pair.next();
            if (CssKeywords.Values.defaultKeyword == primitive) {
                hasFirstFlag = true;
                continue;
            }
            if (CssKeywords.Values.alternateKeyword == primitive) {
                hasSecondFlag = true;
                continue;
            }
            // Primitive types 19 and 20 are the same pair that CssValue.isPairKeyword tests for; a
            // later string item overwrites the keyword taken from an earlier one.
            if (primitive.getKind() == 1 &&
                    (((PrimitiveValue) primitive).getPrimitiveType() == 19 ||
                            ((PrimitiveValue) primitive).getPrimitiveType() == 20)) {
                keyword = ((PrimitiveValue) primitive).getStringValue();
                // The item after the string is consumed whatever it is, and only the two mode
                // keywords change mode.
                if (pair.hasNext()) {
                    ValueNode y = pair.next();
                    if (CssKeywords.Values.firstModeKeyword == y) {
                        mode = new Nullable<Integer>(0);
                        continue;
                    } else if (CssKeywords.Values.secondModeKeyword == y) {
                        mode = new Nullable<Integer>(1);
                    }
                }
            }

        }
    }
}
