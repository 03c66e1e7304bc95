/*
 * Builds a GeometryDefinition with empty adjust-value, guide and geometry-path arrays, and null
 * path segments, adjust handles and connection sites.
 */
package com.aspose.slides;

class EmptyDataFactory {
    public static GeometryDefinition create() {
        return new GeometryDefinition(
                new AdjustValue[0],
                new GeometryGuide[0],
                null,
                null,
                new GeometryPathSegment[] {},
                null,
                null);
    }
}
