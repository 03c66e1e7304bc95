/*
 * Holds static argument checks that throw the .NET exception types; notNull puts the caller's
 * argument name into the exception.
 */
package com.aspose.slides.internal.validation;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Argument checks.
 */
public final class Guard {

    private Guard() {
    }

    /**
     * Throws {@link ArgumentNullException} for the named argument when it is null.
     */
    public static void notNull(Object value, String name) {
        if (value == null) {
            throw new ArgumentNullException(name);
        }
    }
}
