package com.aspose.slides.internal.swfwriter;

/**
 * Visits a layout box and checks that each figure ends where its first segment started.
 */
public class BoundsTracker extends com.aspose.slides.internal.text.ElementVisitor {
    private com.aspose.slides.internal.geometry.PointF startBox
            = new com.aspose.slides.internal.geometry.PointF();
    private com.aspose.slides.internal.geometry.PointF endBox
            = new com.aspose.slides.internal.geometry.PointF();
    private com.aspose.slides.internal.geometry.PointF currentBox
            = new com.aspose.slides.internal.geometry.PointF();
    private boolean sawText;
    private boolean sawRect;
    /**
     * Starts true and can only turn false, so a box without lines or polylines passes.
     */
    private boolean allMatch = true;

    // Constructor.

    private BoundsTracker() {
    }


    // Returns whether every figure of the box ends where it started, or the box is closed.

    public static boolean needsRasterization(com.aspose.slides.internal.text.LayoutBox e) {

        BoundsTracker t = new BoundsTracker();
        // The cast selects the TextElement overload of visit.
        t.visit((com.aspose.slides.internal.text.TextElement) e);

        // A closed box passes whatever its figures do.
        return t.allMatch || e.isClosed();
    }

    // Marks the start of a layout box.

    @Override
    public void beginLayoutBox(com.aspose.slides.internal.text.LayoutBox e) {
        // Flags the next segment as the first of the box; its start becomes the figure start.
        sawText = true;
    }

    // Marks the start of a rectangle element.

    @Override
    public void beginRect(com.aspose.slides.internal.text.RectElement r) {
        sawRect = true;
    }

    // Tracks the first and last points of a polyline element.

    @Override
    public void renderPolyline(com.aspose.slides.internal.text.PolylineElement u) {

        // An empty polyline is ignored and leaves the flags set for the next segment.
        if (u.getPoints().size() <= 0)
            return;

        if (sawText) {
            u.getPoints().get_Item(0).copyTo(startBox);
            startBox.copyTo(endBox);
        }

        // The first segment after a rectangle starts must begin where the previous segment ended,
        // or the check fails.
        if (sawRect && !sawText) {
            u.getPoints().get_Item(0).copyTo(endBox);
            allMatch &= currentBox.equals(endBox.copy());
        }

        sawText = false;
        sawRect = false;
        // The last point becomes the current position for the next comparison.
        u.getPoints().get_Item((u.getPoints().size() - 1)).copyTo(currentBox);
    }

    // Tracks the start and end points of a line element.

    @Override
    public void renderLine(com.aspose.slides.internal.text.LineElement b) {

        if (sawText) {
            b.getSegment().getStart().copyTo(startBox);
            startBox.copyTo(endBox);
        }

        if (sawRect && !sawText) {
            b.getSegment().getStart().copyTo(endBox);
            allMatch &= currentBox.equals(endBox.copy());
        }

        sawText = false;
        sawRect = false;
        b.getSegment().getEnd().copyTo(currentBox);
    }

    // Ends the rectangle element; a closed one returns to its start point.

    @Override
    public void endRect(com.aspose.slides.internal.text.RectElement r) {

        // A closed rectangle returns the current position to the start of its first segment.
        if (r.isClosed()) {
            endBox.copyTo(currentBox);
        }
    }

    // Ends the layout box.

    @Override
    public void endLayoutBox(com.aspose.slides.internal.text.LayoutBox e) {
        // At the end of a box, the current position must be back at the start of the box's first
        // segment.
        allMatch &= currentBox.equals(startBox.copy());
    }

}
