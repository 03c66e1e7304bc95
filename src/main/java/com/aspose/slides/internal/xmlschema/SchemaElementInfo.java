/*
 * Holds the settings of one schema element node as a mutable bean: name, namespace, flags, depth,
 * text, annotation, two LabelRenderer references and three qualified-name values. copy() takes a
 * field-by-field clone through Object.clone and then replaces the three qualified names with their
 * deepClone results. The type, itemType and annotation references are carried over unchanged.
 * getStringValue and setStringValue read and write the text field.
 */
package com.aspose.slides.internal.xmlschema;

import com.aspose.slides.ms.System.Xml.XmlQualifiedName;

public class SchemaElementInfo extends SchemaNodeBase implements Cloneable {

    private int flags = 0;
    private int depth = 0;
    /**
     * The lower and upper bounds start as XmlQualifiedName.Empty, and their setters turn null into
     * Empty. copy() relies on that to call deepClone on them without a null check.
     */
    private XmlQualifiedName lowerBound = XmlQualifiedName.Empty;
    private XmlQualifiedName upperBound = XmlQualifiedName.Empty;
    /**
     * fixedValue also starts as Empty, but setFixedValue stores null as given, which is why copy()
     * checks it for null before cloning.
     */
    private XmlQualifiedName fixedValue = XmlQualifiedName.Empty;
    private LabelRenderer type;
    private LabelRenderer itemType;

    public final LabelRenderer getType() {
        return type;
    }

    public final void setType(LabelRenderer value) {
        type = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private String namespace;

    public final String getNamespace() {
        return namespace;
    }

    public final void setNamespace(String value) {
        namespace = value;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    public final XmlQualifiedName getLowerBound() {
        return lowerBound;
    }

    public final void setLowerBound(XmlQualifiedName value) {
        if (value == null)
            value = XmlQualifiedName.Empty;
        lowerBound = value;
    }

    public final XmlQualifiedName getUpperBound() {
        return upperBound;
    }

    public final void setUpperBound(XmlQualifiedName value) {
        if (value == null)
            value = XmlQualifiedName.Empty;
        upperBound = value;
    }

    public final XmlQualifiedName getFixedValue() {
        return fixedValue;
    }

    public final void setFixedValue(XmlQualifiedName value) {
        fixedValue = value;
    }

    public final LabelRenderer getItemType() {
        return itemType;
    }

    public final void setItemType(LabelRenderer value) {
        itemType = value;
    }

    private Annotation annotation;

    public final Annotation getAnnotation() {
        return annotation;
    }

    public final void setAnnotation(Annotation value) {
        annotation = value;
    }

    /**
     * Derives the validation context only from itemType, returning null when no item type is set;
     * the type field is not consulted here.
     */
    public final ValidationContext resolveSchemaType() {
        return itemType != null ? itemType.getValidationContext() : null;
    }

    @Override
    public SchemaNode copy() {
        // The clone shares every field with this node until the next lines swap in deepClone
        // results for the bounds and the fixed value.
        SchemaElementInfo x = (SchemaElementInfo) cloneObject();
        x.lowerBound = lowerBound.deepClone();
        x.upperBound = upperBound.deepClone();
        x.fixedValue = fixedValue != null ? fixedValue.deepClone() : null;
        return x;
    }

    @Override
    protected Object cloneObject() {
        try {
            // The class implements Cloneable, so clone() is permitted here; the checked
            // CloneNotSupportedException is still wrapped in an IllegalStateException to satisfy
            // the compiler.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getStringValue() {
        return getText();
    }

    @Override
    public void setStringValue(String value) {
        setText(value);
    }
}
