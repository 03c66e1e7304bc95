/*
 * Represents a manifest element with an action attribute, defaulted from ManifestAction.DEFAULT,
 * and the use and usehref references. accept wraps the inherited child traversal between
 * beginManifest and endManifest.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.internal.dom.Element;
import com.aspose.internal.dom.ElementVisitor;
import com.aspose.internal.dom.ElementWithUse;
import com.aspose.slides.common.internal.TypeHelper;

public class Manifest extends ElementWithUse
{
    public Manifest()
    {
        super();

        Attributes.setAttribute(this, "action", TypeHelper.box(ManifestAction.DEFAULT));
        Attributes.setAttribute(this, "use", "");
        Attributes.setAttribute(this, "usehref", "");
    }

    @Override
    public void accept(ElementVisitor visitor)
    {
        visitor.beginManifest(this);
        super.accept(visitor);
        visitor.endManifest(this);
    }

    @Override
    public Element newInstance()
    {
        return new Manifest();
    }

    public static String getTagName()
    {
        return "manifest";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public String[] getChildTags()
    {
        // The ref tag name comes from Ref.elementName(), an accessor with a different name from
        // the getTagName used by most classes here.
        return new String[] { Extras.getElementName(), Ref.elementName() };
    }
}
