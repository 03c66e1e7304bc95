/*
 * Lays out a DOM element into boxes and records it in its document when done. finish builds a box
 * list from the element's prototype if it has one, wraps it in a range box with the element's
 * range start and end, appends that to the builder's sink, moves to the next line of this
 * element's flow and runs the finisher with the owner's mode before finishLayout. finishLayout
 * resolves four attribute references on the current line before the base work. commit marks the
 * range firstIndex..lastIndex and updates the named target that matches the element's name.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.boxes.Box;
import com.aspose.slides.internal.boxes.BoxContext;
import com.aspose.slides.internal.boxes.BoxList;
import com.aspose.slides.internal.boxes.BoxSink;
import com.aspose.slides.internal.boxes.RangeBox;
import com.aspose.slides.internal.dom.DomAttribute;
import com.aspose.slides.internal.dom.DomElement;
import com.aspose.slides.internal.dom.DomReference;
import com.aspose.slides.internal.dom.NamedTarget;
import com.aspose.slides.internal.hooks.ElementHook;
import com.aspose.slides.ms.System.ObjectEquality;

public class LayoutBase extends FlowLayoutBase {
    private LineBuilder lines;

    public LayoutBase(BoxContext boxContext, DomElement element) {
        super(boxContext, element);
        this.lines = new LineBuilder(boxContext, element);
    }

    public final LineBuilder getLines() {
        return this.lines;
    }

    public final DomElement getContext() {
        return (DomElement) this.element;
    }

    @Override
    public LayoutBase asLayoutBase() {
        return this;
    }

    public void finish() {
        begin();
        if (builder.isHookEnabled()) {
            ElementHook.apply(getContext());
        }
        BoxList boxList = null;
        // The box list stays null without a prototype or when building it throws
        // InvalidOperationException; the range box is made either way.
        if (getContext().getPrototype() != null) {
            try {
                boxList = (BoxList) this.getFactory().create(this, getContext().getPrototype()).build((Box) null);
            } catch (InvalidOperationException e) {
            }
        }
        BoxSink sink = builder.getSink();
        RangeBox rangeBox = new RangeBox(boxList);
        attach(rangeBox);
        rangeBox.setStart(getContext().getRangeStart());
        rangeBox.setEnd(getContext().getRangeEnd());
        sink.append(rangeBox);
        // currentLine has to be set here, because breakpoint, run from finishLayout, reads its
        // attributes.
        this.currentLine = nextLine(false);
        new LayoutFinisher(this).apply(getOwnerLayout().getOptions().getMode());
        finishLayout();
    }

    @Override
    public void commit() {
        if (this.element.isNested()) {
            ContainerTracker.update(this.element.getContainer());
        }
        // The count includes both ends: firstIndex 3 and lastIndex 7 mark 5 entries.
        this.element.getDocument().markRange(this.firstIndex, (this.lastIndex - this.firstIndex) + 1);
        this.builder.register(this.element, (this.lastIndex - this.firstIndex) + 1);
        getContext().markLaidOut();
        String name = getContext().getName();
        NamedTarget target = this.element.getDocument().getRegistry().find(name);
        if (target != null) {
            target.update();
        }
    }

    @Override
    protected LineRecord createLine(int i, boolean z) {
        return this.lines.create(z, i, 0);
    }

    @Override
    public LineRecord nextLine(boolean z) {
        LineRecord line = super.nextLine(z);
        // With z true the first line from the base is returned as is.
        if (!z) {
            // Skips lines until one belongs to this element's flow.
            for (; !ObjectEquality.areEqual(getContext().getFlow().getName(), line.getAttributes().find(58).getValue()); line = super.nextLine(z)) {
            }
        }
        return line;
    }

    private void breakpoint(int i) {
        // Does nothing when the current line lacks the attribute or the element has no reference
        // for its value.
        DomAttribute attribute = (DomAttribute) this.currentLine.getAttributes().find(i);
        if (attribute == null) {
            return;
        }
        DomReference reference = getContext().findReference(attribute.getValue());
        if (reference == null) {
            return;
        }
        getFactory().create(this, reference, attribute).run();
    }

    @Override
    protected void finishLayout() {
        breakpoint(57);
        breakpoint(56);
        breakpoint(61);
        breakpoint(59);
        super.finishLayout();
    }

    // Moves odd or even indexes on by one, depending on the element kind.
    public final int adjustIndex(int i) {
        // For example, kind 43 maps 3 to 4, kind 99 maps 2 to 3, and kind 43 leaves 2 unchanged.
        return (i % 2 == 0 || !(getContext().getKind() == 43 || getContext().getKind() == 40)) ? (i % 2 != 0 || !(getContext().getKind() == 99 || getContext().getKind() == 41)) ? i : i + 1 : i + 1;
    }
}
