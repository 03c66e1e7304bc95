/*
 * Renders one entry as text: the opcode name followed by its operands, each formatted against the
 * given entries and themes and separated by spaces.
 */
package com.aspose.slides;

import com.aspose.slides.internal.text.CharBuffer;

class InstructionFormatter {
    static String format(ParagraphEntry el, ParagraphEntry[] entries, ThemeEntry[] themes) {
        CharBuffer sb = new CharBuffer(32);
        sb.append(ParagraphEntry.opcodeNames.get(el.getOpcode()));
        int i = ParagraphEntry.operandCounts[el.getOpcode()];
        // The first operand is written regardless of the count, the second only when the count
        // exceeds 1 and the third when it exceeds 2, so a count of 2 gives the name followed by
        // two operands.
        sb.appendFormat(" {0}", new Object[]{OperandFormatter.format(el.getOperand1(), entries, themes)});
        if (i > 1) {
            sb.appendFormat(" {0}", new Object[]{OperandFormatter.format(el.getOperand2(), entries, themes)});
            if (i > 2)
                sb.appendFormat(" {0}", new Object[]{OperandFormatter.format(el.getOperand3(), entries, themes)});
        }
        return sb.toString();
    }
}
