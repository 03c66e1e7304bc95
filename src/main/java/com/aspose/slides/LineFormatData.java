/*
 * Holds the settings of a stroked line (width, compound style, dash, cap, join, visibility, fill
 * and both arrowheads) and turns them into RenderPen or Pen objects for drawing. Most integer
 * settings use -1 as unset: the format-driven constructor starts everything at -1, applyFormat
 * then overlays each FormatElement's set values in order, and each getter maps a remaining -1 to a
 * default. createLineScaled and createPathScaled read only through those getters, scale the width
 * by mult/72 and build arrowhead caps from the static outlines via buildArrowhead. deepClone gives
 * each clone its own copy of the fill holder before cloneWithFormats applies further formats to
 * it.
 */
package com.aspose.slides;

import com.aspose.slides.drawing.rendering.RenderBrush;
import com.aspose.slides.drawing.rendering.RenderPen;
import com.aspose.slides.pa5e0ff62.arrays.DeepCloneable;
import com.aspose.slides.internal.runtime.FloatUtils;
import com.aspose.slides.internal.runtime.MathFunctions;
import com.aspose.slides.internal.arrays.drawing.Brush;
import com.aspose.slides.internal.arrays.drawing.BrushSource;
import com.aspose.slides.internal.arrays.drawing.Pen;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.CustomLineCap;
import com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.glyphs.Matrix;
import com.aspose.slides.internal.runtime.drawing.geometry.ShapePath;
import com.aspose.slides.util.PairMap;
import com.aspose.slides.util.Point3F;

final class LineFormatData implements DeepCloneable, Cloneable
{
	/**
	 * Width in points; any negative value means unset, and getLineWidth then reports 1.
	 */
	private double lineWidth;
	private int lineStyle;
	/**
	 * -1 means unset, 0 hidden, 1 shown; when unset, isVisible falls back to the fill state.
	 */
	private short visible;
	FillHolder fillWrapper;
	float arrowSize = 576.0f;
	/**
	 * Swaps earlyStops and lateStops for line styles 2 and 3.
	 */
	boolean flipped = false;
	/**
	 * The pen builders read this only for dash style 11.
	 */
	private float[] customDashPattern;

	/**
	 * All fields are copied by assignment, so fillWrapper and customDashPattern are shared with
	 * lfd rather than copied, unlike deepClone, which copies the fill holder.
	 */
	public LineFormatData(LineFormatData lfd)
	{
		this.arrowSize = lfd.arrowSize;
		this.lineWidth = lfd.lineWidth;
		this.lineStyle = lfd.lineStyle;
		this.visible = lfd.visible;
		this.joinStyle = lfd.joinStyle;
		this.capStyle = lfd.capStyle;
		this.fillWrapper = lfd.fillWrapper;
		this.flipped = lfd.flipped;
		this.dashStyle = lfd.dashStyle;
		this.customDashPattern = lfd.customDashPattern;
		this.beginArrowheadStyle = lfd.beginArrowheadStyle;
		this.endArrowheadStyle = lfd.endArrowheadStyle;
		this.beginArrowheadLength = lfd.beginArrowheadLength;
		this.endArrowheadLength = lfd.endArrowheadLength;
		this.beginArrowheadWidth = lfd.beginArrowheadWidth;
		this.endArrowheadWidth = lfd.endArrowheadWidth;
	}

	/**
	 * Starts from concrete defaults for most fields: single solid line, visible, cap 2, join 0, no
	 * arrowheads. Arrowhead length and width stay -1 and so read as 1, and arrowSize keeps its 576
	 * initializer.
	 */
	public LineFormatData(BrushSource brushsrc, float width)
	{
		this.lineWidth = width;
		this.fillWrapper = new FillHolder(brushsrc.getRenderContext());

		this.endArrowheadLength = -1;
		this.beginArrowheadLength = -1;
		this.endArrowheadWidth = -1;
		this.beginArrowheadWidth = -1;

		this.lineStyle = 0;
		this.visible = 1;

		this.dashStyle = 0;

		this.endArrowheadStyle = 0;
		this.beginArrowheadStyle = 0;

		this.capStyle = 2;
		this.joinStyle = 0;
	}

	public LineFormatData(RenderContext context, FormatElement... formats)
	{
		initialize(context, formats);
	}

	// Marks every property as unset (-1) and then applies the given formats in order.
	private void initialize(RenderContext context, FormatElement[] formats)
	{
		this.lineWidth = -1;
		this.lineStyle = -1;
		this.capStyle = -1;
		this.joinStyle = -1;
		this.visible = -1;
		this.fillWrapper = new FillHolder(context);

		this.endArrowheadStyle = -1;
		this.beginArrowheadStyle = -1;
		this.endArrowheadLength = -1;
		this.beginArrowheadLength = -1;
		this.endArrowheadWidth = -1;
		this.beginArrowheadWidth = -1;

		this.dashStyle = -1;

		// With 72, createLine draws the width unscaled, because mult/72 = 1.
		this.arrowSize = 72f;

		// The point starts as null here, whereas the clone methods start at the origin; whatever
		// the point is after each element, possibly replaced by a FormatWrapper, carries into the
		// next element.
		Point3F point = null;
		for (FormatElement element : formats)
		{
			// A one-element array serves as an out parameter, so applyFormat can hand back a
			// changed point.
			Point3F[] vp = new Point3F[] { point };
			applyFormat(context, vp, element);
			point = vp[0];
		}
	}

	LineFormatData cloneWithFormats(RenderContext context, FormatElement... formats)
	{
		// Formats are applied to the result of deepClone, which has its own FillHolder from
		// cloneFill.
		LineFormatData result = (LineFormatData)this.deepClone();

		if (formats != null && formats.length != 0)
		{
			Point3F originPoint = new Point3F(0f, 0f, 0f);
			for (int i = 0; i < formats.length; i++)
			{
				Point3F[] vp = new Point3F[] { originPoint };
				result.applyFormat(context, vp, formats[i]);
				originPoint = vp[0];
			}
		}
		return result;
	}

	LineFormatData cloneWithFormat(RenderContext context, FormatElement format)
	{
		LineFormatData result = (LineFormatData)this.deepClone();

		if (format != null)
		{
			Point3F originPoint = new Point3F(0f, 0f, 0f);
			Point3F[] vp = new Point3F[] { originPoint };
			result.applyFormat(context, vp, format);
			originPoint = vp[0];
		}
		return result;
	}

	// Copies every set (not -1) property of the element; wrappers may replace the point and are unwrapped.
	private void applyFormat(RenderContext context, Point3F[] outPoint, FormatElement element)
	{
		// A null element is skipped, as is any element that is neither an ILineFormat nor a
		// FormatWrapper.
		if (element == null)
		{
			return;
		}
		if (element instanceof ILineFormat)
		{
			ILineFormat lf = (ILineFormat)element;
			if (lf.getStyle() != -1)
			{
				this.lineStyle = lf.getStyle();
			}
			if (lf.getBeginArrowheadStyle() != -1)
			{
				this.beginArrowheadStyle = lf.getBeginArrowheadStyle();
			}
			if (lf.getEndArrowheadStyle() != -1)
			{
				this.endArrowheadStyle = lf.getEndArrowheadStyle();
			}
			if (lf.getBeginArrowheadLength() != -1)
			{
				this.beginArrowheadLength = lf.getBeginArrowheadLength();
			}
			if (lf.getEndArrowheadLength() != -1)
			{
				this.endArrowheadLength = lf.getEndArrowheadLength();
			}
			if (lf.getBeginArrowheadWidth() != -1)
			{
				this.beginArrowheadWidth = lf.getBeginArrowheadWidth();
			}
			if (lf.getEndArrowheadWidth() != -1)
			{
				this.endArrowheadWidth = lf.getEndArrowheadWidth();
			}
			if (lf.getCapStyle() != -1)
			{
				this.capStyle = lf.getCapStyle();
			}
			if (lf.getJoinStyle() != -1)
			{
				this.joinStyle = lf.getJoinStyle();
			}
			if (lf.getDashStyle() != -1)
			{
				this.setDashStyle(lf.getDashStyle());
				// Style 11 also takes the element's custom pattern; with other styles,
				// customDashPattern keeps its old value but is not read.
				if (lf.getDashStyle() == 11)
				{
					this.customDashPattern = lf.getCustomDashPattern();
				}
			}

			// Unlike the other properties, the fill is applied without an unset check, and
			// FillHolder receives the current point through outPoint.
			this.fillWrapper.applyFill(context, outPoint, lf.getFillFormat());

			if (!FloatUtils.isUnset(lf.getWidth()))
			{
				this.lineWidth = lf.getWidth();
			}
		}
		else if (element instanceof FormatWrapper)
		{
			FormatWrapper wrapper = (FormatWrapper)element;
			if (wrapper.point != null)
			{
				// A wrapper's own point replaces the current one before its inner element is
				// applied; nested wrappers are unwrapped by recursion.
				outPoint[0] = wrapper.point;
			}
			this.applyFormat(context, outPoint, wrapper.element);
		}
	}




	public double getLineWidth()
	{
		if (this.lineWidth < 0)
		{
			return 1.0f;
		}
		return this.lineWidth;
	}

	public void setLineWidth(double value)
	{
		this.lineWidth = value;
	}

	/**
	 * Each style getter returns a fixed default for -1: 0 for line, dash, join and arrowhead
	 * styles, 2 for cap, and 1 for arrowhead length and width.
	 */
	public int getLineStyle()
	{
		if (this.lineStyle == -1)
		{
			return 0;
		}
		return this.lineStyle;
	}

	/**
	 * Setters take a byte but store into an int, so only values from -128 to 127 can be set,
	 * including -1 to mark a setting unset.
	 */
	public void setLineStyle(byte value)
	{
		this.lineStyle = value;
	}

	private int dashStyle;

	public int getDashStyle()
	{
		if (this.dashStyle == -1)
		{
			return 0;
		}
		return this.dashStyle;
	}

	public void setDashStyle(int value)
	{
		this.dashStyle = value;
	}

	private int beginArrowheadStyle;
	private int endArrowheadStyle;
	private int beginArrowheadLength;
	private int endArrowheadLength;

	private int beginArrowheadWidth;
	private int endArrowheadWidth;





	private int capStyle;

	public int getCapStyle()
	{
		if (this.capStyle != -1)
		{
			return this.capStyle;
		}
		return 2;
	}

	public void setCapStyle(byte value)
	{
		this.capStyle = value;
	}

	private int joinStyle;

	public int getJoinStyle()
	{
		if (this.joinStyle != -1)
		{
			return this.joinStyle;
		}
		return 0;
	}

	public void setJoinStyle(byte value)
	{
		this.joinStyle = value;
	}

	public boolean isVisible()
	{
		// When visibility is unset, a fill state of 0 hides the line.
		if (visible < 0)
		{
			return this.fillWrapper.getFillState() != 0;
		}
		return visible != 0;
	}


	public void setVisible(boolean value)
	{
		this.visible = (short)(value ? 1 : 0);
	}

	public BrushSource getFillFormat()
	{
		return fillWrapper.getBrushSource();
	}

	/**
	 * Only the render context of value is used; a fresh FillHolder is built from it, as the
	 * constructors do.
	 */
	public void setFillFormat(BrushSource value)
	{
		fillWrapper = new FillHolder(value.getRenderContext());
	}

	public int getBeginArrowheadStyle()
	{
		if (this.beginArrowheadStyle != -1)
		{
			return this.beginArrowheadStyle;
		}
		return 0;
	}

	public void setBeginArrowheadStyle(byte value)
	{
		this.beginArrowheadStyle = value;
	}

	public int getEndArrowheadStyle()
	{
		if (this.endArrowheadStyle != -1)
		{
			return this.endArrowheadStyle;
		}
		return 0;
	}


	public void setEndArrowheadStyle(byte value)
	{
		this.endArrowheadStyle = value;
	}

	public int getBeginArrowheadLength()
	{
		if (this.beginArrowheadLength != -1)
		{
			return this.beginArrowheadLength;
		}
		return 1;
	}

	public void setBeginArrowheadLength(byte value)
	{
		this.beginArrowheadLength = value;
	}

	public int getEndArrowheadLength()
	{
		if (this.endArrowheadLength != -1)
		{
			return this.endArrowheadLength;
		}
		return 1;
	}

	public void setEndArrowheadLength(byte value)
	{
		this.endArrowheadLength = value;
	}

	public int getBeginArrowheadWidth()
	{
		if (this.beginArrowheadWidth != -1)
		{
			return this.beginArrowheadWidth;
		}
		return 1;
	}

	public void setBeginArrowheadWidth(byte value)
	{
		this.beginArrowheadWidth = value;
	}

	public int getEndArrowheadWidth()
	{
		if (this.endArrowheadWidth != -1)
		{
			return this.endArrowheadWidth;
		}
		return 1;
	}

	public void setEndArrowheadWidth(byte value)
	{
		this.endArrowheadWidth = value;
	}

	RenderPen createLine()
	{
		return createLineScaled(arrowSize);
	}

	RenderPen createLineScaled(float mult)
	{
		RenderBrush brush = fillWrapper.getBuilder();

		// Example: width 2 with mult 576 gives a pen width of 2 * 576 / 72 = 16.
		RenderPen pen = new RenderPen(brush, (float)this.getLineWidth() * mult / 72 );
		// Cap style 0 becomes 2, and every other cap style becomes 0.
		pen.setEndCap(this.getCapStyle() == 0 ? 2 : 0);
		// The join style is looked up in dashPatternLookup, and the Byte found becomes the start
		// cap.
		pen.setStartCap(((Byte) dashPatternLookup.lookup(this.getJoinStyle())).byteValue());
		pen.setMiterLimit(5);
		switch (this.getLineStyle())
		{
			case 1:
				pen.setCompoundArray(evenStops);
				break;
			case 2:
				pen.setCompoundArray(flipped ? lateStops : earlyStops);
				break;
			case 3:
				pen.setCompoundArray(flipped ? earlyStops : lateStops);
				break;
			case 4:
				pen.setCompoundArray(sixStops);
				break;
			default:
				break;
		}
		// Styles 1 to 6 get fixed patterns and 11 the custom one; every other value, including 0
		// and 7 to 10, goes through getDashPatternIndex, so style 9, for example, sets dash style
		// 3.
		switch (this.getDashStyle())
		{
			case 1:
				pen.setDashPattern(new float[] { 1, 3 });
				break;
			case 2:
				pen.setDashPattern(new float[] { 4, 3 });
				break;
			case 3:
				pen.setDashPattern(new float[] { 8, 3 });
				break;
			case 4:
				pen.setDashPattern(new float[] { 4, 3, 1, 3 });
				break;
			case 5:
				pen.setDashPattern(new float[] { 8, 3, 1, 3 });
				break;
			case 6:
				pen.setDashPattern(new float[] { 8, 3, 1, 3, 1, 3 });
				break;
			case 11:
				pen.setDashPattern(customDashPattern);
				break;
			default:
				pen.setDashStyle(getDashPatternIndex());
				break;
		}

		// Here the caps are built only to check whether each end has an arrowhead; the pen gets a
		// cap size of 255 with an arrowhead and 16 without.
		CustomLineCap customStartLineCap = createBeginArrowhead();
		CustomLineCap customEndLineCap = createEndArrowhead();

		if (customStartLineCap != null)
			pen.setStartCapSize(255);
		else
			pen.setStartCapSize(16);

		if (customEndLineCap != null)
			pen.setEndCapSize(255);
		else
			pen.setEndCapSize(16);

		return pen;
	}

	Pen createPath()
	{
		return createPathScaled(arrowSize);
	}

	Pen createPathScaled(float mult)
	{
		Brush brush = fillWrapper.getBrush();
		Pen pen = new Pen(brush, (float)this.getLineWidth() * mult / 72);
		pen.setLineJoin(this.getCapStyle() == 0 ? 2 : 0);
		pen.setDashCap(((Byte) dashPatternLookup.lookup(this.getJoinStyle())).byteValue());
		// Set before the switch; the default branch replaces it with getDashPatternIndex().
		pen.setDashStyle(5);
		switch (this.getLineStyle())
		{
			case 1:
				pen.setCompoundArray(evenStops);
				break;
			case 2:
				pen.setCompoundArray(flipped ? lateStops : earlyStops);
				break;
			case 3:
				pen.setCompoundArray(flipped ? earlyStops : lateStops);
				break;
			case 4:
				pen.setCompoundArray(sixStops);
				break;
			default:
				break;
		}
		switch (this.getDashStyle())
		{
			case 1:
				pen.setDashPattern(new float[] { 1, 3 });
				break;
			case 2:
				pen.setDashPattern(new float[] { 4, 3 });
				break;
			case 3:
				pen.setDashPattern(new float[] { 8, 3 });
				break;
			case 4:
				pen.setDashPattern(new float[] { 4, 3, 1, 3 });
				break;
			case 5:
				pen.setDashPattern(new float[] { 8, 3, 1, 3 });
				break;
			case 6:
				pen.setDashPattern(new float[] { 8, 3, 1, 3, 1, 3 });
				break;
			case 11:
				pen.setDashPattern(customDashPattern);
				break;
			default:
				pen.setDashStyle(getDashPatternIndex());
				break;
		}

		CustomLineCap customStartLineCap = createBeginArrowhead();
		CustomLineCap customEndLineCap = createEndArrowhead();

		// Unlike createLineScaled, this method attaches the built arrowheads to the pen as custom
		// caps.
		if (customStartLineCap != null)
		{
			pen.setStartCap(255);
			pen.setCustomStartCap(customStartLineCap);
		}
		else
		{
			pen.setStartCap(16);
		}

		if (customEndLineCap != null)
		{
			pen.setEndCap(255);
			pen.setCustomEndCap(customEndLineCap);
		}
		else
		{
			pen.setEndCap(16);
		}
		return pen;
	}

	/**
	 * Outlines are drawn in a 10-unit box with the tip at the origin and the far end at y = -10;
	 * buildArrowheadGeometry scales them by aw/10 across and al/10 along.
	 */
	static PointF[] triangleArrowhead = new PointF[] {
			new PointF(0, 0),
			new PointF(-5, -10),
			new PointF(5, -10),
			new PointF(0, 0) };

	// Pairs of a dash cap byte and the join style it belongs to.
	static final PairMap dashPatternLookup = new PairMap(
			new Object[] { (byte) 1, 1, (byte) 2, 0, (byte) 0, 2 }
	);

	static PointF[] openArrowhead = new PointF[] {
			new PointF(0, -6),
			new PointF(5, -10),
			new PointF(0, 0),
			new PointF(-5, -10),
			new PointF(0, -6) };

	static PointF[] diamondArrowhead = new PointF[] {
			new PointF(-5, 0),
			new PointF(0, -5),
			new PointF(5, 0),
			new PointF(0, 5),
			new PointF(-5, 0) };





	/**
	 * Indexed by wid for the wave style, so wid must be 0 to 2 there.
	 */
	private static float[] waveOffsets = new float[] {
			1.25f,
			1.75f,
			2.5f };

	/**
	 * Indexed by len for the wave style, so len must be 0 to 2 there.
	 */
	private static float[] waveSpacings = new float[] {
			2.0f,
			3.0f,
			4.5f };

	/**
	 * Returns null for style 0 or any style above 5, which both pen builders treat as no
	 * arrowhead.
	 */
	static CustomLineCap buildArrowhead(int type, int len, int wid)
	{
		float atBase[] = new float[1];
		ShapePath shape = buildArrowheadGeometry(type, len, wid, atBase);

		if (shape == null)
			return null;

		CustomLineCap value;
		if (type == 5)
		{
			// This style is stroked rather than filled.
			value = new CustomLineCap(null, shape, 2, atBase[0]);
			value.setInset(2, 2);
		}
		else
		{
			value = new CustomLineCap(shape, null, 3, atBase[0]);
		}
		return value;
	}

	// Builds the arrowhead outline scaled by the length and width indices; atBase receives the base inset.
	static ShapePath buildArrowheadGeometry(int type, int len, int wid, float[] atBase)
	{
		atBase[0] = 0;
		if (type == 0)
		{
			return null;
		}

		ShapePath shape = new ShapePath(1);

		// Length and width indices grow by powers of two: index 0 gives 2, index 1 (the getter
		// default) gives 3, and index 2 gives 5. Example: with len 2 and wid 1, the triangle is
		// scaled to a tip at (0,0) and far corners at (±1.5, -5), and atBase = 0.90 * 5 = 4.5.
		float al = (float)(1 + (1 << len));
		float aw = (float)(1 + (1 << wid));
		float sb = 0;

		switch (type)
		{
			case 1:
				shape.addPolygon(triangleArrowhead);
				shape.closeFigure();
				sb = 0.90f;
				break;
			case 2:
				shape.addPolygon(openArrowhead);
				shape.closeFigure();
				sb = 0.55f;
				break;
			case 3:
				shape.addPolygon(diamondArrowhead);
				shape.closeFigure();
				sb = 0.30f;
				break;
			case 4:
				shape.addEllipse(-5, -5, 10, 10);
				shape.closeFigure();
				sb = 0.30f;
				break;
			case 5:
				// Example with len 1 and wid 1: dw = 3, dh = 1.75, and r = sqrt(1.75² + 3²) / 2 /
				// 1.75 ≈ 0.99.
				float dw = waveSpacings[len];
				float dh = waveOffsets[wid];
				float r = (float)(MathFunctions.sqrt((dh * dh) + (dw * dw)) / 2.0 / dh);
				// The coordinates are divided by aw and al in advance, so the shared scale below
				// cancels them: the two curves end at x = ±dh, y = -r - dw and meet at (0, -r),
				// whatever len and wid are.
				shape.addBezier(-dh * 10.0f / aw, (-r - dw) * 10.0f / al, 0, -r * 10.0f / al);
				shape.addBezier(0, -r * 10.0f / al, dh * 10.0f / aw, (-r - dw) * 10.0f / al);
				// Divided by al so that atBase = sb * al below comes out as r.
				sb = r / al;
				break;
			default:
				return null;
		}
		// atBase is scaled by the length factor alone.
		atBase[0] = sb * al;
		Matrix aux = new Matrix();
		aux.scale(aw / 10f, al / 10f);
		shape.transform(aux);
		return shape;
	}

	CustomLineCap createBeginArrowhead()
	{
		return buildArrowhead(this.getBeginArrowheadStyle(), this.getBeginArrowheadLength(), this.getBeginArrowheadWidth());
	}

	CustomLineCap createEndArrowhead()
	{
		return buildArrowhead(this.getEndArrowheadStyle(), this.getEndArrowheadLength(), this.getEndArrowheadWidth());
	}




	/**
	 * Maps dash styles to the index passed to setDashStyle in the pens' default branches. Styles 7
	 * to 10 share indices with styles 1 to 6 (8 and 1 both give 2), and any unlisted style gives
	 * 0.
	 */
	int getDashPatternIndex()
	{
		switch (this.getDashStyle())
		{
			case 1:
			case 8:
				return 2;

			case 2:
			case 3:
			case 7:
				return 1;

			case 4:
			case 5:
			case 9:
				return 3;

			case 6:
			case 10:
				return 4;

			default:
				return 0;
		}
	}


	/**
	 * Cuts the width at sixths: 0, 1/6, 1/3, 2/3, 5/6, 1.
	 */
	final static float[] sixStops =
	{
		0.0f,
		1.0f / 6f,
		1.0f / 3f,
		2.0f / 3f,
		5.0f / 6f,
		1.00f
	};

	/**
	 * Mirror of earlyStops: each value x becomes 1 - x, in reverse order, which is why flipped
	 * swaps the two arrays.
	 */
	final static float[] lateStops =
	{
		0.0f,
		0.6f,
		0.8f,
		1.0f
	};

	final static float[] earlyStops =
	{
		0.0f,
		0.2f,
		0.4f,
		1.0f
	};

	/**
	 * Cuts the width into equal thirds.
	 */
	final static float[] evenStops =
	{
		0.0f,
		1.0f / 3f,
		2.0f / 3f,
		1.0f
	};

	@Override
	public Object deepClone()
	{
		// shallowClone copies every field; only fillWrapper is then replaced, so customDashPattern
		// stays shared with the source.
		LineFormatData data = (LineFormatData)shallowClone();
		data.fillWrapper = (FillHolder)fillWrapper.cloneFill();
		return data;
	}

	protected Object shallowClone()
	{
		Object theClone;
		try
		{
			// Object.clone cannot throw here because the class implements Cloneable; the checked
			// exception is still wrapped in an unchecked one to satisfy the compiler.
			theClone = this.clone();
		}
		catch (CloneNotSupportedException excp)
		{
			throw new IllegalStateException(excp);
		}

		return theClone;
	}
}
