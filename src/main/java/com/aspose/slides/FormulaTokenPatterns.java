/*
 * Holds fixed, read-only lists of regular expressions that a formula tokenizer can match against
 * Excel formula text, each tagged with a numeric token type. General tokens are kept apart from
 * references: literals, operators, parentheses, function names and error values form one list. The
 * other lists hold cell, row and column references in R1C1 and A1 notation, sheet-qualified
 * references, and bracketed table-style references. Each getter returns the same shared list
 * instance. The static block registers a factory so that TypeHelper can create blank
 * FormulaPattern objects.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.internal.runtime.ObjectFactory;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;

/// <summary>
/// Provides predefined formula token patterns for parsing Excel formulas.
/// </summary>
class FormulaTokenPatterns {

    /**
     * NUMBER accepts forms such as 12, .5 and 1.5e-3 but carries no sign, since + and - are
     * separate tokens. STRING allows doubled quotes inside, as in "a""b". FUNC needs uppercase
     * letters, digits or dots followed by an opening parenthesis, with an optional _xlfn. prefix
     * and any number of _xlws. prefixes, so _xlfn.STDEV.S( matches but sum( does not.
     */
    private static final IGenericList<FormulaPattern> tokenPatterns = ArrayHelper.asReadOnly(
            new FormulaPattern[] {
                    new FormulaPattern(2, "[Ff][Aa][Ll][Ss][Ee]|[Tt][Rr][Uu][Ee]"), //BOOLEAN
                    new FormulaPattern(3, "\\d*\\.?\\d+([eE][-+]?\\d+)?"), //NUMBER
                    new FormulaPattern(4, "\"([^\"]|\"\")*\""), // STRING

                    new FormulaPattern(6, "\\+"),      //PLUS
                    new FormulaPattern(7, "\\-"),     //MINUS
                    new FormulaPattern(8, "\\*"),       //MUL
                    new FormulaPattern(9, "\\/"),       //DIV
                    new FormulaPattern(10, "\\^"),  //EXPONENT
                    new FormulaPattern(11, "\\%"),   //PERCENT

                    new FormulaPattern(12, "\\:"),  //REFRANGE
                    new FormulaPattern(13, "\\="),     //EQUAL
                    new FormulaPattern(14, "\\<\\>"),//LESSANDMORE
                    new FormulaPattern(15, "\\<"),      //LESS
                    new FormulaPattern(16, "\\<\\="),//LESSEQUAL
                    new FormulaPattern(17, "\\>"),      //MORE
                    new FormulaPattern(18, "\\>\\="),//MOREEQUAL

                    new FormulaPattern(19, "\\("),  //LPAR
                    new FormulaPattern(20, "\\)"),  //RPAR
                    new FormulaPattern(21, "(_xlfn\\.)?(_xlws\\.)*([A-Z0-9\\.]+)\\("),   //FUNC
                    new FormulaPattern(22, "\\,"), //COMMA

                    new FormulaPattern(23, "&\"(.*?)\"&?|&?\"(.*?)\"&"),   //CONCATENATION
                    new FormulaPattern(30, "#DIV/0!|#GETTING_DATA|#N/A|#NAME\\?|#NULL!|#NUM!|#REF!|#VALUE!"),

            });
    /**
     * R1C1 references take either an absolute number or a bracketed offset that may be negative or
     * empty, so R[-1]C, R2C[3] and plain RC all match as cell references (24). Row-only and
     * column-only forms get 25 and 26.
     */
    private static final IGenericList<FormulaPattern> r1c1ReferencePatterns = ArrayHelper.asReadOnly(
            new FormulaPattern[] {
                    new FormulaPattern(24, "R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?"),//R1C1Reference R[1]C1
                    new FormulaPattern(25, "R(\\d+|\\[-?\\d*\\])?"), //R1C1RowReference R1
                    new FormulaPattern(26, "C(\\d+|\\[-?\\d*\\])?")  //R1C1ColumnReference C2
            }
    );

    /**
     * The A1 list reuses types 24 to 26 for cell, whole-row and whole-column references. A caller
     * therefore picks this list or the R1C1 list by notation and reads the same type numbers
     * either way. Dollar signs mark the optional absolute parts.
     */
    private static final IGenericList<FormulaPattern> a1ReferencePatterns = ArrayHelper.asReadOnly(
            new FormulaPattern[] {
                    new FormulaPattern(24, "\\$?[a-zA-Z]+\\$?\\d+"),//$B$1
                    new FormulaPattern(25, "\\$?\\d+:\\$?\\d+"), //A1RowReference $2:$2
                    new FormulaPattern(26, "\\$?[a-zA-Z]+:\\$?[a-zA-Z]+") //A1ColumnReference A:A $A:$B
            }
    );


    /**
     * Sheet-qualified references get 27 for a cell, 28 for rows and 29 for columns. The sheet name
     * is either unquoted (letters, digits and underscores) or quoted, in which case it may contain
     * spaces. Type 31 covers only a quoted sheet followed by an A1 cell range.
     */
    private static final IGenericList<FormulaPattern> externalReferencePatterns = ArrayHelper.asReadOnly(
            new FormulaPattern[] {
                    new FormulaPattern(27, "[a-zA-Z0-9_]+!\\$?[a-zA-Z]+\\$?\\d+"),//Basic!$B$2
                    new FormulaPattern(27, "[a-zA-Z0-9_]+!R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?"),	//Basic!R1C1 Basic!R[2]C1
                    new FormulaPattern(27, "'(.*?)'!R(\\d+|\\[-?\\d*\\])?\\s*C(\\d+|\\[-?\\d*\\])?"),
                    new FormulaPattern(27, "'(.*?)'!\\$?[a-zA-Z]+\\$?\\d+"),//'table 1'!$C$2

                    new FormulaPattern(28, "[a-zA-Z0-9_]+!\\$?\\d+:\\$?\\d+"), //ExternalA1RowReference Basic!$2:$2
                    new FormulaPattern(28, "[a-zA-Z0-9_]+!R(\\d+|\\[-?\\d*\\])?"), //ExternalR1C1RowReference Basic!R1
                    new FormulaPattern(28, "'(.*?)'!\\$?\\d+:\\$?\\d+"), //'table 1'!$2:$2
                    new FormulaPattern(28, "'(.*?)'!R(\\d+|\\[-?\\d*\\])?"),
                    
                    new FormulaPattern(29, "[a-zA-Z0-9_]+!\\$?[a-zA-Z]+:\\$?[a-zA-Z]+"), //Basic!A:A
                    new FormulaPattern(29, "[a-zA-Z0-9_]+!C(\\d+|\\[-?\\d*\\])?"),	//ExternalR1C1ColumnReference Basic!C1	
                    new FormulaPattern(29, "'(.*?)'!\\$?[a-zA-Z]+:\\$?[a-zA-Z]+"),	//'table 1'!$A:$B	
                    new FormulaPattern(29, "'(.*?)'!C(\\d+|\\[-?\\d*\\])?"),

                    new FormulaPattern(31, "'(.*?)'!\\$?[a-zA-Z]+\\$?\\d+:\\$?[a-zA-Z]+\\$?\\d+") //'table 1'!$B$2:$D$3
            }
    );
    /**
     * Type 32 matches a table name followed by two or three bracketed parts, with a colon before
     * the last part in some forms. Type 33 matches a single bracketed part, with or without
     * doubled brackets.
     */
    private static final IGenericList<FormulaPattern> arrayReferencePatterns = ArrayHelper.asReadOnly(
            new FormulaPattern[] {
                    new FormulaPattern(32,"([\\\\a-zA-Z0-9_\\.]+)\\[[\\s]?\\[([^\\],]+)\\],[\\s]?\\[([^\\],]+)\\]:\\[([^\\],]+)\\][\\s]?\\]"), // [tab][ [s1],[s1]:[v1] ]
                    new FormulaPattern(32,"([\\\\a-zA-Z0-9_\\.]+)\\[[\\s]?\\[([^\\],]+)\\]:\\[([^\\],]+)\\][\\s]?\\]"), // [tab][ [s1]:[v1] ]
                    new FormulaPattern(32,"([\\\\a-zA-Z0-9_\\.]+)\\[[\\s]?\\[([^\\],]+)\\],[\\s]?\\[([^\\],]+)\\][\\s]?\\]"), // [tab][ [s1],[s1] ]
                    new FormulaPattern(33,"([\\\\a-zA-Z0-9_\\.]+)\\[\\[([^\\],]+)\\]\\]"), // [tab][[s]]
                    new FormulaPattern(33,"([\\\\a-zA-Z0-9_\\.]+)\\[([^\\],]+)\\]") // [tab][s]
            }
    );

    // Registers a factory that creates empty patterns.
    static {
        ObjectFactory itemFactory = new ObjectFactory() {
            public FormulaPattern createPattern() {
                return new FormulaPattern();
            }

            @Override
            public Object create() {
                return createPattern();
            }
        };
        // After this call TypeHelper can supply empty FormulaPattern instances for this type.
        TypeHelper.registerFactory(FormulaPattern.class, itemFactory);
    }

    public static IGenericList<FormulaPattern> getTokenPatterns() {
        return tokenPatterns;
    }

    public static IGenericList<FormulaPattern> getR1C1ReferencePatterns() {
        return r1c1ReferencePatterns;
    }

    public static IGenericList<FormulaPattern> getA1ReferencePatterns() {
        return a1ReferencePatterns;
    }

    public static IGenericList<FormulaPattern> getExternalReferencePatterns() {
        return externalReferencePatterns;
    }

    public static IGenericList<FormulaPattern> getArrayReferencePatterns() {
        return arrayReferencePatterns;
    }
}
