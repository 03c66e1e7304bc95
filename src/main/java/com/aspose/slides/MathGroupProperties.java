/*
 * Builds typed group settings from an algorithm element's parameter list. Every setting starts at
 * a fixed default and is overwritten when a parameter with its numeric type code appears. Text
 * values are mapped by comparing them with fixed tokens. Parameter types not listed are ignored.
 */
package com.aspose.slides;

class MathGroupProperties extends AlgorithmParameter
{
    /**
     * These defaults are what the getters return when the matching parameter is absent.
     */
    private int alignment = 0;
    private int rowSpacing = 2;
    private boolean centered = false;
    private boolean sameDirection = true;
    private int breakStyle = 0;
    private boolean rowMode = true;
    private int spacingA = 2;
    private int spacingB = 2;

    /**
     * parseAlignment and parseBreakStyle share this map. Neither one has a case for "endCnv" or
     * "tL", so those values yield 0, the same as unknown text.
     */
    private static final com.aspose.slides.internal.lang.StringSwitchMap tagNames =
            new com.aspose.slides.internal.lang.StringSwitchMap("bal", "fixed", "endCnv", "tR", "bL", "bR", "tL");

    public final int getAlignment()
    {
        return alignment;
    }

    public final int getRowSpacing()
    {
        return rowSpacing;
    }

    public final boolean isCentered()
    {
        return centered;
    }

    public final boolean isSameDirection()
    {
        return sameDirection;
    }

    public final int getBreakStyle()
    {
        return breakStyle;
    }

    public final boolean isRowMode()
    {
        return rowMode;
    }

    public final int getSpacingA()
    {
        return spacingA;
    }

    public final int getSpacingB()
    {
        return spacingB;
    }

    public MathGroupProperties(com.aspose.slides.internal.markup.AlgorithmElement readNode)
    {
        // Algorithm type and value both start at 2. Parameters of type 21 and 54 may replace them.
        setAlgorithmType(2);
        setAlgorithmValue(2);

        // Parameters are handled in list order, so a later parameter of the same type overwrites
        // an earlier one.
        for (com.aspose.slides.internal.markup.AlgorithmParameterElement value : readNode.getParameters())
        {
            if (value.getType() == 6)
            {
                alignment = parseAlignment(value.getValue());
            }
            else if (value.getType() == 7)
            {
                rowSpacing = com.aspose.slides.ms.System.IntegerHelper.parse(value.getValue());
            }
            else if (value.getType() == 29) // centered
            {
                // Case-sensitive match: only "ctr" gives true, and any other value, including
                // "Ctr", gives false.
                centered = "ctr".equals(value.getValue());
            }
            else if (value.getType() == 11) // direction
            {
                // Only the exact text "sameDir" keeps true; any other value sets false.
                sameDirection = "sameDir".equals(value.getValue());
            }
            else if (value.getType() == 19)
            {
                breakStyle = parseBreakStyle(value.getValue());
            }
            else if (value.getType() == 18) // mode
            {
                // Only the exact text "row" keeps true; any other value sets false.
                rowMode = "row".equals(value.getValue());
            }
            else if (value.getType() == 27)
            {
                spacingA = parseDirectionA(value.getValue());
            }
            else if (value.getType() == 28)
            {
                spacingB = parseDirectionB(value.getValue());
            }
            else if (value.getType() == 21)
            {
                // Algorithm type is mapped with the same parser used for spacingA.
                setAlgorithmType(parseDirectionA(value.getValue()));
            }
            else if (value.getType() == 54)
            {
                setAlgorithmValue(parseDirectionB(value.getValue()));
            }
        }
    }

    private int parseAlignment(String value)
    {
        int returnValue = 0;

        // "bal" gives 1 and "fixed" gives 2; anything else gives 0. For example, "tR" sits at
        // index 3, which has no case here, so it gives 0.
        switch (tagNames.indexOf(value))
        {
            case 0: // "bal"
                returnValue = 1;
                break;

            case 1: // "fixed"
                returnValue = 2;
                break;
        }

        return returnValue;
    }

    private int parseBreakStyle(String value)
    {
        int returnValue = 0;

        // "tR" gives 1, "bL" gives 2 and "bR" gives 3. "bal", "fixed", "endCnv", "tL" and unknown
        // text all give 0.
        switch (tagNames.indexOf(value))
        {
            case 3: // "tR"
                returnValue = 1;
                break;

            case 4: // "bL"
                returnValue = 2;
                break;

            case 5: // "bR"
                returnValue = 3;
                break;
        }

        return returnValue;
    }
}
