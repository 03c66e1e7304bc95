/*
 * Maps small integer direction codes to fixed offset pairs and converts shapes and two point types
 * into r5p values. Every method is static and stateless. Direction codes outside the handled
 * ranges never throw; they fall back to a (0, 0) offset.
 */
package com.aspose.slides;

class Directions {
    /**
     * Codes 0 to 3 each give a pair with exactly one nonzero component of magnitude 1. For
     * example, code 1 yields (0, 1).
     */
    public static com.aspose.slides.internal.c6.j3 getCardinalOffset(int direction) {
        switch (direction) {
            case 0:
                return new com.aspose.slides.internal.c6.j3(-1, 0);
            case 1:
                return new com.aspose.slides.internal.c6.j3(0, 1);
            case 2:
                return new com.aspose.slides.internal.c6.j3(0, -1);
            case 3:
                return new com.aspose.slides.internal.c6.j3(1, 0);
        }
        // Any code outside 0 to 3, such as -1 or 4, lands here.
        return new com.aspose.slides.internal.c6.j3(0, 0);
    }

    /**
     * Codes 0 to 3 give pairs where both components are nonzero. Codes 4 to 7 repeat
     * getCardinalOffset's results for 0 to 3, so code 5 yields (0, 1), the same as cardinal code
     * 1.
     */
    public static com.aspose.slides.internal.c6.j3 getNeighbourOffset(int direction) {
        switch (direction) {
            case 0:
                return new com.aspose.slides.internal.c6.j3(-1, -1);
            case 1:
                return new com.aspose.slides.internal.c6.j3(-1, 1);
            case 2:
                return new com.aspose.slides.internal.c6.j3(1, -1);
            case 3:
                return new com.aspose.slides.internal.c6.j3(1, 1);
            case 4:
                return new com.aspose.slides.internal.c6.j3(-1, 0);
            case 5:
                return new com.aspose.slides.internal.c6.j3(0, 1);
            case 6:
                return new com.aspose.slides.internal.c6.j3(0, -1);
            case 7:
                return new com.aspose.slides.internal.c6.j3(1, 0);
        }
        return new com.aspose.slides.internal.c6.j3(0, 0);
    }

    public static r5p getShapeLocation(IShape shape) {
        // Only the frame's X and Y go into the result; the frame's other values are dropped.
        IShapeFrame frame = shape.getFrame();
        return new r5p(frame.getX(), frame.getY());
    }

    public static r5p toPoint(com.aspose.slides.internal.w5a.u1 p) {
        return new r5p(p.s1(), p.b9());
    }

    public static r5p toPoint(com.aspose.slides.internal.w5a.q4 p) {
        return new r5p(p.s1(), p.b9());
    }
}
