/*
 * Maps a family class number to a font family resolved from a fixed font name and keeps one result
 * per class in a static map shared by all callers.
 */
package com.aspose.slides.internal.fontfamilies;

import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.fonts.FontFamilyResolver;

import java.util.HashMap;

public class DefaultFontFamilyCache
{
	private static HashMap<Integer, FontFamily> fontsByIndex = new HashMap<Integer, FontFamily>(3);
	
    public static FontFamily getFont(int familyClass)
    {
        // Whatever createDefaultFont returns, null included, is stored, so containsKey stops each
        // class from being resolved more than once.
        if (!fontsByIndex.containsKey(familyClass))
            fontsByIndex.put(familyClass, createDefaultFont(familyClass));

        return fontsByIndex.get(familyClass);
    }

    private static FontFamily createDefaultFont(int familyClass)
    {
    	String defaultFontFamily = "Courier New";
        // Courier New is the fallback for every class other than 0 and 1, for example 2 or a
        // negative number.
        switch (familyClass)
        {
            case 0:
            	defaultFontFamily = "Times New Roman";
            	break;
            case 1:
            	defaultFontFamily = "Microsoft Sans Serif";
            	break;
        }

        return FontFamilyResolver.resolve(defaultFontFamily);
    }
}
