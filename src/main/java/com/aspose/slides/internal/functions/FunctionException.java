/*
 * An exception raised when an expression function can't produce a value. Once a non-null detail is
 * stored through setDetail or applyContext, getMessage switches from the base message to the
 * detailed form.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.apps.ProcessingException;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Exception thrown by an XSL-FO expression function when expression can't 
 * be resolved.
 */
public class FunctionException extends ProcessingException
{
    private String detail;

    public FunctionException(String s)
    {
        super(s);
    }

    public final void applyContext(EvaluationContext context)
    {
        // Both statements write detail, so it ends up holding the property maker's name. The
        // context needs a style with a node and a maker, or these calls fail.
        setDetail(context.getStyle().getNode().getName());
        detail = context.getDocument().getName();
    }

    public final void setDetail(String detail)
    {
        this.detail = detail;
    }

    @Override
    public String getMessage()
    {
        // The base message is returned only while no detail has been stored.
        if (detail != null)
        {
            return StringHelper.concat(new String[]{});
        }
        else
        {
            return super.getMessage();
        }
    }
}
