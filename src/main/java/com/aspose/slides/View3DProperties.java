/*
 * Builds a set of 3-D view parameters from an XML element. Fields start at fixed defaults, then
 * each recognised attribute, matched by numeric id, overwrites one field or the inherited
 * algorithm type or value; unknown ids are ignored. After all attributes are read, the two index
 * fields get fallback values if they are still 0.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlAttributeData;
import com.aspose.slides.internal.xml.XmlElementData;
import com.aspose.slides.ms.System.Int32Helper;

class View3DProperties extends AlgorithmParameter
{
    private int typeMode;
    private double rotationX;
    private double rotationY;
    private double depthRotation;
    private double perspectiveAngle;
    private int lightLevel;
    private int firstLevel;
    private int secondLevel;
    private int firstIndex;
    private int secondIndex;
    private boolean vertical;
    private boolean centered;
    private boolean centeredDepth;
    private int firstMode;
    private int secondMode;

    public final int getTypeMode()
    {
        return typeMode;
    }

    public final double getRotationX()
    {
        return rotationX;
    }

    public final double getRotationY()
    {
        return rotationY;
    }

    public final double getDepthRotation()
    {
        return depthRotation;
    }

    public final double getPerspectiveAngle()
    {
        return perspectiveAngle;
    }

    public final int getFirstLevel()
    {
        return firstLevel;
    }

    public final int getFirstIndex()
    {
        return firstIndex;
    }

    public final int getLightLevel()
    {
        return lightLevel;
    }

    public final int getFirstMode()
    {
        return firstMode;
    }

    public final int getSecondMode()
    {
        return secondMode;
    }

    public final boolean isVertical()
    {
        return vertical;
    }

    public final boolean isCentered()
    {
        return centered;
    }

    public final boolean isCenteredDepth()
    {
        return centeredDepth;
    }

    // set xml properties from xml tree
    public View3DProperties(XmlElementData node)
    {
        // These defaults hold for any attribute the element does not carry. An element with no
        // attributes gives rotations of 15 and 35, depth rotation and perspective of 90, and
        // indices of 1 and 3 after the fallback below.
        typeMode = 1;
        rotationX = 15;
        rotationY = 35;
        depthRotation = 90;
        perspectiveAngle = 90;
        lightLevel = 2;
        firstLevel = 2;
        secondLevel = 2;
        firstIndex = 0;
        secondIndex = 0;
        firstMode = 2;
        secondMode = 1;
        vertical = false;
        centered = false;
        centeredDepth = false;
        for (XmlAttributeData attr : node.getAttributes())
        {
            switch (attr.getId())
            {
                case 2:
                    typeMode = parseTypeMode(attr.getValue());
                    break;
                // Id 21 feeds the inherited algorithm type through parseLevel rather than setting
                // a field of this class.
                case 21:
                    setAlgorithmType(parseLevel(attr.getValue()));
                    break;
                case 23:
                    // The fallback passed here equals the constructor default for this field.
                    rotationX = parseDoubleOrDefault(attr.getValue(), 15);
                    break;
                case 24:
                    rotationY = parseDoubleOrDefault(attr.getValue(), 35);
                    break;
                case 25:
                    depthRotation = parseDoubleOrDefault(attr.getValue(), 90);
                    break;
                case 26:
                    perspectiveAngle = parseDoubleOrDefault(attr.getValue(), 90);
                    break;
                case 30:
                    // Setting a level also sets the matching index, so attribute order matters: an
                    // index attribute (41 or 42) read before its level is overwritten, while one
                    // read after it wins.
                    firstLevel = parseLevel(attr.getValue());
                    firstIndex = firstLevel;
                    break;
                case 31:
                    secondLevel = parseLevel(attr.getValue());
                    secondIndex = secondLevel;
                    break;
                case 41:
                    firstIndex = parseLevel(attr.getValue());
                    break;
                case 42:
                    secondIndex = parseLevel(attr.getValue());
                    break;
                case 46:
                    // Int32Helper.parse is used directly with no default, unlike the rotation
                    // fields.
                    lightLevel = Int32Helper.parse(attr.getValue());
                    break;
                case 48:
                    // Only the exact string ctr sets the flag; any other value, including a
                    // different letter case, clears it.
                    centered = "ctr".equals(attr.getValue());
                    break;
                case 49:
                    centeredDepth = "ctr".equals(attr.getValue());
                    break;
                case 50:
                    firstMode = parseMode(attr.getValue());
                    break;
                case 51:
                    secondMode = parseMode(attr.getValue());
                    break;
                case 52:
                    // Likewise, only the exact string vert sets vertical to true.
                    vertical = "vert".equals(attr.getValue());
                    break;
                case 54:
                    // Id 54 goes through parseMode into the inherited algorithm value.
                    setAlgorithmValue(parseMode(attr.getValue()));
                    break;
            }
        }
        // A zero index, whether never set or parsed as 0, falls back to 1 for the first index and
        // 3 for the second.
        if (firstIndex == 0)
        {
            firstIndex = 1;
        }
        if (secondIndex == 0)
        {
            secondIndex = 3;
        }
    }

    /**
     * Maps index 0 in modeLookup (upr) to 1 and index 1 (grav) to 2. Any other result gives 0,
     * which differs from the constructor default of 1.
     */
    private int parseTypeMode(String value)
    {
        switch (modeLookup.indexOf(value))
        {
            case 0:
                return 1;
            case 1:
                return 2;
        }
        return 0;
    }

    /**
     * The order of the strings fixes the indices used by parseTypeMode, so reordering them changes
     * the mapped values.
     */
    private static final StringSwitchMap modeLookup = new StringSwitchMap("upr", "grav");
}
