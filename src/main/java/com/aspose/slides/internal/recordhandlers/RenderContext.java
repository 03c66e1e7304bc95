/*
 * Holds the mutable state a renderer reads and writes while playing back records: targets, pens,
 * clip regions, text formats, colours, matrices, counters and assorted handles. Reference-typed
 * members such as pens, regions and formats are stored as given and start null. The matrices,
 * colours, transform and bounds are allocated with the context and never replaced. Their setters
 * pass the field's existing object to the value's cloneTo, so getters keep returning the same
 * objects for the context's whole life.
 */
package com.aspose.slides.internal.recordhandlers;

import com.aspose.slides.internal.text.TextFormat;
import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Gradient;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Region;

public final class RenderContext {

    /**
     * Numeric and flag fields start at zero and are not validated; any value a caller sets is
     * stored unchanged.
     */
    private TextLine renderTarget;
    private long pixelCount;
    private long sampleCount;
    private long tileSize;
    private long offsetX;
    private long offsetY;
    /**
     * The pen, regions and text formats are held by reference: a setter stores the caller's
     * object, and later changes made to it through either side are seen by both.
     */
    private Pen pen;
    private Region clipPath;
    private Region clipRegion;
    private TextFormat fontSettings;
    private TextFormat textMetrics;
    private int blendMode;
    private int strokeCap;
    private long ticks;
    private long duration;
    private float lineWidth;
    private long dashOffset;
    private int fillRule;
    private int colorIndex;
    private long timestamp;
    private long seed;
    private long nodeId;
    private long clipMask;
    private long groupId;
    private com.aspose.slides.internal.imaging.ImageSource imageSource;
    private Object userData;

    /**
     * Created eagerly so these members are never null, which lets their setters hand them to
     * cloneTo without a check.
     */
    private Rectangle2 matrix = new Rectangle2();
    private Rectangle2 inverseMatrix = new Rectangle2();
    private Rectangle2 baseMatrix = new Rectangle2();
    private ArgbColor fill = new ArgbColor();
    private ArgbColor stroke = new ArgbColor();
    private Point transform = new Point();
    private Point bounds = new Point();
    private SlotTable glyphRun;
    private com.aspose.slides.internal.shapes.ShapeData shapeData;
    private Gradient gradient;
    private com.aspose.slides.internal.color.ColorSpace colorSpace;
    private com.aspose.slides.internal.color.ColorProfile colorProfile;
    private com.aspose.slides.internal.drawing.Filter filter;

    public TextLine getRenderTarget() { return renderTarget; }
    public void setRenderTarget(TextLine value) { renderTarget = value; }

    public long getPixelCount() { return pixelCount; }
    public void setPixelCount(long value) { pixelCount = value; }

    public long getSampleCount() { return sampleCount; }
    public void setSampleCount(long value) { sampleCount = value; }

    public long getTileSize() { return tileSize; }
    public void setTileSize(long value) { tileSize = value; }

    public long getOffsetX() { return offsetX; }
    public void setOffsetX(long value) { offsetX = value; }

    public long getOffsetY() { return offsetY; }
    public void setOffsetY(long value) { offsetY = value; }

    public Pen getPen() { return pen; }
    public void setPen(Pen value) { pen = value; }

    public Region getClipPath() { return clipPath; }
    public void setClipPath(Region value) { clipPath = value; }

    /**
     * Works on the existing matrix object rather than replacing it; a null value raises
     * NullPointerException before anything changes.
     */
    public void setMatrix(Rectangle2 value) { value.cloneTo(matrix); }

    public Region getClipRegion() { return clipRegion; }
    public void setClipRegion(Region value) { clipRegion = value; }

    public TextFormat getFontSettings() { return fontSettings; }
    public void setFontSettings(TextFormat value) { fontSettings = value; }

    public TextFormat getTextMetrics() { return textMetrics; }
    public void setTextMetrics(TextFormat value) { textMetrics = value; }

    public ArgbColor getFill() { return fill; }
    /**
     * Like the other cloneTo setters, this leaves the field pointing at the same object, so a
     * reference obtained earlier from getFill is still the context's fill after this call.
     */
    public void setFill(ArgbColor value) { value.cloneTo(fill); }

    public ArgbColor getStroke() { return stroke; }
    public void setStroke(ArgbColor value) { value.cloneTo(stroke); }

    /**
     * Returns the live object, so mutating it changes the context's transform without a call to
     * setTransform.
     */
    public Point getTransform() { return transform; }
    public void setTransform(Point value) { value.cloneTo(transform); }

    public int getBlendMode() { return blendMode; }
    public void setBlendMode(int value) { blendMode = value; }

    public int getStrokeCap() { return strokeCap; }
    public void setStrokeCap(int value) { strokeCap = value; }

    public long getTicks() { return ticks; }
    public void setTicks(long value) { ticks = value; }

    public long getDuration() { return duration; }
    public void setDuration(long value) { duration = value; }

    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float value) { lineWidth = value; }

    public long getDashOffset() { return dashOffset; }
    public void setDashOffset(long value) { dashOffset = value; }

    public int getFillRule() { return fillRule; }
    public void setFillRule(int value) { fillRule = value; }

    public int getColorIndex() { return colorIndex; }
    public void setColorIndex(int value) { colorIndex = value; }

    /**
     * The inverse matrix is set separately from setMatrix, and nothing here keeps the two in step.
     */
    public Rectangle2 getInverseMatrix() { return inverseMatrix; }
    public void setInverseMatrix(Rectangle2 value) { value.cloneTo(inverseMatrix); }

    public Rectangle2 getBaseMatrix() { return baseMatrix; }
    /**
     * The base matrix follows the same in-place rule as the other matrix setters.
     */
    public void setBaseMatrix(Rectangle2 value) { value.cloneTo(baseMatrix); }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long value) { timestamp = value; }

    public long getSeed() { return seed; }
    public void setSeed(long value) { seed = value; }

    public long getNodeId() { return nodeId; }
    public void setNodeId(long value) { nodeId = value; }

    public long getClipMask() { return clipMask; }
    public void setClipMask(long value) { clipMask = value; }

    public Point getBounds() { return bounds; }
    /**
     * Bounds are written in place, like the transform, and the getter returns the same Point each
     * time.
     */
    public void setBounds(Point value) { value.cloneTo(bounds); }

    public com.aspose.slides.internal.color.ColorSpace getColorSpace() { return colorSpace; }
    public void setColorSpace(com.aspose.slides.internal.color.ColorSpace value) { colorSpace = value; }

    public long getGroupId() { return groupId; }
    public void setGroupId(long value) { groupId = value; }

    public com.aspose.slides.internal.color.ColorProfile getColorProfile() { return colorProfile; }
    public void setColorProfile(com.aspose.slides.internal.color.ColorProfile value) { colorProfile = value; }

    public com.aspose.slides.internal.imaging.ImageSource getImageSource() { return imageSource; }
    public void setImageSource(com.aspose.slides.internal.imaging.ImageSource value) { imageSource = value; }

    /**
     * A slot for caller data that this class never reads.
     */
    public Object getUserData() { return userData; }
    public void setUserData(Object value) { userData = value; }

    /**
     * Like the earlier reference setters, the ones below accept null and then simply clear the
     * member.
     */
    public SlotTable getGlyphRun() { return glyphRun; }
    public void setGlyphRun(SlotTable value) { glyphRun = value; }

    public com.aspose.slides.internal.shapes.ShapeData getShapeData() { return shapeData; }
    public void setShapeData(com.aspose.slides.internal.shapes.ShapeData value) { shapeData = value; }

    public Gradient getGradient() { return gradient; }
    public void setGradient(Gradient value) { gradient = value; }

    public com.aspose.slides.internal.drawing.Filter getFilter() { return filter; }
    public void setFilter(com.aspose.slides.internal.drawing.Filter value) { filter = value; }
}
