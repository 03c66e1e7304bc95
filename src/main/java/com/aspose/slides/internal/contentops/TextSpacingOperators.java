/*
 * Splits one three-operand text command into three calls on handlers registered by name. The first
 * operand goes to "Tw", the second to "Tc" and the third to "'", each as a one-element list with a
 * new PdfOperator carrying that name. The calls run in that order, so both spacing handlers finish
 * before the text-show handler runs.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.pdf2.CosObject;

public class TextSpacingOperators implements Operator
{

    /**
     * Table supplied by the caller and keyed by operator name; a step whose name is missing is
     * skipped without error.
     */
    private Dictionary<String, Operator> handlers;

    public TextSpacingOperators(Dictionary<String, Operator> handlers)
    {
        this.handlers = handlers;
    }

    @Override
    public void execute(PdfOperator op, List<CosObject> operands)
    {
        // Fewer than three operands does nothing; operands after the third are ignored.
        if (operands.size() < 3)
        {
            return;
        }

        // Word spacing.
        {
            List<CosObject> args = operands.getRange(0, 1);
            if (handlers.containsKey("Tw"))
            {
                // The op parameter is replaced, so each handler sees its own operator name rather
                // than the one that was dispatched here.
                op = new PdfOperator("Tw");
                handlers.get_Item("Tw").execute(op, args);
            }
        }

        // Char spacing.
        {
            List<CosObject> args = operands.getRange(1, 1);
            if (handlers.containsKey("Tc"))
            {
                op = new PdfOperator("Tc");
                handlers.get_Item("Tc").execute(op, args);
            }
        }

        // Text show.
        {
            List<CosObject> args = operands.getRange(2, 1);
            if (handlers.containsKey("'"))
            {
                op = new PdfOperator("'");
                handlers.get_Item("'").execute(op, args);
            }
        }
    }
}
