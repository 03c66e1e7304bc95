/*
 * Models the certificates element, which registers its attributes with their defaults when
 * constructed and names the child tags it accepts through getChildNames. When visited, it brackets
 * the traversal of its children between an enter call and a leave call on the visitor. newInstance
 * gives a fresh element with the same defaults, so a copy made through it starts from these
 * attribute values rather than from this element's current ones.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.render.xfa.ContainerElement;
import com.aspose.render.xfa.Element;
import com.aspose.render.xfa.Visitor;
import com.aspose.slides.platform.render.TypeHelper;

/** 
 <b>&lt;certificates&gt; element</b>
 
 <b><i>Attributes</i></b>
-------------------------------------------------------------------------------------------------------------
{@code credentialServerPolicy}
-------------------------------------------------------------------------------------------------------------
{@code url}
-------------------------------------------------------------------------------------------------------------
{@code urlPolicy}
-------------------------------------------------------------------------------------------------------------
 */
public class Certificates extends ContainerElement
{
    public  Certificates()
    {
        // The policy starts as the boxed DEFAULT enum value; the four string attributes start
        // empty.
        AttributeHelper.addEnum(this, "credentialServerPolicy", TypeHelper.box(CredentialServerPolicyValue.DEFAULT));
        AttributeHelper.addString(this, "url", "");
        AttributeHelper.addString(this, "urlPolicy", "");
        AttributeHelper.addString(this, "use", "");
        AttributeHelper.addString(this, "usehref", "");
    }

    /**        
     Accepts a visitor.
     */
    @Override
    public void accept(Visitor visitor)
    {
        // The enter call comes before super.accept walks the children and the leave call comes
        // after, so a visitor that keeps per-element state sees each child between the two calls.
        visitor.enterCertificates(this);

        super.accept(visitor);

        visitor.leaveCertificates(this);
    }

    @Override
    public Element newInstance()
    {
        return new Certificates();
    }

    public static String getTagName()
    {
        return "certificates";
    }

    @Override
    public String getName()
    {
        return getTagName();
    }

    @Override
    public String[] getChildNames()
    {
        // The five child tag names come from each child class's own getTagName, so renaming a tag
        // there changes what this list accepts.
        return new String[] {Issuers.getTagName(), KeyUsage.getTagName(), Oids.getTagName(), Signing.getTagName(), SubjectDNs.getTagName()};
    }
}
