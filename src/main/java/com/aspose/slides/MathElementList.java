/*
 * Ordered collection of math elements that forwards every member to one backing generic List, so
 * indexing, duplicates, removal and iteration follow that list's rules. Members marked as
 * overrides satisfy IMathElementCollection. setItem and javaIterator add in-place replacement and
 * the list's Java-style iterator.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;

class MathElementList implements IMathElementCollection {

    /**
     * The only state; every member reads or changes it, and nothing else holds a copy of it inside
     * this class.
     */
    private final List<IMathElement> items;

    public MathElementList() {
        items = new List<IMathElement>();
    }

    public MathElementList(int capacity) {
        items = new List<IMathElement>(capacity);
    }

    public MathElementList(IGenericEnumerable<IMathElement> elements) {
        items = new List<IMathElement>(elements);
    }

    @Override
    public final IMathElement get_Item(int index) {
        return items.get_Item(index);
    }

    /**
     * Not part of the interface; it replaces the element at an existing index rather than
     * inserting one.
     */
    public final void setItem(int index, IMathElement value) {
        items.set_Item(index, value);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final void add(IMathElement item) {
        items.addItem(item);
    }

    @Override
    public final int indexOf(IMathElement item) {
        return items.indexOf(item);
    }

    @Override
    public final void insert(int index, IMathElement item) {
        items.insertItem(index, item);
    }

    @Override
    public final void clear() {
        items.clear();
    }

    @Override
    public final boolean contains(IMathElement item) {
        return items.containsItem(item);
    }

    @Override
    public final boolean remove(IMathElement item) {
        // The backing list's result is returned as is, so false means the item was not found.
        return items.removeItem(item);
    }

    @Override
    public final void removeAt(int index) {
        items.removeAt(index);
    }

    @Override
    public final void copyTo(IMathElement[] array, int arrayIndex) {
        items.copyToTArray(array, arrayIndex);
    }

    @Override
    public final IGenericEnumerator<IMathElement> iterator() {
        return items.iterator();
    }

    /**
     * Unlike iterator, this returns the backing list's iteratorJava enumerator.
     */
    public final IGenericEnumerator<IMathElement> javaIterator() {
        return items.iteratorJava();
    }
}
