/*
 * Builds a new GeometryDefinition on every call from literal data: empty adjust-value and guide
 * arrays, two path segments, and nulls for the other four arguments. Each call allocates fresh
 * arrays, so a caller can change its result without affecting later calls.
 */
package com.aspose.slides;

class GeometryPresetFactory
{
    public static GeometryDefinition create()
    {
        return new GeometryDefinition(
                new AdjustValue[0], 
                new GeometryGuide[0], 
                null, 
                null, 
                new GeometryPathSegment[]{
                        new GeometryPathSegment(
                            new byte[]{ 1, 2, 1, 2 },
                            new long[] { 0, 0, 10, 10, 0, 10, 10, 0 },
                            10, 10, (byte) 0, true, false),
                        new GeometryPathSegment(
                            new byte[]{ 1, 2, 2, 2, 0 },
                            new long[] { 0, 0, 0, 10, 10, 10, 10, 0 },
                            10, 10, (byte) 1, false, true)
                }, 
                null, 
                null);
    }
}
