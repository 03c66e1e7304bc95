/*
 * Turns a parsed list of one or two values into a LengthPair and rejects any other shape.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.functions.FunctionException;
import com.aspose.slides.internal.v1.LengthPair;
import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.internal.v1.ShorthandParserBase;
import com.aspose.slides.internal.v1.ValueMaker;

public class ListPropertyParser extends ShorthandParserBase {

    @Override
    protected ResultValue convertValue(int context, ResultValue func, ValueMaker args, PropertyList table) {
        List list = func.getList();
        if (list != null) {
            // One value, say [t], gives LengthPair(t); two, [v, h], give LengthPair(v, h) in list
            // order.
            if (list.size() == 1) {
                ResultValue t = (ResultValue) list.get_Item(0);
                return new LengthPair(t);
            }
            if (list.size() == 2) {

                ResultValue v = (ResultValue) list.get_Item(0);
                ResultValue h = (ResultValue) list.get_Item(1);
                return new LengthPair(v, h);
            }
        }
        // Reached for a null list, an empty one, or three or more items.
        throw new FunctionException("list with 1 or 2 length values expected");
    }
}
