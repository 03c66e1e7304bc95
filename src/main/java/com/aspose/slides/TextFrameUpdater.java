/*
 * Text element for a label whose font, color and angle are read on each call from the LabelHost's
 * label format rather than stored here. Styling measures the stored name with the render context's
 * graphics and options and applies the resulting text format, while the layout and size hooks do
 * nothing. When the label's text source provides an overriding text frame with non-empty text,
 * configureShape sets that frame on the shape.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.FontDescriptor;
import com.aspose.slides.ms.System.StringHelper;

class TextFrameUpdater extends AutoShapeText
{
    private String name;
    
    protected LabelHost context;
    
    TextFrameUpdater(LabelHost context, String name)
    {
        this.context = context;
        this.name = name;
    }
    
    @Override
    protected void onApplyStyle(RenderContext context)
    {
        applyTextFormat(measureText(getName(), context.getGraphics(), context.getOptions()).getTextFormat());
    }
    
    @Override
    protected void onApplyLayout(RenderContext context)
    {
    }
    
    final String getName()
    {
        return name;
    }
    
    @Override
    protected FontDescriptor markNeedsLayout()
    {
        return context.getLabelFormat().getFont();
    }
    
    @Override
    protected ArgbColor getTextStyle()
    {
        return context.getLabelFormat().getColor();
    }
    
    @Override
    protected float getAngle()
    {
        return context.getLabelFormat().getAngle();
    }
    
    /**
     * A null override frame, or one whose text is null or empty, leaves the shape's text frame
     * unchanged.
     */
    @Override
    protected void configureShape(AutoShape shape)
    {
        if (context.getLabelFormat().getTextSource().getTextFrameForOverriding() != null && !StringHelper.isNullOrEmpty(context.getLabelFormat().getTextSource().getTextFrameForOverriding().getText()))
        {
            shape.getTextHolder().setTextFrame(context.getLabelFormat().getTextSource().getTextFrameForOverriding());
        }
    }
    
    @Override
    protected void onApplySize(RenderContext context)
    {
    }
}
