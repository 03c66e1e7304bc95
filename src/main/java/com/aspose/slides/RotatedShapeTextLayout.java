/*
 * Lays out shape text along one straight line, horizontal or vertical, and supplies translations
 * that move it between a resting position and a target set by a and b. createOutline builds a
 * one-line path and tessellates it. The two translation methods blend positions by the
 * interpolation's start and end factors, using the inherited offset, baseline and thickness.
 */
package com.aspose.slides;

class RotatedShapeTextLayout extends TextLayoutBase {
	public RotatedShapeTextLayout(com.aspose.slides.internal.drawing.ShapePath state, float textMargins, float outlineMargins, int orientation, OffsetVector offsetVector,
			com.aspose.slides.ms.System.Nullable<com.aspose.slides.internal.raster.Vector2> points) {
		super(state, textMargins, outlineMargins, orientation, offsetVector, points);
	}

	@Override
	protected com.aspose.slides.internal.raster.PathOutline createOutline() {
		com.aspose.slides.internal.drawing.ShapePath notAdjustedState = new com.aspose.slides.internal.drawing.ShapePath();
		// A horizontal line runs from the start x over the horizontal extent at the given
		// thickness. When no offset is set, control goes on to the vertical check and then, if
		// that fails, to tessellation without an offset point.
		if (ChartHelper.isHorizontalOrientation(orientation)) {
			notAdjustedState.add(new com.aspose.slides.internal.paths.PathLine(getStartX(), 0f, getHorizontalExtent(), com.aspose.slides.ms.System.FloatConverter.convert(thickness)));
			if (offset.isSet()) {
				return com.aspose.slides.internal.raster.PathTessellator.tessellate(notAdjustedState, margin,
						new com.aspose.slides.ms.System.Nullable<com.aspose.slides.internal.raster.Vector2>(
								new com.aspose.slides.internal.raster.Vector2(offset.getPoint().getX(), baseline)));
			}
		}
		if (ChartHelper.isVerticalOrientation(orientation)) {
			// The vertical line starts at the end y, and its offset point pairs the offset's y
			// with the baseline.
			notAdjustedState.add(new com.aspose.slides.internal.paths.PathLine(getEndY(), 0f, getVerticalExtent(), com.aspose.slides.ms.System.FloatConverter.convert(thickness)));
			return com.aspose.slides.internal.raster.PathTessellator.tessellate(notAdjustedState, margin,
					new com.aspose.slides.ms.System.Nullable<com.aspose.slides.internal.raster.Vector2>(
							new com.aspose.slides.internal.raster.Vector2(offset.getPoint().getY(), baseline)));
		}
		// Reached only when neither branch has returned; the path may still be empty here.
		return com.aspose.slides.internal.raster.PathTessellator.tessellate(notAdjustedState, margin,
				new com.aspose.slides.ms.System.Nullable<com.aspose.slides.internal.raster.Vector2>());
	}

	@Override
	protected com.aspose.slides.internal.raster.Matrix computeStartTranslation(float a, float b) {
		// The factor blends linearly: 0 gives the resting position and 1 the position from a and
		// b. In the horizontal case, factor 0.5 with a = 10 and center x minus offset x = 30 gives
		// ox = 5 + 15 = 20.
		float value = interpolation.getStartFactor();

		if (ChartHelper.isVerticalOrientation(orientation)) {
			float ox = getStartX() - offset.getPoint().getX();
			float oy = -(getTop() - offset.getPoint().getY()) * (1 - value) - a * value;
			// Depth moves from baseline minus half the thickness toward 2 × baseline − thickness −
			// b. With baseline 10, thickness 4 and b 6, this gives 8 at factor 0 and 10 at factor
			// 1.
			float oz = (baseline - thickness / 2f) * (1 - value) + (2 * baseline - thickness - b) * value;

			return new com.aspose.slides.internal.raster.Matrix(ox, oy, oz);
		}

		float ox = a * value + (getCenterX() - offset.getPoint().getX()) * (1 - value);
		// In horizontal layouts y stays fixed at offset y minus start y; only x and depth are
		// blended.
		float oy = offset.getPoint().getY() - getStartY();
		float oz = b * value + (baseline - thickness / 2f) * (1 - value);

		return new com.aspose.slides.internal.raster.Matrix(ox, oy, oz);
	}

	@Override
	protected com.aspose.slides.internal.raster.Matrix computeEndTranslation(float a, float b) {
		// Same blend as the start translation, but with the end factor and with end x or end y in
		// place of the start coordinates.
		float value = interpolation.getEndFactor();

		if (ChartHelper.isVerticalOrientation(orientation)) {
			float x0 = getEndX() - offset.getPoint().getX();
			float y0 = -(getTop() - offset.getPoint().getY()) * (1 - value) - a * value;
			float z0 = (baseline - thickness / 2f) * (1 - value) + (2 * baseline - thickness - b) * value;

			return new com.aspose.slides.internal.raster.Matrix(x0, y0, z0);
		}

		float x0 = a * value + (getCenterX() - offset.getPoint().getX()) * (1 - value);
		float y0 = offset.getPoint().getY() - getEndY();
		float z0 = b * value + (baseline - thickness / 2f) * (1 - value);

		return new com.aspose.slides.internal.raster.Matrix(x0, y0, z0);
	}
}
