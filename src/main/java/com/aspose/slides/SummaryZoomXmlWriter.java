/*
 * Moves summary zoom frames between the object model and the parsed XML element tree.
 * loadSummaryZoom copies a graphic frame's shape properties, layout and section elements into a
 * SummaryZoomFrame, creating one section object per element. saveSummaryZoom writes an
 * AlternateContent block whose Choice holds a summary-zoom graphicFrame built by
 * writeSummaryZoomSections. Its Fallback is filled by writeFrameShape only in compatibility mode
 * 0, as a locked group with one hyperlinked picture per section. Both writers walk the section
 * collection through a raw iterator and dispose it in a finally block when it is disposable.
 */
package com.aspose.slides;

import com.aspose.slides.internal.functions.FuncDelegate;
import com.aspose.slides.internal.odf.XmlPart;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xmlparser.AlternateContentElement;
import com.aspose.slides.internal.xmlparser.ChoiceElement;
import com.aspose.slides.internal.xmlparser.ExtentsElement;
import com.aspose.slides.internal.xmlparser.FallbackElement;
import com.aspose.slides.internal.markup.FillRectElement;
import com.aspose.slides.internal.xmlparser.GraphicFrameElement;
import com.aspose.slides.internal.xmlparser.GridLayoutElement;
import com.aspose.slides.internal.xmlparser.GroupLocksElement;
import com.aspose.slides.internal.xmlparser.GroupShapeElement;
import com.aspose.slides.internal.xmlparser.HyperlinkElement;
import com.aspose.slides.internal.xmlparser.NonVisualGroupPropertiesElement;
import com.aspose.slides.internal.xmlparser.NonVisualPicturePropertiesElement;
import com.aspose.slides.internal.xmlparser.OffsetElement;
import com.aspose.slides.internal.xmlparser.PictureContainerElement;
import com.aspose.slides.internal.xmlparser.PictureElement;
import com.aspose.slides.internal.xmlparser.PictureLocksElement;
import com.aspose.slides.internal.xmlparser.PictureNonVisualElement;
import com.aspose.slides.internal.xmlparser.RelativeRectElement;
import com.aspose.slides.internal.markup.ShapeTreeWriter;
import com.aspose.slides.internal.xmlparser.StyleEntryElement;
import com.aspose.slides.internal.xmlparser.SummaryZoomElement;
import com.aspose.slides.internal.xmlparser.SummaryZoomSectionElement;
import com.aspose.slides.internal.xmlparser.TransformElement;
import com.aspose.slides.internal.markup.XmlElement;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class SummaryZoomXmlWriter
{
    /**
     * A null frame leaves summaryZoom unchanged. Shape-level properties are applied first, then
     * sections are appended in document order.
     */
    public static void loadSummaryZoom(com.aspose.slides.SummaryZoomFrame summaryZoom, GraphicFrameElement graphicFrame, com.aspose.slides.ControlFlags controlFlags)
    {
        if (graphicFrame == null)
            return;

        com.aspose.slides.ShapeAttributeApplier.applyShapeProperties(summaryZoom, graphicFrame, controlFlags);

        SummaryZoomElement xZoom = graphicFrame.getGraphic().getGraphicData().getSummaryZoom();

        // Grid layout is stored as 0 and any other layout as 1. writeSummaryZoomSections maps 0
        // back to gridLayout and everything else to fixedLayout.
        summaryZoom.setLayoutValue(TypeHelper.isInstanceOf(xZoom.getLayout().getValue(), GridLayoutElement.class) ? 0 : 1);

        for (SummaryZoomSectionElement section : xZoom.getSections())
        {
            // The section is created with its owning frame but joins the collection only after all
            // of its properties are set.
            com.aspose.slides.SummaryZoomSection summaryZoomSection = new com.aspose.slides.SummaryZoomSection(summaryZoom);

            summaryZoomSection.setSectionId(section.getSectionId());
            summaryZoomSection.setStartIndex(section.getStartIndex());
            summaryZoomSection.setSlideCount(section.getSlideCount());
            summaryZoomSection.setColumnIndex(section.getColumnIndex());
            summaryZoomSection.setDescription(section.getDescription());
            summaryZoomSection.setTitle(section.getTitle());

            summaryZoomSection.setBackground(section.getProperties().getBackground().getValue());
            summaryZoomSection.setSectionName(section.getName().getValue());
            summaryZoomSection.setThumbnailId(section.getProperties().getThumbnailId());
            summaryZoomSection.setReturnToParent(section.getProperties().getReturnToParent());
            summaryZoomSection.setTransitionType(section.getProperties().getTransitionType());
            // The duration string is parsed here; on save, toTimeString formats it back.
            summaryZoomSection.setTransitionDuration(com.aspose.slides.TimeLineLoader.parseTimeString(section.getProperties().getTransitionDuration()));
            // Picture fill and shape formatting are resolved against the owner taken from
            // controlFlags.
            PictureFillConverter.loadPictureFill(summaryZoomSection.getPictureFillFormat(), section.getProperties().getBlipFill(), controlFlags.getOwner());
            com.aspose.slides.ShapeFormatHelper2.applyShapeProperties(summaryZoomSection, section.getProperties().getShapeProperties(), controlFlags.getOwner());
            var zoomSections = (com.aspose.slides.SummaryZoomSectionCollection)summaryZoom.getSummaryZoomCollection();
            zoomSections.add((com.aspose.slides.SummaryZoomSection)summaryZoomSection);
        }
    }

    /**
     * The Choice branch is written before the Fallback branch. The Fallback element is always
     * added, but it gets content only when the compatibility mode is 0.
     */
    public static void saveSummaryZoom(com.aspose.slides.SummaryZoomFrame summaryZoom, ShapeTreeWriter shapeTreeWriter, SerializationContext stylesOpts)
    {
        AlternateContentElement alternateContent = (AlternateContentElement)shapeTreeWriter.addElement("AlternateContent").getElement();
        // Binding the psuz prefix here lets setRequires("psuz") refer to a declared namespace. The
        // empty prefix is bound to the markup-compatibility namespace.
        alternateContent.addNamespace("psuz", "http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom");
        alternateContent.addNamespace("", "http://schemas.openxmlformats.org/markup-compatibility/2006");

        ChoiceElement choice = alternateContent.addChoice();
        choice.setRequires("psuz");

        GraphicFrameElement graphicFrame = (GraphicFrameElement)choice.addElement("graphicFrame").getElement();

        // This URI marks the graphic data as summary zoom content, matching the getSummaryZoom
        // lookup in loadSummaryZoom.
        graphicFrame.getGraphic().getGraphicData().setUri("http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom");

        writeSummaryZoomSections(summaryZoom, graphicFrame, stylesOpts);

        FallbackElement fallback = alternateContent.addFallback();

        if (stylesOpts.getDocumentContext().getCompatibilityMode() == 0)
            writeFrameShape(summaryZoom, fallback, stylesOpts);
    }

    /**
     * Writes the layout, then one section element per collection entry in iteration order, then
     * the frame's own shape attributes. Each section's picture is added as an image part and
     * referenced through a new relationship id.
     */
    private static void writeSummaryZoomSections(com.aspose.slides.SummaryZoomFrame summaryZoom, GraphicFrameElement graphicFrame, SerializationContext stylesOpts)
    {
        DocumentContext documentContext = stylesOpts.getDocumentContext();

        SummaryZoomElement xZoom = graphicFrame.getGraphic().getGraphicData().addSummaryZoom();

        if (summaryZoom.getLayout() == 0)
            xZoom.addLayout("gridLayout");
        else
            xZoom.addLayout("fixedLayout");

        // Every item is cast to the concrete SummaryZoomSection, so the collection must hold only
        // that type.
        Iterator iterator = summaryZoom.getSummaryZoomCollection().iterator();
        try
        {
            while (iterator.hasNext())
            {
                ISummaryZoomSection summaryZoomSection = (ISummaryZoomSection)iterator.next();
                SummaryZoomSectionElement xSection = xZoom.addSection();

                var zoomSection = (com.aspose.slides.SummaryZoomSection)summaryZoomSection;
                xSection.setSectionId(zoomSection.getSectionId());
                xSection.setColumnIndex(zoomSection.getColumnIndex());
                xSection.setRowIndex(zoomSection.getRowIndex());
                xSection.setStartIndex(zoomSection.getStartIndex());

                xSection.setDescription(zoomSection.getDescription());
                xSection.setTitle(zoomSection.getTitle());

                xSection.setName(zoomSection.getSectionName().getValue());

                xSection.getProperties().setBackground(zoomSection.getBackground().getValue());
                xSection.getProperties().setReturnToParent(zoomSection.getReturnToParent());
                xSection.getProperties().setTransitionType(zoomSection.getTransitionType());

                // A NaN duration is written as 1.0 and also stored back into the section, so
                // saving changes the model.
                if(FloatHelper.isNaN(zoomSection.getTransitionDuration()))
                {
                    zoomSection.setTransitionDuration((float)1.0);
                }

                xSection.getProperties().setTransitionDuration(TimeLineLoader.toTimeString(zoomSection.getTransitionDuration()));
                xSection.getProperties().setThumbnailId(zoomSection.getThumbnailId());

                XmlPart imagePart = documentContext.addImage(zoomSection.getPictureFillFormat().getPicture().getImage());

                xSection.getProperties().getBlipFill().getBlip().setEmbedId(documentContext.getRelationships().addPart(imagePart).getId());
                // A DPI of 96 is written as 0xFFFFFFFF; any other value is written in its unsigned
                // 32-bit form, so 150 stays 150.
                xSection.getProperties().getBlipFill().setDpi(zoomSection.getPictureFillFormat().getDpi() == 96 ? 0xFFFFFFFFL : zoomSection.getPictureFillFormat().getDpi() & 0xFFFFFFFFL);
                // The stretch element is created right away. Its fill-rect child is created only
                // if writeManualLayoutLazy invokes the delegate. The delegate id includes
                // tFillRect's identity hash, so each section's delegate has a distinct id.
                final FillRectElement tFillRect = (FillRectElement)xSection.getProperties().getBlipFill().addElement("stretch").getElement();
                ManualLayoutConverter.writeManualLayoutLazy(zoomSection.getPictureFillFormat().getFillOptions().getStretch().getFillRect(), new FuncDelegate() {
                    @Override
                    public String getDelegateId() { return System.identityHashCode(tFillRect) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StretchInfoPropertiesElementData.AddFillRect()"; }
                    public RelativeRectElement addFillRect() { return tFillRect.addFillRect(); }
                    @Override
                    public Object invoke() { return addFillRect(); } });

                ShapeFormatHelper2.writeShapeProperties(zoomSection, xSection.getProperties().getShapeProperties(), documentContext);

                // Each section's shape properties get a style entry with index 5, the same as the
                // fallback pictures.
                StyleEntryElement styleEntry = (StyleEntryElement)xSection.getProperties().getShapeProperties().addStyle("").getElement();

                styleEntry.setIndex(5);
                styleEntry.apply();
            }
        }
        finally
        {
            if (TypeHelper.isAssignableTo(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }

        // Frame-level attributes are saved after all sections have been written into the same
        // graphicFrame.
        ShapeAttributeApplier.saveShapeAttributes(summaryZoom, graphicFrame, documentContext);
    }

    /**
     * Builds the fallback group. It copies the frame's text, name, id and transform, then adds one
     * picture per section that links by hyperlink to that section's slide.
     */
    private static void writeFrameShape(com.aspose.slides.SummaryZoomFrame summaryZoom, FallbackElement fallback, SerializationContext stylesOpts)
    {
        DocumentContext documentContext = stylesOpts.getDocumentContext();

        GroupShapeElement cSp = (GroupShapeElement)fallback.addElement("").getElement();

        NonVisualGroupPropertiesElement nvSpPr = cSp.getNonVisualProperties();

        nvSpPr.getDrawingProperties().setDescription(summaryZoom.getAlternativeText());
        nvSpPr.getDrawingProperties().setTitle(summaryZoom.getAlternativeTextTitle());
        nvSpPr.getDrawingProperties().setName(summaryZoom.getName());
        nvSpPr.getDrawingProperties().setId(summaryZoom.getInternalId());

        // The group is written with grouping, ungrouping, selection, rotation, aspect-change and
        // move locks all set.
        GroupLocksElement cNvSpPr = nvSpPr.getGroupDrawingProperties().addLocks();

        cNvSpPr.setNoGrouping(true);
        cNvSpPr.setNoUngrouping(true);
        cNvSpPr.setNoSelection(true);
        cNvSpPr.setNoRotation(true);
        cNvSpPr.setNoChangeAspect(true);
        cNvSpPr.setNoMove(true);

        TransformElement transform = cSp.getGroupProperties().getTransform();

        IShapeFrame shapeFrame = summaryZoom.getFrame();

        OffsetElement offset = transform.getOffset();
        // NaN position, size or rotation values are written as 0. For example, a NaN width is
        // written as 0.0.
        offset.setXOffset(DoubleHelper.isNaN(shapeFrame.getX()) ? 0.0 : shapeFrame.getX());
        offset.setYOffset(DoubleHelper.isNaN(shapeFrame.getY()) ? 0.0 : shapeFrame.getY());

        ExtentsElement shapeSize = transform.getExtents();
        shapeSize.setWidth(DoubleHelper.isNaN(shapeFrame.getWidth()) ? 0.0 : shapeFrame.getWidth());
        shapeSize.setHeight(DoubleHelper.isNaN(shapeFrame.getHeight()) ? 0.0 : shapeFrame.getHeight());

        transform.setRotation(FloatHelper.isNaN(shapeFrame.getRotation()) ? 0.0f : shapeFrame.getRotation());

        // Only a flip value of exactly 1 writes true; any other value writes false.
        transform.setFlipH(shapeFrame.getFlipH() == 1);
        transform.setFlipV(shapeFrame.getFlipV() == 1);

        Iterator iterator = summaryZoom.getSummaryZoomCollection().iterator();
        try
        {
            while (iterator.hasNext())
            {
                PictureElement zBlipFill = null;
                ISummaryZoomSection isummaryZoomSection = (ISummaryZoomSection)iterator.next();
                var zoomSection = (com.aspose.slides.SummaryZoomSection)isummaryZoomSection;
                // The added element may be a picture container or the picture itself; in both
                // cases zBlipFill ends up pointing at the picture element.
                XmlElement xmlElement = cSp.addElement("").getElement();

                if (TypeHelper.isInstanceOf(xmlElement, PictureContainerElement.class))
                    zBlipFill = ((PictureContainerElement)xmlElement).getPicture();
                else
                    zBlipFill = (PictureElement)xmlElement;

                PictureNonVisualElement nvPicPr = zBlipFill.getNonVisualProperties();

                // Convert non-visual properties to xml form
                ShapeFormatHelper2.writeNonVisualProperties(zoomSection, nvPicPr.getApplicationProperties(), documentContext);

                // Convert shape drawing properties to xml form
                ShapeFormatHelper2.writeNonVisualDrawingProperties(zoomSection, nvPicPr.getDrawingProperties(), documentContext);

                // Link the picture to the slide of the section
                HyperlinkElement zBlip = nvPicPr.getDrawingProperties().addHyperlinkClick();

                // The slide relationship target is the slide id at the section's slide index, so
                // that index must lie within the document's slide id list.
                zBlip.setRelationshipId(documentContext.getRelationships().add("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", (String)documentContext.getSlideIds().get_Item(zoomSection.getSlideIndex()), (byte)0).getId());

                zBlip.setAction(StringHelper.concat(new String[]{ }));


                // All ten lock flags are set. PicLocksWriter receives a delegate that creates the
                // picLocks element on cNvPicPr only when invoked.
                final PictureFrameLock picLocks = new PictureFrameLock();
                picLocks.setAdjustHandlesLocked(true);
                picLocks.setArrowheadsLocked(true);
                picLocks.setAspectRatioLocked(true);
                picLocks.setEditPointsLocked(true);
                picLocks.setGroupingLocked(true);
                picLocks.setPositionLocked(true);
                picLocks.setRotationLocked(true);
                picLocks.setSelectLocked(true);
                picLocks.setShapeTypeLocked(true);
                picLocks.setSizeLocked(true);

                NonVisualPicturePropertiesElement cNvPicPr = nvPicPr.getPictureProperties();

                PicLocksWriter.writePicLocks(picLocks, new FuncDelegate() {
                    @Override
                    public String getDelegateId() { return System.identityHashCode(cNvPicPr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualPicturePropertiesElementData.AddPicLocks()"; }
                    public PictureLocksElement addPicLocks() { return cNvPicPr.addPicLocks(); }
                    @Override
                    public Object invoke() { return addPicLocks(); } });

                // Convert shape properties to xml form
                ShapeFormatHelper2.writeShapeProperties(zoomSection, zBlipFill.getShapeProperties(), documentContext);

                // Index 5 is applied to each picture's shape properties, matching the Choice
                // branch.
                StyleEntryElement styleEntry = (StyleEntryElement)zBlipFill.getShapeProperties().addStyle("").getElement();

                styleEntry.setIndex(5);
                styleEntry.apply();

                // Convert picture properties to xml form
                PictureFillConverter.savePictureFill(zoomSection.getPictureFillFormat(), zBlipFill.getBlipFill(), documentContext);
            }
        }
        finally
        {
            // The iterator is disposed even when writing a section throws.
            if (TypeHelper.isAssignableTo(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }
}
