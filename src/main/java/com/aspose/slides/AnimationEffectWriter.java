/*
 * Moves animation behavior data between a binary record tree and a markup behavior element, in
 * both directions. writeEffectNode reads a group container: its time node goes through
 * GroupTimeWriter, and the transition and runtime-context flags of its drawing group decide the
 * values stored on the behavior. writeAnimationBehavior goes the other way. It appends one drawing
 * container holding a behavior record, then an optional string block, an optional attribute-name
 * record and an options record for the time node. Values that cannot be written are reported as
 * warnings on the MediaBuildState instead of being thrown.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Contains utility code for writing effect data containers.
 */
class AnimationEffectWriter {
    /**
     * Read animation effect node data into the behavior element.
     * @param behaviorData The behavior element.
     * @param effectInfo The effect info container.
     * @param context The context.
     */
    public static void writeEffectNode(com.aspose.slides.internal.markup.BehaviorData behaviorData, com.aspose.slides.internal.metafile4.GroupContainer effectInfo, SlideContext2 context) {
        // The environment is required because every later step reads its time node data and its
        // drawing group, so a missing container or environment is an invalid state rather than
        // something to skip.
        if (effectInfo == null || effectInfo.getEnvironment() == null)
            throw new InvalidOperationException();

        GroupTimeWriter.readTimeNode(behaviorData.getTimeNode(), effectInfo, effectInfo.getEnvironment().getTimeNodeData(), context);

        // Transition and runtime context both come from the same environment; -1 and null mean the
        // record did not mark them as used.
        behaviorData.setTransition(getTransitionCode(effectInfo.getEnvironment()));
        behaviorData.setRuntimeContext(getAttributeName(effectInfo.getEnvironment()));
    }

    /**
     * Get transition code.
     * @param envInfo Drawing container.
     * @return Transition code.
     */
    private static byte getTransitionCode(com.aspose.slides.internal.metafile4.DrawingContainer envInfo) {
        // Maps a stored transition of 0 to code 1 and 1 to code 2. Any other value, an unset flag
        // or a missing drawing group yields -1, which writeBehaviorProperties reads as no
        // transition.
        if (envInfo.getDrawingGroup() != null) {
            if (envInfo.getDrawingGroup().isTransitionUsed()) {
                switch ((int) (envInfo.getDrawingGroup().getTransition())) {
                    case 0:
                        return 1;
                    case 1:
                        return 2;
                }
            }
        }
        return -1;
    }

    /**
     * Reverses getTransitionCode: code 1 gives 0 and code 2 gives 1, so a stored 1 that was read
     * in as 2 is written back as 1. Any other code reaching here adds a warning and falls back to
     * 0.
     */
    private static long convertTransition(byte transition, MediaBuildState state) {
        switch (transition) {
            case 1:
                return 0;
            case 2:
                return 1;

            default:
                state.addWarning("Writing of the animation effect behavior transition failed.", 1);
                return 0;
        }
    }

    /**
     * Get attribute name.
     * @param envInfo Drawing container.
     * @return Attribute name.
     */
    private static String getAttributeName(com.aspose.slides.internal.metafile4.DrawingContainer envInfo) {
        // The runtime context text is taken from the first child shape, and only when the drawing
        // group flags it as used; if that child is not a StringBlock the result is null.
        if (envInfo.getDrawingGroup() != null && envInfo.getDrawingGroup().isRuntimeContextUsed()) {
            com.aspose.slides.internal.metafile4.StringBlock strBlock =
                    com.aspose.slides.internal.runtime.TypeHelper.asType(envInfo.getFirstShape(), com.aspose.slides.internal.metafile4.StringBlock.class);
            return (strBlock == null ? null : strBlock.getText());
        }
        return null;
    }

    /**
     * Write animation behavior node.
     * @param behaviorData The behavior element.
     * @param container The effect container.
     */
    public static void writeAnimationBehavior(com.aspose.slides.internal.markup.BehaviorData behaviorData, com.aspose.slides.internal.metafile4.EffectContainer container, MediaBuildState state) {
        // A missing behavior writes nothing, whereas a missing target container is an error.
        if (behaviorData == null)
            return;

        if (container == null)
            throw new InvalidOperationException();

        // Write behaviour props
        com.aspose.slides.internal.metafile4.DrawingContainer bp = new com.aspose.slides.internal.metafile4.DrawingContainer();
        // The container is attached before it is filled, so the behavior record written next is
        // always its first child.
        container.getChildren().addItem(bp);
        writeBehaviorProperties(behaviorData, bp, state);

        // Write runtime context
        if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(behaviorData.getRuntimeContext())) {
            com.aspose.slides.internal.metafile4.StringBlock block = new com.aspose.slides.internal.metafile4.StringBlock(behaviorData.getRuntimeContext());
            // Instance 1 on the header marks this string block as the runtime context. The
            // BehaviorRecord flag set in writeBehaviorProperties uses the same null-or-empty test,
            // so the flag and the block agree.
            block.getHeader().setInstance((short)1);
            bp.getChildren().addItem(block);
        }

        // Write attribute name
        if (behaviorData.getAttributeList() != null && behaviorData.getAttributeList().getFirst() != null && "".equals(behaviorData.getAttributeList().getFirst().getName())) {
            com.aspose.slides.internal.markup.FloatValElement value = (com.aspose.slides.internal.markup.FloatValElement)behaviorData.getAttributeList().getFirst().getElement();

            com.aspose.slides.internal.metafile4.AttributeNameRecord record =
                    new com.aspose.slides.internal.metafile4.AttributeNameRecord(value.getValue());
            bp.getChildren().addItem(record);
        }

        // Write time node
        com.aspose.slides.internal.metafile4.EscherOptionsRecord options = new com.aspose.slides.internal.metafile4.EscherOptionsRecord();
        bp.getChildren().addItem(options);
        // The options record is added after the optional records, so it always comes last in the
        // container.
        TimeNodeUtil.writeTimeNode(behaviorData.getTimeNode(), options, state);
    }

    /**
     * Write behavior properties.
     * @param behaviorData The behavior element.
     * @param container The drawing container.
     */
    private static void writeBehaviorProperties(com.aspose.slides.internal.markup.BehaviorData behaviorData, com.aspose.slides.internal.metafile4.DrawingContainer container, MediaBuildState state) {
        // Both arguments are required here; unlike writeAnimationBehavior, a null behavior throws
        // instead of returning.
        if (behaviorData == null)
            throw new ArgumentNullException();

        if (container == null)
            throw new ArgumentNullException();

        com.aspose.slides.internal.metafile4.BehaviorRecord br =
                new com.aspose.slides.internal.metafile4.BehaviorRecord();
        container.getChildren().addItem(br);

        // Write transition
        if (behaviorData.getTransition() != -1) {
            br.setTransitionUsed(true);
            // Example: a transition code of 2 sets the flag and stores 1, while the -1 branch
            // below clears the flag and stores 0.
            br.setTransition(convertTransition(behaviorData.getTransition(), state));
        } else {
            br.setTransitionUsed(false);
            br.setTransition(0l);
        }

        // Write runtime context flag
        if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(behaviorData.getRuntimeContext())) {
            br.setRuntimeContextUsed(true);
        } else {
            br.setRuntimeContextUsed(false);
        }

        // Write attribute
        if (behaviorData.getAttributeList() != null && behaviorData.getAttributeList().getFirst() != null) {
            if ("".equals(behaviorData.getAttributeList().getFirst().getName())) {
                br.setAttributeUsed(true);
            } else {
                // A named first attribute is not written at all, so the flag stays false and the
                // loss is reported as a warning rather than an exception.
                br.setAttributeUsed(false);
                state.addWarning("Writing of the animation effect behavior failed.", 1);
            }
        } else {
            br.setAttributeUsed(false);
        }

        // Write flag hasAdditionaldata
        br.setAdditionalDataUsed(false);
    }
}
