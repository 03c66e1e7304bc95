/*
 * Turns path-building calls into a list of GraphicsPath objects, one per painted or ended path.
 * moveTo and curveTo open a path when none is current and stamp it with the next Orderer number;
 * lineTo, cubicTo and closePath do nothing until a path is open. fillPath, strokePath and endPath
 * finish the current path, append it to getPaths() and clear it, so the next drawing call starts a
 * fresh one.
 */
package com.aspose.slides.internal.textlayout;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.geometry.Matrix;
import com.aspose.slides.internal.fonts.AxialGradient;
import com.aspose.slides.internal.fonts.GraphicsPath;
import com.aspose.slides.internal.fonts.RadialGradient;
import com.aspose.slides.internal.imagecodec.RasterImage;
import com.aspose.slides.internal.pdfcontent.GraphicsState;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;

public class PathBuilder implements PathSource {
    /**
     * Supplies the order number stamped on each new path; the constructor rejects null.
     */
    private final Orderer orderer;

    @Override
    public final List<GraphicsPath> getPaths() {
        return paths_ai;
    }

    private void setPaths(List<GraphicsPath> value) {
        paths_ai = value;
    }

    private List<GraphicsPath> paths_ai;

    @Override
    public final GraphicsPath getLastPath() {
        return lastPath_ai;
    }

    private void setLastPath(GraphicsPath value) {
        lastPath_ai = value;
    }

    private GraphicsPath lastPath_ai;

    @Override
    public final GraphicsPath getCurrentPath() {
        return currentPath_ai;
    }

    private GraphicsPath currentPath_ai;

    public PathBuilder(Orderer orderer) {
        if (orderer == null) {
            throw new ArgumentNullException("IOrderer instance can not be null.");
        }

        this.orderer = orderer;
        setPaths(new List<GraphicsPath>());
    }

    @Override
    public final void moveTo(PointF point) {
        // Creates the path at this point, then records the move on it as well.
        if (getCurrentPath() == null)
        {
            int order = orderer.nextOrder();
            currentPath_ai = new GraphicsPath(point.toPoint(), order);
        }

        getCurrentPath().moveTo(point.toPoint());
    }

    @Override
    public final void lineTo(PointF point) {
        // Without an open path the segment is dropped; moveTo or curveTo must open one first.
        if (getCurrentPath() != null) {
            getCurrentPath().lineTo(point.toPoint());
        }
    }

    @Override
    public final void curveTo(PointF firstPoint, float radius, float secondPoint, float thirdPoint) {
        // Either opens a path seeded with these values or adds a rectangle built from them to the
        // open path.
        if (getCurrentPath() == null) {
            int order = orderer.nextOrder();
            currentPath_ai = new GraphicsPath(firstPoint.toPoint(), radius, secondPoint, order, thirdPoint);
        } else {
            getCurrentPath().addRectangle(firstPoint.toPoint(), radius, secondPoint, thirdPoint);
        }
    }

    @Override
    public final void cubicTo(PointF firstPoint, PointF secondPoint, PointF atX) {
        if (getCurrentPath() != null) {
            getCurrentPath().curveTo(firstPoint.toPoint(), secondPoint.toPoint(), atX.toPoint());
        }
    }

    @Override
    public final void closePath() {
        if (getCurrentPath() != null) {
            getCurrentPath().closeFigure();
        }
    }

    @Override
    public final void fillPath(ArgbColor color, int angle, AxialGradient fillVector, RadialGradient colorStrip,
                               RasterImage image, Matrix mask, GraphicsState strokeDecoder) {
        if (getCurrentPath() != null) {
            getCurrentPath().applyFillStyle(color.copy(), angle, fillVector, colorStrip, image, mask, strokeDecoder);
            getPaths().addItem(getCurrentPath());
            // After this, the filled path can be reached only through getPaths().
            currentPath_ai = null;
            setLastPath(null);
        }
    }

    @Override
    public final void strokePath(ArgbColor fillVector, float atX, int colorStrip, int mitterLimit,
                                 float joinStyle, float capStyle, float[] dash, Matrix phase, GraphicsState atY) {
        if (fillVector == null) {
            throw new ArgumentNullException("Color instance for StrokePath method can not be null.");
        }

        if (fillVector == null) {
            throw new ArgumentNullException("PdfLineDashPattern instance for StrokePath method can not be null.");
        }

        // Without an open path the stroke settings are discarded, though the null check above
        // still runs.
        if (getCurrentPath() != null) {
            getCurrentPath().applyStrokeStyle(fillVector.copy(), atX, colorStrip, mitterLimit, joinStyle, capStyle, dash,
                    phase, atY);
            getPaths().addItem(getCurrentPath());
            currentPath_ai = null;
            setLastPath(null);
        }
    }

    @Override
    public final void endPath() {
        if (getCurrentPath() != null) {
            getCurrentPath().setStroked(true);
            getPaths().addItem(getCurrentPath());
            // endPath is the only finish that keeps the path as getLastPath(); a later fill or
            // stroke of another path clears it.
            setLastPath(getCurrentPath());
            currentPath_ai = null;
        }
    }

    @Override
    public final void reset() {
        // The Orderer is not touched, so numbering continues after a reset.
        currentPath_ai = null;
        setLastPath(null);
        getPaths().clear();
    }
}
