/*
 * Chooses the PathSink for a stroke: TypedPathBuilder when both cap codes are among 16, 0, 1, 2
 * and 3, GenericPathBuilder otherwise; joinType does not affect the choice.
 */
package com.aspose.slides.internal.path;

import com.aspose.slides.internal.geometry.PathConsumer;

public class PathBuilderFactory {
    public static PathSink create(float flatness, PathConsumer target,
        int startCap, int endCap, int joinType) {
        if (isPairSupported(startCap, endCap)) {
            return new TypedPathBuilder(flatness, target, startCap, endCap, joinType);
        } else {
            return new GenericPathBuilder(flatness, target, startCap, endCap, joinType);
        }
    }

    /**
     * For example caps 1 and 16 give true, while 1 and 4 give false.
     */
    public static boolean isPairSupported(int startCap, int endCap) {
        return isSupportedValue(startCap) && isSupportedValue(endCap);
    }

    public static boolean isSupportedValue(int cap) {
        return cap == 16 ||
            cap == 0 ||
            cap == 1 ||
            cap == 2 ||
            cap == 3;
    }
}
