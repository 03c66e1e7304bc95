/*
 * Converts pixels through a color-management transform built from a source and a destination
 * profile, and memoizes each distinct input color. setup must run before either row method,
 * because both throw ArgumentNullException while the transform is unset. convertRow reads
 * interleaved samples and gatherPlanarRows reads one array per channel. Both scale bytes to 0..1,
 * pass each pixel through convertPixel, and scale the results back to bytes. The cache is shared
 * by every call on the instance, so repeated colors across rows and calls skip the transform.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.ms.System.Buffer;
import com.aspose.slides.ms.System.DoubleExtensions;
import com.aspose.slides.ms.System.ObjectExtensions;

public class CachingConverter extends ColorConverter {
    /**
     * Replaces any earlier transform, but the cache is not cleared here. The source profile is
     * added first and the destination profile second.
     */
    public final void setup(com.aspose.slides.internal.imaging.OffsetStream sourceStream, com.aspose.slides.internal.imaging.OffsetStream destinationStream, boolean usePerceptual, boolean preserveBlack) {
        this.converter = new com.aspose.slides.internal.colormanagement.ColorTransform(true, usePerceptual, preserveBlack);
        try {
            // If the source stream raises StreamAccessException, the built-in sRGB profile is used
            // in its place.
            this.converter.addProfile(sourceStream.getBaseStream());
        } catch (com.aspose.slides.internal.io.StreamAccessException e) {
            this.converter.addProfile(com.aspose.slides.internal.imaging.DefaultProfiles.srgb().getData());
        }

        try {
            this.converter.addProfile(destinationStream.getBaseStream());
        } catch (com.aspose.slides.internal.io.StreamAccessException e) {
            // An unreadable destination stream falls back to the built-in gray profile.
            this.converter.addProfile(com.aspose.slides.internal.imaging.DefaultProfiles.gray().getData());
        }
    }

    /**
     * Stays null until setup runs.
     */
    private com.aspose.slides.internal.colormanagement.ColorTransform converter;
    /**
     * Maps a copied input color to a copied converted color and is never pruned.
     */
    private final Dictionary<ValueKey, double[]> cache = new Dictionary<ValueKey, double[]>();

    @Override
    protected void convertRow(byte[] sourceInput, int sourceOffset, int tmp, int width, int height, byte[] destinationOutput, int destinationOffset, int destinationStride) {
        if (this.converter == null) {
            throw new ArgumentNullException("converter");
        }

        // The sample counts come from destFormat for the input and srcFormat for the output, and
        // they size the reused per-pixel buffers.
        int inputSamplesPerPixel = this.destFormat.channelCount();
        int outputSamplesPerPixel = this.srcFormat.channelCount();
        double[] input = new double[inputSamplesPerPixel];
        double[] output = new double[outputSamplesPerPixel];
        int sourceRowOffset = sourceOffset;
        int destinationRowOffset = destinationOffset;
        for (int y = 0; y < height; y++) {
            int sourcePixelOffset = sourceRowOffset;
            int destinationPixelOffset = destinationRowOffset;
            for (int x = 0; x < width; x++) {
                for (int z = 0; z < inputSamplesPerPixel; z++) {
                    // The byte is masked with 255 so it reads as unsigned. Example: byte 0xff
                    // gives 255 / 255.0 = 1.0, and 0x80 gives about 0.502.
                    input[z] = (double)(255 & sourceInput[sourcePixelOffset++]) / 255.0;
                }

                convertPixel(input, output);
                for (int z = 0; z < outputSamplesPerPixel; z++) {
                    // Each normalized result is scaled back to 0..255 before the byte conversion.
                    destinationOutput[destinationPixelOffset++] = TypeHelper.toByte(output[z] * 255.0, 14);
                }
            }

            // Pixel offsets restart at each row start, so any padding past width samples is
            // skipped. The tmp stride parameter is not read.
            sourceRowOffset += this.srcLineSize;
            destinationRowOffset += destinationStride;
        }

    }

    @Override
    protected void gatherPlanarRows(Rectangle2 area, byte[][] sourceInput, int sourceOffset, int inputLineSize, int width, int height, byte[] destinationOutput, int destinationOffset, int destinationStride, int srcLineSize) {
        if (this.converter == null) {
            throw new ArgumentNullException("The converter is null");
        } else {
            int inputSamplesPerPixel = this.destFormat.channelCount();
            int outputSamplesPerPixel = this.srcFormat.channelCount();
            double[] input = new double[inputSamplesPerPixel];
            double[] output = new double[outputSamplesPerPixel];
            int sourceRowOffset = sourceOffset;
            int destinationRowOffset = destinationOffset;
            for (int y = 0; y < height; y++) {
                int destinationPixelOffset = destinationRowOffset;
                // Columns run from area.getLeft() up to area.getRight(), exclusive. width is not
                // consulted.
                for (int x = area.getLeft(); x < area.getRight(); x++) {
                    // In planar data one byte per channel sits at the same offset in every plane,
                    // so plane z supplies sample z of the pixel.
                    int sourceSampleOffset = sourceRowOffset + x;
                    for (int z = 0; z < inputSamplesPerPixel; z++) {
                        // sourceInput must hold at least inputSamplesPerPixel planes.
                        input[z] = (double) (255 & (int) sourceInput[z][sourceSampleOffset]) / 255.0D;
                    }

                    convertPixel(input, output);
                    for (int z = 0; z < outputSamplesPerPixel; z++) {
                        destinationOutput[destinationPixelOffset++] = TypeHelper.toByte(output[z] * 255.0, 14);
                    }
                }

                // This uses the srcLineSize parameter, which hides the inherited field of the same
                // name.
                sourceRowOffset += srcLineSize;
                destinationRowOffset += destinationStride;
            }

        }
    }

    // Results are cached per distinct input value, so repeated colors skip the transform.
    protected final void convertPixel(double[] input, double[] output) {
        // The key copies input, because callers reuse that array for every pixel.
        ValueKey key = new ValueKey(input);
        double[][] tmpVal = new double[][]{null};
        boolean tmpBool = cache.tryGetValue(key, tmpVal);
        double[] value = tmpVal[0];
        if (tmpBool) {
            // Buffer.blockCopy counts in bytes, so the element count is multiplied by the element
            // size. The cached array has the same length as output.
            Buffer.blockCopy(value, 0, output, 0, value.length * TypeHelper.elementSize(14));
        } else {
            this.converter.convert(input, output);
            // A copy is stored, because output is overwritten on the next pixel.
            cache.set_Item(key, com.aspose.slides.internal.imaging.ArrayHelper.copy(output));
        }
    }

    /**
     * Hash key that compares double arrays by content rather than by reference.
     */
    static class ValueKey {
        private double[] values;

        public ValueKey(double[] a) {
            // Copying makes the key immune to later changes in the caller's array.
            this.values = com.aspose.slides.internal.imaging.ArrayHelper.copy(a);
        }

        /**
         * Determines whether the specified object is equal to the current object.
         *
         * @param obj The object to compare with the current object.
         * @return true if the specified object  is equal to the current
         * object; otherwise, false.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if ((obj == null) || (ObjectExtensions.getType(this) != ObjectExtensions.getType(obj))) {
                return false;
            }

            ValueKey key = (ValueKey) obj;
            return equalValues(this.values, key.values);
        }

        /**
         * Serves as a hash function for a particular type.
         *
         * @return A hash code for the current object.
         */
        @Override
        public int hashCode() {
            return hashValues(this.values);
        }

        /**
         * Uses the 31-multiplier array hash. A null array hashes to 0, and an empty array hashes
         * to 1.
         */
        public static int hashValues(double[] a) {
            if (a == null)
                return 0;
            int hash = 1;
            for (int i = 0; i < a.length; i++) {
                hash = 31 * hash + DoubleExtensions.getHashCode(a[i]);
            }

            return hash;
        }

        /**
         * Because bit patterns are compared, 0.0 and -0.0 count as different keys.
         */
        public static boolean equalValues(double[] a, double[] b) {
            if (a == b)
                return true;

            if ((a == null) || (b == null) || (a.length != b.length)) {
                return false;
            }

            for (int i = 0; i < a.length; i++) {
                // Elements are compared by their exact bit patterns, so equal keys always share
                // a hash code.
                if (Double.doubleToLongBits(a[i]) != Double.doubleToLongBits(b[i])) {
                    return false;
                }
            }

            return true;
        }
    }
}
