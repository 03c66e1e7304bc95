/*
 * Fits an exponential trend line y = b·e^(a·x) by taking logarithms of the y values, running the
 * base linear fit and converting the intercept back; the constructor then places one layout line
 * per series point on that curve.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.MathHelper;

class ExponentialRegressionSeries extends RegressionSeries
{
	ExponentialRegressionSeries(TrendlineLabel trendlineLabel, ChartElementLayout layout)
	{
		super(trendlineLabel, layout);
		computeCoefficients();

		for (int idx = 0; idx < getSeries().points.size(); idx++)
		{
			double x;
			LayoutLine line;
			
			line = new LayoutLine();
			configureLine(line);
			lines.addItem(line);

			x = getSeries().points.get_Item(idx).getX();
			// Coefficient 0 is the exponent rate and coefficient 1 the multiplier; with 0.5 and 2,
			// x = 2 gives 2·e^1 ≈ 5.44.
			line.setY(getCoefficients()[1] * MathHelper.pow(2.718281828459045, getCoefficients()[0] * x));
			line.setX(getSeries().points.get_Item(idx).getX());

			// Shifting by half a unit puts the point in the middle of its category slot.
			if (getSeries().getChart().options.getValue().isBetweenCategories())
				line.setX(line.getX() + 0.5);
		}
	}

	@Override
	protected void fit(double[] x, double[] y)
	{
		for (int i = 0; i < y.length; i++)
		{
			// The caller's y array is overwritten in place with its logarithms.
			y[i] = MathHelper.log(y[i]);
		}

		if (this.hasIntercept())
			this.setInterceptValue(MathHelper.log(this.getInterceptValue()));

		super.fit(x, y);

		// With a set intercept the regression's intercept is taken as is; otherwise exp undoes the
		// log transform of coefficient 1.
		if (this.hasIntercept())
			getCoefficients()[1] = getRegression().getResult().getIntercept();
		else
			getCoefficients()[1] = MathHelper.exp(getCoefficients()[1]);
	}
}
