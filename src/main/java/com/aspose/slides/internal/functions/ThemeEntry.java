/*
 * Holds an arithmetic expression node: an operation code with one or two operand expressions,
 * covering add, subtract, multiply, divide, modulo, negate, abs, min and max as mapped in resolve.
 * The dimension is fixed when the node is constructed and drives asTrue, equality and hashing.
 * Evaluation rebuilds a factory expression through resolve on every call. computeConstantValue
 * instead folds operands that are constant numbers or nested entries. replaceOperand rewrites
 * operands in place through the whole tree.
 */
package com.aspose.slides.internal.functions;

import com.aspose.slides.internal.datatypes.NumberValue;
import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.internal.interop.Operators;
import com.aspose.slides.internal.numeric.Expression;
import com.aspose.slides.internal.numeric.NumericContext;
import com.aspose.slides.internal.numeric.NumericExpression;
import com.aspose.slides.internal.util.ObjectHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

public class ThemeEntry extends ResultValue implements NumericExpression {
    /**
     * Operation code; only 1 to 9 are understood by resolve.
     */
    private int operation;
    private Expression left;
    private Expression right = null;
    /**
     * Derived dimension, set in the constructors and never recomputed.
     */
    private int dimension;

    /**
     * Example: two operands of dimension 1 give 2 for code 3 and 0 for code 4. Every other code
     * takes the left operand's dimension and ignores the right one.
     */
    public ThemeEntry(int operation, Expression left, Expression right) {
        this.operation = operation;
        this.left = left;
        this.right = right;
        // multiplication adds the operand values, division subtracts them
        switch (operation) {
            case 3: {
                this.dimension = left.getValue() + right.getValue();
                return;
            }
            case 4: {
                this.dimension = left.getValue() - right.getValue();
                return;
            }
            default: {
                this.dimension = left.getValue();
            }
        }
    }

    /**
     * Unary form, used for codes such as 6 and 7; right stays null and the dimension is copied
     * from left.
     */
    public ThemeEntry(int operation, Expression left) {
        this.operation = operation;
        this.left = left;
        this.dimension = left.getValue();
    }

    /**
     * Builds a fresh factory expression each time it is called, so the result reflects the current
     * operands. An unrecognised code throws FunctionException.
     */
    private Expression resolve(NumericContext context) {
        switch (this.operation) {
            case 1: {
                return ExpressionFactory.add(this.left, this.right, context);
            }
            case 2: {
                return ExpressionFactory.subtract(this.left, this.right, context);
            }
            case 3: {
                return ExpressionFactory.multiply(this.left, this.right, context);
            }
            case 4: {
                return ExpressionFactory.divide(this.left, this.right, context);
            }
            case 5: {
                return ExpressionFactory.modulo(this.left, this.right, context);
            }
            case 6: {
                return ExpressionFactory.negate(this.left, context);
            }
            case 7: {
                return ExpressionFactory.abs(this.left, context);
            }
            case 8: {
                return ExpressionFactory.min(this.left, this.right, context);
            }
            case 9: {
                return ExpressionFactory.max(this.left, this.right, context);
            }
            default: {
                throw new FunctionException(StringHelper.concat(new String[0]));
            }
        }
    }

    @Override
    public final double evaluate() {
        // Evaluates with no numeric context, so the resolved expression also receives null.
        return resolve(null).evaluate(null);
    }

    @Override
    public final double evaluate(NumericContext context) {
        return resolve(context).evaluate(context);
    }

    @Override
    public final int getValue() {
        return this.dimension;
    }

    @Override
    public final boolean isReference() {
        return false;
    }

    @Override
    public final void setPrecision(int i) {
    }

    @Override
    public NumericExpression asTrue() {
        // Only a dimension of exactly 1 returns this node; all other dimensions give null.
        if (this.dimension == 1) {
            return this;
        }
        return null;
    }

    @Override
    public Expression asNode() {
        return this;
    }

    @Override
    public final int intValue() {
        // A FunctionException raised during evaluation, for example from an unknown operation
        // code, is turned into 0.
        try {
            return Operators.unboxToInt(Double.valueOf(evaluate()), 14);
        } catch (FunctionException ignored) {
            return 0;
        }
    }

    @Override
    public final int intValue(NumericContext context) {
        // Same as intValue() but resolves and evaluates against the given context.
        try {
            return Operators.unboxToInt(Double.valueOf(evaluate(context)), 14);
        } catch (FunctionException ignored) {
            return 0;
        }
    }

    // Folds constant operands; returns 0 when no constant value is available
    public final double computeConstantValue() {
        // Any operand that is neither a ThemeEntry nor a NumberValue, including a null right
        // operand, counts as 0.
        double leftValue = 0.0D;
        double rightValue = 0.0D;
        if (Operators.isInstance(this.left, ThemeEntry.class)) {
            leftValue = ((ThemeEntry) this.left).computeConstantValue();
        } else if (Operators.isInstance(this.left, NumberValue.class)) {
            leftValue = ((NumberValue) this.left).getNumericValue();
        }
        if (Operators.isInstance(this.right, ThemeEntry.class)) {
            rightValue = ((ThemeEntry) this.right).computeConstantValue();
        } else if (Operators.isInstance(this.right, NumberValue.class)) {
            rightValue = ((NumberValue) this.right).getNumericValue();
        }
        // A zero side is treated as absent, so no binary operation is applied. For example, left 5
        // and right 0 under code 2 returns 5. Negate and abs act only on a nonzero left value.
        if (leftValue == 0.0D || rightValue == 0.0D) {
            if (leftValue != 0.0D) {
                switch (this.operation) {
                    case 6: {
                        return (-leftValue);
                    }
                    case 7: {
                        return MathHelper.abs(leftValue);
                    }
                    default: {
                    }
                }

                return leftValue;
            } else if (rightValue != 0.0D) {
                return rightValue;
            } else {
                return 0.0D;
            }
        } else {
            // Both sides are nonzero here; for example, left 6 and right 4 under code 5 give 2.
            // Codes 6, 7 and unknown codes fall through to 0.
            switch (this.operation) {
                case 1: {
                    return (leftValue + rightValue);
                }
                case 2: {
                    return (leftValue - rightValue);
                }
                case 3: {
                    return (leftValue * rightValue);
                }
                case 4: {
                    return (leftValue / rightValue);
                }
                case 5: {
                    return (leftValue % rightValue);
                }
                case 8: {
                    return MathHelper.min(leftValue, rightValue);
                }
                case 9: {
                    return MathHelper.max(leftValue, rightValue);
                }
                default: {
                }
            }

            return 0.0D;
        }
    }

    @Override
    public String toString() {
        // Only negation includes an operand in its text, as "-" followed by the left operand;
        // every other case returns a no-argument concatenation.
        switch (this.operation) {
            case 1: {
                return StringHelper.concat(new Object[0]);
            }
            case 2: {
                return StringHelper.concat(new Object[0]);
            }
            case 3: {
                return StringHelper.concat(new Object[0]);
            }
            case 4: {
                return StringHelper.concat(new Object[0]);
            }
            case 5: {
                return StringHelper.concat(new Object[0]);
            }
            case 6: {
                return "-" + this.left;
            }
            case 7: {
                return StringHelper.concat(new Object[0]);
            }
            case 8: {
                return StringHelper.concat(new Object[0]);
            }
            case 9: {
                return StringHelper.concat(new Object[0]);
            }
        }

        return StringHelper.concat(new String[0]);
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, so entries that are equal also hash
        // alike.
        int hash = 1;
        hash = 31 * hash + this.dimension;
        hash = 31 * hash + ObjectHelper.hashCodeOf(this.left);
        hash = 31 * hash + ObjectHelper.hashCodeOf(this.right);
        hash = 31 * hash + this.operation;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!Operators.isInstance(object, ThemeEntry.class)) {
            return false;
        } else {
            ThemeEntry other = (ThemeEntry) object;
            if (this.dimension != other.dimension) {
                return false;
            } else if (!ObjectHelper.areEqual(this.left, other.left)) {
                return false;
            } else if (!ObjectHelper.areEqual(this.right, other.right)) {
                return false;
            } else {
                return this.operation == other.operation;
            }
        }
    }

    /**
     * Mutates this node in place. Matches are found with equals rather than identity, and
     * dimension is not recomputed. Nested entries are searched after the substitution, so a
     * replacement that is itself a ThemeEntry is searched too.
     */
    public final void replaceOperand(Expression oldOperand, Expression newOperand) {
        if (this.left.equals(oldOperand)) {
            this.left = newOperand;
        }

        if (this.right.equals(oldOperand)) {
            this.right = newOperand;
        }

        ThemeEntry nested = (ThemeEntry) Operators.asType(this.left, ThemeEntry.class);
        if (nested != null) {
            nested.replaceOperand(oldOperand, newOperand);
        }

        nested = (ThemeEntry) Operators.asType(this.right, ThemeEntry.class);
        if (nested != null) {
            nested.replaceOperand(oldOperand, newOperand);
        }

    }
}
