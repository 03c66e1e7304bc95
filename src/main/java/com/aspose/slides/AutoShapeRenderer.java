/*
 * Renders an auto shape by choosing its fill source, drawing its geometry through the base
 * renderer and then drawing its text frame. render drives the flow: it opens a Footer or Header
 * group for placeholder types 6 and 7, lays out the text, and when layoutFrame returns false it
 * runs autofit, applies the returned frame for one base render and restores the saved transform.
 * Text is drawn by the first path that applies (extruded, warped, layout engine or plain), under a
 * clip when vertical overflow is Clip. After rendering, the text caches are cleared so the next
 * pass measures again.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class AutoShapeRenderer extends GeometryShapeRenderer
{
	public AutoShapeRenderer(AutoShape shape)
	{
		super(shape);
	}

	/**
	 * Returns the rendered shape cast to AutoShape; most methods here reach the text frame,
	 * geometry and fill through it.
	 */
	public final AutoShape allowsOuterShadow()
	{
		return (AutoShape) super.getShape();
	}

	/**
	 * Sizes the text layout to the text rectangle of the current geometry and transform, minus the
	 * effective margins; e.g. a 200x100 rect with margins of 10 on every side gives a 180x80
	 * frame.
	 */
	final void allowsGlow()
	{

		TextFrame tf = allowsOuterShadow().getTextFrameInternal();
		Offset2 t = tf.getEffectiveFormat(allowsOuterShadow()).getMargins();
		TextGeometry matrix = allowsOuterShadow().getTextGeometry();
		ShapeTransform transform = getTransformState().getTransform();
		com.aspose.slides.internal.drawing.Bounds b = matrix.getTextRect(transform.position.copy(), transform.size.copy()).toBounds();
		TextLayoutHelper.applyFrameSize(tf.textLayout, b.getWidth() - t.left - t.right, b.getHeight() - t.top - t.bottom,
			null);
	}


	@Override
	ShapeFill createFillRenderer(RenderContext2 context, ShapeFrame frame, com.aspose.slides.internal.text.TextLine itemXE, ShapeFill[] filltab,
								 byte fill_rules, IFillParamSource paramSource, LayoutContext layoutContext)
	{
		// A shape that uses the background fill and has no fill type of its own gets a fill built
		// from the background owner's frame and background instead of its own frame and param
		// source.
		if (allowsOuterShadow().getUseBackgroundFill() && (allowsOuterShadow()).getFillFormat().getFillType() == FillType.NotDefined)
		{
			return super.createFillRenderer(context, getBackgroundOwner().getBackgroundFrame(),
				itemXE, filltab, fill_rules, getBackgroundOwner().getBackground(), layoutContext);
		}

		return super.createFillRenderer(context, frame, itemXE, filltab, fill_rules,
			paramSource, layoutContext);
	}

	@Override
	void render(RenderContext2 context, LayoutContext layoutContext, InterruptionToken token)
	{
		try
		{
			// The outer finally closes the group with the same type test, so begin and end stay
			// paired even when rendering throws.
			if (getShape().getPlaceholder() != null)
			{
				if (getShape().getPlaceholder().getType() == 6)
				{
					context.beginGroup("Footer");
				}
				else if (getShape().getPlaceholder().getType() == 7)
				{
					context.beginGroup("Header");
				}
			}

			if (layoutContext != null)
			{
				// The click hyperlink is set before drawing so geometry and text carry it; both
				// finally blocks clear it.
				layoutContext.setHyperlink(getShape().getHyperlinkClick());
			}

			TextFrame tf = allowsOuterShadow().getTextFrameInternal();

			boolean recovery = false;

			ShapeFrame fr = null;
			// Single-element array used as an out parameter for layoutFrame; its content is read
			// back into fr after the call.
			ShapeFrame[] pfr = new ShapeFrame[] { fr };

			// Layout runs only for non-blank text when the presentation's font substitution rule
			// list is not empty; otherwise recovery stays false and the plain base render is used.
			if (tf != null && tf.getText() != null && !"".equals(com.aspose.slides.ms.System.StringHelper.trim(tf.getText())) && getShape().getContainingSlide().getPresentation().getFontsManager().getFontSubstRuleList().size() != 0)
			{
				if (!TextLayoutHelper.layoutFrame(tf.textLayout, pfr, layoutContext))
				{
					recovery = true;
				}
			}

			fr = pfr[0];
			// In recovery, autofit runs first, then the shape temporarily takes fr's position,
			// size, rotation and flips for one base render.
			if (recovery)
			{
				autofit();

				{
					ShapeTransform tf20 = getOriginalTransformState().getTransform();

					Offset t = new Offset();
					t.rotation = fr.getRotation();
					t.flipHorizontal = fr.getFlipH() == com.aspose.slides.NullableBool.True;
					t.flipVertical = fr.getFlipV() == com.aspose.slides.NullableBool.True;

					getShape().setFrameTransform(new Coordinate(fr.getX(), fr.getY()),
						new Coordinate(fr.getWidth(), fr.getHeight()), t);

					super.render(context, layoutContext, token);

					// Without this restore the temporary layout frame would stay on the shape
					// after rendering.
					getShape().restoreTransform(tf20.cloneTransform());
				}
			}
			else
			{
				super.render(context, layoutContext, token);
			}

			// Text is drawn only for visible shapes with a text frame; the base render above ran
			// without this test.
			if (!getShape().getHidden() && tf != null)
			{
				ClipScope clipScope = null;

				// With Clip vertical overflow the context is replaced by a clipped one bounded by
				// the shape frame's rectangle; the array lets begin and end swap the context.
				if (com.aspose.slides.internal.runtime.TypeHelper.as(tf
					.getTextFrameFormat(), TextFrameFormat.class).getEffectiveVerticalOverflow() == TextVerticalOverflowType.Clip)
				{
					clipScope = new ClipScope();
					RenderContext2[] contexts = new RenderContext2[] { context };
					clipScope.begin(contexts, ((ShapeFrame) getShape().getFrame()).getRectangle().toBounds());
					context = contexts[0];
				}

				try
				{
					// Extruded and warped renderers are tried in that order; the general path runs
					// only when both return false.
					if (!ExtrudedTextRenderer.tryRender(context, layoutContext, allowsOuterShadow(), tf)
						&& !WarpedTextRenderer.tryRender(context, layoutContext, allowsOuterShadow(), tf))
					{
						com.aspose.slides.internal.geometry.ArrangeResult transform =
							TextLayoutHelper.computeTextTransform(tf.textLayout, layoutContext);

						if (tf.usesTextLayoutEngine())
						{
							// The engine is disposed in finally so it is released even when
							// rendering throws.
							TextLayoutEngine le = new TextLayoutEngine(null);
							try
							{
								le.render(context, layoutContext, allowsOuterShadow(), tf, transform);
							}
							finally
							{
								if (le != null)
								{
									le.dispose();
								}
							}
						}
						else
						{
							boolean result = false;
							boolean renderText = true;
							// For text with a text fill and no math, an alternative fill
							// suppresses text drawing unless its picture is the presentation's
							// placeholder image.
							if (tf.hasTextFill() && !TextLayoutHelper.isAllMath(tf) && !tf.containsMath())
							{
								IFillFormat fill = allowsOuterShadow().getAlternativeFill();
								if (fill != null)
								{
									Presentation presentation = (Presentation) allowsOuterShadow().getOwnerSlide().getPresentation();
									boolean isPresentationImage = fill.getPictureFillFormat().getPicture().getImage() == ((ImageCollection) presentation
										.getImages()).getPlaceholderImage();
									renderText = isPresentationImage;
								}
							}
							if (renderText)
							{
								if (layoutContext != null)
								{
									// Text bounds start at 0,0 in the text transform's space and
									// use the layout width with the shape height.
									layoutContext.setTextBounds(new com.aspose.slides.internal.drawing.Bounds(0, 0,
										tf.textLayout.getSize().width, getShape().getHeight()));
									result = layoutContext.renderText(context, tf, transform);
								}
								else
								{
									// Without a layout context the text transform is pushed and
									// popped around the layout's own render.
									context.pushTransform(transform);
									result = tf.textLayout.render(context, layoutContext);
									context.popTransform();
								}
							}

							// When no text was drawn, either suppressed or reported as failed,
							// renderFill draws the shape again with a substitute fill.
							if (!result)
							{
								renderFill(context, layoutContext, token);
							}
						}
					}
				}
				finally
				{
					// Ends a hyperlink still open in the layout context on the render context
					// before the clip is ended.
					if (layoutContext != null && layoutContext.getHyperlink() != null)
					{
						layoutContext.setHyperlink((IHyperlink) null);
						context.endHyperlink();
					}

					if (clipScope != null)
					{
						RenderContext2[] contexts = new RenderContext2[] { context };
						clipScope.end(contexts);
						context = contexts[0];
					}
				}
			}
		}
		finally
		{
			if (layoutContext != null)
			{
				layoutContext.setHyperlink((IHyperlink) null);
			}
			if (getShape().getPlaceholder() != null &&
				(getShape().getPlaceholder().getType() == 6 ||
					getShape().getPlaceholder().getType() == 7))
			{
				context.endGroup();
			}
		}

		// Clears the frame format cache, invalidates the layout and each paragraph's cache, then
		// the layout cache; the cast requires textLayout to be a CachingTextLayout.
		if (allowsOuterShadow().getTextFrameInternal() != null)
		{
			if (allowsOuterShadow().getTextFrameInternal().frameFormat != null)
			{
				allowsOuterShadow().getTextFrameInternal().frameFormat.resetCache();
			}
			allowsOuterShadow().getTextFrameInternal().textLayout.invalidate();
			Iterator iterator = allowsOuterShadow().getTextFrameInternal().getParagraphs().iterator();
			try
			{
				while (iterator.hasNext())
				{
					((Paragraph) iterator.next()).invalidateCache();
				}

				((CachingTextLayout) allowsOuterShadow().getTextFrameInternal().textLayout).clearCache();
			}
			finally
			{
				// The iterator is disposed only when it implements IDisposable.
				if (com.aspose.slides.internal.runtime.TypeHelper.isOfType(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}
		}

	}

	/**
	 * Re-entrancy guard: set while autofit runs so a nested call during the resize returns at
	 * once.
	 */
	private boolean autofitting = false;

	// Resizes the shape so that its text fits and keeps the aligned anchor point in place.
	@Override
	void autofit()
	{
		TextFrame tf = allowsOuterShadow().getTextFrameInternal();

		if (tf == null)
		{
			return;
		}

		TextBodyProperties autofitProperties = ((TextFrameFormat) tf.getTextFrameFormat()).getTextBodyProperties();

		// Skips when there are no paragraphs, the autofit type is not 2, a run is already active,
		// autofitStamp equals the current stamp, the shape type is a connector type, the
		// presentation disables autofit or the shape is locked.
		if (tf.getParagraphs().getCount() == 0 || autofitProperties.getAutofitType() != 2 ||
			autofitting || getShape().autofitStamp == getShape().getStamp() ||
			Connector.connectorShapeTypes.containsKey(allowsOuterShadow().getShapeType()) || getPresentation().isAutofitDisabled()
			|| getShape().isAutofitLocked())
		{
			return;
		}

		autofitting = true;

		float horAlignment = 0;
		float vertAlignment = 0;

		// The first paragraph's effective alignment sets the horizontal anchor factor: codes 1, 3
		// and 4 give 0.5, code 2 gives 1, others 0.
		switch (tf.getParagraphs().get_Item(0).getParagraphFormat().getEffective().getAlignment())
		{
			case 1:
			case 3:
			case 4:
				horAlignment = 0.5f;
				break;

			case 2:
				horAlignment = 1;
				break;

			default:
				break;
		}

		// Anchoring type 2 gives a vertical factor of 1, types 1 and 4 give 0.5, others 0.
		switch (autofitProperties.getAnchoringType())
		{
			case 2:
				vertAlignment = 1;
				break;

			case 1:
			case 4:
				vertAlignment = 0.5f;
				break;

			default:
				break;
		}

		ShapeTransform transform = getTransformState().getTransform();
		// The shape's center is computed only to detect a NaN position or size before anything is
		// changed.
		ColorSpaceUtil size1 = ColorSpaceUtil.add(transform.position, ColorSpaceUtil.divide(transform.size, 2))
			.copy();

		if (com.aspose.slides.ms.System.FloatHelper.isNaN(size1.x + size1.y))
		{
			autofitting = false;
			return;
		}

		// The wrap and shrink-chars flags feed the rotated text transform and decide the 1.01
		// slack below.
		boolean shrinkText = autofitProperties.getWrapText();
		boolean shrinkChars = autofitProperties.getShrinkChars();

		Offset2 margins = tf.getEffectiveFormat(allowsOuterShadow()).getMargins();

		com.aspose.slides.internal.drawing.Bounds bounds =
			allowsOuterShadow().getTextGeometry().getTextRect(transform.position.copy(), transform.size.copy()).toBounds();

		// Maps points in the text rect to shape space for the current rotation; the anchor point
		// is mapped before and after resizing.
		com.aspose.slides.internal.geometry.ArrangeResult cachematrix =
			TextLayoutHelper.computeRotatedTransform(transform.getRotation().getAngle(), bounds.toRectangle(),
				margins.toInsets(), (byte) 0, 0, (byte) (shrinkText ? 1 : 0),
				(byte) (shrinkChars ? 1 : 0));

		// Anchor point inside the text rect, e.g. factors 0.5 and 1 on a 200x100 rect give (100,
		// 100), the bottom center.
		com.aspose.slides.internal.drawing.PointF[] p = new com.aspose.slides.internal.drawing.PointF[] { new com.aspose.slides.internal.drawing.PointF(horAlignment * bounds.getWidth(), vertAlignment * bounds.getHeight()) };

		cachematrix.transformPoints(p);

		com.aspose.slides.internal.drawing.PointF pp1 = p[0].copy();

		// With neither wrap nor shrink on, the new size gets 1% slack; e.g. content 100 wide with
		// margins of 10 and 10 gives 1.01 * 120 = 121.2.
		float dxdy = (!shrinkText && !shrinkChars) ? 1.01f : 1;

		// Layout is given the current text area minus margins so getContentSize reflects text laid
		// out at that width.
		TextLayoutHelper.applyFrameSize(tf.textLayout, bounds.getWidth() - margins.left - margins.right,
			bounds.getHeight() - margins.top - margins.bottom, null);

		ColorSpaceUtil size2 = tf.textLayout.getContentSize().copy();

		resize(dxdy * (size2.x + margins.left + margins.right), dxdy * (size2.y + margins.top + margins.bottom));

		getTransformState().setTransform(transform);

		cachematrix = TextLayoutHelper.computeRotatedTransform(transform.getRotation().getAngle(), bounds.toRectangle(),
			margins.toInsets(), (byte) 0, 0, (byte) (shrinkText ? 1 : 0),
			(byte) (shrinkChars ? 1 : 0));

		// Rereads the text rect into bounds so the second anchor point uses the resized geometry.
		allowsOuterShadow().getTextGeometry().getTextRect(transform.position.copy(), transform.size.copy()).copyTo(bounds);

		p[0].setX(horAlignment * bounds.getWidth());
		p[0].setY(vertAlignment * bounds.getHeight());

		cachematrix.transformPoints(p);

		com.aspose.slides.internal.drawing.PointF pp2 = p[0];

		// Shifts the position by the anchor's displacement so the aligned point stays in place;
		// e.g. pp1 (100,100) and pp2 (130,100) move x by -30.
		transform.position.x += pp1.getX() - pp2.getX();
		transform.position.y += pp1.getY() - pp2.getY();

		getShape().setTransform(transform.cloneTransform());

		// Layout is invalidated because the frame changed, and notifyChanged runs only after the
		// guard is cleared.
		tf.textLayout.invalidate();

		autofitting = false;

		getShape().notifyChanged();
	}

	/**
	 * Converts the requested text size through the geometry's text transform into a frame size and
	 * replaces the frame, keeping x, y, flips and rotation; a shape without a text frame is left
	 * unchanged.
	 */
	private void resize(float w, float h)
	{
		if (allowsOuterShadow().getTextFrameInternal() == null)
		{
			return;
		}

		com.aspose.slides.internal.drawing.SizeF extent =
			allowsOuterShadow().getShapeGeometry().getTextTransform().transformSize(new com.aspose.slides.internal.drawing.SizeF(w, h))
				.toSizeF();

		ShapeFrame boundingbox = (ShapeFrame) getShape().getFrame();
		getShape().setFrame(new ShapeFrame(boundingbox.getX(), boundingbox.getY(), extent.getWidth(),
			extent.getHeight(), boundingbox.getFlipH(), boundingbox.getFlipV(), boundingbox.getRotation()));
	}

	/**
	 * Draws the shape again with a substitute fill: math content logs a warning and gets a
	 * stretched placeholder picture, otherwise the alternative fill is used when present; the
	 * original fill is restored in finally each time.
	 */
	private void renderFill(RenderContext2 context, LayoutContext layoutContext, InterruptionToken token)
	{
		if (allowsOuterShadow().getTextFrameInternal() != null
			&& allowsOuterShadow().getTextFrameInternal().containsMath())
		{
			Presentation presentation = com.aspose.slides.internal.runtime.TypeHelper.as(getShape().getParentSlide().getPresentation(), Presentation.class);
			presentation.getWarningReporter().warn("Rasterization of the current OMML content (mathematical data) is not supported",
				1);

			FillFormat format = ((FillFormat) getShape().getFillFormat());

			FillFormat oldFormat = format.cloneFormat();

			try
			{

				getShape().getFillFormat().setFillType(com.aspose.slides.FillType.Picture);
				getShape().getFillFormat().getPictureFillFormat().getPicture().setImage(((ImageCollection) getPresentation().getImages()).getPlaceholderImage());
				getShape().getFillFormat().getPictureFillFormat().setPictureFillMode(com.aspose.slides.PictureFillMode.Stretch);

				super.render(context, layoutContext, token);
			}
			finally
			{
				format.assign(oldFormat);
			}
		}
		else
		{
			if (allowsOuterShadow().getAlternativeFill() != null)
			{
				FillFormat format = ((FillFormat) getShape().getFillFormat());

				FillFormat oldFormat = format.cloneFormat();

				boolean stripoffBackground = false;
				// A use-background state of 1 is switched to -1 only for this render and set back
				// to 1 in finally.
				if (getShape().getUseBackgroundFillState().getValue() == 1)
				{
					stripoffBackground = true;
					getShape().getUseBackgroundFillState().setValue((byte) -1);
				}

				try
				{
					format.assign(allowsOuterShadow().getAlternativeFill());
					super.render(context, layoutContext, token);
				}
				finally
				{
					format.assign(oldFormat);

					if (stripoffBackground)
					{
						getShape().getUseBackgroundFillState().setValue((byte) 1);
					}
				}
			}
			else
			{
				super.render(context, layoutContext, token);
			}
		}
	}
}
