/*
 * Converts line formatting between an ILineFormat and the Escher property records of a shape.
 * applyLineStyle copies the fill through LineFillHelper, then reads each line property from the
 * shape's record, falling back to the parent container's record through findLineProperty, and
 * stores -1, NaN or a fixed default where a property is absent. writeLineStyle goes the other way:
 * it removes each property and writes it back only when the format holds a value other than -1,
 * NaN or a per-property default. Both swap begin and end arrowhead properties for certain shape
 * types.
 */
package com.aspose.slides;

import com.aspose.slides.internal.escher.EscherBoolProperty;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherDgContainerRecord;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.metafile4.RecordCollection;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Utility LineFormat class
 */
class LineFormatUtil {
    /**
     * Reads the line style of a shape from its Escher properties into the LineFormat
     *
     * @param format LineFormat object
     * @param provider Shape format attributes provider
     */
    static void applyLineStyle(ILineFormat format, byte joinDefaultByte, boolean startArrowToEnd, ShapeComponentProvider provider)
    {
        LineFillHelper.applyFill(format.getFillFormat(), provider);

        EscherDgContainerRecord escherDgContainer = provider.getShapeContainer().getPropertiesRecord();

        EscherContainerRecord parentContainer = null;

        // Properties missing on the shape are looked up on the parent component's container, when
        // the shape has a parent.
        if (provider.getParentComponent() != null)
            parentContainer = (EscherContainerRecord) provider.getParentComponent().getContainer();

        EscherDgContainerRecord escherDgContainerParent = parentContainer != null ? parentContainer.getPropertiesRecord() : null;

        // The flags property is read only from the shape's own record, never from the parent; when
        // absent, a new empty EscherBoolProperty is used so the alignment check below needs no
        // null test.
        EscherBoolProperty lineFlags = escherDgContainer != null
                ? (EscherBoolProperty)escherDgContainer.getProperties().getProperty(511)
                : null;

        if (lineFlags == null)
            lineFlags = new EscherBoolProperty();

        EscherNumericProperty numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, 462), EscherNumericProperty.class);

        // The value is read as unsigned 32-bit; 0 to 10 map through getByteFromIndexB, while any
        // larger value, or a missing property, yields -1.
        format.setDashStyle(
                numProp == null
                        ? (byte)-1
                        : (byte)((numProp.getValue() & 0xFFFFFFFFL) < 11 ? ViewBarStateConverter.getByteFromIndexB((int) numProp.getValue()) : -1));

        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, 459), EscherNumericProperty.class);

        // Width is converted from EMUs to points, e.g. 12700 gives 1.0 and 9525 gives 0.75; a
        // missing width stays NaN.
        format.setWidth(numProp == null
                ? Double.NaN
                : (numProp.getValue() & 0xFFFFFFFFL) / 12700.0 /* EMUs per point */);

        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, 471), EscherNumericProperty.class);

        // Cap and style values are stored as raw bytes with no range check, and absent ones become
        // -1.
        format.setCapStyle(numProp == null ? (byte)-1 : (byte)numProp.getValue());

        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, 461), EscherNumericProperty.class);
        format.setStyle(numProp == null ? (byte)-1 : (byte)numProp.getValue());

        // When startArrowToEnd is set, style values 2 and 3 are exchanged; other styles are
        // untouched.
        if (startArrowToEnd)
        {
            if (format.getStyle() == 2)
            {
                format.setStyle((byte) 3);
            }
            else if (format.getStyle() == 3)
                format.setStyle((byte) 2);
        }

        // Alignment is 1 only when both flag bits report an inset pen; otherwise it is -1,
        // including when the flags property was absent.
        format.setAlignment(lineFlags.isInsetPenUsed() && lineFlags.isInsetPen() ? (byte)1 : (byte)-1);
        // A missing miter limit defaults to 8; a stored 524288 gives 524288 / 65536 = 8.0.
        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, 460), EscherNumericProperty.class);
        // Miter limit is stored as a 16.16 fixed-point value
        format.setMiterLimit(numProp == null ? 8 : (numProp.getValue() & 0xFFFFFFFFL) / 65536.0F);

        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, 470), EscherNumericProperty.class);
        // Join values 0 to 2 map through getByteFromIndexH; a larger value or a missing property
        // falls back to the caller's joinDefaultByte.
        format.setJoinStyle(
                numProp == null
                        ? joinDefaultByte
                        : (byte)((numProp.getValue() & 0xFFFFFFFFL) < 3 ? ViewBarStateConverter.getByteFromIndexH((int) numProp.getValue()) : joinDefaultByte));

        int shapeType = 0;

        // Only container type 3 is treated as an AutoShape; preset types 105 to 116 set shapeType
        // to 1, which selects the swapped arrowhead IDs below, and every other shape keeps 0.
        if (provider.getContainerType() == 3)
        {
            shapeType = ((AutoShape)provider.getShape()).getShapeGeometry().getPresetType();

            shapeType = (shapeType >= 105 && shapeType <= 116) ? 1 : 0;
        }

        // Begin and end arrowhead properties are swapped for these shape types
        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, shapeType == 0 ? 464 : 465), EscherNumericProperty.class);
        // Each arrowhead setting is stored as a raw byte, or -1 when absent; for shapeType 1 the
        // begin values come from the IDs otherwise used for the end.
        format.setBeginArrowheadStyle(numProp == null ? (byte)-1 : (byte)numProp.getValue());
        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, shapeType == 0 ? 465 : 464), EscherNumericProperty.class);
        format.setEndArrowheadStyle(numProp == null ? (byte)-1 : (byte)numProp.getValue());
        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, shapeType == 0 ? 466 : 468), EscherNumericProperty.class);
        format.setBeginArrowheadWidth(numProp == null ? (byte)-1 : (byte)numProp.getValue());
        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, shapeType == 0 ? 467 : 469), EscherNumericProperty.class);
        format.setBeginArrowheadLength(numProp == null ? (byte)-1 : (byte)numProp.getValue());
        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, shapeType == 0 ? 468 : 466), EscherNumericProperty.class);
        format.setEndArrowheadWidth(numProp == null ? (byte)-1 : (byte)numProp.getValue());
        numProp = TypeHelper.as(LineFormatUtil.findLineProperty(escherDgContainer, escherDgContainerParent, shapeType == 0 ? 469 : 467), EscherNumericProperty.class);
        format.setEndArrowheadLength(numProp == null ? (byte)-1 : (byte)numProp.getValue());
    }

    /**
     * Returns the property from the shape's record, or from the parent record only when the shape
     * lacks it; the result is null when neither record exists or neither has the ID.
     */
    private static Object findLineProperty(EscherDgContainerRecord escherDgContainer, EscherDgContainerRecord escherDgContainerParent, int iPropertyID)
    {
        Object res = escherDgContainer != null ? escherDgContainer.getProperties().getProperty(iPropertyID) : null;

        return res == null && escherDgContainerParent != null ? escherDgContainerParent.getProperties().getProperty(iPropertyID) : res;
    }

    /**
     * Each property is removed before it is conditionally set, so a value that is now -1 or a
     * default leaves no stale entry from an earlier write.
     */
    public static void writeLineStyle(ILineFormat format, EscherContainerRecord escherContainerShape, byte joinDefaultByte, ColorMapping ltSettings) {
        RecordCollection properties = escherContainerShape.getPropertiesRecord().getProperties();

        EscherBoolProperty lineFlags = (EscherBoolProperty) properties.getProperty(511);

        // A missing flags property is created, added to the record and marked line-enabled; an
        // existing one keeps its line-enabled state.
        if (lineFlags == null) {
            lineFlags = new EscherBoolProperty();
            properties.addProperty(lineFlags);

            lineFlags.setLineEnabled(true);
        }

        LineFillHelper.writeFill(format.getFillFormat(), escherContainerShape, ltSettings);

        properties.removeProperty(462);

        // Dash style -1 writes nothing; 11 is not written either and only adds a warning, leaving
        // the property removed.
        if (format.getDashStyle() != -1) {
            if (format.getDashStyle() != 11) {
                properties.setProperty(new EscherNumericProperty(462,
                        (0xFFFFFFFFL & ViewBarStateConverter.getIntFromByteB(format.getDashStyle()))));
            } else {
                // LineDashStyle.Custom PPT serialization is not implemented yet.
                ltSettings.addWarning("Line format dash style LineDashStyle.Custom PPT serialization is not implemented yet.", 3);
            }
        }

        properties.removeProperty(459);

        // Width is omitted when NaN or within 1e-6 of 0.75 points; otherwise points become EMUs,
        // e.g. 2 points give 25400.
        if ((!DoubleHelper.isNaN(format.getWidth()))
                && MathHelper.abs((double) format.getWidth() - 0.75) > 1.0e-6) {
            double width = format.getWidth() * 12700.0 /* EMUs per point */;
            properties.setProperty(new EscherNumericProperty(459, TypeHelper.castToUInt32(width, 14)));
        }

        properties.removeProperty(471);

        // Cap style is written only for values other than -1 and 1, and style only for values
        // other than -1 and 0.
        if (format.getCapStyle() != -1 && format.getCapStyle() != 1) {
            properties.setProperty(new EscherNumericProperty(471,
                    0xFFFFFFFFL & format.getCapStyle()));
        }

        properties.removeProperty(461);
        if (format.getStyle() != -1 && format.getStyle() != 0) {
            properties.setProperty(new EscherNumericProperty(461, 0xFFFFFFFFL & format.getStyle()));
        }

        // The inset-pen flag is always updated, true exactly when alignment is 1.
        lineFlags.setInsetPen(format.getAlignment() == 1);
        properties.removeProperty(470);
        // Join is omitted when -1 or equal to joinDefaultByte, matching the fallback
        // applyLineStyle uses when the property is missing.
        if (format.getJoinStyle() != -1 && format.getJoinStyle() != joinDefaultByte) {
            properties.setProperty(new EscherNumericProperty(470,
                    0xFFFFFFFFL & ViewBarStateConverter.getIntFromByteH(format.getJoinStyle())));
        }

        properties.removeProperty(460);
        // A miter limit of 8 or NaN is omitted, and applyLineStyle restores 8 when the property is
        // absent; a limit of 4 is written as 262144.
        if (!FloatHelper.isNaN(format.getMiterLimit()) &&
                format.getMiterLimit() != 8F) {
            // Miter limit is stored as a 16.16 fixed-point value
            float miterLimit = format.getMiterLimit() * 65536F;
            properties.setProperty(new EscherNumericProperty(460, TypeHelper.castToUInt32(miterLimit, 13)));
        }

        // Arrowheads are allowed only for shape record types 20 and 0.
        lineFlags.setArrowheadsAllowed(escherContainerShape.getShapeRecord().getShapeType() == 20 || escherContainerShape.getShapeRecord().getShapeType() == 0);

        // Shape record types 41 to 52 count as straight lines; for them the format's end values go
        // into the begin IDs and the begin values into the end IDs.
        boolean isStraightLine = escherContainerShape.getShapeRecord().getShapeType() >= 41 && escherContainerShape.getShapeRecord().getShapeType() <= 52;

        // Begin and end arrowhead properties are swapped for these shape types
        properties.removeProperty(464);

        // Each arrowhead value below is written only when it is not -1, following the same
        // remove-then-set pattern.
        byte styleBegin = (byte) (!isStraightLine ? format.getBeginArrowheadStyle() : format.getEndArrowheadStyle());
        if (styleBegin != -1) {
            properties.setProperty(new EscherNumericProperty(464, 0xFFFFFFFFL & styleBegin));
        }

        properties.removeProperty(466);
        byte widthBegin = (byte) (!isStraightLine ? format.getBeginArrowheadWidth() : format.getEndArrowheadWidth());
        if (widthBegin != -1) {
            properties.setProperty(new EscherNumericProperty(466,
                    0xFFFFFFFFL & widthBegin));
        }

        properties.removeProperty(467);
        byte lengthBegin = (byte) (!isStraightLine ? format.getBeginArrowheadLength() : format.getEndArrowheadLength());
        if (lengthBegin != -1) {
            properties.setProperty(new EscherNumericProperty(467,
                    0xFFFFFFFFL & lengthBegin));
        }

        properties.removeProperty(465);
        byte endStyle = (byte) (!isStraightLine ? format.getEndArrowheadStyle() : format.getBeginArrowheadStyle());
        if (endStyle != -1) {
            properties.setProperty(new EscherNumericProperty(465, 0xFFFFFFFFL & endStyle));
        }

        properties.removeProperty(468);
        byte widthEnd = (byte) (!isStraightLine ? format.getEndArrowheadWidth() : format.getBeginArrowheadWidth());
        if (widthEnd != -1) {
            properties.setProperty(new EscherNumericProperty(468,
                    0xFFFFFFFFL & widthEnd));
        }

        properties.removeProperty(469);
        byte lengthEnd = (byte) (!isStraightLine ? format.getEndArrowheadLength() : format.getBeginArrowheadLength());
        if (lengthEnd != -1) {
            properties.setProperty(new EscherNumericProperty(469,
                    0xFFFFFFFFL & lengthEnd));
        }
    }
}
