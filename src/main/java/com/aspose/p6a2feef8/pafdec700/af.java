/*
 * Holds the layout state of one node built on r: its measured width and height, its offsets, its
 * row index and its list of entries, which descendants read through do__39 and int__6. do__41 lays
 * the node's content out once and turns the lines into a result tree kept in short__2. It measures
 * that tree with the recursive do__36/do__32/do__33/do__34/do__35 walk, folds the measurements
 * with do__37, and stores the outcome in extends_ and import_. The static do__42 finds the entries
 * for a wrapper element, lays out each eligible one and places it against earlier ones of kind 135
 * or 39, and m() turns the stored offsets into a bc. do__46 resets throw_ to -1 after each pass,
 * and do__42 and do__43 then assign it again.
 */
package com.aspose.p6a2feef8.pafdec700;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Stack;
import com.aspose.slides.pa5e0ff62.arrays.gx;

import java.util.Iterator;

public class af extends r {
    /**
     * Entries of this node; descendants fetch it through do__39, and do__41 sorts it by whether
     * each entry's switch_() is set.
     */
    private final List<com.aspose.p6a2feef8.pafdec700.pbdb106a0.o> double_ = new List<>();
    /**
     * Result tree built by do__41; once it is non-null, later do__41 calls stop before laying out
     * again.
     */
    public com.aspose.p6a2feef8.pa2137a2a.b short__2 = null;
    /**
     * When true, int__6 gets null instead of double_; only do__39 with allowFrozen true ignores
     * it.
     */
    private boolean while_;
    private com.aspose.p6a2feef8.pafdec700.pbdb106a0.ag boolean_;
    /**
     * Guard set at the start of do__41 and cleared by n(), so each pass lays out at most once.
     */
    private boolean return_;
    private int default_;
    /**
     * Added to by do__46 as row steps times topSpacing; m() subtracts it first from the top offset
     * and then from the height.
     */
    private int native_ = 0;
    /**
     * Width set by do__41 from the measured width plus both entry margins; returned by d().
     */
    private int extends_;
    private int switch_;
    /**
     * Height set by do__41 and never left at 0 there.
     */
    private int import_;
    private int static_;
    private int throws_;
    /**
     * First value of the bc built by m(); do__42 sets it from the left or right neighbour's
     * position.
     */
    private int finally_ = 0;
    /**
     * Offset added in m(); do__42 sets it from startSpacing less half the row width, and do__41
     * may set it to a negated value.
     */
    private int package_ = 0;
    private int abstract_ = 0;
    /**
     * Row index; -1 means not assigned yet, and do__42 and do__43 only fill it while it is -1.
     */
    public int throw_ = -1;
    /**
     * Per-row step; m() multiplies throw_ by it, so throw_ 2 and public_ 10 add 20 to the offset.
     */
    private int public_ = 0;
    /**
     * const_() of the first wrapper that laid this node out in do__42.
     */
    private Object continue_ = null;
    /**
     * Sequence number taken from char__3 at construction.
     */
    public int super_;
    /**
     * Owner copied from continue_ by n(); while it is set, do__42 handles this node only for a
     * wrapper with the same const_().
     */
    private Object strictfp_ = null;
    /**
     * Set by do__42 when the wrapper is a pa2137a2a.p.
     */
    private boolean private_ = false;
    private boolean volatile_ = false;
    public Object static_() {
        return continue_;
    }

    public boolean switch_() {
        return volatile_;
    }

    public int throws_() {
        return abstract_;
    }

    public boolean boolean_() {
        return private_;
    }

    /**
     * Shared by all instances; each constructor pre-increments it, so the first instance gets
     * super_ 1.
     */
    public static int char__3 = 0;

    public af(com.aspose.p6a2feef8.p2cbca448.pa2137a2a.l style) {
        super(style);
        super_ = ++char__3;
    }

    public boolean private_() {
        return return_;
    }

    public void int__5(boolean value) {
        return_ = value;
    }

    public int d() {
        return extends_;
    }

    public void try__2(int value) {
        extends_ = value;
    }

    public int e() {
        return import_;
    }

    public int f() {
        return finally_;
    }

    public void byte__2(int value) {
        finally_ = value;
    }

    public int g() {
        return package_;
    }

    public void case__2(int value) {
        package_ = value;
    }

    public int h() {
        return switch_;
    }

    public void char__2(int value) {
        switch_ = value;
    }

    public int i() {
        return static_;
    }

    /**
     * Sets switch_ as well, so h() and i() both return the new value.
     */
    public void else__2(int value) {
        switch_ = value;
        static_ = value;
    }

    public int j() {
        return throws_;
    }

    public void goto__2(int value) {
        throws_ = value;
    }

    public int k() {
        return default_;
    }

    /**
     * throw_ is stored as the row itself, like the other places that set it. Row 0 gives throw_ 0,
     * which m() treats as "no row offset".
     */
    public void long__2(int value) {
        default_ = value;
        throw_ = value;
    }

    @Override
    public ArrayList do__10(az context, int width) {
        return super.do__10(context, width);
    }

    @Override
    public void do__7(co cursor, az sink) {
        // Collects the referenced children (skipping this node) and lays them out again,
        // flagging the last collected one.
        am header = null;
        az ctx = new az(0);
        ArrayList reordered = new ArrayList();
        while (cursor.if__2()) {
            cn ref = (cn) cursor.for__2();
            // Only bz references are taken, each resolved with for__3 before it is queued.
            if (com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(ref, bz.class)) {
                cn resolved = ref.for__3();
                // Skips a reference back to this node, so the node is not laid out inside itself.
                if (resolved.int__2() == this) continue;
                reordered.addItem(resolved);
                header = resolved.int__2();
            }
        }

        co inner = new co(new com.aspose.p6a2feef8.a(reordered));
        am child;
        while ((child = inner.try_()) != null) {
            // ctx is reused for every child, so flag 128 is written each time: true only for the
            // header child and only when sink.int__2() holds.
            ctx.do__4(128, sink.int__2() && (child == header));
            child.do__7(inner, ctx);
        }
    }

    public com.aspose.p6a2feef8.p2cbca448.pa2137a2a.l l() {
        // for__2 holds the style given to the constructor, so this cast matches the constructor's
        // parameter type.
        return (com.aspose.p6a2feef8.p2cbca448.pa2137a2a.l) for__2;
    }

    @Override
    public com.aspose.p6a2feef8.p2cbca448.pa5e0ff62.ba finally_() {
        return l().continue_();
    }

    @Override
    public com.aspose.p6a2feef8.p2cbca448.pa5e0ff62.ba extends_() {
        return l().strictfp_();
    }

    @Override
    public com.aspose.p6a2feef8.p2cbca448.pa5e0ff62.ba package_() {
        return l().volatile_();
    }

    private void do__32(ArrayList items, List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> out,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> sizes,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> caps, int maxWidth) {
        // A null item list adds nothing to any of the lists.
        if (items == null) return;
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            do__36((com.aspose.p6a2feef8.pa2137a2a.b) iterator.next(), out, sizes, caps, maxWidth);
        }
    }

    private void do__33(com.aspose.p6a2feef8.pa2137a2a.j group,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> out,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> sizes,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> caps, int maxWidth) {
        // A group whose switch_().new__2() is not 9 counts as one leaf extent in out; a group
        // where it is 9 is measured through its children instead.
        if (group.switch_().new__2() != 9) {
            out.addItem(new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl(group.new__2(), group.try_()));
        } else {
            do__32(group.boolean_(), out, sizes, caps, maxWidth);
        }
    }

    private void do__34(com.aspose.p6a2feef8.pa2137a2a.u seq,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> out,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> sizes, int maxWidth) {
        // Lays the items side by side: widths are added and heights folded with gx.if__5. Two
        // plain items of width 30 and 40 with non-zero try_ add 70 to the width.
        com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl accum = com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl.do__2.int__4();
        for (com.aspose.p6a2feef8.pa2137a2a.b item : (Iterable<com.aspose.p6a2feef8.pa2137a2a.b>) seq.double_()) {
            com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.m wrapper = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(item,
                    com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.m.class);
            if (wrapper != null) {
                com.aspose.p6a2feef8.pa2137a2a.b inner = wrapper.double_();
                // A wide item wrapping a k block that is not also an h, e or g is measured as that
                // block's nested rows, not by its own width.
                if (!com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(inner, com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.h.class)
                        && !com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(inner,
                        com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.e.class)
                        && !com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(inner,
                        com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.g.class)
                        && com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(inner,
                        com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.k.class)
                        && item.new__2() >= maxWidth) {
                    com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.k block = (com.aspose.p6a2feef8.pa2137a2a.pbdb106a0.k) inner;
                    List mine = new List<>();
                    List capSizes = new List<>();
                    // capSizes takes the block's own extent and is dropped; mine gathers the row
                    // totals of the sequences nested inside the block, and leaves still go to the
                    // shared out list.
                    do__35(block.while_(), out, capSizes, mine, maxWidth);
                    com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl summary = do__37(mine).int__4();
                    accum.do__6(accum.if__5() + summary.if__5());
                    accum.if__6(gx.if__5(accum.for__4(), summary.for__4()));
                    continue;
                }
            }
            // Items with try_ 0 add neither width nor height.
            if (item.try_() != 0) {
                accum.do__6(accum.if__5() + item.new__2());
                accum.if__6(gx.if__5(accum.for__4(), item.try_()));
            }
        }
        // One entry per sequence, which holds its total row extent.
        sizes.addItem(accum.int__4());
    }

    private void do__35(com.aspose.p6a2feef8.pa2137a2a.h group,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> out,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> sizes,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> caps, int maxWidth) {
        // Records the group's own extent before its children are walked.
        sizes.addItem(new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl(group.new__2(), group.try_()));
        do__32(group.boolean_(), out, sizes, caps, maxWidth);
    }

    private void do__36(com.aspose.p6a2feef8.pa2137a2a.b node,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> out,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> sizes,
            List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> caps, int maxWidth) {
        // Tries j, then u, then h; the first match wins and any other node adds nothing.
        com.aspose.p6a2feef8.pa2137a2a.j group = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(node,
                com.aspose.p6a2feef8.pa2137a2a.j.class);
        if (group != null) {
            do__33(group, out, sizes, caps, maxWidth);
            return;
        }
        com.aspose.p6a2feef8.pa2137a2a.u seq = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(node,
                com.aspose.p6a2feef8.pa2137a2a.u.class);
        if (seq != null) {
            // Sequence totals go into caps, which do__34 receives as its sizes list.
            do__34(seq, out, caps, maxWidth);
            return;
        }
        com.aspose.p6a2feef8.pa2137a2a.h marker = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(node,
                com.aspose.p6a2feef8.pa2137a2a.h.class);
        if (marker != null) {
            do__35(marker, out, sizes, caps, maxWidth);
        }
    }

    private com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl do__37(List<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl> items) {
        // Folds widths and heights apart, each through gx.if__5 starting from 0, so an empty list
        // gives bl(0, 0).
        int maxW = 0;
        int maxH = 0;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl extent = (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl) iterator.next();
            maxW = gx.if__5(maxW, extent.if__5());
            maxH = gx.if__5(maxH, extent.for__4());
        }
        return new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl(maxW, maxH);
    }

    private com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl do__38(com.aspose.p6a2feef8.pa2137a2a.b root, int maxWidth) {
        List leaves = new List<>();
        List sizes = new List<>();
        List caps = new List<>();
        // Fills leaves with extents of single groups and caps with totals of sequence rows; the
        // result folds the two lists' summaries into one bl.
        do__36(root, leaves, sizes, caps, maxWidth);
        com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl inline = do__37(leaves).int__4();
        do__37(sizes).int__4();
        com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl block = do__37(caps).int__4();
        List pair = new List<>();
        pair.addItem(inline.int__4());
        pair.addItem(block.int__4());
        return do__37(pair);
    }

    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc m() {
        // Example: throw_ 2, public_ 10, package_ 5, import_ 8. The base is 20, so native_ 12
        // gives offset 13 and height 8, native_ 30 gives offset 0 and height 3, and native_ 33 or
        // more gives 0 for both.
        int base = throw_ > 0 ? throw_ * public_ : 0;
        if (native_ < package_ + base)
            return new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc(finally_, package_ + base - native_, extends_, import_);
        if (native_ < package_ + base + import_)
            return new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc(finally_, 0, extends_, package_ + base + import_ - native_);
        return new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc(finally_, 0, extends_, 0);
    }

    private com.aspose.p6a2feef8.pa2137a2a.b if__15(ArrayList lines) {
        az ctx = new az(0);
        // Passes all lines as an aw span from 0 to size; the result is read from the parent, which
        // must be an o or the cast fails.
        i.do__2(null, new aw(lines, 0, lines.size()), ctx);
        return ((com.aspose.p6a2feef8.pafdec700.pbdb106a0.o) case_()).throws_();
    }

    private ArrayList if__16(az context, int width) {
        try {
            // Any RuntimeException from layout yields an empty list, which do__41 treats as
            // nothing to lay out.
            return do__14(new az(context), width, null, null, null);
        } catch (RuntimeException ex) {
            return new ArrayList();
        }
    }

    public static List<com.aspose.p6a2feef8.pafdec700.pbdb106a0.o> int__6(am element) {
        return do__39(element, false);
    }

    public static List<com.aspose.p6a2feef8.pafdec700.pbdb106a0.o> do__39(am element, boolean allowFrozen) {
        // Searches from the element's parent upward, so an af never finds its own list.
        af node = byte__3(element);
        if (node != null) {
            if (!allowFrozen && node.while_) return null;
            return node.double_;
        }
        return null;
    }

    public static List<com.aspose.p6a2feef8.pafdec700.pbdb106a0.o> new__5(am element) {
        // try__3 gives null when an af is met before any ah, so entries then come from the af side
        // or the shared fallback.
        ah holder = try__3(element);
        if (holder == null) return null;
        return holder.static_();
    }

    private void do__40(Stack target, am current) {
        // Pushes current and each ancestor below this node, so the child of this node ends on top.
        // current must have this node as an ancestor, or a node whose case_() is null fails at
        // parent.long_().
        if (current == null) return;
        if (current != this) {
            am parent = current.case_();
            // A parent with no children gets current attached before the walk climbs on.
            if (parent.long_().size() == 0) {
                parent.if__2(current);
            }
            target.push(current);
            do__40(target, parent);
        }
    }

    public void do__41(az context, int width, int threshold) {
        if (return_) {
            return;
        }
        // Set before the short__2 check, so even an early return marks this pass as done.
        return_ = true;
        if (short__2 != null) {
            return;
        }
        char_();
        com.aspose.p6a2feef8.pa2137a2a.b result;
        try {
            // Both switches on p.if__2() are set for the layout, and the finally block clears them
            // on every exit, early return included.
            com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().if__3(true);
            ArrayList lines = if__16(context, width);
            com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().do__3(true);
            // No lines: short__2 stays null and extends_ and import_ keep their old values.
            if (lines.size() == 0) {
                return;
            }
            result = if__15(lines);
        } finally {
            com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().do__3(false);
            com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().if__3(false);
        }
        short__2 = result;
        result.do__9(this);
        com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bl cost = do__38(result, threshold).int__4();
        int leftNeed = 0;
        int leftNeed2 = 0;
        // Entries with no switch_() are handed to the nearest ah ancestor's list, or else to the
        // list from p.if__2().int__2().
        List inserts = new__5(this);
        if (inserts == null) {
            inserts = com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().int__2().static_();
        }
        if (cost.if__5() == 0 && double_.size() == 1 && double_.get_Item(double_.size() - 1).switch_() == null) {
            // A single unresolved entry and nothing measured: lay out again with that entry forced.
            double_.get_Item(double_.size() - 1).new__4(true);
            com.aspose.p6a2feef8.pafdec700.pbdb106a0.o entry = double_.get_Item(double_.size() - 1);
            // The list is emptied so the forced layout can gather entries again.
            double_.clear();
            try {
                com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().if__3(true);
                Stack ancestors = new Stack();
                // Builds the chain from the entry's parent up to this node and attaches the entry
                // before do__14 lays out along that chain.
                do__40(ancestors, entry.case_());
                entry.case_().if__2(entry);
                ArrayList lines = do__14(new az(context), width, ancestors, null, entry);
                com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().do__3(true);
                float_();
                result = if__15(lines);
            } finally {
                com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().do__3(false);
                com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().if__3(false);
            }
            short__2 = result;
            result.do__9(this);
            do__38(result, threshold).int__3(cost);
        }
        // Entries of kind 135 widen leftNeed and those of kind 39 widen leftNeed2, each through
        // gx.if__5 on d().
        for (Iterator iterator = double_.iterator(); iterator.hasNext();) {
            com.aspose.p6a2feef8.pafdec700.pbdb106a0.o entry = (com.aspose.p6a2feef8.pafdec700.pbdb106a0.o) iterator.next();
            if (entry.switch_() == null) {
                inserts.addItem(entry);
                continue;
            }
            if (entry.switch_().o()) {
                leftNeed = gx.if__5(leftNeed, entry.switch_().d());
            }
            if (entry.switch_().p()) {
                leftNeed2 = gx.if__5(leftNeed2, entry.switch_().d());
            }
        }
        // Example: measured width 100, leftNeed 20, leftNeed2 15 gives extends_ 135.
        extends_ = cost.if__5() + leftNeed2 + leftNeed;
        import_ = cost.for__4();
        // A zero height becomes 1, so e() stays positive and do__44 does not skip this node.
        if (import_ == 0) {
            import_ = 1;
        }
        com.aspose.p6a2feef8.pa2137a2a.j aligned = com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(result,
                com.aspose.p6a2feef8.pa2137a2a.j.class);
        result.do__12(com.aspose.p6a2feef8.pa2137a2a.aj.package_,
                new com.aspose.p6a2feef8.p2cbca448.pbdb106a0.aa(1000.0, 10));
        if (aligned != null) {
            // A j result with long_() 0 adds its strictfp_() to the width; one without the
            // aj.this_ flag moves package_ to minus its char_().
            if (aligned.long_() == 0) {
                extends_ += aligned.strictfp_();
            }
            if (!aligned.try__2(com.aspose.p6a2feef8.pa2137a2a.aj.this_)) {
                package_ = -aligned.char_();
            }
        }
    }

    public static void do__42(int rowIndex, int verticalUnit, am wrapper, int areaTop, int occupancy, int topSpacing,
            int rowWidth, az sink, int referenceWidth, int[] rightSpacing, int[] downSpacing) {
        // Results come back through the one-element arrays; downSpacing starts at areaTop and
        // rightSpacing at 0, and both are left so if no entries are found.
        downSpacing[0] = areaTop;
        rightSpacing[0] = 0;
        int space = rowIndex * occupancy;
        int bottomSpacing = wrapper.else_().native_().break_().double_();
        List ctrls = null;
        com.aspose.p6a2feef8.pafdec700.pa2137a2a.k tabStart = o.int__5(wrapper);
        com.aspose.p6a2feef8.pafdec700.pf4dd765c.c bb = o.new__5(wrapper);
        // Entry sources, in order: p.if__2().do__7 for a tab start when for__2() is false, then
        // the nearest ah list, then the nearest af list.
        if (tabStart != null && !com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().for__2()) {
            ctrls = com.aspose.p6a2feef8.pafdec700.pbdb106a0.p.if__2().do__7(tabStart);
        }
        if (ctrls == null) {
            ctrls = new__5(wrapper);
            if (ctrls == null) {
                ctrls = int__6(wrapper);
                if (ctrls == null) return;
            }
        }
        List f1 = new List<>();
        List f2 = new List<>();
        int startSpacing = 0;
        for (int i = 0; i < ctrls.size(); i++) {
            com.aspose.p6a2feef8.pafdec700.pbdb106a0.o ctrl = (com.aspose.p6a2feef8.pafdec700.pbdb106a0.o) ctrls.get_Item(i);
            // An entry with no switch_() first gets one through char_() and is then linked to the
            // entry and the wrapper.
            if (ctrl.switch_() == null) {
                ctrl.char_();
                ctrl.switch_().do__4(ctrl);
                ctrl.do__4(wrapper);
                if (com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(wrapper, com.aspose.p6a2feef8.pafdec700.pa2137a2a.p.class)) {
                    ctrl.switch_().private_ = true;
                }
            }
            af ctl = ctrl.switch_();
            // Only nodes with h() below verticalUnit whose owner is unset or this wrapper's
            // const_() are placed.
            if (ctl.h() < verticalUnit && (ctl.strictfp_ == null || ctl.strictfp_ == wrapper.const_())) {
                // A kind-39 node under a break whose switch_() is true only records areaTop.
                if (ctl.p() && bb != null && bb.switch_()) {
                    ctl.abstract_ = areaTop;
                } else {
                    // private_() returns the layout guard, so this branch runs once per pass for
                    // each node.
                    if (!ctl.private_()) {
                        ctl.do__41(sink, referenceWidth, areaTop);
                        ctl.strictfp_ = null;
                        if (ctl.continue_ == null) ctl.continue_ = wrapper.const_();
                        if (ctl.h() > 0) ctl.long__2(rowIndex);
                        int controlSpacing = ctl.d();
                        // Setting public_ before m() is read lets m() offset this node by its row.
                        ctl.public_ = occupancy;
                        ag cl = new ag<>(f1);
                        ag cr = new ag<>(f2);
                        af l = cl.do__2() ? (af) cl.if__2() : null;
                        af r = cr.do__2() ? (af) cr.if__2() : null;
                        int v;
                        int h;
                        // l walks f1, which holds kind-135 nodes, and r walks f2, which holds kind
                        // 39. Each turn moves one side forward until the two positions fit in
                        // bottomSpacing less this node's width, or both are spent.
                        while (true) {
                            v = l != null ? l.m().byte_() : 0;
                            h = r != null ? r.f() : 0;
                            if ((v + h <= 0) || (v + h <= bottomSpacing - controlSpacing)) {
                                break;
                            }
                            int vw = l != null ? l.m().if__4() : 0;
                            int vh = r != null ? r.m().if__4() : 0;
                            // Moves the right side on when it exists and its height is no more
                            // than the left's, or when there is no left side; otherwise moves the
                            // left side on.
                            if (r != null && vw >= vh || l == null) {
                                int[] out = new int[]{startSpacing};
                                r = do__45(cr, r, vh, out);
                                startSpacing = out[0];
                                continue;
                            }
                            int[] out = new int[]{startSpacing};
                            l = do__45(cl, l, vw, out);
                            startSpacing = out[0];
                        }
                        // Kind 135 starts at the left neighbour's bottom; kind 39 ends
                        // controlSpacing before the right neighbour, or before areaTop when there
                        // is none.
                        if (ctl.o()) {
                            ctl.byte__2(v);
                        } else if (ctl.p()) {
                            ctl.byte__2(h > 0 ? h - controlSpacing : areaTop - controlSpacing);
                        }
                        ctl.case__2(startSpacing);
                        if (ctl.throw_ == -1) ctl.throw_ = rowIndex;
                        do__44(ctl, f2, f1);
                        // Example: startSpacing 40 and rowWidth 30 leave package_ at 25.
                        ctl.case__2(ctl.g() - rowWidth / 2);
                        continue;
                    }
                    // A node already laid out this pass joins the lists only when its height
                    // passes rowIndex times occupancy.
                    if (ctl.m().if__4() > space) {
                        do__44(ctl, f2, f1);
                    }
                }
            }
        }
        // The row's span runs from rowIndex times occupancy to one step further, across
        // bottomSpacing.
        com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc otherSpan = new com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc(0,
                rowIndex * occupancy, bottomSpacing, (rowIndex + 1) * occupancy);
        do__43(rowIndex, rightSpacing, f1, otherSpan.this_(), true);
        do__43(rowIndex, downSpacing, f2, otherSpan.this_(), false);
    }

    private static void do__43(int rowIndex, int[] coord, List<af> list,
            com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc otherSpan, boolean maximize) {
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            af row = (af) iterator.next();
            if (otherSpan.for__6(row.m().this_())) {
                // Only nodes whose span passes for__6 against the row count; right spacing folds
                // byte_() with gx.if__5, and down spacing folds new__2() with gx.int__3.
                coord[0] = maximize ? gx.if__5(coord[0], row.m().byte_()) : gx.int__3(coord[0], row.m().new__2());
                if (row.throw_ == -1) row.throw_ = rowIndex;
            }
        }
    }

    private static void do__44(af control, List<af> left, List<af> right) {
        // Nodes of zero height are skipped, and kinds other than 39 and 135 join neither list.
        if (control.e() <= 0) {
            return;
        }
        if (control.p()) {
            left.addItem(control);
        } else if (control.o()) {
            right.addItem(control);
        }
    }

    private static af do__45(ag<af> c, af current, int vw, int[] out) {
        // out starts at the current node's height and gains vw only when a later node taller than
        // vw is found; null means the cursor is spent.
        out[0] = current.m().if__4();
        while (c.do__2()) {
            af r = c.if__2();
            if (r.m().if__4() > vw) {
                out[0] += vw;
                return r;
            }
        }
        return null;
    }

    private static ah try__3(am element) {
        am parent = element.case_();
        // Climbing stops with null at an af or at the root, so an ah above an af is never
        // returned.
        if ((parent == null) || com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(parent, af.class)) {
            return null;
        }
        if (com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(parent, ah.class)) {
            return com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(parent, ah.class);
        } else {
            return try__3(parent);
        }
    }

    private static af byte__3(am element) {
        am parent = element.case_();
        if (parent == null) {
            return null;
        }
        if (com.aspose.slides.pa5e0ff62.p6a2feef8.e.if__3(parent, af.class)) {
            return com.aspose.slides.pa5e0ff62.p6a2feef8.e.do__2(parent, af.class);
        } else {
            return byte__3(parent);
        }
    }

    public void n() {
        // Clears the guard and the row counters and keeps the current owner in strictfp_ for the
        // next do__42 pass.
        return_ = false;
        native_ = 0;
        throws_ = 0;
        strictfp_ = continue_;
        volatile_ = true;
    }

    public void do__46(int unit, int topSpacing, int element, am bottomSpacing) {
        // Row counters move only for a node with a positive m().for__4(); a break whose switch_()
        // is true returns before throw_ is reset.
        if (m().for__4() > 0) {
            com.aspose.p6a2feef8.pafdec700.pf4dd765c.c breakInfo = o.new__5(bottomSpacing);
            if (breakInfo != null && breakInfo.switch_()) {
                return;
            }
            // Example: unit 5, throw_ 2, topSpacing 10 gives dv 3, so native_ grows by 30, and
            // throws_ grows by step but by no more than 3.
            int dv = unit - throw_;
            int step = com.aspose.slides.pa5e0ff62.p6a2feef8.e.new__3(gx.if__3(m().if__4()
                    / com.aspose.slides.pa5e0ff62.p6a2feef8.e.char_(topSpacing, 9)), 14);
            native_ += dv * topSpacing;
            throws_ += (step > dv) ? dv : step;
            if (element != -1) {
                // A given element count comes off throws_, down to 0 at least.
                throws_ = throws_ > element ? throws_ - element : 0;
            }
        }
        // Marks the row as unassigned and clears switch_ for the next placement.
        throw_ = -1;
        char__2(0);
    }

    @Override
    public void if__3(com.aspose.p6a2feef8.pa2137a2a.b node) {
        // Kind 13 marks the node case_, kinds 135 and 39 mark it else_, and any other kind marks
        // it new__2; then the parent handles the node too.
        int kind = ((com.aspose.p6a2feef8.p2cbca448.pa2137a2a.l) const_()).protected_();
        if (kind == 13) {
            node.do__10(com.aspose.p6a2feef8.pa2137a2a.b.case_);
        } else if (kind != 135 && kind != 39) {
            node.do__10(com.aspose.p6a2feef8.pa2137a2a.b.new__2);
        } else {
            node.do__10(com.aspose.p6a2feef8.pa2137a2a.b.else_);
        }
        case_().if__3(node);
    }

    public int q() {
        return ((com.aspose.p6a2feef8.p2cbca448.pa2137a2a.l) const_()).protected_();
    }

    public boolean o() {
        return q() == 135;
    }

    public boolean p() {
        return q() == 39;
    }
}
