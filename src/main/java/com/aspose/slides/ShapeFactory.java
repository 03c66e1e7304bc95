/*
 * Converts a group's shapes to and from the markup of a shape tree, in both directions.
 * buildGroupShape reads the group's fill, effect, 3D, non-visual and lock settings from a
 * ShapeTreeWriter, clears the group's shapes and builds one shape per child entry through
 * createShape. createShape picks the shape kind from the child's element name and, for graphic
 * frames, from the graphic data URI; nested groups recurse into buildGroupShape. writeGroupShape
 * does the reverse, writing the group's settings and passing each child to writeShape, which picks
 * the element by the shape's runtime type. Both directions poll the interruption token, so a long
 * tree can be cancelled part way.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.markup.AlternateContentChoice;
import com.aspose.slides.internal.markup.AlternateContentElement;
import com.aspose.slides.internal.markup.AudioCdElement;
import com.aspose.slides.internal.markup.AudioFileElement;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ConnectorElement;
import com.aspose.slides.internal.markup.ContentPartElement;
import com.aspose.slides.internal.markup.ElementExt;
import com.aspose.slides.internal.markup.GraphicData;
import com.aspose.slides.internal.markup.GraphicFrame;
import com.aspose.slides.internal.markup.GraphicFrameElement;
import com.aspose.slides.internal.markup.GroupContainerElement;
import com.aspose.slides.internal.markup.GroupShapeElement;
import com.aspose.slides.internal.markup.GroupShapeLocksElement;
import com.aspose.slides.internal.markup.HyperlinkElement2;
import com.aspose.slides.internal.markup.MediaPictureElement;
import com.aspose.slides.internal.markup.ModelElement;
import com.aspose.slides.internal.markup.ModelExtensionElement;
import com.aspose.slides.internal.markup.NonVisualGroupShapeProperties;
import com.aspose.slides.internal.markup.PictureAlternateContent;
import com.aspose.slides.internal.markup.PictureElement;
import com.aspose.slides.internal.markup.QuickTimeFileElement;
import com.aspose.slides.internal.markup.ScaleElement;
import com.aspose.slides.internal.markup.Scene3dElement;
import com.aspose.slides.internal.markup.ShapeElement;
import com.aspose.slides.internal.markup.ShapeTreeData;
import com.aspose.slides.internal.markup.ShapeTreeWriter;
import com.aspose.slides.internal.markup.StyleInfo;
import com.aspose.slides.internal.markup.TransformElement;
import com.aspose.slides.internal.markup.WavAudioFileElement;
import com.aspose.slides.internal.markup.XmlElement;
import com.aspose.slides.internal.packaging.PackagePart;
import com.aspose.slides.internal.packaging.PartInfo;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ShapeFactory
{
    // element names and graphic data URIs; the switches below use their indexes
    private final static com.aspose.slides.internal.helpers.StringSwitchMap elementNames;
    /**
     * The lookup table is built once when the class loads, so every dispatch shares one map. The
     * case numbers in createShape are positions in this list: 0 and 3 are element names, 7 to 18
     * are graphic data URIs and 19 to 23 are media element names. Reordering, inserting or
     * removing an entry moves every later case and breaks the switches.
     */
    static
    {
        elementNames = new com.aspose.slides.internal.helpers.StringSwitchMap("AlternateContent",
                "",
                "",
                "graphicFrame",
                "",
                "",
                "contentPart",
                "http://schemas.microsoft.com/office/powerpoint/2016/slidezoom",
                "http://schemas.microsoft.com/office/powerpoint/2016/summaryzoom",
                "http://schemas.microsoft.com/office/powerpoint/2016/sectionzoom",
                "http://schemas.openxmlformats.org/drawingml/2006/table",
                "http://schemas.openxmlformats.org/presentationml/2006/ole",
                "http://schemas.openxmlformats.org/drawingml/2006/chart",
                "http://schemas.microsoft.com/office/drawing/2014/chartex",
                "http://schemas.microsoft.com/office/drawing/2015/9/8/chartex",
                "http://schemas.microsoft.com/office/drawing/2015/10/21/chartex",
                "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex",
                "http://schemas.openxmlformats.org/drawingml/2006/diagram",
                "http://schemas.openxmlformats.org/drawingml/2006/compatibility",
                "audioCd",
                "wavAudioFile",
                "audioFile",
                "videoFile",
                "quickTimeFile"
        );
    }

    /**
     * Fills an existing group from a parsed shape tree. The group's own properties are read first.
     * Its shape collection is then cleared and rebuilt from the tree's children in document order,
     * so shapes already in the group are lost. The group transform is read last, after the
     * children exist. A null tree returns at once and leaves the group untouched.
     */
    public static void buildGroupShape(final IGroupShape shape, ShapeTreeWriter tree, RenderContext2 renderContext)
    {
        if (tree == null) return;

        // Checked once per group; nested groups reach this line again through createShape, so
        // cancellation is also checked at every level of nesting.
        renderContext.getContext().getInterruptionToken().throwIfInterruptionRequested();

        // The cast assumes the caller passes the concrete GroupShape; any other IGroupShape
        // implementation throws ClassCastException here.
        GroupShapeData groupData = ((GroupShape)shape).getGroupShapeData();

        StyleInfo styleInfo = tree.getGroupShapeProperties();
        FillFormatter.read(shape.getFillFormat(), styleInfo.getFillProperties(), renderContext.getContext());
        // The formatter is given a callback rather than the effect format itself, so the format is
        // only fetched from the shape when the formatter asks for it.
        EffectFormatter.read(new EffectFormatter.FormatSource()
        {
            @Override
            public IEffectFormat getFormat()
            {
                return shape.getEffectFormat();
            }

        }, styleInfo.getEffectProperties(), renderContext.getContext());
        ThreeDFormatter.read(new ThreeDFormatter.FormatSource()
        {
            @Override
            public IThreeDFormat getFormat()
            {
                return shape.getThreeDFormat();
            }
        }, styleInfo.getScene3d(), null, null);

        ElementExt elementExt = tree.getNonVisualProperties();
        // The drawing and application non-visual sections are read by two separate calls to the
        // same serializer, one for each section of the element.
        NonVisualPropertiesSerializer.read(shape, elementExt.getDrawingProperties(), renderContext);
        NonVisualPropertiesSerializer.read(shape, elementExt.getApplicationProperties(), renderContext);

        NonVisualGroupShapeProperties groupSection = elementExt.getNonVisualGroupProperties();
        GroupShapeLockReader.read(shape.getGroupShapeLock(), groupSection.getLocks());
        // The non-visual and group extension elements are kept as they are in the group data, so
        // writeGroupShape can put them back unchanged on save.
        groupData.setNonVisualExtension(groupSection.getExtension());

        groupData.setGroupExtension(tree.getGroupExtension());

        ((ShapeCollection)shape.getShapes()).clear();

        Iterator iterator = tree.getChildren().iterator();
        try
        {
            while (iterator.hasNext())
            {
                createShape((ChildEntry)iterator.next(), shape, renderContext);
            }
        }
        finally
        {
            // The iterator is disposed only if it implements IDisposable; the finally block also
            // runs when a child fails or an interruption is thrown.
            if (TypeHelper.as(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        // Runs after the child loop, so the transform reader sees the group with all its children
        // in place.
        GroupTransformSerializer.read((GroupShape)shape, tree);
    }

    /**
     * Creates one shape in the group's collection from one child entry and returns it. The outer
     * switch matches the element name, and graphic frames are matched again on their URI. A name
     * that no case matches falls through the switch and reaches the exception at the end of the
     * method.
     */
    static IShape createShape(ChildEntry child, IGroupShape shape, RenderContext2 renderContext)
    {
        ShapeCollection shapes = (ShapeCollection)shape.getShapes();
        switch (elementNames.indexOf(child.getName()))
        {
            case 0:
                // Alternate content is handed whole to its serializer, which gets the group and
                // decides for itself what to add to it.
                return AlternateContentSerializer.read((AlternateContentElement)child.getData(), shape, renderContext);
            case 1:
                ShapeElement shapeData = (ShapeElement)child.getData();

                AutoShape autoShape = shapes.createAutoShape();
                AutoShapeSerializer.read(autoShape, shapeData, renderContext);
                return autoShape;
            case 2:
                ShapeTreeWriter tree = (ShapeTreeWriter)child.getData();

                // A nested group is created empty and filled by a recursive call, so tree depth
                // maps directly to call depth.
                GroupShape groupShape = shapes.createGroupShape();
                buildGroupShape(groupShape, tree, renderContext);
                return groupShape;
            case 3:
                GraphicFrame graphicFrame = (GraphicFrame)child.getData();
                // the kind of graphic frame is chosen by its graphic data URI
                switch (elementNames.indexOf(renderContext.getXmlContext().getNamespaces()
                        .normalize(graphicFrame.getGraphic().getGraphicData().getUri())))
                {
                    case 7:
                        ZoomFrame zoomFrame = shapes.createZoomFrame();
                        ZoomFrameSerializer.read(zoomFrame, graphicFrame, renderContext);
                        return zoomFrame;
                    case 8:
                        SummaryZoomFrame summaryZoomFrame = shapes.createSummaryZoomFrame();
                        SummaryZoomFrameSerializer.read(summaryZoomFrame, graphicFrame, renderContext);
                        return summaryZoomFrame;
                    case 9:
                        SectionZoomFrame sectionZoomFrame = shapes.createSectionZoomFrame();
                        SectionZoomFrameSerializer.read(sectionZoomFrame, graphicFrame, renderContext);
                        return sectionZoomFrame;
                    case 10:
                        // Unlike most cases, the table helper creates the shape itself from the
                        // collection and returns it.
                        return TableWriter.createTable(shapes, graphicFrame, renderContext);
                    case 11:
                        OleObjectFrame oleObjectFrame = shapes.createOleObjectFrame();
                        OleDataLoader.load(oleObjectFrame, graphicFrame, renderContext);
                        return oleObjectFrame;
                    case 12:
                        // The last argument tells the chart serializer which form to read: false
                        // for the standard chart URI, true for the four extended-chart URIs in
                        // cases 13 to 16.
                        return ChartFrameSerializer.read(shapes, graphicFrame, renderContext, false);
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                        return ChartFrameSerializer.read(shapes, graphicFrame, renderContext, true);
                    case 17:
                        return SmartArtSerializer.read(shapes, graphicFrame, renderContext);
                    case 18:
                        return LegacyDiagramSerializer.read(shapes, graphicFrame, renderContext);

                    default:
                        return createGraphicalObjectShape(graphicFrame, shape, renderContext);
                }

            case 4:
                ConnectorElement connectorData = (ConnectorElement)child.getData();

                Connector connector = shapes.createConnector();
                ConnectorSerializer.writeConnector(connector, connectorData, renderContext);
                return connector;
            case 5:
                PictureElement altMediaElement;
                // Picture data arrives either bare or wrapped in picture alternate content; the
                // wrapped form is unwrapped to its picture so the rest of the case treats both the
                // same.
                if (TypeHelper.is(child.getData(), PictureAlternateContent.class))
                    altMediaElement = ((PictureAlternateContent)child.getData()).getPicture();
                else
                    altMediaElement = (PictureElement)child.getData();
                IPictureFrame pictureFrame = null;
                // Only pictures whose application properties carry a media element become media
                // frames. Without one, a plain picture frame is created. For example, an element
                // whose media name is audioCd matches index 19 and becomes an audio CD frame.
                if (altMediaElement.getNonVisualProperties().getApplicationProperties() != null
                        && altMediaElement.getNonVisualProperties().getApplicationProperties().getMedia() != null)
                    switch (elementNames.indexOf(altMediaElement.getNonVisualProperties()
                            .getApplicationProperties().getMedia().getName()))
                    {
                        case 19:
                            // Each media branch uses a helper that receives the group and builds
                            // the frame itself, instead of creating it from the collection as the
                            // plain picture path does.
                            pictureFrame = AudioFrameHelper.addAudioCdFrame(shape, (AudioCdElement)altMediaElement
                                    .getNonVisualProperties().getApplicationProperties().getMedia().getData());
                            break;
                        case 20:
                            pictureFrame = AudioFrameHelper.addAudioFileFrame(shape,
                                    (WavAudioFileElement)altMediaElement
                                            .getNonVisualProperties().getApplicationProperties().getMedia().getData(),
                                    renderContext.getContext());
                            break;
                        case 21:
                            pictureFrame = AudioFrameHelper.addMediaFrame(shape, altMediaElement, (AudioFileElement)altMediaElement
                                    .getNonVisualProperties().getApplicationProperties().getMedia().getData(),
                                    renderContext.getContext());
                            break;
                        case 22:
                            HyperlinkElement2 hyperlink = (HyperlinkElement2)altMediaElement
                                    .getNonVisualProperties().getApplicationProperties().getMedia()
                                    .getData();
                            // The video helper receives the shape collection, the picture element
                            // and the hyperlink taken from the media element.
                            pictureFrame = VideoFrameHelper.addVideoFrame((ShapeCollection)shape.getShapes(), altMediaElement, hyperlink,
                                    renderContext.getContext());
                            break;
                        case 23:
                            QuickTimeFileElement quickTimeInfo = (QuickTimeFileElement)altMediaElement.getNonVisualProperties()
                                    .getApplicationProperties().getMedia().getData();
                            // This media type is not decoded: a plain picture frame gets the
                            // presentation's default image and a warning is logged, so loading
                            // goes on.
                            pictureFrame = shapes.createPictureFrame();
                            pictureFrame.getPictureFormat().getPicture()
                                    .setImage(((ImageCollection)renderContext.getContext().getPresentation().getImages()).getDefaultImage());
                            renderContext.getContext().addWarning("Loading of the quickTimeFile media type is not implemented yet.", 1);
                            break;
                        default:
                            // A media element whose name matches none of the five media names
                            // stops loading of this shape with an exception.
                            throw new ArgumentOutOfRangeException();
                    }
                else
                    pictureFrame = shapes.createPictureFrame();
                // Whatever frame was chosen, the common picture properties are then read from the
                // same picture element.
                if (pictureFrame != null) PictureFrameSerializer.read(pictureFrame, altMediaElement, renderContext);
                return pictureFrame;
            case 6:
                ContentPartElement contentPartElement = (ContentPartElement)child.getData();
                // A missing content part gives a null result rather than an exception, so callers
                // that use the return value must allow for null.
                if (contentPartElement == null) return null;

                String relationshipId = contentPartElement.getRelationshipId();
                // The related part's relationship type decides the kind: inkAction gives an ink
                // actions shape and anything else gives ink. The lookup is followed by getType
                // with no null check, so an id missing from the relationships is not handled here.
                if ("inkAction".equals(renderContext.getContext().getRelationships().get(relationshipId)
                        .getType()))
                {
                    InkActions inkActions = shapes.createInkActions();
                    InkActionsSerializer.read(inkActions, contentPartElement, renderContext);

                    return inkActions;
                }
                else
                {
                    Ink ink = shapes.createInk();
                    InkSerializer.read(ink, contentPartElement, renderContext);

                    return ink;
                }
        }

        throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.Strings.concat(new String[]{ }));
    }

    /**
     * Fallback for graphic frames with an unrecognized URI. The whole graphic is stored on the
     * object so writeGraphicalObject can write it back. If the graphic data has a model element
     * whose relationship id resolves to a part, that part's bytes are copied into the object's
     * model data.
     */
    private static IShape createGraphicalObjectShape(GraphicFrame graphicFrame, IGroupShape shape, RenderContext2 renderContext)
    {
        GraphicalObject graphicalObject = ((ShapeCollection)shape.getShapes()).createGraphicalObject();
        GraphicalObjectSerializer.read(graphicalObject, graphicFrame, renderContext);
        graphicalObject.getGraphicalObjectData().setGraphic(graphicFrame.getGraphic());

        if (graphicFrame.getGraphic().getGraphicData() != null)
        {
            ModelElement modelLinkInfo = graphicFrame.getGraphic().getGraphicData().getModel();
            // No model element means a plain unknown frame, which is returned with only its
            // graphic stored.
            if (modelLinkInfo == null) return graphicalObject;

            String relId = modelLinkInfo.getRelationshipId();
            if (!com.aspose.slides.ms.System.Strings.isNullOrEmpty(relId))
            {
                com.aspose.slides.internal.packaging.Relationship rel = renderContext.getContext().getRelationships().get(relId);
                if (rel != null && rel.getTargetPart() != null)
                {
                    graphicalObject.getGraphicalObjectData().setModelData(rel.getTargetPart().getData());
                    // The target part is marked processed once its bytes have been taken into the
                    // object.
                    rel.getTargetPart().setProcessed(true);
                }
            }
        }

        return graphicalObject;
    }

    /**
     * Writes a group's settings into the tree and then each of its children. Unlike
     * buildGroupShape, a null shape is the early-exit case, so the tree itself must not be null.
     */
    public static void writeGroupShape(final IGroupShape shape, final ShapeTreeWriter tree, SlideDrawer slideDrawer, WriterSettings writerSettings)
    {
        if (shape == null) return;
        slideDrawer.getExportContext().getInterruptionToken().throwIfInterruptionRequested();

        final StyleInfo styleInfo = tree.getGroupShapeProperties();
        GroupShapeData groupData = ((GroupShape)shape).getGroupShapeData();
        ExportContext context = slideDrawer.getExportContext();

        // The group extension is copied only for the two tree types that accept it; a group
        // container takes nothing here.
        if (TypeHelper.is(tree, GroupShapeElement.class))
        {
            tree.setGroupExtension(groupData.getGroupExtension());
        }
        else if (TypeHelper.is(tree, ShapeTreeData.class))
        {
            tree.setGroupExtension(groupData.getGroupExtension());
        }
        else if (TypeHelper.is(tree, GroupContainerElement.class))
        {
        }

        FillFormatter.write(shape.getFillFormat(), new ChildEntry.Adder()
        {
            @Override
            public String getDelegateId()
            {
                // The id joins the style object's identity hash with a fixed name, so adders bound
                // to different style objects get different ids.
                return System.identityHashCode(styleInfo) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddFillProperties(System.String)";
            }

            @Override
            public ChildEntry add(String s)
            {
                return styleInfo.addFillProperties(s);
            }
        }, context);

        EffectFormatter.write(shape.getEffectFormat(), new ChildEntry.Adder()
        {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(styleInfo) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddEffectProperties(System.String)";
            }

            @Override
            public ChildEntry add(String s)
            {
                return styleInfo.addEffectProperties(s);
            }
        }, context);
        ThreeDFormatter.write(shape.getThreeDFormat(), new com.aspose.slides.internal.delegates.Func()
        {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(styleInfo) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddScene3d()";
            }

            public Scene3dElement create()
            {
                return styleInfo.addScene3d();
            }

            @Override
            public Object invoke()
            {
                return create();
            }
        }, null, null);

        // The transform is written through a callback that adds the transform element, so the
        // element is created only when the serializer asks for it.
        GroupTransformSerializer.write((GroupShape)shape, new com.aspose.slides.internal.delegates.Func()
        {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(tree.getGroupShapeProperties()) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddXfrm()";
            }

            public TransformElement create()
            {
                return tree.getGroupShapeProperties().addXfrm();
            }

            @Override
            public Object invoke()
            {
                return create();
            }
        });

        ElementExt elementExt = tree.getNonVisualProperties();
        NonVisualPropertiesSerializer.write(shape, elementExt.getDrawingProperties(), context);
        NonVisualPropertiesSerializer.write(shape, elementExt.getApplicationProperties(), context);
        final NonVisualGroupShapeProperties nonVisualProps = elementExt.getNonVisualGroupProperties();

        // Puts back the non-visual extension kept by buildGroupShape, so extension content read at
        // load is written out on save.
        nonVisualProps.setExtension(groupData.getNonVisualExtension());

        // The locks element is added through the callback only when the group has a lock object.
        if (shape.getGroupShapeLock() != null)
            GroupShapeLockWriter.write((GroupShapeLock)shape.getGroupShapeLock(),
                    new com.aspose.slides.internal.delegates.Func()
                    {
                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(nonVisualProps) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualGroupDrawingShapePropsElementData.AddGrpSpLocks()";
                        }

                        public GroupShapeLocksElement create()
                        {
                            return nonVisualProps.addGroupShapeLocks();
                        }

                        @Override
                        public Object invoke()
                        {
                            return create();
                        }
                    });

        // legacy diagrams may be written as temporary SmartArt copies, removed again afterwards
        List list = new List();
        // The size is read again on each pass. A legacy diagram is converted to SmartArt, written
        // in its place and marked temporary when the writer's legacy diagram mode is non-zero.
        // Skipped shapes are not written at all.
        for (int i = 0; (i < shape.getShapes().size()); i++)
        {
            slideDrawer.getExportContext().getInterruptionToken().throwIfInterruptionRequested();
            IShape sh = shape.getShapes().get_Item(i);
            if (!((Shape)sh).isSkipped())
            {
                if ((slideDrawer.getExportContext().getWriter().getLegacyDiagramMode() != 0)
                        && TypeHelper.is(sh, LegacyDiagram.class))
                {
                    sh = TypeHelper.as(shape.getShapes().get_Item(i),
                            LegacyDiagram.class).convertToSmartArt();
                    list.addItem(sh);
                    ((Shape)sh).setTemporary(true);
                }
                writeShape(sh, tree, slideDrawer, writerSettings);
            }
        }

        // After all children are written, each converted copy is removed from the group's
        // collection, so the group's contents are not changed by saving.
        Iterator iterator = list.iterator();
        try
        {
            while (iterator.hasNext())
            {
                IShape s = (IShape)iterator.next();
                shape.getShapes().remove(s);
            }
        }
        finally
        {
            if (TypeHelper.as(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
    }

    /**
     * Writes one shape by adding a child element chosen by the shape's runtime type. The checks
     * run in this order and the first match wins, so a shape that matches several types is written
     * by the earliest branch; audio, video and chart checks come before the picture frame check
     * and the zoom frames before the graphical object. A shape that matches none adds nothing to
     * the tree.
     */
    static void writeShape(IShape shape, ShapeTreeWriter tree, SlideDrawer slideDrawer, WriterSettings writerSettings)
    {
        ExportContext context = slideDrawer.getExportContext();
        if (TypeHelper.is(shape, AutoShape.class))
        {
            AutoShape autoShape = (AutoShape)shape;
            // An auto shape that carries alternate content is written as an alternate content
            // element, and one without it as a plain shape element.
            if (autoShape.hasAlternateContent())
            {
                AlternateContentSerializer.write(autoShape, (AlternateContentElement)tree.addChild("AlternateContent")
                        .getData(), slideDrawer, writerSettings);
            }
            else
            {
                AutoShapeSerializer.write(autoShape, (ShapeElement)tree.addChild("")
                        .getData(), slideDrawer, writerSettings);
            }
        }
        else if (TypeHelper.is(shape, Connector.class))
        {
            ConnectorElement connectorData = (ConnectorElement)tree.addChild("").getData();
            // The existing connector and the new connector element are passed to the connector
            // serializer together with the export context.
            ConnectorSerializer.readConnector((Connector)shape, connectorData, context);
        }
        else if (TypeHelper.is(shape, AudioFrame.class))
        {
            // Audio and video both expect the added child to be picture alternate content and
            // write into its media picture.
            MediaPictureElement cMediaNode = ((PictureAlternateContent)tree.addChild("").getData()).getMediaPicture();
            AudioFrameHelper.writeAudioFrame((AudioFrame)shape, cMediaNode, context);
        }
        else if (TypeHelper.is(shape, VideoFrame.class))
        {
            MediaPictureElement cMediaNode = ((PictureAlternateContent)tree.addChild("").getData()).getMediaPicture();
            VideoFrameHelper.writeVideoFrame((VideoFrame)shape, cMediaNode, context);
        }
        else if (TypeHelper.is(shape, IChart.class))
        {
            writeChart(shape, tree, slideDrawer, writerSettings);
        }
        else if (TypeHelper.is(shape, SmartArt.class))
        {
            GraphicFrame graphicFrame = (GraphicFrame)tree.addChild("graphicFrame")
                    .getData();
            // The URI is set by this method before the serializer runs; table, OLE and legacy
            // diagram branches follow the same pattern with their own URIs.
            graphicFrame.getGraphic().getGraphicData().setUri("http://schemas.openxmlformats.org/drawingml/2006/diagram");
            SmartArtSerializer.write((SmartArt)shape, graphicFrame, slideDrawer);
        }
        else if (TypeHelper.is(shape, OleObjectFrame.class))
        {
            GraphicFrame graphicFrame = (GraphicFrame)tree.addChild("graphicFrame")
                    .getData();
            graphicFrame.getGraphic().getGraphicData().setUri("http://schemas.openxmlformats.org/presentationml/2006/ole");
            OleDataLoader.save((OleObjectFrame)shape, graphicFrame, slideDrawer);
        }
        else if (TypeHelper.is(shape, Table.class))
        {
            GraphicFrame graphicFrame = (GraphicFrame)tree.addChild("graphicFrame")
                    .getData();
            graphicFrame.getGraphic().getGraphicData()
                    .setUri("http://schemas.openxmlformats.org/drawingml/2006/table");
            TableWriter.writeTable((Table)shape, graphicFrame, context);
        }
        else if (TypeHelper.is(shape, GroupShape.class))
        {
            ShapeTreeWriter shapes = (ShapeTreeWriter)tree.addChild("").getData();
            writeGroupShape((IGroupShape)shape, shapes, slideDrawer, writerSettings);
        }
        else if (TypeHelper.is(shape, PictureFrame.class))
        {
            // The added child may come back as alternate content or as a bare picture, so the
            // picture element is taken from whichever one it is.
            XmlElement picture = tree.addChild("").getData();
            PictureElement mediaElement;
            if (TypeHelper.is(picture, PictureAlternateContent.class))
                mediaElement = ((PictureAlternateContent)picture).getMediaPicture();
            else
                mediaElement = (PictureElement)picture;
            PictureFrameSerializer.write((PictureFrame)shape, mediaElement, context);
        }
        else if (TypeHelper.is(shape, LegacyDiagram.class))
        {
            GraphicFrameElement legacyFrame = (GraphicFrameElement)tree.addChild("graphicFrame").getData();
            legacyFrame.getGraphic().getGraphicData()
                    .setUri("http://schemas.openxmlformats.org/drawingml/2006/compatibility");
            LegacyDiagramSerializer.write((LegacyDiagram)shape, legacyFrame, slideDrawer);
        }
        else if (TypeHelper.is(shape, Ink.class))
        {
            ContentPartElement contentPart = (ContentPartElement)tree.addChild("contentPart").getData();
            InkSerializer.write((Ink)shape, contentPart, context);
        }
        else if (TypeHelper.is(shape, InkActions.class))
        {
            // Ink actions and the three zoom frame kinds are left out entirely when the save mode
            // is 2, so nothing is added to the tree for them.
            if (slideDrawer.getExportContext()
                    .getSaveMode() != 2)
                InkActionsSerializer.write((InkActions)shape, tree, slideDrawer);
        }
        else if (TypeHelper.is(shape, SummaryZoomFrame.class))
        {
            if (slideDrawer.getExportContext()
                    .getSaveMode() != 2)
                SummaryZoomFrameSerializer.write((SummaryZoomFrame)shape, tree, slideDrawer);
        }
        else if (TypeHelper.is(shape, SectionZoomFrame.class))
        {
            if (slideDrawer.getExportContext()
                    .getSaveMode() != 2)
                SectionZoomFrameSerializer.write((SectionZoomFrame)shape, tree, slideDrawer);
        }
        else if (TypeHelper.is(shape, ZoomFrame.class))
        {
            if (slideDrawer.getExportContext()
                    .getSaveMode() != 2)
                ZoomFrameSerializer.write((ZoomFrame)shape, tree, slideDrawer);
        }
        else if (TypeHelper.is(shape, GraphicalObject.class))
        {
            writeGraphicalObject((GraphicalObject)shape, tree, slideDrawer);
        }
    }

    /**
     * Writes a chart as a graphic frame. It first scans the series and stops at the first
     * extended-chart series; if one is found, the frame gets the 2014 extended-chart URI,
     * otherwise the standard chart URI. For example, a chart with one extended-chart series among
     * three uses the extended URI.
     */
    private static void writeChart(IShape shape, ShapeTreeWriter tree, SlideDrawer slideDrawer, WriterSettings writerSettings)
    {
        Chart chart = (Chart)shape;

        boolean isChartExSeries = false;
        Iterator iterator = chart.getChartData().getSeries().iterator();
        try
        {
            while (iterator.hasNext())
            {
                if (ChartTypeCharacterizer.isChartEx(((IChartSeries)iterator.next()).getType()))
                {
                    isChartExSeries = true;
                    break;
                }
            }
        }
        finally
        {
            if (TypeHelper.as(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }

        boolean wasOverrided = false;
        GraphicFrame graphicFrame = null;
        // For chart type 81 with a fallback picture, the frame is placed in the choice branch of
        // alternate content, with the picture written as the fallback.
        if (chart.getType() == 81)
        {
            if (chart.getFallbackPicture() != null)
            {
                AlternateContentElement alternate = (AlternateContentElement)tree.addChild("AlternateContent")
                        .getData();
                alternate.addNamespace("", "http://schemas.microsoft.com/office/drawing/2016/5/10/chartex");

                AlternateContentChoice choice = alternate.addChoice();
                choice.setRequires("");

                graphicFrame = (GraphicFrame)choice.addChild("graphicFrame").getData();

                MediaPictureElement pic = (MediaPictureElement)alternate.getFallback().addChild("").getData();

                PictureFrame pictureFrame = (PictureFrame)chart.getFallbackPicture();
                // The fallback picture is given the chart's parent group only while it is being
                // written, then detached by setting it to null.
                pictureFrame.setParentGroup(chart.getParentGroup());

                PictureFrameSerializer.writeMediaPicture(pictureFrame, pic, slideDrawer.getExportContext());
                pictureFrame.setParentGroup((ChartGroupParent)null);
            }

            // In save mode 2, a chart of this type without an enabled override theme gets override
            // colour and font schemes copied from its inherited theme for the write, and the flag
            // records this.
            if (slideDrawer.getExportContext().getSaveMode() == 2 && !chart.getThemeManager().isOverrideThemeEnabled())
            {
                chart.getThemeManager().getOverrideTheme().initColorSchemeFromInherited();
                chart.getThemeManager().getOverrideTheme().initFontSchemeFromInherited();
                wasOverrided = true;
            }
        }

        // Only charts that were not given an alternate content choice reach this line with no
        // frame, and they get a plain graphic frame child.
        if (graphicFrame == null)
        {
            graphicFrame = (GraphicFrame)tree.addChild("graphicFrame").getData();
        }
        if (isChartExSeries) graphicFrame.getGraphic().getGraphicData().setUri("http://schemas.microsoft.com/office/drawing/2014/chartex");
        else graphicFrame.getGraphic().getGraphicData().setUri("http://schemas.openxmlformats.org/drawingml/2006/chart");
        ChartFrameSerializer.write(chart, graphicFrame, slideDrawer);

        if (wasOverrided)
        {
            // Clears the override theme filled above, so the temporary copy does not stay on the
            // chart after the write.
            chart.getThemeManager().getOverrideTheme().clear();
        }
    }

    /**
     * Writes a graphical object. Objects with a fallback picture whose stored URI is the 3D model
     * URI are written as alternate content: the model frame in the choice and the picture as the
     * fallback. All other objects are written as a plain graphic frame that copies the stored URI
     * and content.
     */
    private static void writeGraphicalObject(GraphicalObject graphicalObject, ShapeTreeWriter tree, SlideDrawer slideDrawer)
    {
        GraphicData graphicData = graphicalObject.getGraphicalObjectData().getGraphic();

        // 3D models are written as alternate content with a picture fallback
        if (graphicData != null
                && graphicalObject.getFallbackPicture() != null
                && com.aspose.slides.ms.System.Strings.areEqual("http://schemas.microsoft.com/office/drawing/2017/model3d", graphicData
                .getGraphicData().getUri()))
        {
            AlternateContentElement alternate = (AlternateContentElement)tree.addChild("AlternateContent")
                    .getData();
            alternate.addNamespace("", "http://schemas.microsoft.com/office/drawing/2017/model3d");

            AlternateContentChoice choice = alternate.addChoice();
            choice.setRequires("");

            GraphicFrame graphicFrame = (GraphicFrame)choice.addChild("graphicFrame").getData();
            GraphicalObjectSerializer.write(graphicalObject, graphicFrame, slideDrawer
                    .getExportContext());
            graphicFrame.getGraphic().getGraphicData().setUri("http://schemas.microsoft.com/office/drawing/2017/model3d");
            graphicFrame.getGraphic().getGraphicData().setModel(graphicData.getGraphicData().getModel());
            ModelElement link = graphicFrame.getGraphic().getGraphicData().getModel();
            // The model's non-visual drawing properties are set to the frame's own drawing
            // properties.
            link.getModelProperties().getNonVisualProperties().setDrawingProperties(graphicFrame.getNonVisualProperties().getDrawingProperties());

            ScaleElement xfrm = TypeHelper.as(link.getTransform().getScale(),
                            ScaleElement.class);
            if (xfrm != null)
            {
                // scale the model by the ratio of the shape to its fallback picture along the smaller side
                double scaleValue = 1f;
                // Worked example: a 200 by 300 object whose fallback is 100 wide uses width, since
                // 200 is less than 300. The ratio is 200 / 100 = 2, so a scale value of 1.5
                // becomes 3.
                if (graphicalObject.getWidth() < graphicalObject.getHeight())
                    scaleValue =
                            graphicalObject.getWidth() / graphicalObject.getFallbackPicture().getWidth();
                else
                    scaleValue =
                            graphicalObject.getHeight() / graphicalObject.getFallbackPicture().getHeight();
                xfrm.setValue(xfrm.getValue() * scaleValue);
            }

            MediaPictureElement pic = (MediaPictureElement)alternate.getFallback().addChild("").getData();

            PictureFrame pictureFrame = (PictureFrame)graphicalObject.getFallbackPicture();
            pictureFrame.setParentGroup(graphicalObject.getParentGroup());
            // Unlike the chart fallback, the parent slide is also set, and only the parent group
            // is reset after the write.
            pictureFrame.setParentSlide(graphicalObject.getParentSlide());

            PictureFrameSerializer.writeMediaPicture(pictureFrame, pic, slideDrawer.getExportContext());
            pictureFrame.setParentGroup((ChartGroupParent)null);

            byte[] imageBytes = graphicalObject.getGraphicalObjectData().getModelData();
            if (imageBytes != null)
            {
                // The stored model bytes go into a new package part numbered from the export
                // context's image file counter. The model element's relationship id is then set to
                // a new relationship to that part, replacing the id copied from the stored model.
                PartInfo image = new PartInfo();
                PackagePart imagePart = slideDrawer.getExportContext().getWriter()
                        .createPart("", new com.aspose.slides.internal.packaging.PartFactory.NumberProvider()
                        {
                            @Override
                            public String getDelegateId()
                            {
                                return System.identityHashCode(slideDrawer.getExportContext()) + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
                            }

                            @Override
                            public int getNumber()
                            {
                                return slideDrawer.getExportContext().getNextImageFileNumber();
                            }
                        }, image);
                imagePart.write(imageBytes);

                ModelExtensionElement modelLinkExtLst = link.getExtension();
                // The fallback picture's blip is copied into the model extension only when the
                // picture was written with a non-empty embed id.
                if (modelLinkExtLst != null && pic.getBlipFill().getBlip() != null
                        && !com.aspose.slides.ms.System.Strings.isNullOrEmpty(pic.getBlipFill().getBlip().getEmbedId()))
                {
                    modelLinkExtLst.setBlip(pic.getBlipFill().getBlip());
                }

                link.setRelationshipId(slideDrawer.getExportContext().getRelationships().add(image.getContentType().getRelationshipType(), imagePart
                        .getUri()).getId());
            }
        }
        else
        {
            GraphicFrameElement legacyFrame = (GraphicFrameElement)tree.addChild("graphicFrame")
                    .getData();
            GraphicalObjectSerializer.writeElement(graphicalObject, legacyFrame, slideDrawer
                    .getExportContext());
            // With no stored graphic, only what the serializer writes into the frame is output;
            // the URI and content are copied only when a graphic was stored at load time.
            if (graphicData != null)
            {
                legacyFrame.getGraphic().getGraphicData().setUri(graphicData.getGraphicData().getUri());
                legacyFrame.getGraphic().getGraphicData()
                        .setContent(graphicData.getGraphicData().getContent());
            }
        }
    }
}
