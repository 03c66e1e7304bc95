/*
 * Copies 3-D settings between an IThreeDFormat and the camera, shape3d and bevelEffect arguments.
 * applyFormat reads from each non-null argument into the format. extractFormat writes the format's
 * values out only when tested values are not -1, 0 or material 14. The format is reached through a
 * GetThreeDFormat provider, and the overload that takes a format wraps it in one. Both directions
 * cast to ThreeDFormat, so other IThreeDFormat implementations fail there.
 */
package com.aspose.slides;

class ThreeDFormatPPTXSerialization
{
    /**
     * Supplies the format on demand, using the same pushResult and peekResult pattern as
     * Numbering.Method.
     */
    public static abstract class GetThreeDFormat extends com.aspose.slides.ms.System.d
    {
        public abstract IThreeDFormat invoke();

        public final com.aspose.slides.ms.System.abstract_ beginInvoke(com.aspose.slides.ms.System.try_ callback, Object state)
        {
            return com.aspose.slides.internal.l1.do_.do__4(new com.aspose.slides.internal.l1.if_(this, callback, state)
            {
                public void beginInvoke()
                {
                    GetThreeDFormat.this.pushResult(GetThreeDFormat.this.invoke());
                }
            });
        }

        public final IThreeDFormat endInvoke(com.aspose.slides.ms.System.abstract_ result)
        {
            com.aspose.slides.internal.l1.do_.do__6(this, result);
            return (IThreeDFormat)peekResult();
        }
    }

    public static void applyFormat(final IThreeDFormat format, com.aspose.slides.internal.oe.gz camera, com.aspose.slides.internal.oe.g2 shape3d, com.aspose.slides.internal.oe.es bevelEffect)
    {
        ThreeDFormatPPTXSerialization.applyFormat(new GetThreeDFormat()
        {
            public IThreeDFormat invoke()
            {
                return format;
            }
        }, camera, shape3d, bevelEffect);
    }

    public static void applyFormat(GetThreeDFormat formatProvider, com.aspose.slides.internal.oe.gz camera, com.aspose.slides.internal.oe.g2 shape3d, com.aspose.slides.internal.oe.es bevelEffect)
    {
        // Each non-null section calls invoke again rather than reusing one result, so the provider
        // must return the same format every time or the settings end up spread across several
        // objects; if all three arguments are null, invoke is never called.
        if (shape3d != null)
        {
            IThreeDFormat format = formatProvider.invoke();
            format.setContourWidth(shape3d.else__2());
            format.setExtrusionHeight(shape3d.char__2());
            format.setDepth(shape3d.case__2());
            format.setMaterial(shape3d.goto__2());
            al1.do__4(format.getBevelTop(), shape3d.long__2());
            al1.do__4(format.getBevelBottom(), shape3d.this__3());
            gy.do__4(format.getContourColor(), shape3d.break__3());
            gy.do__4(format.getExtrusionColor(), shape3d.void__3());
        }

        if (camera != null)
        {
            IThreeDFormat format = formatProvider.invoke();
            dh.do__4(format.getCamera(), camera.new__3());
            ye.do__4(format.getLightRig(), camera.try__2());
            am.do__4(((ThreeDFormat)format).int__2().for__3(), camera.byte__3());
        }

        if (bevelEffect != null)
        {
            as1 shape3d3d = ((ThreeDFormat)formatProvider.invoke()).int__2();
            shape3d3d.do__5(true);
            shape3d3d.do__6((float)bevelEffect.int__3());
        }
    }

    public static void extractFormat(IThreeDFormat format, com.aspose.slides.internal.oe.gz.do_ camera, com.aspose.slides.internal.oe.g2.do_ shape3d, com.aspose.slides.internal.oe.es.do_ bevelEffect)
    {
        if (format == null)
            return;

        as1 effect = ((ThreeDFormat)format).int__2();
        // -1 marks an unset value here; the camera holder is asked for its object only when either
        // value is set.
        if (((ThreeDFormat)format).new__3() != -1 || ((ThreeDFormat)format).try__2() != -1)
        {
            com.aspose.slides.internal.oe.gz cameraClass = camera.do__4();
            dh.if__3(format.getCamera(), cameraClass.new__3());
            ye.if__3(format.getLightRig(), cameraClass.try__2());
            am.do__5(effect.for__3(), cameraClass.int__3());
        }

        // A format whose only non-default setting is material 14 writes no shape section.
        if ((format.getMaterial() != -1 && format.getMaterial() != 14) || format.getContourWidth() != 0 ||
            format.getExtrusionHeight() != 0 || ((ThreeDFormat)format).byte__3() != -1 || ((ThreeDFormat)format).case__2() != -1)
        {
            com.aspose.slides.internal.oe.g2 shapeClass = shape3d.do__4();
            shapeClass.for__5(format.getContourWidth());
            shapeClass.if__6(format.getExtrusionHeight());
            shapeClass.do__11(format.getDepth());
            // An unset material of -1 is written as 14, the value the test above treats as nothing
            // to write.
            shapeClass.do__12(format.getMaterial() == -1 ? 14 : format.getMaterial());
            al1.do__5(format.getBevelTop(), shapeClass.int__3());
            al1.do__5(format.getBevelBottom(), shapeClass.new__3());
            gy.do__7(format.getExtrusionColor(), shapeClass.try__2());
            gy.do__7(format.getContourColor(), shapeClass.byte__3());
        }

        // Bevel output is produced only when effect.do__4 is true.
        if (effect.do__4())
            bevelEffect.do__4().do__10(effect.if__3());
    }

    /**
     * Needs a ThreeDFormat; returns true when do__5 holds for checkExtended or when int__2 reports
     * do__4.
     */
    static boolean isEnabled(IThreeDFormat format, boolean checkExtended)
    {
        ThreeDFormat _format = (ThreeDFormat)format;
        return _format.do__5(checkExtended) || _format.int__2().do__4();
    }
}
