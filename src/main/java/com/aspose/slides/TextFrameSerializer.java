/*
 * Writes a slide text frame into ODF markup. Frame-level vertical alignment, padding, wrapping and
 * writing mode go into a graphic-properties style, and paragraphs go to a content provider, nested
 * in list elements when they carry bullets. serializeTextElements and serializeFrameElement are
 * the entry points; each fills the frame style first and then walks the paragraphs. During that
 * walk serializeParagraphs keeps a map from each open list element to the paragraph depth it was
 * last used at, and findListAtDepth uses the map to step back out to a shallower list. The
 * OdfStyler passed in holds the style dictionary that both steps write into.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Serializes text frame to ODF format.
 * 
 */
class TextFrameSerializer {
    /**
     * Serializes common text properties.
     * 
     * @param textFrame
     *            Text frame.
     * @param addTextElements
     *            Text elements content provider.
     * @param stylerFrameId
     *            Style frame id.
     * @param styler
     *            Styler which stores ODF styles dictionary.
     */
    public static void serializeTextElements(TextFrame textFrame, com.aspose.slides.internal.markup.ChildEntry.ContentProvider addTextElements,
                                             String stylerFrameId, OdfStyler styler) {
        // Both arguments are checked before anything is written, so a null input leaves the styles
        // and content unchanged; styler itself is not checked.
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }

        if (addTextElements == null) {
            throw new ArgumentNullException("addTextElements");
        }

        // The style named by stylerFrameId is looked up in the styler dictionary, and the frame
        // properties go into it before any paragraph is added.
        serializeFrameProperties(textFrame, (com.aspose.slides.internal.markup.StyleElement) styler.getStyles().get_Item(stylerFrameId));
        serializeParagraphs(textFrame, addTextElements, styler);
    }

    /**
     * Tries to get paragraph bullet type.
     * 
     * @param paragraph
     *            Paragraph.
     * @param bulletType
     *            Resulted bullet type.
     * @return True if paragraph has bullet.
     */
    public static boolean tryGetBulletType(Paragraph paragraph, byte[] bulletType) {
        // If paragraph has bullet.
        if (paragraph.getFormatInternal().getBulletInternal().isTypeSet()
            && paragraph.getFormatInternal().getBulletInternal().getType() > 0) {
            // A positive type set directly on the paragraph wins. The effective, inherited bullet
            // is used only when no positive type is set locally.
            bulletType[0] = paragraph.getFormatInternal().getBulletInternal().getType();

            return true;
        }

        // bulletType[0] is written on every path, including the one that returns false, so callers
        // can always read it.
        bulletType[0] = paragraph.getFormatInternal().getEffective().getBullet().getType();

        // A type of zero or below counts as no bullet.
        if (bulletType[0] > 0) {
            return true;
        }

        return false;
    }

    /**
     * Serializes ODF frame element. Call this method in case when you are not sure that properties elements exist.
     * 
     * @param textFrame
     *            Text frame.
     * @param elementSource
     *            Element source.
     * @param frameElement
     *            Frame element.
     * @param styler
     *            Styler which stores ODF styles dictionary.
     */
    public static void serializeFrameElement(final TextFrame textFrame, final com.aspose.slides.internal.markup.TextBoxElement elementSource,
                                             com.aspose.slides.internal.markup.FrameElement frameElement, OdfStyler styler) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }

        if (frameElement == null) {
            throw new ArgumentNullException("frameElement");
        }

        // Each call creates a fresh style and attaches its name to the frame element; the
        // properties are filled into that style afterwards.
        com.aspose.slides.internal.markup.StyleElement frameStyle = styler.addStyle("pr", 10);
        frameElement.setStyleName(frameStyle.getName());

        // Text that is not horizontal gets an extra paragraph style, attached as the frame's text
        // style, whose paragraph-properties text direction is set to 1.
        if (!textFrame.getTextFrameFormatInternal().getEffectiveData().isHorizontalText()) {
            com.aspose.slides.internal.markup.StyleElement paragraphStyle = styler.addStyle("P", 2);
            frameElement.setTextStyleName(paragraphStyle.getName());
            ((com.aspose.slides.internal.markup.ParagraphProperties) paragraphStyle.addElement("paragraph-properties").getValue())
                    .setTextDirection((byte) 1);
        }

        serializeFrameProperties(textFrame, frameStyle);
        // Paragraph elements are added as children of elementSource. The delegate id joins the
        // element's identity hash with a fixed string, so each text box yields its own id.
        serializeParagraphs(textFrame, new com.aspose.slides.internal.markup.ChildEntry.ContentProvider() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(elementSource)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfdraw_CT_TextBoxElementData.AddContentElements(System.String)";
            }

            @Override
            public com.aspose.slides.internal.markup.ChildEntry getContent(String key) {
                return elementSource.addElement(key);
            }
        }, styler);
    }

    /**
     * Convert TextAnchoringType to ODF value.
     * 
     * @param anchoringType
     *            Vertical anchoring type.
     */
    static int toOdfValue(byte anchoringType) {
        // Maps anchoring types 0 to 3 onto 1 to 4. Any other value gives 0, which
        // serializeFrameProperties takes to mean no vertical-align is written.
        switch (anchoringType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }

    private static void serializeParagraphs(TextFrame textFrame, com.aspose.slides.internal.markup.ChildEntry.ContentProvider addTextElements, OdfStyler styler) {
        // Nothing is written when there are no paragraphs.
        if (textFrame.getParagraphs().getCount() == 0) {
            return;
        }

        // listsState maps each open list element to the paragraph depth it was last used at. It is
        // cleared whenever a new top-level list starts.
        Dictionary<com.aspose.slides.internal.markup.ListElement, Short> listsState = new Dictionary<com.aspose.slides.internal.markup.ListElement, Short>();
        com.aspose.slides.internal.markup.ListElement currentList = null;
        // -1 means no paragraph has been seen yet, so the first bulleted paragraph is not treated
        // as a change of bullet type.
        byte lastBulletType = -1;


        // Whether the frame sits in a table cell is checked once and passed to every paragraph's
        // serializer.
        boolean isTableCell = com.aspose.slides.internal.util.TypeHelper.isInstanceOf(textFrame.getParentObject(), Cell.class);
        Iterator iterator = textFrame.getParagraphs().iterator();
        try {
            while (iterator.hasNext()) {
                Paragraph paragraph = (Paragraph) iterator.next();
                // listDepth stays 0 for a new list or a paragraph without a bullet, and the
                // serializer receives listDepth + 1, so a new top-level list is level 1.
                short listDepth = 0;
                final byte[] bulletTypeArray = new byte[]{0};
                final boolean hasBullet = tryGetBulletType(paragraph, bulletTypeArray);
                byte bulletType = bulletTypeArray[0];

                // If paragraph has bullet.
                if (hasBullet) {
                    // Start a new list if there is none, it is empty,
                    // or the bullet type has been changed.
                    if (currentList == null || currentList.getItems().length == 0
                            || (lastBulletType != -1 && bulletType != lastBulletType)) {
                        // A new top-level list is added to the content and becomes the only entry
                        // in the depth map.
                        currentList = (com.aspose.slides.internal.markup.ListElement) addTextElements
                                .getContent("list").getValue();
                        listsState.clear();
                        listsState.set_Item(currentList, paragraph.getParagraphFormat().getDepth());
                    } else {
                        // If depth has been increased: create new list based on last sublist
                        if (listsState.get_Item(currentList) < paragraph.getParagraphFormat().getDepth()) {
                            // A deeper paragraph opens a new list inside the last item of the
                            // current list: depths 0 then 1 give list, item, list.
                            currentList = (com.aspose.slides.internal.markup.ListElement) currentList.getItems()[currentList
                                    .getItems().length - 1].addElement("list").getValue();
                            listsState.set_Item(currentList, paragraph.getParagraphFormat().getDepth());
                        }
                        // else if must use the parent list based on its depth
                        else if (listsState.get_Item(currentList) > paragraph.getParagraphFormat().getDepth()) {
                            // A shallower paragraph returns to the list recorded at its exact
                            // depth. If no list is recorded there this yields null.
                            currentList = findListAtDepth(paragraph.getParagraphFormat().getDepth(), listsState);
                        }

                        // listDepth takes the recorded depth of the list in use, or 0 when
                        // findListAtDepth found none.
                        listDepth = currentList == null ? 0 : listsState.get_Item(currentList);
                    }
                } else {
                    // A paragraph without a bullet ends the list, so the next bulleted paragraph
                    // starts a new top-level list.
                    currentList = null;
                }

                // Write paragraph
                com.aspose.slides.internal.markup.ListElement[] listRef = new com.aspose.slides.internal.markup.ListElement[]{currentList};
                // The serializer can replace the list through listRef, and the list it hands back
                // is kept for the next paragraph.
                ParagraphSerializer.serialize(paragraph, textFrame, isTableCell, listRef, listDepth + 1,
                        addTextElements, styler);
                currentList = listRef[0];
                // If there is an ODF writer list
                if (currentList != null) {
                    // After the paragraph is written, the list's recorded depth is updated to this
                    // paragraph's depth.
                    listsState.set_Item(currentList, paragraph.getParagraphFormat().getDepth());
                }

                // The last bullet type is updated for every paragraph, including paragraphs
                // without a bullet.
                lastBulletType = bulletType;
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and this also happens
            // when serialization throws.
            if (com.aspose.slides.internal.util.TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the list recorded at exactly this depth and drops every entry recorded deeper. With
     * lists at depths 0, 1 and 2 and a depth of 1, the depth-1 list is returned and the depth-2
     * entry is removed.
     */
    private static com.aspose.slides.internal.markup.ListElement findListAtDepth(
            short depth, Dictionary<com.aspose.slides.internal.markup.ListElement, Short> listsState) {
        // The ListElements that need deletion, because they have been started from
        // a depth higher than the depth of the endparagraph
        com.aspose.slides.internal.markup.ListElement currentList = null;
        List<com.aspose.slides.internal.markup.ListElement> toDelete = new List<com.aspose.slides.internal.markup.ListElement>();
        // The ListElement will be continued with our new paragraph
        // remove all references to the ListElement in the listsState.
        Iterator<KeyValuePair<com.aspose.slides.internal.markup.ListElement, Short>> iterator = listsState.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<com.aspose.slides.internal.markup.ListElement, Short> element = iterator.next();
                // If several lists share the depth, the one the iteration reaches last is
                // returned.
                if (element.getValue() == depth) {
                    currentList = element.getKey();
                } else if (element.getValue() > depth) {
                    toDelete.addItem(element.getKey());
                }
            }
        } finally {
            if (com.aspose.slides.internal.util.TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Removal happens in a second pass so the dictionary is never changed while it is being
        // iterated.
        Iterator<com.aspose.slides.internal.markup.ListElement> deleteIterator = toDelete.iterator();
        try {
            while (deleteIterator.hasNext()) {
                listsState.removeItemByKey(deleteIterator.next());
            }
        } finally {
            if (com.aspose.slides.internal.util.TypeHelper.is(deleteIterator, IDisposable.class)) {
                ((IDisposable) deleteIterator).dispose();
            }
        }

        return currentList;
    }

    /**
     * Serializes frame properties.
     * 
     * @param textFrame
     *            Text frame.
     * @param frameStyle
     *            Frame style.
     */
    private static void serializeFrameProperties(TextFrame textFrame, com.aspose.slides.internal.markup.StyleElement frameStyle) {
        boolean needGraphicProperties = false;
        // An existing graphic-properties child of the style is edited in place. Otherwise a new
        // element is filled and attached only at the end.
        com.aspose.slides.internal.markup.GraphicProperties frameProperties = OdfHelper
                .findElement(com.aspose.slides.internal.markup.GraphicProperties.class, "graphic-properties",
                        frameStyle.getChildren());

        if (frameProperties == null) {
            frameProperties = new com.aspose.slides.internal.markup.GraphicProperties();
        }

        // The final copy lets the anonymous provider below capture the style.
        final com.aspose.slides.internal.markup.StyleElement styleElement = frameStyle;
        EffectiveTextFrameFormat textFrameFormat = textFrame.getTextFrameFormatInternal().getEffectiveData();

        // Vertical alignment is written only for anchoring types 0 to 3.
        int anchoring = toOdfValue(textFrameFormat.getAnchoringType());

        if (anchoring != 0) {
            frameProperties.setVerticalAlign(anchoring);
            needGraphicProperties |= true;
        }

        double marginLeft = textFrameFormat.getMarginLeft();
        double marginTop = textFrameFormat.getMarginTop();
        double marginRight = textFrameFormat.getMarginRight();
        double marginBottom = textFrameFormat.getMarginBottom();

        GeometryShape geometryShape = com.aspose.slides.internal.util.TypeHelper.as(textFrame.getParentObject(), GeometryShape.class);

        // For a geometry shape with a path, the text rectangle taken from the path is moved into
        // shape coordinates, and its gap to each frame edge is added to the matching margin. With
        // a frame at x 100 and a rectangle at x 110, the left margin grows by 10.
        if (geometryShape != null) {
            GeometryData autoShape = com.aspose.slides.internal.util.TypeHelper
                    .as(((GeometryShape)textFrame.getParentObject()).getGeometryData(),
                            GeometryData.class);
            if (autoShape != null && autoShape.getPath() != null) {
                GeometryPoint startGeometry = new GeometryPoint();
                GeometryPoint endGeometry = new GeometryPoint();
                GeometryTransform transform = new GeometryTransform();

                GeometryPoint[] startGeometryRef = new GeometryPoint[]{startGeometry};
                GeometryPoint[] endGeometryRef = new GeometryPoint[]{endGeometry};
                GeometryTransform[] transformRef = new GeometryTransform[]{transform};

                // copyCoordinates returns its results through one-element arrays, which are copied
                // back into the local objects.
                GeometryHelper.copyCoordinates(autoShape.getPath(), startGeometryRef,
                        endGeometryRef, transformRef);


                startGeometryRef[0].copyTo(startGeometry);
                endGeometryRef[0].copyTo(endGeometry);
                transformRef[0].copyTo(transform);

                RectData sourcePath = new RectData();
                // The start point becomes the rectangle's location and the end point becomes its
                // size.
                startGeometry.getPoint().copyTo(sourcePath.location);
                endGeometry.getPoint().copyTo(sourcePath.size);

                RectData resultPath = geometryShape.getTransformer()
                        .transform(sourcePath).getRect();

                IShapeFrame frame = geometryShape.getFrame();
                marginLeft += (resultPath.location.x - frame.getX());
                marginTop += (resultPath.location.y - frame.getY());
                marginRight += ((frame.getX() + frame.getWidth())
                        - (resultPath.location.x + resultPath.size.x));
                marginBottom += ((frame.getY() + frame.getHeight())
                        - (resultPath.location.y + resultPath.size.y));
            }
        }

        // If margin left is defined.
        if (!com.aspose.slides.ms.System.DoubleHelper.isUndefined(marginLeft)) {
            // Each margin that is defined becomes an ODF padding length; undefined margins are
            // left unwritten.
            frameProperties.setPaddingLeft(OdfHelper.toLength(marginLeft));
            needGraphicProperties |= true;
        }

        // If margin right is defined.
        if (!com.aspose.slides.ms.System.DoubleHelper.isUndefined(marginRight)) {
            frameProperties.setPaddingRight(OdfHelper.toLength(marginRight));
            needGraphicProperties |= true;
        }

        // If margin top is defined.
        if (!com.aspose.slides.ms.System.DoubleHelper.isUndefined(marginTop)) {
            frameProperties.setPaddingTop(OdfHelper.toLength(marginTop));
            needGraphicProperties |= true;
        }

        // If margin bottom is defined.
        if (!com.aspose.slides.ms.System.DoubleHelper.isUndefined(marginBottom)) {
            frameProperties
                    .setPaddingBottom(OdfHelper.toLength(marginBottom));
            needGraphicProperties |= true;
        }

        // If text wrapping is enabled.
        if (textFrameFormat.getWrapText()) {
            // The wrap option is set on both branches, 2 when wrapping and 1 otherwise, so
            // needGraphicProperties is always true from here on.
            frameProperties.setWrapOption(2);
            needGraphicProperties = true;
        }
        // Write default ODF wrap text value
        else {
            frameProperties.setWrapOption(1);
            needGraphicProperties = true;
        }

        // If text vertical type not default.
        if (!com.aspose.slides.internal.util.TypeHelper.isInstanceOf(textFrame.getParentObject(), Cell.class)
                && textFrameFormat.getTextVerticalType() == 1)
        {
            // For frames outside table cells with vertical type 1, writing mode 3 is set on a
            // paragraph-properties child of the style, which is added if missing.
            OdfHelper
                    .getOrAddElement(com.aspose.slides.internal.markup.ParagraphProperties.class, "paragraph-properties", styleElement.getChildren(),
                            new com.aspose.slides.internal.markup.ChildEntry.ContentProvider() {
                                @Override
                                public String getDelegateId() {
                                    return System.identityHashCode(styleElement)
                                            + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_StyleElementData.AddStyleProperties(System.String)";
                                }

                                @Override
                                public com.aspose.slides.internal.markup.ChildEntry getContent(String key) {
                                    return styleElement.addElement(key);
                                }
                            }).setWritingMode(3);
            needGraphicProperties |= true;
        }

        // The properties element is attached only when the style has none yet, because an element
        // that was found was already edited in place.
        if (needGraphicProperties
                && OdfHelper.findElement(com.aspose.slides.internal.markup.GraphicProperties.class, "graphic-properties",
                styleElement.getChildren()) == null) {
            styleElement.addChild(new com.aspose.slides.internal.markup.ChildEntry("graphic-properties", frameProperties));
        }
    }
}
