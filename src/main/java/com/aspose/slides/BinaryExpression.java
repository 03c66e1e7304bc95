/*
 * Evaluates a binary arithmetic node. Both sub-expressions are computed against the same
 * ElementNode, and then the stored operator character combines the two results.
 */
package com.aspose.slides;

class BinaryExpression implements Expression {
    public final char _operator;
    public final Expression _left;
    public final Expression _right;

    public BinaryExpression(char operator, Expression left, Expression right) {
        _operator = operator;
        _left = left;
        _right = right;
    }

    /**
     * Accepts only the four operators that evaluate can compute. Any other character returns
     * false, so a caller can check a character before building a node from it.
     */
    public static boolean isOperator(char operator) {

        switch (operator) {
            case '-':
            case '+':
            case '/':
            case '*':
                return true;
        }

        return false;
    }

    @Override
    public final float evaluate(ElementNode boxEdges) {
        // Both operands are computed before the switch, left first, even when the operator later
        // turns out to be unsupported.
        float left = _left.evaluate(boxEdges);
        float right = _right.evaluate(boxEdges);

        switch (_operator) {
            case '*':
                return left * right;
            case '/':
                // This is float division, so a right operand of zero gives infinity or NaN instead
                // of an exception.
                return left / right;
            case '-':
                return left - right;
            case '+':
                return left + right;

        }

        // Reached only when the constructor was given a character outside the four cases. The
        // constructor itself does not check it with isOperator.
        throw new com.aspose.slides.exceptions.NotImplementedException();
    }
}
