package com.aspose.slides;

import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.StringHelper;

final class LineFormatState
{
    private double width;
    private byte dashStyle;
    private float[] customDashPattern;
    private byte capStyle;
    private byte style;
    private byte alignment;
    private byte joinStyle;
    private float miterLimit;
    private byte beginArrowheadStyle;
    private byte endArrowheadStyle;
    private byte beginArrowheadWidth;
    private byte endArrowheadWidth;
    private byte beginArrowheadLength;
    private byte endArrowheadLength;
    private LineFillFormat fillFormat;
    private SketchFormat sketchFormat;

    private Nullable<Boolean> fillEmptyCache = new Nullable<Boolean>();
    private long version;

    LineFormatState(LineFillFormat fillFormat, SketchFormat sketchFormat)
    {
        this.fillFormat = fillFormat;
        this.sketchFormat = sketchFormat;
        width = Double.NaN;
        dashStyle = (byte)-1;
        customDashPattern = null;
        capStyle = (byte)-1;
        style = (byte)-1;
        alignment = (byte)-1;
        joinStyle = (byte)-1;
        miterLimit = Float.NaN;
        beginArrowheadStyle = (byte)-1;
        endArrowheadStyle = (byte)-1;
        beginArrowheadWidth = (byte)-1;
        endArrowheadWidth = (byte)-1;
        beginArrowheadLength = (byte)-1;
        endArrowheadLength = (byte)-1;
    }

    public final boolean isDefault()
    {
        return fillFormat.getFillType() == FillType.NotDefined && sketchFormat.getSketchType() == SketchType.NotDefined && DoubleHelper.isNaN(width) && alignment == -1 && style == -1 && joinStyle == -1 && capStyle == -1 && dashStyle == -1 && com.aspose.slides.ms.System.FloatHelper.isNaN(miterLimit) && beginArrowheadStyle == -1 && beginArrowheadLength == -1 && beginArrowheadWidth == -1 && endArrowheadStyle == -1 && endArrowheadLength == -1 && endArrowheadWidth == -1;
    }

    /// <summary>
    /// Gets and sets the width of line
    /// </summary>
    public final double getWidth()
    {
        return width;
    }

    public final void setWidth(double value)
    {
        width = MathUtil.clamp(value, 0.0, 4096.0);
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets a PresetLineDashStyle value for the line
    /// </summary>
    public final byte getDashStyle()
    {
        return dashStyle;
    }

    public final void setDashStyle(byte value)
    {
        dashStyle = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets a collection of custom dash values for this line.
    /// </summary>
    public final float[] getCustomDashPattern()
    {
        return customDashPattern;
    }

    public final void setCustomDashPattern(float[] value)
    {
        customDashPattern = value;
        if (value != null)
            dashStyle = LineDashStyle.Custom;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the cap style of the arrow head for the line
    /// </summary>
    public final byte getCapStyle()
    {
        return capStyle;
    }

    public final void setCapStyle(byte value)
    {
        capStyle = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the style of line
    /// </summary>
    public final byte getStyle()
    {
        return style;
    }

    public final void setStyle(byte value)
    {
        style = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the alignment of line
    /// </summary>
    public final byte getAlignment()
    {
        return alignment;
    }

    public final void setAlignment(byte value)
    {
        alignment = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the join style of line
    /// </summary>
    public final byte getJoinStyle()
    {
        return joinStyle;
    }

    public final void setJoinStyle(byte value)
    {
        joinStyle = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the ratio of the miter length to line width.
    /// </summary>
    public final float getMiterLimit()
    {
        return miterLimit;
    }

    public final void setMiterLimit(float value)
    {
        miterLimit = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the style of the arrow head for the begging of the line
    /// </summary>
    public final byte getBeginArrowheadStyle()
    {
        return beginArrowheadStyle;
    }

    public final void setBeginArrowheadStyle(byte value)
    {
        beginArrowheadStyle = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the style of the arrow head for the end of the line
    /// </summary>
    public final byte getEndArrowheadStyle()
    {
        return endArrowheadStyle;
    }

    public final void setEndArrowheadStyle(byte value)
    {
        endArrowheadStyle = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the width of the arrow head for the begging of the line
    /// </summary>
    public final byte getBeginArrowheadWidth()
    {
        return beginArrowheadWidth;
    }

    public final void setBeginArrowheadWidth(byte value)
    {
        beginArrowheadWidth = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the width of the arrow head for the end  of the line
    /// </summary>
    public final byte getEndArrowheadWidth()
    {
        return endArrowheadWidth;
    }

    public final void setEndArrowheadWidth(byte value)
    {
        endArrowheadWidth = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the length of the arrow head for the begging of the line
    /// </summary>
    public final byte getBeginArrowheadLength()
    {
        return beginArrowheadLength;
    }

    public final void setBeginArrowheadLength(byte value)
    {
        beginArrowheadLength = value;
        incrementVersion();
    }

    /// <summary>
    /// Gets and sets the length of the arrow head for the end  of the line
    /// </summary>
    public final byte getEndArrowheadLength()
    {
        return endArrowheadLength;
    }

    public final void setEndArrowheadLength(byte value)
    {
        endArrowheadLength = value;
        incrementVersion();
    }

    /// <summary>
    /// Compares this state with a LineFormat to check whether they are the same or not.
    /// </summary>
    /// <param name="lineFormat">Line format to compare with.</param>
    public final boolean matches(LineFormat lineFormat)
    {
        if (lineFormat == null) return false;
        return fillFormat.equals(lineFormat.getFillFormat()) && sketchFormat.equals(lineFormat.getSketchFormat()) && MathUtil.doublesEqual(width, lineFormat.getWidth()) && alignment == lineFormat.getAlignment() && style == lineFormat.getStyle() && joinStyle == lineFormat.getJoinStyle() && capStyle == lineFormat.getCapStyle() && MathUtil.floatsEqual(miterLimit, lineFormat.getMiterLimit()) && beginArrowheadStyle == lineFormat.getBeginArrowheadStyle() && beginArrowheadLength == lineFormat.getBeginArrowheadLength() && beginArrowheadWidth == lineFormat.getBeginArrowheadWidth() && endArrowheadStyle == lineFormat.getEndArrowheadStyle() && endArrowheadLength == lineFormat.getEndArrowheadLength() && endArrowheadWidth == lineFormat.getEndArrowheadWidth() && dashStyle == lineFormat.getDashStyle() && java.util.Arrays.equals(customDashPattern, lineFormat.getCustomDashPattern());
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == null) return false;
        if (TypeHelper.castOrNull(obj, LineFormat.class) == null) return false;
        return matches((LineFormat)obj);
    }

    @Override
    public int hashCode()
    {
        return HashHelper.hash(width, dashStyle, capStyle, style, alignment, joinStyle, miterLimit, beginArrowheadStyle, endArrowheadStyle, beginArrowheadWidth, endArrowheadWidth, beginArrowheadLength, endArrowheadLength) + HashHelper.hash(new Object[]{customDashPattern});
    }

    // An empty fill counts as empty; otherwise a cached false is returned.
    final boolean isFillEmpty()
    {
        if (fillFormat.isEmpty())
            return true;
        if (!fillEmptyCache.hasValue())
            fillEmptyCache = new Nullable<Boolean>(Boolean.valueOf(false));
        return fillEmptyCache.getValue();
    }

    final void reset()
    {
        if (fillFormat.isDefault() && sketchFormat.isDefault() && MathUtil.doublesEqual(width, Double.NaN) && alignment == -1 && style == -1 && joinStyle == -1 && capStyle == -1 && MathUtil.floatsEqual(miterLimit, Float.NaN) && beginArrowheadStyle == -1 && beginArrowheadLength == -1 && beginArrowheadWidth == -1 && endArrowheadStyle == -1 && endArrowheadLength == -1 && endArrowheadWidth == -1 && dashStyle == -1)
        {
            return;
        }
        dashStyle = (byte)-1;
        width = Double.NaN;
        capStyle = (byte)-1;
        style = (byte)-1;
        alignment = (byte)-1;
        joinStyle = (byte)-1;
        miterLimit = Float.NaN;
        beginArrowheadStyle = (byte)-1;
        endArrowheadStyle = (byte)-1;
        beginArrowheadWidth = (byte)-1;
        endArrowheadWidth = (byte)-1;
        beginArrowheadLength = (byte)-1;
        endArrowheadLength = (byte)-1;
        customDashPattern = null;
        fillFormat.reset();
        sketchFormat.reset();
        incrementVersion();
    }

    final void updateFrom(LineFormat srcLineFormat)
    {
        if (!matches(srcLineFormat))
        {
            copyFrom(srcLineFormat);
            incrementVersion();
        }
    }

    final void copyFrom(LineFormat srcLineFormat)
    {
        dashStyle = srcLineFormat.getDashStyle();
        width = srcLineFormat.getWidth();
        capStyle = srcLineFormat.getCapStyle();
        style = srcLineFormat.getStyle();
        alignment = srcLineFormat.getAlignment();
        joinStyle = srcLineFormat.getJoinStyle();
        miterLimit = srcLineFormat.getMiterLimit();
        beginArrowheadStyle = srcLineFormat.getBeginArrowheadStyle();
        endArrowheadStyle = srcLineFormat.getEndArrowheadStyle();
        beginArrowheadWidth = srcLineFormat.getBeginArrowheadWidth();
        endArrowheadWidth = srcLineFormat.getEndArrowheadWidth();
        beginArrowheadLength = srcLineFormat.getBeginArrowheadLength();
        endArrowheadLength = srcLineFormat.getEndArrowheadLength();
        customDashPattern = srcLineFormat.getCustomDashPattern();
        fillFormat.copyFrom(srcLineFormat.getFillFormat());
        sketchFormat.copyFrom(srcLineFormat.getSketchFormat());
    }

    /// <summary>
    /// Sets values from effective line format data. Fill and sketch are copied only when defined.
    /// </summary>
    /// <param name="lineEffectiveData">Source data.</param>
    final void copyFromEffective(ILineFormatEffectiveData lineEffectiveData)
    {
        dashStyle = lineEffectiveData.getDashStyle();
        width = lineEffectiveData.getWidth();
        capStyle = lineEffectiveData.getCapStyle();
        style = lineEffectiveData.getStyle();
        alignment = lineEffectiveData.getAlignment();
        joinStyle = lineEffectiveData.getJoinStyle();
        miterLimit = lineEffectiveData.getMiterLimit();
        beginArrowheadStyle = lineEffectiveData.getBeginArrowheadStyle();
        endArrowheadStyle = lineEffectiveData.getEndArrowheadStyle();
        beginArrowheadWidth = lineEffectiveData.getBeginArrowheadWidth();
        endArrowheadWidth = lineEffectiveData.getEndArrowheadWidth();
        beginArrowheadLength = lineEffectiveData.getBeginArrowheadLength();
        endArrowheadLength = lineEffectiveData.getEndArrowheadLength();
        customDashPattern = lineEffectiveData.getCustomDashPattern();
        if(lineEffectiveData.getFillFormat().getFillType() != FillType.NotDefined)
            fillFormat.copyFromEffective(lineEffectiveData.getFillFormat());
        
        if(lineEffectiveData.getSketchFormat().getSketchType() != SketchType.NotDefined)
            sketchFormat.copyFromEffective(lineEffectiveData.getSketchFormat());

        incrementVersion();
    }

    final long getVersion()
    {
        return (long)(((version & 0xffffffffL) + (fillFormat.getVersion() & 0xffffffffL) & 0xffffffffL) + (sketchFormat.getVersion() & 0xffffffffL)) & 0xffffffffL;
    }

    private void incrementVersion()
    {
        version = (long)(version + 1);
    }

    @Override
    public String toString()
    {
        return StringHelper.concat(new String[]{});
    }
}
