/*
 * Represents an mdp element with a permissions attribute, stored as the integer 2 by default, and
 * a signatureType boxed from SignatureType.DEFAULT. It extends plain Element, and accept makes a
 * single visitMdp call with no begin and end pair around children.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.slides.common.internal.TypeHelper;

public class Mdp extends Element
{
    public Mdp()
    {
        super();
        Attributes.setAttribute(this, "permissions", 2);
        Attributes.setAttribute(this, "signatureType", TypeHelper.box(SignatureType.DEFAULT));
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.visitMdp(this);
    }

    @Override
    public Element newInstance()
    {
        return new Mdp();
    }

    public static String getTagName()
    {
        return "mdp";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }
}
