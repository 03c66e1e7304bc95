/*
 * Writes a pattern fill for ODP output as a picture. A tile image built from the pattern style and
 * the back and fore colors goes through addOrGet on the presentation's image collection. The
 * result is then attached to the fill writer through the serialization context.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

class PatternFillWriter {
    public static void writePattern(
            IPatternFormatEffectiveData patternFormat,
            PictureFillFormatWriter fillFormatContext,
            OdpSerializationContext odpSerializationContext) {
        if (patternFormat == null) throw new ArgumentNullException("patternFormat");
        if (fillFormatContext == null) throw new ArgumentNullException("fillFormatContext");

        fillFormatContext.setImageAlpha(2);

        // Alpha is masked to 0 to 255, and anything below 255 counts as transparent. Either color
        // being transparent selects the other first argument for buildPatternTile.
        boolean hasBgTransparency = (((PatternFillFormat) patternFormat).getBackColorData().getAlpha() & 0xff) < 255;
        boolean hasFgTransparency = (((PatternFillFormat) patternFormat).getForeColorData().getAlpha() & 0xff) < 255;
        int color = (!hasBgTransparency && !hasFgTransparency) ? 137224 : 2498570;
        PPImage ppImage = (PPImage) ((ImageCollection) (odpSerializationContext).getPresentation().getImages())
                .addOrGet(PatternFillFormat.buildPatternTile(
                        color,
                        patternFormat.getPatternStyle(),
                        ((PatternFillFormat) patternFormat).getBackColorData().toArgbColor(),
                        ((PatternFillFormat) patternFormat).getForeColorData().toArgbColor()));
        odpSerializationContext.addPicture(fillFormatContext, ppImage);
    }
}
