/*
 * Turns font requests, given either as a name with size and style or as a GDI LogFont, into
 * drawing Font objects. Each request first resolves an OpenTypeFont through FontManager (or
 * CjkFontFallback for LogFonts), then loadFontData registers the font's bytes with a
 * PrivateFontCollection and returns a matching FontFamily. Three static members are shared by all
 * callers: a default collection, a per-file-path cache of collections, and the list of PostScript
 * names already loaded. Style values are bit flags as built by getFontStyleFlags: 1 for weight 600
 * or more, 2 italic, 4 underline, 8 strike-out.
 */
package com.aspose.slides.internal.fontmatch;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.drawing.FontFamilyProvider;
import com.aspose.slides.internal.drawingtext.PrivateFontCollection;
import com.aspose.slides.internal.encoding.CharsetInfo;
import com.aspose.slides.internal.font2.FallbackFonts;
import com.aspose.slides.internal.font2.FontManager;
import com.aspose.slides.internal.font2.FontSource2;
import com.aspose.slides.internal.font2.MemoryFontSource;
import com.aspose.slides.internal.font2.NamedFontSource;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.internal.interop.Marshal;
import com.aspose.slides.internal.io.FileHelper;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IntPtr;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

public class FontFactory
{
    /**
     * Used whenever no cached collection is found for the font, which includes memory fonts; it is
     * never replaced or cleared, so fonts added here stay for the life of the class.
     */
    private static final PrivateFontCollection defaultFontData = new PrivateFontCollection(); 
    /**
     * Keyed by font file path with one collection per file, so a file is added once even when
     * several fonts come from it.
     */
    private static final Dictionary<String, PrivateFontCollection> fontDataCache = new Dictionary<String, PrivateFontCollection>(); 
    /**
     * Normalized PostScript names whose data has already been handled; a name in this list is not
     * loaded again until clearCaches runs.
     */
    private static final List<String> loadedFontNames = new List<String>();

    /**
     * Create a font by name, size and style.
     *
     * @param postScriptName The PostScript name of the font.
     * @param emSize The desired size of the font.
     * @param style The style of the font.
     * @return A new font with the given name, size and style.
     */
    public static Font createFont(String postScriptName, float emSize, int style)
    {
        // Passes charset 0 to the styled variant.
        return createFontStyled(postScriptName, emSize, style, 0);
    }

    /**
     * Create a font by name, size, style and character set.
     *
     * @param postScriptName The name of the font specified.
     * @param emSize The desired size of the font.
     * @param style The style of the font.
     * @return A new font with the given name, size and style.
     */
    public static Font createFontStyled(String postScriptName, float emSize, int style, int gdiCharSet)
    {
        // Unlike createFontFallback, an unknown name throws here instead of consulting the
        // fallback collection.
        OpenTypeFont fontInfo = FontManager.getInstance().findFont(postScriptName, style);
        if (fontInfo == null)
        {
            throw new NullReferenceException();
        }

        FontFamily FontData = null;
        // An ArgumentException while loading leaves FontData null, which selects the
        // default-family branch below.
        try
        {
            FontData = loadFontData(fontInfo);
        }
        catch (ArgumentException ex)
        {
        }

        if (FontData != null)
        {
            // When the family lacks the requested style, the Font is built from the family name
            // alone rather than the family object.
            return FontData.isStyleAvailable(style)
                ? new Font(FontData, emSize, style, gdiCharSet)
                : new Font(FontData.getName(), emSize, style, gdiCharSet);
        }
        else
        {
            // The default family drops style and charset and scales the size by 72/96, e.g. 16
            // becomes 16 / 96 * 72 = 12.
            return new Font(FontFamilyProvider.getInstance().getDefaultFamily(), emSize / 96f * 72f);
        }
    }

    /**
     * Like {@link #createFontStyled}, but falls back to the fallback font collection
     * instead of failing when the font is not found.
     */
    public static Font createFontFallback(String postScriptName, float emSize, int style, int gdiCharSet) 
    {

        OpenTypeFont fontInfo = FontManager.getInstance().findFont(postScriptName, style);
        if (fontInfo == null)
        {
            // Searches the fallback collection with the same name and style.
            fontInfo = FallbackFonts.getInstance().findFont(postScriptName, style, null);
        }
        
        FontFamily font = null;
        try 
        {
            font = loadFontData(fontInfo);
        }
        catch (ArgumentException e)
        {
        }
        
        if (font != null)
        {
            return font.isStyleAvailable(style) ? new Font(font, emSize, style, gdiCharSet) : new Font(font.getName(), emSize, style, gdiCharSet);
        }
        else
        {
            return new Font(FontFamilyProvider.getInstance().getDefaultFamily(), emSize / 96f * 72f);
        }
    }

    /**
     * Returns a FontFamily for the resolved font, loading its data into a PrivateFontCollection
     * the first time its normalized PostScript name is seen. Memory fonts go into the collection
     * chosen by the first lookup; file fonts get their own collection cached by path, and a
     * CFF-outlined OpenType file is converted to TrueType when adding the file directly throws
     * FileNotFoundException. The family is then chosen by name from that collection, or built by
     * name when none matches.
     */
    private static FontFamily loadFontData(OpenTypeFont fontInfo)
    {
        String lookupName = StringHelper.normalize(fontInfo.getPostScriptName());
        
        PrivateFontCollection[] fontSourceRef = { null };
        NamedFontSource cachedSource = TypeHelper.toClass(fontInfo.getFontSource(), NamedFontSource.class);
        // tryGetValue fills the one-element array on a hit, so the flag is true on a miss and the
        // default collection is used; file fonts are looked up by file path, others by display
        // name.
        boolean isFindFontSource = !fontDataCache.tryGetValue(cachedSource != null ? cachedSource.getFilePath() : fontInfo.getDisplayName(), fontSourceRef);
        PrivateFontCollection fontSource = fontSourceRef[0];
        if (isFindFontSource) 
        {
            fontSource = defaultFontData;
        }

        // Loading happens once per normalized name and only for sources that report themselves
        // loadable; otherwise the collection found above is used as is.
        if (!loadedFontNames.containsItem(lookupName) && fontInfo.getFontSource().isLoadable())
        {
            FontSource2 src = fontInfo.getFontSource();

            NamedFontSource namedSource = TypeHelper.toClass(src, NamedFontSource.class);
            if (namedSource == null)
            {
                MemoryFontSource embeddedSource = TypeHelper.toClass(src, MemoryFontSource.class);
                if (embeddedSource != null)
                {
                    byte[] data = embeddedSource.getData();

                    // The bytes are copied into a native block of the same length, handed by
                    // pointer to the collection chosen above, and the block is freed right after.
                    IntPtr ptr = Marshal.allocHGlobal(data.length);
                    Marshal.copy(data, 0, ptr, data.length);
                    fontSource.addMemoryFont(ptr, data.length);
                    Marshal.freeHGlobal(ptr);
                }
            }
            else
            {
                fontSourceRef[0] = fontSource;
                // Repeats the cache lookup by file path, reusing the array so a hit replaces the
                // collection chosen earlier.
                isFindFontSource = !fontDataCache.tryGetValue(namedSource.getFilePath(), fontSourceRef);
                fontSource = fontSourceRef[0];
                if (isFindFontSource)
                {
                    fontSource = new PrivateFontCollection();
                    try
                    {
                        // The collection is cached only after the file was added, so a failed add
                        // leaves the path uncached.
                        fontSource.addFontFile(namedSource.getFilePath());
                        fontDataCache.addItem(namedSource.getFilePath(), fontSource);
                    }
                    catch (FileNotFoundException ex)
                    {
                        // Reached when the collection could not add the file directly; the file is
                        // then read whole so its first four bytes can be checked.
                        if (FileHelper.exists(namedSource.getFilePath()))
                        {
                            com.aspose.slides.internal.io.FileStream stream = null;
                            byte[] data;
                            try
                            {
                                stream = FileHelper.openRead(namedSource.getFilePath());
                                data = new byte[(int)stream.getLength()];
                                stream.read(data, 0, data.length);
                                stream.close();
                            }
                            finally
                            {
                                if (stream != null) stream.dispose();
                            }
                            
                            // "OTTO" marks an OpenType font with CFF outlines
                            if ("OTTO".equals(CharsetInfo.getAscii().getString(data, 0, 4)))
                            {
                                // Only CFF-outlined files take this conversion route; any other
                                // file that failed to add leaves the new collection uncached and
                                // empty.
                                byte[] ttfData = com.aspose.slides.internal.cff.CffConverter.convertToTrueType(data);

                                try
                                {
                                    try
                                    {
                                        com.aspose.slides.internal.nativefont.NativeFontData cff = com.aspose.slides.internal.nativefont.NativeFontData.load(ttfData);
                                        // The converted TrueType bytes are loaded into a native
                                        // buffer, added by pointer with their length, then
                                        // released, and only after that is the collection cached
                                        // under the file path.
                                        fontSource.addMemoryFont(cff.getPointer(), ttfData.length);
                                        cff.free();

                                        fontDataCache.addItem(namedSource.getFilePath(), fontSource);
                                    }
                                    catch (FileNotFoundException ex2)
                                    {
                                    }
                                }
                                finally 
                                {
                                }
                                
                            }
                        }
                    }
                }
            }
            
            // Recorded even when nothing could be loaded, so a failing font is not retried until
            // clearCaches.
            loadedFontNames.addItem(lookupName);
        }

        // The first family whose name equals the OpenType family name wins.
        if (fontSource.getFamilies().length > 0)
        {
            for (FontFamily cff : fontSource.getFamilies())
            {
                if (StringHelper.areEqual(cff.getName(), fontInfo.getFamilyName()))
                    return cff;
            }
        }

        // With no matching family, one is built by name against the same collection.
        return new FontFamily(fontInfo.getFamilyName(), fontSource);
    }

    /**
     * Resolves the font information base on face name, style and additional information
     * such as original font name.
     *
     * @param key The font face information.
     * @return FontInfo
     */
    public static OpenTypeFont resolveFontInfo(com.aspose.slides.internal.metafile.gdi.LogFont key)
    {
        // Delegates to the CJK-aware resolution, which ends with substitution and then Arial.
        return CjkFontFallback.resolveFont(key);
    }

    /**
     * Builds a Font sized from the LogFont height: positive heights are scaled by the font's
     * ascender over its cap height, negative heights are used by magnitude, and zero gives 16.
     * Throws NullReferenceException when no font resolves, and uses the generic default family
     * when its data cannot be loaded.
     */
    public static Font createFontMetrics(com.aspose.slides.internal.metafile.gdi.LogFont key)
    {
        int style = getFontStyleFlags(key);

        OpenTypeFont fontInfo = CjkFontFallback.resolveFont(key);
        if (fontInfo == null)
        {
            throw new NullReferenceException();
        }

        FontFamily FontData = null;
        try
        {
            FontData = loadFontData(fontInfo);
        }
        catch (ArgumentException ex)
        {
        }

        if (FontData == null)
        {
            FontData = FontFamily.getGenericDefault();
        }

        float emSizePt = 0;

        if (key.height > 0)
        {
            int heightInPixels = key.height;
            int mAscent = FontData.getCellAscent(style);
            int mCapH = FontData.getEmHeight(style);
            // fontInfo is non-null here because of the throw above, so the OpenType ascender and
            // cap height always replace the family metrics.
            if (fontInfo != null)
            {
                mAscent = fontInfo.getAscender();
                mCapH = fontInfo.getCapHeight();
            }
            // The product is formed in int and then divided as float, e.g. height 20 with ascender
            // 1600 and cap height 1200 gives 20 * 1600 / 1200 ≈ 26.67.
            emSizePt = (float) (heightInPixels * mAscent) / mCapH;
        }
        else if (key.height < 0)
        {
            // A negative height gives the size directly, e.g. -12 becomes 12.
            emSizePt = MathHelper.abs(key.height);
        }
        else
        {
            emSizePt = 16f;
        }

        // The Font receives the family name rather than the family object, plus the key's charset.
        return new Font(FontData.getName(), emSizePt, style, 0, key.charSet);
    }

    /**
     * Each byte field is masked to its unsigned value, so any nonzero byte sets its flag; e.g.
     * italic with weight 700 gives 2 | 1 = 3.
     */
    public static int getFontStyleFlags(com.aspose.slides.internal.metafile.gdi.LogFont key)
    {
        int style = 0;
        if ((key.italic & 0xFF) != 0)
        {
            style |= 2;
        }
        
        if ((key.strikeOut & 0xFF) != 0)
        {
            style |= 8;
        }
        
        if ((key.underline & 0xFF) != 0)
        {
            style |= 4;
        }
        
        if (key.weight >= 600)
        {
            style |= 1;
        }
        
        return style;
    }

    /**
     * Forces fonts to be loaded again on their next request; the default collection keeps what was
     * added to it, and CjkFontFallback's font cache is not touched.
     */
    public static void clearCaches()
    {
        fontDataCache.clear();
        loadedFontNames.clear();
    }
}
