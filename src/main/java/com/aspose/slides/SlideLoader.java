/*
 * Loads a parsed layout-slide element into a layout slide. It sets the slide's name, applies the
 * element's slide properties, and puts a new shape registry for this slide on the shared context
 * holder. Only then does it load each child shape entry into the slide's shape collection, so
 * every shape is loaded with the new registry in place.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.StringExtensions;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SlideLoader {
    public static void populateSlide(ILayoutSlide slide, com.aspose.slides.internal.markup.LayoutSlideElement spData, SlideContextHolder contextHolder) {
        slide.setName(spData.getName());
        StyleResolver.apply(slide, spData.getSlideProperties(), contextHolder);
        contextHolder.setShapeRegistry(new SlideShapeRegistry((BaseSlide)slide, null));
        Iterator iterator = spData.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                com.aspose.slides.internal.markup.ChildEntry currentShape = (com.aspose.slides.internal.markup.ChildEntry) iterator.next();
                TextFormatApplier.loadShape((ShapeCollection)slide.getShapes(), currentShape, contextHolder);
            }
        } finally {
            // The iterator is disposed in the finally block, so this happens even when loading a
            // shape throws.
            if (StringExtensions.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
