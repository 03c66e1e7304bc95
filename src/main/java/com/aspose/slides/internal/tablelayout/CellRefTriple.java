/*
 * Holds left, center and right style refs for one edge of a table element and merges them with
 * another triple's refs through the triple's BorderCollapse. unifyRefs writes each selected
 * non-null result into both triples, adoptRefs writes it into this triple only, and assignRefs
 * writes it into this triple even when it is null. In all three methods the booleans select left,
 * center and right in that order. A triple is built from a single edge ref, as an all-empty triple
 * by forFormat, or as a copy.
 */
package com.aspose.slides.internal.tablelayout;

import com.aspose.slides.internal.layout2.BorderCollapse;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Three style refs for one edge of a table element, resolved against
 * the refs of neighbouring edges.
 */
public class CellRefTriple {
    public CellStyleRef leftRef;
    public CellStyleRef centerRef;
    public CellStyleRef rightRef;
    /**
     * Resolution context captured at construction and handed on unchanged to copies.
     */
    private BorderCollapse formatContext;

    private CellRefTriple(CellStyleRef leftRef, CellStyleRef centerRef, CellStyleRef rightRef, BorderCollapse formatContext) {
        this.leftRef = leftRef;
        this.centerRef = centerRef;
        this.rightRef = rightRef;
        this.formatContext = formatContext;
    }

    /**
     * The center ref is the same object as the left ref. The right ref is the empty ref when the
     * left ref's style spec is none, otherwise that same ref, so a none edge a starts as (a, a,
     * empty).
     */
    public CellRefTriple(CellStyleRef leftRef, BorderCollapse formatContext) {
        this.leftRef = leftRef;
        centerRef = this.leftRef;
        if (leftRef.getStyle().getSpec().isNone()) {
            rightRef = CellStyleRef.empty();
        } else {
            rightRef = centerRef;
        }
        this.formatContext = formatContext;
    }

    /**
     * Resolves each selected ref against the other triple's and stores a
     * non-null result in both triples.
     */
    public final void unifyRefs(CellRefTriple w, boolean z, boolean z1, boolean z2) {
        if (z) {
            CellStyleRef a = formatContext.resolve(leftRef, w.leftRef);
            if (a != null) {
                leftRef = a;
                w.leftRef = a;
            }
        }

        if (z1) {
            CellStyleRef a = formatContext.resolve(centerRef, w.centerRef);
            if (a != null) {
                centerRef = a;
                w.centerRef = a;
            }
        }

        if (z2) {
            CellStyleRef a = formatContext.resolve(rightRef, w.rightRef);
            if (a != null) {
                rightRef = a;
                w.rightRef = a;
            }
        }

    }

    /**
     * Resolves each selected ref against the other triple's and keeps a non-null result in this
     * triple only, never touching the other triple. A null result leaves the ref as it was.
     */
    public final void adoptRefs(CellRefTriple w, boolean z, boolean z1, boolean z2) {
        if (z) {
            CellStyleRef a = formatContext.resolve(leftRef, w.leftRef);
            if (a != null) {
                leftRef = a;
            }
        }

        if (z1) {
            CellStyleRef a = formatContext.resolve(centerRef, w.centerRef);
            if (a != null) {
                centerRef = a;
            }
        }

        if (z2) {
            CellStyleRef a = formatContext.resolve(rightRef, w.rightRef);
            if (a != null) {
                rightRef = a;
            }
        }

    }

    /**
     * Resolves each selected ref against the other triple's and stores the
     * result in this triple only, even when it is null.
     */
    public final void assignRefs(CellRefTriple w, boolean z, boolean z1, boolean z2) {
        if (z) {
            leftRef = formatContext.resolve(leftRef, w.leftRef);
        }

        if (z1) {
            centerRef = formatContext.resolve(centerRef, w.centerRef);
        }

        if (z2) {
            rightRef = formatContext.resolve(rightRef, w.rightRef);
        }

    }

    /**
     * The new triple points at the same three ref objects and the same context. Later field
     * assignments on either triple do not affect the other, but the ref objects themselves are
     * shared.
     */
    public final CellRefTriple copy() {
        return new CellRefTriple(leftRef, centerRef, rightRef, formatContext);
    }

    @Override
    public String toString() {
        return StringHelper.concat(new Object[]{});
    }

    /**
     * All three slots hold one shared empty ref.
     */
    public static CellRefTriple forFormat(BorderCollapse b) {
        CellStyleRef a = CellStyleRef.empty();
        return new CellRefTriple(a, a, a, b);
    }

}
