/*
 * Holds a tab stop's span from start to end, an extent and a position code, and converts mark
 * codes into offsets from an origin. The origin is computeStop of the position code, computed once
 * in the constructor, and both stored offsets are measured from it. setOffsets can later overwrite
 * them, while withPosition builds a new stop whose offsets are computed afresh. Marks 20, 143, 144
 * and 145 throw unless the context is right-to-left.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.internal.measures.TabContext;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IntegerHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

public class TabStop
{
    private int end;
    private int start;
    private int extent;
    private int position;
    private TabContext context;
    private int origin;
    private int trailingOffset;
    private int leadingOffset;

    public TabStop(int end, int start, int extent, int position, TabContext context)
    {
        this.end = end;
        this.start = start;
        this.extent = extent;
        this.position = position;
        this.context = context;

        // The position must be a code computeStop handles, or the constructor throws; start 100,
        // end 300 and position 24 give origin 200, trailing offset 100 and leading offset -100.
        origin = computeStop(this.position);
        trailingOffset = end - origin;
        leadingOffset = start - origin;
    }

    public final int getPosition()
    {
        return position;
    }

    public final TabContext getContext()
    {
        return context;
    }

    /**
     * Marks 4 and 20 return the leading offset and 14 and 145 the trailing offset; the other
     * listed codes go through computeStop and subtract the origin, and any unlisted code throws
     * with the code as its message.
     */
    public final int getTabOffset(int mark)
    {
        // These marks are only accepted for a right-to-left context
        if (!isRtl())
        {
            switch (mark)
            {
                case 20:
                case 143:
                case 144:
                case 145:
                    throw new ArgumentException(StringHelper.concat(new String[] {}));
            }
        }

        switch (mark)
        {
            case 4:
            case 20:
                return leadingOffset;
            case 6:
            case 24:
            case 56:
            case 59:
            case 82:
            case 84:
            case 141:
            case 142:
            case 143:
            case 144:
                // With start 100, end 300 and origin 200, mark 141 gives -100 and mark 142 gives
                // 100.
                return computeStop(mark) - origin;
            case 14:
            case 145:
                return trailingOffset;
        }

        throw new ArgumentException(IntegerHelper.toString(mark));
    }

    private boolean isRtl()
    {
        return context.isRightToLeft();
    }

    private int computeStop(int mark)
    {
        switch (mark)
        {
            case 24:
                // Integer midpoint of the span; start 101 and end 300 give 101 + 199 / 2 = 101 +
                // 99 = 200.
                return start + (end - start) / 2;

            case 6:
            {
                return 0;
            }
            case 84:
            {
                return extent / 2;
            }
            case 82:
            {
                // Half of end, rounded and converted to an integer; end 300 gives 150.
                return TypeHelper.castTo(Double.valueOf(MathHelper.round((end) * 0.5f)), 14);
            }
            case 56:
            {
                // Eight tenths of end, rounded; end 300 gives 240.
                return TypeHelper.castTo(Double.valueOf(MathHelper.round((end) * 0.8f)), 14);
            }
            case 59:
            case 141:
                return start;
            case 142:
            {
                return end;
            }
        }

        throw new ArgumentException(IntegerHelper.toString(mark));
    }

    /**
     * Overwrites both offsets but keeps the origin; withPosition does not carry these values
     * because its constructor recomputes them.
     */
    public final void setOffsets(int trailingOffset, int leadingOffset)
    {
        this.trailingOffset = trailingOffset;
        this.leadingOffset = leadingOffset;
    }

    public final TabStop withPosition(int position)
    {
        return new TabStop(end, start, extent, position, context);
    }
}
