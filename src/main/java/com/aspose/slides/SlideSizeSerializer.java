/*
 * Copies the slide size between an ISlideSize and markup SlideSizeData. applySlideSize first sets
 * the explicit width and height, then sets the size from the element's size type when either
 * dimension is NaN or that type is valid for the slide size. writeSlideSize gets the element from
 * a delegate, copies the width and height, and writes the size type unless it is 16.
 */
package com.aspose.slides;

class SlideSizeSerializer {
    public static void applySlideSize(ISlideSize slideSize, com.aspose.slides.internal.markup.SlideSizeData slideSizeElement) {
        if (slideSizeElement == null) {
            return;
        }

        // The explicit dimensions are set first, so a size type chosen below overrides them.
        slideSize.setSize((float)slideSizeElement.getWidth(), (float)slideSizeElement.getHeight(), 0);
        if (com.aspose.slides.ms.System.DoubleHelper.isNaN(slideSizeElement.getWidth()) || com.aspose.slides.ms.System.DoubleHelper.isNaN(slideSizeElement.getHeight())
                || ((SlideSize) slideSize).isValidType(slideSizeElement.getSizeType())) {
            slideSize.setSize(slideSizeElement.getSizeType(), 0);
        }
    }

    public static void writeSlideSize(ISlideSize slideSize, final com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.markup.SlideSizeData> slideSizeElement) {
        if (slideSize == null) {
            return;
        }
        com.aspose.slides.internal.markup.SlideSizeData element = slideSizeElement.invoke();
        element.setWidth(((SlideSize) slideSize).getSizeData().getWidth());
        element.setHeight(((SlideSize) slideSize).getSizeData().getHeight());
        // For type 16, the element keeps whatever size type it already had.
        if(slideSize.getType() != 16) {
            element.setSizeType(slideSize.getType());
        }
    }
}
