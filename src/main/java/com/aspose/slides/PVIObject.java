/*
 * Keeps a formatting object's values in a separate data object, set directly through setData or
 * made on demand by ensureInitialized from the subclass's createLazyInstance. The initialized
 * flag, not a null check on the data, tells whether that instance is still owed.
 */
package com.aspose.slides;

/**
 * Base of the formatting objects that keep their values in a data object, made at once or on
 * first use, below an immediate parent.
 */
abstract class PVIObject {
    private final Object parentImmediate;
    private boolean initialized;
    private Object data;

    PVIObject(Object parentImmediate) {
        this.parentImmediate = parentImmediate;
    }

    /**
     * Makes the data object when this object is used before it has one.
     */
    abstract Object createLazyInstance();

    /**
     * The version of the object's values.
     */
    public abstract long getVersion();

    final Object getParent_Immediate() {
        return parentImmediate;
    }

    final boolean isInitialized() {
        return initialized;
    }

    final void initialize() {
        initialized = true;
    }

    final void ensureInitialized() {
        if (!initialized) {
            // Setting the flag first makes a nested ensureInitialized, reached from inside
            // createLazyInstance, return at once.
            initialize();
            setData(createLazyInstance());
        }
    }

    final Object getData() {
        return data;
    }

    final void setData(Object value) {
        data = value;
    }

    /**
     * Hook called before a property is set; nothing in this library records the changes.
     */
    final <T> void recordChange(T oldValue, T newValue) {
    }
}
