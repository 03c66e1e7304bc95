/*
 * Loads group shapes from Escher records into the slide's shape tree. Each builder sets its depth
 * to one more than its parent state's, or becomes the root when there is no parent. parseChildren
 * walks the group's child records after the first, makes a shape context for each container
 * record, and recurses into nested groups before finishLoading completes this group.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.metafile4.EscherComplexRecord;
import com.aspose.slides.internal.metafile4.GroupDataRecord;
import com.aspose.slides.internal.metafile4.Record;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class GroupShapeBuilder extends ShapeState {
    private boolean isRoot = false;
    private List<ShapeContext2> childGroups = new List<ShapeContext2>();
    private int depth = 0;

    GroupShapeBuilder(ShapeContext2 shape) {
        super(shape);
        depth = 0;

        // A parent state must itself be a GroupShapeBuilder, or the cast fails.
        if (getParentState() != null) {
            depth = ((GroupShapeBuilder)getParentState()).depth + 1;
        } else {
            isRoot = true;
        }
    }

    /**
     * Returns false when a shape already exists and throws for a non-root builder. Otherwise it
     * creates the slide's root group with a fresh line format and shape id 1.
     */
    final boolean initRoot() {
        if (shape != null)
            return false;


        if (!isRoot)
            throw new InvalidDataException("The trying to initialize a non-root group-shape!");

        BaseSlide slide = getReader().getSlide();
        slide.rootGroupShape = new GroupShape(slide);
        shape = slide.rootGroupShape;
        getGroupShape().assignLineFormat(new LineFormat(getGroupShape()));
        getGroupShape().setShapeId(1L);
        return true;
    }

    final void parseChildren() {
        if (!context.hasChildRecords())
            return;

        // The first record is skipped.
        boolean pastFirst = false;
        Iterator iterator = getChildItems().iterator();
        try {
            while (iterator.hasNext()) {
                Record item = (Record) iterator.next();
                if (pastFirst)
                    parseChild(item);

                pastFirst = true;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        finishLoading();
    }

    private void parseChild(Record item) {
        EscherComplexRecord spContainer = TypeHelper.tryCast(item, EscherComplexRecord.class);
        if (spContainer == null)
            return;

        ShapeContext2 s = new ShapeContext2(spContainer, this);
        // Nested groups recurse through parseChildren, which ends in their own finishLoading;
        // other shapes finish at once.
        GroupShapeBuilder child = TypeHelper.tryCast(s.getLoader(), GroupShapeBuilder.class);
        if (child == null)
            s.getLoader().finishLoading();
        else
            child.parseChildren();
    }

    final GroupDataRecord getGroupData() {
        return (GroupDataRecord)context.getRecord();
    }

    /**
     * Creates the shape on first access when none exists yet.
     */
    final GroupShape getGroupShape() {
        if (shape == null)
            createShape();

        return (GroupShape)shape;
    }

    final List<Record> getChildItems() {return getGroupData().getChildren();}

    final List<ShapeContext2> getChildGroups()
    {
        return childGroups;
    }

    /**
     * Container type 4 returns a table's inner shapes, type 7 a legacy diagram's, and any other
     * type the group's own collection. The shape must already be set, because this method does not
     * create it.
     */
    final ShapeCollection getShapeCollection() {
        if (context.getContainerType() == 4)
            return ((Table)shape).getInnerShapes();
        if (context.getContainerType() == 7)
            return ((LegacyDiagram)shape).getInnerShapes();
        return ((GroupShape)shape).shapeCollection;
    }
}
