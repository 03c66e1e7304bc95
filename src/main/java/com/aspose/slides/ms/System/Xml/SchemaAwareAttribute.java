/*
 * Keeps an XML name together with the outcome of schema validation for it. The constructor copies
 * everything from a SchemaInfo. Validity, nil and defaulted go into one packed flags byte, while
 * type info, member info and the validated simple or complex type are kept as references. The
 * getters unpack these values. isEquivalent tests a given SchemaInfo against what is stored,
 * comparing flags by value and every reference by identity.
 */
package com.aspose.slides.ms.System.Xml;

import com.aspose.slides.internal.schema.LabelRenderer;
import com.aspose.slides.internal.schema.SchemaInfo;
import com.aspose.slides.internal.schema.SchemaMemberInfo;
import com.aspose.slides.internal.schema.XmlSchemaComplexType;
import com.aspose.slides.internal.schema.XmlSchemaSimpleType;
import com.aspose.slides.internal.lang.TypeHelper;

public final class SchemaAwareAttribute extends XmlName
{
    // bits 0-1: validity, bit 2: nil, bit 3: defaulted
    private byte flags;

    private LabelRenderer typeInfo;
    private SchemaMemberInfo memberInfo;
    /**
     * Holds whichever of the simple or complex type the SchemaInfo supplied; the two typed getters
     * each recover it by a cast to their own type.
     */
    private Object validatedValue;

    public SchemaAwareAttribute(String prefix, String localName, String namespaceUri, int hCode, XmlDocument doc, XmlName next, SchemaInfo schemaInfo)
    {
        super(prefix, localName, namespaceUri, hCode, doc, next);

        setValidity(schemaInfo.getValidity());
        setNil(schemaInfo.isNil());
        setDefaulted(schemaInfo.isDefaulted());

        typeInfo = schemaInfo.getTypeInfo();
        memberInfo = schemaInfo.getMemberInfo();
        // The simple type takes precedence: the complex type is stored only when getSimpleType
        // returned null.
        validatedValue = schemaInfo.getSimpleType() != null ? (Object)schemaInfo.getSimpleType() : (Object)schemaInfo.getComplexType();
     }

    @Override
    public int getValidity()
    {
        // The stored validity is reported only while validator.canReportValidity() holds;
        // otherwise 0 is returned even though the bits stay set.
        return validator.canReportValidity() ? (int)(((int)flags & 0xFF) & 3) : 0;
    }

    @Override
    public boolean isNil()
    {
        return ((int) (((int)flags & 0xFF) & 4)) != 0;
    }

    @Override
    public boolean isDefaulted()
    {
        return ((int)(((int)flags & 0xFF) & 8)) != 0;
    }

    @Override
    public LabelRenderer getTypeInfo()
    {
        return typeInfo;
    }

    @Override
    public SchemaMemberInfo getMemberInfo()
    {
        return memberInfo;
    }

    @Override
    public XmlSchemaSimpleType getSimpleType()
    {
        return (XmlSchemaSimpleType) TypeHelper.tryCast(validatedValue, XmlSchemaSimpleType.class);
    }

    @Override
    public XmlSchemaComplexType getComplexType()
    {
        return (XmlSchemaComplexType) TypeHelper.tryCast(validatedValue, XmlSchemaComplexType.class);
    }

    public final void setValidity(int value)
    {
        // Bits 0-1 are cleared and value is ORed in; the & 0xFF drops the byte's sign extension so
        // bits 2 and 3 come through the int arithmetic unchanged.
        flags = (byte)(((int)flags & 0xFF) & ~3 | value & 0xFF);
    }
    public final void setNil(boolean value)
    {
        if (value)
            flags = (byte)(((int)flags & 0xFF) | 4);
        else
            flags = (byte)(((int)flags & 0xFF) & ~4);
    }

    public final void setDefaulted(boolean value)
    {
        if (value)
            flags = (byte)(((int)flags & 0xFF) | 8);
        else
            flags = (byte)(((int)flags & 0xFF) & ~8);
    }

    @Override
    public boolean isEquivalent(SchemaInfo other)
    {
        // Validity is read straight from the bits rather than through getValidity, so it must
        // match even when it is not reportable; the other members must be the very same objects,
        // not merely equal ones.
        if (other != null
            && other.getValidity() == (((int)flags & 0xFF) & 3)
            && other.isNil() == ((((int)flags & 0xFF) & 4) != 0)
            && other.isDefaulted() == ((((int)flags & 0xFF) & 8) != 0)
            && other.getTypeInfo() == typeInfo
            && other.getMemberInfo() == memberInfo
            && other.getSimpleType() == (XmlSchemaSimpleType) TypeHelper.tryCast(validatedValue, XmlSchemaSimpleType.class)
            && other.getComplexType() == (XmlSchemaComplexType) TypeHelper.tryCast(validatedValue, XmlSchemaComplexType.class))
            return true;
        return false;
    }
}
