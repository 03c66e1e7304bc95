/*
 * Represents the fo:bidi-override inline element. bind caches the element's override type and
 * value from the property list. collectInlineText later uses them to bracket the text gathered
 * from the children with a Unicode bidi control pair, so bind must run before text collection.
 */
package com.aspose.slides.internal.xslfo;

import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.fotree.FoNode;
import com.aspose.slides.internal.fotree.PropertyList;
import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.internal.textlayout2.IntervalList;

public class BidiOverride extends InlineElement {
    private ResultValue directionStart;
    private ResultValue directionEnd;
    private int overrideValue;
    private int overrideType;

    public BidiOverride(FoNode parent) {
        super(parent);
    }

    @Override
    public void bind(PropertyList propertyList) {
        super.bind(propertyList);

        directionStart = propertyList.getValue(141);
        directionEnd = propertyList.getValue(265);
        overrideValue = propertyList.getValue(86).getEnumValue();
        overrideType = propertyList.getValue(255).getEnumValue();
    }

    public final int getOverrideValue() {
        return overrideValue;
    }

    public final int getOverrideType() {
        return overrideType;
    }

    @Override
    public String getLocalName() {
        return "bidi-override";
    }

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    protected Stack<IntervalList> collectInlineText(
            Stack<IntervalList> stack, IntervalList arrange) {
        // Children are wrapped in a Unicode override (U+202D/U+202E) or
        // embedding (U+202A/U+202B) control, closed by PDF (U+202C).
        int startChar = 0;
        int endChar = 0;
        int type = getOverrideType();
        int value = getOverrideValue();
        // Type 15 picks the override pair and type 38 the embedding pair, and in both, value 122
        // selects U+202E or U+202B while any other value selects U+202D or U+202A. Any other type
        // leaves both characters at zero, so nothing is added around the children.
        if (type == 15) {
            startChar = value == 122 ? 0x202E : 0x202D;
            endChar = 0x202C;
        } else if (type == 38) {
            startChar = value == 122 ? 0x202B : 0x202A;
            endChar = 0x202C;
        }
        // With a null arrange list, no children are visited and the incoming stack is returned as
        // is.
        if (arrange != null) {
            if (startChar != 0)
                arrange.appendChar((char) startChar, this);

            FoNode.NodeIterator node = getChildren();
            while (node != null && node.moveNext()) {
                // Each child gets the current stack and may return a new one, which is passed on
                // to the next child.
                stack = ((FoNode) node.current()).collectText(stack);
            }

            if (endChar != 0)
                arrange.appendChar((char) endChar, this);
        }
        return stack;
    }
}
