/*
 * Converts between a markup property-value element and a plain Java value. The element holds
 * exactly one of five named choices, and each maps to one Java type: string to String, integer to
 * Integer, float to Float, boolean to Boolean and colour to a colour format. readValue dispatches
 * on the stored choice name, and writeValue dispatches on the runtime type of the value.
 */
package com.aspose.slides;

import com.aspose.slides.internal.core.StringSwitchMap;
import com.aspose.slides.internal.markup.BooleanValueElement3;
import com.aspose.slides.internal.markup.ColorChoice;
import com.aspose.slides.internal.markup.FloatValElement;
import com.aspose.slides.internal.markup.IntValElement;
import com.aspose.slides.internal.markup.PropertyValueElement;
import com.aspose.slides.internal.markup.ValueAttribute;

class PropertyValueConverter
{
    /**
     * The position of each name here is the case number used in readValue, so reordering the names
     * breaks reading.
     */
    private static final StringSwitchMap propertyNames = new StringSwitchMap("strVal", "intVal", "fltVal", "boolVal", "clrVal");

    public static Object readValue(PropertyValueElement element)
    {
        // Any index other than 0 to 4 reaches the default branch and throws.
        switch (propertyNames.indexOf(element.getChoice().getName()))
        {
            case 0:
                return ((ValueAttribute)element.getChoice().getItem()).getValue();
            case 1:
                return ((IntValElement)element.getChoice().getItem()).getValue();
            case 2:
                return ((FloatValElement)element.getChoice().getItem()).getFloatValue();
            case 3:
                return ((BooleanValueElement3)element.getChoice().getItem()).getFlag();
            case 4:
            {
                ColorChoice colorChoice = (ColorChoice)element.getChoice().getItem();
                // The colour is read into a new ColorFormat with no parent, filled by
                // ShadowColorHelper from the colour choice.
                ColorFormat format = new ColorFormat(null);
                ShadowColorHelper.loadColor(format, colorChoice);
                return format;
            }
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }

    public static void writeValue(Object value, PropertyValueElement element)
    {
        // Only these exact boxed types are accepted, so a Double, a Long or null falls through to
        // the final throw. selectChoice switches the element to the named choice and returns the
        // item that is then filled.
        if (value instanceof String)
        {
            ((ValueAttribute)element.selectChoice("strVal").getItem()).setValue((String)value);
        }
        else if (value instanceof Integer)
        {
            ((IntValElement)element.selectChoice("intVal").getItem()).setValue(((Integer)value).intValue());
        }
        else if (value instanceof Float)
        {
            ((FloatValElement)element.selectChoice("fltVal").getItem()).setFloatValue(((Float)value).floatValue());
        }
        else if (value instanceof Boolean)
        {
            ((BooleanValueElement3)element.selectChoice("boolVal").getItem()).setFlag(((Boolean)value).booleanValue());
        }

        else if (value instanceof IColorFormat)
        {
            // Any IColorFormat implementation is accepted; its colour is copied into the clrVal
            // choice.
            ColorChoice colorChoice = (ColorChoice)element.selectChoice("clrVal").getItem();
            ShadowColorHelper.saveColor((IColorFormat)value, colorChoice);
        }
        else
        {
            throw new com.aspose.slides.exceptions.Exception();
        }
    }
}
