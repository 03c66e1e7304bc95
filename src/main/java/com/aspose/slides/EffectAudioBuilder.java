/*
 * Fills the timing markup for one animation effect with sound and media settings. applyEffectMedia
 * first prepares the sound part of the output timing tree. It configures the audio child when the
 * effect has a sound, or else adds a stop-audio command. It then walks every child of that tree,
 * pointing target references at the output slide and filling audio references from the
 * MediaBuildState. For effects of preset class 4 whose shape is an audio or video frame, it then
 * adds the media node to the parent tree, drawing a node id from the sequence's shared counter.
 * The public addAudioFrame and addVideoFrame helpers fill a media node from frame settings through
 * initMediaNode.
 */
package com.aspose.slides;

import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.markup.AudioNode;
import com.aspose.slides.internal.markup.AudioReference;
import com.aspose.slides.internal.markup.BehaviorHolder;
import com.aspose.slides.internal.markup.BehaviorSet;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.CommandNode;
import com.aspose.slides.internal.markup.Condition;
import com.aspose.slides.internal.markup.ConditionList;
import com.aspose.slides.internal.markup.ContentHolder;
import com.aspose.slides.internal.markup.MediaNode;
import com.aspose.slides.internal.markup.ShapeIdElement;
import com.aspose.slides.internal.markup.TargetElement;
import com.aspose.slides.internal.markup.TargetRef;
import com.aspose.slides.internal.markup.TimingTree;
import com.aspose.slides.internal.markup.VideoNode;
import com.aspose.slides.internal.packaging.KnownParts;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.IntegerHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvertHelper;

import java.util.Iterator;

class EffectAudioBuilder {
    /**
     * The sound step runs before the target walk, so any child it leaves in the timing tree is
     * also visited by applySoundToEffectTargets.
     */
    public static void applyEffectMedia(Sequence sequence, Effect effect, ContentHolder output,
            MediaBuildState context, TimingTree parent) {
        TimingTree timing = output.getContent().getTiming();
        // A sound takes precedence: when one is set, getStopPreviousSound is not consulted.
        if (effect.getSound() != null) {
            resetAudioNode(timing);
        } else if (effect.getStopPreviousSound()) {
            addStopAudioCommand(timing, (byte) 0, "onstopaudio");
        }
        applySoundToEffectTargets(effect, output, context);
        // Only effects whose preset class type is 4 get a media frame node; all other classes stop
        // after the target walk.
        if (effect.getPresetClassType() == 4) {
            addMediaFrameToSequence(sequence, effect, parent);
        }
    }

    /**
     * Each call adds a new start condition and a new end condition instead of replacing existing
     * ones, so calling it twice on one tree leaves two of each. The start condition uses event 2
     * with zero delay; the end condition uses event 10 with zero delay, aimed at the slide target.
     */
    static void resetAudioNode(TimingTree timing) {
        AudioNode audioNode = ((AudioNode) timing.getChild("audio").getNode());
        audioNode.getMedia().getTiming().setNodeType((byte) 0);
        audioNode.getMedia().getTiming().setFillMode((byte) 0);
        Condition startCond = audioNode.getMedia().getTiming().getStartConditions().addCondition();
        startCond.setEvent((byte) 2);
        startCond.setDelay("0");
        startCond.addChild("tn");
        Condition endCond = audioNode.getMedia().getTiming().getConditions().addCondition();
        endCond.setEvent((byte) 10);
        endCond.setDelay("0");
        ((TargetElement) endCond.addChild("tgtEl").getNode()).setSlideTarget("sldTgt");
        audioNode.getMedia().getTarget().addChild("sndTgt");
    }

    /**
     * Builds the command the same way resetAudioNode builds the audio node: node type 0, fill mode
     * 0, one start condition with event 2 and zero delay, and a slide target. The caller in this
     * class passes type 0 with the parameter onstopaudio.
     */
    static void addStopAudioCommand(TimingTree timing, byte type, String param) {
        CommandNode node = ((CommandNode) timing.getChild("cmd").getNode());
        node.setCommandType(type);
        node.setParam(param);
        node.getBehavior().getContainer().setNodeType((byte) 0);
        node.getBehavior().getContainer().setFillMode((byte) 0);
        Condition cnd = node.getBehavior().getContainer().getStartConditions().addCondition();
        cnd.setEvent((byte) 2);
        cnd.setDelay("0");
        cnd.addChild("tn");
        node.getBehavior().getTarget().addChild("sldTgt");
    }

    /**
     * Each child is handled by the first kind it matches, tested in the order audio node, behavior
     * holder, command node; children of any other kind are skipped. The finally block disposes the
     * iterator when it implements IDisposable, also when a handler throws.
     */
    private static void applySoundToEffectTargets(com.aspose.slides.Effect effect, ContentHolder output,
            MediaBuildState context) {
        Iterator iterator = output.getContent().getTiming().getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ChildEntry item = (ChildEntry) iterator.next();
                if (TypeHelper.isInstance(item.getNode(), AudioNode.class)) {
                    applySoundToAudioNode((AudioNode) item.getNode(), effect, output, context);
                    continue;
                }
                BehaviorHolder anim = TypeHelper.cast(item.getNode(), BehaviorHolder.class);
                if (anim != null) {
                    applyTargetStartToNodes(anim.getBehavior(), output);
                    continue;
                }
                CommandNode cmd = TypeHelper.cast(item.getNode(), CommandNode.class);
                if (cmd != null) {
                    applyTargetStartToNodes(cmd.getBehavior(), output);
                }
            }
        } finally {
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private static void applySoundToAudioNode(AudioNode audioNode, com.aspose.slides.Effect effect, ContentHolder output,
            MediaBuildState context) {
        // Without a behavior list this returns before the audio reference step too, so such an
        // audio node keeps its source and relation id unchanged.
        if (audioNode == null || audioNode.getMedia().getTiming().getBehaviorList() == null) {
            return;
        }

        // Only the first condition of type 2 whose target is a target reference is redirected to
        // the output slide; later ones keep their target.
        for (Condition cond : audioNode.getMedia().getTiming().getBehaviorList().getConditions()) {
            if (cond.getType() != (byte) 2 || cond.getTarget() == null)
                continue;

            TargetRef targetRef = TypeHelper.cast(cond.getTarget().getNode(), TargetRef.class);
            if (targetRef == null)
                continue;

            targetRef.setTarget(output.getContent().getSlideId());
            break;
        }

        if (audioNode.getMedia().getTarget() == null) {
            return;
        }

        // When the shape target is not an AudioReference, the cast gives null and nothing further
        // is set.
        AudioReference audioRef = TypeHelper.cast(audioNode.getMedia().getTarget().getShapeTarget().getNode(),
                AudioReference.class);
        if (audioRef != null) {
            if (effect.getSound() != null) {
                audioRef.setSource(((com.aspose.slides.Audio) effect.getSound()).getMediaInfo().getName());
                // With a package part, the relation id comes from the relationship registered for
                // that part. When the media name was empty, the source falls back to the part path
                // with ppt/media/ removed; for example, ppt/media/audio1.wav becomes audio1.wav.
                com.aspose.slides.internal.packaging.MediaPart mediaPart = context.getPart(effect.getSound());
                if (mediaPart != null) {
                    audioRef.setRelationId(context.getRelationship(mediaPart).getRelationshipId());
                    if (StringHelper.isNullOrEmpty(audioRef.getSource())) {
                        audioRef.setSource(StringHelper.replace(mediaPart.getPath(), "ppt/media/", ""));
                    }
                } else {
                    // Without a part, a positive index becomes the relation id as text, for
                    // example index 3 gives the string 3; an index of 0 or below leaves the
                    // relation id as it was.
                    int mediaIndex = context.getPartIndex(effect.getSound());
                    if (mediaIndex > 0) {
                        audioRef.setRelationId(
                                StringHelper.concat(new String[] { "", IntegerHelper.format(mediaIndex) }));
                    }
                }
            } else {
                // With no sound, the reference is pointed at the fallback part, and it is left
                // untouched when the context has none.
                com.aspose.slides.internal.packaging.FallbackPart fallbackPart = context
                        .getFallbackPart(KnownParts.Fallback.get());
                if (fallbackPart != null) {
                    audioRef.setRelationId(fallbackPart.getRelationshipId());
                }
            }
        }
    }

    /**
     * Unlike the audio case, every condition whose target is a TargetRef is redirected to the
     * output slide, with no check on the condition type and no stop after the first match.
     */
    private static void applyTargetStartToNodes(BehaviorSet anim, ContentHolder output) {
        if (anim == null || anim.getContainer() == null || anim.getContainer().getBehaviorList() == null) {
            return;
        }

        for (Condition cond : anim.getContainer().getBehaviorList().getConditions()) {
            if (cond.getTarget() == null) {
                continue;
            }

            TargetRef targetRef = TypeHelper.cast(cond.getTarget().getNode(), TargetRef.class);
            if (targetRef != null) {
                targetRef.setTarget(output.getContent().getSlideId());
            }
        }
    }

    private static void addMediaFrameToSequence(Sequence sequence, com.aspose.slides.Effect effect,
            TimingTree parent) {
        IShape shape = effect.getTargetInfo().getShape();

        // Shapes that are neither audio nor video frames get no media node.
        if (TypeHelper.isInstance(shape, IAudioFrame.class) == false
                && TypeHelper.isInstance(shape, IVideoFrame.class) == false) {
            return;
        }

        // If the parent already holds an audio or video behavior for this shape, nothing is added,
        // which keeps the shape from getting a second media node.
        for (ChildEntry item : PresentationReader.findAnimationBehaviors(parent, shape)) {
            if ("audio".equals(item.getName()) || "video".equals(item.getName())) {
                return;
            }
        }

        AudioNode audioNode = null;
        VideoNode videoNode = null;
        // Audio and video nodes found for the shape in its own slide's timing tree are added to
        // the parent; when several match, the last one found is the one configured below.
        TimingTree shapeTiming = ((BaseSlide) shape.getSlide()).getSlideData().getTimingData().getTimingTree();
        if (shapeTiming != null) {
            for (ChildEntry item : PresentationReader.findAnimationBehaviors(shapeTiming, shape)) {
                if ("audio".equals(item.getName())) {
                    audioNode = (AudioNode) item.getNode();
                    parent.addChild(item);
                } else if ("video".equals(item.getName())) {
                    videoNode = (VideoNode) item.getNode();
                    parent.addChild(item);
                }
            }
        }

        long shapeId = TimeLineLoader.getShapeId(shape);
        IAudioFrame audioFrame = TypeHelper.cast(shape, IAudioFrame.class);
        if (audioFrame != null) {
            // When the slide had no audio node for the shape, the parent's audio child is used
            // instead.
            if (audioNode == null) {
                audioNode = ((AudioNode) parent.getChild("audio").getNode());
            }
            // The counter is raised before use, so a counter at 7 yields node id 8 and is left at
            // 8 for the next media node.
            int newId = sequence.getNodeIdCounter().getValue() + 1;
            sequence.getNodeIdCounter().setValue(newId);
            addAudioFrameWithTiming(audioNode, audioFrame, newId, shapeId, effect.getTiming());
        } else {
            IVideoFrame videoFrame = (IVideoFrame) shape;
            if (videoNode == null) {
                videoNode = ((VideoNode) parent.getChild("video").getNode());
            }
            int newId = sequence.getNodeIdCounter().getValue() + 1;
            sequence.getNodeIdCounter().setValue(newId);
            addVideoFrameWithTiming(videoNode, videoFrame, newId, shapeId, effect.getTiming());
        }
    }

    public static void addAudioFrame(AudioNode audioNode, IAudioFrame audioFrame, int newId, long shapeId) {
        addAudioFrameWithTiming(audioNode, audioFrame, newId, shapeId, null);
    }

    public static void addAudioFrameWithTiming(AudioNode audioNode, IAudioFrame audioFrame, int newId, long shapeId,
            ITiming timing) {
        MediaNode media = audioNode.getMedia();
        // The node is visible exactly when the frame is not hidden during the show; passing true
        // for audio lets initMediaNode add the two slide end conditions.
        initMediaNode(media, newId, shapeId, !audioFrame.getHideAtShowing(), true);
        // Restart mode is 0 when the frame rewinds and 2 otherwise.
        media.getTiming().setRestartMode((((AudioFrame) audioFrame).getRewindAudio()) ? (byte) 0 : (byte) 2);
        // Not playing across slides sets end delay 1. Playing across slides sets 999 only while
        // the priority is below 2, so a priority whose low 32 bits are all set, such as -1, reads
        // as 4294967295 and leaves the end delay unchanged.
        if (!audioFrame.getPlayAcrossSlides()) {
            media.setEndDelay(1L);
        } else if ((media.getPriority() & 0xffffffffL) < 2L) {
            // the stored value is compared as unsigned
            media.setEndDelay(999L);
        }

        // Muting happens only at volume 0, and the volume value below is still written.
        if (audioFrame.getVolume() == 0) {
            media.setMuted(true);
        }

        media.setVolume(audioFrame.getVolumeValue());
        // The effect timing's repeat count is used only when timing is given and the frame does
        // not loop; a looping frame repeats indefinitely, and any other case repeats once.
        if (timing != null && !audioFrame.getPlayLoopMode()) {
            media.getTiming().setRepeatCount(TimeLineLoader.toTimeString(timing.getRepeatCount()));
        } else {
            media.getTiming()
                    .setRepeatCount(
                            TimeLineLoader.toTimeString(audioFrame.getPlayLoopMode() ? Float.POSITIVE_INFINITY : 1.0F));
        }

        audioNode.setMediaReference(TypeHelper.cast(audioFrame, AudioFrame.class).getAudioLink().getReference());
    }

    public static void addVideoFrame(VideoNode videoNode, IVideoFrame videoFrame, int newId, long shapeId) {
        addVideoFrameWithTiming(videoNode, videoFrame, newId, shapeId, null);
    }

    public static void addVideoFrameWithTiming(VideoNode videoNode, IVideoFrame videoFrame, int newId, long shapeId,
            ITiming timing) {
        videoNode.setFullScreen(videoFrame.getFullScreenMode());
        // Video passes false for audio, so no end conditions are added on this path.
        initMediaNode(videoNode.getMedia(), newId, shapeId, !videoFrame.getHideAtShowing(), false);

        // Only playback mode 2 sets end delay 999; other modes leave it as it was.
        if (((VideoFrame) videoFrame).getPlaybackInfo().getMode() == 2) {
            videoNode.getMedia().setEndDelay(999L);
        }

        if (videoFrame.getVolume() == 0) {
            videoNode.getMedia().setMuted(true);
        }

        // Unlike audio, the volume is converted from the frame's volume by levelFromVolume and
        // scaled by 100.
        videoNode.getMedia().setVolume(PresentationReader.levelFromVolume(videoFrame.getVolume()) * 100f);
        videoNode.getMedia().getTiming().setRestartMode((videoFrame.getRewindVideo()) ? (byte) 0 : (byte) 2);
        if (timing != null && !videoFrame.getPlayLoopMode()) {
            videoNode.getMedia().getTiming().setRepeatCount(TimeLineLoader.toTimeString(timing.getRepeatCount()));
        } else {
            videoNode.getMedia().getTiming()
                    .setRepeatCount(
                            TimeLineLoader.toTimeString(videoFrame.getPlayLoopMode() ? Float.POSITIVE_INFINITY : 1.0F));
        }
    }

    /**
     * Sets the id, zero acceleration and deceleration, fill mode 0 and visibility on every call,
     * but adds the shape target, start condition and end conditions only when they are missing, so
     * markup already on the node is kept.
     */
    private static void initMediaNode(MediaNode media, int newId, long shapeId, boolean visible, boolean audio) {
        media.getTiming().setNodeId(newId);
        media.getTiming().setAccelerate(0f);
        media.getTiming().setDecelerate(0f);
        media.getTiming().setFillMode((byte) 0);
        media.setVisible(visible);

        if (media.getTarget().getShapeTarget() == null) {
            ChildEntry shapeElem = media.getTarget().addChild("spTgt");
            ((ShapeIdElement) shapeElem.getNode()).setValue(XmlConvertHelper.toXmlString(shapeId));
        }

        if (media.getTiming().getBehaviorList() == null) {
            Condition startCond = media.getTiming().getStartConditions().addCondition();
            startCond.setDelay(TimeLineLoader.toTimeString(Float.POSITIVE_INFINITY));
        }

        // Audio gets two end conditions on the slide target, with events 9 and then 10, both at
        // zero delay.
        if (audio && media.getTiming().getEndSync() == null) {
            ConditionList endConds = media.getTiming().getConditions();
            Condition endCond = endConds.addCondition();
            endCond.setDelay(TimeLineLoader.toTimeString(0f));
            ((TargetElement) endCond.addChild("tgtEl").getNode()).setSlideTarget("sldTgt");
            endCond.setEvent((byte) 9);
            endCond = endConds.addCondition();
            endCond.setDelay(TimeLineLoader.toTimeString(0f));
            ((TargetElement) endCond.addChild("tgtEl").getNode()).setSlideTarget("sldTgt");
            endCond.setEvent((byte) 10);
        }
    }
}
