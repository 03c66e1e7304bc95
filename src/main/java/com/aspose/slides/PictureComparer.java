/*
 * Gives ISlidesPicture value equality and hashing through ValueComparerBase, shared through the
 * single INSTANCE. Equality and the hash both draw on the same three parts: the image, the long
 * link path and the transform list.
 */
package com.aspose.slides;

class PictureComparer extends ValueComparerBase<ISlidesPicture, PictureComparer> {

    public final static PictureComparer INSTANCE = new PictureComparer();

    @Override
    protected boolean equalPictures(ISlidesPicture x, ISlidesPicture y) {
        // The image is compared by reference rather than by content, so two separate images with
        // identical pixels still differ.
        return (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(x.getImage(), y.getImage()))
                && com.aspose.slides.ms.System.StringHelper.areEqual(x.getLinkPathLong(), y.getLinkPathLong())
                && equalTransforms(x.getImageTransform(), y.getImageTransform());
    }

    @Override
    protected int hashPicture(ISlidesPicture obj) {
        int hashCode;

        hashCode = -324743029;

        hashCode = hashCode + hashOf(obj.getImage());
        hashCode = hashCode * 486187739 + hashOf(obj.getLinkPathLong());
        hashCode = hashCode * 486187739 + hashTransforms(obj.getImageTransform());

        return hashCode;
    }

    /**
     * Two null lists are equal, but one null list is not. Otherwise the sizes must match and the
     * items are compared pairwise in order, so the same operations in another order count as
     * different.
     */
    private boolean equalTransforms(IImageTransformOperationCollection x, IImageTransformOperationCollection y) {

        if ((x == null) && (y == null)) {
            return true;
        }
        if ((x == null) || (y == null)) {
            return false;
        }

        if (x.size() != y.size()) {
            return false;
        }

        int i = 0;
        while (i < x.size()) {
            if (!com.aspose.slides.internal.comparison.EqualityHelper.areEqual(x.get_Item(i), y.get_Item(i))) {
                return false;
            }
            i++;
        }

        return true;
    }

    /**
     * A null list hashes to 0, while an empty list hashes to the seed 17. Each item folds in as
     * hash * 486187739 + item hash, and int overflow wraps.
     */
    private int hashTransforms(IImageTransformOperationCollection obj) {

        if (obj == null) {
            return 0;
        }

        int hashCode = 17;

        int i = 0;
        while (i < obj.size()) {
            hashCode = hashCode * 486187739 + obj.get_Item(i).hashCode();
            i++;
        }

        return hashCode;
    }
}
