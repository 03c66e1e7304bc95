/*
 * Builds one layout slide under a master slide and fills it with auto shapes, matching each
 * requested placeholder type against the master's shapes. getOrCreateLayout must run before
 * addShape, because addShape adds shapes to the layout's group shape. Geometry, text style and
 * anchoring set through the pending setters are used by the next shape addShape creates and then
 * reset, so each setter call affects one shape. When a master placeholder matches,
 * applyPlaceholderFormat later copies its first paragraph's formatting onto portions. Scale
 * factors are fixed from the presentation's slide size at construction.
 */
package com.aspose.slides;

class LayoutShapeBuilder {
    /**
     * Created on the first getOrCreateLayout call and reused afterwards; null until then.
     */
    private LayoutSlide layoutSlide = null;
    private IMasterSlide masterSlide;
    private byte layoutType;
    private float scaleX = 1;
    private float scaleY = 1;
    /**
     * Counts created shapes; addShape passes the count minus one to setupPlaceholder, so the first
     * created shape gets 0.
     */
    private long shapeCounter = 0;
    /**
     * Master placeholder matched by the latest addShape call, or null when none matched.
     */
    private AutoShape placeholderShape;
    /**
     * Read by applyPlaceholderFormat; cleared when addShape creates nothing, so formatting is then
     * skipped.
     */
    private TextFrame placeholderFrame;
    /**
     * Set to the matched master placeholder, set to null when addShape creates nothing, and
     * otherwise left as it was.
     */
    public AutoShape lastShape;
    private AutoShape createdShape;

    // Geometry and styling to apply to the next created shape
    private boolean hasPendingGeometry = false;
    private Coordinate pendingOffset = new Coordinate();
    private Coordinate pendingSize = new Coordinate();
    private TextStyle pendingTextStyle;
    /**
     * -1 means no anchoring is pending.
     */
    private byte pendingAnchoring = -1;

    final void setLayoutType(byte value) {
        layoutType = value;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final float getScaleY() {
        return scaleY;
    }

    /**
     * The name is applied only on the first call; later calls return the existing layout and
     * ignore the argument.
     */
    final LayoutSlide getOrCreateLayout(String name) {
        if (layoutSlide == null) {
            layoutSlide = new LayoutSlide(masterSlide, layoutType);
            layoutSlide.getLayoutSettings().setSource(
                    ((Presentation)masterSlide.getPresentation()).getPresentationSettings().getDefaultSource());
            layoutSlide.setName(name);
            layoutSlide.getLayoutSettings().setPreserved(true);

            // The layout's root group starts with zero offset and extent and empty text
            // properties.
            GroupShape grpShape = layoutSlide.groupShape;
            grpShape.getFrameInfo().setOffset(Coordinate.EMPTY.copy());
            grpShape.setExtent(Coordinate.EMPTY.copy());
            grpShape.setChildOffset(Coordinate.EMPTY.copy());
            grpShape.setChildExtent(Coordinate.EMPTY.copy());
            grpShape.setAlternativeText("");
            grpShape.setName("");
        }

        return layoutSlide;
    }

    final AutoShape addShape(String name, byte shapeType, byte shapeStyleType, byte placeholderType) {
        boolean create = true;
        // The first master shape with this placeholder type wins.
        placeholderShape = findPlaceholder(placeholderType);

        if (placeholderShape != null) {
            placeholderFrame = placeholderShape.getOwnTextFrame();
            lastShape = placeholderShape;
        } else {
            // With no master match, types 4, 5 and 6 produce no shape and addShape returns null;
            // every other type still gets a new shape.
            switch (placeholderType) {
                case 4:
                case 5:
                case 6:
                    create = false;
                    break;
                default:
                    break;
            }
        }

        if (create) {
            ++shapeCounter;

            // Requires getOrCreateLayout to have run; otherwise layoutSlide is null and this
            // throws a NullPointerException.
            createdShape = ((ShapeCollection)layoutSlide.groupShape.getShapes()).createAutoShape();
            createdShape.ensureId();

            // Apply pending geometry if set
            if (hasPendingGeometry) {
                createdShape.getFrameInfo().setOffset(pendingOffset.copy());
                createdShape.setExtent(pendingSize.copy());
                // Clearing the flag makes the geometry one-shot; a later shape created without a
                // new setPendingGeometry call keeps its default frame.
                hasPendingGeometry = false;
            }

            createdShape.setAlternativeText("");
            createdShape.setName(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
            createdShape.setupPlaceholder(shapeType, shapeStyleType, placeholderType,
                (shapeCounter & 0xffffffffL) - 1 & 0xffffffffL, false);
            createdShape.getAutoShapeLock().setGroupingLocked(true);
            createdShape.ensureTextFrame();

            // Apply pending text style if set
            if (pendingTextStyle != null) {
                ((TextStyle)createdShape.getTextFrame().getTextFrameFormat().getTextStyle()).copyFrom(pendingTextStyle);
                // The style's values are copied in, and the reference is then dropped so the next
                // shape is not styled by it.
                pendingTextStyle = null;
            }
            // Apply pending anchoring if set
            if (pendingAnchoring != -1) {
                createdShape.getTextFrame().getTextFrameFormat().setAnchoringType(pendingAnchoring);
                pendingAnchoring = -1;
            }

            return createdShape;
        } else {
            createdShape = null;
            placeholderFrame = null;
            lastShape = null;
            return null;
        }
    }

    LayoutShapeBuilder(IMasterSlide master, byte type) {
        masterSlide = master;
        layoutType = type;

        // The scale is fixed here; a later change to the slide size does not update it.
        computeScale();
    }

    private void computeScale() {
        // The slide width is divided by 720 and the height by 540; for example, a width of 960
        // gives scaleX 1.333, and a width of 720 gives 1.
        scaleX = ((SlideSize)masterSlide.getPresentation().getSlideSize()).getSizeInternal().getWidth() / 720.0f;
        scaleY = ((SlideSize)masterSlide.getPresentation().getSlideSize()).getSizeInternal().getHeight() / 540.0f;
    }

    private AutoShape findPlaceholder(byte type) {
        // Shapes that are not auto shapes with a placeholder of the requested type are passed
        // over.
        for (IShape shape : masterSlide.getShapes()) {
            AutoShape autoShape = com.aspose.slides.internal.typeutils.TypeHelper.cast(shape, AutoShape.class);

            if (autoShape != null
                    && autoShape.getPlaceholder() != null
                    && autoShape.getPlaceholder().getType() == type)
                return autoShape;
        }

        return null;
    }

    /**
     * Copies the first paragraph's format of the matched placeholder, then the portion format from
     * its first portion or, when it has none, from its end-paragraph format; if neither exists,
     * the portion format is left unchanged.
     */
    final void applyPlaceholderFormat(Portion portion) {
        if (placeholderFrame == null)
            return;

        ((ParagraphFormat)portion.getParentParagraph().getParagraphFormat()).copyFrom(
                (ParagraphFormat)placeholderFrame.getParagraphs().get_Item(0).getParagraphFormat());

        if (placeholderFrame.getParagraphs().get_Item(0).getPortions().getCount() > 0) {

            ((PortionFormat)portion.getPortionFormat()).copyFrom(
                    (BasePortionFormat)(PortionFormat)placeholderFrame.getParagraphs().get_Item(0)
                            .getPortions().get_Item(0).getPortionFormat());
        } else if (((Paragraph)placeholderFrame.getParagraphs().get_Item(0)).getEndParagraphPortionFormat() != null) {
            ((PortionFormat)portion.getPortionFormat()).copyFrom(
                    (BasePortionFormat)(PortionFormat)((Paragraph)placeholderFrame.getParagraphs().get_Item(0))
                            .getEndParagraphPortionFormat());
        }
    }
    
    // Sets geometry for the next created shape
    public final void setPendingGeometry(double offsetX, double offsetY, double width, double height) {
        // Each call replaces any earlier pending geometry that has not been used yet.
        pendingOffset = new Coordinate(offsetX, offsetY);
        pendingSize = new Coordinate(width, height);
        hasPendingGeometry = true;
    }

    // Sets text styling for the next created shape
    public final void setPendingTextStyle(TextStyle textStyle) {
        // Held by reference and copied only in addShape, so changes made to it before then are
        // picked up; null means no style.
        pendingTextStyle = textStyle;
    }
    
    // Sets anchoring for the next created shape
    public final void setPendingAnchoring(byte anchoringType) {
        // Passing -1 clears any pending value.
        pendingAnchoring = anchoringType;
    }
}
