/*
 * Immutable settings for an XmlDiff run. They give the name that heads the summary, whether
 * whitespace is ignored, the reader depth limit and whether attribute order is ignored.
 */
package com.aspose.slides.internal.xmldiff;

public class XmlDiffOptions
{
    public XmlDiffOptions(String name, boolean ignoreWhitespace, int maxDepth)
    {
        // The shorter constructors set ignoreOrder to true. The no-argument one also uses the name
        // XmlDiff, ignored whitespace and depth 0.
        this(name, ignoreWhitespace, maxDepth, true);
    }

    public XmlDiffOptions(String name, boolean ignoreWhitespace, int maxDepth, boolean ignoreOrder)
    {
        this.name = name;
        this.ignoreWhitespace = ignoreWhitespace;
        this.maxDepth = maxDepth;
        this.ignoreOrder = ignoreOrder;
    }

    public XmlDiffOptions()
    {
        this("XmlDiff", true, 0);
    }

    public final String getName()
    {
        return this.name;
    }

    private final String name;

    public final boolean isIgnoreWhitespace()
    {
        return this.ignoreWhitespace;
    }

    private final boolean ignoreWhitespace;

    public final int getMaxDepth()
    {
        return this.maxDepth;
    }

    private final int maxDepth;

    public final boolean isIgnoreOrder()
    {
        return this.ignoreOrder;
    }

    private final boolean ignoreOrder;
}
