/*
 * Defines a lazily filled map from names to ValueTransform objects, with defaults that give no
 * label and support no format.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.formats.FormatDescriptor;

public abstract class NameTable {

    public static class ValueTransform {

        /**
         * The base transform yields null for every input; subclasses override it.
         */
        public Node transform(Node value) {
            return null;
        }
    }

    protected Dictionary<String, ValueTransform> entries = null;
    protected String name = null;

    // Entries are loaded lazily on first access.
    public final Dictionary<String, ValueTransform> getEntries() {
        // If loadEntries leaves entries null, each call loads again and returns null.
        if (entries == null) {
            loadEntries();
        }
        return entries;
    }

    public final String getName() {
        return name;
    }

    public String getLabel() {
        return null;
    }

    public boolean supportsFormat(FormatDescriptor format) {
        return false;
    }

    protected abstract void loadEntries();
}
