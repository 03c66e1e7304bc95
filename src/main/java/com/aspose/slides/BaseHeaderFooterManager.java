/*
 * Keeps a slide's placeholder shapes in step with the placeholders of a source slide.
 * copyPlaceholders walks the source's shapes of one placeholder type and hands each to
 * ensurePlaceholder, which reuses a matching shape, adopts a shape whose index is 0xFFFFFFFF, or
 * creates a new shape, then copies text for the date/time, footer and slide number types.
 * removePlaceholders deletes every shape of a type. ensurePlaceholder and removePlaceholders both
 * end by calling refreshPlaceholders, so the slide's placeholder tracker is refreshed after shapes
 * are added, re-indexed or removed.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public abstract class BaseHeaderFooterManager implements IBaseHeaderFooterManager, ChartGroupParent {
    @Override
    public final ChartGroupParent getParent_Immediate()
    {
        return this.parent;
    }

    /**
     * Set once by the constructor and never null, so getParent_Immediate always has a parent to
     * return.
     */
    private final ChartGroupParent parent;

    BaseHeaderFooterManager(ChartGroupParent parentImmediate)
    {
        if (parentImmediate == null)
            throw (new ArgumentNullException("parentImmediate"));

        this.parent = parentImmediate;
    }

    /**
     * Every placeholder change in this class ends here, so the slide's tracker is refreshed
     * against the current shape list.
     */
    static void refreshPlaceholders(BaseSlide slide)
    {
        slide.placeholderTracker.refresh(slide);
    }

    /**
     * Scans the slide's shapes in order and stops at the first that either has the source's type
     * and index or has the source's type and index 0xFFFFFFFF. An unindexed shape that comes
     * earlier in the list therefore wins over an exact match that comes later. If neither kind is
     * found, a new shape is created. Null arguments make the call a no-op.
     */
    static void ensurePlaceholder(BaseSlide slide, Shape shape)
    {
        if (slide == null || shape == null)
        {
            return;
        }

        boolean found = false;
        AutoShape newShape = null;
        // Read once up front; the source shape is expected to carry a placeholder.
        byte placeholderType = shape.getPlaceholder().getType();
        Iterator iterator = slide.getShapes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Shape s = (Shape) iterator.next();
                if (s.getPlaceholder() == null)
                {
                    continue;
                }
                if (s.getPlaceholder().getType() == placeholderType
                    && s.getPlaceholder().getIndex() == shape.getPlaceholder().getIndex())
                {
                    found = true;
                    // TypeHelper.as gives null when the matched shape is not an AutoShape, and a
                    // null newShape skips the text copy below.
                    newShape = com.aspose.slides.internal.util.TypeHelper.as(s, AutoShape.class);
                    break;
                }
                if (s.getPlaceholder().getType() == placeholderType
                    && s.getPlaceholder().getIndex() == 0xFFFFFFFFL)
                {
                    // The shape is unregistered while it still holds its old placeholder, and only
                    // then takes the source placeholder. The refreshPlaceholders call at the end
                    // runs after the swap.
                    slide.placeholderTracker.unregister(s);
                    s.addPlaceholder(shape.getPlaceholder());
                    found = true;
                    newShape = com.aspose.slides.internal.util.TypeHelper.as(s, AutoShape.class);
                    break;
                }
            }
        }
        finally
        {
            // Iterators that implement IDisposable are disposed even when the loop leaves by break
            // or by an exception; the same pattern recurs below.
            if (com.aspose.slides.internal.util.TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        if (!found)
        {
            // No candidate was found, so a new shape is made through the slide's collection, reset
            // to defaults and given the source's name and placeholder.
            Shape clone = ((ShapeCollection)slide.getShapes()).createShape();
            clone.setDefaults();
            clone.setName(shape.getName());
            clone.addPlaceholder(shape.getPlaceholder());

            newShape = com.aspose.slides.internal.util.TypeHelper.as(clone, AutoShape.class);

            // For type 0 the new shape gets an empty text frame. When the source has paragraphs,
            // the portions of the source's first paragraph replace those of the new first
            // paragraph, each keeping its text, its formatting and its field type.
            if (placeholderType == 0)
            {
                ((AutoShape) clone).addTextFrame("");
                AutoShape asShape = com.aspose.slides.internal.util.TypeHelper.as(shape, AutoShape.class);
                if (newShape != null && asShape != null && asShape.getTextFrame() != null && asShape.getTextFrame().getParagraphs().getCount() > 0)
                {
                    IParagraphCollection parColl = asShape.getTextFrame().getParagraphs();
                    if (parColl.get_Item(0).getPortions().getCount() > 0)
                        newShape.getTextFrame().getParagraphs().get_Item(0).getPortions().clear();
                    Iterator portionIterator = parColl.get_Item(0).getPortions().iterator();
                    try
                    {
                        while (portionIterator.hasNext())
                        {
                            Portion sourcePortion = (Portion) portionIterator.next();
                            Portion resultPortion = new Portion(sourcePortion.getText());
                            resultPortion.copyFormatFrom(sourcePortion);
                            // Only the field type is carried over; a new field of that type is
                            // added to the copied portion.
                            if (sourcePortion.hasField())
                                resultPortion.addField(sourcePortion.getField().getType());
                            newShape.getTextFrame().getParagraphs().get_Item(0).getPortions().add(resultPortion);
                            ((ParagraphFormat) newShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat()).copyFrom((ParagraphFormat) parColl.get_Item(0).getParagraphFormat());
                        }
                    }
                    finally
                    {
                        if (com.aspose.slides.internal.util.TypeHelper.is(portionIterator, IDisposable.class))
                        {
                            ((IDisposable) portionIterator).dispose();
                        }
                    }
                }
            }
            else if (placeholderType < 9)
            {
                // Other types below 9 get an empty text frame, and types 9 and above get none.
                newShape.addTextFrame("");
            }
        }

        // date/time, footer and slide number placeholders take over the source text
        if (newShape != null && (placeholderType == 4
            || placeholderType == 6
            || placeholderType == 5))
        {
            // Overwrites all paragraphs and the text frame format of the kept or new shape. For
            // example, a footer taken from the source slide ends up showing the source's footer
            // text.
            copyParagraphs(com.aspose.slides.internal.util.TypeHelper.as(shape, AutoShape.class), newShape);
        }
        refreshPlaceholders(slide);
    }

    /**
     * Every source shape of the requested type goes through ensurePlaceholder. A source slide with
     * two footer shapes of different indexes therefore yields two matching shapes on the slide.
     */
    static void copyPlaceholders(BaseSlide slide, BaseSlide masterSlide, byte placeholderType)
    {
        if (slide == null || masterSlide == null)
        {
            return;
        }

        Iterator iterator = masterSlide.getShapes().iterator();
        try
        {
            while (iterator.hasNext())
            {
                Shape shape = (Shape) iterator.next();
                if (shape.getPlaceholder() != null
                    && shape.getPlaceholder().getType() == placeholderType)
                {
                    ensurePlaceholder(slide, shape);
                }
            }
        }
        finally
        {
            if (com.aspose.slides.internal.util.TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    static void removePlaceholders(BaseSlide baseSlide, byte placeholderType)
    {
        if (baseSlide == null)
        {
            return;
        }
        // Walks backwards so that removeAt(i) does not shift the positions still to be visited.
        // The tracker is refreshed once, after all removals.
        for (int i = baseSlide.getShapes().size() - 1; i >= 0; --i)
        {
            IShape shape = baseSlide.getShapes().get_Item(i);
            if (shape.getPlaceholder() == null || shape.getPlaceholder().getType() != placeholderType)
            {
                continue;
            }

            baseSlide.getShapes().removeAt(i);
            // The shape is unregistered after it has left the collection, using the reference read
            // before the removal.
            baseSlide.placeholderTracker.unregister(shape);
        }
        refreshPlaceholders(baseSlide);
    }

    /**
     * Clears the destination's paragraphs, appends a new Paragraph built from each source
     * paragraph, then copies the text frame format. Nothing happens when either shape is null, for
     * example when the source is not an AutoShape.
     */
    private static void copyParagraphs(AutoShape sourceShape, AutoShape destinationShape)
    {
        if (sourceShape == null || destinationShape == null)
        {
            return;
        }
        IParagraphCollection dest = destinationShape.getTextFrame().getParagraphs();
        dest.clear();
        Iterator iterator = sourceShape.getTextFrame().getParagraphs().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IParagraph sourceParagraph = (IParagraph) iterator.next();
                dest.add(new Paragraph((Paragraph)sourceParagraph));
            }
        }
        finally
        {
            if (com.aspose.slides.internal.util.TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        ((TextFrameFormat)destinationShape.getTextFrame().getTextFrameFormat()).copyFrom((TextFrameFormat)sourceShape.getTextFrame().getTextFrameFormat());
    }
}
