/*
 * Data record of type 3 carrying NUL-terminated text. The text constructor packs chars into bytes,
 * and getText decodes them on its first call and caches the result.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextEncoding;
import com.aspose.slides.ms.System.StringHelper;

public class StringBlock extends DataRecord {
	private String text;

	public StringBlock() {
		setType(3);
	}

	public StringBlock(String text) {
		setType(3);
		char[] chars = StringHelper.stringToArray(text);
		byte[] bytes = new byte[text.length() * TypeHelper.scale(4) + 2];
		// only the low byte of each char is stored, two bytes per char
		for (int i = 0, j = 0; i < chars.length; i++, j += 2) {
			bytes[j] = (byte) chars[i];
		}
		// These two bytes form the terminator that parse later trims off.
		bytes[bytes.length - 2] = 0;
		bytes[bytes.length - 1] = 0;
		setBytes(bytes);
		bytes = null;
	}

	public final String getText() {
		if (text == null) {
			parse();
		}
		return text;
	}

	@Override
	protected void parse() {
		char[] value = new TextEncoding().decode(getBytes());
		if (value != null) {
			String s = StringHelper.arrayToString(value);
			// NUL chars are trimmed from both ends; if decode returns null, text stays null and
			// parse runs again on the next getText.
			text = StringHelper.trim(s, new char[]{'\0'});
		}
	}
}
