/*
 * Keeps static lookup tables that link spreadsheet content-type strings, ContentTypeKind values
 * and extension strings. They are built once, when the class initializes. The static block first
 * collects the enum's values in the order getValues yields them. It then pairs the i-th content
 * type with the i-th kind and the i-th extension, and fills five dictionaries in both directions.
 * getKind reads the content-type-to-kind table and falls back to a caller-supplied default.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SoftEdgeTypeRegistry {
    private static final Dictionary<String, Integer> contentTypeToKind = new Dictionary<String, Integer>();
    private static final Dictionary<Integer, String> kindToContentType = new Dictionary<Integer, String>();
    private static final Dictionary<Integer, String> kindToExtension = new Dictionary<Integer, String>();
    private static final Dictionary<String, Integer> extensionToKind = new Dictionary<String, Integer>();
    private static final Dictionary<String, String> contentTypeToExtension = new Dictionary<String, String>();
    /**
     * This array and contentTypes are paired by index. Both must be at least as long as the loop
     * runs, and the kinds list must hold at least that many values.
     */
    private static final String[] extensions = new String[] { "", "", "", "" };
    private static final String[] contentTypes = new String[] { "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml"
            , "application/vnd.ms-excel.sheet.macroEnabled.main+xml"
            , "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml"
            , "application/vnd.ms-excel.template.macroEnabled.main+xml" };

    static {
        List<Integer> list = new List<Integer>();
        // The iteration order sets which kind each content type gets, so reordering the enum
        // changes the mapping.
        Iterator iterator = com.aspose.slides.ms.System.EnumHelper.getValues(com.aspose.slides.internal.types.TypeHelper.typeOf(ContentTypeKind.class)).iterator();
        try {
            while (iterator.hasNext()) {
                list.addItem((Integer) com.aspose.slides.internal.types.TypeHelper.unbox(iterator.next(), 11));
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if unboxing throws.
            if (com.aspose.slides.internal.types.TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The loop bound comes from the contentTypes length alone, so extensions and the kinds
        // list must keep up. For example, four content types read kinds 0 to 3 of the list.
        for (int i = 0; i < com.aspose.slides.ms.System.ArrayHelper.wrap((Object) contentTypes).getLength(0); i++) {
            contentTypeToKind.addItem(contentTypes[i], list.get_Item(i));
            kindToContentType.addItem(list.get_Item(i), contentTypes[i]);
            kindToExtension.addItem(list.get_Item(i), extensions[i]);
            extensionToKind.addItem(extensions[i], list.get_Item(i));
            contentTypeToExtension.addItem(contentTypes[i], extensions[i]);
        }
    }

    public static int getKind(String contentType, int defaultKind)
    {
        // A one-element array serves as the out parameter for tryGetValue.
        Integer[] kind = { 0 };
        // An unknown content type returns defaultKind unchanged. A known one returns its mapped
        // kind.
        int result = contentTypeToKind.tryGetValue(contentType, kind) ? kind[0].intValue() : defaultKind;
        kind[0].intValue();
        return result;
    }
}
