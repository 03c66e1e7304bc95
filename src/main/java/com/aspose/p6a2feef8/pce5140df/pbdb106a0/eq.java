/*
 * Defines the "passwordEdit" element type, with a scroll-policy attribute taken from bh, a string
 * attribute and the use/usehref pair. Its visitor hook brackets the superclass walk, and catch_
 * names the other element types it lists.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class eq extends com.aspose.p6a2feef8.pce5140df.x {
    public eq() {
        g.do__8(this, "hScrollPolicy", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(bh.if__3));
        g.do__6(this, "passwordChar", "");
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // do__77 runs before and if__53 after the superclass visit.
        visitor.do__77(this);
        super.do__8(visitor);
        visitor.if__53(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new eq();
    }

    public static String if__2() {
        return "passwordEdit";
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        // Names come from each class's static name method, so they follow any change there.
        return new String[]
                {
                        o.if__2(),
                        di.if__2(),
                        ee.if__2(),
                };
    }
}
