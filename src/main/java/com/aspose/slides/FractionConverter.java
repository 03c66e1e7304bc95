/*
 * Converts math fractions in both directions between the internal markup element tree and the
 * MathFraction model. readFraction converts the numerator and denominator through
 * MathElementConverter, then copies the optional fraction type and run properties. writeFraction
 * fills a new markup element's numerator and denominator, and writes a properties block only for
 * non-standard fractions. Both directions use MathValueConverter to map the fraction type between
 * its integer form and the model value.
 */
package com.aspose.slides;

class FractionConverter {
    public static MathFraction readFraction(com.aspose.slides.internal.markup.MathFractionElement sourceFraction,
                                     ShapeContext context) {
        com.aspose.slides.internal.markup.MathXmlElement num = sourceFraction.getNumerator();
        com.aspose.slides.internal.markup.MathXmlElement dem = sourceFraction.getDenominator();

        MathFraction fraction = new MathFraction(MathElementConverter.toMathElement(num, context),
                MathElementConverter.toMathElement(dem, context));

        // The properties block is optional in the markup. When it is absent, the fraction keeps
        // the type set by its constructor and no run formatting is applied.
        if (sourceFraction.getProperties() != null) {
            // A missing fraction type leaves the model's type untouched, but the run properties
            // below are still applied because the properties block exists.
            if (sourceFraction.getProperties().getFractionType() != null) {
                int fractyp = sourceFraction.getProperties().getFractionType().getValue();
                fraction.setFractionType(MathValueConverter.toFractionType(fractyp));
            }

            PortionFormatHelper.applyPortionFormat(fraction.controlCharacterProperties,
                    sourceFraction.getProperties().getRunProperties(), context);
        }

        return fraction;
    }

    public static com.aspose.slides.internal.markup.MathFractionElement writeFraction(MathFraction fraction,
                                                                               ExportContext context) {
        final com.aspose.slides.internal.markup.MathFractionElement dest =
                new com.aspose.slides.internal.markup.MathFractionElement();
        MathElementConverter.fillInternalTree(dest.getNumerator(), fraction.getNumerator(), context);
        MathElementConverter.fillInternalTree(dest.getDenominator(), fraction.getDenominator(), context);

        // Standard fractions are written with no properties element at all. Their
        // controlCharacterProperties are therefore not written by this method.
        if (!fraction.isStandardFraction()) {
            final com.aspose.slides.internal.markup.FractionProperties m_fractionProperties = new com.aspose.slides.internal.markup.FractionProperties();

        com.aspose.slides.internal.markup.MathIntValElement fractionType = new com.aspose.slides.internal.markup.MathIntValElement();
        fractionType.setValue(MathValueConverter.fromFractionType(fraction.getFractionType()));
            m_fractionProperties.setFractionType(fractionType);

            // The run properties are created only when the helper asks for them.
            PortionFormatHelper.applyPortionFormatLazy(
                    fraction.controlCharacterProperties,
                    new com.aspose.slides.internal.delegates.ValueDelegate() {

                        @Override
                        public Object invoke() {
                            return createValue();
                        }

                        // The helper calls the delegate only when it has formatting to write, so
                        // the run properties element is created on demand inside this properties
                        // block.
                        public com.aspose.slides.internal.markup.CtrlPr createValue() {
                            return m_fractionProperties.createRunProperties();
                        }

                        @Override
                        public String getDelegateId() {
                            // The id joins the identity hash of this properties object with fixed
                            // text, so each properties instance gets its own delegate id.
                            return System.identityHashCode(m_fractionProperties)+"Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FPrElementData.AddCtrlPr()";
                        }
                    },
                    context);

            // The properties are attached last, so the element carries the fraction type and
            // whatever run properties the lazy helper created.
            dest.setProperties(m_fractionProperties);
        }

        return dest;
    }
}
