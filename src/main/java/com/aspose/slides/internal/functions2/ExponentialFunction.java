/*
 * Evaluates an exponential interpolation function. Output i is C0[i] + x^N * (C1[i] - C0[i]),
 * where x is the first input, and the result is then clipped to the Range if one is present. The
 * constructor reads C0, C1 and N from the function dictionary once. A missing or non-array C0
 * defaults to [0], and C1 to [1]. Through the base class, evaluate uses the stored arrays and
 * clipToRange.
 */
package com.aspose.slides.internal.functions2;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.pdf2.CosArray;
import com.aspose.slides.internal.pdf2.CosDictionary;
import com.aspose.slides.internal.pdf2.CosName;
import com.aspose.slides.internal.pdf2.CosNumber;
import com.aspose.slides.internal.pdf2.CosObject;
import com.aspose.slides.internal.pdf2.CosReal;
import com.aspose.slides.ms.System.MathHelper;

public class ExponentialFunction extends PdfFunction {
    public ExponentialFunction(CosObject function) {
        super(function);
        CosDictionary dictionary = (CosDictionary) getObject();
        readC0(dictionary);
        readC1(dictionary);
        setExponent(dictionary.getFloat(CosName.N));
    }

    public final CosArray getC0() {
        return c0;
    }
    private CosArray c0;

    private void setC0(CosArray value) {
        c0 = value;
    }

    /**
     * If the dictionary holds an empty C0 array, the default 0 is appended to that same array
     * object rather than to a copy.
     */
    private void readC0(CosDictionary dictionary) {
        CosObject c0Object = dictionary.get(CosName.C0);
        if (TypeHelper.isInstance(c0Object, CosArray.class)) {
            setC0((CosArray) ((c0Object instanceof CosArray) ? c0Object : null));
        } else {
            setC0(new CosArray());
        }

        if (getC0().size() == 0) {
            CosReal cosReal = new CosReal(0f);
            getC0().add(cosReal);
        }
    }

    public final CosArray getC1() {
        return c1;
    }
    private CosArray c1;

    private void setC1(CosArray value) {
        c1 = value;
    }

    /**
     * Follows the same rules as readC0, with a default of 1.
     */
    private void readC1(CosDictionary dictionary) {
        CosObject c0Object = dictionary.get(CosName.C1);
        if (TypeHelper.isInstance(c0Object, CosArray.class)) {
            setC1((CosArray) ((c0Object instanceof CosArray) ? c0Object : null));
        } else {
            setC1(new CosArray());
        }
        if (getC1().size() == 0) {
            CosReal cosReal = new CosReal(1f);
            getC1().add(cosReal);
        }
    }

    public final float getExponent() {
        return exponent;
    }

    private float exponent;

    private void setExponent(float value) {
        exponent = value;
    }

    @Override
    public float[] evaluate(float[] input) {
        // Only the first input value is used, so the input must hold at least one element.
        double x = input[0];
        double n = loadExponent();
        CosArray c0 = loadC0();
        CosArray c1 = loadC1();

        // The output size follows C0. C1 needs at least as many entries, or c1.get(i) fails.
        int count = c0.size();

        float[] result = new float[count];
        for (int i = 0; i < count; i++) {
            // For example, with C0 = [0, 0.2], C1 = [1, 1], N = 1 and x = 0.5, the result is [0 +
            // 0.5*1, 0.2 + 0.5*0.8], which is [0.5, 0.6].
            result[i] = ((CosNumber) c0.get(i)).floatValue()
                    + (float) MathHelper.pow(x, n)
                    * (((CosNumber) c1.get(i)).floatValue()
                    - ((CosNumber) c0.get(i)).floatValue());
        }

        return clipToRange(result);
    }

    /**
     * readC0 always leaves c0 non-null after construction, so this returns the array chosen there.
     */
    public final CosArray loadC0() {
        if (getC0() == null) {
            setC0((CosArray) getFunctionDict().get(CosName.C0));
            if (getC0() == null) {
                setC0(new CosArray());
                getC0().add(new CosReal(0f));
            }
        }

        return getC0();
    }

    public final CosArray loadC1() {
        if (getC1() == null) {
            setC1((CosArray) getFunctionDict().get(CosName.C1));
            if (getC1() == null) {
                setC1(new CosArray());
                getC1().add(new CosReal(1f));
            }
        }

        return getC1();
    }

    public final float loadExponent() {
        if (getExponent() == Float.NaN) {
            setExponent(getFunctionDict().getFloat(CosName.N));
        }

        return getExponent();
    }
}
