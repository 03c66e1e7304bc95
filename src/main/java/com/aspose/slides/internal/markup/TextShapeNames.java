/*
 * Converts between text-shape preset names and small byte indexes through one static NameTable
 * built from a fixed list. toIndex looks a name up and narrows the result to a byte, and toName
 * resolves a byte index back to its name. Both directions use the same table, so editing the array
 * changes the mapping both ways.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.NameTable;

public class TextShapeNames
{
    public static byte toIndex(String name)
    {
        // The int result is narrowed to byte; the list holds 41 names, so any position in it fits
        // in a byte.
        return (byte)names.indexOf(name);
    }

    public static String toName(byte index)
    {
        // The byte index is widened to int for the lookup in the same table that toIndex uses.
        return names.nameAt(index);
    }

    private static final NameTable names;

    static
    {
        // The table is built once, in the static initializer, before either method can run.
        names = new NameTable(new String[]
        {
            "textNoShape",
            "textPlain",
            "textStop",
            "textTriangle",
            "textTriangleInverted",
            "textChevron",
            "textChevronInverted",
            "textRingInside",
            "textRingOutside",
            "textArchUp",
            "textArchDown",
            "textCircle",
            "textButton",
            "textArchUpPour",
            "textArchDownPour",
            "textCirclePour",
            "textButtonPour",
            "textCurveUp",
            "textCurveDown",
            "textCanUp",
            "textCanDown",
            "textWave1",
            "textWave2",
            "textDoubleWave1",
            "textWave4",
            "textInflate",
            "textDeflate",
            "textInflateBottom",
            "textDeflateBottom",
            "textInflateTop",
            "textDeflateTop",
            "textDeflateInflate",
            "textDeflateInflateDeflate",
            "textFadeRight",
            "textFadeLeft",
            "textFadeUp",
            "textFadeDown",
            "textSlantUp",
            "textSlantDown",
            "textCascadeUp",
            "textCascadeDown"
        });
    }
}
