/*
 * Expands a whitespace keyword into the values of related properties. Keyword 179 gives "PRESERVE"
 * (108) for properties 143 and 262, "FALSE" (48) for 261 and "NO_WRAP" (93) for 266. Keyword 93 on
 * property 266 resolves to "NO_WRAP". Every other keyword and property pair returns null.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.properties.EnumValues;
import com.aspose.slides.internal.properties.PropertyResolver;
import com.aspose.slides.internal.properties.ResolveContext;
import com.aspose.slides.internal.v1.ResultValue;

public class WhiteSpaceResolver implements PropertyResolver {

    public WhiteSpaceResolver()
    {
    }

    @Override
    public final ResultValue resolve(int propertyId, ResultValue value, ResolveContext context, SourceLocator locator)
    {
        switch (value.getId())
        {
        case 179:
            switch (propertyId)
            {
            case 143:
            case 262:
                return EnumValues.create(108, "PRESERVE");
            case 261:
                return EnumValues.create(48, "FALSE");
            case 266:
                return EnumValues.create(93, "NO_WRAP");
            }
            break;
        case 93:
            if (propertyId == 266)
            {
                return EnumValues.create(93, "NO_WRAP");
            }
            break;
        }
        return null;
    }
}
