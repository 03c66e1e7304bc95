/*
 * Implements from-parent() by mapping the property name argument to its id and asking the current
 * property list for the parent's value of that property. padArgsWithPropertyName returns true to
 * the code that prepares the argument array. A missing or unknown name raises FunctionException.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.fo.PropertyMapping;
import com.aspose.slides.internal.properties.Property;
import com.aspose.slides.ms.System.StringHelper;

/**
 * from-parent() function.
 */
public class FromParentFunction extends FunctionBase
{
    @Override
    public int getArgumentCount()
    {
        return 1;
    }

    @Override
    public boolean padArgsWithPropertyName()
    {
        return true;
    }

    @Override
    public Property evaluate(Property[] args, EvaluationContext context)
    {
        String name = args[0].getString();
        // A missing name is rejected before any id lookup is made.
        if (name == null)
        {
            throw new FunctionException("Incorrect parameter to from-parent function");
        }

        int nameID = PropertyMapping.getPropertyId(name);
        // The mapping reports names it does not recognise as negative ids.
        if (nameID < 0)
        {
            throw new FunctionException(StringHelper.concat(new String[]{}));
        }

        // Requires a style on the context; the result comes straight from the property list.
        return context.getStyle().getFromParent(nameID);
    }
}
