/*
 * Pairs a fixed font name with a flag that starts false; the flag can be set here but never read.
 */
package com.aspose.slides;

/**
 * A font name that a fall back rule holds, with a flag its users set while they search.
 */
class FontNameInfo
{
    private final String name;
    private boolean flag;

    FontNameInfo(String name)
    {
        this.name = name;
    }

    final String getName()
    {
        return name;
    }

    final void setFlag(boolean value)
    {
        flag = value;
    }
}
