/*
 * Adapts the shared text renderer to SVG output by supplying its hooks. Font resolution yields a
 * GlyphPainter, painter creation yields an SvgTextPainter built with the transform held by the
 * TransformApplier, and rectangle shapes are written through the SvgWriter. Each hook passes on
 * the render target stored by setContext, so that target has to be set before rendering starts.
 */
package com.aspose.slides.internal.svg2;

import com.aspose.slides.internal.fonts.FontInfo;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.svg.RectShape;
import com.aspose.slides.internal.svgutil.CssWriter;
import com.aspose.slides.internal.svgutil.FontMap;
import com.aspose.slides.internal.svgutil.LengthResolver;
import com.aspose.slides.internal.svgutil.ResourceLoader;
import com.aspose.slides.internal.text.RenderTarget;
import com.aspose.slides.internal.textstyle.AbstractTextMeasurer;
import com.aspose.slides.internal.textstyle.TextPainter;
import com.aspose.slides.internal.textstyle.TextRenderer;
import com.aspose.slides.internal.textstyle.TextStretch;
import com.aspose.slides.internal.textstyle.TextStyle;
import com.aspose.slides.ms.System.MathHelper;

public class RenderElement extends TextRenderer {

	private SvgWriter renderer;
	private TransformApplier transformer;
	private float scale = 0;
	private RenderTarget context;

	public final void setScale(float value) {
		this.scale = value;
	}

	public final void setContext(RenderTarget value) {
		this.context = value;
	}

	public RenderElement(SvgWriter renderer, TransformApplier transformer, FontMap fontMap, LengthResolver lengthResolver,
			CssWriter cssWriter, ResourceLoader resourceLoader) {
		super(fontMap, lengthResolver, cssWriter, resourceLoader);
		this.renderer = renderer;
		this.transformer = transformer;
	}

	@Override
	protected AbstractTextMeasurer resolveFont(TextStyle style, TextStretch stretch) {
		// measureContext is inherited from TextRenderer, and the stored render target is handed to
		// the painter together with the writer and the requested stretch and style.
		return new GlyphPainter(context, renderer, measureContext, stretch, style);
	}

	@Override
	protected TextPainter createPainter(TextStyle style, FontInfo font) {
		// reduced-size text: shrink the font and adjust the offset
		if (style.isSubOrSuperscript) {
			// The reduced size is kept local so the caller's style keeps its original size
			// when it is painted again.
			float reducedSize = style.fontSize / 1.3F;
			// The vertical offset is rounded in place on the shared style object, so the rounded
			// value remains after this call.
			style.verticalOffset = MathHelper.round(style.verticalOffset);
			// The new FontInfo keeps the original font name and style and changes only the size.
			font = new FontInfo(reducedSize, font.getName(), font.getStyle());
		}
		return new SvgTextPainter(context, font, style, transformer.getTransform());
	}

	@Override
	protected void emitElement(RectShape element, RenderContext context) {
		// this.context is the render target set through setContext, which the parameter also named
		// context shadows; only the settings come from the parameter.
		renderer.write(element, this.context, context.getSettings(), true);
	}
}
