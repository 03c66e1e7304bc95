/*
 * Converts between screen resolution strings and their indexes in a NameTable.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.NameTable;

public class ScreenSizeNames {
	private static final NameTable NAMES = new NameTable(1,
			new String[] { "544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882", "1152x900",
					"1280x1024", "1600x1200", "1800x1400", "1920x1200" });

	public static int indexOfName(String name) {
		// A name not in the table maps to 0 instead of the table's own lookup result; for example
		// "999x999" gives 0.
		return NAMES.contains(name) ? NAMES.indexOf(name) : 0;
	}

	public static String nameAt(int index) {
		return NAMES.nameAt(index);
	}
}
