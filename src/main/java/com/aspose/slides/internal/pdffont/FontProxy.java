/*
 * Stands in for a composite font. The dictionary constructor takes the first entry of the
 * DescendantFonts array and builds the real font from it through FontLoader. Width, kerning and
 * ascent queries are then forwarded to that delegate.
 */
package com.aspose.slides.internal.pdffont;

import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;

public class FontProxy extends FontBase {
	private CosArray fontDict;
	private FontProgram delegate;
	private CosDictionary fontDescriptor;

	public FontProxy() {
		fontDictionary.set(CosName.Subtype, CosName.Type0);
	}

	public FontProxy(CosDictionary dict) {
		super(dict);
		// Only the first descendant is used, and its dictionary alone decides which delegate class
		// is built.
		fontDescriptor = (CosDictionary) getFontDict().get(0);
		if (fontDescriptor != null) {
			try {
				delegate = FontLoader.create(fontDescriptor);
			} catch (RuntimeException e) {
				// an unreadable descendant font cannot back the proxy
				throw e;
			}
		}
	}

	@Override
	public float measureText(byte[] bt, int offset, int sz) {
		// All forwarding needs a delegate, which only the dictionary constructor sets, and only
		// when the first descendant is present.
		return delegate.measureText(bt, offset, sz);
	}

	@Override
	public float getGlyphWidth(int i) {
		return delegate.getGlyphWidth(i);
	}

	@Override
	public float getKerning(byte[] chars, int offset, int sz) {
		return delegate.getKerning(chars, offset, sz);
	}

	@Override
	public float getAscent() {
		return delegate.getAscent();
	}

	private CosArray getFontDict() {
		if (fontDict == null) {
			// The lookup result is cached; if the key is absent the field stays null and the
			// lookup runs again on the next call.
			fontDict = (CosArray) fontDictionary.get(CosName.DescendantFonts);
		}
		return fontDict;
	}
}
