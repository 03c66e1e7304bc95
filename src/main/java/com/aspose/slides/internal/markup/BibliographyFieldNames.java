/*
 * Maps bibliography field names to integer ids and back through one shared NameIndex table, so a
 * field can be stored as a number and written out again as its name.
 */
package com.aspose.slides.internal.markup;

public class BibliographyFieldNames {

    private static final com.aspose.slides.internal.colorparser.NameIndex fieldNames = new com.aspose.slides.internal.colorparser.NameIndex(1,
            new String[] { "address", "annote", "author", "bibliography-type", "booktitle", "chapter", "custom1", "custom2", "custom3", "custom4", "custom5", "edition", "editor", "howpublished", "identifier" ,
            "institution", "", "issn", "journal", "month", "note", "number", "organizations", "pages", "publisher" ,
            "report-type", "school", "series", "title", "url", "volume", "year" } );

    /**
     * Checks contains before indexOf, so a name missing from the table yields 0 rather than
     * whatever indexOf would report for a miss.
     */
    public static int findFieldIndex(String fieldName) {
        return (fieldNames.contains(fieldName)) ? fieldNames.indexOf(fieldName) : 0;
    }

    /**
     * Looks the id up in the same table findFieldIndex reads.
     */
    public static String getFieldName(int id) {
        return fieldNames.getName(id);
    }
}
