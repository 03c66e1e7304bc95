package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Fallback font list for a range of character codes, with the collections that must be told when
 * it changes.
 */
public class FontFallBackRule implements IFontFallBackRule
{
    /**
     * The rule id starts at 0 in every constructor.
     */
    private long ruleId;
    private long rangeStart = 0;
    private long rangeEnd = 0;
    private List<FontNameInfo> fontContexts = null; 
    private List<FontFallBackRulesCollection> collections = new List<FontFallBackRulesCollection>();
    
    FontFallBackRule(long startRange, long endRange)
    {
        rangeStart = startRange;
        rangeEnd = endRange;
        // Checked before the list is created, so a reversed range throws before any fonts are
        // added.
        validateRange(rangeStart, rangeEnd);
        fontContexts = new List<FontNameInfo>();
        setRuleId(0);
    }
    
    /**
     * Initializes a new instance of the FontFallBackRule class
     * @param startRange The target start symbol index
     * @param endRange The target end symbol index
     * @param fallBackFonts The defined fall back fonts splited by comma
     */    
    public FontFallBackRule(long startRange, long endRange, String fallBackFonts)
    {
        this(startRange, endRange);
        addFallBackFonts(fallBackFonts);
    }
    
    /**
     * Initializes a new instance of the FontFallBackRule class
     * @param startRange The target start symbol index
     * @param endRange The target end symbol index
     * @param fallBackFonts The defined fall back fonts array
     */    
    public FontFallBackRule(long startRange, long endRange, String[] fallBackFonts)
    {
        this(startRange, endRange);
        addFallBackFonts(fallBackFonts);
    }
    
    /**
     * Adds fall back fonts
     * @param fallBackFontName The defined fall back fonts splited by comma
     * @throws ArgumentException
     */    
    @Override
    public final void addFallBackFonts(String fallBackFontName)
    {
        // A null, empty or blank string throws; after the split, empty items are skipped.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(com.aspose.slides.ms.System.StringHelper.trim(fallBackFontName)))
        {
            throw new ArgumentException("Empty name of the font can't be added to list!");
        }

        for (String name : com.aspose.slides.ms.System.StringHelper.split(fallBackFontName, new char[] { ',' }))
        {
            name = com.aspose.slides.ms.System.StringHelper.trim(name);
            if (name.isEmpty())
            {
                continue;
            }
            FontNameInfo fallBackFontContext = new FontNameInfo(name);
            fontContexts.addItem(fallBackFontContext);
            // Listening collections are notified once for each name added, not once per call.
            refreshCollections();
        }
    }
    
    /**
     * Adds fall back fonts
     * @param fallbackFontArray Array of font fall back names
     * @throws ArgumentNullException The fall back font array wasn't defined
     */    
    @Override
    public final void addFallBackFonts(String[] fallbackFontArray)
    {
        if (fallbackFontArray == null)
        {
            throw new ArgumentNullException("fontNames", "Any fonts weren't defined for fall back range!");
        }

        for (String name : fallbackFontArray)
        {
            // Each element may itself hold comma-separated names and must not be blank.
            addFallBackFonts(name);
        }
    }
    
    /**
     * Range start index.
     */    
    @Override
    public final long getRangeStartIndex()
    {
        return rangeStart;
    }

    public final void setRangeStartIndex(long value)
    {
        // Only the low 32 bits are compared, so values that differ only above bit 31 count as the
        // same.
        if ((rangeStart & 0xffffffffL) != (value & 0xffffffffL))
        {
            // Checked before the value is stored, so a refused start leaves the range as it was.
            validateRange(value, rangeEnd);
            rangeStart = value;
            refreshCollections();
        }
    }
    
    /**
     * Range end index
     */    
    @Override
    public final long getRangeEndIndex()
    {
        return rangeEnd;
    }
    
    public final void setRangeEndIndex(long value)
    {
        if ((rangeEnd & 0xffffffffL) != (value & 0xffffffffL))
        {
            validateRange(rangeStart, value);
            rangeEnd = value;
            refreshCollections();
        }
    }
    
    /**
     * Gets the number of fall back fonts
     */    
    @Override
    public final int getCount()
    {
        return fontContexts.size();
    }
    
    /**
     * Returns the fall back font at specified index.
     * @param index The index in the list of fall back fonts
     */    
    @Override
    public final String get_Item(int index)
    {
        return fontContexts.get_Item(index).getName();
    }
    
    /**
     * Clears fall back font array
     */
    @Override
    public final void clear()
    {
        // An empty list returns early and does not notify the collections.
        if (fontContexts.size() == 0)
        {
            return;
        }

        fontContexts.clear();
        refreshCollections();
    }
    
    /**
     * Removes the fall back font
     * @param fontName The font name to search
     * @throws ArgumentException
     */    
    @Override
    public final void remove(String fontName)
    {
        int index = indexOf(fontName);
        if (index < 0)
        {
            // A font that is not found is ignored; a null or empty name still throws from indexOf.
            return;
        }

        fontContexts.removeAt(index);
        refreshCollections();
    }
    
    /**
     * Remove fall back font at specified index position
     * @param index The position to search in
     * @throws ArgumentOutOfRangeException
     */    
    @Override
    public final void removeAt(int index)
    {
        if (index >= 0 && index < fontContexts.size())
        {
            fontContexts.removeAt(index);
            refreshCollections();
        }
        else
        {
            throw new ArgumentOutOfRangeException("index", "The target index is out of range!");
        }
    }
    
    /**
     * Converts fall back font list into a string array.
     */    
    @Override
    public final String[] toArray()
    {
        int count = fontContexts.size();
        String[] res = new String[count];
        for (int i = 0; i < count; i++)
        {
            res[i] = fontContexts.get_Item(i).getName();
        }
        return res;
    }
    
    /**
     * Copies the defined part of the fall back font list into simple array.
     * @param startIndex The index in the list to start copying
     * @param outCount Length of the defined part copied into string array
     * @throws ArgumentOutOfRangeException
     * @throws ArgumentException
     */    
    @Override
    public final String[] toArray(int startIndex, int outCount)
    {
        int listLength = fontContexts.size();

        String[] res;
        // The start index must lie inside the list, and the requested slice must end at or before
        // its end.
        if (startIndex >= 0 && startIndex < listLength)
        {
            if (outCount < 1)
            {
                throw new ArgumentOutOfRangeException("count", "The defined length of the out array must be greater then zero!");
            }
            else if (startIndex + outCount > listLength)
            {
                throw new ArgumentException("The demanded part of fonts is out of range!");
            }

            res = new String[outCount];
            for (int i = 0; i < outCount; i++)
            {
                res[i] = fontContexts.get_Item(startIndex + i).getName();
            }
        }
        else
        {
            throw new ArgumentOutOfRangeException("startIndex", "The startIndex index is out of range!");
        }
        return res;
    }
    
    /**
     * Returns the index position of the specified font name.
     * @param fontName The defined font name to search
     * @throws ArgumentException
     */    
    @Override
    public final int indexOf(String fontName)
    {
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(fontName))
        {
            throw new ArgumentException("Font's name doesn't specified!");
        }

        // The lookup is trimmed to match the trimmed names added by addFallBackFonts; the
        // comparison uses areEqual.
        fontName = com.aspose.slides.ms.System.StringHelper.trim(fontName);

        for (int i = 0; i < fontContexts.size(); i++)
        {
            if (com.aspose.slides.ms.System.StringHelper.areEqual(fontContexts.get_Item(i).getName(), fontName))
            {
                return i;
            }
        }

        return -1;
    }

    FontFallBackRule(long startRange, long endRange, FontFallBackRule templateFallBackRule)
    {
        this(startRange, endRange);
        if (templateFallBackRule.fontContexts.size() > 0)
        {
            // Shares the template's FontNameInfo objects rather than copying them.
            fontContexts.addRange(templateFallBackRule.fontContexts);
        }
    }
    
    final void addContext(FontNameInfo sourceFallBackFontContext, boolean avoidDuplicate)
    {
        if (sourceFallBackFontContext == null)
        {
            throw new ArgumentNullException("sourceFallBackFontContext", "Font's context doesn't specified!");
        }

        if (avoidDuplicate)
        {
            Iterator iterator = fontContexts.iterator();
            try
            {
                while (iterator.hasNext())
                {
                    // Duplicates are found by reference, so an equal but separate FontNameInfo is
                    // still added.
                    if (sourceFallBackFontContext == (FontNameInfo) iterator.next())
                    {
                        return;
                    }
                }
            }
            finally
            {
                if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        fontContexts.addItem(sourceFallBackFontContext);
    }
    
    final void addContextsFrom(FontFallBackRule templateRuleInfo, boolean avoidDuplicate)
    {
        if (templateRuleInfo == null)
        {
            return;
        }

        Iterator iterator = templateRuleInfo.fontContexts.iterator();
        try
        {
            while (iterator.hasNext())
            {
                addContext((FontNameInfo) iterator.next(), avoidDuplicate);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    
    private static void validateRange(long rangeStart, long rangeEnd)
    {
        // Compares the low 32 bits as unsigned, so a start equal to the end is allowed.
        if ((rangeStart & 0xffffffffL) > (rangeEnd & 0xffffffffL))
        {
            throw new ArgumentException("End index must be equal or greater than start index!");
        }
    }
    
    final List<FontNameInfo> getFontContexts()
    {
        return fontContexts;
    }
    
    final long getRuleId()
    {
        return ruleId;
    }
    
    final void setRuleId(long value)
    {
        ruleId = value;
    }
    
    /**
     * Tells every collection holding this rule that its fonts or range changed.
     */
    private void refreshCollections()
    {
        Iterator iterator = collections.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((FontFallBackRulesCollection) iterator.next()).onRulesChanged();
            }
        }
        finally
        {
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    
    final void addCollection(FontFallBackRulesCollection collection)
    {
        if (collection == null)
        {
            return;
        }

        // Registers each collection once, so it is notified only once per change.
        if (!collections.containsItem(collection))
        {
            collections.addItem(collection);
        }
    }
    
    final void removeCollection(FontFallBackRulesCollection collection)
    {
        if (collection == null)
        {
            return;
        }

        if (collections.containsItem(collection))
        {
            collections.removeItem(collection);
        }
    }
    
    /**
     * Any later use of the rule fails, because both lists become null.
     */
    final void release()
    {
        collections.clear();
        collections = null;
        fontContexts.clear();
        fontContexts = null;
    }

    /**
     * Clears the flag on every font context held by this rule.
     */
    final void resetContexts()
    {
        Iterator iterator = fontContexts.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((FontNameInfo) iterator.next()).setFlag(false);
            }
        }
        finally
        {
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

}
