/*
 * Defines the "picture" element, a leaf that holds text content. do__10 stores whatever the reader
 * returns for the element, and int__2 copies that text onto the duplicate that the superclass
 * produces.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

import com.aspose.slides.pa5e0ff62.pbdb106a0.p8f1d4362.oi;

public class es extends com.aspose.p6a2feef8.pce5140df.v {
    /**
     * Returns null until either do__2 or do__10 has set the content.
     */
    public String if__2() {
        return content;
    }

    public void do__2(String value) {
        content = value;
    }

    // Text content read from the element.
    private String content;

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // Only one visitor call is made and super.do__8 is not called, so nothing beneath this
        // element is walked here.
        visitor.do__79(this);
    }

    @Override
    public Object int__2() {
        // The cast needs the superclass to return an instance of this class; content is private,
        // so it must be copied here.
        es v = ((es) (super.int__2()));

        v.content = content;

        return v;
    }

    @Override
    public void do__10(com.aspose.p6a2feef8.pce5140df.an reader, oi element) {
        // The text is read before the superclass handles the element.
        content = reader.try_(element);
        super.do__10(reader, element);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new es();
    }

    public static String for__2() {
        return "picture";
    }

    @Override
    public String break_() {
        return for__2();
    }
}
