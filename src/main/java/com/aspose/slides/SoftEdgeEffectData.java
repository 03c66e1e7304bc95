/*
 * Exposes the effective values of a SoftEdge as read-only data. A NaN radius is reported as 0, and
 * equality depends only on that reported radius. As a resolvable effect it leaves the pixel buffer
 * untouched.
 */
package com.aspose.slides;

final class SoftEdgeEffectData extends EffectiveDataBase<SoftEdge> implements ISoftEdgeEffectiveData, IEffectResolvable, IEffectDescribable {
    SoftEdgeEffectData(SoftEdge softEdge)
    {
        super(softEdge);
    }

    @Override
    public final double getRadius() {
        // A NaN source radius is reported as 0. Any other radius, such as 5.0, is returned
        // unchanged.
        return (com.aspose.slides.ms.System.ObjectHelper.areEqual((Object)source.getRadius(), (Object)Double.NaN)) ? 0 : source.getRadius();
    }

    @Override
    public boolean equals(Object o)
    {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, o))
        {
            return true;
        }
        final SoftEdgeEffectData other = com.aspose.slides.internal.types.TypeHelper.asInstance(o, SoftEdgeEffectData.class);
        if (other == null)
        {
            return false;
        }
        // The reported radii are compared, so a NaN source equals a 0 source.
        return getRadius() == other.getRadius();
    }

    /**
     * Returns the same buffer object, with no pixels changed.
     */
    @Override
    public final PixelBuffer resolve(PixelBuffer buffer) {
        return buffer;
    }

    @Override
    public final String getTypeName() {
        return com.aspose.slides.ms.System.StringHelper.concat(new Object[] { });
    }

}
