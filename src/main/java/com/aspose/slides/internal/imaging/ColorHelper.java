/*
 * Converts colors between packed 32-bit ARGB ints, ArgbColor objects and a 64-bit form with 16
 * bits per channel. It also exposes the ARGB values of two preset colors, computed once when the
 * class loads.
 */
package com.aspose.slides.internal.imaging;

public class ColorHelper {
    private static final int firstArgb = com.aspose.slides.internal.drawing.ArgbColor.firstPresetColor().toArgb();
    private static final int secondArgb = com.aspose.slides.internal.drawing.ArgbColor.secondPresetColor().toArgb();

    public static int getFirstArgb() {
        return firstArgb;
    }

    public static int getSecondArgb() {
        return secondArgb;
    }

    public static com.aspose.slides.internal.drawing.ArgbColor[] toArgbColors(int[] colors) {
        if (colors == null) {
            return null;
        }

        // The array comes from ArrayHelper; each element is then filled in place by copyTo rather
        // than replaced.
        com.aspose.slides.internal.drawing.ArgbColor[] result = (com.aspose.slides.internal.drawing.ArgbColor[]) com.aspose.slides.ms.System.ArrayHelper.unbox(com.aspose.slides.ms.System.ArrayHelper.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.ArgbColor.class), colors.length));
        for (int j = 0; j < result.length; j++) {
            com.aspose.slides.internal.drawing.ArgbColor.fromArgb(colors[j]).copyTo(result[j]);
        }

        return result;
    }

    public static int[] toInts(com.aspose.slides.internal.drawing.ArgbColor[] colors) {
        if (colors == null) {
            return null;
        }

        int[] result = new int[colors.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors[i].toArgb();
        }

        return result;
    }

    /**
     * Each 8-bit channel is repeated into 16 bits, so 0xFF102030 becomes 0xFFFF101020203030. An
     * alpha of 0x80 or more sets the sign bit of the resulting long.
     */
    public static long toColor64(int color) {
        long a = ((color >> 24) & 0xff);
        long r = ((color >> 16) & 0xff);
        long g = ((color >> 8) & 0xff);
        long b = (color & 0xff);

        return ((a << 8) | a) << 48 | ((r << 8) | r) << 32 | ((g << 8) | g) << 16 | ((b << 8) | b);
    }
}
