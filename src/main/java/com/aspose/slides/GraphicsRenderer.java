/*
 * Adapts a Graphics surface to the page render target, so that shapes, images, pictures and text
 * can be drawn into a page space whose size is 576 units per unit of resolution. The constructors
 * fix the source and scaled sizes, and setTransform turns each arrangement into a graphics matrix
 * by adding that page scaling and an offset correction that is measured once. drawShape fills and
 * then strokes outline paths, and drawText sends text either to drawTextLayout or to vertical
 * layout. drawTextLayout builds a glyph outline path, draws glow, shadow and offset effects under
 * it, and then either uses native text output or fills the outline. Compositing mode, graphics
 * state and text mode are changed only for the span of one call and then put back.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Brushes;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Font;
import com.aspose.slides.internal.drawing.FontFamily;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.GraphicsState;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.Point2D;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing.TextureBrush;
import com.aspose.slides.internal.fontmetrics.ScaledMetrics;
import com.aspose.slides.internal.geometry.Matrix;
import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.internal.globalization.TextElementIterator;
import com.aspose.slides.internal.globalization.TextElementSplitter;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.internal.rendering.MatrixConverter;
import com.aspose.slides.internal.rendering.MetafileRenderer;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.textrendering.CharClassifier;
import com.aspose.slides.internal.textrendering.PenPathRenderer;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.CharHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Keeps the graphics scaled so that the page spans 576 units per unit of resolution, and remembers
 * the last arrangement so that getTransform can return it.
 */
final class GraphicsRenderer extends PageRenderTarget {
    /**
     * Source size in pixels, taken from the source range or from the width and height given to the
     * constructor.
     */
    private final float sourceWidth;
    private final float sourceHeight;
    /**
     * Page size: 576 times the pixel size divided by the resolution, so 960 pixels at 96 gives
     * 5760.
     */
    private final float scaledWidth;
    private final float scaledHeight;
    /**
     * Translation of the graphics at construction time; the TextRange constructor leaves it at
     * zero.
     */
    private float originX;
    private float originY;
    /**
     * Rotation read from the initial graphics matrix, in degrees with the sign flipped; zero for
     * the TextRange constructor.
     */
    private float rotationDegrees;
    /**
     * Set by the first non-null setTransform call, after which offsetX and offsetY stay fixed.
     */
    private boolean offsetInitialized;
    private float offsetX;
    private float offsetY;
    private ArrangeResult transform;

    /**
     * Draws in normal quality; it delegates with highQuality false.
     */
    public GraphicsRenderer(TextRange source, float horizontalResolution, float verticalResolution) {
        this(source, horizontalResolution, verticalResolution, false);
    }

    public GraphicsRenderer(TextRange source, float horizontalResolution, float verticalResolution, boolean highQuality) {
        super(source, highQuality);
        this.sourceWidth = source.getWidth();
        this.sourceHeight = source.getHeight();
        // For example, a width of 1200 at resolution 150 gives 576 * 1200 / 150 = 4608 page units.
        this.scaledWidth = 576.0F * source.getWidth() / horizontalResolution;
        this.scaledHeight = 576.0F * source.getHeight() / verticalResolution;
        // Runs the full setTransform path at once, so the scaling and the one-time offset are in
        // place before anything is drawn.
        this.setTransform(new ArrangeResult());
    }

    public GraphicsRenderer(Graphics graphics, int width, int height, float horizontalResolution, float verticalResolution) {
        super(graphics);
        this.sourceWidth = (float)width;
        this.sourceHeight = (float)height;
        this.scaledWidth = 576.0F * (float)width / horizontalResolution;
        this.scaledHeight = 576.0F * (float)height / verticalResolution;
        // The elements come in the order m11, m12, m21, m22, dx, dy, so entries 4 and 5 are the
        // translation this renderer must keep.
        float[] elements = graphics.getTransform().getElements();
        this.originX = elements[4];
        this.originY = elements[5];
        // atan2 of m21 over m11, times degrees per radian; an unrotated matrix gives 0, and a 90
        // degree rotation with m11 = 0 and m21 = -1 gives 90.
        this.rotationDegrees = -(float)(MathHelper.atan2(elements[2], elements[0]) * 57.29577951308232D);
        // Starts from the caller's whole matrix, so what the graphics already had is carried into
        // the first setTransform.
        this.setTransform(new ArrangeResult(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]));
    }

    @Override
    public float getWidth() {
        return this.scaledWidth;
    }

    @Override
    public float getHeight() {
        return this.scaledHeight;
    }

    @Override
    public int getPixelWidth() {
        // 576 cancels out, so this gives back the horizontal resolution for a nonzero width: 1000
        // pixels at 96 makes scaledWidth 6000, and 1000 * 576 / 6000 = 96.
        return Operators.castToInt(Double.valueOf(this.sourceWidth * 576.0D / (double)this.scaledWidth), 14);
    }

    @Override
    public int getPixelHeight() {
        // In the same way this gives back the vertical resolution given to the constructor.
        return Operators.castToInt(Double.valueOf(this.sourceHeight * 576.0D / (double)this.scaledHeight), 14);
    }

    @Override
    protected ArrangeResult getTransform() {
        return this.transform;
    }

    @Override
    protected void setTransform(ArrangeResult arrangement) {
        if(arrangement != null) {
            // The copy is kept, so later changes the caller makes to its own arrangement do not
            // reach getTransform.
            this.transform = arrangement.copy();
            this.graphics.setTransform(MatrixConverter.toMatrix(arrangement.copy()));
            // The scale sits between two opposite rotations by the initial angle; when
            // rotationDegrees is 0 the two rotations cancel and only the scale stays.
            this.graphics.rotateTransform(-this.rotationDegrees, 1);
            // The factor is pixel size over resolution, so 960 pixels at 96 scales by 10 on that
            // axis.
            this.graphics.scaleTransform(this.getWidth() / 576.0F, this.getHeight() / 576.0F, 1);
            this.graphics.rotateTransform(this.rotationDegrees, 1);
            // the offset is measured once, on the first transform applied
            if(!this.offsetInitialized) {
                // The offset is the gap between the resulting translation and the original origin,
                // read before any correction is applied, and it is reused unchanged on every later
                // call.
                this.offsetX = this.graphics.getTransform().getElements()[4] - this.originX;
                this.offsetY = this.graphics.getTransform().getElements()[5] - this.originY;
                this.offsetInitialized = true;
            }

            // Removes the measured offset each time, so each arrangement lands at the origin the
            // graphics had at construction.
            this.graphics.translateTransform(-this.offsetX, -this.offsetY, 1);
        } else {
            // A null arrangement clears the stored transform and leaves only the page scaling,
            // with no rotation, origin or offset correction.
            this.transform = null;
            this.graphics.setTransform(new Matrix(this.getWidth() / 576.0F, 0.0F, 0.0F, this.getHeight() / 576.0F, 0.0F, 0.0F));
        }

        // Runs on both branches, so the base class is told of every change, including a reset to
        // null.
        this.onTransformChanged();
    }

    @Override
    public void drawShape(TextLine path, BorderFormat border, ShapeFill fill) {
        Brush brush = null;
        Pen pen = null;
        // Saved before any fill so the finally block can restore it even when filling or stroking
        // throws.
        int savedState = this.graphics.getCompositingMode();

        try {
            // A fill of kind 0 draws nothing, and the border is still drawn.
            if(fill != null && fill.getFillKind() != 0) {
                boolean canDrawMetafile = false;
                PictureFillData2 pictureData = Operators.castAs(fill, PictureFillData2.class);
                if(pictureData != null) {
                    PictureFillFormat pictureFormat = pictureData.getPictureFillFormat();
                    // A picture can be played as a metafile only when there are no effect
                    // parameters and its image transform holds only no-op steps; otherwise it goes
                    // through a brush.
                    canDrawMetafile = pictureFormat != null && fill.getEffectParams().isDefault() && PictureRenderState.containsOnlyNoOps(pictureFormat.getPicture().getImageTransform());
                }

                if(pictureData != null && pictureData.hasMetafile() && canDrawMetafile) {
                    // Playing the metafile may change the graphics state, so the state is saved
                    // and set back afterwards; a source format, when present, replaces the state
                    // while the metafile plays.
                    GraphicsState originalState = this.graphics.getState();
                    if(pictureData.getSourceFormat() != null) {
                        this.graphics.setState(new GraphicsState(pictureData.getSourceFormat()));
                    }

                    MetafileRenderer.drawMetafile(this.graphics, pictureData.getMetafileBytes(), pictureData.getBounds().copy());
                    this.graphics.setState(originalState);
                } else {
                    brush = FillBrushFactory.createBrush(fill, this);
                    // Only texture brushes that come from a gradient fill with a gradient shape
                    // other than -1 get the correction below.
                    if(Operators.isInstanceOf(brush, TextureBrush.class) && Operators.isInstanceOf(fill, GradientFill.class) && Operators.castAs(fill, GradientFill.class).getGradientShape() != -1) {
                        float[] elements = this.graphics.getTransform().getElements();
                        // Keeps only the linear part of the current matrix by zeroing the
                        // translation, so the brush matrix carries no offset.
                        Matrix gradientTransform = new Matrix(elements[0], elements[1], elements[2], elements[3], 0.0F, 0.0F);
                        if(!gradientTransform.isEmpty() && gradientTransform.hasRotation()) {
                            // The inverse is set on the texture only when the matrix has a
                            // rotation, which undoes that rotation for the gradient image;
                            // unrotated or empty matrices leave the brush as it is.
                            gradientTransform.invert();
                            ((TextureBrush)brush).setTransform(gradientTransform, 0);
                        }
                    }

                    // Compositing mode 2 is used only for large raster picture fills; see
                    // isFillOpaque. The mode saved earlier is restored in finally.
                    if(this.isFillOpaque(pictureData, brush)) {
                        this.graphics.setCompositingMode(2);
                    }

                    this.graphics.fillOutline(brush, path);
                }
            }

            if(border != null && border.isVisible()) {
                // A border wider than 3 is flattened before stroking, which changes the caller's
                // path in place.
                if(border.getWidth() > 3.0D) {
                    path.flatten();
                }

                pen = border.createPen();
                // When both end styles are 0, or the path counts as simple, the whole outline is
                // stroked at once; otherwise the end segments are drawn on their own.
                boolean isDefaultStyle = border.getStartStyle() == 0 && border.getEndStyle() == 0 || this.isSimplePath(path);
                if(isDefaultStyle) {
                    PenPathRenderer.transformTo(this.graphics, pen, path);
                } else {
                    this.drawLineStyled(path, border, pen);
                }
            }
        } finally {
            // Brush and pen are disposed here even when drawing fails, so neither lives past this
            // call.
            this.graphics.setCompositingMode(savedState);
            if(brush != null) {
                brush.dispose();
            }

            if(pen != null) {
                pen.dispose();
            }

        }

    }

    /**
     * Draws a border that has line-end styles in three pieces: the start segment, the end segment,
     * then the main line.
     */
    private void drawLineStyled(TextLine path, BorderFormat border, Pen pen) {
        TextLine topLine = null;
        TextLine bottomLine = null;
        TextLine[] topLineRef = new TextLine[]{topLine};
        TextLine[] bottomLineRef = new TextLine[]{bottomLine};
        // splitBorderLines returns the main line and hands back the start and end segments through
        // the one-element arrays; either one may be null.
        TextLine mainLine = this.splitBorderLines(path, border, topLineRef, bottomLineRef);
        topLine = topLineRef[0];
        bottomLine = bottomLineRef[0];
        if(topLine != null) {
            // The start segment is drawn with its start point reset and start cap 0, and these pen
            // settings are still in force when the main line is drawn.
            pen.setStartPoint(new PointF(0.0F, 0.0F));
            pen.setStartCap(0);
            this.drawByStyle(topLine, border.getStartStyle(), pen);
        }

        if(bottomLine != null) {
            // The same applies to the end segment: end point and end cap are reset on the shared
            // pen.
            pen.setEndPoint(new PointF(0.0F, 0.0F));
            pen.setEndCap(0);
            this.drawByStyle(bottomLine, border.getEndStyle(), pen);
        }

        // The main line uses the pen with every change made above, including caps and joins that
        // drawByStyle set for style 5.
        PenPathRenderer.transformTo(this.graphics, pen, mainLine);
    }

    /**
     * Style 5 sets caps and joins on the pen and strokes through PenPathRenderer; any other style
     * draws the outline with the underlying pen as it stands.
     */
    private void drawByStyle(TextLine path, byte styleValue, Pen pen) {
        if(styleValue == 5) {
            pen.setStartCap(2);
            pen.setEndCap(2);
            pen.setLineJoin(0);
            pen.setLineCap(0);
            PenPathRenderer.transformTo(this.graphics, pen, path);
        } else {
            this.graphics.drawOutline(pen.getPen(), path);
        }

    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // Passes straight to the graphics, which draws through the transform that setTransform
        // built.
        this.graphics.drawImage(image, x, y);
    }

    @Override
    public void drawImageRegion(Image image, int x, int y, int width, int height) {
        this.graphics.drawImageRegion(image, x, y, width, height);
    }

    @Override
    public void drawImageRegionF(Image image, float x, float y, float width, float height) {
        this.graphics.drawImageRegionF(image, x, y, width, height);
    }

    @Override
    public void drawPPImage(IPPImage ippImage, RectangleF layout, RectangleF outerRect, ClipInfo clipRect) {
        // The argument must be a PPImage or the cast throws; metafile content is drawn as vectors
        // into the layout rectangle.
        if(MetafileRenderer.isMetafile(((PPImage)ippImage).getMetafile())) {
            MetafileRenderer.drawMetafile(this.graphics, ((PPImage)ippImage).getMetafile(), layout);
        } else {
            // The bitmap got here is disposed in finally, so this method owns it for the draw.
            Image bitmap = ((PPImage)ippImage).getBitmap();

            try {
                // Copies of the layout and outer rectangles are passed, so the caller's rectangles
                // are never changed; mode 2 is the fixed draw mode.
                this.graphics.drawImageAt(bitmap, layout.copy(), outerRect.copy(), 2);
            } finally {
                if(bitmap != null) {
                    bitmap.dispose();
                }

            }
        }

    }

    @Override
    public void drawText(String text, RectangleF contentBounds, TextParam textParams) {
        // Null or empty text draws nothing and creates no brush or pen.
        if(!StringHelper.isNullOrEmpty(text)) {
            // Orientation 1 goes to vertical layout and every other value goes to horizontal
            // layout; the bounds are copied because drawTextLayout moves their Y.
            if(textParams.getOrientation() != 1) {
                this.drawTextLayout(text, contentBounds.copy(), textParams, textParams.getFormatInfo());
            } else {
                this.drawVerticalText(text, contentBounds.copy(), textParams);
            }

        }
    }

    /**
     * Adds glyph outlines to the path: the whole string at the origin when there are no centers,
     * or each UTF-16 char at its own x with the shared y.
     */
    private void drawGlyphs(TextLine path, String text, FontFamily font, int rotation, float advance, TextParam textParams, Point2D origin, float[] isoCenters) {
        if(isoCenters == null) {
            path.addString(text, font, rotation, advance, origin.copy(), this.renderVersion);
        } else {
            // The centers have to pair one to one with chars, so a surrogate pair needs two
            // entries; any mismatch throws.
            if(text.length() != isoCenters.length) {
                throw new InvalidOperationException();
            }

            for(int index = 0; index < isoCenters.length; ++index) {
                path.addString(CharHelper.charToString(text.charAt(index)), font, rotation, advance, (new Point2D(isoCenters[index], origin.getY())).copy(), this.renderVersion);
            }
        }

    }

    /**
     * Adds a run with no per-glyph positions; fontScale is passed as the advance argument to
     * drawGlyphs.
     */
    private void drawGlyphRun(TextLine path, String text, FontFamily font, int rotation, float fontScale, TextParam textParams, Point2D origin) {
        this.drawGlyphs(path, text, font, rotation, fontScale, textParams, origin.copy(), null);
    }

    @Override
    void drawTextLayout(String text, RectangleF bounds, TextParam textParams, FormatInfo format) {
        // Stays true only while the plain string can be handed to native text output; the
        // embedding and per-character cases below clear it.
        boolean canDrawAsText = true;
        String directedText = format.prepareText(text);
        // text wrapped in a direction embedding: drop the control marks and reverse its text elements
        if(directedText.length() > 2 && (directedText.charAt(0) == 8237 || directedText.charAt(0) == 8235) && directedText.charAt(directedText.length() - 1) == 8236) {
            canDrawAsText = false;
            TextBuilder extracted = new TextBuilder();

            int controlChar;
            // Finds the first control char from the checked set; when none is present the text is
            // kept and only reordered.
            for(controlChar = 0; controlChar < directedText.length() && directedText.charAt(controlChar) != 8205 && directedText.charAt(controlChar) != 8237 && directedText.charAt(controlChar) != 8238 && directedText.charAt(controlChar) != 8236 && directedText.charAt(controlChar) != 8236; ++controlChar) {
                ;
            }

            int joiner;
            if(controlChar < directedText.length()) {
                // Rebuilds the text with every control char from the set taken out.
                for(joiner = 0; joiner < directedText.length(); ++joiner) {
                    if(directedText.charAt(joiner) != 8205 && directedText.charAt(joiner) != 8237 && directedText.charAt(joiner) != 8238 && directedText.charAt(joiner) != 8236 && directedText.charAt(joiner) != 8236) {
                        extracted.append(directedText.charAt(joiner));
                    }
                }

                directedText = extracted.toString();
            }

            extracted = new TextBuilder();
            // Text elements are prepended one at a time, which reverses their order but keeps each
            // element whole; control marks around abc become cba.
            TextElementIterator iterator = TextElementSplitter.split(directedText);

            while(iterator.hasNext()) {
                extracted.insert(0, (String)iterator.next());
            }

            directedText = extracted.toString();
        }

        Font stringFormat = format.getFont();
        int fontStyle = stringFormat.getStyle();
        FontFamily fontFamily = stringFormat.getFamily();
        float scale = textParams.getFontSize();
        String cleanText = directedText.replaceAll("", "");
        // With no fill format the default brush is used, and it is disposed at the end like a
        // created one.
        Brush fillBrush = textParams.getFillFormat() != null?FillBrushFactory.createTextBrush(textParams.getFillFormat()):Brushes.getDefault();
        // The pen width comes from the source size through computeScale, truncated to an int.
        int strokeWidth = Operators.castToInt(Float.valueOf(72.0F / MetafileRenderer.computeScale(this.sourceWidth, this.sourceHeight) * 72.0F), 13);
        if(strokeWidth < 72 && format.isFakeBold()) {
            // For fake bold below 72 the width is squared relative to 72: 36 becomes 36 * 36 / 72
            // = 18.
            strokeWidth = Operators.castToInt(Float.valueOf((float)strokeWidth * ((float)strokeWidth / 72.0F)), 13);
        }

        Pen pen = null;
        if(textParams.getOutline() != null) {
            if(textParams.getOutline().isVisible()) {
                pen = textParams.getOutline().createPen();
                // At font size 18 or less, an outline of width 1 or more on a surface scaled 1 or
                // more on some axis is cut to 80 percent: 2 becomes 1.6.
                if(scale <= 18.0F) {
                    float scaleX = this.getWidth() / 576.0F;
                    float scaleY = this.getHeight() / 576.0F;
                    float maxScale = scaleX > scaleY?scaleX:scaleY;
                    if(pen.getWidth() >= 1.0F && maxScale >= 1.0F) {
                        pen.setWidth(pen.getWidth() * 0.8F);
                    }
                }
            } else {
                // An outline that is not visible still gets a pen, built with the computed stroke
                // width.
                pen = textParams.getOutline().createPen(strokeWidth);
            }
        }

        // Ascent in pixels: the cell ascent over the em height times the font size at 96 dpi. An
        // ascent of 1854 on 2048 em units at 20 pixels gives about 18.1.
        float ascent = (float)fontFamily.getCellAscent(fontStyle) / (float)fontFamily.getEmHeight(fontStyle) * stringFormat.getSizeInPixels(96.0F);
        // The start origin is taken before the shift below, and effects and the inner shadow are
        // placed from it.
        Point2D startOrigin = bounds.getLocation().copy();
        // Moves the baseline up by the ascent plus the escapement percent of the font size: size
        // 20 and escapement 30 add 6.
        bounds.setY(bounds.getY() - (ascent + scale * (float)textParams.getEscapement() / 100.0F));
        if(textParams.getEscapement() != 0) {
            // Superscript or subscript is drawn at 66 percent, so size 20 becomes 13.2.
            scale *= 0.66F;
        }

        Point2D currentOrigin = bounds.getLocation().copy();
        TextLine glyphPath = new TextLine(1);
        boolean perCharLayout;
        // Per-character layout is chosen when the text is not empty and has spacing above 0.005 in
        // size or a kerning value that is not NaN, or when the size is below the kerning threshold
        // and the first char is not of type 2.
        if(cleanText.length() > 0 && (MathHelper.abs(textParams.getSpacing()) > 0.005 || !FloatHelper.isNaN(textParams.getKerning())) || this.isBelowKerningSize(textParams) && CharClassifier.getCharType((int)cleanText.charAt(0)) != 2) {
            perCharLayout = true;
        } else {
            perCharLayout = false;
        }

        if(!perCharLayout) {
            // Single pass: the whole string, placed by the glyph positions if there are any.
            this.drawGlyphs(glyphPath, cleanText, fontFamily, fontStyle, scale, textParams, currentOrigin.copy(), textParams.getGlyphPositions());
        } else {
            canDrawAsText = false;
            TextBuilder segmentBuilder = new TextBuilder();
            int rangeStart = 0;
            int rangeEnd = 0;
            int glyphIndex = 0;
            int[] segmentBounds = new int[]{0};
            int[] segmentEnd = new int[]{0};
            // Skips a leading 8237 and a trailing 8236, so for such text the loop covers only the
            // chars between them.
            this.computeTrimRange(cleanText, segmentBounds, segmentEnd);
            rangeStart = segmentBounds[0];
            rangeEnd = segmentEnd[0];
            // When the first char has direction 2, the text elements are reversed before runs are
            // built.
            if(CharClassifier.getDirection(cleanText.charAt(0)) == 2) {
                TextBuilder reversedText = new TextBuilder();
                TextElementIterator chars = TextElementSplitter.split(cleanText);
                List charList = new List();

                while(chars.hasNext()) {
                    charList.addItem(chars.getCurrent());
                }

                charList.reverse();
                Iterator elementIterator = charList.iterator();

                try {
                    while(elementIterator.hasNext()) {
                        Object elem = elementIterator.next();
                        reversedText.append((String)elem);
                    }
                } finally {
                    if(Operators.castAs(elementIterator, IDisposable.class)) {
                        ((IDisposable)elementIterator).dispose();
                    }

                }

                cleanText = reversedText.toString();
            }

            // the pending run is drawn at the end of the text or before a character that cannot join it
            do {
                // A run starts at a char that cannot join and takes in the joinable chars after
                // it. For A, b, c, D with only b and c joinable, the loop draws Abc when it
                // reaches D and then draws D at the end.
                if((rangeStart == rangeEnd || !CharClassifier.isJoinable(cleanText.charAt(rangeStart))) && segmentBuilder.length() > 0) {
                    String runText = segmentBuilder.toString();
                    segmentBuilder.remove(0, segmentBuilder.length());
                    // With glyph positions, the run takes the next slice of them starting at
                    // glyphIndex; without them, the origin moves on by the measured width of each
                    // run.
                    if(textParams.getGlyphPositions() != null) {
                        float[] segmentGlyphCenters = new float[runText.length()];
                        ArrayHelper.copy(ArrayHelper.wrap(textParams.getGlyphPositions()), glyphIndex, ArrayHelper.wrap(segmentGlyphCenters), 0, runText.length());
                        this.drawGlyphs(glyphPath, runText, fontFamily, fontStyle, scale, textParams, currentOrigin.copy(), segmentGlyphCenters);
                        glyphIndex += runText.length();
                    } else {
                        this.drawGlyphRun(glyphPath, runText, fontFamily, fontStyle, scale, textParams, currentOrigin.copy());
                        currentOrigin.setX(currentOrigin.getX() + this.measureText(runText, textParams).getX());
                    }
                }

                if(rangeStart < rangeEnd) {
                    // A char of joining type 4 is wrapped in the joiner char on both sides, so the
                    // run length, and the slice of positions it takes, grows by two.
                    if(CharClassifier.getJoiningType(cleanText.charAt(rangeStart)) == 4) {
                        segmentBuilder.append('\u200d');
                        segmentBuilder.append(cleanText.charAt(rangeStart++));
                        segmentBuilder.append('\u200d');
                    } else if(CharHelper.isHighSurrogate(cleanText.charAt(rangeStart))) {
                        // A high surrogate is added together with the char after it, so a pair is
                        // never split across two runs.
                        segmentBuilder.append(new char[]{cleanText.charAt(rangeStart++), cleanText.charAt(rangeStart++)});
                    } else {
                        segmentBuilder.append(cleanText.charAt(rangeStart++));
                    }
                }
            } while(segmentBuilder.length() > 0);
        }

        // Effects are drawn before any fill, so glow and shadows sit under the glyphs.
        this.drawTextEffects(glyphPath, startOrigin.copy(), fillBrush, pen, format, textParams, this.graphics);
        ScaledMetrics glyphMetrics = format.getFontContext().getFontFace().getGlyphMetrics().scaleTo(72);
        // The limit for native text is 15 for font type 4 and 17 for every other type.
        float sizeLimit = textParams.getFontType() == 4?15.0F:17.0F;
        // Native text output needs a plain single pass, a solid brush, glyph height under 300 at
        // 72 units and a size under the limit; anything else fills the outline path.
        if(canDrawAsText && Operators.isInstanceOf(fillBrush, SolidBrush.class) && glyphMetrics.getHeight() < 300 && scale < sizeLimit) {
            this.graphics.setTextMode(3);
            // The outline built so far is thrown away; the branches below rebuild it so that the
            // outline pen still has a path to stroke.
            glyphPath.reset();
            if(format.isFakeBold()) {
                fontStyle |= 1;
            }

            // For fake bold on a positive scale with no shear, the font takes the smaller axis
            // scale and the graphics drops to unit scale, so positions are scaled by hand: scales
            // 2 and 3 turn size 10 into 20 and x 5 into 10.
            if(this.graphics.getTransform().getElements()[0] > 0.0F && this.graphics.getTransform().getElements()[3] > 0.0F && this.graphics.getTransform().getElements()[1] == 0.0F && this.graphics.getTransform().getElements()[2] == 0.0F && format.isFakeBold()) {
                Font scaledFont = Font.create(fontFamily, stringFormat.getSize() * MathHelper.min(this.graphics.getTransform().getElements()[0], this.graphics.getTransform().getElements()[3]), fontStyle);
                Matrix savedTransform = this.graphics.getTransform();
                this.graphics.resetTransform();
                this.graphics.setTransform(new Matrix(1.0F, savedTransform.getElements()[1], savedTransform.getElements()[2], 1.0F, savedTransform.getOffsetX(), savedTransform.getOffsetY()));
                int i = 0;

                // i counts text elements and is also used as the char index into cleanText and the
                // glyph positions.
                for(TextElementIterator elements = TextElementSplitter.split(cleanText); elements.hasNext(); ++i) {
                    String element = (String)elements.next();
                    String character = StringHelper.substring(cleanText, i, 1);
                    if(textParams.getGlyphPositions() != null) {
                        float[] glyphCenters = new float[character.length()];
                        ArrayHelper.copy(ArrayHelper.wrap(textParams.getGlyphPositions()), i, ArrayHelper.wrap(glyphCenters), 0, 1);
                        Point2D scaledOrigin = new Point2D(glyphCenters[0] * savedTransform.getElements()[0], currentOrigin.getY() * savedTransform.getElements()[3]);
                        this.drawGlyphs(glyphPath, elements.getCurrent(), fontFamily, fontStyle, scale, textParams, scaledOrigin.copy(), glyphCenters);
                        this.graphics.drawText(elements.getCurrent(), scaledFont, fillBrush, scaledOrigin.copy(), this.renderVersion);
                    } else {
                        this.drawGlyphRun(glyphPath, elements.getCurrent(), fontFamily, fontStyle, scale, textParams, currentOrigin.copy());
                        this.graphics.drawText(elements.getCurrent(), scaledFont, fillBrush, new Point2D(currentOrigin.getX() * savedTransform.getElements()[0], currentOrigin.getY() * savedTransform.getElements()[3]), this.renderVersion);
                        currentOrigin.setX(currentOrigin.getX() + this.measureText(character, textParams).getX());
                    }
                }

                // Brings back the matrix swapped out above, so later drawing sees the page
                // transform again.
                this.graphics.setTransform(savedTransform);
            } else {
                // The font is used at its own size here, because the graphics transform already
                // holds the page scaling.
                Font textFont = Font.create(fontFamily, stringFormat.getSize(), fontStyle);
                this.drawGlyphs(glyphPath, cleanText, fontFamily, fontStyle, scale, textParams, currentOrigin.copy(), textParams.getGlyphPositions());
                if(textParams.getGlyphPositions() == null) {
                    this.graphics.drawText(cleanText, textFont, fillBrush, currentOrigin.copy(), this.renderVersion);
                } else {
                    this.graphics.fillOutline(fillBrush, glyphPath);
                }
            }

            // Text mode 3 is in effect only during native output, and mode 4 is set afterwards.
            this.graphics.setTextMode(4);
        } else {
            this.graphics.fillOutline(fillBrush, glyphPath);
            if(format.isFakeBold()) {
                // Fake bold strokes the filled outline with a pen 2 percent of the font size: size
                // 20 gives 0.4.
                Pen boldPen = new Pen(fillBrush, format.getFontSize() * 0.02F);

                try {
                    this.graphics.drawOutline(boldPen, glyphPath);
                } finally {
                    if(boldPen != null) {
                        boldPen.dispose();
                    }

                }
            }

            // Despite its name, drawUnderline only draws the inner shadow, on top of the filled
            // glyphs.
            this.drawUnderline(glyphPath, startOrigin.copy(), fillBrush, pen, format, textParams, this.graphics);
        }

        // The outline pen is drawn last, over both native and filled text.
        if(pen != null) {
            this.graphics.drawOutline(pen, glyphPath);
        }

        glyphPath.dispose();
        fillBrush.dispose();
        if(pen != null) {
            pen.dispose();
        }

    }

    private boolean isBelowKerningSize(TextParam textParams) {
        // With no language id the culture name stays empty before the script lookup.
        String cultureName = "";
        if(textParams.portionFormat != null && textParams.portionFormat.getLanguageId() != null) {
            cultureName = textParams.portionFormat.getLanguageId();
        }

        // Is false without a portion format; otherwise it needs a font height below the kerning
        // minimum, a script other than Arab and kumimoji turned off.
        return textParams.portionFormat != null && textParams.getFontHeight() < textParams.portionFormat.getKerningMinimalSize() && !"Arab".equals(Fonts.getScriptName(cultureName)) && !textParams.portionFormat.getKumimoji();
    }

    private void drawTextEffects(TextLine path, Point2D origin, Brush fill, Pen pen, FormatInfo format, TextParam textParams, Graphics g) {
        // Does nothing unless at least one of glow, shadow, outer shadow or offset is present.
        if(textParams.hasGlowEffects() || textParams.hasShadowEffect() || textParams.hasOuterShadows() || textParams.hasOffsetEffect()) {
            // The secondary glow is drawn before the primary one; both are skipped when effects
            // are disabled.
            if(textParams.hasGlowEffects() && !textParams.isEffectsDisabled()) {
                if(textParams.secondaryGlow != null) {
                    (new GlowRenderer2(textParams.secondaryGlow)).renderGlow(this, path, textParams);
                }

                if(textParams.glow != null) {
                    (new GlowRenderer(textParams.glow)).render(this, path, textParams.getFillFormat(), null);
                }
            }

            // The shadow effect is drawn even when effects are disabled, unlike glow and outer
            // shadows.
            if(textParams.hasShadowEffect()) {
                (new ShadowEffectRenderer2(textParams.shadowEffect)).renderShadow(this, path, textParams, origin.copy());
            }

            if(textParams.hasOuterShadows() && !textParams.isEffectsDisabled()) {
                // Both the outer and the preset shadow are passed; drawOuterShadow skips whichever
                // is null.
                this.drawOuterShadow(textParams.outerShadow, path, fill, pen, format, textParams, g);
                this.drawOuterShadow(textParams.presetShadow, path, fill, pen, format, textParams, g);
            }

            if(textParams.hasOffsetEffect()) {
                // The offset effect uses the font size as its distance factor; see drawGlow.
                this.drawGlow(path, fill, textParams.getOffsetColor().copy(), textParams.getFontSize(), g);
            }

        }
    }

    /**
     * Draws one outer shadow, either directly as an offset copy of the glyph path or through the
     * blur renderer.
     */
    private void drawOuterShadow(IOuterShadowEffectiveData shadowEffect, TextLine path, Brush fill, Pen pen, FormatInfo format, TextParam textParams, Graphics g) {
        if(shadowEffect != null) {
            float scale = textParams.getFontSize();
            ShadowBlurRenderer blurRenderer = new ShadowBlurRenderer(shadowEffect);
            // small or barely blurred shadows are drawn directly; the rest go through the blur renderer
            if(!(shadowEffect.getBlurRadius() > 2.0D) || scale <= 18.0F && shadowEffect.getBlurRadius() < 4.0D) {
                // Works on a deep clone, so the offset never moves the glyph path that is drawn
                // later; the clone is disposed in finally.
                TextLine shadowPath = Operators.castAs(path.deepClone(), TextLine.class);

                try {
                    shadowPath.transform(blurRenderer.createOffsetTransform(textParams, shadowPath.getBounds().copy(), scale, true));
                    boolean hasFill = false;
                    if(fill != null) {
                        SolidBrush fillBrush2 = Operators.castAs(fill, SolidBrush.class);
                        Color shadowColor = ((ShadowEffectSource)shadowEffect).getColor().copy();
                        if(fillBrush2 != null) {
                            // With a solid fill, the shadow color is adjusted to the fill's alpha;
                            // other brushes keep the effect's color.
                            TextLayoutHelper2.adjustColorBrightness(((ShadowEffectSource)shadowEffect).getColor().copy(), fillBrush2.getColor().getAlpha()).copyTo(shadowColor);
                        }

                        SolidBrush shadowBrush = new SolidBrush(shadowColor.copy());

                        try {
                            if(format.isFakeBold()) {
                                Pen pen2 = new Pen(shadowBrush, format.getFontSize() * 0.02F);

                                try {
                                    g.drawOutline(pen2, shadowPath);
                                } finally {
                                    if(pen2 != null) {
                                        pen2.dispose();
                                    }

                                }
                            }

                            if(fillBrush2 != null) {
                                // A solid fill with alpha 0 leaves the shadow unfilled, but
                                // hasFill is still set, which affects the pen color below.
                                if((fillBrush2.getColor().getAlpha() & 255) > 0) {
                                    g.fillOutline(shadowBrush, shadowPath);
                                }
                            } else {
                                g.fillOutline(shadowBrush, shadowPath);
                            }

                            hasFill = true;
                        } finally {
                            if(shadowBrush != null) {
                                shadowBrush.dispose();
                            }

                        }
                    }

                    if(pen != null && pen.getWidth() > 0.0F) {
                        Color penShadowColor = ((ShadowEffectSource)shadowEffect).getColor().copy();
                        // Only a pen of type 0 adjusts the shadow color to its own alpha.
                        if(pen.getPenType() == 0) {
                            TextLayoutHelper2.adjustColorBrightness(((ShadowEffectSource)shadowEffect).getColor().copy(), pen.getColor().getAlpha()).copyTo(penShadowColor);
                        }

                        // When a fill was handled and the alpha is 200 or below, the outline uses
                        // the contrast color, so it stands out against the filled shadow.
                        if(hasFill && (penShadowColor.getAlpha() & 255) <= 200) {
                            this.getContrastColor(penShadowColor.copy()).copyTo(penShadowColor);
                        }

                        Pen pen3 = new Pen(penShadowColor.copy(), pen.getWidth());

                        try {
                            g.drawOutline(pen3, shadowPath);
                        } finally {
                            if(pen3 != null) {
                                pen3.dispose();
                            }

                        }
                    }
                } finally {
                    if(shadowPath != null) {
                        shadowPath.dispose();
                    }

                }
            } else {
                blurRenderer.render(this, path, textParams);
            }

        }
    }

    /**
     * Draws a contrast-colored copy of the path, moved by the scale factors times degree over 15:
     * degree 30 at scale 1 moves it by 2 on each axis.
     */
    private void drawGlow(TextLine path, Brush brush, Color color, float degree, Graphics g) {
        if(path != null) {
            TextLine glowPath = Operators.castAs(path.deepClone(), TextLine.class);
            Point2D fontSize = this.getScaleFactors().copy();
            Matrix translateMatrix = new Matrix();
            translateMatrix.translate(fontSize.getX() * degree / 15.0F, fontSize.getY() * degree / 15.0F);
            glowPath.transform(translateMatrix);
            Color glowColor = this.getContrastColor(color.copy()).copy();
            SolidBrush glowBrush = new SolidBrush(glowColor.copy());

            try {
                SolidBrush fillBrush = Operators.castAs(brush, SolidBrush.class);
                // The copy is filled only when the text brush is solid and not fully transparent;
                // any other brush draws nothing.
                if(fillBrush != null && (fillBrush.getColor().getAlpha() & 255) > 0) {
                    g.fillOutline(glowBrush, glowPath);
                }
            } finally {
                if(glowBrush != null) {
                    glowBrush.dispose();
                }

            }

        }
    }

    /**
     * Renders the inner shadow when one is present and draws nothing else.
     */
    private void drawUnderline(TextLine path, Point2D bounds, Brush fillBrush, Pen pen, FormatInfo formatInfo, TextParam textParam, Graphics g) {
        if(textParam.hasInnerShadow()) {
            InnerShadowRenderer innerRenderer = new InnerShadowRenderer(textParam.innerShadow);
            innerRenderer.renderInnerShadow(this, path, textParam);
        }
    }

    @Override
    RectangleF getCurrentLayout() {
        // The current layout is the graphics resolution rectangle, and setLayout writes it back as
        // a copy.
        return this.graphics.getResolution();
    }

    @Override
    void setLayout(RectangleF layout) {
        this.graphics.setResolution(layout.copy());
    }

    /**
     * The text must not be empty, since the first and last chars are read. For a string of 5 chars
     * with both marks the range is 1 to 4.
     */
    private void computeTrimRange(String text, int[] start, int[] end) {
        start[0] = 0;
        end[0] = text.length();
        if(text.charAt(0) == 8237) {
            start[0]++;
        }

        if(text.charAt(text.length() - 1) == 8236) {
            end[0]--;
        }

    }

    /**
     * Only raster picture fills count, and only when the texture's larger side is over 128: 200 by
     * 50 qualifies, 100 by 100 does not.
     */
    private boolean isFillOpaque(PictureFillData2 pictureData, Brush fill) {
        if(pictureData != null && !pictureData.hasMetafile()) {
            TextureBrush textureBrush = Operators.castAs(fill, TextureBrush.class);
            return textureBrush != null?MathHelper.max(textureBrush.getImageSize().getWidth(), textureBrush.getImageSize().getHeight()) > 128.0F:false;
        } else {
            return false;
        }
    }
}
