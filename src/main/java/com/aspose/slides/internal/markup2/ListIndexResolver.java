/*
 * Picks one entry from a compound property value by its position, using the property id to choose
 * the position. For example, property 144 maps to index 2, so the third sub-value is returned. Any
 * id not listed leaves the index at -1 for the lookup.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.properties.PropertyResolverBase;
import com.aspose.slides.internal.properties.ResolveContext;
import com.aspose.slides.internal.v1.ResultValue;

public class ListIndexResolver extends PropertyResolverBase
{

    @Override
    public ResultValue resolve(int propertyId, ResultValue value, ResolveContext context, SourceLocator locator)
    {
        int index = -1;
        switch (propertyId)
        {
        case 103:
            index = 0;
            break;
        case 101:
            index = 1;
            break;
        case 144:
            index = 2;
            break;
        case 106:
            index = 3;
            break;
        case 107:
            index = 4;
            break;
        case 108:
            index = 5;
            break;
        }
        return (ResultValue) value.getValues().get_Item(index);
    }

}
