/*
 * Stands for a multi-toggle node. It reports itself as not implemented when the first instance is
 * built and takes nothing from the property list. Of its children in the XSL-FO namespace, only
 * those that isPermittedChild rejects are reported.
 */
package com.aspose.slides.internal.xslfo;

import com.aspose.slides.internal.location.SourceLocator;
import com.aspose.slides.internal.markup2.PropertyList;
import com.aspose.slides.ms.System.StringHelper;

public class MultiToggleElement extends com.aspose.slides.internal.markup2.FormattingObject {
    public MultiToggleElement(com.aspose.slides.internal.markup2.FormattingNode m) {
        super(m);
        // the not-implemented notice is issued only once per class
        if (!registered) {
            getEventProducer().notImplemented(this, getQualifiedName(), getQualifiedName(),
                    getLocator());
            registered = true;
        }
    }

    /**
     * The flag is static and starts false when the class loads. The first constructor call sets
     * it, and no shown code clears it.
     */
    private static boolean registered = false;

    /**
     * The body is empty, so no value from the property list is kept by this element.
     */
    @Override
    public void applyAttributes(PropertyList u) {
    }

    @Override
    public void handleElement(SourceLocator h, String str1, String str2) {
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", str1)) {
            // Unlike the other multi elements, a child in the XSL-FO namespace is reported only
            // when isPermittedChild returns false for it.
            if (!isPermittedChild(str1,str2)) {
                reportInvalidChild(h, str1, str2);
            }
        }
    }

    @Override
    public String getName()
    {
        return "multi-toggle";
    }

    @Override
    public int getTypeId()
    {
        return 49;
    }
}
