/*
 * Builds lookup tables of named style definitions from parsed styles, page-layouts and
 * master-styles data. The constructor loads each non-null source once. Each loader walks its
 * source's child entries and hands every entry to CssValueParser helpers, together with an element
 * name, a target collection and a key selector. Master pages go into a list, the other definitions
 * into dictionaries keyed mostly by name. Layer sets and the handout master are taken only from
 * master-styles data. The getters return the registry's own collection objects, so changes made
 * through them are seen by every other holder of this registry.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.xmlparser.DefaultStyleData;
import com.aspose.slides.internal.xmlparser.DefaultStyleType;
import com.aspose.slides.internal.xmlparser.FillImageData;
import com.aspose.slides.internal.xmlparser.GradientData;
import com.aspose.slides.internal.xmlparser.HandoutMasterData;
import com.aspose.slides.internal.xmlparser.HatchData;
import com.aspose.slides.internal.xmlparser.LayerSetData;
import com.aspose.slides.internal.xmlparser.LayerSetsContainerData;
import com.aspose.slides.internal.xmlparser.MarkerData;
import com.aspose.slides.internal.xmlparser.MasterPageData;
import com.aspose.slides.internal.xmlparser.MasterStylesData;
import com.aspose.slides.internal.xmlparser.OpacityData;
import com.aspose.slides.internal.xmlparser.PageLayoutData;
import com.aspose.slides.internal.xmlparser.PageLayoutsData;
import com.aspose.slides.internal.xmlparser.PresentationPageLayoutData;
import com.aspose.slides.internal.xmlparser.StrokeDashData;
import com.aspose.slides.internal.xmlparser.StyleData;
import com.aspose.slides.internal.xmlparser.StylesData;
import com.aspose.slides.internal.xmlparser.TableTemplateData;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Gives access to the shared style data (styles, page layouts, master pages and related definitions),
 * collected by their names.
 */
class MasterStyleRegistry {
    // Master pages
    private final IGenericList<MasterPageData> masterPages = new List<MasterPageData>();
    // Page-layouts
    private final IGenericDictionary<String, PageLayoutData> pageLayouts = new DictionaryWrapper<String, PageLayoutData>(
            new Dictionary<String, PageLayoutData>());
    // styles
    private final IGenericDictionary<String, StyleData> styles = new DictionaryWrapper<String, StyleData>(
            new Dictionary<String, StyleData>());
    //default styles
    private final IGenericDictionary<String, DefaultStyleData> defaultStyles = new DictionaryWrapper<String, DefaultStyleData>(
            new Dictionary<String, DefaultStyleData>());
    //markers
    private final IGenericDictionary<String, MarkerData> markers = new DictionaryWrapper<String, MarkerData>(
            new Dictionary<String, MarkerData>());
    //stroke-dashes
    private final IGenericDictionary<String, StrokeDashData> strokeDashes = new DictionaryWrapper<String, StrokeDashData>(
            new Dictionary<String, StrokeDashData>());
    //fill-images
    private final IGenericDictionary<String, FillImageData> fillImages = new DictionaryWrapper<String, FillImageData>(
            new Dictionary<String, FillImageData>());
    //gradients
    private final IGenericDictionary<String, GradientData> gradients = new DictionaryWrapper<String, GradientData>(
            new Dictionary<String, GradientData>());
    //opacities
    private final IGenericDictionary<String, OpacityData> opacities = new DictionaryWrapper<String, OpacityData>(
            new Dictionary<String, OpacityData>());
    //hatches
    private final IGenericDictionary<String, HatchData> hatches = new DictionaryWrapper<String, HatchData>(
            new Dictionary<String, HatchData>());
    //presentation-page-layouts
    private final IGenericDictionary<String, PresentationPageLayoutData> presentationPageLayouts = new DictionaryWrapper<String, PresentationPageLayoutData>(
            new Dictionary<String, PresentationPageLayoutData>());
    //layer-sets
    private final IGenericDictionary<String, LayerSetData> layerSets = new DictionaryWrapper<String, LayerSetData>(
            new Dictionary<String, LayerSetData>());
    //table-templates
    private final IGenericDictionary<String, TableTemplateData> tableTemplates = new DictionaryWrapper<String, TableTemplateData>(
            new Dictionary<String, TableTemplateData>());
    //handout-master's master styles
    private HandoutMasterData handoutMaster;

    /**
     * Sources load in a fixed order: styles, then page-layouts, then master-styles. A null
     * argument just skips that group, leaving its collections empty (and handoutMaster null when
     * master-styles is absent).
     */
    public MasterStyleRegistry(StylesData stylesElementData, PageLayoutsData pageLayouts, MasterStylesData masterStyles) {
        if (stylesElementData != null) {
            loadStyles(stylesElementData);
        }
        if (pageLayouts != null) {
            loadPageLayouts(pageLayouts);
        }
        if (masterStyles != null) {
            loadMasterStyles(masterStyles);
        }
    }

    /**
     * Gets the page-layouts.
     */
    public final IGenericDictionary<String, PageLayoutData> getPageLayouts() {
        // Filled only from page-layout entries of the page-layouts source, keyed by each layout's
        // name.
        return pageLayouts;
    }

    /**
     * Gets the markers.
     */
    public final IGenericDictionary<String, MarkerData> getMarkers() {
        // Keyed by each marker's name, from marker entries of the styles source.
        return markers;
    }

    /**
     * Gets the default styles.
     */
    public final IGenericDictionary<String, DefaultStyleData> getDefaultStyles() {
        // Keys are not style names: each entry's numeric id is turned into the matching
        // DefaultStyleType constant name.
        return defaultStyles;
    }

    /**
     * Gets the stroke-dash styles.
     */
    public final IGenericDictionary<String, StrokeDashData> getStyles() {
        // The dictionary returned here is the one filled from stroke-dash entries, keyed by
        // stroke-dash name.
        return strokeDashes;
    }

    /**
     * Gets the fill-image styles.
     */
    public final IGenericDictionary<String, FillImageData> getFillImages() {
        return fillImages;
    }

    /**
     * Gets the gradient styles.
     */
    public final IGenericDictionary<String, GradientData> getGradients() {
        return gradients;
    }

    /**
     * Gets the opacity styles.
     */
    public final IGenericDictionary<String, OpacityData> getOpacities() {
        return opacities;
    }

    /**
     * Gets the hatch styles.
     */
    public final IGenericDictionary<String, HatchData> getHatches() {
        return hatches;
    }

    /**
     * Gets the styles.
     */
    public final IGenericDictionary<String, StyleData> getStrokeDashes() {
        // The dictionary returned here is the one filled from style entries, keyed by style name.
        return styles;
    }

    /**
     * Gets the presentation page-layouts.
     */
    public final IGenericDictionary<String, PresentationPageLayoutData> getPresentationPageLayouts() {
        // Keyed by name, from presentation-page-layout entries of the styles source.
        return this.presentationPageLayouts;
    }

    /**
     * Gets the layer-sets.
     */
    public final IGenericDictionary<String, LayerSetData> getLayerSets() {
        // Filled only while loading master-styles; when two layer sets share a name, the first one
        // loaded is kept.
        return this.layerSets;
    }

    /**
     * Get the table-templates.
     */
    public final IGenericDictionary<String, TableTemplateData> getTableTemplates() {
        // Keyed by the template's name, or by its id when the name is null.
        return this.tableTemplates;
    }

    public final IGenericList<MasterPageData> getMasterPages() {
        // Master pages are held in a list rather than a dictionary, although a name-based key
        // selector is passed to the helper that fills it.
        return masterPages;
    }

    /*
     * Get the handout-master's master styles.
     */
    public final HandoutMasterData getHandoutMaster() {
        // Stays null until a handout-master entry whose value is HandoutMasterData is loaded; if
        // several such entries appear, the last one loaded is kept.
        return handoutMaster;
    }

    /**
     * Load MasterStyles.
     */
    private void loadMasterStyles(MasterStylesData masterStylesElementData) {
        // The constructor only calls this with a non-null argument, so the check guards other
        // callers.
        if (masterStylesElementData == null) {
            throw new ArgumentNullException("masterStylesElementData");
        }

        // The iterator is raw, and each element is cast to ChildEntry; an element of another type
        // fails with a ClassCastException.
        Iterator iterator = masterStylesElementData.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry childEntry = (ChildEntry) iterator.next();
                // Every child entry is first offered to the master-page list helper, and is then
                // checked below against the layer-set and handout-master names too.
                CssValueParser.addNamedObjectToList(MasterPageData.class, masterPages, "master-page", childEntry,
                        new CssValueParser.KeySelector<MasterPageData>() {
                            @Override
                            public String selectKey(MasterPageData masterPage) {
                                return masterPage.getName();
                            }
                        });

                //add all layer-sets defined in the master styles
                if ("layer-set".equals(childEntry.getName())) {
                    // tryCast yields null when the entry value is not a LayerSetsContainerData, so
                    // such entries are skipped rather than failing.
                    LayerSetsContainerData layerSetsContainer = TypeHelper.tryCast(childEntry.getValue(), LayerSetsContainerData.class);
                    if (layerSetsContainer != null) {
                        for (LayerSetData layerSet : layerSetsContainer.getItems()) {
                            // The name check keeps the first layer set with a given name; later
                            // ones with the same name are ignored.
                            if (!this.layerSets.containsKey(layerSet.getName())) {
                                this.layerSets.addItem(layerSet.getName(), layerSet);
                            }
                        }
                    }
                }

                //save handout master shapes
                if ("handout-master".equals(childEntry.getName())) {
                    // A value that is not HandoutMasterData casts to null and leaves the
                    // previously stored handout master as it was.
                    HandoutMasterData handoutMaster = TypeHelper.tryCast(childEntry.getValue(), HandoutMasterData.class);
                    if (handoutMaster != null) {
                        this.handoutMaster = handoutMaster;
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally, when it implements IDisposable, even if loading
            // throws part way.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Load styles.
     */
    private void loadStyles(StylesData stylesElementData) {
        // Each child entry is offered to all ten helpers below in turn, each with its own element
        // name, target dictionary and key selector.
        Iterator iterator = stylesElementData.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry childEntry = (ChildEntry) iterator.next();
                //styles
                CssValueParser.addNamedObjectToDictionary(StyleData.class, styles, "style", childEntry, new CssValueParser.KeySelector<StyleData>() {
                    @Override
                    public String selectKey(StyleData style) {
                        return style.getName();
                    }
                });

                //default styles
                CssValueParser.addNamedObjectToDictionary(DefaultStyleData.class, defaultStyles, "default-style", childEntry, new CssValueParser.KeySelector<DefaultStyleData>() {
                    @Override
                    public String selectKey(DefaultStyleData defaultStyle) {
                        // The id is boxed and turned into the DefaultStyleType constant name, so
                        // two default styles with the same id yield the same key.
                        return EnumHelper.getName(TypeHelper.typeOf(DefaultStyleType.class),
                                Integer.valueOf(defaultStyle.getId()));
                    }
                });

                //markers
                CssValueParser.addNamedObjectToDictionary(MarkerData.class, markers, "marker", childEntry, new CssValueParser.KeySelector<MarkerData>() {
                    @Override
                    public String selectKey(MarkerData marker) {
                        return marker.getName();
                    }
                });

                //stroke-dashes
                CssValueParser.addNamedObjectToDictionary(StrokeDashData.class, strokeDashes, "stroke-dash", childEntry, new CssValueParser.KeySelector<StrokeDashData>() {
                    @Override
                    public String selectKey(StrokeDashData strokeDash) {
                        return strokeDash.getName();
                    }
                });

                //fill-images
                CssValueParser.addNamedObjectToDictionary(FillImageData.class, fillImages, "fill-image", childEntry, new CssValueParser.KeySelector<FillImageData>() {
                    @Override
                    public String selectKey(FillImageData fillImage) {
                        return fillImage.getName();
                    }
                });

                //gradients
                CssValueParser.addNamedObjectToDictionary(GradientData.class, gradients, "gradient", childEntry, new CssValueParser.KeySelector<GradientData>() {
                    @Override
                    public String selectKey(GradientData gradient) {
                        return gradient.getName();
                    }
                });

                //opacities
                CssValueParser.addNamedObjectToDictionary(OpacityData.class, opacities, "opacity", childEntry, new CssValueParser.KeySelector<OpacityData>() {
                    @Override
                    public String selectKey(OpacityData opacity) {
                        return opacity.getName();
                    }
                });

                //hatches
                CssValueParser.addNamedObjectToDictionary(HatchData.class, hatches, "hatch", childEntry, new CssValueParser.KeySelector<HatchData>() {
                    @Override
                    public String selectKey(HatchData hatch) {
                        return hatch.getName();
                    }
                });

                //presentation-page-layouts
                CssValueParser.addNamedObjectToDictionary(PresentationPageLayoutData.class, presentationPageLayouts, "presentation-page-layout", childEntry, new CssValueParser.KeySelector<PresentationPageLayoutData>() {
                    @Override
                    public String selectKey(PresentationPageLayoutData presentationPageLayout) {
                        return presentationPageLayout.getName();
                    }
                });

                //table-templates
                CssValueParser.addNamedObjectToDictionary(TableTemplateData.class, tableTemplates, "table-template", childEntry, new CssValueParser.KeySelector<TableTemplateData>() {
                    @Override
                    public String selectKey(TableTemplateData tableTemplate) {
                        // The name is preferred as the key.
                        String result = tableTemplate.getName();
                        // Example: a template with no name but id t1 is stored under the key t1; a
                        // template with both a name and an id is stored under its name.
                        if (result == null) {
                            result = tableTemplate.getId();
                        }
                        return result;
                    }
                });
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Load page-layouts.
     */
    private void loadPageLayouts(PageLayoutsData pageLayoutsElementData) {
        // Same walk and disposal pattern as loadStyles, but only page-layout entries are collected
        // here.
        Iterator iterator = pageLayoutsElementData.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry childEntry = (ChildEntry) iterator.next();
                //page-layouts
                CssValueParser.addNamedObjectToDictionary(PageLayoutData.class, pageLayouts, "page-layout",
                        childEntry, new CssValueParser.KeySelector<PageLayoutData>() {
                            @Override
                            public String selectKey(PageLayoutData pageLayout) {
                                return pageLayout.getName();
                            }
                        });
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

}
