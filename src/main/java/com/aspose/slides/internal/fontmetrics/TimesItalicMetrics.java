/*
 * Holds the metrics of the Times Italic font as fixed tables and answers size and layout queries
 * from them for a FontMetricsBase caller. A static initializer runs once when the class loads; it
 * fills a 256-slot glyph width array and builds a two-level kerning map before any instance can
 * use them. Width and kerning data are static and shared by every instance. Each instance adds
 * only a per-object WinAnsi Encoding and a fallback flag. mapCharCode turns an input code into a
 * table code through that encoding and substitutes a fixed code when no mapping exists; canEncode
 * applies the same lookup as a yes/no test.
 */
package com.aspose.slides.internal.fontmetrics;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.encoding.Encoding;

/**
 * Every override returns a constant, a constant times the argument, or a lookup in the static
 * tables, so instances never change the shared font data. Two instances differ only in their
 * fallback flag.
 */
public class TimesItalicMetrics extends FontMetricsBase
{
    /**
     * Static and shared by all instances; the last statement of the static initializer adds its
     * single entry, "Times".
     */
    private static final List<String> fontFamilies = new List<>();
    /**
     * Indexed by an 8-bit code from 0 to 255. Any slot the static initializer does not assign
     * stays 0, so an unlisted code gets width 0 rather than an error. A code outside 0..255 makes
     * getGlyphWidth throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] charWidths = new int[256];
    /**
     * Each instance looks up its own Encoding by the same name that getEncodingName reports.
     * mapCharCode and canEncode both read it, so the width table and the kerning keys only line up
     * with codes this encoding produces.
     */
    private final Encoding encoding = Encoding.forName("WinAnsiEncoding");
    /**
     * Outer key is the code of the first character of a pair, inner key is the code of the
     * character that follows, and the value is the spacing adjustment for that pair. Negative
     * values pull the two glyphs together, and positive values push them apart. The map is static,
     * so every instance sees the same entries, which are filled once at class load.
     */
    private static final Dictionary<Integer, Dictionary<Integer, Integer>> kerningPairs =
        new Dictionary<>();
    /**
     * The field initializer is immediately overwritten by the constructor, so the stored value is
     * always the one passed to TimesItalicMetrics(boolean).
     */
    private boolean fallback = false;

    /**
     * Chains to the one-argument constructor with false, so a metrics object made this way reports
     * getFallback() == false.
     */
    public TimesItalicMetrics() { this(false); }

    /**
     * Only the flag is per-instance; the width and kerning tables already exist because the static
     * initializer finished when the class loaded.
     */
    public TimesItalicMetrics(boolean fallback)
    {
        this.fallback = fallback;
    }

    /**
     * Returns the same literal name used to build the encoding field, so the two cannot drift
     * apart unless one of them is edited alone.
     */
    @Override
    public String getEncodingName()
    { return "WinAnsiEncoding"; }

    @Override
    public String getPostScriptName()
    { return "Times-Italic"; }

    @Override
    public String getDisplayName()
    { return "Times Italic"; }

    /**
     * Multiplies the fixed cap height by the caller's scale in int arithmetic, e.g. scale 12 gives
     * 12 * 683 = 8196. The product wraps silently once scale exceeds 3,144,192.
     */
    @Override
    public int scaledCapHeight(int scale)
    {
        return scale * 683;
    }

    /**
     * Same pattern as the cap height: scale 10 gives 6530.
     */
    @Override
    public int scaledAscender(int scale)
    {
        return scale * 653;
    }

    /**
     * The stored value is negative, so a positive scale yields a negative result, e.g. scale 10
     * gives -2050. Callers that need the descent as a distance must negate it.
     */
    @Override
    public int scaledDescender(int scale)
    {
        return scale * -205;
    }

    /**
     * Linear in scale with no rounding, e.g. scale 2 gives 882.
     */
    @Override
    public int scaledStemWidth(int scale)
    {
        return scale * 441;
    }

    /**
     * Reads the width slot for the code and multiplies it by size. For example, code 0x41 at size
     * 12 gives 12 * 611 = 7332. A code never assigned in the static table yields 0 at any size.
     * The code is used directly as an index, so it should already be a table code from
     * mapCharCode, not a raw Unicode value.
     */
    @Override
    public int getGlyphWidth(int code, int size)
    {
        return size * charWidths[code];
    }

    /**
     * Reports the flag given at construction and nothing else; no other shown member reads it.
     */
    @Override
    public boolean getFallback()
    {
        return fallback;
    }

    /**
     * Hands out the static map itself, so any change a caller makes through it is seen by every
     * instance and every later lookup. Callers should look up the first character's inner map and
     * then the second character's entry; a missing inner map or missing entry means no stored
     * adjustment.
     */
    @Override
    public Dictionary<Integer, Dictionary<Integer, Integer>> getKerningPairs()
    {
        return kerningPairs;
    }

    /**
     * Converts an input code to the code used as an index into the width table and as a kerning
     * key. A result of 0 from the encoding is taken to mean there is no mapping, so even a code
     * that genuinely maps to 0 is treated as missing.
     */
    @Override
    public int mapCharCode(int code)
    {
        // Runs before the encoding lookup on every call, not only on the first call, so each
        // mapping goes through it.
        prepareCharMapping();
        int mapped = this.encoding.mapCharCode(code);
        // Zero is the only value treated as missing here; any nonzero result, negative included,
        // is returned as it is.
        if (mapped != 0)
        {
            code = mapped;
        }
        else
        {
            // Reported before code is overwritten, so the report carries the caller's original
            // code rather than the substitute. For example, an unmappable input is reported with
            // its own value, and only then does the method return 35.
            reportMissingChar(code);
            // unmapped characters are replaced by '#'
            code = 35;
        }

        return code;
    }

    /**
     * Uses the same encoding lookup as mapCharCode but only counts a strictly positive result as
     * encodable, so a character that mapCharCode would replace with the substitute returns false
     * here. Unlike mapCharCode, it does not call prepareCharMapping or reportMissingChar.
     */
    @Override
    public boolean canEncode(char ch) 
    {
        return encoding.mapCharCode(ch) > 0;
    }

    static {
        // The static initializer first assigns widths slot by slot, in no numeric order. Each
        // assignment names its slot explicitly, so reordering lines changes nothing, but a
        // repeated index would let the later value win.
        charWidths[0x41] = 611;
        charWidths[0xc6] = 889;
        charWidths[0xc1] = 611;
        charWidths[0xc2] = 611;
        charWidths[0xc4] = 611;
        charWidths[0xc0] = 611;
        charWidths[0xc5] = 611;
        charWidths[0xc3] = 611;
        charWidths[0x42] = 611;
        charWidths[0x43] = 667;
        charWidths[0xc7] = 667;
        charWidths[0x44] = 722;
        charWidths[0x45] = 611;
        charWidths[0xc9] = 611;
        charWidths[0xca] = 611;
        charWidths[0xcb] = 611;
        charWidths[0xc8] = 611;
        charWidths[0xd0] = 722;
        // Slots in the 0x80 to 0x9F range get widths too. These, like the kerning keys 145 to 148
        // below, are encoding codes rather than Unicode code points, so the table has to be read
        // through mapCharCode's output.
        charWidths[0x80] = 500;
        charWidths[0x46] = 611;
        charWidths[0x47] = 722;
        charWidths[0x48] = 722;
        charWidths[0x49] = 333;
        charWidths[0xcd] = 333;
        charWidths[0xce] = 333;
        charWidths[0xcf] = 333;
        charWidths[0xcc] = 333;
        charWidths[0x4a] = 444;
        charWidths[0x4b] = 667;
        charWidths[0x4c] = 556;
        charWidths[0x4d] = 833;
        charWidths[0x4e] = 667;
        charWidths[0xd1] = 667;
        charWidths[0x4f] = 722;
        charWidths[0x8c] = 944;
        charWidths[0xd3] = 722;
        charWidths[0xd4] = 722;
        charWidths[0xd6] = 722;
        charWidths[0xd2] = 722;
        charWidths[0xd8] = 722;
        charWidths[0xd5] = 722;
        charWidths[0x50] = 611;
        charWidths[0x51] = 722;
        charWidths[0x52] = 611;
        charWidths[0x53] = 500;
        charWidths[0x8a] = 500;
        charWidths[0x54] = 556;
        charWidths[0xde] = 611;
        charWidths[0x55] = 722;
        charWidths[0xda] = 722;
        charWidths[0xdb] = 722;
        charWidths[0xdc] = 722;
        charWidths[0xd9] = 722;
        charWidths[0x56] = 611;
        charWidths[0x57] = 833;
        charWidths[0x58] = 611;
        charWidths[0x59] = 556;
        charWidths[0xdd] = 556;
        charWidths[0x9f] = 556;
        charWidths[0x5a] = 556;
        charWidths[0x8e] = 556;
        charWidths[0x61] = 500;
        charWidths[0xe1] = 500;
        charWidths[0xe2] = 500;
        charWidths[0xb4] = 333;
        charWidths[0xe4] = 500;
        charWidths[0xe6] = 667;
        charWidths[0xe0] = 500;
        // Widths here range from 214 for slot 0x27 up to 1000 for slot 0x89, so a single glyph at
        // size s never exceeds 1000 * s.
        charWidths[0x26] = 778;
        charWidths[0xe5] = 500;
        charWidths[0x5e] = 422;
        charWidths[0x7e] = 541;
        charWidths[0x2a] = 500;
        charWidths[0x40] = 920;
        charWidths[0xe3] = 500;
        charWidths[0x62] = 500;
        charWidths[0x5c] = 278;
        charWidths[0x7c] = 275;
        charWidths[0x7b] = 400;
        charWidths[0x7d] = 400;
        charWidths[0x5b] = 389;
        charWidths[0x5d] = 389;
        charWidths[0xa6] = 275;
        charWidths[0x95] = 350;
        charWidths[0x63] = 444;
        charWidths[0xe7] = 444;
        charWidths[0xb8] = 333;
        charWidths[0xa2] = 500;
        charWidths[0x88] = 333;
        charWidths[0x3a] = 333;
        charWidths[0x2c] = 250;
        charWidths[0xa9] = 760;
        charWidths[0xa4] = 500;
        charWidths[0x64] = 500;
        charWidths[0x86] = 500;
        charWidths[0x87] = 500;
        charWidths[0xb0] = 400;
        charWidths[0xa8] = 333;
        charWidths[0xf7] = 675;
        charWidths[0x24] = 500;
        charWidths[0x65] = 444;
        charWidths[0xe9] = 444;
        charWidths[0xea] = 444;
        charWidths[0xeb] = 444;
        charWidths[0xe8] = 444;
        charWidths[0x38] = 500;
        charWidths[0x85] = 889;
        charWidths[0x97] = 889;
        charWidths[0x96] = 500;
        charWidths[0x3d] = 675;
        charWidths[0xf0] = 500;
        charWidths[0x21] = 333;
        charWidths[0xa1] = 389;
        charWidths[0x66] = 278;
        charWidths[0x35] = 500;
        charWidths[0x83] = 500;
        charWidths[0x34] = 500;
        charWidths[0x67] = 500;
        charWidths[0xdf] = 500;
        charWidths[0x60] = 333;
        charWidths[0x3e] = 675;
        charWidths[0xab] = 500;
        charWidths[0xbb] = 500;
        charWidths[0x8b] = 333;
        charWidths[0x9b] = 333;
        charWidths[0x68] = 500;
        charWidths[0x2d] = 333;
        charWidths[0x69] = 278;
        charWidths[0xed] = 278;
        charWidths[0xee] = 278;
        charWidths[0xef] = 278;
        charWidths[0xec] = 278;
        charWidths[0x6a] = 278;
        charWidths[0x6b] = 444;
        charWidths[0x6c] = 278;
        charWidths[0x3c] = 675;
        charWidths[0xac] = 675;
        charWidths[0x6d] = 722;
        charWidths[0xaf] = 333;
        charWidths[0xb5] = 500;
        charWidths[0xd7] = 675;
        charWidths[0x6e] = 500;
        charWidths[0x39] = 500;
        charWidths[0xf1] = 500;
        charWidths[0x23] = 500;
        charWidths[0x6f] = 500;
        charWidths[0xf3] = 500;
        charWidths[0xf4] = 500;
        charWidths[0xf6] = 500;
        charWidths[0x9c] = 667;
        charWidths[0xf2] = 500;
        charWidths[0x31] = 500;
        charWidths[0xbd] = 750;
        charWidths[0xbc] = 750;
        charWidths[0xb9] = 300;
        charWidths[0xaa] = 276;
        charWidths[0xba] = 310;
        charWidths[0xf8] = 500;
        charWidths[0xf5] = 500;
        charWidths[0x70] = 500;
        charWidths[0xb6] = 523;
        charWidths[0x28] = 333;
        charWidths[0x29] = 333;
        charWidths[0x25] = 833;
        charWidths[0x2e] = 250;
        charWidths[0xb7] = 250;
        // This is the widest slot in the table. Pairing it with a large size gives the largest
        // getGlyphWidth result, e.g. size 1000 gives 1,000,000.
        charWidths[0x89] = 1000;
        charWidths[0x2b] = 675;
        charWidths[0xb1] = 675;
        charWidths[0x71] = 500;
        charWidths[0x3f] = 500;
        charWidths[0xbf] = 500;
        charWidths[0x22] = 420;
        charWidths[0x84] = 556;
        charWidths[0x93] = 556;
        charWidths[0x94] = 556;
        charWidths[0x91] = 333;
        charWidths[0x92] = 333;
        charWidths[0x82] = 333;
        charWidths[0x27] = 214;
        charWidths[0x72] = 389;
        charWidths[0xae] = 760;
        charWidths[0x73] = 389;
        charWidths[0x9a] = 389;
        charWidths[0xa7] = 500;
        charWidths[0x3b] = 333;
        charWidths[0x37] = 500;
        charWidths[0x36] = 500;
        charWidths[0x2f] = 278;
        charWidths[0x20] = 250;
        charWidths[0xa3] = 500;
        charWidths[0x74] = 278;
        charWidths[0xfe] = 500;
        charWidths[0x33] = 500;
        charWidths[0xbe] = 750;
        charWidths[0xb3] = 300;
        charWidths[0x98] = 333;
        charWidths[0x99] = 980;
        charWidths[0x32] = 500;
        charWidths[0xb2] = 300;
        charWidths[0x75] = 500;
        charWidths[0xfa] = 500;
        charWidths[0xfb] = 500;
        charWidths[0xfc] = 500;
        charWidths[0xf9] = 500;
        charWidths[0x5f] = 500;
        charWidths[0x76] = 444;
        charWidths[0x77] = 667;
        charWidths[0x78] = 444;
        charWidths[0x79] = 444;
        charWidths[0xfd] = 444;
        charWidths[0xff] = 444;
        charWidths[0xa5] = 500;
        charWidths[0x7a] = 389;
        charWidths[0x9e] = 389;
        charWidths[0x30] = 500;

        // Kerning pairs keyed by WinAnsi codes; 145-148 are the curly single and double quotes.
        Dictionary<Integer, Integer>[] found = new Dictionary[1];
        // Points at the inner map for the current first character; each block below reassigns it
        // before adding that character's followers.
        Dictionary<Integer, Integer> item;
        
        // Each block follows the same get-or-create pattern. tryGetValue writes into found[0]
        // through the one-slot array, which stands in for an out parameter. When the key is
        // absent, a fresh inner map is stored under it, and item then refers to whichever map is
        // now in found[0]. Each first character appears in only one block here, so at class load
        // every block takes the create branch.
        if (!kerningPairs.tryGetValue((int) 'O', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'O', found[0]);
        }
        item = found[0];
        item.addItem((int) 'A', -55);
        item.addItem((int) 'W', -50);
        item.addItem((int) 'Y', -50);
        item.addItem((int) 'T', -40);
        // Zero-valued entries are stored as real pairs. A lookup of 'O' followed by '.' finds an
        // entry whose adjustment is 0, which a caller testing only for presence will still see as
        // a kerned pair.
        item.addItem((int) '.', 0);
        item.addItem((int) 'V', -50);
        item.addItem((int) 'X', -40);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) 'k', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'k', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', -10);
        item.addItem((int) 'y', -10);
        item.addItem((int) 'e', -10);

        if (!kerningPairs.tryGetValue((int) 'p', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'p', found[0]);
        }
        item = found[0];
        item.addItem((int) 'y', 0);

        if (!kerningPairs.tryGetValue((int) 'P', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'P', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', -80);
        item.addItem((int) 'a', -80);
        item.addItem((int) 'A', -90);
        item.addItem((int) '.', -135);
        item.addItem((int) 'e', -80);
        item.addItem((int) ',', -135);

        if (!kerningPairs.tryGetValue((int) 'V', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'V', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', -111);
        item.addItem((int) 'O', -30);
        item.addItem((int) ':', -65);
        item.addItem((int) 'G', 0);
        // Comma and period after 'V' both get -129, the strongest pulls in this block, tighter
        // than 'V' before 'A' at -60.
        item.addItem((int) ',', -129);
        item.addItem((int) ';', -74);
        item.addItem((int) '-', -55);
        item.addItem((int) 'i', -74);
        item.addItem((int) 'A', -60);
        item.addItem((int) 'a', -111);
        item.addItem((int) 'u', -74);
        item.addItem((int) '.', -129);
        item.addItem((int) 'e', -111);

        if (!kerningPairs.tryGetValue((int) 'v', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'v', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', 0);
        item.addItem((int) 'a', 0);
        item.addItem((int) '.', -74);
        item.addItem((int) 'e', 0);
        item.addItem((int) ',', -74);

        // Space as the first character: for example, a space followed by 'Y' is pulled in by 75.
        if (!kerningPairs.tryGetValue((int) ' ', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) ' ', found[0]);
        }
        item = found[0];
        item.addItem((int) 'A', -18);
        item.addItem((int) 'W', -40);
        // Quote entries are added with integer keys rather than char literals, because a Java char
        // literal for a curly quote would carry its Unicode value and never match these encoding
        // codes.
        item.addItem(147, 0);
        item.addItem((int) 'Y', -75);
        item.addItem((int) 'T', -18);
        item.addItem(145, 0);
        item.addItem((int) 'V', -35);

        if (!kerningPairs.tryGetValue((int) 'a', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'a', found[0]);
        }
        item = found[0];
        item.addItem((int) 'w', 0);
        item.addItem((int) 't', 0);
        item.addItem((int) 'y', 0);
        item.addItem((int) 'p', 0);
        item.addItem((int) 'g', -10);
        item.addItem((int) 'b', 0);
        item.addItem((int) 'v', 0);

        if (!kerningPairs.tryGetValue((int) 'F', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'F', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', -105);
        item.addItem((int) 'i', -45);
        item.addItem((int) 'r', -55);
        item.addItem((int) 'a', -75);
        item.addItem((int) 'A', -115);
        item.addItem((int) '.', -135);
        item.addItem((int) 'e', -75);
        item.addItem((int) ',', -135);

        if (!kerningPairs.tryGetValue((int) 'U', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'U', found[0]);
        }
        item = found[0];
        item.addItem((int) 'A', -40);
        item.addItem((int) '.', -25);
        item.addItem((int) ',', -25);

        if (!kerningPairs.tryGetValue((int) 'd', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'd', found[0]);
        }
        item = found[0];
        item.addItem((int) 'd', 0);
        item.addItem((int) 'w', 0);
        item.addItem((int) 'y', 0);
        item.addItem((int) '.', 0);
        item.addItem((int) 'v', 0);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) 'S', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'S', found[0]);
        }
        item = found[0];
        item.addItem((int) '.', 0);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) 'z', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'z', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', 0);
        item.addItem((int) 'e', 0);

        if (!kerningPairs.tryGetValue((int) 'D', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'D', found[0]);
        }
        item = found[0];
        item.addItem((int) 'A', -35);
        item.addItem((int) 'W', -40);
        item.addItem((int) 'Y', -40);
        item.addItem((int) '.', 0);
        item.addItem((int) 'V', -40);
        item.addItem((int) ',', 0);

        // This block is keyed by the integer 146, so it only applies when the first character has
        // already been mapped to that encoding code.
        if (!kerningPairs.tryGetValue(146, found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem(146, found[0]);
        }
        item = found[0];
        item.addItem(148, 0);
        item.addItem((int) 'd', -25);
        item.addItem((int) ' ', -111);
        // A pair may repeat the same code: two consecutive 146 codes are adjusted by -111, the
        // same as 146 followed by a space.
        item.addItem(146, -111);
        item.addItem((int) 'r', -25);
        item.addItem((int) 't', -30);
        item.addItem((int) 'l', 0);
        item.addItem((int) 's', -40);
        item.addItem((int) 'v', -10);

        if (!kerningPairs.tryGetValue((int) ':', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) ':', found[0]);
        }
        item = found[0];
        item.addItem((int) ' ', 0);

        if (!kerningPairs.tryGetValue((int) 'w', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'w', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', 0);
        item.addItem((int) 'a', 0);
        item.addItem((int) 'h', 0);
        item.addItem((int) '.', -74);
        item.addItem((int) 'e', 0);
        item.addItem((int) ',', -74);

        if (!kerningPairs.tryGetValue((int) 'K', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'K', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', -40);
        item.addItem((int) 'O', -50);
        item.addItem((int) 'u', -40);
        item.addItem((int) 'y', -40);
        item.addItem((int) 'e', -35);

        if (!kerningPairs.tryGetValue((int) 'R', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'R', found[0]);
        }
        item = found[0];
        item.addItem((int) 'O', -40);
        item.addItem((int) 'W', -18);
        item.addItem((int) 'U', -40);
        item.addItem((int) 'Y', -18);
        item.addItem((int) 'T', 0);
        item.addItem((int) 'V', -18);

        if (!kerningPairs.tryGetValue(145, found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem(145, found[0]);
        }
        item = found[0];
        item.addItem((int) 'A', 0);
        item.addItem(145, -111);

        if (!kerningPairs.tryGetValue((int) 'g', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'g', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', 0);
        item.addItem((int) 'i', 0);
        item.addItem((int) 'r', 0);
        item.addItem((int) 'a', 0);
        item.addItem((int) 'y', 0);
        item.addItem((int) '.', -15);
        item.addItem((int) 'g', -10);
        item.addItem((int) 'e', -10);
        item.addItem((int) ',', -10);

        if (!kerningPairs.tryGetValue((int) 'B', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'B', found[0]);
        }
        item = found[0];
        item.addItem((int) 'A', -25);
        item.addItem((int) 'U', -10);
        item.addItem((int) '.', 0);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) 'b', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'b', found[0]);
        }
        item = found[0];
        item.addItem((int) 'u', -20);
        item.addItem((int) 'y', 0);
        item.addItem((int) '.', -40);
        item.addItem((int) 'l', 0);
        item.addItem((int) 'b', 0);
        item.addItem((int) 'v', 0);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) 'Q', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'Q', found[0]);
        }
        item = found[0];
        item.addItem((int) 'U', -10);
        item.addItem((int) '.', 0);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) ',', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) ',', found[0]);
        }
        item = found[0];
        // Comma followed by 148 or by 146 gets -140, the largest pull applied after punctuation in
        // the whole table.
        item.addItem(148, -140);
        item.addItem((int) ' ', 0);
        item.addItem(146, -140);

        if (!kerningPairs.tryGetValue((int) 'f', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'f', found[0]);
        }
        item = found[0];
        item.addItem(148, 0);
        item.addItem((int) 'o', 0);
        item.addItem((int) 'i', -20);
        // One of the few positive adjustments: 'f' followed by 146 is widened by 92 rather than
        // tightened.
        item.addItem(146, 92);
        item.addItem((int) 'a', 0);
        item.addItem((int) 'f', -18);
        item.addItem((int) '.', -15);
        item.addItem((int) 'l', 0);
        item.addItem((int) 'e', 0);
        item.addItem((int) ',', -10);

        if (!kerningPairs.tryGetValue((int) 'T', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'T', found[0]);
        }
        item = found[0];
        // Within 'T' the values cluster by follower: round lowercase letters at -92, 'r', 'i' and
        // 'u' at -55, punctuation between -55 and -74.
        item.addItem((int) 'o', -92);
        item.addItem((int) 'O', -18);
        item.addItem((int) 'w', -74);
        item.addItem((int) ':', -55);
        item.addItem((int) 'r', -55);
        item.addItem((int) 'h', 0);
        item.addItem((int) ',', -74);
        item.addItem((int) ';', -65);
        item.addItem((int) '-', -74);
        item.addItem((int) 'i', -55);
        item.addItem((int) 'A', -50);
        item.addItem((int) 'a', -92);
        item.addItem((int) 'u', -55);
        item.addItem((int) 'y', -74);
        item.addItem((int) '.', -74);
        item.addItem((int) 'e', -92);

        if (!kerningPairs.tryGetValue((int) 'y', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'y', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', 0);
        item.addItem((int) 'a', 0);
        item.addItem((int) '.', -55);
        item.addItem((int) 'e', 0);
        item.addItem((int) ',', -55);

        if (!kerningPairs.tryGetValue((int) 'x', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'x', found[0]);
        }
        item = found[0];
        item.addItem((int) 'e', 0);

        if (!kerningPairs.tryGetValue((int) 'e', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'e', found[0]);
        }
        item = found[0];
        item.addItem((int) 'w', -15);
        item.addItem((int) 'y', -30);
        item.addItem((int) 'p', 0);
        item.addItem((int) '.', -15);
        item.addItem((int) 'g', -40);
        item.addItem((int) 'b', 0);
        item.addItem((int) 'x', -20);
        item.addItem((int) 'v', -15);
        item.addItem((int) ',', -10);

        if (!kerningPairs.tryGetValue((int) 'c', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'c', found[0]);
        }
        item = found[0];
        item.addItem((int) 'k', -20);
        item.addItem((int) 'h', -15);
        item.addItem((int) 'y', 0);
        item.addItem((int) '.', 0);
        item.addItem((int) 'l', 0);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) 'W', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'W', found[0]);
        }
        item = found[0];
        // 'W' before 'o', 'a', 'e', comma and period all get -92, while 'W' before 'A' gets only
        // -60.
        item.addItem((int) 'o', -92);
        item.addItem((int) 'O', -25);
        item.addItem((int) ':', -65);
        item.addItem((int) 'h', 0);
        item.addItem((int) ',', -92);
        item.addItem((int) ';', -65);
        item.addItem((int) '-', -37);
        item.addItem((int) 'i', -55);
        item.addItem((int) 'A', -60);
        item.addItem((int) 'a', -92);
        item.addItem((int) 'u', -55);
        item.addItem((int) 'y', -70);
        item.addItem((int) '.', -92);
        item.addItem((int) 'e', -92);

        if (!kerningPairs.tryGetValue((int) 'h', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'h', found[0]);
        }
        item = found[0];
        item.addItem((int) 'y', 0);

        if (!kerningPairs.tryGetValue((int) 'G', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'G', found[0]);
        }
        item = found[0];
        item.addItem((int) '.', 0);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) 'i', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'i', found[0]);
        }
        item = found[0];
        item.addItem((int) 'v', 0);

        if (!kerningPairs.tryGetValue((int) 'A', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'A', found[0]);
        }
        item = found[0];
        // The first-character-'A' block mixes char-literal keys with integer quote keys, so it
        // holds both ASCII and encoding-only followers in one inner map.
        item.addItem((int) 'O', -40);
        item.addItem(146, -37);
        item.addItem((int) 'w', -55);
        item.addItem((int) 'W', -95);
        item.addItem((int) 'C', -30);
        item.addItem((int) 'p', 0);
        item.addItem((int) 'Q', -40);
        item.addItem((int) 'G', -35);
        // 'A' followed by 'V' is adjusted by -105, the strongest letter-to-letter pull stored for
        // 'A', versus -95 for 'W' and -55 for 'Y'.
        item.addItem((int) 'V', -105);
        item.addItem((int) 'v', -55);
        item.addItem(148, 0);
        item.addItem((int) 'U', -50);
        item.addItem((int) 'u', -20);
        item.addItem((int) 'Y', -55);
        item.addItem((int) 'y', -55);
        item.addItem((int) 'T', -37);

        // 147 as the first character holds only zero entries, so each of its lookups succeeds but
        // changes no spacing.
        if (!kerningPairs.tryGetValue(147, found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem(147, found[0]);
        }
        item = found[0];
        item.addItem((int) 'A', 0);
        item.addItem(145, 0);

        if (!kerningPairs.tryGetValue((int) 'N', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'N', found[0]);
        }
        item = found[0];
        item.addItem((int) 'A', -27);
        item.addItem((int) '.', 0);
        item.addItem((int) ',', 0);

        if (!kerningPairs.tryGetValue((int) 's', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 's', found[0]);
        }
        item = found[0];
        item.addItem((int) 'w', 0);

        if (!kerningPairs.tryGetValue((int) 'o', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'o', found[0]);
        }
        item = found[0];
        item.addItem((int) 'w', 0);
        item.addItem((int) 'y', 0);
        item.addItem((int) 'g', -10);
        item.addItem((int) 'x', 0);
        item.addItem((int) 'v', -10);

        if (!kerningPairs.tryGetValue((int) 'r', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'r', found[0]);
        }
        // The 'r' block has the most entries of any first character, and most are 0. Only the
        // round letters, comma, period and hyphen carry real pulls, comma and period reaching
        // -111.
        item = found[0];
        item.addItem((int) 'o', -45);
        item.addItem((int) 'd', -37);
        item.addItem((int) 'k', 0);
        item.addItem((int) 'r', 0);
        item.addItem((int) 'c', -37);
        item.addItem((int) 'p', 0);
        item.addItem((int) 'g', -37);
        item.addItem((int) 'l', 0);
        item.addItem((int) 'q', -37);
        item.addItem((int) 'v', 0);
        item.addItem((int) ',', -111);
        item.addItem((int) '-', -20);
        item.addItem((int) 'i', 0);
        item.addItem((int) 'm', 0);
        item.addItem((int) 'a', -15);
        item.addItem((int) 'u', 0);
        item.addItem((int) 't', 0);
        item.addItem((int) 'y', 0);
        item.addItem((int) '.', -111);
        item.addItem((int) 'n', 0);
        item.addItem((int) 's', -10);
        item.addItem((int) 'e', -37);

        if (!kerningPairs.tryGetValue((int) 'l', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'l', found[0]);
        }
        item = found[0];
        item.addItem((int) 'w', 0);
        item.addItem((int) 'y', 0);

        if (!kerningPairs.tryGetValue((int) 'L', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'L', found[0]);
        }
        item = found[0];
        // 'L' followed by 148 is stored as 0 while 'L' followed by 146 is -37, so the two quote
        // codes are kerned differently after 'L'.
        item.addItem(148, 0);
        item.addItem(146, -37);
        item.addItem((int) 'W', -55);
        item.addItem((int) 'Y', -20);
        item.addItem((int) 'y', -30);
        item.addItem((int) 'T', -20);
        item.addItem((int) 'V', -55);

        if (!kerningPairs.tryGetValue(148, found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem(148, found[0]);
        }
        item = found[0];
        item.addItem((int) ' ', 0);

        if (!kerningPairs.tryGetValue((int) 'm', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'm', found[0]);
        }
        item = found[0];
        item.addItem((int) 'u', 0);
        item.addItem((int) 'y', 0);

        if (!kerningPairs.tryGetValue((int) 'Y', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'Y', found[0]);
        }
        item = found[0];
        // 'Y' mirrors 'T' and 'W': round lowercase letters, comma and period share -92, while 'O'
        // gets only -15.
        item.addItem((int) 'o', -92);
        item.addItem((int) '-', -74);
        item.addItem((int) 'i', -74);
        item.addItem((int) 'O', -15);
        item.addItem((int) ':', -65);
        item.addItem((int) 'a', -92);
        item.addItem((int) 'A', -50);
        item.addItem((int) 'u', -92);
        item.addItem((int) '.', -92);
        item.addItem((int) 'e', -92);
        item.addItem((int) ';', -65);
        item.addItem((int) ',', -92);

        if (!kerningPairs.tryGetValue((int) 'J', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'J', found[0]);
        }
        item = found[0];
        item.addItem((int) 'o', -25);
        item.addItem((int) 'a', -35);
        item.addItem((int) 'A', -40);
        item.addItem((int) 'u', -35);
        item.addItem((int) '.', -25);
        item.addItem((int) 'e', -25);
        item.addItem((int) ',', -25);

        if (!kerningPairs.tryGetValue((int) '.', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) '.', found[0]);
        }
        item = found[0];
        // Period before either quote code gets -140, matching the comma block, so both punctuation
        // marks tuck under a following quote by the same amount.
        item.addItem(148, -140);
        item.addItem(146, -140);

        if (!kerningPairs.tryGetValue((int) 'n', found))
        {
            found[0] = new Dictionary<>();
            kerningPairs.addItem((int) 'n', found[0]);
        }
        item = found[0];
        item.addItem((int) 'u', 0);
        item.addItem((int) 'y', 0);
        // 'n' followed by 'v' is the only nonzero entry in this block: -40.
        item.addItem((int) 'v', -40);

        // Runs last in the static initializer, after the width and kerning tables are complete, so
        // the family list is filled once per class load with this single name.
        fontFamilies.addItem("Times");
    }
}
