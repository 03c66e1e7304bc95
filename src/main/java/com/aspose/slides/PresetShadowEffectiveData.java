/*
 * Holds the resolved preset-shadow values for a PresetShadow: preset, distance, direction, and a
 * colour resolver created on first use. inheritFrom copies another effective object and then lets
 * each value set on the core group override it. resolveColors then resolves the colour against a
 * slide and theme. DEFAULT, built by createDefault, is the all-zero baseline with the default ARGB
 * colour.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;
import java.awt.Color;

final class PresetShadowEffectiveData extends EffectiveDataBase<PresetShadow, PresetShadowEffectiveData> implements IPresetShadowEffectiveData
{
    PresetShadowEffectiveData(PresetShadow coreGroup)
    {
        super(coreGroup, PresetShadow.class, PresetShadowEffectiveData.class);
    }

    @Override
    public final float getDirection()
    {
        return direction;
    }

    @Override
    public final double getDistance()
    {
        return distance;
    }

    @Override
    public final Color getShadowColor()
    {
        return ArgbColor.toAwtColor(getNativeColor());
    }

    com.aspose.slides.internal.drawing.ArgbColor getNativeColor()
    {
        return getColorFormat().getColor();
    }

    @Override
    public final int getPreset()
    {
        return preset;
    }

    private int preset = 0;

    static PresetShadowEffectiveData createDefault()
    {
        // Replaces the NaN markers of a fresh instance with zeros so the default has concrete
        // values.
        PresetShadowEffectiveData result = new PresetShadowEffectiveData(null);
        result.getColorFormat().applyTo(ArgbColor.getDefault().toArgb());
        result.preset = 0;
        result.distance = 0.0;
        result.direction = 0.0f;
        return result;
    }

    @Override
    public PixelBuffer process(PixelBuffer src)
    {             
        // Returns the input buffer unchanged, so this shadow adds no pixel processing.
        return src;
    }

    @Override
    void inheritFrom(CellFormatBase srcEffFormatBase, PresetShadow coreGroup)
    {
        PresetShadowEffectiveData srcEffObj = (PresetShadowEffectiveData)srcEffFormatBase;
        preset = srcEffObj.preset;
        distance = srcEffObj.distance;
        direction = srcEffObj.direction;

        // A zero preset on the core group counts as unset and keeps the inherited preset.
        if (coreGroup.getPreset() != 0)
            preset = coreGroup.getPreset();
        // Distance and direction are overridden only when the boxed core value is not
        // ObjectHelper.areEqual to NaN; a plain == test against NaN would never match.
        if (!ObjectHelper.areEqual(Double.valueOf(coreGroup.getDistance()), Double.valueOf(Double.NaN)))
            distance = coreGroup.getDistance();
        if (!ObjectHelper.areEqual(Float.valueOf(coreGroup.getDirection()), Float.valueOf(Float.NaN)))
            direction = coreGroup.getDirection();

        getColorFormat().inheritWithFormat(srcEffObj.getColorFormat(), (ColorFormat)coreGroup.getShadowColor());
    }

    @Override
    public void resolveColors(IBaseSlide rootSlide, ThemeContext theme)
    {
        colorFormat.resolve(rootSlide, theme);
    }

    @Override
    boolean isEqualTo(PresetShadowEffectiveData other)
    {
        if (other == null)
            return false;
        if (ObjectHelper.referenceEquals(this, other))
            return true;

        // Compares with ==, so two objects with NaN distance or direction are unequal unless they
        // are the same instance.
        return getPreset() == other.getPreset()
            && getDistance() == other.getDistance()
            && getDirection() == other.getDirection()
            && getColorFormat().isSameAs(other.getColorFormat());
    }


    ColorResolver colorFormat;

    final ColorResolver getColorFormat()
    {
        // Created on first access and reused by later calls.
        if (colorFormat == null)
            colorFormat = new ColorResolver();

        return colorFormat;
    }
    
    static final PresetShadowEffectiveData DEFAULT = createDefault();

    @Override
    public String describe()
    {
        return StringHelper.concatObjects(new Object[]{});
    }

    /**
     * NaN marks distance and direction as unset until createDefault or inheritFrom assigns them.
     */
    private double distance = Double.NaN;
    private float direction = Float.NaN;

}
