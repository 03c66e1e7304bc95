/*
 * Reads and writes section zoom frames in slide markup. applyFrameProperties copies a parsed
 * graphic frame's section zoom element into a SectionZoomFrame: shape properties, identifiers,
 * flags, transition duration and picture fill. writeAlternateContent writes the frame as an
 * alternate-content block. Its choice requires the section zoom namespace and holds a graphic
 * frame built by writePictureFrame. Its fallback is a fully locked picture built by
 * writeFallbackPicture, and it is filled only at compatibility level 0.
 */
package com.aspose.slides;

class SectionZoomXmlWriter {

    /**
     * Returns without touching the frame when there is no graphic frame. Shape properties from the
     * zoom object are applied before those from the graphic frame itself.
     */
    public static void applyFrameProperties(SectionZoomFrame frame, com.aspose.slides.internal.markup.GraphicFrame graphicFrame, ControlFlags controlFlags) {
        if (graphicFrame == null) {
            return;
        }

        com.aspose.slides.internal.markup.SectionZoomElement sectionZoom = graphicFrame.getGraphic().getGraphicData().getSectionZoom();
        ShapeXmlSerializer.applyShapeProperties(frame, sectionZoom.getSectionZoomObject().getProperties().getShapeProperties(), controlFlags.getOwner());
        GraphicFrameXmlSerializer.applyShapeProperties(frame, graphicFrame, controlFlags);

        frame.setSectionId(sectionZoom.getSectionZoomObject().getProperties().getId().getValue());
        frame.setTargetSectionInternal(sectionZoom.getSectionZoomObject().getSectionId().getValue());
        frame.setTargetSectionInternal(sectionZoom.getSectionZoomObject().getProperties().getShowBackground());
        frame.setReturnToParent(sectionZoom.getSectionZoomObject().getProperties().getReturnToParent());
        frame.setTargetSectionInternal(sectionZoom.getSectionZoomObject().getProperties().getImageType());
        // The duration is stored as a time string in markup and is parsed here with the timeline
        // loader.
        frame.setTransitionDuration(TimeLineLoader.parseTimeString(sectionZoom.getSectionZoomObject().getProperties().getTransitionDuration()));

        // The picture fill is read with loadPictureFill, the counterpart of savePictureFill used
        // when writing the fallback.
        PictureFillXmlSerializer.loadPictureFill(frame.getPictureFormat(), sectionZoom.getSectionZoomObject().getProperties().getBlipFill(), controlFlags.getOwner());
    }

    public static void writeAlternateContent(SectionZoomFrame frame, com.aspose.slides.internal.markup.ShapeTreeWriter element, ControlStyleOptions options) {
        final com.aspose.slides.internal.markup.AlternateContentElement ac = (com.aspose.slides.internal.markup.AlternateContentElement) element.addElement("AlternateContent").getElement();
        final String ns2016 = "http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom";
        // The psez prefix declared here is the name that the choice's Requires attribute refers
        // to.
        ac.addNamespace("psez", ns2016);
        ac.addNamespace("", "http://schemas.openxmlformats.org/markup-compatibility/2006");

        com.aspose.slides.internal.markup.ChoiceElement c = ac.addChoice();
        // Under markup compatibility rules, a consumer that does not understand the psez namespace
        // skips this choice and reads the fallback.
        c.setRequires("psez");

        com.aspose.slides.internal.markup.GraphicFrame graphicFrame = (com.aspose.slides.internal.markup.GraphicFrame) c.addElement("graphicFrame").getElement();

        graphicFrame.getGraphic().getGraphicData().setUri(ns2016);

        writePictureFrame(frame, graphicFrame, options);

        com.aspose.slides.internal.markup.FallbackElement fallback = ac.addFallback();

        // The fallback element is always added, but it gets a picture only at compatibility level
        // 0; at other levels it stays empty.
        if (options.getContext().getCompatibilityLevel() == 0) {
            writeFallbackPicture(frame, fallback, options);
        }
    }

    /**
     * Builds the section zoom object inside the graphic frame: identifiers, flags, transition
     * duration, image type, blip fill with its relationship and dpi, stretch, non-visual
     * properties and preset geometry, with the graphic frame properties applied last.
     */
    private static void writePictureFrame(SectionZoomFrame frame, com.aspose.slides.internal.markup.GraphicFrame graphicFrame, ControlStyleOptions options) {
        DocumentContext cxt = options.getContext();
        com.aspose.slides.internal.markup.SectionZoomObjectElement sectionZoomObject = graphicFrame.getGraphic().getGraphicData().addSectionZoom().getSectionZoomObject();
        sectionZoomObject.setSectionId(frame.getIdHolder().getValue());
        sectionZoomObject.getProperties().setAttribute(frame.getZoomIdHolder().getValue());
        sectionZoomObject.getProperties().setAttribute(frame.getReturnToParent());
        sectionZoomObject.getProperties().setShowBackground(frame.getShowBackgroundValue());
        // A NaN duration is replaced by 1 on the frame itself before writing, so the frame object
        // is changed as a side effect of saving.
        if (com.aspose.slides.ms.System.FloatHelper.isNaN(frame.getTransitionDuration())) {
            frame.setTransitionDuration(1f);
        }
        sectionZoomObject.getProperties().setAttribute(TimeLineLoader.toTimeString(frame.getTransitionDuration()));
        sectionZoomObject.getProperties().setAttribute(frame.getImageTypeValue());

        // The image part is looked up in the document context, and its relationship id is what the
        // blip embeds.
        com.aspose.slides.internal.odf.XmlPart imagePart = cxt.getImagePart(frame.getPictureFormat().getPicture().getImage());

        sectionZoomObject.getProperties().getBlipFill().getBlip().setEmbed(cxt.getRelationships().getRelationship(imagePart).getId());
        // A dpi of exactly 96 is written as 0xFFFFFFFF. Any other value is masked to unsigned 32
        // bits, so an int of -1 would be written as 4294967295.
        if (frame.getPictureFormat().getDpi() == 96) {
            sectionZoomObject.getProperties().getBlipFill().setDpi(0xFFFFFFFFL);
        } else {
            sectionZoomObject.getProperties().getBlipFill().setDpi(frame.getPictureFormat().getDpi() & 0xFFFFFFFFL);
        }
        final com.aspose.slides.internal.markup.FillRectElement fillRect = (com.aspose.slides.internal.markup.FillRectElement) sectionZoomObject.getProperties().getBlipFill().addElement("stretch").getElement();
        // The fill rectangle is written lazily: the delegate creates the element only when
        // invoked, and its id combines fillRect's identity hash with a fixed name.
        ManualLayoutConverter.writeManualLayoutLazy(frame.getPictureFormat().getStretchFormat().getFillRect().getValue(), new com.aspose.slides.internal.delegates.Func() {
            public com.aspose.slides.internal.markup.RelativeRectElement createElement() {
                return fillRect.createFillRect();
            }
            @Override
            public String getDelegateId() { return System.identityHashCode(fillRect) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRect()"; }
            @Override
            public Object invoke() { return createElement(); }
        });

        ShapeXmlSerializer.writeNonVisualDrawingProperties(frame, sectionZoomObject.getProperties().getShapeProperties(), cxt);
        com.aspose.slides.internal.markup.PresetGeometryElement ext = (com.aspose.slides.internal.markup.PresetGeometryElement) sectionZoomObject.getProperties().getShapeProperties().addElement("")
                .getElement();
        ext.setPreset(5);
        ext.addAdjustValues();

        GraphicFrameXmlSerializer.applyGraphicFrameProperties(frame, graphicFrame, cxt);
    }

    private static void writeFallbackPicture(SectionZoomFrame frame, com.aspose.slides.internal.markup.FallbackElement element, ControlStyleOptions options) {
        DocumentContext cxt = options.getContext();
        com.aspose.slides.internal.markup.PictureElement pic = (com.aspose.slides.internal.markup.PictureElement) element
                .addElement("").getElement();
        com.aspose.slides.internal.markup.NonVisualPictureElement picNVPr = pic.getNonVisualProperties();
        ShapeXmlSerializer.writeNonVisualDrawingProperties(frame, picNVPr.getApplicationProperties(), cxt);
        ShapeXmlSerializer.writeShapeProperties(frame, picNVPr.getDrawingProperties(), cxt);

        // A click hyperlink to a slide is added only when the frame has a slide reference. Its
        // target comes from the context's slide target map, and a new slide relationship is
        // registered for it.
        if (frame.getSlideRef() != null) {
            com.aspose.slides.internal.markup.HyperlinkElement linkPr = picNVPr.getDrawingProperties().getHyperlinkClick();
            linkPr.setRelationshipId(cxt.getRelationships()
                    .addRelationship("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide",
                            (String) cxt.getSlideTargets().get_Item(frame.getSlideRef()),
                            (byte) 0).getId());
            linkPr.setAction(com.aspose.slides.ms.System.StringHelper.concat(new String[] { }));
        }

        // Every lock the fallback sets is turned on, so the placeholder picture cannot be moved,
        // resized, grouped or edited.
        PictureFrameLock lock = new PictureFrameLock();
        lock.setAdjustHandlesLocked(true);
        lock.setArrowheadsLocked(true);
        lock.setAspectRatioLocked(true);
        lock.setEditPointsLocked(true);
        lock.setGroupingLocked(true);
        lock.setPositionLocked(true);
        lock.setRotationLocked(true);
        lock.setSelectLocked(true);
        lock.setShapeTypeLocked(true);
        lock.setSizeLocked(true);

        final com.aspose.slides.internal.markup.NonVisualPicturePropertiesElement nonVisualPicProps = picNVPr.getPictureProperties();
        // As with the fill rectangle, the picture locks element is created only when the writer
        // invokes the delegate.
        PicLocksWriter.write(lock, new com.aspose.slides.internal.delegates.Func() {
            public com.aspose.slides.internal.markup.PictureLocksElement createElement() {
                return nonVisualPicProps.createPicLocks();
            }
            @Override
            public String getDelegateId() { return System.identityHashCode(nonVisualPicProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualPicturePropertiesElementData.AddPicLocks()"; }
            @Override
            public Object invoke() { return createElement(); }
        });

        ShapeXmlSerializer.writeNonVisualDrawingProperties(frame, pic.getShapeProperties(), cxt);

        com.aspose.slides.internal.markup.PresetGeometryElement ext = (com.aspose.slides.internal.markup.PresetGeometryElement) pic.getShapeProperties().addElement("")
                .getElement();
        ext.setPreset(5);
        ext.addAdjustValues();

        // The picture fill is saved through the shared serializer, so the fallback shows the same
        // image as the zoom frame.
        PictureFillXmlSerializer.savePictureFill(frame.getPictureFormat(), pic.getBlipFill(), cxt);
    }
}
