/*
 * Converts presentation shapes into a separate drawing model measured in EMUs (points times 12700,
 * angles times 60000) and draws the result onto the caller's graphics object. Both public render
 * methods follow the same path: register fonts with the shared object returned by rd.do__2(),
 * build a transform from the shape frame, build geometry from a preset type with adjustments or
 * from traced outline paths, copy the text body, then draw. renderGeometryShape also copies fill,
 * line, effect and 3D properties, renders into the owned render target and draws the resulting
 * image. Each render calls rd.do__2().if__2() in a finally block, so that cleanup runs even when
 * drawing throws.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;

import java.util.Iterator;

/**
 * Owns the render target passed to the constructor: dispose releases it. Only renderGeometryShape
 * draws through that target, while renderAutoShape draws glyph outlines straight onto the graphics
 * argument.
 */
class ShapeRenderer implements com.aspose.slides.pa5e0ff62.pbdb106a0.de {
	// EMUs per point.
	private final static int emuPerPoint = 12700;

	// Angle units per degree (1/60000 of a degree).
	private final static int angleUnitsPerDegree = 60000;

	/**
	 * Multiplies font heights and gradient stop positions before they are stored, so a font height
	 * of 18 is written as 1800.
	 */
	private final static int percentScale = 100;

	/**
	 * Set once in the constructor and released by releaseRenderTarget; each renderGeometryShape
	 * call reuses it.
	 */
	private com.aspose.slides.pa2137a2a.hy renderTarget;
	/**
	 * Guards releaseRenderTarget so that a second dispose does not dispose the target again.
	 */
	private boolean disposed;

	/**
	 * Keeps the caller's target object itself, and this renderer later disposes it, so the caller
	 * must not dispose it separately.
	 */
	public ShapeRenderer(com.aspose.slides.pa2137a2a.hy renderTarget) {
		this.renderTarget = renderTarget;
	}

	/**
	 * Draws only the text of an autoshape, as glyph outlines: geometry is built just to carry the
	 * text body, the text frame lays out into an akf renderer that is rotated with the shape, and
	 * the glyphs are then drawn in two passes. Shape fill and line are not copied here.
	 */
	public void renderAutoShape(fc graphics, awl context, AutoShape shape, com.aspose.slides.p6a2feef8.pa2137a2a.l glassFigure) {
		// Called before the try, so the cleanup in the outer finally runs only after registration
		// has completed.
		registerPresentationFonts(((Presentation)shape.getPresentation()).goto_());
		try {
			com.aspose.slides.pa2137a2a.nr drawContext = new com.aspose.slides.pa2137a2a.nr();
			// Gives position and size in EMUs and rotation in 60000ths of a degree, which the
			// centre and angle arithmetic below divides back out.
			com.aspose.slides.pa2137a2a.tm transform = toTransform(shape.float_());
			com.aspose.slides.pa2137a2a.no geometry = new com.aspose.slides.pa2137a2a.no(drawContext, null, buildGeometry(shape, transform));
			writeTextBody(shape, geometry.if__2());
			// Built from four values read from graphics, the last two divided by 8 (800 becomes
			// 100); it is disposed in the inner finally whether or not layout succeeds.
			akf textRenderer = new akf(graphics.try_(), graphics.byte_(), graphics.int__2() / 8f, graphics.new__2() / 8f);
			try {
				// The rotation undoes the 60000 scaling and negates it, so a stored 1,800,000
				// becomes -30 degrees. The centre converts back to points: x of 0 with width
				// 2,540,000 EMU gives 1,270,000 / 12700 = 100.
				com.aspose.slides.p6a2feef8.pa2137a2a.l figure = glassFigure.int__2();
				// Rotate around the centre of the shape.
				figure.do__15(
						(float)-((double)transform.new__2() / angleUnitsPerDegree),
						new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(
							com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_((double)transform.do__2().do__2() + (double)transform.if__2().do__2() / 2, 14) / emuPerPoint,
							com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_((double)transform.do__2().if__2() + (double)transform.if__2().if__2() / 2, 14) / emuPerPoint),
						1);
				// The rotated figure has to reach the renderer before the text frame lays out into
				// it at the next line; the geometry's text then takes the renderer's char_ and
				// else_ results.
				textRenderer.for__2(figure);
				shape.if__10().do__13(textRenderer, context);
				geometry.if__2().do__6(textRenderer.char_(), textRenderer.else_());
				com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bd layoutRect = new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bd();
				com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bd[] rects = new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bd[]{ layoutRect };
				// Returns one glyph path per entry, in the same order as the renderer's const_()
				// list, so index i in both refers to the same line. That list must hold at least
				// as many items as there are glyph paths, otherwise get_Item fails. The
				// single-element rects array is the slot do__5 works with for layoutRect.
				com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.pf4dd765c.x[] glyphs = geometry.if__2().do__5(rects);
				rects[0].new__4(layoutRect);
				for (int glyphIndex = 0; glyphIndex < glyphs.length; glyphIndex++) {
					com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.pf4dd765c.x glyph = glyphs[glyphIndex];
					bjo line = (bjo)textRenderer.const_().get_Item(glyphIndex);
					// First pass: shadows only, for paths with more than one point whose line
					// reports else_() as true. Running it over every glyph before the main pass
					// leaves every shadow beneath every glyph.
					if (glyph.byte_() > 1 && line.else_()) {
						// The state is taken before the offset is applied and passed back to
						// graphics.if__2 after drawing, so each shadow's translation applies only
						// to that shadow.
						com.aspose.slides.p6a2feef8.pa2137a2a.l state = graphics.long_();
						// Converts the shadow angle from degrees, so 45 becomes about 0.785
						// radians. gx.case_ and gx.byte__2 of that value are then scaled by the
						// distance to get the x and y offset.
						double radians = line.native_() * (Math.PI / 180);
						double distance = line.import_();
						double offsetX = com.aspose.slides.pa5e0ff62.pbdb106a0.gx.case_(radians) * distance;
						double offsetY = com.aspose.slides.pa5e0ff62.pbdb106a0.gx.byte__2(radians) * distance;
						graphics.do__6(com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_((double)offsetX, 14), com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_((double)offsetY, 14));
						graphics.do__8(glyph, null, new rj(line.new__2().bf()));
						graphics.if__2(state);
					}
				}

				// Second pass draws the glyphs themselves, skipping paths with one point or fewer,
				// as the shadow pass does.
				for (int glyphIndex = 0; glyphIndex < glyphs.length; glyphIndex++) {
					com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.pf4dd765c.x glyph = glyphs[glyphIndex];
					if (glyph.byte_() > 1) {
						bjo line = (bjo)textRenderer.const_().get_Item(glyphIndex);
						// Fills and outline fills whose final_() is 2 receive the layout rectangle
						// before drawing; other kinds are drawn unchanged.
						if (line.if__2().final_() == 2) {
							line.if__2().do__13(layoutRect.this_());
						}

						if (line.for__2().char_.final_() == 2) {
							line.for__2().char_.do__13(layoutRect.this_());
						}

						graphics.do__8(glyph, line.for__2(), line.if__2());
					}
				}
			} finally {
				if (textRenderer != null) {
					textRenderer.dispose();
				}
			}
		} finally {
			// Runs after both success and failure, pairing with the font registration done at the
			// start of the method.
			com.aspose.slides.pa2137a2a.rd.do__2().if__2();
		}
	}

	/**
	 * Builds full shape geometry with fill, line, effects and 3D data, adds text when asked,
	 * renders the drawing context into the owned target, and draws that image at the graphics
	 * origin.
	 */
	public void renderGeometryShape(fc graphics, awl context, GeometryShape shape, boolean fill, boolean renderText) {
		registerPresentationFonts(((Presentation)shape.getPresentation()).goto_());
		try {
			com.aspose.slides.pa2137a2a.nr drawContext = new com.aspose.slides.pa2137a2a.nr();
			com.aspose.slides.pa2137a2a.tm transform = toTransform(shape.float_());
			com.aspose.slides.pa2137a2a.no geometry = new com.aspose.slides.pa2137a2a.no(drawContext, null, buildGeometry(shape, transform));
			writeShapeProperties(shape, geometry.else_());
			// With fill off, the fill is replaced with a kf instance, the same object createFill
			// uses for fill types -1 and 0.
			if (!fill) {
				geometry.else_().do__3(new com.aspose.slides.pa2137a2a.kf());
			}

			// Gives null for shapes that are not autoshapes, so such shapes skip text even when
			// renderText is true.
			AutoShape autoShape = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(shape, AutoShape.class);
			if (renderText && autoShape != null) {
				writeTextBody(autoShape, geometry.if__2());
				akf textRenderer = new akf(graphics.try_(), graphics.byte_(), graphics.int__2() / 8f, graphics.new__2() / 8f);
				try {
					autoShape.if__10().do__13(textRenderer, context);
					geometry.if__2().do__6(textRenderer.char_(), textRenderer.else_());
				} finally {
					if (textRenderer != null) {
						textRenderer.dispose();
					}
				}
			}

			// The drawing context is rendered into renderTarget first. The image taken from it
			// afterwards is disposed in its own finally once drawn, even if drawing throws.
			drawContext.do__3(renderTarget);
			com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.b image = renderTarget.for__2();
			try {
				graphics.do__9(image, 0, 0);
			} finally {
				if (image != null) {
					image.dispose();
				}
			}
		} finally {
			com.aspose.slides.pa2137a2a.rd.do__2().if__2();
		}
	}

	@Override
	public void dispose() {
		releaseRenderTarget(true);
		com.aspose.slides.pa5e0ff62.pbdb106a0.cx.do__2(this);
	}

	/**
	 * With disposing false, the target is left alone and the object is only marked disposed.
	 * Either way, calls after the first do nothing.
	 */
	private void releaseRenderTarget(boolean disposing) {
		if (!disposed) {
			if (disposing && renderTarget != null) {
				renderTarget.dispose();
			}

			disposed = true;
		}
	}

	/**
	 * Registers every font name from i.new__2().for__2() first. Embedded fonts follow only when
	 * presentation.do__2() is not null; otherwise that step is skipped without error.
	 */
	private void registerPresentationFonts(up presentation) {
		for (String fontName : com.aspose.slides.p6a2feef8.p9f36407e.i.new__2().for__2()) {
			com.aspose.slides.pa2137a2a.rd.do__2().do__3(fontName);
		}

		if (presentation.do__2() != null) {
			for (Iterator iterator = presentation.do__2().if__2().iterator(); iterator.hasNext();) {
				com.aspose.pa5e0ff62.ey embeddedFont = (com.aspose.pa5e0ff62.ey)iterator.next();
				com.aspose.slides.pa2137a2a.rd.do__2().do__5(embeddedFont);
			}
		}
	}

	/**
	 * Copies each paragraph with its effective format into target, then each portion that passes
	 * the fd.new__4 test with its full effective character format. Bidi tab stops from the text
	 * frame come after. A null shape or text frame writes nothing.
	 */
	private static void writeTextBody(AutoShape autoShape, com.aspose.slides.pa2137a2a.pu target) {
		if (autoShape != null && autoShape.if__10() != null) {
			TextFrame textFrame = autoShape.if__10();
			for (IParagraph paragraph : textFrame.getParagraphs()) {
				com.aspose.slides.pa2137a2a.rr targetParagraph = new com.aspose.slides.pa2137a2a.rr();
				IParagraphFormatEffectiveData paragraphFormatEffectiveData = paragraph.createParagraphFormatEffective();
				com.aspose.slides.pa2137a2a.kt targetParagraphFormat = targetParagraph.do__2();
				targetParagraphFormat.do__10(paragraphFormatEffectiveData.getAlignment());
				targetParagraphFormat.do__11(paragraphFormatEffectiveData.getDefaultTabSize());
				targetParagraphFormat.if__4(paragraphFormatEffectiveData.getFontAlignment());
				// Margins go from points to EMUs: a left margin of 36 becomes 457,200.
				targetParagraphFormat.do__15(new com.aspose.slides.pa2137a2a.rn(paragraphFormatEffectiveData.getMarginLeft() * 12700f));
				targetParagraphFormat.if__6(new com.aspose.slides.pa2137a2a.rn(paragraphFormatEffectiveData.getMarginRight() * 12700f));
				// Copies the format's float_() value into its int__3 property, so those two
				// properties start out equal.
				targetParagraphFormat.int__3(targetParagraphFormat.float_());
				target.do__4(targetParagraph);
				for (IPortion portion : paragraph.getPortions()) {
					// Portions whose text makes fd.new__4 true against fd.do__2 are skipped, so no
					// empty run object is added to the paragraph.
					if (!com.aspose.slides.pa5e0ff62.pbdb106a0.fd.new__4(portion.getText(), com.aspose.slides.pa5e0ff62.pbdb106a0.fd.do__2)) {
						IPortionFormatEffectiveData portionFormatEffectiveData = portion.createPortionFormatEffective();
						com.aspose.slides.pa2137a2a.qo targetFormat = new com.aspose.slides.pa2137a2a.qo();
						targetFormat.if__5(portionFormatEffectiveData.getAlternativeLanguageId());
						targetFormat.do__11(portionFormatEffectiveData.getFontBold());
						targetFormat.int__4(portionFormatEffectiveData.getTextCapType());
						// The complex-script font is tested only for a null name, whereas the east
						// Asian, Latin and symbol fonts below use the fd.new__4 test; a failed
						// test stores null.
						targetFormat.for__3(portionFormatEffectiveData.getComplexScriptFont().getFontName() != null ? new com.aspose.slides.pa2137a2a.qv(portionFormatEffectiveData.getComplexScriptFont().getFontName()) : null);
						targetFormat.if__4(!com.aspose.slides.pa5e0ff62.pbdb106a0.fd.new__4(portionFormatEffectiveData.getEastAsianFont().getFontName(), com.aspose.slides.pa5e0ff62.pbdb106a0.fd.do__2) ? new com.aspose.slides.pa2137a2a.qv(portionFormatEffectiveData.getEastAsianFont().getFontName()) : null);
						targetFormat.do__4(toFill(portionFormatEffectiveData.getFillFormat()));
						targetFormat.int__6(portionFormatEffectiveData.getFontHeight() * percentScale);
						targetFormat.if__6(portionFormatEffectiveData.getFontItalic());
						targetFormat.for__5(portionFormatEffectiveData.getKumimoji());
						targetFormat.do__10(portionFormatEffectiveData.getLanguageId());
						targetFormat.do__8(!com.aspose.slides.pa5e0ff62.pbdb106a0.fd.new__4(portionFormatEffectiveData.getLatinFont().getFontName(), com.aspose.slides.pa5e0ff62.pbdb106a0.fd.do__2) ? new com.aspose.slides.pa2137a2a.qv(portionFormatEffectiveData.getLatinFont().getFontName()) : null);
						targetFormat.if__3(toLineFill(portionFormatEffectiveData.getLineFormat().getFillFormat()));
						// A fresh ks line format has to be in place before writeLineFormat fills
						// the object returned by targetFormat.do__2().
						targetFormat.do__3(new com.aspose.slides.pa2137a2a.ks());
						writeLineFormat(portionFormatEffectiveData.getLineFormat(), targetFormat.do__2());
						targetFormat.int__5(portionFormatEffectiveData.getNormaliseHeight());
						targetFormat.for__4(portionFormatEffectiveData.getStrikethroughType());
						targetFormat.int__3(!com.aspose.slides.pa5e0ff62.pbdb106a0.fd.new__4(portionFormatEffectiveData.getSymbolFont().getFontName(), com.aspose.slides.pa5e0ff62.pbdb106a0.fd.do__2) ? new com.aspose.slides.pa2137a2a.qv(portionFormatEffectiveData.getSymbolFont().getFontName()) : null);
						targetFormat.if__7(portionFormatEffectiveData.getFontUnderline());
						com.aspose.slides.pa2137a2a.mr targetPortion = new com.aspose.slides.pa2137a2a.mr(portion.getText());
						targetPortion.do__2(targetFormat);
						targetParagraph.do__5(targetPortion);
					}
				}
			}

			auy textFrameBiDiFormat = textFrame.do__2.byte_().if__2();
			// -1 means no such setting, in which case no tab stop set is written.
			if (textFrameBiDiFormat.do__2() != -1) {
				com.aspose.slides.pa2137a2a.sz tabStops = com.aspose.slides.pa2137a2a.sz.do__7(textFrameBiDiFormat.do__2());
				if (textFrameBiDiFormat.do__2 != null) {
					for (KeyValuePair idFilePair : textFrameBiDiFormat.if__2) {
						// The pair's value is a 1-based index into the do__2 array, so a value of
						// 1 reads element 0 and a value of 0 would fail.
						double position = textFrameBiDiFormat.do__2[((Integer)idFilePair.getValue()).intValue() - 1].do__2();
						tabStops.for__2().do__3((String)idFilePair.getKey(), position);
					}
				}

				target.do__2().do__3(tabStops);
			}
		}
	}

	/**
	 * Writes in a set order: shape fill, line fill, line format, effects, then 3D scene and shape
	 * data.
	 */
	private static void writeShapeProperties(GeometryShape shape, com.aspose.slides.pa2137a2a.ai properties) {
		properties.do__3(toFill(shape.this_()));
		ILineFormatEffectiveData lineFormat = shape.createLineFormatEffective();
		properties.if__3(toLineFill(shape.createLineFormatEffective().getFillFormat()));
		writeLineFormat(lineFormat, properties.for__2());
		writeEffects(shape, properties);
		writeScene3D(shape, properties);
	}

	/**
	 * A dash style of -1 leaves the dash unset, 11 takes a dx object, and every other value goes
	 * into an ma object. Miter limit and width go from points to EMUs: a 2-point width becomes
	 * 25,400.
	 */
	private static void writeLineFormat(ILineFormatEffectiveData lineFormat, com.aspose.slides.pa2137a2a.ks targetLineFormat) {
		targetLineFormat.for__3(lineFormat.getJoinStyle());
		if (lineFormat.getDashStyle() != -1) {
            if (lineFormat.getDashStyle() == 11) {
                targetLineFormat.do__5(new com.aspose.slides.pa2137a2a.dx());
            } else {
                targetLineFormat.do__5(new com.aspose.slides.pa2137a2a.ma(lineFormat.getDashStyle()));
            }
		}

		targetLineFormat.do__4(lineFormat.getMiterLimit() * 12700f);
		targetLineFormat.if__4((double)lineFormat.getWidth() * 12700);
		targetLineFormat.do__3(lineFormat.getAlignment());
		targetLineFormat.if__3(lineFormat.getCapStyle());
		targetLineFormat.int__3(lineFormat.getStyle());
		// Begin-arrowhead settings go through else_() and end-arrowhead settings through goto_(),
		// each as style, length and width.
		targetLineFormat.else_().do__3(lineFormat.getBeginArrowheadStyle());
		targetLineFormat.else_().if__3(lineFormat.getBeginArrowheadLength());
		targetLineFormat.else_().for__3(lineFormat.getBeginArrowheadWidth());
		targetLineFormat.goto_().do__3(lineFormat.getEndArrowheadStyle());
		targetLineFormat.goto_().if__3(lineFormat.getEndArrowheadLength());
		targetLineFormat.goto_().for__3(lineFormat.getEndArrowheadWidth());
	}

	/**
	 * Builds an effect list from each effect that is present, converting radii and distances to
	 * EMUs and angles to 60000ths of a degree. Nothing is built when the shape reports no effects.
	 * Only one shadow is taken: inner before outer before preset.
	 */
	private static void writeEffects(GeometryShape shape, com.aspose.slides.pa2137a2a.ai properties) {
		EffectFormatEffectiveData effects = shape.void_();
		if (!effects.isNoEffects()) {
			com.aspose.slides.pa2137a2a.ey effectList = new com.aspose.slides.pa2137a2a.ey();
			if (effects.getBlurEffect() != null) {
				IBlurEffectiveData effect = effects.getBlurEffect();
				com.aspose.slides.pa2137a2a.bc blur = new com.aspose.slides.pa2137a2a.bc();
				blur.do__3(effect.getGrow());
				blur.do__4((double)effect.getRadius() * 12700);
				effectList.do__3(blur);
			}

			if (effects.getFillOverlayEffect() != null) {
				IFillOverlayEffectiveData effect = effects.getFillOverlayEffect();
				effectList.do__4(new com.aspose.slides.pa2137a2a.fo(toFill(effect.getFillFormat()), effect.getBlend()));
			}

			if (effects.getGlowEffect() != null) {
				IGlowEffectiveData effect = effects.getGlowEffect();
				com.aspose.slides.pa2137a2a.hi glow = new com.aspose.slides.pa2137a2a.hi();
				glow.do__3(toColor(((GlowEffectiveData)effect).do__2().bf()));
				glow.do__4((double)effect.getRadius() * 12700);
				effectList.do__5(glow);
			}

			if (effects.getReflectionEffect() != null) {
				IReflectionEffectiveData effect = effects.getReflectionEffect();
				com.aspose.slides.pa2137a2a.mq reflection = new com.aspose.slides.pa2137a2a.mq();
				reflection.do__4((double)effect.getBlurRadius() * 12700);
				// Direction and fade direction are in degrees, so 45 is stored as 2,700,000.
				reflection.if__3(effect.getDirection() * angleUnitsPerDegree);
				reflection.for__3((double)effect.getDistance() * 12700);
				reflection.int__3(effect.getEndReflectionOpacity());
				reflection.new__3(effect.getEndPosAlpha());
				reflection.try__2(effect.getFadeDirection() * angleUnitsPerDegree);
				reflection.goto__2(effect.getScaleHorizontal());
				reflection.byte__2(effect.getSkewHorizontal());
				reflection.do__5(effect.getRotateShadowWithShape());
				reflection.do__3(effect.getRectangleAlign());
				reflection.char__2(effect.getStartReflectionOpacity());
				reflection.else__2(effect.getStartPosAlpha());
				reflection.long__2(effect.getScaleVertical());
				reflection.case__2(effect.getSkewVertical());
				effectList.do__7(reflection);
			}

			if (effects.getSoftEdgeEffect() != null) {
				ISoftEdgeEffectiveData effect = effects.getSoftEdgeEffect();
				com.aspose.slides.pa2137a2a.nx softEdge = new com.aspose.slides.pa2137a2a.nx();
				softEdge.do__3((double)effect.getRadius() * 12700);
				effectList.do__8(softEdge);
			}

			if (effects.getInnerShadowEffect() != null) {
				IInnerShadowEffectiveData effect = effects.getInnerShadowEffect();
				com.aspose.slides.pa2137a2a.ie innerShadow = new com.aspose.slides.pa2137a2a.ie();
				innerShadow.do__4((double)effect.getBlurRadius() * 12700);
				innerShadow.if__3(effect.getDirection() * angleUnitsPerDegree);
				innerShadow.do__2(toColor(((InnerShadowEffectiveData)effect).do__2().bf()));
				innerShadow.for__3((double)effect.getDistance() * 12700);
				effectList.do__6(innerShadow);
			} else if (effects.getOuterShadowEffect() != null) {
				IOuterShadowEffectiveData effect = effects.getOuterShadowEffect();
				com.aspose.slides.pa2137a2a.kr outerShadow = new com.aspose.slides.pa2137a2a.kr();
				outerShadow.do__5((double)effect.getBlurRadius() * 12700);
				outerShadow.do__2(toColor(((OuterShadowEffectiveData)effect).do__2().bf()));
				outerShadow.try__2(effect.getScaleHorizontal());
				outerShadow.int__3(effect.getSkewHorizontal());
				outerShadow.do__6(effect.getRotateShadowWithShape());
				outerShadow.do__4(effect.getRectangleAlign());
				outerShadow.if__3(effect.getDirection() * angleUnitsPerDegree);
				outerShadow.for__3((double)effect.getDistance() * 12700);
				outerShadow.byte__2(effect.getScaleVertical());
				outerShadow.new__3(effect.getSkewVertical());
				effectList.do__6(outerShadow);
			} else if (effects.getPresetShadowEffect() != null) {
				IPresetShadowEffectiveData effect = effects.getPresetShadowEffect();
				com.aspose.slides.pa2137a2a.mf presetShadow = new com.aspose.slides.pa2137a2a.mf();
				presetShadow.do__2(toColor(((PresetShadowEffectiveData)effect).do__2().bf()));
				presetShadow.do__4(effect.getDirection() * angleUnitsPerDegree);
				presetShadow.if__3((double)effect.getDistance() * 12700);
				presetShadow.do__5(effect.getPreset());
				effectList.do__6(presetShadow);
			}
		}
	}

	/**
	 * Camera data is written only when the camera type is not -1, and light rig data only when the
	 * light type is not -1. The extra block below runs only for a concrete ThreeDFormat. Scene and
	 * shape 3D objects are always attached to properties.
	 */
	private static void writeScene3D(GeometryShape shape, com.aspose.slides.pa2137a2a.ai properties) {
		IThreeDFormat threeD = shape.getThreeDFormat();
		com.aspose.slides.pa2137a2a.nj scene3D = new com.aspose.slides.pa2137a2a.nj();
		if (threeD.getCamera().getCameraType() != -1) {
			scene3D.do__3(new com.aspose.slides.pa2137a2a.bo(threeD.getCamera().getCameraType()));
			// Field of view and the three rotation angles are scaled by 60000, while zoom is
			// passed unchanged.
			scene3D.do__2().do__3(threeD.getCamera().getFieldOfViewAngle() * angleUnitsPerDegree);
			scene3D.do__2().if__3(threeD.getCamera().getZoom());
			writeRotation(threeD.getCamera().getRotation(), scene3D.do__2().for__2());
		}

		if (threeD.getLightRig().getLightType() != -1) {
			scene3D.if__2().do__3(threeD.getLightRig().getLightType());
			scene3D.if__2().if__3(threeD.getLightRig().getDirection());
			writeRotation(threeD.getLightRig().getRotation(), scene3D.if__2().for__2());
		}

		if (com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(threeD, ThreeDFormat.class)) {
			ThreeDFormat threeDFormat = (ThreeDFormat)threeD;
			scene3D.do__5(new com.aspose.slides.pa2137a2a.aj());
			scene3D.for__2().do__3(toPoint3D(threeDFormat.do__2().for__2().getAnchorPoint()).int__2());
			scene3D.for__2().do__4(toVector(threeDFormat.do__2().for__2().getNormalVector()).int__2());
			scene3D.for__2().if__3(toVector(threeDFormat.do__2().for__2().getNormalVector()).int__2());
			properties.do__5(threeDFormat.do__2().do__2());
			// This value goes from points to EMUs before conversion through e.new__3 with code 13.
			properties.do__6(com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(threeDFormat.do__2().if__2() * 12700f, 13));
		}

		properties.do__9(scene3D);
		com.aspose.slides.pa2137a2a.nm shape3D = new com.aspose.slides.pa2137a2a.nm();
		shape3D.for__3(threeD.getDepth());
		shape3D.if__3(threeD.getExtrusionHeight() * 12700.0);
		shape3D.if__5(toColor(((ColorFormat)threeD.getExtrusionColor()).try_().bf()));
		shape3D.do__6(toColor(((ColorFormat)threeD.getContourColor()).try_().bf()));
		shape3D.do__3(threeD.getContourWidth() * 12700.0);
		shape3D.for__3((double)threeD.getDepth() * 12700);
		// Material and each bevel are written only when their type is not -1.
		if (threeD.getMaterial() != -1) {
			shape3D.do__4(threeD.getMaterial());
		}

		if (threeD.getBevelBottom().getBevelType() != -1) {
			shape3D.if__4(toBevel(threeD.getBevelBottom()));
		}

		if (threeD.getBevelTop().getBevelType() != -1) {
			shape3D.do__5(toBevel(threeD.getBevelTop()));
		}

		properties.do__8(shape3D);
	}

	// Walks the path point types: start point, Bezier segment (three points), line and close-subpath flag.
	private static void writeGeometryPath(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.pf4dd765c.x path, com.aspose.slides.pa2137a2a.dw geometryPath) {
		// Type 0 starts a subpath. Low bits 3 mark a Bezier, which reads this point and the next
		// two and advances index by two, so the loop's own increment steps past the segment.
		// Otherwise low bit 1 marks a line. The high bit (-128 as a byte) closes the subpath after
		// the point is handled. A Bezier point needs two more points after it, or the array reads
		// fail.
		com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb[] points = path.new__2();
		byte[] types = path.try_();
		int pointCount = path.byte_();
		for (int index = 0; index < pointCount; index++) {
			byte type = types[index];
			if (com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf(type), 6) == com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf((byte)0), 6)) {
				com.aspose.slides.pa2137a2a.lo point = toPoint(points[index].int__3()).int__2();
				geometryPath.new__3(point.do__2(), point.if__2());
			}

			if ((com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf(type), 6) & com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf((byte)3), 6)) == com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf((byte)3), 6)) {
				com.aspose.slides.pa2137a2a.lo point = toPoint(points[index].int__3()).int__2();
				// point is reused as scratch for each control point, so each one is copied into a
				// new lo right after it is written, before the next write.
				com.aspose.slides.pa2137a2a.lo point1 = new com.aspose.slides.pa2137a2a.lo(point.do__2(), point.if__2());
				index++;
				toPoint(points[index].int__3()).if__3(point);
				com.aspose.slides.pa2137a2a.lo point2 = new com.aspose.slides.pa2137a2a.lo(point.do__2(), point.if__2());
				index++;
				toPoint(points[index].int__3()).if__3(point);
				// After a Bezier, the type is re-read from its last point, so the close check
				// below tests that point's flags.
				type = types[index];
				com.aspose.slides.pa2137a2a.lo point3 = new com.aspose.slides.pa2137a2a.lo(point.do__2(), point.if__2());
				geometryPath.do__10(point1.int__2(), point2.int__2(), point3.int__2());
			} else if ((com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf(type), 6) & com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf((byte)1), 6)) == com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf((byte)1), 6)) {
				com.aspose.slides.pa2137a2a.lo point = toPoint(points[index].int__3()).int__2();
				geometryPath.try__3(point.do__2(), point.if__2());
			}

			if ((com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf(type), 6) & com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf((byte)-128), 6)) == com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(Byte.valueOf((byte)-128), 6)) {
				geometryPath.new__4();
			}
		}
	}

	/**
	 * Writes only when exactly three values are given, each in degrees scaled by 60000; otherwise
	 * the target is left untouched.
	 */
	private static void writeRotation(float[] rotation, com.aspose.slides.pa2137a2a.ne geometry) {
		if (rotation != null && rotation.length == 3) {
			geometry.do__3(rotation[0] * angleUnitsPerDegree);
			geometry.if__3(rotation[1] * angleUnitsPerDegree);
			geometry.for__3(rotation[2] * angleUnitsPerDegree);
		}
	}

	/**
	 * Shape types other than 0 and -1 become preset geometry with the shape's adjustments.
	 * Otherwise the shape's outline elements are traced at its size in points, and only elements
	 * whose do__2() is 0 are written, each starting a new path at the EMU size with its mapped
	 * fill source.
	 */
	private static com.aspose.slides.pa2137a2a.hg buildGeometry(GeometryShape shape, com.aspose.slides.pa2137a2a.tm transform) {
		if (shape.getShapeType() != 0 && shape.getShapeType() != -1) {
			com.aspose.slides.pa2137a2a.lx geometry = com.aspose.slides.pa2137a2a.lx.do__7(shape.getShapeType(), transform);
			for (Object adjObj : shape.getAdjustments()) {
				// Adjustments that are not x instances come back null and are skipped.
				x adjustment = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(adjObj, x.class);
				if (adjustment != null) {
					geometry.for__2().do__3(adjustment.for__2(), adjustment.do__2());
				}
			}

			return geometry;
		} else {
			transform.do__2().do__2();
			transform.do__2().if__2();
			double width = transform.if__2().do__2();
			double height = transform.if__2().if__2();
			com.aspose.slides.pa2137a2a.dw geometryPathWriter = new com.aspose.slides.pa2137a2a.dw(transform);
			// Size goes back to points for tracing: a width of 1,270,000 EMU gives 100.
			for (ShapeElement shapeElement : shape.else_().do__11(shape, 0, 0, com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_((double)width, 14) / emuPerPoint, com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_((double)height, 14) / emuPerPoint)) {
				if (shapeElement.do__2() == 0) {
					geometryPathWriter.do__8(transform.if__2().do__2(), transform.if__2().if__2(), mapFillSource(shapeElement.getFillSource()), false, true);
					writeGeometryPath(shapeElement.getGraphicsPath(), geometryPathWriter);
				}
			}

			return geometryPathWriter;
		}
	}

	/**
	 * Passes no picture fill, since createFill does not need one for line fills.
	 */
	private static com.aspose.slides.pa2137a2a.fn toLineFill(ILineFillFormatEffectiveData lineFill) {
		return createFill(lineFill.getFillType(), ((LineFillFormatEffectiveData)lineFill).do__4().bf(), lineFill.getGradientFormat(), lineFill.getRotateWithShape(), null, lineFill.getPatternFormat());
	}

	private static com.aspose.slides.pa2137a2a.fn toFill(IFillFormatEffectiveData fill) {
		return createFill(fill.getFillType(), ((FillFormatEffectiveData)fill).do__3().bf(), fill.getGradientFormat(), fill.getRotateWithShape(), fill.getPictureFillFormat(), fill.getPatternFormat());
	}

	/**
	 * Fill types -1 and 0 give a kf object, 1 a solid colour from source, 2 a gradient, and 3 and
	 * 4 a solid colour of components 0, 0, 0. Any other value returns null.
	 */
	private static com.aspose.slides.pa2137a2a.fn createFill(byte fillType, com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h source, IGradientFormatEffectiveData gradient, boolean rotateWithShape, IPictureFillFormatEffectiveData pictureFill, IPatternFormatEffectiveData patternFill) {
		com.aspose.slides.pa2137a2a.fn fill = null;
		switch (fillType) {
		case -1:
		case 0:
			fill = new com.aspose.slides.pa2137a2a.kf();
			break;
		case 1:
			fill = new com.aspose.slides.pa2137a2a.nz(toColor(source.bf()));
			break;
		case 2:
			fill = createGradientFill(gradient, rotateWithShape);
			break;
		case 3:
		case 4:
			fill = new com.aspose.slides.pa2137a2a.nz(com.aspose.slides.pa2137a2a.cv.do__5(0, 0, 0));
			break;
		}

		return fill;
	}

	/**
	 * Scales each 0-to-1 component by 255, so 0.5 becomes 127.5 before conversion through
	 * e.new__3.
	 */
	private static com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h toNativeColor(com.aspose.slides.pa2137a2a.cv color) {
		return com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h.do__6(
			com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(color.int__2() * 255.0F, 13),
			com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(color.do__2() * 255.0F, 13),
			com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(color.if__2() * 255.0F, 13),
			com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(color.for__2() * 255.0F, 13));
	}

	/**
	 * Divides each 0-to-255 component by 255, so 255 becomes 1.0 and 51 becomes 0.2.
	 */
	private static com.aspose.slides.pa2137a2a.cv toColor(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h brush) {
		return new com.aspose.slides.pa2137a2a.cv(
			com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_(brush.void_(), 6) / 255.0F,
			com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_(brush.break_(), 6) / 255.0F,
			com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_(brush.catch_(), 6) / 255.0F,
			com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_(brush.this_(), 6) / 255.0F);
	}

	/**
	 * Gradient shape 0 gives a linear gradient with its angle in 60000ths of a degree. Every other
	 * shape gives a path gradient that stores the shape value. Stop positions are multiplied by
	 * 100 in both cases, and tile flip and rotate-with-shape are set on either kind.
	 */
	private static com.aspose.slides.pa2137a2a.hj createGradientFill(IGradientFormatEffectiveData gradient, boolean rotateWithShape) {
		com.aspose.slides.pa2137a2a.hj fill;
		if (gradient.getGradientShape() == 0) {
			com.aspose.slides.pa2137a2a.jr linearGradient = new com.aspose.slides.pa2137a2a.jr(gradient.getLinearGradientAngle() * angleUnitsPerDegree, gradient.getLinearGradientScaled());
			for (IGradientStopEffectiveData stop : gradient.getGradientStops()) {
				linearGradient.if__2().do__3(new com.aspose.slides.pa2137a2a.hm(toColor(((GradientStopEffectiveData)stop).do__2().bf()), stop.getPosition() * percentScale));
			}

			fill = linearGradient;
		} else {
			com.aspose.slides.pa2137a2a.kz pathGradient = new com.aspose.slides.pa2137a2a.kz();
			pathGradient.for__3(gradient.getGradientShape());
			for (IGradientStopEffectiveData stop : gradient.getGradientStops()) {
				pathGradient.if__2().do__3(new com.aspose.slides.pa2137a2a.hm(toColor(((GradientStopEffectiveData)stop).do__2().bf()), stop.getPosition() * percentScale));
			}

			fill = pathGradient;
		}

		fill.if__3(gradient.getTileFlip());
		fill.do__4(rotateWithShape);
		return fill;
	}

	/**
	 * Converts points to EMUs: 10 points becomes 127,000.
	 */
	private static com.aspose.slides.pa2137a2a.lo toPoint(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb point) {
		return new com.aspose.slides.pa2137a2a.lo(point.if__4() * 12700f, point.for__2() * 12700f);
	}

	private static com.aspose.slides.pa2137a2a.tm toTransform(ShapeFrame frame) {
		float x = frame.getX();
		float y = frame.getY();
		float width = frame.getWidth();
		float height = frame.getHeight();
		// If any of the four frame values gives true from ez.for__2, a default transform is
		// returned and rotation and flips are ignored.
		if (com.aspose.slides.pa5e0ff62.pbdb106a0.ez.for__2(x) || com.aspose.slides.pa5e0ff62.pbdb106a0.ez.for__2(y) || com.aspose.slides.pa5e0ff62.pbdb106a0.ez.for__2(width) || com.aspose.slides.pa5e0ff62.pbdb106a0.ez.for__2(height)) {
			return new com.aspose.slides.pa2137a2a.tm();
		} else {
			// A frame x of 72 points becomes 914,400 EMU, and a rotation of 90 becomes 5,400,000.
			// A flip counts only when its value is exactly 1.
			return new com.aspose.slides.pa2137a2a.tm(new com.aspose.slides.pa2137a2a.fe(x * 12700f, y * 12700f), new com.aspose.slides.pa2137a2a.fd(width * 12700f, height * 12700f), frame.getRotation() * angleUnitsPerDegree, frame.getFlipH() == 1, frame.getFlipV() == 1);
		}
	}

	/**
	 * Maps fill source codes one to one by this table. Code 1 and any value not listed return 0.
	 */
	private static int mapFillSource(byte source) {
		switch (source) {
		case 0:
			return 5;
		case 2:
			return 3;
		case 3:
			return 4;
		case 4:
			return 1;
		case 5:
			return 2;
		default:
			return 0;
		}
	}

	/**
	 * Anything other than exactly three values gives a default ob.
	 */
	private static com.aspose.slides.pa2137a2a.ob toVector(float[] input) {
		return input != null && input.length == 3 ? new com.aspose.slides.pa2137a2a.ob(input[0], input[1], input[2]) : new com.aspose.slides.pa2137a2a.ob();
	}

	/**
	 * Same length rule as toVector: anything but three values gives a default oa.
	 */
	private static com.aspose.slides.pa2137a2a.oa toPoint3D(float[] input) {
		return input != null && input.length == 3 ? new com.aspose.slides.pa2137a2a.oa(input[0], input[1], input[2]) : new com.aspose.slides.pa2137a2a.oa();
	}

	/**
	 * Bevel height and width go from points to EMUs, so 6 becomes 76,200, and the bevel type is
	 * copied unchanged.
	 */
	private static com.aspose.slides.pa2137a2a.ar toBevel(IShapeBevel shapeBevel) {
		com.aspose.slides.pa2137a2a.ar bevel = new com.aspose.slides.pa2137a2a.ar();
		bevel.do__4(shapeBevel.getBevelType());
		bevel.if__3(shapeBevel.getHeight() * 12700.0);
		bevel.do__3(shapeBevel.getWidth() * 12700.0);
		return bevel;
	}
}
