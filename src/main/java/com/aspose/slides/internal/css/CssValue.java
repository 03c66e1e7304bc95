/*
 * Base class for typed CSS values: it keeps the parsed value node and gives subclasses keyword
 * tests and casts to use while they construct. isNamedKeyword accepts kind 1 nodes of primitive
 * type 21, and isPairKeyword accepts kind 1 nodes of type 19 or 20. The text, typed and parsed
 * accessors cast the stored node and fail if it has another type.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.csstyped.TypedValue;
import com.aspose.slides.internal.cssvalues.PrimitiveData;
import com.aspose.slides.internal.cssvalues.PrimitiveValue;
import com.aspose.slides.internal.cssvalues.ValueNode;

/// <summary>
/// This class describes css values.
/// </summary>

public abstract class CssValue {
    private ValueNode value;

    protected CssValue(ValueNode value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return getValue().getCssText();
    }

    /**
     * The kind test comes first, and && short-circuits, so the PrimitiveValue cast only runs on
     * kind 1 nodes.
     */
    protected final boolean isPairKeyword() {
        return getValue().getKind() == 1 &&
                (((PrimitiveValue) getValue()).getPrimitiveType() == 19 ||
                        ((PrimitiveValue) getValue()).getPrimitiveType() == 20);
    }

    protected final boolean isNamedKeyword() {
        return getValue().getKind() == 1 &&
                ((PrimitiveValue) getValue()).getPrimitiveType() == 21;
    }

    public final ValueNode getValue() {
        return value;
    }

    /**
     * Casts without checking, so callers use it only after a keyword test has passed.
     */
    public String getText() {
        return ((PrimitiveValue) getValue()).getStringValue();
    }

    public final TypedValue asTypedValue() {
        return (TypedValue) getValue();
    }

    public final PrimitiveData getParsedValue() {
        return ((PrimitiveValue) getValue()).getData();
    }
}
