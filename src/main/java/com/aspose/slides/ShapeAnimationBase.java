/*
 * Wraps a shape as a slide-mapper item that owns an Escher container node and tracks the shape's
 * animation state. The shape-taking constructors register the item with the mapper, then bindShape
 * picks up the effect format, builds a placeholder helper or a text-frame helper, and scans the
 * slide's main sequence for the shape's effect. Later, refreshEffects flushes pending text, prunes
 * empty child records from the node and attaches the node to the context root once, guarded by the
 * registered flag.
 */
package com.aspose.slides;

import com.aspose.slides.internal.metafile4.EscherBstoreRecord;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherDgContainerRecord;
import com.aspose.slides.internal.metafile4.EscherSolverContainerRecord;
import com.aspose.slides.internal.metafile4.IntArrayBlock;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ShapeAnimationBase extends SlideMapperItem {
    protected IEffectFormat effectFormat =  null;
    protected boolean       flagged =  false;
    protected boolean       registered =  false;
    protected Shape         parentShape =  null;
    protected ParagraphBulletContext textFrameHelper;
    private PlaceholderLayoutItem placeholderHelper;
    private ShapeAnimationHelper animationHelper;
    private Effect mainEffect =  null;
    private int effectCount = 0;

    ShapeAnimationBase(Shape shape, SlideMapper slide) {
        this(slide);
        this.source = shape;
        // Registration comes before bindShape, so the item is already known to the mapper when the
        // helpers are built with it.
        getMapper().register(this);

        bindShape();
    }

    ShapeAnimationBase(Shape shape, Shape parentShape, SlideMapper slide) {
        this(slide);
        this.source = shape;
        this.parentShape = parentShape;
        getMapper().register(this);

        bindShape();
    }

    ShapeAnimationBase(SlideMapper slide) {
        super(slide);
    }

    final void bindShape() {
        // Precondition: source must already be a Shape, because the result is dereferenced at
        // once.
        Shape shape = TypeHelper.as(source, Shape.class);
        effectFormat = shape.getEffectFormat();

        AutoShape autoShape = TypeHelper.as(shape, AutoShape.class);
        // A placeholder takes precedence, so an AutoShape that is also a placeholder gets no
        // text-frame helper here.
        if (shape.getPlaceholder() != null) {
            placeholderHelper = new PlaceholderLayoutItem(this);
            ShapeTextUtil.bindPlaceholder(this);
        }
        else if (autoShape != null) {
            final int styleIndex = 4;
            initTextFrame(autoShape.getTextFrame(), styleIndex);
        }

        findMainEffect();
    }

    private void findMainEffect() {
        // Both fields are reset first, so a repeated scan never keeps a stale match or count.
        mainEffect = null;
        effectCount = 0;

        Shape shape = TypeHelper.as(source, Shape.class);
        if (shape ==  null)
            return;

        Iterator iterator = shape.getSlide().getTimeline().getMainSequence().iterator();
        try {
            while (iterator.hasNext()) {
                Effect eff = TypeHelper.as((IEffect) iterator.next(), Effect.class);
                if (eff ==  null)
                    continue;

                // The count includes every Effect seen up to and including the match, not only
                // this shape's effects; with effects A (another shape) and B (this shape, class
                // 0), the scan stops at B with a count of 2.
                effectCount++;
                Shape effShape = TypeHelper.as(eff.getTargetInfo().getTargetObject(), Shape.class);
                // The internal ids are compared after masking each to 32 bits.
                if (effShape ==  null || (effShape.getInternalId() & 0xffffffffL) != (shape.getInternalId() & 0xffffffffL))
                    continue;
                // Only an effect whose preset class type is 0 is taken as the main effect; other
                // effects on this shape are skipped.
                if (eff.getPresetClassType() != 0)
                    continue;

                mainEffect = eff;
                break;
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // runs even after the early break.
            if (TypeHelper.as(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    final void initTextFrame( ITextFrame textFrame, int mode) {
        if (textFrame ==  null)
            return;

        textFrameHelper = new ParagraphBulletContext((TextFrame)textFrame, this);
        textFrameHelper.setStyleIndex( mode);
    }

    @Override void initState() {
        node = new EscherContainerRecord();
        node.setActive(true);
    }

    void refreshEffects() {
        if (textFrameHelper !=  null)
            textFrameHelper.flushPending();

        // A parent shape, when set, decides the custom check instead of the shape itself.
        Shape shape = getParentShape() !=  null ? getParentShape() : getShape();

        boolean custom = (shape !=  null) && shape.isCustom();
        // Non-custom shapes are pruned before the node is first attached; custom shapes are pruned
        // only after the DRS fallback is added.
        if (!custom)
            removeStaleEntries();

        // The registered flag keeps repeated refreshes from adding the node to the root more than
        // once.
        if (!registered) {
            context.getRootNode().getChildren().addItem(getTimelineNode());
            registered = true;
        }

        if (custom) {
            ShapeImporter.addDrsFallback(this);
            removeStaleEntries();
        }
    }

    void onUpdate() {

    }

    void removeStaleEntries(){
        // Each call deactivates the node; a child record is removed only when it is empty, and
        // removing the trailing entry also refreshes the node.
        getTimelineNode().setActive(false);

        if (getStartEntry() !=  null && getStartEntry().getItems().count() == 0)
            getTimelineNode().getChildren().removeItem(getStartEntry());

        if (getEndEntry() !=  null && getEndEntry().getItems().count() == 0)
            getTimelineNode().getChildren().removeItem(getEndEntry());

        if (getTrailingEntry() !=  null && getTrailingEntry().getChildren().size() < 1) {
            getTimelineNode().getChildren().removeItem(getTrailingEntry());
            getTimelineNode().refresh();
        }
    }

    Shape getShape() {
        return TypeHelper.as(source, Shape.class);
    }

    final Shape getParentShape() {
        return parentShape;
    }

    final EscherContainerRecord getTimelineNode() {
        return (EscherContainerRecord)getNode();
    }

    final ParagraphBulletContext getTextFrameHelper() {
        return textFrameHelper;
    }

    final PlaceholderLayoutItem getPlaceholderHelper() {
        return placeholderHelper;
    }

    final EscherBstoreRecord getChildrenNode() {
        return getTimelineNode().getBstoreRecord();
    }

    final EscherDgContainerRecord getStartEntry() {
        return getTimelineNode().getDgContainer();
    }

    final IntArrayBlock getEndEntry() {
        return getTimelineNode().getIntArrayBlock();
    }

    final EscherSolverContainerRecord getTrailingEntry(){
        return getTimelineNode().getSolverContainer();
    }

    final ShapeAnimationHelper getAnimationHelper() {
        // The helper is created lazily on first access and then reused.
        if (animationHelper ==  null)
            animationHelper = new ShapeAnimationHelper(this);

        return animationHelper;
    }

    final IEffectFormat getEffectFormat() {
        return effectFormat;
    }

    final Effect getMainEffect() {
        return mainEffect;
    }

    final int getEffectCount() {
        return effectCount;
    }

    final boolean hasEffectSettings() {
        // Assumes the stored effect format is an EffectFormat instance, because of the cast.
        return effectFormat !=  null && ((EffectFormat)effectFormat).hasEffects();
    }

    final boolean isFlagged() {
        return flagged;
    }
}
