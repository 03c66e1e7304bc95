/*
 * Declares a base for markup elements whose accessors return null by default, so a subclass
 * overrides only the parts it carries, while getChildElements, getChildElement, getContent and
 * setContent must always be supplied. getSubElements gathers up to three NumericValue accessors
 * into an array. getElementForTypeId checks a numeric type id against the id set tied to the
 * concrete marker type before handing back getChildElement. The type checks run in a fixed order,
 * so an object that is an instance of more than one marker type is judged only by the first listed
 * match.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.TypeHelper;

public abstract class ElementBase2 extends XmlElement {
    /**
     * Returns null unless a subclass overrides it, so callers have to handle null.
     */
    public ExtraAttributes getExtraAttributes() {
        return null;
    }

    /**
     * Abstract, so each concrete subclass must return its own array of child elements.
     */
    public abstract ChildElement[] getChildElements();

    /**
     * getElementForTypeId returns this value after its id check, so an override decides what every
     * accepted id yields.
     */
    public abstract ChildElement getChildElement();


    /**
     * Builds the array in the order leading, second, third and stops at the first null. If the
     * leading accessor returns null, the result is empty even when later ones are set, and a null
     * second value drops the third; for example A, null, C gives a one-element array holding A.
     * Each non-null accessor is called twice, once to test and once to add, so an override that
     * builds a new object per call adds a different instance than the one tested.
     */
    public NumericValue[] getSubElements() {
        List list = new List();
        if (getLeadingSubElement() != null) {
            list.addItem(getLeadingSubElement());
            if (getSecondSubElement() != null) {
                list.addItem(getSecondSubElement());
                if (getThirdSubElement() != null) {
                    list.addItem(getThirdSubElement());
                }
            }
        }

        return (NumericValue[]) list.toArray(new NumericValue[0]);
    }

    /**
     * Base returns null, which makes getSubElements return an empty array.
     */
    public NumericValue getLeadingSubElement() {
        return null;
    }

    /**
     * Consulted by getSubElements only when the leading value is non-null.
     */
    public NumericValue getSecondSubElement() {
        return null;
    }

    /**
     * Consulted only when both earlier values are non-null.
     */
    public NumericValue getThirdSubElement() {
        return null;
    }


    /**
     * Abstract pair: every concrete subclass must provide both the getter and the setter for its
     * ChartPartHost content.
     */
    public abstract ChartPartHost getContent();

    public abstract void setContent(ChartPartHost content);

    /**
     * This and each accessor that follows, down to getLineStyleElement, returns null unless a
     * subclass overrides it, so callers must check for null before use.
     */
    public PropertiesElement getProperties() {
        return null;
    }

    public StylePropertiesElement getStyleProperties() {
        return null;
    }

    public ChartTypeValue getParagraphProperties() {
        return null;
    }

    public EnumValueElement getRunProperties() {
        return null;
    }

    public BoolValElement getFillElement() {
        return null;
    }


    public IntValueElement5 getLineElement() {
        return null;
    }

    public IntValueElement5 getEffectElement() {
        return null;
    }

    public ByteValueElement2 getGeometryElement() {
        return null;
    }


    public ChartShapeProperties getTextElement() {
        return null;
    }

    public ChartShapeProperties getDateElement() {
        return null;
    }

    public ZeroDefaultIntElement getHyperlinkElement() {
        return null;
    }

    public ByteValue3 getPictureElement() {
        return null;
    }

    public IntAttributeElement getTableElement() {
        return null;
    }

    /**
     * Returns a null array, not an empty one, unlike getSubElements.
     */
    public ChartShapeProperties[] getTextElements() {
        return null;
    }

    public BoolValElement getBorderElement() {
        return null;
    }

    public CellElement getCellElement() {
        return null;
    }

    public DoubleValueElement getRowElement() {
        return null;
    }

    public ColumnElement getColumnElement() {
        return null;
    }

    public BoolValElement getShadowElement() {
        return null;
    }

    public BoolValElement getGlowElement() {
        return null;
    }


    public LongValueElement3 getBulletElement() {
        return null;
    }


    public BoolValElement getSpacingElement() {
        return null;
    }

    public OdfSecondPieData getIndentElement() {
        return null;
    }

    public OdfSecondPieData getMarginElement() {
        return null;
    }

    public AnchorElement getAnchorElement() {
        return null;
    }

    public AlignmentElement getAlignmentElement() {
        return null;
    }


    public AnnotationElement getCommentElement() {
        return null;
    }

    public AnnotationElement getNoteElement() {
        return null;
    }


    public BoolValElement getOutlineElement() {
        return null;
    }

    public BoolValElement getLineStyleElement() {
        return null;
    }

    // Rejects type ids that are not allowed for this element's concrete type.
    public final ChildElement getElementForTypeId(int typeId) {
        // The first marker type that matches picks the allowed id set; later branches are not
        // checked even if the object also matches them.
        if (TypeHelper.isInstanceOf(this, TypeIds50To52Element.class)) {
            switch (typeId) {
                case 50:
                case 51:
                case 52:
                    break;
                default:
                    // Any id outside 50 to 52 throws here; for example, 49 on a
                    // TypeIds50To52Element instance reaches this default.
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds47To49Element.class)) {
            switch (typeId) {
                case 47:
                case 48:
                case 49:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds3To46Element.class)) {
            // Accepts 3 through 18, 33 and 36 through 46; ids 19 to 32 and 34 to 35 are rejected
            // for this type.
            switch (typeId) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 33:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, ValueAxisMarker.class)) {
            // ValueAxisMarker instances accept only 0, 1, 2, 32, 34 and 35.
            switch (typeId) {
                case 0:
                case 1:
                case 2:
                case 32:
                case 34:
                case 35:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds68To69Element.class)) {
            switch (typeId) {
                case 68:
                case 69:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds66To67Element.class)) {
            switch (typeId) {
                case 66:
                case 67:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeId25Element.class)) {
            switch (typeId) {
                case 25:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, CategoryAxisMarker.class)) {
            // CategoryAxisMarker instances accept 19 through 24.
            switch (typeId) {
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, LabelTextFormatter.class)) {
            // LabelTextFormatter accepts just 28 and 31, ChartPoint 27 and 30, and
            // TypeIds26And29Element 26 and 29.
            switch (typeId) {
                case 28:
                case 31:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, ChartPoint.class)) {
            switch (typeId) {
                case 27:
                case 30:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds26And29Element.class)) {
            switch (typeId) {
                case 26:
                case 29:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds70To72Element.class)) {
            switch (typeId) {
                case 70:
                case 71:
                case 72:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds53To57Element.class)) {
            switch (typeId) {
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds58To61Element.class)) {
            switch (typeId) {
                case 58:
                case 59:
                case 60:
                case 61:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else if (TypeHelper.isInstanceOf(this, TypeIds62To63Element.class)) {
            switch (typeId) {
                case 62:
                case 63:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        } else {
            // Reached only when no earlier marker type matched; an object of none of the listed
            // types throws for every id.
            if (!TypeHelper.isInstanceOf(this, TypeIds64To65Element.class)) {
                throw new com.aspose.slides.exceptions.Exception();
            }

            switch (typeId) {
                case 64:
                case 65:
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception();
            }
        }

        // The id only gates access: every accepted id returns the same getChildElement result, so
        // the id does not select which child comes back.
        return this.getChildElement();
    }

}
