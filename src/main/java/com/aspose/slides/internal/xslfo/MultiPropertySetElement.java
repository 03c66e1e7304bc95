/*
 * Stands for a multi-property-set node. It reports itself as not implemented when the first
 * instance is built, passes attributes to the base class, and reports any XSL-FO namespace child
 * as invalid.
 */
package com.aspose.slides.internal.xslfo;

import com.aspose.slides.internal.location.SourceLocator;
import com.aspose.slides.internal.markup2.FormattingNode;
import com.aspose.slides.internal.markup2.FormattingObject;
import com.aspose.slides.internal.markup2.PropertyList;
import com.aspose.slides.ms.System.StringHelper;

public class MultiPropertySetElement extends FormattingObject {
    public MultiPropertySetElement(FormattingNode m) {
        super(m);
        // the not-implemented notice is issued only once per class
        if (!registered) {
            getEventProducer().notImplemented(this, getQualifiedName(), getQualifiedName(),
                    getLocator());
            registered = true;
        }
    }

    /**
     * The flag is static and starts false when the class loads. Once the first constructor call
     * has reported, it stays true.
     */
    private static boolean registered = false;

    @Override
    public void applyAttributes(PropertyList u) {
        // Nothing beyond the base attribute handling is read for this element.
        super.applyAttributes(u);
    }

    @Override
    public void handleElement(SourceLocator h, String str1, String str2) {
        // Every child in the XSL-FO namespace is reported, and children from other namespaces pass
        // silently.
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", str1)) {
            reportInvalidChild(h, str1, str2);
        }
    }

    @Override
    public String getName()
    {
        return "multi-property-set";
    }

    @Override
    public int getTypeId()
    {
        return 47;
    }
}
