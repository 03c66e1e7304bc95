/*
 * Supplies fixed metrics for one font face through the FontMetricsBase API: a width for each
 * character code, four vertical measures, kerning adjustments, an encoding name and character
 * encoding. Two static initializers fill the shared width array and the nested kerning dictionary
 * once, when the class loads, so every instance reads the same tables. Each instance keeps only
 * its own symbolic flag and encoding object. The scale methods multiply the caller's value by a
 * fixed figure, and getScaledWidth multiplies it by the width stored for the code. encodeChar maps
 * a code point through the encoding, reports failures to onUnencodableChar and then falls back to
 * 35.
 */
package com.aspose.slides.internal.fontmetrics;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.encoding.Encoding;

/**
 * Overrides the FontMetricsBase accessors with constants and static tables, so a new instance adds
 * only the encoding lookup and the symbolic flag.
 */
public class HelveticaBoldObliqueMetrics extends FontMetricsBase {
    /**
     * Family names, built at the very end of the second static block; because it is static final,
     * Java requires that block to assign it exactly once.
     */
    private static final List<String> fontFamilies;
    /**
     * Width per single-byte code, indexed 0 to 255. The first static block sets the codes it
     * lists, and every other slot keeps the Java default of 0. Nothing in this class writes the
     * array after class loading.
     */
    private static final int[] charWidths = new int[256];
    /**
     * Looked up by name once per instance. The name matches the string getEncodingName returns,
     * and both encodeChar and canEncode delegate to this object.
     */
    private final Encoding encoding = Encoding.getEncoding("WinAnsiEncoding");
    /**
     * Two-level kerning table: the outer key is one character code, and its inner dictionary maps
     * a second code to a signed adjustment. Both negative and positive values occur.
     */
    private static final Dictionary<Integer, Dictionary<Integer, Integer>> kerningPairs;
    /**
     * Starts false; only the one-argument constructor changes it, and isSymbolic returns it
     * unchanged.
     */
    private boolean symbolic = false;

    public HelveticaBoldObliqueMetrics() {
        // Delegates with false, so an instance built this way reports itself as non-symbolic.
        this(false);
    }

    public HelveticaBoldObliqueMetrics(boolean symbolic) {
        // Stores the flag only. The width and kerning tables do not depend on it, because they are
        // static and filled before any constructor can run.
        this.symbolic = symbolic;
    }


    /**
    * <p>Gets the name of the font encoding.</p>
    * 
    * 
    */     
    @Override
    public java.lang.String getEncodingName()
    {
        // Returns the same name that the encoding field passes to Encoding.getEncoding, so the
        // reported name matches the encoding that encodeChar and canEncode use.
        return "WinAnsiEncoding";
    }
  
        
    
    
    /**
    * <p>Gets the internal name of the font.</p>
    * 
    * 
    */     
    @Override
    public java.lang.String getFontName()
    {
        // Returns a constant whatever the symbolic flag is; none of the three name getters reads
        // instance state.
        return "Helvetica-BoldOblique";
    }
  
        
    
    
    /**
    * <p>Gets the full name of the font, like "Helvetica Bold".</p>
    * 
    * 
    */     
    @Override
    public java.lang.String getFullName()
    {
        // Same face as getFontName, written with spaces in place of the hyphen.
        return "Helvetica Bold Oblique";
    }


    /**
    * <p>Scales the font CapHeight value.</p>
    * 
    * 
    */     
    @Override
    public int scaleCapHeight(int value)
    {
        // Multiplies by a fixed factor: value 12 gives 8616. The int product overflows silently
        // once value exceeds Integer.MAX_VALUE / 718, which is about 2,990,924.
        return value * 718;
    }


    /**
    * <p>Scales the font Ascent value.</p>
    * 
    * 
    */     
    @Override
    public int scaleAscender(int value)
    {
        // Uses the same factor as scaleCapHeight, so the two return equal results for any value;
        // value 10 gives 7180 from both.
        return value * 718;
    }


    /**
    * <p>Scales the font Descent value.</p>
    * 
    * 
    */     
    @Override
    public int scaleDescender(int value)
    {
        // The factor is negative, so a positive value gives a negative result: value 10 gives
        // -2070, and value 0 gives 0.
        return value * -207;
    }


    /**
    * <p>Scales the font XHeight value.</p>
    * 
    * 
    */     
    @Override
    public int scaleXHeight(int value)
    {
        // Value 10 gives 5320, which is below the 7180 that scaleCapHeight and scaleAscender
        // return for the same value.
        return value * 532;
    }
  
        
    /**
    * <p>Scales the width of the character with the given code.</p>
    * 
    * 
    */     
    @Override
    public int getScaledWidth(int code, int value)
    {
        // Indexes charWidths directly with no range check. A negative code, or one above 255,
        // throws ArrayIndexOutOfBoundsException, and a code whose slot was never set scales to 0.
        // For code 65 and value 12 the result is 722 * 12 = 8664.
        return value * charWidths[code];
    }


    /**
    * <p>Indicates whether the font is symbolic or not symbolic.</p>
    * 
    * 
    */     
    @Override
    public boolean isSymbolic()
    {
        // Returns the flag as passed to the constructor; no method here changes it afterwards.
        return symbolic;
    }


    /**
    * <p>Gets Kerning pairs.</p>
    * 
    * 
    */     
    @Override
    public Dictionary<Integer, Dictionary<Integer, Integer>> getKerningPairs()
    {
        // Returns the static dictionary reference itself. A caller that adds or removes entries
        // through it changes kerning for every instance.
        return kerningPairs;
    }
  
        
    // Character widths by character code.
    static
    {
        // The assignments run in order once, at class load; if a code were listed twice, the last
        // width would win. Many codes share a width: 65 and 192 through 197 all get 722.
        charWidths[65] = 722;
        charWidths[198] = 1000;
        charWidths[193] = 722;
        charWidths[194] = 722;
        charWidths[196] = 722;
        charWidths[192] = 722;
        charWidths[197] = 722;
        charWidths[195] = 722;
        charWidths[66] = 722;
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
        charWidths[74] = 556;
        charWidths[75] = 722;
        charWidths[76] = 611;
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
        charWidths[38] = 722;
        charWidths[229] = 556;
        charWidths[94] = 584;
        charWidths[126] = 584;
        charWidths[42] = 389;
        charWidths[64] = 975;
        charWidths[227] = 556;
        charWidths[98] = 611;
        charWidths[92] = 278;
        charWidths[124] = 280;
        charWidths[123] = 389;
        charWidths[125] = 389;
        charWidths[91] = 333;
        charWidths[93] = 333;
        charWidths[166] = 280;
        charWidths[149] = 350;
        charWidths[99] = 556;
        charWidths[231] = 556;
        charWidths[184] = 333;
        charWidths[162] = 556;
        charWidths[136] = 333;
        charWidths[58] = 333;
        charWidths[44] = 278;
        charWidths[169] = 737;
        charWidths[164] = 556;
        charWidths[100] = 611;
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
        charWidths[240] = 611;
        charWidths[33] = 333;
        charWidths[161] = 333;
        charWidths[102] = 333;
        charWidths[53] = 556;
        charWidths[131] = 556;
        charWidths[52] = 556;
        charWidths[103] = 611;
        charWidths[223] = 611;
        charWidths[96] = 333;
        charWidths[62] = 584;
        charWidths[171] = 556;
        charWidths[187] = 556;
        charWidths[139] = 333;
        charWidths[155] = 333;
        charWidths[104] = 611;
        charWidths[45] = 333;
        charWidths[105] = 278;
        charWidths[237] = 278;
        charWidths[238] = 278;
        charWidths[239] = 278;
        charWidths[236] = 278;
        charWidths[106] = 278;
        charWidths[107] = 556;
        charWidths[108] = 278;
        charWidths[60] = 584;
        charWidths[172] = 584;
        charWidths[109] = 889;
        charWidths[175] = 333;
        charWidths[181] = 611;
        charWidths[215] = 584;
        charWidths[110] = 611;
        charWidths[57] = 556;
        charWidths[241] = 611;
        charWidths[35] = 556;
        charWidths[111] = 611;
        charWidths[243] = 611;
        charWidths[244] = 611;
        charWidths[246] = 611;
        charWidths[156] = 944;
        charWidths[242] = 611;
        charWidths[49] = 556;
        charWidths[189] = 834;
        charWidths[188] = 834;
        charWidths[185] = 333;
        charWidths[170] = 370;
        charWidths[186] = 365;
        charWidths[248] = 611;
        charWidths[245] = 611;
        charWidths[112] = 611;
        charWidths[182] = 556;
        charWidths[40] = 333;
        charWidths[41] = 333;
        charWidths[37] = 889;
        charWidths[46] = 278;
        charWidths[183] = 278;
        charWidths[137] = 1000;
        charWidths[43] = 584;
        charWidths[177] = 584;
        charWidths[113] = 611;
        charWidths[63] = 611;
        charWidths[191] = 611;
        charWidths[34] = 474;
        charWidths[132] = 500;
        charWidths[147] = 500;
        charWidths[148] = 500;
        charWidths[145] = 278;
        charWidths[146] = 278;
        charWidths[130] = 278;
        charWidths[39] = 238;
        charWidths[114] = 389;
        charWidths[174] = 737;
        charWidths[115] = 556;
        charWidths[154] = 556;
        charWidths[167] = 556;
        charWidths[59] = 333;
        charWidths[55] = 556;
        charWidths[54] = 556;
        charWidths[47] = 278;
        // Code 32 gets 278. The kerning block below uses 32 both as an outer key and as an inner
        // key of several other outer keys.
        charWidths[32] = 278;
        charWidths[163] = 556;
        charWidths[116] = 333;
        charWidths[254] = 611;
        charWidths[51] = 556;
        charWidths[190] = 834;
        charWidths[179] = 333;
        charWidths[152] = 333;
        charWidths[153] = 1000;
        charWidths[50] = 556;
        charWidths[178] = 333;
        charWidths[117] = 611;
        charWidths[250] = 611;
        charWidths[251] = 611;
        charWidths[252] = 611;
        charWidths[249] = 611;
        charWidths[95] = 556;
        charWidths[118] = 556;
        charWidths[119] = 778;
        charWidths[120] = 556;
        charWidths[121] = 556;
        charWidths[253] = 556;
        charWidths[255] = 556;
        charWidths[165] = 556;
        charWidths[122] = 500;
        charWidths[158] = 500;
        // Last width assignment. Codes that are never listed, such as 0 through 31 and 127, keep
        // width 0.
        charWidths[48] = 556;
    }  
    static
    {
        // Static initializers run in textual order, so this block runs after the width block. It
        // builds kerningPairs and then fontFamilies.
        kerningPairs = new Dictionary<Integer, Dictionary<Integer, Integer>>();

        // Every block follows one pattern. A one-element array serves as an out parameter, and
        // tryGetValue stores the existing inner dictionary in slot 0 when the outer key is
        // present. Otherwise a new inner dictionary is created and registered before entries are
        // added.
        Dictionary<Integer, Integer> forK = null;
        Dictionary<Integer, Integer>[] refForK = new Dictionary[] {forK};
        // The new inner map is registered before it is filled. The outer dictionary holds a
        // reference to that same object, so the addItem calls that follow land in the registered
        // map.
        if (!kerningPairs.tryGetValue(107, refForK))
        {
            forK = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(107, forK);
        }
        else
        {
            // Reached only when the outer key already exists, so a later block for the same key
            // merges its entries into the earlier map instead of replacing it.
            forK = refForK[0];
        }

        // Pair (107, 111) gets -15; the order of addItem calls has no bearing on keyed lookups.
        forK.addItem(111, -15);

        Dictionary<Integer, Integer> forO = null;
        Dictionary<Integer, Integer>[] refForO = new Dictionary[] {forO};
        if (!kerningPairs.tryGetValue(79, refForO))
        {
            forO = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(79, forO);
        }
        else
        {
            forO = refForO[0];
        }

        // Eight entries for outer key 79, ranging from -40 for inner keys 84, 46 and 44 to -70 for
        // inner key 89.
        forO.addItem(65, -50);
        forO.addItem(87, -50);
        forO.addItem(89, -70);
        forO.addItem(84, -40);
        forO.addItem(46, -40);
        forO.addItem(86, -50);
        forO.addItem(88, -50);
        forO.addItem(44, -40);

        Dictionary<Integer, Integer> forH = null;
        Dictionary<Integer, Integer>[] refForH = new Dictionary[] {forH};
        if (!kerningPairs.tryGetValue(104, refForH))
        {
            forH = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(104, forH);
        }
        else
        {
            forH = refForH[0];
        }

        // Single entry: pair (104, 121) gets -20.
        forH.addItem(121, -20);

        Dictionary<Integer, Integer> forC = null;
        Dictionary<Integer, Integer>[] refForC = new Dictionary[] {forC};
        if (!kerningPairs.tryGetValue(99, refForC))
        {
            forC = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(99, forC);
        }
        else
        {
            forC = refForC[0];
        }

        // Four entries for outer key 99, all small: -20 for inner keys 107 and 108, and -10 for
        // 104 and 121.
        forC.addItem(107, -20);
        forC.addItem(104, -10);
        forC.addItem(121, -10);
        forC.addItem(108, -20);

        Dictionary<Integer, Integer> forW = null;
        Dictionary<Integer, Integer>[] refForW = new Dictionary[] {forW};
        if (!kerningPairs.tryGetValue(87, refForW))
        {
            forW = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(87, forW);
        }
        else
        {
            forW = refForW[0];
        }

        // Twelve entries for outer key 87; the strongest are -80 for inner keys 46 and 44, and the
        // weakest are -10 for 58 and 59.
        forW.addItem(111, -60);
        forW.addItem(45, -40);
        forW.addItem(79, -20);
        forW.addItem(58, -10);
        forW.addItem(97, -40);
        forW.addItem(65, -60);
        forW.addItem(117, -45);
        forW.addItem(121, -20);
        forW.addItem(46, -80);
        forW.addItem(101, -35);
        forW.addItem(59, -10);
        forW.addItem(44, -80);

        Dictionary<Integer, Integer> forP = null;
        Dictionary<Integer, Integer>[] refForP = new Dictionary[] {forP};
        if (!kerningPairs.tryGetValue(112, refForP))
        {
            forP = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(112, forP);
        }
        else
        {
            forP = refForP[0];
        }

        // Single entry for outer key 112: pair (112, 121) gets -15.
        forP.addItem(121, -15);

        Dictionary<Integer, Integer> forP2 = null;
        Dictionary<Integer, Integer>[] refForP2 = new Dictionary[] {forP};
        // Outer key 80 is a separate entry from 112 above, although the variable names differ only
        // by a suffix; keys are compared as integer codes.
        if (!kerningPairs.tryGetValue(80, refForP2))
        {
            forP2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(80, forP2);
        }
        else
        {
            forP2 = refForP2[0];
        }

        // Six entries for outer key 80. Inner key 65 gets -100, and 46 and 44 get -120, which are
        // among the strongest adjustments in the table.
        forP2.addItem(111, -40);
        forP2.addItem(97, -30);
        forP2.addItem(65, -100);
        forP2.addItem(46, -120);
        forP2.addItem(101, -30);
        forP2.addItem(44, -120);

        Dictionary<Integer, Integer> forV = null;
        Dictionary<Integer, Integer>[] refForV = new Dictionary[] {forV};
        if (!kerningPairs.tryGetValue(86, refForV))
        {
            forV = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(86, forV);
        }
        else
        {
            forV = refForV[0];
        }

        // Twelve entries for outer key 86, matching the count for 87 but with stronger values,
        // such as -120 for inner keys 46 and 44 against -80 there.
        forV.addItem(111, -90);
        forV.addItem(45, -80);
        forV.addItem(79, -50);
        forV.addItem(58, -40);
        forV.addItem(97, -60);
        forV.addItem(65, -80);
        forV.addItem(117, -60);
        forV.addItem(46, -120);
        forV.addItem(71, -50);
        forV.addItem(101, -50);
        forV.addItem(59, -40);
        forV.addItem(44, -120);

        Dictionary<Integer, Integer> forSemicolon = null;
        Dictionary<Integer, Integer>[] refForSemicolon = new Dictionary[] {forSemicolon};
        if (!kerningPairs.tryGetValue(59, refForSemicolon))
        {
            forSemicolon = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(59, forSemicolon);
        }
        else
        {
            forSemicolon = refForSemicolon[0];
        }

        // Pair (59, 32) gets -40. Outer key 58 later gets the same -40 against inner key 32.
        forSemicolon.addItem(32, -40);

        Dictionary<Integer, Integer> forV2 = null;
        Dictionary<Integer, Integer>[] refForV2 = new Dictionary[] {forV2};
        if (!kerningPairs.tryGetValue(118, refForV2))
        {
            forV2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(118, forV2);
        }
        else
        {
            forV2 = refForV2[0];
        }

        // Four entries for outer key 118; inner keys 46 and 44 share -80, as they do under outer
        // key 87.
        forV2.addItem(111, -30);
        forV2.addItem(97, -20);
        forV2.addItem(46, -80);
        forV2.addItem(44, -80);

        Dictionary<Integer, Integer> forSpace = null;
        Dictionary<Integer, Integer>[] refForSpace = new Dictionary[] {forSpace};
        if (!kerningPairs.tryGetValue(32, refForSpace))
        {
            forSpace = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(32, forSpace);
        }
        else
        {
            forSpace = refForSpace[0];
        }

        // Code 32 is also an inner key under outer keys 59, 58, 44, 46, 146 and 148, so
        // adjustments around it are recorded in both directions.
        forSpace.addItem(87, -80);
        forSpace.addItem(147, -80);
        forSpace.addItem(89, -120);
        forSpace.addItem(84, -100);
        forSpace.addItem(145, -60);
        forSpace.addItem(86, -80);

        Dictionary<Integer, Integer> forA = null;
        Dictionary<Integer, Integer>[] refForA = new Dictionary[] {forA};
        if (!kerningPairs.tryGetValue(97, refForA))
        {
            forA = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(97, forA);
        }
        else
        {
            forA = refForA[0];
        }

        // Four small entries for outer key 97, from -10 for inner key 103 to -20 for 121.
        forA.addItem(119, -15);
        forA.addItem(121, -20);
        forA.addItem(103, -10);
        forA.addItem(118, -15);

        Dictionary<Integer, Integer> forA2 = null;
        Dictionary<Integer, Integer>[] refForA2 = new Dictionary[] {forA2};
        if (!kerningPairs.tryGetValue(65, refForA2))
        {
            forA2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(65, forA2);
        }
        else
        {
            forA2 = refForA2[0];
        }

        // Thirteen entries for outer key 65. Reverse pairs live in other blocks and need not
        // match: pair (65, 79) is -40, while pair (79, 65) is -50. The order of the two codes
        // therefore decides which value applies.
        forA2.addItem(79, -40);
        forA2.addItem(119, -30);
        forA2.addItem(87, -60);
        forA2.addItem(67, -40);
        forA2.addItem(81, -40);
        forA2.addItem(71, -50);
        forA2.addItem(86, -80);
        forA2.addItem(118, -40);
        forA2.addItem(85, -50);
        forA2.addItem(117, -30);
        forA2.addItem(89, -110);
        forA2.addItem(84, -90);
        forA2.addItem(121, -30);

        Dictionary<Integer, Integer> forF = null;
        Dictionary<Integer, Integer>[] refForF = new Dictionary[] {forF};
        if (!kerningPairs.tryGetValue(70, refForF))
        {
            forF = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(70, forF);
        }
        else
        {
            forF = refForF[0];
        }

        // Pair (70, 65) gets -80, and inner keys 46 and 44 get -100.
        forF.addItem(97, -20);
        forF.addItem(65, -80);
        forF.addItem(46, -100);
        forF.addItem(44, -100);

        Dictionary<Integer, Integer> forU = null;
        Dictionary<Integer, Integer>[] refForU = new Dictionary[] {forU};
        if (!kerningPairs.tryGetValue(85, refForU))
        {
            forU = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(85, forU);
        }
        else
        {
            forU = refForU[0];
        }

        // Three entries for outer key 85: -50 for inner key 65 and -30 for 46 and 44.
        forU.addItem(65, -50);
        forU.addItem(46, -30);
        forU.addItem(44, -30);

        Dictionary<Integer, Integer> forS = null;
        Dictionary<Integer, Integer>[] refForS = new Dictionary[] {forS};
        if (!kerningPairs.tryGetValue(115, refForS))
        {
            forS = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(115, forS);
        }
        else
        {
            forS = refForS[0];
        }

        // Single entry: pair (115, 119) gets -15.
        forS.addItem(119, -15);

        Dictionary<Integer, Integer> forO2 = null;
        Dictionary<Integer, Integer>[] refForO2= new Dictionary[] {forO2};
        if (!kerningPairs.tryGetValue(111, refForO2))
        {
            forO2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(111, forO2);
        }
        else
        {
            forO2 = refForO2[0];
        }

        // Four entries for outer key 111; inner key 120 gets the strongest value, -30.
        forO2.addItem(119, -15);
        forO2.addItem(121, -20);
        forO2.addItem(120, -30);
        forO2.addItem(118, -20);

        Dictionary<Integer, Integer> forZ = null;
        Dictionary<Integer, Integer>[] refForZ= new Dictionary[] {forZ};
        if (!kerningPairs.tryGetValue(122, refForZ))
        {
            forZ = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(122, forZ);
        }
        else
        {
            forZ = refForZ[0];
        }

        // A positive adjustment: pair (122, 101) gets +10. Positive values also occur under outer
        // keys 114, 81, 102, 103 and 101.
        forZ.addItem(101, 10);

        Dictionary<Integer, Integer> forD = null;
        Dictionary<Integer, Integer>[] refForD= new Dictionary[] {forD};
        if (!kerningPairs.tryGetValue(100, refForD))
        {
            forD = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(100, forD);
        }
        else
        {
            forD = refForD[0];
        }

        // Outer key 100 lists itself as an inner key, so pair (100, 100) gets -10. Outer keys 103,
        // 146 and 145 have self-pairs too.
        forD.addItem(100, -10);
        forD.addItem(119, -15);
        forD.addItem(121, -15);
        forD.addItem(118, -15);

        Dictionary<Integer, Integer> forD2 = null;
        Dictionary<Integer, Integer>[] refForD2= new Dictionary[] {forD2};
        if (!kerningPairs.tryGetValue(68, refForD2))
        {
            forD2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(68, forD2);
        }
        else
        {
            forD2 = refForD2[0];
        }

        // Six entries for outer key 68. They mirror outer key 79 in part: both give -40 for inner
        // key 65 and -70 for inner key 89.
        forD2.addItem(65, -40);
        forD2.addItem(87, -40);
        forD2.addItem(89, -70);
        forD2.addItem(46, -30);
        forD2.addItem(86, -40);
        forD2.addItem(44, -30);

        Dictionary<Integer, Integer> forDoMark = null;
        Dictionary<Integer, Integer>[] refForoMark= new Dictionary[] {forDoMark};
        if (!kerningPairs.tryGetValue(146, refForoMark))
        {
            forDoMark = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(146, forDoMark);
        }
        else
        {
            forDoMark = refForoMark[0];
        }

        forDoMark.addItem(100, -80);
        forDoMark.addItem(32, -80);
        // Self-pair: pair (146, 146) gets -46, and outer key 145 later gets the same -46 for
        // itself.
        forDoMark.addItem(146, -46);
        forDoMark.addItem(114, -40);
        forDoMark.addItem(108, -20);
        forDoMark.addItem(115, -60);
        forDoMark.addItem(118, -20);

        Dictionary<Integer, Integer> forR = null;
        Dictionary<Integer, Integer>[] refForR= new Dictionary[] {forR};
        if (!kerningPairs.tryGetValue(82, refForR))
        {
            forR = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(82, forR);
        }
        else
        {
            forR = refForR[0];
        }

        // Six entries for outer key 82, from -20 for inner keys 79, 85 and 84 to -50 for 89 and
        // 86.
        forR.addItem(79, -20);
        forR.addItem(87, -40);
        forR.addItem(85, -20);
        forR.addItem(89, -50);
        forR.addItem(84, -20);
        forR.addItem(86, -50);

        Dictionary<Integer, Integer> forK2 = null;
        Dictionary<Integer, Integer>[] refForK2= new Dictionary[] {forK2};
        if (!kerningPairs.tryGetValue(75, refForK2))
        {
            forK2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(75, forK2);
        }
        else
        {
            forK2 = refForK2[0];
        }

        // Five entries for outer key 75; inner key 121 gets the strongest value, -40.
        forK2.addItem(111, -35);
        forK2.addItem(79, -30);
        forK2.addItem(117, -30);
        forK2.addItem(121, -40);
        forK2.addItem(101, -15);

        Dictionary<Integer, Integer> forColon= null;
        Dictionary<Integer, Integer>[] refForColon= new Dictionary[] {forColon};
        if (!kerningPairs.tryGetValue(58, refForColon))
        {
            forColon = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(58, forColon);
        }
        else
        {
            forColon = refForColon[0];
        }

        // Pair (58, 32) gets -40, the same value as pair (59, 32) above.
        forColon.addItem(32, -40);

        Dictionary<Integer, Integer> forW2 = null;
        Dictionary<Integer, Integer>[] refForW2= new Dictionary[] {forW2};
        if (!kerningPairs.tryGetValue(119, refForW2))
        {
            forW2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(119, forW2);
        }
        else
        {
            forW2 = refForW2[0];
        }

        // Three entries for outer key 119: -20 for inner key 111 and -40 for 46 and 44.
        forW2.addItem(111, -20);
        forW2.addItem(46, -40);
        forW2.addItem(44, -40);

        Dictionary<Integer, Integer> forR2 = null;
        Dictionary<Integer, Integer>[] refForR2= new Dictionary[] {forR2};
        if (!kerningPairs.tryGetValue(114, refForR2))
        {
            forR2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(114, forR2);
        }
        else
        {
            forR2 = refForR2[0];
        }

        // Outer key 114 mixes signs: -60 for inner keys 46 and 44, but +20 for 116 and +10 for 121
        // and 118.
        forR2.addItem(111, -20);
        forR2.addItem(100, -20);
        forR2.addItem(45, -20);
        forR2.addItem(99, -20);
        forR2.addItem(116, 20);
        forR2.addItem(121, 10);
        forR2.addItem(46, -60);
        forR2.addItem(103, -15);
        forR2.addItem(113, -20);
        forR2.addItem(115, -15);
        forR2.addItem(118, 10);
        forR2.addItem(44, -60);

        Dictionary<Integer, Integer> forReverseOMark = null;
        Dictionary<Integer, Integer>[] refForReverseOMark= new Dictionary[] {forReverseOMark};
        if (!kerningPairs.tryGetValue(145, refForReverseOMark))
        {
            forReverseOMark = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(145, forReverseOMark);
        }
        else
        {
            forReverseOMark = refForReverseOMark[0];
        }

        // Single self-pair: pair (145, 145) gets -46.
        forReverseOMark.addItem(145, -46);

        Dictionary<Integer, Integer> forL = null;
        Dictionary<Integer, Integer>[] refForL= new Dictionary[] {forL};
        if (!kerningPairs.tryGetValue(108, refForL))
        {
            forL = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(108, forL);
        }
        else
        {
            forL = refForL[0];
        }

        // Two entries for outer key 108, both -15.
        forL.addItem(119, -15);
        forL.addItem(121, -15);

        Dictionary<Integer, Integer> forG = null;
        Dictionary<Integer, Integer>[] refForG= new Dictionary[] {forG};
        if (!kerningPairs.tryGetValue(103, refForG))
        {
            forG = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(103, forG);
        }
        else
        {
            forG = refForG[0];
        }

        // Outer key 103 has both signs: -10 for itself and +10 for inner key 101.
        forG.addItem(103, -10);
        forG.addItem(101, 10);

        Dictionary<Integer, Integer> forB = null;
        Dictionary<Integer, Integer>[] refForB= new Dictionary[] {forB};
        if (!kerningPairs.tryGetValue(66, refForB))
        {
            forB = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(66, forB);
        }
        else
        {
            forB = refForB[0];
        }

        // Two entries for outer key 66: -30 for inner key 65 and -10 for 85.
        forB.addItem(65, -30);
        forB.addItem(85, -10);

        Dictionary<Integer, Integer> forB2 = null;
        Dictionary<Integer, Integer>[] refForB2= new Dictionary[] {forB2};
        if (!kerningPairs.tryGetValue(98, refForB2))
        {
            forB2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(98, forB2);
        }
        else
        {
            forB2 = refForB2[0];
        }

        // Four entries for outer key 98; inner key 108 gets -10 and the other three get -20.
        forB2.addItem(117, -20);
        forB2.addItem(121, -20);
        forB2.addItem(108, -10);
        forB2.addItem(118, -20);

        Dictionary<Integer, Integer> forL2 = null;
        Dictionary<Integer, Integer>[] refForL2= new Dictionary[] {forL2};
        if (!kerningPairs.tryGetValue(76, refForL2))
        {
            forL2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(76, forL2);
        }
        else
        {
            forL2 = refForL2[0];
        }

        // The largest magnitude in the table: -140 for inner keys 148 and 146 under outer key 76.
        forL2.addItem(148, -140);
        forL2.addItem(146, -140);
        forL2.addItem(87, -80);
        forL2.addItem(89, -120);
        forL2.addItem(121, -30);
        forL2.addItem(84, -90);
        forL2.addItem(86, -110);

        Dictionary<Integer, Integer> forQ = null;
        Dictionary<Integer, Integer>[] refForQ= new Dictionary[] {forQ};
        if (!kerningPairs.tryGetValue(81, refForQ))
        {
            forQ = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(81, forQ);
        }
        else
        {
            forQ = refForQ[0];
        }

        // Outer key 81 gets -10 for inner key 85, but +20 for inner keys 46 and 44.
        forQ.addItem(85, -10);
        forQ.addItem(46, 20);
        forQ.addItem(44, 20);

        Dictionary<Integer, Integer> forComma = null;
        Dictionary<Integer, Integer>[] refForComma= new Dictionary[] {forComma};
        if (!kerningPairs.tryGetValue(44, refForComma))
        {
            forComma = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(44, forComma);
        }
        else
        {
            forComma = refForComma[0];
        }

        // Outer keys 44 and 46 carry identical entries: -120 for inner keys 148 and 146, and -40
        // for 32.
        forComma.addItem(148, -120);
        forComma.addItem(32, -40);
        forComma.addItem(146, -120);

        Dictionary<Integer, Integer> forreverseYmark = null;
        Dictionary<Integer, Integer>[] refForreverseYmark= new Dictionary[] {forreverseYmark};
        if (!kerningPairs.tryGetValue(148, refForreverseYmark))
        {
            forreverseYmark = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(148, forreverseYmark);
        }
        else
        {
            forreverseYmark = refForreverseYmark[0];
        }

        // Single entry: pair (148, 32) gets -80, the same value as pair (146, 32).
        forreverseYmark.addItem(32, -80);

        Dictionary<Integer, Integer> forM = null;
        Dictionary<Integer, Integer>[] refForM= new Dictionary[] {forM};
        if (!kerningPairs.tryGetValue(109, refForM))
        {
            forM = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(109, forM);
        }
        else
        {
            forM = refForM[0];
        }

        // Two entries for outer key 109: -20 for inner key 117 and -30 for 121.
        forM.addItem(117, -20);
        forM.addItem(121, -30);

        Dictionary<Integer, Integer> forF2 = null;
        Dictionary<Integer, Integer>[] refForF2= new Dictionary[] {forF2};
        if (!kerningPairs.tryGetValue(102, refForF2))
        {
            forF2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(102, forF2);
        }
        else
        {
            forF2 = refForF2[0];
        }

        // Under outer key 102, inner keys 148 and 146 get +30, the opposite sign to outer key 76,
        // where the same inner keys get -140.
        forF2.addItem(148, 30);
        forF2.addItem(111, -20);
        forF2.addItem(146, 30);
        forF2.addItem(46, -10);
        forF2.addItem(101, -10);
        forF2.addItem(44, -10);

        Dictionary<Integer, Integer> forJ = null;
        Dictionary<Integer, Integer>[] refForJ= new Dictionary[] {forJ};
        if (!kerningPairs.tryGetValue(74, refForJ))
        {
            forJ = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(74, forJ);
        }
        else
        {
            forJ = refForJ[0];
        }

        // Four entries for outer key 74, all -20.
        forJ.addItem(65, -20);
        forJ.addItem(117, -20);
        forJ.addItem(46, -20);
        forJ.addItem(44, -20);

        Dictionary<Integer, Integer> forY = null;
        Dictionary<Integer, Integer>[] refForY= new Dictionary[] {forY};
        if (!kerningPairs.tryGetValue(89, refForY))
        {
            forY = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(89, forY);
        }
        else
        {
            forY = refForY[0];
        }

        // Ten entries for outer key 89; inner key 65 gets -110, matching pair (65, 89).
        forY.addItem(111, -100);
        forY.addItem(79, -70);
        forY.addItem(58, -50);
        forY.addItem(97, -90);
        forY.addItem(65, -110);
        forY.addItem(117, -100);
        forY.addItem(46, -100);
        forY.addItem(101, -80);
        forY.addItem(59, -50);
        forY.addItem(44, -100);

        Dictionary<Integer, Integer> forT = null;
        Dictionary<Integer, Integer>[] refForT= new Dictionary[] {forT};
        if (!kerningPairs.tryGetValue(84, refForT))
        {
            forT = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(84, forT);
        }
        else
        {
            forT = refForT[0];
        }

        // Outer key 84 has fourteen entries, more than any other outer key; its strongest is -120
        // for inner key 45.
        forT.addItem(111, -80);
        forT.addItem(79, -40);
        forT.addItem(58, -40);
        forT.addItem(119, -60);
        forT.addItem(114, -80);
        forT.addItem(44, -80);
        forT.addItem(59, -40);
        forT.addItem(45, -120);
        forT.addItem(65, -90);
        forT.addItem(97, -80);
        forT.addItem(117, -90);
        forT.addItem(121, -60);
        forT.addItem(46, -80);
        forT.addItem(101, -60);

        Dictionary<Integer, Integer> forY2 = null;
        Dictionary<Integer, Integer>[] refForY2= new Dictionary[] {forY2};
        if (!kerningPairs.tryGetValue(121, refForY2))
        {
            forY2 = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(121, forY2);
        }
        else
        {
            forY2 = refForY2[0];
        }

        // Five entries for outer key 121; inner keys 46 and 44 share -80.
        forY2.addItem(111, -25);
        forY2.addItem(97, -30);
        forY2.addItem(46, -80);
        forY2.addItem(101, -10);
        forY2.addItem(44, -80);

        Dictionary<Integer, Integer> forDot = null;
        Dictionary<Integer, Integer>[] refForDot= new Dictionary[] {forDot};
        if (!kerningPairs.tryGetValue(46, refForDot))
        {
            forDot = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(46, forDot);
        }
        else
        {
            forDot = refForDot[0];
        }

        forDot.addItem(148, -120);
        forDot.addItem(32, -40);
        forDot.addItem(146, -120);

        Dictionary<Integer, Integer> forN = null;
        Dictionary<Integer, Integer>[] refForN= new Dictionary[] {forN};
        if (!kerningPairs.tryGetValue(110, refForN))
        {
            forN = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(110, forN);
        }
        else
        {
            forN = refForN[0];
        }

        // Three entries for outer key 110; inner key 118 gets the strongest value, -40.
        forN.addItem(117, -10);
        forN.addItem(121, -20);
        forN.addItem(118, -40);

        Dictionary<Integer, Integer> forX = null;
        Dictionary<Integer, Integer>[] refForX= new Dictionary[] {forX};
        if (!kerningPairs.tryGetValue(120, refForX))
        {
            forX = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(120, forX);
        }
        else
        {
            forX = refForX[0];
        }

        // Single entry: pair (120, 101) gets -10.
        forX.addItem(101, -10);

        Dictionary<Integer, Integer> forE = null;
        Dictionary<Integer, Integer>[] refForE= new Dictionary[] {forE};
        if (!kerningPairs.tryGetValue(101, refForE))
        {
            forE = new Dictionary<Integer, Integer>();
            kerningPairs.addItem(101, forE);
        }
        else
        {
            forE = refForE[0];
        }

        // Last kerning block. Outer key 101 gives +20 to inner key 46 but +10 to inner key 44;
        // every other block that lists both of those inner keys gives them the same value.
        forE.addItem(119, -15);
        forE.addItem(121, -15);
        forE.addItem(46, 20);
        forE.addItem(120, -15);
        forE.addItem(118, -15);
        forE.addItem(44, 10);

        // Built after all kerning entries, at the end of the same static block; the list holds one
        // family name.
        fontFamilies = new List<String>();
        fontFamilies.addItem("Helvetica");
    }  

    
    /**
    * <p>Encodes a character code using the font encoding.
    * Returns 35 when the character cannot be encoded.</p>
    * 
    * 
    */     
    @Override
     public int encodeChar(int c32)
    {
        // The inherited prepareEncoding hook runs on every call, before the lookup below.
        prepareEncoding();
        // The encoding returns 0 to signal that c32 has no code.
        int enc = encoding.encode(c32);
        // Any nonzero result, including a negative one, is returned as it is; only exactly 0
        // counts as unencodable here.
        if (enc != 0)
        {
            return enc;
        }

        // The handler receives the original code point before the fallback. If encode returns 0
        // for some c32, onUnencodableChar gets that c32 and the method then returns 35.
        onUnencodableChar(c32);
        return 35;
    }
    
    
    /**
    * <p>Checks whether the character can be encoded with the font encoding.</p>
    * 
    * 
    */     
    @Override
    public boolean canEncode(char character)
    {      
        // Calls encodeChar with a char rather than encode with an int, and requires a strictly
        // positive result, so 0 or below reports false. A char holds only 16 bits, so
        // supplementary code points cannot be tested here.
        return encoding.encodeChar(character) > 0;
    }    
    
}
