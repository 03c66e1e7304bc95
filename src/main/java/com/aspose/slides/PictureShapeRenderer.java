/*
 * Draws a picture frame. render skips hidden frames and frames with NaN geometry, then builds a
 * flip-and-rotate transform about the frame center. It takes path data from the frame, or else
 * from the first child geometry shape that has some, and turns it into shape elements. It first
 * tries a one-pass draw through PictureEffectRenderer. Only if that draws nothing does it push the
 * transform and call renderEffects with every pass: effects beneath, then fill and picture, then
 * effects above, then the stroke.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.ImageUtils;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.ArrangeResult;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.FloatHelper;

class PictureShapeRenderer extends GeometryShapeRenderer 
{
    public PictureShapeRenderer(PictureFrame shape) 
	{
		super(shape);
	}

	public final PictureFrame allowsOuterShadow()
	{
		return (PictureFrame) super.getShape();
	}

	@Override
    void render(RenderContext2 renderContext, LayoutContext layoutContext, InterruptionToken interruptionToken) 
	{
        // When the picture holds an SVG image whose content type is PNG, the frame's image is
        // refreshed, at most once per render state as tracked by the refreshed-pictures set.
        // Because this runs before the hidden check, it happens for hidden frames too.
        if (allowsOuterShadow().getPictureFormat().getPicture().getImage() != null
                && allowsOuterShadow().getPictureFormat().getPicture().getImage().getSvgImage() != null)
        {
			if ("image/png".equals(allowsOuterShadow().getPictureFormat().getPicture().getImage().getContentType())
					&& !getRenderState().getRefreshedPictures().containsItem(allowsOuterShadow()))
			{
				allowsOuterShadow().refreshImage(allowsOuterShadow().getPictureFormat().getPicture().getImage());
			}
        }
        
        if (getShape().getHidden()) 
		{
            return;
        }
        ShapeFrame rect = getShapeFrame();
        float x = rect.getX();
        float y = rect.getY();
        float width = rect.getWidth();
        float height = rect.getHeight();

        // A NaN in any position or size means nothing is drawn and no hyperlink or transform is
        // begun.
        if (FloatHelper.isNaN(x) || FloatHelper.isNaN(y) || FloatHelper.isNaN(width) || FloatHelper.isNaN(height)) 
            return;

        // Flips mirror the shape about its center.
        ArrangeResult shapeTransform = new ArrangeResult(
                rect.getFlipH() == 1 ? -1.0F : 1.0F,
                0.0F, 0.0F, rect.getFlipV() == 1 ? -1.0F : 1.0F,
                rect.getFlipH() == 1 ? rect.getCenterX() * 2.0F : 0.0F,
                rect.getFlipV() == 1 ? rect.getCenterY() * 2.0F : 0.0F);
        
        // With a horizontal flip the matrix (-1,0,0,1,2*cx,0) maps x to 2*cx - x, so with cx = 50
        // a point at x = 30 lands at 70. Rotation is then applied about the same center, and a NaN
        // rotation leaves only the flip.
        if (!FloatHelper.isNaN(rect.getRotation())) 
		{
            // A single flip reverses the direction of the rotation.
            int rcFlipFactor = (rect.getFlipH() == 1) ^ (rect.getFlipV() == 1) ? -1 : 1;
            // Example: flipH alone or flipV alone gives -1, so 30 degrees becomes -30; both flips
            // give 1 and keep 30.
            shapeTransform.rotateAt((float) (rect.getRotation() * rcFlipFactor), new PointF(rect.getCenterX(), rect.getCenterY()),
                    0);
        }
        
		Shape[] path = getShape().getShapes();

        ShapePathData gPathData = allowsOuterShadow().getPathData();
        // Geometry kind -1 is treated as having no path. If neither the frame nor any child
        // supplies a real kind, the method returns below before any hyperlink or transform is
        // begun.
        if (gPathData.getGeometryKind() == -1) 
		{
            // Fall back to the path data of the first geometry shape that has one.
            for (int i = 0; i < path.length; i++) 
			{
                GeometryShape geometry = TypeHelper.as(path[i], GeometryShape.class);
                if (geometry != null && geometry.getPathData().getGeometryKind() != -1)
				{
                    gPathData = geometry.getPathData();
                    break;
                }
            }
        }
        
        if (gPathData.getGeometryKind() == -1) 
		{
            return;
        }
		// Begin and end test the same hyperlink property, so the two calls stay paired around the
		// drawing.
		if (getShape().getHyperlinkClick() != null)
			renderContext.beginHyperlink(getShape().getHyperlinkClick());
        
		ShapeElement[] elements = gPathData.createElements(getShape(), x, y, width, height);
        IEffectFormatEffectiveData effectiveData = elements.length > 0 ? ((getShape()).getEffectFormatImpl().getEffective()) : null;
        boolean renderOnce = false;

        // Try to draw the picture in a single pass first.
        if (hasNoFillOverlayOrBlur(effectiveData)) 
		{
            // Invisible pictures first try to draw with the shape fill. The picture path runs when
            // that attempt is skipped or returns false, and a true result from either means no
            // transform or effects pass is needed.
            if (PictureFrameRules.isInvisible(allowsOuterShadow())) 
			{
                renderOnce = PictureEffectRenderer.renderWithFill(renderContext, layoutContext, allowsOuterShadow(), elements, rect, getShape().getFillFormat(), true);
            }		

            if (!renderOnce) 
			{
                renderOnce = PictureEffectRenderer.renderWithPicture(renderContext, layoutContext, allowsOuterShadow(), elements, rect, allowsOuterShadow().getPictureFormat());
            }
        }

        if (!renderOnce) 
		{
            // Flag 7 sets bits 1, 2 and 4, so every pass runs. The transform is pushed and popped
            // only on this branch, and the pop comes after the hyperlink closes.
            renderContext.pushTransform(shapeTransform);
            renderEffects(renderContext, layoutContext, elements, rect, effectiveData, (byte)7);
        }
		if (getShape().getHyperlinkClick() != null)
			renderContext.endHyperlink();
        if (!renderOnce) 
		{
            renderContext.popTransform();
        }
    }

	/**
	 * True only when the fill type is neither 0 nor -1, no side is cropped, and the image is a
	 * non-SVG, non-metafile PPImage. Its ImageWrapper must also hold a TextRange native image with
	 * no semi-transparency. When this is true, renderEffects skips the shape-fill pass.
	 */
	private boolean allowsGlow() 
	{
		if (getShape().getFillFormat().getFillType() == 0
				|| getShape().getFillFormat().getFillType() == -1)
			return false;
		IPictureFillFormat imgFillFormat = allowsOuterShadow().getPictureFormat();
		if (imgFillFormat.getCropLeft() != 0.0F || imgFillFormat.getCropRight() != 0.0F
				|| imgFillFormat.getCropTop() != 0.0F || imgFillFormat.getCropBottom() != 0.0F)
			return false;
		PPImage img = TypeHelper.as(imgFillFormat.getPicture().getImage(), PPImage.class);
		if (img == null || img.getSvgImage() != null || img.isMetafile())
			return false;
		ImageWrapper imgWrapper = TypeHelper.as(img.getImage(), ImageWrapper.class);
		if (imgWrapper == null || !TypeHelper.is(imgWrapper.getNativeImage(), TextRange.class))
			return false;
		return !ImageUtils.hasSemiTransparency((TextRange)imgWrapper.getNativeImage());
	}

	@Override
    void renderEffects(RenderContext2 renderContext,
                       LayoutContext layoutContext,
                       ShapeElement[] elements,
                       ShapeFrame rect,
                       IEffectFormatEffectiveData effectiveDataNullable,
                       byte renderFlags) 
	{
        // Bit 2 draws effects beneath the content, first for the shape fill and then for the
        // picture, with the last argument true. Bit 4 below draws the picture's effects again with
        // false, after the content.
        if (((renderFlags & ((byte)2)) != 0)
                && hasEffects(effectiveDataNullable)) 
		{
            renderElementEffects(renderContext, layoutContext, elements, rect, getShape().getFillFormat(), effectiveDataNullable, true);
            renderElementEffects(renderContext, layoutContext, elements, rect, allowsOuterShadow().getPictureFormat(), effectiveDataNullable, true);
        }

        if (((renderFlags & ((byte)1)) != 0)
                && hasNoFillOverlayOrBlur(effectiveDataNullable)) 
		{
			boolean hqCurrentValue = renderContext.isHighQuality();

            // Pictures other than EMF/WMF are drawn without high quality; restored below.
			if (allowsOuterShadow().getPictureFormat().getPicture().getImage() != null) 
			{
				String contentType = allowsOuterShadow().getPictureFormat().getPicture().getImage().getContentType();
				if (!"image/x-emf".equals(contentType) && !"image/x-wmf".equals(contentType))
					renderContext.setHighQuality(false);
			}

            // The picture fill passed with the shape fill is the fill itself when it is an
            // IPictureFillFormat, else FillFormat.getPictureFillFormat; it stays null when neither
            // applies.
            IPictureFillFormat fillFormat = TypeHelper.as(getShape().getFillFormat(), IPictureFillFormat.class);
            if (fillFormat == null) 
			{
                FillFormat fmt = TypeHelper.as(getShape().getFillFormat(), FillFormat.class);
                if (fmt != null)
				{
                    fillFormat = fmt.getPictureFillFormat();
                }
            }

            if (!allowsGlow())
			{
				renderPictureFill(renderContext, layoutContext, elements, rect, getShape().getFillFormat(), fillFormat);
			}
            
            // The picture is drawn in every bit-1 pass, after any shape fill, with its picture
            // format passed as both fill and picture fill.
            renderPictureFill(renderContext,
                    layoutContext,
                    elements,
                    rect,
                    allowsOuterShadow().getPictureFormat(),
                    allowsOuterShadow().getPictureFormat());

			renderContext.setHighQuality(hqCurrentValue);
        }

        if (((renderFlags & ((byte)4)) != 0)
                && hasEffects(effectiveDataNullable)) 
		{
            renderElementEffects(renderContext, layoutContext, elements, rect, allowsOuterShadow().getPictureFormat(), effectiveDataNullable, false);
        }

        // The outline is drawn last, only in the content pass, and only when no blur or soft edge
        // is in effect.
        if ((renderFlags & ((byte)1)) != 0 && hasNoBlurOrSoftEdge(effectiveDataNullable)) 
		{
            renderStroke(renderContext, layoutContext, elements, rect);
        }
    }
}
