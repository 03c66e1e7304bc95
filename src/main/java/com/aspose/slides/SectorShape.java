/*
 * Models one slice of an elliptical pie, optionally extruded downward by a depth, and computes its
 * geometry, brushes, hit tests and effect drawing. Callers pass parametric ellipse angles.
 * initialize turns them into geometric screen angles, edge points, side-wall fill regions and
 * brushes, and every other method reads that derived state. render draws the effects, then paint
 * draws the back arc, the two side walls in an order chosen by angle, and the front arc. splitAt
 * and splitAtBoundaries cut a slice into new instances at 90 or 180 degrees, and those pieces
 * carry zOrder and useGradient to change how their walls are outlined and shadowed.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.ArrayList;

class SectorShape implements com.aspose.slides.pa5e0ff62.arrays.DeepCloneable, com.aspose.slides.pa5e0ff62.arrays.Disposable
{
	/**
	 * Set only by splitAt on the pieces it creates; drawSegment then draws the gradient segment
	 * shadow instead of the plain one.
	 */
	boolean useGradient = false;
	/**
	 * Set by splitAtBoundaries on the piece, or on this slice, that starts or ends inside the 90
	 * to 180 degree range.
	 */
	boolean clipped = false;
	/**
	 * Top face ellipse rectangle; the bottom face is the same rectangle moved down by depth.
	 */
	protected com.aspose.slides.internal.arrays.drawing.RectF bounds = new com.aspose.slides.internal.arrays.drawing.RectF();
	protected float depth;
	/**
	 * Geometric screen angles in degrees, derived in initialize from the base angles; startAngle
	 * lies in [0, 360) and sweepAngle is made non-negative.
	 */
	protected float startAngle;
	protected float sweepAngle;
	/**
	 * Parametric ellipse angles as given by the caller; deepClone, shiftedStart and splitAt
	 * rebuild slices from these, not from the derived angles.
	 */
	private float baseStartAngle;
	private float baseSweepAngle;
	/**
	 * Source colour; constructors copy the caller's colour into it, and initialize passes a copy
	 * to initBrushes on every call.
	 */
	private com.aspose.slides.internal.arrays.drawing.BrushSource matrix = com.aspose.slides.internal.arrays.drawing.BrushSource.EMPTY.copy();
	/**
	 * Brush style handed to initBrushes: 0 halves each RGB channel, 1 darkens, 2 builds
	 * angle-dependent brushes and a path gradient.
	 */
	private int segmentCount = 0;
	/**
	 * Mode used only to choose the outline colour through OutlineColors.forMode, and copied into
	 * clones and split pieces.
	 */
	private int pathMode = 0;
	/**
	 * Built in initBrushes and released in disposeBrushes; with style 0 or 1 the highlight, light
	 * and ambient fields hold one shared instance.
	 */
	protected com.aspose.slides.internal.arrays.drawing.Brush fillBrush = null;
	protected com.aspose.slides.internal.arrays.drawing.Brush shadowBrush = null;
	protected com.aspose.slides.internal.arrays.drawing.Brush highlightBrush = null;
	protected com.aspose.slides.internal.arrays.drawing.Brush lightBrush = null;
	protected com.aspose.slides.internal.arrays.drawing.Brush ambientBrush = null;
	/**
	 * Pen for all outlines; replaced by the effect's pen when effects are given.
	 */
	protected com.aspose.slides.internal.arrays.drawing.Pen outline = null;
	/**
	 * Centre of the top ellipse and the same point moved down by depth; both are corners of each
	 * side-wall region.
	 */
	protected com.aspose.slides.internal.arrays.drawing.PointF center = new com.aspose.slides.internal.arrays.drawing.PointF();
	protected com.aspose.slides.internal.arrays.drawing.PointF lowerCenter = new com.aspose.slides.internal.arrays.drawing.PointF();
	/**
	 * Top and bottom of the wall edge at the start angle (outer) and at the end angle (inner),
	 * both computed from the parametric base angles.
	 */
	protected com.aspose.slides.internal.arrays.drawing.PointF outerStart = new com.aspose.slides.internal.arrays.drawing.PointF();
	protected com.aspose.slides.internal.arrays.drawing.PointF outerEnd = new com.aspose.slides.internal.arrays.drawing.PointF();
	protected com.aspose.slides.internal.arrays.drawing.PointF innerStart = new com.aspose.slides.internal.arrays.drawing.PointF();
	protected com.aspose.slides.internal.arrays.drawing.PointF innerEnd = new com.aspose.slides.internal.arrays.drawing.PointF();
	/**
	 * Side walls at the start and end edges; FillRegion.EMPTY stands for a wall that is not drawn
	 * or hit-tested.
	 */
	protected FillRegion outerFill = FillRegion.EMPTY;
	protected FillRegion innerFill = FillRegion.EMPTY;
	private String label;
	private boolean disposed = false;
	/**
	 * Degrees subtracted from the start and end angles before style 2 computes its highlight and
	 * light brushes.
	 */
	private static float gapAngle = 20.0f;
	/**
	 * Set by splitAt to the sweep of the slice being split; buildPaths treats 360 as a piece of a
	 * full ellipse, and buildOuterPath uses it as the arc span.
	 */
	private float zOrder;
	/**
	 * Shadow and outline effects; when null, drawEffects, drawSegment and the colour fills are
	 * passed null, and every effect step is skipped.
	 */
	private ShapeEffects effects = null;

	protected SectorShape()
	{
	}

	public SectorShape(float left, float top, float width, float height, float baseStartAngle, float baseSweepAngle, com.aspose.slides.internal.arrays.drawing.BrushSource color) {
		this(left, top, width, height, 0f, baseStartAngle, baseSweepAngle, color.copy(), 0, 0);
	}

	/**
	 * Main constructor; every other public constructor ends here. The base angles, colour, style
	 * and path mode must be stored before initialize runs, because initialize reads all of them.
	 */
	public SectorShape(float left, float top, float width, float height, float depth, float baseStartAngle, float baseSweepAngle, com.aspose.slides.internal.arrays.drawing.BrushSource color, int style, int pathShape) {
		this();
		this.baseStartAngle = baseStartAngle;
        this.baseSweepAngle = baseSweepAngle;
		color.copyTo(matrix);
		segmentCount = style;
		pathMode = pathShape;
		com.aspose.slides.internal.arrays.drawing.BrushSource _outlineColor = OutlineColors.forMode(pathShape, color.copy()).copy();
		outline = new com.aspose.slides.internal.arrays.drawing.Pen(_outlineColor.copy());
		// Line join 2 is passed to the pen as given; its meaning is defined by the Pen type.
		outline.setLineJoin(2);
		initialize(left, top, width, height, depth);
	}

	/**
	 * Runs the outline-ratio constructor, then, when effects are given, replaces the outline with
	 * a pen the outline effect builds from an ellipse path filling the bounds.
	 */
	public SectorShape(float left, float top, float width, float height, float depth, float baseStartAngle, float baseSweepAngle, com.aspose.slides.internal.arrays.drawing.BrushSource color, int style, int pathShape, float outlineRatio, ShapeEffects effects) {
		this(left, top, width, height,depth, baseStartAngle, baseSweepAngle, color.copy(), style, pathShape, outlineRatio);
		this.effects = effects;
		if (effects != null) {
			com.aspose.slides.internal.arrays.drawing.RectF bounds = new com.aspose.slides.internal.arrays.drawing.RectF(left, top, width, height);
			com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
			path.addEllipse(bounds.copy());
			outline = effects.getOutlineEffect().createPen(path);
		}
	}

	public SectorShape(com.aspose.slides.internal.arrays.drawing.RectF bounds,  float depth, float baseStartAngle, float baseSweepAngle, com.aspose.slides.internal.arrays.drawing.BrushSource color, int style, int pathShape, float outlineRatio, ShapeEffects effects) {
		this(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), depth,  baseStartAngle, baseSweepAngle, color.copy(), style, pathShape, outlineRatio, effects);
	}

	public SectorShape(com.aspose.slides.internal.arrays.drawing.RectF bounds,  float depth, float baseStartAngle, float baseSweepAngle, com.aspose.slides.internal.arrays.drawing.BrushSource color, int style, int pathShape) {
		this(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), depth,  baseStartAngle, baseSweepAngle, color.copy(), style, pathShape);
	}

	/**
	 * Scales the pen made by the main constructor by outlineRatio; deepClone and splitAt carry
	 * this scale into new slices through outline.getScale().
	 */
	public SectorShape(float left, float top, float width, float height, float depth, float baseStartAngle, float baseSweepAngle, com.aspose.slides.internal.arrays.drawing.BrushSource color, int style, int pathShape, float outlineRatio) {
		this(left, top, width, height, depth, baseStartAngle, baseSweepAngle, color.copy(), style, pathShape);
        outline.setScale(outlineRatio);
	}

	public SectorShape(com.aspose.slides.internal.arrays.drawing.Rectangle rect, float depth, float baseStartAngle, float baseSweepAngle, com.aspose.slides.internal.arrays.drawing.BrushSource color, int style, int pathShape, float outlineRatio) {
		this(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), depth, baseStartAngle, baseSweepAngle, color.copy(), style, pathShape, outlineRatio);			
	}

	@Override
	public void dispose() {
		disposeInternal(true);
		com.aspose.slides.internal.arrays.GcUtils.suppressFinalize(this);
	}

	/**
	 * The disposed flag makes repeat calls do nothing. Pens, brushes and fill regions are released
	 * only when disposing is true; the flag is set in both cases.
	 */
	protected void disposeInternal(boolean disposing) {
		if (!disposed) {
			if (disposing) {
				outline.dispose();
				disposeBrushes();
				outerFill.dispose();
				innerFill.dispose();
			}
			disposed = true;
		}
	}

	/**
	 * Rebuilds from bounds, depth, base angles, colour copy, style, path mode, outline scale and
	 * the same effects object, so derived geometry is recomputed; label, zOrder, useGradient and
	 * clipped start at their defaults.
	 */
	@Override
	public Object deepClone() {
		return new SectorShape(getBounds().copy(), getDepth(), getBaseStartAngle(), getBaseSweepAngle(), matrix.copy(), segmentCount, pathMode, outline.getScale(), effects);
	}

	/**
	 * New slice whose parametric start is moved by shift degrees; the sweep and everything else is
	 * kept.
	 */
	public SectorShape shiftedStart(float shift){
		return  new SectorShape(getBounds().copy(), getDepth(), getBaseStartAngle() + shift, getBaseSweepAngle(), matrix.copy(), segmentCount, pathMode, outline.getScale(), effects);
	}

	public float getStartAngle() {
		return startAngle;
	}

	public float getSweepAngle() {
		return sweepAngle;
	}

	public float getZOrder() {
		return zOrder;
	}

	public void setZOrder(float order) {
		zOrder = order;
	}

	/**
	 * Wraps the sum, e.g. start 300 and sweep 100 give 40, so the end can be smaller than the
	 * start.
	 */
	public float getEndAngle() {
		return (getStartAngle() + getSweepAngle()) % 360;
	}

	float getBaseStartAngle(){
		return  baseStartAngle;
	}

	float getBaseSweepAngle(){
		return  baseSweepAngle;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String value) {
		label = value;
	}

	public void render(Graphics gfx) {
		drawEffects(gfx);
		paint(gfx);
	}

	/**
	 * Checks the top face, then the front wall segments, then the two side walls, and returns true
	 * at the first match.
	 */
	public boolean hitTest(com.aspose.slides.internal.arrays.drawing.PointF location) {
		
		if (isInsideOuter(location.copy()))
			return true;

		if (isInsideSegments(location.copy()))
			return true;

		if (outerFill.contains(location.copy()))
			return true;

		if (innerFill.contains(location.copy()))
			return true;

		return false;
	}

	/**
	 * Point two thirds of the way from the centre to the rim along the slice's middle direction,
	 * as a label anchor.
	 */
	public com.aspose.slides.internal.arrays.drawing.PointF getMidPoint() {
		float angle;
		// From 180 degrees on, the midpoint of the two edge points sits at the centre or behind
		// it, so the direction comes from half the sweep instead. Below that, the chord midpoint
		// is used; e.g. a 100x100 quarter from 0 to 90 has edge points (100,50) and (50,100),
		// giving direction 45.
		if (getSweepAngle() >= 180)
			angle = toRadialAngle(getStartAngle()) + getSweepAngle() / 2;
		else {
			float outerMid = (outerStart.getX() + innerStart.getX()) / 2;
			float dy = (outerStart.getY() + innerStart.getY()) / 2 - this.center.getY();
			float dx = outerMid - this.center.getX();
			angle = (float)(com.aspose.slides.internal.arrays.MathUtils.atan2(dy, dx) * 180 / Math.PI);
			angle = toRadialAngle(angle);
		}
		// Width / 3 is two thirds of the semi-axis width / 2.
		return pointOnEllipse(center.getX(), center.getY(), bounds.getWidth() / 3, bounds.getHeight() / 3, angle);
	}

	/**
	 * Same middle direction as getMidPoint, but the radii are width * coeff and height * coeff, so
	 * coeff 0.5 lands on the rim. The chosen parametric angle is returned through angle[0].
	 */
	public com.aspose.slides.internal.arrays.drawing.PointF getOffsetPoint(float coeff, float[] angle) {
		com.aspose.slides.internal.arrays.drawing.PointF value = com.aspose.slides.internal.arrays.drawing.PointF.EMPTY.copy();
		if (getSweepAngle() >= 180)
		{
			angle[0] = toRadialAngle(getStartAngle()) + getSweepAngle() / 2;
			pointOnEllipse(center.getX(), center.getY(), bounds.getWidth() * coeff, bounds.getHeight() * coeff, angle[0]).copyTo(value);
		}
		else
		{
			float outerMid = (outerStart.getX() + innerStart.getX()) / 2;
			float dy = (outerStart.getY() + innerStart.getY()) / 2 - this.center.getY();
			float dx = outerMid - this.center.getX();
			angle[0] = (float)(com.aspose.slides.internal.arrays.MathUtils.atan2(dy, dx) * 180 / Math.PI);
			angle[0] = toRadialAngle(angle[0]);
			pointOnEllipse(center.getX(), center.getY(), bounds.getWidth() * coeff, bounds.getHeight() * coeff, angle[0]).copyTo(value);
		}
		// Normalises the returned angle to [0, 360); the point was computed before this, which
		// gives the same position since only whole turns are removed.
		angle[0] %= 360;
		if (angle[0] < 0)
			angle[0] += 360;
		return value;
	}

	/**
	 * Like getOffsetPoint, but adds shift degrees to the parametric angle before placing the
	 * point, so the point and the returned angle both move.
	 */
	public com.aspose.slides.internal.arrays.drawing.PointF getOffsetPointWithShift(float coeff, int shift, float[] angle) {
		com.aspose.slides.internal.arrays.drawing.PointF value = com.aspose.slides.internal.arrays.drawing.PointF.EMPTY.copy();
		if (getSweepAngle() >= 180)
		{
			angle[0] = toRadialAngle(getStartAngle()) + getSweepAngle() / 2;
			angle[0]+=shift;
			pointOnEllipse(center.getX(), center.getY(), bounds.getWidth() * coeff, bounds.getHeight() * coeff, angle[0]).copyTo(value);
		}
		else
		{
			float outerMid = (outerStart.getX() + innerStart.getX()) / 2;
			float dy = (outerStart.getY() + innerStart.getY()) / 2 - this.center.getY();
			float dx = outerMid - this.center.getX();
			angle[0] = (float)(com.aspose.slides.internal.arrays.MathUtils.atan2(dy, dx) * 180 / Math.PI);
			angle[0] = toRadialAngle(angle[0]);
			angle[0]+=shift;
			pointOnEllipse(center.getX(), center.getY(), bounds.getWidth() * coeff, bounds.getHeight() * coeff, angle[0]).copyTo(value);
		}
		angle[0] %= 360;
		if (angle[0] < 0)
			angle[0] += 360;
		return value;
	}

	/**
	 * Parametric middle angle in [0, 360), chosen by the same two rules as getMidPoint.
	 */
	public float getMidAngle() {
		float angle;
		if (getSweepAngle() >= 180)
			angle = toRadialAngle(getStartAngle()) + getSweepAngle() / 2;
		else {
			float outerMid = (outerStart.getX() + innerStart.getX()) / 2;
			float dy = (outerStart.getY() + innerStart.getY()) / 2 - this.center.getY();
			float dx = outerMid - this.center.getX();
			angle = (float)(com.aspose.slides.internal.arrays.MathUtils.atan2(dy, dx) * 180 / Math.PI);
			angle = toRadialAngle(angle);
		}
		angle %= 360;
		if (angle < 0) angle += 360;		
		return angle;
	}

	com.aspose.slides.internal.arrays.drawing.BrushSource getMatrix() {
		return matrix;
	}

	int getSegmentCount() {
		return segmentCount;
	}

	int getPathMode() {
		return pathMode;
	}

	com.aspose.slides.internal.arrays.drawing.Pen getOutline() {
		return outline;
	}

	com.aspose.slides.internal.arrays.drawing.RectF getBounds() {
		return bounds;
	}
	
	/**
	 * Overwrites the bounds with the given rectangle; centre, edge points and fills keep their
	 * earlier values until reset is called.
	 */
	void unionBounds(com.aspose.slides.internal.arrays.drawing.RectF bounds) {
		bounds.copyTo(this.bounds);
	}

	float getDepth() {
		return depth;
	}

	void setDepth(float depth) {
		this.depth = depth;
	}

	/**
	 * Back arc first, then the side walls, then the front arc, so the front face covers the walls.
	 */
	void paint(Graphics gfx) {
		drawFillBase(gfx);
		// Order of the two side walls flips with the start angle; the wall drawn second ends up on
		// top where they overlap.
		if (getStartAngle() > 90 && getStartAngle() < 270) {
			drawInnerFill(gfx);
			drawOuterFill(gfx);
		}
		else {
			drawOuterFill(gfx);
			drawInnerFill(gfx);
		}
		drawAmbient(gfx);
	}

	/**
	 * Splits at a parametric angle into a piece from the start to that angle and a piece from it
	 * to the end; if the angle equals the start or end, a single clone is returned.
	 */
	SectorShape[] splitAt(float angle) {
		if (getStartAngle()!= angle && getEndAngle()!= angle) {
			getPointAngle(angle);
			float startRadAngle = toRadialAngle(getStartAngle());

			// Left span is taken mod 360 so a cut past 0 stays positive, e.g. start 350 and cut 20
			// give a span of 30.
			SectorShape segmentLeft = new SectorShape(getBounds().copy(), getDepth(), startRadAngle, (angle - startRadAngle + 360)% 360, matrix.copy(), segmentCount, pathMode, outline.getScale(), effects);
			// Both pieces remember the whole slice's sweep in zOrder, which buildPaths and
			// buildOuterPath read.
			segmentLeft.setZOrder(getSweepAngle());
			segmentLeft.useGradient = true;
			// The cut seam gets no wall: the left piece keeps only its start wall, the right only
			// its end wall, and pieces of a full 360 ellipse keep neither.
			if (getSweepAngle() == 360)
				segmentLeft.updateFills(false, false);
			else
				segmentLeft.updateFills(true, false);
			// Span from the cut to the slice's end, with the end angle converted back to a
			// parametric angle.
			float right = toRadialAngle(getEndAngle()) - angle;
			SectorShape segmentRight = new SectorShape(getBounds().copy(), getDepth(),angle, right, matrix.copy(), segmentCount, pathMode, outline.getScale(), effects);
			segmentRight.setZOrder(getSweepAngle());
			segmentRight.useGradient = true;
			if (getSweepAngle() == 360)
				segmentRight.updateFills(false, false);
			else
				segmentRight.updateFills(false, true);
			
			return new SectorShape[] { segmentLeft, segmentRight };
		}
		else 
			return new SectorShape[] { (SectorShape)deepClone() };
	}

	/**
	 * Cuts at 180 when the slice starts in [90, 180) and runs past 180, or at 90 when it ends in
	 * (90, 180] and starts below 90. Multiples of 90 are the same in parametric and geometric
	 * angles, so these cut values hold in both. Returns null when no cut is made; in that case
	 * this slice itself may be marked clipped.
	 */
	private SectorShape[] splitAtBoundaries() {
		SectorShape[] segments = null;
		if (getStartAngle() >= 90 && getStartAngle() < 180) {
			if (getEndAngle() > 180)
			{
				segments = splitAt(180);
				segments[0].clipped = true;
			}
			else
				clipped = true;
			return segments;
		}
		else if (getEndAngle() > 90 && getEndAngle() <= 180) {
			if (getStartAngle() < 90)
			{
				segments = splitAt(90);
				segments[1].clipped = true;
			}
			else
				clipped = true;
			return segments;
		}
		return null;
	}

	/**
	 * Recomputes all derived geometry, brushes and fills from new bounds and depth.
	 */
	void reset(float left,float top, float width, float height, float depth) {
		initialize(left, top, width, height, depth);
	}

	/**
	 * The start wall uses the highlight brush when the start lies strictly between 90 and 270,
	 * otherwise the fill brush.
	 */
	void drawOuterFill(Graphics gfx) {
		if (outerFill != null) {
			if (getStartAngle() > 90 && getStartAngle() < 270)
				outerFill.draw(gfx, outline, highlightBrush, effects);
			else
				outerFill.draw(gfx, outline, fillBrush, effects);
		}
	}

	/**
	 * The end wall uses the fill brush when the end lies strictly between 90 and 270, otherwise
	 * the light brush.
	 */
	void drawInnerFill(Graphics gfx) {
		if (innerFill != null)  {
			if (getEndAngle() > 90 && getEndAngle() < 270)
				innerFill.draw(gfx, outline, fillBrush, effects);
			else
				innerFill.draw(gfx, outline, this.lightBrush, effects);
		}
	}

	/**
	 * Draws the parts of the arc between 0 and 180, the lower half on screen with y growing
	 * downward, which is the visible front wall.
	 */
	void drawAmbient(Graphics gfx) {
		ArcSegment[] arcSegments = getFirstHalfSegments();
		for (ArcSegment segment : arcSegments)	{
			drawSegment(gfx, outline, this.ambientBrush, segment.getStartAngle(), segment.getEndAngle(),
					segment.getStartPoint().copy(), segment.getEndPoint().copy());
		}
	}

	/**
	 * Draws the parts of the arc between 180 and 360, the back half, so paint can cover it with
	 * the walls and the front arc.
	 */
	void drawFillBase(Graphics gfx) {
		ArcSegment[] arcSegments = getSecondHalfSegments();
		for (ArcSegment segment : arcSegments) {
			drawSegment(gfx, outline, this.fillBrush, segment.getStartAngle(), segment.getEndAngle(),
					segment.getStartPoint().copy(), segment.getEndPoint().copy());
		}
	}

	/**
	 * With effects set, draws the pie shadow, then the outline: a bare arc for a full 360 sweep,
	 * so no radii are drawn to the centre, otherwise a pie.
	 */
	void drawEffects(Graphics gfx) {
		com.aspose.slides.internal.arrays.drawing.Brush brush = fillBrush;
		com.aspose.slides.internal.arrays.drawing.Pen outline = this.outline;

		if (effects != null) {
			com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath shadowPath = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
			shadowPath.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);			
			effects.getShadowEffect().drawShadow(shadowPath);
		}

		if (effects != null) {
			com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
			if (sweepAngle == 360)
				path.addArc(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			else
				path.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			effects.getOutlineEffect().drawPath(path);			
		}
	}

	/**
	 * Performs the same shadow and outline steps as drawEffects.
	 */
	void drawEffectsAlt(Graphics gfx) {
		com.aspose.slides.internal.arrays.drawing.Brush brush = fillBrush;
		com.aspose.slides.internal.arrays.drawing.Pen outline = this.outline;

		if (effects != null) {
			com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath shadowPath = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
			shadowPath.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			effects.getShadowEffect().drawShadow(shadowPath);
		}

		if (effects != null) {
			com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
			if (sweepAngle == 360)
				path.addArc(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			else
				path.addPie(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
			effects.getOutlineEffect().drawPath(path);
		}
	}

	/**
	 * Rectangle that grows from the start edge point to cover every ellipse extreme the arc
	 * crosses and the six key points.
	 */
	com.aspose.slides.internal.arrays.drawing.RectF buildBoundsRegion() {
		float left = outerStart.getX();
		float top = outerStart.getY();
		com.aspose.slides.internal.arrays.drawing.RectF res = new com.aspose.slides.internal.arrays.drawing.RectF(left, top, 0, 0);
		// extend to the ellipse extremes the arc passes through
		if (startAngle == 0 || startAngle + sweepAngle >= 360) {
			com.aspose.slides.internal.arrays.drawing.RectF[] refs = { res };
			RectUtils.includeX(refs, bounds.getRight());
			refs[0].copyTo(res);
		}
		// Crossing 90 reaches the bottom, lowered by depth; e.g. start 60 and sweep 50 cross it,
		// and start 300 with sweep 200 crosses it after wrapping since 500 >= 450.
		if (startAngle <= 90 && startAngle + sweepAngle >= 90 || startAngle + sweepAngle >= 450){
			com.aspose.slides.internal.arrays.drawing.RectF[] refs = { res };
			RectUtils.includeY(refs, bounds.getBottom() + getDepth());
			refs[0].copyTo(res);
		}
		if (startAngle <= 180 && startAngle + sweepAngle >= 180 || startAngle + sweepAngle >= 540){
			com.aspose.slides.internal.arrays.drawing.RectF[] refs = { res };
			RectUtils.includeX(refs, bounds.getLeft());
			refs[0].copyTo(res);
		}
		if (startAngle <= 270 && startAngle + sweepAngle >= 270 || startAngle + sweepAngle >= 630){
			com.aspose.slides.internal.arrays.drawing.RectF[] refs = { res };
			RectUtils.includeY(refs, bounds.getTop());
			refs[0].copyTo(res);
		}
		// extend to the outline points of the sector
		com.aspose.slides.internal.arrays.drawing.RectF[] refs = { res };
		// Each include call works on a one-element array, so the result is copied back to res and
		// the array reset to res before the next point.
		RectUtils.includePoint(refs, center.copy());
		refs[0].copyTo(res);
		refs[0] = res;
		RectUtils.includePoint(refs, lowerCenter.copy());
		refs[0].copyTo(res);
		refs[0] = res;
		RectUtils.includePoint(refs, outerStart.copy());
		refs[0].copyTo(res);
		refs[0] = res;
		RectUtils.includePoint(refs, outerEnd.copy());
		refs[0].copyTo(res);
		refs[0] = res;
		RectUtils.includePoint(refs, innerStart.copy());
		refs[0].copyTo(res);
		refs[0] = res;
		RectUtils.includePoint(refs, innerEnd.copy());
		refs[0].copyTo(res);
		
		return res;
	}

	/**
	 * Point test against the top face using geometric angles.
	 */
	boolean isInsideOuter(com.aspose.slides.internal.arrays.drawing.PointF location) {
		return isInsideSector(location.copy(), bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
	}

	/**
	 * True when the point lies in the quadrilateral of any front wall segment.
	 */
	boolean isInsideSegments(com.aspose.slides.internal.arrays.drawing.PointF location) {
		ArcSegment[] arcSegments = getFirstHalfSegments();
		for (ArcSegment segment : arcSegments) {
			if (isInsideSegment(location.copy(), segment.getStartAngle(), segment.getEndAngle(),
					segment.getStartPoint().copy(), segment.getEndPoint().copy()))
				return true;
		}
		return false;
	}

	/**
	 * Side walls exist only with positive depth; flat slices never match here.
	 */
	boolean isInsideOuterFill(com.aspose.slides.internal.arrays.drawing.PointF location) {
		if (getDepth() > 0)
			return outerFill.contains(location.copy());
		else
			return false;
	}

	boolean isInsideInnerFill(com.aspose.slides.internal.arrays.drawing.PointF location) {
		if (getDepth() > 0)
			return innerFill.contains(location.copy());
		else
			return false;
	}

	ShapeEffects getEffects() {
		return effects;
	}

	/**
	 * Same sector test on the bottom face, moved down by depth; false for flat slices.
	 */
	boolean isInsideInner(com.aspose.slides.internal.arrays.drawing.PointF location)	{
		if (getDepth() > 0)	
			return isInsideSector(location.copy(), bounds.getX(), bounds.getY() + getDepth(), bounds.getWidth(), bounds.getHeight(), startAngle, sweepAngle);
		else
			return false;
	}

	/**
	 * fillBrush keeps the colour and shadowBrush has its brightness changed by 0.3. Other style
	 * values leave the highlight, light and ambient brushes null.
	 */
	protected void initBrushes(com.aspose.slides.internal.arrays.drawing.BrushSource color, int style) {
		fillBrush = new com.aspose.slides.internal.arrays.drawing.BrushWrapper(color.copy());
		shadowBrush = new com.aspose.slides.internal.arrays.drawing.BrushWrapper(ColorUtils.changeBrightness(color.copy(), 0.3f).copy());
		switch (style) {
			case 0:
				// Halves each channel, e.g. (200, 100, 50) becomes (100, 50, 25).
				com.aspose.slides.internal.arrays.drawing.BrushSource dk = com.aspose.slides.internal.arrays.drawing.BrushSource.fromRgb((color.getR() & 255) / 2, (color.getG() & 255) / 2, (color.getB() & 255) / 2).copy();
				highlightBrush = lightBrush = ambientBrush = new com.aspose.slides.internal.arrays.drawing.BrushWrapper(dk.copy());
				break;
			case 1:
				highlightBrush = lightBrush = ambientBrush  = new com.aspose.slides.internal.arrays.drawing.BrushWrapper(ColorUtils.changeBrightness(color.copy(), -0.3f).copy());
				break;
			case 2:
				// Style 2 reads startAngle and sweepAngle, which initialize must compute first;
				// e.g. start 30 gives 30 - 180 - 20 = -170, raised to 190.
				double angle = startAngle - 180 - gapAngle;
				if (angle < 0)
					angle += 360;
				highlightBrush = createGradientBrush(color.copy(), angle);
				angle = startAngle + sweepAngle - gapAngle;
				if (angle < 0)
					angle += 360;
				lightBrush = createGradientBrush(color.copy(), angle);
				ambientBrush = createPathGradient(color.copy());
				break;
		}
	}

	protected void disposeBrushes() {
		fillBrush.dispose();
		highlightBrush.dispose();
		lightBrush.dispose();
		ambientBrush.dispose();
		shadowBrush.dispose();
	}

	/**
	 * Darkens by 0.3 * (1 - 0.8 cos angle): angle 0 gives 0.06, 90 gives 0.3 and 180 gives 0.54.
	 */
	protected com.aspose.slides.internal.arrays.drawing.Brush createGradientBrush(com.aspose.slides.internal.arrays.drawing.BrushSource c, double angle) {
		return new com.aspose.slides.internal.arrays.drawing.BrushWrapper(ColorUtils.changeBrightness(c.copy(), -(float)(0.3f * (1 - 0.8 * com.aspose.slides.internal.arrays.MathUtils.cos(angle * Math.PI / 180)))).copy());
	}

	/**
	 * Three-stop blend over the bounds: 0.15 darker at position 0, the colour itself at 0.1 and
	 * 0.3 darker at 1.
	 */
	protected com.aspose.slides.internal.arrays.drawing.Brush createPathGradient(com.aspose.slides.internal.arrays.drawing.BrushSource c) {
		com.aspose.slides.internal.arrays.drawing.glyphs.ColorBlend blend = new com.aspose.slides.internal.arrays.drawing.glyphs.ColorBlend();
		blend.setColors(new com.aspose.slides.internal.arrays.drawing.BrushSource[] { ColorUtils.changeBrightness(c.copy(), -0.15f), c, ColorUtils.changeBrightness(c.copy(), -0.3f) });
		blend.setPositions(new float[] { 0, 0.1f, 1 });
		com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.PathGradientBrush brush = new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.PathGradientBrush(bounds.copy(), com.aspose.slides.internal.arrays.drawing.BrushSource.defaultStartColor().copy(),
			com.aspose.slides.internal.arrays.drawing.BrushSource.defaultEndColor().copy(), 0);
		brush.setInterpolationColors(blend);
		return brush;
	}

	/**
	 * Draws one arc segment through effects only: its shadow with rounding 0.5, then the outline
	 * paths from buildPaths. Does nothing when effects are null.
	 */
	protected void drawSegment(Graphics gfx, com.aspose.slides.internal.arrays.drawing.Pen pen, com.aspose.slides.internal.arrays.drawing.Brush brush, float startAngle, float sweepAngle, com.aspose.slides.internal.arrays.drawing.PointF start, com.aspose.slides.internal.arrays.drawing.PointF end) {
		final float round = 0.5f;
		com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath path;

		if (effects != null) {
			path = buildInnerPath(startAngle, sweepAngle, start.copy(), end.copy());
			// Pieces from splitAt also pass the path spanning the original sweep, so their shadow
			// is drawn against the whole slice.
			if (useGradient) {
				com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath gradientPath = buildOuterPath(startAngle, sweepAngle, start.copy(), end.copy());				
				effects.getShadowEffect().drawGradientSegmentShadow(path, round, gradientPath);
			}				
			else
				effects.getShadowEffect().drawSegmentShadow(path, round);
		}

		if (effects != null) {
			ArrayList paths = buildPaths(startAngle, sweepAngle, start.copy(), end.copy(), getZOrder());
			for (Object obj: paths) {				
				effects.getOutlineEffect().drawPath((com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath)obj);
			}
		}
	}

	/**
	 * Turns a parametric angle into the screen angle of the same ellipse point, in [0, 360). For a
	 * 200x100 rectangle, 45 gives atan2(70.7, 141.4) = 26.57.
	 */
	protected float getPointAngle(float angle) {
		double x = bounds.getWidth() * com.aspose.slides.internal.arrays.MathUtils.cos(angle * Math.PI / 180);
		double y = bounds.getHeight() * com.aspose.slides.internal.arrays.MathUtils.sin(angle * Math.PI / 180);
		float res = (float)(com.aspose.slides.internal.arrays.MathUtils.atan2(y, x) * 180 / Math.PI);
		if (res < 0)
			return res + 360;
		else
			return res;
	}

	/**
	 * Inverse of getPointAngle, with width and height swapped: for 200x100, 26.57 gives
	 * atan2(89.4, 89.4) = 45.
	 */
	protected float toRadialAngle(float angle) {
		double x = bounds.getHeight() * com.aspose.slides.internal.arrays.MathUtils.cos(angle * Math.PI / 180);
		double y = bounds.getWidth() * com.aspose.slides.internal.arrays.MathUtils.sin(angle * Math.PI / 180);
		float res = (float)(com.aspose.slides.internal.arrays.MathUtils.atan2(y, x) * 180 / Math.PI);
		if (res < 0)
			return res + 360;
		else
			return res;
	}

	/**
	 * Parametric point: angle is not the screen angle unless rx equals ry.
	 */
	protected com.aspose.slides.internal.arrays.drawing.PointF pointOnEllipse(float cx, float cy, float rx, float ry, float angle) {
		double rad = angle * Math.PI / 180;
		return new com.aspose.slides.internal.arrays.drawing.PointF(cx + (float)(rx * com.aspose.slides.internal.arrays.MathUtils.cos(rad)), cy + (float)(ry * com.aspose.slides.internal.arrays.MathUtils.sin(rad)));
	}

	/**
	 * Recomputes everything derived from the base angles and the bounds; constructors and reset
	 * call it.
	 */
	private void initialize(float left,float top, float width, float height, float depth) {
		bounds = new com.aspose.slides.internal.arrays.drawing.RectF(left, top, width, height);
		this.depth = depth;
		startAngle = getPointAngle(baseStartAngle);
		sweepAngle = baseSweepAngle;
		// Sweeps that are multiples of 180 map to the same geometric sweep. Others are measured
		// between converted ends: for 200x100, base 45 plus 90 goes from 26.57 to 153.43, a sweep
		// of 126.87.
		if (sweepAngle % 180 != 0)
			sweepAngle = getPointAngle(baseStartAngle + baseSweepAngle) - startAngle;
		// A negative difference means the end wrapped past 0; e.g. base 300 plus 100 gives 22.77 -
		// 319.11, raised to 63.66.
		if (sweepAngle < 0)
			sweepAngle += 360;

		initBrushes(matrix.copy(), segmentCount);
		float cx = left + width / 2;
		float cy = top + height / 2;
		center = new com.aspose.slides.internal.arrays.drawing.PointF(cx, cy);
		lowerCenter = new com.aspose.slides.internal.arrays.drawing.PointF(cx, cy + depth);

		// Edge points use the parametric angles, matching where pointOnEllipse puts them on the
		// rim.
		pointOnEllipse(cx, cy, width / 2, height / 2, baseStartAngle).copyTo(this.outerStart);
		this.outerEnd = new com.aspose.slides.internal.arrays.drawing.PointF(outerStart.getX(), outerStart.getY() + depth);
		pointOnEllipse(cx, cy, width / 2, height / 2, baseStartAngle + baseSweepAngle).copyTo(this.innerStart);
		this.innerEnd = new com.aspose.slides.internal.arrays.drawing.PointF(innerStart.getX(), innerStart.getY() + depth);

		initFills();
	}

	private void initFills() {
		updateFills(true, true);
	}

	/**
	 * Each flag builds the wall from the top centre, top edge point, bottom edge point and bottom
	 * centre, or sets it to EMPTY; the last argument is false only for a sweep of exactly 180.
	 */
	private void updateFills(boolean outer, boolean inner) {
		if (outer)
			outerFill = new FillRegion(center.copy(), outerStart.copy(), outerEnd.copy(), lowerCenter.copy(), sweepAngle != 180);
		else
			outerFill = FillRegion.EMPTY;
		if (inner)
			innerFill = new FillRegion(center.copy(), innerStart.copy(), innerEnd.copy(), lowerCenter.copy(), sweepAngle != 180);
		else
			innerFill = FillRegion.EMPTY;
	}

	/**
	 * Splits the arc into pieces within 0 to 180. Arcs of zero sweep or lying wholly in 180 to 360
	 * yield an empty array. Each ArcSegment holds start and end angles and points.
	 */
	private ArcSegment[] getFirstHalfSegments() {
		ArrayList list = new ArrayList();
		if (sweepAngle == 0 || this.startAngle >= 180 && this.startAngle + sweepAngle <= 360)
			;
		else {
			if (getStartAngle() < 180) {
				float left = this.startAngle;
				com.aspose.slides.internal.arrays.drawing.PointF outerS = new com.aspose.slides.internal.arrays.drawing.PointF(outerStart.getX(), outerStart.getY());
				float right = getEndAngle();
				com.aspose.slides.internal.arrays.drawing.PointF innerS = new com.aspose.slides.internal.arrays.drawing.PointF(innerStart.getX(), innerStart.getY());
				// Cuts at 180 and moves the end point to the left extreme, e.g. start 150 and
				// sweep 100 give 150 to 180.
				if (this.startAngle + sweepAngle > 180) {
					right = 180;
					innerS.setX(this.bounds.getX());
					innerS.setY(center.getY());
				}
				list.addItem(new ArcSegment(left, right, outerS.copy(), innerS.copy()));
			}
			// Arcs wrapping past 360 add a second piece from 0, starting at the right extreme, and
			// cut at 180 again if needed.
			if (this.startAngle + sweepAngle > 360) {
				float left = 0;
				com.aspose.slides.internal.arrays.drawing.PointF outerS = new com.aspose.slides.internal.arrays.drawing.PointF(bounds.getRight(), center.getY());
				float right = getEndAngle();
				com.aspose.slides.internal.arrays.drawing.PointF innerS = new com.aspose.slides.internal.arrays.drawing.PointF(innerStart.getX(), innerStart.getY());
				if (right > 180) {
					right = 180;
					innerS.setX(this.bounds.getLeft());
					innerS.setY(center.getY());
				}
				list.addItem(new ArcSegment(left, right, outerS.copy(), innerS.copy()));
			}
		}
		ArcSegment[] arr = new ArcSegment[list.size()];
		for (int i = 0; i < arr.length; i++)
			arr[i] = (ArcSegment)list.get_Item(i);
		return arr;
	}

	/**
	 * Splits the arc into pieces within 180 to 360, clamping the start to 180 at the left extreme
	 * and the end to 360 at the right extreme; e.g. start 150 and sweep 100 give 180 to 250.
	 */
	private ArcSegment[] getSecondHalfSegments() {
		ArrayList list = new ArrayList();
		if (sweepAngle == 0 || this.startAngle >= 0 && this.startAngle + sweepAngle <= 180);
		else if (this.startAngle + sweepAngle > 180) {
			float left = this.startAngle;
			com.aspose.slides.internal.arrays.drawing.PointF outerS = new com.aspose.slides.internal.arrays.drawing.PointF(outerStart.getX(), outerStart.getY());
			float right = this.startAngle + sweepAngle;
			com.aspose.slides.internal.arrays.drawing.PointF innerS = new com.aspose.slides.internal.arrays.drawing.PointF(innerStart.getX(), innerStart.getY());
			if (left < 180) {
				left = 180;
				outerS.setX(this.bounds.getLeft());
				outerS.setY(center.getY());
			}
			if (right > 360) {
				right = 360;
				innerS.setX(this.bounds.getRight());
				innerS.setY(center.getY());				
			}
			list.addItem(new ArcSegment(left, right, outerS.copy(), innerS.copy()));
			// An arc past 540 reaches the back half a second time, so a piece from 180 to the
			// wrapped end angle is added.
			if (this.startAngle < 360 && this.startAngle + sweepAngle > 540)
				list.addItem(new ArcSegment(180, getEndAngle(),new com.aspose.slides.internal.arrays.drawing.PointF(bounds.getLeft(), center.getY()).copy(), new com.aspose.slides.internal.arrays.drawing.PointF(innerStart.getX(), innerStart.getY()).copy()));
		}

		ArcSegment[] arr = new ArcSegment[list.size()];
		for (int i = 0; i < arr.length; i++)
			arr[i] = (ArcSegment)list.get_Item(i);
		return arr;
	}

	/**
	 * Top arc from start spanning zOrder, then the bottom arc back from end over the same span,
	 * giving the outline used for the gradient shadow.
	 */
	private com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath buildOuterPath(float start, float end, com.aspose.slides.internal.arrays.drawing.PointF startPoint, com.aspose.slides.internal.arrays.drawing.PointF endPoint) {
		com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
		path.addArcInRect(bounds.copy(), start, getZOrder());
		path.addArc(bounds.getX(), bounds.getY() + depth, bounds.getWidth(), bounds.getHeight(), end, -getZOrder());

		return path;
	}

	/**
	 * Closed wall: top arc, a vertical line down at the end point, the bottom arc back, and a
	 * vertical line up at the start point.
	 */
	private com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath buildInnerPath(float start, float end, com.aspose.slides.internal.arrays.drawing.PointF startPoint, com.aspose.slides.internal.arrays.drawing.PointF endPoint) {
		com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
		path.addArcInRect(bounds.copy(), start, end - start);
		path.addLine(endPoint.getX(), endPoint.getY(), endPoint.getX(), endPoint.getY() + getDepth());
		path.addArc(bounds.getX(), bounds.getY() + getDepth(), bounds.getWidth(), bounds.getHeight(), end, start - end);
		path.addLine(startPoint.getX(), startPoint.getY() + getDepth(), startPoint.getX(), startPoint.getY());

		return path;
	}

	/**
	 * Outside full-ellipse pieces, returns one closed wall path. Pieces of a 360 slice get
	 * separate top and bottom arcs, plus vertical edges only at 0 or 180, the silhouette sides, so
	 * inner cut seams get no line.
	 */
	private ArrayList buildPaths(float start, float end, com.aspose.slides.internal.arrays.drawing.PointF startPoint, com.aspose.slides.internal.arrays.drawing.PointF endPoint, float zOrder) {
		ArrayList list = new ArrayList();

		if (zOrder != 360) {
			com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
			path.addArcInRect(bounds.copy(), start, end - start);
			path.addLine(endPoint.getX(), endPoint.getY(), endPoint.getX(), endPoint.getY() + getDepth());
			path.addArc(bounds.getX(), bounds.getY() + getDepth(), bounds.getWidth(), bounds.getHeight(), end, start - end);
			path.addLine(startPoint.getX(), startPoint.getY() + getDepth(), startPoint.getX(), startPoint.getY());

			list.addItem(path);
		}
		else {
			com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
			path.addArcInRect(bounds.copy(), start, end - start);
			list.addItem(path);

			path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
			path.addArc(bounds.getX(), bounds.getY() + getDepth(), bounds.getWidth(), bounds.getHeight(), end, start - end);
			list.addItem(path);

			// Rounds to one decimal before the check, e.g. 179.96 becomes 180 and draws the edge,
			// while 179.9 does not.
			if ((int)com.aspose.slides.internal.arrays.MathUtils.round(start, (short) 1) % 180 == 0) {				
				path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
				path.addLine(startPoint.getX(), startPoint.getY() + getDepth(), startPoint.getX(), startPoint.getY());
				list.addItem(path);
			}
			if ((int)com.aspose.slides.internal.arrays.MathUtils.round(end, (short) 1) % 180 == 0) {				
				path = new com.aspose.slides.internal.arrays.drawing.glyphs.GraphicsPath();
				path.addLine(endPoint.getX(), endPoint.getY(), endPoint.getX(), endPoint.getY() + getDepth());
				list.addItem(path);
			}
		}
		return list;
	}

	/**
	 * Tests the four-corner polygon between the two points and their depth-lowered copies, a chord
	 * rather than the curved wall; false for flat slices.
	 */
	private boolean isInsideSegment(com.aspose.slides.internal.arrays.drawing.PointF location, float startAngle, float sweepAngle, com.aspose.slides.internal.arrays.drawing.PointF startPoint, com.aspose.slides.internal.arrays.drawing.PointF endPoint) {
		if (getDepth() > 0) {
			return FillRegion.isInsidePolygon(location.copy(), new com.aspose.slides.internal.arrays.drawing.PointF[] { startPoint,
				new com.aspose.slides.internal.arrays.drawing.PointF(startPoint.getX(), startPoint.getY() + depth),
				new com.aspose.slides.internal.arrays.drawing.PointF(endPoint.getX(), endPoint.getY() + depth),
				endPoint});
		}
		return false;
	}

	/**
	 * Measures the point's screen angle and distance from the ellipse centre and compares that
	 * distance with the ellipse radius in the same direction.
	 */
	private boolean isInsideSector(com.aspose.slides.internal.arrays.drawing.PointF location, float x, float y, float width, float height, float startAngle, float sweepAngle) {
		double vecX = location.getX() - x - width / 2;
		double vecY = location.getY() - y - height / 2;
		double rad = com.aspose.slides.internal.arrays.MathUtils.atan2(vecY, vecX);
		if (rad < 0)
			rad += 2 * Math.PI;
		double angle = rad * 180 / Math.PI;
		// The second test covers wrapping arcs: start 300 and sweep 100 accept angle 20, since 20
		// + 360 = 380 is within 400.
		if ((angle >= startAngle && angle <= startAngle + sweepAngle) || (startAngle + sweepAngle > 360 && angle + 360 <= startAngle + sweepAngle)) {
			double mul = com.aspose.slides.internal.arrays.MathUtils.sqrt(vecY * vecY + vecX * vecX);
			// Strict comparison, so points exactly on the rim count as outside.
			return computeRadiusAt(rad) > mul;
		}
		return false;
	}

	/**
	 * Polar radius of the ellipse at a screen angle in radians: rx * ry / sqrt(ry^2 cos^2 + rx^2
	 * sin^2). For 200x100 at 90 degrees this gives 5000 / 100 = 50.
	 */
	private double computeRadiusAt(double angle) {
		double rx = bounds.getWidth() / 2;
		double ry = bounds.getHeight() / 2;
		double rxSq = rx * rx;
		double rySq = ry * ry;
		double angleTan = com.aspose.slides.internal.arrays.MathUtils.cos(angle);
		double angleSinus = com.aspose.slides.internal.arrays.MathUtils.sin(angle);

		return rx * ry / com.aspose.slides.internal.arrays.MathUtils.sqrt(rySq * angleTan * angleTan + rxSq * angleSinus * angleSinus);
	}
}
