/*
 * Holds the presentation-wide header and footer state and pushes it down through masters, layouts,
 * slides, notes and handouts. The public setters hand visibility and text to each master's own
 * header/footer manager, cache the footer, slide-number and date-time flags here, and then write
 * those flags into every master's settings. Package-level helpers use the same flags and
 * placeholder rules later. They re-number slide-number fields, refresh date-time fields to the
 * current time, copy or remove placeholders on slides and notes slides, and align a slide's
 * placeholders with its layout. loadFlagsFromMaster reads the flags from the first master, and
 * applySettingsToMastersAndLayouts writes them back.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class PresentationHeaderFooterManager extends BaseHeaderFooterManager implements IPresentationHeaderFooterManager {
    /**
     * Owning presentation, kept with its concrete type for access to its masters, layouts, slides
     * and the notes and handout master managers.
     */
    private final Presentation presentation;

    /**
     * Cached visibility flags. loadFlagsFromMaster fills them from the first master's settings,
     * the setAll setters change them, applyFlagsTo copies them back, and
     * syncPlaceholdersFromLayout uses them to decide which layout placeholders a slide gets.
     */
    private boolean footerVisible;
    private boolean slideNumberVisible;
    private boolean dateTimeVisible;

    /**
     * Maps date-time field type names to their position, so "datetime1" gives case 0 and
     * "datetime13" gives case 12 in formatDateTime.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitchMap dateTimeTypeNames;

    static {
        // The order here sets the case numbers in formatDateTime's switch, so reordering these
        // names changes which format each field type gets.
        dateTimeTypeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("datetime1", "datetime2", "datetime3", "datetime4", "datetime5",
                "datetime6", "datetime7", "datetime8", "datetime9", "datetime10", "datetime11", "datetime12", "datetime13");
    }

    // IPresentationHeaderFooterManager

    @Override
    public final void setAllHeadersVisibility(boolean isVisible) {
        // Only the flag passed in is applied. Header visibility is not cached here, and master
        // settings are not rewritten, because no header flag is stored.
        applyVisibilityToMasters(com.aspose.slides.PlaceholderType.Header, isVisible);
    }

    @Override
    public final void setAllFootersVisibility(boolean isVisible) {
        applyVisibilityToMasters(com.aspose.slides.PlaceholderType.Footer, isVisible);
        // The flag is cached before applySettingsToMastersAndLayouts runs, because that call
        // copies the cached flags into every master's settings.
        this.footerVisible = isVisible;
        applySettingsToMastersAndLayouts();
    }

    @Override
    public final void setAllSlideNumbersVisibility(boolean isVisible) {
        applyVisibilityToMasters(com.aspose.slides.PlaceholderType.SlideNumber, isVisible);
        this.slideNumberVisible = isVisible;
        applySettingsToMastersAndLayouts();
    }

    @Override
    public final void setAllDateTimesVisibility(boolean isVisible) {
        applyVisibilityToMasters(com.aspose.slides.PlaceholderType.DateAndTime, isVisible);
        this.dateTimeVisible = isVisible;
        applySettingsToMastersAndLayouts();
    }

    @Override
    public final void setAllHeadersText(String text) {
        // Passes false for clearExisting, so an existing field on the placeholder stays a field
        // and only its text changes.
        applyTextToMasters(com.aspose.slides.PlaceholderType.Header, text, false);
    }

    @Override
    public final void setAllFootersText(String text) {
        applyTextToMasters(com.aspose.slides.PlaceholderType.Footer, text, false);
    }

    @Override
    public final void setAllDateTimesText(String text) {
        // Passes true for clearExisting, so a date-time field is turned into plain text holding
        // the given string instead of being refreshed to the current time later.
        applyTextToMasters(com.aspose.slides.PlaceholderType.DateAndTime, text, true);
    }

    @Override
    public final void setVisibilityOnAllTitleSlides(boolean isVisible) {
        // Each master's first layout is treated as its title layout. Masters with no layouts are
        // skipped.
        Iterator masters = presentation.getMasters().iterator();
        try {
            while (masters.hasNext()) {
                IMasterSlide master = (IMasterSlide) masters.next();
                // The iteration is wrapped in try/finally so the iterator is disposed when it
                // implements IDisposable, even if a call inside fails.
                if (master.getLayoutSlides().size() > 0) {
                    ILayoutSlide layoutSlide = master.getLayoutSlides().get_Item(0);

                    // When showing, the master's own footer, date-time and slide-number
                    // placeholders are made visible first, so the layout and its children have
                    // visible parents.
                    if (isVisible && layoutSlide.getMasterSlide() != null) {
                        master.getHeaderFooterManager().setFooterVisibility(true);
                        master.getHeaderFooterManager().setDateTimeVisibility(true);
                        master.getHeaderFooterManager().setSlideNumberVisibility(true);
                    }

                    // Hiding or showing on the layout also cascades to its child slides through
                    // the ...AndChild... setters.
                    layoutSlide.getHeaderFooterManager().setFooterAndChildFootersVisibility(isVisible);
                    layoutSlide.getHeaderFooterManager().setDateTimeAndChildDateTimesVisibility(isVisible);
                    layoutSlide.getHeaderFooterManager().setSlideNumberAndChildSlideNumbersVisibility(isVisible);
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(masters, IDisposable.class))
                ((IDisposable) masters).dispose();
        }
    }

    /**
     * Hands the presentation to the base manager and also keeps it in a field for the
     * presentation-specific calls below.
     */
    PresentationHeaderFooterManager(Presentation parentImmediate) {
        super(parentImmediate);

        presentation = parentImmediate;
    }

    /**
     * Returns without changing the flags when there are no masters or the first master has no
     * header/footer settings. In that case the current values, false for a new instance, stay in
     * place.
     */
    final void loadFlagsFromMaster() {
        IMasterSlideCollection masters = presentation.getMasters();
        if (masters == null || masters.size() <= 0)
            return;

        // Only the first master is read. The flags are presentation-wide, and applyFlagsTo writes
        // the same values to every master.
        MasterSlide masterSlide = (MasterSlide)masters.get_Item(0);

        HeaderFooterSettings settings = masterSlide.getSlideData().getHeaderFooterSettings();
        if (settings == null)
            return;

        footerVisible = settings.isFooterVisible();
        dateTimeVisible = settings.isDateTimeVisible();
        slideNumberVisible = settings.isSlideNumberVisible();
    }

    /**
     * Re-numbers slide-number fields on every slide and notes slide, starting from the first
     * slide.
     */
    final void refreshAllSlides() {
        refreshSlidesFrom(0);
    }

    /**
     * A startIndex at or past the slide count does nothing. Slides before startIndex keep their
     * current numbers.
     */
    final void refreshSlidesFrom(int startIndex) {
        if (presentation == null)
            return;

        // The displayed number is the index plus the presentation's first slide number. For
        // example, with a first slide number of 1, the slide at index 3 shows "4".
        int firstSlideNumber = presentation.getFirstSlideNumber();

        ISlideCollection slides = presentation.getSlides();
        if (startIndex >= slides.size())
            return;

        for (int i = startIndex; i < slides.size(); i++) {
            updateSlideNumberText(slides.get_Item(i), i + firstSlideNumber);
        }

        // Notes slides are numbered in a second pass inside a try block. A RuntimeException there
        // goes to CommonUtils.handleException after all normal slides have already been numbered.
        try {
            for (int i = startIndex; i < slides.size(); i++) {
                BaseSlide notesSlide = (BaseSlide)slides.get_Item(i).getNotesSlideManager().getNotesSlide();
                if (notesSlide != null)
                    updateSlideNumberText(notesSlide, i + firstSlideNumber);
            }
        } catch (RuntimeException ex) {
            com.aspose.slides.internal.common.CommonUtils.handleException(ex);
        }
    }

    /**
     * Rewrites every date-time field on slides and then on notes slides with the current time. The
     * notes pass catches RuntimeException the same way refreshSlidesFrom does.
     */
    final void refreshFieldsOnAllSlides() {
        if (presentation == null)
            return;

        ISlideCollection slides = presentation.getSlides();

        for (int i = 0; i < slides.size(); i++) {
            updateDateTimeFields(slides.get_Item(i));
        }

        try {
            for (int i = 0; i < presentation.getSlides().size(); i++) {
                BaseSlide notesSlide = (BaseSlide)presentation.getSlides().get_Item(i).getNotesSlideManager().getNotesSlide();
                if (notesSlide != null)
                    updateDateTimeFields(notesSlide);
            }
        } catch (RuntimeException ex) {
            com.aspose.slides.internal.common.CommonUtils.handleException(ex);
        }
    }

    /**
     * Applies the text to placeholders of the given type on every master, then every layout, then
     * every slide, each through setPlaceholderText.
     */
    final void applyTextToAllSlides(byte ptype, String text, boolean clearExisting) {
        Iterator masters = presentation.getMasters().iterator();
        try {
            while (masters.hasNext()) {
                setPlaceholderText(ptype, text, (BaseSlide)(IMasterSlide)masters.next(), clearExisting);
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(masters, IDisposable.class))
                ((IDisposable) masters).dispose();
        }

        Iterator layouts = presentation.getLayoutSlides().iterator();
        try {
            while (layouts.hasNext()) {
                setPlaceholderText(ptype, text, (BaseSlide)(ILayoutSlide)layouts.next(), clearExisting);
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(layouts, IDisposable.class))
                ((IDisposable) layouts).dispose();
        }

        Iterator slides = presentation.getSlides().iterator();
        try {
            while (slides.hasNext()) {
                setPlaceholderText(ptype, text, (BaseSlide)(ISlide)slides.next(), clearExisting);
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(slides, IDisposable.class))
                ((IDisposable) slides).dispose();
        }
    }

    /**
     * Covers the master notes slide and then each slide's notes slide. Slides without notes are
     * skipped.
     */
    final void applyTextToNotes(byte ptype, String text, boolean clearExisting) {
        setPlaceholderText(ptype, text, (BaseSlide)presentation.getMasterNotesSlideManager().getMasterNotesSlide(), clearExisting);

        Iterator slides = presentation.getSlides().iterator();
        try {
            while (slides.hasNext()) {
                ISlide slide = (ISlide) slides.next();
                if (slide.getNotesSlideManager().getNotesSlide() != null) {
                    setPlaceholderText(ptype, text, (BaseSlide)slide.getNotesSlideManager().getNotesSlide(), clearExisting);
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(slides, IDisposable.class))
                ((IDisposable) slides).dispose();
        }
    }

    /**
     * Sets the text of the placeholder of type ptype on one slide. If the slide has no such
     * placeholder, or the placeholder is not an AutoShape, nothing happens.
     */
    static void setPlaceholderText(byte ptype, String text, BaseSlide baseSlide, boolean clearExisting) {
        AutoShape ph = com.aspose.slides.internal.runtime.TypeHelper.as(baseSlide.getPlaceholderShape(ptype), AutoShape.class);

        if (ph != null) {
            // A footer placeholder whose first paragraph starts with a field of any type other
            // than footer is left untouched, so a field of another type in a footer box is not
            // overwritten.
            if (ptype == com.aspose.slides.PlaceholderType.Footer && (ph.getTextFrame() != null && ph.getTextFrame().getParagraphs().get_Item(0).getPortions().getCount() > 0 && ph.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getField() != null && FieldType.op_Inequality((FieldType)ph.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getField().getType(),
                    FieldType.getFooter()))) {
                return;
            }

            // Guarantees a text frame before the paragraph scan below.
            if (ph.getTextFrame() == null)
                ph.addTextFrame("");

            Portion fieldPortion = null;
            FieldType fieldPortionType = null;

            // Finds the first portion carrying a field, scanning paragraphs in order and portions
            // within each. The inner break and the outer check stop both loops at that portion.
            Iterator paragraphs = ph.getTextFrame().getParagraphs().iterator();
            try {
                while (paragraphs.hasNext()) {
                    Iterator portions = ((IParagraph) paragraphs.next()).getPortions().iterator();
                    try {
                        while (portions.hasNext()) {
                            IPortion iport = (IPortion) portions.next();
                            if (iport.getField() == null)
                                continue;

                            fieldPortion = (Portion)iport;
                            fieldPortionType = (FieldType)fieldPortion.getField().getType();

                            if (fieldPortion != null)
                                break;
                        }
                    } finally {
                        if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(portions, IDisposable.class))
                            ((IDisposable) portions).dispose();
                    }

                    if (fieldPortion != null)
                        break;
                }
            } finally {
                if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(paragraphs, IDisposable.class))
                    ((IDisposable) paragraphs).dispose();
            }

            // With no field present, the text is placed with addTextFrame and the method ends.
            if (fieldPortion == null) {
                ph.addTextFrame(text);
                return;
            }

            // Removing the field first turns the portion into plain text, so later date-time or
            // slide-number refreshes no longer rewrite it.
            if (clearExisting)
                fieldPortion.removeField();

            // Empty or null text never leaves a field's old text showing.
            if (com.aspose.slides.ms.System.StringUtils.isNullOrEmpty(text)) {
                // A former footer field with a parent paragraph is removed outright when clearing.
                // Any other field portion is kept with empty text.
                if (clearExisting && FieldType.op_Equality(fieldPortionType, FieldType.getFooter()) && fieldPortion.getParentParagraph() != null) {
                    fieldPortion.getParentParagraph().getPortions().remove(fieldPortion);
                } else {
                    fieldPortion.setText(com.aspose.slides.ms.System.StringUtils.Empty);
                }
            } else {
                // Non-empty text is passed through CommonUtils.normalizeText before it is stored
                // in the field portion.
                fieldPortion.setText(com.aspose.slides.internal.common.CommonUtils.normalizeText(text));
            }
        }
    }

    /**
     * forNotes chooses between each slide's notes slide and the slide itself. Slides without a
     * notes slide are skipped in notes mode.
     */
    final void applyVisibilityToSlides(byte ptype, boolean forNotes, boolean isVisible) {
        for (int i = 0; i < presentation.getSlides().size(); i++) {
            Slide slide = (Slide)presentation.getSlides().get_Item(i);

            if (forNotes) {
                if (slide.getNotesSlideManager().getNotesSlide() != null) {
                    applyVisibilityToShapes((BaseSlide)slide.getNotesSlideManager().getNotesSlide(), ptype, isVisible);
                }
            } else {
                applyVisibilityToShapes(slide, ptype, isVisible);
            }
        }
    }

    /**
     * The parent is the slide's layout for a Slide, and the presentation's master notes slide for
     * a NotesSlide. For each parent placeholder of type ptype, the placeholder is copied onto this
     * slide or removed from it.
     */
    final void applyVisibilityToShapes(BaseSlide baseSlide, byte ptype, boolean isVisible) {
        if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(baseSlide, Slide.class)) {
            // The copy or removal runs once per matching parent placeholder, so a layout with two
            // placeholders of the same type triggers it twice.
            Iterator shapes = ((Slide)baseSlide).getLayoutSlideInternal().getShapes().iterator();
            try {
                while (shapes.hasNext()) {
                    Shape shape = (Shape) shapes.next();
                    if (shape.getPlaceholder() == null)
                        continue;

                    if (ptype == shape.getPlaceholder().getType()) {
                        if (isVisible) {
                            copyPlaceholderFromParent(baseSlide, ((Slide)baseSlide).getLayoutSlideInternal(), ptype);
                        } else {
                            removePlaceholder(baseSlide, ptype);
                        }
                    }
                }
            } finally {
                if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(shapes, IDisposable.class))
                    ((IDisposable) shapes).dispose();
            }
        }

        if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(baseSlide, NotesSlide.class)) {
            // Notes slides take their placeholders from the presentation's master notes slide, not
            // from a layout.
            Iterator shapes = ((NotesSlide)baseSlide).getPresentation().getMasterNotesSlideManager().getMasterNotesSlide().getShapes().iterator();
            try {
                while (shapes.hasNext()) {
                    Shape shape = (Shape) shapes.next();
                    if (shape.getPlaceholder() == null)
                        continue;

                    if (ptype == shape.getPlaceholder().getType()) {
                        if (isVisible) {
                            copyPlaceholderFromParent(baseSlide,
                                    (BaseSlide)((NotesSlide)baseSlide).getPresentation().getMasterNotesSlideManager().getMasterNotesSlide(), ptype);
                        } else {
                            removePlaceholder(baseSlide, ptype);
                        }
                    }
                }
            } finally {
                if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(shapes, IDisposable.class))
                    ((IDisposable) shapes).dispose();
            }
        }
    }

    /**
     * Brings a slide's placeholders into line with its layout, skipping footer, slide-number and
     * date-time placeholders that are hidden. Null arguments do nothing.
     */
    final void syncPlaceholdersFromLayout(Slide slide, BaseSlide layout) {
        if (slide == null || layout == null)
            return;

        // The slide IDs are compared as unsigned 32-bit values. Placeholders are shown unless the
        // slide uses the presentation's first layout and visibility on the title slide is off.
        boolean show = (slide.getLayoutSlide().getSlideId() & 0xFFFFFFFFL) != (getFirstLayoutSlideId() & 0xFFFFFFFFL) || presentation.getHeaderFooterProperties().isVisibleOnTitleSlide();

        // Collects layout placeholders that have no matching placeholder on the slide. They are
        // handled after the layout scan, so the slide's shapes are not changed while they are
        // being matched.
        List<Shape> syncShapes = new List<Shape>();

        Iterator layoutShapes = layout.getShapes().iterator();
        try {
            while (layoutShapes.hasNext()) {
                Shape sh = (Shape) layoutShapes.next();
                if (sh.getPlaceholder() == null)
                    continue;

                byte ptype = sh.getPlaceholder().getType();

                // Each of these three placeholder types is skipped when its cached flag is off or
                // the slide is a hidden title slide.
                if (ptype == com.aspose.slides.PlaceholderType.Footer && (!footerVisible || !show)) {
                    continue;
                }

                if (ptype == com.aspose.slides.PlaceholderType.SlideNumber && (!slideNumberVisible || !show)) {
                    continue;
                }

                if (ptype == com.aspose.slides.PlaceholderType.DateAndTime && (!dateTimeVisible || !show)) {
                    continue;
                }

                boolean found = false;

                Iterator slideShapes = slide.getShapes().iterator();
                try {
                    while (slideShapes.hasNext()) {
                        Shape slSh = (Shape) slideShapes.next();
                        if (slSh.getPlaceholder() == null)
                            continue;

                        // A slide placeholder with the same type and index already matches, and
                        // nothing is done for it.
                        if (slSh.getPlaceholder().getType() == ptype
                                && slSh.getPlaceholder().getIndex() == sh.getPlaceholder().getIndex()) {
                            found = true;
                            break;
                        }

                        // a placeholder without an assigned index takes over the layout's placeholder
                        if (slSh.getPlaceholder().getType() == ptype
                                && slSh.getPlaceholder().getIndex() == 4294967295L) {
                            slide.placeholderUpdater.prepare(slSh);
                            slSh.addPlaceholder(sh.getPlaceholder());
                            found = true;
                            break;
                        }
                    }
                } finally {
                    if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(slideShapes, IDisposable.class))
                        ((IDisposable) slideShapes).dispose();
                }

                // A layout placeholder that no slide placeholder matched or adopted gets a shape
                // created in the second pass.
                if (!found) {
                    syncShapes.addItem(sh);
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(layoutShapes, IDisposable.class))
                ((IDisposable) layoutShapes).dispose();
        }

        // For each unmatched layout placeholder, the first slide placeholder of any type with the
        // unassigned index 4294967295 adopts it. A shape is then added from the layout placeholder
        // in either case.
        Iterator syncIterator = syncShapes.iterator();
        try {
            while (syncIterator.hasNext()) {
                Shape sh = (Shape) syncIterator.next();

                Iterator slideShapes = slide.getShapes().iterator();
                try {
                    while (slideShapes.hasNext()) {
                        Shape slSh = (Shape) slideShapes.next();
                        if (slSh.getPlaceholder() == null)
                            continue;

                        // 4294967295 is 0xFFFFFFFF, the same unassigned index value checked in the
                        // first pass. Here the type is not compared.
                        if (slSh.getPlaceholder().getIndex() == 4294967295L) {
                            slide.placeholderUpdater.prepare(slSh);
                            slSh.addPlaceholder(sh.getPlaceholder());
                            break;
                        }
                    }
                } finally {
                    if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(slideShapes, IDisposable.class))
                        ((IDisposable) slideShapes).dispose();
                }

                addPlaceholderShape(slide, sh);
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(syncIterator, IDisposable.class))
                ((IDisposable) syncIterator).dispose();
        }

        // Date-time fields on the slide, including those in newly added placeholders, are set to
        // the current time.
        updateDateTimeFields(slide);
    }

    /**
     * Gives the slide ID of the presentation's first layout, which syncPlaceholdersFromLayout
     * compares against to find slides on that layout.
     */
    final long getFirstLayoutSlideId() {
        if (presentation != null && presentation.getLayoutSlides().size() > 0) {
            return ((LayoutSlide)presentation.getLayoutSlides().get_Item(0)).getSlideData().getSlideId();
        }

        // 0 is returned when there is no presentation or no layout.
        return 0;
    }

    /**
     * Formats the current time with a mask chosen by the field type name. A null locale, or one
     * that getCultureInfo rejects with ArgumentException, falls back to the culture returned for
     * the empty name.
     */
    static String formatDateTime(String tname, String locale) {
        com.aspose.slides.internal.globalization.CultureInfo culture = null;
        if (locale == null) {
            culture = com.aspose.slides.internal.globalization.CultureInfo.getCultureInfo("");
        } else {
            try {
                culture = com.aspose.slides.internal.globalization.CultureInfo.getCultureInfo(locale);
            } catch (ArgumentException ex) {
                culture = com.aspose.slides.internal.globalization.CultureInfo.getCultureInfo("");
            }
        }

        com.aspose.slides.internal.globalization.DateTimeFormatInfo fmt = culture.getDateTimeFormat();

        // The short date pattern is the default, and it stays the mask for any type name whose
        // index falls outside 0 to 12.
        String mask = fmt.getShortDatePattern();

        // Each case number is the position of tname in dateTimeTypeNames.
        switch (dateTimeTypeNames.indexOf(tname)) {
            case 0: {
                // When the culture's trimmed name is empty, the mask is replaced with a fixed
                // year/month/day pattern instead of the culture's short date.
                if ("".equals(com.aspose.slides.ms.System.StringUtils.trim(culture.toString())))
                    mask = "yyyy/M/d";
                break;
            }

            case 1: {
                mask = fmt.getLongDatePattern();
                break;
            }

            case 2: {
                mask = "";
                break;
            }

            case 3: {
                boolean mFound = false;
                // A long date pattern starting with a quoted literal is cut after the closing
                // quote. For example, "'X' d MMMM" has its closing quote at index 2, so the mask
                // becomes " d MMMM".
                if (fmt.getLongDatePattern().charAt(0) == '\'') {
                    int qInd = com.aspose.slides.ms.System.StringUtils.indexOf(fmt.getLongDatePattern(), '\'', 1);
                    if (qInd > 0) {
                        mask = com.aspose.slides.ms.System.StringUtils.substring(fmt.getLongDatePattern(), qInd + 1);
                        mFound = true;
                    }
                }

                // Without a leading quoted literal, the full long date pattern is used only if it
                // contains a space.
                if (!mFound) {
                    for (int i = 0; i < fmt.getLongDatePattern().length(); i++) {
                        if (fmt.getLongDatePattern().charAt(i) == ' ') {
                            mask = fmt.getLongDatePattern();
                            mFound = true;
                            break;
                        }
                    }
                }

                // A long pattern that neither starts with a quote nor contains a space gives an
                // empty mask.
                if (!mFound)
                    mask = "";
                break;
            }

            case 4: {
                mask = "dd'-'MMM'-'yy";
                break;
            }

            case 5: {
                mask = "";
                break;
            }

            case 6: {
                mask = "MMM'-'yy";
                break;
            }

            case 7: {
                mask = (culture.getLCID() == 2052 || culture.getLCID() == 4100) ?
                        com.aspose.slides.ms.System.StringUtils.format("", new Object[]{}) :
                        com.aspose.slides.ms.System.StringUtils.format("", new Object[]{});
                break;
            }

            case 8: {
                mask = (culture.getLCID() == 2052 || culture.getLCID() == 4100) ?
                        com.aspose.slides.ms.System.StringUtils.format("", new Object[]{}) :
                        com.aspose.slides.ms.System.StringUtils.format("", new Object[]{});
                break;
            }

            case 9: {
                mask = "";
                break;
            }

            case 10: {
                mask = "";
                break;
            }

            case 11: {
                mask = (culture.getLCID() == 2052 || culture.getLCID() == 4100) ?
                        com.aspose.slides.ms.System.StringUtils.format("", new Object[]{}) :
                        "";
                break;
            }

            case 12: {
                mask = (culture.getLCID() == 2052 || culture.getLCID() == 4100) ?
                        com.aspose.slides.ms.System.StringUtils.format("", new Object[]{}) :
                        "";
                break;
            }
        }

        // The time is taken once, at the moment of the call, so each refresh writes the time of
        // that refresh.
        return com.aspose.slides.ms.System.DateTime.getNow().toString(mask, culture);
    }

    /**
     * Copies the cached flags into every master's header/footer settings, then invalidates each
     * layout's header/footer info so it is rebuilt from the updated masters.
     */
    private void applySettingsToMastersAndLayouts() {
        Iterator masters = presentation.getMasters().iterator();
        try {
            while (masters.hasNext()) {
                applyFlagsTo(((MasterSlide) masters.next()).getSlideData().getHeaderFooterSettings());
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(masters, IDisposable.class))
                ((IDisposable) masters).dispose();
        }

        // Layout settings are invalidated rather than written.
        Iterator layouts = presentation.getLayoutSlides().iterator();
        try {
            while (layouts.hasNext()) {
                ((LayoutSlide) layouts.next()).getSlideData().getHeaderFooterInfo().invalidate();
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(layouts, IDisposable.class))
                ((IDisposable) layouts).dispose();
        }
    }

    /**
     * A master without settings is skipped.
     */
    private void applyFlagsTo(HeaderFooterSettings settings) {
        if (settings == null)
            return;

        settings.setFooterVisible(footerVisible);
        settings.setDateTimeVisible(dateTimeVisible);
        settings.setSlideNumberVisible(slideNumberVisible);
    }

    /**
     * Only portions in the first paragraph of slide-number placeholders are updated, and only
     * those whose field type is slide number.
     */
    private static void updateSlideNumberText(IBaseSlide slide, int slideNum) {
        Iterator shapes = slide.getShapes().iterator();
        try {
            while (shapes.hasNext()) {
                AutoShape as = com.aspose.slides.internal.runtime.TypeHelper.as((Shape) shapes.next(), AutoShape.class);

                if (as == null)
                    continue;

                if (as.getPlaceholder() == null)
                    continue;

                if (as.getPlaceholder().getType() != com.aspose.slides.PlaceholderType.SlideNumber)
                    continue;

                Iterator portions = as.getTextFrame().getParagraphs().get_Item(0).getPortions().iterator();
                try {
                    while (portions.hasNext()) {
                        Portion p = (Portion) portions.next();
                        if (p.hasField() && FieldType.op_Equality((FieldType)p.getField().getType(), FieldType.getSlideNumber())) {
                            // The number is written as text formatted with the current culture.
                            p.setText(com.aspose.slides.ms.System.Int32.toString(slideNum,
                                    com.aspose.slides.internal.globalization.CultureInfo.getCurrentCulture()));
                        }
                    }
                } finally {
                    if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(portions, IDisposable.class))
                        ((IDisposable) portions).dispose();
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(shapes, IDisposable.class))
                ((IDisposable) shapes).dispose();
        }
    }

    /**
     * Walks every paragraph of every AutoShape that has a text frame, not only date-time
     * placeholders. Shapes without a text frame are skipped.
     */
    private static void updateDateTimeFields(IBaseSlide slide) {
        Iterator shapes = slide.getShapes().iterator();
        try {
            while (shapes.hasNext()) {
                AutoShape as = com.aspose.slides.internal.runtime.TypeHelper.as((Shape) shapes.next(), AutoShape.class);

                if (as == null)
                    continue;

                if (as.getTextFrame() == null) {
                    continue;
                }

                Iterator paragraphs = as.getTextFrame().getParagraphs().iterator();
                try {
                    while (paragraphs.hasNext()) {
                        Paragraph par = (Paragraph) paragraphs.next();
                        Iterator portions = par.getPortions().iterator();
                        try {
                            while (portions.hasNext()) {
                                Portion p = (Portion) portions.next();
                                if (!p.hasField())
                                    continue;

                                // The cheap prefix test on the type name comes first.
                                // updateDateTimePortion then checks the type against the known
                                // date-time field types.
                                if (com.aspose.slides.ms.System.StringUtils.startsWith(p.getField().getType().getInternalString(), "datetime")) {
                                    updateDateTimePortion(p);
                                }
                            }
                        } finally {
                            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(portions, IDisposable.class))
                                ((IDisposable) portions).dispose();
                        }
                    }
                } finally {
                    if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(paragraphs, IDisposable.class))
                        ((IDisposable) paragraphs).dispose();
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(shapes, IDisposable.class))
                ((IDisposable) shapes).dispose();
        }
    }

    /**
     * A null portion or a portion without a field is ignored. Otherwise the text is rewritten with
     * formatDateTime using the default culture.
     */
    private static void updateDateTimePortion(Portion portion) {
        if (portion == null || portion.getField() == null)
            return;

        if (FieldType.getDateTimeFieldTypes().containsItem((FieldType)portion.getField().getType())) {
            portion.setText(formatDateTime(portion.getField().getType().getInternalString(), null));
        }
    }

    /**
     * Passes visibility to the header/footer managers of every master, the master notes slide and
     * the master handout slide. Each missing master of the notes or handout kind is skipped.
     */
    private void applyVisibilityToMasters(byte ptype, boolean isVisible) {
        // Slide masters are skipped for headers, so header visibility reaches only the notes and
        // handout masters.
        if (ptype != com.aspose.slides.PlaceholderType.Header) {
            Iterator masters = presentation.getMasters().iterator();
            try {
                while (masters.hasNext()) {
                    MasterSlideHeaderFooterManager headerFooterManager = (MasterSlideHeaderFooterManager)((IMasterSlide) masters.next()).getHeaderFooterManager();
                    headerFooterManager.setChildrenVisibility(ptype, isVisible);
                }
            } finally {
                if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(masters, IDisposable.class))
                    ((IDisposable) masters).dispose();
            }
        }

        // The notes and handout masters are handled for every placeholder type, header included.
        IMasterNotesSlide mns = presentation.getMasterNotesSlideManager().getMasterNotesSlide();

        if (mns != null) {
            MasterNotesSlideHeaderFooterManager headerFooterManager = (MasterNotesSlideHeaderFooterManager)mns.getHeaderFooterManager();
            headerFooterManager.setChildrenVisibility(ptype, isVisible);
        }

        IMasterHandoutSlide mhs = presentation.getMasterHandoutSlideManager().getMasterHandoutSlide();

        if (mhs != null) {
            MasterHandoutSlideHeaderFooterManager headerFooterManager = (MasterHandoutSlideHeaderFooterManager)mhs.getHeaderFooterManager();
            headerFooterManager.setChildrenVisibility(ptype, isVisible);
        }
    }

    /**
     * Same routing as applyVisibilityToMasters: header text skips the slide masters and goes only
     * to the notes and handout masters that exist.
     */
    private void applyTextToMasters(byte ptype, String text, boolean clearExisting) {
        if (ptype != com.aspose.slides.PlaceholderType.Header) {
            Iterator masters = presentation.getMasters().iterator();
            try {
                while (masters.hasNext()) {
                    MasterSlideHeaderFooterManager headerFooterManager = (MasterSlideHeaderFooterManager)((IMasterSlide) masters.next()).getHeaderFooterManager();
                    headerFooterManager.setChildrenText(ptype, text, clearExisting);
                }
            } finally {
                if (com.aspose.slides.internal.runtime.TypeHelper.implementsType(masters, IDisposable.class))
                    ((IDisposable) masters).dispose();
            }
        }

        IMasterNotesSlide mns = presentation.getMasterNotesSlideManager().getMasterNotesSlide();

        if (mns != null) {
            MasterNotesSlideHeaderFooterManager headerFooterManager = (MasterNotesSlideHeaderFooterManager)mns.getHeaderFooterManager();
            headerFooterManager.setChildrenText(ptype, text, clearExisting);
        }

        IMasterHandoutSlide mhs = presentation.getMasterHandoutSlideManager().getMasterHandoutSlide();

        if (mhs != null) {
            MasterHandoutSlideHeaderFooterManager headerFooterManager = (MasterHandoutSlideHeaderFooterManager)mhs.getHeaderFooterManager();
            headerFooterManager.setChildrenText(ptype, text, clearExisting);
        }
    }
}
