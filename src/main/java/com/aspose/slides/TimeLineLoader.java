/*
 * Translates a slide's timing markup to and from the animation timeline model. Loading finds the
 * root common time node, passes main and interactive sequence nodes to SequenceSerializer, then
 * turns ungrouped effects and bldP entries into text animations, keeping diagram, chart and
 * graphic build entries on the main sequence so they can be written back. Saving rebuilds a root
 * par node, writes the sequences, regenerates bldP entries from the text animations while carrying
 * other build entries over, and appends audio and video nodes for media frames without timing. A
 * one-element int array threads the running node id through the save steps, and the static helpers
 * convert times, paragraph offsets and shape ids.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

class TimeLineLoader {
    /**
     * The five element names getCommonTimeNodeParent can unwrap; isCommonNodeType and
     * collectNodeIds test membership here, so a name absent from this list is treated as having no
     * common time node.
     */
    private static final List<String> commonNodeNames;

    static {
        commonNodeNames = new List<String>();
        commonNodeNames.addItem("par");
        commonNodeNames.addItem("seq");
        commonNodeNames.addItem("excl");
        commonNodeNames.addItem("audio");
        commonNodeNames.addItem("video");
    }

    /**
     * indexOf positions drive the switches in loadBuildNodes and saveTimeLine: 0 is bldP, 1
     * bldDgm, 2 bldOleChart, 3 bldGraphic, so the order of these literals must not change.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitchMap buildTypeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("bldP", "bldDgm", "bldOleChart", "bldGraphic");

    /**
     * Fills the timeline from a timing element in three steps: find the root, load its child
     * sequences, then build text animations and build-list entries. A null timing or an empty time
     * node list is ignored quietly, but a first node that yields no common time node is a read
     * error.
     */
    public static void loadTimeLine(IAnimationTimeLine timeLine, com.aspose.slides.internal.markup.TimingElement timing,
                                    SlideLoadContext context) {
        if (timing == null) {
            return;
        }
        if (timing.getTimeNodeList() == null || timing.getTimeNodeList().getChildren().size() == 0) {
            return; // "TimeLine.TimeNodes list is empty."
        }

        // Only the first child of the time node list is read as the root; its own children are the
        // sequence nodes.
        com.aspose.slides.internal.markup.CommonTimeNode rootNode = getCommonTimeNodeParent(
            (com.aspose.slides.internal.markup.MarkupNode) timing.getTimeNodeList().getChildren().get_Item(0));
        if (rootNode == null) {
            throw new PptxReadException("TimeLine.Load, error reading slide.");
        }
        if (rootNode.getChildTimeNodeList() == null || rootNode.getChildTimeNodeList().getChildren().size() == 0) {
            return; // TimeLine.Load, CommonTimeNodeList is empty.
        }

        // A root without a node type gets 8, the same value saveTimeLine writes on the root it
        // creates.
        if (rootNode.getNodeType() == -1) {
            rootNode.setNodeType((byte) 8);
        }

        loadNodes(rootNode.getChildTimeNodeList().getChildren(), timeLine, context);

        // Main sequence goes first, so later lookups that scan this list see it before the
        // interactive sequences.
        List<ISequence> allSequences = new List<ISequence>();
        allSequences.addItem(timeLine.getMainSequence());
        allSequences.addRange(timeLine.getInteractiveSequences());
        loadGroupEffects(timeLine, allSequences, timing, context);
    }

    /**
     * The two node types loadGeneralSequence handles; 3 feeds the main sequence and 4 creates an
     * interactive sequence.
     */
    private static boolean isSequenceNodeType(byte nodeType) {
        return nodeType == 3 || nodeType == 4;
    }

    /**
     * Walks the root's children and hands every sequence-typed node to loadGeneralSequence;
     * unknown element names and other node types are skipped, so an unsupported node never stops
     * loading.
     */
    private static void loadNodes(IGenericEnumerable<com.aspose.slides.internal.markup.MarkupNode> nodes,
                                  IAnimationTimeLine timeLine, SlideLoadContext context) {
        for (com.aspose.slides.internal.markup.MarkupNode xmlNode : nodes) {
            com.aspose.slides.internal.markup.CommonTimeNode commonNode = getCommonTimeNodeParent(xmlNode);
            if (commonNode == null) {
                continue;
            }

            byte nodeType = commonNode.getNodeType();
            if (isSequenceNodeType(nodeType)) {
                loadGeneralSequence(nodeType, timeLine, xmlNode, context);
            }
        }
    }

    /**
     * Type 3 loads into the existing main sequence; type 4 appends a new interactive sequence per
     * node, so three type-4 nodes give three interactive sequences. Any other type throws, which
     * loadNodes rules out by filtering with isSequenceNodeType first.
     */
    private static void loadGeneralSequence(byte nodeType, IAnimationTimeLine timeLine,
                                            com.aspose.slides.internal.markup.MarkupNode xmlNode, SlideLoadContext context) {
        switch (nodeType) {
            case 3:
                SequenceSerializer.loadSequence((Sequence) timeLine.getMainSequence(),
                    (com.aspose.slides.internal.markup.SequenceTimeNode)
                        com.aspose.slides.internal.runtime.TypeHelper.as(xmlNode.getElement(),
                            com.aspose.slides.internal.markup.SequenceTimeNode.class),
                    context);
                break;
            case 4: {
                // The sequence is added before its content is known, so it stays in the collection
                // even when the element is neither a seq nor a par.
                Sequence seq = (Sequence) timeLine.getInteractiveSequences().add(null);
                com.aspose.slides.internal.markup.SequenceTimeNode nodeSeq = (com.aspose.slides.internal.markup.SequenceTimeNode)
                    com.aspose.slides.internal.runtime.TypeHelper.as(xmlNode.getElement(),
                        com.aspose.slides.internal.markup.SequenceTimeNode.class);

                // A seq element carries start conditions on its common time node; they are loaded
                // as triggers before the effects.
                if (nodeSeq != null) {
                    if (nodeSeq.getCommonTimeNode().getStartConditions() != null) {
                        SequenceSerializer.loadTriggers(seq, nodeSeq.getCommonTimeNode().getStartConditions().getConditions(), context);
                    }

                    SequenceSerializer.loadSequence(seq, nodeSeq, context);
                } else {
                    // A par element is read as a bare list of effects; its start conditions become
                    // triggers only when the new sequence already reports trigger type 4.
                    com.aspose.slides.internal.markup.ParallelTimeNode par =
                        (com.aspose.slides.internal.markup.ParallelTimeNode) com.aspose.slides.internal.runtime.TypeHelper.as(
                            xmlNode.getElement(),
                            com.aspose.slides.internal.markup.ParallelTimeNode.class);
                    if (par != null) {
                        if (seq.getData().getTriggerType() == (byte) 4 && par.getContent().getStartConditions() != null) {
                            SequenceSerializer.loadTriggers(seq, par.getContent().getStartConditions().getConditions(), context);
                        }

                        SequenceSerializer.loadEffects(seq, par.getContent().getChildTimeNodeList(), context);
                    }
                }
                break;
            }
            default:
                throw new ArgumentOutOfRangeException("nodeType",
                    com.aspose.slides.ms.System.EnumHelper.getName(com.aspose.slides.internal.markup.TimeNodeType.class, nodeType),
                    "Not a general sequence");
        }
    }

    /**
     * Any runtime failure while building text animations or reading the build list is rethrown as
     * a PptxException with the original as its cause, so callers see a single error type.
     */
    private static void loadGroupEffects(IAnimationTimeLine timeLine, List<ISequence> sequences,
                                         com.aspose.slides.internal.markup.TimingElement timing, SlideLoadContext context) {
        try {
            collectTextAnimations(timeLine, sequences);
            if (timing.getBuildList() != null) {
                loadBuildNodes(timeLine, sequences, timing.getBuildList().getChildren(), context);
            }
        } catch (RuntimeException e) {
            throw new PptxException("reading animation group failed.", e);
        }
    }

    /**
     * Creates one effect-based text animation per effect whose group id is negative; effects with
     * a group id of 0 or more are left for the bldP entries that loadBuildNodes handles.
     */
    private static void collectTextAnimations(IAnimationTimeLine timeLine,
                                              List<ISequence> sequences) {
        for (ISequence iSequence : sequences) {
            Sequence sequence = (Sequence) iSequence;
            for (IEffect efIEffect : sequence.getData().getEffects()) {
                Effect effect = (Effect) efIEffect;

                if (effect.getData().getGroupId() >= 0) continue;

                TextAnimation textAnimation = new TextAnimation();
                textAnimation.isEffectBased = true;
                textAnimation.setSequence(sequence);
                textAnimation.getBuildData().getEffects().addItem(effect);
                // Only a direct text build sets a main effect here; otherwise the animation holds
                // the effect in its list without a main one.
                if (effect.getData().isDirectTextBuild()) {
                    // Direct build with TextRanges.
                    textAnimation.getBuildData().setMainEffect(effect);
                }
                textAnimation.getBuildData().setShape(effect.getData().getTargetShape());
                // update runs after the effect, sequence and shape are set, since it works from
                // those values.
                textAnimation.update();
                ((AnimationTimeLine) timeLine).textAnimations.add(textAnimation);
            }
        }
    }

    /**
     * Processes each build-list entry by name. Diagram, chart and graphic entries are stored on
     * the main sequence when their shape id exists on the slide, and skip the rest of the loop;
     * bldP entries become text animations; any other name throws.
     */
    private static void loadBuildNodes(IAnimationTimeLine timeLine, List<ISequence> sequences,
                                       IGenericEnumerable<com.aspose.slides.internal.markup.MarkupNode> bldLst, SlideLoadContext context) {
        for (com.aspose.slides.internal.markup.MarkupNode buildNode : bldLst) {
            switch (buildTypeNames.indexOf(buildNode.getName())) {
                case 1: {
                    com.aspose.slides.internal.markup.BuildDiagram bldDgm =
                        (com.aspose.slides.internal.markup.BuildDiagram) buildNode.getElement();
                    String id = bldDgm.getShapeId();
                    if (context.getShapesById().containsKey(id)) {
                        // Save diagram builds to add on save.
                        ((Sequence) timeLine.getMainSequence()).getData().getGraphicBuildNodes().addItem(buildNode);
                    }
                    continue;
                }
                case 2: {
                    com.aspose.slides.internal.markup.BuildOleChart bldOleChart =
                        (com.aspose.slides.internal.markup.BuildOleChart) buildNode.getElement();
                    String id = bldOleChart.getShapeId();
                    if (context.getShapesById().containsKey(id)) {
                        // Save chart builds to add on save.
                        ((Sequence) timeLine.getMainSequence()).getData().getGraphicBuildNodes().addItem(buildNode);
                    }
                    continue;
                }
                case 3: {
                    com.aspose.slides.internal.markup.BuildGraphic bldGraphic =
                        (com.aspose.slides.internal.markup.BuildGraphic) buildNode.getElement();
                    String id = bldGraphic.getShapeId();
                    if (context.getShapesById().containsKey(id)) {
                        // Save graphic builds to add on save.
                        ((Sequence) timeLine.getMainSequence()).getData().getGraphicBuildNodes().addItem(buildNode);
                    }
                    continue;
                }
                case 0:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }

            // Only bldP reaches this point, as every other index either continues or throws in the
            // switch above.
            com.aspose.slides.internal.markup.BuildParagraph bldP = (com.aspose.slides.internal.markup.BuildParagraph) buildNode.getElement();
            String animationId = bldP.getShapeId();
            IShape animatedShape = null;

            // An unknown shape id leaves animatedShape null, and the sequence lookup below is then
            // made with a null shape.
            if (context.getShapesById().containsKey(animationId)) {
                animatedShape = (IShape) context.getShapesById().get_Item(animationId);
            }

            long groupId = bldP.getGroupId();
            Sequence sequence = null;

            // No break, so when several sequences hold effects for the shape, the last one in the
            // list is used, which means an interactive sequence is chosen over the main one.
            for (ISequence iSequence : sequences) {
                Sequence seq = (Sequence) iSequence;
                if (seq.getEffectsByShape(animatedShape).length > 0) {
                    sequence = seq;
                }
            }

            // A missing sequence is reported as a warning, preferring the slide's own callback
            // over the fallback; the text animation is still created below with just the shape.
            if (sequence == null) {
                String message = com.aspose.slides.ms.System.StringHelper.format("No effects found for animation, id: {0}, groupId: {1}",
                    new Object[] {animationId, Long.valueOf(groupId)});

                if (context.getWarningCallback() != null) {
                    context.getWarningCallback().warning(message, 99);
                } else if (context.getFallbackWarningCallback() != null) {
                    context.getFallbackWarningCallback().warning(message, 99);
                }
            }

            TextAnimation textAnimation = new TextAnimation();
            textAnimation.setSequence(sequence);

            // Counts matching effects that carry a character text range; the count decides at the
            // end whether applyBuildType or update finishes the animation.
            int gobjEffNum = 0;
            if (textAnimation.getSequence() != null) {
                IEffect[] effects = textAnimation.getSequence().getEffectsByShape(animatedShape);
                // effects cannot be empty here, because this sequence was chosen only when
                // getEffectsByShape returned at least one effect for the same shape.
                Effect mainEffect = (Effect) effects[0];

                boolean animateBackground = bldP.isAnimateBackground();

                if (animateBackground) {
                    textAnimation.getBuildData().setMainEffect(mainEffect);
                }

                for (IEffect effect : effects) {
                    Effect ef = (Effect) effect;
                    // groupId is masked to its low 32 bits before comparing, so a stored value is
                    // read as unsigned; an int group id of -1 would give 4294967295 and not match.
                    if (ef.getData().getGroupId() != (groupId & 0xffffffffL)) {
                        // this is animation for other group
                        continue;
                    }

                    textAnimation.getBuildData().getEffects().addItem(ef);
                    if (ef.getData().getTextRange() != null) {
                        gobjEffNum++;
                    }
                }

                textAnimation.getBuildData().setShape(mainEffect.getData().getTargetShape());
                // When no effect carries this entry's group id, the entry is dropped entirely and
                // no text animation is added.
                if (textAnimation.getBuildData().getEffects().size() == 0)

                {
                    continue;
                }
            } else {
                textAnimation.getBuildData().setShape(animatedShape);
            }

            String delay = bldP.getAdvanceAfter();

            // An absent advanceAfter attribute is treated as "indefinite", stored as
            // Integer.MIN_VALUE; any other text is parsed as an int, so "1500" stores 1500.
            if (delay == null) {
                delay = "indefinite";
            }


            textAnimation.getBuildData().setAdvanceAfter("indefinite".equals(delay) ? Integer.MIN_VALUE
                : com.aspose.slides.ms.System.Xml.XmlValueConvert.toInt(delay));
            textAnimation.getBuildData().setReverse(bldP.isReverse());

            // Maps markup build types to the model's: 1 stays 1, type 2 with build level n becomes
            // n + 1 (level 3 gives 4), and 3 or 4 become 0. A type-2 level outside 1 to 5 or any
            // other build type leaves buildType as it was.
            switch (bldP.getBuildType()) {
                case 1:
                    textAnimation.buildType = 1;
                    break;
                case 2:
                    switch ((int) bldP.getBuildLevel()) {
                        case 1:
                            textAnimation.buildType = 2;
                            break;
                        case 2:
                            textAnimation.buildType = 3;
                            break;
                        case 3:
                            textAnimation.buildType = 4;
                            break;
                        case 4:
                            textAnimation.buildType = 5;
                            break;
                        case 5:
                            textAnimation.buildType = 6;
                            break;
                    }
                    break;
                case 3:
                case 4:
                    textAnimation.buildType = 0;
                    break;
            }

            ((AnimationTimeLine) timeLine).textAnimations.add(textAnimation);

            // When every collected effect has a text range, for example 3 effects all with ranges,
            // the build type is applied; with 3 effects of which one has a range, update is used
            // instead.
            if (gobjEffNum > 0 && textAnimation.getBuildData().getEffects().size() == gobjEffNum) {
                textAnimation.applyBuildType(textAnimation.buildType);

            } else {
                textAnimation.update();
            }
        }
    }

    /**
     * Returns the common time node inside a par, seq, excl, audio or video element, or null for
     * any other name; each branch casts the element to its expected type before unwrapping it.
     */
    public static com.aspose.slides.internal.markup.CommonTimeNode getCommonTimeNodeParent(com.aspose.slides.internal.markup.MarkupNode node) {
        if (!isCommonNodeType(node.getName())) {
            return null;
        }

        if ("par".equals(node.getName())) {
            return ((com.aspose.slides.internal.markup.ParallelTimeNode) com.aspose.slides.internal.runtime.TypeHelper.as(
                node.getElement(), com.aspose.slides.internal.markup.ParallelTimeNode.class)).getContent();
        } else if ("seq".equals(node.getName())) {
            return (com.aspose.slides.internal.markup.CommonTimeNode) ((com.aspose.slides.internal.markup.SequenceTimeNode)
                com.aspose.slides.internal.runtime.TypeHelper.as(node.getElement(),
                    com.aspose.slides.internal.markup.SequenceTimeNode.class)).getCommonTimeNode();
        } else if ("excl".equals(node.getName())) {
            return ((com.aspose.slides.internal.markup.ExclusiveTimeNode) com.aspose.slides.internal.runtime.TypeHelper.as(node.getElement(),
                com.aspose.slides.internal.markup.ExclusiveTimeNode.class)).getTimingNode();
        } else if ("audio".equals(node.getName())) {
            return ((com.aspose.slides.internal.markup.AudioElement) com.aspose.slides.internal.runtime.TypeHelper.as(node.getElement(),
                com.aspose.slides.internal.markup.AudioElement.class)).getMediaNode().getCommonTimeNode();
        } else if ("video".equals(node.getName())) {
            return ((com.aspose.slides.internal.markup.VideoElement) com.aspose.slides.internal.runtime.TypeHelper.as(node.getElement(),
                com.aspose.slides.internal.markup.VideoElement.class)).getMediaNode().getCommonTimeNode();
        } else {
            throw new InvalidOperationException("CommonTimeNodeParent inconsistency");
        }
    }

    /**
     * Writes the timeline into timing, which must not be null. Nothing is written when the slide
     * has no animation effects and the presentation has no audio or video; otherwise the root
     * node, sequences, build list and media nodes are written in that order, sharing one running
     * node id.
     */
    public static void saveTimeLine(IAnimationTimeLine timeLine, IShapeCollection shapes,
                                    com.aspose.slides.internal.markup.TimingElement timing, MediaBuildState mediaBuildState) {
        if (timing == null) {
            throw new InvalidOperationException();
        }

        if ((timeLine.getInteractiveSequences().getCount() != 0 || timeLine.getMainSequence().getCount() != 0)
            || (((AnimationTimeLine) timeLine).getParentSlide().getPresentation()
            .getAudios().size() != 0
            || ((AnimationTimeLine) timeLine).getParentSlide().getPresentation()
            .getVideos().size() != 0)) {
            // The root par gets id 1, fill -1, an indefinite duration and restart 2; every
            // sequence and media node is added under its child list.
            com.aspose.slides.internal.markup.ParallelTimeNode rootTimeNode =
                (com.aspose.slides.internal.markup.ParallelTimeNode) timing.ensureTimeNodeList().addChild("par").getElement();

            int effectsCount = 0;
            int nodesCount = 0;
            rootTimeNode.getContent().setNodeType((byte) 8);
            rootTimeNode.getContent().setId(++nodesCount);
            rootTimeNode.getContent().setFill((byte) -1);
            rootTimeNode.getContent().setDuration(toTimeString(Float.POSITIVE_INFINITY));
            rootTimeNode.getContent().setRestart((byte) 2);
            com.aspose.slides.internal.markup.TimeNodeList rootTimeline = rootTimeNode.getContent().ensureChildTimeNodeList();

            if (timeLine.getMainSequence().getCount() > 0) {
                // The main sequence starts from id 1, the root's id, and its serializer returns
                // the last id used through tmp; interactive sequences then continue from that
                // value.
                int[] tmp = new int[] {1};
                SequenceSerializer.saveSequence((Sequence) timeLine.getMainSequence(), shapes, tmp,
                    rootTimeline, mediaBuildState);

                nodesCount = tmp[0];
            }

            for (ISequence sequence : timeLine.getInteractiveSequences()) {
                int[] tmp = new int[] {nodesCount};
                SequenceSerializer.saveSequence((Sequence) sequence, shapes, tmp, rootTimeline,
                    mediaBuildState);

                nodesCount = tmp[0];
            }

            // The build list is recreated: entries other than bldP are copied across, and bldP
            // entries are regenerated from the text animations below, so stale paragraph builds
            // are not kept.
            com.aspose.slides.internal.markup.BuildList oldBldList = timing.getBuildList();
            timing.setBuildList((com.aspose.slides.internal.markup.BuildList) null);
            timing.createBuildList();

            if (oldBldList != null) {
                for (com.aspose.slides.internal.markup.MarkupNode node : oldBldList.getChildren()) {
                    if (!"bldP".equals(node.getName())) {
                        timing.getBuildList().addNode(node);
                    }
                }
            }

            for (ITextAnimation iTextAnimation : timeLine.getTextAnimationCollection()) {
                TextAnimation animation = (TextAnimation) iTextAnimation;
                if (animation.getBuildData().getEffects().size() == 0) {
                    continue;
                }

                // An animation is skipped if any of its effects has no time node, or has a
                // paragraph range whose start or end paragraph is no longer in a text frame; the
                // first such effect ends the check.
                boolean targetNotFound = false;
                for (IEffect iEffect : animation.getBuildData().getEffects()) {
                    Effect effect = (Effect) iEffect;
                    targetNotFound = effect.getData().getTimeNode() == null;

                    if (!targetNotFound && effect.getStartParagraph() != null &&
                        effect.getEndParagraph() != null) {
                        targetNotFound = effect.getStartParagraph().getParentFrame() == null ||
                            effect.getEndParagraph().getParentFrame() == null;
                    }

                    if (targetNotFound) {
                        break;
                    }
                }

                if (targetNotFound) {
                    continue;
                }

                // Group ids and text ranges are assigned before the effect-based check, so
                // effect-based animations get their ranges written even though they produce no
                // bldP entry.
                assignEffectIds(animation, effectsCount);
                if (animation.isEffectBased) {
                    continue;
                }

                if (timing.getBuildList() == null) {
                    throw new PptxException("Internal error: animation build list is not initialized");
                }

                com.aspose.slides.internal.markup.BuildParagraph build =
                    (com.aspose.slides.internal.markup.BuildParagraph) timing.getBuildList().addChild("bldP").getElement();

                if (animation.getBuildData().getDelay() != null) {
                    build.setDelay(toTimeString(animation.getBuildData().getDelay()));
                }

                // The first effect's group id is reused when it is 0 or more; otherwise
                // effectsCount is used, the same value assignEffectIds just gave effects whose
                // group id was -1, so the bldP and its effects stay linked.
                Effect effect = (Effect) animation.getBuildData().getEffects().get_Item(0);
                build.setGroupId(effect.getData().getGroupId() > -1 ? effect.getData().getGroupId() & 0xffffffffL
                    : effectsCount & 0xffffffffL);
                build.setUiExpand(animation.getBuildData().getEffects().size() > 1);
                // Integer.MIN_VALUE, the loader's marker for "indefinite", is written back as that
                // word; any other value is formatted with the invariant culture.
                build.setAdvanceAfter(animation.getBuildData().getAdvanceAfter() == Integer.MIN_VALUE ? "indefinite" :
                    com.aspose.slides.ms.System.NumberFormatter.format(animation.getBuildData().getAdvanceAfter(),
                        com.aspose.slides.internal.globalization.CultureHelper.getInvariantCulture()));
                build.setReverse(animation.getBuildData().isReverse());

                // Reverses the loader's mapping: 1 stays 1, 0 becomes 4, and 2 to 6 become type 2
                // with build level 1 to 5; any other value keeps the default 3.
                int bldType = 3;
                switch (animation.getBuildType()) {
                    case 1:
                        bldType = 1;
                        break;
                    case 0:
                        bldType = 4;
                        break;
                    case 2:
                        bldType = 2;
                        build.setBuildLevel(1L);
                        break;
                    case 3:
                        bldType = 2;
                        build.setBuildLevel(2L);
                        break;
                    case 4:
                        bldType = 2;
                        build.setBuildLevel(3L);
                        break;
                    case 5:
                        bldType = 2;
                        build.setBuildLevel(4L);
                        break;
                    case 6:
                        bldType = 2;
                        build.setBuildLevel(5L);
                        break;
                }

                build.setBuildType(bldType);
                build.setAnimateBackground(animation.getBuildData().getMainEffect() != null);
                // Counts only animations that produced a bldP entry, so the next group id fallback
                // is one higher.
                effectsCount++;
            }

            // Add diagram, chart and graphic build nodes
            for (com.aspose.slides.internal.markup.MarkupNode bldNode : ((Sequence) timeLine.getMainSequence())
                .getData().getGraphicBuildNodes()) {
                String id = null;

                // Unknown names leave id null, and the entry is then not copied.
                switch (buildTypeNames.indexOf(bldNode.getName())) {
                    case 1: {
                        id = ((com.aspose.slides.internal.markup.BuildDiagram)
                            com.aspose.slides.internal.runtime.TypeHelper
                                .as(bldNode.getElement(),
                                    com.aspose.slides.internal.markup.BuildDiagram.class))
                            .getShapeId();
                        break;
                    }
                    case 2: {
                        id = ((com.aspose.slides.internal.markup.BuildOleChart)
                            com.aspose.slides.internal.runtime.TypeHelper
                                .as(bldNode.getElement(), com.aspose.slides.internal.markup.BuildOleChart.class))
                            .getShapeId();
                        break;
                    }
                    case 3: {
                        id = ((com.aspose.slides.internal.markup.BuildGraphic)
                            com.aspose.slides.internal.runtime.TypeHelper
                                .as(bldNode.getElement(), com.aspose.slides.internal.markup.BuildGraphic.class))
                            .getShapeId();
                        break;
                    }
                    default:
                        // do nothing
                }

                if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(id)) {
                    // A stored diagram, chart or graphic build is written only if mediaBuildState
                    // knows its numeric shape id.
                    long shapeId = com.aspose.slides.ms.System.Xml.XmlValueConvert.toLong(id);

                    if (mediaBuildState.containsShapeId(shapeId)) {
                        timing.getBuildList().addNode(bldNode);
                    }
                }
            }

            // An empty build list is removed, not written as an empty element.
            if (timing.getBuildList().getChildren().size() == 0) {
                timing.setBuildList((com.aspose.slides.internal.markup.BuildList) null);
            }

            int[] tmp = new int[] {nodesCount};
            // Media nodes continue numbering after the sequences; the counter is read back
            // although nothing after this uses it.
            writeMediaNodes(shapes, tmp, rootTimeline, mediaBuildState);
            nodesCount = tmp[0];

            // If no sequence or media node was written under the root, the whole time node list is
            // dropped.
            if (rootTimeline.getChildren().size() == 0) {
                timing.setTimeNodeList((com.aspose.slides.internal.markup.TimeNodeList) null);
            }
        }
    }

    /**
     * For non-effect-based animations, effects with group id -1 get effectsCount as their group,
     * and text ranges are skipped when the build type is 0. Effect-based animations always get
     * their ranges written. saveTimeLine has already checked that every effect has a time node.
     */
    private static void assignEffectIds(TextAnimation animation, int effectsCount) {
        for (IEffect iEffect : animation.getBuildData().getEffects()) {
            Effect effect = (Effect) iEffect;
            if (!animation.isEffectBased) {
                if (effect.getData().getGroupId() == -1) {
                    effect.getData().getTimeNode().getContent().setGroupId(effectsCount & 0xffffffffL);
                }

                if (animation.buildType == 0) {
                    continue;
                }
            }

            // Both the child and sub time node lists are scanned, since behaviors that target the
            // shape may sit in either.
            applyTextRanges(effect,
                effect.getData().getTimeNode().getContent().getChildTimeNodeList());
            applyTextRanges(effect,
                effect.getData().getTimeNode().getContent().getSubTimeNodeList());
        }
    }

    /**
     * Adds a text element to each behavior target in targets: a paragraph range when the effect
     * has start and end paragraphs, else a character range when it has a text range. Direct text
     * builds, non-shape targets and targets that already have a child are left unchanged.
     */
    private static void applyTextRanges(Effect effect, com.aspose.slides.internal.markup.TimeNodeList targets) {
        if (targets == null) {
            return;
        }

        for (com.aspose.slides.internal.markup.MarkupNode targetNode : targets.getChildren()) {
            com.aspose.slides.internal.markup.CommonBehavior target = TimeLineLoader.getTimeTarget(targetNode);

            if (target == null) {
                continue;
            }

            if (effect.getData().isDirectTextBuild()) {
                continue;
            }

            com.aspose.slides.internal.markup.ShapeTarget targetShape = (com.aspose.slides.internal.markup.ShapeTarget)
                com.aspose.slides.internal.runtime.TypeHelper.as(target.getTarget().getNode().getElement(),
                    com.aspose.slides.internal.markup.ShapeTarget.class);

            // Requiring no child means a target already narrowed to text gets no second txEl.
            if (targetShape == null || targetShape.getChild() != null) {
                // Other types not supported.
                continue;
            }

            if (effect.getStartParagraph() != null && effect.getEndParagraph() != null) {
                // Update paragraph range animation.
                com.aspose.slides.internal.markup.TextElement txtEl = (com.aspose.slides.internal
                    .markup.TextElement) targetShape.addChild("txEl").getElement();
                com.aspose.slides.internal.markup.IndexRange pRg = (com.aspose.slides.internal.markup.IndexRange)
                    txtEl.addChild("pRg").getElement();

                // Paragraph indexes are masked to 32 bits unsigned before storing; an index of 2
                // is written as 2.
                pRg.setStart(effect.getStartParagraph().getIndex() & 0xffffffffL);
                pRg.setEnd(effect.getEndParagraph().getIndex() & 0xffffffffL);
            } else if (effect.getData().getTextRange() != null) {
                com.aspose.slides.internal.markup.TextElement txEl = (com.aspose.slides.internal.markup
                    .TextElement) targetShape.addChild("txEl").getElement();
                com.aspose.slides.internal.markup.IndexRange charRg = (com.aspose.slides.internal.markup.IndexRange)
                    txEl.addChild("charRg").getElement();

                charRg.setStart(effect.getData().getTextRange().getStart());
                charRg.setEnd(effect.getData().getTextRange().getEnd());
            }
        }
    }

    /**
     * Walks shapes, recursing into groups, and adds an audio or video node for each media frame
     * that has no existing timing node. effectsCount is a shared counter: each added node takes
     * the next id, so after id 7 the next node gets 8.
     */
    private static void writeMediaNodes(IShapeCollection shapes, int[] effectsCount,
                                        com.aspose.slides.internal.markup.TimeNodeList rootTimeline, MediaBuildState builds) {
        if (shapes == null) {
            return;
        }

        for (IShape shape : shapes) {
            IGroupShape sbOGroup = (IGroupShape) com.aspose.slides.internal.runtime.TypeHelper.as(shape,
                IGroupShape.class);

            if (sbOGroup != null) {
                writeMediaNodes(sbOGroup.getShapes(), effectsCount, rootTimeline, builds);
                continue;
            }

            IAudioFrame fa = (IAudioFrame) com.aspose.slides.internal.runtime.TypeHelper.as(shape,
                IAudioFrame.class);

            if (fa != null) {
                if (!hasMediaTiming(shape, rootTimeline, builds)) {
                    // Insert audio node only if timing doesn't exist.
                    EffectAudioBuilder.addAudioFrame((com.aspose.slides.internal.markup.AudioElement)
                            rootTimeline.addChild("audio").getElement(),
                        fa, ++effectsCount[0], ((AudioFrame) fa).getMediaData());
                }

                // hasAudio is set for every audio frame found, whether or not a node was added for
                // it.
                builds.setHasAudio(true);
                continue;
            }

            // The video check casts to the concrete VideoFrame class, unlike the audio check which
            // uses the IAudioFrame interface.
            VideoFrame vf = (VideoFrame) com.aspose.slides.internal.runtime.TypeHelper.as(shape,
                VideoFrame.class);

            if (vf != null) {
                if (!hasMediaTiming(shape, rootTimeline, builds)) {
                    EffectAudioBuilder.addVideoFrame((com.aspose.slides.internal.markup.VideoElement)
                            rootTimeline.addChild("video").getElement(),
                        vf, ++effectsCount[0], vf.getMediaData());
                }
            }
        }
    }

    /**
     * Returns true only when the shape has an object id in builds and a node already in the root
     * timeline, audio or video, targets that id as text; a shape without a recorded id always
     * reports no timing.
     */
    private static boolean hasMediaTiming(IShape shape, com.aspose.slides.internal.markup.TimeNodeList rootTimeline,
                                          MediaBuildState builds) {
        Long[] shapeObjectId = {0L};

        // tryGetValue writes the found id into the array's single slot, which starts at 0.
        boolean hasTiming = builds.getShapeIds().tryGetValue(shape, shapeObjectId);
        long objectId = shapeObjectId[0];

        if (hasTiming) {
            // The root timeline already holds the sequence nodes and any media nodes added earlier
            // in the same pass, so a frame is not given a second node.
            for (com.aspose.slides.internal.markup.MarkupNode mainNode : rootTimeline.getChildren()) {
                com.aspose.slides.internal.markup.AudioElement audioNode = (com.aspose.slides.internal.markup.AudioElement)
                    com.aspose.slides.internal.runtime.TypeHelper.as(
                        mainNode.getElement(),
                        com.aspose.slides.internal.markup.AudioElement.class);

                if (audioNode != null) {
                    if (matchesShapeId(audioNode.getMediaNode(), com.aspose.slides.ms.System.Xml.XmlValueConvert.longToString(
                        objectId))) {
                        return true;
                    }
                } else {
                    com.aspose.slides.internal.markup.VideoElement videoNode = (com.aspose.slides.internal.markup.VideoElement)
                        com.aspose.slides.internal.runtime.TypeHelper.as(
                            mainNode.getElement(),
                            com.aspose.slides.internal.markup.VideoElement.class);

                    if (videoNode != null && matchesShapeId(videoNode.getMediaNode(), com.aspose.slides.ms.System.Xml.XmlValueConvert.longToString(
                        objectId))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Follows media node, target, target node and shape target in turn, returning false at the
     * first missing link, and compares the shape id as a string.
     */
    private static boolean matchesShapeId(com.aspose.slides.internal.markup.CommonMediaNode mediaNode, String shapeId) {
        if (mediaNode == null) {
            return false;
        }

        com.aspose.slides.internal.markup.TargetElement mediaElement = mediaNode.getTarget();
        if (mediaElement == null) {
            return false;
        }

        if (mediaElement.getNode() == null) {
            return false;
        }

        com.aspose.slides.internal.markup.ShapeTarget shapeRef =
            (com.aspose.slides.internal.markup.ShapeTarget) com.aspose.slides.internal.runtime.TypeHelper
                .as(mediaElement.getNode().getElement(),
                    com.aspose.slides.internal.markup.ShapeTarget.class);

        if (shapeRef == null) {
            return false;
        }

        return com.aspose.slides.ms.System.StringHelper.areEqual(shapeRef.getShapeId(), shapeId);
    }

    /**
     * Infinity becomes "indefinite"; any other value is multiplied by 1000 and rounded, so 1.5 is
     * written as 1500 and 0.0004 as 0.
     */
    static String toTimeString(float timeMilliseconds) {
        if (com.aspose.slides.ms.System.FloatHelper.isInfinity(timeMilliseconds)) {
            return "indefinite";
        }

        double milliseconds = com.aspose.slides.ms.System.MathHelper.round(timeMilliseconds * 1000f);
        return com.aspose.slides.ms.System.Xml.XmlValueConvert.valueToString(
            com.aspose.slides.internal.runtime.TypeHelper.convert(Double.valueOf(milliseconds), 14));
    }

    /// Time is set in milliseconds
    static float parseTimeString(String time) {
        if (time == null) {
            return Float.NaN;
        }
        if ("indefinite".equals(time)) {
            return Float.POSITIVE_INFINITY;
        }

        return com.aspose.slides.ms.System.Xml.XmlValueConvert.toFloat(time) / 1000f;
    }

    static void setTimeRange(com.aspose.slides.internal.markup.TimeRange duration,
                             com.aspose.slides.internal.drawing.PointF time) {
        // The point's X becomes the range start and Y its end.
        duration.setStart(time.getX());
        duration.setEnd(time.getY());
    }

    /**
     * Returns the common behavior of any of eight animation element types, or null for other
     * elements, which applyTextRanges then skips.
     */
    static com.aspose.slides.internal.markup.CommonBehavior getTimeTarget(com.aspose.slides.internal.markup.MarkupNode node) {
        com.aspose.slides.internal.markup.CommonBehavior target = null;
        com.aspose.slides.internal.markup.MarkupElement inner = node.getElement();

        if (com.aspose.slides.internal.runtime.TypeHelper.is(inner, com.aspose.slides.internal.markup.AnimElement.class)) {
            target = ((com.aspose.slides.internal.markup.AnimElement) inner).getCommonBehavior();
        } else if (com.aspose.slides.internal.runtime.TypeHelper.is(inner, com.aspose.slides.internal.markup.AnimColorElement.class)) {
            target = ((com.aspose.slides.internal.markup.AnimColorElement) inner).getCommonBehavior();
        } else if (com.aspose.slides.internal.runtime.TypeHelper.is(inner, com.aspose.slides.internal.markup.AnimEffectElement.class)) {
            target = ((com.aspose.slides.internal.markup.AnimEffectElement) inner).getCommonBehavior();
        } else if (com.aspose.slides.internal.runtime.TypeHelper.is(inner, com.aspose.slides.internal.markup.AnimMotionElement.class)) {
            target = ((com.aspose.slides.internal.markup.AnimMotionElement) inner).getCommonBehavior();
        } else if (com.aspose.slides.internal.runtime.TypeHelper.is(inner, com.aspose.slides.internal.markup.AnimRotationElement.class)) {
            target = ((com.aspose.slides.internal.markup.AnimRotationElement) inner).getCommonBehavior();
        } else if (com.aspose.slides.internal.runtime.TypeHelper.is(inner, com.aspose.slides.internal.markup.AnimScaleElement.class)) {
            target = ((com.aspose.slides.internal.markup.AnimScaleElement) inner).getCommonBehavior();
        } else if (com.aspose.slides.internal.runtime.TypeHelper.is(inner, com.aspose.slides.internal.markup.CommandElement.class)) {
            target = ((com.aspose.slides.internal.markup.CommandElement) inner).getCommonBehavior();
        } else if (com.aspose.slides.internal.runtime.TypeHelper.is(inner, com.aspose.slides.internal.markup.SetElement.class)) {
            target = ((com.aspose.slides.internal.markup.SetElement) inner).getCommonBehavior();
        }


        return target;
    }

    static String getShapeIdText(IShape shape) {
        return com.aspose.slides.ms.System.Xml.XmlValueConvert.longToString(
            ((Shape) shape).getNonVisualProperties().getId());
    }

    static long getShapeId(IShape shape) {
        return ((Shape) shape).getNonVisualProperties().getId();
    }

    /**
     * Returns the character offset where the paragraph begins, counting each paragraph's text plus
     * one line feed. With paragraphs "ab", "cde", "f", paragraph 2 starts at (2+1)+(3+1) = 7. An
     * index past the last paragraph returns -1.
     */
    static int getParagraphStart(IAutoShape autoShape, long paragraphId) {
        int paragraphIndex = 0;
        int textIndex = 0;

        for (IParagraph paragraph : autoShape.getTextFrame().getParagraphs()) {
            if (paragraphIndex == (paragraphId & 0xffffffffL)) {
                return textIndex;
            }

            if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(paragraph.getText())) {
                textIndex += paragraph.getText().length();
            }

            // The line feed is counted even for a paragraph with empty or null text, so an empty
            // paragraph still moves the offset by one.
            textIndex += 1; // Line feed position in TextRanges
            paragraphIndex++;
        }

        return -1;
    }

    /**
     * Returns the running offset after the paragraph, adding the line feed before its text. With
     * paragraphs "ab", "cde", paragraph 0 gives 1+2 = 3 and paragraph 1 gives 3+1+3 = 7. An index
     * past the last paragraph returns -1.
     */
    static int getParagraphEnd(IAutoShape autoShape, long paragraphId) {
        int paragraphIndex = 0;
        int textIndex = 0;

        for (IParagraph paragraph : autoShape.getTextFrame().getParagraphs()) {
            textIndex += 1; // Line feed position in TextRanges

            if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(paragraph.getText())) {
                textIndex += paragraph.getText().length();
            }

            if (paragraphIndex == (paragraphId & 0xffffffffL)) {
                return textIndex;
            }

            paragraphIndex++;
        }

        return -1;
    }

    public static boolean isCommonNodeType(String nodeName) {
        return commonNodeNames.containsItem(nodeName);
    }

    /**
     * Walks the common time node tree depth-first, writing each visited node's id, masked to 32
     * bits, into maxId[0]. Names outside the common node list are skipped; a common name that
     * yields no time node is a read error.
     */
    static void collectNodeIds(com.aspose.slides.internal.markup.MarkupNode node, long[] maxId) {
        if (!isCommonNodeType(node.getName())) {
            return;
        }

        com.aspose.slides.internal.markup.CommonTimeNode commonNode = getCommonTimeNodeParent(node);
        if (commonNode == null) {
            throw new PptxReadException("TimeLine.TNid, error reading slide.");
        }

        maxId[0] = commonNode.getId() & 0xffffffffL;
        if (commonNode.getChildTimeNodeList() != null && commonNode.getChildTimeNodeList().getChildren() != null) {
            for (com.aspose.slides.internal.markup.MarkupNode child : commonNode.getChildTimeNodeList().getChildren()) {
                collectNodeIds(child, maxId);
            }
        }
    }

    /**
     * Runs collectNodeIds over each top-level time node of the slide's timing and returns 0 when
     * the slide has no timing or no time node list.
     */
    static long getMaxNodeId(Slide slide) {
        long maxId = 0;

        {
            com.aspose.slides.internal.markup.TimingElement childList = slide.getSlideElement().getTiming();

            if (childList != null && childList.getTimeNodeList() != null && childList.getTimeNodeList().getChildren() != null) {
                for (com.aspose.slides.internal.markup.MarkupNode node : childList.getTimeNodeList().getChildren()) {
                    long[] tmp = {maxId};
                    collectNodeIds(node, tmp);
                    maxId = tmp[0];
                }
            }
        }
        return maxId;
    }
}
