package com.aspose.slides.internal.fonts;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for the XHTML layout engine's font loader (a renderer part that is not rebuilt): it
 * gives Java's installed fonts, and a logical font for a family that is not installed.
 */
public class DefaultFontLoader {

    private final Set<String> installed = new HashSet<String>();

    public DefaultFontLoader() {
        for (String name : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT)) {
            installed.add(name.toLowerCase(Locale.ROOT));
        }
    }

    /**
     * The font for the first installed family of a CSS font-family list; generic names map to
     * Java's logical fonts (serif when nothing fits).
     */
    public Font getFont(String families, boolean bold, boolean italic, float size) {
        String chosen = Font.SERIF;
        for (String family : Arrays.asList(families == null ? new String[0] : families.split(","))) {
            String name = family.trim().replace("\"", "").replace("'", "");
            String lower = name.toLowerCase(Locale.ROOT);
            if (lower.equals("sans-serif")) {
                chosen = Font.SANS_SERIF;
                break;
            }
            if (lower.equals("serif")) {
                chosen = Font.SERIF;
                break;
            }
            if (lower.equals("monospace")) {
                chosen = Font.MONOSPACED;
                break;
            }
            if (installed.contains(lower)) {
                chosen = name;
                break;
            }
        }
        int style = (bold ? Font.BOLD : 0) | (italic ? Font.ITALIC : 0);
        return new Font(chosen, style, 1).deriveFont(size);
    }
}
