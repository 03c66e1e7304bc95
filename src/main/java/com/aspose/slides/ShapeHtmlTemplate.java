package com.aspose.slides;

import com.aspose.slides.internal.geometry.IntPoint;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.templating.TemplateServices;
import com.aspose.slides.ms.System.NumberHelper;
import com.aspose.slides.ms.System.StringHelper;

class ShapeHtmlTemplate extends HtmlTemplateWriter<Shape>
{
    public ShapeHtmlTemplate(TemplateContext<Shape> context, TemplateServices services)
    {
        super(context, services);
    }

    @Override
    public void render()
    {
        writeHtml("\r\n");

        Shape shape = contextOf().getObject();
        // The "origin" local must be present; a missing entry fails at copy().
        IntPoint origin = ((IntPoint) contextOf().getLocal().get("origin")).copy();

        String styleAttribute = HtmlShapeStyles.getPositionStyle(shape, origin.copy());
        String fixedPos = "position: absolute; top: 50%; left: 50%; transform: translate(-50%, -50%);";

        String backgroundImageAttribute = HtmlShapeStyles.getBackgroundImage(shape, contextOf());

        // An id such as "slide-256-shape-3". The invariant formatting keeps the digits the same in
        // every locale.
        String id = StringHelper.concatAll(new String[]{"slide-",
                NumberHelper.toInvariantString(shape.getSlide().getSlideId()), "-shape-",
                NumberHelper.toInvariantString(shape.getUniqueId())});

        // Shapes without animation get an empty string, so only a space is written before the
        // closing ">".
        String animationAttributes = "";
        if (contextOf().getLocal().containsKey("animationAttributes"))
        {
            animationAttributes = (String) contextOf().getLocal().get("animationAttributes");
        }

        // The rotation is written as a whole number of degrees after the position and background
        // styles.
        String styleString = StringHelper.concat(StringHelper.concatAll(new String[]{styleAttribute,
                " background-image: ", backgroundImageAttribute, "; background-size: 100% 100%;"}),
                StringHelper.format(" transform: rotate({0}deg);",
                new Object[]{Integer.valueOf(TypeHelper.convertToInt(Float.valueOf(shape.getRotation()), 13))}));
        writeHtml("\r\n");
        writeHtml("    <div class=\"shape\"");
        writeDeferred("id", " id=\"", 1171, "\"", 1179, 1);
        writeObject("", 1176, id, 1176, 3, false);
        writeDeferredCommit();
        writeDeferred("style", " style=\"", 1180, "\"", 1204, 1);
        writeObject("", 1188, passThrough(styleString), 1188, 16, false);
        writeDeferredCommit();
        writeHtml(" ");
        writeString(passThrough(animationAttributes));
        writeHtml(">\r\n");
        // Only AutoShapes render their text frame. It is written inside the shape div, before the
        // closing tag.
        if (TypeHelper.isInstanceOf(shape, AutoShape.class))
        {
            AutoShape autoShape = TypeHelper.castOrNull(shape, AutoShape.class);
            TemplateContext tfContext = contextOf().subModel((TextFrame) autoShape.getTextFrame());
            // The text frame template gets its own origin copy and the owning AutoShape as
            // "parent".
            tfContext.getLocal().put("origin", origin.copy());
            tfContext.getLocal().put("parent", autoShape);
            String textString = TemplateApplier.applyTemplate(TextFrame.class, templateServices, "textframe", tfContext);
            writeString(textString);
        }

        writeHtml("    </div>\r\n");
    }
}
