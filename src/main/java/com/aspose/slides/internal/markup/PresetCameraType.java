/*
 * Converts between camera preset names and integer codes through one static EnumNameMap built once
 * and shared by every caller. parse looks up the code for a name and format looks up the name for
 * a code.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.EnumNameMap;

public class PresetCameraType {
    /**
     * What happens for a name missing from the table is left to EnumNameMap.getValue, since no
     * contains check is made here.
     */
    public static int parse(String name) {
        return VALUES.getValue(name);
    }

    public static String format(int value) {
        return VALUES.getName(value);
    }

    /**
     * The 62 names are listed alphabetically, grouped as isometric, legacy oblique, legacy
     * perspective, oblique, orthographic and perspective. Because the map is built from this array
     * alone, inserting or reordering names changes the codes of existing values.
     */
    private static final EnumNameMap VALUES = new EnumNameMap(new String[] {
       "isometricBottomDown",
       "isometricBottomUp",
       "isometricLeftDown",
       "isometricLeftUp",
       "isometricOffAxis1Left",
       "isometricOffAxis1Right",
       "isometricOffAxis1Top",
       "isometricOffAxis2Left",
       "isometricOffAxis2Right",
       "isometricOffAxis2Top",
       "isometricOffAxis3Bottom",
       "isometricOffAxis3Left",
       "isometricOffAxis3Right",
       "isometricOffAxis4Bottom",
       "isometricOffAxis4Left",
       "isometricOffAxis4Right",
       "isometricRightDown",
       "isometricRightUp",
       "isometricTopDown",
       "isometricTopUp",
       "legacyObliqueBottom",
       "legacyObliqueBottomLeft",
       "legacyObliqueBottomRight",
       "legacyObliqueFront",
       "legacyObliqueLeft",
       "legacyObliqueRight",
       "legacyObliqueTop",
       "legacyObliqueTopLeft",
       "legacyObliqueTopRight",
       "legacyPerspectiveBottom",
       "legacyPerspectiveBottomLeft",
       "legacyPerspectiveBottomRight",
       "legacyPerspectiveFront",
       "legacyPerspectiveLeft",
       "legacyPerspectiveRight",
       "legacyPerspectiveTop",
       "legacyPerspectiveTopLeft",
       "legacyPerspectiveTopRight",
       "obliqueBottom",
       "obliqueBottomLeft",
       "obliqueBottomRight",
       "obliqueLeft",
       "obliqueRight",
       "obliqueTop",
       "obliqueTopLeft",
       "obliqueTopRight",
       "orthographicFront",
       "perspectiveAbove",
       "perspectiveAboveLeftFacing",
       "perspectiveAboveRightFacing",
       "perspectiveBelow",
       "perspectiveContrastingLeftFacing",
       "perspectiveContrastingRightFacing",
       "perspectiveFront",
       "perspectiveHeroicExtremeLeftFacing",
       "perspectiveHeroicExtremeRightFacing",
       "perspectiveHeroicLeftFacing",
       "perspectiveHeroicRightFacing",
       "perspectiveLeft",
       "perspectiveRelaxed",
       "perspectiveRelaxedModerately",
       "perspectiveRight"});
}
