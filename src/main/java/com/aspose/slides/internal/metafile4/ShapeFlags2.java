/*
 * Reads and writes single bits of a 32-bit value held by BitFieldBase: pinned 0x1, read-only 0x2,
 * enabled 0x4, marked 0x10, visible 0x10000, locked 0x20000, filled 0x40000 and hidden 0x100000.
 * Each setter does a read-modify-write through getValue and setValue. The paired helpers combine
 * two bits into one test or one update.
 */
package com.aspose.slides.internal.metafile4;

/**
 Specifies the state of shape record.
 */
public class ShapeFlags2 extends BitFieldBase
{
    public ShapeFlags2(long flags)
    {
        super(767, false, flags);
    }

    public ShapeFlags2()
    {
        super(767, false, 0L);
    }

    public final boolean isHidden()
    {
        // Hidden, like marked, has a getter but no setter.
        return (getValue() & 0x100000L & 0xFFFFFFFFL) == 0x100000L;
    }

    /**
     Gets a value indicating whether this object is filled.
     */
    public final boolean isFilled()
    {
        return (getValue() & 0x40000L & 0xFFFFFFFFL) == 0x40000L;
    }

    /**
     Sets a value indicating whether this object is filled.
     */
    public final void setFilled(boolean value)
    {
        // The result is masked to 32 bits, so a setter drops any stored bits above bit 31.
        // Starting from 0, setFilled(true) stores 0x40000.
        setValue(value ? (getValue() | 0x40000L) & 0xFFFFFFFFL : getValue() & ~0x40000L & 0xFFFFFFFFL);
    }

    /**
     Gets a value indicating whether this object is locked.
     */
    public final boolean isLocked()
    {
        return (getValue() & 0x20000L & 0xFFFFFFFFL) == 0x20000L;
    }

    /**
     Sets a value indicating whether this object is locked.
     */
    public final void setLocked(boolean value)
    {
        setValue(value ? (getValue() | 0x20000L) & 0xFFFFFFFFL : getValue() & ~0x20000L & 0xFFFFFFFFL);
    }

    /**
     Gets a value indicating whether the object is visible.
     */
    public final boolean isVisible()
    {
        return (getValue() & 0x10000L & 0xFFFFFFFFL) == 0x10000L;
    }

    /**
     Sets a value indicating whether the object is visible.
     */
    public final void setVisible(boolean value)
    {
        setValue(value ? (getValue() | 0x10000L) & 0xFFFFFFFFL : getValue() & ~0x10000L & 0xFFFFFFFFL);
    }

    public final boolean isMarked()
    {
        return (getValue() & 0x10L & 0xFFFFFFFFL) == 0x10L;
    }


    public final boolean isEnabled()
    {
        return (getValue() & 0x4L & 0xFFFFFFFFL) == 0x4L;
    }

    public final void setEnabled(boolean value)
    {
        setValue(value ? (getValue() | 0x4L) & 0xFFFFFFFFL : getValue() & ~0x4L & 0xFFFFFFFFL);
    }

    public final boolean isReadOnly()
    {
        return (getValue() & 0x2L & 0xFFFFFFFFL) == 0x2L;
    }

    public final void setReadOnly(boolean value)
    {
        setValue(value ? (getValue() | 0x2L) & 0xFFFFFFFFL : getValue() & ~0x2L & 0xFFFFFFFFL);
    }

    public final boolean isPinned()
    {
        return (getValue() & 0x1L & 0xFFFFFFFFL) == 0x1L;
    }

    public final void setPinned(boolean value)
    {
        setValue(value ? (getValue() | 0x1L) & 0xFFFFFFFFL : getValue() & ~0x1L & 0xFFFFFFFFL);
    }

    public final boolean isDisplayable()
    {
        // False only when hidden is set and marked is clear: 0x100000 gives false, while 0x100010
        // gives true.
        return (!isHidden()) || isMarked();
    }

    public final boolean isFillCompatible()
    {
        return (!isFilled()) || isEnabled();
    }

    public final void setFilledAndEnabled(boolean value)
    {
        // Filled is set to true whatever value is passed, and only enabled follows value, so
        // isFillCompatible afterwards returns value.
        setFilled(true);
        setEnabled(value);
    }

    public final boolean isUnlockedOrReadOnly()
    {
        return (!isLocked()) || isReadOnly();
    }

    public final void setLockedAndReadOnly(boolean value)
    {
        // Same pattern: locked is forced on, so isUnlockedOrReadOnly afterwards equals value.
        setLocked(true);
        setReadOnly(value);
    }

    public final boolean isVisibleAndPinned()
    {
        return isVisible() && isPinned();
    }

    public final void setVisibleAndPinned(boolean value)
    {
        // Visible is forced on, so isVisibleAndPinned afterwards equals value.
        setVisible(true);
        setPinned(value);
    }
}
