/*
 * Writes a PDF role map dictionary that maps custom structure types to standard ones. The
 * constructor registers four fixed mappings, for example /Slide to /Part. write emits each mapping
 * as a name entry inside one object.
 */
package com.aspose.slides.internal.pdfstruct;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.pdf.PdfDocument;
import com.aspose.slides.internal.pdf.PdfObject;
import com.aspose.slides.internal.pdf.PdfWriter;

public class RoleMap extends PdfObject {
    private Dictionary<String, String> mappings = new Dictionary<String, String>();

    public RoleMap(PdfDocument parent) {
        super(parent);
        addMapping("/Header", "/Sect");
        addMapping("/Footer", "/Sect");
        addMapping("/Slide", "/Part");
        addMapping("/Presentation", "/Document");
    }

    @Override
    public void write(PdfWriter manager) {
        manager.beginObject(this);
        manager.beginDictionary();
        for (KeyValuePair<String, String> mapping : mappings) {
            manager.writeEntry(mapping.getKey(), mapping.getValue());
        }
        manager.endDictionary();
        manager.endObject();
    }

    /**
     * The key is the custom type used in the structure tree, and the value is the standard type it
     * maps to.
     */
    private void addMapping(String inType, String mapType) {
        mappings.addItem(inType, mapType);
    }
}
