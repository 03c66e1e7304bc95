/*
 * Translates between one-byte charset ids and numeric code pages, and from either to an Encoding.
 * A static table, filled once when the class loads, backs every lookup. getEncoding and
 * getCodePage read it forward, and getCharsetId scans it in reverse. Charset 0x01 and code page
 * 1252 are handled before the table is consulted, and the methods fall back differently when an id
 * is not in the table.
 */
package com.aspose.slides.internal.imagedecode;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.font2.OpenTypeFont;
import com.aspose.slides.internal.platform.Platform;
import com.aspose.slides.internal.platform.SystemEncodings;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/** 
 Maps charset ids to code pages.
*/
public class CodePageMap
{
	/**
	 * Keys are signed Java bytes, so ids above 0x7F such as 0xb2 are stored as negative values and
	 * callers must pass the same cast byte. Code page 1252 sits under three keys (0x00, 0x01,
	 * 0x02), so the reverse lookup for it is not one-to-one.
	 */
	private static final Dictionary<Byte, Integer> codePages = new Dictionary<Byte, Integer>();

	static
	{
		codePages.addItem((byte)0x01, 1252); // 1 ..............windows-1252 ANSI.
		codePages.addItem((byte)0x00, 1252); // 0 ..............windows-1252 latin1.
		codePages.addItem((byte)0xb2, 1256); // 178 ............windows-1256 arabic.
		codePages.addItem((byte)0xba, 1257); // 186 ............windows-1257 baltic.
		codePages.addItem((byte)0x88, 950); //  136 ............big5.
		codePages.addItem((byte)0xee, 1250); // 238 ............windows-1250 Central Europe.
		codePages.addItem((byte)0x86, 936); //  134 ............ms936.
		codePages.addItem((byte)0xa1, 1253); // 161 ............windows-1253 Greek.
		codePages.addItem((byte)0x81, 949); //  129 ............ms949 Hangul.
		codePages.addItem((byte)0xb1, 1255); // 177 ............windows-1255 Hebrew.
		codePages.addItem((byte)0x82, 1361); // 130 ............ms1361 Korean Johab.
		codePages.addItem((byte)0x4d, 10029); //77..............macCentEuro MacCentralEurope.
		codePages.addItem((byte)0xff, 437); //  255 ............cp437 OEM.
		codePages.addItem((byte)0xcc, 1251); // 204 ............windows-1251 Cyrillic.
		codePages.addItem((byte)0x80, 932); //  128 ............ms932 shift-jis.
		codePages.addItem((byte)0x02, 1252); // 2 ..............windows-1252.
		codePages.addItem((byte)0xde, 874); //  222 ............windows-874 thai.
		codePages.addItem((byte)0xa2, 1254); // 162 ............windows-1254 Turkish.
		codePages.addItem((byte)0xa3, 1258); // 163 ............windows-1258 vietnamese.
	}

	/**
	 * Charset 0x01 never reaches the table. On Windows with a font it may return the system
	 * encoding; otherwise it returns windows-1252. Other ids are looked up, and an id missing from
	 * the table yields Encoding.getDefault(), not 1252 as in getCodePage.
	 */
	public static Encoding getEncoding(byte charset, OpenTypeFont font)
	{
        Encoding encoding = Encoding.getDefault();
        if (charset == (byte) 0x01) // Default CharSet
        {
            if (font != null && Platform.isWindows)
            {
                // Prefer the system encoding when the font has a matching entry for it.
                Encoding systemEncoding = SystemEncodings.getEncoding();
                // The pair (3, 1) is checked for every system code page. The pair (3, 3) is
                // checked only when the system code page is 936, and (3, 2) only when it is 932,
                // and only if the earlier check found nothing.
                boolean suggestSystemEncoding = font.getMetrics()
                        .getSubtables((byte) 3, (short) 1).length > 0;

                if (!suggestSystemEncoding && systemEncoding.getCodePage() == 936)
                {
                    suggestSystemEncoding = font.getMetrics().getSubtables((byte)3, (short) 3).length > 0;
                }

                if (!suggestSystemEncoding && systemEncoding.getCodePage() == 932)
                {
                    suggestSystemEncoding = font.getMetrics()
                            .getSubtables((byte)3, (short) 2).length > 0;
                }

                if (suggestSystemEncoding)
                {
                    return systemEncoding;
                }
            }

            encoding = SystemEncodings.fromCodePage(1252);
            return encoding;
        }

        // A one-element array acts as an out parameter and keeps 0 for a missing key, so
        // containsKey, not codePage, decides the branch.
        Integer[] out_codePage = new Integer[] {0}; 
        boolean containsKey = codePages.tryGetValue(charset,out_codePage);
        int codePage = out_codePage[0];

        if (containsKey)
        {
            encoding = SystemEncodings.fromCodePage(codePage);
        }

        return encoding;
	}

	/**
	 * Answering 1252 first makes it always map to 0x01, never 0x00 or 0x02. Other code pages are
	 * found by a linear scan that returns the first matching key, and a code page absent from the
	 * table, such as 850, gives 1.
	 */
	public static byte getCharsetId(int codePage)
	{
		if (codePage == 1252)
		{
			return 0x01;
		}

		Iterator iterator = codePages.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<Byte, Integer> pair = (KeyValuePair<Byte, Integer>) iterator.next();
				if (pair.getValue() == codePage)
				{
					return pair.getKey();
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return 1; // Default charset.
	}

	/**
	 * Unlisted ids arrive here as 1252 through getCodePage.
	 */
	public static Encoding getEncodingById(byte charset)
	{
		return Encoding.getEncoding(getCodePage(charset));
	}

	/**
	 * For example, 0xcc gives 1251, and an unlisted id such as 0x10 gives 1252.
	 */
	public static int getCodePage(byte charset)
	{
		Integer[] out_codePage = new Integer[] {0};
		boolean containsKey = codePages.tryGetValue(charset, out_codePage);
		int codePage = out_codePage[0];
		if (containsKey)
		{
			return codePage;
		}

		return 1252;
	}
}
