/*
 * Converts a group shape and its children into Escher group records for export. A root converter
 * is built from ExportSettings for the slide's group shape; each child GroupShape gets a nested
 * converter whose parent is the enclosing converter. convertShape picks one export context per
 * child by type. Charts, ink and autoshapes whose text has a 3D effect are first rendered to SVG
 * picture frames. Tables, legacy diagrams, groups and plain shapes get their own contexts. The
 * group record is created lazily on the first getGroup call: the root reuses the drawing's group
 * record, while a nested one builds a new record that refreshEffects later adds to its parent's
 * group.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.metafile4.EscherBstoreRecord;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.escher.EscherGroupRecord;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ShapesGroupConverter extends ShapeExportContext {
    private ExportSettings parentContext;
    private List<ShapeEntry> children = new List<ShapeEntry>();

    private EscherGroupRecord group;

    ShapesGroupConverter(ExportSettings context) {
        this(context.getSlide().groupShape, null);
        // parentContext is assigned only after the chained constructor, including its
        // registerGroup and initializeContext calls, has finished.
        parentContext = context;
    }

    ShapesGroupConverter(GroupShape children, ShapesGroupConverter parent) {
        this(parent);

        // The group shape is stored before registration and initializeContext, so both can already
        // reach it through getShape.
        shape = children;

        if (getSettings() != null) {
            getSettings().registerGroup(this);
        }

        initializeContext();
    }

    ShapesGroupConverter(ShapesGroupConverter parent) {
        super(parent);
    }

    final void convertGroupItems(GroupShape shapes) {
        // Children are converted one at a time in iteration order, and the iterator is disposed in
        // finally when it implements IDisposable.
        Iterator iterator = shapes.childShapes.iterator();
        try {
            while (iterator.hasNext()) {
                convertShape((IShape) iterator.next());
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * The branches are tried in order, so a shape that matches several types takes the first one:
     * chart, ink, 3D-text autoshape, table, legacy diagram, group, then plain shape. Each context
     * is created for its effect on this converter; the new object is not kept here.
     */
    final void convertShape(IShape shape) {
        if (TypeHelper.isInstanceOf(shape, IChart.class)) {
            PictureFrame pictureFrame = renderShapeToPicture(shape, false);

            // create the self context to export
            new ShapeExportContext(pictureFrame, this);

            return;
        }

        if (TypeHelper.isInstanceOf(shape, Ink.class) || TypeHelper.isInstanceOf(shape, InkActions.class)) {
            PictureFrame pictureFrame = renderShapeToPicture(shape, true);

            // create the self context to export
            new ShapeExportContext(pictureFrame, this);

            return;
        }

        AutoShape autoShape = TypeHelper.tryCast(shape, AutoShape.class);
        if (autoShape != null && autoShape.getTextFrameInternal() != null &&
                autoShape.getTextFrameInternal().getData().getType() == 1) {
            // The cast requires the concrete ThreeDFormat; only when it has an effect is the
            // autoshape rendered to a picture, otherwise it falls through to the later checks.
            ThreeDFormat format = (ThreeDFormat) autoShape.getTextFrameInternal().getTextFrameFormat().getThreeDFormat();
            if (format.hasEffect()) {
                PictureFrame pictureFrame = renderShapeToPicture(shape, false);

                // create the self context to export
                new ShapeExportContext(pictureFrame, autoShape, this);

                return;
            }
        }


        Table table = TypeHelper.tryCast(shape, Table.class);
        if (table != null) {
            // create the self context to export
            new TableShapeContext(table, this);
            return;
        }

        LegacyDiagram dr = TypeHelper.tryCast(shape, LegacyDiagram.class);
        if (dr != null) {
            new DiagramConverter(dr, this).convert(dr.getContent());
            return;
        }


        GroupShape group = TypeHelper.tryCast(shape, GroupShape.class);
        if (group != null) {
            // create the self context to export
            new ShapesGroupConverter(group, this).convertGroupItems(group);
            return;
        }

        Shape ashape = TypeHelper.tryCast(shape, Shape.class);
        if (ashape != null) {
            // create the self context to export
            new ShapeExportContext(ashape, this);
        } else {
            // Any shape that is not a Shape subclass ends here with an exception.
            throw new ArgumentNullException("Unknown shapes in ShapesGroup!");
        }
    }

    /**
     * Only the ink path passes useShape as true, so only visible ink shapes add their bounds to
     * the owner's bounds tracker. The shape is rendered to SVG within its bounds, the image is
     * added to the presentation's images, and a new PictureFrame in the shape's parent group takes
     * the same position and size.
     */
    static PictureFrame renderShapeToPicture(IShape shape, boolean useShape) {
        Bounds shapeBounds = new Bounds(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());

        // register the bounds of visible shapes with their owner
        if (!shape.getHidden() && useShape) {
            ((Shape) shape).getOwnerContext().getBoundsTracker().addBounds(shapeBounds);
        }

        String text = ShapeContextCleaner.cleanSvg((Shape) shape, shapeBounds.getRectangle());

        SvgImage image = new SvgImage(text);

        IPPImage ppt = shape.getPresentation().getImages().addImage(image);

        PictureFrame pictureFrame = new PictureFrame((ChartGroupParent) shape.getParentGroup());
        pictureFrame.getPictureFormat().setPictureFillMode(1);
        pictureFrame.getFillFormatInternal().setFillType(5);

        pictureFrame.setFrame(new ShapeFrame(shapeBounds.getLeft(), shapeBounds.getTop(),
                shapeBounds.getWidth(), shapeBounds.getHeight(), (byte) 0, (byte) 0, 0));

        pictureFrame.getPictureFormat().getPicture().setImage(ppt);

        return pictureFrame;
    }

    /**
     * Runs at most once, because a non-null group returns at once. The root (hasParentContext)
     * takes the drawing's group record and is marked registered, since that record is already in
     * place.
     */
    final void findMainEffect() {
        // if already filled
        if (group != null) {
            return;
        }

        if (hasParentContext()) {
            group = getSettings().getDrawing().getGroupRecord();
            registered = true;
        } else {
            group = new EscherGroupRecord();
            group.setContainer(true);
        }
    }

    @Override
    void initState() {
        findMainEffect();

        container = new EscherContainerRecord();
        container.setContainer(true);
        // A new container record is appended to the group on every call to initState.
        group.getRecords().addItem(container);

        getTimelineNode().createRecords();

        EscherBstoreRecord helper = getTimelineNode().getShapeRecord();
        // The shape record is marked as patriarch only for the root converter, and always flagged
        // as a group.
        helper.setPatriarch(hasParentContext());
        helper.setGroup(true);
    }

    @Override
    void refreshEffects() {
        removeStaleEntries();

        // The registered flag stops the group record from being added to the parent twice; the
        // root skips this because findMainEffect already set the flag.
        if (!registered) {
            parentGroup.getGroup().getRecords().addItem(group);
            registered = true;
        }
    }

    @Override
    ExportSettings getContext() {
        // Nested converters take the settings of their parent group; only the root uses the
        // ExportSettings passed to its constructor.
        return parentGroup != null ? parentGroup.getSettings() : parentContext;
    }

    @Override
    Shape getShape() {
        return (GroupShape) shape;
    }

    final EscherGroupRecord getGroup() {
        // The first access triggers initState, which creates or reuses the group record.
        if (group == null) {
            initState();
        }

        return group;
    }

    final List<ShapeEntry> getChildren() {
        return children;
    }

    final boolean hasParentContext() {
        return parentContext != null;
    }
}
