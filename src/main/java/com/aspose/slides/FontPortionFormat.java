/*
 * Holds a portion's font size and font choice, storing the font as an index into a FontList
 * reached through the owning presentation component. The component is found lazily from the
 * portion format. Until it is found, a fallback cache is used, and getFontCache moves the stored
 * font into the owner's cache once the component appears. Each change marks the portion format as
 * changed when it is a PVIObject.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Nullable;

class FontPortionFormat extends FormatBase {
    private IPortionFormat portionFormat;
    private byte fontSize;
    /**
     * Empty when no font is set; the index is read back as its low 16 bits.
     */
    private Nullable<Integer> fontIndex = new Nullable<Integer>();
    private FontList fontCache;
    private IPresentationComponent component;

    public FontPortionFormat(IPortionFormat portionFormat) {
        this.portionFormat = portionFormat;
        // The font cache is resolved here through the owning component, and again by getFontCache
        // once getComponent finds a component.
        this.fontCache = FontsManagerHolder.getFontsManager(getComponent());
    }

    public final byte getFontSize() {
        return fontSize;
    }

    public final void setFontSize(byte value) {
        // Only a different value is stored and reported as a change.
        if (!MathUtil.isEqual((float) fontSize, (float) value)) {
            fontSize = value;
            notifyChanged();
        }
    }

    public final IFontData getFontData() {
        if (!fontIndex.hasValue())
            return null;

        return getFontCache().getFontEntry(fontIndex.getValue().intValue() & 0xffff).getFontData();
    }

    public final void setFontData(IFontData value) {
        if (value != null) {
            // The font is found in the cache, or added to it, under a style index derived from its
            // name. Null clears the choice, and in either case a change is reported.
            fontIndex = new Nullable<Integer>(getFontCache().getOrAddFont(FontList.getStyleIndex(value.getFontName()), value));
        } else {
            fontIndex = new Nullable<Integer>();
        }

        notifyChanged();
    }

    final IPresentationComponent getComponent() {
        // A failed lookup leaves the field null, so the search repeats on later calls.
        if (this.component == null) {
            final IPresentationComponent[] ipc = {this.component};
            ComponentLocator.locate(IPresentationComponent.class, (ComponentOwner) portionFormat, ipc);
            this.component = ipc[0];
        }
        return this.component;
    }

    final FontList getFontCache() {
        IPresentationComponent owner = getComponent();
        FontList ownerCache = owner != null ? FontsManagerHolder.getFontsManager(owner) : fontCache;
        if (ownerCache != fontCache) {
            // A font stored before the component was found is moved into the owner's cache.
            IFontData data = fontIndex.hasValue() ? fontCache.getFontEntry(fontIndex.getValue().intValue() & 0xffff).getFontData() : null;
            fontCache = ownerCache;
            if (data != null)
                fontIndex = new Nullable<Integer>(fontCache.getOrAddFont(FontList.getStyleIndex(data.getFontName()), data));
        }
        return fontCache;
    }

    private void notifyChanged() {
        if (TypeHelper.isInstance(portionFormat, PVIObject.class))
            ((PVIObject) portionFormat).markChanged();
    }
}
