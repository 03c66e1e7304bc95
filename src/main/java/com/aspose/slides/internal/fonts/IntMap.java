/*
 * Maps int keys to int values in a chained hash table. Each key is its own hash, and its bucket is
 * the hash with the sign bit cleared, modulo the table length. Colliding entries form a linked
 * list through IntMapEntry. put grows the table with rehash once the entry count reaches the
 * threshold derived from the load factor, and keys and sortedKeys list what is stored.
 */
package com.aspose.slides.internal.fonts;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.ArrayUtils;
import com.aspose.slides.ms.System.StringUtils;

public final class IntMap {
    private IntMapEntry[] table;
    private int count;
    private int threshold;
    private float loadFactor;

    /**
     * A missing key yields 0, the same as a stored 0; use containsKey to tell them apart.
     */
    public final int get(int key) {
        IntMapEntry[] tab = this.table;
        int hash = key;
        // Masking keeps the index non-negative: key -5 becomes 2147483643, which lands in bucket
        // 29 of a 101-slot table.
        int index = (hash & 0x7FFFFFFF) % tab.length;
        IntMapEntry e;
        for (e = tab[index]; e != null; e = e.getNext()) {
            if (e.getHash() == hash && e.getKey() == key) {
                return e.getValue();
            }
        }
        return 0;
    }

    public final void put(int key, int value_) {
        // Makes sure the key is not already in the hashtable.
        IntMapEntry[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        IntMapEntry e;
        // An existing key has its value replaced in place, and the count stays the same.
        for (e = tab[index]; e != null; e = e.getNext()) {
            if (e.getHash() == hash && e.getKey() == key) {
                e.setValue(value_);
                return;
            }
        }

        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();
            // After rehash the table is larger and the threshold higher, so the repeated call
            // computes a fresh index against the new table.
            put(key, value_);
            return;
        }

        // Creates the new entry.
        e = new IntMapEntry();
        e.setHash(hash);
        e.setKey(key);
        e.setValue(value_);
        // New entries go to the head of the bucket's chain.
        e.setNext(tab[index]);
        tab[index] = e;
        count++;
    }

    public IntMap(int initialCapacity, float loadFactor) {
        if (initialCapacity < 0) {
            throw new ArgumentException(StringUtils.format("Illegal capacity '{0}'", new Object[]{initialCapacity}));
        }

        if (loadFactor <= 0) {
            throw new ArgumentException(StringUtils.format("Illegal load '{0}'", new Object[]{loadFactor}));
        }

        this.loadFactor = loadFactor;
        this.table = new IntMapEntry[initialCapacity];
        // The threshold is the capacity times the load factor, converted to int by
        // TypeHelper.toInt32.
        this.threshold = TypeHelper.toInt32((float) (initialCapacity * loadFactor), 13);
    }

    public IntMap()
    {
        this(101, 0.75f);
    }

    public final boolean containsKey(int key) {
        IntMapEntry[] tab = this.table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;

        for (IntMapEntry e = tab[index]; e != null;
             e = e.getNext()) {
            if ((e.getHash() == hash)
                    && (e.getKey() == key)) {
                return true;
            }
        }
        return false;
    }

    // Rehash the table
    protected final void rehash() {
        int oldCapacity = this.table.length;
        IntMapEntry[] oldTable = this.table;

        // Capacity grows to twice plus one, so 101 becomes 203.
        int newCapacity = (oldCapacity * 2) + 1;
        IntMapEntry newTable[] = new IntMapEntry[newCapacity];

        this.threshold = TypeHelper.toInt32((float) (newCapacity * loadFactor), 13);
        this.table = newTable;

        int index;
        int hash;
        IntMapEntry e, old;
        // Entries are relinked rather than copied, so each moves to the head of its new bucket and
        // the order within a chain may change.
        for (int i = oldCapacity; i-- > 0; ) {
            for (old = oldTable[i]; old != null; ) {
                e = old;
                old = old.getNext();

                hash = e.getHash();
                index = (hash & 0x7FFFFFFF) % newCapacity;
                e.setNext(newTable[index]);
                newTable[index] = e;
            }
        }
    }

    public final int[] sortedKeys() {
        final int[] allKeys = keys();
        // The keys from keys() are passed to ArrayUtils.sort through a wrapper, and that same
        // array is returned.
        ArrayUtils.sort(ArrayUtils.wrap(allKeys));
        return allKeys;
    }

    public final int[] keys() {
        int index = 0;
        IntMapEntry[] t = table;
        IntMapEntry[] tab = t;
        // The array is sized by count. Keys come out bucket by bucket from the last bucket down,
        // and in link order within each chain.
        int[] keyArr = new int[count];

        IntMapEntry e = null;
        int i = tab.length;

        while (true) {
            if (e == null)
            {
                // Advance to the next non-empty bucket
                while (i-- > 0 && ((e = tab[i]) == null));
            }
            if (e == null) {
                break;
            }
            IntMapEntry current = e;
            e = current.getNext();
            keyArr[index++] = current.getKey();
        }
        return keyArr;
    }
}
