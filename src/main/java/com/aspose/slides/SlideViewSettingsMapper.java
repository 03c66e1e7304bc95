/*
 * Moves slide view scale and drawing guides between a PictureContainer's records and an
 * ICommonSlideViewProperties. Reading copies the picture record's variable-scale flag and scale,
 * then adds one guide per option record. Writing does the reverse: it sets both scale ratios,
 * drops every existing option record, and appends one record per guide that fits the position
 * range and the limit of eight per orientation. If any guide is dropped, it warns once through the
 * presentation context.
 */
package com.aspose.slides;

import com.aspose.slides.internal.metafile4.OptionRecord;
import com.aspose.slides.internal.metafile4.PictureContainer;
import com.aspose.slides.internal.metafile4.PictureRecord2;
import com.aspose.slides.internal.metafile4.Record;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.units.UnitConverter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Predicate;

import java.util.Iterator;

/**
 Transfers the scale settings and the drawing guides of the view settings between PPT records and ICommonSlideViewProperties.
*/
class SlideViewSettingsMapper
{
    /**
     Reads the scale settings and the drawing guides from the PPT records.
     
     @param pictureContainer PowerPoint container with the scale record and the drawing guides.
     @param slideViewSettings The ICommonSlideViewProperties
    */
    static void readViewSettings(PictureContainer pictureContainer, ICommonSlideViewProperties slideViewSettings)
    {
        if (pictureContainer == null)
        {
            // A null container leaves the settings unchanged, while a non-null one with no picture
            // record still has its guides read.
            return;
        }

        PictureRecord2 pictureRecord = pictureContainer.getPictureRecord();
        if (pictureRecord != null)
        {
            slideViewSettings.setVariableScale(pictureRecord.getVariableScale());
            // Only the X numerator is taken as the scale; the denominator and the Y ratio are
            // ignored here.
            slideViewSettings.setScale(pictureRecord.getScaling().getX().getNumerator());
        }

        OptionRecord[] optionRecords = pictureContainer.getOptionRecords();
        if (optionRecords == null)
        {
            // Without option records, the scale read above is kept and no guides are added.
            return;
        }

        DrawingGuidesCollection guidesCollection = (DrawingGuidesCollection) slideViewSettings.getDrawingGuides();

        for (OptionRecord optionRecord : optionRecords)
        {
            // Orientation 0 maps to guide orientation 0 and any nonzero value maps to 1, with the
            // stored position converted into points.
            guidesCollection.addIfAbsent(new DrawingGuide(
                ((optionRecord.getOrientation() & 0xffffffffL) == 0) ? (byte) 0 : (byte) 1,
                    UnitConverter.toPoints(optionRecord.getPosition())));
        }
    }

    static void writeViewSettings(ICommonSlideViewProperties viewSettings, PictureContainer pictureContainer,
        final PresentationContext presentationContext)
    {
        // The container and its picture record must be non-null, since neither is checked before
        // use.
        PictureRecord2 pictureRecord2 = pictureContainer.getPictureRecord();
        // the scale is written as a ratio over 100, with a minimum of 10
        pictureRecord2.getScaling().getX().setNumerator((viewSettings.getScale()));
        pictureRecord2.getScaling().getY().setNumerator(viewSettings.getScale());
        // For example, a scale of 5 is written as 10/100 on both axes, while 120 stays 120/100.
        if (pictureRecord2.getScaling().getX().getNumerator() < 10)
        {
            pictureRecord2.getScaling().getX().setNumerator(10);
        }
        if (pictureRecord2.getScaling().getY().getNumerator() < 10)
        {
            pictureRecord2.getScaling().getY().setNumerator(10);
        }
        pictureRecord2.getScaling().getX().setDenominator(100);
        pictureRecord2.getScaling().getY().setDenominator(100);
        pictureRecord2.setVariableScale(viewSettings.getVariableScale());
        // Existing option records are removed first so that writing replaces the stored guides
        // instead of appending to them.
        pictureContainer.getRecords().removeAll(new Predicate() {
            public boolean isOptionRecord(Record record)
            {
                return TypeHelper.isOfType(record, OptionRecord.class);
            }
            
            @Override
            public boolean invoke(Object item)
            {
                return isOptionRecord((Record) item);
            }
        });

        boolean maximumGuidesNumberExceeded = false;
        int vcount = 0, hcount = 0;
        Iterator iterator = viewSettings.getDrawingGuides().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IDrawingGuide iDrawingGuide = (IDrawingGuide) iterator.next();
                float position = TypeHelper.castNumber(
                    Float.valueOf(UnitConverter.fromPoints(iDrawingGuide.getPosition())), 13);
                // A guide outside -15840 to 32255 after conversion is skipped before counting, so
                // it does not use up one of the eight slots.
                if (position < -15840 || position > 32255)
                {
                    maximumGuidesNumberExceeded = true;
                    continue;
                }
                if (iDrawingGuide.getOrientation() == 0)
                {
                    // The counter is raised before the test, so the ninth and later guides of one
                    // orientation are skipped, while the other orientation keeps its own count.
                    hcount++;
                    if (hcount > 8)
                    {
                        maximumGuidesNumberExceeded = true;
                        continue;
                    }
                }
                else
                {
                    vcount++;
                    if (vcount > 8)
                    {
                        maximumGuidesNumberExceeded = true;
                        continue;
                    }
                }
                OptionRecord optionRecord = new OptionRecord();
                optionRecord.setOrientation((iDrawingGuide.getOrientation() == 0 ? 0 : 1) & 0xffffffffL);
                optionRecord.setPosition(
                    TypeHelper.castNumber(
                        Float.valueOf(UnitConverter.fromPoints(iDrawingGuide.getPosition())), 13));
                pictureContainer.getRecords().addItem(optionRecord);
            }
        }
        finally
        {
            if (TypeHelper.isAssignable(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        // One warning covers both out-of-range guides and surplus guides.
        if (maximumGuidesNumberExceeded)
        {
            presentationContext.addWarning("The PPT presentation can contain only eight vertical and eight horizontal drawing guides.",
                    4);
        }
    }
}
