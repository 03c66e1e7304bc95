/*
 * Switches the shared style or content context to the snapshot held by the current XML part while
 * a shape or content block is processed, then puts the earlier snapshot back when that block ends.
 * The typed getters cast what the base class returns, and the as* overrides hand those same
 * objects back. One savedState field serves both begin/end pairs, so each begin must be closed by
 * its matching end before the next begin.
 */
package com.aspose.slides.internal.odf;

public abstract class OdfDrawingContext extends DrawingBase {
    private StyleSnapshot savedState;

    protected StyleContext getStyleContext() {
        // Calls the base version, not the override below, so getStyleContext and asStyles do not
        // call each other endlessly.
        return (StyleContext)(super.asStyles());
    }

    protected ContentContext getContentContext() {
        return (ContentContext)(super.asContext());
    }

    protected final XmlPart getXmlPart() {
        return (XmlPart)(super.asPart());
    }

    protected OdfDrawingContext(XmlPart part, StyleContext styleContext) {
        super(part, styleContext);
    }

    protected OdfDrawingContext(XmlPart part, ContentContext contentContext) {
        super(part, contentContext);
    }

    @Override
    protected void beginShapeState(String... args) {
        ShapeData shapeData = (ShapeData)getXmlPart().getEntry();
        // The last argument is true only when the entry's MIME type equals the VML drawing type
        // string exactly.
        super.beginShape(((ShapeData)this.getXmlPart().getEntry()).getFileName(), shapeData.getEntryName(), shapeData.getMimeType(), shapeData.getPath(), "application/vnd.openxmlformats-officedocument.vmlDrawing".equals(getXmlPart().getEntry().getMimeType()));
        // The outer snapshot is kept so endShapeState can restore it after the shape is done.
        savedState = getStyleContext().getStyleSnapshot();
        getStyleContext().setStyleSnapshot(getXmlPart().getSnapshot());
    }

    @Override
    protected void endShapeState() {
        super.endShapeState();
        getStyleContext().setStyleSnapshot(savedState);
    }

    @Override
    protected void beginContentState() {
        super.beginContentState();
        savedState = getContentContext().getContentSnapshot();
        getContentContext().setContentSnapshot(getXmlPart().getSnapshot());
    }

    @Override
    protected void endContentState() {
        super.endContentState();
        getContentContext().setContentSnapshot(savedState);
    }

    @Override
    protected PackagePart asPart() {
        return getXmlPart();
    }

    @Override
    protected ElementContext asContext() {
        return getContentContext();
    }

    @Override
    protected ContextBase asStyles() {
        return getStyleContext();
    }
}
