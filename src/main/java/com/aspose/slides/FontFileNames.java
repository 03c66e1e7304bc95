package com.aspose.slides;

import com.aspose.slides.internal.fonts.FontStyle;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.StringHelper;

class FontFileNames
{
    // Style 0 maps to the plain font file; other styles append the style name.
    public static String getFontFilePath(IFontData data, int fontStyle)
    {
        // Style 0 gives "fonts/<name>.ttf". Any other style adds a space and the FontStyle name,
        // as in "fonts/<name> <style>.ttf".
        if (fontStyle == 0)
            return StringHelper.format("fonts/{0}.ttf", new Object[] { data.getFontName() });
        return StringHelper.format("fonts/{0} {1}.ttf",
            new Object[] { data.getFontName(), EnumHelper.getName(FontStyle.class, fontStyle) });
    }

    // Hebrew portions use the complex script font, everything else the latin font.
    public static <T> String getEffectiveFontForLanguage(IPortionFormatEffectiveData data, TemplateContext<T> context)
    {
        // If the cast yields null, the latin font is used.
        TemplateContext portionContext = TypeHelper.castAs(context, TemplateContext.class );
        if (portionContext != null)
        {
            // The comparison is exact and case-sensitive, so "he" or "he-il" gets the latin font.
            // Calling equals on the literal means a null language id gives the latin font and does
            // not throw. The context object must be a Portion, or the cast throws.
            if ("he-IL".equals(((Portion)portionContext.getObject()).getPortionFormat().getLanguageId()))
                return data.getComplexScriptFont().toString();
            else
                return data.getLatinFont().toString();
        }
        else
            return data.getLatinFont().toString();
    }
}
