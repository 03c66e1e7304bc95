/*
 * Represents an ink object that holds lists of traces, trace groups, elements, records, effects
 * and annotations, and exposes every trace as one flat array. getTraces starts from this object's
 * own traces and groups and recurses through nested groups, so traces at any depth appear. Each
 * instance gets an InkRenderer as its render state on construction, while the effect image map is
 * static and shared by all instances.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericDictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.markup.RenderState;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 Represents InkML element.
 */
public class Ink extends GraphicalObject implements IInk {
    /**
     Returns list of ink traces.
     
     @return Ink traces.
     */
    @Override
    public final IInkTrace[] getTraces() {
        // Builds a new array on each call and leaves the lists themselves untouched.
        return collectTraces(getTraceList(), getTraceParts());
    }
    
    private List<InkElement> elements = new List<InkElement>();

    private InkStrokeData inkData;
    
    private List<InkTrace> traces = new List<InkTrace>();
    
    /**
     Ink traces.
     */
    final List<InkTrace> getTraceList() {
        // Hands out the live list rather than a copy, so additions by callers change what
        // getTraces reports.
        return traces;
    }

    private List<InkGroup> traceParts = new List<InkGroup>();

    /**
     Ink trace parts.
     */
    final List<InkGroup> getTraceParts() {
        return traceParts;
    }

    private List<InkPart> records = new List<InkPart>();
    private List<InkEffect> effects = new List<InkEffect>();
    private List<InkAnnotation> annotations = new List<InkAnnotation>();
    /**
     * Static, so images stored here are shared by every Ink instance.
     */
    private static IGenericDictionary<Integer, IImage> effectImageCache = new Dictionary<Integer, IImage>();

    /**
     Returns map between ink effect types and corresponding images.
     */
    public static IGenericDictionary<Integer, IImage> getInkEffectImages() {
        return effectImageCache;
    }

    private RenderState renderState;

    final RenderState getRenderState() {
        return renderState;
    }

    final void setRenderState(RenderState value) {
        renderState = value;
    }

    final List<InkElement> getElements() {
        return elements;
    }

    final InkStrokeData getInkData() {
        return inkData;
    }

    final List<InkPart> getRecords() {
        return records;
    }

    final List<InkEffect> getEffects() {
        return effects;
    }

    final List<InkAnnotation> getAnnotations() {
        return annotations;
    }

    Ink(ShapeCollection parentImmediate) {
        super(parentImmediate);
        setRenderState(new InkRenderer(this));
    }

    /**
     * Collects direct traces first, then each group's flattened traces in group order: traces A
     * and B plus a group holding C and a subgroup holding D yield A, B, C, D.
     */
    private IInkTrace[] collectTraces(List<InkTrace> traces, List<InkGroup> traceParts) {
        List<IInkTrace> tmp = new List<IInkTrace>();
        Iterator<InkTrace> t = traces.iterator();
        try {
            while (t.hasNext()) {
				tmp.addItem(t.next());
			}
        } finally {
            // An iterator that implements IDisposable is disposed even if collection fails
            // partway.
            if (TypeHelper.isInstance(t, IDisposable.class))
                ((IDisposable) t).dispose();
        }

        Iterator<InkGroup> p = traceParts.iterator();
        try {
            while (p.hasNext()) {
                InkGroup part = p.next();
                IInkTrace[] partTraces = collectTraces(part.getTraceList(), part.getTraceParts());
                tmp.addRange(ArrayHelper.toEnumerable(partTraces));
            }
        } finally {
            if (TypeHelper.isInstance(p, IDisposable.class))
                ((IDisposable) p).dispose();
        }

        return (tmp.toArray(new IInkTrace[0]));
    }
}
