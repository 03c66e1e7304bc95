/*
 * Holds either a keyword from AlternativeKeyword, stored as its parsed integer, or a length read
 * from the token. The constructor picks the branch by isNamedKeyword, and usesLength records which
 * of the two fields holds the value.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.enums.AlternativeKeyword;
import com.aspose.slides.internal.parsing.ParsedValue;
import com.aspose.slides.internal.runtime.EnumHelper;
import com.aspose.slides.internal.tokens.ReferenceParser;
import com.aspose.slides.internal.types.TypeHelper;

/**
 Represents a value that is either a keyword or a length.
 */
public class CssAlternativeValue extends CssValue {

    private int intValue;
    private CssLength lengthValue;
    /**
     * True only after setLengthValue; setIntValue clears it, so it always tells which field the
     * last setter filled.
     */
    private boolean usesLength;


    public CssAlternativeValue(ParsedValue value) {
        super(value);
        if (isNamedKeyword())
            setIntValue(EnumHelper.parse(TypeHelper.typeOf(AlternativeKeyword.class), getText()));
        else
            setLengthValue(CssLength.readLength((ReferenceParser) value));
    }

    private void setLengthValue(CssLength value) {
        usesLength = true;
        lengthValue = value;
    }

    private void setIntValue(int value) {
        usesLength = false;
        intValue = value;
    }

}
