/*
 * Holds the effective settings of a color change effect and applies them to raw pixels. The
 * settings are the color to replace, its replacement, and whether alpha is compared. copyFrom
 * builds the values from a parent's effective data overridden by a ColorChange, and resolve then
 * settles both colors against a slide. Only after resolve can the colors be read or recolorPixels
 * run, because the resolvers throw until they are resolved. DEFAULT holds empty colors with alpha
 * off.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;
import java.awt.Color;

final class ColorChangeEffectiveDataImpl extends EffectiveDataBase<ColorChange, ColorChangeEffectiveDataImpl>
    implements IColorChangeEffectiveData {
    ColorResolver fromFormat;
    ColorResolver toFormat;
    /**
     * Starts at -1; getUseAlpha reports true only for 1, so an unset flag reads as false.
     */
    private byte alphaFlag = -1;
    static final ColorChangeEffectiveDataImpl DEFAULT = createDefault();

    ColorChangeEffectiveDataImpl(ColorChange parent) {
        super(parent, ColorChange.class, ColorChangeEffectiveDataImpl.class);
    }

    /**
     Returns the effective color that is to be replaced.
     To set this color use {@link ColorChange#getFromColor()} property.*/
    @Override
    public final Color getFromColor() {
        return ArgbColor.toAwtColor(resolveFromColor());
    }

    ArgbColor resolveFromColor() {
        // Reads the field directly, so getFromFormat must already have created the resolver, and
        // resolve must have run or getResolvedColor throws.
        return fromFormat.getResolvedColor();
    }

    /**
     Returns the effective replacement color.
     To set this color use {@link ColorChange#getToColor()} property.*/
    @Override
    public final Color getToColor() {
        return ArgbColor.toAwtColor(resolveToColor());
    }

    ArgbColor resolveToColor() {
        return toFormat.getResolvedColor();
    }

    /**
    Indicates whether the alpha channel is taken into account when colors are matched and replaced.*/
    @Override
    public final boolean getUseAlpha() {
        return alphaFlag == 1;
    }

    static ColorChangeEffectiveDataImpl createDefault() {
        ColorChangeEffectiveDataImpl result = new ColorChangeEffectiveDataImpl(null);
        // These calls set only the fallback raw colors; the resolvers are not marked resolved by
        // them.
        result.getFromFormat().applyTo(ArgbColor.getEmpty().copy());
        result.getToFormat().applyTo(ArgbColor.getEmpty().copy());
        result.alphaFlag = 0;
        return result;
    }

    @Override
    void copyFrom(CellFormatBase parent, ColorChange source) {
        ColorChangeEffectiveDataImpl parentEffectiveData = (ColorChangeEffectiveDataImpl) parent;
        // The parent's flag is inherited first, then replaced by the source's useAlpha setting as
        // 1 or 0.
        alphaFlag = parentEffectiveData.alphaFlag;
        int useAlphaValue = source.useAlpha() ? 1 : 0;
        if (useAlphaValue != -1) {
            alphaFlag = (byte) useAlphaValue;
        }
        // Each resolver inherits from the parent's matching resolver and adopts the source's color
        // only when that format is non-null and has a defined type.
        getFromFormat().inheritWithFormat(parentEffectiveData.getFromFormat(), (ColorFormat) source.getFromColor());
        getToFormat().inheritWithFormat(parentEffectiveData.getToFormat(), (ColorFormat) source.getToColor());
    }

    @Override
    public void resolve(IBaseSlide slide, ColorKey requestedColorKey) {
        getFromFormat().resolve(slide, requestedColorKey);
        getToFormat().resolve(slide, requestedColorKey);
    }

    @Override
    boolean isEqualTo(ColorChangeEffectiveDataImpl other) {
        if (other == null) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }

        return this.getUseAlpha() == other.getUseAlpha() &&
            getFromFormat().equals(other.getFromFormat()) &&
            getToFormat().equals(other.getToFormat());
    }

    /**
     * Resolvers are created on first access and then reused.
     */
    final ColorResolver getFromFormat() {
        if (fromFormat == null)
            fromFormat = new ColorResolver();
        return fromFormat;
    }

    final ColorResolver getToFormat() {
        if (toFormat == null)
            toFormat = new ColorResolver();
        return toFormat;
    }

    @Override
    public PixelBuffer recolorPixels(PixelBuffer pixelBuffer) {
        ArgbColor fromColor = resolveFromColor().copy();
        ArgbColor toColor = resolveToColor().copy();

        // Pixels are stored as B, G, R, A; a channel matches within a tolerance of 17
        int fromLow1 = (fromColor.getR() & 0xFF) - 17;
        int fromHigh1 = (fromColor.getR() & 0xFF) + 17;
        int fromLow2 = (fromColor.getG() & 0xFF) - 17;
        int fromHigh2 = (fromColor.getG() & 0xFF) + 17;
        int fromLow3 = (fromColor.getB() & 0xFF) - 17;
        int fromHigh3 = (fromColor.getB() & 0xFF) + 17;
        // The bounds are exclusive, so a channel matches when it differs by at most 16: a red of
        // 200 matches 184 through 216.
        if (getUseAlpha()) {
            int fromLow4 = (fromColor.getA() & 0xFF) - 17;
            int fromHigh4 = (fromColor.getA() & 0xFF) + 17;
            // The buffer is walked in steps of 4 and changed in place, so its length is expected
            // to be a multiple of 4; matching pixels receive all four channels of the replacement,
            // alpha included.
            for (int i = 0; i < pixelBuffer.getPixels().length; i += 4) {
                if ((fromLow4 < (pixelBuffer.getPixels()[i + 3] & 0xFF)) &&
                    ((pixelBuffer.getPixels()[i + 3] & 0xFF) < fromHigh4) &&
                    (fromLow1 < (pixelBuffer.getPixels()[i + 2] & 0xFF)) &&
                    ((pixelBuffer.getPixels()[i + 2] & 0xFF) < fromHigh1) &&
                    (fromLow2 < (pixelBuffer.getPixels()[i + 1] & 0xFF)) &&
                    ((pixelBuffer.getPixels()[i + 1] & 0xFF) < fromHigh2) &&
                    (fromLow3 < (pixelBuffer.getPixels()[i] & 0xFF)) &&
                    ((pixelBuffer.getPixels()[i] & 0xFF) < fromHigh3)) {
                    pixelBuffer.getPixels()[i + 3] = toColor.getA();
                    pixelBuffer.getPixels()[i + 2] = toColor.getR();
                    pixelBuffer.getPixels()[i + 1] = toColor.getG();
                    pixelBuffer.getPixels()[i] = toColor.getB();
                }
            }
        } else {
            // Without alpha, only the three color channels are compared and written, and each
            // pixel keeps its own alpha.
            for (int i = 0; i < pixelBuffer.getPixels().length; i += 4) {
                if ((fromLow1 < (pixelBuffer.getPixels()[i + 2] & 0xFF)) &&
                    ((pixelBuffer.getPixels()[i + 2] & 0xFF) < fromHigh1) &&
                    (fromLow2 < (pixelBuffer.getPixels()[i + 1] & 0xFF)) &&
                    ((pixelBuffer.getPixels()[i + 1] & 0xFF) < fromHigh2) &&
                    (fromLow3 < (pixelBuffer.getPixels()[i] & 0xFF)) &&
                    ((pixelBuffer.getPixels()[i] & 0xFF) < fromHigh3)) {
                    pixelBuffer.getPixels()[i + 2] = toColor.getR();
                    pixelBuffer.getPixels()[i + 1] = toColor.getG();
                    pixelBuffer.getPixels()[i] = toColor.getB();
                }
            }
        }
        // The same buffer instance that was passed in is returned.
        return pixelBuffer;
    }


    @Override
    public String getDescription() { return StringHelper.concat(new Object[]{}); }

}
