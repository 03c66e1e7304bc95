/*
 * Holds the text content of an exData element and turns it into drawable content. load reads the
 * node's text into data. evaluate collects the nodes bound from that text within a scope and lays
 * them out through the instance's Binder. render draws that Binder's output at the origin's offset
 * onto a canvas. clone gives each copy its own Binder and carries over only the data string.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.runtime.arrays.xml.XmlNode;
import com.aspose.slides.runtime.lang.TypeHelper;
import com.aspose.slides.graphics.scene.ShapeNode;
import com.aspose.forms.xfa.ContainerElement;
import com.aspose.forms.xfa.Element;
import com.aspose.forms.xfa.Visitor;
import com.aspose.forms.xfa.Reader;
import com.aspose.forms.xfa.Binder;
import com.aspose.forms.xfa.Bindings;
import com.aspose.forms.xfa.Layout;
import com.aspose.forms.xfa.Scope;

public class ExData extends com.aspose.forms.xfa.Element
{
    @Override
    public Object clone()
    {
        // The copy gets a new Binder, so it never shares binder state with the source; only the
        // data text is carried across.
        ExData exData = (ExData)super.clone();
        exData.binder = new Binder();
        exData.setData(this.getData());
        return exData;
    }
    @Override
    public void accept(Visitor visitor)
    {
        visitor.visitExData(this);
    }
    
    public ExData()
    {
        Attributes.setString(this, "contentType", "");
        Attributes.setInt(this, "maxLength", -1);
        Attributes.setEnum(this, "transferEncoding", TypeHelper.box(TransferEncoding.DEFAULT));
        Attributes.setString(this, "href", "");
        Attributes.setString(this, "use", "");
        Attributes.setString(this, "usehref", "");
    }
    
    private String data;
    private Binder binder = new Binder();
    
    @Override
    public void load(Reader reader, XmlNode node)
    {
        // The text is read from the node before the base load runs, and setData can replace it
        // later.
        data = reader.readText(node);
        super.load(reader, node);
    }
    
    public String getContentType()
    {
        return (String)this.getAttribute("contentType").getValue();
    }
    
    public String getData()
    {
        return data;
    }
    
    public void setData(String data)
    {
        this.data = data;
    }
    
    @Override
    public Element newInstance()
    {
        return new ExData();
    }
    
    @Override
    public String getName()
    {
        return EX_DATA;
    }
    
    public DrawContext evaluate(Scope scope, Para para,
                            Margin margin, Layout layout, com.aspose.slides.graphics.drawing2d.Color color, Metrics metrics, ContainerElement aggregateBox)
    {
        ArrayList nodes = new ArrayList();
        // Bindings.collect fills a list, new on each call, with the nodes that the data text
        // resolves to within scope; the Binder then lays out only those nodes.
        Bindings.collect(data, scope, nodes);
        return binder.evaluate(nodes, para, margin, layout, color, metrics, aggregateBox);
    }
    
    public void render(ShapeNode parent, PointF origin, DrawContext context)
    {
        binder.render(parent, origin.getOffset(), context.getCanvas());
    }
    
    public static final String EX_DATA = "exData";
}
