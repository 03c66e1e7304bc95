/*
 * Collects shapes into text groups, orders the groups top to bottom and then left to right, and
 * joins their text. The constructor groups immediately, so buildText can be called right away.
 * Under export type 2, a shape strictly inside a larger one is merged into that shape's group;
 * otherwise every shape becomes its own group.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

class ShapeGroupCollector {
    private final PresentationContext2 context;
    private final IShapeCollection shapes;
    private List<ShapeGroupItem> groups;

    public ShapeGroupCollector(PresentationContext2 context, IShapeCollection shapes) {
        this.context = context;
        this.shapes = shapes;
        this.groups = new List<ShapeGroupItem>();
        groupShapes();
    }

    public final String buildText(TextOptions textOptions) {
        com.aspose.slides.internal.text.TextBuilder result = new com.aspose.slides.internal.text.TextBuilder();
        // Groups with empty text add nothing and are never passed to the text formatter.
        for (ShapeGroupItem group : groups) {
            String text = group.getText(textOptions);
            if (!com.aspose.slides.ms.System.StringHelper.areEqual(text, com.aspose.slides.ms.System.StringHelper.Empty)) {
                result.append(context.textFormatter.format(text));
            }
        }
        return result.toString();
    }

    private float area(IShape shape) {
        return shape.getWidth() * shape.getHeight();
    }

    private void groupShapes() {
        switch (context.exportOptions.getExportType()) {
        // Shapes are visited largest first, so each container is seen before anything inside it.
        // Each contained later shape joins the current group and is removed from the list, and j--
        // cancels the following j++ so the element that shifted into slot j is not skipped. A
        // removed shape is never grouped again, so a shape inside two others joins only the first,
        // larger one.
        case 2: {
            List<IShape> orderedShapes = sortByArea(shapes);
            int i = 0, j;
            ShapeGroupBounds groupBounds;
            while (i < orderedShapes.size()) {
                groupBounds = null;
                j = i + 1;
                while (j < orderedShapes.size()) {
                    if (contains(orderedShapes.get_Item(i), orderedShapes.get_Item(j))) {
                        if (groupBounds == null) {
                            groupBounds = new ShapeGroupBounds(context, orderedShapes.get_Item(i));
                        }
                        groupBounds.addShape(orderedShapes.get_Item(j));
                        orderedShapes.removeItem(orderedShapes.get_Item(j));
                        j--;
                    }

                    j++;
                }

                if (groupBounds == null) {
                    groups.addItem(new ShapeBounds(orderedShapes.get_Item(i), context));
                } else {
                    groups.addItem(groupBounds);
                }

                i++;
            }

            break;
        }
        default: {
            for (IShape shape : shapes) {
                groups.addItem(new ShapeBounds(shape, context));
            }

            break;
        }
        }
        sortGroups();
    }

    /**
     * Containment is strict on all four edges. With a at (0,0) and size 100x100, b at (10,10) with
     * size 50x50 is inside, but b at (0,10) is not, because the left edges touch.
     */
    private boolean contains(IShape a, IShape b) {
        return a.getX() < b.getX() && a.getY() < b.getY() && a.getY() + a.getHeight() > b.getY() + b.getHeight()
                && a.getX() + a.getWidth() > b.getX() + b.getWidth();
    }

    /**
     * Sorts a copy by descending area. For example, areas 2, 5, 3 become 5, 2, 3 after the first
     * pass and 5, 3, 2 after the second. A compared pair with equal areas is never swapped.
     */
    private List<IShape> sortByArea(IShapeCollection shapeCollection) {
        List<IShape> orderedShapes = new List<IShape>(shapeCollection);
        IShape c;
        int i = 0, j;
        while (i < shapeCollection.size() - 1) {
            j = i + 1;
            while (j < shapeCollection.size()) {
                if (area(orderedShapes.get_Item(i)) < area(orderedShapes.get_Item(j))) {
                    c = orderedShapes.get_Item(j);
                    orderedShapes.set_Item(j, orderedShapes.get_Item(i));
                    orderedShapes.set_Item(i, c);
                }
                j++;
            }
            i++;
        }

        return orderedShapes;
    }

    /**
     * Uses the same exchange sort, ordering by ascending top and breaking ties of equal top by
     * ascending left, on a copy that then replaces groups.
     */
    private void sortGroups() {
        List<ShapeGroupItem> t = new List<ShapeGroupItem>(groups);
        ShapeGroupItem c;
        int i = 0, j;
        while (i < groups.size() - 1) {
            j = i + 1;
            while (j < groups.size()) {
                if (t.get_Item(i).getTop() > t.get_Item(j).getTop()
                        || com.aspose.slides.ms.System.NumberHelper.areEqual(t.get_Item(i).getTop(), t.get_Item(j).getTop())
                                && t.get_Item(i).getLeft() > t.get_Item(j).getLeft()) {
                    c = t.get_Item(j);
                    t.set_Item(j, t.get_Item(i));
                    t.set_Item(i, c);
                }
                j++;
            }
            i++;
        }
        groups = t;
    }
}
