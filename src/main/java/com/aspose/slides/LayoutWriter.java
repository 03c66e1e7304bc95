/*
 * Copies manual chart layout between the ChartLayout model and the markup LayoutElement, in both
 * directions. applyLayout reads markup into the model, but only after isValidLayout accepts the
 * whole manual layout. writeLayout writes model values back, but only when hasGeometry finds at
 * least one coordinate set. A NaN float marks a coordinate or size that is not set.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.functions.Func;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.MsFloat;

class LayoutWriter {
    public static void applyLayout(ChartLayout layout, com.aspose.slides.internal.markup.LayoutElement layoutInfo) {
        if (layoutInfo == null)
            return;

        com.aspose.slides.internal.markup.ManualLayout myLayout = layoutInfo.getManualLayout();
        if (myLayout == null)
            return;

        // One out-of-range value rejects the whole layout. For example, a width of 1.2 means no
        // fields at all are applied.
        if (!isValidLayout(myLayout))
            return;

        // For a ChartShape, a missing X mode clears X to NaN even when an X value is present.
        if (TypeHelper.isInstanceOf(layout, ChartShape.class) && myLayout.getXMode() == null)
            layout.setX(Float.NaN);
        else if (myLayout.getX() != null)
            layout.setX((float) myLayout.getX().getValue());

        if (TypeHelper.isInstanceOf(layout, ChartShape.class) && myLayout.getYMode() == null)
            layout.setY(Float.NaN);
        else if (myLayout.getY() != null)
            layout.setY((float) myLayout.getY().getValue());

        if (myLayout.getWidth() != null) {
            // A width mode of 1 stores the right edge as x plus width, so x 0.1 with width 0.5
            // gives 0.6. This case needs X, and without it a NotImplementedException is thrown.
            if (myLayout.getWidthMode() != null && myLayout.getWidthMode().getValue() == 1) {
                if (myLayout.getX() == null)
                    throw new NotImplementedException();

                layout.setWidth((float) (myLayout.getX().getValue() + myLayout.getWidth().getValue()));
            } else
                layout.setWidth((float) myLayout.getWidth().getValue());
        }

        if (myLayout.getHeight() != null) {
            // Height follows the same rule as width: a height mode of 1 stores y plus height and
            // needs Y to be present.
            if (myLayout.getHeightMode() != null && myLayout.getHeightMode().getValue() == 1) {
                if (myLayout.getY() == null)
                    throw new NotImplementedException();

                layout.setHeight((float) (myLayout.getY().getValue() + myLayout.getHeight().getValue()));
            } else
                layout.setHeight((float) myLayout.getHeight().getValue());
        }

        if (myLayout.getXMode() != null)
            layout.setOffsetX(myLayout.getXMode());

        if (myLayout.getYMode() != null)
            layout.setOffsetY(myLayout.getYMode());

        if (myLayout.getHeightMode() != null)
            layout.setExtent(myLayout.getHeightMode());

        if (myLayout.getWidthMode() != null)
            layout.setSize(myLayout.getWidthMode());

        // A markup layout target of 2 maps to plot-area type 1, and any other value maps to 0.
        // writeLayout reverses this, so 0 is written as 1 and any other value as 2.
        if (TypeHelper.isInstanceOf(layout, ChartShape.class) && myLayout.getLayoutTarget() != null)
            layout.getChart().getPlotArea().setLayoutTargetType(myLayout.getLayoutTarget().getValue() == 2 ? 1 : 0);

        if (layoutInfo.getPosition() != null)
            layout.setPosition(layoutInfo.getPosition());

        if (myLayout.getBounds() != null)
            layout.setBounds(myLayout.getBounds());
    }

    public static void writeLayout(ChartLayout layout, Func<com.aspose.slides.internal.markup.LayoutElement> layoutInfoGetter) {
        // When no coordinate is set, the getter is never invoked and the markup stays unchanged.
        if (!hasGeometry(layout))
            return;

        com.aspose.slides.internal.markup.LayoutElement layoutInfo = layoutInfoGetter.invoke();
        com.aspose.slides.internal.markup.ManualLayout myLayout = layoutInfo.getOrCreateManualLayout();

        if (!MsFloat.isNaN(layout.getX()))
            myLayout.ensureX().setValue(layout.getX());

        if (!MsFloat.isNaN(layout.getY()))
            myLayout.ensureY().setValue(layout.getY());

        // DataLabelShapeHolder layouts write only X and Y, with no width, height or X/Y modes.
        if (!TypeHelper.isInstanceOf(layout, DataLabelShapeHolder.class)) {
            if (!MsFloat.isNaN(layout.getWidth()))
                myLayout.ensureWidth().setValue(layout.getWidth());

            if (!MsFloat.isNaN(layout.getHeight()))
                myLayout.ensureHeight().setValue(layout.getHeight());

            com.aspose.slides.internal.markup.LayoutMode x = layout.getOffsetX();
            // A missing offset mode is written as a new mode with value 1, so X and Y always carry
            // an explicit mode.
            if (x == null) {
                x = new com.aspose.slides.internal.markup.LayoutMode();
                x.setValue(1);
            }
            myLayout.setXMode(x);

            com.aspose.slides.internal.markup.LayoutMode y = layout.getOffsetY();
            if (y == null) {
                y = new com.aspose.slides.internal.markup.LayoutMode();
                y.setValue(1);
            }
            myLayout.setYMode(y);
        }

        // Both size modes are written unconditionally, even when the model holds null for them.
        myLayout.setHeightMode(layout.getExtent());
        myLayout.setWidthMode(layout.getSize());

        if (TypeHelper.isInstanceOf(layout, ChartShape.class))
            myLayout.ensureLayoutTarget().setValue(layout.getChart().getPlotArea().getLayoutTargetType() == 0 ? 1 : 2);

        layoutInfo.setPosition(layout.getPosition());
        myLayout.setBounds(layout.getBounds());
    }

    static boolean hasGeometry(ChartLayout myLayout) {
        // A single non-NaN coordinate or size is enough to count as geometry.
        return !MsFloat.isNaN(myLayout.getX())
                || !MsFloat.isNaN(myLayout.getY())
                || !MsFloat.isNaN(myLayout.getWidth())
                || !MsFloat.isNaN(myLayout.getHeight());
    }

    static boolean isValidLayout(com.aspose.slides.internal.markup.ManualLayout layoutInfo) {
        // X and Y must lie in [0, 1] only when their mode value is 1, while width and height must
        // always lie in that range. A NaN value passes, because every comparison with it is false.
        return (layoutInfo.getX() == null || ((!(layoutInfo.getX().getValue() < 0) && !(layoutInfo.getX().getValue() > 1)) || layoutInfo.getXMode() == null || layoutInfo.getXMode().getValue() != 1))
            && (layoutInfo.getY() == null || ((!(layoutInfo.getY().getValue() < 0) && !(layoutInfo.getY().getValue() > 1)) || layoutInfo.getYMode() == null || layoutInfo.getYMode().getValue() != 1))
            && (layoutInfo.getHeight() == null || (!(layoutInfo.getHeight().getValue() < 0) && !(layoutInfo.getHeight().getValue() > 1)))
            && (layoutInfo.getWidth() == null || (!(layoutInfo.getWidth().getValue() < 0) && !(layoutInfo.getWidth().getValue() > 1)));
    }
}
