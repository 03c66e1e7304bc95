/*
 * Converts a math limit between its markup element and the MathLimit model. Reading turns the base
 * and limit subtrees into math elements and copies any control character properties into the
 * limit's portion format. Writing fills the element's base and limit subtrees and adds control
 * properties only for a non-empty format.
 */
package com.aspose.slides;

class MathLimitConverter2 {
    public static MathLimit readLimit(com.aspose.slides.internal.markup.LimitElement obj, ChartContext context)
    {
        MathLimit limit =
                (new MathLimit(MathElementConverter.toMathElement(obj.getBase(), context), MathElementConverter.toMathElement(obj.getLimit(), context), true)
        );

        if (obj.getProperties() != null)
            PortionFormatHelper.applyPortionFormat(limit.controlCharacterProperties, obj.getProperties().getCtrlPr(), context);

        return limit;
    }

    // SERIALIZATION

    public static com.aspose.slides.internal.markup.LimitElement writeLimit(MathLimit limit, DocumentContext context)
    {
        com.aspose.slides.internal.markup.LimitElement obj = new com.aspose.slides.internal.markup.LimitElement();
        MathElementConverter.fillInternalTree(obj.getBase(), limit.getBase(), context);
        MathElementConverter.fillInternalTree(obj.getLimit(), limit.getLimit(), context);
        final PortionFormatHolder format = limit.controlCharacterProperties;
        // An empty format adds no properties element. Otherwise props is always added, and the
        // Func makes the CtrlPr child through props.addCtrlPr() whenever the helper invokes it.
        if (!format.isEmpty())
        {
            final com.aspose.slides.internal.markup.ControlPropertiesHolder2 props = obj.addProperties();
            PortionFormatHelper.applyPortionFormatLazy(format,
                    new com.aspose.slides.internal.functional.Func()
                    {
                        public com.aspose.slides.internal.markup.CtrlPr addCtrlPr()
                        {
                            return props.addCtrlPr();
                        }

                        @Override
                        public Object invoke()
                        {
                            return addCtrlPr();
                        }

                        @Override
                        public String getDelegateId()
                        {
                            return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimUppPrElementData.AddCtrlPr()";
                        }
                    }, context);
        }
        return obj;
    }
}
