/*
 * Computes the effective text formatting of a chart text portion by layering several sources.
 * getEffective first picks a fallback from the chart's style data or from the text format of the
 * chart, legend or series. initFrom, an override of the base class, then applies the portion's own
 * format, title size and bold rules, and the first values defined in the paragraphs of an
 * overriding text frame. getOrCreate hands construction to getOrCreateEffective with a creator
 * built on createFrom, and bindToSlide later resolves theme font references against the chart's
 * theme.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.delegates.GenericCreator;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.FloatExtensions;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ObjectExtensions;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

final class ChartPortionFormatEffectiveData extends PortionFormatEffectiveDataBase<ChartPortionFormat, ChartPortionFormatEffectiveData>
        implements IChartPortionEffectiveData {

    /**
     * Set once a chart title's height has been enlarged or given explicitly, so initFrom does not
     * scale it by 1.2 again; the theme-copying constructor and initFrom carry it over from the
     * theme.
     */
    boolean isTitleFontAdjusted;

    /**
     * Owner and chart are filled in by bindToSlide, which finds the chart by walking up from the
     * owner.
     */
    private ChartGroupParent owner;
    private Chart chart;

    /**
     * Shared default instance with font height 10, kerning minimum 8 and fresh fill defaults;
     * getEffective returns it when a portion has no parent or belongs directly to a Chart.
     */
    private static final ChartPortionFormatEffectiveData empty;
    static {
        empty = createDefault();
    }

    ChartPortionFormatEffectiveData(ChartPortionFormat portionFormat) {
        super(portionFormat);

        isTitleFontAdjusted = false;
    }

    /**
     * Starts as a copy of the theme data, including the title flag, before any portion-specific
     * formatting is layered on.
     */
    ChartPortionFormatEffectiveData(ChartPortionFormat portionFormat, ChartPortionFormatEffectiveData theme) {
        super(portionFormat);

        super.copyFrom((EffectiveDataBase) theme);
        isTitleFontAdjusted = theme.isTitleFontAdjusted;
    }

    ChartPortionFormatEffectiveData() {
        isTitleFontAdjusted = false;
    }

    /**
     * Picks the data a portion inherits from, in this order: no parent gives the shared defaults,
     * then chart-style data when it applies, then a fallback chosen by component kind; each path
     * converts the chosen portion format with toEffectiveData.
     */
    static ChartPortionFormatEffectiveData getEffective(ChartPortionFormat portionFormat) {
        IPresentationComponent parent = portionFormat.getParent_IPresentationComponent();
        if (parent == null) {
            return empty;
        }
        if (TypeHelper.isInstance(parent, IChartComponent.class)) {
            IChartComponent chartComponent = TypeHelper.as(parent, IChartComponent.class);
            // The style-driven lookup is used only when the first series' type uses chart style
            // and the chart's style data is defined; components not matched here, such as axes,
            // fall through to the checks below.
            if (ChartTypeCharacterizer.usesChartStyle(((Chart) chartComponent.getChart()).getChartData().getSeries().get_Item(0).getType()) && ((Chart) chartComponent.getChart()).getStyleData().isDefined()) {
                Chart chart = ((Chart) chartComponent.getChart());
                if (TypeHelper.isInstance(chartComponent, ChartTitle.class)) {
                    // This is a reference comparison, so only the chart's own title uses the
                    // chart-title style and any other ChartTitle uses the general title style.
                    if (chartComponent.getChart().getChartTitle() == chartComponent) {
                        return ((ChartPortionFormat) chart.getStyleData().getChartTitleStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                    }
                    return ((ChartPortionFormat) chart.getStyleData().getTitleStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                } else if (TypeHelper.isInstance(parent, LegendEntryProperties.class))
                    return ((ChartPortionFormat) ((Legend) chartComponent.getChart().getLegend()).getTextFormat().getPortionFormat()).toEffectiveData();
                else if (TypeHelper.isInstance(chartComponent, Legend.class))
                    return ((ChartPortionFormat) chart.getStyleData().getLegendStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                else if (TypeHelper.isInstance(chartComponent, DataTable.class))
                    return ((ChartPortionFormat) chart.getStyleData().getDataTableStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                else if (TypeHelper.isInstance(chartComponent, Trendline.class))
                    return ((ChartPortionFormat) chart.getStyleData().getTrendlineStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                else if (TypeHelper.isInstance(parent, DataLabel.class)
                        || TypeHelper.isInstance(parent, DataLabelFormat.class))
                {
                    return ((ChartPortionFormat) chart.getStyleData().getDataLabelStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                }
            }

            // Without a style match, axes go through resolveForChartComponent; legends, data
            // tables, titles and trendlines use the chart's text format; legend entries use the
            // legend's; other text-overridable components use their text format source.
            if (TypeHelper.isInstance(chartComponent, Axis.class))
                return resolveForChartComponent(chartComponent);
            else if (TypeHelper.isInstance(chartComponent, Legend.class) || TypeHelper.isInstance(chartComponent, DataTable.class)
                    || TypeHelper.isInstance(chartComponent, ChartTitle.class) || TypeHelper.isInstance(chartComponent, Trendline.class))
                return ((ChartPortionFormat) ((Chart) chartComponent.getChart()).getTextFormat().getPortionFormat()).toEffectiveData();

            else if (TypeHelper.isInstance(parent, LegendEntryProperties.class))
                return ((ChartPortionFormat) ((Legend) chartComponent.getChart().getLegend()).getTextFormat().getPortionFormat()).toEffectiveData();
            else if (TypeHelper.isInstance(chartComponent, TextOverridableComponent.class))
                return ((ChartPortionFormat) ((TextOverridableComponent) chartComponent).getTextFormatSource()
                        .getTextFormat().getPortionFormat()).toEffectiveData();
            else if (TypeHelper.isInstance(chartComponent, DataLabelFormat.class)) {
                DataLabelFormat dataLabelFormat = TypeHelper.as(chartComponent, DataLabelFormat.class);
                // A label format held by the series' label collection falls back to the chart's
                // text format, and one held by a single DataLabel falls back to its series'
                // default label format; any other container throws.
                if (TypeHelper.isInstance(dataLabelFormat.getContainer(), DataLabelCollection.class))
                    return ((ChartPortionFormat) ((Chart) dataLabelFormat.getContainer().getChart())
                            .getTextFormat().getPortionFormat()).toEffectiveData();
                else if (TypeHelper.isInstance(dataLabelFormat.getContainer(), DataLabel.class))
                    return ((ChartPortionFormat) ((DataLabelFormat) ((DataLabel) dataLabelFormat.getContainer()).getSeries()
                            .getLabels().getDefaultDataLabelFormat()).getTextFormat().getPortionFormat()).toEffectiveData();
                else
                    throw new NotImplementedException();
            } else if (TypeHelper.isInstance(chartComponent, Chart.class))
                return empty;
            else
                throw new NotImplementedException();
        }
        // A parent that is not a chart component is not handled and throws.
        throw new NotImplementedException();
    }

    /**
     * Resolves an axis's fallback from the chart's axis styles when style data exists, otherwise
     * from the chart's own text format.
     */
    private static ChartPortionFormatEffectiveData resolveForChartComponent(IChartComponent chartComponent) {
        ChartPortionFormatEffectiveData result = null;
        Chart chart = ((Chart) chartComponent.getChart());
        // True when the chart's style data is defined; only then are the axis styles consulted.
        boolean autoTitleDeleted = ((Chart) chartComponent.getChart()).getStyleData().isDefined();
        ChartPortionFormat style = null;
        // The chart's own text format, when present, is layered over the chosen axis style, or
        // used alone when no style is chosen.
        if (chartComponent.getChart().getTextFormat() != null)
            style = (ChartPortionFormat) ((Chart) chartComponent.getChart()).getTextFormat().getPortionFormat();

        if (autoTitleDeleted) {
            // The layout kind of the first series decides which style each axis takes; a kind
            // without a case leaves result null and falls back to the chart text format.
            switch (ChartTypeCharacterizer.getAxisLayoutKind(chartComponent.getChart().getChartData().getSeries().get_Item(0)
                    .getType())) {
                case 1:
                    result = ((ChartPortionFormat) chart.getStyleData().getCategoryAxisStyle()
                            .getTextFormat().getPortionFormat()).toEffectiveData();
                    break;

                case 5:
                    result = ((ChartPortionFormat) chart.getStyleData().getValueAxisStyle()
                            .getTextFormat().getPortionFormat()).toEffectiveData();
                    break;

                case 7:
                case 8:
                case 2:
                    // For these kinds the horizontal axes, primary or secondary, take the category
                    // style and every other axis takes the value style; kind 4 below reverses
                    // this. Example: with kind 2, the secondary horizontal axis gets the category
                    // style.
                    if (chartComponent == chartComponent.getChart().getAxes().getHorizontalAxis()
                            || chartComponent == chartComponent.getChart().getAxes().getSecondaryHorizontalAxis())
                        result = ((ChartPortionFormat) chart.getStyleData().getCategoryAxisStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                    else
                        result = ((ChartPortionFormat) chart.getStyleData().getValueAxisStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                    break;

                case 4:
                    if (chartComponent == chartComponent.getChart().getAxes().getHorizontalAxis()
                            || chartComponent == chartComponent.getChart().getAxes().getSecondaryHorizontalAxis())
                        result = ((ChartPortionFormat) chart.getStyleData().getValueAxisStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                    else
                        result = ((ChartPortionFormat) chart.getStyleData().getCategoryAxisStyle().getTextFormat().getPortionFormat()).toEffectiveData();
                    break;

                case 3:
                    result = ((ChartPortionFormat) chart.getStyleData().getValueAxisStyle()
                            .getTextFormat().getPortionFormat()).toEffectiveData();
                    break;
            }

            // When a style was chosen, the chart's text format is applied on top, so chart-level
            // settings override the axis style.
            if (result != null) {
                if (style != null)
                    result.applyFormat(style);

                return result;
            }
        }

        // With no style data or no matching kind, the chart's text format is required.
        if (style == null)
            throw new ArgumentException("Chart Portion Format cannot be null.");

        return style.toEffectiveData();
    }

    private static ChartPortionFormatEffectiveData createDefault() {
        ChartPortionFormatEffectiveData result = new ChartPortionFormatEffectiveData();
        // Fill and underline fill each get their own default instance.
        result.fillFormat = FillEffectiveDefaults.create();
        result.underlineFillFormat = FillEffectiveDefaults.create();
        result.fontHeight = 10;
        result.kerningMinimalSize = 8;
        return result;
    }

    @Override
    void initFrom(EffectiveDataBase theme, ChartPortionFormat present) {
        super.copyFrom(theme);
        isTitleFontAdjusted = ((ChartPortionFormatEffectiveData) theme).isTitleFontAdjusted;
        applyFormat(present);

        // Without an owner component, only the theme and the portion's own format apply.
        if (present.getOwnerComponent() == null)
            return;

        ITextFrame textFrame = null;
        if (TypeHelper.isInstance(present.getOwnerComponent(), ChartTitle.class)) {
            // Titles of charts with defined style data count as already adjusted, so their height
            // is never scaled.
            if (TypeHelper.as(TypeHelper.as(present.getOwnerComponent(), ChartTitle.class)
                    .getChart(), Chart.class).getStyleData().isDefined())
                isTitleFontAdjusted = true;

            // The size rules apply only to a title whose immediate parent is the chart itself: a
            // default height becomes 18, and any other height is multiplied by 1.2 once, e.g. 15
            // becomes 18.
            if (TypeHelper.isInstance(TypeHelper.as(present.getOwnerComponent(), ChartGroupParent.class)
                    .getParent_Immediate(), Chart.class)) {
                if (isDefaultFontHeight) {
                    fontHeight = 18;
                } else if (!isTitleFontAdjusted) {
                    // the chart title is enlarged by 20% only once
                    float adjusted = fontHeight * 1.2f;

                    // A NaN product, which comes from a NaN height, leaves the height unchanged,
                    // but the flag is still set.
                    if (!ObjectExtensions.areEqual(adjusted, Float.NaN))
                        fontHeight = adjusted;

                    isTitleFontAdjusted = true;
                    isDefaultFontHeight = false;
                }
            }

            // Titles of chart types that use chart style are not bolded by default; other titles
            // still marked default bold get fontBold 1.
            if (ChartTypeCharacterizer.usesChartStyle(TypeHelper.as(present.getOwnerComponent(),
                    ChartTitle.class).getChart().getChartData().getSeries().get_Item(0)
                    .getType()))
                isDefaultBold = false;

            if (isDefaultBold)
                fontBold = 1;

            // The overriding text frame is chosen by owner kind and supplies the paragraph-level
            // values applied below.
            textFrame = TypeHelper.as(present.getOwnerComponent(), ChartTitle.class)
                    .getTextFrameForOverriding();
        } else if (TypeHelper.isInstance(present.getOwnerComponent(), Trendline.class))
            textFrame = TypeHelper.as(present.getOwnerComponent(), Trendline.class).getTextFrameForOverriding();
        else if (TypeHelper.isInstance(present.getOwnerComponent(), DataLabelFormat.class)
                && TypeHelper.isInstance(((DataLabelFormat) present.getOwnerComponent()).getParent_Immediate(),
                DataLabel.class))
            textFrame = TypeHelper
                    .as(((DataLabelFormat) present.getOwnerComponent()).getParent_Immediate(), DataLabel.class)
                    .getTextFrameForOverriding();
        else if (TypeHelper.isInstance(present.getOwnerComponent(), TextOverridableComponent.class))
            textFrame = ((TextOverridableComponent) present.getOwnerComponent()).getTextFrameForOverriding();

        // the first defined value among the paragraphs' default portion formats takes precedence
        if (textFrame != null && textFrame.getParagraphs().getCount() != 0) {
            // NaN, null and -1 mark an attribute as not yet found; once one paragraph supplies it,
            // later paragraphs cannot change it. Example: paragraph heights NaN, 14, 20 give 14.
            float height = Float.NaN;
            IFontData font = null;
            byte bold = -1;
            IFillFormat fillFormat = null;
            byte italic = -1;

            Iterator paragraphs = textFrame.getParagraphs().iterator();
            try {
                while (paragraphs.hasNext()) {
                    IParagraph p = (IParagraph) paragraphs.next();
                    IPortionFormat portion = p.getParagraphFormat().getDefaultPortionFormat();
                    height = FloatExtensions.isNaN(height) ? portion.getFontHeight() : height;
                    font = (font == null) ? portion.getLatinFont() : font;
                    bold = (bold == -1) ? portion.getFontBold() : bold;
                    fillFormat = (fillFormat == null) ? portion.getFillFormat() : fillFormat;
                    italic = (italic == -1) ? portion.getFontItalic() : italic;
                }
            } finally {
                // The iterator is disposed when it supports IDisposable, even if reading a
                // paragraph throws.
                if (TypeHelper.as(paragraphs, IDisposable.class) != null) {
                    ((IDisposable) paragraphs).dispose();
                }
            }

            // Each found value replaces the layered one and clears its default flag; italic has no
            // such flag, and the fill is merged only when its fill type is not -1.
            if (!FloatExtensions.isNaN(height)) {
                fontHeight = height;
                isDefaultFontHeight = false;
            }

            if (font != null) {
                latinFont = (FontData) font;
                isDefaultLatinFont = false;
            }

            if (bold != -1) {
                fontBold = bold;
                isDefaultBold = false;
            }

            if (italic != -1)
                fontItalic = italic;

            if (fillFormat != null && fillFormat.getFillType() != -1)
                this.fillFormat.merge((FillFormat) fillFormat);
        }
    }

    /**
     * Overlays an explicitly defined portion format onto the current data; an undefined format
     * changes nothing.
     */
    final void applyFormat(ChartPortionFormat portionFormat) {
        if (portionFormat.isUndefined())
            return;

        super.applyPortionFormat(portionFormat);

        // An explicit height on a title portion counts as adjusted, so initFrom does not enlarge a
        // height the user set.
        if (TypeHelper.isInstance(portionFormat.getOwnerComponent(), ChartTitle.class) && !FloatExtensions.isNaN(portionFormat.getFontHeight()))
            isTitleFontAdjusted = true;
    }

    /**
     * A title placed directly on a chart without defined style data always counts as explicit;
     * otherwise the result is true only if some paragraph of the overriding text frame has its own
     * formatting. No owner or no paragraphs gives false.
     */
    static boolean hasExplicitProperties(ChartPortionFormat portionFormat) {
        if (portionFormat.getOwnerComponent() != null) {
            ITextFrame textFrame = null;
            if (TypeHelper.isInstance(portionFormat.getOwnerComponent(), ChartTitle.class)) {
                boolean autoTitleDeleted = TypeHelper.as(TypeHelper.as(portionFormat.getOwnerComponent(), ChartTitle.class)
                        .getChart(), Chart.class).getStyleData().isDefined();
                if (TypeHelper.isInstance(TypeHelper.as(portionFormat.getOwnerComponent(), ChartGroupParent.class)
                        .getParent_Immediate(), Chart.class) && !autoTitleDeleted)
                    return true;

                textFrame = TypeHelper.as(portionFormat.getOwnerComponent(), ChartTitle.class)
                        .getTextFrameForOverriding();
            } else if (TypeHelper.isInstance(portionFormat.getOwnerComponent(), Trendline.class))
                textFrame = TypeHelper.as(portionFormat.getOwnerComponent(), Trendline.class)
                        .getTextFrameForOverriding();
            else if (TypeHelper.isInstance(portionFormat.getOwnerComponent(), DataLabelFormat.class)
                    && TypeHelper.isInstance(((DataLabelFormat) portionFormat.getOwnerComponent()).getParent_Immediate(),
                    DataLabel.class))
                textFrame = TypeHelper
                        .as(((DataLabelFormat) portionFormat.getOwnerComponent()).getParent_Immediate(), DataLabel.class)
                        .getTextFrameForOverriding();
            else if (TypeHelper.isInstance(portionFormat.getOwnerComponent(), TextOverridableComponent.class))
                textFrame = ((TextOverridableComponent) portionFormat.getOwnerComponent()).getTextFrameForOverriding();

            if (textFrame != null && textFrame.getParagraphs().getCount() > 0) {
                Iterator paragraphs = textFrame.getParagraphs().iterator();
                try {
                    while (paragraphs.hasNext()) {
                        IParagraph p = (IParagraph) paragraphs.next();
                        // Stops at the first paragraph whose default portion format defines any
                        // checked attribute.
                        if (hasOwnFormatting(p.getParagraphFormat().getDefaultPortionFormat()))
                            return true;
                    }
                } finally {
                    if (TypeHelper.as(paragraphs, IDisposable.class) != null) {
                        ((IDisposable) paragraphs).dispose();
                    }
                }
            }
        }
        return false;
    }

    @Override
    void bindToSlide(IBaseSlide slide) {
        IFontData family = null;
        if (slide != null) {
            owner = getOwner();
            // The one-element array carries the chart found by findParent back out, starting from
            // the current chart value.
            Chart[] charts = {chart};
            ComponentLocator.findParent(Chart.class, owner, charts);
            chart = charts[0];
            IFontSchemeEffectiveData theme = chart.createThemeEffective().getFontScheme();

            if (isDefaultLatinFont) {
                family = theme.getMinor().getLatinFont();
            } else {
                family = latinFont;
                String fontName = family.getFontName();

                // "+mn" and "+mj" refer to the theme's minor and major fonts
                if (fontName.charAt(0) == '+') {
                    if (StringExtensions.startsWith(fontName, "+mn"))
                        family = theme.getMinor().getLatinFont();
                    if (StringExtensions.startsWith(fontName, "+mj"))
                        family = theme.getMajor().getLatinFont();
                }
            }
        }
        applyFont(slide, family);
    }

    @Override
    boolean isEquivalent(ChartPortionFormatEffectiveData other) {
        if (ObjectExtensions.referenceEquals(this, other))
            return true;

        return super.isEquivalent(other);
    }

    /**
     * Portions owned by a ChartTitle return null here, so callers must handle that; other portions
     * come from getOrCreateEffective, whose creator copies the theme through createFrom.
     */
    static ChartPortionFormatEffectiveData getOrCreate(ChartPortionFormat portionFormat) {
        if (portionFormat.getOwnerComponent() != null && TypeHelper.isInstance(portionFormat.getOwnerComponent(), ChartTitle.class))
            return null;

        return getOrCreateEffective(ChartPortionFormatEffectiveData.class, portionFormat,
                new GenericCreator<ChartPortionFormat, ChartPortionFormatEffectiveData, ChartPortionFormatEffectiveData>()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "Aspose.Slides.ChartPortionFormatEffectiveData.CreateEmpty(Aspose.Slides.Charts.ChartPortionFormat,Aspose.Slides.ChartPortionFormatEffectiveData)";
                    }

                    @Override
                    public ChartPortionFormatEffectiveData create(ChartPortionFormat portionFormat,
                                                                  ChartPortionFormatEffectiveData theme)
                    {
                        return ChartPortionFormatEffectiveData.createFrom(portionFormat, theme);
                    }
                });
    }

    private static ChartPortionFormatEffectiveData createFrom(ChartPortionFormat portionFormat,
                                                              ChartPortionFormatEffectiveData theme) {
        return new ChartPortionFormatEffectiveData(portionFormat, theme);
    }

    /**
     * Font height, Latin font, bold, fill type and italic are checked in turn, with NaN, null and
     * -1 meaning unset; a null format throws ArgumentNullException.
     */
    private static boolean hasOwnFormatting(IPortionFormat portionFormat) {
        if (portionFormat == null)
            throw new ArgumentNullException("portionFormat");

        if (!FloatExtensions.isNaN(portionFormat.getFontHeight()))
            return true;
        else if (portionFormat.getLatinFont() != null)
            return true;
        else if (portionFormat.getFontBold() != -1)
            return true;
        else if (portionFormat.getFillFormat().getFillType() != -1)
            return true;
        else if (portionFormat.getFontItalic() != -1)
            return true;

        return false;
    }
}
