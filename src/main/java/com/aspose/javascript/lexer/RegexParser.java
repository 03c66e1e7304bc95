/*
 * Tokenizes source text as a lexer subclass of x. float_ asks tokenReader which of 117
 * alternatives applies at the current position and calls the matching scan method. That method
 * consumes input through case_ and helpers such as if__12, if__13, for__5 and super_, then writes
 * a token type into byte_.void_ and 0 or 99 into byte_.this_. Helpers that never touch byte_ are
 * only called from other scan methods, so their text becomes part of the enclosing token. The a_
 * override keeps in currentToken the last token whose int__3() is 0, and canStartRegex reads it so
 * that scanRegexLiteral and scanState can refuse a regex after certain token types. Every
 * constructor calls initScanners, because float_ and scanNumber use the objects it creates.
 */
package com.aspose.javascript.lexer;

import com.aspose.slides.pa5e0ff62.arrays.StringHelper;

/**
 * Per-instance state lives only in currentToken, tokenScanner and tokenReader; the rest is static
 * tables and methods. Errors follow two patterns. Prediction failures throw ae, r or q directly.
 * Single-code checks build an aa from case_, pass it to for__6 and then throw that same object, so
 * for__6 sees every such error before the caller does.
 */
public class RegexParser extends com.aspose.pbdb106a0.pbdb106a0.x
{
	/**
	 * Token-type constants. The scan methods write numeric literals, not these names, into
	 * byte_.void_, so editing a value here does not change what the lexer emits; keep the two in
	 * step by hand.
	 */
	public static final int TOKEN_CHAR = -1;
	public static final int KW_ELSE = 4;
	public static final int KW_GOTO = 5;
	public static final int KW_LONG = 6;
	public static final int KW_THIS = 7;
	public static final int KW_VOID = 8;
	public static final int KW_BREAK = 9;
	public static final int KW_CATCH = 10;
	public static final int KW_CLASS = 11;
	public static final int KW_CONST = 12;
	public static final int KW_FINAL = 13;
	public static final int KW_FLOAT = 14;
	public static final int KW_SHORT = 15;
	public static final int KW_SUPER = 16;
	public static final int KW_THROW = 17;
	public static final int KW_WHILE = 18;
	public static final int KW_DOUBLE = 19;
	public static final int KW_IMPORT = 20;
	public static final int KW_NATIVE = 21;
	public static final int KW_PUBLIC = 22;
	public static final int KW_RETURN = 23;
	public static final int KW_STATIC = 24;
	public static final int KW_SWITCH = 25;
	public static final int KW_THROWS = 26;
	public static final int KW_BOOLEAN = 27;
	public static final int KW_DEFAULT = 28;
	public static final int KW_EXTENDS = 29;
	public static final int KW_FINALLY = 30;
	public static final int KW_PACKAGE = 31;
	public static final int KW_PRIVATE = 32;
	public static final int KW_ABSTRACT = 33;
	public static final int KW_CONTINUE = 34;
	public static final int KW_STRICTFP = 35;
	public static final int KW_VOLATILE = 36;
	public static final int KW_INTERFACE = 37;
	public static final int KW_PROTECTED = 38;
	public static final int KW_TRANSIENT = 39;
	public static final int KW_IMPLEMENTS = 40;
	public static final int KW_INSTANCEOF = 41;
	public static final int KW_SYNCHRONIZED = 42;
	public static final int TOKEN_43 = 43;
	public static final int TOKEN_44 = 44;
	public static final int TOKEN_45 = 45;
	public static final int TOKEN_46 = 46;
	public static final int TOKEN_47 = 47;
	public static final int TOKEN_48 = 48;
	public static final int TOKEN_49 = 49;
	public static final int TOKEN_50 = 50;
	public static final int TOKEN_51 = 51;
	public static final int TOKEN_52 = 52;
	public static final int TOKEN_53 = 53;
	public static final int TOKEN_54 = 54;
	public static final int TOKEN_55 = 55;
	public static final int TOKEN_56 = 56;
	public static final int TOKEN_57 = 57;
	public static final int TOKEN_58 = 58;
	public static final int TOKEN_59 = 59;
	public static final int TOKEN_60 = 60;
	public static final int TOKEN_61 = 61;
	public static final int TOKEN_62 = 62;
	public static final int TOKEN_63 = 63;
	public static final int TOKEN_64 = 64;
	public static final int TOKEN_65 = 65;
	public static final int TOKEN_66 = 66;
	public static final int TOKEN_67 = 67;
	public static final int TOKEN_68 = 68;
	public static final int TOKEN_69 = 69;
	public static final int TOKEN_70 = 70;
	public static final int TOKEN_71 = 71;
	public static final int TOKEN_72 = 72;
	public static final int TOKEN_73 = 73;
	public static final int TOKEN_74 = 74;
	public static final int TOKEN_75 = 75;
	public static final int TOKEN_76 = 76;
	public static final int TOKEN_77 = 77;
	public static final int TOKEN_78 = 78;
	public static final int TOKEN_79 = 79;
	public static final int TOKEN_80 = 80;
	public static final int TOKEN_81 = 81;
	public static final int TOKEN_82 = 82;
	public static final int TOKEN_83 = 83;
	public static final int TOKEN_84 = 84;
	public static final int TOKEN_85 = 85;
	public static final int TOKEN_86 = 86;
	public static final int TOKEN_87 = 87;
	public static final int TOKEN_88 = 88;
	public static final int TOKEN_89 = 89;
	public static final int TOKEN_90 = 90;
	public static final int TOKEN_91 = 91;
	public static final int TOKEN_92 = 92;
	public static final int TOKEN_93 = 93;
	public static final int TOKEN_94 = 94;
	public static final int TOKEN_95 = 95;
	public static final int TOKEN_96 = 96;
	public static final int TOKEN_97 = 97;
	public static final int TOKEN_98 = 98;
	public static final int TOKEN_99 = 99;
	public static final int TOKEN_100 = 100;
	public static final int TOKEN_101 = 101;
	public static final int TOKEN_102 = 102;
	public static final int TOKEN_103 = 103;
	public static final int TOKEN_104 = 104;
	public static final int TOKEN_105 = 105;
	public static final int TOKEN_106 = 106;
	public static final int TOKEN_107 = 107;
	public static final int TOKEN_108 = 108;
	public static final int TOKEN_109 = 109;
	public static final int TOKEN_110 = 110;
	public static final int TOKEN_111 = 111;
	public static final int TOKEN_112 = 112;
	public static final int TOKEN_113 = 113;
	public static final int TOKEN_114 = 114;
	public static final int TOKEN_115 = 115;
	public static final int TOKEN_116 = 116;
	public static final int TOKEN_117 = 117;
	public static final int TOKEN_118 = 118;
	public static final int TOKEN_119 = 119;
	public static final int TOKEN_120 = 120;
	public static final int TOKEN_121 = 121;
	public static final int TOKEN_122 = 122;
	public static final int TOKEN_123 = 123;
	public static final int TOKEN_124 = 124;
	public static final int TOKEN_125 = 125;
	public static final int TOKEN_126 = 126;
	public static final int TOKEN_127 = 127;
	public static final int TOKEN_128 = 128;
	public static final int TOKEN_129 = 129;
	public static final int TOKEN_130 = 130;
	public static final int TOKEN_131 = 131;
	public static final int TOKEN_132 = 132;
	public static final int TOKEN_133 = 133;
	public static final int TOKEN_134 = 134;
	public static final int TOKEN_135 = 135;
	public static final int TOKEN_136 = 136;
	public static final int TOKEN_137 = 137;
	public static final int TOKEN_138 = 138;
	public static final int TOKEN_139 = 139;
	public static final int TOKEN_140 = 140;
	public static final int TOKEN_141 = 141;
	public static final int TOKEN_142 = 142;
	public static final int TOKEN_143 = 143;
	public static final int TOKEN_144 = 144;
	public static final int TOKEN_145 = 145;
	public static final int TOKEN_146 = 146;
	public static final int TOKEN_147 = 147;
	public static final int TOKEN_148 = 148;
	public static final int TOKEN_149 = 149;
	public static final int TOKEN_150 = 150;
	public static final int TOKEN_151 = 151;
	public static final int TOKEN_152 = 152;
	public static final int TOKEN_153 = 153;
	public static final int TOKEN_154 = 154;
	public static final int TOKEN_155 = 155;
	public static final int TOKEN_156 = 156;
	public static final int TOKEN_157 = 157;
	public static final int TOKEN_158 = 158;
	public static final int TOKEN_159 = 159;
	public static final int TOKEN_160 = 160;
	public static final int TOKEN_161 = 161;
	public static final int TOKEN_162 = 162;
	public static final int TOKEN_163 = 163;
	public static final int TOKEN_164 = 164;
	public static final int TOKEN_165 = 165;
	public static final int TOKEN_166 = 166;
	public static final int TOKEN_167 = 167;
	public static final int TOKEN_168 = 168;
	public static final int TOKEN_169 = 169;
	public static final int TOKEN_170 = 170;

	/**
	 * Last token from a_ whose int__3() is 0. It stays null until such a token arrives, and
	 * canStartRegex treats null as allowing a regex, so a regex is accepted at the very start of
	 * input.
	 */
	private com.aspose.pbdb106a0.pbdb106a0.u currentToken;
	/**
	 * Prediction object for scanNumber. Its do__3(case_) result of 1, 2 or 3 picks which numeric
	 * form is scanned, and any other result makes scanNumber consume nothing. It is created in
	 * initScanners and is null before that.
	 */
	protected NumberLiteralDfa tokenScanner;
	/**
	 * Prediction object for float_. Its do__3(case_) result from 1 to 117 selects the scan method.
	 * initScanners sets its char_ to a TokensDfaSpecialStateTransition built on this lexer.
	 */
	protected TokensDfa tokenReader;

	private static final String unusedString1 = "";
	private static final String unusedString2 = "";
	private static final String unusedString3 = "";
	private static final String unusedString4 = "";
	private static final String unusedString5 = "";
	private static final String unusedString6 = "";

	static final String[] escapeStrings = {
		"",
		"",
		"",
		"",
		"",
		"",
		"",
	};
	static final short[] shortTableB = com.aspose.pbdb106a0.pbdb106a0.o.do__7("");
	static final short[] shortTableC = com.aspose.pbdb106a0.pbdb106a0.o.do__7("");
	static final char[] charTableD = com.aspose.pbdb106a0.pbdb106a0.o.if__3("");
	static final char[] charTableE = com.aspose.pbdb106a0.pbdb106a0.o.if__3("");
	static final short[] shortTableF = com.aspose.pbdb106a0.pbdb106a0.o.do__7("");
	static final short[] shortTableG = com.aspose.pbdb106a0.pbdb106a0.o.do__7("");
	static final short[][] shortTable2D = com.aspose.pbdb106a0.pbdb106a0.o.do__8(com.aspose.javascript.lexer.RegexParser.escapeStrings);
	private static final String stringTableJ = StringHelper.concat("",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"");
	private static final String unusedString7 = "";
	private static final String stringTableL = StringHelper.concat("",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"", "");
	private static final String stringTableM = StringHelper.concat("",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"", "");
	private static final String stringTableN = StringHelper.concat("",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"", "");
	private static final String emptyString = "";
	static final String[] keywordStrings = {StringHelper.concat("",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"", ""),
		"", "", "", "",
		"",
		"", "", "", "",
		"",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("", ""),
		"", "", "", "", "", "", "",
		"", "", "", "", "",
		"", "", "",
		"", "", "", "", "", "", "",
		"", "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "",
		"", "",
		StringHelper.concat("",
		""), "", "", "",
		"", "", "", "", "", "", "",
		"", "", "", "", "",
		"", "", "", "", "", "",
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""), "", "", "", "", "",
		"", "", "", "", "", "", "", "", "", "", "",
		"", "", "", "", "",
		"", "", "", "", "",
		"", "", "",
		"", "", "", "", "", "", "", "", "",
		"", "", "", "", "", "", "",
		"", "", "", "", "", "",
		"", "", "", "", "", "", "", "",
		"",
		StringHelper.concat("",
		""), "", "", "", "", "", "",
		"", "",
		StringHelper.concat("",
		""), "", "", "", "", "",
		StringHelper.concat("",
		""), "", "", "", "", "", "",
		"", "", "", "", "", "",
		"", "", "", "", "",
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""), "", "", "", "",
		"", "", "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""), "", "", "", "",
		"", "", "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "", "", "", "",
		"", "", "",
		StringHelper.concat("",
		""), "", "", "", "", "", "",
		"",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("",
		""), "", "", "", "",
		"", "", "", "", "", "",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("",
		""), "", "", "",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "", "", "", "",
		"", "", "", "", "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "", "", "", "", "",
		"", "", "", "", "", "", "", "",
		"",
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""), "", "", "",
		StringHelper.concat("",
		""), "", "", "", "",
		"",
		StringHelper.concat("",
		""), "", "", "", "", "", "", "", "",
		"", "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "", "", "", "", "", "",
		"",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("",
		""), "", "", "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("",
		""), "", "", "",
		StringHelper.concat("",
		""), "", "",
		StringHelper.concat("",
		""), "", "", "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "", "", "", "", "", "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "", "", "", "", "", "", "", "", "",
		"",
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "", "", "",
		StringHelper.concat("",
		""), "", "", "", "", "", "",
		"", "",
		StringHelper.concat("",
		""), "", "", "", "", "", "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""), "",
		StringHelper.concat("",
		""),
		StringHelper.concat("",
		""), "", "", "", "", "", "", "",
		StringHelper.concat("",
		""), ""};
	static final short[] shortTableJ = com.aspose.pbdb106a0.pbdb106a0.o.do__7(com.aspose.javascript.lexer.RegexParser.stringTableJ);
	static final short[] shortTableK = com.aspose.pbdb106a0.pbdb106a0.o.do__7("");
	static final char[] charTableL = com.aspose.pbdb106a0.pbdb106a0.o.if__3(com.aspose.javascript.lexer.RegexParser.stringTableL);
	static final char[] charTableM = com.aspose.pbdb106a0.pbdb106a0.o.if__3(com.aspose.javascript.lexer.RegexParser.stringTableM);
	static final short[] shortTableN = com.aspose.pbdb106a0.pbdb106a0.o.do__7(com.aspose.javascript.lexer.RegexParser.stringTableN);
	static final short[] shortTableO = com.aspose.pbdb106a0.pbdb106a0.o.do__7("");
	static final short[][] shortTable2DP = com.aspose.pbdb106a0.pbdb106a0.o.do__8(com.aspose.javascript.lexer.RegexParser.keywordStrings);

	/**
	 * Decides from the type of currentToken, as returned by do__3(), whether the input may begin a
	 * regex literal. null gives true, each of the eleven listed values gives false, and any other
	 * value gives true. Each listed number is also a type written to byte_.void_ by a scan method
	 * here: 36 by scanNumber, 69 by scanIdentifierStart, 145 by scanStringLiteral, 126 by
	 * scanToken126, and so on. Both scanRegexLiteral and scanState call this method, so the two
	 * places apply one rule.
	 */
	private boolean canStartRegex()
	{
		if (currentToken == null)
		{
			return true;
		}
		switch (currentToken.do__3())
		{
		case 36:
		case 54:
		case 68:
		case 69:
		case 108:
		case 112:
		case 126:
		case 131:
		case 145:
		case 152:
		case 156:
			return false;
		default:
			return true;
		}
	}

	/**
	 * Reached from scanIdentifierStart when the first value is outside 36, 65-90, 92, 95 and
	 * 97-122. The first unit must pass isWhitespaceChar, which calls CharHelper.isIdentifierStart;
	 * it is taken with super_(), and otherwise ae is thrown before anything is consumed. The loop
	 * then passes each following position to scanIdentifierPart while the value is an ASCII
	 * identifier code (36, 48-57, 65-90, 92, 95, 97-122) or isIdentifierPartChar accepts it.
	 */
	private void scanIdentifier()
	{
		if (isWhitespaceChar(case_.for__2(1)))
		{
			super_();
		}
		else
		{
			throw new com.aspose.pbdb106a0.pbdb106a0.ae();
		}
		// The return below is the only way out. Each pass gives one position to
		// scanIdentifierPart, and the loop ends at the first value that fails both tests.
		while (true)
		{
			int ch = case_.for__2(1);
			if (ch == 36 || ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90 || ch == 92 || ch == 95 || ch >= 97 && ch <= 122 || isIdentifierPartChar(ch))
			{
				scanIdentifierPart();
			}
			else
			{
				return;
			}
		}
	}

	/**
	 * The (char) cast keeps only the low 16 bits before CharHelper is asked. For example, -1
	 * becomes 65535 and 65601 becomes 65, so values outside 0-65535 are judged by their narrowed
	 * form.
	 */
	private boolean isIdentifierPartChar(int ch)
	{
		return com.aspose.slides.internal.arrays.CharHelper.isIdentifierPart((char)ch);
	}

	/**
	 * Used by scanIdentifier for the first unit of an identifier. It calls
	 * CharHelper.isIdentifierStart and narrows its argument to char in the same way as
	 * isIdentifierPartChar.
	 */
	private boolean isWhitespaceChar(int ch)
	{
		return com.aspose.slides.internal.arrays.CharHelper.isIdentifierStart((char)ch);
	}

	/**
	 * Passes every token from super.a_() through unchanged. It stores the token in currentToken
	 * only when int__3() is 0, so tokens with any other int__3() value leave the regex decision
	 * based on the token before them.
	 */
	@Override
	public com.aspose.pbdb106a0.pbdb106a0.u a_()
	{
		com.aspose.pbdb106a0.pbdb106a0.u token = super.a_();
		if (token.int__3() == 0)
		{
			currentToken = token;
		}
		return token;
	}

	/**
	 * This form does not pass a source to x's constructor. It still calls initScanners, since
	 * float_ and scanNumber would dereference null fields without it.
	 */
	public RegexParser()
	{
		initScanners();
	}

	/**
	 * Delegates to the two-argument constructor with a null context.
	 */
	public RegexParser(com.aspose.pbdb106a0.pbdb106a0.s source)
	{
		this(source, null);
	}

	/**
	 * The superclass is initialized first. initScanners then hands this to the DFA constructors,
	 * so they receive a fully constructed base part.
	 */
	public RegexParser(com.aspose.pbdb106a0.pbdb106a0.s source, com.aspose.pbdb106a0.pbdb106a0.ai context)
	{
		super(source, context);
		initScanners();
	}

	/**
	 * Overrides x's case_() with a fixed string. The field case_ that the scan methods read is a
	 * separate member, because Java keeps field and method names apart.
	 */
	@Override
	public String case_()
	{
		return "";
	}

	/**
	 * The single-token methods that follow share this shape: match fixed text with for__5, or one
	 * code with if__12, then write the type into byte_.void_ and 0 into byte_.this_. Here the type
	 * is 4. The byte_ writes come after the match call, so if that call throws, byte_ keeps its
	 * earlier values.
	 */
	public void scanElse()
	{
		{
			int tokenType = 4;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Same shape, but it matches the single code 43 with if__12 and records type 5.
	 */
	public void scanToken5()
	{
		{
			int tokenType = 5;
			int state = 0;
			if__12(43);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken6()
	{
		{
			int tokenType = 6;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken7()
	{
		{
			int tokenType = 7;
			int state = 0;
			if__12(38);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken8()
	{
		{
			int tokenType = 8;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken11()
	{
		{
			int tokenType = 11;
			int state = 0;
			if__12(61);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken14()
	{
		{
			int tokenType = 14;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken15()
	{
		{
			int tokenType = 15;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken19()
	{
		{
			int tokenType = 19;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken21()
	{
		{
			int tokenType = 21;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken22()
	{
		{
			int tokenType = 22;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken24()
	{
		{
			int tokenType = 24;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken26()
	{
		{
			int tokenType = 26;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken27()
	{
		{
			int tokenType = 27;
			int state = 0;
			if__12(58);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken28()
	{
		{
			int tokenType = 28;
			int state = 0;
			if__12(44);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken29()
	{
		{
			int tokenType = 29;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken30()
	{
		{
			int tokenType = 30;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken32()
	{
		{
			int tokenType = 32;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken33()
	{
		{
			int tokenType = 33;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken37()
	{
		{
			int tokenType = 37;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken38()
	{
		{
			int tokenType = 38;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Matches code 47 with type 39. scanRegexLiteral also calls it for both delimiters, so during
	 * a regex these byte_ writes happen in the middle of the rule and are replaced by
	 * scanRegexLiteral's final writes of 129 and 0.
	 */
	public void scanToken39()
	{
		{
			int tokenType = 39;
			int state = 0;
			if__12(47);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken40()
	{
		{
			int tokenType = 40;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken41()
	{
		{
			int tokenType = 41;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken42()
	{
		{
			int tokenType = 42;
			int state = 0;
			if__12(46);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken43()
	{
		{
			int tokenType = 43;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken45()
	{
		{
			int tokenType = 45;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken46()
	{
		{
			int tokenType = 46;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken48()
	{
		{
			int tokenType = 48;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken51()
	{
		{
			int tokenType = 51;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken53()
	{
		{
			int tokenType = 53;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Type 54 is one of the values canStartRegex lists. After a token whose do__3() is 54,
	 * scanRegexLiteral throws r instead of reading a regex.
	 */
	public void scanToken54()
	{
		{
			int tokenType = 54;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken56()
	{
		{
			int tokenType = 56;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken57()
	{
		{
			int tokenType = 57;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken58()
	{
		{
			int tokenType = 58;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Type 59. Along with scanToken79, scanToken105 and scanToken161, it gives for__5 a
	 * written-out literal ("for" here) rather than a table string.
	 */
	public void scanToken59()
	{
		{
			int tokenType = 59;
			int state = 0;
			for__5("for");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken62()
	{
		{
			int tokenType = 62;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken63()
	{
		{
			int tokenType = 63;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken64()
	{
		{
			int tokenType = 64;
			int state = 0;
			if__12(62);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken65()
	{
		{
			int tokenType = 65;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken73()
	{
		{
			int tokenType = 73;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken74()
	{
		{
			int tokenType = 74;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken75()
	{
		{
			int tokenType = 75;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken76()
	{
		{
			int tokenType = 76;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken77()
	{
		{
			int tokenType = 77;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken78()
	{
		{
			int tokenType = 78;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken79()
	{
		{
			int tokenType = 79;
			int state = 0;
			for__5("int");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken80()
	{
		{
			int tokenType = 80;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken81()
	{
		{
			int tokenType = 81;
			int state = 0;
			if__12(126);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken84()
	{
		{
			int tokenType = 84;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken85()
	{
		{
			int tokenType = 85;
			int state = 0;
			if__12(123);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken86()
	{
		{
			int tokenType = 86;
			int state = 0;
			if__12(91);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken89()
	{
		{
			int tokenType = 89;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken90()
	{
		{
			int tokenType = 90;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken91()
	{
		{
			int tokenType = 91;
			int state = 0;
			if__12(40);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken93()
	{
		{
			int tokenType = 93;
			int state = 0;
			if__12(60);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken94()
	{
		{
			int tokenType = 94;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken95()
	{
		{
			int tokenType = 95;
			int state = 0;
			if__12(37);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken96()
	{
		{
			int tokenType = 96;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken97()
	{
		{
			int tokenType = 97;
			int state = 0;
			if__12(42);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken98()
	{
		{
			int tokenType = 98;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken101()
	{
		{
			int tokenType = 101;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken104()
	{
		{
			int tokenType = 104;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken105()
	{
		{
			int tokenType = 105;
			int state = 0;
			for__5("new");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken106()
	{
		{
			int tokenType = 106;
			int state = 0;
			if__12(33);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken107()
	{
		{
			int tokenType = 107;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken108()
	{
		{
			int tokenType = 108;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken113()
	{
		{
			int tokenType = 113;
			int state = 0;
			if__12(124);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken114()
	{
		{
			int tokenType = 114;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken115()
	{
		{
			int tokenType = 115;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken120()
	{
		{
			int tokenType = 120;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken121()
	{
		{
			int tokenType = 121;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken123()
	{
		{
			int tokenType = 123;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken124()
	{
		{
			int tokenType = 124;
			int state = 0;
			if__12(63);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken125()
	{
		{
			int tokenType = 125;
			int state = 0;
			if__12(125);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Matches 93 with type 126. 126 is in canStartRegex's list, as is 131 from scanToken131, which
	 * matches 41.
	 */
	public void scanToken126()
	{
		{
			int tokenType = 126;
			int state = 0;
			if__12(93);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken130()
	{
		{
			int tokenType = 130;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken131()
	{
		{
			int tokenType = 131;
			int state = 0;
			if__12(41);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken132()
	{
		{
			int tokenType = 132;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken133()
	{
		{
			int tokenType = 133;
			int state = 0;
			if__12(59);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken134()
	{
		{
			int tokenType = 134;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken135()
	{
		{
			int tokenType = 135;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken136()
	{
		{
			int tokenType = 136;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken137()
	{
		{
			int tokenType = 137;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken138()
	{
		{
			int tokenType = 138;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken139()
	{
		{
			int tokenType = 139;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken140()
	{
		{
			int tokenType = 140;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken144()
	{
		{
			int tokenType = 144;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken146()
	{
		{
			int tokenType = 146;
			int state = 0;
			if__12(45);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken147()
	{
		{
			int tokenType = 147;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken148()
	{
		{
			int tokenType = 148;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken149()
	{
		{
			int tokenType = 149;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken150()
	{
		{
			int tokenType = 150;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken152()
	{
		{
			int tokenType = 152;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken153()
	{
		{
			int tokenType = 153;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken154()
	{
		{
			int tokenType = 154;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken155()
	{
		{
			int tokenType = 155;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken156()
	{
		{
			int tokenType = 156;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken157()
	{
		{
			int tokenType = 157;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken158()
	{
		{
			int tokenType = 158;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken161()
	{
		{
			int tokenType = 161;
			int state = 0;
			for__5("var");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken162()
	{
		{
			int tokenType = 162;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken163()
	{
		{
			int tokenType = 163;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	public void scanToken165()
	{
		{
			int tokenType = 165;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Type 167, recorded after for__5 matches its fixed text.
	 */
	public void scanSpecialChar()
	{
		{
			int tokenType = 167;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Matches the single code 94 and records type 168.
	 */
	public void scanCaret()
	{
		{
			int tokenType = 168;
			int state = 0;
			if__12(94);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Type 169, the last single-token alternative (107) in float_'s dispatch.
	 */
	public void scanOther()
	{
		{
			int tokenType = 169;
			int state = 0;
			for__5("");
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Building block that matches code 92 and writes nothing to byte_, so the enclosing rule's
	 * type stands. scanEscape, scanStringEscape and scanEscapedChar call it.
	 */
	public void scanBackslash()
	{
		{
			if__12(92);
			return;
		}
	}

	/**
	 * Called by scanStringLiteral for both the opening and the closing 34 of a double-quoted
	 * string.
	 */
	public void scanDoubleQuote()
	{
		{
			if__12(34);
			return;
		}
	}

	/**
	 * Called by scanStringLiteral for both ends of a string quoted with 39.
	 */
	public void scanSingleQuote()
	{
		{
			if__12(39);
			return;
		}
	}

	/**
	 * Single-code building block. scanWhitespace tests its codes inline and does not call this or
	 * the four methods after it, so changing them does not alter that rule.
	 */
	public void scanTab()
	{
		{
			if__12(9);
			return;
		}
	}

	public void scanVerticalTab()
	{
		{
			if__12(11);
			return;
		}
	}

	public void scanFormFeed()
	{
		{
			if__12(12);
			return;
		}
	}

	public void scanSpace()
	{
		{
			if__12(32);
			return;
		}
	}

	public void scanNbsp()
	{
		{
			if__12(160);
			return;
		}
	}

	/**
	 * Accepts one code from 5760, 6158, 8192-8202, 8239, 8287 and 12288, which are the codes above
	 * 160 in scanWhitespace's set. Any other value gives an aa passed to for__6 and thrown. On
	 * success case_.new__3() takes the code.
	 */
	public void scanCharClassSpace()
	{
		{
			if (!(case_.for__2(1) == 5760 || case_.for__2(1) == 6158 || case_.for__2(1) >= 8192 && case_.for__2(1) <= 8202 || case_.for__2(1) == 8239 || case_.for__2(1) == 8287 || case_.for__2(1) == 12288))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			return;
		}
	}

	/**
	 * Consumes one or more codes from 9, 11-12, 32, 160 and the scanCharClassSpace set, then
	 * writes type 166 and 99, not 0, into byte_.this_. loop counts the codes accepted. At the
	 * first non-member the rule ends if loop is at least 1, and otherwise throws q(1, case_). For
	 * example, 32, 32, 65 takes two codes and leaves 65. Codes 10 and 13 are not members, so line
	 * ends become separate tokens through scanLineTerminator.
	 */
	public void scanWhitespace()
	{
		{
			int tokenType = 166;
			int state = 0;
			int loop = 0;
			boolean done = false;
			do
			{
				int alt = 2;
				{
					int ch = case_.for__2(1);
					if (ch == 9 || ch >= 11 && ch <= 12 || ch == 32 || ch == 160 || ch == 5760 || ch == 6158 || ch >= 8192 && ch <= 8202 || ch == 8239 || ch == 8287 || ch == 12288)
					{
						alt = 1;
					}
				}
				switch (alt)
				{
				case 1:
					if (!(case_.for__2(1) == 9 || case_.for__2(1) >= 11 && case_.for__2(1) <= 12 || case_.for__2(1) == 32 || case_.for__2(1) == 160 || case_.for__2(1) == 5760 || case_.for__2(1) == 6158 || case_.for__2(1) >= 8192 && case_.for__2(1) <= 8202 || case_.for__2(1) == 8239 || case_.for__2(1) == 8287 || case_.for__2(1) == 12288))
					{
						com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
						for__6(error);
						throw error;
					}
					case_.new__3();
					break;
				default:
					if (loop >= 1)
					{
						done = true;
						break;
					}
					throw new com.aspose.pbdb106a0.pbdb106a0.q(1, case_);
				}
				loop++;
			} while (!done);
			int end = 99;
			byte_.void_ = tokenType;
			byte_.this_ = end;
			return;
		}
	}

	/**
	 * Building block matching code 10. scanLineTerminator and scanStringEscape use it for the
	 * second half of a 13-10 pair.
	 */
	public void scanNewline()
	{
		{
			if__12(10);
			return;
		}
	}

	public void scanCarriageReturn()
	{
		{
			if__12(13);
			return;
		}
	}

	public void scanLineSeparator()
	{
		{
			if__12(8232);
			return;
		}
	}

	public void scanParagraphSeparator()
	{
		{
			if__12(8233);
			return;
		}
	}

	/**
	 * Accepts one code from 10, 13, 8232 and 8233, throwing an aa otherwise. Unlike
	 * scanLineTerminator, it writes no byte_ fields.
	 */
	public void scanLineBreak()
	{
		{
			if (!(case_.for__2(1) == 10 || case_.for__2(1) == 13 || case_.for__2(1) >= 8232 && case_.for__2(1) <= 8233))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			return;
		}
	}

	/**
	 * Type 47 with 99 in byte_.this_. The first code decides the branch. A 13 takes the 13 and, if
	 * a 10 follows, that 10 as well. 10, 8232 and 8233 each form a token alone. Any other value
	 * throws ae("", 2, 0, case_) before anything is consumed.
	 */
	public void scanLineTerminator()
	{
		{
			int tokenType = 47;
			int state = 0;
			int alt = 4;
			switch (case_.for__2(1))
			{
			case 10:
				alt = 2;
				break;
			case 13:
				alt = 1;
				break;
			case 8232:
				alt = 3;
				break;
			case 8233:
				alt = 4;
				break;
			default:
				throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 2, 0, case_);
			}
			switch (alt)
			{
			case 1:
				scanCarriageReturn();
				// This is the only place a second code is taken. For input 13, 10, 10 the first
				// token covers 13 and 10, and the last 10 starts the next token.
				if (case_.for__2(1) == 10)
				{
					scanNewline();
				}
				break;
			case 2:
				scanNewline();
				break;
			case 3:
				scanLineSeparator();
				break;
			case 4:
				scanParagraphSeparator();
				break;
			default:
				break;
			}
			int end = 99;
			byte_.void_ = tokenType;
			byte_.this_ = end;
			return;
		}
	}

	/**
	 * Type 99 with byte_.this_ also 99. Between the two for__5 calls, super_() takes one code per
	 * pass while the current position is not a 42 followed by 47. At that pair the loop stops and
	 * the closing for__5 runs. For example, 42, 42, 47: the first 42 sees 42 next and is consumed,
	 * and the second 42 sees 47, which ends the loop.
	 */
	public void scanBlockComment()
	{
		{
			int tokenType = 99;
			int state = 0;
			for__5("");
			int loop = 0;
			do
			{
				int alt = 2;
				{
					int ch = case_.for__2(1);
					if (ch == 42)
					{
						// The second position is read only when the first is 42. If that value is
						// outside 0-65535, alt stays 2, so the loop also ends there, just as it
						// does for a first value outside that range.
						int ch2 = case_.for__2(2);
						if (ch2 == 47)
						{
							alt = 2;
						}
						else if (ch2 >= 0 && ch2 <= 46 || ch2 >= 48 && ch2 <= 65535)
						{
							alt = 1;
						}
					}
					else if (ch >= 0 && ch <= 41 || ch >= 43 && ch <= 65535)
					{
						alt = 1;
					}
				}
				switch (alt)
				{
				case 1:
					super_();
					break;
				default:
					loop = 1;
					break;
				}
			} while (loop == 0);
			for__5("");
			int end = 99;
			byte_.void_ = tokenType;
			byte_.this_ = end;
			return;
		}
	}

	/**
	 * Type 141 with 99 in byte_.this_. After for__5, each pass takes one code in 0-65535 other
	 * than 10, 13, 8232 and 8233. The loop stops before the first of those or before any value
	 * outside the range, so the line end is never part of this token.
	 */
	public void scanLineComment()
	{
		{
			int tokenType = 141;
			int state = 0;
			for__5("");
			int loop = 0;
			do
			{
				int alt = 2;
				{
					int ch = case_.for__2(1);
					if (ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 8231 || ch >= 8234 && ch <= 65535)
					{
						alt = 1;
					}
				}
				switch (alt)
				{
				case 1:
					if (!(case_.for__2(1) >= 0 && case_.for__2(1) <= 9 || case_.for__2(1) >= 11 && case_.for__2(1) <= 12 || case_.for__2(1) >= 14 && case_.for__2(1) <= 8231 || case_.for__2(1) >= 8234 && case_.for__2(1) <= 65535))
					{
						com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
						for__6(error);
						throw error;
					}
					case_.new__3();
					break;
				default:
					loop = 1;
					break;
				}
			} while (loop == 0);
			int end = 99;
			byte_.void_ = tokenType;
			byte_.this_ = end;
			return;
		}
	}

	/**
	 * Takes one unit from the ASCII identifier-start set. A letter in 97-122 or 65-90 is taken by
	 * the if__13 range match, 36 or 95 by if__12, and 92 by scanBackslash followed by 117 and
	 * exactly four hex codes through scanHexDigit. Any other first value throws ae("", 5, 0,
	 * case_). It writes no byte_ fields. Example: 92, 117, 48, 48, 52, 49 is one unit six codes
	 * long.
	 */
	public void scanEscape()
	{
		{
			int tokenType = 5;
			int alt;
			switch (case_.for__2(1))
			{
			case 36:
				alt = 3;
				break;
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
				alt = 2;
				break;
			case 92:
				alt = 5;
				break;
			case 95:
				alt = 4;
				break;
			case 97:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
				alt = 1;
				break;
			default:
				throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 5, 0, case_);
			}
			switch (alt)
			{
			case 1:
				if__13(97, 122);
				break;
			case 2:
				if__13(65, 90);
				break;
			case 3:
				if__12(36);
				break;
			case 4:
				if__12(95);
				break;
			case 5:
				scanBackslash();
				if__12(117);
				scanHexDigit();
				scanHexDigit();
				scanHexDigit();
				scanHexDigit();
				break;
			default:
				break;
			}
			return;
		}
	}

	/**
	 * Takes one identifier-continuation unit. Codes 48-57 go to scanDigit. The ASCII start set
	 * (36, 65-90, 92, 95, 97-122) goes to scanEscape, so a 92 here must begin the
	 * 117-plus-four-hex form. Any other value is taken with super_() only if isIdentifierPartChar
	 * accepts it; otherwise r is thrown.
	 */
	public void scanIdentifierPart()
	{
		{
			int tokenType = 3;
			int alt;
			switch (case_.for__2(1))
			{
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
				alt = 1;
				break;
			case 36:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			case 79:
			case 80:
			case 81:
			case 82:
			case 83:
			case 84:
			case 85:
			case 86:
			case 87:
			case 88:
			case 89:
			case 90:
			case 92:
			case 95:
			case 97:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 122:
				alt = 2;
				break;
			default:
				alt = 3;
				break;
			}
			switch (alt)
			{
			case 1:
				scanDigit();
				break;
			case 2:
				scanEscape();
				break;
			case 3:
				if (!isIdentifierPartChar(case_.for__2(1)))
				{
					throw new com.aspose.pbdb106a0.pbdb106a0.r(case_, "",
						"");
				}
				super_();
				break;
			default:
				break;
			}
			return;
		}
	}

	/**
	 * Used when the first unit is in the ASCII start set. scanEscape takes that unit, then
	 * scanIdentifierPart takes each following one while the next value is an ASCII identifier code
	 * or isIdentifierPartChar accepts it. The loop test matches scanIdentifier's, so the two paths
	 * differ only in how the first unit is checked.
	 */
	public void scanIdentifierRest()
	{
		{
			scanEscape();
			int loop = 0;
			do
			{
				int alt = 2;
				{
					int ch = case_.for__2(1);
					if (ch == 36 || ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90 || ch == 92 || ch == 95 || ch >= 97 && ch <= 122)
					{
						alt = 1;
					}
					else if (isIdentifierPartChar(case_.for__2(1)))
					{
						alt = 1;
					}
				}
				switch (alt)
				{
				case 1:
					scanIdentifierPart();
					break;
				default:
					loop = 1;
					break;
				}
			} while (loop == 0);
			return;
		}
	}

	/**
	 * Type 69 with 0 in byte_.this_. Codes 36, 65-90, 92, 95 and 97-122 go to scanIdentifierRest,
	 * and every other value goes to scanIdentifier, which throws ae unless
	 * CharHelper.isIdentifierStart accepts it. Digits 48-57 are left out of the first set.
	 */
	public void scanIdentifierStart()
	{
		{
			int tokenType = 69;
			int state = 0;
			int alt2 = 2;
			{
				int ch = case_.for__2(1);
				if (ch == 36 || ch >= 65 && ch <= 90 || ch == 92 || ch == 95 || ch >= 97 && ch <= 122)
				{
					alt2 = 1;
				}
			}
			switch (alt2)
			{
			case 1:
				scanIdentifierRest();
				break;
			case 2:
				scanIdentifier();
				break;
			default:
				break;
			}
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Building block for one code in 48-57. Anything else gives an aa passed to for__6 and thrown
	 * before case_.new__3() runs.
	 */
	public void scanDigit()
	{
		{
			if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 57))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			return;
		}
	}

	/**
	 * One code in 48-57, 65-70 or 97-102. scanEscape calls it four times and scanHexEscapeShort
	 * twice, so each call must succeed for the escape to be accepted.
	 */
	public void scanHexDigit()
	{
		{
			if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 57 || case_.for__2(1) >= 65 && case_.for__2(1) <= 70 || case_.for__2(1) >= 97 && case_.for__2(1) <= 102))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			return;
		}
	}

	/**
	 * One code in 48-55. scanOctalEscapeValue calls it for the second and third places of an octal
	 * escape.
	 */
	public void scanOctalDigit()
	{
		{
			if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 55))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			return;
		}
	}

	/**
	 * Takes 69 or 101, then an optional 43 or 45, then one or more codes in 48-57. count1 counts
	 * the digits. If the first non-digit comes while count1 is still 0, q(10, case_) is thrown.
	 * For example, 101, 45, 50, 59 takes the first three codes and stops at 59, while 101, 59
	 * throws.
	 */
	public void scanExponent()
	{
		{
			if (!(case_.for__2(1) == 69 || case_.for__2(1) == 101))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			int alt = 2;
			{
				int ch;
				ch = case_.for__2(1);
				if (ch == 43 || ch == 45)
				{
					alt = 1;
				}
			}
			switch (alt)
			{
			case 1:
				if (!(case_.for__2(1) == 43 || case_.for__2(1) == 45))
				{
					com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
					for__6(error);
					throw error;
				}
				case_.new__3();
				break;
			default:
				break;
			}
			int count1 = 0;
			boolean done2 = false;
			do
			{
				int alt2 = 2;
				{
					int ch = case_.for__2(1);
					if (ch >= 48 && ch <= 57)
					{
						alt2 = 1;
					}
				}
				switch (alt2)
				{
				case 1:
					if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 57))
					{
						com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
						for__6(error);
						throw error;
					}
					case_.new__3();
					break;
				default:
					if (count1 >= 1)
					{
						done2 = true;
						break;
					}
					throw new com.aspose.pbdb106a0.pbdb106a0.q(10, case_);
				}
				count1++;
			} while (!done2);
			return;
		}
	}

	/**
	 * Accepts a lone 48, or 49-57 followed by any number of 48-57. Any other first value throws
	 * ae("", 12, 0, case_). A leading 48 ends the integer at once, so for 48, 55 only the 48 is
	 * taken and the caller sees 55.
	 */
	public void scanDecimalInteger()
	{
		{
			int alt = 2;
			switch (case_.for__2(1))
			{
			case 48:
				alt = 1;
				break;
			case 49:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 55:
			case 56:
			case 57:
				alt = 2;
				break;
			default:
				throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 12, 0, case_);
			}
			switch (alt)
			{
			case 1:
				if__12(48);
				break;
			case 2:
				if__13(49, 57);
				boolean done2 = false;
				do
				{
					int alt2 = 2;
					{
						int ch = case_.for__2(1);
						if (ch >= 48 && ch <= 57)
						{
							alt2 = 1;
						}
					}
					switch (alt2)
					{
					case 1:
						if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 57))
						{
							com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
							for__6(error);
							throw error;
						}
						case_.new__3();
						break;
					default:
						done2 = true;
						break;
					}
				} while (!done2);
				break;
			default:
				break;
			}
			return;
		}
	}

	/**
	 * Type 36 with 0 in byte_.this_. tokenScanner.do__3(case_) chooses the form, and the exponent
	 * is tried only when the next code is 69 or 101. A result other than 1, 2 or 3 consumes
	 * nothing but still writes the type. Example under form 1: for 49, 46, 53, 101, 50,
	 * scanDecimalInteger takes 49, if__12 takes 46, the loop takes 53, and scanExponent takes 101
	 * and 50.
	 */
	public void scanNumber()
	{
		{
			int tokenType = 36;
			int state = 0;
			int alt = 3;
			// Form 1 is an integer, then 46, then zero or more digits. Form 2 is 46 followed by at
			// least one digit. Form 3 is an integer alone. All three allow an exponent.
			switch (tokenScanner.do__3(case_))
			{
			case 1:
				scanDecimalInteger();
				if__12(46);
				boolean done2 = false;
				do
				{
					int alt2 = 2;
					{
						int ch = case_.for__2(1);
						if (ch >= 48 && ch <= 57)
						{
							alt2 = 1;
						}
					}
					switch (alt2)
					{
					case 1:
						if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 57))
						{
							com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
							for__6(error);
							throw error;
						}
						case_.new__3();
						break;
					default:
						done2 = true;
						break;
					}
				} while (!done2);
				{
					int alt3 = 2;
					{
						int ch = case_.for__2(1);
						if (ch == 69 || ch == 101)
						{
							alt3 = 1;
						}
					}
					switch (alt3)
					{
					case 1:
						scanExponent();
						break;
					default:
						break;
					}
				}
				break;
			// Unlike form 1, at least one digit must follow the 46. count3 is still 0 at the first
			// non-digit when none does, and q(15, case_) is then thrown.
			case 2:
				if__12(46);
				int count3 = 0;
				boolean done4 = false;
				do
				{
					int alt4 = 2;
					{
						int ch = case_.for__2(1);
						if (ch >= 48 && ch <= 57)
						{
							alt4 = 1;
						}
					}
					switch (alt4)
					{
					case 1:
						if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 57))
						{
							com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
							for__6(error);
							throw error;
						}
						case_.new__3();
						break;
					default:
						if (count3 >= 1)
						{
							done4 = true;
							break;
						}
						throw new com.aspose.pbdb106a0.pbdb106a0.q(15, case_);
					}
					count3++;
				} while (!done4);
				{
					int alt5 = 2;
					{
						int ch = case_.for__2(1);
						if (ch == 69 || ch == 101)
						{
							alt5 = 1;
						}
					}
					switch (alt5)
					{
					case 1:
						scanExponent();
						break;
					default:
						break;
					}
				}
				break;
			case 3:
				scanDecimalInteger();
				{
					int alt6 = 2;
					{
						int ch = case_.for__2(1);
						if (ch == 69 || ch == 101)
						{
							alt6 = 1;
						}
					}
					switch (alt6)
					{
					case 1:
						scanExponent();
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Type 112. The rule is 48 followed by at least one code in 48-55, and q(19, case_) is thrown
	 * when none follows the 48. For example, 48, 55, 56 takes 48 and 55 and stops before 56.
	 */
	public void scanOctalEscape()
	{
		{
			int tokenType = 112;
			int state = 0;
			if__12(48);
			int loop = 0;
			boolean done2 = false;
			do
			{
				int alt = 2;
				{
					int ch = case_.for__2(1);
					if (ch >= 48 && ch <= 55)
					{
						alt = 1;
					}
				}
				switch (alt)
				{
				case 1:
					if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 55))
					{
						com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
						for__6(error);
						throw error;
					}
					case_.new__3();
					break;
				default:
					if (loop >= 1)
					{
						done2 = true;
						break;
					}
					throw new com.aspose.pbdb106a0.pbdb106a0.q(19, case_);
				}
				loop++;
			} while (!done2);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Type 68. Offset 1 must be 48, else ae("", 20, 0, case_) is thrown. Offset 2 must be 120 or
	 * 88, else ae("", 20, 1, case_) is thrown. Both checks run before anything is consumed, so a
	 * 48 followed by another code fails here without taking input. Each branch then calls for__5
	 * with its own fixed string. One or more hex codes follow, and q(21, case_) is thrown if there
	 * are none.
	 */
	public void scanHexEscape()
	{
		{
			int tokenType = 68;
			int state = 0;
			int alt2 = 2;
			switch (case_.for__2(1))
			{
			case 48:
				break;
			default:
				throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 20, 0, case_);
			}
			{
				int ch = case_.for__2(2);
				if (ch == 120)
				{
					alt2 = 1;
				}
				else if (ch == 88)
				{
					alt2 = 2;
				}
				else
				{
					throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 20, 1, case_);
				}
			}
			switch (alt2)
			{
			case 1:
				for__5("");
				break;
			case 2:
				for__5("");
				break;
			default:
				break;
			}
			int count3 = 0;
			boolean done4 = false;
			do
			{
				int alt3 = 2;
				{
					int ch = case_.for__2(1);
					if (ch >= 48 && ch <= 57 || ch >= 65 && ch <= 70 || ch >= 97 && ch <= 102)
					{
						alt3 = 1;
					}
				}
				switch (alt3)
				{
				case 1:
					if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 57 || case_.for__2(1) >= 65 && case_.for__2(1) <= 70 || case_.for__2(1) >= 97 && case_.for__2(1) <= 102))
					{
						com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
						for__6(error);
						throw error;
					}
					case_.new__3();
					break;
				default:
					if (count3 >= 1)
					{
						done4 = true;
						break;
					}
					throw new com.aspose.pbdb106a0.pbdb106a0.q(21, case_);
				}
				count3++;
			} while (!done4);
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Accepts an escape character that takes no special branch: any value in 0-65535 except 10,
	 * 13, 8232, 8233, 48-57, 117 and 120. scanStringEscape sends 48-55, 117, 120, 10 and 13 to
	 * other branches. 56, 57, 8232 and 8233 fit none of them, so after a 92 they make
	 * scanStringEscape throw ae("", 24, 0, case_).
	 */
	public void scanLineChar()
	{
		{
			if (!(case_.for__2(1) >= 0 && case_.for__2(1) <= 9 || case_.for__2(1) >= 11 && case_.for__2(1) <= 12 || case_.for__2(1) >= 14 && case_.for__2(1) <= 47 || case_.for__2(1) >= 58 && case_.for__2(1) <= 116 || case_.for__2(1) >= 118 && case_.for__2(1) <= 119 || case_.for__2(1) >= 121 && case_.for__2(1) <= 8231 || case_.for__2(1) >= 8234 && case_.for__2(1) <= 65535))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			return;
		}
	}

	/**
	 * One code in 48-51, the only lead that scanOctalEscapeValue lets reach three octal places.
	 */
	public void scanOctalDigitUpTo3()
	{
		{
			if (!(case_.for__2(1) >= 48 && case_.for__2(1) <= 51))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			return;
		}
	}

	/**
	 * Peeks up to three positions to choose the longest octal form. A lead in 48-51 followed by
	 * two octal codes gives three places (alt 4), and followed by one gives two places (alt 2). A
	 * lead in 52-55 followed by an octal code gives two places (alt 3). Any other case gives one
	 * place (alt 1), and a lead outside 48-55 throws ae("", 22, 0, case_). For example, 49, 55, 55
	 * takes three codes, while 52, 55, 55 takes only 52 and 55.
	 */
	public void scanOctalEscapeValue()
	{
		{
			int tokenType = 4;
			int alt;
			{
				int ch;
				ch = case_.for__2(1);
				if (ch >= 48 && ch <= 51)
				{
					{
						int ch2 = case_.for__2(2);
						if (ch2 >= 48 && ch2 <= 55)
						{
							{
								int ch3 = case_.for__2(3);
								if (ch3 >= 48 && ch3 <= 55)
								{
									alt = 4;
								}
								else
								{
									alt = 2;
								}
							}
						}
						else
						{
							alt = 1;
						}
					}
				}
				else if (ch >= 52 && ch <= 55)
				{
					{
						int ch2 = case_.for__2(2);
						if (ch2 >= 48 && ch2 <= 55)
						{
							alt = 3;
						}
						else
						{
							alt = 1;
						}
					}
				}
				else
				{
					throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 22, 0, case_);
				}
			}
			switch (alt)
			{
			case 1:
				scanOctalDigit();
				break;
			case 2:
				scanOctalDigitUpTo3();
				scanOctalDigit();
				break;
			case 3:
				if__13(52, 55);
				scanOctalDigit();
				break;
			case 4:
				scanOctalDigitUpTo3();
				scanOctalDigit();
				scanOctalDigit();
				break;
			default:
				break;
			}
			return;
		}
	}

	/**
	 * Takes 120 and then exactly two hex codes. A third hex code is left for the string body loop.
	 */
	public void scanHexEscapeShort()
	{
		{
			if__12(120);
			scanHexDigit();
			scanHexDigit();
			return;
		}
	}

	/**
	 * Takes 117 and then exactly four hex codes, the same tail scanEscape uses after 92.
	 */
	public void scanUnicodeEscape()
	{
		{
			if__12(117);
			scanHexDigit();
			scanHexDigit();
			scanHexDigit();
			scanHexDigit();
			return;
		}
	}

	/**
	 * Takes the 92 with scanBackslash, then branches on the next code. A plain escape goes to
	 * scanLineChar, 48-55 to scanOctalEscapeValue, 120 to scanHexEscapeShort, 117 to
	 * scanUnicodeEscape, and 10 or 13 is a line continuation. The five tests cover disjoint sets,
	 * so their order does not change the outcome. Anything outside all five throws ae("", 24, 0,
	 * case_) after the 92 has been consumed.
	 */
	public void scanStringEscape()
	{
		{
			scanBackslash();
			int tokenType = 5;
			int alt;
			{
				int ch;
				ch = case_.for__2(1);
				if (ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 47 || ch >= 58 && ch <= 116 || ch >= 118 && ch <= 119 || ch >= 121 && ch <= 8231 || ch >= 8234 && ch <= 65535)
				{
					alt = 1;
				}
				else if (ch >= 48 && ch <= 55)
				{
					alt = 2;
				}
				else if (ch == 120)
				{
					alt = 3;
				}
				else if (ch == 117)
				{
					alt = 4;
				}
				else if (ch == 10 || ch == 13)
				{
					alt = 5;
				}
				else
				{
					throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 24, 0, case_);
				}
			}
			switch (alt)
			{
			case 1:
				scanLineChar();
				break;
			case 2:
				scanOctalEscapeValue();
				break;
			case 3:
				scanHexEscapeShort();
				break;
			case 4:
				scanUnicodeEscape();
				break;
			// A 13 with an optional 10 after it is taken as one continuation; a lone 10 goes
			// through scanNewline.
			case 5:
				{
					int alt7 = 2;
					{
						int ch = case_.for__2(1);
						if (ch == 13)
						{
							alt7 = 1;
						}
					}
					switch (alt7)
					{
					case 1:
						if (!(case_.for__2(1) == 13))
						{
							com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
							for__6(error);
							throw error;
						}
						case_.new__3();
						if (case_.for__2(1) == 10)
						{
							scanNewline();
						}
						break;
					default:
						scanNewline();
						break;
					}
				}
				break;
			default:
				break;
			}
			return;
		}
	}

	/**
	 * Type 145 with 0 in byte_.this_. The opening 39 or 34, checked here with ae("", 27, 0, case_)
	 * for anything else, fixes the closing code. Inside, each unit is either a plain code or an
	 * escape through scanStringEscape. The loop stops at anything else, and the matching quote
	 * method then runs on that position.
	 */
	public void scanStringLiteral()
	{
		{
			int tokenType = 145;
			int state = 0;
			int alt2 = 2;
			switch (case_.for__2(1))
			{
			case 39:
				alt2 = 1;
				break;
			case 34:
				alt2 = 2;
				break;
			default:
				throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 27, 0, case_);
			}
			switch (alt2)
			{
			case 1:
				scanSingleQuote();
				boolean done2 = false;
				do
				{
					int alt3 = 3;
					{
						int ch = case_.for__2(1);
						// The plain set is 0-65535 without 10, 13, 8232, 8233, 92 and the active
						// quote 39. So 34 needs no escape here, and a raw line end stops the body
						// just before the closing scanSingleQuote.
						if (ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 38 || ch >= 40 && ch <= 91 || ch >= 93 && ch <= 8231 || ch >= 8234 && ch <= 65535)
						{
							alt3 = 1;
						}
						else if (ch == 92)
						{
							alt3 = 2;
						}
					}
					switch (alt3)
					{
					case 1:
						if (!(case_.for__2(1) >= 0 && case_.for__2(1) <= 9 || case_.for__2(1) >= 11 && case_.for__2(1) <= 12 || case_.for__2(1) >= 14 && case_.for__2(1) <= 38 || case_.for__2(1) >= 40 && case_.for__2(1) <= 91 || case_.for__2(1) >= 93 && case_.for__2(1) <= 8231 || case_.for__2(1) >= 8234 && case_.for__2(1) <= 65535))
						{
							com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
							for__6(error);
							throw error;
						}
						case_.new__3();
						break;
					case 2:
						scanStringEscape();
						break;
					default:
						done2 = true;
						break;
					}
				} while (!done2);
				scanSingleQuote();
				break;
			case 2:
				scanDoubleQuote();
				boolean done4 = false;
				do
				{
					int alt5 = 3;
					{
						int ch = case_.for__2(1);
						// Mirror of the single-quote set with 34 removed instead of 39.
						if (ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 33 || ch >= 35 && ch <= 91 || ch >= 93 && ch <= 8231 || ch >= 8234 && ch <= 65535)
						{
							alt5 = 1;
						}
						else if (ch == 92)
						{
							alt5 = 2;
						}
					}
					switch (alt5)
					{
					case 1:
						if (!(case_.for__2(1) >= 0 && case_.for__2(1) <= 9 || case_.for__2(1) >= 11 && case_.for__2(1) <= 12 || case_.for__2(1) >= 14 && case_.for__2(1) <= 33 || case_.for__2(1) >= 35 && case_.for__2(1) <= 91 || case_.for__2(1) >= 93 && case_.for__2(1) <= 8231 || case_.for__2(1) >= 8234 && case_.for__2(1) <= 65535))
						{
							com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
							for__6(error);
							throw error;
						}
						case_.new__3();
						break;
					case 2:
						scanStringEscape();
						break;
					default:
						done4 = true;
						break;
					}
				} while (!done4);
				scanDoubleQuote();
				break;
			default:
				break;
			}
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Takes 92 plus one code in 0-65535 other than 10, 13, 8232 and 8233. In a regex body, a
	 * backslash therefore cannot carry the literal across a line end.
	 */
	public void scanEscapedChar()
	{
		{
			scanBackslash();
			if (!(case_.for__2(1) >= 0 && case_.for__2(1) <= 9 || case_.for__2(1) >= 11 && case_.for__2(1) <= 12 || case_.for__2(1) >= 14 && case_.for__2(1) <= 8231 || case_.for__2(1) >= 8234 && case_.for__2(1) <= 65535))
			{
				com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
				for__6(error);
				throw error;
			}
			case_.new__3();
			return;
		}
	}

	/**
	 * First unit of a regex body. Plain codes exclude 10, 13, 8232, 8233, 42, 47 and 92; a 92 goes
	 * to scanEscapedChar, and anything else throws ae("", 28, 0, case_). With 42 and 47 excluded
	 * here, an opening 47 followed by 42 or 47 never continues as a regex.
	 */
	public void scanRegexChar()
	{
		{
			int tokenType = 2;
			int alt;
			{
				int ch;
				ch = case_.for__2(1);
				if (ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 41 || ch >= 43 && ch <= 46 || ch >= 48 && ch <= 91 || ch >= 93 && ch <= 8231 || ch >= 8234 && ch <= 65535)
				{
					alt = 1;
				}
				else if (ch == 92)
				{
					alt = 2;
				}
				else
				{
					throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 28, 0, case_);
				}
			}
			switch (alt)
			{
			case 1:
				if (!(case_.for__2(1) >= 0 && case_.for__2(1) <= 9 || case_.for__2(1) >= 11 && case_.for__2(1) <= 12 || case_.for__2(1) >= 14 && case_.for__2(1) <= 41 || case_.for__2(1) >= 43 && case_.for__2(1) <= 46 || case_.for__2(1) >= 48 && case_.for__2(1) <= 91 || case_.for__2(1) >= 93 && case_.for__2(1) <= 8231 || case_.for__2(1) >= 8234 && case_.for__2(1) <= 65535))
				{
					com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
					for__6(error);
					throw error;
				}
				case_.new__3();
				break;
			case 2:
				scanEscapedChar();
				break;
			default:
				break;
			}
			return;
		}
	}

	/**
	 * Like scanRegexChar, but 42 is allowed (error ae("", 29, 0, case_)). 47 stays excluded, and
	 * the caller's loop never reaches this method for 47, so that code closes the literal.
	 */
	public void scanRegexPart()
	{
		{
			int tokenType = 2;
			int alt;
			{
				int ch;
				ch = case_.for__2(1);
				if (ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 46 || ch >= 48 && ch <= 91 || ch >= 93 && ch <= 8231 || ch >= 8234 && ch <= 65535)
				{
					alt = 1;
				}
				else if (ch == 92)
				{
					alt = 2;
				}
				else
				{
					throw new com.aspose.pbdb106a0.pbdb106a0.ae("", 29, 0, case_);
				}
			}
			switch (alt)
			{
			case 1:
				if (!(case_.for__2(1) >= 0 && case_.for__2(1) <= 9 || case_.for__2(1) >= 11 && case_.for__2(1) <= 12 || case_.for__2(1) >= 14 && case_.for__2(1) <= 46 || case_.for__2(1) >= 48 && case_.for__2(1) <= 91 || case_.for__2(1) >= 93 && case_.for__2(1) <= 8231 || case_.for__2(1) >= 8234 && case_.for__2(1) <= 65535))
				{
					com.aspose.pbdb106a0.pbdb106a0.aa error = new com.aspose.pbdb106a0.pbdb106a0.aa(null, case_);
					for__6(error);
					throw error;
				}
				case_.new__3();
				break;
			case 2:
				scanEscapedChar();
				break;
			default:
				break;
			}
			return;
		}
	}

	/**
	 * Type 129 with 0 in byte_.this_. Example: 47, 97, 42, 47, 103 gives the opening 47, 97
	 * through scanRegexChar, 42 through scanRegexPart, the closing 47, and 103 through
	 * scanIdentifierPart as a trailing flag.
	 */
	public void scanRegexLiteral()
	{
		{
			int tokenType = 129;
			int state = 0;
			// Checked before anything is consumed, so a refused regex leaves the input untouched
			// and throws r.
			if (!canStartRegex())
			{
				throw new com.aspose.pbdb106a0.pbdb106a0.r(case_, "",
					"");
			}
			scanToken39();
			scanRegexChar();
			int loop = 0;
			do
			{
				int alt = 2;
				{
					int ch = case_.for__2(1);
					// The test includes 92, which lies in 48-8231, so escapes reach scanRegexPart.
					// It excludes only 47 and the line ends, so a line end inside the body stops
					// the loop and the closing scanToken39 meets it.
					if (ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 46 || ch >= 48 && ch <= 8231 || ch >= 8234 && ch <= 65535)
					{
						alt = 1;
					}
				}
				switch (alt)
				{
				case 1:
					scanRegexPart();
					break;
				default:
					loop = 1;
					break;
				}
			} while (loop == 0);
			scanToken39();
			// Trailing codes use the same identifier test as scanIdentifierRest, so the flag run
			// stops at the first code that could not continue an identifier.
			int loop2 = 0;
			do
			{
				int alt2 = 2;
				{
					int ch = case_.for__2(1);
					if (ch == 36 || ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90 || ch == 92 || ch == 95 || ch >= 97 && ch <= 122)
					{
						alt2 = 1;
					}
					else if (isIdentifierPartChar(case_.for__2(1)))
					{
						alt2 = 1;
					}
				}
				switch (alt2)
				{
				case 1:
					scanIdentifierPart();
					break;
				default:
					loop2 = 1;
					break;
				}
			} while (loop2 == 0);
			// These writes must come after the two scanToken39 calls, which store 39; written
			// here, the token's type is 129.
			byte_.void_ = tokenType;
			byte_.this_ = state;
			return;
		}
	}

	/**
	 * Main dispatch. The local tokenType is never written to byte_, so the type comes only from
	 * the called method, and a result outside 1-117 writes nothing.
	 */
	@Override
	public void float_()
	{
		{
			int tokenType = 117;
			// The numbering is positional. Cases 1-107 call the single-token methods in increasing
			// type order, and 108-117 call the longer rules, so adding a rule means renumbering
			// every later case to stay aligned with tokenReader's results.
			switch (tokenReader.do__3(case_))
			{
			case 1:
				scanElse();
				break;
			case 2:
				scanToken5();
				break;
			case 3:
				scanToken6();
				break;
			case 4:
				scanToken7();
				break;
			case 5:
				scanToken8();
				break;
			case 6:
				scanToken11();
				break;
			case 7:
				scanToken14();
				break;
			case 8:
				scanToken15();
				break;
			case 9:
				scanToken19();
				break;
			case 10:
				scanToken21();
				break;
			case 11:
				scanToken22();
				break;
			case 12:
				scanToken24();
				break;
			case 13:
				scanToken26();
				break;
			case 14:
				scanToken27();
				break;
			case 15:
				scanToken28();
				break;
			case 16:
				scanToken29();
				break;
			case 17:
				scanToken30();
				break;
			case 18:
				scanToken32();
				break;
			case 19:
				scanToken33();
				break;
			case 20:
				scanToken37();
				break;
			case 21:
				scanToken38();
				break;
			case 22:
				scanToken39();
				break;
			case 23:
				scanToken40();
				break;
			case 24:
				scanToken41();
				break;
			case 25:
				scanToken42();
				break;
			case 26:
				scanToken43();
				break;
			case 27:
				scanToken45();
				break;
			case 28:
				scanToken46();
				break;
			case 29:
				scanToken48();
				break;
			case 30:
				scanToken51();
				break;
			case 31:
				scanToken53();
				break;
			case 32:
				scanToken54();
				break;
			case 33:
				scanToken56();
				break;
			case 34:
				scanToken57();
				break;
			case 35:
				scanToken58();
				break;
			case 36:
				scanToken59();
				break;
			case 37:
				scanToken62();
				break;
			case 38:
				scanToken63();
				break;
			case 39:
				scanToken64();
				break;
			case 40:
				scanToken65();
				break;
			case 41:
				scanToken73();
				break;
			case 42:
				scanToken74();
				break;
			case 43:
				scanToken75();
				break;
			case 44:
				scanToken76();
				break;
			case 45:
				scanToken77();
				break;
			case 46:
				scanToken78();
				break;
			case 47:
				scanToken79();
				break;
			case 48:
				scanToken80();
				break;
			case 49:
				scanToken81();
				break;
			case 50:
				scanToken84();
				break;
			case 51:
				scanToken85();
				break;
			case 52:
				scanToken86();
				break;
			case 53:
				scanToken89();
				break;
			case 54:
				scanToken90();
				break;
			case 55:
				scanToken91();
				break;
			case 56:
				scanToken93();
				break;
			case 57:
				scanToken94();
				break;
			case 58:
				scanToken95();
				break;
			case 59:
				scanToken96();
				break;
			case 60:
				scanToken97();
				break;
			case 61:
				scanToken98();
				break;
			case 62:
				scanToken101();
				break;
			case 63:
				scanToken104();
				break;
			case 64:
				scanToken105();
				break;
			case 65:
				scanToken106();
				break;
			case 66:
				scanToken107();
				break;
			case 67:
				scanToken108();
				break;
			case 68:
				scanToken113();
				break;
			case 69:
				scanToken114();
				break;
			case 70:
				scanToken115();
				break;
			case 71:
				scanToken120();
				break;
			case 72:
				scanToken121();
				break;
			case 73:
				scanToken123();
				break;
			case 74:
				scanToken124();
				break;
			case 75:
				scanToken125();
				break;
			case 76:
				scanToken126();
				break;
			case 77:
				scanToken130();
				break;
			case 78:
				scanToken131();
				break;
			case 79:
				scanToken132();
				break;
			case 80:
				scanToken133();
				break;
			case 81:
				scanToken134();
				break;
			case 82:
				scanToken135();
				break;
			case 83:
				scanToken136();
				break;
			case 84:
				scanToken137();
				break;
			case 85:
				scanToken138();
				break;
			case 86:
				scanToken139();
				break;
			case 87:
				scanToken140();
				break;
			case 88:
				scanToken144();
				break;
			case 89:
				scanToken146();
				break;
			case 90:
				scanToken147();
				break;
			case 91:
				scanToken148();
				break;
			case 92:
				scanToken149();
				break;
			case 93:
				scanToken150();
				break;
			case 94:
				scanToken152();
				break;
			case 95:
				scanToken153();
				break;
			case 96:
				scanToken154();
				break;
			case 97:
				scanToken155();
				break;
			case 98:
				scanToken156();
				break;
			case 99:
				scanToken157();
				break;
			case 100:
				scanToken158();
				break;
			case 101:
				scanToken161();
				break;
			case 102:
				scanToken162();
				break;
			case 103:
				scanToken163();
				break;
			case 104:
				scanToken165();
				break;
			case 105:
				scanSpecialChar();
				break;
			case 106:
				scanCaret();
				break;
			case 107:
				scanOther();
				break;
			// Cases 108 to 111 reach the four rules that write 99 into byte_.this_: whitespace,
			// line ends, and both comment forms.
			case 108:
				scanWhitespace();
				break;
			case 109:
				scanLineTerminator();
				break;
			case 110:
				scanBlockComment();
				break;
			case 111:
				scanLineComment();
				break;
			case 112:
				scanIdentifierStart();
				break;
			case 113:
				scanNumber();
				break;
			case 114:
				scanOctalEscape();
				break;
			case 115:
				scanHexEscape();
				break;
			case 116:
				scanStringLiteral();
				break;
			// The regex alternative. scanRegexLiteral applies canStartRegex again even when
			// tokenReader has already chosen it.
			case 117:
				scanRegexLiteral();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Both prediction objects get this lexer as their owner, and tokenReader.char_ gets a
	 * TokensDfaSpecialStateTransition built on it. All constructors call this method so that
	 * float_ and scanNumber never see null.
	 */
	private void initScanners()
	{
		tokenScanner = new NumberLiteralDfa(this);
		tokenReader = new TokensDfa(this);
		tokenReader.char_ = new TokensDfaSpecialStateTransition(this);
	}

	/**
	 * Resolves two special states of a DFA passed in, both of which depend on canStartRegex. For
	 * each, it reads the value at offset 1, saves reader.try__2(), calls reader.char_(), picks a
	 * result and calls reader.byte_() with the saved value. Every branch of states 0 and 1 sets a
	 * result of 68 or more, so the error after the switch is reached only for other states.
	 */
	protected int scanState(com.aspose.pbdb106a0.pbdb106a0.o dfa, int state, com.aspose.pbdb106a0.pbdb106a0.t source)
	{
		com.aspose.pbdb106a0.pbdb106a0.t reader = source;
		int origState = state;
		switch (state)
		{
		// State 0 maps 61 to 68, 42 to 69 and 47 to 70. Any other code in 0-65535 outside 10, 13,
		// 8232 and 8233 gives 72 when canStartRegex() is true and 71 otherwise. For example, input
		// 120 after a token whose do__3() is 36 gives 71.
		case 0:
			{
				int ch = reader.for__2(1);
				int pos = reader.try__2();
				reader.char_();
				int result;
				int tokenType = -1;
				if (ch == 61)
				{
					result = 68;
				}
				else if (ch == 42)
				{
					result = 69;
				}
				else if (ch == 47)
				{
					result = 70;
				}
				else if ((ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 41 || ch >= 43 && ch <= 46 || ch >= 48 && ch <= 60 || ch >= 62 && ch <= 8231 || ch >= 8234 && ch <= 65535) && canStartRegex())
				{
					result = 72;
				}
				else
				{
					result = 71;
				}
				reader.byte_(pos);
				if (result >= 0)
				{
					return result;
				}
			}
			break;
		// State 1 gives 72 for any code in 0-65535 other than 10, 13, 8232 and 8233 when
		// canStartRegex() is true, and 141 in every other case.
		case 1:
			{
				int ch = reader.for__2(1);
				int pos = reader.try__2();
				reader.char_();
				int result;
				int tokenType = -1;
				if ((ch >= 0 && ch <= 9 || ch >= 11 && ch <= 12 || ch >= 14 && ch <= 8231 || ch >= 8234 && ch <= 65535) && canStartRegex())
				{
					result = 72;
				}
				else
				{
					result = 141;
				}
				reader.byte_(pos);
				if (result >= 0)
				{
					return result;
				}
			}
			break;
		}
		{
			// The error carries dfa.do__6(), the number 32 and the state that was asked for. It
			// goes to dfa.do__5 before being thrown, in the same pattern the single-code checks
			// use with for__6.
			com.aspose.pbdb106a0.pbdb106a0.ae error = new com.aspose.pbdb106a0.pbdb106a0.ae(dfa.do__6(), 32, origState, reader);
			dfa.do__5(error);
			throw error;
		}
	}
}
