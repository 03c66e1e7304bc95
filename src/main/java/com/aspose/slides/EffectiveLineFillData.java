/*
 * Holds the effective line fill of a table cell format: a fill type code plus the data for that
 * type, with each kind of data created only when first needed. loadFromFormat first copies the
 * inherited effective data, then overlays the explicit settings of a LineFillFormat.
 * prepareForSlide resolves the data for a given slide and colour key. The public accessors throw
 * unless the stored fill type matches the data asked for. reset clears the values but keeps the
 * objects already created, so later calls reuse them.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

import java.awt.Color;

final class EffectiveLineFillData extends EffectiveDataBase<LineFillFormat, EffectiveLineFillData>
        implements ILineFillFormatEffectiveData
{
    /**
     * -1 means unset. Codes 1 to 4 select solid, gradient, pattern and picture data in every
     * switch below, and 0 has no data of its own.
     */
    byte fillType = -1;
    boolean rotateWithShape = false;
    /**
     * The four data holders stay null until their ensure method runs, and only the one that
     * matches fillType is read.
     */
    private ColorResolver solidFillData;
    private GradientFormatEffectiveDataImpl gradientFillData;
    private PatternFillFormat patternFillData;
    private PictureFillData pictureFillData;

    /**
     * Holders are reset in place rather than dropped, so they stay allocated.
     */
    final void reset()
    {
        fillType = -1;
        rotateWithShape = false;

        if (solidFillData != null)
            solidFillData.reset();
        if (gradientFillData != null)
            gradientFillData.reset();
        if (patternFillData != null)
            patternFillData.reset();
        if (pictureFillData != null)
            pictureFillData.reset();
    }

    final PictureFillData ensurePictureFillData()
    {
        // The picture data is given this object as its owner.
        if (pictureFillData == null)
            pictureFillData = new PictureFillData(this);
        return pictureFillData;
    }

    @Override
    public final byte getFillType()
    {
        return fillType;
    }

    @Override
    public final Color getSolidFillColor()
    {
        return com.aspose.slides.internal.drawing.ArgbColor.toAwtColor(getSolidFillColorValue());
    }

    /**
     * This and the following accessors throw InvalidOperationException when the fill type does not
     * match the data asked for.
     */
    com.aspose.slides.internal.drawing.ArgbColor getSolidFillColorValue()
    {
        if (getFillType() == 1)
            return solidFillData.getColor();
        throw new InvalidOperationException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
    }

    @Override
    public final IGradientFormatEffectiveData getGradientFormat()
    {
        if (getFillType() == 2)
            return gradientFillData;
        throw new InvalidOperationException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
    }

    @Override
    public final IPatternFormatEffectiveData getPatternFormat()
    {
        if (getFillType() == 3)
            return patternFillData;
        throw new InvalidOperationException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
    }

    final IPictureFillFormatEffectiveData getPictureFillFormat()
    {
        if (getFillType() == 4)
            return pictureFillData;
        throw new InvalidOperationException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
    }

    @Override
    public final boolean getRotateWithShape()
    {
        return rotateWithShape;
    }

    final ColorResolver ensureSolidFillData()
    {
        if (solidFillData == null)
            solidFillData = new ColorResolver();
        return solidFillData;
    }

    final GradientFormatEffectiveDataImpl ensureGradientFillData()
    {
        if (gradientFillData == null)
            gradientFillData = new GradientFormatEffectiveDataImpl();
        return gradientFillData;
    }

    final PatternFillFormat ensurePatternFillData()
    {
        if (patternFillData == null)
            patternFillData = new PatternFillFormat();
        return patternFillData;
    }

    final void copyFrom(CellFormatBase src)
    {
        // src must be an EffectiveLineFillData, or the cast fails.
        EffectiveLineFillData effDataSrc = (EffectiveLineFillData) src;

        this.fillType = effDataSrc.fillType;
        this.rotateWithShape = effDataSrc.rotateWithShape;

        // Only the data for the copied fill type is copied; the other holders keep whatever they
        // held. Calling ensure on the source creates that holder in the source if it is missing.
        switch (getFillType())
        {
            case 1:
                ensureSolidFillData().inheritFrom(effDataSrc.ensureSolidFillData());
                break;
            case 2:
                ensureGradientFillData().copyEffective(effDataSrc.ensureGradientFillData());
                break;
            case 3:
                ensurePatternFillData().assignFrom(effDataSrc.ensurePatternFillData());
                break;
            case 4:
                ensurePictureFillData().copyFrom(effDataSrc.ensurePictureFillData());
                break;
        }
    }

    @Override
    void loadFromFormat(CellFormatBase src, LineFillFormat srcFormat)
    {
        // Inherited values are copied first, so the explicit settings read next override them.
        this.copyFrom(src);
        this.readFormat(srcFormat);
    }

    final void readFormat(LineFillFormat srcFormat)
    {
        // An unset fill type in the format keeps everything that was inherited, including
        // rotateWithShape, because the return skips that step too.
        if (srcFormat.getFillType() == -1)
            return;

        // fillType is overwritten before the switch checks it, so type 5 or an unknown code throws
        // with the field already changed.
        fillType = srcFormat.getFillType();
        switch (getFillType())
        {
            case -1:
            case 5:
                throw new ArgumentException();
            case 0:
                break;
            case 1:
                // In each case the data is updated only when the format's part is assigned;
                // otherwise the inherited data stays.
                if (((ColorFormat) srcFormat.getSolidFillColor()).isAssigned())
                    ensureSolidFillData().setColorFormat((ColorFormat) srcFormat.getSolidFillColor());
                break;
            case 2:
                if (((GradientFormat) srcFormat.getGradientFormat()).isAssigned())
                    ensureGradientFillData().applyFormat((GradientFormat) srcFormat.getGradientFormat());
                break;
            case 3:
                if (((PatternFormat) srcFormat.getPatternFormat()).isAssigned())
                    ensurePatternFillData().applyFormat((PatternFormat) srcFormat.getPatternFormat());
                break;
            case 4:
                if (((PictureFillFormat) srcFormat.getPictureFillFormat()).isAssigned())
                    ensurePictureFillData().applyFormat((PictureFillFormat) srcFormat.getPictureFillFormat());
                break;
            default:
                throw new ArgumentException();
        }

        // -1 keeps the inherited value, 1 sets true, and any other value sets false.
        if (srcFormat.getRotateWithShape() != -1)
            rotateWithShape = srcFormat.getRotateWithShape() == 1;
    }

    @Override
    void prepareForSlide(IBaseSlide slide, ColorKey key)
    {
        // Only fill types 1 to 4 need slide-specific resolution; other types do nothing here.
        switch (getFillType())
        {
            case 1:
                ensureSolidFillData().resolve(slide, key);
                break;
            case 2:
                ensureGradientFillData().applyToSlide(slide, key);
                break;
            case 3:
                ensurePatternFillData().applySlideFormat(slide, key);
                break;
            case 4:
                ensurePictureFillData().prepareForSlide(slide, key);
                break;
        }
    }

    @Override
    boolean isEqualTo(EffectiveLineFillData that)
    {
        if (that == null)
            return false;
        if (this.fillType != that.fillType)
            return false;

        // rotateWithShape is compared only for gradient, pattern and picture fills, not for solid
        // ones. Types without data are equal once their codes match. Calling ensure creates
        // missing holders on both objects as a side effect.
        switch (fillType)
        {
            case 1:
                return this.ensureSolidFillData().equals(that.ensureSolidFillData());

            case 2:
                return this.ensureGradientFillData().equals(that.ensureGradientFillData())
                        && this.rotateWithShape == that.rotateWithShape;

            case 3:
                return this.ensurePatternFillData().equals(that.ensurePatternFillData())
                        && this.rotateWithShape == that.rotateWithShape;

            case 4:
                return this.ensurePictureFillData().isEqualTo(that.ensurePictureFillData())
                        && this.rotateWithShape == that.rotateWithShape;
            default:
                return true;
        }
    }
}
