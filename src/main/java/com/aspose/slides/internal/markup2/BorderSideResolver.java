/*
 * Picks one side's item from a shorthand value list by the property name's side suffix (top,
 * right, bottom, left, with CSS-style fallbacks), then resolves that item through the context set.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.css.ContextSet;
import com.aspose.slides.internal.css.CssValue;
import com.aspose.slides.ms.System.StringHelper;

public class BorderSideResolver extends com.aspose.slides.internal.css.PropertyValueResolver
{
	
	@Override
	protected CssValue resolveSide(int attrId, CssValue value, ContextSet contextSet, PropertyContext ctx)
	{
	    String name = PropertyNames.getName(attrId);

        CssValue index = null;
        int count = value.getItems().size();

	    // A name that matches no side suffix returns null.
	    if (StringHelper.indexOfText(name, "-top") >= 0)
        {
            index = getItem(value, 0);
        }
        else if (StringHelper.indexOfText(name, "-right") >= 0)
        {
            index = getItem(value, count > 1 ? 1 : 0);
        }
        else if (StringHelper.indexOfText(name, "-bottom") >= 0)
        {
            index = getItem(value, count > 2 ? 2 : 0);
        }
        else if (StringHelper.indexOfText(name, "-left") >= 0)
        {
            // Left falls back to the right item: with 2 or 3 items it takes index 1, and with one
            // item it takes index 0.
            index = getItem(value, count > 3 ? 3 : count > 1 ? 1 : 0);
        }

        if (index != null)
        {
            index = contextSet.resolve(ctx, index, null);
            return index;
        }

	    return index;
	}
}
