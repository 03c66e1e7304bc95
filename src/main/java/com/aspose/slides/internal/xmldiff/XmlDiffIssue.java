/*
 * Holds one difference found by XmlDiff: a code, an optional pair of extra values and whether the
 * code is ignorable. That flag is decided once, at construction, by XmlDiffCodes.
 */
package com.aspose.slides.internal.xmldiff;

import com.aspose.slides.ms.System.StringHelper;

public class XmlDiffIssue
{
    public XmlDiffIssue(int code)
    {
        this.code = code;
        ignorable = XmlDiffCodes.isIgnorable(code);
    }

    /**
     * XmlDiff passes the source and target node types here as position and offset.
     */
    public XmlDiffIssue(int code, int position, int offset)
    {
        this(code);
        this.position = position;
        this.offset = offset;
    }

    public final boolean isIgnorable()
    {
        return this.ignorable;
    }
    
    @Override
    public String toString(){
        return StringHelper.concat(new String []{});
     }

    private final int code;
    private int position, offset;
    private final boolean ignorable;
}
