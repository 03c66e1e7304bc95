package com.aspose.slides.internal.paths;

/**
 * <p>Elliptical geometry built from four quarter arcs.</p>
*/
public class CloudGeometry extends ShapeGeometry
{
	/**
	 * <p>Creates the geometry for the specified context.</p>
	 * 
	 * @param context The geometry context.
	*/
	public CloudGeometry(GeometryContext context)
	{
		super(context);
	}
	
	/**
	 * <p>Build geometry path.</p>
	*/
	public GeometryPath buildPath()
	{
		// rh and rv are the horizontal and vertical projections of the half-width and half-height
		// at the angle 2700000, in the same angle units that the arcs use.
		double rh = cos(getFrame().getSize().getWidth() / 2, 2700000);
		double rv = sin(getFrame().getSize().getHeight() / 2, 2700000);
		// wd8 and hd8 are the left and right x of that projection about the center; vd8 and vd82
		// are the matching top and bottom y, and together they bound the text rectangle.
		double wd8 = between(getFrame().getSize().getWidth() / 2, 0, rh);
		double hd8 = between(getFrame().getSize().getWidth() / 2, rh, 0);
		double vd8 = between(getFrame().getSize().getHeight() / 2, 0, rv);
		double vd82 = between(getFrame().getSize().getHeight() / 2, rv, 0);
		
		GeometryPath r = new GeometryPath(getFrame());
		r.beginPath(getFrame().getSize().getWidth(), getFrame().getSize().getHeight(), 0, false, true);
		// The path starts at the middle of the left edge, and the four quarter arcs go round from
		// there back to the start, so close only seals a zero-length gap.
		r.moveTo(0, getFrame().getSize().getHeight() / 2);
		r.arcTo(getFrame().getSize().getHeight() / 2, getFrame().getSize().getWidth() / 2, 10800000, 5400000);
		r.arcTo(getFrame().getSize().getHeight() / 2, getFrame().getSize().getWidth() / 2, 16200000, 5400000);
		r.arcTo(getFrame().getSize().getHeight() / 2, getFrame().getSize().getWidth() / 2, 0, 5400000);
		r.arcTo(getFrame().getSize().getHeight() / 2, getFrame().getSize().getWidth() / 2, 5400000, 5400000);
		r.close();
		r.setTextRect(new TextRect(wd8, vd8, hd8, vd82));
		return r;
	}
	
	/**
	 * <p>set defaults.</p>
	 * 
	 * @param adjustments The adjustment values.
	*/
	protected void setDefaults(ShapeAdjustments.AdjustValues adjustments)
	{
		
	}
	
	/**
	 * <p>Measures specified size.</p>
	 * 
	 * @param width The rectangle width.
	 * @param height The rectangle height.
	*/
	public SizeD measure(float width, float height)
	{
		double rh = cos(width / 2, 2700000);
		double rv = sin(height / 2, 2700000);
		double wd8 = between(width / 2, 0, rh);
		double vd8 = between(height / 2, 0, rv);
		// The size grows by the text inset on both sides and then by a further 10 percent.
		return new SizeD((width + wd8 * 2) * 1.1f,
			(height + vd8 * 2) * 1.1f);
	}
}
