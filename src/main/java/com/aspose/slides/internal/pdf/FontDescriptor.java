/*
 * Wraps a COS dictionary and reads font descriptor entries by key as typed values, with defaults
 * when an entry is missing or has another type. Numeric getters go through getFloat, which returns
 * 0 for absent or non-numeric values. Boolean getters default to false, except isNonSymbolic,
 * which falls back to isSymbolic. No state is kept apart from the dictionary, so every call reads
 * it afresh.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.internal.charsets.CharacterSet;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosObjectHolder;
import com.aspose.slides.internal.fonts.WidthTable;
import com.aspose.slides.internal.geometry.BoundingBox;
import com.aspose.slides.internal.runtime.TypeHelper;

public class FontDescriptor implements CosObjectHolder {
	/**
	 * getCosObject and getDictionary both return this same instance, so a change made through
	 * either is seen through the other.
	 */
	private final CosDictionary c;

	public FontDescriptor(CosDictionary c) {
		this.c = c;
	}

	@Override
	public final CosObject getCosObject() {
		return c;
	}

	public final CosDictionary getDictionary() {
		return c;
	}

	public final float getAscent() {
		return getFloat(CosName.ASCENT);
	}

	/**
	 * Returns 0 instead of failing when the key is missing or its value is not a CosNumber, so
	 * callers cannot tell an explicit 0 from an absent entry.
	 */
	private float getFloat(CosName b) {
		float f = 0;
		CosObject a = c.getValue(b);
		if (a != null && TypeHelper.is(a, CosNumber.class)) {
			CosNumber num = (CosNumber) a;
			f = num.floatValue();
		}
		return f;
	}

	public final int getFlags() {
		return c.getInt(CosName.FLAGS);
	}

	public final int getLastChar() {
		return c.getInt(CosName.LAST_CHAR);
	}

	public final float getMissingWidth() {
		return getFloat(CosName.MISSING_WIDTH);
	}

	public final String getFontName() {
		return c.getString(CosName.FONT_NAME);
	}

	public final float getCapHeight() {
		return getFloat(CosName.CAP_HEIGHT);
	}

	public final boolean isSymbolic() {
		return c.getBoolean(CosName.SYMBOLIC, false);
	}

	public final boolean isNonSymbolic() {
		// Without a NON_SYMBOLIC entry the result equals isSymbolic(), so a dictionary holding
		// only SYMBOLIC=true reports both flags as true.
		return c.getBoolean(CosName.NON_SYMBOLIC, isSymbolic());
	}

	public final float getStemV() {
		return getFloat(CosName.STEM_V);
	}

	public final float getXHeight() {
		return getFloat(CosName.X_HEIGHT);
	}

	public final boolean isSmallCaps() {
		return c.getBoolean(CosName.SMALL_CAPS, false);
	}

	public final boolean isForceBold() {
		return c.getBoolean(CosName.FORCE_BOLD, false);
	}

	public final BoundingBox getFontBBox() {
		// Returns null when the key is absent. Otherwise the raw value is passed to
		// BoundingBox.fromCosObject.
		if (!c.containsKey(CosName.FONT_BBOX)) {
			return null;
		}

		return BoundingBox.fromCosObject(c.getValue(CosName.FONT_BBOX));
	}

	public final CharacterSet getCharacterSet() {
		// Unlike getFontBBox, this does not check that the key is present, so fromCosObject
		// receives whatever getValue returns for a missing key.
		return CharacterSet.fromCosObject(c.getValue(CosName.CHARACTER_SET));
	}

	public final CosObject getFontFile() {
		CosObject obj = c.getValue(CosName.FONT_FILE);

		// An array value is kept only if it has exactly four elements. A value that is not an
		// array is returned as it is.
		if (TypeHelper.is(obj, CosArray.class) && ((CosArray) obj).size() != 4) {
			return null;
		}

		return obj;
	}

	public final CosObject getFontFile2() {
		CosObject obj = c.getValue(CosName.FONT_FILE2);

		// Applies the same four-element rule as getFontFile.
		if (TypeHelper.is(obj, CosArray.class) && ((CosArray) obj).size() != 4) {
			return null;
		}

		return obj;
	}

	public final WidthTable getWidths() {
		WidthTable result = null;
		CosArray array = TypeHelper.as(c.getValue(CosName.WIDTHS),
				CosArray.class);

		// Expects a two-element array: a nested array followed by a number
		if (array != null && array.size() == 2) {
			CosObject a = array.get(0);
			CosObject b = array.get(1);

			// Both element types are checked before casting, and a mismatch leaves the result
			// null. For example, [[500 600] 32] builds a table, while [32 [500 600]] returns null.
			if (TypeHelper.is(a, CosArray.class) && TypeHelper.is(b, CosNumber.class)) {
				// The number's integerValue is passed as the table's second argument.
				result = new WidthTable((CosArray) a, ((CosNumber) b).integerValue());
			}
		}

		return result;
	}

	public final float getMaxWidth() {
		return getFloat(CosName.MAX_WIDTH);
	}

	public final float getAvgWidth() {
		return getFloat(CosName.AVG_WIDTH);
	}

}
