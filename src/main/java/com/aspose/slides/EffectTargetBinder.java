/*
 * Binds an animation effect to the shape or paragraph that a target id names in the given lookup
 * maps. A shape match sets the effect's target shape directly. A paragraph match works only when
 * its text frame's owner is a shape. It then targets that shape and creates a by-paragraph text
 * animation. That animation is registered in the slide's timeline and limits the effect to that
 * paragraph. Ids found in neither map leave the effect as it was.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

class EffectTargetBinder {
    public static void bindEffectTarget(Effect effect, String targetId, EffectTargets targetsData) {
        if (effect == null) {

            throw new ArgumentNullException("effect");
        }

        // A null or empty id is not an error: the effect simply stays without a target.
        if (com.aspose.slides.ms.System.Strings.isNullOrEmpty(targetId)) {
            return;
        }

        // Shapes are looked up before paragraphs, so an id present in both maps binds to the
        // shape.
        if (targetsData.getShapes().containsKey(targetId)) {
            effect.getTargetInfo().setTargetShape((IShape) targetsData.getShapes().get_Item(
                    targetId));
            return;
        }
        if (targetsData.getParagraphs().containsKey(targetId)) {
            Paragraph targetParagraph = (Paragraph) targetsData.getParagraphs().get_Item(
                    targetId);
            if (targetParagraph
                    .getParentTextFrame()
                    .getContainer()
                    .getOwner() instanceof IShape) {
                IShape targetShape = (IShape) targetParagraph
                        .getParentTextFrame().getContainer()
                        .getOwner();
                TextAnimation textAnimation;
                int paraPosition = targetParagraph.getParagraphIndex();
                // An index of -1 skips all binding, so the effect gets no target shape and no text
                // animation.
                if (paraPosition != -1) {
                    effect.getTargetInfo().setTargetShape(targetShape);
                    textAnimation = new TextAnimation();
                    textAnimation.setParentSequence((Sequence) effect.getSequence());
                    textAnimation.buildByParagraph = true;
                    ((TextAnimationCollection) targetShape.getSlide()
                            .getTimeline().getTextAnimationCollection())
                            .addAnimation(textAnimation);
                    textAnimation.getAnimationData().setEffect(effect);
                    textAnimation.getAnimationData().setShape(targetShape);
                    textAnimation.getAnimationData().getEffects().addItem(effect);
                    effect.getTargetInfo().setTextAnimation(textAnimation);
                    // Start and end are the same index, so paragraph 2 gives the range 2..2, a
                    // single paragraph.
                    effect.setParagraphRange(paraPosition, paraPosition, targetParagraph
                            .getParentTextFrame());
                }
            }
        }
    }

}
