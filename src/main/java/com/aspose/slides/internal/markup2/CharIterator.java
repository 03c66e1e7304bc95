/*
 * Defines a character cursor that subclasses drive through moveNext and currentChar, with
 * getCurrent boxing the char for generic enumeration; reset throws NotSupportedException and seek
 * does nothing unless overridden.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.iteration.Enumerator;
import com.aspose.slides.ms.System.DeepCloneable;

public abstract class CharIterator implements Enumerator, DeepCloneable, Cloneable {

    @Override
    public abstract boolean moveNext();

    public abstract char currentChar();

    public final Character currentCharBoxed() {
        return currentChar();
    }

    @Override
    public void reset() {
        throw new NotSupportedException();
    }

    public void seek(char c) {
    }

    @Override
    public final Object deepClone() {
        return cloneShallow();
    }

    /**
     * Object.clone copies fields only, so a subclass holding mutable iterators must replace them
     * itself, as CompositeCharIterator.clone does.
     */
    protected Object cloneShallow() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public Object getCurrent() {
        return currentCharBoxed();
    }
}
