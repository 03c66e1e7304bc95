/*
 * Imports one shape from its Escher container into an AutoShape, creating the shape if the state
 * holds none, then sets geometry, formatting, adjust values and, for arcs, the frame, before
 * finishing its text body. Geometry comes from a custom path for instances 0 and 100, from a
 * type-specific template for other unmapped instances, or from the preset type. A custom path that
 * yields no geometry discards the shape and removes it from the parent's id map before any
 * formatting is applied. Adjust values start from the template's defaults, are overridden by
 * numeric properties from 0x147 upward, and are turned into geometry values from the frame size.
 */
package com.aspose.slides;

import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

class ShapeStateReset extends ShapeImporterBase
{
    static void applyShapeFormat(ShapeContext2 context)
    {
        ShapeState state = context.getState();

        EscherContainerRecord container =
            (EscherContainerRecord)TypeHelper.castAs(context.getDataContainer(), EscherContainerRecord.class);

        AutoShape shape = (AutoShape)TypeHelper.castAs(state.getShape(), AutoShape.class);

        if (shape == null) {
            shape = context.getShapeFactory().createAutoShape();
            state.setShape(shape);
        }

        importCommonProperties(context);

        // Shape type id 202 marks the shape as a text box.
        shape.setTextBoxFlag(shape.getRecordData().getShapeRecord().getShapeTypeId() == 202);

        int shapeType = ViewBarStateConverter.toShapeType(container.getBstore().getInstance());
        if (shapeType == 0) {
            if (container.getBstore().getInstance() == 0 ||
                container.getBstore().getInstance() == 100) {
                // Instances 0 and 100 carry their own geometry, read from the container into the
                // shape's geometry.
                new CustomGeometryReader(shape.getGeometry(), container);
                if (shape.getGeometry().getPath() == null) {
                    // Without a path the shape is dropped and removed from the parent's id map,
                    // and the method returns without finishShape or finishImport.
                    state.discardShape();
                    state.getParent().getShapesById().removeItemByKey(context.getShapeId());
                    return;
                }
            }
            else {
                AutoShapeImp shapeLineContext = AutoShapeImp.forType(container.getBstore().getInstance());
                importGeometry(shape.getGeometry(), shapeLineContext, container);
            }
        }
        else {
            // A mapped type only becomes a preset when the container marks it as one.
            if (container.getBstore().isPreset()) {
                shape.getGeometry().setPresetType(shapeType);
            }
        }
        // Fill, line, effect and 3-D formats are skipped when the text body asks to skip
        // formatting.
        if (state.getTextBody().skipsFormatting() == false) {
            FillFormatUtil.apply(shape.getFillFormat(), state);
            LineFormatUtil.apply(shape.getLineFormat(), ViewBarStateConverter.mapLineShapeType(shape.getShapeType()), false, state);
            ShapeEffectsHelper.apply(shape.getEffectFormat(), state);
            ThreeDFormatUtil.apply(shape.getThreeDFormat(), false, state);
        }

        if (shape.getGeometry().getAdjustValues() != null) {
            final IShapeFrame targetBounds = shape.getFrame();

            final AutoShapeImp shapeLineContext = AutoShapeImp.forType(container.getBstore().getInstance());
            int[] b;
            if (shapeLineContext != null && shapeLineContext.getDefaultAdjustments() != null) {
                // Defaults are copied up to the shorter of the two lengths; without a template
                // with defaults every slot starts at 0.
                b = new int[MathHelper.min(shape.getGeometry().getAdjustValues().length, shapeLineContext.getDefaultAdjustments().length)];
                ArrayHelper.copy(ArrayHelper.wrap(shapeLineContext.getDefaultAdjustments()), ArrayHelper.wrap(b), b.length);
            }
            else {
                b = new int[shape.getGeometry().getAdjustValues().length];
            }

            for (int i = 0; i < b.length; i++)
            {
                // Slot i reads property 0x147 + i, so slot 0 uses 0x147 and slot 1 uses 0x148; a
                // missing or non-numeric property keeps the default.
                EscherNumericProperty property = container.getDgContainer() != null ? (EscherNumericProperty)TypeHelper.castAs(container.getDgContainer().getProperties().getProperty(0x147 + i),
                                                            EscherNumericProperty.class) : null;

                if (property != null)
                    b[i] = (int)property.getPropertyValue();
            }

            // Every adjust value is replaced by an empty entry with value 0 before the computation
            // fills them.
            for (int i = 0; i < shape.getGeometry().getAdjustValues().length; i++)
                shape.getGeometry().getAdjustValues()[i] = new ThemeEntry(StringHelper.concat(new String[]{}), 0L);

            ViewBarStateConverter.calculateAdjustments(shape.getGeometry().getAdjustValues(), shape.getGeometry().getGuides(), b, targetBounds.getWidth(), targetBounds.getHeight());

            // arc shape: the frame is widened to the bounds of the whole ellipse
            if (shapeType == 89)
            {
                final double startAngle = shape.getGeometry().getAdjustValues()[0].getValue() % 360;
                double endAngle = shape.getGeometry().getAdjustValues()[1].getValue() % 360;

                // Each end point is placed on a unit box around the circle, x = cos/2 + 0.5 and y
                // = sin/2 + 0.5, and the box is stretched to include the center at 0.5.
                final double sA = startAngle/180*Math.PI;
                final double eA = endAngle/180*Math.PI;
                final double xS = MathHelper.cos(sA)/2 + 0.5;
                final double yS = MathHelper.sin(sA)/2 + 0.5;
                final double xE = MathHelper.cos(eA)/2 + 0.5;
                final double yE = MathHelper.sin(eA)/2 + 0.5;
                double left = MathHelper.min(xS, xE);
                double top = MathHelper.min(yS, yE);
                double right = MathHelper.max(xS, xE);
                double bottom = MathHelper.max(yS, yE);
                if (left > 0.5) left = 0.5;
                if (right < 0.5) right = 0.5;
                if (top > 0.5) top = 0.5;
                if (bottom < 0.5) bottom = 0.5;

                // The end angle is unwrapped past 360 when it precedes the start, so crossing 0,
                // 90, 180 or 270 degrees pushes the right, bottom, left or top side out to the
                // full circle.
                if (startAngle > endAngle) endAngle += 360;
                if (endAngle > 360)
                {
                    right = 1;
                }
                if (startAngle < 90 && endAngle > 90)
                {
                    bottom = 1;
                }
                if (startAngle < 180 && endAngle > 180)
                {
                    left = 0;
                }
                if (startAngle < 270 && endAngle > 270)
                {
                    top = 0;
                }
                // The arc's box is scaled to the old frame, e.g. angles 0 to 90 give the box 0.5
                // to 1 on both axes, so a 100×100 frame at (0,0) becomes (-100,-100,200,200).
                final double scaleWidth = targetBounds.getWidth()/(right - left);
                final double scaleHeight = targetBounds.getHeight()/(bottom - top);
                final double x = targetBounds.getX() - left*scaleWidth;
                final double y = targetBounds.getY() - top*scaleHeight;
                shape.setFrame(new ShapeFrame(x, y, scaleWidth, scaleHeight, targetBounds.getFlipH(),
                                                 targetBounds.getFlipV(), targetBounds.getRotation()));
            }
        }
        finishShape(state);

        shape.finishImport();
    }

    /**
     * Only acts on AutoShapes; the text body is converted before it is finished.
     */
    static void finishShape(ShapeState stateContext)
    {
        AutoShape shape = (AutoShape)TypeHelper.castAs(stateContext.getShape(), AutoShape.class);
        if (shape == null)
            return;

        TextBodyConverter.convertShape(stateContext.getTextBody());
        stateContext.getTextBody().finish();
    }
}
