/*
 * Converts slide shapes into ODF drawing elements such as rect, ellipse, line, custom-shape,
 * connector, frame and g. writeShape is the entry point: it picks a writer by shape class and
 * shape type and gets the target element from a resolver keyed by element name. Each writer copies
 * name and alternative text, creates a "gr" or "pr" style context in the ExportContext, finds or
 * creates its graphic-properties child and fills it with fill, line and effect data through
 * writeShapeProperties. Text frames go to TextFrameWriter, and images go through the context's
 * image store, either embedded as Base64 or stored by reference. Groups and SmartArt recurse
 * through writeShape for each child.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.TransformMatrix;
import com.aspose.slides.internal.geometry.ArrangeResult;
import com.aspose.slides.internal.globalization.CultureInfoHelper;
import com.aspose.slides.internal.helpers.ExceptionHelper;
import com.aspose.slides.internal.helpers.MatrixConverter;
import com.aspose.slides.internal.imaging.RenderModifier;
import com.aspose.slides.internal.imaging.RenderedPicture;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.odf.ConnectorElement;
import com.aspose.slides.internal.odf.CustomShapeElement;
import com.aspose.slides.internal.odf.EllipseElement;
import com.aspose.slides.internal.odf.FrameElement;
import com.aspose.slides.internal.odf.GraphicProperties;
import com.aspose.slides.internal.odf.GroupElement;
import com.aspose.slides.internal.odf.ImageElement;
import com.aspose.slides.internal.odf.LineElement;
import com.aspose.slides.internal.odf.MarkupContext;
import com.aspose.slides.internal.odf.PresetGeometry;
import com.aspose.slides.internal.odf.RectangleElement;
import com.aspose.slides.internal.odf.TableElement;
import com.aspose.slides.internal.odf.TextBoxElement;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Base64Converter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.SingleHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.SystemUri;
import com.aspose.slides.ms.System.Xml.XmlConvertHelper;

import java.util.Iterator;

/**
 * Used for serialization of shapes.
 */
class ShapeSerializer
{
    /**
     * Dispatches on the runtime class of the shape, and the first matching branch wins. A shape
     * that matches no branch writes nothing, and neither does a group whose getShapes() returns
     * null.
     */
    public static void writeShape(IShape shape, ChildEntry.Resolver resolver, ExportContext context)
    {
        // SmartArt inner shapes are handled by the same geometry branch as AutoShape, so the
        // SmartArtShape cast is kept to pick the shape used below.
        final GeometryShape sa = TypeHelper.asType(shape, SmartArtShape.class);

        if (TypeHelper.isInstance(shape, AutoShape.class)
            || sa != null)
        {
            GeometryShape geometryShape = sa == null ? (GeometryShape)shape : sa;
            // A shape of type 5 is written as a plain rectangle only when it has no text frame and
            // no placeholder. Otherwise it falls through to the text test, where
            // isRectangleWithText accepts it.
            if (geometryShape.getShapeType() == 5 && getTextFrame(geometryShape) == null && shape.getPlaceholder() == null)
            {
                writeRectangle(geometryShape, (RectangleElement)resolver.resolve("rect").getElement(), context);
            }
            else if (geometryShape.getShapeType() == 35)
            {
                writeEllipse(geometryShape, (EllipseElement)resolver.resolve("ellipse").getElement(), context);
            }
            else if (isTextShape(geometryShape) && (shape.getPlaceholder() != null || geometryShape.getFillFormat().getFillType() != 2))
            {
                // Text shapes become a frame element holding a text-box, but only when they are
                // placeholders or their fill type is not 2. Shapes that fail this test go on to
                // the shape-type tests below.
                writeTextBox(geometryShape, writeFrame(shape, resolver, context), context);
            }
            else if (geometryShape.getShapeType() == 1)
            {
                writeLine(geometryShape, (LineElement)resolver.resolve("line").getElement(), context);
            }
            else if (geometryShape.getShapeType() == 0)
            {
                writeCustomShape(geometryShape, (CustomShapeElement)resolver.resolve("custom-shape").getElement(), context, true);
            }
            else
            {
                // Every other shape type goes to writeGeometry, which tries the preset table, then
                // custom geometry, then the geometry preset type.
                writeGeometry(geometryShape, resolver, context);
            }
        }
        else if (TypeHelper.isInstance(shape, Connector.class))
        {
            final ConnectorElement connectorElement = (ConnectorElement)resolver.resolve("connector").getElement();
            writeConnector((Connector) shape, connectorElement, context);
        }
        else if (TypeHelper.isInstance(shape, IPictureFrame.class))
        {
            final FrameElement frameElement = (FrameElement)resolver.resolve("frame").getElement();
            frameElement.setName(shape.getName());
            frameElement.setAlternativeText(shape.getAlternativeText());
            // Audio, video and picture frames all get the "standard" kind here. writePicture later
            // overwrites the kind with its own graphic context id.
            frameElement.setKind("standard");
            IAudioFrame audioFrame = TypeHelper.asType(shape, IAudioFrame.class);
            if (audioFrame != null)
            {
                MediaWriter.writeAudio(audioFrame, frameElement, context.getImageStore());
            }
            else
            {
                IVideoFrame videoFrame = TypeHelper.asType(shape, IVideoFrame.class);
                if (videoFrame != null)
                {
                    MediaWriter.writeVideo(videoFrame, frameElement, context.getImageStore());
                }
                else
                {
                    // Any IPictureFrame that is neither audio nor video is cast to the concrete
                    // PictureFrame, because writePicture needs its picture format internals.
                    PictureFrame pictureFrame = (PictureFrame) shape;
                    writePicture(pictureFrame, frameElement, context);
                }
            }
        }
        else if (TypeHelper.isInstance(shape, Table.class))
        {
            FrameElement frame = writeFrame(shape, resolver, context);
            // writeFrame only fills in frame attributes, and the table element is the frame's
            // "table" child.
            final TableElement table = (TableElement)(frame.getChild("table").getElement());
            writeTable((Table) shape, table, context);
        }
        else if (TypeHelper.isInstance(shape, OleObjectFrame.class))
        {
            FrameElement frame = writeFrame(shape, resolver, context);
            // asType gives null when the OLE frame is not a GeometryShape, and writeShapeStyle
            // then returns without writing style data.
            writeShapeStyle(TypeHelper.asType(shape, GeometryShape.class), frame, context);
            OleObjectWriter.write((OleObjectFrame) shape, frame, context.getImageStore());
        }
        else if (TypeHelper.isInstance(shape, Chart.class) ||
            TypeHelper.isInstance(shape, Ink.class) ||
            TypeHelper.isInstance(shape, InkActions.class))
        {
            // charts and ink are exported as a picture frame holding their SVG rendering
            String svgText = ShapeSvgRenderer.getSvgContent((Shape)shape);

            SvgImage si = new SvgImage(svgText);

            PPImage img = null;
            try
            {
                img = (PPImage)((ImageCollection) shape.getPresentation().getImages()).addSvgImage(si);
                // A temporary picture frame copies the source shape's position and size, so the
                // rendered SVG lands where the chart or ink was.
                PictureFrame pf = new PictureFrame((BaseShapeCollection) shape.getSlide().getShapes());
                pf.getPictureFormat().setPictureFillMode(1);
                pf.getGeometryData().setShapeType(5);
                pf.setFrame(new ShapeFrame(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight(), (byte) 0, (byte) 0, 0));
                pf.getPictureFormat().getPicture().setImage(img);

                // writePicture resolves a fresh frame element from the same resolver, so the
                // output holds only the picture and none of the chart or ink structure.
                writePicture(pf, (FrameElement)resolver.resolve("frame").getElement(), context);
            }
            finally
            {
                // The added image is disposed even when writing fails, because the finally block
                // runs whether or not writePicture throws.
                if (img != null)
                {
                    img.dispose();
                }
            }
        }
        else if (TypeHelper.isInstance(shape, GroupShape.class)
            || TypeHelper.isInstance(shape, SmartArt.class))
        {
            SmartArt smartArt = TypeHelper.asType(shape, SmartArt.class);
            // SmartArt is written through the group shape of its drawing, while a plain GroupShape
            // is used as is; both go through writeGroup.
            IGroupShape gs = smartArt != null
                ? smartArt.getDrawing().getGroupShape()
                : (GroupShape) shape;

            if (gs.getShapes() != null)
            {
                writeGroup((GroupShape) gs, (GroupElement)resolver.resolve("g").getElement(), context);
            }
        }
    }

    /**
     * Fill, line and effect data are written in that order into the same graphic-properties
     * element. Each part reads the effective (inherited and resolved) data of the shape.
     */
    public static void writeShapeProperties(final Shape shape, final GraphicProperties graphicProperties, ExportContext context)
    {
        writeFillProperties(shape, graphicProperties, context);
        writeLineProperties(shape, graphicProperties, context);
        writeEffectProperties(shape, graphicProperties, context);
    }

    private static void writeFillProperties(final Shape shape, final GraphicProperties graphicProperties, ExportContext context)
    {
        IFillFormatEffectiveData fillFormat = getEffectiveFill(shape);
        FillWriter.write(fillFormat, new PictureFillFormatWriter(graphicProperties), context.getImageStore());
    }

    /**
     * Returns the slide background's effective fill when the shape is an AutoShape that uses the
     * background fill, its own fill type is -1 and it sits on a Slide. In every other case,
     * including a layout or master slide, the shape's own effective fill is returned.
     */
    private static IFillFormatEffectiveData getEffectiveFill(final Shape shape)
    {
        IFillFormatEffectiveData fillEffective = null;
        AutoShape autoShape = TypeHelper.asType(shape, AutoShape.class);
        if (autoShape != null &&
            autoShape.getUseBackgroundFill() &&
            autoShape.getFillFormat().getFillType() == -1)
        {
            Slide slide = TypeHelper.asType(autoShape.getSlide(), Slide.class);
            if (slide != null)
            {
                fillEffective = ((Background)slide.getBackground()).getEffective().getFillFormat();
            }
        }
        // Falls back to the shape's own fill when any background condition failed, so the result
        // is non-null as long as the fill format yields effective data.
        if (fillEffective == null)
        {
            fillEffective = ((FillFormat)shape.getFillFormat()).getEffective();
        }
        return fillEffective;
    }

    private static void writeLineProperties(final Shape shape, final GraphicProperties graphicProperties, ExportContext context)
    {
        ILineFormatEffectiveData lineEffektive = shape.getLineFormat().getEffective();
        LineWriter.write(lineEffektive, graphicProperties, context);
    }

    private static void writeEffectProperties(final Shape shape, final GraphicProperties graphicProperties, ExportContext context)
    {
        IEffectFormatEffectiveData effectEffective = shape.getEffectFormat().getEffective();
        EffectWriter.write(effectEffective, graphicProperties, context.getImageStore());
    }

    /**
     * Writes the rectangle's name, style id, geometry style and graphic properties, then its text
     * if it has a text frame. The style id comes from a new "gr" context, and the shape's
     * graphic-properties are stored under that context.
     */
    public static void writeRectangle(GeometryShape shape, final RectangleElement rectangle, ExportContext context)
    {
        rectangle.setName(shape.getName());
        rectangle.setAlternativeText(shape.getAlternativeText());

        // Each call creates a new child context, so every rectangle gets its own automatic style
        // id rather than sharing one.
        final MarkupContext graphicContext = context.createChild("gr", 9);
        rectangle.setId(graphicContext.getId());
        ShapeStyleWriter.write(shape, rectangle);

        // Returns the existing graphic-properties child of the context, or creates one through the
        // resolver when none exists yet.
        GraphicProperties graphicProperties = StyleUtils.findNamedObjectOrCreate(
            GraphicProperties.class,
            "graphic-properties",
            graphicContext.getChildren(),
            new ChildEntry.Resolver()
            {
                @Override
                public String getDelegateId()
                {
                    // The delegate id joins the identity hash of this particular graphic context
                    // with a fixed signature string. Resolvers built over different context
                    // objects therefore report different ids unless their identity hashes collide.
                    return System.identityHashCode(graphicContext)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                }

                @Override
                public ChildEntry resolve(String nodeName)
                {
                    return graphicContext.getChild(nodeName);
                }
            });

        writeShapeProperties(shape, graphicProperties, context);

        // Text is only written when getTextFrame returns a frame, which happens only for AutoShape
        // and SmartArtShape.
        TextFrame textFrame = getTextFrame(shape);
        if (textFrame != null)
        {
            TextFrameWriter.write(
                textFrame,
                new ChildEntry.Resolver()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(rectangle)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_RectElementData.AddTextElements(System.String)";
                    }

                    @Override
                    public ChildEntry resolve(String nodeName)
                    {
                        return rectangle.resolve(nodeName);
                    }
                },
                rectangle.getTextRoot(),
                context);
        }
    }

    public static void writeTable(Table table, TableElement tableElement, ExportContext context)
    {
        TableWriter.write(table, tableElement, context);
    }

    /**
     * Follows the same steps as writeRectangle, with text elements resolved through the ellipse
     * element.
     */
    public static void writeEllipse(GeometryShape shape, final EllipseElement ellipse, ExportContext context)
    {
        ellipse.setName(shape.getName());
        ellipse.setAlternativeText(shape.getAlternativeText());

        final MarkupContext graphicContext = context.createChild("gr", 9);
        ellipse.setId(graphicContext.getId());
        ShapeStyleWriter.write(shape, ellipse);

        GraphicProperties graphicProperties = StyleUtils.findNamedObjectOrCreate(
            GraphicProperties.class,
            "graphic-properties",
            graphicContext.getChildren(),
            new ChildEntry.Resolver()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(graphicContext)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                }

                @Override
                public ChildEntry resolve(String nodeName)
                {
                    return graphicContext.getChild(nodeName);
                }
            });
        writeShapeProperties(shape, graphicProperties, context);


        TextFrame textFrame = getTextFrame(shape);
        if (textFrame != null)
        {
            TextFrameWriter.write(
                textFrame,
                new ChildEntry.Resolver()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(ellipse)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_EllipseElementData.AddTextElements(System.String)";
                    }

                    @Override
                    public ChildEntry resolve(String nodeName)
                    {
                        return ellipse.resolve(nodeName);
                    }
                },
                ellipse.getTextRoot(),
                context);
        }
    }

    /**
     * Requires a text frame, which writeShape guarantees through isTextShape, and throws
     * NullReferenceException otherwise. Text is written first, then the frame style, then
     * placeholder or non-placeholder settings on the style's graphic properties.
     */
    public static void writeTextBox(GeometryShape shape, final FrameElement frameElement, ExportContext context)
    {
        TextFrame textFrame = getTextFrame(shape);
        final TextBoxElement textBox =
            (TextBoxElement)(frameElement.getChild("text-box").getElement());

        if (textFrame == null)
        {
            throw new NullReferenceException("TextFrame can't be null here.");
        }

        // A text frame whose raw text is null or empty leaves the text-box element without
        // content.
        if (!StringHelper.isNullOrEmpty(textFrame.getRawText()))
        {
            TextFrameWriter.writeToTextBox(textFrame, textBox, frameElement, context);
        }
        // writeShapeStyle assigns a style id only when the frame has no style reference. The frame
        // may therefore still have no style id here.
        writeShapeStyle(shape, frameElement, context);
        // With no style id there is no style context to look up, so placeholder and visibility
        // settings are skipped.
        if (frameElement.getStyleId() == null)
        {
            return;
        }

        // The style context is looked up by the id that writeShapeStyle just set, so it is the
        // same "pr" context that received the shape properties.
        final MarkupContext styleContext = (MarkupContext)context.getStyles().get_Item(frameElement.getStyleId());
        final GraphicProperties graphicProperties = StyleUtils.findNamedObjectOrCreate(
            GraphicProperties.class,
            "graphic-properties",
            styleContext.getChildren(),
            new ChildEntry.Resolver()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(styleContext)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                }

                @Override
                public ChildEntry resolve(String nodeName)
                {
                    return styleContext.getChild(nodeName);
                }
            });

        if (shape.getPlaceholder() != null)
        {
            // Placeholders on a normal slide are marked unlocked and hidden. Placeholders on
            // layout or master slides keep their defaults.
            if (TypeHelper.isInstance(shape.getSlide(), Slide.class))
            {
                frameElement.setLocked((byte) 0);
                frameElement.setHidden((byte) 1);
            }
            // Maps the placeholder type byte through PlaceholderTypes.typeMap. A type missing from
            // the map would leave get_Item without a value to unbox.
            frameElement.setPlaceholderType(PlaceholderTypes.typeMap.get_Item(Byte.valueOf(shape.getPlaceholder().getType())).intValue());
        }
        else
        {
            // Non-placeholder text boxes get fill mode and line mode 1 on their graphic
            // properties.
            if (graphicProperties != null)
            {
                graphicProperties.setFillMode(1);
                graphicProperties.setLineMode(1);
            }
        }
        if (graphicProperties != null)
        {
            graphicProperties.setVisible((byte) 0);
            graphicProperties.setEnabled((byte) 0);
        }
    }

    /**
     * Uses the style the frame already references, if any. Otherwise it creates a "pr" style
     * context and makes it the frame's style id, then writes fill, line and effects into that
     * style's graphic-properties.
     */
    private static void writeShapeStyle(GeometryShape shape, FrameElement frameElement, ExportContext context)
    {
        // A null shape, such as an OLE frame that is not a GeometryShape, writes no style.
        if (shape == null)
        {
            return;
        }

        final MarkupContext styleContext;
        if (StyleUtils.hasText(frameElement.getStyleRef()))
        {
            styleContext = (MarkupContext) context.getStyles().get_Item(frameElement.getStyleRef());
        }
        else
        {
            // Setting the style id here is what lets writeTextBox find this context again through
            // frameElement.getStyleId().
            styleContext = context.createChild("pr", 10);
            frameElement.setStyleId(styleContext.getId());
        }

        GraphicProperties graphicProperties = StyleUtils.findNamedObjectOrCreate(
            GraphicProperties.class,
            "graphic-properties",
            styleContext.getChildren(),
            new ChildEntry.Resolver()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(styleContext)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                }

                @Override
                public ChildEntry resolve(String nodeName)
                {
                    return styleContext.getChild(nodeName);
                }
            });
        writeShapeProperties(shape, graphicProperties, context);
    }

    /**
     * Writes a line element whose end points come from the shape frame, then its graphic
     * properties and any text.
     */
    public static void writeLine(GeometryShape shape, final LineElement line, ExportContext context)
    {
        line.setName(shape.getName());
        line.setAlternativeText(shape.getAlternativeText());
        final MarkupContext graphicContext = context.createChild("gr", 9);
        line.setId(graphicContext.getId());


        // Line end points are taken from the frame corners, swapped on each flipped axis.
        // Rotation is not applied here, unlike in writeConnector.
        boolean flipH = shape.getFrame().getFlipH() == 1;
        boolean flipV = shape.getFrame().getFlipV() == 1;
        // For example, x 10 and width 40 with flipH give a start X of 50 and an end X of 10.
        // Without flipH they give 10 and 50.
        line.setStartX(StyleUtils.formatLength(flipH ? shape.getX() + shape.getWidth() : shape.getX()));
        line.setStartY(StyleUtils.formatLength(flipV ? shape.getY() + shape.getHeight() : shape.getY()));
        line.setEndX(StyleUtils.formatLength(flipH ? shape.getX() : shape.getX() + shape.getWidth()));
        line.setEndY(StyleUtils.formatLength(flipV ? shape.getY() : shape.getY() + shape.getHeight()));

        final GraphicProperties graphicProperties = StyleUtils.findNamedObjectOrCreate(
            GraphicProperties.class,
            "graphic-properties",
            graphicContext.getChildren(),
            new ChildEntry.Resolver()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(graphicContext)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                }

                @Override
                public ChildEntry resolve(String nodeName)
                {
                    return graphicContext.getChild(nodeName);
                }
            });
        // The graphic properties are written after the coordinates but come from the same shape,
        // so their order does not affect the output.
        writeShapeProperties(shape, graphicProperties, context);


        TextFrame textFrame = getTextFrame(shape);
        if (textFrame != null)
        {
            TextFrameWriter.write(textFrame,
                new ChildEntry.Resolver()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(line)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_LineElementData.AddTextElements(System.String)";
                    }

                    @Override
                    public ChildEntry resolve(String nodeName)
                    {
                        return line.resolve(nodeName);
                    }
                },
                line.getTextRoot(), context);
        }
    }

    /**
     * Tries three sources in order: a preset geometry for the shape type, then non-empty custom
     * geometry, then a geometry preset type other than -1. If none applies, nothing is written.
     */
    public static void writeGeometry(GeometryShape shape, ChildEntry.Resolver resolver, ExportContext context)
    {
        // A preset geometry found for the shape type means the custom shape is written without its
        // own custom geometry. The preset is attached with its adjustment path text instead.
        PresetGeometry presetGeometry = PresetGeometryHelper.getPresetGeometry(shape.getShapeType());
        if (presetGeometry != null)
        {
            CustomShapeElement customShape = (CustomShapeElement)(resolver.resolve("custom-shape").getElement());
            writeCustomShape(shape, customShape, context, false);
            // Builds a space-separated list of path points. For example, points 10 and 20 give "
            // 10 20", which the trim turns into "10 20".
            String pathString = StringHelper.EMPTY;
            if (shape.getGeometryData().getAdjustments() != null)
            {
                // The points are derived from the adjustment values, the shape type and the raw
                // frame size, so a resized shape yields different numbers.
                int[] pathPoints = ViewBarStateConverter.getPathPoints(shape.getGeometryData().getAdjustments()
                    , shape.getShapeType(), shape.getRawFrame().getWidth(), shape.getRawFrame().getHeight());
                for (int point : pathPoints)
                {
                    pathString = StringHelper.concat(pathString, StringHelper.concatAll
                        (new String[] { " ", XmlConvertHelper.convertToString(point) }));
                }
            }
            String text = StringHelper.trim(pathString);
            // An empty point list stores null instead of an empty string, so no text is set on the
            // preset geometry.
            presetGeometry.setText(StringHelper.isNullOrEmpty(text) ? null : text);
            customShape.setPresetGeometry(presetGeometry);
        }
        else if (shape.getGeometryData().getCustomGeometry() != null && shape.getGeometryData().getCustomGeometry().length > 0)
        {
            // Custom geometry is written in full by writeCustomShape because the flag is true.
            CustomShapeElement customShape = (CustomShapeElement)resolver.resolve("custom-shape").getElement();
            writeCustomShape(shape, customShape, context, true);
        }
        else if (shape.getGeometryData().getPresetType() != -1)
        {
            // The preset type is saved before the paths are replaced, so it can be set back on the
            // shape after writing.
            int shapeType = shape.getGeometryData().getPresetType();
            IGeometryPath[] paths = shape.getGeometryPaths();

            for (int index = 0; index < paths.length; index++)
            {
                IGeometryPath path = paths[index];
                IPathSegment[] segments = path.getPathData();
                for (IPathSegment segment : segments)
                {
                    // A path with any segment of command 3 is rebuilt by going through a graphics
                    // path and back. The same path is converted again for each such segment it
                    // contains.
                    if (segment.getPathCommand() == 3)
                    {
                        paths[index] = ShapeUtil.toGeometryPath(ShapeUtil.toGraphicsPath(path));
                    }

                }
            }
            // The converted paths are written back onto the shape itself, so this export changes
            // the source shape's geometry paths.
            shape.setGeometryPaths(paths);
            CustomShapeElement customShape = (CustomShapeElement)resolver.resolve("custom-shape").getElement();
            writeCustomShape(shape, customShape, context, true);
            // Restores the preset type read before setGeometryPaths was called, so the shape
            // reports the same preset type after export as before.
            shape.getGeometryData().setPresetType(shapeType);
        }
    }

    /**
     * Writes a picture frame: name, style, graphic properties and the image element's data or
     * reference, then crop, opacity and flip settings through writePictureEffects.
     */
    public static void writePicture(PictureFrame frame, final FrameElement frameElement, ExportContext context)
    {
        frameElement.setName(frame.getName());
        frameElement.setAlternativeText(frame.getAlternativeText());

        final MarkupContext graphicContext = context.createChild("gr", 9);
        frameElement.setKind(graphicContext.getId());
        ShapeStyleWriter.write(frame, frameElement);

        GraphicProperties graphicProperties = StyleUtils.findNamedObjectOrCreate(
            GraphicProperties.class,
            "graphic-properties",
            graphicContext.getChildren(),
            new ChildEntry.Resolver()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(graphicContext)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                }

                @Override
                public ChildEntry resolve(String nodeName)
                {
                    return graphicContext.getChild(nodeName);
                }
            });

        writeShapeProperties(frame, graphicProperties, context);

        ISlidesPicture picture = frame.getPictureFormat().getPicture();
        ImageElement imageElement = (ImageElement)(frameElement.getChild("image").getElement());

        PPImage image = (PPImage)picture.getImage();
        ImageCollection images = (ImageCollection) picture.getPresentation().getImages();

        // A linked picture with no loaded image is given a linked image first. The local image
        // variable still holds the earlier null, so the first and last branches below treat it as
        // having no image.
        if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong()) && image == null)
        {
            picture.setImage(images.addLinkedImage(picture.getLinkPathLong(), null));
        }

        // Renders the picture only when the image exists, its transform list has at least one
        // operation that is not a no-op, and the list is not a single AlphaModulateFixed. A lone
        // alpha modulation is instead written as opacity by writePictureEffects.
        if (image != null && !(PictureRenderState.containsOnlyNoOps(picture.getImageTransform()))
            && (picture.getImageTransform().size() > 1 || !TypeHelper.isInstance(
                picture.getImageTransform().get_Item(0), AlphaModulateFixed.class)))
        {
            // A temporary picture fill copies the frame's picture format, so building its
            // effective data gives a renderer with all image transforms applied.
            FillFormat fillFormat = new FillFormat(frame);
            fillFormat.setFillType((byte) 4);
            ((PictureFillFormat) fillFormat.getPictureFillFormat())
                .copyFrom((PictureFillFormat) frame.getPictureFormat());

            IPictureFillFormatEffectiveData fillEffective = fillFormat.buildEffective().getPictureFillFormat();

            // The one-element array is an out parameter filled by render. The modifier read from
            // it is not used further in this method.
            RenderModifier[] modificators = new RenderModifier[] { null };

            RenderedPicture pictureRender = ((ImageRenderer)fillEffective.getPicture()).render((RenderContext3) null, modificators);

            RenderModifier modificator = modificators[0];

            byte[] imageContent = pictureRender.toByteArray();


            // When images are not embedded, the rendered bytes are stored under a name and content
            // type detected from the bytes themselves, and the image element is given that
            // reference.
            if (!context.getImageStore().isEmbedImages())
            {
                imageElement.setSourceMode(1);
                imageElement.setFlags(1);
                imageElement.setReference(context.getImageStore().storeImageData(PPImage.getImageName(imageContent), PPImage.detectFormat(imageContent).getContentType(), imageContent, null));
            }
            else
            {
                imageElement.setBinaryData(Base64Converter.toBase64String(imageContent));
            }
        }
        else if (context.getImageStore().isEmbedImages())
        {
            // The embedded case also loads a linked image when one is missing, then re-reads the
            // picture's image, so a link path gives real bytes instead of the default image.
            if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong()) && picture.getImage() == null)
            {
                picture.setImage(images.addLinkedImage(picture.getLinkPathLong(), null));
            }
            image = (PPImage)picture.getImage();
            if (image != null)
            {
                imageElement.setBinaryData(Base64Converter.toBase64String(image.getBinaryData()));
            }
            else
            {
                // When there is neither an image nor a link that loaded, the collection's default
                // image is embedded so the element still has data.
                imageElement.setBinaryData(Base64Converter.toBase64String(images.getDefaultImage().getBinaryData()));
            }
        }
        else
        {
            // Reference mode: a loaded image is stored in the image store, a link path is written
            // as a URI, and otherwise the default image is stored.
            imageElement.setSourceMode(1);
            imageElement.setFlags(1);
            if (image != null)
            {
                imageElement.setReference(context.getImageStore().storeImage(image));
            }
            else if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong()))
            {
                String relativeUrl = picture.getLinkPathLong();
                try
                {
                    // Turns the link path into an absolute URI. If parsing fails, the exception is
                    // passed to ExceptionHelper and the raw link path is used unchanged.
                    relativeUrl = new SystemUri(relativeUrl).getAbsoluteUri();
                }
                catch (RuntimeException ex)
                {
                    ExceptionHelper.handle(ex);
                }
                imageElement.setReference(relativeUrl);
            }
            else
            {
                imageElement.setReference(context.getImageStore().storeImage((PPImage)images.getDefaultImage()));
            }
        }
        // Runs in every branch, so crop, opacity and flip apply whether the image was rendered,
        // embedded or referenced.
        writePictureEffects(graphicProperties, frame);
    }

    public static void writePictureEffects(GraphicProperties graphicProperties, PictureFrame frame)
    {
        PictureFillFormat pictureFormat = (PictureFillFormat) frame.getPictureFormat();

        PPImage img = (PPImage)pictureFormat.getPicture().getImage();

        // Crop offsets are divided by 100 to get fractions before normalizing; for example, an
        // offset of 10 becomes 0.1.
        CropOffsets adjustedCrop = CropOffsets.divide(pictureFormat.getCropInfo().getCropOffsets(), 100.0).normalize();

        // No clip rectangle is written when there is no image or when the crop equals
        // CropOffsets.EMPTY.
        if (img != null && CropOffsets.notEquals(adjustedCrop, CropOffsets.EMPTY))
        {
            // image size in centimetres from its pixel size and resolution
            float shape_w_cm = img.getWidth() / img.getResolution().getX() * 2.54F;
            // Converts pixels to centimetres through the resolution in dots per inch and 2.54 cm
            // per inch. For example, 300 px at 150 dpi is 2 inches, or 5.08 cm, and a top crop of
            // 0.1 then clips 0.508 cm.
            double shape_h_cm = img.getHeight() / img.getResolution().getY() * 2.54F;
            double crop_top_cm = shape_h_cm * adjustedCrop.top;
            double crop_right_cm = shape_w_cm * adjustedCrop.right;
            double crop_bottom_cm = shape_h_cm * adjustedCrop.bottom;
            double crop_left_cm = shape_w_cm * adjustedCrop.left;
            // The invariant culture keeps a dot as the decimal separator. The values go in top,
            // right, bottom, left order.
            graphicProperties.setClipRect(StringHelper.formatWithCulture(CultureInfoHelper.getInvariantCulture(), "rect({0}cm, {1}cm, {2}cm, {3}cm)", new Object[]
            {
                crop_top_cm, crop_right_cm, crop_bottom_cm, crop_left_cm
            }));
        }

        AlphaModulateFixed alphaMod = null;
        // Only the first AlphaModulateFixed in the transform list is used; the loop stops as soon
        // as it is found.
        Iterator imageModifiers = pictureFormat.getPicture().getImageTransform().iterator();
        try
        {
            while (imageModifiers.hasNext())
            {
                IImageTransformOperation imageModifier = (IImageTransformOperation)imageModifiers.next();
                if (TypeHelper.isInstance(imageModifier, AlphaModulateFixed.class))
                {
                    alphaMod = (AlphaModulateFixed) imageModifier;
                    break;
                }
            }
        }
        finally
        {
            if (TypeHelper.isAssignable(imageModifiers, IDisposable.class))
            {
                ((IDisposable)imageModifiers).dispose();
            }
        }

        if (alphaMod != null)
        {
            // The modulation amount is written as a percentage string, such as "50%" for an amount
            // of 50.
            graphicProperties.setOpacity(StringHelper.format("{0}%", new Object[]
            {
                alphaMod.getAmount()
            }));
        }


        // Builds the flip value from the frame flags: "horizontal", "vertical", or "horizontal
        // vertical" when both are set. The trim removes the leading space when only the vertical
        // flag is set.
        String strFlip = "";

        if (frame.getFrame().getFlipH() == 1)
        {
            strFlip = StringHelper.concat(strFlip, "horizontal");
        }
        if (frame.getFrame().getFlipV() == 1)
        {
            strFlip = StringHelper.concat(strFlip, StringHelper.concatAll(new String[] { " ", "vertical" }));
        }

        // With neither flip flag set, no flip attribute is written.
        if (!StringHelper.isNullOrEmpty(strFlip))
        {
            graphicProperties.setFlip(StringHelper.trim(strFlip));
        }
    }

    /**
     * Writes a custom-shape element with its own "gr" style, graphic properties and text. It adds
     * the shape's custom geometry only when writeCustomGeometry is true and that geometry is
     * non-empty.
     */
    public static void writeCustomShape(GeometryShape shape, final CustomShapeElement customShape, ExportContext context, boolean writeCustomGeometry)
    {
        customShape.setName(shape.getName());
        customShape.setAlternativeText(shape.getAlternativeText());

        final MarkupContext graphicContext = context.createChild("gr", 9);
        customShape.setId(graphicContext.getId());
        ShapeStyleWriter.write(shape, customShape);

        final GraphicProperties graphicProperties = StyleUtils.findNamedObjectOrCreate(
            GraphicProperties.class,
            "graphic-properties",
            graphicContext.getChildren(),
            new ChildEntry.Resolver()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(graphicContext)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                }

                @Override
                public ChildEntry resolve(String nodeName)
                {
                    return graphicContext.getChild(nodeName);
                }
            });

        writeShapeProperties(shape, graphicProperties, context);

        TextFrame textFrame = getTextFrame(shape);
        if (textFrame != null)
        {
            TextFrameWriter.write(
                textFrame,
                new ChildEntry.Resolver()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(customShape)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_CustomShapeElementData.AddTextElements(System.String)";
                    }

                    @Override
                    public ChildEntry resolve(String nodeName)
                    {
                        return customShape.resolve(nodeName);
                    }
                },
                customShape.getTextRoot(),
                context);
        }
        // writeGeometry passes false for the preset case, so a preset shape is not also written
        // with custom geometry.
        if (writeCustomGeometry && shape.getGeometryData().getCustomGeometry() != null && shape.getGeometryData().getCustomGeometry().length > 0)
        {
            PresetGeometryHelper.writeCustomGeometry(shape, customShape.getGeometry(), context);
        }
        // Visible is set after the shape properties are written, so it is not replaced by the
        // fill, line or effect writers.
        graphicProperties.setVisible((byte) 0);
    }

    /**
     * Writes a connector element with a connector type picked from the shape type, end points
     * transformed by the frame's flips and rotation, and line, fill and effect properties.
     */
    public static void writeConnector(Connector connector, ConnectorElement connectorElement, ExportContext context)
    {
        connectorElement.setName(connector.getName());
        connectorElement.setAlternativeText(connector.getAlternativeText());

        final MarkupContext graphicContext = context.createChild("gr", 9);
        connectorElement.setId(graphicContext.getId());

        GraphicProperties graphicProperties = StyleUtils.findNamedObjectOrCreate(
            GraphicProperties.class,
            "graphic-properties",
            graphicContext.getChildren(),
            new ChildEntry.Resolver()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(graphicContext)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                }

                @Override
                public ChildEntry resolve(String nodeName)
                {
                    return graphicContext.getChild(nodeName);
                }
            });

        final int shapeType = connector.getShapeType();
        // Shape types not listed leave the connector type unset.
        switch (shapeType)
        {
            case 1:
            case 96:
                connectorElement.setConnectorType(3);
                break;
            case 97:
            case 98:
            case 99:
            case 100:
                connectorElement.setConnectorType(1);
                break;
            case 101:
            case 102:
            case 103:
            case 104:
                connectorElement.setConnectorType(4);
                break;
        }

        IShapeFrame connectorFrame = connector.getFrame();

        // The six values form a matrix that scales by -1 on each flipped axis and shifts by twice
        // the centre, which mirrors points about the frame centre. For example, with centre X 100
        // and flipH set, x 60 maps to -60 + 200 = 140.
        ArrangeResult arg = new ArrangeResult(
                connectorFrame.getFlipH() == 1 ? -1 : 1,
                0,
                0,
                connectorFrame.getFlipV() == 1 ? -1 : 1,
                connectorFrame.getFlipH() == 1 ? connectorFrame.getCenterX() * 2 : 0,
                connectorFrame.getFlipV() == 1 ? connectorFrame.getCenterY() * 2 : 0);

        if (!SingleHelper.isZero(connectorFrame.getRotation()))
        {
            // With exactly one axis flipped, the rotation direction is reversed because mirroring
            // inverts orientation. With both axes flipped or neither, the angle is used as is.
            boolean revertRotation = (connectorFrame.getFlipH() == 1) ^ (connectorFrame.getFlipV() == 1);
            float rotation = revertRotation ? -connectorFrame.getRotation() : connectorFrame.getRotation();
            arg.rotateAt(rotation, new PointF(connectorFrame.getCenterX(), connectorFrame.getCenterY()), 0);
        }

        TransformMatrix matrix = MatrixConverter.toMatrix(arg);

        // Only the frame's top-left and bottom-right corners are transformed, and they become the
        // connector's start and end points.
        PointF[] coord = new PointF[] { new PointF(connector.getX(), connector.getY()), new PointF(connector.getX() + connector.getWidth(), connector.getY() + connector.getHeight()) };
        matrix.transformPoints(coord);

        connectorElement.setStartX(StyleUtils.formatLength(coord[0].getX()));
        connectorElement.setStartY(StyleUtils.formatLength(coord[0].getY()));
        connectorElement.setEndX(StyleUtils.formatLength(coord[1].getX()));
        connectorElement.setEndY(StyleUtils.formatLength(coord[1].getY()));

        writeShapeProperties(connector, graphicProperties, context);
    }

    /**
     * Writes the group's name and alternative text, then writes each child through writeShape.
     * Child elements are resolved from the group element, so they nest inside it.
     */
    public static void writeGroup(GroupShape shape, final GroupElement group, ExportContext context)
    {
        group.setName(shape.getName());
        group.setAlternativeText(shape.getAlternativeText());

        Iterator shapesIterator = shape.getShapes().iterator();

        try
        {
            while (shapesIterator.hasNext())
            {
                IShape childShape = (IShape)shapesIterator.next();
                // Each child gets a new resolver over the same group element, so nested groups
                // recurse with the right parent.
                writeShape(childShape, new ChildEntry.Resolver()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(group)
                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_GElementData.AddShape(System.String)";
                    }

                    @Override
                    public ChildEntry resolve(String nodeName)
                    {
                        return group.resolve(nodeName);
                    }
                }, context);
            }
        }
        finally
        {
            // The iterator is disposed in finally, so it is released even if writing a child
            // throws.
            if (TypeHelper.isAssignable(shapesIterator, IDisposable.class))
            {
                ((IDisposable)shapesIterator).dispose();
            }
        }
    }

    /**
     * Resolves a frame element and sets its name, alternative text, style and a kind taken from a
     * new "gr" context id. Callers then add content such as text-box, table or OLE data.
     */
    private static FrameElement writeFrame(IShape shape, ChildEntry.Resolver resolver, ExportContext context)
    {
        FrameElement frame = (FrameElement) resolver.resolve("frame").getElement();
        frame.setName(shape.getName());
        frame.setAlternativeText(shape.getAlternativeText());
        frame.setKind(context.createChild("gr", 9).getId());
        ShapeStyleWriter.write(shape, frame);
        return frame;
    }

    /**
     * A shape counts as text when it is a shape of type 5 with a placeholder or text frame, or a
     * negative shape type whose text frame is present and not empty.
     */
    private static boolean isTextShape(GeometryShape shape)
    {
        return isRectangleWithText(shape) || isTextBoxShape(shape);
    }

    private static boolean isRectangleWithText(GeometryShape shape)
    {
        return shape.getShapeType() == 5 &&
            (shape.getPlaceholder() != null || getTextFrame(shape) != null);
    }

    private static boolean isTextBoxShape(GeometryShape shape)
    {
        // Any shape type of zero or more is rejected here; only negative types can count as text
        // boxes.
        if (shape.getShapeType() > -1)
        {
            return false;
        }
        TextFrame textFrame = getTextFrame(shape);

        // A raw text of null also passes this test, because only the exact empty string is
        // excluded.
        return textFrame != null && !"".equals(textFrame.getRawText());
    }

    /**
     * Returns the internal text frame for an AutoShape, the text frame of a SmartArtShape, and
     * null for any other geometry shape.
     */
    private static TextFrame getTextFrame(GeometryShape shape)
    {
        AutoShape autoShape = TypeHelper.asType(shape, AutoShape.class);
        if (autoShape != null)
        {
            return autoShape.getTextFrameInternal();
        }
        SmartArtShape smartArtShape = TypeHelper.asType(shape, SmartArtShape.class);
        if (smartArtShape != null)
        {
            return (TextFrame) smartArtShape.getTextFrame();
        }
        return null;
    }
}
