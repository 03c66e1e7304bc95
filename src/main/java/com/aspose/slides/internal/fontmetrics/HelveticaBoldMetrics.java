/*
 * Supplies fixed Helvetica-Bold metric data for text encoded one byte per character: a 256-entry
 * width table, signed kerning adjustments for character pairs, and constant factors for cap
 * height, ascender, descender and x-height. The width, kerning and alias tables are static and
 * filled by static initialisers when the class loads, so every instance shares them; only the
 * symbolic flag and the encoding reference belong to each instance. Width queries index the table
 * by code and multiply by font size, while the scaleBy methods multiply by fixed factors.
 * getGlyphWidth and isEncodable map codes through the WinAnsi encoding object, and getGlyphWidth
 * falls back to the inherited onUnmappedCode hook plus a fixed value when the mapping gives zero.
 * Kerning is exposed as one nested dictionary keyed first by the leading character code and then
 * by the following one.
 */
package com.aspose.slides.internal.fontmetrics;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.encoding.Encoding;

/**
 * Overrides the FontMetricsBase accessors with constants and lookups against this class's own
 * static tables. The base class supplies prepareGlyphLookup and onUnmappedCode, which
 * getGlyphWidth calls on each request.
 */
public class HelveticaBoldMetrics extends FontMetricsBase {

    /**
     * Set once by a constructor and read back only by isSymbolic. No other method here branches on
     * it, so widths, kerning and scaling come out the same whichever value it holds.
     */
    private boolean symbolic = false;

    /**
     * Looked up by the same name that getEncodingName returns, so the reported encoding and the
     * one used for mapping in getGlyphWidth and isEncodable agree. Each instance calls getEncoding
     * when it is constructed.
     */
    private final Encoding encoding = Encoding.getEncoding("WinAnsiEncoding");

    /**
     * Delegates with false, so a default instance reports isSymbolic() as false.
     */
    public HelveticaBoldMetrics() {
        this(false);
    }

    /**
     * The flag is stored exactly as given. The encoding field is already set when this body runs,
     * because instance initialisers run after the super call and before the constructor body.
     */
    public HelveticaBoldMetrics(boolean symbolic) {
        this.symbolic = symbolic;
    }

    @Override
    public String getEncodingName() {
        // Must stay identical to the name passed to Encoding.getEncoding for the encoding field.
        // If only one of the two changed, the name callers see would differ from the mapping that
        // is actually applied.
        return "WinAnsiEncoding";
    }

    @Override
    public String getFontName() {
        // Hyphenated form of the name; getDisplayName gives the spaced form of the same face.
        return "Helvetica-Bold";
    }

    @Override
    public String getDisplayName() {
        return "Helvetica Bold";
    }

    @Override
    public int scaleByCapHeight(int value) {
        // Multiplies in long arithmetic and casts back to int, with no division, so value 2 gives
        // 1436. The long product itself cannot overflow, but for any value above 2,990,924 the
        // product passes Integer.MAX_VALUE, and the cast then keeps only its low 32 bits.
        return (int) (((long) value * 718));
    }

    @Override
    public int scaleByAscender(int value) {
        // Uses the same factor as scaleByCapHeight, so the two methods return equal results for
        // every input; for example, 10 gives 7180 from both.
        return (int) (((long) value * 718));
    }

    @Override
    public int scaleByDescender(int value) {
        // The factor is negative, so the sign flips: 10 gives -2070 and -10 gives 2070. Once the
        // magnitude goes past about 10.37 million, the long product leaves int range and the cast
        // wraps.
        return (int) (((long) value * -207));
    }

    @Override
    public int scaleByXHeight(int value) {
        // Follows the same long-then-int pattern with factor 532, so 10 gives 5320. Inputs above
        // 4,036,623 produce a product beyond Integer.MAX_VALUE, and it wraps when cast.
        return (int) (((long) value * 532));
    }

    @Override
    public int getScaledWidth(int code, int fontSize) {
        // Indexes the static width table directly, so code must lie in 0..255 or the array access
        // throws ArrayIndexOutOfBoundsException. A code with no assigned width gives 0 at any
        // size. The multiplication is plain int arithmetic, so a product beyond Integer.MAX_VALUE
        // wraps. Example: 'W' at fontSize 12 gives 12 * 944 = 11328.
        return fontSize * charWidths[code];
    }

    @Override
    public boolean isSymbolic() {
        // Reports the flag exactly as the constructor stored it.
        return symbolic;
    }

    /**
     * Static list shared by all instances. It holds the single name added in the static block
     * below once class initialisation has finished.
     */
    private final static List<String> aliases = new List<String>();

    static
    {
        // This block runs at class load after the field initialiser, so aliases is already
        // non-null when the name is added.
        aliases.addItem("Helvetica");
    }

    // Glyph widths indexed by WinAnsi character code
    private final static int[] charWidths = new int[256];

    /**
     * Runs once at class load. Static initialisers run in textual order, so the array already
     * exists when this block writes to it. Character literals such as 'A' widen to their int code
     * and index the same array as the numeric codes, all of which here are 128 or higher.
     */
    static
    {
        // For the string "AB" at fontSize 10, getScaledWidth yields 7220 for each letter, since
        // both widths are 722, giving 14440 in total.
        charWidths['A'] = 722;
        // Several numeric codes repeat the width of the letter entries around them: codes 192 to
        // 197 all get 722, like 'A', while 198 stands apart at 1000.
        charWidths[198] = 1000;
        charWidths[193] = 722;
        charWidths[194] = 722;
        charWidths[196] = 722;
        charWidths[192] = 722;
        charWidths[197] = 722;
        charWidths[195] = 722;
        charWidths['B'] = 722;
        charWidths['C'] = 722;
        charWidths[199] = 722;
        charWidths['D'] = 722;
        charWidths['E'] = 667;
        charWidths[201] = 667;
        charWidths[202] = 667;
        charWidths[203] = 667;
        charWidths[200] = 667;
        charWidths[208] = 722;
        // Numeric entries are interleaved with letter entries. Their order only matters if an
        // index is written twice, in which case the later write wins; nothing reads the array
        // until the block has finished.
        charWidths[128] = 556;
        charWidths['F'] = 611;
        charWidths['G'] = 778;
        charWidths['H'] = 722;
        charWidths['I'] = 278;
        charWidths[205] = 278;
        charWidths[206] = 278;
        charWidths[207] = 278;
        charWidths[204] = 278;
        charWidths['J'] = 556;
        charWidths['K'] = 722;
        charWidths['L'] = 611;
        charWidths['M'] = 833;
        charWidths['N'] = 722;
        charWidths[209] = 722;
        charWidths['O'] = 778;
        charWidths[140] = 1000;
        charWidths[211] = 778;
        charWidths[212] = 778;
        charWidths[214] = 778;
        charWidths[210] = 778;
        charWidths[216] = 778;
        charWidths[213] = 778;
        charWidths['P'] = 667;
        charWidths['Q'] = 778;
        charWidths['R'] = 722;
        charWidths['S'] = 667;
        charWidths[138] = 667;
        charWidths['T'] = 611;
        charWidths[222] = 667;
        charWidths['U'] = 722;
        charWidths[218] = 722;
        charWidths[219] = 722;
        charWidths[220] = 722;
        charWidths[217] = 722;
        charWidths['V'] = 667;
        charWidths['W'] = 944;
        charWidths['X'] = 667;
        charWidths['Y'] = 667;
        charWidths[221] = 667;
        charWidths[159] = 667;
        charWidths['Z'] = 611;
        charWidths[142] = 611;
        charWidths['a'] = 556;
        charWidths[225] = 556;
        charWidths[226] = 556;
        charWidths[180] = 333;
        charWidths[228] = 556;
        charWidths[230] = 889;
        charWidths[224] = 556;
        charWidths['&'] = 722;
        charWidths[229] = 556;
        charWidths['^'] = 584;
        charWidths['~'] = 584;
        charWidths['*'] = 389;
        charWidths['@'] = 975;
        charWidths[227] = 556;
        charWidths['b'] = 611;
        charWidths['\\'] = 278;
        charWidths['|'] = 280;
        charWidths['{'] = 389;
        charWidths['}'] = 389;
        charWidths['['] = 333;
        charWidths[']'] = 333;
        charWidths[166] = 280;
        charWidths[149] = 350;
        charWidths['c'] = 556;
        charWidths[231] = 556;
        charWidths[184] = 333;
        charWidths[162] = 556;
        charWidths[136] = 333;
        charWidths[':'] = 333;
        charWidths[','] = 278;
        charWidths[169] = 737;
        charWidths[164] = 556;
        charWidths['d'] = 611;
        charWidths[134] = 556;
        charWidths[135] = 556;
        charWidths[176] = 400;
        charWidths[168] = 333;
        charWidths[247] = 584;
        charWidths['$'] = 556;
        charWidths['e'] = 556;
        charWidths[233] = 556;
        charWidths[234] = 556;
        charWidths[235] = 556;
        charWidths[232] = 556;
        charWidths['8'] = 556;
        charWidths[133] = 1000;
        charWidths[151] = 1000;
        charWidths[150] = 556;
        charWidths['='] = 584;
        charWidths[240] = 611;
        charWidths['!'] = 333;
        charWidths[161] = 333;
        charWidths['f'] = 333;
        charWidths['5'] = 556;
        charWidths[131] = 556;
        charWidths['4'] = 556;
        charWidths['g'] = 611;
        charWidths[223] = 611;
        charWidths['`'] = 333;
        charWidths['>'] = 584;
        charWidths[171] = 556;
        charWidths[187] = 556;
        charWidths[139] = 333;
        charWidths[155] = 333;
        charWidths['h'] = 611;
        charWidths['-'] = 333;
        charWidths['i'] = 278;
        charWidths[237] = 278;
        charWidths[238] = 278;
        charWidths[239] = 278;
        charWidths[236] = 278;
        charWidths['j'] = 278;
        charWidths['k'] = 556;
        charWidths['l'] = 278;
        charWidths['<'] = 584;
        charWidths[172] = 584;
        charWidths['m'] = 889;
        charWidths[175] = 333;
        charWidths[181] = 611;
        charWidths[215] = 584;
        charWidths['n'] = 611;
        charWidths['9'] = 556;
        charWidths[241] = 611;
        charWidths['#'] = 556;
        charWidths['o'] = 611;
        charWidths[243] = 611;
        charWidths[244] = 611;
        charWidths[246] = 611;
        charWidths[156] = 944;
        charWidths[242] = 611;
        charWidths['1'] = 556;
        charWidths[189] = 834;
        charWidths[188] = 834;
        charWidths[185] = 333;
        charWidths[170] = 370;
        charWidths[186] = 365;
        charWidths[248] = 611;
        charWidths[245] = 611;
        charWidths['p'] = 611;
        charWidths[182] = 556;
        charWidths['('] = 333;
        charWidths[')'] = 333;
        charWidths['%'] = 889;
        charWidths['.'] = 278;
        charWidths[183] = 278;
        charWidths[137] = 1000;
        charWidths['+'] = 584;
        charWidths[177] = 584;
        charWidths['q'] = 611;
        charWidths['?'] = 611;
        charWidths[191] = 611;
        charWidths['"'] = 474;
        charWidths[132] = 500;
        charWidths[147] = 500;
        charWidths[148] = 500;
        charWidths[145] = 278;
        charWidths[146] = 278;
        charWidths[130] = 278;
        charWidths['\''] = 238;
        charWidths['r'] = 389;
        charWidths[174] = 737;
        charWidths['s'] = 556;
        charWidths[154] = 556;
        charWidths[167] = 556;
        charWidths[';'] = 333;
        charWidths['7'] = 556;
        charWidths['6'] = 556;
        charWidths['/'] = 278;
        // The space entry is 278, so n spaces at fontSize 1 sum to 278 * n. No control code below
        // 32 appears anywhere in this block, so those entries stay 0.
        charWidths[' '] = 278;
        charWidths[163] = 556;
        charWidths['t'] = 333;
        charWidths[254] = 611;
        charWidths['3'] = 556;
        charWidths[190] = 834;
        charWidths[179] = 333;
        charWidths[152] = 333;
        charWidths[153] = 1000;
        charWidths['2'] = 556;
        charWidths[178] = 333;
        charWidths['u'] = 611;
        charWidths[250] = 611;
        charWidths[251] = 611;
        charWidths[252] = 611;
        charWidths[249] = 611;
        charWidths['_'] = 556;
        charWidths['v'] = 556;
        charWidths['w'] = 778;
        charWidths['x'] = 556;
        charWidths['y'] = 556;
        charWidths[253] = 556;
        charWidths[255] = 556;
        charWidths[165] = 556;
        charWidths['z'] = 500;
        charWidths[158] = 500;
        // This is the final write. After it, every index not named in the block keeps the default
        // 0, including 0 to 31, 127, 129, 141, 143, 144, 157, 160 and 173, and getScaledWidth
        // returns 0 for each of them.
        charWidths['0'] = 556;
    }

    // First character code -> (second character code -> kerning adjustment)
    private final static Dictionary<Integer, Dictionary<Integer, Integer>> kerningPairs =
        new Dictionary<Integer, Dictionary<Integer, Integer>>();

    static {
        // Receives the existing row from tryGetValue
        @SuppressWarnings("unchecked")
        Dictionary<Integer, Integer>[] kernRow = new Dictionary[1];

        // kernRow acts as an out parameter. tryGetValue fills kernRow[0] and returns true when the
        // first code already has a row. On false, a fresh row is created and registered. Either
        // way kernRow[0] holds a usable row after the if, and the same guard is repeated for every
        // first code below.
        if (!kerningPairs.tryGetValue((int)'k', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            // The later addItem calls on the local go to kernRow[0], which is this same object
            // passed to kerningPairs here.
            kerningPairs.addItem((int)'k', kernRow[0]);
        }
        // The local is read after the if, so it holds the existing row on a hit and the new one on
        // a miss. The same kernRow array is reused by every following block and overwritten each
        // time.
        Dictionary<Integer, Integer> Helvetica_Bold_kern_k = kernRow[0];
        // Looking up first code 'k' and then second code 'o' yields -15; this row holds only that
        // one entry.
        Helvetica_Bold_kern_k.addItem((int)'o', -15);

        if (!kerningPairs.tryGetValue((int)'O', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'O', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_O = kernRow[0];
        // Keys are the second character's code and values are signed adjustments. The table is
        // directional: 'O' then 'A' gives -50, but 'A' then 'O' (in the A row below) gives -40.
        Helvetica_Bold_kern_O.addItem((int)'A', -50);
        Helvetica_Bold_kern_O.addItem((int)'W', -50);
        Helvetica_Bold_kern_O.addItem((int)'Y', -70);
        Helvetica_Bold_kern_O.addItem((int)'T', -40);
        Helvetica_Bold_kern_O.addItem((int)'.', -40);
        Helvetica_Bold_kern_O.addItem((int)'V', -50);
        Helvetica_Bold_kern_O.addItem((int)'X', -50);
        Helvetica_Bold_kern_O.addItem((int)',', -40);

        if (!kerningPairs.tryGetValue((int)'h', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'h', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_h = kernRow[0];
        // An 'h' row with one entry, so 'h' then 'y' reads -20, while 'h' followed by any other
        // code finds no key.
        Helvetica_Bold_kern_h.addItem((int)'y', -20);

        if (!kerningPairs.tryGetValue((int)'c', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'c', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_c = kernRow[0];
        // The c row holds four entries, all negative, with the largest magnitude at 20 for both
        // 'k' and 'l'.
        Helvetica_Bold_kern_c.addItem((int)'k', -20);
        Helvetica_Bold_kern_c.addItem((int)'h', -10);
        Helvetica_Bold_kern_c.addItem((int)'y', -10);
        Helvetica_Bold_kern_c.addItem((int)'l', -20);

        if (!kerningPairs.tryGetValue((int)'W', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'W', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_W = kernRow[0];
        // The W row holds twelve entries. 'W' then '.' or ',' reads -80, the largest pull in the
        // row, while ':' and ';' read only -10.
        Helvetica_Bold_kern_W.addItem((int)'o', -60);
        Helvetica_Bold_kern_W.addItem((int)'-', -40);
        Helvetica_Bold_kern_W.addItem((int)'O', -20);
        Helvetica_Bold_kern_W.addItem((int)':', -10);
        Helvetica_Bold_kern_W.addItem((int)'a', -40);
        Helvetica_Bold_kern_W.addItem((int)'A', -60);
        Helvetica_Bold_kern_W.addItem((int)'u', -45);
        Helvetica_Bold_kern_W.addItem((int)'y', -20);
        Helvetica_Bold_kern_W.addItem((int)'.', -80);
        Helvetica_Bold_kern_W.addItem((int)'e', -35);
        Helvetica_Bold_kern_W.addItem((int)';', -10);
        Helvetica_Bold_kern_W.addItem((int)',', -80);

        if (!kerningPairs.tryGetValue((int)'p', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'p', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_p = kernRow[0];
        // Row for 'p' with a single entry: 'p' then 'y' reads -15.
        Helvetica_Bold_kern_p.addItem((int)'y', -15);

        if (!kerningPairs.tryGetValue((int)'P', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'P', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_P = kernRow[0];
        Helvetica_Bold_kern_P.addItem((int)'o', -40);
        Helvetica_Bold_kern_P.addItem((int)'a', -30);
        // The P row has some of the largest magnitudes here: 'P' then '.' or ',' reads -120, and
        // 'P' then 'A' reads -100.
        Helvetica_Bold_kern_P.addItem((int)'A', -100);
        Helvetica_Bold_kern_P.addItem((int)'.', -120);
        Helvetica_Bold_kern_P.addItem((int)'e', -30);
        Helvetica_Bold_kern_P.addItem((int)',', -120);

        if (!kerningPairs.tryGetValue((int)'V', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'V', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_V = kernRow[0];
        // The V row mirrors the W row's key set but adds 'G' and has no 'y'; values are generally
        // larger, for example 'V' then 'o' reads -90 against -60 for 'W' then 'o'.
        Helvetica_Bold_kern_V.addItem((int)'o', -90);
        Helvetica_Bold_kern_V.addItem((int)'-', -80);
        Helvetica_Bold_kern_V.addItem((int)'O', -50);
        Helvetica_Bold_kern_V.addItem((int)':', -40);
        Helvetica_Bold_kern_V.addItem((int)'a', -60);
        Helvetica_Bold_kern_V.addItem((int)'A', -80);
        Helvetica_Bold_kern_V.addItem((int)'u', -60);
        Helvetica_Bold_kern_V.addItem((int)'.', -120);
        Helvetica_Bold_kern_V.addItem((int)'G', -50);
        Helvetica_Bold_kern_V.addItem((int)'e', -50);
        Helvetica_Bold_kern_V.addItem((int)';', -40);
        Helvetica_Bold_kern_V.addItem((int)',', -120);

        if (!kerningPairs.tryGetValue((int)';', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)';', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_semicolon = kernRow[0];
        // Rows can be keyed by punctuation: ';' then space reads -40, and the ':' row further down
        // holds the same space entry and value.
        Helvetica_Bold_kern_semicolon.addItem((int)' ', -40);

        if (!kerningPairs.tryGetValue((int)'v', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'v', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_v = kernRow[0];
        // Lower-case 'v' row: 'v' then '.' or ',' reads -80, matching the values in the 'w' and
        // 'y' rows for those codes only for 'y'.
        Helvetica_Bold_kern_v.addItem((int)'o', -30);
        Helvetica_Bold_kern_v.addItem((int)'a', -20);
        Helvetica_Bold_kern_v.addItem((int)'.', -80);
        Helvetica_Bold_kern_v.addItem((int)',', -80);

        if (!kerningPairs.tryGetValue((int)' ', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)' ', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern__32 = kernRow[0];
        // The space row mixes character literals with bare numeric codes 147 and 145 as second
        // keys. Both kinds are plain int keys in the same dictionary.
        Helvetica_Bold_kern__32.addItem((int)'W', -80);
        Helvetica_Bold_kern__32.addItem(147, -80);
        Helvetica_Bold_kern__32.addItem((int)'Y', -120);
        Helvetica_Bold_kern__32.addItem((int)'T', -100);
        Helvetica_Bold_kern__32.addItem(145, -60);
        Helvetica_Bold_kern__32.addItem((int)'V', -80);

        if (!kerningPairs.tryGetValue((int)'a', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'a', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_a = kernRow[0];
        // The a row holds four entries, and 'a' then 'y' reads -20.
        Helvetica_Bold_kern_a.addItem((int)'w', -15);
        Helvetica_Bold_kern_a.addItem((int)'y', -20);
        Helvetica_Bold_kern_a.addItem((int)'g', -10);
        Helvetica_Bold_kern_a.addItem((int)'v', -15);

        if (!kerningPairs.tryGetValue((int)'A', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'A', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_A = kernRow[0];
        // The A row holds thirteen entries. 'A' then 'Y' reads -110, the largest in the row,
        // followed by 'T' at -90.
        Helvetica_Bold_kern_A.addItem((int)'O', -40);
        Helvetica_Bold_kern_A.addItem((int)'w', -30);
        Helvetica_Bold_kern_A.addItem((int)'W', -60);
        Helvetica_Bold_kern_A.addItem((int)'C', -40);
        Helvetica_Bold_kern_A.addItem((int)'Q', -40);
        Helvetica_Bold_kern_A.addItem((int)'G', -50);
        Helvetica_Bold_kern_A.addItem((int)'V', -80);
        Helvetica_Bold_kern_A.addItem((int)'v', -40);
        Helvetica_Bold_kern_A.addItem((int)'U', -50);
        Helvetica_Bold_kern_A.addItem((int)'u', -30);
        Helvetica_Bold_kern_A.addItem((int)'Y', -110);
        Helvetica_Bold_kern_A.addItem((int)'T', -90);
        Helvetica_Bold_kern_A.addItem((int)'y', -30);

        if (!kerningPairs.tryGetValue((int)'F', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'F', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_F = kernRow[0];
        // 'F' then '.' or ',' reads -100, stronger than 'F' then 'A' at -80.
        Helvetica_Bold_kern_F.addItem((int)'a', -20);
        Helvetica_Bold_kern_F.addItem((int)'A', -80);
        Helvetica_Bold_kern_F.addItem((int)'.', -100);
        Helvetica_Bold_kern_F.addItem((int)',', -100);

        if (!kerningPairs.tryGetValue((int)'U', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'U', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_U = kernRow[0];
        // The U row has only three entries: 'A' at -50 and '.' and ',' at -30 each.
        Helvetica_Bold_kern_U.addItem((int)'A', -50);
        Helvetica_Bold_kern_U.addItem((int)'.', -30);
        Helvetica_Bold_kern_U.addItem((int)',', -30);

        if (!kerningPairs.tryGetValue((int)'s', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'s', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_s = kernRow[0];
        Helvetica_Bold_kern_s.addItem((int)'w', -15);

        if (!kerningPairs.tryGetValue((int)'o', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'o', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_o = kernRow[0];
        // 'o' then 'x' reads -30; 'w', 'y' and 'v' are between -15 and -20.
        Helvetica_Bold_kern_o.addItem((int)'w', -15);
        Helvetica_Bold_kern_o.addItem((int)'y', -20);
        Helvetica_Bold_kern_o.addItem((int)'x', -30);
        Helvetica_Bold_kern_o.addItem((int)'v', -20);

        if (!kerningPairs.tryGetValue((int)'z', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'z', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_z = kernRow[0];
        // One of the positive values in the table: 'z' then 'e' reads 10. The sign is stored as
        // written, and how it moves the second glyph is left to whoever reads getKerningPairs.
        Helvetica_Bold_kern_z.addItem((int)'e', 10);

        if (!kerningPairs.tryGetValue((int)'d', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'d', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_d = kernRow[0];
        // The d row includes 'd' after itself at -10, so "dd" has an entry even though most rows
        // do not kern a letter with itself.
        Helvetica_Bold_kern_d.addItem((int)'d', -10);
        Helvetica_Bold_kern_d.addItem((int)'w', -15);
        Helvetica_Bold_kern_d.addItem((int)'y', -15);
        Helvetica_Bold_kern_d.addItem((int)'v', -15);

        if (!kerningPairs.tryGetValue((int)'D', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'D', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_D = kernRow[0];
        // 'D' then 'Y' reads -70, while 'A', 'W' and 'V' each read -40.
        Helvetica_Bold_kern_D.addItem((int)'A', -40);
        Helvetica_Bold_kern_D.addItem((int)'W', -40);
        Helvetica_Bold_kern_D.addItem((int)'Y', -70);
        Helvetica_Bold_kern_D.addItem((int)'.', -30);
        Helvetica_Bold_kern_D.addItem((int)'V', -40);
        Helvetica_Bold_kern_D.addItem((int)',', -30);

        // The first key here is a bare code, 146, rather than a character literal. Its row
        // includes 146 itself, so 146 followed by 146 reads -46.
        if (!kerningPairs.tryGetValue(146, kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(146, kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern__146 = kernRow[0];
        Helvetica_Bold_kern__146.addItem((int)'d', -80);
        Helvetica_Bold_kern__146.addItem((int)' ', -80);
        Helvetica_Bold_kern__146.addItem(146, -46);
        Helvetica_Bold_kern__146.addItem((int)'r', -40);
        Helvetica_Bold_kern__146.addItem((int)'l', -20);
        Helvetica_Bold_kern__146.addItem((int)'s', -60);
        Helvetica_Bold_kern__146.addItem((int)'v', -20);

        if (!kerningPairs.tryGetValue((int)'R', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'R', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_R = kernRow[0];
        // The R row holds six capital-letter keys; 'Y' and 'V' are strongest at -50.
        Helvetica_Bold_kern_R.addItem((int)'O', -20);
        Helvetica_Bold_kern_R.addItem((int)'W', -40);
        Helvetica_Bold_kern_R.addItem((int)'U', -20);
        Helvetica_Bold_kern_R.addItem((int)'Y', -50);
        Helvetica_Bold_kern_R.addItem((int)'T', -20);
        Helvetica_Bold_kern_R.addItem((int)'V', -50);

        if (!kerningPairs.tryGetValue((int)'K', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'K', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_K = kernRow[0];
        // 'K' then 'y' reads -40, the largest in this row; 'e' is weakest at -15.
        Helvetica_Bold_kern_K.addItem((int)'o', -35);
        Helvetica_Bold_kern_K.addItem((int)'O', -30);
        Helvetica_Bold_kern_K.addItem((int)'u', -30);
        Helvetica_Bold_kern_K.addItem((int)'y', -40);
        Helvetica_Bold_kern_K.addItem((int)'e', -15);

        if (!kerningPairs.tryGetValue((int)':', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)':', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern__58 = kernRow[0];
        Helvetica_Bold_kern__58.addItem((int)' ', -40);

        if (!kerningPairs.tryGetValue((int)'w', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'w', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_w = kernRow[0];
        // The w row ends with '.' and ',' at -40, half the -80 the 'v' and 'y' rows use for the
        // same codes.
        Helvetica_Bold_kern_w.addItem((int)'o', -20);
        Helvetica_Bold_kern_w.addItem((int)'.', -40);
        Helvetica_Bold_kern_w.addItem((int)',', -40);

        if (!kerningPairs.tryGetValue((int)'r', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'r', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_r = kernRow[0];
        Helvetica_Bold_kern_r.addItem((int)'o', -20);
        Helvetica_Bold_kern_r.addItem((int)'d', -20);
        Helvetica_Bold_kern_r.addItem((int)'-', -20);
        Helvetica_Bold_kern_r.addItem((int)'c', -20);
        // The r row mixes signs: 't', 'y' and 'v' are positive (20, 10, 10), while the rest are
        // negative, for example 'r' then '.' reads -60.
        Helvetica_Bold_kern_r.addItem((int)'t', 20);
        Helvetica_Bold_kern_r.addItem((int)'y', 10);
        Helvetica_Bold_kern_r.addItem((int)'.', -60);
        Helvetica_Bold_kern_r.addItem((int)'g', -15);
        Helvetica_Bold_kern_r.addItem((int)'q', -20);
        Helvetica_Bold_kern_r.addItem((int)'s', -15);
        Helvetica_Bold_kern_r.addItem((int)'v', 10);
        Helvetica_Bold_kern_r.addItem((int)',', -60);

        if (!kerningPairs.tryGetValue(145, kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(145, kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern__145 = kernRow[0];
        // The row for 145 has a single entry, 145 after itself at -46, the same value as 146 after
        // 146 above.
        Helvetica_Bold_kern__145.addItem(145, -46);

        if (!kerningPairs.tryGetValue((int)'l', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'l', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_l = kernRow[0];
        Helvetica_Bold_kern_l.addItem((int)'w', -15);
        Helvetica_Bold_kern_l.addItem((int)'y', -15);

        if (!kerningPairs.tryGetValue((int)'g', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'g', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_g = kernRow[0];
        // The g row pairs opposite signs: 'g' then 'g' reads -10 and 'g' then 'e' reads 10.
        Helvetica_Bold_kern_g.addItem((int)'g', -10);
        Helvetica_Bold_kern_g.addItem((int)'e', 10);

        if (!kerningPairs.tryGetValue((int)'B', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'B', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_B = kernRow[0];
        // 'B' then 'A' reads -30 and 'B' then 'U' reads -10; no other second code has an entry.
        Helvetica_Bold_kern_B.addItem((int)'A', -30);
        Helvetica_Bold_kern_B.addItem((int)'U', -10);

        if (!kerningPairs.tryGetValue((int)'b', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'b', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_b = kernRow[0];
        Helvetica_Bold_kern_b.addItem((int)'u', -20);
        Helvetica_Bold_kern_b.addItem((int)'y', -20);
        Helvetica_Bold_kern_b.addItem((int)'l', -10);
        Helvetica_Bold_kern_b.addItem((int)'v', -20);

        if (!kerningPairs.tryGetValue((int)'L', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'L', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_L = kernRow[0];
        // These are the largest magnitudes in the table: 'L' followed by 148 or 146 reads -140,
        // and 'V' after 'L' reads -110.
        Helvetica_Bold_kern_L.addItem(148, -140);
        Helvetica_Bold_kern_L.addItem(146, -140);
        Helvetica_Bold_kern_L.addItem((int)'W', -80);
        Helvetica_Bold_kern_L.addItem((int)'Y', -120);
        Helvetica_Bold_kern_L.addItem((int)'y', -30);
        Helvetica_Bold_kern_L.addItem((int)'T', -90);
        Helvetica_Bold_kern_L.addItem((int)'V', -110);

        if (!kerningPairs.tryGetValue((int)'Q', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'Q', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_Q = kernRow[0];
        Helvetica_Bold_kern_Q.addItem((int)'U', -10);
        // 'Q' before '.' and ',' is positive (20 each), the opposite sign to most rows' entries
        // for those two codes.
        Helvetica_Bold_kern_Q.addItem((int)'.', 20);
        Helvetica_Bold_kern_Q.addItem((int)',', 20);

        if (!kerningPairs.tryGetValue((int)',', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)',', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_comma = kernRow[0];
        // The comma row keys two bare codes and space: 148 and 146 read -120, and space reads -40.
        Helvetica_Bold_kern_comma.addItem(148, -120);
        Helvetica_Bold_kern_comma.addItem((int)' ', -40);
        Helvetica_Bold_kern_comma.addItem(146, -120);

        if (!kerningPairs.tryGetValue(148, kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(148, kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern__148 = kernRow[0];
        // Row for 148 with only a space entry, -80.
        Helvetica_Bold_kern__148.addItem((int)' ', -80);

        if (!kerningPairs.tryGetValue((int)'m', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'m', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_m = kernRow[0];
        Helvetica_Bold_kern_m.addItem((int)'u', -20);
        Helvetica_Bold_kern_m.addItem((int)'y', -30);

        if (!kerningPairs.tryGetValue((int)'f', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'f', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_f = kernRow[0];
        // The f row's entries for 148 and 146 are 30 each, the largest positive values in the
        // table, while 'o', '.', 'e' and ',' are negative.
        Helvetica_Bold_kern_f.addItem(148, 30);
        Helvetica_Bold_kern_f.addItem((int)'o', -20);
        Helvetica_Bold_kern_f.addItem(146, 30);
        Helvetica_Bold_kern_f.addItem((int)'.', -10);
        Helvetica_Bold_kern_f.addItem((int)'e', -10);
        Helvetica_Bold_kern_f.addItem((int)',', -10);

        if (!kerningPairs.tryGetValue((int)'J', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'J', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_J = kernRow[0];
        // Every J entry reads -20, for 'A', 'u', '.' and ','.
        Helvetica_Bold_kern_J.addItem((int)'A', -20);
        Helvetica_Bold_kern_J.addItem((int)'u', -20);
        Helvetica_Bold_kern_J.addItem((int)'.', -20);
        Helvetica_Bold_kern_J.addItem((int)',', -20);

        if (!kerningPairs.tryGetValue((int)'Y', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'Y', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_Y = kernRow[0];
        // 'Y' then 'A' reads -110 and 'o', 'u', '.' and ',' read -100, so the Y row has the
        // largest values among the capital-letter rows apart from 'L'.
        Helvetica_Bold_kern_Y.addItem((int)'o', -100);
        Helvetica_Bold_kern_Y.addItem((int)'O', -70);
        Helvetica_Bold_kern_Y.addItem((int)':', -50);
        Helvetica_Bold_kern_Y.addItem((int)'a', -90);
        Helvetica_Bold_kern_Y.addItem((int)'A', -110);
        Helvetica_Bold_kern_Y.addItem((int)'u', -100);
        Helvetica_Bold_kern_Y.addItem((int)'.', -100);
        Helvetica_Bold_kern_Y.addItem((int)'e', -80);
        Helvetica_Bold_kern_Y.addItem((int)';', -50);
        Helvetica_Bold_kern_Y.addItem((int)',', -100);

        if (!kerningPairs.tryGetValue((int)'T', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'T', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_T = kernRow[0];
        Helvetica_Bold_kern_T.addItem((int)'o', -80);
        Helvetica_Bold_kern_T.addItem((int)'O', -40);
        Helvetica_Bold_kern_T.addItem((int)':', -40);
        Helvetica_Bold_kern_T.addItem((int)'w', -60);
        Helvetica_Bold_kern_T.addItem((int)'r', -80);
        Helvetica_Bold_kern_T.addItem((int)',', -80);
        Helvetica_Bold_kern_T.addItem((int)';', -40);
        // The T row holds fourteen entries, the most of any row here, and 'T' then '-' reads -120.
        Helvetica_Bold_kern_T.addItem((int)'-', -120);
        Helvetica_Bold_kern_T.addItem((int)'A', -90);
        Helvetica_Bold_kern_T.addItem((int)'a', -80);
        Helvetica_Bold_kern_T.addItem((int)'u', -90);
        Helvetica_Bold_kern_T.addItem((int)'y', -60);
        Helvetica_Bold_kern_T.addItem((int)'.', -80);
        Helvetica_Bold_kern_T.addItem((int)'e', -60);

        if (!kerningPairs.tryGetValue((int)'y', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'y', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_y = kernRow[0];
        // 'y' then '.' or ',' reads -80, while 'y' then 'e' reads only -10.
        Helvetica_Bold_kern_y.addItem((int)'o', -25);
        Helvetica_Bold_kern_y.addItem((int)'a', -30);
        Helvetica_Bold_kern_y.addItem((int)'.', -80);
        Helvetica_Bold_kern_y.addItem((int)'e', -10);
        Helvetica_Bold_kern_y.addItem((int)',', -80);

        if (!kerningPairs.tryGetValue((int)'.', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'.', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern__46 = kernRow[0];
        // The '.' row has the same three entries and values as the ',' row: 148 and 146 at -120,
        // and space at -40.
        Helvetica_Bold_kern__46.addItem(148, -120);
        Helvetica_Bold_kern__46.addItem((int)' ', -40);
        Helvetica_Bold_kern__46.addItem(146, -120);

        if (!kerningPairs.tryGetValue((int)'n', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'n', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_n = kernRow[0];
        // 'n' then 'v' reads -40, twice the 'n' then 'y' value.
        Helvetica_Bold_kern_n.addItem((int)'u', -10);
        Helvetica_Bold_kern_n.addItem((int)'y', -20);
        Helvetica_Bold_kern_n.addItem((int)'v', -40);

        if (!kerningPairs.tryGetValue((int)'x', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'x', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_x = kernRow[0];
        Helvetica_Bold_kern_x.addItem((int)'e', -10);

        if (!kerningPairs.tryGetValue((int)'e', kernRow))
        {
            kernRow[0] = new Dictionary<Integer, Integer>();
            kerningPairs.addItem((int)'e', kernRow[0]);
        }
        Dictionary<Integer, Integer> Helvetica_Bold_kern_e = kernRow[0];
        Helvetica_Bold_kern_e.addItem((int)'w', -15);
        Helvetica_Bold_kern_e.addItem((int)'y', -15);
        // The e row finishes the block, with '.' and ',' after 'e' positive (20 and 10). Class
        // initialisation completes before any instance exists, so every row is fully filled before
        // getKerningPairs can be called.
        Helvetica_Bold_kern_e.addItem((int)'.', 20);
        Helvetica_Bold_kern_e.addItem((int)'x', -15);
        Helvetica_Bold_kern_e.addItem((int)'v', -15);
        Helvetica_Bold_kern_e.addItem((int)',', 10);
    }

    @Override
    public Dictionary<Integer, Dictionary<Integer, Integer>> getKerningPairs() {
        // Returns the static dictionary itself, so all instances hand out the same object, and any
        // change a caller makes is seen everywhere afterwards. A lookup takes two steps: the row
        // for the first code, then the value for the second. A pair with no entry has either no
        // row or no key, for example 'A' then 'B'.
        return kerningPairs;
    }

    @Override
    public int getGlyphWidth(int code) {
        // Called on every invocation before the encoding lookup; what it prepares is defined in
        // the base class.
        prepareGlyphLookup();

        // Maps the given code through this instance's WinAnsi encoding. The mapped result, not the
        // width table, is what the method returns.
        int glyphCode = encoding.mapCode(code);

        // Any non-zero result, including a negative one, is returned unchanged; only 0 reaches the
        // fallback below.
        if (glyphCode != 0) {
            return glyphCode;
        }

        // The original code, not the mapped one, is passed to the base-class hook before the
        // fallback is returned.
        onUnmappedCode(code);

        // Fixed value returned every time the mapping gives 0.
        return 35;
    }

    @Override
    public boolean isEncodable(char c) {
        // The char widens to int for mapCode. Only a strictly positive mapping counts as
        // encodable, so a negative result, which getGlyphWidth would return as mapped, makes this
        // method return false.
        return encoding.mapCode(c) > 0;
    }
}
