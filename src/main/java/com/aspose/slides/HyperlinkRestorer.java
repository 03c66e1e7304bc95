/*
 * Converts between Hyperlink objects and the binary interaction records that store click and hover
 * actions. fromInternalAction reads an InteractionRecord, together with the document's external
 * hyperlink table and sound list, into a Hyperlink. toInternalAction goes the other way: it builds
 * an InteractionContainer, allocates a table entry id, and may register an ActionTarget that
 * carries the tooltip. writeToSlot and writeToTextRange wrap toInternalAction, tag the kind, and
 * hand the container on. findOrAddActionTarget is shared by both directions; the reader only looks
 * targets up, while the writer may insert them.
 */
package com.aspose.slides;

import com.aspose.slides.internal.ppt.ActionTarget;
import com.aspose.slides.internal.ppt.ActionTargetList;
import com.aspose.slides.internal.metafile4.Document;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.ppt.ExternalHyperlinkEntry;
import com.aspose.slides.internal.ppt.ExternalHyperlinkTable;
import com.aspose.slides.internal.ppt.ExternalIdAtom;
import com.aspose.slides.internal.ppt.FlagAtom;
import com.aspose.slides.internal.ppt.IdCounter;
import com.aspose.slides.internal.ppt.InteractionContainer;
import com.aspose.slides.internal.ppt.InteractionRecord;
import com.aspose.slides.internal.ppt.InteractionSink;
import com.aspose.slides.internal.metafile4.NamedObjectAtom;
import com.aspose.slides.internal.ppt.SoundRecord;

class HyperlinkRestorer
{
    static Hyperlink fromInternalAction(InteractionRecord actionInfo, ShapeState parentState)
    {
        // A null parent state gives a no-action link without reading the record, so the null
        // result at the end of this method is not reached on this path.
        if (parentState == null)
            return Hyperlink.getNoAction();

        SlideContext slideCtx = parentState.getContext().getSlideContext();
        Document doc = slideCtx.getDocument();
        Hyperlink info = Hyperlink.getNoAction();
        ActionTarget target = null;

        // The lookup runs only when document info and its action target holder both exist, because
        // findOrAddActionTarget dereferences both. Insert is false, so reading never adds targets.
        if (doc.getDocumentInfo() != null && doc.getDocumentInfo().getActionTargetHolder() != null)
            target = findOrAddActionTarget(doc, actionInfo, "", false);

        // Record action types handled here are 4 (table hyperlink), 3 (slide navigation), 1
        // (macro), 2 (program) and 6 (media). Any other type keeps the no-action link.
        switch (actionInfo.getActionType())
        {
            case 4: // hyperlink
                ExternalHyperlinkTable hyperTable = doc.getActionTable();
                if (hyperTable == null)
                    break;

                // The entry is found by the record's target id. A missing table or entry leaves
                // the no-action link.
                ExternalHyperlinkEntry entry1 = hyperTable.getEntry(actionInfo.getTargetId());
                if (entry1 != null)
                {
                    // Link type 7 is the in-document jump that toInternalAction writes. The action
                    // name is preferred, prefixed with "#" and given action type 8. Failing that,
                    // the base atom gives a plain link, and then the target atom gives type 8.
                    // Only the two type-8 results are added to the slide's hyperlink list.
                    if (actionInfo.getLinkType() == 7)
                    {
                        NamedObjectAtom actionAtom1 = entry1.getActionName();
                        if (actionAtom1 != null)
                        {
                            info = new Hyperlink(false, com.aspose.slides.ms.System.StringHelper.concat(new String[] { "#", actionAtom1.getValue() }), 8);
                            slideCtx.getHyperlinkList().addItem(info);
                        }
                        else if (entry1.getBaseAtom() != null)
                        {
                            info = new Hyperlink(entry1.getBaseAtom().getValue());
                        }
                        else if (entry1.getTargetAtom() != null)
                        {
                            info = new Hyperlink(false, entry1.getTargetAtom().getValue(), 8);
                            slideCtx.getHyperlinkList().addItem(info);
                        }
                    }
                    else
                    {
                        String str = "";
                        NamedObjectAtom baseAtom = entry1.getBaseAtom();
                        NamedObjectAtom targetAtom = entry1.getTargetAtom();
                        // The address is the base atom plus "#" and the action name when both
                        // exist. For example, base "doc.ppt" with action name "3" gives
                        // "doc.ppt#3". With no base atom, the target atom's value is used alone.
                        if (baseAtom != null)
                        {
                            str = baseAtom.getValue();
                            NamedObjectAtom actionAtom2 = entry1.getActionName();
                            if (actionAtom2 != null)
                                str = com.aspose.slides.ms.System.StringHelper.concat(new String[] { str, "#", actionAtom2.getValue() });
                        }
                        else if (targetAtom != null)
                            str = targetAtom.getValue();

                        if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(str))
                        {
                            // normalize lone carriage returns to CRLF
                            int idx = com.aspose.slides.ms.System.StringHelper.indexOfAny(str, ParagraphCollection.lineBreakChars[0]);
                            // Every CR is replaced with CRLF only when a match from
                            // lineBreakChars[0] lies after the first character and the first CRLF
                            // does not start at that match. A match at index 0 skips the rewrite.
                            if ((idx > 0) && (com.aspose.slides.ms.System.StringHelper.indexOf(str, "\r\n") != idx))
                                str = com.aspose.slides.ms.System.StringHelper.replace(str, "\r", "\r\n");
                            // Link types 10 and 9 map to action types 10 and 11, mirroring the
                            // write mapping in toInternalAction. Every other link type gives a
                            // plain hyperlink.
                            if (actionInfo.getLinkType() == 10)
                                info = new Hyperlink(true, str, 10);
                            else if (actionInfo.getLinkType() == 9)
                                info = new Hyperlink(true, str, 11);
                            else
                                info = new Hyperlink(str);
                            // The target atom is recorded as the target path even when the base
                            // atom supplied the address.
                            if (targetAtom != null)
                                info.getTargetSlideInfo().setTargetPath(targetAtom.getValue());
                        }
                    }
                }
                break;

            case 3: // slide navigation
                int slideAction = actionInfo.getSlideAction();
                // Codes 0 to 6 are the inverse of the slide actions toInternalAction writes: 1
                // next, 2 previous, 3 first, 4 last, 5 last viewed, 6 end show. Codes outside that
                // range keep the no-action link.
                switch (slideAction)
                {
                    case 0:
                        info = Hyperlink.getNoAction();
                        break;

                    case 1:
                        info = Hyperlink.getNextSlide();
                        break;

                    case 2:
                        info = Hyperlink.getPreviousSlide();
                        break;

                    case 3:
                        info = Hyperlink.getFirstSlide();
                        break;

                    case 4:
                        info = Hyperlink.getLastSlide();
                        break;

                    case 5:
                        info = Hyperlink.getLastVievedSlide();
                        break;

                    case 6:
                        info = Hyperlink.getEndShow();
                        break;
                }
                break;

            case 1: // macro
                // The action data is cast to InteractionContainer. A macro name gives action type
                // 13 with the first flag false, while a program path below gives type 14 with the
                // flag true.
                NamedObjectAtom actionAtom3 = ((InteractionContainer) actionInfo.getActionData()).getActionAtom();
                if (actionAtom3 != null)
                    info = new Hyperlink(false, actionAtom3.getValue(), 13);
                break;

            case 2: // program
                NamedObjectAtom actionAtom4 = ((InteractionContainer) actionInfo.getActionData()).getActionAtom();
                if (actionAtom4 != null)
                    info = new Hyperlink(true, actionAtom4.getValue(), 14);
                break;

            case 6: // media
                info = Hyperlink.getMedia();
                break;
        }

        // A tooltip from the matching action target is applied to whatever link was resolved,
        // including navigation and macro links.
        if (target != null && target.getTooltip() != null)
            info.setTooltip(target.getTooltip().getValue());

        if (actionInfo.hasStopSound())
            info.setStopSoundOnClick(actionInfo.getStopSoundOnClick());
        // The sound id is treated as unsigned 32-bit, so any nonzero id counts, including ones
        // that are negative as int. A sound is attached only when its data and file are both
        // present.
        if ((actionInfo.getSoundId() & 0xffffffffL) > 0L)
        {
            SoundRecord sound = slideCtx.getDocument().getSounds().getSound((int)actionInfo.getSoundId());
            if (sound != null && sound.getSoundData() != null && sound.getSoundFile() != null)
            {
                info.setSound(slideCtx.toAudio(sound));
                if (sound.getSoundName() != null)
                    ((Audio)info.getSound()).getSoundInfo().setName(sound.getSoundName().getValue());
            }
        }

        // Null is returned only when nothing resolved and the link type is -1. That is the marker
        // toInternalAction writes for links that only play or stop a sound.
        if (Hyperlink.op_Equality(info, Hyperlink.getNoAction()) && actionInfo.getLinkType() == -1)
            return null;

        return info;
    }

    static InteractionContainer toInternalAction(Hyperlink linkInfo, String tooltip, PptWriteContext writeContext)
    {
        if (linkInfo == null)
            return null;

        // The InteractionRecord is always the container's first child; program and macro atoms are
        // appended after it.
        InteractionContainer container = new InteractionContainer(null);
        InteractionRecord actionRecord = new InteractionRecord();
        container.getChildren().addItem(actionRecord);

        // Sound and stop-sound are exclusive: the stop flags are set only when no sound is
        // attached. For a link whose action type is 0, either case returns early with link type -1
        // and no table entry.
        if (linkInfo.getSound() != null)
        {
            actionRecord.setSoundId(SoundSerializer.addSound(linkInfo.getSound(), writeContext) & 0xffffffffL);
            if (linkInfo.getActionType() == 0)
            {
                actionRecord.setLinkType((byte)-1);
                return container;
            }
        }
        else if (linkInfo.getStopSoundOnClick())
        {
            actionRecord.setStopSoundOnClick(true);
            actionRecord.setHasStopSound(true);
            if (linkInfo.getActionType() == 0)
            {
                actionRecord.setLinkType((byte)-1);
                return container;
            }
        }

        // Action type 12 is written as record action 6 with link type -1 and no table entry;
        // fromInternalAction reads record action 6 back as media.
        if (linkInfo.getActionType() == 12)
        {
            actionRecord.setActionType((byte)6);
            actionRecord.setLinkType((byte)-1);
            return container;
        }

        Document doc = writeContext.getSlideHolder().getSlideContext().getDocument();
        ExternalHyperlinkTable hyperlinkTable = doc.getExternalTable();
        IdCounter idCounter = hyperlinkTable.getCounter();

        // An id is taken and the counter advanced before any branch, so every link reaching here
        // consumes an id and adds an entry. For example, next = 5 gives an entry with id 5 and
        // leaves the counter at 6.
        long next = idCounter.getNext();
        idCounter.setNext(next + 1L);
        ExternalHyperlinkEntry hyperlinkEntry = new ExternalHyperlinkEntry();
        hyperlinkTable.getChildren().addItem(hyperlinkEntry);
        ExternalIdAtom linkIdAtom = new ExternalIdAtom();
        hyperlinkEntry.getChildren().addItem(linkIdAtom);
        linkIdAtom.setId(next);
        actionRecord.setTargetId(next);
        linkInfo.getTargetSlideInfo();
        // An anchor of "*" or a no-action link is written as action type 0, and the entry added
        // above stays in the table.
        if (("*".equals(linkInfo.getTargetAnchor())) || (Hyperlink.op_Equality(linkInfo, Hyperlink.getNoAction())))
        {
            actionRecord.setActionType((byte)0);
            return container;
        }
        else if (linkInfo.getExternalUrlOriginal() != null)
        {
            // JavaScript links are written as no action when the save options ask to skip them.
            if (writeContext.getSaveOptions() != null && writeContext.getSaveOptions().getSkipJavaScriptLinks() && linkInfo.isJavaScriptLink(true))
            {
                actionRecord.setActionType((byte)0);
                return container;
            }
            else if (linkInfo.getActionType() == 14)
            {
                // A program path goes into a kind-2 atom on the container, not on the table entry,
                // and no action target is registered.
                actionRecord.setActionType((byte)2);
                container.getChildren().addItem(new NamedObjectAtom(linkInfo.getExternalUrlOriginal(), (short)2));
            }
            else
            {
                String fileName = linkInfo.getExternalUrlOriginal();

                // The entry's kind-0 atom holds the tooltip argument when it is non-empty, and
                // otherwise the URL.
                if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(tooltip))
                    hyperlinkEntry.getChildren().addItem(new NamedObjectAtom(tooltip, (short)0));
                else
                    hyperlinkEntry.getChildren().addItem(new NamedObjectAtom(fileName, (short)0));

                // The URL is split at the first '#'. For example, "a.ppt#s2" gives kind-1 "a.ppt"
                // and kind-3 "s2". Without a '#', the whole URL goes into the kind-1 atom.
                if (com.aspose.slides.ms.System.StringHelper.contains(fileName, "#"))
                {
                    // split into the part before '#' and the anchor after it
                    hyperlinkEntry.getChildren().addItem(new NamedObjectAtom(com.aspose.slides.ms.System.StringHelper.substring(fileName, 0,
                            com.aspose.slides.ms.System.StringHelper.indexOf(fileName, '#')), (short)1));
                    hyperlinkEntry.getChildren().addItem(new NamedObjectAtom(com.aspose.slides.ms.System.StringHelper.remove(fileName, 0,
                            com.aspose.slides.ms.System.StringHelper.indexOf(fileName, '#') + 1), (short)3));
                }
                else
                {
                    hyperlinkEntry.getChildren().addItem(new NamedObjectAtom(fileName, (short)1));
                }
                actionRecord.setActionType((byte)4);
                // Action types 10 and 11 map to link types 10 and 9, mirroring the reader.
                // Everything else gets link type 8.
                if (linkInfo.getActionType() == 10)
                    actionRecord.setLinkType((byte)10);
                else if (linkInfo.getActionType() == 11)
                    actionRecord.setLinkType((byte)9);
                else
                    actionRecord.setLinkType((byte)8);

                // The action target takes the link's own tooltip, not the tooltip argument used
                // for the entry atom above.
                findOrAddActionTarget(doc, actionRecord, linkInfo.getTooltip(), true);
            }
        }
        else if (linkInfo.getTargetSlideInfo().getTargetSlide() == null)
        {
            if ((linkInfo.getActionType() == 2)
                    || (linkInfo.getActionType() == 3)
                    || (linkInfo.getActionType() == 4)
                    || (linkInfo.getActionType() == 5)
                    || (linkInfo.getActionType() == 7)
                    || (linkInfo.getActionType() == 6))
            {
                // Link type is preset to 1, and each case may override it. End show and last
                // viewed keep 1. Each case writes a name atom and a "-1,-1,NAME" kind-3 atom.
                actionRecord.setActionType((byte)3);
                actionRecord.setLinkType((byte)1);
                switch (linkInfo.getActionType())
                {
                    case 2: // first slide
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("FIRST", (short)0));
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("-1,-1,FIRST", (short)3));
                        actionRecord.setLinkType((byte)2);
                        actionRecord.setSlideAction(3);
                        break;

                    case 3: // previous slide
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("PREV", (short)0));
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("-1,-1,PREV", (short)3));
                        actionRecord.setLinkType((byte)1);
                        actionRecord.setSlideAction(2);
                        break;

                    case 4: // next slide
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("NEXT", (short)0));
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("-1,-1,NEXT", (short)3));
                        actionRecord.setLinkType((byte)0);
                        actionRecord.setSlideAction(1);
                        break;

                    case 5: // last slide
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("LAST", (short)0));
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("-1,-1,LAST", (short)3));
                        actionRecord.setLinkType((byte)3);
                        actionRecord.setSlideAction(4);
                        break;

                    case 6: // end show
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("ENDSHOW", (short)0));
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("-1,-1,ENDSHOW", (short)3));
                        actionRecord.setSlideAction(6);
                        break;

                    case 7: // last viewed slide
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("VIEWED", (short)0));
                        hyperlinkEntry.getChildren().addItem(new NamedObjectAtom("-1,-1,VIEWED", (short)3));
                        actionRecord.setSlideAction(5);
                        break;
                }
                findOrAddActionTarget(doc, actionRecord, linkInfo.getTooltip(), true);
            }
            else if ((linkInfo.getActionType() == 8) && linkInfo.getTargetAnchor() != null)
            {
                // An internal anchor is written as action 4 with link type 7, which is the branch
                // fromInternalAction reads through the action name or target atom.
                actionRecord.setActionType((byte)4);
                actionRecord.setSlideAction(0);
                actionRecord.setLinkType((byte)7);
                hyperlinkEntry.getChildren().addItem(new NamedObjectAtom(linkInfo.getTargetAnchor(), (short)3));
                findOrAddActionTarget(doc, actionRecord, linkInfo.getTooltip(), true);
            }
            else if (linkInfo.getActionType() == 13)
            {
                actionRecord.setActionType((byte)1);
                String actionName = com.aspose.slides.ms.System.StringHelper.replace(linkInfo.getActionUrl(), "ppaction://macro?name=", "");
                container.getChildren().addItem(new NamedObjectAtom(actionName, (short)2));
            }
        }
        else
        {
            // A target slide from another presentation is written as no action. Otherwise the
            // entry is paired with that slide in the write context's target collection.
            if (linkInfo.getTargetSlideInfo().getTargetSlide().getPresentation() != writeContext.getPresentation())
            {
                actionRecord.setActionType((byte)0);
            }
            else
            {
                writeContext.getTargetCollection().addItem(hyperlinkEntry, linkInfo.getTargetSlideInfo().getTargetSlide());
                actionRecord.setActionType((byte)4);

                actionRecord.setLinkType((byte)7);

                findOrAddActionTarget(doc, actionRecord, linkInfo.getTooltip(), true);
            }
        }

        return container;
    }

    static void writeToSlot(Hyperlink linkInfo, boolean onClick, String tooltip, InteractionSink sink, PptWriteContext writeContext)
    {
        if (sink == null)
            return;

        InteractionContainer container = toInternalAction(linkInfo, tooltip, writeContext);
        if (container != null)
        {
            // Kind 0 marks a click action and 1 the other trigger. A null link produces no
            // container, so nothing is added.
            container.setKind((short)(onClick ? 0 : 1));
            sink.add(container);
        }
    }

    static void writeToTextRange(Hyperlink linkInfo, boolean onClick, TextWriteContext writeContext)
    {
        EscherContainerRecord animRecord = writeContext.getTimelineNode();
        // Without a timeline node nothing is written. A null tooltip is passed, so the entry's
        // kind-0 atom falls back to the URL.
        if (animRecord == null) return;
        InteractionContainer container = toInternalAction(linkInfo, null, writeContext.getContext().getWriteContext());
        if (container != null)
        {
            container.setKind((short)(onClick ? 0 : 1));
            animRecord.getSolver().add(container);
        }
    }

    private static ActionTarget findOrAddActionTarget(Document slideHolder, InteractionRecord actionRecord, String tooltip, boolean insert)
    {
        // A target id of 0, compared as unsigned 32-bit, means there is no table entry, so there
        // is no target.
        if ((actionRecord.getTargetId() & 0xffffffffL) == 0L)
            return null;

        // Document info and its holder are dereferenced without checks. Only fromInternalAction
        // tests them before calling.
        ActionTargetList targets = slideHolder.getDocumentInfo().getActionTargetHolder().getActionTargets();
        if (targets == null)
            return null;

        // A linear search returns the first target with the same id. An existing target keeps its
        // tooltip, and the one passed here is ignored.
        for (ActionTarget target : targets.getItems())
        {
            if (target.getExternalId().getId() == actionRecord.getTargetId())
                return target;
        }

        if (insert)
        {
            ActionTarget target = new ActionTarget();
            targets.getChildren().addItem(target);
            ExternalIdAtom id = new ExternalIdAtom();
            target.getChildren().addItem(id);
            id.setId(actionRecord.getTargetId());
            // A null tooltip is stored as an empty string. The new target holds its id atom and a
            // flag atom set to 1, with the tooltip set separately.
            if (tooltip == null)
                tooltip = "";
            target.setTooltip(new NamedObjectAtom(tooltip, (short)0));
            FlagAtom flgAtom = new FlagAtom();
            target.getChildren().addItem(flgAtom);
            flgAtom.setValue(1L);
            return target;
        }
        else
        {
            return null;
        }
    }
}
