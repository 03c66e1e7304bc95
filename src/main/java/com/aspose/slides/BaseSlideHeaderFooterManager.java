/*
 * Gives one slide its footer (type 6), slide number (type 5) and date/time (type 4) visibility and
 * text, on top of the static placeholder helpers it inherits. Visibility is not stored: a type
 * counts as visible exactly when findPlaceholderShape finds a shape of it. Showing a type calls
 * the subclass's addPlaceholder, and hiding it deletes every shape of that type. The text setters
 * rewrite the text frame of each AutoShape placeholder of a type. clearPlaceholderIndexes and
 * matchPlaceholders renumber this slide's placeholder indexes, the latter so they line up with
 * another slide's.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public abstract class BaseSlideHeaderFooterManager extends BaseHeaderFooterManager {
    public final boolean isFooterVisible() {
        return hasPlaceholder((byte) 6);
    }

    public final boolean isSlideNumberVisible() {
        return hasPlaceholder((byte) 5);
    }

    public final boolean isDateTimeVisible() {
        return hasPlaceholder((byte) 4);
    }

    /**
     * Because visibility means the shape exists, passing false removes the footer shapes together
     * with any text they held.
     */
    public final void setFooterVisibility(boolean isVisible) {
        setPlaceholderVisible((byte) 6, isVisible);
    }

    public final void setSlideNumberVisibility(boolean isVisible) {
        setPlaceholderVisible((byte) 5, isVisible);
    }

    public final void setDateTimeVisibility(boolean isVisible) {
        setPlaceholderVisible((byte) 4, isVisible);
    }

    /**
     * The footer keeps any field in its first portion, while setDateTimeText passes true so that
     * field is removed and the given text stays fixed.
     */
    public final void setFooterText(String text) {
        setPlaceholderText((byte) 6, text, false);
    }

    public final void setDateTimeText(String text) {
        setPlaceholderText((byte) 4, text, true);
    }

    private final BaseSlide slide;

    final BaseSlide getSlide() {
        return this.slide;
    }

    /**
     * Unlike isDateTimeVisible, this also returns false when the date/time shape exists but is
     * hidden or is not an AutoShape.
     */
    final boolean isDateTimeShapeVisible() {
        AutoShape dateTimeShape = com.aspose.slides.internal.util.TypeHelper.as(this.slide.findPlaceholderShape((byte) 4), AutoShape.class);
        return dateTimeShape != null ? !dateTimeShape.isHidden() : false;
    }

    /**
     * Returns null when there is no date/time AutoShape or it has no text frame.
     */
    final String getDateTimeText() {
        return getPlaceholderText((byte) 4);
    }

    /**
     * Every slide-number AutoShape gets a text frame holding value, and the first portion of that
     * frame is then turned into a slide-number field.
     */
    final void setSlideNumberText(String value) {
        Iterator iterator = getSlide().getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                AutoShape auto = com.aspose.slides.internal.util.TypeHelper.as((Shape) iterator.next(), AutoShape.class);
                if (auto != null && auto.getPlaceholder() != null && auto.getPlaceholder().getType() == 5) {
                    auto.addTextFrame(value).getParagraphs().get_Item(0).getPortions().get_Item(0).addField(FieldType.getSlideNumber());
                }
            }
        } finally {
            if (com.aspose.slides.internal.util.TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Sets each indexed placeholder to 0xFFFFFFFF, the value this code treats as carrying no
     * index. The mask compares only the low 32 bits. The loop goes backwards but removes nothing.
     */
    final void clearPlaceholderIndexes() {
        for (int i = getSlide().getShapes().size() - 1; i >= 0; --i) {
            IShape shape = getSlide().getShapes().get_Item(i);
            if (shape.getPlaceholder() != null
                    && (shape.getPlaceholder().getIndex() & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
                ((Placeholder) shape.getPlaceholder()).setIndex(0xFFFFFFFFL);
            }
        }
    }

    /**
     * Works in three passes. First it maps each indexed placeholder of anotherSlide from index to
     * type. Next it drops the entries this slide already has with the same index and type, and
     * sets aside its other indexed placeholders except type 8. Last, each set-aside placeholder
     * takes the first remaining index of its own type, or 0xFFFFFFFF if none is left. Example:
     * anotherSlide has {2: type 1, 3: type 6} and this slide has index 2 type 1 and index 7 type
     * 6. Index 2 matches, and index 7 becomes 3.
     */
    final void matchPlaceholders(BaseSlide anotherSlide) {
        Dictionary<Long, Byte> phIndicies = new Dictionary<Long, Byte>();
        List<Placeholder> extraPhs = new List<Placeholder>();

        Iterator anotherIterator = anotherSlide.getShapes().iterator();
        try {
            while (anotherIterator.hasNext()) {
                IPlaceholder ph = ((Shape) anotherIterator.next()).getPlaceholder();
                if (ph != null && (ph.getIndex() & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
                    phIndicies.addItem(ph.getIndex(), ph.getType());
                }
            }
        } finally {
            if (com.aspose.slides.internal.util.TypeHelper.is(anotherIterator, IDisposable.class)) {
                ((IDisposable) anotherIterator).dispose();
            }
        }

        Iterator ownIterator = getSlide().getShapes().iterator();
        try {
            while (ownIterator.hasNext()) {
                IPlaceholder ph = ((Shape) ownIterator.next()).getPlaceholder();
                if (ph != null && (ph.getIndex() & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
                    if (phIndicies.containsKey(ph.getIndex())
                            && ph.getType() == phIndicies.get_Item(ph.getIndex())) {
                        phIndicies.removeItemByKey(ph.getIndex());
                    } else if (ph.getType() == 8) {
                        // placeholders of type 8 keep their index
                    } else {
                        extraPhs.addItem((Placeholder) ph);
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.util.TypeHelper.is(ownIterator, IDisposable.class)) {
                ((IDisposable) ownIterator).dispose();
            }
        }

        Iterator extraIterator = extraPhs.iterator();
        try {
            while (extraIterator.hasNext()) {
                Placeholder ph = (Placeholder) extraIterator.next();
                boolean done = false;
                Iterator pairIterator = phIndicies.iterator();
                try {
                    while (pairIterator.hasNext()) {
                        KeyValuePair tph = (KeyValuePair) pairIterator.next();
                        if (((Byte) tph.getValue()).byteValue() == ph.getType()) {
                            // A header/footer placeholder whose index is 10 or more keeps its
                            // index, yet still uses up the matching entry.
                            if ((!isHeaderFooterType(ph.getType())) || ((ph.getIndex() & 0xFFFFFFFFL) < 10)) {
                                ph.setIndex(((Long) tph.getKey()).longValue());
                            }
                            // The entry is consumed and done is set even when the index was kept,
                            // so no later placeholder can claim it and this one is not reset.
                            // break follows the removal at once, so the iterator is not advanced
                            // afterwards.
                            phIndicies.removeItemByKey((Long) tph.getKey());
                            done = true;
                            break;
                        }
                    }
                } finally {
                    if (com.aspose.slides.internal.util.TypeHelper.is(pairIterator, IDisposable.class)) {
                        ((IDisposable) pairIterator).dispose();
                    }
                }

                if (!done) {
                    ph.setIndex(0xFFFFFFFFL);
                }
            }
        } finally {
            if (com.aspose.slides.internal.util.TypeHelper.is(extraIterator, IDisposable.class)) {
                ((IDisposable) extraIterator).dispose();
            }
        }
    }

    /**
     * True for types 4 through 7 inclusive. In this file it is used only by matchPlaceholders, to
     * protect header/footer indexes of 10 and above.
     */
    static boolean isHeaderFooterType(byte schValue) {
        switch (schValue) {
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    BaseSlideHeaderFooterManager(BaseSlide slide) {
        // The base stores the slide's header/footer parent rather than the slide, and the slide
        // itself is kept separately for placeholder work.
        super(slide.getHeaderFooterParent());
        this.slide = slide;
    }

    final boolean hasPlaceholder(byte placeholderType) {
        return this.slide.findPlaceholderShape(placeholderType) != null;
    }

    /**
     * Subclasses decide how a placeholder of the type is created; setPlaceholderVisible calls this
     * only when no shape of the type exists.
     */
    abstract void addPlaceholder(byte placeholderType);

    final void removePlaceholder(byte placeholderType) {
        removePlaceholders(getSlide(), placeholderType);
    }

    /**
     * Showing is idempotent and leaves an existing placeholder alone. Hiding removes all shapes of
     * the type and refreshes the tracker.
     */
    final void setPlaceholderVisible(byte placeholderType, boolean isVisible) {
        if (isVisible) {
            if (!hasPlaceholder(placeholderType)) {
                addPlaceholder(placeholderType);
            }
        } else {
            removePlaceholder(placeholderType);
        }
    }

    final void setPlaceholderText(byte placeholderType, String text, boolean enableField) {
        Iterator iterator = getSlide().getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                AutoShape auto = com.aspose.slides.internal.util.TypeHelper.as((Shape) iterator.next(), AutoShape.class);
                if (auto != null && auto.getPlaceholder() != null
                        && auto.getPlaceholder().getType() == placeholderType) {
                    // Applies to every matching AutoShape, not just the first. The frame returned
                    // by addTextFrame is kept so the field removal hits the new frame's first
                    // portion.
                    final ITextFrame tf = auto.addTextFrame(text);
                    if (enableField) {
                        tf.getParagraphs()
                                .get_Item(0)
                                .getPortions()
                                .get_Item(0)
                                .removeField();
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.util.TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private String getPlaceholderText(byte placeholderType) {
        AutoShape placeholder = com.aspose.slides.internal.util.TypeHelper.as(this.slide
                .findPlaceholderShape(placeholderType), AutoShape.class);
        return placeholder != null && placeholder.getTextFrame() != null ? placeholder.getTextFrame()
                .getText() : null;
    }
}
