/*
 * Moves slide content between parsed markup data and slide objects in both directions.
 * loadSlideData fills a slide from SlideData. It adds shapes and the background first, then sets
 * the shape-id counter, gives ids to pending components and indices to pending placeholders, wires
 * connector endpoints, sets the name, and loads the extras: controls, custom data, extensions,
 * creation id and VML drawing parts. The id and connector steps read the context maps that shape
 * population fills, so they must follow it. parseSlideData goes the other way, passing value
 * providers that read from SlideData only when invoked, and writes a new VML drawing part when VML
 * shapes were collected.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.ms.System.Xml.XmlDocument;

class SlideContentLoader {
    public static void loadSlideData(IBaseSlide slide, com.aspose.slides.internal.markup.SlideData slideData,
            RenderContext2 context) {
        // Null data leaves the slide unchanged.
        if (slideData == null)
            return;

        IGroupShape parentGroup = slide.getShapes().getParentGroup();
        // Fills the context's shape, placeholder, connector and pending maps that the steps below
        // read.
        ShapeFactory.populateShapes(parentGroup, slideData.getShapeTree(), context);

        BackgroundWriter.writeBackground(slide.getBackground(), slideData.getBackground(), context.getShapeContext());

        long maxId = 0;
        // Keys that do not parse as numbers are skipped, and the comparison is unsigned; for
        // example, keys "2", "7" and "abc" give a maxId of 7.
        for (String key : context.getShapesById().getKeys()) {
            long[] parsedId = {0};
            if (com.aspose.slides.ms.System.NumberParser.tryParse(key, parsedId)
                    && (maxId & 0xffffffffL) < (parsedId[0] & 0xffffffffL))
                maxId = parsedId[0];
        }

        ((BaseSlide)slide).setShapeIdCounter((maxId & 0xffffffffL) + 1 & 0xffffffffL, false);

        // Only Shape instances get ids here; each is registered under its id string so the
        // connector step below can find it.
        for (ISlideComponent shape : context.getPendingComponents()) {
            if (com.aspose.slides.internal.typeutils.TypeHelper.isInstance(shape, Shape.class)) {
                ((Shape)shape).ensureId();
                context.registerShape(com.aspose.slides.ms.System.Xml.XmlValueConverter.convertToString(
                        ((Shape)shape).getDrawingProperties().getIdValue()),
                        shape);
            }
        }

        // Cleared so a later load does not process these components again.
        context.getPendingComponents().clear();

        if (context.getPendingPlaceholders().size() > 0) {
            // On master, master notes and master handout slides, new indices continue past the
            // highest key, ignoring the all-ones 32-bit value.
            if (com.aspose.slides.internal.typeutils.TypeHelper.isInstance(slide, MasterSlide.class)
                    || com.aspose.slides.internal.typeutils.TypeHelper
                            .isInstance(slide, MasterNotesSlide.class)
                    || com.aspose.slides.internal.typeutils.TypeHelper
                            .isInstance(slide, MasterHandoutSlide.class)) {
                long currentId = 0;

                // For example, keys 1, 3 and 4294967295 give 3, so two pending placeholders get
                // indices 4 and 5.
                for (long id : context.getPlaceholdersById().getKeys()) {
                    if ((currentId & 0xffffffffL) < (id & 0xffffffffL) && (id & 0xffffffffL) != 4294967295L)
                        currentId = id;
                }

                for (IPlaceholder item : context.getPendingPlaceholders().toArray(new IPlaceholder[0])) {
                    Placeholder placeholder = (Placeholder)item;
                    placeholder.setIndex(++currentId);
                    context.registerPlaceholder(placeholder.getIndexKey(), placeholder);
                }

                context.getPendingPlaceholders().clear();
            }
            else if (com.aspose.slides.internal.typeutils.TypeHelper
                    .isInstance(slide, LayoutSlide.class)
                    || com.aspose.slides.internal.typeutils.TypeHelper.isInstance(slide, NotesSlide.class)) {
                // On layout and notes slides, the highest key is taken while ignoring the all-ones
                // value and any entry whose placeholder index is 10, 11 or 12.
                long currentId = 0;

                for (KeyValuePair<Long, IPlaceholder> c : context.getPlaceholdersById()) {
                    long id = c.getKey();
                    IPlaceholder ph = c.getValue();

                    if ((currentId & 0xffffffffL) < (id & 0xffffffffL) && (id & 0xffffffffL) != 4294967295L
                            && (ph.getIndex() & 0xffffffffL) != 10
                            && (ph.getIndex() & 0xffffffffL) != 11
                            && (ph.getIndex() & 0xffffffffL) != 12)
                        currentId = id;
                }

                // Types 4, 5 and 6 draw on a separate counter that starts at 10 and skips keys
                // already in use.
                long currentPhId = 10;

                for (IPlaceholder item : context.getPendingPlaceholders()) {
                    Placeholder placeholder = (Placeholder)item;

                    // When the ordinary counter reaches 9, it jumps to 12, so the next ordinary
                    // index is 13 and 10 to 12 are left out; this check runs for every item,
                    // including types 4, 5 and 6.
                    if ((currentId & 0xffffffffL) == 9)
                        currentId = 12;

                    if (placeholder.getType() == 4
                            || placeholder.getType() == 6
                            || placeholder.getType() == 5) {
                        // For example, if key 10 is taken, the first such placeholder gets 11 and
                        // the next gets 12, provided 12 is free.
                        while (context.getPlaceholdersById().containsKey(currentPhId))
                            currentPhId++;

                        placeholder.setIndex(currentPhId);
                        currentPhId++;
                    }
                    else
                        placeholder.setIndex(++currentId);

                    context.registerPlaceholder(placeholder.getIndexKey(), placeholder, false);
                }

                // On other slide kinds the pending placeholders are neither numbered nor cleared.
                context.getPendingPlaceholders().clear();
            }
        }

        for (KeyValuePair<Connector, com.aspose.slides.internal.markup.ConnectionInfo> connection : context
                .getConnectors()) {
            // Checked once per connector, so a requested interruption stops the loop between
            // connectors.
            context.getShapeContext().getInterruptionToken().throwIfInterruptionRequested();

            Connector connector = connection.getKey();
            com.aspose.slides.internal.markup.ConnectionInfo connectionInfo = connection.getValue();

            // An end is connected only when its shape id is known and the site index, read as
            // unsigned 32-bit, is below that shape's connection site count; otherwise that end is
            // left as it was.
            if (connectionInfo.getStart() != null) {
                String startId = com.aspose.slides.ms.System.Xml.XmlValueConverter
                        .convertToString(connectionInfo.getStart().getShapeId());

                if (context.getShapesById().containsKey(startId)) {
                    IShape shapeToConnect = (IShape)context.getShapesById().get_Item(startId);

                    long index = connectionInfo.getStart().getSiteIndex();

                    if ((index & 0xffffffffL) >= 0 && (index & 0xffffffffL) < shapeToConnect
                            .getConnectionSiteCount()) {
                        connector.connectStartTo(shapeToConnect);
                        connector.setStartSiteIndex(index);
                    }
                }
            }

            if (connectionInfo.getEnd() != null) {
                String startId = com.aspose.slides.ms.System.Xml.XmlValueConverter
                        .convertToString(connectionInfo.getEnd().getShapeId());

                if (context.getShapesById().containsKey(startId)) {
                    IShape shapeToConnect = (IShape)context.getShapesById().get_Item(startId);

                    long index = connectionInfo.getEnd().getSiteIndex();

                    if ((index & 0xffffffffL) >= 0 && (index & 0xffffffffL) < shapeToConnect
                            .getConnectionSiteCount()) {
                        connector.connectEndTo(shapeToConnect);
                        connector.setEndSiteIndex(index);
                    }
                }
            }

            // Called for every connector, even when neither end was connected.
            connector.updateConnection();
        }

        // An empty or null name in the data leaves the slide's name unchanged.
        if (!com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(slideData.getName()))
            slide.setName(slideData.getName());

        loadSlideExtras(slide, slideData, context);
    }

    private static void loadSlideExtras(IBaseSlide slide, com.aspose.slides.internal.markup.SlideData slideData,
            RenderContext2 context) {
        SlideProperties props = ((BaseSlide)slide).getProperties();
        ShapeContext shapeContext = context.getShapeContext();

        ControlCollectionHelper.applyFrameToControls(slide.getControls(), slideData.getControlFrames(),
                context);
        CustomDataWriter.write(slide.getCustomData(), slideData.getCustomDataSource(), shapeContext);

        props.setExtensions(slideData.getExtensions());
        applyCreationId(slide, slideData.getExtensions(), context);

        com.aspose.slides.internal.packaging.PartEntry[] controlParts = shapeContext.getPartRegistry()
                .getPartsByType(com.aspose.slides.internal.packaging.VmlDrawingPartType.TYPE);

        // Only the first VML drawing part is loaded into the slide; later parts are marked ignored
        // when the context has a single root, and are otherwise left alone.
        if (controlParts.length > 0) {
            for (int i = 0; i < controlParts.length; i++) {
                com.aspose.slides.internal.packaging.PackagePart part = controlParts[i].getPart();

                if (i == 0)
                    new PartWriter(part, shapeContext).load(slide, context);
                else if (shapeContext.isSingleRoot()) {
                    part.setIgnored(true);
                }
            }
        }
    }

    static void applyCreationId(IBaseSlide slide, com.aspose.slides.internal.markup.ChartPartHost source, RenderContext2 context) {
        com.aspose.slides.ms.System.Xml.XmlElementNode element = findCreationIdElement(source);

        // A missing creationId element leaves the creation id unchanged; otherwise its val
        // attribute is parsed as a number.
        if (element != null) {
            String str = element.getAttribute("val");
            ((BaseSlide)slide).setCreationId(com.aspose.slides.ms.System.NumberParser.parse(str));
        }
    }

    public static void parseSlideData(IBaseSlide slide, com.aspose.slides.internal.markup.SlideData slideData,
            ControlStyleOptions options) {
        final ExportContext exportContext = options.getExportContext();
        // A final copy lets the anonymous providers below capture the data.
        final com.aspose.slides.internal.markup.SlideData _slideData = slideData;

        IGroupShape parentGroup = slide.getShapes().getParentGroup();
        ShapeFactory.populateShapes(parentGroup, slideData.getShapeTree(), options, null);

        // The provider's id joins the data object's identity hash with a fixed label; invoke reads
        // the background data at call time, not now.
        BackgroundWriter.writeBackground(slide.getBackground(),
            new com.aspose.slides.internal.delegates.ValueProvider() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(_slideData)
                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddBg()";
        }
                public com.aspose.slides.internal.markup.BackgroundData getBackground() {
                    return _slideData.getBackgroundData();
                }

                @Override
                public Object invoke() {
                    return getBackground();
                }
            }
            , exportContext );

        // Master slides keep the name already in the data; other slides copy theirs in.
        if (!com.aspose.slides.internal.typeutils.TypeHelper.isInstance(slide, MasterSlide.class))
            slideData.setName(slide.getName());

        parseSlideExtras(slide, slideData, options);
    }

    private static void parseSlideExtras(IBaseSlide slide, com.aspose.slides.internal.markup.SlideData slideData,
            ControlStyleOptions options) {
        final com.aspose.slides.internal.markup.SlideData _slideData = slideData;

        SlideProperties properties = ((BaseSlide)slide).getProperties();
        final ExportContext exportContext = options.getExportContext();

        // Same lazy pattern as the background: the control list is read from the data only when
        // the provider is invoked.
        ControlCollectionHelper.updateControls(slide.getControls(),
            new com.aspose.slides.internal.delegates.ValueProvider() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(_slideData)
                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddControls()";
        }
                public com.aspose.slides.internal.markup.ControlList getControlList() {
                    return _slideData.getControlList();
                }

                @Override
                public Object invoke() {
                    return getControlList();
                }
            }
            , options);

        CustomDataWriter.write(slide.getCustomData(),
            new com.aspose.slides.internal.delegates.ValueProvider() {
                @Override
                public String getDelegateId() {
                    return System.identityHashCode(_slideData)
                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommonSlideDataElementData.AddCustDataLst()";
        }
                public com.aspose.slides.internal.markup.CustomDataList getCustomDataList() {
                    return _slideData.getCustomDataList();
                }

                @Override
                public Object invoke() {
                    return getCustomDataList();
                }
            }
            , exportContext );

        // Unless the export context asks for empty names, this overwrites the name set in
        // parseSlideData with the properties' name.
        if (!options.getExportContext().isEmptyName())
            slideData.setName(properties.getName());

        if (options.getVmlShapes().size() > 0) {
            // The {0} slot is filled with the number the source supplies.
            String relativeVmlDrawingUri = "/ppt/drawings/vmlDrawing{0}.vml";

            final com.aspose.slides.internal.packaging.PackagePart part = exportContext.getPartWriter().createPart(relativeVmlDrawingUri
                , new com.aspose.slides.internal.packaging.PartNumbering.NumberSource() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(exportContext)
                                + "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextVmlDrawingFileNumber()";
                    }

                    @Override
                    public int nextNumber() {
                        // Each new part takes the next drawing file number from the export
                        // context, so parts from different slides get distinct names.
                        return exportContext.getNextVmlDrawingFileNumber();
                    }
                }
                , new com.aspose.slides.internal.packaging.VmlDrawingPartType());

            new PartWriter(part, exportContext).save(options);

            // Records the part in the export context's list of VML drawing parts.
            exportContext.getVmlDrawingParts().add(part);
        }
    }

    private static com.aspose.slides.ms.System.Xml.XmlElementNode findCreationIdElement(com.aspose.slides.internal.markup.ChartPartHost part) {
        return findXmlElement(part, "creationId", "",
                "http://schemas.microsoft.com/office/powerpoint/2010/main");
    }

    private static com.aspose.slides.ms.System.Xml.XmlElementNode findXmlElement(com.aspose.slides.internal.markup.ChartPartHost source, 
            String elementName, String prefix, String namespaceUri) {
        // A null source or one with no items yields null without a lookup.
        if (source == null || source.getItems().length == 0)
            return null;

        XmlDocument document = com.aspose.slides.internal.markup.NamespaceLookup
                .findDocument(source, prefix);
        if (document == null || document.getDocumentElement() == null)
            return null;

        // Searches the root element's children by local name and namespace URI; the cast assumes
        // any match is an element node.
        return (com.aspose.slides.ms.System.Xml.XmlElementNode)XmlNodeHelper
                .findChild(document.getDocumentElement(), elementName, namespaceUri);
    }
}
