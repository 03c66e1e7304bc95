package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Argument checks.
 */
final class Preconditions {
    private Preconditions() {
    }

    /**
     * Throws {@link ArgumentNullException} for the named argument when it is null.
     */
    static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new ArgumentNullException(name);
        }
    }
}
