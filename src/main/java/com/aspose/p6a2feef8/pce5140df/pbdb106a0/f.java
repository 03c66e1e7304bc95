/*
 * Defines the "assist" element type, with role, use and usehref string attributes. Its visitor
 * hook brackets the superclass walk, and catch_ lists two other element types by name.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class f extends com.aspose.p6a2feef8.pce5140df.x {
    public f() {
        g.do__6(this, "role", "");
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // do__5 runs before and if__4 after the superclass traversal.
        visitor.do__5(this);
        super.do__8(visitor);
        visitor.if__4(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new f();
    }

    public static String if__2() {
        return "assist";
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        return new String[]
                {
                        ff.if__2(),
                        fs.if__2(),
                };
    }
}
