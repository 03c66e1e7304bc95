/*
 * Builds the font object for a PDF font dictionary. It checks that any Type entry is Font,
 * requires a Subtype, and picks the implementing class from that subtype. Unrecognised subtypes
 * are treated as simple fonts. createDefault gives a Helvetica standard font with built-in metrics
 * for use when no dictionary is available.
 */
package com.aspose.slides.internal.pdffont;

import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;

public class FontLoader {
	public static FontProgram create(CosDictionary cosDictionary) {
		FontBase result = null;
		CosName type = (CosName) cosDictionary.get(CosName.TypeKey);
		// A missing Type entry is accepted; only a present one naming something other than Font is
		// rejected.
		if (type != null && !CosName.Font.equals(type)) {
			throw new IOException("Unknown font type is encountered: " + type);
		}
		CosName subType = (CosName) cosDictionary.get(CosName.Subtype);
		if (subType == null)
			throw new IOException("A SubType entry is not found in font data.");

		if (subType.equals(CosName.Type1)) {
			result = new StandardFont(cosDictionary);
		} else if (subType.equals(CosName.MMType1)) {
			result = new MMType1Font(cosDictionary);
		} else if (subType.equals(CosName.TrueType)) {
			result = new TrueTypeFont(cosDictionary);
		} else if (subType.equals(CosName.Type3)) {
			result = new Type3Font(cosDictionary);
		} else if (subType.equals(CosName.Type0)) {
			// Composite fonts get a proxy, and the proxy calls create again on its first
			// descendant font dictionary.
			result = new FontProxy(cosDictionary);
		} else if (subType.equals(CosName.CIDFontType0)) {
			result = new CIDFontType0Font(cosDictionary);
		} else if (subType.equals(CosName.CIDFontType2)) {
			result = new CIDFontType2Font(cosDictionary);
		} else {
			// unknown subtypes fall back to a simple font
			result = new StandardFont(cosDictionary);
		}
		return result;
	}

	public static FontProgram createDefault() {
		return new StandardFont("Helvetica");
	}

}
