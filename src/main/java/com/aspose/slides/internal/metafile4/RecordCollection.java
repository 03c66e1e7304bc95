/*
 * Keyed store of property records for a property table, indexed by property id in a SortedList.
 * readRecords parses a run of 6-byte entries (a 16-bit id word plus a 32-bit value) and creates a
 * specialised record for each id. It then lets each complex record read its extra data, which
 * follows the table. writeRecords mirrors this: all fixed entries first, then each complex
 * record's data, both passes in the list's key order. getTotalSize sums the per-record sizes.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.binaryio.BinaryReader;
import com.aspose.slides.internal.binaryio.BinaryWriter;
import com.aspose.slides.internal.casting.Cast;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class RecordCollection implements IGenericEnumerable<PropertyRecord> {
    /**
     * The key is the property id, so the map holds at most one record per key.
     */
    private final SortedList<Integer, PropertyRecord> records = new SortedList<Integer, PropertyRecord>();

    public final PropertyRecord getRecord(int key) {
        PropertyRecord[] obj = new PropertyRecord[] { null };
        // tryGetValue fills obj[0] and reports whether the key was found; result is true when the
        // key is missing, and null is then returned.
        boolean result = !records.tryGetValue(Integer.valueOf(key), obj);
        PropertyRecord record = obj[0];
        if (result) {
            return null;
        }
        return record;
    }

    public final void setRecord(int key, PropertyRecord value) {
        // Stores the value under key, which need not equal the value's own property id.
        records.set_Item(key, value);
    }

    public final int getCount() {
        return records.size();
    }

    /**
     * Adds a new key; the property id must not already be present.
     */
    public final void addRecord(PropertyRecord r) {
        records.addItem(Integer.valueOf(r.getPropertyId()), r);
    }

    /**
     * Unlike addRecord, a record whose id is already present replaces the existing entry instead
     * of being added under a duplicate key.
     */
    public final void putRecord(PropertyRecord r) {
        if (!records.containsKey(r.getPropertyId())) {
            addRecord(r);
        } else {
            records.set_Item(r.getPropertyId(), r);
        }
    }

    public final void clear() {
        records.clear();
    }

    public final boolean containsRecord(int type) {
        return records.containsKey(type);
    }

    @Override
    public final IGenericEnumerator<PropertyRecord> iterator() {
        // Enumerates values in the list's key order, the same order in which writeRecords emits
        // them.
        return records.getValues().iterator();
    }

    public final void removeRecord(int type) {
        records.removeItemByKey(type);
    }

    /**
     * Expects the reader at the first table entry; it reads numProperties entries, then, if any
     * were complex, the data blocks that follow them.
     */
    final void readRecords(BinaryReader reader, int offsetFromRec, int numProperties) {
        boolean hasComplexData = false;

        for (int i = 0; i < numProperties; i++) {
            // low 14 bits hold the property number, bit 14 the blip flag, bit 15 the complex flag
            int op = reader.readUInt16() & 0xFFFF;
            // E.g. op 0x8145 gives property 325 with the complex flag set, so it becomes a
            // SharedComplexPropertyRecord sized by opValue.
            int propertyNumber = op & 0x3FFF;
            boolean isBlipId = (op & 0x4000) != 0;
            boolean isComplex = (op & 0x8000) != 0;
            // Read as unsigned 32 bits; for a complex property this is the byte length of its data
            // block.
            long opValue = reader.readUInt32();

            // A repeated id is consumed but not stored, so the first entry for an id wins.
            if (isComplex && !records.containsKey(propertyNumber)) {
                hasComplexData = true;
                // The cast truncates, so values of 2^31 or more become negative.
                int size = (int)opValue;
                switch (propertyNumber) {
                    case 192:
                    {
                        addRecord(new ComplexProperty192Record(propertyNumber, size));
                        break;
                    }
                    case 197:
                    {
                        addRecord(new ComplexProperty197Record(propertyNumber, size));
                        break;
                    }
                    case 325:
                    case 326:
                    case 337:
                    case 338:
                    case 341:
                    case 342:
                    case 343:
                    case 407:
                    case 463:
                    case 899:
                    case 928:
                    case 1284:
                    case 1288:
                    case 1359:
                    case 1423:
                    case 1487:
                    case 1551:
                    {
                        addRecord(new SharedComplexPropertyRecord(propertyNumber, size));
                        break;
                    }
                    case 896:
                    {
                        addRecord(new ComplexProperty896Record(propertyNumber, size));
                        break;
                    }
                    case 937:
                    {
                        addRecord(new ComplexProperty937Record(propertyNumber, size));
                        break;
                    }
                    default:
                    {
                        // Any complex id not listed above gets the generic ComplexPropertyRecord.
                        addRecord(new ComplexPropertyRecord(propertyNumber, size));
                        break;
                    }
                }
            } else if (!records.containsKey(propertyNumber)) {
                switch (propertyNumber) {
                    case 127:
                        addRecord(new Property127Record(opValue));
                        break;
                    case 133:
                        addRecord(new Property133Record(opValue));
                        break;
                    case 191:
                        addRecord(new Property191Record(opValue));
                        break;
                    case 195:
                        addRecord(new Property195Record(opValue));
                        break;
                    case 196:
                        addRecord(new Property196Record(opValue));
                        break;
                    case 255:
                        addRecord(new Property255Record(opValue));
                        break;
                    case 319:
                        addRecord(new Property319Record(opValue));
                        break;
                    case 383:
                        addRecord(new Property383Record(opValue));
                        break;
                    case 385:
                        addRecord(new Property385Record(opValue));
                        break;
                    case 447:
                        addRecord(new Property447Record(opValue));
                        break;
                    case 511:
                        addRecord(new Property511Record(opValue));
                        break;
                    case 575:
                        addRecord(new Property575Record(opValue));
                        break;
                    case 703:
                        addRecord(new Property703Record(opValue));
                        break;
                    case 767:
                        addRecord(new Property767Record(opValue));
                        break;
                    case 831:
                        addRecord(new Property831Record(opValue));
                        break;
                    case 927:
                        addRecord(new Property927Record(opValue));
                        break;
                    case 959:
                        addRecord(new Property959Record(opValue));
                        break;
                    default:
                    {
                        // Only this default branch keeps the blip flag; the specialised records
                        // receive just the value.
                        addRecord(new SimplePropertyRecord(propertyNumber, isBlipId, opValue));
                        break;
                    }
                }
            }
        }

        // Complex data is read only after all fixed entries, because the blocks follow the whole
        // table; they are visited in the list's key order, which may differ from the order of the
        // table entries.
        if (hasComplexData) {
            Iterator iterator = records.iterator();
            try {
                while (iterator.hasNext()) {
                    ComplexPropertyRecord o = Cast.tryCast(((KeyValuePair) iterator.next()).getValue(), ComplexPropertyRecord.class);
                    if (o != null) {
                        o.readComplexData(reader);
                    }
                }
            } finally {
                // Disposes the iterator when it supports IDisposable, even if a read throws.
                if (Cast.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    final int writeRecords(BinaryWriter writer) {
        // The start position lets the method return the total bytes written by both passes.
        int start = (int)writer.getBaseStream().getPosition();
        Iterator iterator = records.iterator();
        try {
            // First pass: each record writes its fixed entry.
            while (iterator.hasNext()) {
                ((PropertyRecord) ((KeyValuePair) iterator.next()).getValue()).writeProperty(writer);
            }
        } finally {
            if (Cast.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Second pass: complex records append their data after the whole table, in the same key
        // order, mirroring readRecords.
        Iterator complexIterator = records.iterator();
        try {
            while (complexIterator.hasNext()) {
                ComplexPropertyRecord o = Cast.tryCast(((KeyValuePair) complexIterator.next()).getValue(), ComplexPropertyRecord.class);
                if (o != null) {
                    o.writeComplexData(writer);
                }
            }
        } finally {
            if (Cast.isInstance(complexIterator, IDisposable.class)) {
                ((IDisposable) complexIterator).dispose();
            }
        }
        return (int)writer.getBaseStream().getPosition() - start;
    }

    /**
     * Sums getPropertySize over all records; an empty collection gives 0.
     */
    int getTotalSize() {
        int size = 0;
        Iterator iterator = records.iterator();
        try {
            while (iterator.hasNext()) {
                size += ((PropertyRecord) ((KeyValuePair) iterator.next()).getValue()).getPropertySize();
            }
        } finally {
            if (Cast.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return size;
    }

}
