/*
 * Chooses the text layout class for a shape type code. Four fixed groups of codes map to
 * ShapeShadowRenderer, RotatedTextLayout2, RotatedShapeTextLayout and ShapeTextLayout, and each is
 * given the line, the total size, the code, the position and the vector.
 */
package com.aspose.slides;

import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.ms.System.Nullable;

class PlayerFactory {

    public static TextLayoutBase createPlayer(TextLine textLine, float totalWidth, float totalHeight, Nullable<Vector2> vector2, int shapeType, OffsetVector position) {
        switch (shapeType) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 25:
            case 33:
            case 36:
            case 37:
            case 62:
                // An absent vector is passed on as its default value, here and in the other three
                // groups.
                return new ShapeShadowRenderer(textLine, totalWidth, totalHeight, shapeType, position, vector2.getValueOrDefault());
            case 7:
            case 8:
            case 9:
            case 10:
            case 38:
            case 39:
            case 40:
                return new RotatedTextLayout2(textLine, totalWidth, totalHeight, shapeType, position, vector2.getValueOrDefault());
            case 11:
            case 12:
            case 13:
            case 14:
            case 41:
            case 42:
            case 43:
                return new RotatedShapeTextLayout(textLine, totalWidth, totalHeight, shapeType, position, vector2.getValueOrDefault());
            case 15:
            case 16:
            case 17:
            case 18:
            case 44:
            case 45:
            case 46:
                return new ShapeTextLayout(textLine, totalWidth, totalHeight, shapeType, position, vector2.getValueOrDefault());
            // Any code outside the four groups yields null, so callers receive no layout for it.
            default:
                return null;
        }
    }
}
