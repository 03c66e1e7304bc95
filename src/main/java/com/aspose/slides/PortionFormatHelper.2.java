package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.CtrlPr;
import com.aspose.slides.internal.markup.RunProperties;

class PortionFormatHelper {
    public static void applyPortionFormat(CtrlPropertiesData portion, CtrlPr ctrlPr,
                                          final com.aspose.slides.ChartContext context) {
        if (ctrlPr != null) {
            if (portion.getPortionFormat() == null) {
                portion.setPortionFormat(new PortionFormat());
            }
            PortionFormatReader.copyPortionFormat(portion.getPortionFormat(), ctrlPr.getRunProperties(), context);
        }
    }

    public static void applyPortionFormatLazy(CtrlPropertiesData portion,
                                         final Func<CtrlPr> ctrlPrFactory,
                                         DocumentLoadContext documentLoadContext) {
        // Nothing is applied when the portion has no format yet, unlike applyPortionFormat, which
        // creates one. The factory is also called only on this path.
        if (portion.getPortionFormat() != null) {
            final CtrlPr ctrlPr = ctrlPrFactory.invoke();
            PortionFormatReader.copyPortionFormatLazy(portion.getPortionFormat(), new Func() {
                @Override
                public String getDelegateId() {
                    // The id combines the identity hash of this CtrlPr with a fixed name, so
                    // delegates built for different elements get different ids.
                    return System.identityHashCode(ctrlPr) +
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_CtrlPrElementData.AddRPr()";
                }

                // Each call adds run properties to the captured CtrlPr. The delegate is passed to
                // copyPortionFormatLazy, which decides whether and when to call it.
                public RunProperties toPortionFormat() {
                    return ctrlPr.addRunProperties();
                }

                @Override
                public Object invoke() {
                    return toPortionFormat();
                }
            }, documentLoadContext);
        }
    }
}
