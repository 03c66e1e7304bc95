/*
 * Reads and writes a theme-override package part. Loading first checks the context's
 * theme-override map, so a part already read is reused and only marked processed. Otherwise it
 * scans the part's XML for themeOverride elements and fills the manager's override theme with
 * whichever colour, font and format schemes are present. Writing builds a themeOverride element
 * from the non-null schemes and emits it between beginWrite and endWrite.
 */
package com.aspose.slides;

class OverrideThemePart extends XmlPartBase {
    public OverrideThemePart(com.aspose.slides.internal.packaging.PackagePart parentPart, ChartContext chartContext) {
        super(parentPart, chartContext);
    }

    public OverrideThemePart(com.aspose.slides.internal.packaging.PackagePart parentPart, DocumentContext presDocContext) {
        super(parentPart, presDocContext);
    }

    final void loadOverrideTheme(IOverrideThemeManager manager) {
        // The map is keyed by package part, so a part shared by several owners is parsed once and
        // later owners get the same theme object.
        if (getContext().getThemeOverrides().containsKey(getPart())) {
            manager.setOverrideTheme((IOverrideTheme) getContext().getThemeOverrides().get_Item(getPart()));
            getPart().setProcessed(true);
        } else {
            beginRead();

            while (getReader().read()) {
                // Node type 1 is an element node, so only themeOverride element starts are
                // handled.
                if (getReader().getNodeType() == 1 &&
                        "themeOverride".equals(getReader().getLocalName())) {
                    com.aspose.slides.internal.markup.ThemeOverrideElement parts =
                            new com.aspose.slides.internal.markup.ThemeOverrideElement(getReader());

                    IOverrideTheme theme = manager.getOverrideTheme();
                    // The theme is registered before its schemes are read, so the map holds the
                    // same object the schemes are read into.
                    getContext().getThemeOverrides().addItem(getPart(), theme);

                    if (parts.getColorScheme() != null) {
                        ((OverrideTheme) theme).initColorScheme();
                        ColorSchemeSerializer.read(theme.getColorScheme(), parts.getColorScheme());
                    }

                    if (parts.getFontScheme() != null) {
                        ((OverrideTheme) theme).initFontScheme();
                        FontSchemeSerializer.read(theme.getFontScheme(), parts.getFontScheme());
                    }

                    if (parts.getFormatScheme() != null) {
                        ((OverrideTheme) theme).initFormatScheme();
                        FormatSchemeSerializer.read(theme.getFormatScheme(), parts.getFormatScheme(), getContext());
                    }
                }
            }

            endRead();
        }
    }

    final void writeOverrideTheme(IOverrideTheme manager) {
        beginWrite();

        com.aspose.slides.internal.markup.ThemeOverrideElement parts =
                new com.aspose.slides.internal.markup.ThemeOverrideElement();
        if (manager.getColorScheme() != null)
            ColorSchemeSerializer.write(manager.getColorScheme(), parts.createColorScheme());
        if (manager.getFontScheme() != null)
            FontSchemeSerializer.write(manager.getFontScheme(), parts.createFontScheme());
        if (manager.getFormatScheme() != null)
            FormatSchemeSerializer.write(manager.getFormatScheme(), parts.createFormatScheme(), getWriteContext());

        // Only schemes created above appear in the written element; null schemes are omitted.
        parts.write(null, getWriter(), "themeOverride");

        endWrite();
    }
}
