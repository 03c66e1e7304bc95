/*
 * Computes a length from three style values and a percentage base, but only when some ancestor
 * property list is owned by a ListItem. Otherwise it throws FunctionException.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.datatypes.PercentLength;
import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.internal.flow.ListItem;
import com.aspose.slides.internal.interop.Operators;
import com.aspose.slides.internal.numeric.LengthBase;
import com.aspose.slides.internal.numeric.NumericExpression;
import com.aspose.slides.internal.properties.PropertyList;

public class LabelEndFunction extends FunctionBase {
    @Override
    public int getArity() {
        return 0;
    }

    @Override
    public ResultValue call(ResultValue[] args, EvaluationContext context) {
        // asTrue may return null, so either operand passed to the expression factory can be null.
        NumericExpression contextValue = context.getStyle().get(195).asTrue();
        NumericExpression nearestValue = context.getStyle().getNearest(196).asTrue();

        // walk up to the enclosing list item
        for (PropertyList list = context.getStyle(); list != null; list = list.getParent()) {
            // Walks up the parent chain from the current style and uses the first list whose owner
            // is a ListItem.
            if (Operators.isInstance(list.getOwner(), ListItem.class)) {
                NumericExpression listItemValue = list.get(233).asTrue();
                LengthBase base = new LengthBase(context.getStyle(), 4);
                // Result is 100% of the base minus ((contextValue + listItemValue) -
                // nearestValue); for example, with 10, 20 and 5 it becomes 100% of the base minus
                // 25.
                ResultValue result = (ResultValue) ExpressionFactory.subtract(new PercentLength(1.0D, base), ExpressionFactory.subtract(ExpressionFactory.add(contextValue, listItemValue), nearestValue));
                return result;
            }
        }

        throw new FunctionException("label-end() called from outside an fo:list-item");
    }
}
