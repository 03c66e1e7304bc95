package com.aspose.slides.internal.fontmetrics;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.encoding.Encoding;

/**
 * Provides font metrics information for the Times Roman font.
 */
public class TimesRomanMetrics extends FontMetricsBase {
    private static final List<String> families;

    /**
     * Indexed by single-byte code 0..255. Codes never assigned below keep width 0, and an index
     * outside 0..255 throws ArrayIndexOutOfBoundsException in getScaledWidth.
     */
    private static final int[] glyphWidths = new int[256];
    // WinAnsiEncoding
    private final Encoding encoding = Encoding.forName("WinAnsiEncoding");
    /**
     * Keyed first by the left code, then by the right code; the value is the kerning adjustment in
     * 1/1000 em, negative meaning the pair is drawn closer together.
     */
    private static final Dictionary<Integer, Dictionary<Integer, Integer>> kernPairs;
    /**
     * Set only in the constructor. Nothing in this class changes widths or kerning on account of
     * it; getBold merely reports it.
     */
    private boolean bold = false;

    static {

        // Widths are assigned by WinAnsi code, not by Unicode code point. The Euro at 128 and the
        // OE ligature at 140 sit in the Windows-1252 range 128..159.
        glyphWidths[65] = 722; // Capital Letter A
        glyphWidths[198] = 889; // Capital Ligature AE
        glyphWidths[193] = 722; // Capital Letter A with Acute
        glyphWidths[194] = 722; // Capital Letter A with Circumflex
        glyphWidths[196] = 722; // Capital Letter A with Dieresis
        glyphWidths[192] = 722; // Capital Letter A with Grave
        glyphWidths[197] = 722; // Capital Letter A with Ring
        glyphWidths[195] = 722; // Capital Letter A with Tilde
        glyphWidths[66] = 667; // Capital Letter B
        glyphWidths[67] = 667; // Capital Letter C
        glyphWidths[199] = 667; // Capital Letter C with Cedilla
        glyphWidths[68] = 722; // Capital Letter D
        glyphWidths[69] = 611; // Capital Letter E
        glyphWidths[201] = 611; // Capital Letter E with Acute
        glyphWidths[202] = 611; // Capital Letter E with Circumflex
        glyphWidths[203] = 611; // Capital Letter E with Dieresis
        glyphWidths[200] = 611; // Capital Letter E with Grave
        glyphWidths[208] = 722; // Capital Letter Eth
        glyphWidths[128] = 500; // Euro Sign
        glyphWidths[70] = 556; // Capital Letter F
        glyphWidths[71] = 722; // Capital Letter G
        glyphWidths[72] = 722; // Capital Letter H
        glyphWidths[73] = 333; // Capital Letter I
        glyphWidths[205] = 333; // Capital Letter I with Acute
        glyphWidths[206] = 333; // Capital Letter I with Circumflex
        glyphWidths[207] = 333; // Capital Letter I with Dieresis
        glyphWidths[204] = 333; // Capital Letter I with Grave
        glyphWidths[74] = 389; // Capital Letter J
        glyphWidths[75] = 722; // Capital Letter K
        glyphWidths[76] = 611; // Capital Letter L
        glyphWidths[77] = 889; // Capital Letter M
        glyphWidths[78] = 722; // Capital Letter N
        glyphWidths[209] = 722; // Capital Letter N with Tilde
        glyphWidths[79] = 722; // Capital Letter O
        glyphWidths[140] = 889; // Capital Ligature OE
        glyphWidths[211] = 722; // Capital Letter O with Acute
        glyphWidths[212] = 722; // Capital Letter O with Circumflex
        glyphWidths[214] = 722; // Capital Letter O with Dieresis
        glyphWidths[210] = 722; // Capital Letter O with Grave
        glyphWidths[216] = 722; // Capital Letter O with Slash
        glyphWidths[213] = 722; // Capital Letter O with Tilde
        glyphWidths[80] = 556; // Capital Letter P
        glyphWidths[81] = 722; // Capital Letter Q
        glyphWidths[82] = 667; // Capital Letter R
        glyphWidths[83] = 556; // Capital Letter S
        glyphWidths[138] = 556; // Capital Letter S with Caron
        glyphWidths[84] = 611; // Capital Letter T
        glyphWidths[222] = 556; // Capital Letter Thorn
        glyphWidths[85] = 722; // Capital Letter U
        glyphWidths[218] = 722; // Capital Letter U with Acute
        glyphWidths[219] = 722; // Capital Letter U with Circumflex
        glyphWidths[220] = 722; // Capital Letter U with Dieresis
        glyphWidths[217] = 722; // Capital Letter U with Grave
        glyphWidths[86] = 722; // Capital Letter V
        glyphWidths[87] = 944; // Capital Letter W
        glyphWidths[88] = 722; // Capital Letter X
        glyphWidths[89] = 722; // Capital Letter Y
        glyphWidths[221] = 722; // Capital Letter Y with Acute
        glyphWidths[159] = 722; // Capital Letter Y with Dieresis
        glyphWidths[90] = 611; // Capital Letter Z
        glyphWidths[142] = 611; // Capital Letter Z with Caron
        glyphWidths[97] = 444; // Small Letter a
        glyphWidths[225] = 444; // Small Letter a with Acute
        glyphWidths[226] = 444; // Small Letter a with Circumflex
        glyphWidths[180] = 333; // Acute Accent
        glyphWidths[228] = 444; // Small Letter a with Dieresis
        glyphWidths[230] = 667; // Small Ligature ae
        glyphWidths[224] = 444; // Small Letter a with Grave
        glyphWidths[38] = 778; // Ampersand
        glyphWidths[229] = 444; // Small Letter a with Ring
        glyphWidths[94] = 469; // Circumflex Accent
        glyphWidths[126] = 541; // Tilde
        glyphWidths[42] = 500; // Asterisk
        glyphWidths[64] = 921; // Commercial At
        glyphWidths[227] = 444; // Small Letter a with Tilde
        glyphWidths[98] = 500; // Small Letter b
        glyphWidths[92] = 278; // Reverse Solidus
        glyphWidths[124] = 200; // Vertical Line
        glyphWidths[123] = 480; // Left Curly Brace
        glyphWidths[125] = 480; // Right Curly Brace
        glyphWidths[91] = 333; // Left Square Bracket
        glyphWidths[93] = 333; // Right Square Bracket
        glyphWidths[166] = 200; // Broken Bar
        glyphWidths[149] = 350; // Bullet
        glyphWidths[99] = 444; // Small Letter c
        glyphWidths[231] = 444; // Small Letter c with Cedilla
        glyphWidths[184] = 333; // Cedilla
        glyphWidths[162] = 500; // Cent Sign
        glyphWidths[136] = 333; // Modifier Letter Circumflex Accent
        glyphWidths[58] = 278; // Colon
        glyphWidths[44] = 250; // Comma
        glyphWidths[169] = 760; // Copyright Sign
        glyphWidths[164] = 500; // Currency Sign
        glyphWidths[100] = 500; // Small Letter d
        glyphWidths[134] = 500; // Dagger
        glyphWidths[135] = 500; // Double Dagger
        glyphWidths[176] = 400; // Degree Sign
        glyphWidths[168] = 333; // Diaeresis
        glyphWidths[247] = 564; // Division Sign
        glyphWidths[36] = 500; // Dollar Sign
        glyphWidths[101] = 444; // Small Letter e
        glyphWidths[233] = 444; // Small Letter e with Acute
        glyphWidths[234] = 444; // Small Letter e with Circumflex
        glyphWidths[235] = 444; // Small Letter e with Dieresis
        glyphWidths[232] = 444; // Small Letter e with Grave
        glyphWidths[56] = 500; // Digit 8
        glyphWidths[133] = 1000; // Horizontal Ellipsis
        glyphWidths[151] = 1000; // Em Dash
        glyphWidths[150] = 500; // En Dash
        glyphWidths[61] = 564; // Equals Sign
        glyphWidths[240] = 500; // Small Letter eth
        glyphWidths[33] = 333; // Exclamation Mark
        glyphWidths[161] = 333; // Inverted Exclamation Mark
        glyphWidths[102] = 333; // Small Letter f
        glyphWidths[53] = 500; // Digit 5
        glyphWidths[131] = 500; // Latin Small Letter F with Hook
        glyphWidths[52] = 500; // Digit 4
        glyphWidths[103] = 500; // Small Letter g
        glyphWidths[223] = 500; // German Eszett (Sharp S)
        glyphWidths[96] = 333; // Grave Accent
        glyphWidths[62] = 564; // Greater-Than Sign
        glyphWidths[171] = 500; // Left-Pointing Double Angle Quotation Mark
        glyphWidths[187] = 500; // Right-Pointing Double Angle Quotation Mark
        glyphWidths[139] = 333; // Left Single Angle Quotation Mark
        glyphWidths[155] = 333; // Right Single Angle Quotation Mark
        glyphWidths[104] = 500; // Small Letter h
        glyphWidths[45] = 333; // Hyphen-Minus
        glyphWidths[105] = 278; // Small Letter i
        glyphWidths[237] = 278; // Small Letter i with Acute
        glyphWidths[238] = 278; // Small Letter i with Circumflex
        glyphWidths[239] = 278; // Small Letter i with Dieresis
        glyphWidths[236] = 278; // Small Letter i with Grave
        glyphWidths[106] = 278; // Small Letter j
        glyphWidths[107] = 500; // Small Letter k
        glyphWidths[108] = 278; // Small Letter l
        glyphWidths[60] = 564; // Less-Than Sign
        glyphWidths[172] = 564; // Not Sign
        glyphWidths[109] = 778; // Small Letter m
        glyphWidths[175] = 333; // Macron
        glyphWidths[181] = 500; // Micro Sign
        glyphWidths[215] = 564; // Multiplication Sign
        glyphWidths[110] = 500; // Small Letter n
        glyphWidths[57] = 500; // Digit 9
        glyphWidths[241] = 500; // Small Letter n with Tilde
        glyphWidths[35] = 500; // Number Sign
        glyphWidths[111] = 500; // Small Letter o
        glyphWidths[243] = 500; // Small Letter o with Acute
        glyphWidths[244] = 500; // Small Letter o with Circumflex
        glyphWidths[246] = 500; // Small Letter o with Dieresis
        glyphWidths[156] = 722; // Small Ligature oe
        glyphWidths[242] = 500; // Small Letter o with Grave
        glyphWidths[49] = 500; // Digit 1
        glyphWidths[189] = 750; // Vulgar Fraction One Half
        glyphWidths[188] = 750; // Vulgar Fraction One Quarter
        glyphWidths[185] = 300; // Superscript One
        glyphWidths[170] = 276; // Feminine Ordinal Indicator
        glyphWidths[186] = 310; // Masculine Ordinal Indicator
        glyphWidths[248] = 500; // Small Letter o with Slash
        glyphWidths[245] = 500; // Small Letter o with Tilde
        glyphWidths[112] = 500; // Small Letter p
        glyphWidths[182] = 453; // Pilcrow Sign
        glyphWidths[40] = 333; // Left Parenthesis
        glyphWidths[41] = 333; // Right Parenthesis
        glyphWidths[37] = 833; // Percent Sign
        glyphWidths[46] = 250; // Full Stop
        glyphWidths[183] = 250; // Middle Dot
        glyphWidths[137] = 1000; // Per Mille Sign
        glyphWidths[43] = 564; // Plus Sign
        glyphWidths[177] = 564; // Plus-Minus Sign
        glyphWidths[113] = 500; // Small Letter q
        glyphWidths[63] = 444; // Question Mark
        glyphWidths[191] = 444; // Inverted Question Mark
        glyphWidths[34] = 408; // Quotation Mark
        glyphWidths[132] = 444; // Double Low-9 Quotation Mark
        glyphWidths[147] = 444; // Left Double Quotation Mark
        glyphWidths[148] = 444; // Right Double Quotation Mark
        glyphWidths[145] = 333; // Left Single Quotation Mark
        glyphWidths[146] = 333; // Right Single Quotation Mark
        glyphWidths[130] = 333; // Single Low-9 Quotation Mark
        glyphWidths[39] = 180; // Apostrophe
        glyphWidths[114] = 333; // Small Letter r
        glyphWidths[174] = 760; // Registered Sign
        glyphWidths[115] = 389; // Small Letter s
        glyphWidths[154] = 389; // Small Letter s with Caron
        glyphWidths[167] = 500; // Section Sign
        glyphWidths[59] = 278; // Semicolon
        glyphWidths[55] = 500; // Digit 7
        glyphWidths[54] = 500; // Digit 6
        glyphWidths[47] = 278; // Solidus
        glyphWidths[32] = 250; // Space
        glyphWidths[163] = 500; // Pound Sign
        glyphWidths[116] = 278; // Small Letter t
        glyphWidths[254] = 500; // Small Letter thorn
        glyphWidths[51] = 500; // Digit 3
        glyphWidths[190] = 750; // Vulgar Fraction Three Quarters
        glyphWidths[179] = 300; // Superscript Three
        glyphWidths[152] = 333; // Small Tilde
        glyphWidths[153] = 980; // Trade Mark Sign
        glyphWidths[50] = 500; // Digit 2
        glyphWidths[178] = 300; // Superscript Two
        glyphWidths[117] = 500; // Small Letter u
        glyphWidths[250] = 500; // Small Letter u with Acute
        glyphWidths[251] = 500; // Small Letter u with Circumflex
        glyphWidths[252] = 500; // Small Letter u with Dieresis
        glyphWidths[249] = 500; // Small Letter u with Grave
        glyphWidths[95] = 500; // Low Line
        glyphWidths[118] = 500; // Small Letter v
        glyphWidths[119] = 722; // Small Letter w
        glyphWidths[120] = 500; // Small Letter x
        glyphWidths[121] = 500; // Small Letter y
        glyphWidths[253] = 500; // Small Letter y with Acute
        glyphWidths[255] = 500; // Small Letter y with Dieresis
        glyphWidths[165] = 500; // Yen Sign
        glyphWidths[122] = 444; // Small Letter z
        glyphWidths[158] = 444; // Small Letter z with Caron
        glyphWidths[48] = 500; // Digit 0
        // Every block below looks up the left code first and reuses its inner map if one is
        // already present. Adding a second block for the same left code therefore merges into the
        // existing map instead of failing on a duplicate outer key.
        kernPairs = new Dictionary<Integer, Dictionary<Integer, Integer>>();
        // Kept only so the holder array can be built; its null starting value is never read.
        Dictionary<Integer, Integer> charMap = null;
        // receives the existing map for a key found by tryGetValue
        Dictionary[] charMapHolder = {charMap};
        // Every left code in this table appears exactly once, so each lookup misses and a fresh
        // inner map is created. The else branch matters only if a repeated block is added later.
        if (!kernPairs.tryGetValue(79, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(79, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        // addItem on an inner map with a right code already present would likely fail, so each
        // right code must appear only once per left code.
        charMap.addItem(65, -35); // A = -35
        charMap.addItem(87, -35); // W = -35
        charMap.addItem(89, -50); // Y = -50
        charMap.addItem(84, -40); // T = -40
        // Zero entries make no spacing change; they only record that the pair exists.
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(86, -50); // V = -50
        charMap.addItem(88, -40); // X = -40
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(107, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(107, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -10); // o = -10
        charMap.addItem(121, -15); // y = -15
        charMap.addItem(101, -10); // e = -10
        if (!kernPairs.tryGetValue(112, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(112, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(121, -10); // y = -10
        if (!kernPairs.tryGetValue(80, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(80, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, 0); // o = 0
        charMap.addItem(97, -15); // a = -15
        charMap.addItem(65, -92); // A = -92
        charMap.addItem(46, -111); // period = -111
        charMap.addItem(101, 0); // e = 0
        charMap.addItem(44, -111); // comma = -111
        if (!kernPairs.tryGetValue(86, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(86, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -129); // o = -129
        charMap.addItem(79, -40); // O = -40
        charMap.addItem(58, -74); // colon = -74
        charMap.addItem(71, -15); // G = -15
        charMap.addItem(44, -129); // comma = -129
        charMap.addItem(59, -74); // semicolon = -74
        charMap.addItem(45, -100); // hyphen = -100
        charMap.addItem(105, -60); // i = -60
        charMap.addItem(65, -135); // A = -135
        charMap.addItem(97, -111); // a = -111
        charMap.addItem(117, -75); // u = -75
        charMap.addItem(46, -129); // period = -129
        charMap.addItem(101, -111); // e = -111
        if (!kernPairs.tryGetValue(118, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(118, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -20); // o = -20
        charMap.addItem(97, -25); // a = -25
        charMap.addItem(46, -65); // period = -65
        charMap.addItem(101, -15); // e = -15
        charMap.addItem(44, -65); // comma = -65
        // Left code 32 is the space. The pairs with 147 and 145, the opening double and single
        // quotes, are recorded with zero adjustment.
        if (!kernPairs.tryGetValue(32, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(32, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(65, -55); // A = -55
        charMap.addItem(87, -30); // W = -30
        charMap.addItem(147, 0); // left double quote = 0
        charMap.addItem(89, -90); // Y = -90
        charMap.addItem(84, -18); // T = -18
        charMap.addItem(145, 0); // left single quote = 0
        charMap.addItem(86, -50); // V = -50
        if (!kernPairs.tryGetValue(97, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(97, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(119, -15); // w = -15
        charMap.addItem(116, 0); // t = 0
        charMap.addItem(121, 0); // y = 0
        charMap.addItem(112, 0); // p = 0
        charMap.addItem(103, 0); // g = 0
        charMap.addItem(98, 0); // b = 0
        charMap.addItem(118, -20); // v = -20
        if (!kernPairs.tryGetValue(70, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(70, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -15); // o = -15
        charMap.addItem(105, 0); // i = 0
        charMap.addItem(114, 0); // r = 0
        charMap.addItem(97, -15); // a = -15
        charMap.addItem(65, -74); // A = -74
        charMap.addItem(46, -80); // period = -80
        charMap.addItem(101, 0); // e = 0
        charMap.addItem(44, -80); // comma = -80
        if (!kernPairs.tryGetValue(85, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(85, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(65, -40); // A = -40
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(100, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(100, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(100, 0); // d = 0
        charMap.addItem(119, 0); // w = 0
        charMap.addItem(121, 0); // y = 0
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(118, 0); // v = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(83, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(83, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(122, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(122, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, 0); // o = 0
        charMap.addItem(101, 0); // e = 0
        if (!kernPairs.tryGetValue(68, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(68, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(65, -40); // A = -40
        charMap.addItem(87, -30); // W = -30
        charMap.addItem(89, -55); // Y = -55
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(86, -40); // V = -40
        charMap.addItem(44, 0); // comma = 0
        // Left code 146 is the right single quote. Its pair with itself at -74 tightens a doubled
        // closing quote, and its pair with space at -74 pulls the following word closer.
        if (!kernPairs.tryGetValue(146, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(146, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(148, 0); // right double quote = 0
        charMap.addItem(100, -50); // d = -50
        charMap.addItem(32, -74); // space = -74
        charMap.addItem(146, -74); // right single quote = -74
        charMap.addItem(114, -50); // r = -50
        charMap.addItem(116, -18); // t = -18
        charMap.addItem(108, -10); // l = -10
        charMap.addItem(115, -55); // s = -55
        charMap.addItem(118, -50); // v = -50
        if (!kernPairs.tryGetValue(58, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(58, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(32, 0); // space = 0
        if (!kernPairs.tryGetValue(119, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(119, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -10); // o = -10
        charMap.addItem(97, -10); // a = -10
        charMap.addItem(104, 0); // h = 0
        charMap.addItem(46, -65); // period = -65
        charMap.addItem(101, 0); // e = 0
        charMap.addItem(44, -65); // comma = -65
        if (!kernPairs.tryGetValue(75, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(75, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -35); // o = -35
        charMap.addItem(79, -30); // O = -30
        charMap.addItem(117, -15); // u = -15
        charMap.addItem(121, -25); // y = -25
        charMap.addItem(101, -25); // e = -25
        if (!kernPairs.tryGetValue(82, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(82, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(79, -40); // O = -40
        charMap.addItem(87, -55); // W = -55
        charMap.addItem(85, -40); // U = -40
        charMap.addItem(89, -65); // Y = -65
        charMap.addItem(84, -60); // T = -60
        charMap.addItem(86, -80); // V = -80
        if (!kernPairs.tryGetValue(145, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(145, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(65, -80); // A = -80
        charMap.addItem(145, -74); // left single quote = -74
        if (!kernPairs.tryGetValue(103, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(103, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, 0); // o = 0
        charMap.addItem(105, 0); // i = 0
        charMap.addItem(114, 0); // r = 0
        charMap.addItem(97, -5); // a = -5
        charMap.addItem(121, 0); // y = 0
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(103, 0); // g = 0
        charMap.addItem(101, 0); // e = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(66, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(66, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(65, -35); // A = -35
        charMap.addItem(85, -10); // U = -10
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(98, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(98, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(117, -20); // u = -20
        charMap.addItem(121, 0); // y = 0
        charMap.addItem(46, -40); // period = -40
        charMap.addItem(108, 0); // l = 0
        charMap.addItem(98, 0); // b = 0
        charMap.addItem(118, -15); // v = -15
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(81, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(81, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(85, -10); // U = -10
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(44, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(44, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(148, -70); // right double quote = -70
        charMap.addItem(32, 0); // space = 0
        charMap.addItem(146, -70); // right single quote = -70
        if (!kernPairs.tryGetValue(102, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(102, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(148, 0); // right double quote = 0
        charMap.addItem(111, 0); // o = 0
        charMap.addItem(105, -20); // i = -20
        // This is the only positive value in the table: f followed by a right single quote is
        // spaced 55 units further apart.
        charMap.addItem(146, 55); // right single quote = 55
        charMap.addItem(97, -10); // a = -10
        charMap.addItem(102, -25); // f = -25
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(108, 0); // l = 0
        charMap.addItem(101, 0); // e = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(84, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(84, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -80); // o = -80
        charMap.addItem(79, -18); // O = -18
        charMap.addItem(119, -80); // w = -80
        charMap.addItem(58, -50); // colon = -50
        charMap.addItem(114, -35); // r = -35
        charMap.addItem(104, 0); // h = 0
        charMap.addItem(44, -74); // comma = -74
        charMap.addItem(59, -55); // semicolon = -55
        charMap.addItem(45, -92); // hyphen = -92
        charMap.addItem(105, -35); // i = -35
        charMap.addItem(65, -93); // A = -93
        charMap.addItem(97, -80); // a = -80
        charMap.addItem(117, -45); // u = -45
        charMap.addItem(121, -80); // y = -80
        charMap.addItem(46, -74); // period = -74
        charMap.addItem(101, -70); // e = -70
        if (!kernPairs.tryGetValue(121, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(121, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, 0); // o = 0
        charMap.addItem(97, 0); // a = 0
        charMap.addItem(46, -65); // period = -65
        charMap.addItem(101, 0); // e = 0
        charMap.addItem(44, -65); // comma = -65
        if (!kernPairs.tryGetValue(120, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(120, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(101, -15); // e = -15
        if (!kernPairs.tryGetValue(101, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(101, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(119, -25); // w = -25
        charMap.addItem(121, -15); // y = -15
        charMap.addItem(112, 0); // p = 0
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(103, -15); // g = -15
        charMap.addItem(98, 0); // b = 0
        charMap.addItem(120, -15); // x = -15
        charMap.addItem(118, -25); // v = -25
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(99, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(99, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(107, 0); // k = 0
        charMap.addItem(104, 0); // h = 0
        charMap.addItem(121, -15); // y = -15
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(108, 0); // l = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(87, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(87, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -80); // o = -80
        charMap.addItem(79, -10); // O = -10
        charMap.addItem(58, -37); // colon = -37
        charMap.addItem(104, 0); // h = 0
        charMap.addItem(44, -92); // comma = -92
        charMap.addItem(59, -37); // semicolon = -37
        charMap.addItem(45, -65); // hyphen = -65
        charMap.addItem(105, -40); // i = -40
        charMap.addItem(65, -120); // A = -120
        charMap.addItem(97, -80); // a = -80
        charMap.addItem(117, -50); // u = -50
        charMap.addItem(121, -73); // y = -73
        charMap.addItem(46, -92); // period = -92
        charMap.addItem(101, -80); // e = -80
        if (!kernPairs.tryGetValue(104, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(104, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(121, -5); // y = -5
        if (!kernPairs.tryGetValue(71, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(71, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(105, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(105, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(118, -25); // v = -25
        if (!kernPairs.tryGetValue(65, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(65, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(79, -55); // O = -55
        // As elsewhere, quote pairs use WinAnsi codes: 146 is the right single quote and 148 the
        // right double quote, not the Unicode apostrophe.
        charMap.addItem(146, -111); // right single quote = -111
        charMap.addItem(119, -92); // w = -92
        charMap.addItem(87, -90); // W = -90
        charMap.addItem(67, -40); // C = -40
        charMap.addItem(112, 0); // p = 0
        charMap.addItem(81, -55); // Q = -55
        charMap.addItem(71, -40); // G = -40
        charMap.addItem(86, -135); // V = -135
        charMap.addItem(118, -74); // v = -74
        charMap.addItem(148, 0); // right double quote = 0
        charMap.addItem(85, -55); // U = -55
        charMap.addItem(117, 0); // u = 0
        charMap.addItem(89, -105); // Y = -105
        charMap.addItem(121, -92); // y = -92
        charMap.addItem(84, -111); // T = -111
        if (!kernPairs.tryGetValue(147, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(147, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(65, -80); // A = -80
        charMap.addItem(145, 0); // left single quote = 0
        if (!kernPairs.tryGetValue(78, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(78, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(65, -35); // A = -35
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(115, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(115, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(119, 0); // w = 0
        if (!kernPairs.tryGetValue(111, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(111, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(119, -25); // w = -25
        charMap.addItem(121, -10); // y = -10
        charMap.addItem(103, 0); // g = 0
        charMap.addItem(120, 0); // x = 0
        charMap.addItem(118, -15); // v = -15
        if (!kernPairs.tryGetValue(114, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(114, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, 0); // o = 0
        charMap.addItem(100, 0); // d = 0
        charMap.addItem(107, 0); // k = 0
        charMap.addItem(114, 0); // r = 0
        charMap.addItem(99, 0); // c = 0
        charMap.addItem(112, 0); // p = 0
        charMap.addItem(103, -18); // g = -18
        charMap.addItem(108, 0); // l = 0
        charMap.addItem(113, 0); // q = 0
        charMap.addItem(118, 0); // v = 0
        charMap.addItem(44, -40); // comma = -40
        charMap.addItem(45, -20); // hyphen = -20
        charMap.addItem(105, 0); // i = 0
        charMap.addItem(109, 0); // m = 0
        charMap.addItem(97, 0); // a = 0
        charMap.addItem(117, 0); // u = 0
        charMap.addItem(116, 0); // t = 0
        charMap.addItem(121, 0); // y = 0
        charMap.addItem(46, -55); // period = -55
        charMap.addItem(110, 0); // n = 0
        charMap.addItem(115, 0); // s = 0
        charMap.addItem(101, 0); // e = 0
        if (!kernPairs.tryGetValue(108, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(108, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(119, -10); // w = -10
        charMap.addItem(121, 0); // y = 0
        if (!kernPairs.tryGetValue(76, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(76, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(148, 0); // right double quote = 0
        // The trailing comment names U+2019, but the key used is WinAnsi code 146, which maps to
        // that character.
        charMap.addItem(146, -92); // \u2019 = -92
        charMap.addItem(87, -74); // W = -74
        charMap.addItem(89, -100); // Y = -100
        charMap.addItem(121, -55); // y = -55
        charMap.addItem(84, -92); // T = -92
        charMap.addItem(86, -100); // V = -100
        if (!kernPairs.tryGetValue(148, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(148, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(32, 0); // space = 0
        if (!kernPairs.tryGetValue(109, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(109, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(117, 0); // u = 0
        charMap.addItem(121, 0); // y = 0
        if (!kernPairs.tryGetValue(89, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(89, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, -110); // o = -110
        charMap.addItem(45, -111); // hyphen = -111
        charMap.addItem(105, -55); // i = -55
        charMap.addItem(79, -30); // O = -30
        charMap.addItem(58, -92); // colon = -92
        charMap.addItem(97, -100); // a = -100
        charMap.addItem(65, -120); // A = -120
        charMap.addItem(117, -111); // u = -111
        charMap.addItem(46, -129); // period = -129
        charMap.addItem(101, -100); // e = -100
        charMap.addItem(59, -92); // semicolon = -92
        charMap.addItem(44, -129); // comma = -129
        if (!kernPairs.tryGetValue(74, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(74, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(111, 0); // o = 0
        charMap.addItem(97, 0); // a = 0
        charMap.addItem(65, -60); // A = -60
        charMap.addItem(117, 0); // u = 0
        charMap.addItem(46, 0); // period = 0
        charMap.addItem(101, 0); // e = 0
        charMap.addItem(44, 0); // comma = 0
        if (!kernPairs.tryGetValue(46, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(46, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(148, -70); // right double quote = -70
        charMap.addItem(146, -70); // \u2019 = -70
        if (!kernPairs.tryGetValue(110, charMapHolder)) {
            charMap = new Dictionary<Integer, Integer>();
            kernPairs.addItem(110, charMap);
        } else {
            charMap = charMapHolder[0];
        }
        charMap.addItem(117, 0); // u = 0
        charMap.addItem(121, -15); // y = -15
        charMap.addItem(118, -40); // v = -40

        // Family names under which this metrics set is offered. Only the single name "Times" is
        // listed.
        families = new List<String>();
        families.addItem("Times");
    }

    /**
     * Regular weight by default.
     */
    public TimesRomanMetrics() {
        this(false);
    }

    public TimesRomanMetrics(boolean bold) {
        this.bold = bold;
    }

    @Override
    public String getEncodingName() {
        return "WinAnsiEncoding";
    }

    @Override
    public String getFontName() {
        return "Times-Roman";
    }

    @Override
    public String getDisplayName() {
        return "Times Roman";
    }

    /**
     * Result is in 1/1000 units times the size. At size 12 this gives 683 * 12 = 8196, so the
     * caller divides by 1000 to get points. A very large size overflows int.
     */
    @Override
    public int getAscent(int fontSize) {
        return 683 * fontSize;
    }

    @Override
    public int getCapHeight(int fontSize) {
        return 662 * fontSize;
    }

    /**
     * Negative because the descent lies below the baseline. At size 10 the result is -2170.
     */
    @Override
    public int getDescent(int fontSize) {
        return -217 * fontSize;
    }

    @Override
    public int getXHeight(int fontSize) {
        return 450 * fontSize;
    }

    /**
     * code must be a WinAnsi code from 0 to 255, such as the output of getCharCode, not a raw
     * Unicode char. At size 10 the letter A (65) gives 722 * 10 = 7220. Unassigned codes return 0.
     */
    @Override
    public int getScaledWidth(int code, int fontSize) {
        return glyphWidths[code] * fontSize;
    }

    @Override
    public boolean getBold() {
        return bold;
    }

    /**
     * Returns the shared static map itself, not a copy. A change made by any caller affects every
     * instance.
     */
    @Override
    public Dictionary<Integer, Dictionary<Integer, Integer>> getKernPairs() {
        return kernPairs;
    }

    /**
     * Converts a Unicode character to its WinAnsi code. A result of 0 means the character has no
     * mapping, so it is reported as a missing glyph and '#' (code 35, width 500) is drawn in its
     * place.
     */
    @Override
    public int getCharCode(int code) {
        // Runs before the encoding lookup, so whatever ensureLoaded prepares is in place first.
        ensureLoaded();
        int charCode = encoding.getCode(code);
        // Code 0 cannot be told apart from a real mapping of U+0000, so NUL is always treated as
        // missing.
        if (charCode == 0) {
            handleMissingGlyph(code);
            return '#';
        }
        return charCode;
    }

    /**
     * Uses the same rule as getCharCode, where any nonzero code counts as present. It does not
     * check the width table, so a mapped code with width 0 still reports true, and it has no side
     * effect for a missing glyph.
     */
    @Override
    public boolean hasGlyph(char ch) {
        return encoding.getCode(ch) > 0;
    }
}
