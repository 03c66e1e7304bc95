package com.aspose.slides.internal.css;

import com.aspose.slides.internal.enums.ConditionalKeyword;
import com.aspose.slides.internal.parsing.ParsedValue;
import com.aspose.slides.internal.runtime.EnumHelper;
import com.aspose.slides.internal.tokens.ReferenceParser;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.units.Length;

/**
 Represents a value that is either a keyword or a length.
 */
public class CssConditionalValue extends CssValue {

    private final boolean deferred;
    private int intValue;
    private Length lengthValue;

    public CssConditionalValue(ParsedValue value) {
        super(value);
        deferred = !isNamedKeyword();
        if (!deferred)
            intValue = EnumHelper.parse(TypeHelper.typeOf(ConditionalKeyword.class), this.getText());
        else
            lengthValue = CssLength.readLength((ReferenceParser) value);
    }

    /**
    Gets a value indicating whether the value is not a named keyword.
     */
    public final boolean isDeferred() {
        return deferred;
    }

    /**
    Gets the resolved integer value.
     */
    public final int getIntValue() {
        return intValue;
    }

    /**
    Gets the resolved length value.
     */
    public final Length getLengthValue() {
        return lengthValue;
    }
}
