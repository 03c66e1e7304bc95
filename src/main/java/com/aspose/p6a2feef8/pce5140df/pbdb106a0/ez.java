/*
 * Defines the "script" element, a leaf that keeps the text read from its element. It registers
 * binding, contentType and a runAt default from ck.if__3, and it copies its text into duplicates.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

import com.aspose.slides.pa5e0ff62.pbdb106a0.p8f1d4362.oi;

public class ez extends com.aspose.p6a2feef8.pce5140df.v {
    public String if__2() {
        // Returns null until do__10 has run, since the class has no setter.
        return content;
    }

    // Text content read from the element.
    private String content;

    @Override
    public Object int__2() {
        // The cast needs the superclass to return a script element; the private text must be
        // copied here through the getter.
        ez v = ((ez) (super.int__2()));

        v.content = if__2();

        return v;
    }

    public ez() {
        g.do__6(this, "binding", "");
        g.do__6(this, "contentType", "");
        g.do__8(this, "runAt", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(ck.if__3));
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        visitor.do__86(this);
    }

    @Override
    public void do__10(com.aspose.p6a2feef8.pce5140df.an reader, oi element) {
        // The text is stored before the superclass processes the element.
        content = reader.try_(element);
        super.do__10(reader, element);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new ez();
    }

    public static String for__2() {
        return "script";
    }

    @Override
    public String break_() {
        return for__2();
    }
}
