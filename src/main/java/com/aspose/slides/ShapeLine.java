package com.aspose.slides;

import com.aspose.slides.internal.events.Event;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.ms.System.Action;

class ShapeLine extends ChangeNotifier {
    private ColorSpaceUtil start;
    private ColorSpaceUtil end;

    private Action<ChangeNotifier> changeHandler2;
    public final Event<Action<ChangeNotifier>> changed = new Event<Action<ChangeNotifier>>()
    {{
        changeHandler2 = new Action()
        {
            public void onChanged(ChangeNotifier changeNotifier)
            {
                // forwards the change to every subscribed handler
                for (final Action<ChangeNotifier> listener : listeners)
                {
                    listener.invoke(changeNotifier);
                }
            }

            @Override
            public void invoke(Object changeEventArgs0)
            {
                onChanged((ChangeNotifier)changeEventArgs0);
            }
        };
    }};

    /**
     * internal class constructor
     *
     * @param parent parent object
     * @param shape  parent shape
     */
    public ShapeLine(Paragraph parent, Shape shape) {
        start = new ColorSpaceUtil();
        end = new ColorSpaceUtil();
        // The bounds come from the paragraph's layout data and are then shifted by the frame
        // position, so the points are in the shape's parent coordinates rather than
        // paragraph-local ones.
        Bounds bounds = parent.getLayoutData().getBounds();
        IShapeFrame frame = shape.getFrame();
        bounds.setX(bounds.getX() + frame.getX());
        bounds.setY(bounds.getY() + frame.getY());
        // This replaces the placeholder start created above; the end uses bounds.getRight() and
        // getBottom(), which are read after X and Y were shifted.
        start = new ColorSpaceUtil(bounds.getX(), bounds.getY());
        setEnd(new ColorSpaceUtil(bounds.getRight(), bounds.getBottom()));
    }

    /**
     * returns the first point.
     *
     * @return first point
     */
    @Override
    public final ColorSpaceUtil getFirstPoint() {
        return start;
    }


    /**
     * returns the second point.
     *
     * @return last point
     */
    @Override
    public final ColorSpaceUtil getLastPoint() {
        // A copy is returned, so changing the result never moves this line's end; getFirstPoint,
        // by contrast, returns the stored start point itself.
        return end.copy();
    }

    private void setEnd(ColorSpaceUtil value) {
        // The end point is stored as a copy, so later changes to the caller's value do not reach
        // this line.
        end = value.copy();
    }

    /**
     * returns bounds of geometrical figure.
     *
     * @return Rectangle bounds of geometrical figure.
     */

    public final FocusRect getBounds() {
        return new FocusRect(start.copy(), getLastPoint().copy());
    }
}
