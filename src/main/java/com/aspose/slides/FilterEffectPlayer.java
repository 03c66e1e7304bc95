/*
 * Plays a filter animation by clearing part of the target to transparent through a clip mask each
 * frame. The factories pair the player with a frame listener and a delegate that returns the
 * target's current bounds. update converts progress to the stored direction and asks the listener
 * to render. render then rebuilds the mask path over the bounds at that progress and clears
 * through it. The effect's type picks the mask shape, and its subtype and reveal pick the
 * direction and clip mode.
 */
package com.aspose.slides;

final class FilterEffectPlayer implements AnimationPlayer, IColorValueReceiver {
	private final AnimationFrameListener listener;
	private final com.aspose.slides.internal.delegates.Func<FocusRect> rectProvider;
	private final PathBuilder2 maskBuilder;
	private final boolean forward;
	private boolean excludeClip;
	private float progress = 0;

	public static FilterEffectPlayer createForShape(IShape shape, ShapeRenderer shapeRenderer, FilterEffect effect) {
		final ShapeRectProvider provider2 = new ShapeRectProvider(shape, shapeRenderer);
		// The delegate id joins the provider's identity hash with a fixed name, so delegates over
		// different providers get different ids.
		return new FilterEffectPlayer(effect, provider2, new com.aspose.slides.internal.delegates.Func() {
			@Override
			public java.lang.String getDelegateId() {
				return java.lang.String.valueOf(System.identityHashCode(provider2)) + "Aspose.Slides.Export.FramesStream.AnimationPlaying.Players.ShapePlayContext.GetRect()";
			}
			public final FocusRect getRect() {
				return provider2.getRect();
			}
			@Override
			public final java.lang.Object invoke() {
				return getRect();
			}
		});
	}

	public static FilterEffectPlayer createForParagraph(Paragraph paragraph, Shape slideObject, ShapeRenderer shapeRenderer, FilterEffect effect) {
		final ParagraphFrameProvider provider2 = new ParagraphFrameProvider(paragraph, shapeRenderer);
		// For paragraphs the bounds come from a ShapeLine over the paragraph and slide object,
		// while the frame provider serves as the render listener.
		final ShapeLine data = new ShapeLine(paragraph, slideObject);
		return new FilterEffectPlayer(effect, provider2, new com.aspose.slides.internal.delegates.Func() {
			@Override
			public java.lang.String getDelegateId() {
				return java.lang.String.valueOf(System.identityHashCode(data)) + "Aspose.Slides.Export.FramesStream.AnimationPlaying.ParagraphRectNotifiable.GetRect()";
			}
			public final FocusRect getRect() {
				return data.getBounds();
			}
			@Override
			public final java.lang.Object invoke() {
				return getRect();
			}
		});
	}

	private FilterEffectPlayer(FilterEffect effectData, AnimationFrameListener listener, com.aspose.slides.internal.delegates.Func<FocusRect> activeRectProvider) {
		this.listener = listener;
		this.rectProvider = activeRectProvider;
		// Subtype 14 plays progress forward; every other subtype plays it reversed.
		this.forward = effectData.getSubtype() == 14;
		// Effect types other than 3, 6 and 11 keep mask type 0.
		int maskType = 0;
		switch (effectData.getType()) {
			case 3: {
				maskType = 2;
				break;
			}
			case 6: {
				maskType = 1;
				break;
			}
			case 11: {
				maskType = 3;
				break;
			}
		}
		this.maskBuilder = new PathBuilder2(maskType);
		// The clip flag starts equal to the direction flag, and reveal 2 inverts it. For example,
		// subtype 14 with reveal 2 plays forward but uses clip mode 0.
		this.excludeClip = effectData.getSubtype() == 14;
		if (effectData.getReveal() == 2) {
			this.excludeClip = !this.excludeClip;
		}
	}

	@Override
	public final void update(float progress) {
		// When not forward, an input of 0.25 is stored as 0.75.
		float value = this.forward ? progress : (1 - progress);
		this.progress = value;
		this.listener.requestRender(this);
	}

	@Override
	public final void finish() {
	}

	@Override
	public final void render(GraphicsRenderer renderer) {
		// The bounds are fetched on every render, so the mask follows any change in the target's
		// position or size between frames.
		FocusRect rect = rectProvider.invoke().cloneValue();
		// The frame centre is the location plus half the size: location (10, 20) with size (100,
		// 40) gives centre (60, 40).
		maskBuilder.setFrame(PointF.add(rect.location, PointF.divide(rect.size, 2)).cloneValue(), rect.size.cloneValue());
		maskBuilder.setProgress(progress);
		com.aspose.slides.internal.drawing.GraphicsContext gr = renderer.getGraphics();
		final com.aspose.slides.internal.drawing2d.GraphicsPath path = maskBuilder.path;
		if (this.excludeClip) {
			gr.setClip(path, 4);
		} else {
			gr.setClip(path, 0);
		}
		gr.clear(com.aspose.slides.internal.drawing.ArgbColor.getTransparent().cloneValue());
		// The clip is reset after clearing, so later drawing on the same graphics is not limited
		// to the mask.
		gr.resetClip();
	}

}
