/*
 * Static helpers that operate on a whole presentation. Two of them drop master and layout slides
 * whose hasDependingSlides reports false. A third re-embeds the fonts whose cache wrapper reports
 * isEmbeddable false, by removing and adding them through the fonts manager.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class Compress {
    /**
     * Removes Master Slides that have no Layout Slides using them.
     * 
     * @param pres The presentation.
     */
    public static void removeUnusedMasterSlides(Presentation pres) {
        // Walks backwards so that removeAt(i) does not shift masters still to be checked.
        for (int i = pres.getMasters().size() - 1; i >= 0; i--) {
            if (!pres.getMasters().get_Item(i).hasDependingSlides()) {
                pres.getMasters().removeAt(i);
            }
        }
    }

    /**
     * Removes Layout Slides that have no Slides using them.
     * 
     * @param pres The presentation.
     */
    public static void removeUnusedLayoutSlides(Presentation pres) {
        // Uses the same backward walk, but removal goes through the layout's own remove method.
        for (int i = pres.getLayoutSlides().size() - 1; i >= 0; i--) {
            if (!pres.getLayoutSlides().get_Item(i).hasDependingSlides()) {
                pres.getLayoutSlides().get_Item(i).remove();
            }
        }
    }

    /**
     * Compress embedded fonts.
     * 
     * @param pres The presentation.
     */
    public static void compressEmbeddedFonts(Presentation pres) {
        List<IFontData> embeddedFontsToRecompress = new List<IFontData>();
        // Selected fonts go into a separate list first, so the font cache is not modified while
        // its entries are being iterated. The iterator is disposed in finally when it is
        // IDisposable.
        Iterator iterator = pres.getFontDataCache().getEntries().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair fontWrapper = (KeyValuePair) iterator.next();
                if (!((FontDataWrapper) fontWrapper.getValue()).isEmbeddable()) {
                    embeddedFontsToRecompress.addItem((IFontData) fontWrapper.getValue());
                }
            }
        } finally {
            if (com.aspose.slides.internal.types.TypeOps.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // An empty selection leaves the fonts manager untouched.
        if (embeddedFontsToRecompress.size() == 0) {
            return;
        }
        
        final IFontsManager fontsManager = pres.getFontsManager();
        Iterator fontIterator = embeddedFontsToRecompress.iterator();
        try {
            while (fontIterator.hasNext()) {
                IFontData embeddedFont = (IFontData) fontIterator.next();
                // Each selected font is removed and then added back with argument 0.
                fontsManager.removeEmbeddedFont(embeddedFont);
                fontsManager.addEmbeddedFont(embeddedFont, 0);
            }
        } finally {
            if (com.aspose.slides.internal.types.TypeOps.is(fontIterator, IDisposable.class)) {
                ((IDisposable) fontIterator).dispose();
            }
        }
    }
}
