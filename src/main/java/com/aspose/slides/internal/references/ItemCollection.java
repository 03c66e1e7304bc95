/*
 * Holds ReferenceParser objects behind the generic collection interfaces. The Object-typed
 * interface methods cast and forward to the typed ones, which work on an internal ArrayList.
 * Membership and removal compare items with equals. Duplicates are allowed.
 */
package com.aspose.slides.internal.references;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Generic.IGenericCollection;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.exceptions.NotImplementedException;

public class ItemCollection implements IGenericCollection, IGenericEnumerable<ReferenceParser> {
    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isReadOnly() {
        // The collection always reports itself as writable.
        return false;
    }

    private ArrayList items;

    public ItemCollection() {
        items = new ArrayList();
    }

    public void add(ReferenceParser item) {
        items.addItem(item);
    }

    @Override
    public void clear() {
        items.clear();
    }

    /**
     * This is a linear scan that calls each stored item's equals with the argument.
     */
    public boolean contains(ReferenceParser item) {
        for (Object currentItem : items) {
            if (((ReferenceParser) currentItem).equals(item)) {
                return true;
            }
        }

        return false;
    }

    public void copyTo(ReferenceParser[] array, int arrayIndex) {
        throw new NotImplementedException();
    }

    @Override
    public IGenericEnumerator<ReferenceParser> iterator() {
        throw new NotImplementedException();
    }

    /**
     * Only the first matching item is removed. Returning right after the removal stops the loop
     * from going on over the changed list.
     */
    public boolean remove(ReferenceParser item) {
        for (ReferenceParser currentItem : (Iterable<ReferenceParser>) items) {
            if (currentItem.equals(item)) {
                items.removeItem(currentItem);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean removeItem(Object item) {
        // An argument that is not a ReferenceParser throws ClassCastException instead of returning
        // false.
        return remove((ReferenceParser) item);
    }

    @Override
    public void copyToTArray(Object[] array, int arrayIndex) {
        copyTo((ReferenceParser[]) array, arrayIndex);
    }

    @Override
    public boolean containsItem(Object item) {
        return contains((ReferenceParser) item);
    }

    @Override
    public void addItem(Object item) {
        // The same cast applies here, so only ReferenceParser objects can be added through the
        // untyped interface.
        add((ReferenceParser) item);
    }
}
