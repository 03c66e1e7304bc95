/*
 * Holds an effective pattern fill: a style byte plus fore and back EffectiveColor values. The
 * state is built by assignFrom copying another instance, then applyFormat overriding whichever
 * fields a PatternFormat sets, then applySlideFormat resolving both colors against a slide.
 * buildPatternTile turns a style's mask into a bitmap that blends two colors per pixel.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;

import java.awt.Color;
import java.awt.image.BufferedImage;

final class PatternFillFormat
    extends EffectiveDataBase<PatternFormat, PatternFillFormat>
    implements IPatternFormatEffectiveData {
    byte patternStyle;
    final EffectiveColor foreColor = new EffectiveColor();
    final EffectiveColor backColor = new EffectiveColor();

    final void resetColors() {
        foreColor.reset();
        backColor.reset();
    }

    @Override
    public final byte getPatternStyle() {
        return patternStyle;
    }

    @Override
    public final Color getForeColor() {
        // Converts the effective color to java.awt.Color anew on each call.
        return ArgbColor.toColor(getForeColorValue());
    }

    ArgbColor getForeColorValue() {
        return foreColor.getColor();
    }

    @Override
    public final Color getBackColor() {
        return ArgbColor.toColor(getBackColorValue());
    }

    ArgbColor getBackColorValue() {
        return backColor.getColor();

    }

    @Override
    @Deprecated
    public final BufferedImage getTileImage(Color background, Color foreground)
    { return Bitmap.toBufferedImage(createTileBitmap(ArgbColor.fromColor(background), ArgbColor.fromColor(foreground))); }

    /**
     * The colors come from the arguments, which shadow the fields of the same names; only the
     * pattern style is taken from this object.
     */
    Bitmap createTileBitmap(ArgbColor backColor, ArgbColor foreColor) {
        return buildPatternTile(2498570, getPatternStyle(), backColor.copy(), foreColor.copy());
    }

    @Override
    public final IImage getTileIImage(Color background, Color foreground) {
        return createTileImage(ArgbColor.fromColor(background), ArgbColor.fromColor(foreground));
    }

    IImage createTileImage(ArgbColor backColor, ArgbColor foreColor) {
        return new BitmapImage(buildPatternTile(2498570, getPatternStyle(), backColor.copy(), foreColor.copy()));
    }

    static Bitmap buildPatternTile(int pixelFormat, byte patternStyle, ArgbColor backColor, ArgbColor foreColor) {

        // The style byte indexes patternMasks directly, and a style whose mask is null falls back
        // to entry 1.
        byte[][] pattern = PatternFormat.patternMasks.get_Item((int) patternStyle).mask;

        if (pattern == null) {
            pattern = PatternFormat.patternMasks.get_Item(1).mask;
        }

        // Width is the mask's column count and height its row count, so pattern is read as
        // [row][column].
        Bitmap map = new Bitmap(ArrayHelper.wrap(pattern, 2).getUpperBound(1) + 1,
                ArrayHelper.wrap(pattern, 2).getUpperBound(0) + 1, pixelFormat);

        for (int y = 0; y <= ArrayHelper.wrap(pattern, 2).getUpperBound(0); y++) {
            for (int x = 0; x <= ArrayHelper.wrap(pattern, 2).getUpperBound(1); x++) {
                int val_x = x;
                int val_y = y;
                float val = pattern[val_y][val_x] & 0xFF;

                // the mask value weights the fore color, its complement the back color
                float alpha = 1.0f - (float) val / 255.0f;
                float beta = (float) val / 255.0f;

                // Each channel is blended linearly: a mask value of 255 gives the fore value and 0
                // gives the back value. For example, 128 with fore R 255 and back R 0 gives
                // 255*128/255 = 128 for R. Alpha is blended the same way.
                float aX = (float) (((int) foreColor.getA() & 0xFF) * beta + ((int) backColor.getA() & 0xFF) * alpha);
                float aR = (float) (((int) foreColor.getR() & 0xFF) * beta + ((int) backColor.getR() & 0xFF) * alpha);
                float aG = (float) (((int) foreColor.getG() & 0xFF) * beta + ((int) backColor.getG() & 0xFF) * alpha);
                float aB = (float) (((int) foreColor.getB() & 0xFF) * beta + ((int) backColor.getB() & 0xFF) * alpha);

                // Each channel is rounded before the integer conversion.
                map.setPixel(x, y, ArgbColor.fromArgb(TypeHelper.castToInt(Double.valueOf(MathHelper.round(aX)), 14), TypeHelper.castToInt(Double.valueOf(MathHelper.round(aR)), 14), TypeHelper.castToInt(Double.valueOf(MathHelper.round(aG)), 14), TypeHelper.castToInt(Double.valueOf(MathHelper.round(aB)), 14)).copy());
            }
        }

        return map;
    }

    final void assignFrom(CellFormatBase cellFormatBase) {
        // The cast requires another PatternFillFormat; any other CellFormatBase throws
        // ClassCastException.
        PatternFillFormat patternFillFormat = (PatternFillFormat) cellFormatBase;

        patternStyle = patternFillFormat.getPatternStyle();
        foreColor.copyFrom(patternFillFormat.foreColor);
        backColor.copyFrom(patternFillFormat.backColor);
    }

    @Override
    void assignFromWithFormat(CellFormatBase cellFormatBase, PatternFormat format) {
        // Order matters: the copied base values come first so that the format's own settings
        // override them.
        assignFrom(cellFormatBase);
        applyFormat(format);
    }

    final void applyFormat(PatternFormat format) {
        // A value of -1 marks a field the format leaves unset, so the inherited value is kept.
        if (format.getPatternStyle() != -1) {
            patternStyle = format.getPatternStyle();
        }
        if (format.getForeColor().getColorType() != -1) {
            foreColor.assignFrom((ColorFormat) format.getForeColor());
        }

        if (format.getBackColor().getColorType() != -1) {
            backColor.assignFrom((ColorFormat) format.getBackColor());
        }

    }

    @Override
    void applySlideFormat(IBaseSlide slide, ColorResolveContext rasterizer) {
        // Both colors are resolved against the slide and context, after the format merging has set
        // them.
        foreColor.resolve(slide, rasterizer);
        backColor.resolve(slide, rasterizer);
    }

    @Override
    boolean isSameAs(PatternFillFormat obj) {
        // Equal only when the style and both effective colors match; null never matches.
        if (obj == null) {
            return false;
        }

        if (patternStyle != obj.patternStyle) {
            return false;
        }

        if (!foreColor.equals(obj.foreColor)) {
            return false;
        }

        if (!backColor.equals(obj.backColor)) {
            return false;
        }

        return true;
    }
}
