/*
 * Defines the "proto" element type, which registers no attributes of its own. Its catch_ returns a
 * long list of element type names, covering most of the sibling classes, and its visitor hook
 * brackets the superclass walk like the other container elements.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class et extends com.aspose.p6a2feef8.pce5140df.x {
    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        // do__80 runs before and if__55 after the superclass walk.
        visitor.do__80(this);
        super.do__8(visitor);
        visitor.if__55(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new et();
    }

    public static String if__2() {
        return "proto";
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        // Most names come from the static name method of each class, but the classes do not share
        // one method name: if__2, if__7, for__2, char_, new__2, try_ and class_ all occur. es and
        // ez use for__2 because their if__2 is an instance getter for text content. Some names,
        // such as "boolean", "date", "field" and "subform", are written as string literals
        // instead. When adding an entry, call the static method that class actually defines.
        return new String[]
                {
                        c.if__2(),
                        d.if__2(),
                        e.class_(),
                        f.if__2(),
                        h.if__2(),
                        k.if__2(),
                        l.if__2(),
                        "boolean",
                        o.if__2(),
                        p.if__2(),
                        q.if__2(),
                        r.if__2(),
                        s.if__2(),
                        t.if__2(),
                        u.if__2(),
                        v.if__2(),
                        w.if__2(),
                        y.if__2(),
                        z.if__2(),
                        aa.if__7(),
                        ac.if__7(),
                        ad.if__7(),
                        ae.if__7(),
                        af.if__7(),
                        "date",
                        "dateTime",
                        ai.if__7(),
                        "decimal",
                        ak.if__7(),
                        al.if__7(),
                        am.if__7(),
                        an.if__7(),
                        "draw",
                        ap.if__2(),
                        aq.if__2(),
                        ar.if__2(),
                        as.if__2(),
                        dd.if__2(),
                        "exData",
                        df.if__2(),
                        "exclGroup",
                        dh.if__2(),
                        di.if__2(),
                        "field",
                        dk.if__2(),
                        dl.if__2(),
                        "float",
                        do_.if__2(),
                        dp.if__2(),
                        dq.if__2(),
                        dr.char_(),
                        ds.for__2(),
                        dt.if__2(),
                        "integer",
                        dw.if__2(),
                        dx.if__2(),
                        dy.new__2(),
                        dz.if__2(),
                        ea.if__2(),
                        eb.if__2(),
                        ec.if__2(),
                        ed.if__2(),
                        ee.if__2(),
                        ef.if__2(),
                        eg.try_(),
                        eh.if__2(),
                        ei.if__2(),
                        ej.if__2(),
                        ek.if__2(),
                        el.if__2(),
                        em.if__2(),
                        en.for__2(),
                        eo.if__2(),
                        ep.if__2(),
                        eq.if__2(),
                        er.if__2(),
                        es.for__2(),
                        eu.if__2(),
                        ev.if__2(),
                        ew.if__2(),
                        ex.if__2(),
                        ey.if__2(),
                        ez.for__2(),
                        fa.if__2(),
                        fb.if__2(),
                        fc.if__2(),
                        fd.if__2(),
                        fe.if__2(),
                        ff.if__2(),
                        fg.if__2(),
                        "subform",
                        fj.if__2(),
                        fk.if__2(),
                        fl.if__2(),
                        fm.if__2(),
                        "text",
                        fp.new__2(),
                        "time",
                        fr.if__2(),
                        fs.if__2(),
                        ft.if__2(),
                        fu.if__2(),
                        fv.if__2(),
                        fw.if__2(),
                        fx.if__2(),
                        fy.if__2(),
                };
    }
}
