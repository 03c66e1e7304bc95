/*
 * Picks one installed font for each of three family classes (0 and 1 by serif style, 2 as
 * monospaced), judged by each font's Panose data, and keeps the picks in a shared static map. The
 * first lookup of a class scans the installed fonts in registry order, filling each class with the
 * first font that qualifies. The scan ends once all three classes are filled. Any class still
 * empty is then stored as null, so later lookups of 0, 1 or 2 never scan again.
 */
package com.aspose.slides.internal.fontfamilies;

import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.fonttables.FontInfo;
import com.aspose.slides.internal.opentype.Panose;
import com.aspose.slides.internal.systemfonts.InstalledFontCollection;

import java.util.HashMap;

public class FallbackFontCache 
{
	private static HashMap<Integer, FontFamily> fontsByIndex = new HashMap<Integer, FontFamily>(3);
	
    public static FontFamily getFallbackFont(Integer familyClass) 
    {
        // A key other than 0, 1 or 2 is never stored, so looking it up runs a full scan on every
        // call and returns null.
        if (!fontsByIndex.containsKey(familyClass))
            populateCache();

        return fontsByIndex.get(familyClass);
    }

    private static void populateCache()
    {
        // Counts the classes filled during this scan, so the loop can stop once all three are
        // taken.
        int count = 0;
        InstalledFontCollection fontRegistry = new InstalledFontCollection();

        for (FontFamily record : fontRegistry.getFamilies())
        {
            // Fonts with no font data in the font cache are skipped, since their Panose table
            // cannot be read.
            FontInfo fontInfo = fontRegistry.getFontCache().findFont(record.getName(), 0);
            if (fontInfo == null) 
            	continue;

            Panose table = new Panose(fontInfo.getData());
            // monospaced proportion
            if (table.getProportion() == 9 && !fontsByIndex.containsKey(2))
            {
                fontsByIndex.put(2, record);
                count++;
            }

            // sans-serif styles
            if (table.getSerifStyle() == 11 || table.getSerifStyle() == 12 || table.getSerifStyle() == 13)
            {
                if (!fontsByIndex.containsKey(1))
                {
                    fontsByIndex.put(1, record);
                    count++;
                }
            }
            else if (table.getSerifStyle() != 1)
            {
                if (!fontsByIndex.containsKey(0))
                {
                    fontsByIndex.put(0, record);
                    count++;
                }
            }

            if (count >= 3)
                break;
        }

        // Classes with no match get an explicit null entry, which marks them as already searched.
        if (count < 3)
        {
            if (!fontsByIndex.containsKey(2)) 
            	fontsByIndex.put(2, null);
            if (!fontsByIndex.containsKey(1))
            	fontsByIndex.put(1, null);
            if (!fontsByIndex.containsKey(0))
            	fontsByIndex.put(0, null);
        }
    }
}
