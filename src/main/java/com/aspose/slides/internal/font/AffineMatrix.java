/*
 * Holds a 2D affine transform as six doubles in one array, in the order a, b, c, d, e, f, with a
 * getter and a setter for each slot. transformPoint maps a point as x' = a·x + c·y + e and y' =
 * b·x + d·y + f. multiply composes two transforms into a new matrix, and deepClone gives an
 * independent copy.
 */
package com.aspose.slides.internal.font;

import com.aspose.slides.exceptions.ArgumentException;

public class AffineMatrix implements com.aspose.slides.ms.System.IDeepCloneable
{
    public final double getA()
    {
        return this.values[0];
    }

    public final void setA(double value)
    {
        this.values[0] = value;
    }

    public final double getB()
    {
        return this.values[1];
    }

    public final void setB(double value)
    {
        this.values[1] = value;
    }

    public final double getC()
    {
        return this.values[2];
    }

    public final void setC(double value)
    {
        this.values[2] = value;
    }

    public final double getD()
    {
        return this.values[3];
    }

    public final void setD(double value)
    {
        this.values[3] = value;
    }

    public final double getE()
    {
        return this.values[4];
    }

    public final void setE(double value)
    {
        this.values[4] = value;
    }

    public final double getF()
    {
        return this.values[5];
    }

    public final void setF(double value)
    {
        this.values[5] = value;
    }

    /**
     * Always six entries, indexed 0 to 5 as A to F; the array constructor enforces the length.
     */
    private double[] values;

    public AffineMatrix()
    {
        // Identity transform: a = d = 1 and every other slot is 0.
        this.values = new double[] { 1, 0, 0, 1, 0, 0 };
    }

    public AffineMatrix(double[] values)
    {
        if (values.length != 6)
        {
            throw new ArgumentException();
        }

        // The caller's array is kept as it is, not copied, so later writes to it change this
        // matrix.
        this.values = values;
    }

    /**
     * Results come back through element 0 of newX and newY. Example: identity with e = 5 and f = 2
     * maps (1, 1) to (6, 3).
     */
    public final void transformPoint(double x, double y, double[] newX, double[] newY)
    {
        newX[0] = getA() * x + getC() * y + getE();
        newY[0] = getB() * x + getD() * y + getF();
    }

    public final AffineMatrix multiply(AffineMatrix b)
    {
        // The product applies this transform first and then b. Substituting this matrix's x1 and
        // y1 into b's equations gives exactly these six sums, with e and f also picking up b's own
        // offset.
        AffineMatrix c = new AffineMatrix();
        c.setA(getA() * b.getA() + getB() * b.getC());
        c.setB(getA() * b.getB() + getB() * b.getD());
        c.setC(getC() * b.getA() + getD() * b.getC());
        c.setD(getC() * b.getB() + getD() * b.getD());
        c.setE(getE() * b.getA() + getF() * b.getC() + b.getE());
        c.setF(getE() * b.getB() + getF() * b.getD() + b.getF());

        return c;
    }

    @Override
    public final Object deepClone()
    {
        // Passes ArrayUtil.copy of the values rather than the array itself, because the array
        // constructor keeps whatever array it is given.
        return new AffineMatrix(ArrayUtil.copy(this.values));
    }
}
