/*
 * Extends the XML document type node to flag HTML 4.01 documents. When the doctype name is HTML in
 * any letter case and the public identifier matches the single registered identifier, isHtml401
 * reports true. Any other name or identifier, including a null or empty one, leaves it false.
 */
package com.aspose.slides.internal.html3;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlDocumentType;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlDocumentType extends XmlDocumentType {
    private boolean isHtml401;
    /**
     * Holds one identifier, so a match is reported as index 0, the only case the constructor
     * handles.
     */
    private static final StringSwitchMap PUBLIC_IDS =
            new StringSwitchMap(
                    "-//W3C//DTD HTML 4.01//EN");

    public HtmlDocumentType(String name, String publicId, String systemId,
                            String internalSubset, XmlDocument2 document2) {
        super(name, publicId, systemId, internalSubset, document2);

        if (!StringHelper.isNullOrEmpty(name) && StringHelper.areEqual
                (StringHelper.toUpperInvariant(name),
                        "HTML")) {
            if (!StringHelper.isNullOrEmpty(publicId)) {
                // The public id is uppercased before lookup, so lowercase spellings of the
                // identifier match as well.
                switch (PUBLIC_IDS.getIndex(StringHelper.toUpperInvariant
                        (publicId))) {
                    case 0:
                        isHtml401 = true;
                        break;
                }
            }

        }
    }

    public final boolean isHtml401() {
        return isHtml401;
    }
}
