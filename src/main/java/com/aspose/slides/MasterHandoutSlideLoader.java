/*
 * Reads and writes the handout master slide part. load scans the reader for the handoutMaster
 * element. From it, load fills slide content, the colour map, header/footer and extension list,
 * then settles the theme override. save registers the slide, writes the same pieces into a new
 * element and emits it under the handoutMaster name. The two private helpers mirror each other for
 * the handout properties.
 */
package com.aspose.slides;

import com.aspose.slides.internal.packaging.PackageEntry;
import com.aspose.slides.internal.xml.HandoutMasterElement;

class MasterHandoutSlideLoader extends SlideLoaderBase {
    final void load(IMasterHandoutSlide masterHandoutSlide) {
        setNamespaces(new String[0]);

        // Only nodes of type 1 named handoutMaster are processed; every other node is skipped
        // until the reader is exhausted.
        while (getReader().read()) {
            if (getReader().getNodeType() == 1) {

                if ("handoutMaster".equals(getReader().getName())) {
                    HandoutMasterElement model = new HandoutMasterElement(this.getReader());
                    SlideContentLoader.loadSlideData(masterHandoutSlide, model.getCommonSlideData(), getLoadContext());
                    ThemeLoader.applyTheme(masterHandoutSlide.getThemeManager(), model.getColorMap());
                    applyHandoutProperties(masterHandoutSlide, model);
                    // The stored override is read first; a new MasterTheme is created and
                    // registered only when none was enabled by that read.
                    readThemeOverride(masterHandoutSlide.getThemeManager());
                    if (!masterHandoutSlide.getThemeManager().isOverrideThemeEnabled()) {
                        masterHandoutSlide.getThemeManager().setOverrideTheme(new MasterTheme((ChartGroupParent) masterHandoutSlide.getPresentation()));
                        registerOverrideTheme(masterHandoutSlide.getThemeManager());
                    }
                }
            }

        }
        // endRead runs after the loop whether or not a handoutMaster element was found.
        endRead();
    }

    /**
     * Copies the header/footer and extension list references from the parsed element into the
     * slide's handout properties.
     */
    private void applyHandoutProperties(IMasterHandoutSlide masterHandoutSlide, HandoutMasterElement document) {
        HandoutProperties dest = ((MasterHandoutSlide) masterHandoutSlide).getHandoutProperties();
        dest.setHeaderFooter(document.getHeaderFooter());
        dest.setExtensionList(document.getExtensionList());
    }

    final void save(IMasterHandoutSlide masterHandoutSlide) {
        beginWrite();

        HandoutMasterElement document = new HandoutMasterElement();
        // The slide is registered with this part's entry before its content is saved.
        getWriteContext()
                .getSlideRegistry()
                .addItem(masterHandoutSlide, getEntry());

        SlideContentLoader.saveSlideData(masterHandoutSlide, document.getCommonSlideData(), getSlideContext());
        ThemeLoader.writeTheme(masterHandoutSlide.getThemeManager(), document.getColorMap());
        collectHandoutProperties(masterHandoutSlide, document);

        // The root name matches the one load looks for, so a saved part can be read back.
        document.write(null, getWriter(), "handoutMaster");
        endWrite();
    }

    private void collectHandoutProperties(IMasterHandoutSlide masterHandoutSlide, HandoutMasterElement document) {
        HandoutProperties src = ((MasterHandoutSlide) masterHandoutSlide).getHandoutProperties();
        document.setHeaderFooter(src.getHeaderFooter());
        document.setExtensionList(src.getExtensionList());
    }

    /**
     * Reading constructor; the writing constructor below also takes the slide being saved.
     */
    public MasterHandoutSlideLoader(PackageEntry entry,
                                    ChartContext context) {
        super(entry, context);
    }

    public MasterHandoutSlideLoader(PackageEntry entry,
                                    ExportContext context,
                                    IBaseSlide slide) {
        super(entry, context, slide);
    }
}
