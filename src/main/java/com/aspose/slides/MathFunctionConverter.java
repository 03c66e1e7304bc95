/*
 * Converts a math function between its markup element and the MathFunction model. readFunction
 * converts the name and argument subtrees through MathElementConverter and applies
 * control-character formatting when the element has properties. writeFunction fills a new
 * element's name and argument trees and adds properties only when that formatting is not empty.
 */
package com.aspose.slides;

class MathFunctionConverter {

    public static MathFunction readFunction(com.aspose.slides.internal.markup.FunctionElement oddfunction, ShapeContext context) {
        IMathElement name = MathElementConverter.toMathElement(oddfunction.getFunctionName(), context);
        IMathElement argument = MathElementConverter.toMathElement(oddfunction.getArgument(), context);

        MathFunction func = new MathFunction(name, argument);
        // An element without properties leaves the function's control-character formatting
        // untouched.
        if (oddfunction.getProperties() != null) {
            PortionFormatHelper.applyPortionFormat(func.controlCharacterProperties,
                oddfunction.getProperties().getControlProperties(), context);
        }

        return func;
    }

    public static com.aspose.slides.internal.markup.FunctionElement writeFunction(MathFunction mathFunc,
                                                                                  final ExportContext exporter) {
        com.aspose.slides.internal.markup.FunctionElement oddfunc = new com.aspose.slides.internal.markup.FunctionElement();
        MathElementConverter.fillInternalTree(oddfunc.getFunctionName(), mathFunc.getName(), exporter);
        MathElementConverter.fillInternalTree(oddfunc.getArgument(), mathFunc.getBase(), exporter);

        if (!mathFunc.controlCharacterProperties.isEmpty()) {
            // The properties holder is added right away, while the control properties inside it
            // are created by the delegate each time it is invoked. getDelegateId ties the delegate
            // to this holder's identity hash.
            final com.aspose.slides.internal.markup.OdfControlPropertiesHolder controlPropsHolder = oddfunc.addProperties();
            PortionFormatHelper.applyPortionFormatLazy(mathFunc.controlCharacterProperties,
                new com.aspose.slides.internal.delegates.Func() {
                    public String getDelegateId() {
                        return System.identityHashCode(controlPropsHolder) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_FuncPrElementData.AddCtrlPr()";
                    }
                    public Object invoke() { return getCtrlPr(); }
                    public com.aspose.slides.internal.markup.CtrlPr getCtrlPr()
                    {
                        return controlPropsHolder.addControlProps();
                    }}, exporter);
        }

        return oddfunc;
    }
}
