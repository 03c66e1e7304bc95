/*
 * Renders a chart shape onto a page target. Hidden or degenerate frames are skipped, and the
 * frame's flip and rotation are applied as one pushed transform. Drawing is dispatched to a 2D,
 * substitute-shape or 3D renderer by chart type. The title shape is then drawn clipped to the
 * frame before the transform is popped. syncChartFrame keeps the title in step with the chart's
 * position, size and format, both on refresh and before each title render.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;

final class ChartShapeRenderer extends ShapeRenderer2
{

	public ChartShapeRenderer(Chart target)
	{
		super(target);
	}

	public final Chart getChart()
	{
		return (Chart)getShape();
	}

	final public void refresh()
	{
		if (getChart().getTitleShape() != null)
		{
			syncChartFrame();
		}
	}

	@Override
	void render(PageRenderTarget root, RenderContext3 context, InterruptionToken token)
	{
		if (getShape().getHidden())
		{
			return;
		}

		token.throwIfInterruptionRequested();
		ChartRenderContext renderContext = new ChartRenderContext(getChart(), root, context);
		ShapeFrame frame = getShapeFrame();
		float finalX = frame.getX();
		float finalY = frame.getY();
		float finalWidth = frame.getWidth();
		float finalHeight = frame.getHeight();
		// NaN in any frame value, or a frame whose width and height are both zero, draws nothing
		// and pushes no transform.
		if (com.aspose.slides.ms.System.FloatHelper.isNaN(finalX) || com.aspose.slides.ms.System.FloatHelper.isNaN(finalY) || (com.aspose.slides.ms.System.FloatHelper.isNaN(finalWidth) || com.aspose.slides.ms.System.FloatHelper.isNaN(finalHeight)))
		{
			return;
		}
		else if (frame.getWidth() == 0 && frame.getHeight() == 0)
		{
			return;
		}

		float flipX = frame.getFlipH() == 1 ? (float)-1.0 : (float)1.0;
		float flipY = frame.getFlipV() == 1 ? (float)-1.0 : (float)1.0;
		// Scaling by -1 and shifting by twice the center mirrors about the center: with center x
		// 50, x 30 maps to -30 + 100 = 70.
		float shiftX = frame.getFlipH() == 1 ? frame.getCenterX() * 2 : 0;
		float shiftY = frame.getFlipV() == 1 ? frame.getCenterY() * 2 : 0;
		com.aspose.slides.internal.imaging.ArrangeResult flipState = new com.aspose.slides.internal.imaging.ArrangeResult(flipX, 0.0f, 0.0f, flipY, shiftX, shiftY);

		if (!com.aspose.slides.ms.System.FloatHelper.isNaN(frame.getRotation()))
		{
			// With exactly one axis mirrored, the visual sense of rotation reverses, so the angle
			// is negated; flipping both axes cancels out.
			boolean invertRot = (frame.getFlipH() == 1) ^ (frame.getFlipV() == 1);
			float rotateAngle = invertRot ? -frame.getRotation() : frame.getRotation();
			flipState.rotateAt(rotateAngle, new com.aspose.slides.internal.drawing.PointF(frame.getCenterX(), frame.getCenterY()), 0);
		}

		root.pushTransform(flipState);

		if (getChart().is2DChart())
		{
			// An empty item list skips layout, but the title is still drawn afterwards.
			if (renderContext.getItems().size() != 0)
			{
				(new ChartLayoutContainer(renderContext)).render();
			}
		}
		else if (getChart().getType() == 81)
		{
			// Charts of type 81 are drawn only through their substitute shape's renderer, and
			// nothing is drawn if there is none.
			if (getShape().getSubstituteShape() != null)
			{
				getShape().getSubstituteShape().getRenderer().render(root, context, token);
			}
		}
		else if (ChartTypeCharacterizer.is3DChart(getChart().getType()))
		{
			boolean hasChartSpace = ChartHelper.hasChartSpace(getChart());
			if (hasChartSpace)
			{
				(new CustomChart3DRenderer(renderContext)).render();
			}
			else
			{
				ChartLayoutManager.render3D(renderContext);
			}
		}
		else
		{
			// Types that match none of the three branches are rejected instead of being drawn.
			throw new NotImplementedException("Chart type is not supported for rendering");
		}

		// The title is drawn before popping, so it flips and rotates with the chart body.
		renderTitle(root, context, token);
		root.popTransform();
	}

	private void renderTitle(PageRenderTarget root1, RenderContext3 context, InterruptionToken token)
	{
		if (getChart().getTitleShape() != null)
		{
			syncChartFrame();
			ClipScope scopeChecker = new ClipScope();
			PageRenderTarget[] rootRef = new PageRenderTarget[] { root1 };
			// The clip region is the shape's frame rectangle; begin and end must bracket the title
			// render and may replace the target through the array slot.
			scopeChecker.begin(rootRef, ((ShapeFrame)getShape().getFrame()).getRectangle().toRectangleF());

			PageRenderTarget root = rootRef[0];
			getChart().getTitleShape().getRenderer().render(root, context, token);
			rootRef[0] = root;
			scopeChecker.end(rootRef);
			root1 = rootRef[0];
		}
	}

	private void syncChartFrame()
	{
		// Copies the chart's x, y, width, height, depth and both alignments onto the title shape.
		ThreeDFormatState source = getShape().getFormatState();
		ThreeDFormatState target = getChart().getTitleShape().getFormatState();
		target.setPosition(new GeometryHolder(getShape().getX(), getShape().getY()));
		getChart().getTitleShape().setSize((double)getShape().getWidth(), (double)getShape().getHeight());
		target.setFormat(source.getDepth(), source.getHorizontalAlign(), source.getVerticalAlign());
	}

}
