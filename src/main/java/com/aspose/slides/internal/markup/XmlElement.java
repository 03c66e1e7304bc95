/*
 * Base for markup elements that parse themselves from an XmlReaderBase in their constructor and
 * serialise through writeElement. A subclass reads attributes with forEachAttribute, then walks
 * children with forEachChild. forEachChild hands each child element to a handler that either
 * builds an object from the reader or declines, in which case the child is skipped. The static
 * helpers turn attribute text into doubles, floats, tri-state booleans, unsigned and packed values
 * using invariant-culture parsing. One keyword map serves both namespace lookup (indices 0 to 4)
 * and special double words (indices 5 to 9).
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.globalization.NumberFormatInfo;
import com.aspose.slides.internal.regex.RegexMatch;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.ms.System.DecimalValue;
import com.aspose.slides.ms.System.DelegateBase;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.UnsignedIntHelper;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public abstract class XmlElement {
    /**
     * Indices 0 to 4 are read only by resolveNamespace and 5 to 9 only by parseSpecialDouble;
     * inserting an entry shifts the positions both switches rely on.
     */
    private static final com.aspose.slides.internal.util.StringSwitchMap keywords= new com.aspose.slides.internal.util.StringSwitchMap("http://schemas.openxmlformats.org/officeDocument/2006/relationships","urn:schemas-microsoft-com:vml","urn:schemas-microsoft-com:office:office","http://schemas.microsoft.com/office/powerpoint/2010/main","http://schemas.openxmlformats.org/officeDocument/2006/math","Infinity","","-Infinity","","-");

    /**
     * The caller supplies the element name, so one class can be written under different tags.
     */
    public abstract void writeElement(String prefix, com.aspose.slides.internal.colorparser.SignatureStream stream, String name);

    protected static void forEachAttribute(com.aspose.slides.ms.System.Xml.XmlReaderBase reader,AttributeHandler handler)
    {
        while (reader.moveToNextAttribute())
        {
            // The prefix test comes first, so an attribute with an empty prefix never reaches the
            // handler. Any other attribute is offered under its qualified name and, only if
            // refused, offered again under the name resolveNamespace returns.
            if (("".equals(reader.getPrefix())==false) && handler.handle(reader.getName(), reader.getValue()) == false)
            {
                handler.handle(resolveNamespace(reader), reader.getValue());
            }
        }
        reader.moveNext();
    }

    /**
     * Same walk as forEachAttribute, but also passes whether the reader reports the attribute as a
     * default one.
     */
    protected static void forEachAttributeNs(com.aspose.slides.ms.System.Xml.XmlReaderBase reader,FlaggedAttributeHandler handler)
    {
        while (reader.moveToNextAttribute())
        {
            if (("".equals(reader.getPrefix())==false) && handler.handle(reader.getName(), reader.getValue(), reader.isDefault()) == false)
            {
                handler.handle(resolveNamespace(reader), reader.getValue(), reader.isDefault());
            }
        }
        reader.moveNext();
    }

    protected static void forEachChild(com.aspose.slides.ms.System.Xml.XmlReaderBase r,ChildHandler h)
    {
        // An empty element has no children and no closing tag to look for, so it returns without
        // reading.
        if (r.isEmptyElement())
            return;
        // The parent's local name is captured before reading moves the reader on, because the loop
        // stops at a type-15 node bearing this name.
        final String s = r.getLocalName();
        // after a skipped child no further read is done before the next check
        boolean skip=false;
        // A skipped child is not followed by read, so the node skipNode left the reader on is
        // tested directly; reading also stops at end of input.
        while (((skip && r.isEndOfFile()==false)||r.read())
                && (r.getNodeType() != 15 || !com.aspose.slides.ms.System.StringHelper.areEqual(r.getLocalName(), s)))
        {
            skip=false;
            // Only nodes of type 1 reach the handler; nodes of any other type are read past
            // untouched.
            if (r.getNodeType() == 1)
            {
                // A true result means the handler consumed the child, and the next read continues
                // from wherever it left the reader; false skips the child.
                skip = !h.handle(r);
                if (skip)
                    r.skipNode();
            }
        }
    }

    /**
     * Declines every child, so all of them are skipped and the reader stops where forEachChild
     * stops.
     */
    protected static void skipElement(com.aspose.slides.ms.System.Xml.XmlReaderBase r) {
        forEachChild(r, new ChildHandler() {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
                return false;
            }
        });
    }

    /**
     * Attributes without a namespace URI, and those in a namespace absent from the keyword map,
     * keep their qualified name.
     */
    protected static String resolveNamespace(com.aspose.slides.ms.System.Xml.XmlReaderBase r)
    {
        if ("".equals(r.getNamespaceUri()))
            return r.getName();
        switch (keywords.indexOf(r.getNamespaceUri())) {
            case 0:
                return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
            case 1:
                return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
            case 2:
                return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
            case 3:
                return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
            case 4:
                return com.aspose.slides.ms.System.StringHelper.concat(new String[]{});
        }
        return r.getName();
    }

    /**
     * Special words are tried first, so "Infinity", "-Infinity" and "-" never reach the numeric
     * parser. On a failed parse the text is trimmed and only the special words are tried again
     * before FormatException is thrown.
     */
    protected static double parseDouble(String value) {
        double d = 0.0d;
        d = 0;
        double[] dArr = new double[]{d};
        boolean specialValue = parseSpecialDouble(value, dArr);
        d = dArr[0];
        if (specialValue) {
            return d;
        }
        dArr = new double[]{d};
        boolean tryParse = !DoubleHelper.tryParse(value, 167, CultureInfo.getInvariantCulture(), dArr);
        d = dArr[0];
        if (tryParse) {
            value = com.aspose.slides.ms.System.StringHelper.trim(value);
            dArr = new double[]{d};
            specialValue = parseSpecialDouble(value, dArr);
            d = dArr[0];
            if (specialValue) {
                return d;
            }
            throw new FormatException(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
        } else if (d != 0.0d || value.charAt(0) != '-') {
            return d;
        } else {
            return -0.0d;
        }
    }

    /**
     * Writes the result through the one-element array and returns whether the string matched a
     * keyword. For example, "Infinity" gives positive infinity, "-Infinity" negative infinity and
     * "-" gives -0.0; a miss leaves 0.0 there.
     */
    private static boolean parseSpecialDouble(final String str, double[] doubleResult) {
        switch (keywords.indexOf(str)) {
            case 5:
                doubleResult[0] = Double.POSITIVE_INFINITY;
                return true;
            case 6:
                doubleResult[0] = Double.POSITIVE_INFINITY;
                return true;
            case 7:
                doubleResult[0] = Double.NEGATIVE_INFINITY;
                return true;
            case 8:
                doubleResult[0] = Double.NEGATIVE_INFINITY;
                return true;
            case 9:
                doubleResult[0] = -0.0d;
                return true;
            default:
                doubleResult[0] = 0.0d;
                return false;
        }
    }

    protected final void writeStringElement(String prefix, com.aspose.slides.ms.System.Xml.XmlWriterBase writer, String name, String value, boolean needSpacePreserve)
    {
        // Text with a leading or trailing space is written as separate start, text and end calls
        // so xml:space="preserve" can be attached when needSpacePreserve is set. Other values,
        // including null and empty, take the single writeElementString call.
        if (value != null && value.length() > 0 && (value.charAt(value.length() - 1) == ' '  || value.charAt(0) == ' ')) {
            writer.writeStartElement(prefix, name, null);
            if (needSpacePreserve)
                writer.writeAttributeString("xml:space", "", "preserve");
            writer.writeString(value);
            writer.writeEndElement();
        } else writer.writeElementString(prefix, name, null, value);
    }

    protected static DecimalValue parseDecimalValue(String value) {
        String intPart, fracPart, expPart;
        intPart = "0";
        fracPart = "0";
        expPart = "0";
        final RegexMatch decimalExp = new RegexPattern("").match(value);
        if (decimalExp.isSuccess())
            expPart = decimalExp.getValue();

        final RegexMatch decimalFrac = new RegexPattern("").match(value);
        if (decimalFrac.isSuccess())
            fracPart = decimalFrac.getValue();

        final RegexMatch decimalInt = new RegexPattern("").match(value);
        if (decimalInt.isSuccess())
            intPart = decimalInt.getValue();

        DecimalValue decimaldigits = DecimalValue.fromDouble(DoubleHelper.parse(intPart));
        decimaldigits = DecimalValue.combine(decimaldigits, DecimalValue.fromFraction(DoubleHelper.parse(fracPart)));

        decimaldigits = DecimalValue.combine(decimaldigits, DecimalValue.valueOf(DoubleHelper.parse(expPart)));
        decimaldigits = decimaldigits.copy();
        // When the combined parts come to zero, falls back to parseFloat with 0 as the default and
        // copies the float in only when it is positive, so a zero or negative fallback leaves the
        // zero result.
        if (decimaldigits.toDouble() == 0d) {
            final float f = parseFloat(value, 0);
            if (f > 0)
                DecimalValue.valueOf(f).copyTo(decimaldigits);
        }
        return decimaldigits;
    }

    protected static String formatDecimal(DecimalValue value) {
        return com.aspose.slides.ms.System.StringHelper.format("", new Object[] {});
    }

    /**
     * Returns 1 for true, 0 for false and -1 when the converter throws FormatException, so callers
     * can tell bad text from false.
     */
    protected static byte parseBoolean(String boolean_string)
    {
        try {
            return XmlValueConverter.toBoolean(boolean_string) ? (byte) 1 : (byte) 0;
        } catch (FormatException e) {
            return (byte) -1;
        }
    }

    // short hex strings are shifted left by one byte per two missing digits
    protected static long packChars(String str)
    {
        // Integer division counts missing byte pairs out of six characters. Length 4 gives 1 and
        // an 8-bit shift; length 2 gives 2 and a 16-bit shift; length 3 gives 1 and length 5 gives
        // 0; length 6 or more gives no shift.
        int subtract = (6 - str.length()) / 2;

        long rawValue = UnsignedIntHelper.parse(str, 0x0203);
        // The shift count is masked to 5 bits and the result to the low 32 bits, so bytes shifted
        // past bit 31 are dropped.
        return (subtract > 0) ? ((rawValue & 0xffffffffL) << (8 * subtract & 0x1f) & 0xffffffffL) : rawValue;
    }

    protected static float parseFloat(String value, float multiplier) {
        // Null or empty text returns the fallback unscaled.
        if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(value)) {
            return multiplier;
        }
        if (com.aspose.slides.ms.System.StringHelper.endsWith(value, "")) {
            return tryParseFloat(com.aspose.slides.ms.System.StringHelper.substring(value, 0, value.length() - 1), multiplier);
        }
        // Scales the parsed number by 1000, so "2.5" gives 2500; a failed parse scales the
        // fallback as well.
        return tryParseFloat(value, multiplier) * 1000f;
    }

    /**
     * Returns the fallback when the invariant parse fails, otherwise the parsed value.
     */
    protected static float tryParseFloat(String string, float floatResult) {
        float floatValue = 0f;
        float[] fArr = new float[]{0f};
        boolean tryParse = !FloatHelper.tryParse(string, 111, NumberFormatInfo.getInvariantInfo(), fArr);
        floatValue = fArr[0];
        if (tryParse) {
            return floatResult;
        }
        return floatValue;
    }

    protected static long parseUnsignedInt(String val) {
        // Keeps only the low 32 bits of the parsed long, so a parsed -1 becomes 4294967295.
        return parseLong(val) & 0xffffffffL;
    }

    private static long parseLong(String string) {
        // The cast from double truncates toward zero, so a fractional part is dropped rather than
        // rounded.
        return (long) DoubleHelper.parse(string, 239, CultureInfo.getInvariantCulture());
    }
    /**
     * A handler returns true when it recognised the attribute; false lets forEachAttribute offer
     * it again under its resolved name.
     */
    public abstract static class AttributeHandler extends DelegateBase
    {
        public abstract boolean handle(String name, String value);
    }
    public abstract static class FlaggedAttributeHandler extends DelegateBase
    {
        public abstract boolean handle(String name, String value, boolean isDefault);
    }
    /**
     * Returning false tells forEachChild to skip the current child element.
     */
    public abstract static class ChildHandler extends DelegateBase
    {
        public abstract boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase reader);
    }

}
