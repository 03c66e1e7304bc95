/*
 * Save and restore stack of GraphicsState objects. Drawing code edits the current state; save
 * pushes it and continues with a copy, and restore swaps the current state for the last one saved.
 * reset empties the stack and starts again from the state built by initState.
 */
package com.aspose.slides.internal.pdfcontent;

import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.geometry.Transform;
import com.aspose.slides.internal.drawing.ArgbColor;

public class GraphicsStateStack implements StateStack
{
    private Stack<GraphicsState> stack = new Stack<GraphicsState>();
    private GraphicsState current;
    private GraphicsState previous;

    @Override
    public final GraphicsState getCurrent() {
        return this.current;
    }

    @Override
    public final void setCurrent(GraphicsState value) {
        this.current = value;
    }

    @Override
    public final GraphicsState getPrevious() {
        return this.previous;
    }

    @Override
    public final void setPrevious(GraphicsState value) {
        this.previous = value;
    }

    public GraphicsStateStack() {
        initState();
    }

    @Override
    public final void save() {
        // The pushed object is the old current state, so edits after save go only to the copy and
        // are dropped by restore.
        stack.push(getCurrent());
        setCurrent(getCurrent().copy());
    }

    @Override
    public final void restore() {
        // Needs a matching earlier save; neither save nor restore touches the previous state.
        setCurrent(stack.pop());
    }

    @Override
    public final void reset() {
        stack.clear();
        initState();
    }

    /**
     * Gives the state a transform so GraphicsState.copy can run, plus default colors and a matrix
     * whose red value is 1.
     */
    private void initState() {
        Matrix m = new Matrix();
        m.setRed(1);

        GraphicsState state = new GraphicsState();
        state.setTransform(new Transform());
        state.setStrokeColor(ArgbColor.defaultColor().copy());
        state.setFillColor(ArgbColor.defaultColor().copy());
        state.setMatrix(m);

        setCurrent(state);
    }
}
