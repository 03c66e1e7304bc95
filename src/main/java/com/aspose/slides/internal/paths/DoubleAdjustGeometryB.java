/*
 * Builds a shape from quarter arcs and vertical lines on x = width/2, first as a closed subpath
 * and then as a second open subpath through the same points. adj2 feeds a1, and through a5 it sets
 * y, where the middle line stops. adj1, bounded by maxAdj4 (derived from a1 and the frame), sets
 * a, which is passed to every arcTo call. The text rectangle runs from en to the right edge,
 * between dy6 and dy5.
 */
package com.aspose.slides.internal.paths;

/**
 * <p>For internal use only.</p>
*/
public class DoubleAdjustGeometryB extends ShapeGeometry
{
	/**
	 * <p>For internal use only.</p>
	 * 
	 * @param context The geometry context.
	*/
	public DoubleAdjustGeometryB(GeometryContext context)
	{
		super(context);
	}
	
	/**
	 * <p>For internal use only.</p>
	*/
	public GeometryPath buildPath()
	{
		double a1 = adjust(0, getAdjustments().getValue("adj2"), 100000);
		// a2 takes the smaller of a1 and its complement to 100000, so it reacts to how near adj2
		// is to either end. Through maxAdj4 it then bounds adj1.
		double a2 = limit2(com.aspose.slides.ms.System.MathUtils.min(between(100000, 0, a1), a1), 1, 2);
		double maxAdj4 = limit2(a2, getFrame().getSize().getHeight(), com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(),
			getFrame().getSize().getWidth()));
		double _adj4name = adjust(0, getAdjustments().getValue("adj1"), maxAdj4);
		
		double a =
			limit2(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()), _adj4name, 100000);
		double a5 = limit2(getFrame().getSize().getHeight(), a1, 100000);
		double y = between(a5, a, 0);
		double rh = cos(getFrame().getSize().getWidth() / 2, 2700000);
		// rv comes from a, not from the frame height, so the text rectangle's vertical insets dy6
		// and dy5 follow adj1.
		double rv = sin(a, 2700000);
		
		double en = between(getFrame().getSize().getWidth(), 0, rh);
		double dy6 = between(a, 0, rv);
		double dy5 = between(getFrame().getSize().getHeight(), rv, a);
		
		GeometryPath r = new GeometryPath(getFrame());
		r.beginPath(getFrame().getSize().getWidth(), getFrame().getSize().getHeight(), 0, false, false);
		r.moveTo(getFrame().getSize().getWidth(), getFrame().getSize().getHeight());
		// Starting at the bottom-right corner, the path arcs, rises along x = width/2 to y, turns
		// through two arcs with negative sweep, continues to a, and ends with one more arc before
		// closing.
		r.arcTo(a, getFrame().getSize().getWidth() / 2, 5400000, 5400000);
		r.lineTo(getFrame().getSize().getWidth() / 2, y);
		
		r.arcTo(a, getFrame().getSize().getWidth() / 2, 0, -5400000);
		r.arcTo(a, getFrame().getSize().getWidth() / 2, 5400000, -5400000);
		r.lineTo(getFrame().getSize().getWidth() / 2, a);
		r.arcTo(a, getFrame().getSize().getWidth() / 2, 10800000, 5400000);
		r.close();
		
		// The second subpath repeats the first one's moves without calling close(). It is begun
		// with different beginPath arguments (5 and a true last flag).
		r.beginPath(getFrame().getSize().getWidth(), getFrame().getSize().getHeight(), 5, false, true);
		
		r.moveTo(getFrame().getSize().getWidth(), getFrame().getSize().getHeight());
		r.arcTo(a, getFrame().getSize().getWidth() / 2, 5400000, 5400000);
		r.lineTo(getFrame().getSize().getWidth() / 2, y);
		
		r.arcTo(a, getFrame().getSize().getWidth() / 2, 0, -5400000);
		r.arcTo(a, getFrame().getSize().getWidth() / 2, 5400000, -5400000);
		r.lineTo(getFrame().getSize().getWidth() / 2, a);
		r.arcTo(a, getFrame().getSize().getWidth() / 2, 10800000, 5400000);
		r.setTextRect(new TextRect(en, dy6, getFrame().getSize().getWidth(), dy5));
		return r;
	}
	
	/**
	 * <p>For internal use only.</p>
	 * 
	 * @param adjustments The adjustment values.
	*/
	protected void setDefaults(ShapeAdjustments.AdjustValues adjustments)
	{
		// adj1 defaults to 8333 and adj2 to 50000.
		adjustments.setValue("adj1", 8333);
		adjustments.setValue("adj2", 50000);
	}
}
