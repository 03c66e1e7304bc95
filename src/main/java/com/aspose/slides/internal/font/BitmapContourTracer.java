/*
 * Turns a packed 1-bit glyph bitmap into vector outline geometry. traceBitmap scans each row left
 * to right and groups consecutive set pixels into a horizontal Run. Each finished run is appended
 * as a closed rectangle (MoveTo, three LineTo, ClosePath) to the geometry of the GlyphOutline
 * given at construction, with every coordinate multiplied by scale. Run.NONE is a sentinel meaning
 * no run is open. The working Run is reset in place, and emitRectangle always receives a copy of
 * it.
 */
package com.aspose.slides.internal.font;

import com.aspose.slides.internal.interop.StructBase;
import com.aspose.slides.internal.interop.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;

class BitmapContourTracer
{
    private GlyphOutline path;
    /**
     * Size of one bitmap pixel in outline units; every emitted coordinate is multiplied by it.
     */
    private double scale;

    public BitmapContourTracer(GlyphOutline path, double scale)
    {
        this.path = path;
        this.scale = scale;
    }

    public final void traceBitmap(BitmapGlyphTable.GlyphBitmap data)
    {
        Run current = Run.NONE.copy();
        for (int y = 0; y < data.getHeight(); y++)
        {
            for (int x = 0; x < data.getWidth(); x++)
            {
                // Bits are packed row-major across the whole bitmap with no padding at row ends,
                // so the bit position is y·width + x.
                int index = y * data.getWidth() + x;

                int byteIndex = TypeHelper.toInt32(index / 8.0, 14);
                // Selects the bit within its byte, taking the most significant bit as the first
                // pixel.
                int mask = 1 << (7 - (index - byteIndex * 8));
                boolean newState = (TypeHelper.toInt32(data.getBits()[byteIndex], 6) & mask) != 0;
                if (newState)
                {
                    if (current.isNone())
                    {
                        current = new Run(x, y);
                    }
                    else
                    {
                        // endColumn is inclusive, so it moves to the current column.
                        current.endColumn++;
                    }
                }
                else if (!current.isNone())
                {
                    // A clear pixel closes the open run. A copy is emitted because current is then
                    // overwritten in place with NONE's fields.
                    emitRectangle(data, current.copy());
                    Run.NONE.copyTo(current);
                }
            }

            // Runs never cross rows: any run still open at the end of a row is flushed here.
            if (!current.isNone())
            {
                emitRectangle(data, current.copy());
                Run.NONE.copyTo(current);
            }
        }
    }

    private void emitRectangle(BitmapGlyphTable.GlyphBitmap data, Run run)
    {
        // endColumn is inclusive, so the right edge gets one extra pixel width at the LineTo
        // calls. Example: columns 2..4 with left 0 and scale 1 give x from 2 to 5.
        double left = (run.startColumn + data.getLeft()) * this.scale;
        double right = (run.endColumn + data.getLeft()) * this.scale;
        // This simplifies to (data.getTop() - run.row) · scale, so rows counted downward from the
        // top become y values falling from top. Example: top 10 gives 10 for row 0 and 7 for row
        // 3, and each rectangle spans y to y + scale.
        double top = (data.getHeight() - run.row - (data.getHeight() - data.getTop())) * this.scale;

        this.path.getGeometry().getCommands().add(new MoveTo(left, top));
        this.path.getGeometry().getCommands().add(new LineTo(left, top + 1 * this.scale));
        this.path.getGeometry().getCommands().add(new LineTo(right + 1 * this.scale, top + 1 * this.scale));
        this.path.getGeometry().getCommands().add(new LineTo(right + 1 * this.scale, top));
        this.path.getGeometry().getCommands().add(new ClosePath(left, top));
    }

    private static class Run extends StructBase
    {
        /**
         * Sentinel for no open run. isNone compares only startColumn and row, so a run's endColumn
         * never affects that test.
         */
        public static final Run NONE = new Run(-1, -1);
        public int startColumn;
        public int endColumn;
        public int row;

        public Run()
        {
        }

        public Run(int startColumn, int row)
        {
            // A new run covers a single pixel; endColumn grows as more set pixels follow.
            this.endColumn = this.startColumn = startColumn;
            this.row = row;
        }

        public final boolean isNone()
        {
            return this.startColumn == NONE.startColumn && this.row == NONE.row;
        }

        public void copyTo(Run target)
        {
            target.startColumn = this.startColumn;
            target.endColumn = this.endColumn;
            target.row = this.row;
        }

        public Run copy()
        {
            Run result = new Run();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone()
        {
            return this.copy();
        }

        /**
         * Unlike isNone, equality compares all three fields.
         */
        private boolean equalTo(Run right)
        {
            return right.startColumn == this.startColumn && right.endColumn == this.endColumn && right.row == this.row;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (ObjectHelper.referenceEquals(null, obj))
            {
                return false;
            }
            if (ObjectHelper.referenceEquals(this, obj))
            {
                return true;
            }
            if (!(obj instanceof Run))
            {
                return false;
            }
            return equalTo((Run)obj);
        }

        @Override
        public Object Clone()
        {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target)
        {
            this.copyTo((Run)target);
        }
    }
}
