/*
 * Stands for a multi-case node. It reports itself as not implemented when the first instance is
 * built, and it stores one integer property read in applyAttributes.
 */
package com.aspose.slides.internal.xslfo;

import com.aspose.slides.internal.markup2.FormattingNode;
import com.aspose.slides.internal.markup2.FormattingObject;
import com.aspose.slides.internal.markup2.PropertyList;

public class MultiCaseElement extends FormattingObject {
    public MultiCaseElement(FormattingNode m) {
        super(m);
        // the not-implemented notice is issued only once per class
        if (!registered) {
            getEventProducer().notImplemented(this, getQualifiedName(), getQualifiedName(),
                    getLocator());
            registered = true;
        }
    }

    /**
     * The flag is static, so it starts false when the class loads, and the constructor sets it
     * after the first report. No shown code resets it.
     */
    private static boolean registered = false;

    @Override
    public void applyAttributes(PropertyList u) {
        super.applyAttributes(u);
        this.caseIndex = u.getProperty(234).getIntValue();
    }


    private int caseIndex;

    @Override
    public String getName()
    {
        return "multi-case";
    }

    @Override
    public int getTypeId()
    {
        return 45;
    }
}
