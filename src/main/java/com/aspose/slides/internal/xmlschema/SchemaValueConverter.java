/*
 * Converts numeric schema values among Decimal, int, long, String and ValueWrapper. The type code
 * decides whether text is read as a decimal (code 14) or as an integer, and whether a Decimal is
 * written with its fraction. Each convert method checks its arguments for null, maps objectType to
 * getDefaultClrType(), then dispatches on the destination type. The toX methods dispatch on the
 * runtime type of the value instead. Unmatched cases fall into convertGeneric, which narrows
 * through toInt, toLong or toValueObject, or into convertNumeric, which widens small and unsigned
 * sources; both end in changeListType.
 */
package com.aspose.slides.internal.xmlschema;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Decimal;
import com.aspose.slides.ms.System.ObjectExtensions;
import com.aspose.slides.ms.System.Type;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlNamespaceResolver;

public class SchemaValueConverter extends BaseConverter {

    /**
     * Protected, so callers obtain instances through create.
     */
    protected SchemaValueConverter(ConverterContext context) {
        super(context);
    }

    public static TypeConverter create(ConverterContext context) {
        return new SchemaValueConverter(context);
    }

    @Override
    public Decimal parseString(String s) {
        // With type code 14 the text is parsed as a decimal that may carry a fraction; every other
        // code parses it through XmlConvert.toInteger.
        if (s == null)
            throw new ArgumentNullException("value");
        if (getTypeCode() == 14)
            return XmlConvert.toDecimal(s);
        else
            return XmlConvert.toInteger(s);
    }

    @Override
    public int toIntFromLong(Long longValue) {
        // Unboxes the Long and narrows it through int64ToInt32 rather than a plain cast; a null
        // argument fails on longValue().
        return int64ToInt32(Long.valueOf(longValue.longValue()));
    }

    @Override
    public int parseInt(String s) {
        if (s == null)
            throw new ArgumentNullException("value");
        // Under type code 14, decimal text is accepted: it is parsed as a Decimal and then
        // narrowed by decimalToInt32. Other codes parse the text directly as an int32.
        if (getTypeCode() == 14)
            return decimalToInt32(XmlConvert.toDecimal(s).deepClone());
        else
            return XmlConvert.toInt32(s);
    }

    @Override
    public long toLongFromInt(Integer longValue) {
        // Auto-unboxing widens the int to long without loss; a null Integer throws
        // NullPointerException here.
        return longValue;
    }

    @Override
    public long parseLong(String s) {
        if (s == null)
            throw new ArgumentNullException("value");
        // Follows the same split as parseInt, but narrows a type-code-14 decimal with
        // decimalToInt64.
        if (getTypeCode() == 14)
            return decimalToInt64(XmlConvert.toDecimal(s).deepClone());
        else
            return XmlConvert.toInt64(s);
    }

    @Override
    public String toStringValue(Decimal value) {
        // Type code 14 keeps the fraction; every other code is written as a truncated integer.
        if (getTypeCode() == 14)
            return XmlConvert.toString(value.deepClone());
        else
            return XmlConvert.toString(Decimal.truncate(value.deepClone()).deepClone());
    }

    @Override
    public String intToString(Integer longValue) {
        return XmlConvert.toString(longValue.intValue());
    }

    @Override
    public String longToString(Long value) {
        return XmlConvert.toString(value.longValue());
    }

    /**
     * Dispatches on the runtime type of the value. Decimals go through toStringValue, so for any
     * type code other than 14 the Decimal 3.7 is written as "3". Strings come back unchanged and a
     * ValueWrapper yields getValue(). Any other type is widened by convertNumeric with stringType
     * as the target.
     */
    @Override
    public String toStringWith(Object value, XmlNamespaceResolver nsResolver) {
        if (value == null)
            throw new ArgumentNullException("value");

        Type t = ObjectExtensions.getType(value);
        if (t == decimalType) {
            return toStringValue(TypeHelper.unbox(value, Decimal.class).deepClone());
        } else if (t == int32Type) {
            return XmlConvert.toString(TypeHelper.unbox(value, int.class).intValue());
        } else if (t == int64Type) {
            return XmlConvert.toString(TypeHelper.unbox(value, long.class).longValue());
        } else if (t == stringType) {
            return (String) value;
        } else if (t == valueWrapperType) {
            return ((ValueWrapper) value).getValue();
        } else {
            return (String) convertNumeric(value, stringType, nsResolver);
        }
    }
    
    @Override
    public Decimal toValueObject(Object value) {
        if (value == null)
            throw new ArgumentNullException("value");

        Type t = ObjectExtensions.getType(value);
        if (t == decimalType) {
            return TypeHelper.unbox(value, Decimal.class);
        } else if (t == int32Type) {
            // Ints and longs become Decimal through TypeHelper.toDecimal; only the second argument
            // differs between them.
            return TypeHelper.toDecimal((Integer) value, 9);
        } else if (t == int64Type) {
            return TypeHelper.toDecimal((Long) value, 11);
        } else if (t == stringType) {
            return parseString((String) value);
        } else if (t == valueWrapperType) {
            // A ValueWrapper is asked for its value as decimalType, and the result is unboxed to
            // Decimal.
            return TypeHelper.unbox(((ValueWrapper) value).valueAs(decimalType), Decimal.class);
        } else {
            return TypeHelper.unbox(convertNumeric(value, decimalType, null), Decimal.class);
        }
    }

    /**
     * Decimals narrow through decimalToInt32 and longs through int64ToInt32. Strings go through
     * parseInt, so the type-code-14 rule applies. Unmatched types are widened by convertNumeric
     * with int32Type as the target.
     */
    @Override
    public int toInt(Object value) {
        if (value == null)
            throw new ArgumentNullException("value");

        Type t = ObjectExtensions.getType(value);
        if (t == decimalType) {
            Decimal periodValue = TypeHelper.unbox(value, Decimal.class);
            return decimalToInt32(periodValue.deepClone());
        } else if (t == int32Type) {
            return TypeHelper.unbox(value, int.class).intValue();
        } else if (t == int64Type) {
            return int64ToInt32(TypeHelper.unbox(value, long.class));
        } else if (t == stringType) {
            return parseInt((String) value);
        } else if (t == valueWrapperType) {
            return ((ValueWrapper) value).getValueAsInt();
        } else {
            return TypeHelper.unbox(convertNumeric(value, int32Type, null), int.class).intValue();
        }
    }

    @Override
    public long toLong(Object value) {
        if (value == null)
            throw new ArgumentNullException("value");

        Type t = ObjectExtensions.getType(value);
        if (t == decimalType) {
            Decimal periodValue = TypeHelper.unbox(value, Decimal.class);
            return decimalToInt64(periodValue.deepClone());
        } else if (t == int32Type) {
            // Casting the Object to int unboxes the Integer; the result is then widened to long on
            // return.
            return (int) value;
        } else if (t == int64Type) {
            return TypeHelper.unbox(value, long.class).longValue();
        } else if (t == stringType) {
            return parseLong((String) value);
        } else if (t == valueWrapperType) {
            return ((ValueWrapper) value).getValueAsLong();
        } else {
            return TypeHelper.unbox(convertNumeric(value, int64Type, null), long.class).longValue();
        }
    }

    /**
     * Only the decimalType branch returns the argument instance itself; every other branch works
     * on a deepClone result. For example, with destinationType objectType the request becomes
     * getDefaultClrType(), and if that is int32Type the value is narrowed by decimalToInt32.
     */
    @Override
    public Object convertTo(Decimal value, Type destinationType) {
        if (destinationType == null)
            throw new ArgumentNullException("destinationType");

        // objectType means "use the default CLR type", so it is replaced before the chain below,
        // which only matches concrete types.
        if (destinationType == objectType)
            destinationType = getDefaultClrType();

        if (destinationType == decimalType) {
            return value;
        } else if (destinationType == int32Type) {
            return decimalToInt32(value.deepClone());
        } else if (destinationType == int64Type) {
            return decimalToInt64(value.deepClone());

        } else if (destinationType == stringType) {
            return toStringValue(value.deepClone());
        } else if (destinationType == valueWrapperType || destinationType == itemType) {
            return new ValueWrapper(getSchemaType(), value.deepClone());
        } else {
            return convertGeneric(value.deepClone(), destinationType, null);
        }
    }

    @Override
    public Object convertIntTo(Integer value, Type destinationType) {
        if (destinationType == null)
            throw new ArgumentNullException("destinationType");

        if (destinationType == objectType)
            destinationType = getDefaultClrType();

        if (destinationType == decimalType) {
            return TypeHelper.toDecimal(value.intValue(), 9);
        } else if (destinationType == int32Type) {
            return value;
        } else if (destinationType == int64Type) {
            // Widening int to long cannot lose value, so no range helper is needed.
            return (long) value.intValue();
        } else if (destinationType == stringType) {
            return XmlConvert.toString(value.intValue());
        } else if (destinationType == valueWrapperType || destinationType == itemType) {
            return new ValueWrapper(getSchemaType(), value.intValue());
        } else {
            return convertGeneric(value, destinationType, null);
        }
    }

    @Override
    public Object convertLongTo(Long value, Type destinationType) {
        if (destinationType == null)
            throw new ArgumentNullException("destinationType");

        if (destinationType == objectType)
            destinationType = getDefaultClrType();

        if (destinationType == decimalType) {
            return TypeHelper.toDecimal(value.longValue(), 11);
        } else if (destinationType == int32Type) {
            // Long to int goes through int64ToInt32, which applies that helper's range handling
            // instead of silently truncating bits.
            return int64ToInt32(Long.valueOf(value.longValue()));
        } else if (destinationType == int64Type) {
            return value;
        } else if (destinationType == stringType) {
            return XmlConvert.toString(value.longValue());
        } else if (destinationType == valueWrapperType || destinationType == itemType) {
            return new ValueWrapper(getSchemaType(), value.longValue());
        } else {
            return convertGeneric(value, destinationType, null);
        }
    }

    /**
     * Parsing goes through parseString, parseInt or parseLong, so type code 14 decides whether
     * decimal text is accepted; the string itself is returned for stringType.
     */
    @Override
    public Object convertStringTo(String value, Type destinationType, XmlNamespaceResolver nsResolver) {
        if (value == null)
            throw new ArgumentNullException("value");

        if (destinationType == null)
            throw new ArgumentNullException("destinationType");

        if (destinationType == objectType)
            destinationType = getDefaultClrType();

        if (destinationType == decimalType) {
            return parseString(value);
        } else if (destinationType == int32Type) {
            return parseInt(value);
        } else if (destinationType == int64Type) {
            return parseLong(value);
        } else if (destinationType == stringType) {
            return value;
        } else if (destinationType == valueWrapperType || destinationType == itemType) {
            return new ValueWrapper(getSchemaType(), value);
        } else {
            return convertGeneric(value, destinationType, nsResolver);
        }
    }

    @Override
    public Object convertObjectTo(Object value, Type destinationType, XmlNamespaceResolver nsResolver) {
        if (value == null)
            throw new ArgumentNullException("value");

        if (destinationType == null)
            throw new ArgumentNullException("destinationType");

        // The source type is read once, before objectType is remapped; the wrapper branches and
        // the source-type chain at the end both use it.
        Type valueType = ObjectExtensions.getType(value);

        if (destinationType == objectType)
            destinationType = getDefaultClrType();

        if (destinationType == decimalType) {
            return toValueObject(value);
        } else if (destinationType == int32Type) {
            return toInt(value);
        } else if (destinationType == int64Type) {
            return toLong(value);
        } else if (destinationType == stringType) {
            return toStringWith(value, nsResolver);
        } else if (destinationType == valueWrapperType) {
            // If the source type matches none of these, the inner chain falls out and control
            // continues to the source-type dispatch below.
            if (valueType == decimalType) {
                return new ValueWrapper(getSchemaType(), value);
            } else if (valueType == int32Type) {
                return new ValueWrapper(getSchemaType(), (Object) TypeHelper.unbox(value, int.class));
            } else if (valueType == int64Type) {
                return new ValueWrapper(getSchemaType(), (Object) TypeHelper.unbox(value, long.class));
            } else if (valueType == stringType) {
                return new ValueWrapper(getSchemaType(), (String) value);
            } else if (valueType == valueWrapperType) {
                return (ValueWrapper) value;
            }
        } else if (destinationType == itemType) {
            if (valueType == decimalType) {
                return new ValueWrapper(getSchemaType(), value);
            } else if (valueType == int32Type) {
                return new ValueWrapper(getSchemaType(), (Object) TypeHelper.unbox(value, int.class));
            } else if (valueType == int64Type) {
                return new ValueWrapper(getSchemaType(), (Object) TypeHelper.unbox(value, long.class));
            } else if (valueType == stringType) {
                return new ValueWrapper(getSchemaType(), (String) value);
            } else if (valueType == valueWrapperType) {
                return (ValueWrapper) value;
            }
        } else if (destinationType == byteType) {
            // Small integer targets narrow from toInt, uint32 from toLong and uint64 from the
            // Decimal of toValueObject, each through its range helper.
            return int32ToByte(Integer.valueOf(toInt(value)));
        } else if (destinationType == int16Type) {
            return int32ToInt16(Integer.valueOf(toInt(value)));
        } else if (destinationType == sbyteType) {
            return int32ToSByte(Integer.valueOf(toInt(value)));
        } else if (destinationType == uint16Type) {
            return int32ToUInt16(Integer.valueOf(toInt(value)));
        } else if (destinationType == uint32Type) {
            return int64ToUInt32(Long.valueOf(toLong(value)));
        } else if (destinationType == uint64Type) {
            return decimalToUInt64(toValueObject(value).deepClone());
        }

        // Mirrors convertNumeric. A byte is widened only when the type code is 0x33, masked so
        // that (byte)0xC8 becomes 200 rather than -56. int16 and sbyte sign-extend.
        if (valueType == byteType && getTypeCode() == 0x33) {
            return convertIntTo(Integer.valueOf(((Byte) value).byteValue() & 0xFF), destinationType);
        } else if (valueType == int16Type) {
            return convertIntTo(Integer.valueOf(((Short) value).shortValue()), destinationType);
        } else if (valueType == sbyteType) {
            return convertIntTo(Integer.valueOf(((Byte) value).byteValue()), destinationType);
        } else if (valueType == uint16Type) {
            // Unsigned values are held in wider signed boxes and masked. For example, a uint32
            // stored as Long -1 becomes 4294967295 before convertLongTo.
            return convertIntTo(Integer.valueOf(((Integer) value).intValue() & 0xFFFF), destinationType);
        } else if (valueType == uint32Type) {
            return convertLongTo(Long.valueOf(((Long) value).longValue() & 0xFFFFFFFFL), destinationType);
        } else if (valueType == uint64Type) {
            // uint64 values, held as Long, are widened to Decimal and sent through convertTo.
            return convertTo(TypeHelper.toDecimal((Long) value, 12).deepClone(), destinationType);
        } else {
            return changeListType(value, destinationType, nsResolver);
        }
    }

    /**
     * Widens byte (only under type code 0x33), int16, sbyte, uint16, uint32 and uint64 sources
     * into int, long or Decimal. It then re-dispatches on the destination through convertIntTo,
     * convertLongTo or convertTo. Any other source type goes to changeListType.
     */
    private Object convertNumeric(Object value, Type destinationType, XmlNamespaceResolver nsResolver) {
        Type valueType = ObjectExtensions.getType(value);

        if (valueType == byteType && getTypeCode() == 0x33) {
            return convertIntTo(Integer.valueOf(((Byte) value).byteValue() & 0xFF), destinationType);
        } else if (valueType == int16Type) {
            return convertIntTo(Integer.valueOf(((Short) value).shortValue()), destinationType);
        } else if (valueType == sbyteType) {
            return convertIntTo(Integer.valueOf(((Byte) value).byteValue()), destinationType);
        } else if (valueType == uint16Type) {
            return convertIntTo(Integer.valueOf(((Integer) value).intValue() & 0xFFFF), destinationType);
        } else if (valueType == uint32Type) {
            return convertLongTo(Long.valueOf(((Long) value).longValue() & 0xFFFFFFFFL), destinationType);
        } else if (valueType == uint64Type) {
            return convertTo(TypeHelper.toDecimal((Long) value, 12).deepClone(), destinationType);
        } else {
            return changeListType(value, destinationType, nsResolver);
        }
    }

    /**
     * Handles destinations the main chains do not name. For example, Decimal 12 with destination
     * byteType goes through toInt (decimalToInt32) and then int32ToByte. Anything else goes to
     * changeListType.
     */
    private Object convertGeneric(Object value, Type destinationType, XmlNamespaceResolver nsResolver) {
        if (destinationType == byteType) {
            return int32ToByte(Integer.valueOf(toInt(value)));
        } else if (destinationType == int16Type) {
            return int32ToInt16(Integer.valueOf(toInt(value)));
        } else if (destinationType == sbyteType) {
            return int32ToSByte(Integer.valueOf(toInt(value)));
        } else if (destinationType == uint16Type) {
            return int32ToUInt16(Integer.valueOf(toInt(value)));
        } else if (destinationType == uint32Type) {
            return int64ToUInt32(Long.valueOf(toLong(value)));
        } else if (destinationType == uint64Type) {
            return decimalToUInt64(toValueObject(value).deepClone());
        } else {
            return changeListType(value, destinationType, nsResolver);
        }
    }
}
