/*
 * Reads named program tags from this container and casts each tag's data to the record type that
 * its name carries, returning null when no tag has that name; it can also build the ___PPT9 tag on
 * demand.
 */
package com.aspose.slides.internal.metafile4;

/**
 * Tag container with typed accessors for the ___PPT9, ___PPT10
 * and ___PPT12 tags.
 */
public class DocumentPropertiesHolder extends ProgTagsContainer {
    public ShapeListContainer getUserEditAtom() {
        ProgTag o = findTag("___PPT9");
        return (o == null) ? null : (ShapeListContainer)o.getData();
    }

    public ShapeGroupRecord getPptTenAtom() {
        ProgTag o = findTag("___PPT10");
        return (o == null) ? null : (ShapeGroupRecord)o.getData();
    }

    public Ppt12TagRecord getPptTwelveAtom() {
        ProgTag o = findTag("___PPT12");
        return (o == null) ? null : (Ppt12TagRecord)o.getData();
    }

    public ShapeListContainer getOrCreateDocumentAtom() {
        ProgTag entry = findTag("___PPT9");
        // Builds the tag from scratch, adding the name atom before the data container and setting
        // each record's parent as well as adding it; the caller gets the new container, not the
        // tag.
        if (entry == null) {
            ProgTag val = new BinaryProgTag();
            NamedObjectAtom atom = new NamedObjectAtom("___PPT9", (short)0);
            atom.setParent(val);
            val.getRecords()
                .addItem(atom);

            ShapeListContainer result = new ShapeListContainer();
            result.setParent(val);
            val.getRecords()
                .addItem(result);

            val.setParent(this);
            getRecords()
                .addItem(val);
            return result;
        }

        return (ShapeListContainer)entry.getData();
    }
}
