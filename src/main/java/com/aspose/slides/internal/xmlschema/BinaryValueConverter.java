/*
 * Converts and validates base64-encoded binary values. parseValue runs the lexical facet checks,
 * which may rewrite the input string, then decodes base64 and validates the decoded bytes against
 * the value facets. Every failure is handed back as an exception object rather than thrown. Values
 * are compared through compareByteArrays after being read as byte[]. The fixed type code, kind and
 * max length describe this type to callers.
 */
package com.aspose.slides.internal.xmlschema;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Convert;
import com.aspose.slides.ms.System.Type;
import com.aspose.slides.ms.System.Xml.XmlNameTable;
import com.aspose.slides.ms.System.Xml.XmlNamespaceResolver;

public class BinaryValueConverter extends AbstractConverter {
    private static final Type BYTE_ARRAY_TYPE = TypeHelper.typeOf(byte[].class);
    private static final Type BYTE_ARRAY_ARRAY_TYPE = TypeHelper.typeOf(byte[][].class);

    @Override
    public TypeConverter createValidator(ConverterContext context) {
        return ValueConverter.create(context);
    }

    @Override
    public FacetValidatorBase getValidator() {
        return facetValidator;
    }

    @Override
    public int getTypeCode() {
        return 27;
    }

    @Override
    public Type getClrType() {
        return BYTE_ARRAY_TYPE;
    }

    @Override
    public Type getArrayClrType() {
        return BYTE_ARRAY_ARRAY_TYPE;
    }

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public int getMaxLength() {
        return 63;
    }

    @Override
    public int compareValues(Object value1, Object value2) {
        byte[] lhs = TypeHelper.asType(value1, byte[].class);
        byte[] rhs = TypeHelper.asType(value2, byte[].class);

        return compareByteArrays(lhs, rhs);
    }

    @Override
    public RuntimeException parseValue(String s, XmlNameTable nameTable, XmlNamespaceResolver nsmgr,
            Object[] value) {
        // The out slot is cleared first, so every early error return leaves it null; only the
        // success path at the end stores the decoded bytes.
        value[0] = null;

        // The one-element array lets checkLexicalFacets hand back a rewritten string, which is
        // read back into s before decoding, so decoding sees the facet-adjusted text.
        String[] ss = new String[] { s };
        RuntimeException error = facetValidator.checkLexicalFacets(ss, this);
        s = ss[0];
        if (error != null) {
            return error;
        }

        byte[] val = null;

        // Bad base64 input surfaces as ArgumentException or FormatException from the decoder; both
        // are returned, not thrown, like the facet errors.
        try {
            val = Convert.fromBase64String(s);
        } catch (ArgumentException e) {
            return e;
        } catch (FormatException e) {
            return e;
        }

        error = facetValidator.validateObjectValue(val, this);
        if (error != null) {
            return error;
        }

        value[0] = val;
        return null;
    }

}
