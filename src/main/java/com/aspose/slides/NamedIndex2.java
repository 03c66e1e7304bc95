/*
 * Pairs a name with an index and a count. Equality and hashing go by name alone, while natural
 * ordering goes by index in descending order, so sorting puts the highest index first.
 */
package com.aspose.slides;

class NamedIndex2 implements Comparable {
    private String name;
    private int index;
    private int count;

    NamedIndex2(String name, int index) {
        this.name = name;
        this.index = index;
    }

    final String getName() {
        return name;
    }

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

    final int getCount() {
        return count;
    }

    final void setCount(int value) {
        count = value;
    }

    /**
     * Returns 1 when the other index is larger, so index 5 sorts before index 2.
     */
    public final int compareByIndex(NamedIndex2 obj) {
        if (obj.getIndex() == getIndex())
            return 0;

        //descending sort order
        if (obj.getIndex() > getIndex())
            return 1;

        return -1;
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof NamedIndex2))
            return false;

        NamedIndex2 other = (NamedIndex2) ((obj instanceof NamedIndex2) ? obj : null);
        return com.aspose.slides.ms.System.StringHelper.areEqual(getName(), other.getName());
    }

    public int hashCode() {
        // name must be non-null, since a null name throws NullPointerException here.
        return name.hashCode();
    }

    public int compareTo(Object obj) {
        return compareByIndex((NamedIndex2) obj);
    }
}
