/*
 * Maps equation-array properties between the markup element data and the model. readArray copies
 * each attribute the element carries, leaving absent ones at the model's defaults; writeArray
 * returns null for arrays without custom properties and otherwise always writes the distribution
 * flags, spacing rule and spacing, adding justification only when it is nonzero. Control character
 * properties go through PortionFormatHelper, on write with a callback that adds a ctrlPr element
 * to the new data.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.EqArrayPropertiesElementData;
import com.aspose.slides.internal.markup.MathByteValElement;
import com.aspose.slides.internal.markup.MathLongValElement;
import com.aspose.slides.internal.markup.MathValElement;

class MathArrayConverter2 {
    public static MathArrayProperties readArray(EqArrayPropertiesElementData elementData, ChartContext chartContext) {
        // A null element gives null rather than an exception.
        if (elementData == null) {
            return null;
        }

        MathArrayProperties array = new MathArrayProperties();
        if (elementData.getBaseJustification() != null) {
            array.setBaseJustification(
                    MathAlignmentConverter.toBaseJustification(elementData.getBaseJustification().getVal()));
        }

        // Both flags are set whether or not the element carries them; the outcome for an absent
        // value is up to OnOffConverter.
        array.setMaximumDistribution(OnOffConverter.toBoolean(elementData.getMaximumDistribution()));
        array.setObjectDistribution(OnOffConverter.toBoolean(elementData.getObjectDistribution()));
        if (elementData.getRowSpacingRule() != null) {
            // & 0xff reads the stored byte as unsigned, so -1 becomes 255.
            array.setRowSpacingRule(elementData.getRowSpacingRule().getVal() & 0xff);
        }

        if (elementData.getRowSpacing() != null) {
            array.setRowSpacing(elementData.getRowSpacing().getValue());
        }

        PortionFormatHelper.applyPortionFormat(array.getControlCharacterProperties(), elementData.getCtrlPr(),
                chartContext);
        return array;
    }

    public static EqArrayPropertiesElementData writeArray(MathArray array, ExportContext exportContext) {
        // Null here tells the caller to write no properties element.
        if (array == null || !array.hasCustomProperties()) {
            return null;
        }

        final EqArrayPropertiesElementData eqArrPr = new EqArrayPropertiesElementData();
        if (array.getBaseJustification() != 0) {
            final MathValElement justificationElement = new MathValElement();
            justificationElement.setVal(MathAlignmentConverter.fromBaseJustification(array.getBaseJustification()));
            eqArrPr.setBaseJustification(justificationElement);
        }

        eqArrPr.setMaximumDistribution(OnOffConverter.fromBoolean(array.getMaximumDistribution()));
        eqArrPr.setObjectDistribution(OnOffConverter.fromBoolean(array.getObjectDistribution()));

        final MathByteValElement ruleElement = new MathByteValElement();
        // The cast keeps the low 8 bits: a rule of 300 is written as 44.
        ruleElement.setVal((byte) array.getRowSpacingRule());
        eqArrPr.setRowSpacingRule(ruleElement);

        final MathLongValElement spacingElement = new MathLongValElement();
        spacingElement.setValue(array.getRowSpacing());
        eqArrPr.setRowSpacing(spacingElement);

        PortionFormatHelper.applyPortionFormatLazy(array.getControlProperties(), new Func() {
            @Override
            public Object invoke() {
                return addCtrlPr();
            }

            @Override
            public String getDelegateId() {
                // Prefixing the identity hash of eqArrPr gives each element's callback its own id.
                return System.identityHashCode(eqArrPr) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
                        + "m_CT_EqArrPrElementData.AddCtrlPr()";
            }

            public com.aspose.slides.internal.markup.CtrlPr addCtrlPr() {
                return eqArrPr.addCtrlPr();
            }
        }, exportContext);

        return eqArrPr;
    }
}
