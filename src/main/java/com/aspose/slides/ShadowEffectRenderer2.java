/*
 * Draws a mirrored, scaled and offset copy of a path, driven by reflection effect data.
 * renderShadow clones the path and moves it with the matrix from createShadowMatrix. For shape
 * geometry it mirrors about the bottom-left of the shape frame; otherwise it mirrors about a given
 * center point. It then fills and strokes the path into an off-screen image sized to the shadow
 * bounds plus a blur margin, passes that image to ReflectionRenderer and BlurFilter, and draws it
 * on the target. The effect data is fixed at construction and read on each call.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.geometry.ArrangeResult;
import com.aspose.slides.internal.helpers.ArrangeResultHelper;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.MathUtils;

class ShadowEffectRenderer2 {
	public ShadowEffectRenderer2(IReflectionEffectiveData effectiveData) {
		// Null effect data is rejected here, so renderShadow reads it without further checks.
		if (effectiveData == null) {
			throw new ArgumentNullException("reflectionEffectiveData is null.");
		}
		this.effectiveData = effectiveData;
	}

	private IReflectionEffectiveData effectiveData;

	public final void renderShadow(PageRenderTarget target, TextLine pathClipBounds, TextParam length, PointF center) {
		if (pathClipBounds == null) {
			throw new ArgumentNullException("path is null.");
		}
		// Nothing is drawn for an empty path or for a zero horizontal or vertical scale.
		if (pathClipBounds.getPointCount() == 0) {
			return;
		}

		if (effectiveData.getScaleHorizontal() == 0.0 || effectiveData.getScaleVertical() == 0) {
			return;
		}
		// Later transforms act on this clone, which the outermost finally disposes.
		TextLine path = TypeHelper.asType(pathClipBounds.deepClone(), TextLine.class);
		Bounds shadowBounds = new Bounds();
		// isText stays true only in the shape-geometry branch; the other branch clears it. It
		// later selects whether the transform is reset around drawImage.
		boolean isText = true;
		float fontHeight = length.getHeight();
		boolean rotateShadowWithShape = effectiveData.getRotateShadowWithShape();
		boolean hasGeometry = length.hasGeometry;
		if (hasGeometry) {
			ShapeFrame shapeFrame = length.shapeFrame;
			Bounds bound = shapeFrame.getRectangle().copy();
			if (!rotateShadowWithShape) {

				// Mirrors about the frame center for each flip that is set: with centerX = 50, x =
				// 20 maps to -20 + 100 = 80.
				ArrangeResult flipTransform = new ArrangeResult(shapeFrame.getFlipH() == NullableBool.True ? -1 : 1, 0,
						0, shapeFrame.getFlipV() == NullableBool.True ? -1 : 1,
						shapeFrame.getFlipH() == NullableBool.True ? 2 * shapeFrame.getCenterX() : 0,
						shapeFrame.getFlipV() == NullableBool.True ? 2 * shapeFrame.getCenterY() : 0);
				if (!MathHelper.isNaN(shapeFrame.getRotation())) {
					// The rotation is negated when exactly one of the two flips is set.
					flipTransform.rotateAt(shapeFrame.getFlipH() == NullableBool.True ^ shapeFrame.getFlipV() == NullableBool.True 
							? -shapeFrame.getRotation()
							: shapeFrame.getRotation(), new PointF(shapeFrame.getCenterX(), shapeFrame.getCenterY()), 0);
				}

				Matrix tr = ArrangeResultHelper.toMatrix(flipTransform);

				TextLine transformPath = new TextLine();
				try {
					transformPath.addRectangle(bound.copy());
					transformPath.transform(tr);
					// bound becomes the axis-aligned box of the flipped and rotated frame, so the
					// mirror point below follows the transformed frame.
					transformPath.getBounds().copyTo(bound);
				} finally {
					if (transformPath != null)
						transformPath.dispose();
				}
			}
			// The mirror point is the bottom-left corner of bound, and the distance offset is
			// unscaled (factor 1).
			Matrix matr = createShadowMatrix(new PointF(bound.getX(), bound.getY() + bound.getHeight()), 1);
			TextLine shapePath = new TextLine();
			try {
				shapePath.addRectangle(shapeFrame.getRectangle().copy());
				shapePath.transform(matr);
				// shadowBounds is measured before the target transform is multiplied into matr, so
				// it is free of that transform, while the path gets the combined matrix.
				shapePath.getBounds().copyTo(shadowBounds);
				matr.multiply(ArrangeResultHelper.toMatrix(target.getTransform()), 0);
			} finally {
				if (shapePath != null)
					shapePath.dispose();
			}
			path.transform(matr);
		} else {
			isText = false;

			// Without shape geometry, the distance offset is scaled by a factor derived from the
			// font height, and the mirror is about center.
			float scale = FontSizeScaler.interpolateGeometric(fontHeight, 1, 18, 2);
			Matrix matrix = createShadowMatrix(center.copy(), scale);
			path.transform(matrix);

			Bounds pathBounds = path.getBounds().copy();
			float shiftKoeff = 1.5F;
			// When center lies more than 3 (2 × 1.5) below the path top, the bounds start at
			// center's y. For example, top 10 and center 20 give 10 > 3, so the top is 20. Width
			// and height grow by 1.5 in both cases.
			if (center.getY() - pathBounds.getY() > 2 * shiftKoeff) {
				shadowBounds = new Bounds(pathBounds.getX(), center.getY(), shiftKoeff * pathBounds.getWidth(),
						shiftKoeff * pathBounds.getHeight());
			} else
				shadowBounds = new Bounds(pathBounds.getX(), pathBounds.getY(), shiftKoeff * pathBounds.getWidth(),
						shiftKoeff * pathBounds.getHeight());

		}

		boolean useColorOnTop = false;
		float colorOpacity = 1;

		double blur = effectiveData.getBlurRadius();

		// The image is padded by the blur radius on every side: start moves up and left by blur,
		// and each size is ceiling(size + 2·blur). A width of 100.2 with blur 4 gives 109 pixels.
		PointF start = new PointF(shadowBounds.getX() - (float) blur, shadowBounds.getY() - (float) blur);
		try {
			TextRange helper = new TextRange(
					TypeHelper.toInt(Double.valueOf(MathUtils.ceiling(shadowBounds.getWidth() + 2 * blur)), 14),
					TypeHelper.toInt(Double.valueOf(MathUtils.ceiling(shadowBounds.getHeight() + 2 * blur)), 14),
					2498570);
			try {
				if (target.getTargetImage() != null) {
					helper.setResolution(target.getTargetImage().getHorizontalResolution(),
							target.getTargetImage().getVerticalResolution());
				}
				// Shifts the path so that start maps to the image origin.
				path.transform(new Matrix(1, 0, 0, 1, -start.getX(), -start.getY()));
				Graphics format = TextLayoutHelper2.createFormatFromStyle(helper, target);
				try {
					if (length.getFillFormatEffective() != null
							&& length.getFillFormatEffective().getFillType() != FillType.NoFill) {
						if (length.getFillFormatEffective().getFillType() == FillType.Solid) {
							// lum is 1, or twice the background brightness when the background is
							// solid. colorOpacity = lum × fill brightness × 2, and useColorOnTop
							// needs a fill brightness of at least 0.6. Background 0.5 and fill 0.7
							// give lum 1, colorOpacity 1.4 and useColorOnTop true. Other fill
							// types keep false and 1.
							float lum = 1f;
							IBackgroundEffectiveData background = length.slide.getBackground().getEffective();
							if (background.getFillFormat().getFillType() == FillType.Solid)
								lum = 2f * ((SolidFillFormat) background.getFillFormat()).getFillColor().getBrightness();
							float opacity = length.getFillFormatEffective().getSolidFillColor().getBrightness();
							useColorOnTop = opacity >= 0.6f;
							colorOpacity = lum * opacity * 2;
						}
						Brush brush = BrushFactory
								.createBrush(length.getFillFormatEffective());
						try {
							format.fillPath(brush, path);
						} finally {
							if (brush != null) {
								brush.dispose();
							}
						}
					}
					// Stroked after the fill, so the line lies over it.
					if (length.getLineFormatEffective() != null && length.getLineFormatEffective().hasLine()) {
						Pen brush = length
										.getLineFormatEffective().createPen();
						try {
							format.drawPath(brush, path);
						} finally {
							if (brush != null) {
								brush.dispose();
							}
						}
					}

				} finally {
					if (format != null) {
						format.dispose();
					}
				}
				// Only the shape-geometry branch passes the color flags set above.
				if (hasGeometry)
					ReflectionRenderer.render(helper, helper.getHeight(), effectiveData, useColorOnTop,
							colorOpacity);
				else
					ReflectionRenderer.render(helper, helper.getHeight(), effectiveData);
				// Blur runs only for a radius of at least 2. It uses radius/3 for shape geometry
				// and radius/6 otherwise, so a radius of 6 gives 2 or 1.
				if (blur >= 2) {
					if (hasGeometry)
						BlurFilter.blur(helper, blur / 3, 3);
					else
						BlurFilter.blur(helper, blur / 6, 3);
				}
				// Only for shape geometry without rotation is the target transform cleared for the
				// draw and restored afterwards; every other case draws through the current target
				// transform.
				if (!rotateShadowWithShape && isText) {
					ArrangeResult transform = target.getTransform();
					target.resetTransform();
					target.drawImage(helper, start.getX(), start.getY(),
							helper.getWidth(), helper.getHeight());
					target.setTransform(transform);
				} else
					target.drawImage(helper, start.getX(), start.getY(),
							helper.getWidth(), helper.getHeight());

			} finally {
				if (helper != null) {
					helper.dispose();
				}
			}
		} finally {
			if (path != null) {
				path.dispose();
			}
		}
	}

	// Combines the mirror about the given point, the distance offset and the scaling of the reflection.
	private Matrix createShadowMatrix(PointF center, float scaleHeightK) {
		// The variable angle holds the distance, which matr3 applies as a vertical offset.
		float angle = (float) effectiveData.getDistance();
		// Scales are percentages, so -50 becomes -0.5.
		float skewx = (float) effectiveData.getScaleHorizontal() / 100;
		float skewy = (float) effectiveData.getScaleVertical() / 100;

		// scaleX is 1 for any nonzero horizontal scale, so x is never mirrored, while scaleY keeps
		// the sign of the vertical scale.
		float scaleX = MathUtils.abs(MathUtils.sign(skewx));
		float scaleY = MathUtils.sign(skewy);

		float ty = 2 * center.getY(); 

		// matr2 maps y to scaleY·y + 2·center.y. For scaleY = -1 this mirrors about center.y, so y
		// = 10 with center.y = 30 goes to 50.
		Matrix matr2 = new Matrix(scaleX, 0, 0, scaleY, 0, ty);

		Matrix matr1 = new Matrix();
		// Scaling by the absolute scales between two translations keeps center fixed: with
		// center.y = 20 and vertical scale 0.5, y = 30 becomes 25.
		matr1.translate(center.getX(), center.getY());
		matr1.scale(MathUtils.abs(skewx), MathUtils.abs(skewy));
		matr1.translate(-center.getX(), -center.getY());

		Matrix matr3 = new Matrix(1, 0, 0, 1, 0, angle * scaleHeightK);

		// Composed in the sequence mirror, offset, scale; changing the sequence changes which
		// coordinates the offset and scale act on.
		Matrix res = new Matrix(1, 0, 0, 1, 0, 0);
		res.multiply(matr2, 1);
		res.multiply(matr3, 1);
		res.multiply(matr1, 1);
		return res;
	}
}
