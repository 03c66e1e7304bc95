/*
 * Represents a fill element that can add a filled rectangle path to a shape node. load reads the
 * known fill children through a ChildLoader before the base load runs. applyFill builds a path
 * from an orientation child. The path gets a solid colour parsed from that child's value and
 * bounds taken from the origin and the draw context's size.
 */
package com.aspose.p6a2feef8.pce5140df.svg;

import com.aspose.slides.runtime.lang.TypeHelper;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.runtime.arrays.Floats;
import com.aspose.slides.internal.arrays.drawing.DrawContext;
import com.aspose.slides.internal.arrays.drawing.PointF;
import com.aspose.slides.internal.arrays.drawing.RectF;
import com.aspose.slides.runtime.arrays.xml.XmlNode;
import com.aspose.slides.graphics.scene.ShapeNode;
import com.aspose.slides.graphics.scene.Path;
import com.aspose.slides.graphics.scene.PathFigure;
import com.aspose.forms.xfa.ChildLoader;
import com.aspose.forms.xfa.Visitor;
import com.aspose.forms.xfa.Reader;

public class Fill extends com.aspose.forms.xfa.ContainerElement
{
    @Override
    public void accept(Visitor visitor)
    {
        visitor.visitFill(this);
        super.accept(visitor);
        visitor.endFill(this);
    }

    public Fill()
    {
        Attributes.setEnum(this, "presence", TypeHelper.box(Presence.DEFAULT));
        Attributes.setString(this, "use", "");
        Attributes.setString(this, "usehref", "");
    }

    @Override
    public void load(Reader reader, XmlNode node)
    {
        // The child loader handles the linear, pattern, radial, solid and image tags before the
        // base class loads the node.
        ChildLoader childLoader = new ChildLoader(new String[]{Linear.getTagName(), Pattern.elementName(), Radial.elementName(), Solid.getElementName(), Image.getElementName()}, this);
        childLoader.load(reader, node, this);
        super.load(reader, node);
    }

    @Override
    public com.aspose.forms.xfa.Element newInstance()
    {
        return new Fill();
    }

    public static String getElementName()
    {
        return "fill";
    }

    @Override
    public String getName()
    {
        return getElementName();
    }

    public void applyFill(ShapeNode node, PointF origin, DrawContext drawContext)
    {
        // Only DEFAULT and VISIBLE let drawing continue; the check reads the private presence
        // field, not the presence attribute set in the constructor.
        if(!this.presence.equals(Presence.DEFAULT) && !this.presence.equals(Presence.VISIBLE))
        {
            return;
        }

        Orientation orientation = (Orientation)TypeHelper.cast(this.getChild(Orientation.getElementName()), Orientation.class);
        Path path = new Path();
        // Without an orientation child, nothing is added to the node.
        if (orientation != null)
        {
            if (orientation.isSet() && orientation.getValue() != null)
            {
                // value is "r,g,b"
                String[] slides3Str = StringHelper.split(orientation.getValue(), ',');
                // Each of the first three comma-separated parts goes through StringHelper.getToken
                // with a space delimiter and then Floats.parseFloat, giving red, green and blue in
                // that order. A value with fewer than three parts makes the array read throw.
                path.setFill(new com.aspose.slides.graphics.drawing2d.SolidBrush(new com.aspose.slides.graphics.drawing2d.Color(Floats.parseFloat(StringHelper.getToken(slides3Str[0], ' ')), Floats.parseFloat(StringHelper.getToken(slides3Str[1], ' ')), Floats.parseFloat(StringHelper.getToken(slides3Str[2], ' ')))));
            }

            PathFigure figure = new PathFigure();
            path.addFigure(figure);
            // The figure covers a rectangle that starts at the origin and has the draw context's
            // width and height. The path is added even when no colour was set.
            figure.setBounds(new RectF(origin.getX(), origin.getY(), drawContext.getWidth(), drawContext.getHeight()));
            node.addChild(path);
        }
    }

    @Override
    public String[] getChildTags()
    {
        String[] tags = {Orientation.getElementName(), Extras.getElementName()};
        return tags;
    }

    private Presence presence = Presence.DEFAULT;
}
