/*
 * Builds a PDF number tree whose entries are keyed by a counter that starts at 0. Each added entry
 * is either a plain value or a new string array object, and callers later append strings to an
 * array through its key. write emits a /Nums array of key and value pairs, then writes every
 * referenced string array as a separate object.
 */
package com.aspose.slides.internal.pdfstruct;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.pdf.PdfDocument;
import com.aspose.slides.internal.pdf.PdfObject;
import com.aspose.slides.internal.pdf.PdfWriter;

public class NumberTree extends PdfObject {
    /**
     * Next key to hand out; it equals the number of entries added so far.
     */
    private int nextKey;

    public final int getNextKey() {
        return nextKey;
    }

    private void setNextKey(int value) {
        nextKey = value;
    }

    private Dictionary<Integer, NumberTreeEntry> entries = new Dictionary<Integer, NumberTreeEntry>();

    public NumberTree(PdfDocument parent) {
        super(parent);
        setNextKey(0);
    }

    public final int addArray() {
        PdfStringArray array = new PdfStringArray(getDocument());
        // The entry's value is the array's reference, so /Nums points at the array object that
        // write emits after the tree.
        entries.addItem(getNextKey(), new NumberTreeEntry(array.getReference(), array));
        // The key is read before the increment, so the first add call returns 0 and the next
        // returns 1.
        int key = getNextKey();
        setNextKey(getNextKey() + 1);
        return key;
    }

    public final int addValue(String value) {
        entries.addItem(getNextKey(), new NumberTreeEntry(value, null));
        int key = getNextKey();
        setNextKey(getNextKey() + 1);
        return key;
    }

    /**
     * itemKey must come from addArray, because value entries hold a null array; the result is the
     * string's index within that array.
     */
    public final int addStringAt(int itemKey, String text) {
        return entries.get_Item(itemKey).getArray().add(text);
    }

    public final int getCountAt(int itemKey) {
        return entries.get_Item(itemKey).getArray().getCount();
    }

    @Override
    public void write(PdfWriter manager) {
        manager.beginObject(this);
        manager.beginDictionary();
        manager.write("/Nums");
        manager.write("[");
        // Pairs are written in the dictionary's enumeration order, each followed by a space.
        for (KeyValuePair<Integer, NumberTreeEntry> entry : entries) {
            manager.writeNumber(entry.getKey());
            manager.writeSpace();
            manager.write(entry.getValue().getValue());
            manager.writeSpace();
        }
        manager.write("]");
        manager.endDictionary();
        manager.endObject();
        // Arrays are written only after endObject, so each one follows the tree as its own object;
        // value entries have no array and are skipped.
        for (NumberTreeEntry entry : entries.getValues()) {

            if (entry.getArray() != null) {
                entry.getArray().write(manager);
            }
        }
    }
}
