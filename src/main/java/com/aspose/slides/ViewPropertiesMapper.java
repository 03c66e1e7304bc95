/*
 * Copies slide view settings between ICommonSlideViewProperties and the view settings and guide
 * list of a Fill part, in both directions. Reading takes the zoom and variable-scale flag and
 * merges guides in. Writing stores the zoom as a fraction over 100, repairs a NaN origin and
 * replaces the whole guide list. Guide positions are multiplied by 12700 on read and divided by
 * 12700 on write, so the two conversions are inverses.
 */
package com.aspose.slides;

import com.aspose.slides.internal.conversion.Convert;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.markup.Fill;
import com.aspose.slides.internal.ooxml.GuideEntry;
import com.aspose.slides.internal.markup.GuideList;
import com.aspose.slides.internal.ooxml.ViewSettings;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ViewPropertiesMapper
{
    public static void readViewProperties(ICommonSlideViewProperties viewProperties, Fill slidePropertiesPart)
    {
        // Only the X numerator becomes the scale, matching writeViewProperties, which stores the
        // scale over a denominator of 100.
        viewProperties.setScale((int)slidePropertiesPart.getViewSettings().getZoom().getScaleX().getNumerator());
        viewProperties.setVariableScale(slidePropertiesPart.getViewSettings().getVariableScale());

        GuideList guides = slidePropertiesPart.getGuideList();
        // Without a guide list the scale and flag are still applied, and existing drawing guides
        // stay untouched.
        if (guides == null || guides.getGuides() == null)
        {
            return;
        }

        DrawingGuidesCollection viewPropertiesGuides = (DrawingGuidesCollection)viewProperties.getDrawingGuides();
        for (GuideEntry guide : guides.getGuides())
        {
            // addIfAbsent keeps guides already in the collection; a stored position of 2 is added
            // as 25400.
            viewPropertiesGuides.addIfAbsent(new DrawingGuide(guide.getOrientation(), Convert.toSingle(guide.getPosition() * 12700)));
        }
    }

    public static void writeViewProperties(ICommonSlideViewProperties viewProperties, Fill slidePropertiesPart)
    {
        ViewSettings vs = slidePropertiesPart.getViewSettings();

        vs.getZoom().getScaleX().setNumerator(viewProperties.getScale());
        vs.getZoom().getScaleY().setNumerator(viewProperties.getScale());
        vs.getZoom().getScaleX().setDenominator(100);
        vs.getZoom().getScaleY().setDenominator(100);
        vs.setVariableScale(viewProperties.getVariableScale());
        // If either origin coordinate is NaN, both are reset to 0.
        if (DoubleHelper.isNaN(vs.getOrigin().getX()) || DoubleHelper.isNaN(vs.getOrigin().getY()))
        {
            vs.getOrigin().setX(0d);
            vs.getOrigin().setY(0d);
        }

        GuideList guides = new GuideList();
        Iterator iterator = viewProperties.getDrawingGuides().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IDrawingGuide guide = (IDrawingGuide)iterator.next();
                GuideEntry entry = new GuideEntry();
                entry.setOrientation(guide.getOrientation());
                entry.setPosition(Convert.toDouble(guide.getPosition()) / 12700d);
                guides.addGuide(entry);
            }
        }
        finally
        {
            // Disposal runs even if building an entry throws.
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
        // The fresh list replaces any guides the part held; a position of 25400 is written as 2.
        slidePropertiesPart.setGuideList(guides);
    }
}
