/*
 * Converts audio frame shapes between binary slide records and AudioFrame objects, in both
 * directions. On reading, convert takes the OLE context from the shape context and requires both
 * an ex-object and an AudioFrame shape. It then applies the default picture style, sets the
 * click-action flag and dispatches on the ex-object's record type to one of four readers, each of
 * which copies loop and rewind settings and sets the media source type. On writing,
 * writeAudioFrame reserves a shape id from the list's counter, appends a linked or embedded
 * element for source types 0 and 1, and records the id in the shape's client data. The
 * skipClickAction field carries the click-action choice from the read path to the write path.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.metafile4.AudioPlaybackSettings;
import com.aspose.slides.internal.metafile4.CdAudioElement;
import com.aspose.slides.internal.metafile4.CdTrackInfo;
import com.aspose.slides.internal.metafile4.ClickActionElement;
import com.aspose.slides.internal.metafile4.ColorSchemeReference;
import com.aspose.slides.internal.metafile4.EmbeddedAudioElement;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherSolverContainerRecord;
import com.aspose.slides.internal.metafile4.LinkedAudioElement;
import com.aspose.slides.internal.metafile4.LinkedMediaElement;
import com.aspose.slides.internal.metafile4.PlaybackSettings;
import com.aspose.slides.internal.metafile4.ShapeIdCounter;
import com.aspose.slides.internal.metafile4.ShapeIdEntry;
import com.aspose.slides.internal.metafile4.SlideElementList;
import com.aspose.slides.internal.metafile4.SoundCollection;
import com.aspose.slides.internal.metafile4.SoundRecord;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.colorparser.MathUtil;

/**
 * The unqualified applyDefaultPictureStyle call in convert resolves to a static method inherited
 * from PictureShapeStyler.
 */
class AudioFrameConverter extends PictureShapeStyler {
    /**
     * Preconditions: the context's user data must be an OleObjectContext, or the cast throws. A
     * null ex-object raises InvalidDataException, and a shape that is not an AudioFrame raises
     * NullReferenceException, before anything is changed on the frame.
     */
    static void convert(ShapeContext context) {
        OleObjectContext ole = (OleObjectContext) context.getUserData();
        if (ole.getExObject() == null) {
            throw new InvalidDataException("No linked object for AudioFrame!");
        }
        AudioFrame audFrm = TypeHelper.asType(ole.getShape(), AudioFrame.class);
        if (audFrm == null) {
            throw new NullReferenceException("AudioFrame isn't created!");
        }
        // The shape record is taken as a container, and its client data is where the optional
        // click action comes from.
        EscherContainerRecord container = TypeHelper.asType(context.getRecord(), EscherContainerRecord.class);
        applyDefaultPictureStyle(context);
        AudioPlaybackSettings settings = null;
        if (container.getClientData().getClickAction() != null) {
            settings = container.getClientData().getClickAction().getSettings();
        }
        // skipClickAction becomes 0 only when a click action exists and its stop-sound flag is
        // true. Otherwise it is 1. For example, stopSound true gives 0, and writeAudioFrame later
        // re-emits a click action with stopSound true.
        if (settings != null) {
            audFrm.skipClickAction = !settings.getStopSound() ? 1 : 0;
        } else {
            audFrm.skipClickAction = 1;
        }
        // Every converted frame gets the media hyperlink and a volume of 3 before the
        // type-specific reader runs; none of the readers change these two values.
        audFrm.setHyperlinkClick(Hyperlink.getMedia());
        audFrm.setVolume(3);
        // The record type is masked to its low 16 bits so it compares as an unsigned value. 4111
        // is read as embedded audio, 4112 as linked audio, 4109 as linked media and 4110 as CD
        // audio; any other type throws ArgumentOutOfRangeException.
        switch (ole.getExObject().getRecordType() & 0xFFFF) {
            case 4111:
                readEmbeddedAudio(ole);
                break;
            case 4112:
                readLinkedAudio(ole);
                break;
            case 4109:
                readLinkedMedia(ole);
                break;
            case 4110:
                readCdAudio(ole);
                break;
            default:
                throw new ArgumentOutOfRangeException("Unknown ExContainer for OleObjectFrame!");
        }
    }

    /**
     * Reads embedded audio
     */
    private static void readEmbeddedAudio(OleObjectContext ole) {
        // The cast relies on convert having matched record type 4111 first.
        EmbeddedAudioElement element = (EmbeddedAudioElement) ole.getExObject();
        AudioFrame frm = TypeHelper.asType(ole.getShape(), AudioFrame.class);
        LoggerHolder logger = ole.getParent().getReader();
        applyPlaybackSettings(element.getPlaybackSettings(), frm);
        // Link name and path are cleared because the sound comes from the document's own sound
        // collection.
        frm.linkName = "";
        frm.linkPath = "";
        // Any RuntimeException during lookup or loading is reported and swallowed, so convert
        // carries on. If the failure comes before setType(1), the frame keeps its previous media
        // source type.
        try {
            SoundCollection col = logger.getDocument().getSounds();
            if (col != null) {
                // The element's sound reference is narrowed to int to index the document's sound
                // collection.
                SoundRecord soundRec = col.getSound((int) element.getSoundReference().getValue());
                if (soundRec.getData() != null) {
                    frm.setEmbeddedAudio(logger.loadAudio(soundRec));
                }
            }
            // The type is set to 1 even when the collection is null or the sound has no data, in
            // which case no embedded audio is attached.
            frm.getMediaSource().setType(1);
        } catch (RuntimeException e) {
            MathUtil.reportError(e);
        }
    }

    /**
     * Reads linked audio
     */
    private static void readLinkedAudio(OleObjectContext ole) {
        LinkedAudioElement element = (LinkedAudioElement) ole.getExObject();
        AudioFrame frm = TypeHelper.asType(ole.getShape(), AudioFrame.class);
        applyPlaybackSettings(element.getPlaybackSettings(), frm);
        // A missing link path is stored as an empty string rather than null.
        frm.setLinkPathLong((element.getLinkPath() == null) ? "" : element.getLinkPath().getValue());
        // Type 0 is also used for linked media. On write, type 0 always produces a
        // LinkedAudioElement, so linked media is written back as linked audio.
        frm.getMediaSource().setType(0);
    }

    /**
     * Reads linked audio
     */
    private static void readLinkedMedia(OleObjectContext ole) {
        LinkedMediaElement element = (LinkedMediaElement) ole.getExObject();
        AudioFrame frm = TypeHelper.asType(ole.getShape(), AudioFrame.class);
        applyPlaybackSettings(element.getPlaybackSettings(), frm);
        // The same null-to-empty rule as for linked audio applies to the link path.
        frm.setLinkPathLong((element.getLinkPath() == null) ? "" : element.getLinkPath().getValue());
        frm.getMediaSource().setType(0);
    }

    /**
     * Reads cd audio
     */
    private static void readCdAudio(OleObjectContext ole) {
        CdAudioElement element = (CdAudioElement) ole.getExObject();
        AudioFrame frame = TypeHelper.asType(ole.getShape(), AudioFrame.class);
        applyPlaybackSettings(element.getPlaybackSettings(), frame);
        CdTrackInfo info = element.getTrackInfo();
        // Track numbers are masked with 0xFF so a stored byte reads as 0 to 255; for example, a
        // stored byte of -1 becomes track 255.
        frame.setAudioCdStartTrack(info.getStartTrack() & 0xFF);
        frame.setAudioCdStartTrackTime(info.getStartTime());
        frame.setAudioCdEndTrack(info.getEndTrack() & 0xFF);
        frame.setAudioCdEndTrackTime(info.getEndTime());
        // Type 2 marks CD audio. writeAudioFrame has no case for type 2, so such frames get a
        // shape id and client data but no audio element.
        frame.getMediaSource().setType(2);
    }

    /**
     * Reads required playback info
     */
    private static void applyPlaybackSettings(PlaybackSettings settings, AudioFrame frame) {
        // All four readers share this step, and only the loop and rewind flags are copied from the
        // settings.
        frame.setPlayLoopMode(settings.isLoop());
        frame.setRewindAudio(settings.isRewind());
    }

    /**
     * writes the audio element and the shape's client data records
     */
    static void writeAudioFrame(AudioFrame audFrm, SlideElementList list, ShapeExportContext context) {
        // Without a container the method returns before reserving a shape id, so the counter stays
        // unchanged.
        EscherContainerRecord container = context.getContainer();
        if (container == null) {
            return;
        }
        EscherSolverContainerRecord clientData = container.getClientData();
        PresentationContext drawingContext = context.getOwner().getWriter().getPresentationContext();
        ShapeIdCounter idCounter = list.getIdCounter();
        // The current counter value becomes this shape's id, and the counter is advanced past it.
        // For example, a counter at 7 gives shapeId 7 and leaves the counter at 8.
        long shapeId = idCounter.getValue();
        idCounter.setValue(shapeId + 1);
        // Source type 0 writes a linked element and 1 writes an embedded one; any other type, such
        // as 2 for CD, writes no element.
        switch (audFrm.getMediaSource().getType()) {
            case 0:
                LinkedAudioElement pLnkElement = new LinkedAudioElement();
                list.getElements().addItem(pLnkElement);
                writePlaybackSettings(audFrm, shapeId, pLnkElement.getPlaybackSettings());
                pLnkElement.getLinkPath().setValue(audFrm.getLinkPathLong());
                break;
            case 1:
                EmbeddedAudioElement pElement = new EmbeddedAudioElement();
                list.getElements().addItem(pElement);
                writePlaybackSettings(audFrm, shapeId, pElement.getPlaybackSettings());
                if (audFrm.getEmbeddedAudio() != null) {
                    // The registry's int result is stored as an unsigned 32-bit value. When no
                    // embedded audio is present, the sound reference keeps the new element's
                    // initial value.
                    pElement.getSoundReference().setValue(
                            AudioRegistry.getOrAddAudio(audFrm.getEmbeddedAudio(), drawingContext) & 0xFFFFFFFFL);
                }
                break;
            default:
                break;
        }
        ShapeIdEntry shapeEntry = new ShapeIdEntry();
        // The id is recomputed as the counter minus one, masked to 32 bits. This equals shapeId as
        // long as nothing advanced the counter in between; continuing the example, 8 - 1 = 7.
        shapeEntry.setShapeId(((list.getIdCounter().getValue() & 0xFFFFFFFFL) - 1) & 0xFFFFFFFFL);
        clientData.setShapeIdEntry(shapeEntry);
        // A click action is written only when skipClickAction is 0, which mirrors convert reading
        // a click action whose stop-sound flag was true.
        if (audFrm.skipClickAction == 0) {
            ClickActionElement clickEl = new ClickActionElement();
            clientData.setClickAction(clickEl);
            AudioPlaybackSettings playbackSettings = new AudioPlaybackSettings();
            clickEl.getChildren().addItem(playbackSettings);
            playbackSettings.setColorReference(new ColorSchemeReference(6L, ArgbColor.getDefault().toArgb()));
            playbackSettings.setEnabled(true);
            playbackSettings.setAnimated(true);
            playbackSettings.setStopSound(true);
            playbackSettings.setSoundId(0L);
            // The current slide index is narrowed to a short when stored.
            playbackSettings.setSlideIndex((short) context.getSlideIndex());
        }
    }

    /**
     * writes settings
     */
    private static void writePlaybackSettings(AudioFrame audFrm, long shpId, PlaybackSettings settings) {
        // The reserved shape id is written into the element's settings alongside the frame's loop
        // and rewind flags.
        settings.setShapeId(shpId);
        settings.setLoop(audFrm.getPlayLoopMode());
        settings.setRewind(audFrm.getRewindAudio());
    }
}
