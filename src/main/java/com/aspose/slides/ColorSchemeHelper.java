package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.ColorMappingElementData;
import com.aspose.slides.internal.markup.ColorSchemeAndMappingElementData;

class ColorSchemeHelper
{
    /**
     * Transfers the color scheme and the color mapping between the supplied {@link IExtraColorScheme}
     * and the element data. Does nothing when the data is null.
     */
    static void copyColorScheme( final IExtraColorScheme extraColorScheme, ColorSchemeAndMappingElementData data)
    {
        if (data == null)
            return;
        ColorSchemeSerializer.load(extraColorScheme.getColorScheme(),
            data.getColorScheme());
        ColorMappingSerializer.load(((ExtraColorScheme)extraColorScheme).getColorMappingInternal(),
            data.getColorMapping());
    }

    /**
     * Transfers the color scheme and the color mapping between the supplied {@link IExtraColorScheme}
     * and the element data obtained from the delegate; the color mapping element is created on demand.
     * Does nothing when the scheme is null.
     */
    static void copyColorSchemeDeferred( final IExtraColorScheme extraColorScheme, final Func<ColorSchemeAndMappingElementData> dataDelegate)
    {
        if (extraColorScheme == null)
        {
            return;
        }
        final ColorSchemeAndMappingElementData data = dataDelegate.invoke();
        ColorSchemeSerializer.save(extraColorScheme.getColorScheme(),
            data.getColorScheme());
        ColorMappingSerializer.save(((ExtraColorScheme)extraColorScheme).getColorMappingInternal(),
            new Func() {

            @Override
            public String getDelegateId()
            {
                // The id combines the identity hash of data with a fixed name, so each data object
                // gets its own delegate id.
                return System.identityHashCode(data) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorSchemeAndMappingElementData.AddClrMap()";
            }

            public ColorMappingElementData getElementData()
            {
                return data.addColorMap();
            }

            @Override
            public Object invoke(){
                return getElementData();
            }
        });
    }
}
