/*
 * Turns chart label text into rotated rectangle shapes and draws label lines, routing every draw
 * through one ShapeDrawer built from the chart render context. The constructor hands that single
 * drawer to four sub-renderers. Each instance render method passes a copy of the caller's bounds
 * to exactly one of them, so callers keep their Bounds unchanged. setEnabled toggles rotation on
 * all four at once, and flush goes to the shared drawer. The static helpers build a text
 * AutoShape, size it with rotateBounds, apply the negated rotation, and draw it through the label
 * renderer that the context exposes.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class LabelRenderer {
  private final ShapeDrawer context;
  private final ShapeRotationRenderer2 shapeRenderer;
  private final ThreeDOutlineRenderer lineRenderer;
  private final ShapeRotationRenderer fillRenderer;
  private final Shape3DRenderer effectRenderer;

  public LabelRenderer(ChartRenderContext context, float zOffset,
    boolean aaEnabled) {
    this.context = new ShapeDrawer(context, zOffset, aaEnabled);
    this.shapeRenderer = new ShapeRotationRenderer2(this.context);
    this.lineRenderer = new ThreeDOutlineRenderer(this.context);
    this.fillRenderer = new ShapeRotationRenderer(this.context);
    this.effectRenderer = new Shape3DRenderer(this.context);
  }

  public final boolean renderShape(com.aspose.slides.internal.drawing.Bounds bounds,
  	AutoShape label, float angle) {
    return this.shapeRenderer.renderRotated(bounds.copy(), label, angle);
  }

  public final void renderLine(com.aspose.slides.internal.drawing.Bounds bounds, ShapeFill fill,
    BorderFormat border, com.aspose.slides.internal.render.TextLine textLine, float angle, float zOffset) {
    this.lineRenderer.render(bounds.copy(), fill, border, textLine, angle, zOffset);
  }

  public final void renderFill(com.aspose.slides.internal.drawing.Bounds bounds, ShapeFill fill,
    BorderFormat border, com.aspose.slides.internal.render.TextLine textLine, float angle, float zOffset,
    OffsetVector mask) {
    this.fillRenderer.renderEffects(bounds.copy(), fill, border, textLine, angle, zOffset, mask);
  }

  public final void renderEffect(RenderPath path,
  	com.aspose.slides.internal.drawing.Bounds bounds, ShapeFill fill) {
    this.effectRenderer.render(path, bounds.copy(), fill);
  }

  public final void flush() {
    this.context.flush();
  }

  /**
   * Keeps the four sub-renderers in step, so labels drawn through any of them share the same
   * rotation setting.
   */
  public final void setEnabled(boolean enabled) {
    this.shapeRenderer.setRotating(enabled);
    this.lineRenderer.setRotating(enabled);
    this.fillRenderer.setRotating(enabled);
    this.effectRenderer.setRotating(enabled);
  }

  /**
   * Builds and draws a label from the text info and its placement; null or empty text returns
   * before anything is created or drawn.
   */
  static void addStyledShape(TextLabelInfo labelInfo, LabelPlacementInfo placementInfo,
    ChartRenderContext context, float depth) {
    if (com.aspose.slides.ms.System.StringUtils.isNullOrEmpty(labelInfo.getText()))
      return;

    com.aspose.slides.internal.drawing.Bounds bounds = labelInfo.getBounds().copy();

    // Rounds the copied size up to whole units, e.g. 12.3 by 4.1 becomes 13 by 5, while the label
    // info's own bounds stay as they were.
    bounds.setWidth((float)com.aspose.slides.ms.System.MathUtils
    	.ceiling(bounds.getWidth()));
    bounds.setHeight((float)com.aspose.slides.ms.System.MathUtils
    	.ceiling(bounds.getHeight()));

    AutoShape label = createTextShape(labelInfo.getText(), labelInfo.getFont(),
      labelInfo.getColor().copy(), labelInfo.getHorizontalAlignment(), labelInfo.getVerticalAlignment(), context);

    // Bounds are computed for the absolute angle and the shape is then turned by the negated
    // angle, so a placement rotation of 90 gives a shape rotation of -90.
    com.aspose.slides.internal.drawing.Bounds b = LabelRenderer.rotateBounds(bounds.copy(), placementInfo.getRotation()).copy();

    label.setX(b.getX());
    label.setY(b.getY());
    label.setWidth(b.getWidth());
    label.setHeight(b.getHeight());
    label.setRotation(-placementInfo.getRotation());

    // A missing fill format or a fill type of -1 keeps the NoFill set by createTextShape; the
    // outline below follows the same rule with a style of -1.
    if (placementInfo.getFillFormat() != null &&
      placementInfo.getFillFormat().getFillType() != -1) {
      ((FillFormat)label.getFillFormat()).assign(placementInfo.getFillFormat());
    }
    if (placementInfo.getLineFormat() != null &&
      placementInfo.getLineFormat().getStyle() !=
        -1) {
      ((LineFormat)label.getLineFormat()).assign(
        placementInfo.getLineFormat());
    }

    context.getLabelRenderer().renderShape(context.getChartArea().getBounds().copy(), label, depth);
  }

  /**
   * Draws text at the given bounds and rotation without copying any fill or line from a placement
   * and without an empty-text check.
   */
  static void addTextShape(com.aspose.slides.internal.drawing.Bounds bounds,
  	String text, int rotation, com.aspose.slides.internal.drawing.FontInfo font, com.aspose.slides.internal.drawing.ArgbColor textColor, int textHAlignment,
    int textVAlignment, ChartRenderContext context, float depth) {

    // Sizes below 1 are raised to 1, e.g. 0.4 by 0 becomes 1 by 1; these clamps change the
    // caller's bounds object itself, while later steps work on copies.
    if (bounds.getWidth() < 1) {
      bounds.setWidth(1);
    }

    if (bounds.getHeight() < 1) {
      bounds.setHeight(1);
    }

    AutoShape textShape = createTextShape(text, font, textColor.copy(), textHAlignment,
    	textVAlignment, context);

    com.aspose.slides.internal.drawing.Bounds b = LabelRenderer.rotateBounds(bounds.copy(), rotation).copy();

    textShape.setX(b.getX());
    textShape.setY(b.getY());
    textShape.setWidth(b.getWidth());
    textShape.setHeight(b.getHeight());
    textShape.setRotation(-rotation);

    context.getLabelRenderer().renderShape(context.getChartArea().getBounds().copy(), textShape, depth);
  }

  // Computes the bounds of the label for the given rotation angle
  private static com.aspose.slides.internal.drawing.Bounds rotateBounds(
    com.aspose.slides.internal.drawing.Bounds orig, int rot) {
    float x, y, width, height;

    // Only absolute angles of exactly 90 and 15 change the box; the sign is ignored here because
    // the callers apply it through setRotation.
    switch (com.aspose.slides.ms.System.MathUtils.abs(rot)) {
      // Swaps width and height around the original center, then makes the box square using the
      // larger side. For x 10, y 20, width 40, height 10: the center is (30, 25), the swapped box
      // starts at (25, 5), and the result is 25, 5, 40, 40.
      case 90:
        com.aspose.slides.internal.drawing.PointF center = new com.aspose
        	.slides.internal.drawing.PointF(
          orig.getX() + orig.getWidth() / 2f,
          orig.getY() + orig.getHeight() / 2f);
        com.aspose.slides.internal.drawing.Bounds newB =
        	new com.aspose.slides.internal.drawing.Bounds(center.getX() - orig.getHeight() / 2f,
          	center.getY() - orig.getWidth() / 2f, orig.getHeight(), orig.getWidth());

        x = newB.getX();
        y = newB.getY();
        width = com.aspose.slides.ms.System.MathUtils.max(newB.getHeight(), newB.getWidth());
        height = com.aspose.slides.ms.System.MathUtils.max(newB.getHeight(), newB.getWidth());

        break;
      case 15:
        double rad = com.aspose.slides.ms.System.MathUtils.abs(rot) / 180.0 * Math.PI;
        float sin = (float)com.aspose.slides.ms.System.MathUtils.abs(com.aspose.slides.ms.System.MathUtils.sin(
          rad));
        float cos = (float)com.aspose.slides.ms.System.MathUtils.abs(com.aspose.slides.ms.System.MathUtils.cos(rad));
        // Axis-aligned size of the rotated rectangle, kept at the original origin and never
        // smaller than the original. For width 100 and height 20, sin is about 0.259 and cos about
        // 0.966, giving about 101.8 by 45.2.
        float maxWidth = orig.getWidth() * cos + orig.getHeight() * sin;
        float maxHeight = orig.getWidth() * sin + orig.getHeight() * cos;

        x = orig.getX();
        y = orig.getY();

        width = com.aspose.slides.ms.System.MathUtils.max(orig.getWidth(),
        	maxWidth);
        height = com.aspose.slides.ms.System.MathUtils.max(orig.getHeight(), maxHeight);

        break;
      default:
        x = orig.getX();
        y = orig.getY();
        width = orig.getWidth();
        height = orig.getHeight();

        break;
    }

    return new com.aspose.slides.internal.drawing.Bounds(x, y, width, height);
  }

  /**
   * Creates a rectangle holding one paragraph of text with no shape fill or outline, so only the
   * formatted text shows when drawn; position and size are left for the caller.
   */
  public static AutoShape createTextShape(
    String text,
    com.aspose.slides.internal.drawing.FontInfo font, com.aspose.slides.internal.drawing.ArgbColor fillColor,
    int hAlignment,
    int vAlignment,
    ChartRenderContext context) {
    AutoShape textShape = new AutoShape(context.getParent());

    textShape.setShapeType(ShapeType.Rectangle);

    textShape.addTextFrame(text);
    int paragrpahsCnt = textShape.getTextFrame().getParagraphs().getCount();
    // Folds every later paragraph into the first with no separator, so paragraphs A, B and C end
    // up as one paragraph ABC.
    if (paragrpahsCnt > 1) {
      String newValue = com.aspose.slides.ms.System.StringUtils.EMPTY;

      for (int i = 1; i < paragrpahsCnt; i++) {
        newValue = com.aspose.slides.ms.System.StringUtils.concat(newValue,
          textShape.getTextFrame().getParagraphs().get_Item(i).getText());
      }
      textShape.getTextFrame().getParagraphs().get_Item(0).setText(
        com.aspose.slides.ms.System.StringUtils.concat(textShape.getTextFrame()
          .getParagraphs().get_Item(0).getText(), newValue));

      // Removes from the end so the index of the next paragraph to remove stays valid; the loop
      // stops once only the merged first paragraph is left.
      while (textShape.getTextFrame().getParagraphs().getCount() > 1) {
        textShape.getTextFrame().getParagraphs().removeAt(textShape.getTextFrame()
        	.getParagraphs().getCount() - 1);
      }
    }

    LabelRenderer.applyTextFormatting(textShape, font, fillColor.copy(),
      hAlignment, vAlignment);

    textShape.getFillFormat().setFillType(FillType.NoFill);
    textShape.getLineFormat().getFillFormat().setFillType(FillType.NoFill);

    return textShape;
  }

  /**
   * Applies the given font and alignments only where a value is still at its unset marker (null,
   * NaN or -1), so formatting already on a paragraph wins. The text color and fill type are always
   * overwritten.
   */
  private static void applyTextFormatting(AutoShape shape,
  	com.aspose.slides.internal.drawing.FontInfo font, com.aspose.slides.internal.drawing.ArgbColor fontColor,
    int hAlignment, int vAlignment) {
    FontData fontData = new FontData(font.getFontFamily().getName());
    com.aspose.slides.internal.drawing.ArgbColor textColor = fontColor.copy();

    Iterator iterator = shape.getTextFrame().getParagraphs().iterator();
    try {
      while (iterator.hasNext()) {
        IParagraph para = (IParagraph) iterator.next();
        if (para.getParagraphFormat().getBullet().getType() == -1) {
          para.getParagraphFormat().getBullet().setType((byte)0);
        }

        IPortionFormat textFormat =
        	para.getParagraphFormat().getDefaultPortionFormat();
        // Each paragraph gets its own copy of the text color rather than one shared object.
        textFormat.getFillFormat().setFillType((byte)1);

        ((ColorFormat)textFormat.getFillFormat().
        	getSolidFillColor()).setArgbColor(textColor.copy());

        if (textFormat.getLatinFont() == null)
          textFormat.setLatinFont(fontData);
        if (textFormat.getEastAsianFont() == null)
          textFormat.setEastAsianFont(fontData);

        if (com.aspose.slides.ms.System.SingleUtils
        	.isNaN(textFormat.getFontHeight())) {
          textFormat.setFontHeight(font.getSize());
        }
        if (textFormat.getFontBold() == -1) {
          textFormat.setFontBold(font.isBold() ? (byte)1 : (byte)0);
        }
        if (textFormat.getFontItalic() == -1) {
          textFormat.setFontItalic(font.isItalic() ? (byte)1 : (byte)0);
        }
        if (textFormat.getFontUnderline() == -1) {
          // A true underline flag maps to 2 and false to 0, while bold and italic use 1 and 0.
          textFormat.setFontUnderline(font.isUnderline() ? (byte)2 : (byte)0);
        }

        IParagraphFormat paraFormat = para.getParagraphFormat();
        if (paraFormat.getAlignment() == -1) {
          paraFormat.setAlignment(hAlignment);
        }
        if (paraFormat.getFontAlignment() == -1) {
          paraFormat.setFontAlignment(vAlignment);
        }
      }
    } finally {
      // Disposes the iterator when it implements IDisposable, even if formatting a paragraph
      // throws.
      if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
    TextFrameFormat frameFormat =
    	(TextFrameFormat)shape.getTextFrameInternal().getTextFrameFormat();
    frameFormat.setRotationAngle(Float.NaN);
    frameFormat.setMargins(frameFormat.getMargins().merge(
    	Insets.EMPTY.copy()).toInsets());
  }

  /**
   * Draws a chart line. The border comes from textColor and defaultStyle's effective width, its
   * brush from the line's fill format, and the area fill from lineColor and defaultFill. Rotation
   * is fixed at 0 and z becomes the z offset.
   */
  static void renderLineShape(com.aspose.slides.internal.drawing.ArgbColor textColor,
  	com.aspose.slides.internal.drawing.ArgbColor lineColor, ChartRenderContext context,
    com.aspose.slides.internal.render.TextLine line, LineFormat defaultStyle, FillFormat defaultFill,
    float depth, float z) {
    BorderFormat border = ChartScale.createLineStyle(textColor.copy(), defaultStyle,
    	context, (float)defaultStyle.getEffective().getWidth());
    border.fillBrush = ChartScale.createLineFillBrush(textColor.copy(),
      (LineFillFormat)defaultStyle.getFillFormat(),
      context, depth, line);

    ShapeFill refFill = ChartScale.createFillBrush(lineColor.copy(),
    	defaultFill, context, depth, line);
    // The corner comes from the plot area (bottom minus height gives its top), but the size comes
    // from the whole context, e.g. plot left 50, bottom 300, height 200 in a 640 by 480 context
    // gives 50, 100, 640, 480.
    com.aspose.slides.internal.drawing.Bounds bounds = new com.aspose.slides.internal.drawing.Bounds(context.getPlotBounds().getLeft(),
      context.getPlotBounds().getBottom() - context.getPlotBounds().getHeight(), context.getWidth(),
      context.getHeight());

    // Renders a deep clone and disposes only that clone, so the caller's line is not disposed by
    // this call, including when rendering throws.
    com.aspose.slides.internal.render.TextLine p = (com.aspose.slides.internal.render.TextLine)line.deepClone();
    try {
      context.getLabelRenderer().renderLine(bounds.copy(), refFill, border, p, 0, z);
    } finally {
      if (p != null) {
        p.dispose();
      }
    }
  }
}
