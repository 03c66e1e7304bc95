/*
 * Turns a 1-based item number into text in one of several numbering systems: letters, decimal,
 * roman numerals, the chineseDigits table, circled code points, Hebrew code points and the
 * abjadLetters table. Each converter is a private static method wrapped in a Method subclass whose
 * invoke calls it. The delegates array holds 26 such wrappers in a fixed order, and formats holds
 * 38 patterns. Both arrays are shared through getDelegates and getFormats. The only state is these
 * static arrays and arabicDelegate.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;

class Numbering
{
    /**
     * Wraps one number-to-text converter so it can be called directly through invoke or through
     * the beginInvoke and endInvoke pair; each subclass here also supplies getDelegateId.
     */
    public static abstract class Method extends com.aspose.slides.ms.System.d
    {
        public abstract String invoke(int num);

        /**
         * Captures num in a callback object whose beginInvoke runs invoke and stores the text with
         * pushResult; that object, the callback and the state go to do_.do__4, whose return value
         * is the handle endInvoke expects.
         */
        public final com.aspose.slides.ms.System.abstract_ beginInvoke(final int num, com.aspose.slides.ms.System.try_ callback, Object state)
        {
            return com.aspose.slides.internal.l1.do_.do__4(new com.aspose.slides.internal.l1.if_(this, callback, state)
            {
                public void beginInvoke()
                {
                    Method.this.pushResult(Method.this.invoke(num));
                }
            });
        }

        /**
         * Belongs after beginInvoke on the same instance: once do_.do__6 has been given this and
         * the handle, the stored result is read with peekResult and converted to String.
         */
        public final String endInvoke(com.aspose.slides.ms.System.abstract_ result)
        {
            com.aspose.slides.internal.l1.do_.do__6(this, result);
            return com.aspose.slides.internal.ob.for_.int__3(peekResult(), String.class);
        }
    }

    /**
     * A decimal wrapper kept outside the delegates array; tradChinPlain, tradChinPeriod and
     * arabicAbjadDash all go through it, so changing arabic changes all three.
     */
    private final static Method arabicDelegate = new Method()
    {
        public String getDelegateId()
        {
            return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
        }

        public String invoke(int i)
        {
            return arabic(i);
        }
    };

    /**
     * Returns the shared array itself, not a copy, so a caller writing into it changes the result
     * for every later caller; getDelegates behaves the same way.
     */
    public static String[] getFormats()
    {
        return formats;
    }

    public static Method[] getDelegates()
    {
        return delegates;
    }

    public static Method getArabicDelegate()
    {
        return arabicDelegate;
    }

    /**
     * Indexes 0 to 9 hold one character per decimal digit, and index 10 is the extra character
     * simpChin places after a tens digit; any index above 10 throws.
     */
    private static final char[] chineseDigits = { '\u25cb', '\u4e00', '\u4e8c', '\u4e09', '\u56db', '\u4e94', '\u516d', '\u4e03', '\u516b', '\u4e5d', '\u5341' };

    /**
     * Each pattern places the number's text at {0} and adds a period, a closing parenthesis, both
     * parentheses, a dash or nothing.
     */
    private final static String[] formats = new String[] { "{0}.", "{0}.", "{0})", "{0}.", "({0})", "{0})", "{0}.", "{0}.", "({0})", "{0})", "({0})", "{0})", "({0})", "{0}",
            "({0})", "{0})", "{0}", "{0}.", "{0}", "{0}", "{0}", "{0}", "{0}.", "{0}-", "{0}-", "{0}-", "{0}", "{0}.", "{0}", "{0}.", "{0}.", "{0})", "({0})", "{0}.", "{0})",
            "({0})", "{0}.", "{0}." };

    private final static char[] abjadLetters = { '\u0623', '\u0628', '\u062a', '\u062b', '\u062c', '\u062d', '\u062e', '\u062f', '\u0630', '\u0631', '\u0632', '\u0633', '\u0634',
            '\u0635', '\u0636', '\u0637', '\u0638', '\u0639', '\u063a', '\u0641', '\u0642', '\u0643', '\u0644', '\u0645', '\u0646', '\u0647', '\u0648',
            '\u064a' };

    /**
     * Expects i from 1: after the decrement, i % 26 picks the letter and i / 26 + 1 is the count
     * passed to s.do__8, so 26 gives 'z' with count 1 and 28 gives 'b' with count 2.
     */
    private static String alphaLC(int i)
    {
        i--;
        return com.aspose.slides.ms.System.s.do__8((char)('a' + i % 26), i / 26 + 1);
    }

    private static String alphaUC(int i)
    {
        i--;
        return com.aspose.slides.ms.System.s.do__8((char)('A' + i % 26), i / 26 + 1);
    }

    /**
     * simpChin depends on this decimal text, turning each of its characters into a chineseDigits
     * index.
     */
    private static String arabic(int i)
    {
        return com.aspose.slides.ms.System.instanceof_.do__13(i, com.aspose.slides.internal.fv.if_.for__4());
    }

    /**
     * Works greedily from the largest value down, testing each subtractive pair before the smaller
     * single letter so it is used at most once; 1994 appends m, then cm, xc and iv, leaving 0.
     */
    private static String romanLC(int i)
    {
        if (i < 0)
            throw new ArgumentException("Roman numbering for a negative number called");

        com.aspose.slides.internal.gf.protected_ sb = new com.aspose.slides.internal.gf.protected_();
        if (i >= 1000) { sb.do__22('m', i / 1000); i = i % 1000; }
        if (i >= 900) { sb.do__14("cm"); i -= 900; }
        if (i >= 500) { sb.do__21('d'); i -= 500; }
        if (i >= 400) { sb.do__14("cd"); i -= 400; }
        if (i >= 100) { sb.do__22('c', i / 100); i = i % 100; }
        if (i >= 90) { sb.do__14("xc"); i -= 90; }
        if (i >= 50) { sb.do__21('l'); i -= 50; }
        if (i >= 40) { sb.do__14("xl"); i -= 40; }
        if (i >= 10) { sb.do__22('x', i / 10); i = i % 10; }
        if (i >= 9) { sb.do__14("ix"); i -= 9; }
        if (i >= 5) { sb.do__21('v'); i -= 5; }
        if (i >= 4) { sb.do__14("iv"); i -= 4; }
        if (i >= 1) sb.do__22('i', i);
        return sb.toString();
    }

    /**
     * Mirrors romanLC with uppercase letters, so 49 appends XL and then IX.
     */
    private static String romanUC(int i)
    {
        if (i < 0)
            throw new ArgumentException("Roman numbering for a negative number called");

        com.aspose.slides.internal.gf.protected_ sb = new com.aspose.slides.internal.gf.protected_();
        if (i >= 1000) { sb.do__22('M', i / 1000); i = i % 1000; }
        if (i >= 900) { sb.do__14("CM"); i -= 900; }
        if (i >= 500) { sb.do__21('D'); i -= 500; }
        if (i >= 400) { sb.do__14("CD"); i -= 400; }
        if (i >= 100) { sb.do__22('C', i / 100); i = i % 100; }
        if (i >= 90) { sb.do__14("XC"); i -= 90; }
        if (i >= 50) { sb.do__21('L'); i -= 50; }
        if (i >= 40) { sb.do__14("XL"); i -= 40; }
        if (i >= 10) { sb.do__22('X', i / 10); i = i % 10; }
        if (i >= 9) { sb.do__14("IX"); i -= 9; }
        if (i >= 5) { sb.do__21('V'); i -= 5; }
        if (i >= 4) { sb.do__14("IV"); i -= 4; }
        if (i >= 1) sb.do__22('I', i);
        return sb.toString();
    }

    private static String simpChin(int i)
    {
        String result;
        // From 100 up, every decimal digit is replaced by its table entry with no tens character,
        // so 105 becomes the entries for 1, 0 and 5.
        if (i >= 100)
        {
            char[] digits = com.aspose.slides.ms.System.s.byte__5(arabic(i));
            for (int j = 0; j < digits.length; j++)
                digits[j] = chineseDigits[digits[j] - '0'];

            result = com.aspose.slides.ms.System.s.do__6(digits);
        }
        else
        {
            // Below 100, a tens digit of 2 to 9 gives that digit's entry followed by entry 10, a
            // tens digit of 1 gives entry 10 alone, and 0 gives nothing; a nonzero units entry
            // follows. So 35 gives entries 3, 10 and 5, 10 gives only entry 10, and 0 stays empty.
            int th = i / 10;
            if (th > 1)
                result = com.aspose.slides.ms.System.s.do__49(com.aspose.slides.ms.System.void_.const__2(chineseDigits[th]), chineseDigits[10]);
            else if (th == 1)
                result = com.aspose.slides.ms.System.void_.const__2(chineseDigits[10]);
            else
                result = "";

            int n = i % 10;
            if (n > 0)
                result = com.aspose.slides.ms.System.s.if__7(result, chineseDigits[n]);
        }
        return result;
    }

    private static String circleNumberDbPlain(int i)
    {
        // Up to 10 this is a single code point, so 3 becomes 9314; from 11 on it falls back to
        // alphaLC, so 11 gives 'k' with count 1.
        if (i <= 10)
        {
            i += 9311; // 9311 + 1 = CIRCLED DIGIT ONE
            return com.aspose.slides.ms.System.s.do__8((char)i, 1);
        }
        else
        {
            return alphaLC(i);
        }
    }

    private static String circleNumberWdBlack(int i)
    {
        // Wraps into 1 to 10 with multiples of 10 kept as 10 rather than 0, so 13 becomes 3 and
        // then code point 9314, and 20 becomes 10.
        i = (i % 10 == 0) ? 10 : i % 10;
        i += 9311; // 9311 + 1 = CIRCLED DIGIT ONE
        return com.aspose.slides.ms.System.s.do__8((char)i, 1);
    }

    private static String circleNumberWdWhite(int i)
    {
        // Same wrap as circleNumberWdBlack from base 10101, so 20 becomes 10111.
        i = (i % 10 == 0) ? 10 : i % 10;
        i += 10101; // 10101 + 1 = DINGBAT NEGATIVE CIRCLED DIGIT ONE
        return com.aspose.slides.ms.System.s.do__8((char)i, 1);
    }

    private static String hebrew(int i)
    {
        // Above 22 it recurses on i - 22 and joins that text with code point 1514, so 45 becomes
        // hebrew(23) with 1514, which is in turn hebrew(1) with 1514.
        if (i > 22)
            return com.aspose.slides.ms.System.s.do__49(hebrew(i - 22), (char)1514); //Tav

        // For 1 to 22 these shifts skip code points in the block from 1488: 11 and 12 add 1, 13
        // adds 2, 14 to 16 add 3, 17 adds 4, and 18 to 22 add 5. After the decrement, 22 lands on
        // 1514.
        if (i >= 18)
            i += 5;
        else if (i >= 17)
            i += 4;
        else if (i >= 14)
            i += 3;
        else if (i >= 13)
            i += 2;
        else if (i >= 11)
            i += 1;

        i -= 1;
        return com.aspose.slides.ms.System.s.do__8((char)(1488 + i), 1); //Alef + offset
    }

    private static String abjad(int i)
    {
        // From 29 to 56, abjad(i - 28) is joined with the letter at i - 29, so 30 pairs abjad(2)
        // with abjadLetters[1]; up to 28 the result is the single letter at i - 1.
        if (i > 28)
            return com.aspose.slides.ms.System.s.do__49(abjad(i - 28), abjadLetters[i - 28 - 1]);

        return com.aspose.slides.ms.System.s.do__8(abjadLetters[i - 1], 1);
    }

    /**
     * Returns the same decimal text as arabic, by way of arabicDelegate.
     */
    private static String tradChinPlain(int i)
    {
        return getArabicDelegate().invoke(i);
    }

    private static String tradChinPeriod(int i)
    {
        return getArabicDelegate().invoke(i);
    }

    /**
     * Produces abjad letters, not decimal text like arabicAbjadDash.
     */
    private static String arabicAlphaDash(int i)
    {
        return abjad(i);
    }

    private static String arabicAbjadDash(int i)
    {
        return getArabicDelegate().invoke(i);
    }

    /**
     * Entries can be told apart only by position, because several share the same converter and
     * delegate id; inserting or reordering entries shifts what every later position yields.
     */
    private final static Method[] delegates =
    {
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
            }

            public String invoke(int i)
            {
                return alphaLC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
            }

            public String invoke(int i)
            {
                return alphaUC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
            }

            public String invoke(int i)
            {
                return arabic(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
            }

            public String invoke(int i)
            {
                return arabic(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
            }

            public String invoke(int i)
            {
                return romanLC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
            }

            public String invoke(int i)
            {
                return romanLC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanLCNumbering(int)";
            }

            public String invoke(int i)
            {
                return romanLC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
            }

            public String invoke(int i)
            {
                return romanUC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
            }

            public String invoke(int i)
            {
                return alphaLC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaLCNumbering(int)";
            }

            public String invoke(int i)
            {
                return alphaLC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
            }

            public String invoke(int i)
            {
                return alphaUC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.AlphaUCNumbering(int)";
            }

            public String invoke(int i)
            {
                return alphaUC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
            }

            public String invoke(int i)
            {
                return arabic(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicNumbering(int)";
            }

            public String invoke(int i)
            {
                return arabic(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
            }

            public String invoke(int i)
            {
                return romanUC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.RomanUCNumbering(int)";
            }

            public String invoke(int i)
            {
                return romanUC(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
            }

            public String invoke(int i)
            {
                return simpChin(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.SimpChinNumbering(int)";
            }

            public String invoke(int i)
            {
                return simpChin(i);
            }
        },
        new Method()
        {
            // Only this converter switches to letters, doing so above 10.
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberDbPlainNumbering(int)";
            }

            public String invoke(int i)
            {
                return circleNumberDbPlain(i);
            }
        },
        new Method()
        {
            // This entry and the next wrap every tenth number, so 11 and 21 give the same
            // character.
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdBlackNumbering(int)";
            }

            public String invoke(int i)
            {
                return circleNumberWdBlack(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.CircleNumberWdWhiteNumbering(int)";
            }

            public String invoke(int i)
            {
                return circleNumberWdWhite(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPlainNumbering(int)";
            }

            public String invoke(int i)
            {
                return tradChinPlain(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.TradChinPeriodNumbering(int)";
            }

            public String invoke(int i)
            {
                return tradChinPeriod(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAlphaDashNumbering(int)";
            }

            public String invoke(int i)
            {
                return arabicAlphaDash(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.ArabicAbjadDashNumbering(int)";
            }

            public String invoke(int i)
            {
                return arabicAbjadDash(i);
            }
        },
        new Method()
        {
            public String getDelegateId()
            {
                return "Aspose.Slides.TextLayoutParts.Numbering.HebrewNumbering(int)";
            }

            public String invoke(int i)
            {
                return hebrew(i);
            }
        }
    };
}
