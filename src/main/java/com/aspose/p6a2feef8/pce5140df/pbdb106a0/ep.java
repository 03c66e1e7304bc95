/*
 * Defines the "para" element type. The constructor registers its attributes by name with typed
 * defaults, and the getters read those attributes back by the same names and convert them. The
 * visitor hook wraps the superclass walk in a pair of visitor calls. void_ supplies a fresh
 * instance of the same type.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class ep extends com.aspose.p6a2feef8.pce5140df.x {
    /**
     * The helper matches each default's type: do__8 for the values made by e.do__4, do__3 for
     * floats, do__4 for the int "orphans" and do__6 for strings. The getters look up these exact
     * strings, so a renamed or retyped attribute needs its getter changed too.
     */
    public ep() {
        g.do__8(this, "hAlign", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(bg.if__3));
        g.do__8(this, "vAlign", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(da.if__3));
        g.do__3(this, "lineHeight", 0f);
        g.do__3(this, "marginLeft", 0f);
        g.do__3(this, "marginRight", 0f);
        g.do__4(this, "orphans", 0);
        g.do__3(this, "radixOffset", 0f);
        g.do__6(this, "preserve", "");
        g.do__3(this, "spaceAbove", 0f);
        g.do__3(this, "spaceBelow", 0f);
        g.do__6(this, "tabDefault", "");
        g.do__6(this, "tabStops", "");
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
        g.do__3(this, "textIndent", 0f);
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // do__76 runs before and if__52 after the superclass traversal, so the visitor handles
        // this element on both sides of whatever super.do__8 walks.
        visitor.do__76(this);
        super.do__8(visitor);
        visitor.if__52(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new ep();
    }

    public static String if__2() {
        return "para";
    }

    public bg for__2() {
        // The raw attribute value is cast straight to bg, so it must hold the type registered in
        // the constructor.
        return ((bg) (int__3("hAlign").int__2()));
    }

    public da new__2() {
        return ((da) (int__3("vAlign").int__2()));
    }

    public float try_() {
        // Converts through e.int__3 with float.class to match the 0f default; the other float
        // getters do the same, and char_ uses int.class for the int default.
        return com.aspose.slides.pa5e0ff62.p6a2feef8.e.int__3(int__3("lineHeight").int__2(), float.class).floatValue();
    }

    public float byte_() {
        return com.aspose.slides.pa5e0ff62.p6a2feef8.e.int__3(int__3("marginLeft").int__2(), float.class).floatValue();
    }

    public float case_() {
        return com.aspose.slides.pa5e0ff62.p6a2feef8.e.int__3(int__3("marginRight").int__2(), float.class).floatValue();
    }

    public int char_() {
        return com.aspose.slides.pa5e0ff62.p6a2feef8.e.int__3(int__3("orphans").int__2(), int.class).intValue();
    }

    public String else_() {
        return ((String) (int__3("preserve").int__2()));
    }

    public float goto_() {
        return com.aspose.slides.pa5e0ff62.p6a2feef8.e.int__3(int__3("radixOffset").int__2(), float.class).floatValue();
    }

    public float long_() {
        return com.aspose.slides.pa5e0ff62.p6a2feef8.e.int__3(int__3("spaceAbove").int__2(), float.class).floatValue();
    }

    public float this_() {
        return com.aspose.slides.pa5e0ff62.p6a2feef8.e.int__3(int__3("spaceBelow").int__2(), float.class).floatValue();
    }

    public String class_() {
        return ((String) (int__3("tabDefault").int__2()));
    }

    public String const_() {
        return ((String) (int__3("tabStops").int__2()));
    }

    public float final_() {
        return com.aspose.slides.pa5e0ff62.p6a2feef8.e.int__3(int__3("textIndent").int__2(), float.class).floatValue();
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        // Built from dr's static name method rather than a literal, so the name stays in step with
        // that class.
        return new String[]
                {
                        dr.char_(),
                };
    }
}
