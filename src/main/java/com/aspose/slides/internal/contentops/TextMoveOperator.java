/*
 * Handles a two-number text move by passing work to handlers looked up in a shared dictionary. The
 * "TL" handler runs first with the negated second operand, then the "Td" handler runs with the
 * original operands. A handler missing from the dictionary is simply skipped.
 */
package com.aspose.slides.internal.contentops;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosNumber;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosReal;

public class TextMoveOperator implements DrawOperation {

    private Dictionary<String, DrawOperation> handlers;

    public TextMoveOperator(Dictionary<String, DrawOperation> handlers) {
        this.handlers = handlers;
    }

    @Override
    public void process(PdfOperator operator, List<CosObject> operands) {
        if (operands == null || operands.size() < 2)
            return;

        CosNumber order = (CosNumber) operands.get_Item(1);

        // Sets the leading to the negated second operand, then moves like Td.
        List<CosObject> LArgs = new List<CosObject>();
        // Example: operands (0, 14) give a single "TL" argument of -14.
        LArgs.addItem(new CosReal(-1f * order.getValue()));

        if (this.handlers.containsKey("TL")) {
            PdfOperator op = new PdfOperator("TL");
            this.handlers.get_Item("TL").process(op, LArgs);
        }

        if (this.handlers.containsKey("Td")) {
            PdfOperator op = new PdfOperator("Td");
            // The "Td" handler gets the caller's full operand list, not a copy.
            this.handlers.get_Item("Td").process(op, operands);
        }
    }
}
