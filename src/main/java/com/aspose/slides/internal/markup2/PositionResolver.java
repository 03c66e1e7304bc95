/*
 * Converts a resolved positioning keyword id into an enum value for one of two properties. For
 * property 1, ids 1, 51, 110, 206 and 215 map to themselves, and id 136 becomes 110 "RELATIVE".
 * For property 203, ids 1, 51 and 136 all become 136 "STATIC", and 110, 206 and 215 map to
 * themselves. Any other property id, or a keyword not listed for that property, gives null.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.properties.EnumValues;
import com.aspose.slides.internal.properties.PropertyResolver;
import com.aspose.slides.internal.properties.ResolveContext;
import com.aspose.slides.internal.v1.ResultValue;

public class PositionResolver implements PropertyResolver
{
    @Override
    public final ResultValue resolve(int propertyId, ResultValue value, ResolveContext context, SourceLocator locator)
    {
        int e_id = value.getId();
        if (propertyId == 1)
		{
			switch (e_id)
			{
			case 1:
				return EnumValues.create(1, "ABSOLUTE");
			case 51:
				return EnumValues.create(51, "FIXED");
			case 110:
			case 136:
				return EnumValues.create(110, "RELATIVE");
			case 206:
				return EnumValues.create(206, "ABSOLUTERELATIVE");
			case 215:
				return EnumValues.create(215, "INLINEABSOLUTE");
			}
		}
        else if (propertyId == 203)
		{
			switch (e_id)
			{
			case 1:
				return EnumValues.create(136, "STATIC");
			case 51:
				return EnumValues.create(136, "STATIC");
			case 110:
				return EnumValues.create(110, "RELATIVE");
			case 206:
				return EnumValues.create(206, "ABSOLUTERELATIVE");
			case 215:
				return EnumValues.create(215, "INLINEABSOLUTE");
			case 136:
				return EnumValues.create(136, "STATIC");
			}
		}

        return null;
    }
}
