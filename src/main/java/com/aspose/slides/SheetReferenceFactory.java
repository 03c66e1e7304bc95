/*
 * Checks a concatenate operator token against its neighbouring arguments and builds a
 * ConcatenateFormula. It throws CellInvalidFormulaException when the '&' marks and the arguments
 * do not agree.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;

class SheetReferenceFactory {
    public static ConcatenateFormula parseConcatenate(ParseNode left, ParseNode right, String operator) {
        // Groups: 1 = leading '&', 2 = quoted text, 3 = trailing '&'
        com.aspose.slides.internal.regex.RegexMatch matcher = new com.aspose.slides.internal.regex.RegexPattern("(&?)\"(.*)\"(&?)")
                .match(operator);

        // Group 2 is greedy, so for &"x"y"& it takes x"y, everything between the first and last
        // quote.
        String realOperator = matcher.getGroups().getGroup(2).getValue();

        // A null or MissingArgumentNode counts as no argument. A present left argument needs the
        // leading '&', and a present right one needs the trailing '&'.
        if (!"&".equals(matcher.getGroups().getGroup(1).getValue()) && left != null && !TypeHelper.isInstance(left, MissingArgumentNode.class)) {
            throw new CellInvalidFormulaException("Wrong concatenate formula usage. Left argument exist, but no '&' after it.");
        }

        if (!"&".equals(matcher.getGroups().getGroup(3).getValue()) && right != null && !TypeHelper.isInstance(right, MissingArgumentNode.class)) {
            throw new CellInvalidFormulaException("Wrong concatenate formula usage. Right argument exist, but no '&' before it.");
        }

        // At least one '&' and at least one real argument are then required. For example, &"-"&
        // with both sides present yields a formula with operator -, while a bare "-" with no
        // arguments throws the no-'&' error.
        if (("&".equals(matcher.getGroups().getGroup(1).getValue()) || "&".equals(matcher.getGroups().getGroup(3).getValue()))) {
            if (right == null || TypeHelper.isInstance(right, MissingArgumentNode.class))
                if (left == null || TypeHelper.isInstance(left, MissingArgumentNode.class))
                    throw new CellInvalidFormulaException("Wrong concatenate formula usage. No arguments.");
        } else
            throw new CellInvalidFormulaException("Wrong concatenate formula usage. No '&' symbols.");

        return new ConcatenateFormula(left, right, realOperator);
    }
}
