/*
 * Handles simple fonts. The dictionary constructor builds the code maps from the font's Encoding
 * entry. It then tries to open an embedded font program when the descriptor carries a font file.
 * An IOException there is dropped, so the font still works from its encoding alone. decodeString
 * prefers the embedded program's own decoding only when no encoding is set. The name constructor
 * makes a font with standard metrics and WinAnsiEncoding, as FontLoader.createDefault uses.
 */
package com.aspose.slides.internal.pdffont;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.encoding.EncodingTable;
import com.aspose.slides.internal.metrics.StandardFontMetrics;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

public class StandardFont extends FontBase {
	private EmbeddedFontDecoder embeddedFont;
	/**
	 * Maps the fourteen standard font names to their CosName constants; it is filled once in the
	 * static block and consulted by initEncoding.
	 */
	protected static final Dictionary<String, CosName> standardNames;

	public StandardFont() {
		initEncoding();
		fontDictionary.set(CosName.Subtype, CosName.Type1);
	}

	public StandardFont(CosDictionary dict) {
		super(dict);
		initEncoding();
		resolveEncoding();
		FontDescriptorInfo fontFile = getFontDescriptorInfo();
		if (fontFile != null && TypeHelper.isInstanceOf(fontFile, EmbeddedFontDescriptor.class)) {
			if (((EmbeddedFontDescriptor) fontFile).getFontFile() != null) {
				try {
					// If this throws IOException, embeddedFont stays null and decodeString always
					// uses the encoding path.
					embeddedFont = new EmbeddedFontDecoder(fontDictionary);
				} catch (IOException e) {
				}
			}
		}
	}

	public StandardFont(String name) {
		// this() runs initEncoding before the following calls apply the name, metrics and
		// WinAnsiEncoding.
		this();
		setBaseFontName(name);
		setFontMetrics(new StandardFontMetrics());
		setEncoding((CosObject) CosName.WinAnsiEncoding);
	}

	/**
	 * Branches on the resolved Encoding entry: absent, a name, or a dictionary. A name becomes the
	 * base encoding directly. A dictionary supplies its BaseEncoding (null if missing) and is then
	 * read for its own entries by readEncodingDictionary.
	 */
	private void initEncoding() {
		CosObject encoding = resolve(fontDictionary.getItem(CosName.Encoding));
		if (encoding == null) {
			CosName baseName = fontDictionary.getName(CosName.BaseFont);
			// For example, a font named Symbol whose BaseFont is Symbol keeps Symbol as its base
			// encoding, while Helvetica gets a null base encoding.
			if (standardNames.containsKey(getBaseFontName())
					&& (CosName.Symbol.equals(baseName) || CosName.ZapfDingbats.equals(baseName))) {
				setBaseEncoding(baseName);
			} else {
				setBaseEncoding((CosName) null);
			}

			EncodingTable oldTabEncoding = getEncodingTable();
			if (oldTabEncoding != null) {
				// Each table entry is stored both ways: key to value in the code map, and value to
				// key in the reverse map.
				Iterator iterator = oldTabEncoding.getEntries().iterator();
				try {
					while (iterator.hasNext()) {
						KeyValuePair kp = (KeyValuePair) iterator.next();
						getCodeMap().put(((Integer) kp.getKey()).intValue(), ((Integer) kp.getValue()).intValue());
						getReverseCodeMap().put(((Integer) kp.getValue()).intValue(), ((Integer) kp.getKey()).intValue());
					}
				} finally {
					// The finally block disposes the iterator when it supports IDisposable, even
					// if a cast above throws.
					if (TypeHelper.canCast(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
			}
		} else if (TypeHelper.isInstanceOf(encoding, CosName.class)) {
			setBaseEncoding((CosName) encoding);
		} else if (TypeHelper.isInstanceOf(encoding, CosDictionary.class)) {
			CosDictionary encDict = (CosDictionary) encoding;
			CosObject obj = resolve(encDict.getItem(CosName.BaseEncoding));
			if (obj == null) {
				setBaseEncoding((CosName) null);
			} else {
				// A BaseEncoding that does not resolve to a name makes this cast throw
				// ClassCastException.
				setBaseEncoding((CosName) obj);
			}
			readEncodingDictionary(encDict, null);
		}
		// This runs on every path, including an Encoding of any other type, after the base
		// encoding and maps are set.
		updateEncoding();
	}

	@Override
	public String decodeString(byte[] data, int offset, int sz) {
		// Embedded decoding is tried only with an embedded font and no encoding; a null or empty
		// result falls through to the base decoding.
		if (embeddedFont != null && getEncoding() == null) {
			String str = embeddedFont.decodeText(data, offset, sz);
			if (!StringExtensions.isNullOrEmpty(str))
				return str;

		}
		return super.decodeString(data, offset, sz);
	}

	static {
		standardNames = new Dictionary<String, CosName>();
		standardNames.addItem("Courier", CosName.Courier);
		standardNames.addItem("Courier-Bold", CosName.CourierBold);
		standardNames.addItem("Courier-BoldOblique", CosName.CourierBoldOblique);
		standardNames.addItem("Courier-Oblique", CosName.CourierOblique);
		standardNames.addItem("Helvetica", CosName.Helvetica);
		standardNames.addItem("Helvetica-Bold", CosName.HelveticaBold);
		standardNames.addItem("Helvetica-BoldOblique", CosName.HelveticaBoldOblique);
		standardNames.addItem("Helvetica-Oblique", CosName.HelveticaOblique);
		standardNames.addItem("Symbol", CosName.Symbol);
		standardNames.addItem("Times-Roman", CosName.TimesRoman);
		standardNames.addItem("Times-Bold", CosName.TimesBold);
		standardNames.addItem("Times-BoldItalic", CosName.TimesBoldItalic);
		standardNames.addItem("Times-Italic", CosName.TimesItalic);
		standardNames.addItem("ZapfDingbats", CosName.ZapfDingbats);
	}

	private void resolveEncoding() {
		if (super.getEncoding() == null) {
		}

		checkEmbeddedFont(super.getEncoding() == null);
	}

	private void checkEmbeddedFont(boolean emptyBag) {
		FontDescriptorInfo bt = getFontDescriptorInfo();
		if (bt != null && TypeHelper.isInstanceOf(bt, EmbeddedFontDescriptor.class)) {


		}
	}

}
