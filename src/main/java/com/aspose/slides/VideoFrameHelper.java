/*
 * Converts video frames between the object model and slide markup. On load, createVideoFrame tries
 * the media element's embed relationship first: a part already in the context's audio map becomes
 * an audio frame, and any other part becomes an embedded video frame. Failing that, it falls back
 * to a link relationship, and readVideoFrameXml then copies trim values and caption tracks. On
 * save, saveVideoFrame writes the non-visual properties and the video relationship,
 * writeMediaElement rewrites the media extension with embed and link ids, trim and caption-track
 * parts, and the owning slide's timing tree gets a video node.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.StringExtensions;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class VideoFrameHelper {
    /**
     * Returns null when neither an embedded part nor a link relationship yields a frame. The link
     * starts as the hyperlink's value, and a "link" attribute on the media element replaces it.
     */
    static IPictureFrame createVideoFrame(ShapeCollection shapes, com.aspose.slides.internal.markup.NonVisualPictureProps nonVisualProps, com.aspose.slides.internal.markup.HyperlinkElement2 hyperlinkProps, ChartContext context) {
        VideoFrame frame = null;
        String videoLink = hyperlinkProps.getLink();
        // When no media extension element is found, mediaNode is null: only the hyperlink link is
        // tried, and no trim or caption data is read.
        com.aspose.slides.ms.System.Xml.XmlElement mediaNode = AudioFrameHelper.getMediaElement(nonVisualProps.getNonVisualProperties().getExtensionList().getItems());
        if (mediaNode != null) {
            if (mediaNode.hasAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                String videoRelId = mediaNode.getAttributeNs("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                if (!com.aspose.slides.ms.System.Strings.isNullOrEmpty(videoRelId)) {
                    com.aspose.slides.internal.odf.XmlPart part = context.getRelationships().findById(videoRelId).getPart();
                    if (part != null) {
                        // The one-element array acts as an out parameter for tryGetValue. If the
                        // part is already known as audio, an audio frame is inserted and returned
                        // at once, so the trim and caption reading below is skipped for it.
                        IAudio[] foundAudio = new IAudio[]{null};
                        boolean tryRetVal = context.getAudioMap().tryGetValue(part, foundAudio);
                        IAudio audio = foundAudio[0];
                        if (tryRetVal) {
                            AudioFrame audioFrame = shapes.insertAudioFrame(audio);
                            audioFrame.getFrameData().setState(0);
                            return audioFrame;
                        }
                        // A part that is not in the audio map is wrapped as a video by the context
                        // and embedded.
                        frame = shapes.insertVideoFrame(context.getVideo(part));
                    }
                }
            }
            // This attribute is read even after an embedded frame was created, but videoLink is
            // used only while frame is still null.
            if (mediaNode.hasAttributeNs("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                videoLink = mediaNode.getAttributeNs("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
        }
        if (frame == null) {
            if (!com.aspose.slides.ms.System.Strings.isNullOrEmpty(videoLink)) {
                com.aspose.slides.internal.odf.PackageEntry entry = context.getRelationships().findById(videoLink);
                // When the entry's compression method equals 1, the frame gets an empty video and
                // a link path rather than embedded data. The path is the entry's getMimeType
                // value: a file URI is stored as its local path and any other URI as its original
                // text.
                if (entry.getCompressionMethod() == 1) {
                    frame = shapes.addEmptyVideoFrame();
                    try {
                        com.aspose.slides.ms.System.UriPath uri = new com.aspose.slides.ms.System.UriPath(entry.getMimeType());
                        frame.setLinkPathLong(uri.isFile() ? uri.getLocalPath() : uri.getOriginalString());
                    } catch (RuntimeException e) {
                        // If the value does not parse as a URI, the raw text is stored as the link
                        // path and the exception is logged, so loading continues.
                        frame.setLinkPathLong(entry.getMimeType());
                        com.aspose.slides.internal.colorparser.MathUtil.logException(e);
                    }
                } else if (entry.getPart() != null) {
                    // Any other compression method embeds the entry's part as video, and only when
                    // the part exists.
                    frame = shapes.insertVideoFrame(context.getVideo(entry.getPart()));
                }
            }
        }
        if (frame == null)
            return null;
        // Trim and caption data live only in the media element, so a frame built from the
        // hyperlink alone keeps its defaults.
        if (mediaNode != null)
            readVideoFrameXml(frame, mediaNode, context);
        return frame;
    }

    /**
     * Reads trim and caption-track data from the media extension element into a newly created
     * frame. A missing or unparsable trim value leaves that side of the frame's trim unchanged.
     * Each track with a non-empty relationship id adds a caption built from the related part's
     * data, and tracks with a null or empty id are skipped.
     */
    private static void readVideoFrameXml(VideoFrame frame, com.aspose.slides.ms.System.Xml.XmlElement element, ChartContext context) {
        com.aspose.slides.ms.System.Xml.XmlReaderBase r = new com.aspose.slides.ms.System.Xml.XmlElementReader(element);
        // Moves the element reader onto the wrapped element before MediaElement reads from it.
        r.read();
        com.aspose.slides.internal.markup.MediaElement reader = new com.aspose.slides.internal.markup.MediaElement(r);
        com.aspose.slides.internal.markup.TrimElement trim = reader.getTrim();
        if (trim != null) {
            Float startTrim;
            float[] parsedValue = new float[]{0f};
            // On a failed parse startTrim stays null, so the setter below is not called. For
            // example, empty start text leaves the start trim as it was while a valid end value is
            // still applied.
            if (com.aspose.slides.ms.System.FloatHelper.tryParse(trim.getStart(), 511, com.aspose.slides.internal.globalization.FormatCulture.getFormatProvider(), parsedValue))
                startTrim = parsedValue[0];
            else
                startTrim = null;
            if (startTrim != null)
                frame.setTrimFromStart(startTrim);
            Float endTrim;
            parsedValue = new float[]{0f};
            if (com.aspose.slides.ms.System.FloatHelper.tryParse(trim.getEnd(), 511, com.aspose.slides.internal.globalization.FormatCulture.getFormatProvider(), parsedValue))
                endTrim = parsedValue[0];
            else
                endTrim = null;
            if (endTrim != null)
                frame.setTrimFromEnd(endTrim);
        }
        com.aspose.slides.internal.markup.TracksInfoElement tracksInfo = readTracksInfo(reader.getExtensionList());
        if (tracksInfo != null) {
            CaptionsCollection captionsCollection = StringExtensions.asType(frame.getCaptionTracks(), CaptionsCollection.class);
            for (com.aspose.slides.internal.markup.TrackElement track : tracksInfo.getTrackList().getTracks()) {
                String trackLink = track.getRelationshipId();
                if (trackLink == null || trackLink.length() == 0)
                    continue;
                com.aspose.slides.internal.odf.PackageEntry pkgEntry = context.getRelationships().findById(trackLink);
                // Captions are added in the order the tracks appear in the track list.
                captionsCollection.addCaptionFromBlob(track.getLabel(), track.getLanguage(), pkgEntry.getPart().getData());
            }
        }
    }

    /**
     * Writes a video frame back to markup. getMediaPart runs first because it may create the
     * frame's extension list. A relationship is written when the frame has a non-empty link path
     * or an embedded video. The media extension is then rewritten, and a video timing node is
     * ensured for frames that sit on an ISlide.
     */
    static void saveVideoFrame(VideoFrame frame, com.aspose.slides.internal.markup.NonVisualPictureElement nonVisualProps, DocumentContext context) {
        com.aspose.slides.internal.markup.ExtensionItem mediaPart = getMediaPart(frame);
        PictureFrameWriter.writeNonVisualProperties(frame, nonVisualProps, context);
        boolean linkRelExists = !com.aspose.slides.ms.System.Strings.isNullOrEmpty(frame.getLinkPathLong());
        if (linkRelExists || frame.getEmbeddedVideo() != null) {
            // a linked file that exists locally is embedded instead of linked
            if (frame.getEmbeddedVideo() == null && com.aspose.slides.internal.io.FileHelper.exists(frame.getLinkPathLong()))
            {
                // The local file's bytes are added to the presentation's videos and become the
                // frame's embedded video. Clearing linkRelExists makes both the videoFile
                // relationship and the media element refer to the embedded part instead of the
                // path.
                frame.setEmbeddedVideo(((VideoCollection)context.getPresentation().getVideos()).addVideoInternal(com.aspose.slides.internal.io.FileHelper.openRead(frame.getLinkPathLong()), null, null));
                linkRelExists = false;
            }
            ((com.aspose.slides.internal.markup.HyperlinkElement2)nonVisualProps.getNonVisualProperties().getMediaChoice().select("videoFile").getValue()).setLink(context.getRelationships().add(com.aspose.slides.internal.odf.RelationshipTypes.VIDEO.getUri(), linkRelExists ? com.aspose.slides.internal.colorparser.MathUtil.escapeUri(frame.getLinkPathLong()) : context.addVideoPart(frame.getEmbeddedVideo()).getPath(), linkRelExists ? (byte)1 : (byte)-1).getEntryName());
        }
        // mediaPart is null when the frame had no media extension item and requiresMediaExtension
        // returned false. In that case no embed id, link id, trim or caption data is written.
        if (mediaPart != null)
            writeMediaElement(frame, mediaPart, linkRelExists, context);
        if (StringExtensions.isInstance(frame.getSlide(), ISlide.class)) {
            Slide slide = (Slide)frame.getSlide();
            // The value from getMaxNodeId is read before any timing node is added here. One more
            // than this value is passed to EffectAudioBuilder.addVideoFrame.
            long id = TimeLineLoader.getMaxNodeId(slide);
            com.aspose.slides.internal.markup.VideoNodeElement videoNode = null;
            if (slide.getTimingHolder().getTiming() == null)
                slide.getTimingHolder().setTiming(new com.aspose.slides.internal.markup.TimingElement());
            com.aspose.slides.internal.markup.TimeNodeListElement cTn = slide.getTimingHolder().getTiming().getTimeNodes();
            if (cTn == null)
                cTn = slide.getTimingHolder().getTiming().addTimeNodes();
            // The first video node among the animation behaviours found for this frame is reused,
            // so saving twice does not add a second node. A "video" child is added only when none
            // is found.
            for (com.aspose.slides.internal.markup.ChildEntry childEntry : PresentationReader.findAnimationBehaviors(cTn, frame)) {
                if (StringExtensions.isInstance(childEntry.getValue(), com.aspose.slides.internal.markup.VideoNodeElement.class)) {
                    videoNode = (com.aspose.slides.internal.markup.VideoNodeElement)childEntry.getValue();
                    break;
                }
            }
            if (videoNode == null) {
                videoNode = (com.aspose.slides.internal.markup.VideoNodeElement)cTn.addChild("video").getValue();
            }
            EffectAudioBuilder.addVideoFrame(videoNode, frame, (int)(id + 1), frame.getMediaSettings());
        }
    }

    /**
     * Rewrites the media child of the extension item in the PowerPoint 2010 namespace, and does
     * nothing when that child is absent. The element is parsed, its embed id, link id, trim and
     * caption tracks are updated, and the serialised result replaces the extension document
     * element's inner XML.
     */
    private static void writeMediaElement(VideoFrame frame, com.aspose.slides.internal.markup.ExtensionItem extItem, boolean isLinked, DocumentContext context) {
        com.aspose.slides.internal.markup.TrimElement trim;
        com.aspose.slides.ms.System.Xml.XmlElement mediaElement = (com.aspose.slides.ms.System.Xml.XmlElement)XmlNodeHelper.findChild(extItem.getDocument().getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        if (mediaElement == null)
            return;
        com.aspose.slides.ms.System.Xml.XmlReaderBase xr = new com.aspose.slides.ms.System.Xml.XmlElementReader(mediaElement);
        xr.read();
        com.aspose.slides.internal.markup.MediaElement media = new com.aspose.slides.internal.markup.MediaElement(xr);
        writeEmbeddedVideoRelationship(frame, media, context);
        writeLinkRelationship(frame, media, isLinked, context);
        // The trim element is removed only when both trims are zero. For example, a start trim of
        // 1.5 and an end trim of 0 keeps the element and writes both values.
        if (frame.getTrimFromStart() == 0f && frame.getTrimFromEnd() == 0f) {
            media.setTrim((com.aspose.slides.internal.markup.TrimElement)null);
        } else {
            if ((trim = media.getTrim()) == null)
                trim = media.addTrim();
            // Values are formatted with the same format provider used when the trim is parsed on
            // load.
            trim.setStart(com.aspose.slides.ms.System.FloatHelper.format(frame.getTrimFromStart(), com.aspose.slides.internal.globalization.FormatCulture.getFormatProvider()));
            trim.setEnd(com.aspose.slides.ms.System.FloatHelper.format(frame.getTrimFromEnd(), com.aspose.slides.internal.globalization.FormatCulture.getFormatProvider()));
        }
        writeCaptionTracks(frame, media, context);
        extItem.getDocument().getDocumentElement().setInnerXml(writeToString("media", media));
    }

    /**
     * Rebuilds the caption-track extension from the frame's captions. With no captions, the
     * existing extension found by the lookup, if any, has its URI cleared and nothing else is
     * written. Otherwise it builds a version 1 tracksInfo with one track per caption, where each
     * track has its own new package part and relationship.
     */
    private static void writeCaptionTracks(VideoFrame frame, com.aspose.slides.internal.markup.MediaElement media, DocumentContext context) {
        com.aspose.slides.internal.markup.ChartPartHost tracksNs = media.getExtensionList();
        if (frame.getCaptionTracks().getCount() == 0) {
            if (tracksNs == null)
                return;
            com.aspose.slides.internal.markup.ExtensionElement trackInfoItem = com.aspose.slides.internal.markup.NamespaceLookup.findNamespace(tracksNs, "");
            if (trackInfoItem != null)
                trackInfoItem.setUri("");
            return;
        }
        com.aspose.slides.internal.markup.TracksInfoElement trackInfo = new com.aspose.slides.internal.markup.TracksInfoElement();
        trackInfo.setVersion(1);
        com.aspose.slides.internal.markup.TrackListElement trackList = trackInfo.createTrackList();
        Iterator iterator = frame.getCaptionTracks().iterator();
        try {
            while (iterator.hasNext()) {
                Captions captions = (Captions) iterator.next();
                // The anonymous number source captures this final local copy of the context.
                final DocumentContext _context = context;
                // The "{0}" in the part name template is filled from the number source. next()
                // takes the context's next track file number, and getDelegateId combines the
                // context's identity hash with a fixed text.
                com.aspose.slides.internal.odf.XmlPart part = context.getPackage().createPart("/ppt/media/track{0}.vtt", new com.aspose.slides.internal.odf.OdfPackageBase.NumberSource() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(_context) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextTrackFileNumber()";
                    }

                    @Override
                    public int next() {
                        return _context.getNextTrackFileNumber();
                    }
                }, new com.aspose.slides.internal.odf.PartSettings());
                // The caption's blob handler becomes the new part's data, and the relationship
                // added next gives the track its relationship id.
                part.setData(captions.getBlobHandler());
                com.aspose.slides.internal.odf.PackageEntry entry = context.getRelationships().addPart(part);
                com.aspose.slides.internal.markup.TrackElement track = new com.aspose.slides.internal.markup.TrackElement();
                track.setId(captions.getCaptionIdHolder().getId());
                track.setRelationshipId(entry.getEntryName());
                track.setLabel(captions.getLabel());
                track.setLanguage(captions.getLanguage());
                trackList.add(track);
            }
        } finally {
            if (StringExtensions.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        trackInfo.setTrackList(trackList);
        com.aspose.slides.internal.markup.ExtensionElement trackInfoItem = new com.aspose.slides.internal.markup.ExtensionElement();
        trackInfoItem.setUri(com.aspose.slides.ms.System.Strings.concat(new String[] {}));
        trackInfoItem.getDocument().getDocumentElement().setInnerXml(writeToString("tracksInfo", trackInfo));
        // An extension list is created only when captions exist and the media element has none
        // yet.
        if (tracksNs == null)
            tracksNs = media.addExtensionList();
        com.aspose.slides.internal.markup.NamespaceLookup.setNamespace(trackInfoItem, tracksNs, "");
    }

    /**
     * Sets the media embed id to a new media relationship for the embedded video's part, or to an
     * empty string when the frame has no embedded video.
     */
    private static void writeEmbeddedVideoRelationship(VideoFrame frame, com.aspose.slides.internal.markup.MediaElement media, DocumentContext context) {
        if (frame.getEmbeddedVideo() != null)
            media.setEmbedId(context.getRelationships().add("http://schemas.microsoft.com/office/2007/relationships/media", context.addVideoPart(frame.getEmbeddedVideo()).getPath(), (byte)-1).getEntryName());
        else
            media.setEmbedId("");
    }

    /**
     * linkRelExists is the flag from saveVideoFrame, which is already false when a local file was
     * embedded. In that case the link id is cleared instead of pointing at the file path.
     */
    private static void writeLinkRelationship(VideoFrame frame, com.aspose.slides.internal.markup.MediaElement media, boolean linkRelExists, DocumentContext context) {
        if (linkRelExists)
            media.setLinkId(context.getRelationships().add("http://schemas.microsoft.com/office/2007/relationships/media", com.aspose.slides.internal.colorparser.MathUtil.escapeUri(frame.getLinkPathLong()), (byte)1).getEntryName());
        else
            media.setLinkId("");
    }

    /**
     * Always leaves the frame data with an extension list, creating an empty one if needed, even
     * when null is returned. A missing item is created, with an empty media child in the
     * PowerPoint 2010 namespace, only when the frame reports that it requires the media extension.
     */
    private static com.aspose.slides.internal.markup.ExtensionItem getMediaPart(VideoFrame frame) {
        final PictureFrameData contextHolder = frame.getFrameData();
        if (contextHolder.getExtensionList() == null)
            contextHolder.setExtensionList(new com.aspose.slides.internal.markup.ExtensionList3());
        com.aspose.slides.internal.markup.ExtensionItem extItem = com.aspose.slides.internal.markup.NamespaceLookup.findItem(contextHolder.getExtensionList(), "");
        if (extItem == null && frame.requiresMediaExtension()) {
            extItem = com.aspose.slides.internal.markup.NamespaceLookup.getOrCreateNamespace(contextHolder.getExtensionList(), "");
            XmlNodeHelper.getOrCreateChild(extItem.getDocument().getDocumentElement(), "", "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
        }
        return extItem;
    }

    /**
     * Returns null for a null or empty extension list, a missing document element, or when no
     * tracksInfo child exists in the PowerPoint 2017/3 namespace. Otherwise it parses that child
     * into a TracksInfoElement.
     */
    private static com.aspose.slides.internal.markup.TracksInfoElement readTracksInfo(com.aspose.slides.internal.markup.ChartPartHost tracksNs) {
        if (tracksNs == null || tracksNs.getItems().length == 0)
            return null;
        com.aspose.slides.ms.System.Xml.XmlElement infoElement = com.aspose.slides.internal.markup.NamespaceLookup.findDocument(tracksNs, "").getDocumentElement();
        if (infoElement == null)
            return null;
        infoElement = (com.aspose.slides.ms.System.Xml.XmlElement)XmlNodeHelper.findChild(infoElement, "tracksInfo", "http://schemas.microsoft.com/office/powerpoint/2017/3/main");
        if (infoElement == null)
            return null;
        com.aspose.slides.ms.System.Xml.XmlReaderBase r = new com.aspose.slides.ms.System.Xml.XmlElementReader(infoElement);
        r.read();
        return new com.aspose.slides.internal.markup.TracksInfoElement(r);
    }

    /**
     * Serialises a markup element under the given element name into a string. The nested finally
     * blocks dispose the inner writer before the text writer, so both are disposed even when
     * writing throws, and the buffer is read only after both are released.
     */
    private static String writeToString(String name, com.aspose.slides.internal.markup.XmlElement element) {
        com.aspose.slides.internal.text.CharBuffer strBuilder = new com.aspose.slides.internal.text.CharBuffer();
        com.aspose.slides.internal.io.StringTextWriter strWriter = new com.aspose.slides.internal.io.StringTextWriter(strBuilder);
        try {
            com.aspose.slides.internal.colorparser.SignatureStream writer = new com.aspose.slides.internal.colorparser.SignatureStream(strWriter);
            try {
                element.writeElement("", writer, name);
            }
            finally {
                if (writer != null)
                    writer.dispose();
            }
            strWriter.flush();
        }
        finally {
            if (strWriter != null)
                strWriter.dispose();
        }
        return strBuilder.toString();
    }
}
