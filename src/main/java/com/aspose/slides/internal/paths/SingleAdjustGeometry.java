/*
 * Builds a closed polygon of sixteen vertices that alternate between eight outer points and eight
 * inner points. The outer points are the four edge midpoints plus four points derived from rh and
 * rv. The inner points come from adj, scaled separately by half the width and half the height. The
 * text rectangle is taken from the inner-point offsets.
 */
package com.aspose.slides.internal.paths;

/**
 * <p>Star-shaped geometry with one adjustment.</p>
*/
public class SingleAdjustGeometry extends ShapeGeometry
{
	/**
	 * <p>Creates the geometry for the specified context.</p>
	 * 
	 * @param context The geometry context.
	*/
	public SingleAdjustGeometry(GeometryContext context)
	{
		super(context);
	}
	
	/**
	 * <p>Build geometry path.</p>
	*/
	public GeometryPath buildPath()
	{
		// adj passes through adjust with bounds 0 and 50000. The result drives both rrh and rrv,
		// so width and height scale the inner points independently.
		double a = adjust(0, getAdjustments().getValue("adj"), 50000);
		double rh = cos(getFrame().getSize().getWidth() / 2, 2700000);
		double wd8 = between(getFrame().getSize().getWidth() / 2, 0, rh);
		double hd8 = between(getFrame().getSize().getWidth() / 2, rh, 0);
		double rv = sin(getFrame().getSize().getHeight() / 2, 2700000);
		double vd8 = between(getFrame().getSize().getHeight() / 2, 0, rv);
		double vd82 = between(getFrame().getSize().getHeight() / 2, rv, 0);
		
		double rrh = limit2(getFrame().getSize().getWidth() / 2, a, 50000);
		double rrv = limit2(getFrame().getSize().getHeight() / 2, a, 50000);
		// rrh and rrv are each scaled by 92388 and by 38268 per 100000, giving two offsets per
		// axis. Each inner vertex pairs a larger horizontal offset with a smaller vertical one, or
		// the reverse, as in (wd52, vd81) and then (wd81, vd52).
		double rrh3 = limit2(rrh, 92388, 100000);
		double rrh1 = limit2(rrh, 38268, 100000);
		double rrv3 = limit2(rrv, 92388, 100000);
		double rrv1 = limit2(rrv, 38268, 100000);
		
		double wd52 = between(getFrame().getSize().getWidth() / 2, 0, rrh3);
		double wd81 = between(getFrame().getSize().getWidth() / 2, 0, rrh1);
		double hd81 = between(getFrame().getSize().getWidth() / 2, rrh1, 0);
		double hd52 = between(getFrame().getSize().getWidth() / 2, rrh3, 0);
		
		double vd52 = between(getFrame().getSize().getHeight() / 2, 0, rrv3);
		double vd81 = between(getFrame().getSize().getHeight() / 2, 0, rrv1);
		double vd82z = between(getFrame().getSize().getHeight() / 2, rrv1, 0);
		double vd52z = between(getFrame().getSize().getHeight() / 2, rrv3, 0);
		double hd2 = between(getFrame().getSize().getHeight() / 2, 0, rrv);
		
		GeometryPath r = new GeometryPath(getFrame());
		r.beginPath(getFrame().getSize().getWidth(), getFrame().getSize().getHeight(), 0, false, true);
		
		// The walk starts at the left edge midpoint. It then visits the top, right and bottom
		// midpoints in that order, with an inner vertex before and after each outer one.
		r.moveTo(0, getFrame().getSize().getHeight() / 2);
		
		r.lineTo(wd52, vd81);
		r.lineTo(wd8, vd8);
		r.lineTo(wd81, vd52);
		r.lineTo(getFrame().getSize().getWidth() / 2, 0);
		r.lineTo(hd81, vd52);
		r.lineTo(hd8, vd8);
		r.lineTo(hd52, vd81);
		r.lineTo(getFrame().getSize().getWidth(), getFrame().getSize().getHeight() / 2);
		r.lineTo(hd52, vd82z);
		r.lineTo(hd8, vd82);
		r.lineTo(hd81, vd52z);
		r.lineTo(getFrame().getSize().getWidth() / 2, getFrame().getSize().getHeight());
		r.lineTo(wd81, vd52z);
		r.lineTo(wd8, vd82);
		r.lineTo(wd52, vd82z);
		
		r.close();
		
		// The text rectangle uses the larger-factor offsets wd52, vd52, hd52 and vd52z, so the
		// text area follows adj rather than the outer points.
		r.setTextRect(new TextRect(wd52, vd52, hd52, vd52z));
		return r;
	}
	
	/**
	 * <p>set defaults.</p>
	 * 
	 * @param adjustments The adjustment values.
	*/
	protected void setDefaults(ShapeAdjustments.AdjustValues adjustments)
	{
		// The single key adj defaults to 37500.
		adjustments.setValue("adj", 37500);
	}
}
