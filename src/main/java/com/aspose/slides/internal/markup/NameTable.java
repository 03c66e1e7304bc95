/*
 * Static lookup between names and integer indexes, backed by a single NameIndex.
 */
package com.aspose.slides.internal.markup;

public class NameTable {
	public static int indexOf(String name) {
		// Names not in the table map to 0, so callers cannot tell a missing name from one stored
		// at index 0.
		return names.contains(name) ? names.indexOf(name) : 0;
	}

	public static String nameAt(int index) {
		return names.nameAt(index);
	}

	private static final com.aspose.slides.internal.xml.NameIndex names = new com.aspose.slides.internal.xml.NameIndex(1, new String[] { "", "", "", "",
	   "", "", "", "",
	   "", "", "", "",
	   "", "", "", "",
	   "", "", "", "",
	   "", "", "", "",
	   "", "", "", "",
	   "", "", "", "",
	   "", "", "",
	});
}
