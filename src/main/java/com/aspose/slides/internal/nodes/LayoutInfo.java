/*
 * Holds a layout level with optional length and offset and a height, plus comparators for sorting
 * by offset or by level. Equality and hashing depend on the level alone.
 */
package com.aspose.slides.internal.nodes;

import com.aspose.slides.internal.codes.LevelCodes;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.strings.CharBuffer;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Comparator;

public class LayoutInfo
{
    private int level;
    private long length;
    /**
     * Each has flag records whether its value was supplied. The four-argument constructor sets all
     * three flags; the two-argument one leaves length and offset absent and zero.
     */
    private boolean hasLength;
    private int offset;
    private boolean hasOffset;
    private int height;
    private boolean hasHeight;

    public static final ByOffsetComparator byOffset = new ByOffsetComparator();

    public static class ByOffsetComparator
        implements Comparator
    {
        public final int compareOffset(LayoutInfo x, LayoutInfo y)
        {
            // Sorts ascending by offset using subtraction: offsets 3 and 7 give -4, so x sorts
            // first.
            return x.offset - y.offset;
        }

        @Override
        public int compare(Object x, Object y)
        {
            // This is a raw Comparator, so any element that is not a LayoutInfo makes the cast
            // throw ClassCastException.
            return compareOffset((LayoutInfo)x, (LayoutInfo)y);
        }
    }

    public static final ByLevelComparator byLevel = new ByLevelComparator();

    public static class ByLevelComparator
        implements Comparator
    {
        public final int compareLevel(LayoutInfo x, LayoutInfo y)
        {
            // Uses the same subtraction scheme as byOffset, applied to level.
            return x.level - y.level;
        }

        @Override
        public int compare(Object x, Object y)
        {
            return compareLevel((LayoutInfo)x, (LayoutInfo)y);
        }
    }

    public LayoutInfo(int level, long length, int offset, int height)
    {
        this.level = level;
        this.length = length;
        hasLength = true;
        this.offset = offset;
        hasOffset = true;
        this.height = height;
        hasHeight = true;
    }

    public LayoutInfo(int level, int height)
    {
        this.level = level;
        length = 0L;
        hasLength = false;
        offset = 0;
        hasOffset = false;
        this.height = height;
        hasHeight = true;
    }

    public final boolean isSameLevel(LayoutInfo other)
    {
        if (ObjectHelper.referenceEquals(null, other))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, other))
        {
            return true;
        }

        // Only the level is compared, so infos with different heights, offsets or lengths still
        // count as the same level.
        return other.level == level;
    }

    @Override
    public boolean equals(Object value)
    {
        if (ObjectHelper.referenceEquals(null, value))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, value))
        {
            return true;
        }

        // Rejects a value whose type differs from LayoutInfo's before comparing levels.
        if (ObjectHelper.getType(value) != TypeHelper.getType(LayoutInfo.class))
        {
            return false;
        }

        return isSameLevel((LayoutInfo)value);
    }

    @Override
    public int hashCode()
    {
        // Matches equals, which also looks only at level, so equal infos always hash alike.
        return level;
    }

    public final int getLevel()
    {
        return level;
    }

    public final int getOffset()
    {
        return offset;
    }

    public final int getHeight()
    {
        return height;
    }

    public final long getLength()
    {
        return length;
    }

    @Override
    public final String toString()
    {
        CharBuffer sb = new CharBuffer();
        sb.append("");
        // The level appears by its name from LevelCodes, not by its number.
        sb.append(LevelCodes.toName(level));
        sb.append("");
        sb.append(StringHelper.format("", new Object[]{}));
        sb.append("");
        sb.append(StringHelper.format("", new Object[]{}));
        sb.append("");
        sb.append(StringHelper.format("", new Object[]{}));
        sb.append("");
        return sb.toString();
    }
}
