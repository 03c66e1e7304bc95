/*
 * Read-only color table over a caller-supplied ARGB32 array, which it keeps by reference rather
 * than copying. Index lookup is bounds-checked and toArray hands out a copy. Nearest-color search
 * is delegated to a PaletteMapper that is built from the entries on the first findNearestIndex
 * call and reused afterwards.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.imagingapi.ColorTable;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;

public final class ColorPalette implements ColorTable {
    private final int[] entries;

    private PaletteMapper palette;

    private final boolean hasAlpha;

    /**
     * A null array is rejected. An empty one is accepted, in which case size() is 0 and every get
     * call throws.
     */
    public ColorPalette(int[] argb32Entries, boolean hasAlpha) {
        if (argb32Entries == null) {
            throw new ArgumentNullException("argb32Entries");
        }

        this.entries = argb32Entries;
        this.palette = null;
        this.hasAlpha = hasAlpha;
    }

    public ColorPalette(int[] argb32Entries) {
        this(argb32Entries, false);
    }

    /**
     * The colors are first flattened to ARGB32 ints through ColorHelper, so this palette stores
     * ints like the other constructors.
     */
    public ColorPalette(ArgbColor[] argbEntries, boolean hasAlpha) {
        this(ColorHelper.toArgb(argbEntries), hasAlpha);
    }

    @Override
    public final int size() {
        return this.entries.length;
    }

    @Override
    public final int[] toArray() {
        int[] result = new int[this.entries.length];
        System.arraycopy(this.entries, 0, result, 0, this.entries.length);
        return result;

    }

    @Override
    public final ArgbColor[] toColors() {
        ArgbColor[] result = (ArgbColor[]) ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.elementType(ArgbColor.class),
                this.entries.length));
        for (int i = 0; i < result.length; i++) {
            // Each entry is converted with ArgbColor.fromArgb and copied into the preallocated
            // element at the same index.
            ArgbColor.fromArgb(this.entries[i]).copyTo(result[i]);
        }

        return result;
    }

    @Override
    public final boolean hasAlpha() {
        return this.hasAlpha;
    }

    @Override
    public final int findNearestIndex(int argb32Color) {
        ensurePalette();
        return this.palette.findNearestIndex(argb32Color);
    }

    @Override
    public final int get(int index) {
        // Valid indexes run from 0 to size() - 1; anything else throws.
        if ((index >= this.entries.length) || (index < 0)) {
            throw new ArgumentOutOfRangeException("index",
                    "The specified index lies out of the entries length.");
        }

        return this.entries[index];
    }

    /**
     * Creates the mapper only once; every later call reuses the same instance.
     */
    private void ensurePalette() {
        if (this.palette != null) {
            return;
        }

        this.palette = new PaletteMapper(this.entries);
    }
}
