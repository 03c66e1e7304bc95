/*
 * Defines the "radial" element type, whose "type" attribute defaults to a value made from
 * ci.if__3. It uses the usual visitor bracketing and factory method and lists two element types by
 * name.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class eu extends com.aspose.p6a2feef8.pce5140df.x {
    public eu() {
        g.do__8(this, "type", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(ci.if__3));
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // do__81 opens and if__56 closes the visit around the superclass walk.
        visitor.do__81(this);
        super.do__8(visitor);
        visitor.if__56(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new eu();
    }

    public static String if__2() {
        return "radial";
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        // aa needs if__7 here, while di uses if__2.
        return new String[]
                {
                        aa.if__7(),
                        di.if__2(),
                };
    }
}
