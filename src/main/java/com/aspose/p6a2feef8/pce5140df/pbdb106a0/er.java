/*
 * Defines the "pattern" element type, whose "type" attribute defaults to a value made from
 * ca.if__3. It follows the same visitor bracketing and factory pattern as its sibling element
 * classes, and it lists two other element types by name.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class er extends com.aspose.p6a2feef8.pce5140df.x {
    public er() {
        g.do__8(this, "type", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(ca.if__3));
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // do__78 opens and if__54 closes the visit around the superclass walk.
        visitor.do__78(this);
        super.do__8(visitor);
        visitor.if__54(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new er();
    }

    public static String if__2() {
        return "pattern";
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        // aa exposes its name through if__7 instead of if__2.
        return new String[]
                {
                        aa.if__7(),
                        di.if__2(),
                };
    }
}
