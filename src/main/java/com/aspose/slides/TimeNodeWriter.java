/*
 * Converts animation timing trees in both directions between record containers (TimeNodeContainer
 * and SubTimeNodeContainer) and markup TimeNodeLists. The write side chooses markup for each
 * container from getNodeType: 0 gives "par", 1 gives "seq", 3 gives one element per behavior, and
 * 4 goes to TimeNodeEffectWriter. The read side, parseTimeNodeList, maps each markup child's name
 * through nodeNames and builds a matching container under the parent, recursing into nested lists.
 * SlideContext2 supplies time-node ids and the logger when writing. MediaBuildState is threaded
 * through to every reader when parsing.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Holds only static helpers. The write direction and the read direction share the same type codes:
 * 0 for par, 1 for seq, 3 for behaviors and 4 for media.
 */
class TimeNodeWriter {

    /**
     * The position of each name is the case label used in parseTimeNodeList, e.g. "animEffect" is
     * 4 and "video" is 11. Reordering these names silently remaps every case.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitchMap nodeNames = new com.aspose.slides.internal.runtime.StringSwitchMap("par", "seq", "anim", "animClr", "animEffect", "animMotion", "animRot", "animScale", "set", "cmd", "audio", "video");

    /**
     * Appends one or more markup elements to node for each container, in array order. A null array
     * writes nothing. The isSubTree flag only affects the preset class of a par that becomes the
     * list's sole element.
     */
    public static void writeTimeNodes(final com.aspose.slides.internal.markup.TimeNodeList node, com.aspose.slides.internal.metafile4.TimeNodeContainer[] timeNodes, boolean isSubTree, final SlideContext2 context) {
        if (timeNodes == null) {
            return;
        }
        for (com.aspose.slides.internal.metafile4.TimeNodeContainer n : timeNodes) {
            switch (getNodeType(n.getTimeNodeAtom(), context.getLogger())) {
                case 0:
                    // The cast assumes addNode("par") yields a ContentHolder. The par element is
                    // created and attached before its content is written.
                    final com.aspose.slides.internal.markup.ContentHolder tnO = (com.aspose.slides.internal.markup.ContentHolder) node.addNode("par").getValue();
                    // Takes the next id from the shared context, so ids follow the order in which
                    // containers are written.
                    tnO.getContent().setId(context.nextTimeNodeId());
                    // The start and end condition lists are not created here. Each delegate calls
                    // addStartConditions or addEndConditions only when writeCommonTimeNode invokes
                    // it.
                    TimeNodeUtil.writeCommonTimeNode(tnO.getContent(), new com.aspose.slides.internal.delegates.Func() {
                        public com.aspose.slides.internal.markup.ConditionList getConditions() {
                            return tnO.getContent().addStartConditions();
                        }

                        @Override
                        public String getDelegateId() {
                            // The delegate id joins the content object's identity hash with a
                            // fixed suffix. The start and end delegates for the same content
                            // therefore differ only by that suffix.
                            return System.identityHashCode(tnO.getContent()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
                        }

                        @Override
                        public Object invoke() {
                            return getConditions();
                        }
                    }, new com.aspose.slides.internal.delegates.Func() {
                        public com.aspose.slides.internal.markup.ConditionList getConditions() {
                            return tnO.getContent().addEndConditions();
                        }

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(tnO.getContent()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
                        }

                        @Override
                        public Object invoke() {
                            return getConditions();
                        }
                    }, n, context);
                    // Size 1 means the par just added is the only entry, so the list was empty
                    // before it. Example: writing two par containers into an empty subtree list
                    // sets class 8 on the first only, because the second sees size 2.
                    if (isSubTree && node.getNodes().size() == 1 && tnO.getContent().getPresetClass() != 8) {
                        tnO.getContent().setPresetClass((byte) 8);
                    }
                    break;
                case 1:
                    // Follows the same steps as the par branch, with an id and lazy condition
                    // delegates, but leaves the preset class untouched.
                    final com.aspose.slides.internal.markup.SequenceNode seqO = (com.aspose.slides.internal.markup.SequenceNode) node.addNode("seq").getValue();
                    seqO.getCommonTimeNode().setId(context.nextTimeNodeId());
                    TimeNodeUtil.writeCommonTimeNode(seqO.getCommonTimeNode(), new com.aspose.slides.internal.delegates.Func() {
                        public com.aspose.slides.internal.markup.ConditionList getConditions() {
                            return seqO.getCommonTimeNode().addStartConditions();
                        }

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(seqO.getCommonTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
                        }

                        @Override
                        public Object invoke() {
                            return getConditions();
                        }
                    }, new com.aspose.slides.internal.delegates.Func() {
                        public com.aspose.slides.internal.markup.ConditionList getConditions() {
                            return seqO.getCommonTimeNode().addEndConditions();
                        }

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(seqO.getCommonTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
                        }

                        @Override
                        public Object invoke() {
                            return getConditions();
                        }
                    }, n, context);
                    break;
                case 3:
                    // May add zero, one or several sibling elements, depending on how many
                    // behaviors the container carries.
                    writeBehaviors(node, n, context);
                    break;
                case 4:
                    TimeNodeEffectWriter.write(node, n, context);
                    break;
                default:
                    // Any other code, such as 2, aborts the whole write with no recovery. Elements
                    // added earlier in the loop stay in node.
                    throw new InvalidOperationException();
            }
        }
    }

    /**
     * Mirrors writeTimeNodes for SubTimeNodeContainer arrays, with these differences: an empty
     * array also returns early, par and seq elements get no id from the context, no preset class
     * is forced, and code 3 goes through writeSubBehaviors.
     */
    public static void writeTimeNodeArray(final com.aspose.slides.internal.markup.TimeNodeList node, com.aspose.slides.internal.metafile4.SubTimeNodeContainer[] timeNodes, final SlideContext2 context) {
        if (timeNodes == null || timeNodes.length == 0) {
            return;
        }
        for (com.aspose.slides.internal.metafile4.SubTimeNodeContainer n : timeNodes) {
            switch (getNodeType(n.getTimeNodeAtom(), context.getLogger())) {
                case 0:
                    // Unlike writeTimeNodes, no setId call follows, so any id must come from
                    // writeCommonTimeNode.
                    final com.aspose.slides.internal.markup.ContentHolder tnO = (com.aspose.slides.internal.markup.ContentHolder) node.addNode("par").getValue();

                    TimeNodeUtil.writeCommonTimeNode(tnO.getContent(), new com.aspose.slides.internal.delegates.Func() {
                        public com.aspose.slides.internal.markup.ConditionList getConditions() {
                            return tnO.getContent().addStartConditions();
                        }

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(tnO.getContent()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
                        }

                        @Override
                        public Object invoke() {
                            return getConditions();
                        }
                    }, new com.aspose.slides.internal.delegates.Func() {
                        public com.aspose.slides.internal.markup.ConditionList getConditions() {
                            return tnO.getContent().addEndConditions();
                        }

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(tnO.getContent()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
                        }

                        @Override
                        public Object invoke() {
                            return getConditions();
                        }
                    }, n, context);
                    break;
                case 1:
                    final com.aspose.slides.internal.markup.SequenceNode seqO = (com.aspose.slides.internal.markup.SequenceNode) node.addNode("seq").getValue();
                    TimeNodeUtil.writeCommonTimeNode(seqO.getCommonTimeNode(), new com.aspose.slides.internal.delegates.Func() {
                        public com.aspose.slides.internal.markup.ConditionList getConditions() {
                            return seqO.getCommonTimeNode().addStartConditions();
                        }

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(seqO.getCommonTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddStCondLst()";
                        }

                        @Override
                        public Object invoke() {
                            return getConditions();
                        }
                    }, new com.aspose.slides.internal.delegates.Func() {
                        public com.aspose.slides.internal.markup.ConditionList getConditions() {
                            return seqO.getCommonTimeNode().addEndConditions();
                        }

                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(seqO.getCommonTimeNode()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLCommonTimeNodeDataElementData.AddEndCondLst()";
                        }

                        @Override
                        public Object invoke() {
                            return getConditions();
                        }
                    }, n, context);
                    break;
                case 3:
                    // Only the color, set and command behaviors are looked at for sub containers.
                    writeSubBehaviors(node, n, context);
                    break;
                case 4:
                    TimeNodeEffectWriter.write(node, n, context);
                    break;
                default:
                    throw new InvalidOperationException();
            }
        }
    }

    /**
     * Checks every behavior slot independently, in a fixed order: anim, animClr, animEffect,
     * animMotion, animRot, animScale, set, cmd. A container holding both a color and a set
     * behavior yields animClr followed by set, whatever order the source had.
     */
    private static void writeBehaviors(com.aspose.slides.internal.markup.TimeNodeList node, com.aspose.slides.internal.metafile4.TimeNodeContainer behavior, SlideContext2 context) {
        if (behavior.getAnimateBehavior() != null) {
            AnimBehaviorWriter.write((com.aspose.slides.internal.markup.AnimNode) node.addNode("anim").getValue(), behavior, context);
        }
        if (behavior.getColorBehavior() != null) {
            AnimColorWriter.write((com.aspose.slides.internal.markup.AnimColorNode) node.addNode("animClr").getValue(), behavior, context);
        }
        if (behavior.getEffectBehavior() != null) {
            AnimationEffectWriter.write((com.aspose.slides.internal.markup.AnimEffectNode) node.addNode("animEffect").getValue(), behavior, context);
        }
        if (behavior.getMotionBehavior() != null) {
            AnimMotionWriter.write((com.aspose.slides.internal.markup.AnimMotionNode) node.addNode("animMotion").getValue(), behavior, context);
        }
        if (behavior.getRotationBehavior() != null) {
            // Rotation is written through ShapeTransformHelper, unlike the other behaviors, which
            // use their own writer classes.
            ShapeTransformHelper.write((com.aspose.slides.internal.markup.AnimRotationNode) node.addNode("animRot").getValue(), behavior, context);
        }
        if (behavior.getScaleBehavior() != null) {
            AnimScaleWriter.write((com.aspose.slides.internal.markup.AnimScaleNode) node.addNode("animScale").getValue(), behavior, context);
        }
        if (behavior.getSetBehavior() != null) {
            AnimSetWriter.write((com.aspose.slides.internal.markup.SetNode) node.addNode("set").getValue(), behavior, context);
        }
        if (behavior.getCommandBehavior() != null) {
            AnimCommandWriter.write((com.aspose.slides.internal.markup.CommandNode) node.addNode("cmd").getValue(), behavior, context);
        }
    }

    /**
     * Handles three behavior kinds only, in the order color, set, command, each as its own sibling
     * element.
     */
    private static void writeSubBehaviors(com.aspose.slides.internal.markup.TimeNodeList node, com.aspose.slides.internal.metafile4.SubTimeNodeContainer behavior, SlideContext2 context) {
        if (behavior.getColorBehavior() != null) {
            AnimColorWriter.write((com.aspose.slides.internal.markup.AnimColorNode) node.addNode("animClr").getValue(), behavior, context);
        }

        if (behavior.getSetBehavior() != null) {
            AnimSetWriter.write((com.aspose.slides.internal.markup.SetNode) node.addNode("set").getValue(), behavior, context);
        }

        if (behavior.getCommandBehavior() != null) {
            AnimCommandWriter.write((com.aspose.slides.internal.markup.CommandNode) node.addNode("cmd").getValue(), behavior, context);
        }
    }

    /**
     * Returns the code that drives both write switches. A missing atom is logged and treated as 0,
     * so it is written as par. A stored type is used only when isTypeSet is true or the type is 4.
     * Example: an atom holding type 1 without isTypeSet returns 0 and becomes par, while type 4 is
     * returned even when unset.
     */
    private static int getNodeType(com.aspose.slides.internal.metafile4.TimeNodeAtom timeNodeAtom, Logger logger) {
        if (timeNodeAtom == null) {
            logger.log("TimeNodeAtom is not exists.", 0);
            return 0;
        }
        if (timeNodeAtom.isTypeSet() || timeNodeAtom.getType() == 4) {
            return timeNodeAtom.getType();
        }
        return 0;
    }

    /**
     * Entry point for ordinary child lists. It passes no callback and addAtTop false, so every
     * child becomes a TimeNodeContainer.
     */
    public static void parseTimeNodes(com.aspose.slides.internal.markup.TimeNodeList node, com.aspose.slides.internal.metafile4.TimeNodeContainer parent, MediaBuildState buildState) {
        parseTimeNodeList(node, parent, buildState, null, false);
    }

    /**
     * A null list is a no-op. For each markup child, this creates a container, attaches it to
     * parent via addItem, and then fills it by name. addAtTop only decides whether that container
     * is a SubTimeNodeContainer or a TimeNodeContainer. The callback applies to par children at
     * this level only, because recursive calls pass null.
     */
    public static void parseTimeNodeList(com.aspose.slides.internal.markup.TimeNodeList node, com.aspose.slides.internal.metafile4.TimeNodeContainerBase parent, MediaBuildState buildState, NodeCallback beforeAddCallback, boolean addAtTop) {
        if (node == null) {
            return;
        }
        Iterator iterator = node.getNodes().iterator();
        // The finally block disposes the iterator when it implements IDisposable, including when a
        // case throws part-way through the list.
        try {
            while (iterator.hasNext()) {
                com.aspose.slides.internal.markup.TimeNodeChoice child = (com.aspose.slides.internal.markup.TimeNodeChoice) iterator.next();
                com.aspose.slides.internal.metafile4.TimeNodeContainerBase tnn = addAtTop ? new com.aspose.slides.internal.metafile4.SubTimeNodeContainer() : new com.aspose.slides.internal.metafile4.TimeNodeContainer();
                // The container is attached before its content is read. If a later step throws, it
                // remains in parent only partly filled.
                parent.getChildren().addItem(tnn);
                switch (nodeNames.indexOf(child.getName())) {
                    case 0:
                        com.aspose.slides.internal.markup.ContentHolder cCto = (com.aspose.slides.internal.markup.ContentHolder) child.getValue();
                        // The third argument uses the same codes as getNodeType on the write side:
                        // 0 here for par, 1 for seq, 3 for behaviors and 4 for audio.
                        TimeNodeUtil.readTimeNodeAtom(cCto.getContent(), tnn, 0);
                        TimeNodeUtil.readProperties(cCto.getContent(), tnn);
                        // Runs between readProperties and readExtraProperties and receives tnn's
                        // target element. Moving it changes what state the callback sees.
                        if (beforeAddCallback != null) {
                            beforeAddCallback.accept(tnn.getTargetElement());
                        }
                        TimeNodeUtil.readExtraProperties(cCto.getContent(), tnn);
                        // The condition kinds passed here are 1 for start and 2 for end. The seq
                        // branch also uses 3 and 4 for previous and next, and 5 for iterate.
                        CondListWriter.read(cCto.getContent().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(cCto.getContent().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(cCto.getContent(), tnn);
                        if (cCto.getContent().getSubTimeNodes() != null) {
                            // Nested sub time nodes are parsed with addAtTop true, so they become
                            // SubTimeNodeContainers under tnn.
                            parseTimeNodeList(cCto.getContent().getSubTimeNodes(), tnn, buildState, null, true);
                        }
                        // Child lists are read only when tnn is a TimeNodeContainer, which means
                        // addAtTop was false. A par inside a sub list therefore never has its
                        // child time nodes parsed. A null child list simply returns in
                        // parseTimeNodeList.
                        if (com.aspose.slides.internal.runtime.TypeHelper.isOfType(tnn, com.aspose.slides.internal.metafile4.TimeNodeContainer.class)) {
                            parseTimeNodes(cCto.getContent().getChildTimeNodes(), ((com.aspose.slides.internal.metafile4.TimeNodeContainer) tnn), buildState);
                        }
                        break;
                    case 1:
                        com.aspose.slides.internal.markup.SequenceNode sO = (com.aspose.slides.internal.markup.SequenceNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(sO.getCommonTimeNode(), tnn, 1);
                        // Marks the atom sequential after readTimeNodeAtom has run for tnn.
                        tnn.getTimeNodeAtom().setSequential(true);
                        TimeNodeUtil.readProperties(sO.getCommonTimeNode(), tnn);
                        TimeNodeUtil.readSequenceProperties(sO, tnn);
                        // A seq reads previous, next and start conditions plus iterate data, but
                        // no end condition list, unlike the par and behavior branches.
                        CondListWriter.read(sO.getPreviousConditions(), tnn, 3, buildState);
                        CondListWriter.read(sO.getNextConditions(), tnn, 4, buildState);
                        CondListWriter.read(sO.getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        IterationWriter.read(sO.getCommonTimeNode().getIterate(), tnn, 5, buildState);
                        TimeNodeUtil.finishTimeNode(sO.getCommonTimeNode(), tnn);
                        if (com.aspose.slides.internal.runtime.TypeHelper.isOfType(tnn, com.aspose.slides.internal.metafile4.TimeNodeContainer.class)) {
                            parseTimeNodes(sO.getCommonTimeNode().getChildTimeNodes(), ((com.aspose.slides.internal.metafile4.TimeNodeContainer) tnn), buildState);
                        }
                        break;
                    // Case labels are nodeNames indices, not source order. This one is
                    // "animEffect", and every behavior case below repeats the same read sequence
                    // with a different specific reader.
                    case 4:
                        com.aspose.slides.internal.markup.AnimEffectNode aO = (com.aspose.slides.internal.markup.AnimEffectNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(aO.getBehavior().getCommonTimeNode(), tnn, 3);
                        TimeNodeUtil.readProperties(aO.getBehavior().getCommonTimeNode(), tnn);
                        AnimationEffectWriter.read(aO, tnn, buildState);
                        CondListWriter.read(aO.getBehavior().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(aO.getBehavior().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(aO.getBehavior().getCommonTimeNode(), tnn);
                        break;
                    case 2:
                        com.aspose.slides.internal.markup.AnimNode bO = (com.aspose.slides.internal.markup.AnimNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(bO.getBehavior().getCommonTimeNode(), tnn, 3);
                        TimeNodeUtil.readProperties(bO.getBehavior().getCommonTimeNode(), tnn);
                        AnimBehaviorWriter.read(bO, tnn, buildState);
                        CondListWriter.read(bO.getBehavior().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(bO.getBehavior().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(bO.getBehavior().getCommonTimeNode(), tnn);
                        break;
                    case 5:
                        com.aspose.slides.internal.markup.AnimMotionNode mO = (com.aspose.slides.internal.markup.AnimMotionNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(mO.getBehavior().getCommonTimeNode(), tnn, 3);
                        TimeNodeUtil.readProperties(mO.getBehavior().getCommonTimeNode(), tnn);
                        AnimMotionWriter.read(mO, tnn, buildState);
                        CondListWriter.read(mO.getBehavior().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(mO.getBehavior().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(mO.getBehavior().getCommonTimeNode(), tnn);
                        break;
                    case 3:
                        com.aspose.slides.internal.markup.AnimColorNode cO = (com.aspose.slides.internal.markup.AnimColorNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(cO.getBehavior().getCommonTimeNode(), tnn, 3);
                        TimeNodeUtil.readProperties(cO.getBehavior().getCommonTimeNode(), tnn);
                        AnimColorWriter.read(cO, tnn, buildState);
                        CondListWriter.read(cO.getBehavior().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(cO.getBehavior().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(cO.getBehavior().getCommonTimeNode(), tnn);
                        break;
                    case 6:
                        com.aspose.slides.internal.markup.AnimRotationNode rO = (com.aspose.slides.internal.markup.AnimRotationNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(rO.getBehavior().getCommonTimeNode(), tnn, 3);
                        TimeNodeUtil.readProperties(rO.getBehavior().getCommonTimeNode(), tnn);
                        ShapeTransformHelper.read(rO, tnn, buildState);
                        CondListWriter.read(rO.getBehavior().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(rO.getBehavior().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(rO.getBehavior().getCommonTimeNode(), tnn);
                        break;
                    case 7:
                        com.aspose.slides.internal.markup.AnimScaleNode scO = (com.aspose.slides.internal.markup.AnimScaleNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(scO.getBehavior().getCommonTimeNode(), tnn, 3);
                        TimeNodeUtil.readProperties(scO.getBehavior().getCommonTimeNode(), tnn);
                        AnimScaleWriter.read(scO, tnn, buildState);
                        CondListWriter.read(scO.getBehavior().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(scO.getBehavior().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(scO.getBehavior().getCommonTimeNode(), tnn);
                        break;
                    case 8:
                        com.aspose.slides.internal.markup.SetNode sO2 = (com.aspose.slides.internal.markup.SetNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(sO2.getBehavior().getCommonTimeNode(), tnn, 3);
                        TimeNodeUtil.readProperties(sO2.getBehavior().getCommonTimeNode(), tnn);
                        AnimSetWriter.read(sO2, tnn, buildState);
                        CondListWriter.read(sO2.getBehavior().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(sO2.getBehavior().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(sO2.getBehavior().getCommonTimeNode(), tnn);
                        break;
                    case 9:
                        com.aspose.slides.internal.markup.CommandNode cO2 = (com.aspose.slides.internal.markup.CommandNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(cO2.getBehavior().getCommonTimeNode(), tnn, 3);
                        TimeNodeUtil.readProperties(cO2.getBehavior().getCommonTimeNode(), tnn);
                        AnimCommandWriter.read(cO2, tnn, buildState);
                        CondListWriter.read(cO2.getBehavior().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(cO2.getBehavior().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(cO2.getBehavior().getCommonTimeNode(), tnn);
                        break;
                    case 10:
                        // "audio" elements carry their timing in the media wrapper. The atom type
                        // is 4, and the target is read into tnn's existing target element before
                        // the media properties.
                        com.aspose.slides.internal.markup.MediaNode pO = (com.aspose.slides.internal.markup.MediaNode) child.getValue();
                        TimeNodeUtil.readTimeNodeAtom(pO.getMedia().getCommonTimeNode(), tnn, 4);
                        TimeNodeUtil.readProperties(pO.getMedia().getCommonTimeNode(), tnn);
                        TimeNodeEffectWriter.readTarget(pO.getMedia(), tnn.getTargetElement());
                        MediaNodeWriter.read(pO.getMedia().getMediaProperties(), tnn, buildState);
                        CondListWriter.read(pO.getMedia().getCommonTimeNode().getStartConditions(), tnn, 1, buildState);
                        CondListWriter.read(pO.getMedia().getCommonTimeNode().getEndConditions(), tnn, 2, buildState);
                        TimeNodeUtil.finishTimeNode(pO.getMedia().getCommonTimeNode(), tnn);
                        break;
                    case 11:
                        // video nodes only get a time node atom of type 4
                        com.aspose.slides.internal.metafile4.TimeNodeAtom tA = new com.aspose.slides.internal.metafile4.TimeNodeAtom();
                        tA.setType(4);
                        // Unlike the other cases, this atom is added to tnn's children rather than
                        // produced by readTimeNodeAtom. The markup value of the video child is
                        // never read.
                        tnn.getChildren().addItem(tA);
                        break;
                    default:
                        // Reached for any index without a case, including names not listed in
                        // nodeNames.
                        throw new InvalidOperationException();
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }


    /**
     * Callback type for parseTimeNodeList. Its accept method receives the target element of each
     * par container built at the level where the callback is supplied.
     */
    abstract static class NodeCallback extends com.aspose.slides.ms.System.MulticastDelegate {
        public abstract void accept(com.aspose.slides.internal.metafile4.TargetElement node);
    }
}
