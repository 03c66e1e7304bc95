/*
 * Maps a style color entry onto a PatternFormat. applyPattern looks up the graphic properties'
 * color key in the context's style color map, then sets the fore color from the entry's color
 * text. applyPatternStyle then picks a pattern style from the entry's kind, angle and width. A
 * blank key, or a key that is not in the map, leaves the format unchanged.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.markup.StyleColorValue;

class PatternFormatMapper
{
    public static void applyPattern(PatternFormat patternFormat, com.aspose.slides.internal.markup.GraphicProperties properties, SlideContextHolder context)
    {
        if (patternFormat == null)
            throw new ArgumentNullException("patternFormat");
        if (properties == null)
            throw new ArgumentNullException("graphicProperties");
        
        if (!StyleUtils.hasText(properties.getColorKey()))
        {
            return;
        }

        if (!context.getStyles().getColorMap().containsKey(properties.getColorKey()))
            return;

        StyleColorValue value =
                (StyleColorValue) context.getStyles().getColorMap().get_Item(properties.getColorKey());

        ((ColorFormat)patternFormat.getForeColor()).setNativeColor(StyleUtils.parseOpaqueColor(value.getColorText()).toNative());

        // The style is reset to 0 before the choice, because some kind 1 angles below set no style
        // and leave this value in place.
        patternFormat.setPatternStyle((byte) 0);

        applyPatternStyle(patternFormat, value);
    }

    private static void applyPatternStyle(PatternFormat patternFormat, StyleColorValue value)
    {
        int angle = value.getAngle();
        // The width only matters for angles 0, 3600 and 900, where 25 is the threshold.
        double width = StyleUtils.parseDouble(value.getWidthValue());

        // For kind 1, angles 0 and 3600 choose 19 or 49, and angle 900 chooses 20 or 50, depending
        // on whether the width is below 25. For example, angle 900 with width 30 gives 50. Angles
        // strictly between 0 and 900 give 22, angles between 900 and 3600 give 21, and any other
        // angle keeps 0.
        if (value.getKind() == 1)
        {
            if (angle == 0 || angle == 3600)
            {
                if (width < 25)
                    patternFormat.setPatternStyle((byte) 19);
                else
                    patternFormat.setPatternStyle((byte) 49);
            }
            else if (angle == 900)
            {
                if (width < 25)
                    patternFormat.setPatternStyle((byte) 20);
                else
                    patternFormat.setPatternStyle((byte) 50);
            }
            else if (angle > 0 && angle < 900)
            {
                patternFormat.setPatternStyle((byte) 22);
            }
            else if (angle > 900 && angle < 3600)
            {
                patternFormat.setPatternStyle((byte) 21);
            }
        }
        else
        {
            // Every other kind always sets a style: angle 900 gives 51 when the width is below 25
            // and 34 otherwise, and every other angle gives 54.
            if (angle == 900)
            {
                if (width < 25)
                    patternFormat.setPatternStyle((byte) 51);
                else
                    patternFormat.setPatternStyle((byte) 34);
            }
            else
            {
                patternFormat.setPatternStyle((byte) 54);
            }
        }
    }
}
