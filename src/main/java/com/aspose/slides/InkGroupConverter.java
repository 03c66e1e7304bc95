/*
 * Copies an ink group tree between the object model and its markup data, recursing into nested
 * groups. Loading copies the id, context reference and brush reference, then builds child groups,
 * traces, parts, effects and annotations. Each child is created new, filled by its converter, and
 * then added. Saving does the reverse, but visits effects, annotations, traces, groups and parts
 * in that order. Each save loop disposes its iterator in a finally block.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class InkGroupConverter {
    /**
     * The ink object is passed unchanged down the whole recursion, so every trace and nested item
     * is loaded against the same ink.
     */
    public static void loadGroup(Ink ink, InkGroup group, com.aspose.slides.internal.markup.InkGroupData scGroup) {
        // A null data group leaves the target group untouched, including its id and references.
        if (scGroup == null)
            return;

        group.setId(scGroup.getId());
        group.setContextRef(scGroup.getContextRef());
        group.setBrushRef(scGroup.getBrushRef());

        // nested groups
        if ((scGroup.getGroups() != null) && (scGroup.getGroups().length > 0)) {
            for (com.aspose.slides.internal.markup.InkGroupData inkGrp : scGroup.getGroups()) {
                InkGroup grp = new InkGroup();
                // The child is filled before it is added, so the parent never holds a half-loaded
                // group unless loadGroup throws.
                InkGroupConverter.loadGroup(ink, grp, inkGrp);
                group.getGroups().addItem(grp);
            }
        }

        // traces
        if ((scGroup.getTraces() != null) && (scGroup.getTraces().length > 0)) {
            for (com.aspose.slides.internal.markup.InkTraceData scTr : scGroup.getTraces()) {
                // Traces are constructed with the ink, unlike the other child kinds, which use
                // no-argument constructors.
                InkTrace tr = new InkTrace(ink);
                InkTraceSerializer.loadTraceFromData(ink, tr, scTr);
                group.getTraces().addItem(tr);
            }
        }

        // parts
        if ((scGroup.getParts() != null) && (scGroup.getParts().length > 0)) {
            for (com.aspose.slides.internal.markup.InkPartData scStroke : scGroup.getParts()) {
                InkPart part = new InkPart();
                InkPartConverter.load(ink, part, scStroke);
                group.getParts().addItem(part);
            }
        }

        // effects
        if ((scGroup.getEffects() != null) && (scGroup.getEffects().length > 0)) {
            for (com.aspose.slides.internal.markup.InkEffectData scEffect : scGroup.getEffects()) {
                InkEffect eff = new InkEffect();
                InkEffectConverter.load(ink, eff, scEffect);
                group.getEffects().addItem(eff);
            }
        }

        // annotations
        if ((scGroup.getAnnotations() != null) && (scGroup.getAnnotations().length > 0)) {
            for (com.aspose.slides.internal.markup.InkAnnotationData scAnnotation : scGroup.getAnnotations()) {
                InkAnnotation ann = new InkAnnotation();
                InkAnnotationConverter.load(ink, ann, scAnnotation);
                group.getAnnotations().addItem(ann);
            }
        }
    }

    /**
     * Both arguments must be non-null, because their getters and setters are called without any
     * check. Items of each kind are visited in iterator order and added to the target one at a
     * time.
     */
    public static void saveGroup(InkGroup group, com.aspose.slides.internal.markup.InkGroupData saveTarget) {
        saveTarget.setId(group.getId());
        saveTarget.setContextRef(group.getContextRef());
        saveTarget.setBrushRef(group.getBrushRef());

        // A null or empty collection writes nothing for that kind.
        if ((group.getEffects() != null) && (group.getEffects().size() > 0)) {
            Iterator iterator = group.getEffects().iterator();
            try {
                while (iterator.hasNext()) {
                    InkEffect objEffect = (InkEffect) iterator.next();
                    com.aspose.slides.internal.markup.InkEffectData e = new com.aspose.slides.internal.markup.InkEffectData();
                    InkEffectConverter.save(objEffect, e);
                    saveTarget.addEffect(e);
                }
            } finally {
                // Runs even if a converter throws, so an iterator that implements IDisposable is
                // always released.
                if (com.aspose.slides.internal.runtime.Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if ((group.getAnnotations() != null) && (group.getAnnotations().size() > 0)) {
            Iterator iterator = group.getAnnotations().iterator();
            try {
                while (iterator.hasNext()) {
                    InkAnnotation objAnnotation = (InkAnnotation) iterator.next();
                    com.aspose.slides.internal.markup.InkAnnotationData objData = new com.aspose.slides.internal.markup.InkAnnotationData();
                    InkAnnotationConverter.save(objAnnotation, objData);
                    saveTarget.addAnnotation(objData);
                }
            } finally {
                if (com.aspose.slides.internal.runtime.Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if ((group.getTraces() != null) && (group.getTraces().size() > 0)) {
            Iterator iterator = group.getTraces().iterator();
            try {
                while (iterator.hasNext()) {
                    InkTrace objTrace = (InkTrace) iterator.next();
                    com.aspose.slides.internal.markup.InkTraceData sct = new com.aspose.slides.internal.markup.InkTraceData();
                    InkTraceSerializer.saveTraceToData(objTrace, sct);
                    saveTarget.addTrace(sct);
                }
            } finally {
                if (com.aspose.slides.internal.runtime.Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if ((group.getGroups() != null) && (group.getGroups().size() > 0)) {
            Iterator iterator = group.getGroups().iterator();
            try {
                while (iterator.hasNext()) {
                    InkGroup objGroup = (InkGroup) iterator.next();
                    // A fresh data node is filled recursively and only then added to the parent
                    // target.
                    com.aspose.slides.internal.markup.InkGroupData s = new com.aspose.slides.internal.markup.InkGroupData();
                    saveGroup(objGroup, s);
                    saveTarget.addGroup(s);
                }
            } finally {
                if (com.aspose.slides.internal.runtime.Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        if ((group.getParts() != null) && (group.getParts().size() > 0)) {
            Iterator iterator = group.getParts().iterator();
            try {
                while (iterator.hasNext()) {
                    InkPart objPart = (InkPart) iterator.next();
                    com.aspose.slides.internal.markup.InkPartData s = new com.aspose.slides.internal.markup.InkPartData();
                    InkPartConverter.save(objPart, s);
                    saveTarget.addPart(s);
                }
            } finally {
                if (com.aspose.slides.internal.runtime.Operators.is(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}
