/*
 * Represents the certificate element: accept makes a single visitCertificate call rather than an
 * enter/leave pair, so no child traversal happens here, and newInstance and getName supply a fresh
 * empty element and the fixed tag name.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.render.xfa.Element;
import com.aspose.render.xfa.Visitor;

/** 
 <b>&lt;certificate&gt; element</b>
 */
public class Certificate extends Element
{
    /**        
     Accepts a visitor.
     */
    @Override
    public void accept(Visitor visitor)
    {
        visitor.visitCertificate(this);
    }

    @Override
    public Element newInstance()
    {
        return new Certificate();
    }

    public static String getTagName()
    {
        return "certificate";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }
}
