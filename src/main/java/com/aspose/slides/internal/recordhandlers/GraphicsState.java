/*
 * Holds the mutable drawing state for metafile playback. This covers selected object ids with
 * lazily built pen, brush, font, palette and color-space caches, plus colors, line settings, the
 * world transform, a unit-mapping clip matrix, clip regions and viewport rectangles. Each id
 * setter clears its cache, and the matching getter rebuilds it either from the stock cases in
 * createResource or from the shared SlotTable, which must be set before a non-stock id is
 * resolved. buildTransform combines the world transform with the clip matrix, and
 * updateUnitTransform rebuilds that clip matrix from the sequence mode, unit scales, clip rect and
 * viewport. saveState pushes a RenderContext snapshot, and restoreState pops back to an absolute
 * depth or by a relative count, while some properties are forwarded to the ReferenceParser host
 * instead of being kept here.
 */
package com.aspose.slides.internal.recordhandlers;

import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.colorspace.LogColorSpaceObject;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.drawing.GraphicsSurface;
import com.aspose.slides.internal.drawing.LineStyle;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.RenderRegion;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing.TextureBrush;
import com.aspose.slides.internal.emfobjects.ColorSpaceObject;
import com.aspose.slides.internal.emfobjects.PatternBrushObject;
import com.aspose.slides.internal.enums.StockObject;
import com.aspose.slides.internal.fontmatch.FontFactory;
import com.aspose.slides.internal.gdiobjects.BrushObject;
import com.aspose.slides.internal.gdiobjects.ColorProfileObject;
import com.aspose.slides.internal.gdiobjects.EffectObject;
import com.aspose.slides.internal.gdiobjects.ExtPenObject;
import com.aspose.slides.internal.gdiobjects.FontObject;
import com.aspose.slides.internal.gdiobjects.PaletteObject;
import com.aspose.slides.internal.gdiobjects.PenObject;
import com.aspose.slides.internal.gdiobjects.ShadowObject;
import com.aspose.slides.internal.geometry.Matrix;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.internal.metafile.ColorPalette;
import com.aspose.slides.internal.metafile.MetafileObject;
import com.aspose.slides.internal.renderers.RecordRenderer;
import com.aspose.slides.internal.metafile7.RenderSettings;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.MathHelper;

public class GraphicsState {
    /**
     * Owner that stores the color context, brush context, rect and render settings exposed by the
     * host accessors below; it is also handed to the renderer.
     */
    private ReferenceParser host;
    /**
     * Drawing target; it stays null until setSurface, and getSurface throws while it is null.
     */
    private Object surface;

    /**
     * This class only copies into these two instances through setStrokeDash and setFillDash, so
     * references held by subclasses stay current.
     */
    protected LineStyle strokeDash = new LineStyle();
    protected LineStyle fillDash = new LineStyle();
    /**
     * Read by updateUnitTransform for sequence modes 2 to 6; both default to 0, which gives those
     * modes a zero scale until they are set.
     */
    protected float unitScaleX;
    protected float unitScaleY;

    /**
     * Unit mapping built by updateUnitTransform and multiplied in after transform by
     * buildTransform; its getter hands out copies.
     */
    private Matrix clipMatrix = new Matrix();
    private Matrix transform = new Matrix();
    /**
     * Snapshots pushed by saveState and popped by restoreState; its size is reported by
     * getStackDepth.
     */
    private Stack<RenderContext> stack = new Stack<RenderContext>();
    private TextLine clipRegion;
    private TextLine pendingClip;
    private RenderRegion colorContext = null;
    /**
     * Created objects keyed by id; pen, brush, font, palette and color-space lookups, and
     * saveState, dereference it.
     */
    private SlotTable objectTable;
    /**
     * Both colors are private instances that the setters copy into, so a caller's color object is
     * not shared.
     */
    private ArgbColor fillColor = ArgbColor.white().copy();
    private ArgbColor strokeColor = ArgbColor.black().copy();
    /**
     * Selected object ids. A low 32 bits of zero means nothing is selected, ids defined in
     * StockObject resolve through createResource, and all others go through the object table. The
     * brush default equals the null-brush case of createResource.
     */
    private long paletteId = 0L;
    private long colorSpaceId = 0L;
    private long brushId = 0x80000005L;
    private long penId = 0L;
    private long fontId = 0L;
    /**
     * Lazily built objects for the ids above; each is cleared by its id setter and filled by its
     * getter.
     */
    private ColorPalette paletteCache = null;
    private Object colorSpaceCache = null;
    private Brush brushCache = null;
    private Pen penCache = null;
    private Font fontCache = null;
    private Point fillPaint = new Point();
    private Point strokePaint = new Point();
    private int lineCap;
    private int lineJoin;
    private long alphaMask = 0L;
    private long strokeTag;
    private float lineWidth = 10f;
    private long renderHint;
    private int textDirection = 0x000D;
    private int textAlignment;
    private Rectangle2 clipRect = new Rectangle2();
    private Rectangle2 viewport = new Rectangle2();
    private long flags;
    /**
     * Mapping mode read by updateUnitTransform; the default 1 selects the unscaled case.
     */
    private long sequence = 1L;
    private long layer;
    private long blendMode;
    private Point textBrush = new Point();
    private ShadowObject shadow;
    private long rotation;
    private EffectObject effect;
    private RecordRenderer renderer;

    public boolean hasPending = false;
    /**
     * Raised by the transform, clip matrix and host context setters; nothing in this class clears
     * it.
     */
    public boolean dirty;
    private TextRange softMask = null;

    /**
     * The renderer is created here with this state and the host, so setSoftMask can forward to it
     * from the start.
     */
    public GraphicsState(ReferenceParser host) {
        this.host = host;
        this.renderer = new RecordRenderer(this, host);
    }

    public final void setSurface(Object surface) {
        if (surface == null) throw new ArgumentNullException("surface");
        this.surface = surface;
    }
    /**
     * Unchecked generic cast: a wrong TSurface type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    public final <TSurface> TSurface getSurface() {
        if (surface == null) throw new InvalidOperationException();
        return (TSurface) surface;
    }

    /**
     * A GraphicsSurface supplies its own transform, which takes precedence; any other surface gets
     * the world transform combined with the clip matrix.
     */
    public Matrix getEffectiveTransform() {
        if (TypeHelper.isInstanceOf(surface, GraphicsSurface.class)) return ((GraphicsSurface) getSurface()).getTransform();
        return buildTransform();
    }

    public final long getPaletteId() {
        return paletteId;
    }


    /**
     * Clearing the cache forces getPalette to rebuild from the new id; the other id setters below
     * follow the same pattern.
     */
    public final void setPaletteId(long paletteId) {
        this.paletteId = paletteId;
        paletteCache = null;
    }


    public final long getColorSpaceId() {
        return colorSpaceId;
    }


    public final void setColorSpaceId(long value) {
        colorSpaceId = value;
        colorSpaceCache = null;
    }

    public final long getBrushId() {
        return brushId;
    }


    public final void setBrushId(long value) {
        brushId = value;
        brushCache = null;
    }


    public final long getPenId() {
        return penId;
    }


    public final void setPenId(long value) {
        penId = value;
        penCache = null;
    }


    public final long getFontId() {
        return fontId;
    }


    public final void setFontId(long value) {
        fontId = value;
        fontCache = null;
    }

    /**
     * Resolution order is as follows. A zero low word falls back to the black-pen stock case, an
     * id defined in StockObject goes through createResource, and anything else must be a PenObject
     * or ExtPenObject in the table, with a missing entry reaching the exception as "null". Stock
     * cases that return null, such as the null pen, leave the cache empty, so each call resolves
     * again.
     */
    public final Pen getPen() {
        if (penCache == null) {
            if ((getPenId() & 0xFFFFFFFFL) == 0) {
                penCache = (Pen) this.createResource(0x80000007L);
            } else if (EnumHelper.isDefined(TypeHelper.typeOf(StockObject.class), getPenId())) {
                // The mask keeps the low 32 bits to match the int switch in createResource;
                // tryCast yields null if the stock object is not a Pen.
                penCache = TypeHelper.tryCast(this.createResource(getPenId() & 0xFFFFFFFFL), Pen.class);
            } else {
                MetafileObject resource = getObjectTable().get(getPenId());
                if (TypeHelper.isInstanceOf(resource, PenObject.class)) {
                    penCache = ((PenObject) resource).createPen(this);
                } else if (TypeHelper.isInstanceOf(resource, ExtPenObject.class)) {
                    penCache = ((ExtPenObject) resource).createPen(this);
                } else {
                    throw new ArgumentException("Unknown pen type. Object:" + resource);
                }
            }
        }
        return penCache;
    }


    /**
     * Replaces only the cache and leaves penId alone; the next setPenId discards this pen.
     */
    public final void setPen(Pen value) {
        penCache = value;
    }


    /**
     * Resolves like getPen, but the zero-id default is the black-brush stock case; stock cases
     * that return null keep the cache empty, so callers must handle a null brush.
     */
    public final Brush getBrush() {
        if (brushCache == null) {
            if ((getBrushId() & 0xFFFFFFFFL) == 0) {
                brushCache = (Brush) this.createResource(0x80000004L);
            } else {
                if (EnumHelper.isDefined(TypeHelper.typeOf(StockObject.class), getBrushId())) {
                    brushCache = TypeHelper.tryCast(this.createResource(getBrushId() & 0xFFFFFFFFL), Brush.class);
                } else {
                    MetafileObject resource = getObjectTable().get(getBrushId());
                    if (TypeHelper.isInstanceOf(resource, BrushObject.class)) {
                        brushCache = ((BrushObject) resource).createBrush(this);
                    } else if (TypeHelper.isInstanceOf(resource, PatternBrushObject.class)) {
                        // The pattern image is built with the current palette, which may be null.
                        TextureBrush brush = new TextureBrush(((PatternBrushObject) resource).createImage(getPalette()));
                        // The brush transform is the inverse of the world transform times the clip
                        // matrix, cancelling that combined mapping for the pattern tiling.
                        Matrix t = buildTransform().copy();
                        t.invert();
                        brush.setTransform(t);
                        brushCache = brush;
                    } else {
                        throw new ArgumentException(("Unknown brush type. Object:" + resource));
                    }
                }
            }
        }
        return brushCache;
    }


    public final void setBrush(Brush value) {
        brushCache = value;
    }


    /**
     * Font ids resolve like pens and brushes, defaulting to stock id 0x80000011, one of the
     * 12-point sans-serif cases; non-stock ids must name a FontObject.
     */
    public final Font getFont() {
        if (fontCache == null) {
            if ((getFontId() & 0xFFFFFFFFL) == 0)
                fontCache = (Font) this.createResource(0x80000011L);
            else if (EnumHelper.isDefined(TypeHelper.typeOf(StockObject.class), getFontId())) {
                fontCache = TypeHelper.tryCast(this.createResource(getFontId() & 0xFFFFFFFFL), Font.class);
            } else {
                MetafileObject resource = getObjectTable().get(getFontId());
                if (!TypeHelper.isInstanceOf(resource, FontObject.class))
                    throw new ArgumentException("Unknown font type. Object:" + resource);
                FontObject lf = (FontObject) resource;
                fontCache = lf.createFont();
            }
        }
        return fontCache;
    }


    public final void setFont(Font value) {
        fontCache = value;
    }


    /**
     * Returns null both when no palette is selected and when the table has no entry for the id. A
     * null result is not cached, so the lookup repeats on the next call, and an entry of another
     * type throws.
     */
    public final ColorPalette getPalette() {
        if (paletteCache == null && (getPaletteId() & 0xFFFFFFFFL) != 0) {
            MetafileObject resource = getObjectTable().get(getPaletteId());
            if (resource == null) return null;
            if (!TypeHelper.isInstanceOf(resource, PaletteObject.class))
                throw new ArgumentException("Unknown palette type. Object:" + resource);
            paletteCache = ColorPalette.fromPaletteObject((PaletteObject) resource);
        }
        return paletteCache;
    }


    public final void setPalette(ColorPalette value) {
        paletteCache = value;
    }


    /**
     * Follows the same pattern as getPalette but accepts either a LogColorSpaceObject or a
     * ColorSpaceObject; the result stays typed as Object.
     */
    public final Object getColorSpace() {
        if (colorSpaceCache == null && (getColorSpaceId() & 0xFFFFFFFFL) != 0) {
            MetafileObject resource = getObjectTable().get(getColorSpaceId());
            if (resource == null) return null;
            if (TypeHelper.isInstanceOf(resource, LogColorSpaceObject.class))
                colorSpaceCache = ((LogColorSpaceObject) resource).createColorSpace(this);
            else if (TypeHelper.isInstanceOf(resource, ColorSpaceObject.class))
                colorSpaceCache = ((ColorSpaceObject) resource).createColorSpace(this);
            else
                throw new ArgumentException("Unknown color space type. Object:" + resource);
        }
        return colorSpaceCache;
    }


    public final void setColorSpace(Object value) {
        colorSpaceCache = value;
    }


    public final TextLine getClipRegion() {
        return clipRegion;
    }


    public final void setClipRegion(TextLine value) {
        clipRegion = value;
    }


    public final boolean hasClipRegion() {
        return clipRegion != null;
    }


    public final TextLine getPendingClip() {
        return pendingClip;
    }


    public final void setPendingClip(TextLine value) {
        pendingClip = value;
    }


    public final RenderRegion getColorContext() {
        return colorContext;
    }


    public final void setColorContext(RenderRegion value) {
        colorContext = value;
    }


    public final SlotTable getObjectTable() {
        return objectTable;
    }


    public final void setObjectTable(SlotTable value) {
        objectTable = value;
    }


    public final ArgbColor getFillColor() {
        return fillColor;
    }


    public final void setFillColor(ArgbColor value) {
        // Copies into the held instance, so a null value throws NullPointerException. Because the
        // getter returns the held instance itself, mutating that returned object changes this
        // state.
        value.copyTo(fillColor);
    }


    public final ArgbColor getStrokeColor() {
        return strokeColor;
    }


    public final void setStrokeColor(ArgbColor value) {
        value.copyTo(strokeColor);
    }


    public final Point getFillPaint() {
        return fillPaint;
    }


    public final void setFillPaint(Point value) {
        // Copy semantics as for the colors: the field keeps its own Point, and the getter exposes
        // it directly.
        value.copyTo(fillPaint);
    }

    public final Point getStrokePaint() {
        return strokePaint;
    }

    public final void setStrokePaint(Point value) {
        value.copyTo(strokePaint);
    }

    public final int getLineCap() {
        return lineCap;
    }

    public final void setLineCap(int value) {
        lineCap = value;
    }


    public final int getLineJoin() {
        return lineJoin;
    }


    public final void setLineJoin(int value) {
        lineJoin = value;
    }


    public final long getAlphaMask() {
        return alphaMask;
    }


    public final void setAlphaMask(long tickCount) {
        alphaMask = tickCount;
    }


    public final long getStrokeTag() {
        return strokeTag;
    }


    public final void setStrokeTag(long value) {
        strokeTag = value;
    }


    public final float getLineWidth() {
        return lineWidth;
    }

    public final void setLineWidth(float value) {
        lineWidth = value;
    }

    public final long getRenderHint() {
        return renderHint;
    }

    public final void setRenderHint(long value) {
        renderHint = value;
    }


    public final int getTextDirection() {
        return textDirection;
    }


    public final void setTextDirection(int value) {
        textDirection = value;
    }


    public final int getTextAlignment() {
        return textAlignment;
    }


    public final void setTextAlignment(int value) {
        textAlignment = value;
    }


    public final Rectangle2 getClipRect() {
        return clipRect;
    }

    public final void setClipRect(Rectangle2 value) {
        // Copied in like the colors; updateUnitTransform reads this rectangle as the target
        // extent.
        value.copyTo(clipRect);
    }


    public final Rectangle2 getViewport() {
        return viewport;
    }


    public final void setViewport(Rectangle2 value) {
        // Copied in; updateUnitTransform reads this rectangle as the source extent and origin.
        value.copyTo(viewport);
    }


    public final long getFlags() {
        return flags;
    }


    public final void setFlags(long value) {
        flags = value;
    }


    public final long getSequence() {
        return sequence;
    }


    public final void setSequence(long value) {
        sequence = value;
    }


    public final long getLayer() {
        return layer;
    }


    public final void setLayer(long value) {
        layer = value;
    }


    public final long getBlendMode() {
        return blendMode;
    }


    public final void setBlendMode(long value) {
        blendMode = value;
    }


    public final Point getTextBrush() {
        return textBrush;
    }


    public final void setTextBrush(Point value) {
        value.copyTo(textBrush);
    }


    public final ShadowObject getShadow() {
        return shadow;
    }


    public final void setShadow(ShadowObject value) {
        shadow = value;
    }


    public final long getRotation() {
        return rotation;
    }


    public final void setRotation(long value) {
        rotation = value;
    }


    public final EffectObject getEffect() {
        return effect;
    }


    public final void setEffect(EffectObject value) {
        effect = value;
    }


    public final TextRange getSoftMask() {
        return softMask;
    }


    public final void setSoftMask(TextRange value) {
        softMask = value;
        // Also pushes the mask to the renderer when one is set; after setRenderer(null), only this
        // field changes.
        if (renderer != null) renderer.setSoftMask(softMask);
    }


    public final RecordRenderer getRenderer() {
        return renderer;
    }


    public final void setRenderer(RecordRenderer value) {
        renderer = value;
    }



    public final Matrix getClipMatrix() {
        // Returns a copy, so callers cannot change the stored clip matrix without going through
        // setClipMatrix.
        return clipMatrix.copy();
    }


    public final void setClipMatrix(Matrix value) {
        // Stores the given instance without copying it.
        clipMatrix = value;
        dirty = true;
    }

    public final float getUnitScaleX() {
        return unitScaleX;
    }

    public final void setUnitScaleX(float value) {
        unitScaleX = value;
    }


    public final float getUnitScaleY() {
        return unitScaleY;
    }

    public final void setUnitScaleY(float value) {
        unitScaleY = value;
    }


    public final void setStrokeDash(LineStyle value) {
        value.copyTo(strokeDash);
    }

    public final void setFillDash(LineStyle value) {
        value.copyTo(fillDash);
    }


    public final RenderRegion getHostColorContext() {
        return host.getColorContext();
    }


    public final void setHostColorContext(RenderRegion value) {
        // The value lives in the host; this class only raises its dirty flag.
        host.setColorContext(value);
        dirty = true;
    }

    public final RenderRegion getHostBrushContext() {
        return host.getBrushContext();
    }

    public final void setHostBrushContext(RenderRegion value) {
        host.setBrushContext(value);
        dirty = true;
    }

    public final Rectangle2 getHostRect() {
        return host.getRect();
    }

    public final void setHostRect(Rectangle2 value) {
        // The host receives a copy, so the caller's rectangle stays independent.
        host.setRect(value.copy());
    }



    public final void applyHostTransform(Matrix value) {
        host.applyTransform(value);
    }


    public final Matrix getTransform() {
        // Unlike getClipMatrix, this returns the live matrix, so in-place edits bypass the dirty
        // flag.
        return transform;
    }


    public final void setTransform(Matrix value) {
        transform = value;
        dirty = true;
    }

    public final void applyClipMatrix(Matrix clipTransform) {
        host.applyClipMatrix(clipTransform);
    }


    public final RenderSettings getRenderSettings() {
        return host.getRenderSettings();
    }


    public final void setRenderSettings(RenderSettings value) {
        host.setRenderSettings(value);
    }

    /**
     * Starts from a new Matrix and multiplies in the world transform and then the clip matrix,
     * with order flag 1; the result is a fresh object the caller may modify.
     */
    public final Matrix buildTransform() {
        Matrix t = new Matrix();
        t.multiply(getTransform(), 1);
        t.multiply(getClipMatrix(), 1);
        return t;
    }


    public final int getStackDepth() {
        return stack.size();
    }

    /**
     * Maps a stock id, masked to 32 bits by callers, to a new resource. The long is truncated to
     * int so it compares against the int literals below, which are the same bit patterns. Ids
     * without a case return null, and case 0x8000000F throws NotImplementedException.
     */
    public final Object createResource(long resourceId) {
        Object result = null;
        switch ((int) (long) resourceId) {
            case 0x80000000:// white brush
                result = new SolidBrush(ArgbColor.white().copy());
                break;
            case 0x80000001:// light gray brush
                result = new SolidBrush(ArgbColor.fromArgb(255, 192, 192, 192).copy());
                break;
            case 0x80000002:// gray brush
                result = new SolidBrush(ArgbColor.fromArgb(255, 128, 128, 128).copy());
                break;
            case 0x80000003:// dark gray brush
                result = new SolidBrush(ArgbColor.fromArgb(255, 64, 64, 64).copy());
                break;
            case 0x80000004:// black brush
                result = new SolidBrush(ArgbColor.black().copy());
                break;
            case 0x80000005:// null brush
                result = null;
                break;
            case 0x80000006:// white pen
            {
                Matrix t = this.buildTransform();
                // The width is 2 divided by the sum of the absolute values of elements 0 and 3 of
                // the combined transform. An identity matrix gives 2/(1+1) = 1, and a uniform
                // scale of 2 gives 2/(2+2) = 0.5; if both elements are 0, the float division
                // yields Infinity.
                float w = 2 / (MathHelper.abs(t.getElements()[0]) + MathHelper.abs(t.getElements()[3]));
                result = new Pen(ArgbColor.white().copy(), w);
            }
            break;
            case 0x80000007:// black pen
            {
                Matrix t = this.buildTransform();
                float w = 2f / (MathHelper.abs(t.getElements()[0]) + MathHelper.abs(t.getElements()[3]));
                result = new Pen(ArgbColor.black().copy(), w);
            }
            break;
            case 0x80000008:// null pen
                result = null;
                break;
            // stock fonts
            case 0x8000000A:
            case 0x8000000B:
            case 0x8000000C:
            case 0x8000000E:
            case 0x80000010:
            case 0x80000011:
                // All of these ids produce a 12-point generic sans-serif font with style argument
                // 0.
                result = FontFactory.createFont(FontFamily.getGenericSansSerif().getName(), 12.0f, 0);
                break;
            case 0x8000000D:
                // Same family and size, but with style argument 1.
                result = FontFactory.createFont(FontFamily.getGenericSansSerif().getName(), 12.0f, 1);
                break;
            case 0x8000000F:
                throw (new NotImplementedException());
            case 0x80000012:// current brush
                // Goes through the cached selection, so the result follows the current brushId or
                // penId.
                result = this.getBrush();
                break;
            case 0x80000013:// current pen
                result = this.getPen();
                break;
        }

        return result;
    }

    /**
     * Setting the brush context also raises dirty; the rect is replaced with a copy of the empty
     * rectangle.
     */
    public final void reset() {
        setHostBrushContext(new RenderRegion());
        setHostRect(Rectangle2.EMPTY.copy());
    }


    /**
     * Rebuilds the clip matrix from the mapping mode in sequence. Modes 2 to 6 scale the unit
     * scales by a unit factor and negate Y; for example, mode 2 with unitScaleX 5 gives scaleX
     * 0.5, and mode 4 with unitScaleX 1 gives 25.4 * 1 / 100 = 0.254.
     */
    public final void updateUnitTransform() {
        float scaleX = 0;
        float scaleY = 0;
        float mmPerInch = 25.4f;
        // The int cast keeps the low 32 bits, so 0x100000002L would select case 2. Any value
        // outside 1 to 8 reaches the default and returns with the clip matrix unchanged.
        switch ((int) (long) getSequence()) {
            case 1: // no scaling
                scaleX = scaleY = 1;
                break;
            case 2: // 0.1 mm units
                scaleX = getUnitScaleX() / 10;
                scaleY = -getUnitScaleY() / 10;
                break;
            case 3: // 0.01 mm units
                scaleX = getUnitScaleX() / 100;
                scaleY = -getUnitScaleY() / 100;
                break;
            case 4: // 0.01 inch units
                scaleX = mmPerInch * getUnitScaleX() / 100f;
                scaleY = -mmPerInch * getUnitScaleY() / 100f;
                break;
            case 5: // 0.001 inch units
                scaleX = mmPerInch * getUnitScaleX() / 1000f;
                scaleY = -mmPerInch * getUnitScaleY() / 1000f;
                break;
            case 6: // 1/1440 inch units
                scaleX = mmPerInch * getUnitScaleX() / 1440f;
                scaleY = -mmPerInch * getUnitScaleY() / 1440f;
                break;
            case 7:
            case 8: // scaled by the ratio of clip rectangle and viewport extents
                // Modes 7 and 8 divide the clip rect size by the viewport size, so a width of 200
                // over 100 gives 2; if either rectangle reports empty, the scale is 1.
                scaleX = (getClipRect().isEmpty() || getViewport().isEmpty()) ? 1.0f :
                        (float) getClipRect().getWidth() /
                                (getViewport().getWidth());
                scaleY = (getClipRect().isEmpty() || getViewport().isEmpty()) ? 1.0f :
                        (float) getClipRect().getHeight() /
                                (getViewport().getHeight());
                break;
            default:
                return;
        }

        // The offset places the scaled viewport origin at the clip rect origin. With viewport x
        // 10, scaleX 2 and clip x 5, dx = -10*2 + 5 = -15, so x 10 maps to 10*2 - 15 = 5.
        float dx = -getViewport().getX() * scaleX + getClipRect().getX();
        float dy = -getViewport().getY() * scaleY + getClipRect().getY();

        Matrix t = new Matrix();
        t.translate(dx, dy);
        t.scale(scaleX, scaleY);
        // Goes through the setter so that dirty is raised.
        this.setClipMatrix(t);
    }

    public final void applyColorProfile(ColorProfileObject profile) {
        // Every call throws, whatever profile is passed.
        throw (new NotImplementedException());
    }

    /**
     * Resolves an arbitrary brush id without touching the selected brush or its cache. Unlike
     * getBrush, it has no zero-id default, sets no inverse transform on pattern brushes, and
     * returns null for missing or unrecognized entries instead of throwing.
     */
    public final Brush resolveBrush(long brushRef) {
        Brush brush = null;
        if (EnumHelper.isDefined(TypeHelper.typeOf(StockObject.class), brushRef)) {
            brush = (Brush) this.createResource(brushRef & 0xFFFFFFFFL);
        } else {
            MetafileObject resource = getObjectTable().get(brushRef);
            if (TypeHelper.isInstanceOf(resource, BrushObject.class)) {
                brush = ((BrushObject) resource).createBrush(this);
            } else if (TypeHelper.isInstanceOf(resource, PatternBrushObject.class)) {
                brush = new TextureBrush(((PatternBrushObject) resource).createImage(getPalette()));
            }
        }
        return brush;
    }

    /**
     * The RenderContext property names do not match the values stored in them; for instance, blend
     * mode goes into setClipMask and line cap into setBlendMode. restoreState must therefore read
     * each value back through the paired getter, and any new field needs both sides updated.
     */
    public final void saveState() {
        RenderContext state = new RenderContext();

        state.setClipMask(this.getBlendMode());
        state.copyFillTo(this.getFillColor().copy());
        state.setDashOffset(this.getRenderHint());
        state.setBlendMode((int) (long) this.getLineCap());
        state.setStrokeCap((int) (long) this.getLineJoin());
        state.copyBoundsTo(this.getTextBrush().copy());
        state.setColorSpace(this.getShadow());
        state.setClipPath(this.getHostBrushContext().copy());
        state.setRenderTarget(this.getHostRect().copy());
        state.setClipRegion(this.getColorContext());
        state.setTimestamp(this.getFlags());
        state.setGroupId(this.getRotation());
        state.setNodeId(this.getLayer());
        state.setSeed(this.getSequence());
        state.setLineWidth(this.getLineWidth());
        state.setDuration(this.getStrokeTag());
        state.copyTransformTo(this.getFillPaint().copy());
        state.setFillRule((int) this.getTextDirection());
        state.setOffsetY(this.getColorSpaceId());
        state.setOffsetX(this.getPaletteId());
        state.setPixelCount(this.getPenId());
        state.setSampleCount(this.getBrushId());
        state.setTileSize(this.getFontId());
        // Calling these getters forces lazy resolution, so saving can throw for bad table entries,
        // and it stores the resolved objects rather than only their ids.
        state.setPen(this.getPen());
        state.setFilter(this.getBrush());
        state.setGradient(this.getFont());
        state.setPalette(this.getPalette());
        state.setUserData(this.getColorSpace());
        state.setGlyphRun(this.getPendingClip());
        state.setColorIndex(this.getTextAlignment());
        state.setAlphaMask(this.getAlphaMask());
        state.copyStrokeTo(this.getStrokeColor().copy());
        state.setEffect(this.getEffect());
        state.setClipRect(this.getClipRect().copy());
        state.copyBaseMatrixTo(this.getViewport().copy());
        state.setFontSettings(this.getTransform().copy());
        state.setTextMetrics(this.getClipMatrix().copy());
        // The table copy is kept so restoreState can check whether a saved pen or brush id still
        // names the same object.
        state.setObjectTable(this.getObjectTable().copy());
        state.setShapeData(this.getRenderer());

        // The snapshot goes on top, raising getStackDepth by one.
        stack.push(state);
    }

    /**
     * A non-negative savedDc is an absolute depth: entries are popped until the stack holds
     * savedDc items. With depth 3 and savedDc 1, two pops apply the second snapshot saved, and
     * savedDc must be below the depth, so 0 on an empty stack throws. A negative value pops that
     * many entries, stopping early at an empty stack, and nothing changes if nothing was popped.
     */
    public final void restoreState(int savedDc) {
        RenderContext restoreTo = null;

        if (savedDc >= 0) {
            // savedDc is an absolute depth in the stack
            if (this.getStackDepth() <= savedDc) throw (new ArgumentException(
                    "savedDc greater than number of elements in the stack"));
            while (this.getStackDepth() > savedDc) {
                restoreTo = stack.pop();
            }
        } else if (savedDc < 0) {
            // savedDc is a relative offset
            while (savedDc < 0 && this.getStackDepth() > 0) {
                restoreTo = stack.pop();
                savedDc++;
            }
        }

        // Snapshots popped above the target are discarded; only the last one popped is applied.
        if (restoreTo != null) {
            this.setBlendMode(restoreTo.getClipMask());
            this.setFillColor(restoreTo.getFill().copy());
            this.setRenderHint(restoreTo.getDashOffset());
            this.setLineCap((int) (long) restoreTo.getBlendMode());
            this.setLineJoin((int) (long) restoreTo.getStrokeCap());
            this.setTextBrush(restoreTo.getBounds().copy());
            this.setShadow(restoreTo.getColorSpace());
            // Goes back through the host and raises dirty.
            this.setHostBrushContext(restoreTo.getClipPath().copy());
            this.setColorContext(restoreTo.getClipRegion());
            this.setFlags(restoreTo.getTimestamp());
            this.setRotation(restoreTo.getGroupId());
            this.setLayer(restoreTo.getNodeId());
            this.setSequence(restoreTo.getSeed());
            this.setLineWidth(restoreTo.getLineWidth());
            this.setStrokeTag(restoreTo.getDuration());
            this.setFillPaint(restoreTo.getTransform().copy());
            this.setTextDirection((int) restoreTo.getFillRule());

            // restore pen and brush only if the object table still holds the same objects

            // PenId
            MetafileObject currentPen = this.getObjectTable().get(restoreTo.getPixelCount());
            // The entry at the saved pen id in the saved table copy is compared with the live
            // table's entry. If they differ, or the slot was empty at save time, the current pen
            // id and cache are kept.
            MetafileObject lastPen = restoreTo.getObjectTable().get(restoreTo.getPixelCount());
            if (lastPen != null && lastPen.equals(currentPen)) {
                // The id must be set before the pen, because setPenId clears the cache; reversing
                // the two would drop the saved pen.
                this.setPenId(restoreTo.getPixelCount());
                this.setPen(restoreTo.getPen());
            }

            // BrushId
            MetafileObject currentBrush = this.getObjectTable().get(restoreTo.getSampleCount());
            MetafileObject lastBrush = restoreTo.getObjectTable()
                    .get(restoreTo.getSampleCount());
            if (lastBrush != null && lastBrush.equals(currentBrush)) {
                // Same ordering as for the pen: the id first, then the saved brush object into the
                // freshly cleared cache.
                this.setBrushId(restoreTo.getSampleCount());
                this.setBrush(restoreTo.getFilter());
            }

            // Unlike the pen and brush, these ids are restored without any table check.
            this.setColorSpaceId(restoreTo.getOffsetY());
            this.setPaletteId(restoreTo.getOffsetX());
            this.setFontId(restoreTo.getTileSize());
            // Set after setFontId, which clears the cache, so the saved font object survives.
            this.setFont(restoreTo.getGradient());
            this.setPalette(restoreTo.getImageSource());
            this.setColorSpace(restoreTo.getUserData());
            this.setPendingClip(restoreTo.getGlyphRun());
            this.setTextAlignment(restoreTo.getColorIndex());
            this.setAlphaMask(restoreTo.getTicks());
            this.setStrokeColor(restoreTo.getStroke().copy());
            this.setEffect(restoreTo.getEffect());
            this.setClipRect(restoreTo.getInverseMatrix().copy());
            this.setViewport(restoreTo.getBaseMatrix().copy());
            // Both matrix setters raise dirty. The live object table stays as it is, since the
            // saved copy served only for the comparisons above.
            this.setTransform(restoreTo.getFontSettings().copy());
            this.setClipMatrix(restoreTo.getTextMetrics().copy());
            // Reinstates the renderer reference held in the snapshot, replacing whichever renderer
            // is current.
            this.setRenderer(restoreTo.getShapeData());
        }
    }
}
