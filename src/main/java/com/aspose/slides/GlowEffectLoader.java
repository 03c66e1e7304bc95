/*
 * Copies glow settings between an IGlow and its parsed GlowEffectElementData. applyGlow reads
 * element data into the glow, and applyLazyGlow writes the glow's color and radius into element
 * data obtained from a factory.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.ChildEntry;
import com.aspose.slides.internal.xmlparser.GlowEffectElementData;

class GlowEffectLoader {

    public static void applyGlow(IGlow target, GlowEffectElementData data) {
        if (data == null) return;

        ColorParser.load(target.getColor(), data.getColor());
        target.setRadius(data.getRadius());
    }

    /**
     * The factory is invoked only when target is non-null. The color is saved through a child
     * factory whose id starts with the identity hash of data, which ties the id to this data
     * object.
     */
    public static void applyLazyGlow(final IGlow target, Func<GlowEffectElementData> sourceFactory) {
        if (target == null) return;

        final GlowEffectElementData data = sourceFactory.invoke();

        ColorParser.save(target.getColor(), new ChildEntry.Factory(){

            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GlowEffectElementData.AddColor(System.String)";
            }

            @Override
            public ChildEntry create(String value) {

                return data.addColor(value);
            }});

        data.setRadius(target.getRadius());
    }
}
