/*
 * Wraps a string as a Property. getString, getObject and getNCName all return the same text, and
 * getColor tries to parse the text as a color for the given user agent. Equality and hashing
 * depend on the text alone.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.apps.UserAgent;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.properties.Property;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.util.ColorUtil;

public class StringValue extends Property
{
    private String text;

    public StringValue(String text)
    {
        this.text = text;
    }

    @Override
    public ArgbColor getColor(UserAgent target)
    {
        try
        {
            // A FunctionException from parsing is turned into ArgbColor.EMPTY, so callers see no
            // error for text that can't be parsed; exceptions of other types still propagate.
            return ColorUtil.parseColor(target, text);
        }
        catch (FunctionException ex)
        {
            return ArgbColor.EMPTY;
        }
    }

    @Override
    public String getString()
    {
        return text;
    }

    @Override
    public Object getObject()
    {
        return text;
    }

    @Override
    public String getNCName()
    {
        return text;
    }

    @Override
    public int hashCode()
    {
        // Hashes the text through CompareHelper, the same helper that equals uses to compare
        // texts.
        return com.aspose.slides.internal.util.CompareHelper.hash(text);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!TypeHelper.isInstance(obj, StringValue.class))
        {
            return false;
        }
        StringValue other = (StringValue) obj;
        return com.aspose.slides.internal.util.CompareHelper.areEqual(text, other.text);
    }
}
