/*
 * Renders a linear gradient as CSS-like linear-gradient(...) text from a direction code, an
 * optional angle and a list of color stops. The constructor stores the three values, and toString
 * reads them without changing any state. toString writes the direction or angle text, then one
 * entry per stop, then the closing parenthesis.
 */
package com.aspose.slides.internal.gradient;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.internal.css.CssValue;
import com.aspose.slides.internal.css.GradientStop;
import com.aspose.slides.internal.culture.Culture;
import com.aspose.slides.internal.formatting.FormatProvider;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.FloatFormatter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.NumberFormatter;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class LinearGradient extends ReferenceParser {
    public final int getDirection() {
        return this.direction;
    }

    private final int direction;

    public final CssValue getAngle() {
        return this.angle;
    }

    private final CssValue angle;

    private final IGenericList<GradientStop> stops;

    /**
     * The stop list is kept by reference, so toString reflects any later change the caller makes
     * to it.
     */
    public LinearGradient(int direction, CssValue angle, IGenericList<GradientStop> stops) {
        super((byte) 1);
        this.direction = direction;
        this.angle = angle;
        this.stops = stops;
}

    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder();
        builder.append("linear-gradient(");
        String directionText = StringHelper.EMPTY;
        switch (this.getDirection())
        {
            case 0:
                directionText = "";
                break;
            case 1:
                directionText = "";
                break;
            case 2:
                directionText = "";
                break;
            case 3:
                directionText = "";
                break;
            // Only direction 4 uses the angle; when the angle is null, no angle text is written.
            case 4:
                if (this.getAngle() != null)
                {
                    // A unit other than 10, 11 or 12 leaves the angle at 0, so the formatted zero
                    // is written. For unit 11 the value is multiplied by 180 over pi, so 3.14159
                    // gives about 180.
                    float angle = 0f;
                    // Units 10, 11 and 12 are converted to degrees
                    switch (this.getAngle().getNumber().getUnit())
                    {
                        case 10:
                            angle = this.getAngle().getNumber().getValue();
                            break;
                        case 11:
                            angle = (float)(this.getAngle().getNumber().getValue() * 180.0 / Math.PI);
                            break;
                        case 12:
                            angle = (float)(this.getAngle().getNumber().getValue() / 0.9);
                            break;
                    }
                    directionText = FloatFormatter.format(angle, Culture.DEFAULT);
                }
                break;
        }
        builder.append(directionText);
        // Each stop adds a comma, a # and its color's ARGB integer as formatted by
        // NumberFormatter.
        Iterator tempVar = stops.iterator();
        try {
            while (tempVar.hasNext())
            {
                GradientStop stop = (GradientStop) tempVar.next();
                builder.appendFormat(", #{0}", new Object[]{NumberFormatter.format(stop.getColor().toArgb(), "")});
                // An offset is written only when its unit is 1, and it is divided by 100, so 50
                // becomes 0.5. A null offset or any other unit writes the color alone.
                if (stop.getOffset() != null && stop.getOffset().getUnit() == 1)
                    builder.appendFormat(FormatProvider.DEFAULT, " {0}", new Object[]{FloatFormatter.format(stop.getOffset().getValue() / 100f, Culture.DEFAULT)});
            }
        }
        finally {
            // The iterator is disposed only if it implements IDisposable, and the finally block
            // still does this when formatting a stop throws.
            if (TypeHelper.isInstance(tempVar, IDisposable.class))
                ((IDisposable)tempVar).dispose();
        }
        builder.append(")");
        return builder.toString();
    }
}
