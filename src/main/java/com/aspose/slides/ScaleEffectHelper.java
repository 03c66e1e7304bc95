/*
 * Copies scale-animation data between an AnimScaleElement and a ScaleEffect in both directions.
 * writeScaleEffect fills the effect's by, from and to points and its zoom flag from the element;
 * readScaleEffect does the reverse, taking the element from the container's animScale entry. Both
 * methods cast the IScaleEffect to ScaleEffect, so any other implementation fails with a
 * ClassCastException.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.timing.AnimScaleElement;
import com.aspose.slides.internal.timing.BehaviorInfo;
import com.aspose.slides.internal.timing.CommonBehaviorData;
import com.aspose.slides.ms.System.NumberHelper;

class ScaleEffectHelper
{
    public static void writeScaleEffect(IScaleEffect scaleEffect, AnimScaleElement dataScale)
    {
        // Only points present in the element are copied; a null value leaves the effect's point as
        // it was.
        if (dataScale.getBy() != null)
        {
            ((ScaleEffect)scaleEffect).setByPoint(new PointF(dataScale.getBy().getX(), dataScale.getBy().getY()));
        }
        if (dataScale.getFrom() != null)
        {
            ((ScaleEffect)scaleEffect).setFromPoint(new PointF(dataScale.getFrom().getX(), dataScale.getFrom().getY()));
        }
        if (dataScale.getTo() != null)
        {
            ((ScaleEffect)scaleEffect).setToPoint(new PointF(dataScale.getTo().getX(), dataScale.getTo().getY()));
        }
        scaleEffect.setZoomContent(dataScale.getZoomContents());
    }

    public static void readScaleEffect(IScaleEffect effect, BehaviorInfo.Container infoContainer, CommonBehaviorData[] propertyData)
    {
        AnimScaleElement scale = (AnimScaleElement)infoContainer.get("animScale").getValue();
        // propertyData works as an out parameter: the caller must pass an array with at least one
        // slot, which receives the element's common behavior data.
        propertyData[0] = scale.getCommonBehavior();

        // A point with NaN in either coordinate is taken as unset and is not written; each of the
        // three points is checked on its own.
        if (!NumberHelper.isNaN(((ScaleEffect)effect).getFromPoint().getX()) &&
                    !NumberHelper.isNaN(((ScaleEffect)effect).getFromPoint().getY()))
        {
            TimeLineLoader.setTimeRange(scale.createFrom(), ((ScaleEffect)effect).getFromPoint().toPoint2D());
        }

        if (!NumberHelper.isNaN(((ScaleEffect)effect).getToPoint().getX()) &&
                !NumberHelper.isNaN(((ScaleEffect)effect).getToPoint().getY()))
        {
            TimeLineLoader.setTimeRange(scale.createTo(), ((ScaleEffect)effect).getToPoint().toPoint2D());
        }

        if (!NumberHelper.isNaN(((ScaleEffect)effect).getByPoint().getX()) &&
                !NumberHelper.isNaN(((ScaleEffect)effect).getByPoint().getY()))
        {
            TimeLineLoader.setTimeRange(scale.createBy(), ((ScaleEffect)effect).getByPoint().toPoint2D());
        }

        scale.setZoomContents(effect.getZoomContent());
    }
}
