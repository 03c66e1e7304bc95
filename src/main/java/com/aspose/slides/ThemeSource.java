/*
 * Routes theme queries for a slide to one of two managers. Master, notes-master and handout-master
 * slides supply a master theme manager, while layout, normal and notes slides supply an override
 * theme manager. The fromMaster flag decides which manager each getter calls. The factory tests
 * the slide's runtime type in a fixed order, uses the first match and throws
 * NotImplementedException for any other BaseSlide type.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

final class ThemeSource {
    /**
     * Each constructor sets only one of these two fields, and the other stays null.
     */
    private IMasterThemeManager masterManager;
    private IOverrideThemeManager overrideManager;
    /**
     * Every getter branches on this flag, so it must agree with the field that is actually set.
     */
    private boolean fromMaster = false;

    static ThemeSource of(BaseSlide slide) {
        if ((Object) slide instanceof MasterNotesSlide)
            return new ThemeSource((MasterNotesSlide) slide);
        if ((Object) slide instanceof MasterHandoutSlide)
            return new ThemeSource((MasterHandoutSlide) slide);
        if ((Object) slide instanceof MasterSlide)
            return new ThemeSource((MasterSlide) slide);
        if ((Object) slide instanceof LayoutSlide)
            return new ThemeSource((LayoutSlide) slide);
        if ((Object) slide instanceof Slide)
            return new ThemeSource((Slide) slide);
        if ((Object) slide instanceof NotesSlide)
            return new ThemeSource((NotesSlide) slide);
        throw new NotImplementedException(com.aspose.slides.ms.System.StringHelper.concat(new Object[]{}));
    }

    public ThemeSource(MasterNotesSlide m) {
        masterManager = m.getThemeManager();
        fromMaster = true;
    }

    public ThemeSource(MasterHandoutSlide m) {
        masterManager = m.getThemeManager();
        fromMaster = true;
    }

    public ThemeSource(MasterSlide m) {
        masterManager = m.getThemeManager();
        fromMaster = true;
    }

    public ThemeSource(LayoutSlide l) {
        overrideManager = l.getThemeManager();
        fromMaster = false;
    }

    public ThemeSource(Slide s) {
        overrideManager = s.getThemeManager();
        fromMaster = false;
    }

    public ThemeSource(NotesSlide n) {
        overrideManager = n.getThemeManager();
        fromMaster = false;
    }

    final IThemeManager getThemeManager() {
        if (fromMaster)
            return masterManager;
        return overrideManager;
    }

    final ITheme getOverrideTheme() {
        if (fromMaster)
            return masterManager.getOverrideTheme();
        return overrideManager.getOverrideTheme();
    }

    final ThemeOverrideData getOverrideData() {
        if (fromMaster)
            return ((MasterThemeManager) masterManager).getOverrideData();
        // Both branches cast to concrete manager classes, so a manager of any other implementation
        // fails with ClassCastException.
        return ((BaseOverrideThemeManager) overrideManager).getOverrideData();
    }

    /**
     * The format and font schemes both come from the override theme and are cast to concrete
     * types.
     */
    public final FormatScheme getFormatScheme2() {
        return (FormatScheme) getOverrideTheme().getFormatScheme();
    }

    public final FontScheme getFontScheme2() {
        return (FontScheme) getOverrideTheme().getFontScheme();
    }

    final boolean isMaster() {
        return fromMaster;
    }

    final boolean isOverrideEnabled() {
        if (fromMaster)
            return masterManager.isOverrideThemeEnabled();
        return overrideManager.isOverrideThemeEnabled();
    }

    /**
     * Only master-backed sources apply the value; for layout, slide and notes sources the call
     * does nothing.
     */
    final void setOverrideEnabled(boolean value) {
        if (fromMaster)
            masterManager.setOverrideThemeEnabled(value);
    }
}
