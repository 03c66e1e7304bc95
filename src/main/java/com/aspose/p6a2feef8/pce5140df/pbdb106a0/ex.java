/*
 * Defines the "rectangle" element type and draws it. The static do__2 queries the owner's edge
 * children and adds the owner's fill to the shape. It then moves the bounds outward or inward by
 * half of each edge's thickness, depending on the hand value. Finally it adds one stroked path per
 * side. The instance method do__3 feeds this element and its own "hand" attribute into that
 * routine.
 */
package com.aspose.p6a2feef8.pce5140df.pbdb106a0;

public class ex extends com.aspose.p6a2feef8.pce5140df.x {
    public ex() {
        g.do__8(this, "hand", com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__4(bi.if__3));
        g.do__6(this, "use", "");
        g.do__6(this, "usehref", "");
    }

    @Override
    public void do__8(com.aspose.p6a2feef8.pce5140df.au visitor) {
        visitor.do__84(this);
        super.do__8(visitor);
        visitor.if__58(this);
    }

    @Override
    public com.aspose.p6a2feef8.pce5140df.v void_() {
        return new ex();
    }

    public static String if__2() {
        return "rectangle";
    }

    @Override
    public String break_() {
        return if__2();
    }

    @Override
    public String[] catch_() {
        return new String[]
                {
                        af.if__7(),
                        ap.if__2(),
                        dk.if__2(),
                };
    }

    /**
     * Nothing is drawn when owner returns null for the edge query. When the query returns an empty
     * list, only the fill is drawn.
     */
    public static void do__2(com.aspose.p6a2feef8.pce5140df.x owner, bi hand, com.aspose.slides.p6a2feef8.p390e9825.k shape, com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb pos, com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bm context) {
        // The query pattern is built from ap's element name inserted into "#{0}[*]".
        com.aspose.p6a2feef8.pce5140df.pf4dd765c.da edges = owner.char__2(com.aspose.slides.pa5e0ff62.pbdb106a0.fd.do__14("#{0}[*]", ap.if__2()));

        if (edges != null) {
            // The fill is looked up by dk's name and cast with e.do__2, and a null result skips
            // the fill. It is added to shape before any edge path.
            dk fill = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(owner.do__9(dk.if__2()), dk.class);

            if (fill != null) {
                fill.do__2(shape, pos.int__3(), context.try__2());
            }

            // The bounds start from the same position and context values that were given to the
            // fill.
            com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bd bounds = new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bd(pos.int__3(), context.try__2());

            // For example, two edges of thickness 1 and 3 give thicknesses 1, 3, 3, 3.
            if (edges.if__2() > 0) {
                ap edge = null;
                float[] thicknesses = new float[4];

                // Edges come in the order top, right, bottom, left; a missing one repeats the previous edge.
                for (int i = 0; i < 4; i++) {
                    if (i < edges.if__2()) {
                        edge = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(edges.do__5(i), ap.class);
                    }

                    thicknesses[i] = edge.new__2();
                }

                float f = com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_(0, 9);

                // A hand value of 1 gives f = 0.5 and 2 gives -0.5; any other value keeps the
                // result of e.char_(0, 9). For example, with f = 0.5 and every thickness 2, new__2
                // and char_ each drop by 1 and byte_ and if__3 each rise by 1, so the bounds grow
                // by 2 on each axis. With -0.5 they shrink by 2.
                switch (hand.do__4()) {
                    case 1: {
                        f = 0.5f;
                        break;
                    }
                    case 2: {
                        f = -0.5f;
                        break;
                    }
                    default:
                        break;
                }

                // Move each side of the bounds by the hand factor times that side's edge thickness.
                bounds = com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bd.do__3(bounds.new__2() - f * thicknesses[3], bounds.char_() - f * thicknesses[0], bounds.byte_() + f * thicknesses[1], bounds.if__3() + f * thicknesses[2]).this_();

                // The second pass re-reads the edges with the same fallback, so a side without its
                // own edge is stroked with the last listed edge. Index 0 always exists here, so
                // the edge left over from the first loop is replaced at once.
                for (int i = 0; i < 4; i++) {
                    if (i < edges.if__2()) {
                        edge = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(edges.do__5(i), ap.class);
                    }
                    // Edges whose for__2 equals cg.int__2 or cg.case_ add no path, although their
                    // thickness has already moved the bounds.
                    if ((edge != null) && !edge.for__2().equals(cg.int__2) && !edge.for__2().equals(cg.case_)) {
                        switch (i) {
                            // Each side gets its own path with a stroke as wide as that edge, so
                            // sides can differ in width. Across cases 0 to 3 the points run from
                            // new__2/char_ to byte_/char_, then to byte_/if__3, then to
                            // new__2/if__3 and back, each segment starting where the previous one
                            // ended.
                            case 0: {
                                com.aspose.slides.p6a2feef8.pa2137a2a.n stroke = new com.aspose.slides.p6a2feef8.pa2137a2a.n(com.aspose.slides.p6a2feef8.pa2137a2a.e.case_, edge.new__2());
                                com.aspose.slides.p6a2feef8.p390e9825.am path = new com.aspose.slides.p6a2feef8.p390e9825.am(stroke);
                                com.aspose.slides.p6a2feef8.p390e9825.an seg = new com.aspose.slides.p6a2feef8.p390e9825.an();

                                // The segment is added to the path first, and its two end points
                                // are set afterwards on the same object.
                                path.do__4(seg);
                                seg.if__4(new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(bounds.new__2(), bounds.char_()),
                                        new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(bounds.byte_(), bounds.char_()));
                                shape.do__4(path);
                                break;
                            }
                            case 1: {
                                com.aspose.slides.p6a2feef8.pa2137a2a.n stroke = new com.aspose.slides.p6a2feef8.pa2137a2a.n(com.aspose.slides.p6a2feef8.pa2137a2a.e.case_, edge.new__2());
                                com.aspose.slides.p6a2feef8.p390e9825.am path = new com.aspose.slides.p6a2feef8.p390e9825.am(stroke);
                                com.aspose.slides.p6a2feef8.p390e9825.an seg = new com.aspose.slides.p6a2feef8.p390e9825.an();

                                path.do__4(seg);
                                seg.if__4(new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(bounds.byte_(), bounds.char_()),
                                        new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(bounds.byte_(), bounds.if__3()));
                                shape.do__4(path);
                                break;
                            }
                            case 2: {
                                com.aspose.slides.p6a2feef8.pa2137a2a.n stroke = new com.aspose.slides.p6a2feef8.pa2137a2a.n(com.aspose.slides.p6a2feef8.pa2137a2a.e.case_, edge.new__2());
                                com.aspose.slides.p6a2feef8.p390e9825.am path = new com.aspose.slides.p6a2feef8.p390e9825.am(stroke);
                                com.aspose.slides.p6a2feef8.p390e9825.an seg = new com.aspose.slides.p6a2feef8.p390e9825.an();

                                path.do__4(seg);
                                seg.if__4(new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(bounds.byte_(), bounds.if__3()),
                                        new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(bounds.new__2(), bounds.if__3()));
                                shape.do__4(path);
                                break;
                            }
                            case 3: {
                                com.aspose.slides.p6a2feef8.pa2137a2a.n stroke = new com.aspose.slides.p6a2feef8.pa2137a2a.n(com.aspose.slides.p6a2feef8.pa2137a2a.e.case_, edge.new__2());
                                com.aspose.slides.p6a2feef8.p390e9825.am path = new com.aspose.slides.p6a2feef8.p390e9825.am(stroke);
                                com.aspose.slides.p6a2feef8.p390e9825.an seg = new com.aspose.slides.p6a2feef8.p390e9825.an();

                                path.do__4(seg);
                                seg.if__4(new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(bounds.new__2(), bounds.if__3()),
                                        new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb(bounds.new__2(), bounds.char_()));
                                shape.do__4(path);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    public void do__3(com.aspose.slides.p6a2feef8.p390e9825.k shape, com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bb pos, com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bm context) {
        // Uses this element as the owner and casts its "hand" attribute to bi.
        do__2(this, ((bi) (int__3("hand").int__2())), shape, pos.int__3(), context.try__2());
    }
}
