package com.aspose.slides.internal.svg2;

import com.aspose.slides.internal.affine.Transform2D;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.fonts.FontSpec;
import com.aspose.slides.internal.matrix.ArrangeResult;
import com.aspose.slides.internal.matrixconv.MatrixConverter;
import com.aspose.slides.internal.paint.ColorConverter;
import com.aspose.slides.internal.svgutil.TransformParser;
import com.aspose.slides.internal.text.GroupElement;
import com.aspose.slides.internal.text.TextRun;
import com.aspose.slides.internal.textstyle.GlyphPainter;
import com.aspose.slides.internal.textstyle.TextStyle;
import com.aspose.slides.ms.System.CharUtils;
import com.aspose.slides.ms.System.MathUtils;

/**
*  Draws the glyphs of an SVG text element into a group of the drawing,
*  applying the paint order and transform of the element.
*/
public class SvgTextPainter extends GlyphPainter {
	private final GroupElement canvas;
	private final TransformParser transformParser;

	/**
	 Initializes a new instance of the <see cref="SvgTextPainter" /> class.
	 
	 @param canvas
	 The group the glyphs are added to.
	 @param fontSpec
	 The font.
	 @param textStyle
	 The text style.
	 @param transformParser
	 The transform parser.
	*/
    public SvgTextPainter(GroupElement canvas, FontSpec fontSpec, TextStyle textStyle, TransformParser transformParser) {
        super(fontSpec, textStyle);
		this.canvas = canvas;
		this.transformParser = transformParser;
	}

	/**
	 Draws the glyph.
	 
	 @param element
	 The element.
	 @param letter
	 The letter.
	 @param x
	 The x.
	 @param y
	 The y.
	 @param w
	 The rotation angle.
	 @param parentSz
	 The <paramref name="parentSz"/>.
	 
	 @return Returns the letter width.
	 */
	@Override
	public float drawGlyph(Node2 element, char letter, float x, float y, float w, SizeF parentSz) {
        TextRun glyph = createGlyph(CharUtils.asString(letter), x, y);

		if (MathUtils.abs(w) > 0) {
            if (glyph.getEffect() == null) {
                glyph.setEffect(new ArrangeResult(1, 0, 0, 1, 0, 0));
            }

            Transform2D t = new Transform2D();
            PointF c = new PointF(x, y);
            t.rotateAt(w, c);
            glyph.getEffect().multiply(MatrixConverter.toMatrix(t), 1);
		}

		applyTransform(element, parentSz.copy(), glyph);
		canvas.add(glyph);
		return getCharWidth(letter);
	}

	private TextRun createGlyph(String letter, float x, float y) {
		SizeF sz = getFontSpec().measure(letter).copy();

        final FontSpec params = new FontSpec(getFontSpec().getFont(), getFontSpec().getFontSize(), getFontSpec().getFontStyle());

        switch (getTextStyle().paintOrder) {
	        case 1: {
	        	return new TextRun(
                        params,
                        ColorConverter.convert(getTextStyle().fillColor.toArgb()),
	        			ColorConverter.convert(ArgbColor.TRANSPARENT.toArgb()),
	        			new PointF(x, y), letter, sz.copy(), 0);
	        }
	        case 2: {
	        	return new TextRun(
                        params,
                        ColorConverter.convert(ArgbColor.TRANSPARENT.toArgb()),
	        			ColorConverter.convert(getTextStyle().fillColor.toArgb()),
	        			new PointF(x, y), letter, sz.copy(), 0);
	        }
	        default: {
	        	return new TextRun(
                        params,
                        ColorConverter.convert(getTextStyle().fillColor.toArgb()),
	        			ColorConverter.convert(getTextStyle().fillColor.toArgb()),
	        			new PointF(x, y), letter, sz.copy(), 0);
	        }
		}
	}
	
	private void applyTransform(Node2 element, SizeF parentSz, TextRun glyph) {
        if (element.attributes.has("transform")) {
            if (glyph.getEffect() == null) {
                glyph.setEffect(new ArrangeResult(1, 0, 0, 1, 0, 0));
            }

            ArrangeResult m2 = MatrixConverter.toMatrix(transformParser.parse(element.attributes.get("transform"), parentSz.copy()));
            glyph.getEffect().multiply(m2, 1);
        }
    }
}
