/*
 * Turns alternate drawing data back into a shape on import, and on export packs shape XML parts
 * into an extended record. importShape builds the first shape from the loader's queued XML parts
 * through findFirstShape and sets its id and geometry. When alternate content was loaded, it also
 * rewrites each text portion from the container's stored text, restoring hyperlinks from
 * buildHyperlinkList and swapping theme fonts through mapPortionFonts, collectFontMapping and
 * resolveFont with a dictionary local to the call. If that text pass fails, or no alternate
 * content was loaded, the loader state is reset and geometry may be applied again. addDrsFallback
 * fills a PartCollection with a part chosen by shape type plus a downlevel part, copies referenced
 * parts through copyReferencedParts, and stores the serialized bytes in the timeline node's index
 * block.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.XmlException;
import com.aspose.slides.internal.diagnostics.ExceptionLogger;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.ShapeTreeWriter;
import com.aspose.slides.internal.metafile4.EscherBaseRecord;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherGroupContainer;
import com.aspose.slides.internal.metafile4.EscherIntArrayBlock;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.metafile4.EscherShapeRecord;
import com.aspose.slides.internal.metafile4.ExtendedRecord;
import com.aspose.slides.internal.metafile4.HyperlinkRecord;
import com.aspose.slides.internal.metafile4.Record;
import com.aspose.slides.internal.packaging.ConnectorTemplate;
import com.aspose.slides.internal.packaging.DownlevelTemplate;
import com.aspose.slides.internal.packaging.InkTemplate;
import com.aspose.slides.internal.packaging.PartCollection;
import com.aspose.slides.internal.packaging.PartKeys;
import com.aspose.slides.internal.packaging.PartLookup;
import com.aspose.slides.internal.packaging.PartRef;
import com.aspose.slides.internal.packaging.PictureTemplate;
import com.aspose.slides.internal.packaging.ShapeTemplate;
import com.aspose.slides.internal.packaging.ShapeXmlPart;
import com.aspose.slides.internal.packaging.SmartArtTemplate;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/// <summary>
/// Imports shapes from drawing fallback data and writes that data on export.
/// </summary>
class ShapeImporter {

    /**
     * Returns null when there is no renderer, when the shape type is 4, or when no shape could be
     * built from the queued parts. Otherwise the created shape is stored in the loader state and
     * returned, either right after the text pass or after the reset path below.
     */
    static Shape importShape(ShapeLoader sl) {
        if (sl.getRenderer() == null) return null;
        if (sl.getShapeType() == 4) return null;
        Shape createdShape = findFirstShape(sl);

        if (createdShape == null) return null;
        ShapeState slide = sl.getLoader();
        // Stores the shape in the shared loader state and copies its index back into the loader
        // before any text or geometry work reads them.
        slide.setShape(createdShape);
        sl.setShapeIndex(createdShape.getShapeIndex());

        // This id can be replaced later by an AS_UNIQUEID tag found in the custom data record.
        createdShape.setId(sl.getShapeId());
        com.aspose.slides.internal.metafile4.EscherContainerRecord container = slide.getContainer();
        // Here geometry is applied only to grouped shapes that have a parent group. Other shapes
        // get it later, from the Shape autofit branch or from the reset path.
        if (createdShape.isGrouped() && createdShape.getGroupInfo().getParentGroup() != null)
            applyGeometry(createdShape, container);
        // Decides the exit: a shape whose text pass threw is not returned early but goes through
        // the reset path at the end.
        boolean textLoadFailed = false;
        if (sl.isAlternateLoaded()) {
            IFontData[] imageFontsList = slide.getFontDataArray();

            // Cache keyed by theme font name. A null value records a name that was looked up and
            // not found, so each name is searched for at most once per call.
            Dictionary<String, FontData> fontSubstitutes = new Dictionary<String, FontData>();

            AutoShape autoShape = TypeHelper.<AutoShape>asType(createdShape, AutoShape.class);

            TextFrameFormat format = autoShape.getTextFrameInternal().getTextFrameFormatInternal();

            if (container.getTertiary() != null && container.getTertiary().getText() != null) {
                String text = container.getTertiary().getText();
                // idx is the running count of stored characters handed to portions and is compared
                // with hyperlink character counts. hyperlinkIdx only moves forward.
                int idx = 0;
                int hyperlinkIdx = 0;
                String lastAlignment = "";
                List<KeyValuePair<Integer, HyperlinkRecord>> hyperlinks = buildHyperlinkList(container);

                try {
                    // Walks paragraphs and portions in order and consumes the stored text from its
                    // front. Example: stored "Hello\rWorld" and portions "Hel" and "lo": the first
                    // takes 3 characters, leaving "lo\rWorld"; the second takes 2, leaving
                    // "\rWorld"; the portion loop then breaks, and the "\r" is dropped before the
                    // next paragraph.
                    for (int paraIndex = 0; paraIndex < autoShape.getTextFrame().getParagraphs().getCount(); paraIndex++) {
                        Paragraph par = (Paragraph) autoShape.getTextFrame().getParagraphs().get_Item(paraIndex);

                        for (int portionIndex = 0; portionIndex < par.getPortions().getCount(); portionIndex++) {
                            Portion port = (Portion) par.getPortions().get_Item(portionIndex);
                            // Fonts are mapped only for portions whose shape sits on a Slide.
                            if (TypeHelper.isInstance(createdShape.getSlide(), Slide.class))
                                mapPortionFonts(imageFontsList, fontSubstitutes, port.getPortionFormatInternal());
                            // Capping at the remaining text length keeps the substring and remove
                            // calls below in range once the stored text runs short.
                            int xpos = MathHelper.min(port.getRawText().length(), text.length());
                            idx += xpos;

                            // For a portion that has a click hyperlink, skips list entries whose
                            // character count is below idx and uses the first remaining one.
                            // Example: entries at 4 and 10 with idx 6 gives the entry at 10. If
                            // every entry has been passed, it throws, and the catch below marks
                            // the text pass as failed.
                            if (port.getPortionFormat().getHyperlinkClick() != null) {
                                if (hyperlinkIdx < hyperlinks.size()) {
                                    while ((hyperlinkIdx < hyperlinks.size()) && (hyperlinks.get_Item((hyperlinkIdx)).getKey() < idx))
                                        hyperlinkIdx++;

                                    if (hyperlinkIdx >= hyperlinks.size())
                                        throw new com.aspose.slides.exceptions.Exception("Hyperlink restoring for MetroBlob went wrong");

                                    port.getPortionFormat().setHyperlinkClick(HyperlinkRestorer.fromInternalAction(hyperlinks.get_Item((hyperlinkIdx)).getValue(), slide));
                                }
                            }

                            // Once the stored text is used up, later portions keep their own text,
                            // but they still get font mapping and hyperlinks.
                            if (StringHelper.isNullOrEmpty(text)) continue;

                            // Portions with empty text consume nothing from the stored text.
                            if (!StringHelper.isNullOrEmpty(port.getText())) {

                                if ("".equals(StringHelper.replace((StringHelper.replace(port.getText(), "", "")), "", ""))) {
                                    String transQuery = StringHelper.substring(text, 0, xpos);
                                    String orig = port.getText();
                                    TextBuilder transQueryResult = new TextBuilder();

                                    // Rebuilds the case of the stored slice: a character becomes
                                    // upper case where the portion's text has '_' at the same
                                    // position, and lower case otherwise. Characters beyond the
                                    // portion's length are copied as they are. Example: portion
                                    // "_a_" and slice "xyz" give "XyZ".
                                    for (int i = 0; i < transQuery.length(); i++) {
                                        if (i < orig.length()) {
                                            if (orig.charAt(i) == '_') {
                                                transQueryResult.append(StringHelper.toUpper(CharHelper.toString(transQuery.charAt(i))));
                                            } else {
                                                transQueryResult.append(StringHelper.toLower(CharHelper.toString(transQuery.charAt(i))));
                                            }
                                        } else
                                            transQueryResult.append(transQuery.charAt(i));
                                    }
                                    String textPort = transQueryResult.toString();
                                    port.setText(textPort);
                                } else
                                    port.setText(StringHelper.substring(text, 0, xpos));

                                // Drops the consumed prefix so the next portion starts where this
                                // one ended.
                                text = StringHelper.remove(text, 0, xpos);

                                // A paragraph break ends this paragraph. Its remaining portions
                                // are skipped entirely, with no text, font or hyperlink changes.
                                if (StringHelper.startsWith(text, "\r")) break;
                            }
                        }

                        // Removes only the single "\r" separator, so the next paragraph starts on
                        // its own text.
                        if (StringHelper.startsWith(text, "\r")) text = StringHelper.remove(text, 0, 1);
                    }
                } catch (RuntimeException e) {
                    // Any RuntimeException aborts the rest of the text pass. Portions already
                    // rewritten stay changed, and the shape then takes the reset path.
                    textLoadFailed = true;
                }

                // When wrap mode is 1 and the style context is applied, fill is disabled and
                // effects, line and 3D formats are reset. Line and 3D are reset only if present.
                if ((format.getWrapMode() == 1) && slide.getStyleContext().isApplied()) {
                    ((FillFormat) autoShape.getFillFormat()).disableFill();
                    ((EffectFormat) autoShape.getEffectFormat()).reset();
                    if (autoShape.getLineFormat() != null) {
                        ((LineFormat) autoShape.getLineFormat()).reset();
                    }
                    if (autoShape.getThreeDFormat() != null) {
                        ((ThreeDFormat) autoShape.getThreeDFormat()).resetToNone();
                    }
                }
            }

            // Copies the stored custom data into the shape. An AS_UNIQUEID tag, if present,
            // overrides the id set earlier and is removed so it does not stay among the tags.
            if ((container != null) && (container.getSolver() != null) && (container.getSolver().getCustomDataRecord() != null)) {
                CustomDataWriter.write(createdShape.getCustomData(), container.getSolver().getCustomDataRecord());
                String uniqueId = createdShape.getCustomData().getTags().get_Item("AS_UNIQUEID");
                if (uniqueId != null) {
                    createdShape.setId(uniqueId);
                    createdShape.getCustomData().getTags().remove("AS_UNIQUEID");
                }
            }

            // Normal autofit recomputes the text fit. Shape autofit on a text box reapplies
            // geometry from the container instead.
            if (format.getAutofitType() == TextAutofitType.Normal)
                autoShape.applyAutofit();
            else
            if ((autoShape.isTextBox() && (format.getAutofitType() == TextAutofitType.Shape))) {
                applyGeometry(autoShape, container);
            }
        }

        // Returns early only when alternate content loaded and the text pass did not throw. Every
        // other case goes through reset and cleanup.
        if (sl.isAlternateLoaded() && !textLoadFailed) return createdShape;

        // Resets the loader state before geometry may be applied again.
        ShapeStateReset.reset(slide);

        AutoShape shape = TypeHelper.<AutoShape>asType(createdShape, AutoShape.class);

        if (shape != null) {
            // Reads property 191 from the drawing container. Geometry is reapplied only when the
            // property exists and its bit 2 is clear. Example: value 5 has bit 2 clear, so
            // geometry is applied; value 6 has it set, so it is skipped. The 0xFFFFFFFF masks
            // leave an int unchanged, so the test is value & 2.
            EscherNumericProperty numericProp = TypeHelper.<EscherNumericProperty>asType(
                    container.getDgContainer().getProperties().getProperty(191),
                    EscherNumericProperty.class
            );

            if ((numericProp != null) && ((numericProp.getValue() & 0xFFFFFFFF & 2 & 0xFFFFFFFF) != 2)) {
                applyGeometry(shape, container);
            }
        }

        // Clears the loader context on this path before the shape is returned.
        ShapeContextCleaner.clean(sl);
        return createdShape;
    }

    /// <summary>
    /// Applies geometry to imported shape
    /// </summary>
    /// <param name="shape">Target shape</param>
    /// <param name="container">Escher container.</param>
    private static void applyGeometry(Shape shape, EscherContainerRecord container) {
        // TransformReader fills single-element arrays used as output slots. Their elements are
        // copied back into the local holders, whose geometry, bounds and offset then set the
        // shape's transform.
        GeometryHolder geometry = new GeometryHolder();
        GeometryHolder boundGeometry = new GeometryHolder();
        TransformHolder transform = new TransformHolder();
        GeometryHolder[] geometries = new GeometryHolder[]{geometry};
        GeometryHolder[] boundGeometries = new GeometryHolder[]{boundGeometry};
        TransformHolder[] transforms = new TransformHolder[]{transform};
        TransformReader.read(container, geometries, boundGeometries, transforms);
        geometries[0].copyTo(geometry);
        boundGeometries[0].copyTo(boundGeometry);
        transforms[0].copyTo(transform);

        shape.setTransform(geometry.getGeometry(), boundGeometry.getGeometry(), transform.getOffset());
    }

    /// <summary>
    /// Mapping fonts for Portion.
    /// </summary>
    /// <param name="portionFormat">Portion format.</param>
    private static void mapPortionFonts(IFontData[] imageFontList, Dictionary<String, FontData> fontSubstitutes, PortionFormat portionFormat) {
        // Handles the Latin, East Asian, complex script and symbol slots the same way. A slot
        // holding a theme font is looked up once per name and replaced with a concrete font when
        // one is found. Effective data is fetched lazily, at most once per call, and only when a
        // name is not yet cached.
        IFontData latinFont = portionFormat.getLatinFont();
        IFontData eastAsianFont = portionFormat.getEastAsianFont();
        IFontData complexFont = portionFormat.getComplexScriptFont();
        IFontData symbolFont = portionFormat.getSymbolFont();
        IPortionFormatEffectiveData effectiveData = null;

        if (isThemeFont(latinFont)) {
            if (!fontSubstitutes.containsKey(latinFont.getFontName())) {
                if (effectiveData == null) effectiveData = portionFormat.getEffective();
                collectFontMapping(imageFontList, fontSubstitutes, latinFont, effectiveData.getLatinFont());
            }

            FontData font = resolveFont(fontSubstitutes, latinFont);
            if (font != null)
                portionFormat.setLatinFont(font);
        }

        if (isThemeFont(eastAsianFont)) {
            if (!fontSubstitutes.containsKey(eastAsianFont.getFontName())) {
                if (effectiveData == null) effectiveData = portionFormat.getEffective();
                collectFontMapping(imageFontList, fontSubstitutes, eastAsianFont, effectiveData.getEastAsianFont());
            }

            FontData font = resolveFont(fontSubstitutes, eastAsianFont);
            if (font != null)
                portionFormat.setEastAsianFont(font);
        }

        if (isThemeFont(complexFont)) {
            if (!fontSubstitutes.containsKey(complexFont.getFontName())) {
                if (effectiveData == null) effectiveData = portionFormat.getEffective();
                collectFontMapping(imageFontList, fontSubstitutes, complexFont, effectiveData.getComplexScriptFont());
            }

            FontData font = resolveFont(fontSubstitutes, complexFont);
            if (font != null)
                portionFormat.setComplexScriptFont(font);
        }

        if (isThemeFont(symbolFont)) {
            if (!fontSubstitutes.containsKey(symbolFont.getFontName())) {
                if (effectiveData == null) effectiveData = portionFormat.getEffective();
                collectFontMapping(imageFontList, fontSubstitutes, symbolFont, effectiveData.getSymbolFont());
            }

            FontData font = resolveFont(fontSubstitutes, symbolFont);
            if (font != null)
                portionFormat.setSymbolFont(font);
        }
    }

    /**
     * A theme font here is non-null, has font flags low byte 1 or font type low byte 0, and has a
     * name starting with "+". The casts assume the concrete FontData class.
     */
    private static boolean isThemeFont(IFontData fontData) {
        return (fontData != null)
                && ((((FontData) fontData).getFontFlags() & 0xFF) == 1 || (((FontData) fontData).getFontType() & 0xFF) == 0)
                && StringHelper.startsWith(fontData.getFontName(), "+");
    }

    /// <summary>
    /// Mapping fonts for selected theme font.
    /// </summary>
    /// <param name="font">Font.</param>
    /// <param name="themeFont">Theme font</param>
    private static void collectFontMapping(IFontData[] imageFontList, Dictionary<String, FontData> fontSubstitutes, IFontData font, IFontData themeFont) {
        // Takes the first image font whose name equals the effective font's name, and unwraps
        // FontDataWrapper instances. Callers check containsKey first, so addItem is never reached
        // twice for one name within a call.
        for (IFontData imageFont : imageFontList) {
            if (StringHelper.areEqual(imageFont.getFontName(), themeFont.getFontName())) {
                if (TypeHelper.isInstance(imageFont, FontDataWrapper.class))
                    fontSubstitutes.addItem(font.getFontName(), ((FontDataWrapper) imageFont).getFontData());
                else
                    fontSubstitutes.addItem(font.getFontName(), (FontData) imageFont);
                return;
            }
        }

        // Caches a miss as null, so resolveFont returns null and the portion's slot is left as it
        // was.
        fontSubstitutes.addItem(font.getFontName(), null);
    }

    /// <summary>
    /// Resolving fonts
    /// </summary>
    /// <param name="font">Font</param>
    /// <returns>Resolved font.</returns>
    private static FontData resolveFont(Dictionary<String, FontData> fontSubstitutes, IFontData font) {
        // The new font keeps the theme font's name and charset, but takes flags, type and version
        // from the matched image font. Example: theme "+mn-lt" matched to an image font keeps the
        // name "+mn-lt" with that font's flags.
        FontData imageFont = fontSubstitutes.get_Item(font.getFontName());
        if (imageFont == null) {
            return null;
        } else {
            return new FontData(font.getFontName(), imageFont.getFontFlags(), imageFont.getFontType(), ((FontData) font).getCharset(), imageFont.getVersion());
        }
    }

    /// <summary>
    /// Parses Escher Hyperlink records.
    /// </summary>
    /// <param name="container">Escher Container.</param>
    private static List<KeyValuePair<Integer, HyperlinkRecord>> buildHyperlinkList(EscherContainerRecord container) {
        // Works in two passes over the tertiary children. The first collects hyperlink records
        // from group containers in order. The second pairs each shape record with flags 0 with the
        // next collected hyperlink, keyed by its character count. So the n-th such shape record
        // gets the n-th hyperlink.
        List<KeyValuePair<Integer, HyperlinkRecord>> result = new List<KeyValuePair<Integer, HyperlinkRecord>>();

        List<HyperlinkRecord> linkList = new List<HyperlinkRecord>();

        int linkListId = 0;

        // Without a tertiary record or its children, the result is an empty list, so portions with
        // click hyperlinks make importShape throw on the first lookup.
        if ((container == null) || (container.getTertiary() == null) || (container.getTertiary().getChildren() == null)) {
            return result;
        }

        {
            Iterator<EscherBaseRecord> tetariaryRecordEnum = ((container.getTertiary().getChildren()).getRecords()).iterator();
            try {
                while (tetariaryRecordEnum.hasNext()) {
                    EscherBaseRecord tetariaryRecord = tetariaryRecordEnum.next();
                    if (TypeHelper.isInstance(tetariaryRecord, EscherGroupContainer.class)) {
                        {
                            Iterator<Record> escherGroupEnum = (((EscherGroupContainer) tetariaryRecord).getChildren()).iterator();
                            try {
                                while (escherGroupEnum.hasNext()) {
                                    Record escherGroup = escherGroupEnum.next();

                                    if (TypeHelper.isInstance(escherGroup, HyperlinkRecord.class)) {
                                        linkList.addItem((HyperlinkRecord) escherGroup);
                                    }
                                }
                            } finally {
                                // Iterators are disposed only when they implement IDisposable,
                                // both on normal exit and when an exception is thrown.
                                if (TypeHelper.isAssignable(escherGroupEnum, IDisposable.class)) {
                                    ((IDisposable) escherGroupEnum).dispose();
                                }
                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.isAssignable(tetariaryRecordEnum, IDisposable.class)) {
                    ((IDisposable) tetariaryRecordEnum).dispose();
                }
            }
        }

        {
            Iterator<EscherBaseRecord> tetariaryRecordEnum = ((container.getTertiary().getChildren()).getRecords()).iterator();
            try {
                {
                    EscherBaseRecord tertiaryRecord;
                    while (tetariaryRecordEnum.hasNext()) {
                        tertiaryRecord = tetariaryRecordEnum.next();

                        EscherShapeRecord shapeRecord = TypeHelper.<EscherShapeRecord>asType(tertiaryRecord,
                                EscherShapeRecord.class);

                        if ((shapeRecord != null) && (shapeRecord.getFlags() == 0)) {
                            // The resulting list follows record order, and the forward scan in
                            // importShape relies on that order.
                            result.addItem(new KeyValuePair<Integer, HyperlinkRecord>(shapeRecord.getCharCount(),
                                    linkList.get_Item((linkListId++))));
                        }
                    }
                }
            } finally {
                if (TypeHelper.isAssignable(tetariaryRecordEnum, IDisposable.class)) {
                    ((IDisposable) tetariaryRecordEnum).dispose();
                }
            }
        }


        return result;
    }

    /// <summary>
    /// Creates the first shape from the queued shape parts.
    /// </summary>
    /// <param name="context">Local import context</param>
    /// <returns>First imported shape.</returns>
    private static Shape findFirstShape(ShapeLoader context) {
        // Walks the queued parts in order. The first child entry that ShapeFactory turns into a
        // shape is returned at once, and later parts are never read.
        GroupShape group = context.getGroup().getGroupShape();
        List<ShapeXmlPart> shapeQue = context.getRenderer().getChildren();
        RenderContext2 renderContext = context.getContext().getRenderContext();
        // The shape initializer runs once, before any part is read.
        ShapeInitializer.init(null, null, renderContext.getContext());
        {
            Iterator<ShapeXmlPart> por = shapeQue.iterator();
            try {
                while ((por.hasNext())) {
                    ShapeXmlPart subXmlPart = por.next();

                    XmlShapeReader reader = new XmlShapeReader(subXmlPart, renderContext.getContext());
                    ShapeTreeWriter rootShape = null;
                    try {
                        // An XmlException is logged and leaves rootShape null, and that ends the
                        // whole search with null rather than moving on to the next part.
                        rootShape = reader.read(renderContext);
                    } catch (XmlException e) {

                        ExceptionLogger.log(e);
                    }
                    if (rootShape != null) {
                        // The part's relationships are registered before its children are built,
                        // so the factory can resolve references they make.
                        renderContext.getContext().register(subXmlPart.getRelationships());
                        {
                            Iterator<ChildEntry> it = rootShape.getChildEntries().iterator();
                            try {
                                while (it.hasNext()) {
                                    ChildEntry child = it.next();
                                    IShape parsedShape = ShapeFactory.create(child, group, renderContext);
                                    // Children the factory cannot build are skipped. A part with
                                    // no buildable child lets the search continue with the next
                                    // part.
                                    if (parsedShape != null)
                                        return (Shape) parsedShape;

                                }
                            } finally {
                                if (TypeHelper.isAssignable(it, IDisposable.class)) {
                                    ((IDisposable) it).dispose();
                                }
                            }
                        }
                    } else {
                        return null;
                    }
                }
            } finally {
                if (TypeHelper.isAssignable(por, IDisposable.class)) {
                    ((IDisposable) por).dispose();
                }
            }
        }
        return null;
    }

    /// <summary>
    /// Adds drawing fallback data (DRS) to the exported shape record.
    /// </summary>
    /// <param name="ctx">Current export context</param>
    static void addDrsFallback(ShapeExportContext ctx) {
        // Works on the parent shape when there is one, and otherwise on the context's own shape.
        ExportSettings drawingSettings = ctx.getSettings().getExtraData();

        EscherIntArrayBlock miscBlock = ctx.getTimelineNode().getIndexBlock();

        Shape drawingShape = ctx.getParentShape();

        if (drawingShape == null) {
            drawingShape = ctx.getShape();
        }

        // Nothing is written when the animation helper has no target.
        if (ctx.getAnimationHelper().getTarget() == null)
            return;
        // Cell border and border line contexts start as written, so their record is emitted even
        // without a shape-specific part.
        boolean drsWritten =
                (TypeHelper.isInstance(ctx, CellBorderContext.class)) ||
                        (TypeHelper.isInstance(ctx, BorderLineContext.class));


        PartCollection parts = new PartCollection();
        // The collection's package becomes the resources' package, so the writers below add their
        // output into this collection.
        ctx.getSettings().getExtraData().getContext().getResources().setPackage(parts.getPackage());
        ShapeXmlPart part = null;
        // Chooses the template from the shape's runtime type. A shape matching none of these gets
        // no part and depends on the downlevel part alone.
        if (drawingShape != null) {
            if (TypeHelper.isInstance(drawingShape, AutoShape.class)) {
                part = parts.createPart("/drs/shapexml.xml", null, new ShapeTemplate());
            } else if (TypeHelper.isInstance(drawingShape, IGroupShape.class)
                    || TypeHelper.isInstance(drawingShape, ITable.class)
                    || TypeHelper.isInstance(drawingShape, SmartArt.class)) {
                part = parts.createPart("", null, new SmartArtTemplate());
            } else if (TypeHelper.isInstance(drawingShape, IConnector.class)) {
                part = parts.createPart("/drs/connector.xml", null, new ConnectorTemplate());
            } else if (TypeHelper.isInstance(drawingShape, IPictureFrame.class)) {
                part = parts.createPart("/drs/picturexml.xml", null, new PictureTemplate());
            } else if (TypeHelper.isInstance(drawingShape, Ink.class)) {
                part = parts.createPart("", null, new InkTemplate());
            }
        }

        if (part != null) {
            parts.getPackage().add(part);

            XmlShapeReader writer = new XmlShapeReader(part, drawingSettings.getContext().getResources());

            // Only a successful write copies referenced parts into the collection and marks the
            // data for output.
            if (writer.write(drawingShape, drawingSettings.getDrawer())) {
                copyReferencedParts(part, parts, drawingSettings.getDrawer().getContext().getLookup());
                drsWritten = true;
            }
        }

        // The downlevel part is always created and written, but it reaches the output only when
        // drsWritten is true.
        ShapeXmlPart downLevelPart = parts.createPart("/drs/downrev.xml", null, new DownlevelTemplate());
        parts.getPackage().add(downLevelPart);

        new DownlevelShapeWriter(downLevelPart, drawingSettings.getContext().getResources()).write(drawingShape, ctx);

        if (drsWritten) {
            // Serializes the whole collection into an extended record with id 937 and appends it
            // to the index block's properties.
            ExtendedRecord extRecord = new ExtendedRecord(937, parts.toBytes());
            miscBlock.getProperties().add(extRecord);
        }
    }

    /**
     * Copies into the collection each part that the given part refers to and that the lookup can
     * resolve. Unresolved targets are skipped.
     */
    private static void copyReferencedParts(ShapeXmlPart part, PartCollection parts, PartLookup lookup) {
        {
            Iterator<PartRef> pr = part.getRelationships().iterator();
            try {
                while (pr.hasNext()) {
                    PartRef rr = pr.next();
                    ShapeXmlPart rel = lookup.lookup(rr.getTargetId());
                    if (rel == null) continue;

                    // Nested targets whose target mode is not 1 are retargeted to their part name,
                    // and each is added once, because the getPart check skips a name that is
                    // already present.
                    if ((rel.getRelationships() != null) && (rel.getRelationships().count() > 0)) {
                        {
                            Iterator<PartRef> pr2 = rel.getRelationships().iterator();
                            try {
                                while (pr2.hasNext()) {
                                    PartRef r = pr2.next();
                                    if (r.getTargetMode() != 1) {
                                        ShapeXmlPart del = lookup.lookup(r.getTargetId());
                                        String addedPartPath = StringHelper.replace(del.getPartName(), "", "");
                                        r.setTargetId(addedPartPath);

                                        if (parts.getPart(addedPartPath) == null) {
                                            parts.addPart(addedPartPath, null, del.getContent(), del.getMimeType());

                                        }
                                    }
                                }
                            } finally {
                                if (TypeHelper.isAssignable(pr2, IDisposable.class)) {
                                    ((IDisposable) pr2).dispose();
                                }
                            }
                        }

                        // After the nested targets, the part found under PartKeys.forPart of the
                        // target's name is also added. Then the target itself is added at the next
                        // step.
                        parts.add(lookup.lookup(PartKeys.forPart(rel.getPartName())));
                    }

                    parts.add(rel);
                }
            } finally {
                if (TypeHelper.isAssignable(pr, IDisposable.class)) {
                    ((IDisposable) pr).dispose();
                }
            }
        }
    }
}
