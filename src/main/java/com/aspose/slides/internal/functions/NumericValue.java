/*
 * A number tagged with a kind code that serves both as a Property and as a Length. getNumeric and
 * getObject return the object itself, and so does getLength when the kind is 1, so every view
 * shares one instance. The value ignores any percent base context, and isAbsolute always reports
 * true. setValue therefore changes the value for every holder of the instance. equals and hashCode
 * both take kind and value into account.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.apps.UserAgent;
import com.aspose.slides.internal.datatypes.Length;
import com.aspose.slides.internal.datatypes.Numeric;
import com.aspose.slides.internal.datatypes.PercentBaseContext;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.properties.Property;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Numeric value in an XSL-FO expression.
 */
public class NumericValue extends Property implements Length
{
    private double value;
    /**
     * Kind code, returned as the dimension; only kind 1 makes getLength return this object.
     */
    private int kind;

    public NumericValue(double value, int kind)
    {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final int getDimension()
    {
        return kind;
    }

    @Override
    public final double getNumericValue()
    {
        return value;
    }

    @Override
    public final double getNumericValue(PercentBaseContext ctx)
    {
        // The context is ignored, and the stored value is returned as it is.
        return value;
    }

    @Override
    public final boolean isAbsolute()
    {
        return true;
    }

    @Override
    public Numeric getNumeric()
    {
        return this;
    }

    @Override
    public Object getNumber()
    {
        // The double is autoboxed to Double; the color functions pass this object to
        // TypeHelper.cast to get a float.
        return this.value;
    }

    @Override
    public final int getValue()
    {
        // Converts through TypeHelper with code 14; both getValue overloads give the same int.
        return TypeHelper.convert(Double.valueOf(this.value), 14);
    }

    @Override
    public final int getValue(PercentBaseContext ctx)
    {
        return TypeHelper.convert(Double.valueOf(this.value), 14);
    }

    @Override
    public final void setValue(int newValue)
    {
        // The int is widened to double, and the kind is left unchanged.
        this.value = newValue;
    }

    @Override
    public Length getLength()
    {
        // Only a value of kind 1 can be used as a length
        if (this.kind == 1)
        {
            return this;
        }
        else
        {
            return null;
        }
    }

    @Override
    public ArgbColor getColor(UserAgent target)
    {
        // A number carries no color, so ArgbColor.EMPTY is returned rather than null.
        return ArgbColor.EMPTY;
    }

    @Override
    public Object getObject()
    {
        return this;
    }

    @Override
    public String toString()
    {
        // Branches on the same kind-1 test that getLength uses.
        if (this.kind == 1)
        {
            return StringHelper.concat(new String[]{});
        }
        else
        {
            return StringHelper.concat(new String[]{});
        }
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + kind;
        // Example: with kind 1, result becomes 31 * 1 + 1 = 32, then 31 * 32 + hash(value) = 992 +
        // hash(value).
        result = prime * result + com.aspose.slides.internal.util.CompareHelper.hash(value);
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!TypeHelper.isInstance(obj, NumericValue.class))
        {
            return false;
        }
        NumericValue other = (NumericValue) obj;
        // Values of different kinds are never equal, even when they hold the same number.
        if (kind != other.kind)
        {
            return false;
        }
        if (!com.aspose.slides.internal.util.CompareHelper.areEqual(value, other.value))
        {
            return false;
        }
        return true;
    }
}
