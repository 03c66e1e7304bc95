/*
 * Converts audio frames between slide markup and the shape model, in both directions. On load, the
 * add methods build a frame from one of three sources: an audio CD range, a wav file reference, or
 * a media reference with its media extension element. Relationship ids are resolved through the
 * import context, and applyTiming copies fade and trim values from that element. On save,
 * writeAudioFrame picks a source kind (2 CD, 0 audio file, otherwise wav) and writes the matching
 * markup and relationships. It also syncs the media element through writeMediaElement and adds or
 * reuses an audio node in the slide's timing tree. A relationship target of "NULL" marks a frame
 * without audio on both paths.
 */
package com.aspose.slides;

import com.aspose.slides.internal.common.CommonHelper;
import com.aspose.slides.internal.globalization.FormatCultures;
import com.aspose.slides.internal.markup.AudioCdRange;
import com.aspose.slides.internal.markup.AudioFileRef;
import com.aspose.slides.internal.markup.AudioNode;
import com.aspose.slides.internal.markup.ChartPartHost;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ExtensionItem;
import com.aspose.slides.internal.markup.ExtensionList3;
import com.aspose.slides.internal.markup.MediaPathRef;
import com.aspose.slides.internal.markup.MediaRef;
import com.aspose.slides.internal.markup.NamespaceLookup;
import com.aspose.slides.internal.markup.PartWriter;
import com.aspose.slides.internal.markup.TimeNode;
import com.aspose.slides.internal.markup.TimingInfo;
import com.aspose.slides.internal.packaging.EmbeddedPart;
import com.aspose.slides.internal.packaging.PartRef;
import com.aspose.slides.internal.packaging.RelationshipTypes;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.FloatConverter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.UriRef;
import com.aspose.slides.ms.System.Xml.XmlAttribute;
import com.aspose.slides.ms.System.Xml.XmlElement;
import com.aspose.slides.ms.System.Xml.XmlNode;

class AudioFrameHelper
{
    public final static float[] offsets = new float[] {0, 20, 50, 80};

    static IAudioFrame addAudioCdFrame(IGroupShape parent, AudioCdRange audioCd)
    {
        IAudioFrame audioFrame = ((ShapeCollection)parent.getShapes()).addEmptyAudioCdFrame();
        // Masking reads the stored track as unsigned, so a stored byte of -56 becomes track 200;
        // writeAudioFrame casts it back to a byte, which restores -56.
        audioFrame.setAudioCdStartTrack(audioCd.getStart().getTrack() & 0xFF);
        // The long time is narrowed to int here; writeAudioFrame widens it again with an unsigned
        // mask, so a stored 4294967295 becomes -1 and is written back as 4294967295.
        audioFrame.setAudioCdStartTrackTime((int)audioCd.getStart().getTime());
        audioFrame.setAudioCdEndTrack(audioCd.getEnd().getTrack() & 0xFF);
        audioFrame.setAudioCdEndTrackTime((int)audioCd.getEnd().getTime());
        return audioFrame;
    }

    /**
     * Returns null when the reference carries no relationship id, so callers must handle a missing
     * frame.
     */
    static IAudioFrame addAudioFileFrame(IGroupShape parent, AudioFileRef audioFileRef, ImportContext slideId)
    {
        AudioFrame audioFrame = null;
        String partId = audioFileRef.getRelationshipId();
        if (partId != null && partId.length() > 0)
        {
            PartRef audioPart = slideId.getRelationships().findById(partId);
            // A "NULL" target is what writeAudioFrame emits for audio with neither embedded data
            // nor a link; it is turned back into an empty embedded frame.
            if (StringHelper.equals("NULL", audioPart.getTarget()))
                audioFrame = ((ShapeCollection)parent.getShapes()).addEmbeddedAudioFrame((IAudio)null);
            else
                audioFrame = ((ShapeCollection)parent.getShapes()).addEmbeddedAudioFrame(slideId.loadAudio(audioPart.getPart()));
        }
        return audioFrame;
    }
    
    /**
     * Precedence: the media element's embed id is tried first. Its link id, when present, replaces
     * the media path's relationship id. The fallback below runs only if no frame was created yet.
     * Fade and trim are applied only when the media element exists.
     */
    static IAudioFrame addMediaFrame(IGroupShape parent, MediaRef mediaRef, MediaPathRef mediaPath, ImportContext slideId)
    {
        AudioFrame audioFrame = null;
        String linkRef = mediaPath.getRelationshipId();
        ShapeCollection shapes = (ShapeCollection)parent.getShapes();
        XmlElement audioXml = getMediaElement(mediaRef.getNonVisualPictureProperties().getNonVisualProperties().getExtensionList());

        if (audioXml != null)
        {
            if (audioXml.hasAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
            {
                String partId = audioXml.getAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

                if (partId != null && partId.length() > 0)
                {
                    audioFrame = shapes.addEmbeddedAudioFrame(slideId.loadAudio(slideId
                        .getRelationships().findById(partId).getPart()));
                    // Source type 0 makes writeAudioFrame write this frame back as an audio file
                    // reference rather than a wav reference.
                    audioFrame.getMediaProperties().setSourceType(0);
                }
            }

            // embed and link may both be present
            if (audioXml.hasAttributeNs("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
            {
                linkRef = audioXml.getAttributeNs("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
        }
        if (audioFrame == null && linkRef != null && linkRef.length() > 0)
        {
            PartRef audioPart = slideId.getRelationships().findById(linkRef);
            if (StringHelper.equals("NULL", audioPart.getTarget()))
                audioFrame = shapes.addEmbeddedAudioFrame((IAudio)null);
            else if (audioPart.getTargetMode() == 1) // external link target
            {
                try
                {
                    // A file URI yields a local path, e.g. a file URI for a local sound gives a
                    // plain file system path; any other URI keeps its original string.
                    UriRef url = new UriRef(audioPart.getTarget());

                    audioFrame = shapes.addLinkedAudioFrame(url.isFile()
                        ? url.getLocalPath() : url.getOriginalString());
                }
                catch (RuntimeException e)
                {
                    // If the target cannot be parsed as a URI, the raw target string is kept as
                    // the link so the frame is still created.
                    audioFrame = shapes.addLinkedAudioFrame(audioPart.getTarget());
                    CommonHelper.handleException(e);
                }
            }
            else if (audioPart.getPart() != null)
            {
                audioFrame = shapes.addEmbeddedAudioFrame(slideId.loadAudio(audioPart.getPart()));
                audioFrame.getMediaProperties().setSourceType(0);
            }
        }
        if (audioFrame != null && audioXml != null)
        {
            applyTiming(audioFrame, audioXml);
        }
        return audioFrame;
    }

    /**
     * Returns null for a missing or empty extension list, for an extension whose document has no
     * root, or when that root has no media child.
     */
    static XmlElement getMediaElement(ChartPartHost store)
    {
        if (store == null || store.getItems().length == 0)
            return null;

        XmlElement documentElement = NamespaceLookup.findDocument(store,
            "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}").getDocumentElement();

        if (documentElement != null)
            return (XmlElement)XmlNodeHelper.findChild(documentElement, "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");

        return null;
    }

    /**
     * Only a missing list is built; an existing list is returned untouched, even if it lacks the
     * media extension. The new list gets a media element with an r:embed attribute appended, and
     * its value is left unset here.
     */
    static ChartPartHost ensureExtensionList(PartOwner parent)
    {
        ChartPartHost store = parent.getExtensionList();
        XmlElement ele2019;
        XmlAttribute idAttribute;
        if (store == null)
        {
            store = new ExtensionList3();
            ExtensionItem item = NamespaceLookup.getOrCreateNamespace(store,
                "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
            ele2019 = (XmlElement)XmlNodeHelper.getOrCreateChild(item
                .getDocument().getDocumentElement(), "p14", "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
            idAttribute = item.getDocument().createAttribute("r", "embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            ele2019.getAttributes().append(idAttribute);
        }
        return store;
    }
    
    /**
     * The one-element array serves as the output slot for tryParse and is reset to 0 before each
     * parse. An absent or unparsable attribute therefore leaves that frame property unchanged;
     * e.g. in="1.5" sets a fade-in of 1.5 and a missing out keeps the current fade-out.
     */
    private static void applyTiming(IAudioFrame audioFrame, XmlElement audioXml)
    {
        XmlElement fadeElement = audioXml.get_Item("fade", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        float[] fadeValue = {0};
        if (fadeElement != null)
        {
            // 511 allows any number style
            fadeValue[0] = 0;
            if (FloatConverter.tryParse(fadeElement.getAttribute("in"), 511, FormatCultures.getInvariantCulture(), fadeValue))
                audioFrame.setFadeInDuration(fadeValue[0]);

            fadeValue[0] = 0;
            if (FloatConverter.tryParse(fadeElement.getAttribute("out"), 511, FormatCultures.getInvariantCulture(), fadeValue))
                audioFrame.setFadeOutDuration(fadeValue[0]);
        }

        XmlElement trimElement = audioXml.get_Item("trim", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        if (trimElement != null)
        {
            fadeValue[0] = 0;
            if (FloatConverter.tryParse(trimElement.getAttribute("st"), 511, FormatCultures.getInvariantCulture(), fadeValue))
                audioFrame.setTrimFromStart(fadeValue[0]);
            fadeValue[0] = 0;
            if (FloatConverter.tryParse(trimElement.getAttribute("end"), 511, FormatCultures.getInvariantCulture(), fadeValue))
                audioFrame.setTrimFromEnd(fadeValue[0]);
        }
    }

    static void writeAudioFrame(AudioFrame audioFrame, PartWriter partWriter, ExportContext context)
    {
        // Creating the extension list here changes the frame's own media properties, so the change
        // persists after saving.
        MediaProperties nvProps = audioFrame.getMediaProperties();
        if (nvProps.getExtensionList() == null)
            nvProps.setExtensionList(new ExtensionList3());
        ExtensionItem item = NamespaceLookup.findNamespace(nvProps
            .getExtensionList(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
        // The media extension is added only when the frame reports it needs one; otherwise ele2019
        // stays null and writeMediaElement is skipped.
        if (item == null && audioFrame.needsMediaExtension())
        {
            item = NamespaceLookup.getOrCreateNamespace(nvProps
                .getExtensionList(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
            XmlNodeHelper.getOrCreateChild(item.getDocument()
                .getDocumentElement(), "p14", "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        XmlElement ele2019 = (item == null)
            ? null
            : (XmlElement)XmlNodeHelper.findChild(item.getDocument()
                .getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");

        FrameWriter.write(audioFrame, partWriter, context);

        // Source type 2 (audio CD) is kept as set. Otherwise it becomes 1 only for embedded audio
        // of type audio/wav with no media element, and 0 in every other case, including linked or
        // absent audio.
        if (nvProps.getSourceType() != 2)
        {
            if (audioFrame.getEmbeddedAudio() != null &&
                (audioFrame.getEmbeddedAudio() == null ||
                "audio/wav".equals(audioFrame.getEmbeddedAudio().getContentType()) && ele2019 == null))
                nvProps.setSourceType(1);

            else
                nvProps.setSourceType(0);
        }

        // Clearing any existing media child first ensures that only the kind chosen by the switch
        // remains in the written markup.
        partWriter.getNonVisualPictureProperties().getNonVisualProperties().setMedia((ChildEntry)null);
        switch (nvProps.getSourceType())
        {
            case 2:
                AudioCdRange audioCd = (AudioCdRange)partWriter.getNonVisualPictureProperties().getNonVisualProperties()
                    .createMedia("audioCd").getValue();
                // Narrowing to byte pairs with the 0xFF mask in addAudioCdFrame, so track numbers
                // up to 255 survive a save and load.
                audioCd.getStart().setTrack((byte)audioFrame
                    .getAudioCdStartTrack());
                audioCd.getStart().setTime(audioFrame
                    .getAudioCdStartTrackTime() & 0xFFFFFFFFL);
                audioCd.getEnd().setTrack((byte)audioFrame
                    .getAudioCdEndTrack());
                audioCd.getEnd().setTime(audioFrame
                    .getAudioCdEndTrackTime() & 0xFFFFFFFFL);
                break;

            // Reached for source type 1: the embedded wav part is related and referenced through a
            // wavAudioFile element.
            default:
                AudioFileRef wavAudioFile = (AudioFileRef)partWriter.getNonVisualPictureProperties()
                    .getNonVisualProperties().createMedia("wavAudioFile").getValue();
                wavAudioFile.setRelationshipId(context
                    .getRelationships().addPart(context.getAudioPart(audioFrame
                    .getEmbeddedAudio())).getId());
                break;

            case 0:
                MediaPathRef audioFile = (MediaPathRef)partWriter.getNonVisualPictureProperties()
                    .getNonVisualProperties().createMedia("audioFile").getValue();
                PartRef partRef;
                if (audioFrame.getEmbeddedAudio() != null)
                {
                    EmbeddedPart embeddedPart = context
                        .getAudioPart(audioFrame.getEmbeddedAudio());
                    // An embedded part with no package gets a plain media relationship to its
                    // target URI, while a packaged part is added as a part relationship.
                    if (embeddedPart.getPart().getContainer().getPackage() == null)
                        partRef = context.getRelationships().add(
                            "http://schemas.microsoft.com/office/2007/relationships/media", embeddedPart.getTargetUri());

                    else
                        partRef = context.getRelationships().addPart(embeddedPart);
                }
                else if (audioFrame.getLinkPathLong() == null || audioFrame.getLinkPathLong().length() == 0)
                    partRef = context.getRelationships().add(RelationshipTypes.AUDIO.getUri(), "NULL");

                else
                    partRef = context.getRelationships().addWithMode(RelationshipTypes.AUDIO.getUri(),
                        CommonHelper.toLinkTarget(audioFrame
                        .getLinkPathLong()), (byte)1);
                audioFile.setRelationshipId(partRef.getId());
                // Only audio file references sync the media element, so wav and CD sources leave
                // its embed, link, fade and trim as they were.
                if (ele2019 != null)
                    writeMediaElement(audioFrame, ele2019, context);
                break;
        }
        // Timing is updated only when the frame sits on a slide. The timing info and its root are
        // created on demand, so a slide without animations gains them.
        if (TypeHelper.isInstance(audioFrame.getSlide(), ISlide.class))
        {
            Slide slide = (Slide)audioFrame.getSlide();
            long maxId = TimeLineLoader.getMaxNodeId(slide);
            if (slide.getTimingContainer().getTiming() == null)
                slide.getTimingContainer().setTiming(new TimingInfo());
            TimeNode node = slide.getTimingContainer().getTiming().getRoot();
            if (node == null)
                node = slide.getTimingContainer().getTiming().createRoot();
            AudioNode audioNode = null;
            // An audio node already found among the behaviors for this frame is reused, so saving
            // twice does not add a second one.
            for (ChildEntry entry : PresentationReader
                .findAnimationBehaviors(node, audioFrame))
            {
                if (TypeHelper.isInstance(entry.getValue(), AudioNode.class))
                {
                    audioNode = (AudioNode)entry.getValue();
                    break;
                }
            }
            if (audioNode == null)
                audioNode = (AudioNode)node.addChild("audio")
                    .getValue();
            // The pre-increment gives the next id above the slide's current maximum, e.g. a
            // maximum of 7 gives the new node id 8.
            EffectAudioBuilder.addAudioFrame(audioNode, audioFrame,
                (int)++maxId, audioFrame.getPlaybackOptions());
        }
    }

    private static void writeMediaElement(AudioFrame audioFrame, XmlElement ele2019, ExportContext context)
    {
        // Embed and link are each set when the frame has a value and removed otherwise. Embed uses
        // an internal relationship (mode 0) and link an external one (mode 1), matching what
        // addMediaFrame reads back.
        if (audioFrame.getEmbeddedAudio() == null)
            ele2019.removeAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        else 
            ele2019.setAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", context.getRelationships().addWithMode(
                "http://schemas.microsoft.com/office/2007/relationships/media", context
                .getAudioPart(audioFrame.getEmbeddedAudio())
                .getTargetUri(), (byte)0).getId());
        if (audioFrame.getLinkPathLong() != null && audioFrame.getLinkPathLong().length() > 0)
            ele2019.setAttributeNs("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", context
                .getRelationships().addWithMode(
                "http://schemas.microsoft.com/office/2007/relationships/media", CommonHelper.toLinkTarget(audioFrame
                    .getLinkPathLong()), (byte)1).getId());
        else
            ele2019.removeAttributeNs("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        XmlElement element;
        // When both fades are zero, the whole fade element is removed rather than written with
        // zero attributes; applyTiming then leaves the frame's defaults in place on reload.
        if (audioFrame.getFadeInDuration() == (float)0.0 && audioFrame
            .getFadeOutDuration() == (float)0.0)
        {
            element = (XmlElement)XmlNodeHelper.findChild(ele2019, "fade", "http://schemas.microsoft.com/office/powerpoint/2010/main");
            if (element != null)
                ele2019.removeChild(element);
        }
        else
        {
            // Fetches the fade element, presumably creating it when absent; when it already
            // exists, a zero value's old attribute is removed here.
            element = (XmlElement)XmlNodeHelper.findChildByNamespace((XmlNode)ele2019, "fade",
                "http://schemas.microsoft.com/office/powerpoint/2010/main");
            // Values are written with the invariant culture, e.g. 2.5 becomes "2.5", so
            // applyTiming can parse them back the same way.
            if (audioFrame.getFadeInDuration() != (float)0.0)
                element.setAttribute("in", FloatConverter.toString(audioFrame
                    .getFadeInDuration(), FormatCultures.getInvariantCulture()));
            else
                element.removeAttributeNs("in", "");
            if (audioFrame.getFadeOutDuration() != (float)0.0)
                element.setAttribute("out", FloatConverter.toString(audioFrame
                    .getFadeOutDuration(), FormatCultures.getInvariantCulture()));
            else
                element.removeAttributeNs("out", "");
        }
        // Trim follows the fade rules: both zero removes the element, and otherwise each nonzero
        // value is written as st or end while a zero one has its attribute removed.
        if (audioFrame.getTrimFromStart() == (float)0.0 && audioFrame
            .getTrimFromEnd() == (float)0.0)
        {
            element = (XmlElement)XmlNodeHelper.findChild(ele2019, "trim", "http://schemas.microsoft.com/office/powerpoint/2010/main");
            if (element != null)
                ele2019.removeChild(element);
        }
        else
        {
            element = (XmlElement)XmlNodeHelper.findChildByNamespace((XmlNode)ele2019, "trim",
                "http://schemas.microsoft.com/office/powerpoint/2010/main");
            if (audioFrame.getTrimFromStart() != (float)0.0)
                element.setAttribute("st", FloatConverter.toString(audioFrame
                    .getTrimFromStart(), FormatCultures.getInvariantCulture()));
            else
                element.removeAttributeNs("st", "");
            if (audioFrame.getTrimFromEnd() != (float)0.0)
                element.setAttribute("end", FloatConverter.toString(audioFrame
                    .getTrimFromEnd(), FormatCultures.getInvariantCulture()));
            else
                element.removeAttributeNs("end", "");
        }
    }
}
