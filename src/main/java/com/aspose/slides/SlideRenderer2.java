/*
 * Draws one slide into a rectangle, either on a render target or as a picture added to another
 * slide. It can also draw a border, the slide number below the slide, and comment markers.
 * renderSlide picks its path by target type: ChartElement and SvgRenderContext targets get the
 * slide's renderer directly, and any other target gets a rasterized image drawn into the bounds.
 * addSlidePreview instead encodes a thumbnail, adds it as a picture frame to the destination slide
 * and adds a number text box. Both methods read the slide and bounds set beforehand, and they
 * share writeComments and getCommentColor.
 */
package com.aspose.slides;

class SlideRenderer2
{
	private com.aspose.slides.internal.drawing.Bounds bounds = new com.aspose.slides.internal.drawing.Bounds();

	public final com.aspose.slides.internal.drawing.Bounds getBounds()
	{
		return (bounds.Clone());
	}

	public final void setBounds(com.aspose.slides.internal.drawing.Bounds value)
	{
		bounds = value.Clone();
	}

	private ISlide slide;

	public final ISlide getSlide()
	{
		return slide;
	}

	public final void setSlide(ISlide value)
	{
		slide = value;
	}

	public final void renderSlide(RenderContext2 target, LayoutContext layoutContext, RenderFlags renderFlags,
								  boolean drawBounds, boolean drawSlideNumbers, boolean drawComments)
	{
		// With no slide set, nothing is drawn, not even comments.
		if (getSlide() != null)
		{
			// The renderer is reached through the concrete Slide class, so any other ISlide
			// implementation throws ClassCastException here.
			SlideRenderer3 rendere = ((Slide)getSlide()).getRenderer();
			if (drawSlideNumbers)
			{
				TextParam.FontArgs fa = new TextParam.FontArgs();
				// The number uses the master theme's minor Latin font at height 10, placed 15
				// units below the bottom of the bounds with an empty size.
				fa.Name = getSlide().getPresentation().getMasterTheme().getFontScheme().getMinor().getLatinFont().getFontName();
				fa.Height = 10;
				TextParam tp = new TextParam((Presentation)getSlide().getPresentation(), 72, fa.Clone());

				target.drawString(com.aspose.slides.ms.System.Int32Helper.toText(getSlide().getSlideNumber()),
						new com.aspose.slides.internal.drawing.Bounds(new com.aspose.slides.internal.drawing.PointF(getBounds().getX(), getBounds().getBottom() + 15), new com.aspose.slides.internal.drawing.SizeF()),
						tp);
			}
			// The frame copies the bounds with no flips and zero rotation.
			IShapeFrame frame = new ShapeFrame(getBounds().getX(), getBounds().getY(), getBounds().getWidth(),
					getBounds().getHeight(), (byte) 0, (byte) 0, 0);
			if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(target, ChartElement.class))
			{
				// This path builds new flags carrying only drawBounds and ignores the caller's
				// renderFlags, while the SVG path below passes renderFlags through unchanged.
				RenderFlags rf = new RenderFlags();
				rf.drawBounds = drawBounds;

				// The renderer gets the interruption token from the presentation's load options.
				InterruptionToken it = (InterruptionToken)((Presentation)getSlide().getPresentation()).getLoadOptions().getInterruptionToken();
				rendere.render(target, frame, new LayoutContext(rendere.getSlideContext(), layoutContext.getRenderState(), rf), rf, it);
			}
			else if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(target, SvgRenderContext.class))
			{
				InterruptionToken it = (InterruptionToken)((Presentation)getSlide().getPresentation()).getLoadOptions().getInterruptionToken();
				rendere.render(target, frame, new LayoutContext(rendere.getSlideContext(), layoutContext.getRenderState(), renderFlags),
						renderFlags, it);
			}
			else
			{
				// Render the slide to an image sized from the frame and draw it in place.
				com.aspose.slides.internal.drawing.TextRange tr = rendere.renderImage((new com.aspose.slides.internal.drawing.Size(
						com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(frame.getWidth() * 2.775), 14), com.aspose.slides.internal.runtime.TypeHelper.castToInt(Double.valueOf(frame.getHeight() * 2.775), 14)))
						);
				// The requested image is 2.775 times the frame in each axis, so a 720 x 400 frame
				// gives a 1998 x 1110 image. The finally block disposes that image even if drawing
				// fails.
				try
				{
					com.aspose.slides.internal.drawing.Bounds bnds = new com.aspose.slides.internal.drawing.Bounds(frame.getX(),
							frame.getY(), frame.getWidth(), frame.getHeight());
					if (drawBounds)
					{
						// The black 0.2-wide border is drawn before the image, so the image is
						// painted over its inner half.
						target.drawRectangle(bnds.Clone(), new BorderFormat(com.aspose.slides.internal.drawing.ArgbColor.getBlack().Clone(),0.2F ), null);
					}
					target.drawImage(tr, bnds.getX(), bnds.getY(), bnds.getWidth(),
							bnds.getHeight());
				}
				finally
				{
					if (tr != null)
					{
						tr.dispose();
					}
				}
			}

			// Comments are drawn last, over the slide, and are mapped onto the full bounds.
			if (drawComments)
			{
				writeComments(target, getBounds().Clone());
			}
		}
	}

	/**
	 * Makes a thumbnail at scale 1.3333334 on both axes and can paint comments into it. It then
	 * encodes the thumbnail in the preview format and adds it as a picture frame at the bounds on
	 * dstSlide.
	 */
	final void addSlidePreview(ISlide dstSlide, boolean drawBounds, boolean drawSlideNumbers, boolean drawComments)
	{
		com.aspose.slides.internal.drawing.TextRange tr = ((Slide)this.getSlide()).getThumbnailImage(1.3333334F, 1.3333334F);
		byte[] imgData;
		try
		{
			if (drawComments)
			{
				// Comment markers are mapped onto the destination slide's full size, which is the
				// space the TransformedRenderer draws into on the thumbnail.
				com.aspose.slides.internal.drawing.Bounds bnds = new com.aspose.slides.internal.drawing.Bounds(new com.aspose.slides.internal.drawing.PointF(),
										((SlideSize)dstSlide.getPresentation().getSlideSize()).getSizeInfo().getSize());
				TransformedRenderer transformedRenderer = new TransformedRenderer(tr,((SlideSize)dstSlide.getPresentation().getSlideSize()).getSizeInfo().getWidth(),
							((SlideSize)dstSlide.getPresentation().getSlideSize()).getSizeInfo().getHeight());
				try
				{
					writeComments(transformedRenderer, bnds.Clone());
				}
				finally
				{
					if (transformedRenderer != null)
					{
						transformedRenderer.dispose();
					}
				}
			}
			// Encoding happens after the comment overlay, so the saved bytes include the markers.
			com.aspose.slides.internal.io.MemoryStream ms = new com.aspose.slides.internal.io.MemoryStream();
			try
			{
				tr.save(ms, com.aspose.slides.internal.imaging.ImageFormat.getPreviewFormat());
				imgData = ms.toArray();
			}
			finally
			{
				if (ms != null)
				{
					ms.dispose();
				}
			}
		}
		finally
		{
			if (tr != null)
			{
				tr.dispose();
			}
		}
		// imgData is assigned only inside the try, so if encoding throws, the exception leaves the
		// method before the picture is added.
		PPImage img = new PPImage(dstSlide.getPresentation(), imgData);
		IPictureFrame pict = dstSlide.getShapes().addPictureFrame(5, getBounds().getX(), getBounds().getY(),
					getBounds().getWidth(), getBounds().getHeight(), img);
		if (drawBounds)
		{
			// The border is black with width 0.75.
			pict.getLineFormat().getFillFormat().setFillType((byte) 1);
			((ColorFormat) pict.getLineFormat().getFillFormat().getSolidFillColor()).setArgbColor(
			com.aspose.slides.internal.drawing.ArgbColor.getBlack().Clone());
			pict.getLineFormat().setWidth(0.75F);
		}
		if (drawSlideNumbers)
		{
			// The number box is 100 x 10 and sits 5 units below the bounds, unlike the 15-unit
			// offset in renderSlide. Its margin is cleared and its text is black at height 10.
			IAutoShape autoShape = dstSlide.getShapes().addAutoShape(5, getBounds().getX(), getBounds().getBottom() + 5, 100, 10);
			autoShape.getLineFormat().getFillFormat().setFillType((byte) 0);
			autoShape.getFillFormat().setFillType((byte) 0);
			autoShape.getTextFrame().getTextFrameFormat().setMarginLeft(0);
			autoShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat().setAlignment(0);
			autoShape.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().
				setFillType((byte) 1);
			((ColorFormat) autoShape.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().
				getSolidFillColor()).setArgbColor(com.aspose.slides.internal.drawing.ArgbColor.getBlack().Clone());
			autoShape.getTextFrame().getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().
				setFontHeight(10);
			autoShape.getTextFrame().setText(com.aspose.slides.ms.System.Int32Helper.toText(this.getSlide().getSlideNumber()));
		}
	}

	/**
	 * Pushes a scale-and-offset transform so comment points given in slide content coordinates
	 * land inside bounds. Example: content width 720 and bounds width 360 at x=100 give scale 0.5,
	 * so a comment at x=200 is drawn at 100 + 0.5 * 200 = 200. The transform is popped after the
	 * loop.
	 */
	private void writeComments(RenderContext2 drawer, com.aspose.slides.internal.drawing.Bounds bounds)
	{
		ShapeFrame content = ((Slide)getSlide()).getContentFrame();
		// Maps slide coordinates into the target bounds.
		com.aspose.slides.internal.transform.ArrangeResult transform =
			new com.aspose.slides.internal.transform.ArrangeResult(bounds.getWidth() / content.getWidth(), 0, 0,
			bounds.getHeight() / content.getHeight(), bounds.getX(), bounds.getY());
		drawer.pushTransform(transform);
		for (IComment comment : getSlide().getSlideComments(null))
		{
			String authName = comment.getAuthor().getInitials();
			// Initials of "n/a" are dropped, so the label shows only the number.
			if ("n/a".equals(authName))
			{
				authName = "";
			}
			// The label is the initials plus the unsigned comment index minus one. Example:
			// initials "AB" with index 3 give "AB2".
			String text = com.aspose.slides.ms.System.StringHelper.format("{0}{1}", authName,
					Long.valueOf((((Comment)comment).getCommentIndex().getValue() & 0xffffffffL) - 1L));
			BorderFormat fb = new BorderFormat(com.aspose.slides.internal.drawing.ArgbColor.getGray().Clone(),0.1F);
			ShapeFill bb = new ShapeFill(getCommentColor(comment).Clone());
			TextParam.FontArgs fa = new TextParam.FontArgs();
			fa.Name = getSlide().getPresentation().getMasterTheme().getFontScheme().getMinor().getLatinFont().getFontName();
			fa.Height = 18;
			TextParam tp = new TextParam((Presentation)getSlide().getPresentation(), 72, fa.Clone());
			// Text is measured with 18 * 0.75 = 13.5, while the TextParam used for drawing keeps
			// height 18 at 72.
			com.aspose.slides.internal.drawing.FontInfo f = new com.aspose.slides.internal.drawing.FontInfo(fa.Name,
					18 * 0.75F);
			com.aspose.slides.internal.drawing.StringFormatFlags sf = new com.aspose.slides.internal.drawing.StringFormatFlags(com.aspose.slides.internal.drawing.StringFormatFlags.getDefault());
			sf.setFlags(sf.getFlags() | 2048);
			com.aspose.slides.internal.drawing.SizeF textSize = drawer.getGraphics().measureString(text, f, com.aspose.slides.internal.drawing.PointF.Empty.Clone(), sf).getSize();
			com.aspose.slides.internal.drawing.Bounds bnds = new com.aspose.slides.internal.drawing.Bounds((( Comment) comment).getPositionPoint().getX(),((Comment)comment).getPositionPoint().getY(),
					textSize.getWidth(), textSize.getHeight());

			// The background box spans from font-height above the comment point down to the point,
			// as wide as the text and inflated by 5 on every side. The text itself is drawn with
			// its top at the point.
			drawer.drawRectangle(com.aspose.slides.internal.drawing.Bounds.inflate(new com.aspose.slides.internal.drawing.Bounds(((Comment)comment).getPositionPoint().getX(),
					((Comment)comment).getPositionPoint().getY() - f.getHeight(), textSize.getWidth(), f.getHeight()), (float)5, (float)5).Clone().Clone(), fb, bb);
			drawer.drawString(text, bnds.Clone(), tp);
		}
		drawer.popTransform();
	}

	/**
	 * Picks one of nine cases from the author index read as unsigned, mod 9. Example: index 10
	 * gives 1, which is blue, and index -1 becomes 4294967295, which gives 3, orange. Cases 1 and
	 * 6 both give blue.
	 */
	final com.aspose.slides.internal.drawing.ArgbColor getCommentColor(IComment comment)
	{
		// The author index is unsigned.
		int color = (int)((((CommentAuthor)comment.getAuthor()).getAuthorIndex() & 0xffffffffL) % 9);
		com.aspose.slides.internal.drawing.ArgbColor commentColor;
		switch (color)
		{
			case 0:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getRed();
				break;
			case 1:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getBlue();
				break;
			case 2:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getGreen();
				break;
			case 3:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getOrange();
				break;
			case 4:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getPurple();
				break;
			case 5:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getBrown();
				break;
			case 6:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getBlue();
				break;
			case 7:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getTeal();
				break;
			default:
				commentColor = com.aspose.slides.internal.drawing.ArgbColor.getPink();
				break;
		}
		return commentColor;
	}
}
