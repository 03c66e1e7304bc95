/*
 * Defines the "ref" element, a leaf with the use/usehref attributes. It hands the element to the
 * reader before the superclass reading.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

import com.aspose.slides.pa5e0ff62.pbdb106a0.p8f1d4362.oi;

public class ey extends com.aspose.p6a2feef8.pce5140df.v {
    public ey() {
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // A single visitor call with no super.do__8 call, so no children are walked.
        visitor.do__85(this);
    }

    @Override
    public void do__10(com.aspose.p6a2feef8.pce5140df.an reader, oi element) {
        // The reader's result is discarded here; only the call itself happens before super.do__10.
        reader.new__2(element);
        super.do__10(reader, element);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new ey();
    }

    public static String if__2() {
        return "ref";
    }

    @Override
    public String break_() {
        return if__2();
    }
}
