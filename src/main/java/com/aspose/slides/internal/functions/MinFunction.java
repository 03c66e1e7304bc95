/*
 * Takes two arguments, requires both to be numeric expressions, and returns the expression
 * factory's minimum of them.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.internal.numeric.Expression;

public class MinFunction extends FunctionBase {
    @Override
    public int getArity() {
        return 2;
    }

    @Override
    public ResultValue call(ResultValue[] args, EvaluationContext context) {
        Expression first = args[0].asNode();
        Expression second = args[1].asNode();
        // asNode returns null for non-numeric values, and either null rejects the call.
        if (first != null && second != null) {
            return (ResultValue) ExpressionFactory.min(first, second);
        } else {
            throw new FunctionException("Non numeric operands to min function");
        }
    }
}
