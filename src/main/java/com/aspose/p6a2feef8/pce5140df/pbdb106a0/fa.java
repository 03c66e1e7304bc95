/*
 * Defines the "setProperty" element, a leaf with two string attributes, connection and target,
 * each defaulting to empty. It has no reading override and makes one visitor call.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class fa extends com.aspose.p6a2feef8.pce5140df.v {
    public fa() {
        g.do__6(this, "connection", "");
        g.do__6(this, "target", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // Without a super.do__8 call, the visit does not descend.
        visitor.do__87(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new fa();
    }

    public static String if__2() {
        return "setProperty";
    }

    @Override
    public String break_() {
        return if__2();
    }
}
