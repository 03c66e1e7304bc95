/*
 * Defines the "signData" element type, whose "operation" attribute defaults to a value made from
 * cp.if__3. It brackets the superclass visit with two visitor calls and lists two element types by
 * name.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class fb extends com.aspose.p6a2feef8.pce5140df.x {
    public fb() {
        g.do__8(this, "operation", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(cp.if__3));
        g.do__6(this, "target", "");
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // do__89 opens and if__60 closes the visit around the superclass walk.
        visitor.do__89(this);
        super.do__8(visitor);
        visitor.if__60(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new fb();
    }

    public static String if__2() {
        return "signData";
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        // Names come from the static name methods of dl and ed, so they follow those classes.
        return new String[]
                {
                        dl.if__2(),
                        ed.if__2(),
                };
    }
}
