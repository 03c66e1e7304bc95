/*
 * Holds a CSS length as a float value plus an integer unit code from CssUnit, with separate auto
 * and inherit flags that take precedence over the numeric part. The convenience constructors all
 * chain into the four-argument one, and the single-float and boolean forms default the unit to 0
 * (Pt). Equality and text output both check auto first, then inherit, and only after that compare
 * or print the value and unit.
 */
package com.aspose.slides.internal.html3;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.Equatable;
import com.aspose.slides.ms.System.ObjectHelper;

public class CssLength implements Equatable<CssLength> {
    /**
     * The -1 initializer never survives construction, because every constructor chains to the one
     * that assigns value.
     */
    private float value = -1.0F;
    private boolean inherit;
    private int unit;
    private boolean auto;

    public final float getValue() {
        return value;
    }

    /**
     * An auto length stores value 0 and unit 0; toString ignores both while auto is set.
     */
    public CssLength(boolean auto) {
        this(0.0F, 0, auto, false);
    }

    public CssLength(float value) {
        this(value, 0, false, false);
    }

    public CssLength(float value, int unit) {
        this(value, unit, false, false);
    }

    public CssLength(float value, int unit, boolean auto, boolean inherit) {
        this.value = value;
        this.unit = unit;
        this.auto = auto;
        this.inherit = inherit;
    }

    public final int getUnit() {
        return unit;
    }

    public final boolean isInherit() {
        return inherit;
    }

    /**
     * The flag is mutable, so setting it can change what isEqualTo and toString return for this
     * instance.
     */
    public final void setInherit(boolean value) {
        inherit = value;
    }

    public final boolean isAuto() {
        return auto;
    }

    @Override
    public boolean equals(Object obj) {
        return isEqualTo(TypeHelper.as(obj, CssLength.class));
    }

    /**
     * Two auto lengths are equal whatever their values, and so are two inherit lengths; otherwise
     * the unit codes must match and the values are compared through FloatHelper.isEqual. equals
     * passes the result of TypeHelper.as, so a null or non-CssLength argument yields false.
     */
    public final boolean isEqualTo(CssLength other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (isAuto() && other.isAuto()) {
            return true;
        }
        if (isInherit() && other.isInherit()) {
            return true;
        }
        return getUnit() == other.getUnit() && FloatHelper.isEqual(getValue(), other.getValue());
    }

    @Override
    public String toString() {
        if (isAuto()) {
            return "auto";
        }

        if (isInherit()) {
            return "inherit";
        }


        // For example, value 12 with unit 4 produces the formatted 12 followed by px.
        String measure = "";
        // Unit codes as registered in CssUnit
        switch (getUnit()) {
            case 0:
                measure += "pt";
                break;
            case 1:
                measure += "em";
                break;
            case 2:
                measure += "ex";
                break;
            case 3:
                measure += "%";
                break;
            case 4:
                measure += "px";
                break;
            case 5:
                measure += "in";
                break;
            case 6:
                measure += "cm";
                break;
            case 7:
                measure += "mm";
                break;
            case 8:
                measure += "pc";
                break;

            // Code 9, registered as None in CssUnit, has no case above and lands here, as does any
            // unregistered code; the message carries the EnumHelper name of the code.
            default:
                throw new ArgumentOutOfRangeException(com.aspose.slides.ms.System.StringHelper.format
                        (com.aspose.slides.internal.globalization.CultureSettings.getFormatProvider(),
                        "The Unit is out of range: {0}",   new Object[]{EnumHelper.getName
                        (CssUnit.class, getUnit())}));

        }

        return com.aspose.slides.ms.System.StringHelper.format
                (com.aspose.slides.internal.globalization.CultureSettings.getFormatProvider(), "{0}{1}", new Object[]{getValue(), measure});
    }
}
