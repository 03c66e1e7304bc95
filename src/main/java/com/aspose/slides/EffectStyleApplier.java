/*
 * Copies the effect list and the 3D scene and shape settings of an effect style item onto an
 * IEffectStyle. The eager variant reads the item's parts directly. The lazy variant asks a
 * supplier for the item and hands the 3D scene and shape to Effect3DConverter as deferred Func
 * objects, which read from the item only when invoked.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;
import com.aspose.slides.internal.markup.EffectList;
import com.aspose.slides.internal.markup.EffectStyleItem;
import com.aspose.slides.internal.markup.Scene3D;
import com.aspose.slides.internal.markup.Shape3D;

class EffectStyleApplier {
    public static void applyStyleEffects(IEffectStyle style, EffectStyleItem item, ChartContext context) {
        if (item == null) {
            return;
        }

        // The effect format is passed through a provider instead of being fetched now, so
        // style.getEffectFormat() runs only if EffectConverter asks for it.
        EffectConverter.applyEffects(new EffectConverter.EffectFormatProvider() {
            @Override
            public IEffectFormat getEffectFormat() {
                return style.getEffectFormat();
            }
        }, item.getEffectList(), context);

        Effect3DConverter.applyScene(style.getThreeDFormat(), item.getScene3d(), item.getShape3d(), null);
    }

    public static void applyStyleEffectsLazy(final IEffectStyle style, Func<EffectStyleItem> itemSupplier, DocumentContext context)
    {
        if (style == null) {
            return;
        }

        // The supplier is invoked exactly once, before its result is checked for null.
        final EffectStyleItem item = itemSupplier.invoke();
        if (item == null) {
            return;
        }

        EffectConverter.applyEffectList(style.getEffectFormat(), (EffectList)item.getChild("effectLst").getValue(), context);

        Effect3DConverter.applySceneLazy(style.getThreeDFormat(), new Func() {
            public Scene3D getValue() {
                return item.getScene3dElement();
            }

            @Override
            public String getDelegateId() {
                // The id joins the item's identity hash with a fixed suffix, so the deferred calls
                // of different item instances get different ids; the shape delegate below differs
                // only in its suffix.
                return System.identityHashCode(item) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleItemElementData.AddScene3d()";
            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }, new Func() {
            public Shape3D getValue() {
                return item.getShape3dElement();
            }

            @Override
            public String getDelegateId() {
                return System.identityHashCode(item) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectStyleItemElementData.AddSp3d()";
            }

            @Override
            public Object invoke() {
                return getValue();
            }
        }, null);
    }
}
