/*
 * Resolves the single string argument to a property id through PropertyNames, then returns the
 * inherited value of that property from the context's style. A null name or an unknown id raises
 * FunctionException.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.internal.properties.PropertyNames;
import com.aspose.slides.ms.System.StringHelper;

public class InheritedPropertyValueFunction extends FunctionBase {
    @Override
    public boolean isInheritable() {
        return true;
    }

    @Override
    public int getArity() {
        return 1;
    }

    @Override
    public ResultValue call(ResultValue[] args, EvaluationContext context) {
        String propertyName = args[0].getStringValue();
        // A null string value means the argument was not a string, so the call is rejected before
        // any lookup.
        if (propertyName == null) {
            throw new FunctionException("Incorrect parameter to inherited-property-value function");
        } else {
            int propertyId = PropertyNames.getId(propertyName);
            // A negative id marks a name that PropertyNames does not know.
            if (propertyId < 0) {
                throw new FunctionException(StringHelper.concat(new String[0]));
            } else {
                return context.getStyle().getInherited(propertyId);
            }
        }
    }
}
