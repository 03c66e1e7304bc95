/*
 * Holds a mutable pair of a float value and an integer unit code. unitSuffix turns the code into
 * the suffix text that PageScaler compares when choosing a conversion factor. Codes 1 to 4 each
 * have a case, and every other code falls to the default.
 */
package com.aspose.slides.internal.layout;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.ms.System.StringHelper;

public class Length {

    public Length(float value, int unit) {
        setValue(value);
        setUnit(unit);
    }

    private int unit;

    public final int getUnit() {
        return unit;
    }

    public final void setUnit(int value) {
        unit = value;
    }

    private float value;

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    /**
     * A single formatting culture shared by all instances for toString.
     */
    private static final CultureInfo FORMAT = new CultureInfo("");

    @Override
    public String toString() {
        return StringHelper.format(FORMAT, "", new Object[]{});
    }

    public static String unitSuffix(int unit) {
        switch (unit) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            default:
                return "";
        }
    }

}
