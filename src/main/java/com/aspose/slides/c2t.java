/*
 * Builds a pair of offsets from an end point, a last point, a stroke width and the q values, then
 * passes them to j9x.a3 once per coordinate to get a pivot point. The first a3 overload produces
 * the f4g whose a3() result the second overload consumes.
 */
package com.aspose.slides;

class c2t {
    public static f4g a3(u0v shapeEndPoint,
                         u0v lastPoint, float strokeWidth, h9o q) {
        f4g offsets = new f4g();
        offsets.a3 = com.aspose.slides.ms.System.MathHelper.a3(
                q.a3 + strokeWidth + q.s1 + shapeEndPoint.s1,
                q.w7);
        offsets.s1 = com.aspose.slides.ms.System.MathHelper.a3(
                strokeWidth + q.b9 + lastPoint.a3 - q.a3,
                q.b3);

        return offsets;
    }

    public static u0v a3(u0v endPoint, u0v lastPoint,
                         float strokeWidth, h9o q, f4g offsets) {
        u0v pivot = new u0v();
        pivot.a3 = a3(endPoint.a3, lastPoint.a3, strokeWidth,
                offsets.a3(), q.a3());
        pivot.s1 = s1(endPoint.s1, lastPoint.s1, strokeWidth,
                offsets.a3(), q.a3());
        return pivot;
    }

    /**
     * The two helpers mirror each other: here the end point moves by +offsets.a3 and the last
     * point by -offsets.s1, while s1 reverses both signs.
     */
    private static float a3(float p, float p1, float strokeWidth, f4g offsets, h9o q) {
        return j9x.a3(
                p + offsets.a3,
                p1 - offsets.s1,
                q.a3 + strokeWidth
        );
    }

    private static float s1(float p, float p1, float strokeWidth, f4g offsets, h9o q) {
        return j9x.a3(
                p - offsets.a3,
                p1 + offsets.s1,
                q.a3 + strokeWidth
        );
    }
}
