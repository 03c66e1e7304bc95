/*
 * A four-argument function that ignores its arguments and returns a string result built from a
 * no-argument concatenation, tagged with the source of the context node.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.internal.datatypes.StringResult;
import com.aspose.slides.internal.text.TextBuilder;
import com.aspose.slides.ms.System.StringHelper;

public class IdFunction extends FunctionBase {
    @Override
    public int getArity() {
        return 4;
    }

    @Override
    public ResultValue call(ResultValue[] args, EvaluationContext context) {
        TextBuilder builder = new TextBuilder();
        builder.append(StringHelper.concat(new Object[0]));
        // Both checks are needed so that a null context or a context without a node yields a null
        // source instead of throwing.
        return StringResult.create(context == null ? null : (context.getNode() == null ? null : context.getNode().getSource()), builder.toString());
    }
}
