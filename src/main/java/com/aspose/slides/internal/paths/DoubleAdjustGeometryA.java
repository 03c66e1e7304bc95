/*
 * Builds an outline of three closed subpaths sized from the frame: two thin bars at the left and
 * an arrow-like polygon whose shaft runs from l to wd2 and whose head meets the right edge at
 * mid-height. adj1 feeds vd2, which sets the shaft's band between dy1 and dy2, and the bars share
 * that band. adj2, passed through adjust with bound maxAdj2, feeds a, which sets where the head
 * starts. The same band also bounds the text rectangle.
 */
package com.aspose.slides.internal.paths;

/**
 * <p>For internal use only.</p>
*/
public class DoubleAdjustGeometryA extends ShapeGeometry
{
	/**
	 * <p>For internal use only.</p>
	 * 
	 * @param context The geometry context.
	*/
	public DoubleAdjustGeometryA(GeometryContext context)
	{
		super(context);
	}
	
	/**
	 * <p>For internal use only.</p>
	*/
	public GeometryPath buildPath()
	{
		// maxAdj2 is derived from the frame width and its shorter side, so the upper bound for
		// adj2 changes with the shape's proportions.
		double maxAdj2 =
			limit2(84375, getFrame().getSize().getWidth(), com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(),
				getFrame().getSize().getWidth()));
		double a2 = adjust(0, getAdjustments().getValue("adj1"), 100000);
		double _adj2name = adjust(0, getAdjustments().getValue("adj2"), maxAdj2);
		// l depends only on the shorter side, the same min(height, width) that places the two
		// bars, so the shaft starts at a fixed proportion of that side.
		double l = limit2(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()), 5, 32);
		double a =
			limit2(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()), _adj2name, 100000);
		double wd2 = between(getFrame().getSize().getWidth(), 0, a);
		double vd2 = limit2(getFrame().getSize().getHeight(), a2, 200000);
		double dy1 = between(getFrame().getSize().getHeight() / 2, 0, vd2);
		double dy2 = between(getFrame().getSize().getHeight() / 2, vd2, 0);
		// ir combines vd2 and a, so the text rectangle's right side ib follows both adjustments.
		double ir = limit2(vd2, a, getFrame().getSize().getHeight() / 2);
		double ib = between(getFrame().getSize().getWidth(), 0, ir);
		
		GeometryPath r = new GeometryPath(getFrame());
		r.beginPath(getFrame().getSize().getWidth(), getFrame().getSize().getHeight(), 0, false, true);
		
		// The bars sit at fractions of the shorter side, x from 0 to 1/32 and from 1/16 to 1/8.
		// For example, a 320×160 frame gives bars spanning x 0–5 and 10–20.
		r.moveTo(0, dy1);
		r.lineTo(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()) / 32, dy1);
		r.lineTo(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()) / 32, dy2);
		r.lineTo(0, dy2);
		r.close();
		
		r.moveTo(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()) / 16, dy1);
		r.lineTo(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()) / 8, dy1);
		r.lineTo(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()) / 8, dy2);
		r.lineTo(com.aspose.slides.ms.System.MathUtils.min(getFrame().getSize().getHeight(), getFrame().getSize().getWidth()) / 16, dy2);
		r.close();
		
		r.moveTo(l, dy1);
		r.lineTo(wd2, dy1);
		r.lineTo(wd2, 0);
		r.lineTo(getFrame().getSize().getWidth(), getFrame().getSize().getHeight() / 2);
		r.lineTo(wd2, getFrame().getSize().getHeight());
		r.lineTo(wd2, dy2);
		r.lineTo(l, dy2);
		r.close();
		
		r.setTextRect(new TextRect(l, dy1, ib, dy2));
		return r;
	}
	
	/**
	 * <p>For internal use only.</p>
	 * 
	 * @param adjustments The adjustment values.
	*/
	protected void setDefaults(ShapeAdjustments.AdjustValues adjustments)
	{
		// setDefaults gives both keys 50000, and buildPath then reads them through getAdjustments.
		adjustments.setValue("adj1", 50000);
		adjustments.setValue("adj2", 50000);
	}
}
