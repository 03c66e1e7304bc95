/*
 * Draws a stream of device-context style commands onto a Java2D Graphics2D while tracking the
 * state such commands assume: a user transform, a mapping transform built from window and viewport
 * rectangles and a mapping mode, a clip, a current path, a current point and a table of selectable
 * pen, brush, font and region objects. The constructor captures the target's transform, clip,
 * stroke, paint, font and composite, and every later transform and clip is layered on top of those
 * captured values. Geometry given in logical units passes through state.deviceTransform (user,
 * then mapping). While a path is open it is appended to state.currentPath; otherwise it is painted
 * at once by drawShapeTransformed or fillShapeTransformed. Paint setup is lazy: paintState records
 * which of pen, brush, fill color or stroke color was last pushed to the graphics, and setters
 * reset it so the next draw pushes it again. saveState and restoreState keep earlier GraphicsState
 * objects on a stack.
 */
package com.aspose.slides.render.graphics.state;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

/**
 * Every method reads and changes the same GraphicsState, current point and Graphics2D, so calls
 * must arrive in stream order. Beginning a path, setting the mapping and selecting objects all
 * change how later drawing calls behave.
 */
final class GraphicsStateRenderer {

    final static String productName = "Aspose.Metafiles for Java";
    final static String productVersionKey = "VersionInfo.VERSION";
    final static String productVendor = "Example Vendor";
    final static String releaseDateKey = "VersionInfo.RELEASE_DATE";

    // Paint states. 
    private final static int STATE_NONE = 0;
    /**
     * paintState holds exactly one of these values. STATE_COMPOSITE means the pen (compositeSpec)
     * was applied last, STATE_FILL the brush (fillSpec), STATE_FILL_PAINT the plain fill color and
     * STATE_PAINT the stroke color used for glyphs. All of them write the same Graphics2D paint or
     * composite, so applying one makes the others stale.
     */
    private final static int STATE_COMPOSITE = 1;
    private final static int STATE_FILL = 2;
    private final static int STATE_FILL_PAINT = 3;
    private final static int STATE_PAINT = 4;

    // Text drawing modes. 
    private final static int TEXT_MODE_A = 1;
    /**
     * drawTextRuns passes TEXT_MODE_B to setTextState whenever clipFlag is set. When the round
     * argument is TEXT_MODE_B, the run's rotation is built around the run position and handles
     * mirrored mappings; any other value uses the direction-scaling branch.
     */
    private final static int TEXT_MODE_B = 2;
    // Clip regions. 
    final static int CLIP_INTERSECT = 1;
    /**
     * These codes are understood only by combineClip; any other value makes it throw
     * RenderException.
     */
    final static int CLIP_UNION = 2;
    final static int CLIP_XOR = 3;
    final static int CLIP_DIFFERENCE = 4;
    final static int CLIP_REPLACE = 5;
    final static int ARG_1 = 1;
    final static int ARG_2 = 2;
    final static int ARG_3 = 3;
    final static int ARG_2_ALT = 2;
    final static int ARG_4 = 4;
    // Common ROP codes. 
    final static int RASTER_OP_COPY = 0x00CC0020;
    final static int RASTER_OP_PATTERN = 0x00F00021;
    // Stock objects, indexed by stock object number. 
    final static Object[] stockObjects = new Object[] {
            new ColorSpec(Color.WHITE),
            new ColorSpec(Color.LIGHT_GRAY),
            new ColorSpec(Color.GRAY),
            new ColorSpec(Color.DARK_GRAY),
            new ColorSpec(Color.BLACK),
            new ColorSpec(null),
            new CompositeSpec(CompositeSpec.createRule(0, 0), Color.WHITE),
            new CompositeSpec(CompositeSpec.createRule(0, 0), Color.BLACK),
            new CompositeSpec(CompositeSpec.createRule(5, 0), null),
            null,
            new TextStyle("Tahoma", Font.PLAIN, 12),
            new TextStyle("Tahoma", Font.PLAIN, 12),
            new TextStyle("Tahoma", Font.PLAIN, 12),
            new TextStyle("Tahoma", Font.BOLD, 12),
            new TextStyle("Tahoma", Font.PLAIN, 12),
            null,
            new TextStyle("Tahoma", Font.PLAIN, 12),
            new TextStyle("Tahoma", Font.PLAIN, 12),
            null,
            null
    };

    /**
     * drawTextRuns compares the selected font name case-insensitively with each entry. On a match,
     * every char whose high byte is zero is ORed with 0xF000, so 'A' (0x41) is drawn as 0xF041.
     */
    static final String symbolFontNames[] =
            { "Wingdings", "Wingdings 1", "Wingdings 2", "Symbol", "Webdings" };

    // Variables. 
    private Graphics2D graphics;

    /**
     * Starts at STATE_NONE, so the first draw always applies its pen or brush.
     */
    private int paintState = STATE_NONE;
    /**
     * Holds 0, 1 or 2. setTextState stores 2 for TEXT_MODE_A and 1 otherwise. restoreState and
     * selecting a TextStyle reset it to 0, so the style is applied again on the next text draw.
     */
    private int textState = STATE_NONE;
    /**
     * Never null once the constructor ends; toPaint sends every color through it, including the
     * constructor's default colors and the black and white composite slots.
     */
    private RenderHints renderHints = null;
    /**
     * Exists only when the target graphics is a DataItem. drawTextRuns then adds a TextRecord for
     * every run it draws, holding position, text, font, color and transform.
     */
    java.util.ArrayList textRecords = null;
    // State objects. 
    GraphicsState state = new GraphicsState();
    /**
     * saveState pushes the current GraphicsState object and goes on working with its clone.
     * restoreState pops pushed objects back into state.
     */
    java.util.Stack  stateStack = new java.util.Stack();
    // Global stuff. 
    Point currentPoint = new Point(0, 0);
    /**
     * True from beginPath until abandonPath or clearPathFlag. While it is set, drawing calls add
     * to state.currentPath instead of painting, and fillShape does nothing.
     */
    boolean pathOpen;
    /**
     * Index is the object handle. A null slot is free; addObject reuses the lowest one.
     */
    java.util.ArrayList objectTable;
    /**
     * Graphics transform captured at construction. applyTransform puts it outermost, and the
     * *Transformed helpers switch to it after mapping shapes themselves.
     */
    java.awt.geom.AffineTransform baseTransform;
    /**
     * Clip captured at construction, in the same space as baseTransform. refreshClip intersects
     * every region clip with it, and restoreGraphics puts it back.
     */
    java.awt.Shape baseClip;
    java.awt.Stroke baseStroke;
    java.awt.Paint basePaint;
    /**
     * Holds the target's font from construction; restoreGraphics sets it back.
     */
    java.awt.Font currentShape;
    java.awt.Composite baseComposite;
    java.awt.RenderingHints baseHints;
    java.awt.RenderingHints textStyle;
    /**
     * Caller's antialiasing hint, or VALUE_ANTIALIAS_DEFAULT when none was set. applyRenderState
     * restores it, together with textAntialiasHint, for composite modes that do not force
     * antialiasing off.
     */
    Object antialiasHint;
    Object textAntialiasHint;
    double pixelScale;
    double charSpacing;
    float textAlign = 1.0F;
    /**
     * Size of the full-view rectangle at (0,0). combineClip uses it in place of a null operand for
     * DIFFERENCE and XOR, and setMode(7) copies it into the viewport.
     */
    Dimension viewSize;
    Dimension referenceSize;
    /**
     * When true, setMode stores the new mode without its window and viewport size fixups, and
     * drawTextRuns applies text state in TEXT_MODE_B.
     */
    boolean clipFlag = false;
    // Static stuff. 
    static final String releaseDatePrefix = releaseDateKey.substring(0, 4);
    // Raster operations for 'Composite' composites. 
    protected final static Composite rasterOpA = new RasterOpComposite(RasterOpA.class);
    protected final static Composite rasterOpB = new RasterOpComposite(RasterOpB.class);
    protected final static Composite rasterOpC = new RasterOpComposite(RasterOpC.class);
    protected final static Composite rasterOpD = new RasterOpComposite(RasterOpD.class);
    protected final static Composite rasterOpE = new RasterOpComposite(RasterOpE.class);
    protected final static Composite rasterOpF = new RasterOpComposite(RasterOpF.class);
    protected final static Composite rasterOpG = new RasterOpComposite(RasterOpG.class);
    protected final static Composite rasterOpH = new RasterOpComposite(RasterOpH.class);
    protected final static Composite rasterOpI = new RasterOpComposite(RasterOpI.class);
    protected final static Composite rasterOpJ = new RasterOpComposite(RasterOpJ.class);
    protected final static Composite rasterOpK = new RasterOpComposite(RasterOpK.class);
    protected final static Composite rasterOpL = new RasterOpComposite(RasterOpL.class);
    protected final static Composite rasterOpM = new RasterOpComposite(RasterOpM.class);
    /**
     * Default composite. The constructor sets it, applyRenderState falls back to it when
     * compositeMode is out of range, and drawRasterOp uses it for codes with no case of their own.
     */
    protected final static Composite srcOver = java.awt.AlphaComposite.SrcOver;

    // Native composite modes. 
    private final static Composite noComposite = null;
    /**
     * Per-instance copy of compositeModes in which slots 1 and 16 become PaintComposites of black
     * and white, both adjusted through renderHints. applyRenderState indexes it with
     * state.compositeMode.
     */
    private Composite[] compositeTable = null;
    /**
     * Indexed 0..16. Slot 0 is never read, because applyRenderState requires compositeMode > 0.
     * The null slots 1 and 16 are filled for each instance in the constructor.
     */
    private final static Composite[] compositeModes = new Composite[] { noComposite,
            noComposite, rasterOpC, rasterOpH, rasterOpB, rasterOpE, rasterOpJ,
            rasterOpF, rasterOpI, rasterOpD, rasterOpK, rasterOpM, rasterOpA,
            srcOver, rasterOpL, rasterOpG, noComposite };
    // Native composite modes where antialiasing should be disabled. 
    private final static boolean[] antialiasOffModes  = new boolean[] { false, false,
            true, true, false, true, true, true, true, true, true, false, true,
            false, true, true, true };

    /**
     * Order matters here. renderHints must exist before toPaint is called for compositeTable and
     * the default colors. The target's transform, clip, stroke, paint, font and composite are
     * captured before any state is changed, because restoreGraphics, applyTransform and
     * refreshClip all build on them.
     */
    public GraphicsStateRenderer(Graphics2D graphics) {
        this.graphics = graphics;
        objectTable = new java.util.ArrayList();
        if (this.graphics instanceof DataItem) textRecords = new java.util.ArrayList();
        // The hint may be a RenderHints object, or a Map from which one is built. A Map that makes
        // the constructor throw RenderException is dropped, and any other value, or no value,
        // leads to new RenderHints(1).
        Object hintObj = this.graphics.getRenderingHint(RenderHints.hintKey);
        if (hintObj != null) {
            if (hintObj instanceof RenderHints) {
                renderHints = (RenderHints)hintObj;
            } else if (hintObj instanceof java.util.Map) {
                try {
                    renderHints = new RenderHints((java.util.Map)hintObj);
                } catch (RenderException ex) {
                    renderHints = null;
                }
            }
        }
        if (renderHints == null) renderHints = new RenderHints(1);
        //
        compositeTable = (Composite[])compositeModes.clone();
        compositeTable[1] = new PaintComposite(toPaint(Color.black));
        compositeTable[16] = new PaintComposite(toPaint(Color.white));
        // textRenderer provides the charset codecs used by drawTextRuns and decodeText. A
        // TextRenderer stored on the graphics under rendererKey overrides the default.
        textRenderer = TextRenderer.defaultRenderer;
        Object obj = this.graphics.getRenderingHint(TextRenderer.rendererKey);
        if (obj != null && obj instanceof TextRenderer) {
            textRenderer = (TextRenderer)obj;
        }
        baseTransform = graphics.getTransform();
        baseClip = graphics.getClip();
        baseStroke = graphics.getStroke();
        basePaint = graphics.getPaint();
        currentShape = graphics.getFont();
        baseComposite = graphics.getComposite();
        //Can't fully save rendering hints, so we'll do this selectively. 
        baseHints = graphics.getRenderingHints();
        antialiasHint = baseHints.get(RenderingHints.KEY_ANTIALIASING);
        if (antialiasHint == null)
            antialiasHint = RenderingHints.VALUE_ANTIALIAS_DEFAULT;
        textAntialiasHint = baseHints.get(RenderingHints.KEY_TEXT_ANTIALIASING);
        if (textAntialiasHint == null)
            textAntialiasHint =
                    RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT;
        // Select the default stock objects. 
        int stockFlag = Integer.MIN_VALUE;
        // OR with Integer.MIN_VALUE sets the sign bit, so selectObject treats the value as a stock
        // index. It masks with 0x7FFFFFFF, giving indices 0, 7 and 13: a white ColorSpec, a
        // CompositeSpec with black and a bold Tahoma TextStyle.
        selectObject(stockFlag | 0); // Use defaults. 
        selectObject(stockFlag | 7);
        selectObject(stockFlag | 0xd);
        setFillColor(Color.WHITE);
        setStrokeColor(Color.BLACK);
        graphics.setComposite(srcOver);
    }

    // Restore graphics settings. 
    void restoreGraphics() {
        // Puts back only the six values captured in the constructor. Rendering hints changed by
        // applyRenderState are not part of this restore.
        graphics.setTransform(baseTransform);
        graphics.setClip(baseClip);
        graphics.setStroke(baseStroke);
        graphics.setPaint(basePaint);
        graphics.setFont(currentShape);
        graphics.setComposite(baseComposite);
    }

    // Save current graphics settings. 
    void saveState() {
        // The pushed object stays on the stack and the clone becomes state, so later setters
        // change only the clone.
        stateStack.push(state);
        state = (GraphicsState)state.clone();
    }

    // Restore stacked graphics settings. 
    void restoreState(int offset) {
        // offset is a negative depth: -2 pops twice (offset goes -2, -1, then stops at 0), while
        // zero or a positive value pops nothing. Popping also stops when the stack is empty. Both
        // cached states are cleared first, because the restored state may hold a different pen,
        // brush or font. reapplyTransform then pushes the restored transform and clip to the
        // graphics.
        paintState = STATE_NONE;
        textState = STATE_NONE;
        //
        while (offset++ < 0 && !stateStack.isEmpty()) {
            this.state = (GraphicsState)stateStack.pop();
        }
        // user transform now reloaded; apply changes to graphics state. 
        reapplyTransform();
    }

    // Set the user transform, relative to base mapping. 
    void setTransform(java.awt.geom.AffineTransform transform) {
        // The clone keeps later changes the caller makes to its transform out of
        // state.userTransform. null resets to identity.
        if (transform != null)
            this.applyTransform((java.awt.geom.AffineTransform)(transform.clone()));
        else
            this.applyTransform(new java.awt.geom.AffineTransform());
    }

    // Modify the user transform, relative to base mapping. 
    void concatTransform(java.awt.geom.AffineTransform transform, int mode) {
        // Mode 1 resets to identity and ignores transform. Mode 2 gives U·T, so points pass
        // through T first and then the current user transform U. Mode 3 gives T·U, so U acts
        // first. Any other mode replaces U with T. Every mode except 1 needs a non-null transform.
        java.awt.geom.AffineTransform newTransform = null;
        switch (mode) {
            case 1:
                newTransform = new java.awt.geom.AffineTransform();
                break;
            case 2:
                if (state.userTransform != null) {
                    newTransform =
                            (java.awt.geom.AffineTransform)state.userTransform.clone();
                    newTransform.concatenate(transform);
                    break;
                }
                newTransform = (java.awt.geom.AffineTransform)transform.clone();
                break;
            case 3:
                newTransform = (java.awt.geom.AffineTransform)transform.clone();
                if (state.userTransform != null)
                    newTransform.concatenate(state.userTransform);
                break;
            default:
                newTransform = (java.awt.geom.AffineTransform)transform.clone();
                break;
        }
        applyTransform(newTransform);
    }

    // Set the window origin using device units. 
    void setLocation(int x, int y) {
        // Every window or viewport change ends in updateMappingTransform, which rebuilds the
        // mapping and reapplies the user transform and clip.
        state.windowRect.setLocation(x, y);
        updateMappingTransform();
    }

    // Set the window size using device units. 
    void setSize(int w, int h) {
        // updateAspect runs before updateMappingTransform, so in mode 7 the viewport is corrected
        // before the scale factors are taken from it.
        state.windowRect.setSize(w, h);
        updateAspect();
        updateMappingTransform();
    }

    // Offset the window origin using device units. 
    void offsetLocation(int x, int y) {
        // The relative move goes through setLocation, so the mapping is rebuilt only once.
        setLocation(state.windowRect.x + x, state.windowRect.y + y);
    }

    // Set the viewport origin using device units. 
    void setViewLocation(int x, int y) {
        state.viewportRect.setLocation(x, y);
        updateMappingTransform();
    }

    // Offset the viewport origin using device units. 
    void offsetViewLocation(int x, int y) {
        setViewLocation(state.viewportRect.x + x, state.viewportRect.y + y);
    }

    // Set the viewport size using device units. 
    void setViewSize(int w, int h) {
        state.viewportRect.setSize(w, h);
        updateAspect();
        updateMappingTransform();
    }

    // Set the window origin using device units. 
    void setLocation(Point point) {
        state.windowRect.setLocation(point);
        updateMappingTransform();
    }

    // Set the window size using device units. 
    void setSize(Dimension dim) {
        state.windowRect.setSize(dim);
        updateMappingTransform();
    }

    // Set the viewport origin using device units. 
    void setViewLocation(Point point) {
        state.viewportRect.setLocation(point);
        updateMappingTransform();
    }

    // Set the viewport size using device units. 
    void setViewSize(Dimension dim) {
        state.viewportRect.setSize(dim);
        updateMappingTransform();
    }

    // Scale the window size by x / y horizontally and w / h vertically. 
    void setBounds(int x, int y, int w, int h) {
        // Arguments reach scaleRectangle as (ix, scx, iy, scy), so the width is multiplied by x/y
        // and the height by w/h. For example, a 100x50 window with (3, 2, 1, 2) becomes 150x25.
        scaleRectangle(state.windowRect, x, y, w, h);
        updateAspect();
        updateMappingTransform();
    }

    // Scale the viewport size by x / y horizontally and w / h vertically. 
    void setViewBounds(int x, int y, int w, int h) {
        scaleRectangle(state.viewportRect, x, y, w, h);
        updateAspect();
        updateMappingTransform();
    }

    // Set the mapping mode. 
    void setMode(int mode) {
        // Size fixups run only when the mode actually changes and clipFlag is false. Mode 7 sets
        // the viewport to viewSize with its height negated, so y grows upward, and the window to
        // ten times referenceSize; for example, 800x600 and 100x80 give viewport 800x-600 and
        // window 1000x800. Mode 8 sets both to 1x1. The mode is stored in every case.
        if (mode != state.mode && !clipFlag) {
            switch (mode) {
                case 7:
                    // KLUDGE: Isotropic mode fixups 
                    state.viewportRect.setSize(viewSize.width, -viewSize.height);
                    state.windowRect.setSize(
                            referenceSize.width * 10,
                            referenceSize.height * 10);
                    break;
                case 8:
                    // Start anisotropic mode with a 1:1 mapping. 
                    state.viewportRect.setSize(1, 1);
                    state.windowRect.setSize(1, 1);
                    break;
                default:
                    break;
            }
        }
        state.mode = mode;
        updateAspect();
        updateMappingTransform();
    }

    // Get a copy of the user transform. 
    java.awt.geom.AffineTransform getTransform() {
        // Returns a clone, so callers cannot change the live user transform without going through
        // setTransform or concatTransform.
        return (java.awt.geom.AffineTransform)(state.userTransform.clone());
    }

    // Set the clip shape, in device space. 
    void setClip(java.awt.Shape filledShape) {
        // The shape replaces the clip as it is, with no mapping. applyClip instead maps a logical
        // shape first.
        setClipRegion(filledShape);
    }

    // Combine the given logical shape with the clip. 
    void applyClip(java.awt.Shape filledShape, int code) throws RenderException {
        // Mapping through deviceTransform (user, then mapping) puts the shape in the same space as
        // state.clipShape, so the two can be combined as areas.
        if  (state.deviceTransform != null)
            combineClip(state.deviceTransform.createTransformedShape(filledShape), code);
        else
            combineClip(filledShape, code);
    }

    // Apply clip change for filled shape, in device space. 
    void combineClip(java.awt.Shape filledShape, int code) throws RenderException {
        // A null clipShape means no clip beyond the base clip. Each case builds a fresh Area and
        // passes the result to setClipRegion, which drops the cached clip areas.
        java.awt.Shape currentClipShape = state.clipShape;
        java.awt.geom.Area area = null;
        //
        switch (code) {
            case CLIP_DIFFERENCE: // subtract the shape from the clip 
                // DIFFERENCE and XOR need two real areas, so a null operand stands for the whole
                // view rectangle. With no clip, subtracting a shape leaves the view minus that
                // shape.
                if (currentClipShape == null)
                    currentClipShape = new java.awt.Rectangle(new Point(0, 0), viewSize);
                if (filledShape == null)
                    filledShape = new java.awt.Rectangle(new Point(0, 0), viewSize);
                area = new java.awt.geom.Area(currentClipShape);
                area.subtract(new java.awt.geom.Area(filledShape));
                setClipRegion(area);
                break;
            case CLIP_INTERSECT: // integrate regions 
                // With a clip and a null shape, the clip is kept. With no clip, the shape itself
                // becomes the clip.
                if (currentClipShape != null) {
                    if (filledShape == null) return;
                    area = new java.awt.geom.Area(currentClipShape);
                    area.intersect(new java.awt.geom.Area(filledShape));
                    setClipRegion(area);
                } else
                    setClipRegion(filledShape);
                break;
            case CLIP_UNION: // merge regions 
                // With no clip, the region is already unlimited, so nothing changes. A null shape
                // widens the clip to unlimited.
                if (currentClipShape != null) {
                    if (filledShape == null) {
                        setClipRegion(null);
                        return;
                    }
                    area = new java.awt.geom.Area(currentClipShape);
                    area.add(new java.awt.geom.Area(filledShape));
                    setClipRegion(area);
                }
                break;
            case CLIP_XOR: // exclusive join region parts 
                if (currentClipShape == null)
                    currentClipShape = new java.awt.Rectangle(new Point(0, 0), viewSize);
                if (filledShape == null)
                    filledShape = new java.awt.Rectangle(new Point(0, 0), viewSize);
                area = new java.awt.geom.Area(currentClipShape);
                area.exclusiveOr(new java.awt.geom.Area(filledShape));
                setClipRegion(area);
                break;
            case CLIP_REPLACE: // replace existing region 
                setClipRegion(filledShape);
                break;
            default:
                throw new RenderException("Unknown region operation");
        }
    }

    // Apply current path clip. 
    void applyPendingClip(int code) throws RenderException {
        // The path is already in device units, so it goes straight to combineClip without
        // applyClip's mapping. Afterwards it is cleared, so further path calls need beginPath
        // again.
        if  (state.currentPath != null) {
            combineClip(state.currentPath, code);
            state.currentPath = null;
        }
    }

    // Move the clip by x, y, in device space. 
    void translateClip(int x, int y) {
        // The offset is applied in device units through setClipRegion, so the clip area cached
        // with the base clip is rebuilt.
        if  (state.clipShape == null) return;
        java.awt.geom.AffineTransform t =
                java.awt.geom.AffineTransform.getTranslateInstance(x, y);
        setClipRegion(
                t.createTransformedShape(state.clipShape));
    }

    // Set the background mode; mode 2 fills the text background. 
    void setOutlineMode(int outlineMode) {
        // Only value 2 sets textOutline. While it is set, drawTextRuns fills each run's text box
        // with fillPaint before drawing the glyphs.
        state.textOutline = (outlineMode == 2);
        paintState = STATE_NONE;
    }

    // Set the extra space added to each character, in logical units. 
    void setCharSpacing(int spacing) {
        state.charSpacing = spacing;
    }

    // Set the fill color. 
    void setFillColor(java.awt.Color fillColor) {
        // paintState is cleared in every case, not only when it is STATE_FILL_PAINT, so whatever
        // state comes next is applied again.
        state.fillPaint = toPaint(fillColor);
        paintState = STATE_NONE;
    }

    // Set the stroke color. 
    void setStrokeColor(java.awt.Color strokeColor) {
        // strokeColor is used only by applyPaintState, so only STATE_PAINT has to be cleared.
        state.strokeColor = toPaint(strokeColor);
        if (paintState == STATE_PAINT) paintState = STATE_NONE;
    }

    // Set the text align. 
    void setTextAlign(int align) {
        state.textAlign = align;
    }

    // Set the extra spacing between glyphs. 
    void setTextSpacing(int spacing) {
        state.textSpacing = spacing;
    }

    // Set the pixel scale, clamped to 1..100. 
    void setScale(float pixelScale) {
        // For example, 0.5 becomes 1 and 250 becomes 100. NaN fails both comparisons and is stored
        // unchanged.
        if (pixelScale < 1.0F) pixelScale = 1.0F;
        if (pixelScale > 100.0F) pixelScale = 100.0F;
        state.pixelScale = pixelScale;
    }

    // Get the current shape, in logical units. 
    java.awt.Shape getCurrentShape() {
        // currentPath is kept in device units. The inverse of deviceTransform brings it back to
        // logical units, so the draw helpers can apply deviceTransform again. A singular
        // transform, such as a zero scale, has no inverse, and the device-unit path is returned as
        // it is.
        if  (state.deviceTransform != null) {
            try {
                java.awt.geom.AffineTransform at =
                        state.deviceTransform.createInverse();
                return at.createTransformedShape(state.currentPath);
            } catch (java.awt.geom.NoninvertibleTransformException ita) {
            }
        }
        return state.currentPath;
    }

    // Draw the path. 
    void strokePath() {
        // Strokes the path without consuming it; currentPath stays set for a later fill or clip.
        if  (state.currentPath == null) return;
        drawShapeTransformed(getCurrentShape());
    }

    // Fill the current path. 
    void fillPath() {
        // The brush is applied before the fill. The path is kept, so it can also be stroked
        // afterwards.
        if  (state.currentPath == null) return;
        applyFillState();
        fillShapeTransformed(getCurrentShape());
    }

    // Flatten the current path. 
    void flattenPath() {
        // The tolerance scales with the path size. For example, bounds of 400x200 allow 0.6 device
        // units between curve and segments. Errors are rethrown, and any other Throwable leaves
        // currentPath as it was.
        if  (state.currentPath == null) return;
        try {
            java.awt.geom.GeneralPath flatPath =
                    new java.awt.geom.GeneralPath(state.currentPath.getWindingRule());
            java.awt.Rectangle bounds = state.currentPath.getBounds();
            double flatness = (bounds.getWidth() + bounds.getHeight())
                    / 1000;
            flatPath.append(state.currentPath.getPathIterator(null, flatness), false);
            state.currentPath = flatPath;
        } catch (java.lang.Throwable t) {
            if  (t instanceof java.lang.Error) throw (java.lang.Error)t;
        }
    }

    // Move current point to specified logical location. 
    void moveTo(int x, int y) {
        // Requires an open path: after abandonPath or applyPendingClip, currentPath is null and
        // this call throws NullPointerException. The point is mapped in place and added in device
        // units.
        if  (state.deviceTransform != null) {
            java.awt.geom.Point2D.Float dpoint =
                    new java.awt.geom.Point2D.Float(x, y);
            state.deviceTransform.transform(dpoint, dpoint);
            state.currentPath.moveTo(dpoint.x, dpoint.y);
        } else
            state.currentPath.moveTo(x, y);
    }

    // Append line to current location
    void lineTo(int x, int y) {
        // Same mapping as moveTo; the line starts at the path's own current point, not at the
        // renderer's currentPoint.
        if  (state.deviceTransform != null) {
            java.awt.geom.Point2D.Float dpoint =
                    new java.awt.geom.Point2D.Float(x, y);
            state.deviceTransform.transform(dpoint, dpoint);
            state.currentPath.lineTo(dpoint.x, dpoint.y);
        } else
            state.currentPath.lineTo(x, y);
    }

    // Append bezier curve to current location
    void curveTo(int x1, int y1, int x2, int y2, int x3, int y3) {
        if  (state.deviceTransform != null) {
            float[] points = new float[] {
                    x1, y1, x2, y2, x3, y3 };
            // The six floats are three points, mapped in place in one call.
            state.deviceTransform.transform(points, 0, points, 0, 6);
            state.currentPath.curveTo(
                    points[0], points[1], points[2], points[3],
                    points[4], points[5]);
        } else
            state.currentPath.curveTo(x1, y1, x2, y2, x3, y3);
    }

    // Append a polyline to the current path, keeping the path's current point. 
    void drawPolyline(Point[] points) {
        // The path's current point is saved and moved back to at the end, so the polyline does not
        // change where the next segment starts. points needs at least one element.
        java.awt.geom.Point2D reservedPoint = state.currentPath.getCurrentPoint();
        if  (state.deviceTransform != null) {
            java.awt.geom.Point2D[] dpoints = new java.awt.geom.Point2D[points.length];
            // Point extends Point2D, so the array can be mapped directly. AffineTransform fills
            // the null destination slots with new points.
            state.deviceTransform.transform(points, 0, dpoints, 0, points.length);
            state.currentPath.moveTo((float)dpoints[0].getX(), (float)dpoints[0].getY());
            for (int idx = 1; idx < dpoints.length; idx++) {
                state.currentPath.lineTo(
                        (float)dpoints[idx].getX(),
                        (float)dpoints[idx].getY());
            }
        } else {
            state.currentPath.moveTo(points[0].x, points[0].y);
            for (int idx = 1; idx < points.length; idx++) {
                state.currentPath.lineTo(points[idx].x, points[idx].y);
            }
        }
        if  (reservedPoint != null)
            state.currentPath.moveTo(
                    (float)reservedPoint.getX(),
                    (float)reservedPoint.getY());
    }

    // Append lines to points[idx..end) and move the current location to the last point. 
    void appendPolylineRange(Point[] points, int idx, int end) {
        // Unlike drawPolyline, lines continue from the path's current point, and the renderer's
        // currentPoint moves to points[end-1] in logical units. The whole array is mapped even
        // though only idx..end-1 is used. An empty range adds nothing and leaves currentPoint as
        // it is.
        if  (state.deviceTransform != null) {
            java.awt.geom.Point2D[] dpoints = new java.awt.geom.Point2D[points.length];
            state.deviceTransform.transform(points, 0, dpoints, 0, points.length);
            for (int i = idx; i < end; i++) {
                state.currentPath.lineTo(
                        (float)dpoints[i].getX(),
                        (float)dpoints[i].getY());
            }
        } else
            for (int i = idx; i < end; i++) {
                state.currentPath.lineTo(points[i].x, points[i].y);
            }
        if  (idx < end)
            moveCurrentPoint(points[end - 1].x, points[end - 1].y);
    }

    // Append poly Bezier to the current path, keeping the path's current point. 
    void appendPolyBezier(Point[] points) {
        // The layout is one start point plus three points per curve. For example, 7 points give
        // two curves, using points 1-3 and then 4-6. Any other length than 3n+1 indexes past the
        // array in the last group.
        java.awt.geom.Point2D reservedPoint = state.currentPath.getCurrentPoint();
        if  (state.deviceTransform != null) {
            java.awt.geom.Point2D[] dpoints = new java.awt.geom.Point2D[points.length];
            state.deviceTransform.transform(points, 0, dpoints, 0, points.length);
            state.currentPath.moveTo((float)dpoints[0].getX(), (float)dpoints[0].getY());
            for (int idx = 1; idx < points.length; idx += 3) {
                state.currentPath.curveTo(
                        (float)dpoints[idx].getX(),
                        (float)dpoints[idx].getY(),
                        (float)dpoints[idx + 1].getX(),
                        (float)dpoints[idx + 1].getY(),
                        (float)dpoints[idx + 2].getX(),
                        (float)dpoints[idx + 2].getY());
            }
        } else {
            state.currentPath.moveTo(points[0].x, points[0].y);
            for (int idx = 1; idx < points.length; idx += 3) {
                state.currentPath.curveTo(points[idx].x, points[idx].y, points[idx + 1].x,
                        points[idx + 1].y, points[idx + 2].x,
                        points[idx + 2].y);
            }
        }
        if  (reservedPoint != null)
            state.currentPath.moveTo(
                    (float)reservedPoint.getX(),
                    (float)reservedPoint.getY());
    }

    // Append Bezier segments from points[idx..end) and move the current location to the last point. 
    void appendPolyBezierRange(Point[] points, int idx, int end) {
        // Each curve takes points i, i+1 and i+2 as two control points and an end point, starting
        // from the path's current point. end - idx should be a multiple of 3.
        if  (state.deviceTransform != null) {
            java.awt.geom.Point2D[] dpoints = new java.awt.geom.Point2D[points.length];
            state.deviceTransform.transform(points, 0, dpoints, 0, points.length);
            for (int i = idx; i < end; i += 3) {
                state.currentPath.curveTo(
                        (float)dpoints[i].getX(),
                        (float)dpoints[i].getY(),
                        (float)dpoints[i + 1].getX(),
                        (float)dpoints[i + 1].getY(),
                        (float)dpoints[i + 2].getX(),
                        (float)dpoints[i + 2].getY());
            }
        } else
            for (int i = idx; i < end; i += 3) {
                state.currentPath.curveTo(points[i].x, points[i].y, points[i + 1].x,
                        points[i + 1].y, points[i + 2].x,
                        points[i + 2].y);
            }
        if  (idx < end)
            moveCurrentPoint(points[end - 1].x, points[end - 1].y);
    }

    // Append the given shape, in logical units. 
    void appendShape(java.awt.Shape filledShape) {
        // The shape is added unconnected, and the old current point is then moved back to, so a
        // following lineTo starts where it would have started anyway.
        java.awt.geom.Point2D reservedPoint = state.currentPath.getCurrentPoint();
        //
        java.awt.Shape deviceShape = null;
        if  (state.deviceTransform != null)
            deviceShape = state.deviceTransform.createTransformedShape(filledShape);
        else
            deviceShape = filledShape;
        state.currentPath.append(deviceShape, false);
        if  (reservedPoint != null)
            state.currentPath.moveTo(
                    (float)reservedPoint.getX(),
                    (float)reservedPoint.getY());
    }

    // Connects the shape to the current path, in logical units, and moves to its end. 
    void appendConnectedShape(Shape filledShape) {
        // Appending with connect=true turns the shape's first moveTo into a line from the current
        // point. The new end is mapped back to logical units, truncated to int (10.7 becomes 10)
        // and set through setCurrentPosition, which also adds a moveTo to the open path. With a
        // singular transform the end point stays in device units.
        if  (state.deviceTransform != null)
            filledShape = state.deviceTransform.createTransformedShape(filledShape);
        state.currentPath.append(filledShape, true);
        // Current point may have changed. 
        java.awt.geom.Point2D reservedPoint = state.currentPath.getCurrentPoint();
        if  (state.deviceTransform != null) {
            try {
                state.deviceTransform.inverseTransform(reservedPoint, reservedPoint);
            } catch (java.awt.geom.NoninvertibleTransformException ita) {
            }
        }
        setCurrentPosition((int)reservedPoint.getX(), (int)reservedPoint.getY());
    }

    // Append set of closed polygons to the current path. 
    void appendPolygons(Point[][] points) {
        // Null or empty polygons are skipped, and each polygon is closed on its own.
        for (int idx = 0; idx < points.length; idx++) {
            Point[] p = points[idx];
            if  (p == null || p.length < 1) continue;
            if  (state.deviceTransform != null) {
                java.awt.geom.Point2D.Float[] dpoints =
                        new java.awt.geom.Point2D.Float[p.length];
                state.deviceTransform.transform(p, 0, dpoints, 0, p.length);
                state.currentPath.moveTo(
                        (float)dpoints[0].getX(),
                        (float)dpoints[0].getY());
                for (int i = 1; i < p.length; i++) {
                    state.currentPath.lineTo(
                            (float)dpoints[i].getX(),
                            (float)dpoints[i].getY());
                }
                state.currentPath.closePath();
            } else {
                state.currentPath.moveTo(p[0].x, p[0].y);
                for (int i = 1; i < p.length; i++)
                    state.currentPath.lineTo(p[i].x, p[i].y);
                state.currentPath.closePath();
            }
        }
        // After closePath the path's current point is the start of that subpath, so currentPoint
        // ends at the first vertex of the last polygon.
        java.awt.geom.Point2D reservedPoint = state.currentPath.getCurrentPoint();
        if  (reservedPoint != null) {
            if  (state.deviceTransform != null) {
                try {
                    state.deviceTransform.inverseTransform(reservedPoint, reservedPoint);
                } catch (java.awt.geom.NoninvertibleTransformException ita) {
                }
            }
            moveCurrentPoint((int)reservedPoint.getX(), (int)reservedPoint.getY());
        }
    }

    /////////////////////////////////////////// 
    // Helpers for advanced pathes 
    /////////////////////////////////////////// 
    // Set the current location. 
    void setCurrentPosition(int x, int y) {
        // Inside a path this starts a new subpath at the point; outside one, only the current
        // point moves.
        if  (pathOpen) moveTo(x, y);
        moveCurrentPoint(x, y);
    }

    // Draw a line to the specified point, using the current pen.
    void lineToPoint(int x, int y) {
        // Outside a path the segment is drawn at once from currentPoint. Both ends are logical
        // units, so drawShapeTransformed maps them.
        if  (pathOpen)
            lineTo(x, y);
        else
            drawShapeTransformed(new java.awt.geom.Line2D.Float(getCurrentX(), getCurrentY(), x, y));
        moveCurrentPoint(x, y);
    }

    // Draw a bezier to point, using the current pen. 
    void curveToPoint(int x1, int y1, int x2, int y2, int x3, int y3) {
        // The curve starts at currentPoint, and the current point moves to the end point (x3, y3).
        if  (pathOpen)
            curveTo(x1, y1, x2, y2, x3, y3);
        else
            drawShapeTransformed(
                    new java.awt.geom.CubicCurve2D.Float(
                            getCurrentX(), getCurrentY(), x1, y1, x2, y2, x3, y3));
        moveCurrentPoint(x3, y3);
    }

    // Close current path figure. 
    void closeFigure() {
        // Errors such as a null currentPath are ignored.
        if  (pathOpen) {
            try {
                state.currentPath.closePath();
            } catch (java.lang.Exception e) {
                // Ignored. 
            }
        }
    }

    // Begin new path. 
    void beginPath() {
        // Any existing path is replaced. The first moveTo is in device units and is not mapped, so
        // a path whose first call is lineTo starts from device (0, 0).
        pathOpen = true;
        state.currentPath = new java.awt.geom.GeneralPath(state.getWindingRule());
        // Start the path at the origin. 
        state.currentPath.moveTo(0.0F, 0.0F);
    }

    // Discard current path. 
    void abandonPath() {
        // Unlike clearPathFlag, this also drops the path.
        pathOpen = false;
        state.currentPath = null;
    }

    // Clear the path flag. 
    void clearPathFlag() {
        // Keeps currentPath, so strokePath, fillPath or applyPendingClip can still use the
        // finished path.
        pathOpen = false;
    }

    /////////////////////////////////////////// 
    // Drawing functions 
    /////////////////////////////////////////// 
    // Draw polyline using current pen. 
    // Note that the polyline's initial point is NOT the current location.
    void drawPolylineShape(Point[] points) {
        // Fewer than two points draws nothing. Outside a path, currentPoint moves to the last
        // point before the line is drawn.
        if  (points.length < 2) return;
        if  (pathOpen)
            drawPolyline(points);
        else {
            java.awt.geom.GeneralPath p =
                    new java.awt.geom.GeneralPath(state.getWindingRule());
            p.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i++) {
                Point pt = points[i];
                p.lineTo(pt.x, pt.y);
            }
            setCurrentPosition(
                    points[points.length - 1].x,
                    points[points.length - 1].y);
            drawShapeTransformed(p);
        }
    }

    // Draw a polyline, starting from current position, using current pen. 
    void drawPolylineRange(Point[] points, int index, int count) {
        // end is limited to the array length; for example, index 2 and count 10 on 5 points draw
        // lines to points 2..4. Outside a path a count of 0 reads points[index-1], so callers need
        // count >= 1 there.
        int end = index + count;
        if  (end > points.length) end = points.length;
        if  (pathOpen)
            appendPolylineRange(points, index, end);
        else {
            java.awt.geom.GeneralPath p =
                    new java.awt.geom.GeneralPath(state.getWindingRule());
            p.moveTo(getCurrentX(), getCurrentY());
            for (int i = index; i < end; i++) {
                Point pt = points[i];
                p.lineTo(pt.x, pt.y);
            }
            setCurrentPosition(
                    points[end - 1].x,
                    points[end - 1].y);
            drawShapeTransformed(p);
        }
    }

    // Draw a set of polylines, using current pen. 
    void drawPolylines(Point[][] points) {
        // Each polyline starts at its own first point and moves currentPoint to its last point.
        for (int i = 0; i < points.length; i++)
            drawPolylineShape(points[i]);
    }

    // Draw points of polyline. 
    void drawPolyPoints(Point[] points) {
        // The first line runs from the current point to points[0], not from points[0].
        drawPolylineRange(points, 0, points.length);
    }

    // Draw Bezier using current pen. 
    // Note that the Bezier's initial point is NOT the current location.
    void drawPolyBezier(Point[] points) {
        // Fewer than 4 points, which is less than one curve, draws nothing.
        if  (points.length < 4) return;
        if  (pathOpen)
            appendPolyBezier(points);
        else {
            java.awt.geom.GeneralPath p
                    = new java.awt.geom.GeneralPath(state.getWindingRule());
            p.moveTo(points[0].x, points[0].y);
            for (int i = 1; i < points.length; i += 3) {
                Point p1 = points[i];
                Point p2 = points[i + 1];
                Point p3 = points[i + 2];
                p.curveTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            }
            setCurrentPosition(
                    points[points.length - 1].x,
                    points[points.length - 1].y);
            drawShapeTransformed(p);
        }
    }

    // Draw poly Bezier, starting from current position, using current pen. 
    void drawPolyBezierRange(Point[] points, int index, int count) {
        // When the request runs past the array, end is reduced. For example, 10 points, index 1
        // and count 4 give 13, which becomes 10 - 1 - (9 % 3) = 9, so curves use points 1-3, 4-6
        // and 7-9.
        int end = index + count * 3; // 3 points per segment: 2 control + 1 end point
        if  (end > points.length)
            end = points.length - index - (points.length - index) % 3;
        if  (pathOpen)
            appendPolyBezierRange(points, index, end);
        else {
            java.awt.geom.GeneralPath p
                    = new java.awt.geom.GeneralPath(state.getWindingRule());
            p.moveTo(getCurrentX(), getCurrentY());
            for (int i = index; i < end; i += 3) {
                Point p1 = points[i];
                Point p2 = points[i + 1];
                Point p3 = points[i + 2];
                p.curveTo(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
                // currentPoint follows each curve's end, so it finishes at the last drawn end
                // point; if no curve is drawn, it stays where it was.
                moveCurrentPoint(p3.x, p3.y);
            }
            drawShapeTransformed(p);
        }
    }

    // Draw Beziers, starting from current position, using current pen. 
    void drawBeziers(Point[] points) {
        // points.length / 3 curves start from the current point; 7 points give two curves using
        // points 0..5, and point 6 is ignored.
        drawPolyBezierRange(points, 0, points.length / 3);
    }

    // Adds the shape to the current path or draws it directly. 
    void fillOrStrokeShape(Shape filledShape) {
        // Outside a path the shape is stroked only, not filled. Inside one, it is appended without
        // moving the current point.
        if  (pathOpen)
            appendShape(filledShape);
        else
            drawShapeTransformed(filledShape);
    }

    // Draws shape using current pen and moves the current location to its end. 
    void strokeShape(java.awt.Shape strokedShape) {
        // Inside a path this connects to the path. Outside, the shape is drawn, and its iterator
        // is walked to find the last end point. SEG_CLOSE keeps the previous coordinates, so a
        // closed rectangle leaves currentPoint at its last corner, truncated to int.
        if  (pathOpen)
            appendConnectedShape(strokedShape);
        else {
            drawShapeTransformed(strokedShape);
            java.awt.geom.PathIterator iter = strokedShape.getPathIterator(null);
            if  (iter.isDone()) return;
            float currentPointX = getCurrentX();
            float currentPointY = getCurrentY();
            float[] coords = new float[6];
            while (!iter.isDone()) {
                switch (iter.currentSegment(coords)) {
                    case java.awt.geom.PathIterator.SEG_MOVETO:
                    case java.awt.geom.PathIterator.SEG_LINETO:
                        currentPointX = coords[0];
                        currentPointY = coords[1];
                        break;
                    case java.awt.geom.PathIterator.SEG_QUADTO:
                        currentPointX = coords[2];
                        currentPointY = coords[3];
                        break;
                    case java.awt.geom.PathIterator.SEG_CUBICTO:
                        currentPointX = coords[4];
                        currentPointY = coords[5];
                        break;
                    default:
                        break;
                }
                iter.next();
            }
            moveCurrentPoint((int)currentPointX, (int)currentPointY);
        }
    }

    // Fills shape with current brush, unless a path is open. 
    void fillShape(java.awt.Shape fillShape) {
        // Inside a path the shape is neither filled nor appended.
        if  (pathOpen) return;
        applyFillState();
        fillShapeTransformed(fillShape);
    }

    // Fills shape using given composite. 
    void fillShapeWithComposite(java.awt.Composite rasterOp, java.awt.Shape fillShape) {
        // Only the composite is put back afterwards; paintState stays STATE_FILL, and the brush's
        // paint stays on the graphics.
        applyFillState();
        java.awt.Composite oldComposite = graphics.getComposite();
        graphics.setComposite(rasterOp);
        fillShapeTransformed(fillShape);
        graphics.setComposite(oldComposite);
    }

    // Draw polygons with current pen and brush. 
    void drawPaths(Point[][] points) {
        // The fill comes before the outline, so the pen is drawn on top of the brush.
        // applyFillState and then applyStrokeState run in turn. currentPoint ends at the first
        // vertex of the last polygon.
        if  (pathOpen)
            appendPolygons(points);
        else {
            java.awt.geom.GeneralPath p =
                    new java.awt.geom.GeneralPath(state.getWindingRule());
            for (int idx = 0; idx < points.length; idx++) {
                Point[] i = points[idx];
                if  (i == null || i.length < 1) continue;
                p.moveTo(i[0].x, i[0].y);
                for (int i1 = 1; i1 < i.length; i1++)
                    p.lineTo(i[i1].x, i[i1].y);
                p.closePath();
            }
            java.awt.geom.Point2D reservedPoint = p.getCurrentPoint();
            if  (reservedPoint != null)
                moveCurrentPoint((int)reservedPoint.getX(), (int)reservedPoint.getY());
            applyFillState();
            fillShapeTransformed(p);
            drawShapeTransformed(p);
        }
    }

    // Draw a single polygon, with current pen and brush. 
    void drawPolygon(Point[] vertices) {
        // Same as drawPaths with one polygon, including the null and empty checks.
        drawPaths(new Point[][] { vertices });
    }

    /////////////////////////////////////////// 
    // Images 
    /////////////////////////////////////////// 
    // Draw image. 
    void drawImage(RenderedImage image, java.awt.geom.AffineTransform transform) {
        // transform is relative to the graphics' current transform, which is the base transform
        // followed by mapping and user transforms.
        graphics.drawRenderedImage(image, transform);
    }

    // Set image composite. 
    void setComposite(Composite composite) {
        // paintState does not track this change, so it lasts until applyRenderState next runs with
        // a new cached state.
        graphics.setComposite(composite);
    }

    // Draw the image mapped so that imagePoints land on affinePoints. 
    void drawImageAffine(
            RenderedImage image,
            Point2D[] affinePoints,
            Point2D[] imagePoints) {
        // Two 3x3 systems are solved, one for each output coordinate: a·ix + b·iy + c = ax and
        // d·ix + e·iy + f = ay, one row per point pair. AffineTransform takes (m00, m10, m01, m11,
        // m02, m12), which is why the two solutions alternate. For example, (0,0), (1,0) and (0,1)
        // mapped to (10,20), (12,20) and (10,23) give scale 2 by 3 with a shift of (10,20).
        LinearSolver mxLeft = new LinearSolver(3);
        LinearSolver mxRight = new LinearSolver(3);
        // Set up equations 
        double valA, valB;
        valA = imagePoints[0].getX();
        valB = imagePoints[0].getY();
        mxLeft.matrix[0][0] = valA;
        mxLeft.matrix[0][1] = valB;
        mxLeft.matrix[0][2] = 1.0;
        mxLeft.solution[0] = affinePoints[0].getX();
        mxRight.matrix[0][0] = valA;
        mxRight.matrix[0][1] = valB;
        mxRight.matrix[0][2] = 1.0;
        mxRight.solution[0] = affinePoints[0].getY();
        valA = imagePoints[1].getX();
        valB = imagePoints[1].getY();
        mxLeft.matrix[1][0] = valA;
        mxLeft.matrix[1][1] = valB;
        mxLeft.matrix[1][2] = 1.0;
        mxLeft.solution[1] = affinePoints[1].getX();
        mxRight.matrix[1][0] = valA;
        mxRight.matrix[1][1] = valB;
        mxRight.matrix[1][2] = 1.0;
        mxRight.solution[1] = affinePoints[1].getY();
        valA = imagePoints[2].getX();
        valB = imagePoints[2].getY();
        mxLeft.matrix[2][0] = valA;
        mxLeft.matrix[2][1] = valB;
        mxLeft.matrix[2][2] = 1.0;
        mxLeft.solution[2] = affinePoints[2].getX();
        mxRight.matrix[2][0] = valA;
        mxRight.matrix[2][1] = valB;
        mxRight.matrix[2][2] = 1.0;
        mxRight.solution[2] = affinePoints[2].getY();
        // Solve system and draw; degenerate systems are skipped. 
        try {
            mxLeft.solve();
            mxRight.solve();
            java.awt.geom.AffineTransform transform =
                    new java.awt.geom.AffineTransform(mxLeft.solution[0], mxRight.solution[0],
                            mxLeft.solution[1], mxRight.solution[1],
                            mxLeft.solution[2], mxRight.solution[2]);
            graphics.drawRenderedImage(image, transform);
        } catch (RenderContext e) {
            // Degenerate case, do nothing. 
        }
    }

    // Draw image using the raster operation given in the high word of code. 
    void drawRasterOp(
            int code,
            BufferedImage image,
            Rectangle destrect,
            Rectangle explicitSrcrect) {
        // The high word picks the case and the low word is ignored. The shift is arithmetic, so a
        // negative code gives a negative value and the default case. The composite in use on entry
        // is restored at the end of every path.
        int state = code >> 16;
        BufferedImage wrappedImage = null;
        Composite oldComposite = graphics.getComposite();
        switch (state) {
            // Black/white 
            case 0:
            // 0 and 255 ignore the image and fill the destination with black or white, adjusted
            // through renderHints.
            case 255:
                Paint oldPaint = graphics.getPaint();
                graphics.setComposite(srcOver);
                graphics.setPaint(toPaint(state == 0 ? Color.BLACK
                        : Color.WHITE));
                graphics.fill(destrect);
                graphics.setPaint(oldPaint);
                break;
            case 17:
                graphics.setComposite(rasterOpC);
                wrappedImage = image;
                break;
            case 51:
                graphics.setComposite(rasterOpB);
                wrappedImage = image;
                break;
            case 68:
                graphics.setComposite(rasterOpE);
                wrappedImage = image;
                break;
            case 85:
                oldPaint = graphics.getPaint();
                graphics.setComposite(rasterOpF);
                graphics.setPaint(Color.WHITE);
                graphics.fill(destrect);
                graphics.setPaint(oldPaint);
                break;
            case 90:
                fillShapeWithComposite(rasterOpF, destrect);
                break;
            case 102:
                graphics.setComposite(rasterOpF);
                wrappedImage = image;
                break;
            case 136:
                graphics.setComposite(rasterOpD);
                wrappedImage = image;
                break;
            // After the brush fill, execution continues into case 187, which draws the image with
            // rasterOpA.
            case 192:
                fillShapeWithComposite(srcOver, destrect);
                graphics.setComposite(rasterOpD);
                // falls through 
            case 187:
                graphics.setComposite(rasterOpA);
                wrappedImage = image;
                break;
            case 238:
                graphics.setComposite(rasterOpG);
                wrappedImage = image;
                break;
            case 240:
                fillShapeWithComposite(srcOver, destrect);
                break;
            case 251:
                fillShapeWithComposite(rasterOpG, destrect);
                graphics.setComposite(rasterOpA);
                wrappedImage = image;
                break;
            default:
                graphics.setComposite(srcOver);
                wrappedImage = image;
                break;
        }
        // Failures other than Error are dropped, so the composite is still restored below.
        if  (wrappedImage != null) {
            try {
                // Clip the image if needed 
                Object[] vals = clipImage(wrappedImage, destrect, explicitSrcrect);
                BufferedImage img = (BufferedImage)vals[0];
                java.awt.Rectangle rect = (java.awt.Rectangle)vals[1];
                // Null image means nothing to draw. 
                if  (img != null) {
                    // The clipped image is scaled onto rect. For example, a 50x40 image drawn into
                    // a 100x80 rect at (10,5) is shifted by (10,5) and scaled by 2 on both axes.
                    java.awt.geom.AffineTransform transform =
                            java.awt.geom.AffineTransform.getTranslateInstance(rect.x, rect.y);
                    transform.scale(
                            rect.getWidth() / img.getWidth(),
                            rect.getHeight() / img.getHeight());
                    graphics.drawRenderedImage(img, transform);
                }
            } catch (java.lang.Throwable t) {
                if  (t instanceof java.lang.Error) throw (java.lang.Error)t;
            }
        }
        graphics.setComposite(oldComposite);
    }

    // Clips the source rectangle to the image and scales the destination rectangle to match. 
    // Returns a subimage and the scaled rectangle; a null image means nothing to draw. 
    Object[] clipImage(
            BufferedImage image,
            Rectangle rect,
            Rectangle srcrect) {
        // left, right, top and bottom record the share of the source rectangle cut off at each
        // side, and the destination shrinks by the same shares. For example, a 100x100 image with
        // srcrect (-20,0,200,100) gives left 0.1 and right 0.4. A destination (0,0,400,200) then
        // becomes (40,0,200,200), and the source becomes the whole image.
        float left = 0.0F, right = 0.0F, top = 0.0F, bottom = 0.0F;
        Dimension size = new Dimension(image.getWidth(), image.getHeight());
        if  (srcrect != null) {
            int L = srcrect.x;
            int R = srcrect.x + srcrect.width;
            int T = srcrect.y;
            int B = srcrect.y + srcrect.height;
            if  (L >= size.width || T >= size.height ||
                    R < 0 || B < 0) {
                // Clip is always invisible 
                return new Object[] { null, null };
            }
            // Clip image rect. 
            if  (L < 0) {
                // clip on left side 
                left = (float)(-L / srcrect.getWidth());
                L = 0;
            }
            if  (T < 0) {
                // clip on top 
                top = (float)(-T / srcrect.getHeight());
                T = 0;
            }
            if  (R > size.width) {
                // clip on right 
                right = (float)((R - size.width) / srcrect.getWidth());
                R = size.width;
            }
            if  (B > size.height) {
                // clip on bottom 
                bottom = (float)((B - size.height) / srcrect.getHeight());
                B = size.height;
            }
            srcrect = new Rectangle(L, T, R - L, B - T);
        }
        // Adjust the destination rect 
        if  (left + right + top + bottom > 1e-06) {
            rect = new Rectangle(
                    (int)(rect.x + ( (left) * rect.width) + 0.5),
                    (int)(rect.y + ( (top) * rect.height) + 0.5),
                    (int)(rect.width - ( (left + right) * rect.width) + 0.5),
                    (int)(rect.height - ( (top + bottom) * rect.height) + 0.5));
        }
        // Return the whole image unless the source rectangle is smaller 
        if  (srcrect != null) {
            // getSubimage shares pixel data with the original image; a full-size source returns
            // the image itself.
            if  (srcrect.x != 0 || srcrect.y != 0 || srcrect.width < size.width ||
                    srcrect.height < size.height)
                return new Object[] {
                    image.getSubimage(srcrect.x,
                            srcrect.y,
                            srcrect.width,
                            srcrect.height),
                    rect };
            return new Object[] { image, rect };
        } else
            return new Object[] { image, rect };
    }

    /////////////////////////////////////////// 
    // Render state 
    /////////////////////////////////////////// 
    // Set the graphics mode; any value other than 2 is stored as 1. 
    void setGraphicsMode(int graphicsMode) {
        // For example, 0 or 3 are stored as 1.
        if  (graphicsMode != 2) graphicsMode = 1;
        state.graphicsMode = graphicsMode;
    }

    // Set the render mode. 
    void setCompositeMode(int code) {
        // Only stored. It takes effect the next time applyStrokeState, applyFillState or
        // setTextState actually runs, which needs their cached state to be cleared first.
        state.compositeMode = code;
    }

    // Apply render mode hints, along with antialiasing flags. 
    private void applyRenderState() {
        // compositeMode 1..16 selects a compositeTable entry. For example, mode 13 gives srcOver
        // with the caller's antialiasing, and mode 3 gives rasterOpH with both antialias hints
        // turned off. 0, negative values or 17 and above fall back to srcOver with the caller's
        // hints.
        if  (state.compositeMode > 0 &&
                state.compositeMode < compositeTable.length) {
            graphics.setComposite(compositeTable[state.compositeMode]);
            if  (antialiasOffModes[state.compositeMode]) {
                graphics.setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF);
                graphics.setRenderingHint(
                        RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            } else {
                graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
                graphics.setRenderingHint(
                        RenderingHints.KEY_TEXT_ANTIALIASING,
                        textAntialiasHint);
            }
        } else {
            graphics.setComposite(srcOver);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasHint);
            graphics.setRenderingHint(
                    RenderingHints.KEY_TEXT_ANTIALIASING,
                    textAntialiasHint);
        }
    }

    /////////////////////////////////////////// 
    // Text drawing 
    /////////////////////////////////////////// 
    // Draw the given text. 
    void drawText(
            TextRun textRun,
            int round,
            float nativeDirection,
            float deviceDirection) {
        // Wraps the single run in an array, so the text state, metrics and transform handling are
        // the same as for several runs.
        drawTextRuns(new TextRun[]{ textRun }, round, nativeDirection,
                     deviceDirection);
    }

    // Draw the given text runs. 
    void drawTextRuns(
            TextRun[] textRuns,
            int round,
            float nativeDirection,
            float deviceDirection) {
        // For each run: get its text, fill its background, clip to its shape, build the run
        // transform, place glyphs, align, optionally fill the text box, draw, record, decorate,
        // advance the current point, then restore transform and clip. Font metrics are read once,
        // after setTextState, and used for every run.
        if  (textRuns == null) return;
        setTextState(clipFlag ? TEXT_MODE_B : round);
        // Symbol fonts get their single-byte codes moved to 0xF000. 
        boolean symbols = false;
        if  (state.textStyle != null && state.textStyle.fontName != null) {
            for (int idx = 0; idx < symbolFontNames.length; idx++)
                if  (symbolFontNames[idx].compareToIgnoreCase(state.textStyle.fontName) == 0) {
                    symbols = true;
                    break;
                }
        }
        java.awt.geom.AffineTransform transform =
                state.userTransform;
        java.awt.FontMetrics metrics = graphics.getFontMetrics();
        int deltaY = metrics.getMaxAscent();
        int fontHeight = metrics.getHeight();
        for (int i = 0; i < textRuns.length; i++) {
            TextRun textRun = textRuns[i];
            String codeSource = null;
            // Codec byteWidth decides how many advance entries a char above 127 uses when explicit
            // advances are given.
            int byteWidth = 1;
            if  (textRun.text != null)
                codeSource = textRun.text;
            else {
                // With no text style selected, charset 1 is used.
                int charset = 1;
                if  (state.textStyle != null)
                    charset = state.textStyle.charset;
                codeSource = textRenderer.getCodec(charset).decode(textRun.bytes);
                byteWidth = textRenderer.getCodec(charset).byteWidth;
            }
            // Runs that decode to nothing are skipped before any fill, clip or transform change.
            if  (codeSource == null || codeSource.length() == 0)
                continue;
            java.awt.Shape previousClip = null;
            // Draw background 
            if  ( (textRun.flags & 2) != 0) {
                applyFillPaint();
                fillShapeTransformed(textRun.shape);
            }
            // Clip to the run's shape 
            if  ( (textRun.flags & 4) != 0) {
                previousClip = graphics.getClip();
                graphics.clip(textRun.shape);
            }
            double indent = textRun.position.x;
            double pointHeight = textRun.position.y;
            float scale = 1.0F;
            if  (round == TEXT_MODE_B) {
                // Text rotation is around the position origin. 
                java.awt.geom.AffineTransform penTransform =
                        transform != null
                                ? (java.awt.geom.AffineTransform)transform.clone()
                                : new java.awt.geom.AffineTransform();
                // An axis counts as flipped when the product of its viewport and window extents is
                // negative; for example, viewport height -600 with window height 800. The pen
                // transform then mirrors each flipped axis around the run position, and the
                // rotation sign is reversed when exactly one axis is flipped.
                if  ((float)state.viewportRect.width * state.windowRect.width < 0 ||
                        (float)state.viewportRect.height * state.windowRect.height < 0) {
                    // Mirror around the position origin for a flipped mapping. 
                    penTransform.translate(textRun.position.x, textRun.position.y);
                    penTransform.scale(
                            (float)state.viewportRect.width * state.windowRect.width
                                    < 0
                                    ? -1
                                    : 1,
                            (float)state.viewportRect.height * state.windowRect.height
                                    < 0
                                    ? -1
                                    : 1);
                    penTransform.rotate(
                            -state.textStyle.rotation / 180.0F
                                    * java.lang.Math.PI
                                    * ( (float)state.viewportRect.width * state.windowRect.width
                                            * state.viewportRect.height * state.windowRect.height
                                            < 0
                                            ? -1
                                            : 1));
                    penTransform.translate(-textRun.position.x, -textRun.position.y);
                } else
                penTransform.rotate(
                        -state.textStyle.rotation / 180.0F * java.lang.Math.PI,
                        textRun.position.x,
                        textRun.position.y);
                applyTransform(penTransform);
            } else {
                // rotation is in degrees and turned into a negative angle in radians: 90 gives
                // -π/2. When both directions are non-zero, x is scaled by nativeDirection /
                // |deviceDirection| and y by the sign of deviceDirection; for example, 2 and -4
                // give scale(0.5, -1).
                double grad = -state.textStyle.rotation / 180.0F * java.lang.Math.PI;
                java.awt.geom.AffineTransform t =
                        transform == null
                                ? new java.awt.geom.AffineTransform()
                                : (java.awt.geom.AffineTransform)transform.clone();
                t.translate(textRun.position.x, textRun.position.y);
                t.rotate(grad);
                if  (Math.abs(nativeDirection) > 0.0F &&
                        Math.abs(deviceDirection) > 0.0F)
                    t.scale(
                            nativeDirection / Math.abs(deviceDirection),
                            deviceDirection < 0.0F ? -1 : 1);
                t.translate(-textRun.position.x, -textRun.position.y);
                applyTransform(t);
            }
            if  (symbols) {
                char[] chars = codeSource.toCharArray();
                for (int p = 0; p < chars.length; p++) {
                    // Only chars with a zero high byte are moved; chars already above 0xFF are
                    // left as they are.
                    if  ( (chars[p] & 0xFF00) == 0x00) chars[p] |= 0xF000;
                }
                codeSource = new String(chars);
            }
            java.awt.font.GlyphVector glyphs = graphics.getFont().createGlyphVector(graphics.getFontRenderContext(), codeSource);
            float endCoord = -1;
            // Explicit advances, one per encoded byte, replace the font's glyph positions. Indices
            // are put in ascending order for right-to-left vectors. Each glyph's characters add up
            // their advances (byteWidth entries for a char above 127, one otherwise), and the next
            // glyph is placed at the running total. For example, "ab" with advances {7, 9} puts b
            // at x=7. When advances run out, later glyphs keep their own spacing, shifted by the
            // last delta.
            if  (textRun.advances != null) {
                int[] advances = textRun.advances;
                float totalWidth = 0.0f;
                int glCount = glyphs.getNumGlyphs();
                float delta = 0;
                int[] charIndices = glyphs.getGlyphCharIndices(0, glCount, null);
                // It might or might not be reversed
                if  (charIndices[0] > charIndices[charIndices.length - 1])
                    for (int p = 0; p < charIndices.length / 2; p++) {
                        int s = charIndices[p];
                        charIndices[p] = charIndices[charIndices.length - 1 - p];
                        charIndices[charIndices.length - 1 - p] = s;
                    }
                for (int p = 0, poz = 0; p < glCount - 1; p++) {
                    float xBegin = 0;
                    for (int p2 = charIndices[p]; p2 < charIndices[p + 1]; p2++) {
                        // p2 is character position
                        int w = codeSource.charAt(p2) > 127
                                ? byteWidth
                                : 1;
                        for (int p3 = 0; p3 < w; p3++) {
                            if  (poz < advances.length)
                                xBegin += (float)advances[poz];
                            poz++;
                        }
                    }
                    float stored = (float)glyphs.getGlyphPosition(p + 1).getX();
                    if  (poz < advances.length + 1) {
                        totalWidth += xBegin * scale;
                        delta = totalWidth - stored;
                    } else
                        totalWidth = stored + delta;
                    glyphs.setGlyphPosition(p + 1, new Point2D.Float(totalWidth, 0.0F));
                }
                // The width is the last glyph's start plus its own logical width, so the last
                // advance entry does not count toward the width.
                endCoord =
                        totalWidth
                        + (float)glyphs.getGlyphLogicalBounds(glCount - 1).
                                getBounds2D().getWidth();
            } else if (state.textSpacing != 0) {
                int glCount = glyphs.getNumGlyphs();
                float xCoord = state.textSpacing;
                for (int j = 1; j < glCount; j++) {
                    glyphs.setGlyphPosition(j, new Point2D.Float(
                                    (float)glyphs.getGlyphPosition(j).getX()
                                    + xCoord * j, 0.0F));
                }
            }
            // Bit 1 starts at, and then advances, the current point. Bits 6: value 2 ends the text
            // at the position and 6 centers it, so width 80 at x=100 starts at 60. Bits 24: value
            // 8 raises the box by its height, 24 by the ascent, and others keep the position as
            // the top, because glyphs are drawn at pointHeight + ascent.
            int alignMode = state.textAlign;
            java.awt.geom.Rectangle2D visualBounds = glyphs.getVisualBounds();
            // The width is endCoord when advances were applied; otherwise it is the visual width
            // rounded to the nearest int. The height is always the font height.
            java.awt.Dimension size = new java.awt.Dimension(
                    (int)( (endCoord >= 0.0f)
                            ? endCoord
                            : (visualBounds.getWidth() + 0.5)),
                    fontHeight);
            // Update current position mode 
            if  ( (alignMode & 1) == 1) {
                indent = getCurrentX();
                pointHeight = getCurrentY();
            }
            // Horizontal alignment 
            switch (alignMode & 6) {
                case 2:
                    indent -= size.width;
                    break;
                case 6:
                    indent -= size.width / 2;
                    break;
                default:
                    break;
            }
            // Vertical alignment 
            switch (alignMode & 0x18) {
                case 8:
                    pointHeight -= size.height;
                    break;
                case 24:
                    pointHeight -= deltaY;
                    break;
                default:
                    break;
            }
            // The box is filled with fillPaint under the glyphs; applyPaintState then switches to
            // strokeColor for the glyphs themselves.
            if  (state.textOutline) {
                applyFillPaint();
                java.awt.geom.Rectangle2D glyphBounds =
                        new java.awt.geom.Rectangle2D.Double(
                                indent,
                                pointHeight,
                                size.width,
                                size.height);
                graphics.fill(glyphBounds);
            }
            applyPaintState();
            graphics.drawGlyphVector(glyphs, (float)indent, (float)pointHeight + deltaY);
            // The record takes the graphics transform while the run transform is still applied.
            if  (textRecords != null)
                textRecords.add(
                        new TextRecord(
                                (float)indent,
                                (float)pointHeight + deltaY,
                                codeSource,
                                graphics.getFont(),
                                graphics.getColor(),
                                graphics.getTransform()));
            // Line thickness is fontHeight / 22, so a 22-pixel font gives 1.0. Both lines are
            // inset by that thickness at each end. The underline sits one thickness above the
            // bottom of the box, and the strikeout half the ascent above it.
            if  (state.textStyle.underline ||
                    state.textStyle.strikeout) {
                float thick = fontHeight / 22.0F;
                graphics.setStroke(new java.awt.BasicStroke(thick));
                if  (state.textStyle.underline) {
                    graphics.draw(new Line2D.Float(
                            (float)indent + thick,
                            (float)pointHeight + size.height - thick,
                            (float)indent + size.width - thick,
                            (float)pointHeight + size.height - thick));
                }
                if  (state.textStyle.strikeout) {
                    graphics.draw(new Line2D.Float(
                            (float)indent + thick,
                            (float)pointHeight + size.height - deltaY
                                    / 2.0F,
                            (float)indent + size.width - thick,
                            (float)pointHeight + size.height - deltaY
                                    / 2.0F));
                }
            }
            // Only in update mode does x move by the width; for example, indent 100.4 and width 50
            // give 150, and y stays the same.
            if  ( (alignMode & 1) == 1)
                moveCurrentPoint(
                        (int)Math.round(indent) + size.width,
                        getCurrentY());
            // Puts back the saved user transform. This also rebuilds the clip, which is why the
            // run clip is restored only after it.
            applyTransform(transform);
            if  ( (textRun.flags & 4) != 0)
                graphics.setClip(previousClip);
        } // foreach 
    }

    // Source of text codecs. 
    TextRenderer textRenderer;

    /**
     * Sets graphics object at specified position.
     */
    void setObjectAt(int index, Object obj) {
        // Out-of-range indices pad the list with nulls. For example, on a table of size 2,
        // setObjectAt(5, x) adds nulls at 2..4 and x at 5. A negative index adds obj at the end.
        if  (index >= 0 && index < objectTable.size()) {
            objectTable.set(index, obj);
        } else {
            objectTable.ensureCapacity(index + 1);
            for (int i = objectTable.size(); i < index; i++)
                objectTable.add(null);
            objectTable.add(obj);
        }
    }

    /**
     * Gets graphics object at specified position.
     */
    Object getObjectAt(int index) {
        // Out-of-range and free slots both return null.
        if  (index >= 0 && index < objectTable.size())
            return objectTable.get(index);
        return null;
    }

    /**
     * Gets shape object at specified position.
     */
    ShapeObject getShapeObjectAt(int index) throws RenderException {
        // Slots that hold another type, or nothing, give null.
        Object obj = getObjectAt(index);
        if  (obj instanceof ShapeObject)
            return (ShapeObject)obj;
        return null;
    }

    /**
     * Adds a graphics object to the table by placing it on the first blank place.
     */
    int addObject(Object obj) {
        // Takes the lowest free slot first: [a, null, c] returns 1; a full table grows by one.
        for (int i = 0; i < objectTable.size(); i++) {
            if  (objectTable.get(i) == null) {
                objectTable.set(i, obj);
                // INDEX is the object handle.
                return i;
            }
        }
        objectTable.add(obj);
        return objectTable.size() - 1;
    }

    /**
     * Selects an object's handle, making object the current object.
     * @param style Object handle; negative values select stock objects.
     */
    void selectObject(int style) {
        // Negative handles pick stock objects; for example, 0x80000004 masks to 4, the black
        // ColorSpec. A positive handle past the table, a null slot or stock slots 9, 15, 18 and 19
        // change nothing. Each type replaces only its own state and clears the matching cached
        // state. A ShapeObject replaces the clip in device units, and unrecognised types are
        // ignored.
        Object spec;
        //
        if (style < 0)
        {
            style &= 0x7FFFFFFF;
            if (style < stockObjects.length)
                spec = stockObjects[style];
            else
                spec = null;
        } else {
            if (style >= objectTable.size()) return;
            spec = objectTable.get(style);
        }
        if  (spec == null) return;
        if  (spec instanceof CompositeSpec) {
            state.compositeSpec =  (CompositeSpec)spec;
            if  (paintState == STATE_COMPOSITE)
                paintState = STATE_NONE;
        } else if (spec instanceof FillSpec) {
            state.fillSpec =  (FillSpec)spec;
            if  (paintState == STATE_FILL)
                paintState = STATE_NONE;
        } else if (spec instanceof TextStyle) {
            state.textStyle = (TextStyle)spec;
            textState = STATE_NONE;
        } else if (spec instanceof ShapeObject)
            setClip( (ShapeObject)spec);
    }

    /**
     * Deselects object and mark it blank.
     */
    void clearObjectAt(int index) {
        // Frees the slot for addObject; an object already selected into state stays in use.
        if  (index >= 0 && index < objectTable.size()) {
            objectTable.set(index, null);
        }
    }

    // Set current position 
    private void moveCurrentPoint(int x, int y) {
        // currentPoint is kept in logical units and is not part of GraphicsState, so saveState and
        // restoreState do not change it.
        currentPoint.move(x, y);
    }

    // Retrieve the current x-location. 
    private int getCurrentX() {
        return currentPoint.x;
    }

    // Retrieve the current y-location. 
    private int getCurrentY() {
        return currentPoint.y;
    }

    // Set composite graphics state. 
    private void applyStrokeState() {
        // The pen is pushed only when paintState changes. compositeSpec applies itself through
        // this renderer, and applyRenderState then sets the composite and antialiasing.
        if  (paintState  == STATE_COMPOSITE) return;
        paintState = STATE_COMPOSITE;
        if  (state.compositeSpec != null) state.compositeSpec.apply(this);
        applyRenderState();
    }

    // Set fill graphics state. 
    private void applyFillState() {
        // Same caching as applyStrokeState, for the brush.
        if  (paintState  == STATE_FILL) return;
        paintState = STATE_FILL;
        if  (state.fillSpec != null) state.fillSpec.apply(this);
        applyRenderState();
    }

    // Set paint graphics state. 
    private void applyPaintState() {
        // Sets only the paint; composite and antialiasing stay as the last applied pen or brush
        // left them.
        if  (paintState  == STATE_PAINT) return;
        paintState = STATE_PAINT;
        if  (state.strokeColor != null)
            graphics.setPaint(state.strokeColor);
    }

    // Set fill paint state. 
    private void applyFillPaint() {
        // Plain fill color, used for text backgrounds and outline boxes; it does not touch the
        // composite.
        if  (paintState  == STATE_FILL_PAINT) return; 
        paintState = STATE_FILL_PAINT;
        if  (state.fillPaint != null)
            graphics.setPaint(state.fillPaint);
    }

    // Set text draw state and apply font settings. 
    private void setTextState(int drawMode) {
        // TEXT_MODE_A maps to 2, and TEXT_MODE_B or any other value maps to 1. The local variable
        // shadows the field, hence this.state below.
        int state = drawMode == TEXT_MODE_A ? 2 : 1;
        if  (textState == state) return;
        textState = state;
        if  (this.state.textStyle != null)
            this.state.textStyle.apply(this, drawMode);
        applyRenderState();
    }

    // Update the user transform, non-rendering state. 
    private void applyTransform(java.awt.geom.AffineTransform transform) {
        // Points go through the user transform, then the mapping (deviceTransform), then
        // baseTransform on the graphics. appliedClip is cleared because the clip is stored in base
        // space and must be expressed again through the new inverse.
        if  (transform == null)
            transform = new java.awt.geom.AffineTransform();
        state.userTransform = transform;
        // The state.deviceTransform is used for path transforms; it includes the mapping transform. 
        java.awt.geom.AffineTransform combinedTransform =
                (java.awt.geom.AffineTransform)transform.clone();
        if  (state.mappingTransform != null)
            combinedTransform.preConcatenate(state.mappingTransform);
        state.deviceTransform = new java.awt.geom.AffineTransform(combinedTransform);
        // Another modification relative to base transform. 
        if  (baseTransform != null)
            combinedTransform.preConcatenate(baseTransform);
        graphics.setTransform(combinedTransform);
        state.appliedClip = null;
        refreshClip();
    }

    // Reapply the user transform. 
    private void reapplyTransform() {
        applyTransform(state.userTransform);
    }

    // Recalculate the current mapping transform from the mapping mode, window and viewport. 
    private void updateMappingTransform() {
        // Mode 1 uses unit scale, and modes with no case return without changing mappingTransform.
        // Modes 2-6 divide pixelScale and charSpacing by the unit factors shown and negate the
        // vertical factor, so y grows upward. Modes 7 and 8 use viewport/window ratios.
        double inverseHorizontalRes = 0.0;
        double inverseVerticalRes = 0.0;
        double metricDpi = 25.4;
        switch (state.mode) {
            case 1:
                inverseHorizontalRes = 1.0;
                inverseVerticalRes = 1.0;
                break;
            default:
                return;
            case 2:
                inverseHorizontalRes = pixelScale / 10;
                inverseVerticalRes = -charSpacing / 10;
                break;
            case 3:
                inverseHorizontalRes = pixelScale / 100;
                inverseVerticalRes = -charSpacing / 100;
                break;
            case 4:
                inverseHorizontalRes = pixelScale *
                        metricDpi / 100;
                inverseVerticalRes = -charSpacing *
                        metricDpi / 100;
                break;
            case 5:
                inverseHorizontalRes = pixelScale *
                        metricDpi / 1000;
                inverseVerticalRes = -charSpacing *
                        metricDpi / 1000;
                break;
            case 6:
                inverseHorizontalRes = pixelScale *
                        metricDpi / 1440;
                inverseVerticalRes = -charSpacing *
                        metricDpi / 1440;
                break;
            case 7:
            case 8:
                inverseHorizontalRes = state.viewportRect.getWidth() /
                        state.windowRect.getWidth();
                inverseVerticalRes = state.viewportRect.getHeight() /
                        state.windowRect.getHeight();
                break;
        }
        //Compose modified transform 
        java.awt.geom.AffineTransform t =
                java.awt.geom.AffineTransform.getTranslateInstance(
                        -state.windowRect.x * inverseHorizontalRes + state.viewportRect.x,
                        -state.windowRect.y * inverseVerticalRes + state.viewportRect.y);
        t.scale(inverseHorizontalRes, inverseVerticalRes);
        state.mappingTransform = t;
        reapplyTransform();
    }

    // Convert a rectangle for the given metric mapping mode; other modes give null. 
    static java.awt.geom.Rectangle2D.Float mapRectangle(
            Rectangle rect, int mode, double deviceCorrectionFactorX,
            double deviceCorrectionFactorY) {
        // The rectangle is divided by the mode's scale and 0.5 is added with no truncation. For
        // example, mode 3 with factor 1 has scale 0.01, so a 2x3 size becomes 200.5x300.5.
        double metricDpi = 25.4;
        double scale;
        switch (mode) {
            case 2:
                scale = deviceCorrectionFactorX / 10;
                break;
            case 3:
                scale = deviceCorrectionFactorX / 100;
                break;
            case 4:
                scale = deviceCorrectionFactorX * metricDpi / 100;
                break;
            case 5:
                scale = deviceCorrectionFactorX * metricDpi / 1000;
                break;
            case 6:
                scale = deviceCorrectionFactorX * metricDpi / 1440;
                break;
            default:
                return null;
        }
        java.awt.geom.Rectangle2D.Float result =
                new java.awt.geom.Rectangle2D.Float((float)(rect.getX() / scale + 0.5),
                        (float)(rect.getY() / scale + 0.5),
                        (float)(rect.getWidth() / scale + 0.5),
                        (float)(rect.getHeight() / scale + 0.5));
        return result;
    }

    // Set the clip region in device units. 
    private void setClipRegion(java.awt.Shape r) {
        // Both caches are cleared so that refreshClip rebuilds the intersection with baseClip.
        state.appliedClip = null;
        state.clipArea = null;
        state.clipShape = r;
        refreshClip();
    }

    // Apply the clip to the graphics, combined with the base clip. 
    private void refreshClip() {
        // clipArea is clipShape intersected with baseClip, both in base space. The inverse of
        // deviceTransform expresses it in current user space, which setClip expects under the
        // composed transform. With neither present, appliedClip stays null and setClip removes
        // clipping. A cached appliedClip is reused as it is.
        if  (state.appliedClip == null &&
                (baseClip != null || state.clipShape != null)) {
            if  (state.clipArea == null) {
                if  (baseClip != null) {
                    if  (state.clipShape != null) {
                        java.awt.geom.Area area = new java.awt.geom.Area(state.clipShape);
                        area.intersect(new java.awt.geom.Area(baseClip));
                        state.clipArea = area;
                    } else
                        state.clipArea = baseClip;
                } else {
                    state.clipArea = state.clipShape;
                }
            }
            if  (state.deviceTransform != null) {
                try {
                    java.awt.geom.AffineTransform inverse =
                            state.deviceTransform.createInverse();
                    state.appliedClip = inverse.createTransformedShape(state.clipArea);
                } catch (java.awt.geom.NoninvertibleTransformException ita) {
                    state.appliedClip = state.clipArea;
                }
            } else
                state.appliedClip = state.clipArea;
            graphics.setClip(state.appliedClip);
        } else
            graphics.setClip(state.appliedClip);
    }

    // Draw the shape with the current pen, transformed to device space. 
    private void drawShapeTransformed(java.awt.Shape shape) {
        // An enabled pen draws under the full graphics transform, so the stroke width scales with
        // it. Otherwise the shape is mapped first and drawn under baseTransform, keeping the pen
        // width unscaled. compositeSpec must be non-null; the constructor selects stock 7 for
        // this.
        applyStrokeState();
        if (state.compositeSpec.isEnabled())
            graphics.draw(shape);
        else {
            java.awt.geom.AffineTransform pathTransform =
                    (state.deviceTransform != null)
                            ? state.deviceTransform
                    : new java.awt.geom.AffineTransform();
            boolean flipped = ( pathTransform.getType()
                    & java.awt.geom.AffineTransform.TYPE_FLIP) != 0;
            // A java.awt.Rectangle with negative width or height produces no outline, so it is
            // normalized; for example, (10,10,-4,6) becomes (6,10,4,6).
            if  (flipped && shape instanceof Rectangle)
            {
                // Normalize the rectangle so it stays valid after flipping. 
                Rectangle rect =
                        (Rectangle)((Rectangle)shape).clone();
                //
                if  (rect.width < 0) {
                    rect.x += rect.width;
                    rect.width = -rect.width;
                }
                if  (rect.height < 0) {
                    rect.y += rect.height;
                    rect.height = -rect.height;
                }
                shape = rect;
            }
            java.awt.Shape out = pathTransform.createTransformedShape(shape);
            java.awt.geom.AffineTransform reservedTransform = graphics.getTransform();
            graphics.setTransform(baseTransform);
            graphics.draw(out);
            graphics.setTransform(reservedTransform);
        }
    }

    // Fill the shape, transformed to device space. 
    private void fillShapeTransformed(java.awt.Shape shape) {
        // The shape is mapped to base space and filled under baseTransform. Callers apply the
        // brush or fill paint before calling this.
        java.awt.geom.AffineTransform pathTransform =
                (state.deviceTransform != null)
                        ? state.deviceTransform
                : new java.awt.geom.AffineTransform();
        java.awt.Shape out = pathTransform.createTransformedShape(shape);
        java.awt.geom.AffineTransform reservedTransform = graphics.getTransform();
        graphics.setTransform(baseTransform);
        graphics.fill(out);
        graphics.setTransform(reservedTransform);
    }

    /**
     * Sets the text render flags and the text render mode.
     */
    public void setRenderFlags(int textRenderFlags, int textRenderModeValue) {
        // Only stored in state; the shown drawing code does not read them.
        state.textRenderFlags = textRenderFlags;
        state.textRenderMode = textRenderModeValue;
    }

    //
    Graphics2D getGraphics() {
        return graphics;
    }

    // Keep the viewport aspect equal to the window aspect in isotropic mode. 
    private void updateAspect() {
        // In mode 7 the smaller absolute scale is used on both axes, keeping the signs. For
        // example, window 1000x800 and viewport 800x-600 give scales 0.8 and -0.75, so the
        // viewport becomes 750 by (int)(-599.5) = -599.
        if (state.mode != 7)
            return;
        double xScale =
            state.viewportRect.getWidth() / state.windowRect.getWidth();
        double yScale =
            state.viewportRect.getHeight() / state.windowRect.getHeight();
        double xSign = signum(xScale);
        double ySign = signum(yScale);
        double scale = Math.min(Math.abs(xScale), Math.abs(yScale));
        state.viewportRect.setSize((int)(state.windowRect.width * scale * xSign
            + 0.5),
            (int)(state.windowRect.height * scale * ySign + 0.5));
    }

    /**
     * NaN fails both tests and gives 0, like zero, so a NaN scale in updateAspect collapses that
     * viewport side.
     */
    private static double signum(double d) {
        if (d < 0) return -1;
        if (d > 0) return 1;
        return 0;
    }

    // Scale the rectangle size by ix / scx and iy / scy. 
    private void scaleRectangle(Rectangle rect, int ix, int scx, int iy, int scy) {
        // The division is in double, so scx or scy of 0 gives Infinity, which becomes
        // Integer.MAX_VALUE, or NaN when the factor is also 0, which becomes 0. Adding 0.5 before
        // truncation rounds positive results to the nearest int.
        java.awt.Dimension dim = rect.getSize();
        rect.setSize(
            (int)(dim.getWidth() * ix / scx + 0.5),
            (int)(dim.getHeight() * (iy) / scy + 0.5));
    }

    /**
     * Same codec lookup drawTextRuns uses for byte runs.
     */
    final String decodeText(int charset, byte[] text) {
        return textRenderer.getCodec(charset).decode(text);
    }

    /**
     * Adjusts the color according to the rendering hints.
     */
    final java.awt.Color toPaint(java.awt.Color color) {
        // Every color the renderer sets, including the constructor defaults and the raster-op
        // fills, passes through renderHints here.
        return renderHints.adjustColor(color);
    }

    /**
     * Decodes text stored as obfuscated 16-bit units.
     */
    static String decodeBytes(byte[] text) {
        // Two bytes make one char, and a trailing odd byte is ignored. Each unit is XORed with a
        // value from a three-term recurrence and with the previous result, so each char depends on
        // all the chars before it.
        char[] result = new char[text.length / 2];
        int decodeStuff = 12365603;
        int decodeStuff0 = 1193107;
        int decodeStuff1 = 5669970;
        int decodeStuff2 = 0;
        for (int i = 0; i < result.length; i++) {
            // Adds the oldest and newest of the three terms modulo the constant, then shifts the
            // terms along by one.
            int next = (decodeStuff + decodeStuff1) % 27340737;
            decodeStuff = decodeStuff0;
            decodeStuff0 = decodeStuff1;
            decodeStuff1 = next;
            // The 16 bits above the lowest four of next are cast to short, so they are
            // sign-extended in the XOR. Only the low 16 bits survive the char cast below.
            decodeStuff2 = ByteUtil.readUnsignedShort(text, i + i) ^ (short)(next >> 4 & 0xffff) ^ decodeStuff2;
            result[i] = (char)decodeStuff2;
        }
        return new String(result);
    }
}
