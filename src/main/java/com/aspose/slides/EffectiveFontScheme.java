/*
 * Builds the effective font scheme (name, major fonts, minor fonts and extensions) from a
 * FontScheme. It can later rebuild the scheme by layering a FontScheme over a base effective
 * scheme. The constructor wraps the source fonts, or null fonts when no scheme is given. copyFrom
 * refreshes the same EffectiveFonts objects in place rather than replacing them.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.StringHelper;

final class EffectiveFontScheme implements IFontSchemeEffectiveData, CellFormatBase {
    @Override
    public final IFontsEffectiveData getMinor() {
        return minorFonts;
    }

    @Override
    public final IFontsEffectiveData getMajor() {
        return majorFonts;
    }

    @Override
    public final String getName() {
        return name;
    }

    EffectiveFontScheme() {
        this(null);
    }

    EffectiveFontScheme(FontScheme fontSchemes) {
        Fonts fontsemptyMajor = null;
        Fonts fontsemptyMinor = null;
        if (fontSchemes != null) {
            // An empty source name is skipped, which leaves name null.
            if (!StringHelper.isNullOrEmpty(fontSchemes.getName())) {
                name = fontSchemes.getName();
            }
            fontsemptyMajor = (Fonts) fontSchemes.getMajor();
            fontsemptyMinor = (Fonts) fontSchemes.getMinor();
            extensions = new ExtensionHolder();
            extensions.copyFrom(fontSchemes.getExtensions());
        } else {
            extensions = new ExtensionHolder();
        }

        majorFonts = new EffectiveFonts(fontsemptyMajor);
        minorFonts = new EffectiveFonts(fontsemptyMinor);
    }

    private String name = null;
    private final EffectiveFonts majorFonts;
    private final EffectiveFonts minorFonts;
    final ExtensionHolder extensions;

    final void copyFrom(EffectiveFontScheme baseFontScheme, FontScheme fontScheme) {
        EffectiveFonts fontsemptyMajor = null;
        EffectiveFonts fontsemptyMinor = null;
        if (baseFontScheme != null) {
            fontsemptyMajor = baseFontScheme.majorFonts;
            fontsemptyMinor = baseFontScheme.minorFonts;
            // The base supplies defaults. The scheme below overrides the name only when its own
            // name is non-empty, and each EffectiveFonts receives both the base and the override
            // fonts.
            name = baseFontScheme.name;
        }
        Fonts fontsMajor = null;
        Fonts fontsMinor = null;

        if (fontScheme != null) {
            if (!StringHelper.isNullOrEmpty(fontScheme.getName())) {
                name = fontScheme.getName();
            }
            fontsMajor = (Fonts) fontScheme.getMajor();
            fontsMinor = (Fonts) fontScheme.getMinor();
        }
        majorFonts.copyFrom(fontsemptyMajor, fontsMajor);
        minorFonts.copyFrom(fontsemptyMinor, fontsMinor);
        // Extensions come from the scheme when it is present, otherwise from the base; when both
        // are null the previous extensions stay unchanged.
        if (fontScheme != null) {
            extensions.copyFrom(fontScheme.getExtensions());
        } else if (baseFontScheme != null) {
            extensions.copyFrom(baseFontScheme.extensions);
        }
    }

}
