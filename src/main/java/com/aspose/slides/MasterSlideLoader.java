/*
 * Loads a master slide from its parsed element. It sets the name on the slide and on its override
 * theme, applies an optional style, hands each child element to TextFormatApplier against the
 * slide's shapes, and finally calls finishLoading.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.xmlparser.MasterSlideElementData;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class MasterSlideLoader {

    public static void loadMasterSlide(MasterSlide slide, MasterSlideElementData element, StyleContext context) {

        slide.setName(element.getName());
        slide.getThemeManager().getOverrideTheme().setName(element.getName());

        if (CssValueParser.hasText(element.getStyle())) {
            StyleResolver.applyStyle(slide, element.getStyle(), context);
        }

        // Installed before the children are processed, so every TextFormatApplier call receives a
        // context bound to this slide's registry.
        context.setShapeRegistry(new SlideShapeRegistry(slide, null));

        Iterator iterator = element.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry child = (ChildEntry) iterator.next();
                TextFormatApplier.apply((ShapeCollection) slide.getShapes(), child, context);
            }
        } finally {
            if (Operators.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Reached only if every child was applied without throwing.
        slide.finishLoading();
    }
}
