package com.aspose.slides;

import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.metafile4.NamedObjectAtom;
import com.aspose.slides.internal.metafile4.NamedObjectSet;
import com.aspose.slides.internal.metafile4.TagsContainer;
import com.aspose.slides.internal.regex.RegexHelper;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class TagCopyHelper {
    static void readTags(ITagCollection tags, TagsContainer collection) {
        if (collection == null) {
            return;
        }

        for (NamedObjectSet obj : collection.getTagEntries()) {
            String binaryDataUri = "";
            String binaryDataText = "";

            if (obj.getNameAtom() != null && obj.getValueAtom() != null) {
                binaryDataUri = obj.getNameAtom().getText();
                if (StringHelper.isNullOrEmpty(obj.getValueAtom().getText())) {
                    binaryDataText = obj.getValueAtom().getText();
                } else {
                    // Strip control characters that are not allowed in XML
                    binaryDataText = RegexHelper.replace(obj.getValueAtom().getText(), "[\\u0000-\\u0008\\u000B\\u000C\\u000E-\\u001F]", "");
                }
            }

            if (binaryDataUri.length() > 0) {
                tags.add(StringHelper.normalize(binaryDataUri), binaryDataText);
            }
        }
    }

    static void writeTags(ITagCollection tags, TagsContainer collection) {
        if (tags == null) {
            return;
        }

        Iterator iterator = tags.iterator();
        try {
            while (iterator.hasNext()) {
                @SuppressWarnings("rawtypes") KeyValuePair tagMetadata = (KeyValuePair) iterator.next();
                NamedObjectSet resourceSet = new NamedObjectSet();

                collection.getChildRecords().addItem(resourceSet);

                NamedObjectAtom atomMetadata = new NamedObjectAtom(
                        (java.lang.String) tagMetadata.getKey(), (short) 0);
                resourceSet.getChildRecords().addItem(atomMetadata);

                atomMetadata = new NamedObjectAtom(
                        (java.lang.String) tagMetadata.getValue(), (short) 1);
                resourceSet.getChildRecords().addItem(atomMetadata);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
