/*
 * Static helpers for the rasterizer's geometry: degree-to-radian conversion, mapping projected
 * coordinates in the -1..1 range to pixel positions, clamping and interpolation, packing four
 * float components into bytes, tolerance-based point comparison, and 2D segment intersection. The
 * swap overloads and intersectSegments use one-element arrays as output slots, so callers pass
 * arrays and read them back after the call. The methods keep no state, and the only calls between
 * them are overloads delegating to a sibling and writeColorBytes using clamp01.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

public class GeometryUtils {
    /**
     * Returns the largest of value1 and all extra values; with no extra values it returns value1
     * unchanged.
     */
    public static float maxOf(float value1, float... values) {
        float maxValue = value1;
        for (float f : values) {
            maxValue = MathHelper.max(maxValue, f);
        }
        return maxValue;
    }

    /**
     * Multiplies by pi/180 to convert degrees to radians, so 180 becomes about 3.14159; the float
     * overload computes in double and narrows the result.
     */
    public static float toRadians(float angle) {
        return (float) (0.017453292519943295 * angle);
    }

    public static double toRadians(double angle) {
        return 0.017453292519943295 * angle;
    }

    /**
     * Maps X and Y from the -1..1 range to 0..width and 0..height, flipping Y so +1 lands on the
     * top row. Example: X 0 with width 800 gives 400, and Y 1 with height 600 gives 0. Inputs
     * outside -1..1 give positions outside the screen.
     */
    public static GridSize toScreenPoint(Color2 vecProjected, int width, int height) {
        return new GridSize(TypeHelper.convertToInt(Float.valueOf((1 + vecProjected.getX()) * width * 0.5f), 13),
                TypeHelper.convertToInt(Float.valueOf((1 - vecProjected.getY()) * height * 0.5f), 13));
    }

    public static GridSize toScreenPoint(Matrix vecProjected, int width, int height) {
        return new GridSize(TypeHelper.convertToInt(Float.valueOf((1 + vecProjected.getX()) * width * 0.5f), 13),
                TypeHelper.convertToInt(Float.valueOf((1 - vecProjected.getY()) * height * 0.5f), 13));
    }

    /**
     * Each swap overload exchanges slot 0 of two one-element arrays; b[0] receives the element
     * taken from a before a[0] is overwritten, which most overloads take through copy() or
     * clone().
     */
    public static void swap(GridSize[] a, GridSize[] b) {
        GridSize temp = a[0].copy();
        a[0] = b[0];
        b[0] = temp;
    }

    public static void swap(ItemCollection.Item[] a, ItemCollection.Item[] b) {
        ItemCollection.Item temp = a[0].copy();
        a[0] = b[0];
        b[0] = temp;
    }

    public static void swap(Integer[] a, Integer[] b) {
        Integer temp = a.clone()[0];
        a[0] = b[0];
        b[0] = temp;
    }

    public static void swap(Float[] a, Float[] b) {
        Float temp = a.clone()[0];
        a[0] = b[0];
        b[0] = temp;
    }

    public static void swap(Vector2[] a, Vector2[] b) {
        Vector2 temp = a[0].copy();
        a[0] = b[0];
        b[0] = temp;
    }

    public static void swap(Matrix[] a, Matrix[] b) {
        Matrix temp = a[0].copy();
        a[0] = b[0];
        b[0] = temp;
    }

    public static void swap(Color2[] a, Color2[] b) {
        Color2 temp = a[0].copy();
        a[0] = b[0];
        b[0] = temp;
    }

    public static void swap(byte[][] a, byte[][] b) {
        byte[] temp = a[0].clone();
        a[0] = b[0];
        b[0] = temp;
    }

    /**
     * Unclamped linear interpolation: t 0 gives a, t 1 gives b, t 0.25 between 2 and 6 gives 3,
     * and t outside 0..1 extrapolates.
     */
    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    public static float clamp01(float value) {
        return MathHelper.min(1.0f, MathHelper.max(0.0f, value));
    }

    /**
     * Clamps X, Y and Z each to 0..1 and returns them in a new Matrix.
     */
    public static Matrix clampVector(Matrix o) {
        return new Matrix(MathHelper.min(1.0f, MathHelper.max(0.0f, o.getX())),
                MathHelper.min(1.0f, MathHelper.max(0.0f, o.getY())), MathHelper.min(1.0f, MathHelper.max(0.0f, o.getZ())));
    }

    /**
     * Writes four bytes at off..off+3, one per component X, Y, Z, W, each clamped to 0..1 and
     * scaled by 255, so b must hold at least off+4 bytes. A component of 2.0 clamps to 1 and is
     * converted from 255; 0.5 is converted from 127.5.
     */
    public static void writeColorBytes(Color2 color, byte[] b, int off) {
        b[off] = TypeHelper.convertToByte(Float.valueOf(clamp01(color.getX()) * 255.0f), 13);
        b[off + 1] = TypeHelper.convertToByte(Float.valueOf(clamp01(color.getY()) * 255.0f), 13);
        b[off + 2] = TypeHelper.convertToByte(Float.valueOf(clamp01(color.getZ()) * 255.0f), 13);
        b[off + 3] = TypeHelper.convertToByte(Float.valueOf(clamp01(color.getW()) * 255.0f), 13);
    }

    public static boolean pointsEqual(Vector2 a, Vector2 b) {
        return pointsEqual(a, b, 0.001f);
    }

    /**
     * Compares each axis separately with a strict less-than, so the tolerance region is a square
     * and a difference exactly equal to epsilon counts as unequal; the two-argument overload uses
     * 0.001.
     */
    public static boolean pointsEqual(Vector2 a, Vector2 b, float epsilon) {
        return MathHelper.abs(a.getX() - b.getX()) < epsilon && MathHelper.abs(a.getY() - b.getY()) < epsilon;
    }

    /**
     * Solves a1 + t*dir1 = b1 + u*dir2 with 2D cross products: s2/k is t and s1/k is u, and both
     * must fall within the segments. result[0] is set to NaN first, so every false return leaves
     * it NaN.
     */
    public static boolean intersectSegments(Vector2 a1, Vector2 a2, Vector2 b1, Vector2 b2, Vector2[] result) {
        result[0] = new Vector2(Float.NaN, Float.NaN);

        Vector2 dir1 = Vector2.subtract(a2, a1).copy();
        Vector2 dir2 = Vector2.subtract(b2, b1).copy();

        // k is the cross product of the two directions; zero means parallel or collinear segments,
        // which are reported as not intersecting even when they overlap.
        float k = dir1.getX() * dir2.getY() - dir2.getX() * dir1.getY();
        if (k == 0) {
            return false;
        }

        boolean positive = k > 0;
        Vector2 offset = Vector2.subtract(a1, b1).copy();

        float s1 = dir1.getX() * offset.getY() - dir1.getY() * offset.getX();

        // Range tests are made before dividing by k: with k positive each numerator must lie in
        // 0..k, with k negative strictly between k and 0.
        if ((s1 < 0) == positive) {
            return false;
        }

        float s2 = dir2.getX() * offset.getY() - dir2.getY() * offset.getX();

        if ((s2 < 0) == positive) {
            return false;
        }

        if ((s1 > k) == positive || (s2 > k) == positive) {
            return false;
        }

        // Example: a1 (0,0), a2 (2,0), b1 (1,-1), b2 (1,1) give k 4, s1 2 and s2 2, so t is 0.5
        // and the point is (1,0).
        s2 /= k;

        result[0] = new Vector2(a1.getX() + s2 * dir1.getX(), a1.getY() + s2 * dir1.getY());
        return true;
    }
}
