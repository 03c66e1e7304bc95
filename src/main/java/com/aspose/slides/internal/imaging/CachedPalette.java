/*
 * Wraps a color table so that repeated nearest-color lookups are answered from a dictionary
 * instead of being recomputed by the wrapped table. The constructor scans the palette once for any
 * entry whose alpha is not 255. From that result and the entry count it picks one of six
 * PaletteBase subclasses as the cache. Every other member is forwarded to the original palette, so
 * the cache only ever receives nearest-color calls from here. Each cache's dictionary grows by one
 * entry per distinct key looked up.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.internal.imagecore.ColorTable;

public final class CachedPalette implements ColorTable {
    /**
     * The wrapped palette, which answers every query except nearest-color lookups.
     */
    private final com.aspose.slides.internal.imagecore.ColorTable source;
    /**
     * Either a PaletteBase subclass over source or, when building a transparent cache ran out of
     * memory, source itself.
     */
    private final com.aspose.slides.internal.imagecore.ColorTable cache;

    public CachedPalette(com.aspose.slides.internal.imagecore.ColorTable palette) {
        boolean transparent = false;
        // Alpha is the top byte: for 0x80FF0000, (argb >> 24) & 0xff gives 0x80, which is not 255,
        // so the palette counts as transparent. One such entry is enough, hence the break; an
        // empty palette stays opaque.
        for (int argb : palette.getArgbEntries()) {
            int A = argb >> 24 & 0xff;
            if (A != 255) {
                transparent = true;
                break;
            }
        }

        // The entry count fixes how wide the stored index is: up to 256 entries fit in a byte, up
        // to 65536 in a short, anything larger in an int. Transparent palettes key the cache on
        // the full ARGB value, opaque ones on RGB only.
        if (palette.getEntriesCount() <= 256) {
            if (transparent) {
                this.cache = ByteCache.create(palette);
            } else {
                this.cache = new ByteMaskCache(palette);
            }
        } else if (palette.getEntriesCount() <= 65536) {
            if (transparent) {
                this.cache = ShortCache.create(palette);
            } else {
                this.cache = new ShortMaskCache(palette);
            }
        } else {
            if (transparent) {
                this.cache = IntCache.create(palette);
            } else {
                this.cache = new IntMaskCache(palette);
            }
        }

        this.source = palette;
    }

    @Override
    public final int getEntriesCount() {
        return source.getEntriesCount();
    }

    @Override
    public final int[] getArgbEntries() {
        return source.getArgbEntries();
    }

    @Override
    public final com.aspose.slides.internal.drawing.ArgbColor[] getEntries() {
        return source.getEntries();
    }

    @Override
    public final boolean isCompact() {
        return source.isCompact();
    }

    @Override
    public final int getNearestColorIndex(int index) {
        return cache.getNearestColorIndex(index);
    }

    @Override
    public final int getArgbColor(int index) {
        return source.getArgbColor(index);
    }

    /**
     * Cache for palettes of at most 256 entries with some transparency; keys are full ARGB values
     * and results are stored as bytes.
     */
    private static class ByteCache extends PaletteBase {
        private final Dictionary<Integer, Byte> cache = new Dictionary<Integer, Byte>();

        public ByteCache(com.aspose.slides.internal.imagecore.ColorTable palette) {
            super(palette);
        }

        /**
         * Returns the original palette instead of a cache when allocation throws OutOfMemoryError,
         * so lookups still work, just uncached.
         */
        public static ColorTable create(com.aspose.slides.internal.imagecore.ColorTable palette) {
            try {
                return new ByteCache(palette);
            } catch (java.lang.OutOfMemoryError ex) {
                return palette;
            }
        }

        @Override
        public int getNearestColorIndex(int index) {
            // tryGetValue fills result[0] only on a hit; on a miss the zero placeholder is
            // replaced by the wrapped palette's answer, which is stored so the next lookup of the
            // same key is a hit.
            boolean contains = true;
            Byte[] result = {0};
            if (!cache.tryGetValue(index, result))
                contains = false;

            byte value = result[0];
            if (!contains) {
                value = (byte) inner.getNearestColorIndex(index);
                cache.addItem(index, value);
            }

            // The byte is signed, so masking restores the index: index 200 is stored as -56, and
            // -56 & 0xff gives 200.
            return value & 0xff;
        }
    }

    /**
     * Same scheme as ByteCache for palettes of up to 65536 entries, storing results as shorts.
     */
    private static class ShortCache extends PaletteBase {
        private Dictionary<Integer, Short> cache = new Dictionary<Integer, Short>();

        public ShortCache(com.aspose.slides.internal.imagecore.ColorTable palette) {
            super(palette);
        }

        public static ColorTable create(com.aspose.slides.internal.imagecore.ColorTable palette) {
            try {
                return new ShortCache(palette);
            } catch (java.lang.OutOfMemoryError ex) {
                return palette;
            }
        }

        @Override
        public int getNearestColorIndex(int index) {
            boolean contains = true;
            Short[] result = {0};
            if (!cache.tryGetValue(index, result))
                contains = false;

            short value = result[0];
            if (!contains) {
                value = (short) inner.getNearestColorIndex(index);
                cache.addItem(index, value);
            }

            // Masking undoes sign extension: index 40000 is stored as -25536 and comes back as
            // 40000.
            return value & 0xffff;
        }
    }

    /**
     * Used for palettes above 65536 entries; the full int is stored, so no masking is needed on
     * return.
     */
    private static class IntCache extends PaletteBase {
        private Dictionary<Integer, Integer> cache = new Dictionary<Integer, Integer>();

        private IntCache(com.aspose.slides.internal.imagecore.ColorTable palette) {
            super(palette);
        }

        public static ColorTable create(com.aspose.slides.internal.imagecore.ColorTable palette) {
            try {
                return new IntCache(palette);
            } catch (java.lang.OutOfMemoryError ex) {
                return palette;
            }
        }

        @Override
        public int getNearestColorIndex(int index) {
            boolean contains = true;
            Integer[] result = {0};
            if (!cache.tryGetValue(index, result))
                contains = false;

            int value = result[0];
            if (!contains) {
                value = inner.getNearestColorIndex(index);
                cache.addItem(index, value);
            }

            return value;
        }
    }

    /**
     * Cache for opaque palettes of at most 256 entries; its key drops the alpha byte.
     */
    private static class ByteMaskCache extends PaletteBase {
        private Dictionary<Integer, Byte> cache = new Dictionary<Integer, Byte>();

        public ByteMaskCache(com.aspose.slides.internal.imagecore.ColorTable palette) {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int index) {
            boolean contains = true;
            // Clearing the top byte makes 0x00112233 and 0xFF112233 the same key 0x112233. The
            // first lookup of an RGB value therefore fixes the cached result for every alpha,
            // although the wrapped palette is still asked with the full value.
            int alphaIndex = index & 0x00ffffff;
            Byte[] result = {0};
            if (!cache.tryGetValue(alphaIndex, result))
                contains = false;

            byte value = result[0];
            if (!contains) {
                value = (byte) inner.getNearestColorIndex(index);
                cache.addItem(alphaIndex, value);
            }

            return value & 0xff;
        }
    }

    /**
     * Opaque variant for up to 65536 entries, keyed on RGB and storing shorts.
     */
    private static class ShortMaskCache extends PaletteBase {
        private Dictionary<Integer, Short> cache = new Dictionary<Integer, Short>();

        public ShortMaskCache(com.aspose.slides.internal.imagecore.ColorTable palette) {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int index) {
            boolean contains = true;
            int alphaIndex = index & 0x00ffffff;
            Short[] result = {0};
            if (!cache.tryGetValue(alphaIndex, result))
                contains = false;

            short value = result[0];
            if (!contains) {
                value = (short) inner.getNearestColorIndex(index);
                cache.addItem(alphaIndex, value);
            }

            return value & 0xffff;
        }
    }

    /**
     * Opaque variant for more than 65536 entries, keyed on RGB and storing full ints.
     */
    private static class IntMaskCache extends PaletteBase {
        private Dictionary<Integer, Integer> cache = new Dictionary<Integer, Integer>();

        public IntMaskCache(com.aspose.slides.internal.imagecore.ColorTable palette) {
            super(palette);
        }

        @Override
        public int getNearestColorIndex(int index) {
            boolean contains = true;
            int alphaIndex = index & 0x00ffffff;
            Integer[] result = {0};
            if (!cache.tryGetValue(alphaIndex, result))
                contains = false;

            int value = result[0];
            if (!contains) {
                value = inner.getNearestColorIndex(index);
                cache.addItem(alphaIndex, value);
            }

            return value;
        }
    }

    /**
     * Base of the six caches: it holds the wrapped palette in inner and throws
     * NotImplementedException from every table member except getNearestColorIndex, which each
     * subclass supplies.
     */
    private static abstract class PaletteBase implements ColorTable {
        protected final com.aspose.slides.internal.imagecore.ColorTable inner;

        protected PaletteBase(com.aspose.slides.internal.imagecore.ColorTable palette) {
            this.inner = palette;
        }

        @Override
        public final int getEntriesCount() {
            throw new com.aspose.slides.exceptions.NotImplementedException();
        }

        @Override
        public final int[] getArgbEntries() {
            throw new com.aspose.slides.exceptions.NotImplementedException();
        }

        @Override
        public final com.aspose.slides.internal.drawing.ArgbColor[] getEntries() {
            throw new com.aspose.slides.exceptions.NotImplementedException();
        }

        @Override
        public final boolean isCompact() {
            throw new com.aspose.slides.exceptions.NotImplementedException();
        }

        @Override
        public final int getArgbColor(int index) {
            throw new com.aspose.slides.exceptions.NotImplementedException();
        }
    }
}
