/*
 * Fits a polynomial trendline to the series points and builds one layout line per point from the
 * resulting coefficients. fitPolynomial turns the x values into a power matrix and solves it, with
 * or without a fixed intercept. It then stores the coefficients and the residual. The constructor
 * evaluates the stored coefficients at each point's x.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.MathHelper;

class PolynomialTrendline extends LineLayoutBase
{
    @Override
    protected void fitPolynomial(double[] x, double[] y)
    {
        // The order is masked to the range 0–255 and then capped at the point count minus one. For
        // example, order 4 with 3 points gives degree 2.
        int degree = getTrendline().getSettings().getOrder() & (int)0xFF;
        double [][] inputX = new double[x.length][];
        if (degree > x.length - 1)
            degree = x.length - 1;
        // Each row holds x, x², …, x^degree. For example, x = 3 with degree 3 gives [3, 9, 27].
        // Degree 0 leaves every row empty.
        for (int i = 0; i < x.length; i++)
        {
            inputX[i] = new double[degree];
            if (degree > 0)
                inputX[i][0] = x[i];
            for (int d = 1; d < degree; d++)
                inputX[i][d] = x[i] * inputX[i][d - 1];
        }
        double[][] coefficients = null;
        if (hasIntercept())
        {
            // With a fixed intercept, the caller's y array is shifted in place before solving.
            for (int i = 0; i < y.length; i++)
                y[i] -= getIntercept();
            coefficients = PolynomialSolver.solveWithIntercept(y, inputX);
        }
        else
        {
            coefficients = PolynomialSolver.solve(y, inputX);
        }
        // Row 0 of the solver result holds the coefficients and row 2 supplies the residual. When
        // an intercept is fixed, the last coefficient is replaced by that intercept.
        double[] result = new double[coefficients[0].length];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = coefficients[0][i];
            if (i == result.length - 1 && hasIntercept())
                result[i] = getIntercept();
        }
        setResidual(coefficients[2][0]);
        setCoefficients(result);
    }

    PolynomialTrendline(TrendlineLabel label, ChartElementLayout layout)
    {
        super(label, layout);
        initialize();
        for (int i = 0; i < getSeries().points.size(); i++)
        {
            LayoutLine l = new LayoutLine();
            addLine(l);
            lines.addItem(l);
            double x = 0.0;
            // Coefficient n multiplies x raised to the power (length − 1 − n), so the highest
            // power comes first. For example, [2, 1, 3] at x = 2 gives 2·4 + 1·2 + 3 = 13.
            for (int n = 0; n < getCoefficients().length; n++)
                x += getCoefficients()[n] * MathHelper.pow(getSeries().points.get_Item(i).getX(), getCoefficients().length - 1.0 - n);
            l.setY(x);
            l.setX(getSeries().points.get_Item(i).getX());
            // When this series setting is enabled, the line's x is moved half a unit to the right.
            if (getSeries().getOptions().settings.get().isEnabled())
                l.setX(l.getX() + 0.5);
        }
    }
}
