/*
 * Translates between preset names such as "from-left" or "spiral-inward-right" and their positions
 * in a NameIndexMap.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.NameIndexMap;

public class PresetTypes {
	private static final NameIndexMap PRESETS = new NameIndexMap(1, new String[] { "none", "from-left", "from-top",
			"from-right", "from-bottom", "from-center", "from-upper-left", "from-upper-right", "from-lower-left",
			"from-lower-right", "to-left", "to-top", "to-right", "to-bottom", "to-upper-left", "to-upper-right",
			"to-lower-right", "to-lower-left", "path", "spiral-inward-left", "spiral-inward-right",
			"spiral-outward-left", "spiral-outward-right", "vertical", "horizontal", "to-center", "clockwise",
			"counter-clockwise" });

	/**
	 * Checks membership first, so unknown names give 0 rather than whatever indexOf returns for an
	 * absent name.
	 */
	public static int indexOfPreset(String name) {
		if (PRESETS.contains(name))
			return PRESETS.indexOf(name);
		return 0;
	}

	public static String presetName(int index) {
		// The index goes straight to nameAt, with no range check here.
		return PRESETS.nameAt(index);
	}
}
