/*
 * Writes a master slide and the layouts that slides actually use into ODP markup. For the master
 * it adds a master-page element with its own drawing-page style, where header, footer, page-number
 * and date display are off and the background is written as a fill, and then writes the master's
 * shapes. Each layout used by at least one slide together with this master gets a further
 * master-page element, named from the master and a renamed layout. Its style and background are
 * built the same way, optionally followed by the master's non-placeholder shapes and then its own
 * shapes. An interruption request aborts the export between layouts and between copied shapes.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.markup.DrawingPagePropertiesElement;
import com.aspose.slides.internal.markup.LayoutTypeConverter;
import com.aspose.slides.internal.markup.MasterPageElement;
import com.aspose.slides.internal.markup.MasterStylesElement;
import com.aspose.slides.internal.markup.StyleElement;
import com.aspose.slides.internal.markup.StylesElement;
import com.aspose.slides.internal.operators.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class MasterSlideBuilder
{
    /**
     * The master is named from its page index, so index 2 gives the slide name "Master2" and the
     * page name "Master2-Slide".
     */
    public static void updateMasterSlide(MasterSlide slide, MasterStylesElement master, StylesElement styles, OdpPageContext odpSlide, OdpWriterState masterStylesBuilder)
    {
        int masterIndex = odpSlide.getMasterIndex();
        slide.setName(StringHelper.format("Master{0}", new Object[]{ Integer.valueOf(masterIndex) }));

        final MasterPageElement masterPage = (MasterPageElement)master.addChild("master-page").getElement();
        masterPage.setPageLayoutName(odpSlide.getPageLayoutName());
        masterPage.setName(StringHelper.format("{0}-Slide", new Object[]{ slide.getName() }));
        StyleElement drawingPageStylesBuilder
            = odpSlide.createDrawingPageStyle();
        masterPage.setStyleName(drawingPageStylesBuilder.getName());
        // The properties child must exist before applyBackground runs, so that applyBackground
        // reuses it instead of adding a second one.
        initDrawingPageProperties(drawingPageStylesBuilder);
        applyBackground(slide, drawingPageStylesBuilder, masterStylesBuilder.getContext());
        // The factory appends each written shape as a child of this master page. The delegate id
        // joins the page element's identity hash with fixed text, tying it to this element
        // instance.
        ShapesWriter.writeShapes(slide.getShapes(), new ChildEntry.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return System.identityHashCode(masterPage) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddShape(System.String)";
            }

            @Override
            public ChildEntry create(String name)
            {
                return masterPage.addChild(name);
            }
        }, masterStylesBuilder);

        // The layout number is i + 1 even when earlier layouts were skipped, so a used layout in
        // position three is always numbered 3.
        for (int i = 0; i < slide.getLayoutSlides().size(); i++)
        {
            ILayoutSlide layout = slide.getLayoutSlides().get_Item(i);
            odpSlide.getContext().getInterruptionToken().throwIfInterruptionRequested();
            if (!hasSlideForLayout(slide, layout, odpSlide))
                continue;

            final MasterPageElement drawingPage = (MasterPageElement)master.addChild("master-page").getElement();
            // A layout page names the master page, not the ODP page layout, as its page layout.
            drawingPage.setPageLayoutName(masterPage.getName());

            // Drops any prefix up to and including "-type-", so a name that already carries a
            // "LayoutN-type-" prefix from an earlier export is not prefixed twice. A match at index
            // 0 is kept.
            String typePrefix = "-" + LayoutTypeConverter.getLayoutName(layout.getLayoutType()) + "-";
            int layoutIndex = StringHelper.indexOf(layout.getName(), typePrefix);
            if (layoutIndex > 0)
                layout.setName(StringHelper.substringFrom(layout.getName(), layoutIndex + typePrefix.length()));

            // This renames the layout in the presentation model itself, with spaces turned into
            // hyphens. For example, the first layout with type name T and name "Title Slide"
            // becomes "Layout1-T-Title-Slide".
            layout.setName(StringHelper.format("Layout{0}-{1}-{2}", new Object[]{ Integer.valueOf(i + 1), LayoutTypeConverter.getLayoutName(layout.getLayoutType()), StringHelper.replace(layout.getName(), " ", "-") }));
            // Continuing the example, the page name is "Master2-Layout1-T-Title-Slide".
            drawingPage.setName(StringHelper.format("{0}-{1}", new Object[]{ slide.getName(), layout.getName() }));

            drawingPageStylesBuilder = odpSlide.createDrawingPageStyle();
            drawingPage.setStyleName(drawingPageStylesBuilder.getName());
            initDrawingPageProperties(drawingPageStylesBuilder);
            applyBackground(layout, drawingPageStylesBuilder, masterStylesBuilder.getContext());
            // Placeholders are skipped here, so only the master's other shapes are repeated on the
            // layout page.
            if (layout.getShowMasterShapes())
            {
                Iterator iterator = slide.getShapes().iterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        IShape shape = (IShape)iterator.next();
                        masterStylesBuilder.getContext().getInterruptionToken().throwIfInterruptionRequested();
                        if (shape.getPlaceholder() == null)
                            ShapeSerializer.writeShape(shape, new ChildEntry.Factory()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return System.identityHashCode(drawingPage) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddShape(System.String)";
                                }

                                @Override
                                public ChildEntry create(String name)
                                {
                                    return drawingPage.addChild(name);
                                }
                            }, masterStylesBuilder);
                    }
                }
                finally
                {
                    // This runs in finally, so the iterator is released even when an interruption
                    // request throws mid-loop.
                    if (TypeHelper.as(iterator, IDisposable.class))
                        ((IDisposable)iterator).dispose();
                }
            }

            // The layout's own shapes follow any copied master shapes in the page's child order.
            ShapesWriter.writeShapes(layout.getShapes(), new ChildEntry.Factory()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(drawingPage) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddShape(System.String)";
                }

                @Override
                public ChildEntry create(String name)
                {
                    return drawingPage.addChild(name);
                }
            }, masterStylesBuilder);
        }

    }

    /**
     * Each call adds a new properties child, so it must be called once per style.
     */
    static void initDrawingPageProperties(StyleElement drawingPageStylesBuilder)
    {
        final DrawingPagePropertiesElement properties = (DrawingPagePropertiesElement)drawingPageStylesBuilder.addChild("drawing-page-properties").getElement();
        properties.setDisplayFooter((byte)0);
        properties.setDisplayPageNumber((byte)0);
        properties.setDisplayDateTime((byte)0);
        properties.setDisplayHeader((byte)0);
    }

    static void applyBackground(IBaseSlide baseSlide, StyleElement drawingPageStylesBuilder, OdpSerializationContext context)
    {
        IBackground background = baseSlide.getBackground();
        // A layout whose own background type is -1 takes its master's background, when it has a
        // master.
        if (TypeHelper.is(baseSlide, ILayoutSlide.class) && background.getType() == -1 && ((ILayoutSlide)baseSlide).getMasterSlide() != null)
            background = ((ILayoutSlide)baseSlide).getMasterSlide().getBackground();

        DrawingPagePropertiesElement properties = null;
        Iterator iterator = drawingPageStylesBuilder.getChildren().iterator();

        try
        {
            while (iterator.hasNext())
            {
                ChildEntry entry = (ChildEntry)iterator.next();
                // Only the first drawing-page-properties child is used. A new one is added only
                // when none exists.
                if (!"drawing-page-properties".equals(entry.getName()))
                    continue;

                properties = (DrawingPagePropertiesElement)entry.getValue();
                break;
            }
        }
        finally
        {
            if (TypeHelper.as(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();

        }

        if (properties == null)
            properties = (DrawingPagePropertiesElement)drawingPageStylesBuilder.addChild("drawing-page-properties").getElement();

        properties.setBackgroundVisible((byte)0);
        properties.setBackgroundObjectsVisible((byte)0);
        // The effective fill is written, so inherited fill settings are resolved before output.
        FillWriter.writeFill(background.getEffective().getFillFormat(), new PictureFillFormatWriter(properties), context);
    }

    // True when some slide of the presentation uses this master together with this layout.
    private static boolean hasSlideForLayout(MasterSlide masterSlide, ILayoutSlide layout, OdpPageContext slideObject)
    {
        // This is a linear scan of all slides, repeated for each layout, and it returns at the
        // first match. The master and the layout are compared by reference.
        Iterator iterator = slideObject.getContext().getPresentation().getSlides().iterator();

        try
        {
            while (iterator.hasNext())
            {
                Slide odpSlide = (Slide)(ISlide)iterator.next();
                if (odpSlide.getMaster() == masterSlide && odpSlide.getLayout() == layout)
                    return true;
            }
        }
        finally
        {
            if (TypeHelper.as(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();

        }

        return false;
    }
}
