/*
 * Translates bibliography entry type names to integer indices and back through one shared static
 * name table, so callers can store a type as a number and recover its name later.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.serialization.NameIndexMap;

/**
 * Maps bibliography entry type names to indices; unknown names map to 0.
 */
public class BibEntryTypes {
    private static final NameIndexMap bibTypes = new NameIndexMap(1,
            new String[]{
                    "article", "book", "booklet", "conference", "custom1", "custom2", "custom3", "custom4", "custom5",
                    "email", "inbook", "incollection", "inproceedings", "journal", "manual", "mastersthesis", "misc",
                    "phdthesis", "proceedings", "techreport", "unpublished", "www"
            });

    /**
     * Checks contains first, so indexOf is only asked about names that are in the table.
     */
    public static int indexOfType(String type) {
        return bibTypes.contains(type) ? bibTypes.indexOf(type) : 0;
    }

    /**
     * No range check is done here; the index goes straight to the shared map.
     */
    public static String typeName(int index) {
        return bibTypes.nameAt(index);
    }
}
