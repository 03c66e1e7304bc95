/*
 * Holds three vertices, set only in the constructor, and derives per-triangle values from them.
 * These are positions offset from a minimum vertex, a unit normal, and the smallest and largest
 * vertex X.
 */
package com.aspose.slides;

import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.ms.System.MathHelper;

class TriangleVertices {
    public TriangleVertices(Vertex v0, Vertex v1, Vertex v2) {
        setVertex0(v0);
        setVertex1(v1);
        setVertex2(v2);
    }

    /**
     * X is measured from minVertex, Y is flipped as minVertex.Y minus the vertex Y, and Z is kept.
     * Example: min (2,10) and position (5,4,7) give (3,6,7).
     */
    public final Matrix[] computeOffsets(Vector2 minVertex) {
        Matrix v0 = getVertex0().getPosition().cloneValue();
        Matrix v1 = getVertex1().getPosition().cloneValue();
        Matrix v2 = getVertex2().getPosition().cloneValue();
        return new Matrix[] { new Matrix(v0.getX() - minVertex.getX(), minVertex.getY() - v0.getY(), v0.getZ()),
                new Matrix(v1.getX() - minVertex.getX(), minVertex.getY() - v1.getY(), v1.getZ()),
                new Matrix(v2.getX() - minVertex.getX(), minVertex.getY() - v2.getY(), v2.getZ()) };
    }

    private Vertex vertex0;

    public final Vertex getVertex0() {
        return vertex0;
    }

    private void setVertex0(Vertex value) {
        vertex0 = value;
    }

    private Vertex vertex1;

    public final Vertex getVertex1() {
        return vertex1;
    }

    private void setVertex1(Vertex value) {
        vertex1 = value;
    }

    private Vertex vertex2;

    public final Vertex getVertex2() {
        return vertex2;
    }

    private void setVertex2(Vertex value) {
        vertex2 = value;
    }

    public final float getVertex0X() {
        return getVertex0().getX();
    }

    public final float getVertex1X() {
        return getVertex1().getX();
    }

    public final float getVertex2X() {
        return getVertex2().getX();
    }

    /**
     * A new array with the fixed order 0, 1, 2 is returned on each call.
     */
    public final int[] getIndices() {
        return new int[] { 0, 1, 2 };
    }

    public final Matrix computeNormal() {
        Matrix p0 = getVertex0().getPosition().cloneValue();
        Matrix p1 = getVertex1().getPosition().cloneValue();
        Matrix p2 = getVertex2().getPosition().cloneValue();
        // Cross product of (p2 − p0) and (p2 − p1), normalized. Swapping the vertex order flips
        // its direction.
        return Matrix.cross(Matrix.subtract(p2, p0).cloneValue(), Matrix.subtract(p2, p1).cloneValue()).normalize();
    }

    /**
     * Uses each vertex's getX, not its position. Example: X values 3, −1 and 7 give a maximum of 7
     * and a minimum of −1.
     */
    public final float getMaxValue() {
        return MathHelper.max(getVertex0X(), MathHelper.max(getVertex1X(), getVertex2X()));
    }

    public final float getMinValue() {
        return MathHelper.min(getVertex0X(), MathHelper.min(getVertex1X(), getVertex2X()));
    }
}
