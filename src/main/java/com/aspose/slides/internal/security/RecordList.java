/*
 * Holds security records for one protocol type fixed at construction, which decides the concrete
 * record class addRecord creates. Lookups walk the list in order and return the first match by
 * name or code. When nothing matches, the index lookups return -1 and the find methods return
 * null.
 */
package com.aspose.slides.internal.security;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public final class RecordList extends List<SecurityRecord> {
    /**
     * Set only by the constructor, so it is always one of the three accepted values.
     */
    private int protocolType;

    public final SecurityRecord findByName(String str) {
        int index = indexOfName(str);
        if (index == -1) {
            return null;
        }
        return get_Item(index);
    }

    public final SecurityRecord findByCode(short s) {
        int i = indexOfCode(s);
        if (i == -1) {
            return null;
        }
        return get_Item(i);
    }

    /**
     * Any value but the three listed throws NotSupportedException before the field is set.
     */
    public RecordList(int i) {
        if (i != -1073741824 && i != 48 && i != 192) {
            throw new NotSupportedException("Unsupported security protocol type.");
        }
        this.protocolType = i;
    }

    public int indexOfName(String str) {
        Iterator it = iterator();
        int index = 0;
        while (it.hasNext()) {
            // A zero result from StringHelper.compare counts as a match; the index of the first
            // such record is returned.
            if (StringHelper.compare(str, ((SecurityRecord) it.next()).getName()) == 0) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public int indexOfCode(short s) {
        Iterator it = iterator();
        int index = 0;
        while (it.hasNext()) {
            if (((SecurityRecord) it.next()).getCode() == s) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public final void addRecord(short s, String str, int i, int i2, int i3, boolean z, boolean z2, byte b, byte b2, short s2, byte b3, byte b4) {
        // The record type depends on the protocol type given to the constructor.
        switch (this.protocolType) {
            case -1073741824:
            case 192:
                // Two of the accepted protocol values share this record class.
                addItem(new DefaultSecurityRecord(s, str, i, i2, i3, z, z2, b, b2, s2, b3, b4));
                break;
            case 48:
                addItem(new AlternateSecurityRecord(s, str, i, i2, i3, z, z2, b, b2, s2, b3, b4));
                break;
            // Never reached, since the constructor rejects every other value.
            default:
                break;
        }
    }

    public final IGenericList<String> getNames() {
        // Builds a new list sized to the record count, holding each name in list order.
        List list = new List(size());
        Iterator it = iterator();
        while (it.hasNext()) {
            list.addItem(((SecurityRecord) it.next()).getName());
        }
        return list;
    }
}
