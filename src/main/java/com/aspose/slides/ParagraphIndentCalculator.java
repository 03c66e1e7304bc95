/*
 * Static helpers that compute horizontal paragraph positions from the effective left margin and
 * indent, plus an optional pass of the text through TextCaseConverter.
 */
package com.aspose.slides;

class ParagraphIndentCalculator
{
    /**
     * A non-negative indent leaves the margin as it is. A negative indent moves the first line
     * left but not past 0, so margin 20 with indent -30 gives -10, which clamps to 0.
     */
    public static float getEffectiveLeftMargin(ParagraphEffectiveData effective)
    {
        if (effective.getIndent() >= 0)
            return effective.getMarginLeft();

        float firstLineOff = effective.getMarginLeft() + effective.getIndent();

        return firstLineOff >= 0
            ? firstLineOff
            : 0f;
    }

    public static String applyOptionalTransform(String text, boolean toUpperCase)
    {
        if (toUpperCase)
        {
            // The converter updates the array element in place
            String[] ss = {text};
            com.aspose.slides.internal.util2.TextCaseConverter.convert(ss);
            text = ss[0];
        }

        return text;
    }

    /**
     * The result is the largest of 0, the effective left margin plus x0, and the left indent
     * position.
     */
    public static float getTabStopPosition(FontContext fontContext, float x0)
    {
        return com.aspose.slides.ms.System.MathHelper.max(0,
            com.aspose.slides.ms.System.MathHelper.max(getEffectiveLeftMargin(fontContext.paragraphData) + x0,
            getLeftIndentPosition(fontContext)));
    }

    /**
     * With a numbered bullet and a negative indent, the result is the margin when margin+indent is
     * non-negative and -indent otherwise. For example, margin 10 with indent -15 gives -5, so the
     * result is 15. A positive result then gets 0.05 added, making 15.05. Without a bullet the
     * result is simply margin+indent, and any non-positive result returns 0.
     */
    public static float getLeftIndentPosition(FontContext fontContext)
    {
        float result = 0;

        ParagraphEffectiveData effective = fontContext.paragraphData;

        if (NumberedBulletText.hasNumberedBullet(fontContext))
        {
            float firstLineOff = effective.getMarginLeft() + effective.getIndent();
            if (effective.getIndent() >= 0)
            {
                result = firstLineOff;
            }
            else
            {
                if (firstLineOff >= 0)
                    result = effective.getMarginLeft();
                else
                    result = -effective.getIndent();
            }
        }
        else
        {
            result = effective.getMarginLeft() + effective.getIndent();
        }

        if (result > 0)
        {
            if (NumberedBulletText.hasNumberedBullet(fontContext))
                result += 0.05f;

            return result;
        }

        return 0;
    }
}
