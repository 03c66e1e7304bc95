/*
 * Serializes chart text through v6o.a3 calls bracketed by calls inherited from k9j. Each
 * constructor simply hands the chart data and one of two context types to the base class.
 */
package com.aspose.slides;

class PortionWriter extends k9j {
    void writePortions(w7h controlWriter) {
        {
            a3();
            // Loops while o8().h6() holds. Only items whose o8() equals 1 and whose l3() is the
            // empty string are written; all others are skipped.
            while (o8().h6()) {
                if (o8().o8() == 1 && o8().l3().equals("")) {
                    v6o.a3(controlWriter, new com.aspose.slides.internal.s6w.u6(o8()), b9());
                }
            }
            l3();
        }

    }

    void writeText(w7h controlWriter) {
        {
            x8();
            com.aspose.slides.internal.s6w.u6 serParagraphs = new com.aspose.slides.internal.s6w.u6();

            // The fresh u6 is handed to v6o.a3 before serParagraphs.a3 fills it.
            v6o.a3(controlWriter, serParagraphs, w7());
            serParagraphs.a3(null, p1(), "");
            z3();
        }

    }

    public PortionWriter(com.aspose.slides.internal.l5j.t5 chartData, c5p context) {
        super(chartData, context);

    }

    public PortionWriter(com.aspose.slides.internal.l5j.t5 chartData, z1f context) {
        super(chartData, context);

    }
}
