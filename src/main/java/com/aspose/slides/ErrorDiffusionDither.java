/*
 * Reduces an image to one bit per pixel with Floyd–Steinberg error diffusion. Each pixel is set to
 * 255 at 128 or above and to 0 below that, and the rounding error is added to neighbours not yet
 * visited, weighted 7, 3, 5 and 1 sixteenths. The input is written to a working bitmap that is
 * changed in place as the error spreads.
 */
package com.aspose.slides;

class ErrorDiffusionDither
{
    public static com.aspose.slides.internal.drawing.Image floydSteinbergDither(com.aspose.slides.internal.drawing.Image data)
    {
        PixelBitmap image = PixelBitmap.readFrom(data);

        // 196865: 1 bit per pixel, indexed
        PixelBitmap res = PixelBitmap.create(image.getSourceImage().getSize(), 196865);

        int imgHeight = image.getHeight();
        int imgWidth = image.getWidth();

        for (int height = 0; height < imgHeight; height++)
        {
            for (int width = 0; width < imgWidth; width++)
            {
                // Only the low byte of each pixel value is used.
                final int pixel = image.getPixel(width, height) & 0xff;

                final int newColor = pixel >= 128 ? 255 : 0;
                res.setPixel(width, height, (byte) newColor);

                // For example, a pixel of 200 becomes 255, giving an error of -55. That darkens
                // the pixel to the right by about 55 × 7/16.
                final int error = pixel - (newColor & 0xff);
                // Each neighbour is updated only if it lies inside the image, so edge pixels pass
                // on less error.
                if (width + 1 < imgWidth)
                    diffuseError(image, width + 1, height, error, 7);
                if (width - 1 >= 0 && height + 1 < imgHeight)
                    diffuseError(image, width - 1, height + 1, error, 3);
                if (height + 1 < imgHeight)
                    diffuseError(image, width, height + 1, error, 5);
                if (width + 1 < imgWidth && height + 1 < imgHeight)
                    diffuseError(image, width + 1, height + 1, error, 1);
            }
        }

        return res.toStream();
    }

    private static void diffuseError(PixelBitmap image, int i, int j, int error, int factor)
    {
        // The changed value is clamped to 0..255, so 250 plus an error share of 20 is stored as
        // 255.
        final int oldPixel = image.getPixel(i, j) & 0xff;
        image.setPixel(i, j,
                clampToByte(oldPixel + com.aspose.slides.internal.runtime.Operators.castToInt(Double.valueOf(error * factor / 16.0), 14)));
    }

    private static byte clampToByte(int value)
    {
        return (byte) com.aspose.slides.ms.System.MathHelper.min(com.aspose.slides.ms.System.MathHelper.max(value, 0), 255);
    }
}
