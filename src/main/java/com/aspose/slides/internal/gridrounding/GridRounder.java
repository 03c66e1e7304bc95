/*
 * Snaps coordinates up to a grid of 0.125 (fine) or 0.25 (coarse). A value within 0.002 above a
 * grid point snaps down to that point instead.
 */
package com.aspose.slides.internal.gridrounding;

import com.aspose.slides.internal.geometry2.Rounder;

class GridRounder implements Rounder {
	@Override
	public double roundFine(double value) {
		return roundToStep(value, 0.125);
	}

	@Override
	public double roundCoarse(double value) {
		return roundToStep(value, 0.25);
	}

	/**
	 * Java's % keeps the sign of value. For example, 1.3 at step 0.25 leaves 0.05 and gives 1.5,
	 * while 1.001 gives 1.0. For -1.3 the remainder is -0.05, which gives -1.25.
	 */
	public double roundToStep(double value, double gridStep) {
		double epsilon = 0.002d;
		double epsilonMargin = gridStep - epsilon;
		double remaining = value % gridStep;

		if (value < 0) {
			if (Math.abs(remaining) < epsilonMargin)
				return value - remaining;
			else
				return value - gridStep - remaining;
		}

		if (remaining < epsilon)
			return value - remaining;
		else
			return value + gridStep - remaining;
	}
}
