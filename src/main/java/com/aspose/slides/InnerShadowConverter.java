/*
 * Copies the inner-shadow blur radius, direction, distance and color between an IInnerShadow and
 * its markup data. Despite the names, writeShadow fills the shadow from the data, and readShadow
 * fills newly created data from the shadow.
 */
package com.aspose.slides;

class InnerShadowConverter {

    public static void writeShadow(IInnerShadow shadow, com.aspose.slides.internal.markup.InnerShadowEffectData shadowEffect) {
        // Null data leaves the shadow unchanged.
        if (shadowEffect == null)
            return;

        shadow.setBlurRadius(shadowEffect.getBlurRadius());
        shadow.setDirection(shadowEffect.getDirection());
        shadow.setDistance(shadowEffect.getDistance());

        ShadowColorHelper.loadColor(shadow.getShadowColor(), shadowEffect.getColor());
    }

    public static void readShadow(IInnerShadow shadow, com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.markup.InnerShadowEffectData> factory) {
        // A null shadow returns before the factory runs, so no data element is created for it.
        if (shadow == null)
            return;

        final com.aspose.slides.internal.markup.InnerShadowEffectData s = factory.invoke();

        s.setBlurRadius(shadow.getBlurRadius());
        s.setDirection(shadow.getDirection());
        s.setDistance(shadow.getDistance());

        ShadowColorHelper.saveColor(shadow.getShadowColor(), new com.aspose.slides.internal.markup.ElementData.Creator() {
            @Override
            public String getDelegateId() {
                // The identity hash code of the created data makes the creator id distinct for
                // each element instance.
                return System.identityHashCode(s)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_InnerShadowEffectElementData.AddColor(System.String)";
            }

            @Override
            public com.aspose.slides.internal.markup.ElementData create(String colorKey) {
                // The color that saveColor writes becomes a child of the shadow data created
                // above.
                return s.addColor(colorKey);
            }
        });
    }
}
