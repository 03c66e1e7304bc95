/*
 * Builds a fixed default ChartStyleSet from literal tables: an empty theme array, three paragraph
 * entries, four color records, a null slot, one color entry and two range entries.
 */
package com.aspose.slides;

class DefaultDataFactory {
  public static ChartStyleSet createDefaultChartData() {
    // Every call builds a new ChartStyleSet with new arrays, so callers never receive the same
    // instance from two calls.
    return new ChartStyleSet(
      new ThemeEntry[]{},
            new ParagraphEntry[]{
              new ParagraphEntry("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
              new ParagraphEntry("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
              new ParagraphEntry("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
            },
            new ColorRecord[]{
            new ColorRecord(-27273042329606L, -27273042329609L, -27273042329612L),
            new ColorRecord(-27273042329608L, -27273042329607L, -27273042329613L),
            new ColorRecord(-27273042329606L, -27273042329611L, -27273042329614L),
            new ColorRecord(-27273042329610L, -27273042329607L, 0L)
            },
      null,
            new ColorEntry[]{
              new ColorEntry(new byte[]{1, 2, 2, 2, 0}, new long[]{0, 0, 1, 0, 1, 1, 0, 1}, 1L, 1L, (byte) 1, true, true)
            },
              new RangeEntry(-27273042329608L, -27273042329609L),
                new RangeEntry(-27273042329610L, -27273042329611L)
            );
  }
}
