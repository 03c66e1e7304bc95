/*
 * Resolves a LogFont to an OpenTypeFont in up to three stages: the face name as given, then for
 * four CJK charsets an alternate name from a static table, and finally a substitution search whose
 * results are memoized. All state is static and shared across callers; the name tables are filled
 * once in the static initializer and only read afterwards, while the font cache grows with every
 * successful substitution. Every actual lookup goes through the FontManager singleton.
 */
package com.aspose.slides.internal.fontmatch;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.font2.FontManager;
import com.aspose.slides.internal.font2.OpenTypeFont;

public class CjkFontFallback  
{

    /**
     * Maps a FontKeyComparer hash to the font FontSubstitution found for it; only non-null results
     * are stored, so keys that end on the Arial fallback are searched again on every call.
     */
    private static final Dictionary<Integer, OpenTypeFont> fontCache = new Dictionary<Integer, OpenTypeFont>();
    /**
     * Each name table pairs a face name as it may appear in a key with an alternate name to try
     * instead; resolveFont picks the table by the key's charset.
     */
    private static final Dictionary<String, String> shiftJisFontNames = new Dictionary<String, String>();
    private static final Dictionary<String, String> koreanFontNames = new Dictionary<String, String>();
    private static final Dictionary<String, String> chineseFontNames = new Dictionary<String, String>();
    private static final Dictionary<String, String> traditionalChineseFontNames = new Dictionary<String, String>();
    
    static 
    { 
        // Keys are matched exactly against the key's face name in findFontInMap, so each key must
        // keep the precise code points written here.
        shiftJisFontNames.addItem("\uFF2D\uFF33 \uFF30\u30B4\u30B7\u30C3\u30AF", "MS PGothic");
        shiftJisFontNames.addItem("\uFF2D\uFF33 \uFF30\u660E\u671D", "MS PMincho");
        shiftJisFontNames.addItem("\uFF2D\uFF33 \u30B4\u30B7\u30C3\u30AF", "MS Gothic");
        shiftJisFontNames.addItem("\uFF2D\uFF33 \u660E\u671D", "MS Mincho");
        
        koreanFontNames.addItem("\uAD74\uB9BC\uCCB4", "GulimChe");
        koreanFontNames.addItem("\uBC14\uD0D5\uCCB4", "BatangChe");
        koreanFontNames.addItem("\uB3CB\uC6C0\uCCB4", "DotumChe");
        koreanFontNames.addItem("\uAD81\uC11C\uCCB4", "GungsuhChe");
        koreanFontNames.addItem("\uBC14\uD0D5", "Batang");
        koreanFontNames.addItem("\uAD74\uB9BC", "Gulim");
        koreanFontNames.addItem("\uB3CB\uC6C0", "Dotum");
        koreanFontNames.addItem("\uAD81\uC11C", "Gungsuh");
        koreanFontNames.addItem("\uD734\uBA3C\uC544\uBBF8\uCCB4", "Ami R");
        koreanFontNames.addItem("HY\uBAA9\uAC01\uD30C\uC784B", "HYPMokGak-Bold");
        koreanFontNames.addItem("HY\uC595\uC740\uC0D8\uBB3CM", "HYShortSamul-Medium");
        koreanFontNames.addItem("HY\uC5FD\uC11CM", "HYPost-Medium");
        koreanFontNames.addItem("\uD734\uBA3C\uB465\uADFC\uD5E4\uB4DC\uB77C\uC778", "Headline R");
        koreanFontNames.addItem("\uD734\uBA3C\uD3B8\uC9C0\uCCB4", "Pyunji R");
        koreanFontNames.addItem("HY\uACAC\uACE0\uB515", "HYGothic-Extra");
        koreanFontNames.addItem("HY\uC2E0\uBB38\uBA85\uC870", "HYSinMun-MyeongJo");
        koreanFontNames.addItem("HY\uACAC\uBA85\uC870", "HYMyeongJo-Extra");
        koreanFontNames.addItem("HY\uD0C0\uC790M", "HYTaJa-Medium");
        koreanFontNames.addItem("\uD734\uBA3C\uAC01\uC9C4\uD5E4\uB4DC\uB77C\uC778", "Headline Sans R");
        koreanFontNames.addItem("\uD734\uBA3C\uC61B\uCCB4", "Yet R");
        
        chineseFontNames.addItem("\u5B8B\u4F53", "SimSun");
        chineseFontNames.addItem("\u9ED1\u4F53", "SimHei");
        chineseFontNames.addItem("\u4EFF\u5B8B_GB2312", "FangSong_GB2312");
        chineseFontNames.addItem("\u6977\u4F53_GB2312", "KaiTi_GB2312");
        chineseFontNames.addItem("\u5E7C\u5706", "YouYuan");
        chineseFontNames.addItem("\u534E\u6587\u5B8B\u4F53", "STSong");
        chineseFontNames.addItem("\u534E\u6587\u4E2D\u5B8B", "STZhongsong");
        chineseFontNames.addItem("\u534E\u6587\u6977\u4F53", "STKaiti");
        chineseFontNames.addItem("\u534E\u6587\u4EFF\u5B8B", "STFangsong");
        chineseFontNames.addItem("\u534E\u6587\u7EC6\u9ED1", "STXihei");
        chineseFontNames.addItem("\u534E\u6587\u96B6\u4E66", "STLiti");
        chineseFontNames.addItem("\u534E\u6587\u884C\u6977", "STXingkai");
        chineseFontNames.addItem("\u534E\u6587\u65B0\u9B4F", "STXinwei");
        chineseFontNames.addItem("\u534E\u6587\u7425\u73C0", "STHupo");
        chineseFontNames.addItem("\u534E\u6587\u5F69\u4E91", "STCaiyun");
        chineseFontNames.addItem("\u65B9\u6B63\u59DA\u4F53\u7B80\u4F53", "FZYaoTi");
        chineseFontNames.addItem("\u65B9\u6B63\u8212\u4F53\u7B80\u4F53", "FZShuTi");
        chineseFontNames.addItem("\u65B0\u5B8B\u4F53", "NSimSun");
        chineseFontNames.addItem("\u96B6\u4E66", "LiSu");
        
        traditionalChineseFontNames.addItem("\u65B0\u7D30\u660E\u9AD4", "PMingLiu");
        traditionalChineseFontNames.addItem("\u7D30\u660E\u9AD4", "MingLiu");
        traditionalChineseFontNames.addItem("\u83EF\u5EB7\u5137\u7C97\u9ED1", "DFLiHeiBold(P)");
        traditionalChineseFontNames.addItem("\u83EF\u5EB7\u65B0\u5137\u7C97\u9ED1", "DFLiHeiBold");
        traditionalChineseFontNames.addItem("\u6A19\u6977\u9AD4", "DFKai-SB");
    }

    /**
     * Resolves a font for the key, trying the charset's known alternate names first
     * and the cached substitution result otherwise.
     */
    public static OpenTypeFont resolveFont(com.aspose.slides.internal.metafile.gdi.LogFont key) 
    {
        OpenTypeFont fontInfo = null;
        String alternateFontName = key.faceName;
        // An empty face name skips both name-based stages and goes straight to the cached
        // substitution search.
        if (!"".equals(alternateFontName)) 
        {
            // Style flags come from italic, underline, strike-out and weight, so bold and regular
            // variants of one name are looked up separately.
            int style = FontFactory.getFontStyleFlags(key);
            fontInfo = findFontByName(alternateFontName, style);
            if (fontInfo == null) 
            {
                // Charsets other than these four leave fontInfo null here, so resolution falls
                // through to the substitution stage.
                if (key.charSet == -128 /* Shift-JIS */) 
                {
                    fontInfo = findFontInMap(alternateFontName, style, shiftJisFontNames);
                } 
                else if ((key.charSet == -127 /* Hangul (Wansung) */) || (key.charSet == -126 /* Johab */)) 
                {
                    fontInfo = findFontInMap(alternateFontName, style, koreanFontNames);
                } 
                else if (key.charSet == -122 /* GB2312 */) 
                {
                    fontInfo = findFontInMap(alternateFontName, style, chineseFontNames);
                } 
                else if (key.charSet == -120 /* Chinese BIG5 */) 
                {
                    fontInfo = findFontInMap(alternateFontName, style, traditionalChineseFontNames);
                }
            }
        }

        // Reached both when the name stages found nothing and when the face name was empty.
        if (fontInfo == null)
        {
            fontInfo = getCachedFont(key);
        }
        
        return fontInfo;
    }

    /**
     * Returns null when the face name is not a key of the table; otherwise it tries the mapped
     * name first, then every value of the same table, returning the first font the manager finds.
     */
    private static OpenTypeFont findFontInMap(String firstFontName, int style, Dictionary<String, String> fontNames) 
    {
        OpenTypeFont fontInfo = null;
        if (fontNames.containsKey(firstFontName)) 
        {
            fontInfo = findFontByName(fontNames.get_Item(firstFontName), style);
            if (fontInfo == null) 
            {
                 
                // Scanning all values means a key whose own mapping is not installed can resolve
                // to any other installed font from the same table; which one wins depends on the
                // dictionary's iteration order.
                for (String name : fontNames.getValues()) 
                {
                    fontInfo = findFontByName(name, style);
                    if (fontInfo != null) 
                    {
                        break;
                    }
                }
            }
        }
        return fontInfo;
    }

    /**
     * Single entry point so every name lookup in this class uses the FontManager singleton with
     * the derived style flags.
     */
    private static OpenTypeFont findFontByName(String firstFontName, int style) 
    {
        return FontManager.getInstance().findFont(firstFontName, style);
    }

    /**
     * Returns the cached result for the key's hash, runs FontSubstitution on a miss and caches a
     * non-null result; when substitution finds nothing it asks for Arial in the key's style, and
     * that result is not cached.
     */
    private static OpenTypeFont getCachedFont(com.aspose.slides.internal.metafile.gdi.LogFont key) 
    {
        OpenTypeFont font = null;

        int fontHash = FontKeyComparer.INSTANCE.hashKey(key);
        // The hash covers selection flags, face name and style flags only, so keys that differ
        // just in height or charset share one cached font.
        if (fontCache.containsKey(fontHash)) 
        {
            return fontCache.get_Item(fontHash);
        }
        
        font = FontSubstitution.findFont(FontManager.getInstance(), key);
        
        if (font != null) 
        {
            fontCache.addItem(fontHash, font);
        }
        
        if (font == null) 
        {
            font = FontManager.getInstance().findFont("Arial", FontFactory.getFontStyleFlags(key), null);
        }
        
        return font;
    }

}
