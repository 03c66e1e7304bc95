/*
 * Defines the "reasons" element type, whose "type" attribute defaults to a value made from
 * bv.if__3 and whose catch_ lists only the "reason" element.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class ew extends com.aspose.p6a2feef8.pce5140df.x {
    public ew() {
        g.do__8(this, "type", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(bv.if__3));
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // do__83 runs before and if__57 after the superclass visit.
        visitor.do__83(this);
        super.do__8(visitor);
        visitor.if__57(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new ew();
    }

    public static String if__2() {
        return "reasons";
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        return new String[]
                {
                        ev.if__2(),
                };
    }
}
