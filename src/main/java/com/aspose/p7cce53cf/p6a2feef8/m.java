/*
 * Keeps the values of the ay interface's properties in a dictionary keyed by a fixed integer slot,
 * filling each slot only when it is first read or written. On a miss, package__3 asks private__3
 * for a default, which is either a constant or the result of a new r helper built from the three
 * constructor references and this object. Each getter/setter pair reads or writes exactly one slot
 * through package__3 or do__11. Setters for h and bc values store a value derived from the
 * argument (bf() or this_()) rather than the argument itself. deepClone copies only slots already
 * filled and shares the three references, while do__9 builds a z from a chosen set of this
 * object's values, leaving out four of them for certain names.
 */
package com.aspose.p7cce53cf.p6a2feef8;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.Collections.Generic.List;

import java.util.Iterator;

/**
 * No property has its own field: every accessor below goes through the slot cache in int__2, so
 * the index passed to package__3 or do__11 alone decides which value is touched.
 */
public class m implements ay {
    /**
     * First constructor argument; passed to every r helper, read directly by the defaults for
     * slots 70, 71, 100 and 101, and handed unchanged to clones.
     */
    private com.aspose.pf4dd765c.p7cce53cf.bh do__2;
    /**
     * Slot cache keyed by property index. It starts empty, so a key exists only once that property
     * has been read or written; the values are o objects stored under the n type.
     */
    private Dictionary<Integer, n> int__2;
    /**
     * Second constructor argument; handed to every r helper built in private__3 and passed
     * unchanged to clones.
     */
    private ag if__2;
    /**
     * The tag names tr, td and th, shared by all instances because the field is static; do__9
     * checks a name against it to decide whether four properties are copied.
     */
    private static List<String> new__2 = new List<>(com.aspose.slides.pa5e0ff62.pbdb106a0.m.do__8(new String[] { "tr", "td", "th" }));
    /**
     * Third constructor argument; handed to every r helper and shared with clones.
     */
    private com.aspose.p7cce53cf.l for__2;

    // Returns the cached slot for a property, filling it with its default value on first access.
    private <T> o<T> package__3(int index) {
        // The default is computed before the slot is stored, so if private__3 throws, no entry is
        // added and the next access to that index tries again.
        if (!int__2.containsKey(index)) {
            // The raw o type lets the untyped Object default from private__3 be passed in; the
            // type argument T is not checked at runtime.
            o cache = new o<T>(index);
            cache.do__3(private__3(index));
            int__2.set_Item(index, cache);
        }
        // Unchecked cast: a slot holding a value of another type is only caught where the caller
        // uses it. For example, an int getter on a slot holding a Float throws ClassCastException
        // when the result is unboxed.
        return (o<T>) int__2.get_Item(index);
    }

    /**
     * Writes go through package__3, so the first write to an empty slot still computes that slot's
     * default before replacing it; a default that throws makes the setter throw too.
     */
    private <T> void do__11(int index, T value) {
        ((o<T>) package__3(index)).do__3(value);
    }

    // Computes the default value of the property with the given index.
    private Object private__3(int index) {
        // A fresh helper is built on every default computation and never reused. It receives this
        // object along with the three stored references.
        r helper = new r(this.do__2, this, this.if__2, this.for__2);

        // Case numbers are the slot indices used by the accessors. Several runs pass sibling
        // members of the same helper.do__2() sub-object to one helper method. For example, cases
        // 23 to 26 pass four different members of helper.do__2().I() to helper.do__4.
        switch (index) {
            case 0:
                return helper.for__2();
            case 1:
                return helper.int__2();
            case 2:
                // Slot 2, read by int__2(), defaults to the Integer 0.
                return 0;
            case 3:
                return helper.new__2();
            case 4:
                return helper.try_();
            case 5:
                // Slot 5, read by byte_(), defaults to the Float 0.0.
                return 0.0F;
            case 6:
                return helper.byte_();
            case 7:
                return helper.case_();
            case 8:
                return helper.char_();
            case 9:
                return helper.else_();
            case 10:
                return helper.goto_();
            case 11:
                return helper.long_();
            case 12:
                return helper.this_();
            case 13:
                return helper.void_();
            case 14:
                return helper.break_();
            case 15:
                return helper.catch_();
            case 16:
                return helper.class_();
            case 17:
                return helper.const_();
            case 18:
                return helper.final_();
            case 19:
                return helper.float_();
            case 20:
                // The result of do__2() is cast to int, so the slot holds an Integer, matching the
                // int returned by super_().
                return (int) helper.short_().do__2();
            case 21:
                return helper.super_();
            case 22:
                return helper.throw_();
            case 23:
                return helper.do__4(helper.do__2().I().int__2());
            case 24:
                return helper.do__4(helper.do__2().I().if__3());
            case 25:
                return helper.do__4(helper.do__2().I().do__4());
            case 26:
                return helper.do__4(helper.do__2().I().for__3());
            case 27:
                // Cases 27 to 30 mirror 23 to 26, but use helper.do__2().t() members and
                // helper.do__5.
                return helper.do__5(helper.do__2().t().int__2());
            case 28:
                return helper.do__5(helper.do__2().t().if__3());
            case 29:
                return helper.do__5(helper.do__2().t().do__4());
            case 30:
                return helper.do__5(helper.do__2().t().for__3());
            case 31:
                // Cases 31 to 34 and 35 to 38 read the same four throw_() members; the first run
                // passes them to helper.do__6 and the second to helper.if__3.
                return helper.do__6(helper.do__2().throw_().do__4().if__3());
            case 32:
                return helper.do__6(helper.do__2().throw_().if__3().if__3());
            case 33:
                return helper.do__6(helper.do__2().throw_().for__3().if__3());
            case 34:
                return helper.do__6(helper.do__2().throw_().int__2().if__3());
            case 35:
                return helper.if__3(helper.do__2().throw_().do__4().if__3());
            case 36:
                return helper.if__3(helper.do__2().throw_().if__3().if__3());
            case 37:
                return helper.if__3(helper.do__2().throw_().for__3().if__3());
            case 38:
                return helper.if__3(helper.do__2().throw_().int__2().if__3());
            case 39:
                return helper.while_();
            case 40:
                return helper.double_();
            case 41:
                return helper.import_();
            case 42:
                return helper.native_();
            case 43:
                return helper.public_();
            case 44:
                return helper.return_();
            case 45:
                return helper.static_();
            case 46:
                // Cases 46 to 53 walk throw_().x.for__3().do__4() for four members, feeding
                // helper.if__4 and then helper.for__3 in the same member order.
                return helper.if__4(helper.do__2().throw_().for__3().for__3().do__4());
            case 47:
                return helper.if__4(helper.do__2().throw_().if__3().for__3().do__4());
            case 48:
                return helper.if__4(helper.do__2().throw_().int__2().for__3().do__4());
            case 49:
                return helper.if__4(helper.do__2().throw_().do__4().for__3().do__4());
            case 50:
                return helper.for__3(helper.do__2().throw_().for__3().for__3().do__4());
            case 51:
                return helper.for__3(helper.do__2().throw_().if__3().for__3().do__4());
            case 52:
                return helper.for__3(helper.do__2().throw_().int__2().for__3().do__4());
            case 53:
                return helper.for__3(helper.do__2().throw_().do__4().for__3().do__4());
            case 54:
                // Cases 54 to 61 pass the bf() result of each member's do__4() to helper.do__7 and
                // then helper.if__5.
                return helper.do__7(helper.do__2().throw_().for__3().do__4().bf());
            case 55:
                return helper.do__7(helper.do__2().throw_().if__3().do__4().bf());
            case 56:
                return helper.do__7(helper.do__2().throw_().int__2().do__4().bf());
            case 57:
                return helper.do__7(helper.do__2().throw_().do__4().do__4().bf());
            case 58:
                return helper.if__5(helper.do__2().throw_().for__3().do__4().bf());
            case 59:
                return helper.if__5(helper.do__2().throw_().if__3().do__4().bf());
            case 60:
                return helper.if__5(helper.do__2().throw_().int__2().do__4().bf());
            case 61:
                return helper.if__5(helper.do__2().throw_().do__4().do__4().bf());
            case 62:
                // Slot 62, read by o(), defaults to the Float 0.0, like slot 5.
                return 0.0F;
            case 63:
                return helper.switch_();
            case 64:
                return helper.throws_();
            case 65:
                // Slots 65, 67 and 76 each default to the Integer 1.
                return 1;
            case 66:
                return helper.boolean_();
            case 67:
                return 1;
            case 68:
                return helper.default_();
            case 69:
                return helper.extends_();
            case 70:
                // Cases 70 and 71 read this.do__2 directly rather than through helper.do__2(),
                // then use helper.do__4 as cases 23 to 26 do.
                return helper.do__4(do__2.throw_().try_().char_());
            case 71:
                return helper.do__4(do__2.throw_().try_().else_());
            case 72:
                return helper.finally_();
            case 73:
                return helper.package_();
            case 74:
                return helper.private_();
            case 75:
                return helper.abstract_();
            case 76:
                return 1;
            case 77:
                // Slot 77, read by D(), defaults to false.
                return false;
            case 78:
                return helper.continue_();
            case 79:
                return helper.strictfp_();
            case 80:
                return helper.int__3(helper.do__2().K().do__4());
            case 81:
                return helper.int__3(helper.do__2().J().do__4());
            case 82:
                return helper.int__3(helper.do__2().L().do__4());
            case 83:
                return helper.do__2().D();
            case 84:
                return helper.do__2().aN();
            case 85:
                return helper.volatile_();
            case 86:
                // Slots 86 to 97 each get a new bj built with true, so no two slots or instances
                // share a default object.
                return (bj) new bj(true);
            case 87:
                return (bj) new bj(true);
            case 88:
                return (bj) new bj(true);
            case 89:
                return (bj) new bj(true);
            case 90:
                return (bj) new bj(true);
            case 91:
                return (bj) new bj(true);
            case 92:
                return (bj) new bj(true);
            case 93:
                return (bj) new bj(true);
            case 94:
                return (bj) new bj(true);
            case 95:
                return (bj) new bj(true);
            case 96:
                return (bj) new bj(true);
            case 97:
                return (bj) new bj(true);
            case 98:
                // Index 98 leaves the switch and reaches the throw below, as does any index
                // outside 0 to 101.
                break;
            case 99:
                return helper.interface_();
            case 100:
                // Slots 100 and 101 are derived from the context's int__3() and new__2() through
                // helper.do__8.
                return helper.do__8(do__2.int__3());
            case 101:
                return helper.do__8(do__2.new__2());
        }

        // Reached for every index without a returning case; package__3 propagates this exception
        // and stores nothing.
        throw new com.aspose.slides.pa5e0ff62.pbdb106a0.i();
    }

    /**
     * Only stores the references; no default is computed here, so every property is filled on
     * demand when first used.
     */
    public m(com.aspose.pf4dd765c.p7cce53cf.bh context, ag parent, com.aspose.p7cce53cf.l settings) {
        // Each instance gets its own cache, and deepClone builds another one for the copy.
        int__2 = new Dictionary<Integer, n>();
        this.do__2 = context;
        this.if__2 = parent;
        this.for__2 = settings;
    }

    /**
     * Getters unbox Integer, Float or Boolean slots, so a slot holding null throws
     * NullPointerException here. Setters box the argument and replace the slot's value.
     */
    @Override
    public int if__2() {
        return this.<Integer>package__3(0).for__2();
    }

    /**
     * The explicit type argument only guides the compiler; do__11 stores whatever value it
     * receives.
     */
    @Override
    public void do__2(int value) {
        this.<Integer>do__11(0, value);
    }

    @Override
    public float for__2() {
        return this.<Float>package__3(1).for__2();
    }

    @Override
    public void do__3(float value) {
        this.<Float>do__11(1, value);
    }

    /**
     * Returns 0 until if__3 stores another value, because of the constant default for slot 2.
     */
    @Override
    public int int__2() {
        return this.<Integer>package__3(2).for__2();
    }

    @Override
    public void if__3(int value) {
        do__11(2, value);
    }

    @Override
    public String new__2() {
        return this.<String>package__3(3).for__2();
    }

    @Override
    public void if__4(String value) {
        do__11(3, value);
    }

    @Override
    public boolean try_() {
        return this.<Boolean>package__3(4).for__2();
    }

    @Override
    public void do__4(boolean value) {
        this.<Boolean>do__11(4, value);
    }

    /**
     * Returns 0.0 until if__5 stores another value; do__9 copies this value into the new object
     * first.
     */
    @Override
    public float byte_() {
        return this.<Float>package__3(5).for__2();
    }

    @Override
    public void if__5(float value) {
        this.<Float>do__11(5, value);
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h case_() {
        return this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(6).for__2();
    }

    /**
     * Stores value.bf() rather than the argument, so a null argument throws NullPointerException.
     * The setters for slots 7 to 9 and 54 to 61 follow the same pattern.
     */
    @Override
    public void do__5(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(6, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h char_() {
        return this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(7).for__2();
    }

    @Override
    public void if__6(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(7, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h else_() {
        return this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(8).for__2();
    }

    @Override
    public void for__3(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(8, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h goto_() {
        return this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(9).for__2();
    }

    @Override
    public void int__3(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(9, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public int long_() {
        return this.<Integer>package__3(10).for__2();
    }

    @Override
    public void for__4(int value) {
        do__11(10, value);
    }

    @Override
    public int this_() {
        return this.<Integer>package__3(11).for__2();
    }

    @Override
    public void int__4(int value) {
        do__11(11, value);
    }

    @Override
    public int void_() {
        return this.<Integer>package__3(12).for__2();
    }

    @Override
    public void new__3(int value) {
        do__11(12, value);
    }

    @Override
    public int break_() {
        return this.<Integer>package__3(13).for__2();
    }

    @Override
    public void try__2(int value) {
        do__11(13, value);
    }

    @Override
    public int catch_() {
        return this.<Integer>package__3(14).for__2();
    }

    @Override
    public void byte__2(int value) {
        do__11(14, value);
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc class_() {
        return this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc>package__3(15).for__2();
    }

    /**
     * Stores value.this_() rather than the bc argument itself; a null argument throws
     * NullPointerException.
     */
    @Override
    public void do__6(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc value) {
        do__11(15, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.bc) value).this_());
    }

    @Override
    public bj const_() {
        return this.<bj>package__3(16).for__2();
    }

    @Override
    public void if__7(bj value) {
        do__11(16, value);
    }

    @Override
    public bj final_() {
        return this.<bj>package__3(17).for__2();
    }

    @Override
    public void for__5(bj value) {
        do__11(17, value);
    }

    @Override
    public bj float_() {
        return this.<bj>package__3(18).for__2();
    }

    @Override
    public void int__5(bj value) {
        // The cast matches the parameter type, so the argument is stored as passed.
        do__11(18, (bj) value);
    }

    @Override
    public bj short_() {
        return this.<bj>package__3(19).for__2();
    }

    @Override
    public void new__4(bj value) {
        do__11(19, value);
    }

    /**
     * Slot 20's default is the Integer derived from helper.short_().do__2() in case 20.
     */
    @Override
    public int super_() {
        return this.<Integer>package__3(20).for__2();
    }

    @Override
    public void case__2(int value) {
        do__11(20, value);
    }

    @Override
    public bj throw_() {
        return this.<bj>package__3(21).for__2();
    }

    @Override
    public void try__3(bj value) {
        do__11(21, value);
    }

    @Override
    public bj do__7() {
        return this.<bj>package__3(22).for__2();
    }

    @Override
    public void do__8(bj value) {
        do__11(22, value);
    }

    @Override
    public bj while_() {
        return this.<bj>package__3(23).for__2();
    }

    @Override
    public void byte__3(bj value) {
        do__11(23, value);
    }

    @Override
    public bj double_() {
        return this.<bj>package__3(24).for__2();
    }

    @Override
    public void case__3(bj value) {
        do__11(24, value);
    }

    @Override
    public bj import_() {
        return this.<bj>package__3(25).for__2();
    }

    @Override
    public void char__2(bj value) {
        do__11(25, value);
    }

    @Override
    public bj native_() {
        return this.<bj>package__3(26).for__2();
    }

    @Override
    public void else__2(bj value) {
        do__11(26, value);
    }

    @Override
    public bj public_() {
        return this.<bj>package__3(27).for__2();
    }

    @Override
    public void goto__2(bj value) {
        do__11(27, value);
    }

    @Override
    public bj return_() {
        return this.<bj>package__3(28).for__2();
    }

    @Override
    public void long__2(bj value) {
        do__11(28, value);
    }

    @Override
    public bj static_() {
        return this.<bj>package__3(29).for__2();
    }

    @Override
    public void this__2(bj value) {
        do__11(29, value);
    }

    @Override
    public bj switch_() {
        return this.<bj>package__3(30).for__2();
    }

    @Override
    public void void__2(bj value) {
        do__11(30, value);
    }

    /**
     * Slots 31 to 34, read here and by the next three getters, are the four that do9 leaves out
     * for tr, td, th and #PCDATA.
     */
    @Override
    public bj throws_() {
        return (bj) this.<bj>package__3(31).for__2();
    }

    @Override
    public void break__2(bj value) {
        do__11(31, (bj) value);
    }

    @Override
    public bj boolean_() {
        return this.<bj>package__3(32).for__2();
    }

    @Override
    public void catch__2(bj value) {
        do__11(32, value);
    }

    @Override
    public bj default_() {
        return this.<bj>package__3(33).for__2();
    }

    @Override
    public void class__2(bj value) {
        do__11(33, value);
    }

    @Override
    public bj extends_() {
        return (bj) this.<bj>package__3(34).for__2();
    }

    @Override
    public void const__2(bj value) {
        do__11(34, (bj) value);
    }

    @Override
    public bj finally_() {
        return this.<bj>package__3(35).for__2();
    }

    @Override
    public void final__2(bj value) {
        do__11(35, value);
    }

    @Override
    public bj package_() {
        return this.<bj>package__3(36).for__2();
    }

    @Override
    public void float__2(bj value) {
        do__11(36, value);
    }

    @Override
    public bj private_() {
        return this.<bj>package__3(37).for__2();
    }

    @Override
    public void short__2(bj value) {
        do__11(37, value);
    }

    @Override
    public bj abstract_() {
        return (bj) this.<bj>package__3(38).for__2();
    }

    @Override
    public void super__2(bj value) {
        do__11(38, (bj) value);
    }

    /**
     * Slot 39 is one of the values do__9 copies unconditionally.
     */
    @Override
    public int continue_() {
        return this.<Integer>package__3(39).for__2();
    }

    @Override
    public void char__3(int value) {
        do__11(39, value);
    }

    @Override
    public int strictfp_() {
        return this.<Integer>package__3(40).for__2();
    }

    @Override
    public void else__3(int value) {
        do__11(40, value);
    }

    @Override
    public int volatile_() {
        return this.<Integer>package__3(41).for__2();
    }

    @Override
    public void goto__3(int value) {
        do__11(41, value);
    }

    @Override
    public int interface_() {
        return this.<Integer>package__3(42).for__2();
    }

    @Override
    public void long__3(int value) {
        do__11(42, value);
    }

    @Override
    public int protected_() {
        return this.<Integer>package__3(43).for__2();
    }

    @Override
    public void this__3(int value) {
        do__11(43, value);
    }

    @Override
    public bj transient_() {
        return this.<bj>package__3(44).for__2();
    }

    @Override
    public void throw__2(bj value) {
        do__11(44, value);
    }

    @Override
    public bj implements_() {
        return this.<bj>package__3(45).for__2();
    }

    @Override
    public void while__2(bj value) {
        do__11(45, value);
    }

    /**
     * Reads slot 46, whose default comes from helper.if__4 in case 46.
     */
    @Override
    public int instanceof_() {
        return this.<Integer>package__3(46).for__2();
    }

    @Override
    public void void__3(int value) {
        do__11(46, value);
    }

    @Override
    public int synchronized_() {
        return this.<Integer>package__3(47).for__2();
    }

    @Override
    public void break__3(int value) {
        do__11(47, value);
    }

    @Override
    public int a() {
        return this.<Integer>package__3(48).for__2();
    }

    @Override
    public void catch__3(int value) {
        do__11(48, value);
    }

    @Override
    public int b() {
        return this.<Integer>package__3(49).for__2();
    }

    @Override
    public void class__3(int value) {
        do__11(49, value);
    }

    @Override
    public int c() {
        return this.<Integer>package__3(50).for__2();
    }

    @Override
    public void const__3(int value) {
        do__11(50, value);
    }

    @Override
    public int d() {
        return this.<Integer>package__3(51).for__2();
    }

    @Override
    public void final__3(int value) {
        do__11(51, value);
    }

    @Override
    public int e() {
        // The (Integer) cast repeats the conversion the compiler already applies before unboxing
        // to int.
        return (Integer) this.<Integer>package__3(52).for__2();
    }

    @Override
    public void float__3(int value) {
        do__11(52, value);
    }

    @Override
    public int f() {
        return (Integer) this.<Integer>package__3(53).for__2();
    }

    @Override
    public void short__3(int value) {
        do__11(53, value);
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h g() {
        // Slot 54's default is computed by helper.do__7 from a bf() result, as in case 54.
        return (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(54).for__2();
    }

    @Override
    public void new__5(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(54, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h h() {
        return (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(55).for__2();
    }

    @Override
    public void try__4(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(55, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h i() {
        return (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(56).for__2();
    }

    @Override
    public void byte__4(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(56, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h j() {
        return (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(57).for__2();
    }

    @Override
    public void case__4(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(57, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h k() {
        return (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(58).for__2();
    }

    @Override
    public void char__4(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(58, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h l() {
        return (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(59).for__2();
    }

    @Override
    public void else__4(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(59, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h m() {
        return (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(60).for__2();
    }

    @Override
    public void goto__4(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(60, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    @Override
    public com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h n() {
        return (com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) this.<com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h>package__3(61).for__2();
    }

    @Override
    public void long__4(com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h value) {
        do__11(61, ((com.aspose.slides.pa5e0ff62.pbdb106a0.p6a2feef8.h) value).bf());
    }

    /**
     * Returns 0.0 until for__6 stores another value, because of the constant default for slot 62.
     */
    @Override
    public float o() {
        return (Float) this.<Float>package__3(62).for__2();
    }

    @Override
    public void for__6(float value) {
        do__11(62, value);
    }

    @Override
    public float p() {
        return this.<Float>package__3(63).for__2();
    }

    @Override
    public void int__6(float value) {
        do__11(63, value);
    }

    @Override
    public int q() {
        return this.<Integer>package__3(64).for__2();
    }

    @Override
    public void super__3(int value) {
        do__11(64, value);
    }

    /**
     * Returns 1 until throw__3 stores another value.
     */
    @Override
    public int r() {
        return this.<Integer>package__3(65).for__2();
    }

    @Override
    public void throw__3(int value) {
        do__11(65, value);
    }

    @Override
    public String s() {
        return this.<String>package__3(66).for__2();
    }

    @Override
    public void for__7(String value) {
        do__11(66, value);
    }

    /**
     * Returns 1 until while__3 stores another value.
     */
    @Override
    public int t() {
        return this.<Integer>package__3(67).for__2();
    }

    @Override
    public void while__3(int value) {
        do__11(67, value);
    }

    @Override
    public int u() {
        return this.<Integer>package__3(68).for__2();
    }

    @Override
    public void double__2(int value) {
        do__11(68, value);
    }

    @Override
    public int v() {
        return this.<Integer>package__3(69).for__2();
    }

    @Override
    public void import__2(int value) {
        do__11(69, value);
    }

    @Override
    public bj w() {
        return this.<bj>package__3(70).for__2();
    }

    @Override
    public void double__3(bj value) {
        do__11(70, value);
    }

    @Override
    public bj x() {
        return this.<bj>package__3(71).for__2();
    }

    @Override
    public void import__3(bj value) {
        do__11(71, value);
    }

    @Override
    public bj y() {
        return this.<bj>package__3(72).for__2();
    }

    @Override
    public void native__2(bj value) {
        do__11(72, value);
    }

    @Override
    public int z() {
        return this.<Integer>package__3(73).for__2();
    }

    @Override
    public void native__3(int value) {
        do__11(73, value);
    }

    @Override
    public int A() {
        return this.<Integer>package__3(74).for__2();
    }

    @Override
    public void public__2(int value) {
        do__11(74, value);
    }

    @Override
    public bj B() {
        return this.<bj>package__3(75).for__2();
    }

    @Override
    public void public__3(bj value) {
        do__11(75, value);
    }

    /**
     * Returns 1 until return__2 stores another value.
     */
    @Override
    public int C() {
        return this.<Integer>package__3(76).for__2();
    }

    @Override
    public void return__2(int value) {
        do__11(76, value);
    }

    /**
     * Returns false until if__8 stores another value; do__9 copies this flag to the new object.
     */
    @Override
    public boolean D() {
        return this.<Boolean>package__3(77).for__2();
    }

    @Override
    public void if__8(boolean value) {
        do__11(77, value);
    }

    @Override
    public String E() {
        return this.<String>package__3(78).for__2();
    }

    @Override
    public void int__7(String value) {
        do__11(78, value);
    }

    @Override
    public int F() {
        return this.<Integer>package__3(79).for__2();
    }

    @Override
    public void static__2(int value) {
        do__11(79, value);
    }

    @Override
    public int G() {
        return this.<Integer>package__3(80).for__2();
    }

    @Override
    public void switch__2(int value) {
        do__11(80, value);
    }

    @Override
    public int H() {
        return this.<Integer>package__3(81).for__2();
    }

    @Override
    public void throws__2(int value) {
        do__11(81, value);
    }

    @Override
    public int I() {
        return this.<Integer>package__3(82).for__2();
    }

    @Override
    public void boolean__2(int value) {
        do__11(82, value);
    }

    @Override
    public int J() {
        return this.<Integer>package__3(83).for__2();
    }

    @Override
    public void default__2(int value) {
        do__11(83, value);
    }

    @Override
    public int K() {
        return this.<Integer>package__3(84).for__2();
    }

    @Override
    public void extends__2(int value) {
        do__11(84, value);
    }

    @Override
    public boolean L() {
        return this.<Boolean>package__3(85).for__2();
    }

    @Override
    public void for__8(boolean value) {
        do__11(85, value);
    }

    /**
     * Each of M through X returns the instance's own bj(true) default until its setter replaces
     * it.
     */
    @Override
    public bj M() {
        return this.<bj>package__3(86).for__2();
    }

    @Override
    public void return__3(bj value) {
        do__11(86, value);
    }

    @Override
    public bj N() {
        return this.<bj>package__3(87).for__2();
    }

    @Override
    public void static__3(bj value) {
        do__11(87, value);
    }

    @Override
    public bj O() {
        return this.<bj>package__3(88).for__2();
    }

    @Override
    public void switch__3(bj value) {
        do__11(88, value);
    }

    @Override
    public bj P() {
        return this.<bj>package__3(89).for__2();
    }

    @Override
    public void throws__3(bj value) {
        do__11(89, value);
    }

    @Override
    public bj Q() {
        return this.<bj>package__3(90).for__2();
    }

    @Override
    public void boolean__3(bj value) {
        do__11(90, value);
    }

    @Override
    public bj R() {
        return this.<bj>package__3(91).for__2();
    }

    @Override
    public void default__3(bj value) {
        do__11(91, value);
    }

    @Override
    public bj S() {
        return this.<bj>package__3(92).for__2();
    }

    @Override
    public void extends__3(bj value) {
        do__11(92, value);
    }

    @Override
    public bj T() {
        return this.<bj>package__3(93).for__2();
    }

    @Override
    public void finally__2(bj value) {
        do__11(93, value);
    }

    @Override
    public bj U() {
        return this.<bj>package__3(94).for__2();
    }

    @Override
    public void package__2(bj value) {
        do__11(94, value);
    }

    @Override
    public bj V() {
        return this.<bj>package__3(95).for__2();
    }

    @Override
    public void private__2(bj value) {
        do__11(95, value);
    }

    @Override
    public bj W() {
        return this.<bj>package__3(96).for__2();
    }

    @Override
    public void abstract__2(bj value) {
        do__11(96, value);
    }

    @Override
    public bj X() {
        return this.<bj>package__3(97).for__2();
    }

    @Override
    public void continue__2(bj value) {
        do__11(97, value);
    }

    /**
     * Uses slot 99, not 98; its default comes from helper.interface_().
     */
    @Override
    public int Y() {
        return this.<Integer>package__3(99).for__2();
    }

    @Override
    public void finally__3(int value) {
        do__11(99, value);
    }

    /**
     * Slots 100 and 101 hold ay values, so Z() and aa() return objects of this interface's type.
     */
    @Override
    public ay Z() {
        return this.<ay>package__3(100).for__2();
    }

    @Override
    public void do__10(ay value) {
        do__11(100, value);
    }

    @Override
    public ay aa() {
        return this.<ay>package__3(101).for__2();
    }

    @Override
    public void if__9(ay value) {
        do__11(101, value);
    }

    /**
     * The copy shares the three constructor references and gets a copy of each filled slot only.
     * Slots still empty in the source are computed later in the copy from the same shared
     * references, so their values depend on those objects' state at that later read.
     */
    @Override
    public Object deepClone() {
        m copy = new m(do__2, if__2, for__2);
        // Each slot is duplicated by its own if__2(). The raw Dictionary cast lets that untyped
        // result be added under the generic n value type.
        Iterator<KeyValuePair<Integer, n>> iterator = int__2.iterator();
        // The copy's dictionary starts empty and the source keys are unique, so each addItem
        // receives a key not yet present.
        while (iterator.hasNext()) {
            KeyValuePair<Integer, n> item = (KeyValuePair<Integer, n>) iterator.next();
            ((Dictionary) copy.int__2).addItem(item.getKey(), (Object) item.getValue().if__2());
        }
        return copy;
    }

    // Copies the inheritable values into a new instance; table rows, cells and text skip four of them.
    @Override
    public ay do__9(String name) {
        // The target is a z, not an m. Values are read from this object now and passed to the z
        // setters; each getter call also fills that slot in this instance if it was still empty.
        ay elementType = new z();
        elementType.if__5(byte_());
        // case_() and char_() are passed through bf() before being handed over, the same step the
        // h setters in this class apply.
        elementType.do__5(case_().bf());
        elementType.if__4(new__2());
        elementType.do__3(for__2());
        elementType.do__2(if__2());
        elementType.char__3(continue_());
        elementType.long__3(interface_());
        elementType.do__8(do__7());
        elementType.do__4(try_());
        elementType.else__3(strictfp_());
        elementType.goto__3(volatile_());
        elementType.while__2(implements_());
        elementType.throw__2(transient_());
        elementType.this__3(protected_());
        elementType.int__6(p());
        // The check is an exact string match. Example: do__9("td") or do__9("#PCDATA") skips slots
        // 31 to 34, making 24 reads in all, so the z keeps its own values for them; do__9("p")
        // makes all 28 reads and copies them.
        if (!m.new__2.containsItem(name) && !"#PCDATA".equals(name)) {
            elementType.break__2(throws_());
            elementType.catch__2(boolean_());
            elementType.class__2(default_());
            elementType.const__2(extends_());
        }
        // The remaining unconditional values are slots 77, 68, 70, 71, 69, 74, 73 and 79, then
        // slot 7 through bf().
        elementType.if__8(D());
        elementType.double__2(u());
        elementType.double__3(w());
        elementType.import__3(x());
        elementType.import__2(v());
        elementType.public__2(A());
        elementType.native__3(z());
        elementType.static__2(F());
        elementType.if__6(char_().bf());
        // Returned through the ay interface, so callers cannot tell this z from an m.
        return elementType;
    }
}
