/*
 * Finds the first auto shape on a slide whose name equals a given name and hands it to the
 * subclass's handleShape; when no shape matches, nothing happens.
 */
package com.aspose.slides.internal.docbuilder;

import com.aspose.slides.IAutoShape;
import com.aspose.slides.IShape;
import com.aspose.slides.ISlide;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public abstract class NamedShapeHandler {
    private final ISlide slide;
    private final String shapeName;

    public NamedShapeHandler(ISlide slide, String shapeName) {
        this.slide = slide;
        this.shapeName = shapeName;
    }

    public final void applyToNamedShape() {
        IAutoShape shape = null;

        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                // Shapes that are not auto shapes come back null from TypeHelper.as, and shapes
                // with a null name are skipped before comparing.
                IAutoShape autoShape = TypeHelper.as((IShape) iterator.next(), IAutoShape.class);
                if (autoShape != null && autoShape.getName() != null && StringHelper.areEqual(autoShape.getName(), shapeName)) {
                    shape = autoShape;
                    // Stopping here means that among duplicate names only the first in slide order
                    // is handled.
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (shape != null) {
            handleShape(shape);
        }
    }

    protected abstract void handleShape(IAutoShape shape);
}
