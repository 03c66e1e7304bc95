/*
 * Holds the effective color, font and format scheme data of a theme by merging the theme's own
 * schemes over those of an owner theme. findOwnerThemeData finds that owner by walking from the
 * theme's parent component to a layout, master or presentation theme. update compares a combined
 * version counter and recopies the three scheme objects only when it has changed; the scheme
 * getters return those same objects, so their content reflects the last update. The fill, line,
 * effect and 3-D lookups turn 1-based style indices into format scheme entries, with 0 meaning
 * none and negative fill indices selecting background fills. A shared default instance, built from
 * a freshly generated master theme, serves owners that have no theme above them.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

import java.awt.Color;

final class EffectiveTheme implements IThemeEffectiveData, IVersioned
{
    /**
     * Null only in the default instance, which makes update return at once.
     */
    private final Theme theme;
    private final EffectiveColorScheme colorSchemeData;
    private final EffectiveFontScheme fontSchemeData;
    private final FormatSchemeEffectiveData formatSchemeData;
    /**
     * On a version change it is first taken from the owner theme and then replaced by this theme's
     * own font scheme if that is not null.
     */
    private FontScheme fontScheme;
    // Holds an unsigned 32-bit value.
    private long version;

    /**
     * Returned by findOwnerThemeData for presentations and for master-level slides whose master
     * theme is not attached to a Presentation.
     */
    private static final EffectiveTheme defaultInstance = createDefault();

    /**
     * Builds the fixed default data: a new MasterTheme is filled by DefaultThemeBuilder and its
     * three schemes are wrapped once, with no owner or later update.
     */
    EffectiveTheme()
    {
        theme = null;
        // Starts at 4294967295, the largest unsigned 32-bit value; update recopies whenever the
        // combined version differs from this.
        version = 4294967295L;

        // The default data is taken from a newly built master theme.
        final MasterTheme theme = new MasterTheme(null);
        DefaultThemeBuilder.build(theme);
        colorSchemeData = new EffectiveColorScheme((ColorScheme)theme.getColorScheme());
        formatSchemeData = new FormatSchemeEffectiveData((FormatScheme)theme.getFormatScheme());

        final FontScheme fontScheme = (FontScheme)theme.getFontScheme();
        fontSchemeData = new EffectiveFontScheme(fontScheme);
        if (fontScheme != null)
        {
            this.fontScheme = fontScheme;
        }
    }

    /**
     * The scheme data objects start empty and are filled by update from the owner theme and this
     * theme.
     */
    EffectiveTheme(Theme theme)
    {
        this.theme = theme;
        version = 4294967295L;

        colorSchemeData = new EffectiveColorScheme();
        fontSchemeData = new EffectiveFontScheme();
        formatSchemeData = new FormatSchemeEffectiveData();
    }

    @Override
    public final long getVersion()
    {
        return version;
    }

    @Override
    public final IColorSchemeEffectiveData getColorScheme(Color styleColor)
    {
        return resolveColorScheme(com.aspose.slides.internal.drawing.ArgbColor.fromColor(styleColor));
    }

    /**
     * styleColor is not used; every color gets the same color scheme data object.
     */
    IColorSchemeEffectiveData resolveColorScheme(com.aspose.slides.internal.drawing.ArgbColor styleColor)
    {
        return colorSchemeData;
    }

    @Override
    public final IFontSchemeEffectiveData getFontScheme()
    {
        return fontSchemeData;
    }

    @Override
    public final IFormatSchemeEffectiveData getFormatScheme()
    {
        return formatSchemeData;
    }

    final FontScheme getFontSchemeModel()
    {
        return fontScheme;
    }

    final EffectiveColorScheme getColorSchemeData()
    {
        return colorSchemeData;
    }

    /**
     * 1-based lookup: 2 returns fillStyles item 1, -1 returns backgroundFillStyles item 0, 0
     * returns null, and an index past either list's size returns null.
     */
    final SolidFillFormat getFillStyle(int styleIndex)
    {
        if (styleIndex == 0)
        {
            return null;
        }

        if (styleIndex > 0)
        {
            return (styleIndex <= formatSchemeData.fillStyles.size())
                ? ((SolidFillFormat)formatSchemeData.fillStyles.get_Item(styleIndex - 1))
                : null;
        }

        // Negative indices refer to the background fill styles.
        styleIndex = -styleIndex;

        return (styleIndex <= formatSchemeData.backgroundFillStyles.size())
            ? ((SolidFillFormat)(formatSchemeData.backgroundFillStyles.get_Item(styleIndex - 1)))
            : null;
    }

    /**
     * Resolves the fill against the slide's color map and returns it only when the resolved style
     * is a SolidFillFormat, otherwise null.
     */
    final SolidFillFormat getFillStyleFor(IBaseSlide slide, int styleIndex, ColorFormat colorFmt)
    {
        final FillFormatWrapper fill = resolveFillStyle(slide, styleIndex, colorFmt);

        return fill != null ?
            com.aspose.slides.internal.types.TypeHelper.as(fill.style, SolidFillFormat.class) :
            null;
    }

    /**
     * Index 0 means no line style; index n reads lineStyles item n-1.
     */
    final ThemeLineStyle getLineStyle(int styleIndex)
    {
        return (styleIndex == 0)
            ? null
            : ((ThemeLineStyle)formatSchemeData.lineStyles.get_Item(styleIndex - 1));
    }

    final ThemeLineStyle getLineStyleFor(IBaseSlide slide, int styleIndex, ColorFormat colorFmt)
    {
        final LineStyleWrapper line = resolveLineStyle(slide, styleIndex, colorFmt);

        return line != null ?
            com.aspose.slides.internal.types.TypeHelper.as(line.style, ThemeLineStyle.class) :
            null;
    }

    /**
     * Only the low 32 bits are tested for zero; a nonzero index n reads effectStyles item n-1, so
     * 3 reads item 2.
     */
    final EffectFormatData getEffectStyle(long styleIndex)
    {
        if ((styleIndex & 0xffffffffL) == 0L)
        {
            return null;
        }

        return (EffectFormatData)formatSchemeData.effectStyles.get_Item((int)styleIndex - 1).getEffectFormat();
    }

    /**
     * The 3-D format comes from the same effectStyles entry as getEffectStyle, using the same
     * 1-based index.
     */
    final ThreeDFormatData getThreeDStyle(long styleIndex)
    {
        if ((styleIndex & 0xffffffffL) == 0L)
        {
            return null;
        }

        return (ThreeDFormatData)formatSchemeData.effectStyles.get_Item((int)styleIndex - 1).getThreeDFormat();
    }

    /**
     * Color components for the slide come from colorFmt, their source's color map resolves the
     * whole fill or background list, and the chosen entry is wrapped with those components; 0 or
     * an out-of-range index gives null.
     */
    final FillFormatWrapper resolveFillStyle(IBaseSlide slide, int styleIndex, ColorFormat colorFmt)
    {
        if (styleIndex > 0)
        {
            if (styleIndex <= formatSchemeData.fillStyles.size())
            {
                final ColorComponents overrides = colorFmt.getColorComponents(slide);

                return new FillFormatWrapper(
                    (SolidFillFormat)formatSchemeData
                        .resolveFillStyles(overrides.getSource().getColorMap())
                        .get_Item(styleIndex - 1),
                    overrides);
            }
        }
        else if (styleIndex < 0)
        {
            // -2 becomes 2 and selects the background fill style at position 1.
            styleIndex = -styleIndex;
            if (styleIndex <= formatSchemeData.backgroundFillStyles.size())
            {
                final ColorComponents overrides = colorFmt.getColorComponents(slide);

                return new FillFormatWrapper(
                    (SolidFillFormat)formatSchemeData
                        .resolveBackgroundFillStyles(overrides.getSource().getColorMap())
                        .get_Item(styleIndex - 1),
                    overrides);
            }
        }

        return null;
    }

    /**
     * Index 0 gives null; otherwise entry n-1 of the line styles resolved through the slide's
     * color map is wrapped with the slide's color components.
     */
    final LineStyleWrapper resolveLineStyle(IBaseSlide slide, int styleIndex, ColorFormat colorFmt)
    {
        if (styleIndex == 0)
        {
            return null;
        }

        return new LineStyleWrapper(
            (ThemeLineStyle)formatSchemeData
                .resolveLineStyles(colorFmt.getColorComponents(slide).getSource().getColorMap())
                .get_Item(styleIndex - 1),
            colorFmt.getColorComponents(slide));
    }

    /**
     * Refreshes the scheme data when this theme or its owner theme has a new version; the default
     * instance returns at once.
     */
    final void update()
    {
        if (theme == null)
        {
            return;
        }

        // The owner is looked up again on every call, so a change in which theme owns this one is
        // picked up.
        final EffectiveTheme ownerTheme = findOwnerThemeData(theme);

        // The two unsigned versions are added modulo 2^32: 5 and 7 give 12, and 4294967295 and 2
        // wrap to 1.
        final long newVersion = ((theme.getVersion() & 0xffffffffL) + (ownerTheme.getVersion() & 0xffffffffL)) & 0xffffffffL;
        if ((newVersion & 0xffffffffL) != (version & 0xffffffffL))
        {
            // The owner's font scheme is taken first so that a null font scheme on this theme
            // leaves the owner's in place.
            this.fontScheme = ownerTheme.fontScheme;

            colorSchemeData.updateFrom(ownerTheme.colorSchemeData, (ColorScheme)theme.getColorScheme());
            formatSchemeData.assignFrom(ownerTheme.formatSchemeData, (FormatScheme)theme.getFormatScheme());

            final FontScheme fontScheme = (FontScheme)theme.getFontScheme();
            fontSchemeData.copyFrom(ownerTheme.fontSchemeData, fontScheme);
            if (fontScheme != null)
            {
                this.fontScheme = fontScheme;
            }
        }

        // Stored even when nothing was copied, so the next call compares against the latest sum.
        version = newVersion;
    }

    /**
     * Chooses the effective theme this theme inherits from, by the type of the theme's parent
     * component.
     */
    private static EffectiveTheme findOwnerThemeData(Theme theme)
    {
        final IPresentationComponent owner = theme.getParent_IPresentationComponent();

        EffectiveTheme ownerTheme = null;
        // Chart themes inherit the override theme of the chart slide's theme manager, which must
        // be a master or override theme manager.
        if (com.aspose.slides.internal.types.TypeHelper.is(owner, Chart.class))
        {
            final IThemeManager tm = ((BaseSlide)com.aspose.slides.internal.types.TypeHelper.as(owner, Chart.class).getSlide()).getThemeManagerInternal();

            if (com.aspose.slides.internal.types.TypeHelper.is(tm, MasterThemeManager.class))
            {
                ownerTheme = ((Theme)((MasterThemeManager)tm).getOverrideTheme()).getEffectiveThemeData();
            }
            else if (com.aspose.slides.internal.types.TypeHelper.is(tm, BaseOverrideThemeManager.class))
            {
                ownerTheme = ((Theme)((BaseOverrideThemeManager)tm).getOverrideTheme()).getEffectiveThemeData();
            }
            else
            {
                throw new NotImplementedException("Unknown theme manager type.");
            }
        }
        else if (com.aspose.slides.internal.types.TypeHelper.is(owner, Slide.class))
        {
            // Slide themes try the layout's enabled override theme, then the master's enabled
            // override theme, then the presentation's master theme.
            final Slide slide = com.aspose.slides.internal.types.TypeHelper.as(owner, Slide.class);

            if (slide.getLayoutSlide() != null &&
                slide.getLayoutSlide().getThemeManager().isOverrideThemeEnabled())
            {
                ownerTheme = ((Theme)slide.getLayoutSlide().getThemeManager().getOverrideTheme()).getEffectiveThemeData();
            }
            else if (slide.getMasterSlideOrNull() != null &&
                slide.getMasterSlideOrNull().getThemeManager().isOverrideThemeEnabled())
            {
                ownerTheme = ((Theme)slide.getMasterSlideOrNull().getThemeManager().getOverrideTheme()).getEffectiveThemeData();
            }
            else
            {
                ownerTheme = ((Theme)slide.getPresentation().getMasterTheme()).getEffectiveThemeData();
            }
        }
        else if (com.aspose.slides.internal.types.TypeHelper.is(owner, NotesSlide.class))
        {
            final NotesSlide slide = com.aspose.slides.internal.types.TypeHelper.as(owner, NotesSlide.class);

            // When a master slide is found, its override theme is used without checking whether
            // overriding is enabled; otherwise the master notes slide's enabled override theme,
            // then the presentation's master theme.
            final MasterSlide masterSlide = slide.findMasterSlide();

            if (masterSlide != null)
            {
                ownerTheme = ((Theme)masterSlide.getThemeManager().getOverrideTheme()).getEffectiveThemeData();
            }
            else if (slide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide().getThemeManager().isOverrideThemeEnabled())
            {
                ownerTheme = ((Theme)slide.getPresentation().getMasterNotesSlideManager().getMasterNotesSlide().getThemeManager().getOverrideTheme()).getEffectiveThemeData();
            }
            else
            {
                ownerTheme = ((Theme)owner.getPresentation().getMasterTheme()).getEffectiveThemeData();
            }
        }
        else if (com.aspose.slides.internal.types.TypeHelper.is(owner, LayoutSlide.class))
        {
            // Layout themes use the master's override theme if enabled, else the presentation's
            // master theme.
            final LayoutSlide slide = com.aspose.slides.internal.types.TypeHelper.as(owner, LayoutSlide.class);

            if (slide.getMasterSlide().getThemeManager().isOverrideThemeEnabled())
            {
                ownerTheme = ((Theme)slide.getMasterSlide().getThemeManager().getOverrideTheme()).getEffectiveThemeData();
            }
            else
            {
                ownerTheme = ((Theme)owner.getPresentation().getMasterTheme()).getEffectiveThemeData();
            }
        }
        else if (com.aspose.slides.internal.types.TypeHelper.is(owner, MasterSlide.class) || com.aspose.slides.internal.types.TypeHelper.is(owner, MasterNotesSlide.class) || com.aspose.slides.internal.types.TypeHelper.is(owner, MasterHandoutSlide.class))
        {
            // Master, master notes and master handout slides use the presentation's master theme
            // only when that theme's immediate parent is the Presentation.
            if (com.aspose.slides.internal.types.TypeHelper.is(((ChartGroupParent)owner.getPresentation().getMasterTheme())
                .getParent_Immediate(), Presentation.class))
            {
                ownerTheme = ((Theme)owner.getPresentation().getMasterTheme()).getEffectiveThemeData();
            }
            else
            {
                // Falls back to the default theme data.
                return defaultInstance;
            }
        }
        else if (com.aspose.slides.internal.types.TypeHelper.is(owner, Presentation.class))
        {
            // Falls back to the default theme data.
            return defaultInstance;
        }
        else
        {
            // Any other owner type throws.
            throw new NotImplementedException();
        }

        return ownerTheme;
    }

    /**
     * Runs once, when the class is initialized, to build the shared default instance.
     */
    private static EffectiveTheme createDefault()
    {
        return new EffectiveTheme();
    }
}
