/*
 * Supplies fixed font metrics for a font reported as Helvetica-Oblique under WinAnsiEncoding:
 * vertical measures, per-glyph advance widths and a two-level kerning table. Every measure is an
 * integer scaled linearly by the caller's size. A character code goes through the instance's
 * encoding in getGlyphIndex, and the resulting index is then used by getGlyphWidth to read the
 * shared width table. The width table, the kerning map and the name list are static, built once in
 * the static initializer and shared by all instances. The only per-instance state is the symbolic
 * flag and the encoding object.
 */
package com.aspose.slides.internal.fontmetrics;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.encodings.Encoding;

/**
 * Overrides the base accessors with constant data; loadMetrics and reportMissingGlyph, called in
 * getGlyphIndex, are not declared here and so come from FontMetricsBase or its ancestors.
 */
public class HelveticaObliqueMetrics extends FontMetricsBase
{
    /**
     * Static and shared by every instance; it is assigned last in the static block and given a
     * single entry.
     */
    private final static List<String> fontNames;
    /**
     * Width table indexed by glyph index, with 256 slots. Any slot the static block never assigns
     * keeps Java's default 0, for example indices 0 through 31.
     */
    private final static int[] charWidths;
    /**
     * Outer key is the first code of a pair; the inner map takes the second code to a signed
     * integer adjustment. It is built once in the static block and returned as is by
     * getKerningPairs.
     */
    private static final Dictionary<Integer, Dictionary<Integer, Integer>> kerningPairs;

    /**
     * The encoding used to turn character codes into glyph indices. Its name string matches the
     * one getEncodingName returns, so changing one without the other would make the reported name
     * disagree with the actual mapping.
     */
    private final Encoding encoding = Encoding.getEncoding("WinAnsiEncoding");
    /**
     * Assigned only in the constructor, and this private field has no setter here, so it stays
     * fixed for the object's lifetime.
     */
    private boolean symbolic;

    /**
     * Delegates with symbolic set to false.
     */
    public HelveticaObliqueMetrics()
    {
        this(false);
    }

    /**
     * The static tables are already built by the time any constructor runs, because class
     * initialization finishes before the first instance is created.
     */
    public HelveticaObliqueMetrics(boolean symbolic)
    {
        this.symbolic = symbolic;
    }

    /**
     * Returns a constant that must stay equal to the name passed to Encoding.getEncoding for the
     * encoding field.
     */
    @Override
    public String getEncodingName()
    {
        return "WinAnsiEncoding";
    }

    /**
     * The PostScript-style name with a hyphen; getDisplayName returns the same words separated by
     * a space.
     */
    @Override
    public String getFontName()
    {
        return "Helvetica-Oblique";
    }

    @Override
    public String getDisplayName()
    {
        return "Helvetica Oblique";
    }

    /**
     * Size times a fixed factor, so size 12 gives 12 * 718 = 8616. The int product wraps around if
     * the size is large enough for it to exceed Integer.MAX_VALUE.
     */
    @Override
    public int getAscent(int size)
    {
        return size * 718;
    }

    /**
     * Uses the same factor as getAscent, so cap height and ascent are equal at every size.
     */
    @Override
    public int getCapHeight(int size)
    {
        return size * 718;
    }

    /**
     * The factor is negative, so any positive size gives a negative result; size 10 gives 10 *
     * -207 = -2070.
     */
    @Override
    public int getDescent(int size)
    {
        return size * (-207);
    }

    /**
     * Size 10 gives 10 * 523 = 5230.
     */
    @Override
    public int getXHeight(int size)
    {
        return size * 523;
    }

    /**
     * Reads the unscaled width for the index and multiplies it by size: index 65 at size 10 gives
     * 10 * 667 = 6670. An index outside 0..255 throws ArrayIndexOutOfBoundsException. An
     * unassigned slot returns 0 whatever the size.
     */
    @Override
    public int getGlyphWidth(int glyphIndex, int size)
    {
        return size * charWidths[glyphIndex];
    }

    /**
     * Returns the flag fixed at construction; the default constructor makes it false.
     */
    @Override
    public boolean isSymbolic()
    {
        return symbolic;
    }

    /**
     * Returns the shared static map itself rather than a copy, so any change made through the
     * result is seen by every instance.
     */
    @Override
    public Dictionary<Integer, Dictionary<Integer, Integer>> getKerningPairs()
    {
        return kerningPairs;
    }

    @Override
    public int getGlyphIndex(int charCode)
    {
        // Runs on every call, whether or not the code turns out to have a glyph.
        loadMetrics();
        // The encoding's result is used directly as the glyph index, so it has to fall in 0..255
        // for getGlyphWidth to accept it.
        int glyphIndex = encoding.encode(charCode);
        // Only zero means no glyph. Any other value, including a negative one, is returned
        // unchanged.
        if (glyphIndex != 0)
            return glyphIndex;
        // Reached only in the zero case. The missing code is reported before the fallback index is
        // returned.
        reportMissingGlyph(charCode);
        // The fallback index has a width of 556 in charWidths, so text with unmapped codes still
        // measures as nonzero.
        return 35; // '#'
    }

    @Override
    public boolean containsChar(char ch)
    {
        // Uses encodeChar rather than encode, and only a result above zero counts as present.
        // Unlike getGlyphIndex, it does not call loadMetrics first.
        return encoding.encodeChar(ch) > 0;
    }

    /**
     * Runs once, when the class is initialized. Each static final field must be assigned here
     * exactly once, and the assignments follow the order charWidths, kerningPairs, fontNames.
     */
    static
    {
        // Filled slot by slot in no index order. Slots not named below keep 0, and the lowest
        // index given a width is 32.
        charWidths = new int[256];
        charWidths[65] = 667;
        charWidths[198] = 1000;
        charWidths[193] = 667;
        charWidths[194] = 667;
        charWidths[196] = 667;
        charWidths[192] = 667;
        charWidths[197] = 667;
        charWidths[195] = 667;
        charWidths[66] = 667;
        charWidths[67] = 722;
        charWidths[199] = 722;
        charWidths[68] = 722;
        charWidths[69] = 667;
        charWidths[201] = 667;
        charWidths[202] = 667;
        charWidths[203] = 667;
        charWidths[200] = 667;
        charWidths[208] = 722;
        charWidths[128] = 556;
        charWidths[70] = 611;
        charWidths[71] = 778;
        charWidths[72] = 722;
        charWidths[73] = 278;
        charWidths[205] = 278;
        charWidths[206] = 278;
        charWidths[207] = 278;
        charWidths[204] = 278;
        charWidths[74] = 500;
        charWidths[75] = 667;
        charWidths[76] = 556;
        charWidths[77] = 833;
        charWidths[78] = 722;
        charWidths[209] = 722;
        charWidths[79] = 778;
        charWidths[140] = 1000;
        charWidths[211] = 778;
        charWidths[212] = 778;
        charWidths[214] = 778;
        charWidths[210] = 778;
        charWidths[216] = 778;
        charWidths[213] = 778;
        charWidths[80] = 667;
        charWidths[81] = 778;
        charWidths[82] = 722;
        charWidths[83] = 667;
        charWidths[138] = 667;
        charWidths[84] = 611;
        charWidths[222] = 667;
        charWidths[85] = 722;
        charWidths[218] = 722;
        charWidths[219] = 722;
        charWidths[220] = 722;
        charWidths[217] = 722;
        charWidths[86] = 667;
        charWidths[87] = 944;
        charWidths[88] = 667;
        charWidths[89] = 667;
        charWidths[221] = 667;
        charWidths[159] = 667;
        charWidths[90] = 611;
        charWidths[142] = 611;
        charWidths[97] = 556;
        charWidths[225] = 556;
        charWidths[226] = 556;
        charWidths[180] = 333;
        charWidths[228] = 556;
        charWidths[230] = 889;
        charWidths[224] = 556;
        charWidths[38] = 667;
        charWidths[229] = 556;
        charWidths[94] = 469;
        charWidths[126] = 584;
        charWidths[42] = 389;
        // The widest entry in the table is 1015, so at size 10 getGlyphWidth returns 10150 for
        // this index.
        charWidths[64] = 1015;
        charWidths[227] = 556;
        charWidths[98] = 556;
        charWidths[92] = 278;
        charWidths[124] = 260;
        charWidths[123] = 334;
        charWidths[125] = 334;
        charWidths[91] = 278;
        charWidths[93] = 278;
        charWidths[166] = 260;
        charWidths[149] = 350;
        charWidths[99] = 500;
        charWidths[231] = 500;
        charWidths[184] = 333;
        charWidths[162] = 556;
        charWidths[136] = 333;
        charWidths[58] = 278;
        charWidths[44] = 278;
        charWidths[169] = 737;
        charWidths[164] = 556;
        charWidths[100] = 556;
        charWidths[134] = 556;
        charWidths[135] = 556;
        charWidths[176] = 400;
        charWidths[168] = 333;
        charWidths[247] = 584;
        charWidths[36] = 556;
        charWidths[101] = 556;
        charWidths[233] = 556;
        charWidths[234] = 556;
        charWidths[235] = 556;
        charWidths[232] = 556;
        charWidths[56] = 556;
        charWidths[133] = 1000;
        charWidths[151] = 1000;
        charWidths[150] = 556;
        charWidths[61] = 584;
        charWidths[240] = 556;
        charWidths[33] = 278;
        charWidths[161] = 333;
        charWidths[102] = 278;
        charWidths[53] = 556;
        charWidths[131] = 556;
        charWidths[52] = 556;
        charWidths[103] = 556;
        charWidths[223] = 611;
        charWidths[96] = 333;
        charWidths[62] = 584;
        charWidths[171] = 556;
        charWidths[187] = 556;
        charWidths[139] = 333;
        charWidths[155] = 333;
        charWidths[104] = 556;
        charWidths[45] = 333;
        charWidths[105] = 222;
        charWidths[237] = 278;
        charWidths[238] = 278;
        charWidths[239] = 278;
        charWidths[236] = 278;
        charWidths[106] = 222;
        charWidths[107] = 500;
        charWidths[108] = 222;
        charWidths[60] = 584;
        charWidths[172] = 584;
        charWidths[109] = 833;
        charWidths[175] = 333;
        charWidths[181] = 556;
        charWidths[215] = 584;
        charWidths[110] = 556;
        charWidths[57] = 556;
        charWidths[241] = 556;
        charWidths[35] = 556;
        charWidths[111] = 556;
        charWidths[243] = 556;
        charWidths[244] = 556;
        charWidths[246] = 556;
        charWidths[156] = 944;
        charWidths[242] = 556;
        charWidths[49] = 556;
        charWidths[189] = 834;
        charWidths[188] = 834;
        charWidths[185] = 333;
        charWidths[170] = 370;
        charWidths[186] = 365;
        charWidths[248] = 611;
        charWidths[245] = 556;
        charWidths[112] = 556;
        charWidths[182] = 537;
        charWidths[40] = 333;
        charWidths[41] = 333;
        charWidths[37] = 889;
        charWidths[46] = 278;
        charWidths[183] = 278;
        charWidths[137] = 1000;
        charWidths[43] = 584;
        charWidths[177] = 584;
        charWidths[113] = 556;
        charWidths[63] = 556;
        charWidths[191] = 611;
        charWidths[34] = 355;
        charWidths[132] = 333;
        charWidths[147] = 333;
        charWidths[148] = 333;
        charWidths[145] = 222;
        charWidths[146] = 222;
        charWidths[130] = 222;
        charWidths[39] = 191;
        charWidths[114] = 333;
        charWidths[174] = 737;
        charWidths[115] = 500;
        charWidths[154] = 500;
        charWidths[167] = 556;
        charWidths[59] = 278;
        charWidths[55] = 556;
        charWidths[54] = 556;
        charWidths[47] = 278;
        charWidths[32] = 278;
        charWidths[163] = 556;
        charWidths[116] = 278;
        charWidths[254] = 556;
        charWidths[51] = 556;
        charWidths[190] = 834;
        charWidths[179] = 333;
        charWidths[152] = 333;
        charWidths[153] = 1000;
        charWidths[50] = 556;
        charWidths[178] = 333;
        charWidths[117] = 556;
        charWidths[250] = 556;
        charWidths[251] = 556;
        charWidths[252] = 556;
        charWidths[249] = 556;
        charWidths[95] = 556;
        charWidths[118] = 500;
        charWidths[119] = 722;
        charWidths[120] = 500;
        charWidths[121] = 500;
        charWidths[253] = 500;
        charWidths[255] = 500;
        charWidths[165] = 556;
        charWidths[122] = 500;
        charWidths[158] = 500;
        charWidths[48] = 556;
        // Filled by one brace block per first code. Each block repeats the same lookup-or-create
        // pattern and then adds that code's inner entries.
        kerningPairs = new Dictionary<Integer, Dictionary<Integer, Integer>>();
        {
            // The one-element array acts as an out parameter: tryGetValue stores the found inner
            // map in slot 0.
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 107;
            // isNew is true when the outer map has no entry yet for this key. Every first code in
            // this initializer occurs in exactly one block, so each block creates its own inner
            // map. If a key were repeated, this pattern would merge into the existing inner map
            // instead of replacing it.
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            // The existing map is taken from slot 0 only when the lookup succeeded; otherwise a
            // fresh empty map is made.
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            // Only a fresh map needs registering. An existing one is already in the outer map and
            // is updated in place through tmp.
            if (isNew) kerningPairs.addItem(key, tmp);
            // Stores the pair (107, 111) as -20; it is found by looking up 107 in the outer map
            // and then 111 in the inner map.
            tmp.addItem(111, -20);
            tmp.addItem(101, -20);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 79;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(65, -20);
            tmp.addItem(87, -30);
            tmp.addItem(89, -70);
            tmp.addItem(84, -40);
            tmp.addItem(46, -40);
            tmp.addItem(86, -50);
            tmp.addItem(88, -60);
            tmp.addItem(44, -40);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 104;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(121, -30);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 87;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -30);
            tmp.addItem(45, -40);
            tmp.addItem(79, -20);
            tmp.addItem(97, -40);
            tmp.addItem(65, -50);
            tmp.addItem(117, -30);
            tmp.addItem(121, -20);
            tmp.addItem(46, -80);
            tmp.addItem(101, -30);
            tmp.addItem(44, -80);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 99;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(107, -20);
            tmp.addItem(44, -15);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 112;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(121, -30);
            tmp.addItem(46, -35);
            tmp.addItem(44, -35);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 80;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -50);
            tmp.addItem(97, -40);
            // The pair (80, 65) holds -120. In this block only the two -180 entries have a larger
            // magnitude.
            tmp.addItem(65, -120);
            tmp.addItem(46, -180);
            tmp.addItem(101, -50);
            tmp.addItem(44, -180);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 86;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -80);
            tmp.addItem(45, -80);
            tmp.addItem(79, -40);
            tmp.addItem(58, -40);
            tmp.addItem(97, -70);
            tmp.addItem(65, -80);
            tmp.addItem(117, -70);
            tmp.addItem(46, -125);
            tmp.addItem(71, -40);
            tmp.addItem(101, -80);
            tmp.addItem(59, -40);
            tmp.addItem(44, -125);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 118;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -25);
            tmp.addItem(97, -25);
            tmp.addItem(46, -80);
            tmp.addItem(101, -25);
            tmp.addItem(44, -80);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 59;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            // A single-entry block: for first code 59 only the pair (59, 32) is stored.
            tmp.addItem(32, -50);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 32;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(87, -40);
            tmp.addItem(147, -30);
            tmp.addItem(89, -90);
            tmp.addItem(84, -50);
            tmp.addItem(145, -60);
            tmp.addItem(86, -50);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 97;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(119, -20);
            tmp.addItem(121, -30);
            tmp.addItem(118, -20);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 65;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(79, -30);
            tmp.addItem(119, -40);
            tmp.addItem(87, -50);
            tmp.addItem(67, -30);
            tmp.addItem(81, -30);
            tmp.addItem(71, -30);
            tmp.addItem(86, -70);
            tmp.addItem(118, -40);
            tmp.addItem(85, -50);
            tmp.addItem(117, -30);
            tmp.addItem(89, -100);
            tmp.addItem(84, -120);
            tmp.addItem(121, -40);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 70;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -30);
            tmp.addItem(114, -45);
            tmp.addItem(97, -50);
            tmp.addItem(65, -80);
            tmp.addItem(46, -150);
            tmp.addItem(101, -30);
            tmp.addItem(44, -150);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 85;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(65, -40);
            tmp.addItem(46, -40);
            tmp.addItem(44, -40);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 115;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(119, -30);
            tmp.addItem(46, -15);
            tmp.addItem(44, -15);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 122;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -15);
            tmp.addItem(101, -15);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 83;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(46, -20);
            tmp.addItem(44, -20);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 111;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(119, -15);
            tmp.addItem(121, -30);
            tmp.addItem(46, -40);
            tmp.addItem(120, -30);
            tmp.addItem(118, -15);
            tmp.addItem(44, -40);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 68;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(65, -40);
            tmp.addItem(87, -40);
            tmp.addItem(89, -90);
            tmp.addItem(46, -70);
            tmp.addItem(86, -70);
            tmp.addItem(44, -70);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 146;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(100, -50);
            tmp.addItem(32, -70);
            // A code can pair with itself; here the second code equals the outer key 146.
            tmp.addItem(146, -57);
            tmp.addItem(114, -50);
            tmp.addItem(115, -50);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 82;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(79, -20);
            tmp.addItem(87, -30);
            tmp.addItem(85, -40);
            tmp.addItem(89, -50);
            tmp.addItem(84, -30);
            tmp.addItem(86, -50);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 75;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -40);
            tmp.addItem(79, -50);
            tmp.addItem(117, -30);
            tmp.addItem(121, -50);
            tmp.addItem(101, -40);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 119;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -10);
            tmp.addItem(97, -15);
            tmp.addItem(46, -60);
            tmp.addItem(101, -10);
            tmp.addItem(44, -60);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 58;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(32, -50);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 114;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            // This block mixes signs. Positive values such as 15 and 40 are stored the same way as
            // the negative ones, and callers receive the sign unchanged.
            tmp.addItem(107, 15);
            tmp.addItem(58, 30);
            tmp.addItem(112, 30);
            tmp.addItem(108, 15);
            tmp.addItem(118, 30);
            tmp.addItem(44, -50);
            tmp.addItem(59, 30);
            tmp.addItem(105, 15);
            tmp.addItem(109, 25);
            tmp.addItem(97, -10);
            tmp.addItem(117, 15);
            tmp.addItem(116, 40);
            tmp.addItem(121, 30);
            tmp.addItem(46, -50);
            tmp.addItem(110, 25);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 67;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(46, -30);
            tmp.addItem(44, -30);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 145;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            // The only entry for 145 pairs it with itself, with the same value, -57, as the (146,
            // 146) pair above.
            tmp.addItem(145, -57);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 103;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(114, -10);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 66;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(85, -10);
            tmp.addItem(46, -20);
            tmp.addItem(44, -20);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 81;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(85, -10);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 76;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(148, -140);
            tmp.addItem(146, -160);
            tmp.addItem(87, -70);
            tmp.addItem(89, -140);
            tmp.addItem(121, -30);
            tmp.addItem(84, -110);
            tmp.addItem(86, -110);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 98;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(117, -20);
            tmp.addItem(121, -20);
            tmp.addItem(46, -40);
            tmp.addItem(108, -20);
            tmp.addItem(98, -10);
            tmp.addItem(118, -20);
            tmp.addItem(44, -40);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 44;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(148, -100);
            tmp.addItem(146, -100);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 148;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(32, -40);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 109;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(117, -10);
            tmp.addItem(121, -15);
        }
        {
            // The largest inner map, with 28 second codes. Most hold -55; the codes 118, 119 and
            // 121 hold -70, 120 holds -85, and 44 and 46 hold -95.
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 248;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(107, -55);
            tmp.addItem(104, -55);
            tmp.addItem(99, -55);
            tmp.addItem(112, -55);
            tmp.addItem(113, -55);
            tmp.addItem(118, -70);
            tmp.addItem(105, -55);
            tmp.addItem(97, -55);
            tmp.addItem(117, -55);
            tmp.addItem(116, -55);
            tmp.addItem(106, -55);
            tmp.addItem(115, -55);
            tmp.addItem(122, -55);
            tmp.addItem(100, -55);
            tmp.addItem(111, -55);
            tmp.addItem(119, -70);
            tmp.addItem(114, -55);
            tmp.addItem(103, -55);
            tmp.addItem(108, -55);
            tmp.addItem(98, -55);
            tmp.addItem(44, -95);
            tmp.addItem(109, -55);
            tmp.addItem(102, -55);
            tmp.addItem(121, -70);
            tmp.addItem(46, -95);
            tmp.addItem(110, -55);
            tmp.addItem(120, -85);
            tmp.addItem(101, -55);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 102;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            // Positive values 60 and 50 sit beside negative ones under the same first code.
            tmp.addItem(148, 60);
            tmp.addItem(111, -30);
            tmp.addItem(146, 50);
            tmp.addItem(97, -30);
            tmp.addItem(46, -30);
            tmp.addItem(101, -30);
            tmp.addItem(44, -30);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 74;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(97, -20);
            tmp.addItem(65, -20);
            tmp.addItem(117, -20);
            tmp.addItem(46, -30);
            tmp.addItem(44, -30);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 89;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -140);
            tmp.addItem(45, -140);
            tmp.addItem(105, -20);
            tmp.addItem(79, -85);
            tmp.addItem(58, -60);
            tmp.addItem(97, -140);
            tmp.addItem(65, -110);
            tmp.addItem(117, -110);
            tmp.addItem(46, -140);
            tmp.addItem(101, -140);
            tmp.addItem(59, -60);
            tmp.addItem(44, -140);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 121;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -20);
            tmp.addItem(97, -20);
            tmp.addItem(46, -100);
            tmp.addItem(101, -20);
            tmp.addItem(44, -100);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 84;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(111, -120);
            tmp.addItem(79, -40);
            tmp.addItem(58, -20);
            tmp.addItem(119, -120);
            tmp.addItem(114, -120);
            tmp.addItem(44, -120);
            tmp.addItem(59, -20);
            tmp.addItem(45, -140);
            tmp.addItem(65, -120);
            tmp.addItem(97, -120);
            tmp.addItem(117, -120);
            tmp.addItem(121, -120);
            tmp.addItem(46, -120);
            tmp.addItem(101, -120);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 46;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(148, -100);
            tmp.addItem(32, -60);
            tmp.addItem(146, -100);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 110;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(117, -10);
            tmp.addItem(121, -15);
            tmp.addItem(118, -20);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            int key = 120;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(101, -30);
        }
        {
            Dictionary<Integer, Integer>[] found = new Dictionary[] {null};
            // The last kerning block. When it completes, the outer map holds 46 first codes.
            int key = 101;
            boolean isNew = !kerningPairs.tryGetValue(key, found);
            Dictionary<Integer, Integer> tmp = isNew ? new Dictionary<Integer, Integer>() : found[0];
            if (isNew) kerningPairs.addItem(key, tmp);
            tmp.addItem(119, -20);
            tmp.addItem(121, -20);
            tmp.addItem(46, -15);
            tmp.addItem(120, -30);
            tmp.addItem(118, -30);
            tmp.addItem(44, -15);
        }
        // Assigned after both tables. It holds the single name Helvetica, which is not the
        // Helvetica-Oblique string that getFontName returns.
        fontNames = new List<String>();
        fontNames.addItem("Helvetica");
    }
}
