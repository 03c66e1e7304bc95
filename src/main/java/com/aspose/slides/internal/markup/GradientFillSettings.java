/*
 * Holds the numeric settings of one XML element and converts them between the units used in its
 * attributes and the working units kept in the fields. Reading starts from the field defaults, and
 * each recognised attribute then overwrites one field: lengths are divided by 12700, angles by
 * 60000, and percentages go through parseScaledValue. writeElement applies the inverse scaling
 * with rounding and emits an attribute only when its field differs from its default, so a freshly
 * constructed instance writes an element with no attributes.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class GradientFillSettings extends XmlElement
{
    /**
     * Kept in points; the attribute holds EMU at 12700 per point, so 25400 reads as 2.0.
     */
    private double blurRadius = 0.0;

    /**
     * Percent; the default of 100 is the value writeElement leaves out.
     */
    private float sizePercent = 100f;

    private float startPosition = 0;

    private float endAlpha = 0f;

    private float endPosition = 100f;

    /**
     * Also in points, converted with the same 12700 factor as blurRadius.
     */
    private double distance = 0f;

    /**
     * Degrees; the attribute holds 60000ths, so 5400000 reads as 90.0.
     */
    private float direction = 0.0f;

    /**
     * The default of 90 degrees is not written back.
     */
    private float fadeDirection = 90f;

    private float scaleX = 100f;

    private float scaleY = 100f;

    private float skewX = 0f;

    private float skewY = 0f;

    /**
     * -1 means unset; writeElement leaves out both -1 and 7 and formats any other value through
     * AlignmentCodec.
     */
    private byte alignment = -1;

    /**
     * True by default; only a false value is written.
     */
    private boolean rotateWithShape = true;

    /**
     * Index order matches the switch cases in the reading constructor, so inserting or reordering
     * names changes which field each attribute fills.
     */
    private final static StringSwitchMap attributeNames = new StringSwitchMap("", "", "stPos", "endA", "endPos", "dist", "dir", "fadeDir", "", "",
        "", "", "algn", "rotWithShape");

    public GradientFillSettings(XmlReaderBase reader)
    {
        this();
        forEachAttributeNs(reader, new FlaggedAttributeHandler()
        {
            @Override
            public boolean handle(String name, String value, boolean specified)
            {
                switch (attributeNames.indexOf(name))
                {
                    case 0:
                        // EMU to points
                        blurRadius = XmlValueConverter.toDouble(value) / 12700.0;
                        return true;
                    case 1:
                        sizePercent = parseScaledValue(value);
                        return true;
                    case 2:
                        startPosition = parseScaledValue(value);
                        return true;
                    case 3:
                        endAlpha = parseScaledValue(value);
                        return true;
                    case 4:
                        endPosition = parseScaledValue(value);
                        return true;
                    case 5:
                        distance = XmlValueConverter.toDouble(value) / 12700.0;
                        return true;
                    case 6:
                        // 60000ths of a degree to degrees
                        direction = XmlValueConverter.toInt32(value) / 60000.0f;
                        return true;
                    case 7:
                        fadeDirection = XmlValueConverter.toInt32(value) / 60000.0f;
                        return true;
                    case 8:
                        scaleX = parseScaledValue(value);
                        return true;
                    case 9:
                        scaleY = parseScaledValue(value);
                        return true;
                    case 10:
                        skewX = XmlValueConverter.toInt32(value) / 60000.0f;
                        return true;
                    case 11:
                        skewY = XmlValueConverter.toInt32(value) / 60000.0f;
                        return true;
                    case 12:
                        if (!specified)
                            alignment = AlignmentCodec.parse(value);
                        return true;
                    case 13:
                        rotateWithShape = XmlValueConverter.toBoolean(value);
                        return true;
                }
                return false;
            }
        });

        // Only attributes are read; skipElement then passes over any children, so nested content
        // is not kept.
        skipElement(reader);
    }

    public GradientFillSettings()
    {
    }

    public final double getBlurRadius()
    {
        return blurRadius;
    }

    public final void setBlurRadius(double value)
    {
        blurRadius = value;
    }

    public final float getSizePercent()
    {
        return sizePercent;
    }

    public final void setSizePercent(float value)
    {
        sizePercent = value;
    }

    public final float getStartPosition()
    {
        return startPosition;
    }

    public final void setStartPosition(float value)
    {
        startPosition = value;
    }

    public final float getEndAlpha()
    {
        return endAlpha;
    }

    public final void setEndAlpha(float value)
    {
        endAlpha = value;
    }

    public final float getEndPosition()
    {
        return endPosition;
    }

    public final void setEndPosition(float value)
    {
        endPosition = value;
    }

    public final double getDistance()
    {
        return distance;
    }

    public final void setDistance(double value)
    {
        distance = value;
    }

    public final float getDirection()
    {
        return direction;
    }

    public final void setDirection(float value)
    {
        direction = value;
    }

    public final float getFadeDirection()
    {
        return fadeDirection;
    }

    public final void setFadeDirection(float value)
    {
        fadeDirection = value;
    }

    public final float getScaleX()
    {
        return scaleX;
    }

    public final void setScaleX(float value)
    {
        scaleX = value;
    }

    public final float getScaleY()
    {
        return scaleY;
    }

    public final void setScaleY(float value)
    {
        scaleY = value;
    }

    public final float getSkewX()
    {
        return skewX;
    }

    public final void setSkewX(float value)
    {
        skewX = value;
    }

    public final float getSkewY()
    {
        return skewY;
    }

    public final void setSkewY(float value)
    {
        skewY = value;
    }

    public final byte getAlignment()
    {
        return alignment;
    }

    public final void setAlignment(byte value)
    {
        alignment = value;
    }

    public final boolean getRotateWithShape()
    {
        return rotateWithShape;
    }

    public final void setRotateWithShape(boolean value)
    {
        rotateWithShape = value;
    }

    // Accepts either a percentage ("50%") or a value in thousandths of a percent
    private static float parseScaledValue(String s)
    {
        // A trailing % selects the percent form, so "50%" gives 50.0; otherwise "50000" is parsed
        // as a long and divided by 1000, also giving 50.0. An empty string makes charAt throw.
        if (s.charAt(s.length() - 1) == '%')
            return (float)XmlValueConverter.toDouble(StringHelper.substring(s, 0, s.length() - 1));
        else
            return XmlValueConverter.toInt64(s) / 1000.0f;
    }

    @Override
    public void writeElement(final String elementName, final SignatureStream ss, final String parentNamespace)
    {
        ss.writeStartElement(elementName, parentNamespace, null);

        // Inverse of the read conversion: 2.0 points becomes round(25400.0), which is 25400 EMU;
        // the exact comparison with 0.0 decides whether anything is written.
        if (blurRadius != 0.0)
            ss.writeAttributeString("", XmlValueConverter.formatInt64(TypeHelper.castToInt64(MathHelper.round(blurRadius * 12700), 14)));

        // Percent fields go through writeFloatAttribute, which multiplies by 1000, so 50.0 is
        // written as 50000.
        writeFloatAttribute(ss, "", sizePercent, 100.0f);
        writeFloatAttribute(ss, "stPos", startPosition, 0.0f);
        writeFloatAttribute(ss, "endA", endAlpha, 0.0f);
        writeFloatAttribute(ss, "endPos", endPosition, 100.0f);

        if (distance != 0.0)
            ss.writeAttributeString("dist", XmlValueConverter.formatInt64(TypeHelper.castToInt64(MathHelper.round(distance * 12700), 14)));

        // 45.0 degrees is written as 2700000.
        if (direction != 0.0f)
            ss.writeAttributeString("dir", XmlValueConverter.formatInt32(TypeHelper.castToInt32(MathHelper.round(direction * 60000), 14)));

        // The default of 90 matches the field initialiser, so an unread fadeDir is not written.
        if (fadeDirection != 90.0f)
            ss.writeAttributeString("fadeDir", XmlValueConverter.formatInt32(TypeHelper.castToInt32(MathHelper.round(fadeDirection * 60000), 14)));

        writeFloatAttribute(ss, "", scaleX, 100.0f);

        writeFloatAttribute(ss, "", scaleY, 100.0f);

        if (skewX != 0.0f)
            ss.writeAttributeString("", XmlValueConverter.formatInt32(TypeHelper.castToInt32(MathHelper.round(skewX * 60000), 14)));

        if (skewY != 0.0f)
            ss.writeAttributeString("", XmlValueConverter.formatInt32(TypeHelper.castToInt32(MathHelper.round(skewY * 60000), 14)));

        if (alignment != 7 && alignment != -1)
            ss.writeAttributeString("algn", AlignmentCodec.format(alignment));

        if (!rotateWithShape)
            ss.writeAttributeString("rotWithShape", rotateWithShape ? "1" : "0");

        ss.writeEndElement();
    }

    /**
     * Skips the attribute when the value equals its default by exact float comparison; otherwise,
     * outside alternate format, writes value times 1000 rounded to an int, so 12.5 becomes 12500.
     */
    private static void writeFloatAttribute(SignatureStream ss, String attrName, float value, float defaultValue)
    {
        if (value != defaultValue)
            if (ss.alternateFormat)
                ss.writeAttributeString(attrName, StringHelper.concatAll(new String[]{}));
            else
                ss.writeAttributeString(attrName, XmlValueConverter.formatInt32(TypeHelper.castToInt32(MathHelper.round(value * 1000), 14)));
    }
}
