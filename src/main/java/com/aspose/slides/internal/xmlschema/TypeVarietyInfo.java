/*
 * Builds one ContentModel from the selector XPath of a ComplexTypeSource and one per field XPath,
 * all with the given namespace manager. It then records a variety code from the source's runtime
 * class. An XmlSchemaException raised while building a model is tagged with the selector or field
 * that caused it and rethrown. EMPTY is a shared instance with no models.
 */
package com.aspose.slides.internal.xmlschema;

import com.aspose.slides.exceptions.XmlSchemaException;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.Xml.XmlNamespaceManager;
import com.aspose.slides.ms.System.Xml.XmlQualifiedName;

public class TypeVarietyInfo {
    private int variety;
    private ContentModel baseType;

    public final int getVariety() {
        return variety;
    }

    public final ContentModel getBaseType() {
        return baseType;
    }

    private ContentModel[] memberTypes;

    public final ContentModel[] getMemberTypes() {
        return memberTypes;
    }

    public XmlQualifiedName whiteSpaceFacet = XmlQualifiedName.Empty;

    public XmlQualifiedName defaultValueFacet = XmlQualifiedName.Empty;

    public TypeVarietyInfo(ComplexTypeSource baseTypeSource, XmlNamespaceManager schemaInfo) {
        whiteSpaceFacet = baseTypeSource.getQualifiedName();

        try {
            // The selector model is built with false and each field model with true as the second
            // argument.
            baseType = new ContentModel(baseTypeSource.getSelector().getXPath(), false, schemaInfo);
        } catch (XmlSchemaException e) {
            // Setting the source before rethrowing lets the error point at the selector that
            // failed to compile.
            e.setSource(baseTypeSource.getSelector());
            throw e;
        }

        AttributeList memberTypesList = baseTypeSource.getFields();
        memberTypes = new ContentModel[memberTypesList.size()];

        for (int i = 0; i < memberTypesList.size(); i++) {
            try {
                memberTypes[i] = new ContentModel(((PathExpression) memberTypesList.getItem(i)).getXPath(), true,
                        schemaInfo);
            } catch (XmlSchemaException e) {
                e.setSource(baseTypeSource.getFields().getItem(i));
                throw e;
            }
        }

        // SimpleTypeDefinition gives variety 0 and ComplexTypeDefinition gives 1. Anything else
        // gives 2 and must be a PageRenderTarget, whose referenced name becomes defaultValueFacet;
        // any other class fails the cast.
        if (TypeHelper.isInstance(baseTypeSource, SimpleTypeDefinition.class)) {
            variety = 0;
        } else if (TypeHelper.isInstance(baseTypeSource, ComplexTypeDefinition.class)) {
            variety = 1;
        } else {
            variety = 2;

            PageRenderTarget simpleNode = (PageRenderTarget) baseTypeSource;
            defaultValueFacet = simpleNode.getReferencedName();
        }
    }

    private TypeVarietyInfo() {
    }

    /**
     * Built by the private constructor: variety is 0, baseType and memberTypes are null, and both
     * facets stay XmlQualifiedName.Empty.
     */
    public static final TypeVarietyInfo EMPTY = new TypeVarietyInfo();
}
