/*
 * Reads and writes the fill, line, effect and 3D parts of a format against a shape-properties
 * markup element. Reading pulls each part from the element and stores its extension list in the
 * format's persisted data. Writing first decides whether anything needs output, then creates the
 * element and passes its add-child methods to each part's writer as delegates. Finally it copies
 * the stored extension list back, so the list read from input reaches output.
 */
package com.aspose.slides;

class ShapePropertiesWriter
{
    public static void readProperties(IFormat format, com.aspose.slides.internal.markup.ShapeProperties properties, ShapeContext entry)
    {
        // A null element leaves the format untouched.
        if (properties == null)
            return;

        FillFormatter.readFill(format.getFill(), properties.getFillProperties(), entry);
        LineFormatter.readLine(format.getLine(), properties.getLine());
        EffectFormatter.readEffect(format.getEffect(), properties.getEffectProperties(), entry);
        Effect3DConverter.readEffect3D(format.getEffect3D(), properties.getScene3D(), properties.getShape3D(), null);
        ((Format)format).getPersistedData().setExtensionList(properties.getExtensionList());
    }

    public static void writeFormat(final IFormat format, final com.aspose.slides.internal.delegates.Func<com.aspose.slides.internal.markup.ShapeProperties> sp,
                                   final ExportContext ec, final Object containerEntry, boolean writeToCache)
    {
        // When writing to cache, this check is skipped and an element is created even for an
        // all-default format. Otherwise an empty format never invokes sp, so no element appears in
        // the output.
        if (!writeToCache && !needsWrite(format, containerEntry)) return;

        // The supplier is invoked only after the check, so the element is created at most once per
        // call, and every delegate below adds its children to this same instance.
        final com.aspose.slides.internal.markup.ShapeProperties props = sp.invoke();

        FillFormatter.writeFill(format.getFill(), new com.aspose.slides.internal.markup.ChildEntry.Factory()
        {
            @Override
            public final String getDelegateId()
            {
                // The id joins the identity hash of props with a fixed signature string, so
                // delegates bound to different props instances get distinct ids. The same pattern
                // repeats in each delegate below.
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillProperties(System.String)";
            }
            @Override
            public final com.aspose.slides.internal.markup.ChildEntry create(String s)
            {
                return props.addFillProperties(s);
            }
        }, ec);

        // Fill and effect writers get factories that take an element name, while the line and 3D
        // writers get suppliers that add one fixed child each time they are invoked.
        LineFormatter.writeLine(format.getLine(), new com.aspose.slides.internal.delegates.Func()
        {
            @Override
            public final String getDelegateId()
            {
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLn()";
            }
            public com.aspose.slides.internal.markup.LineItem getLine()
            {
                return props.addLine();
            }
            @Override
            public Object invoke()
            {
                return getLine();
            }
        });
        EffectFormatter.writeEffect(format.getEffect(), new com.aspose.slides.internal.markup.ChildEntry.Factory()
        {
            @Override
            public final String getDelegateId()
            {
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectProperties(System.String)";
            }
            @Override
            public final com.aspose.slides.internal.markup.ChildEntry create(String s)
            {
                return props.addEffectProperties(s);
            }
        }, ec);
        Effect3DConverter.writeEffect3D(format.getEffect3D(), new com.aspose.slides.internal.delegates.Func()
        {
            @Override
            public final String getDelegateId()
            {
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3d()";
            }
            public com.aspose.slides.internal.markup.Scene3D getScene3D()
            {
                return props.addScene3D();
            }
            @Override
            public Object invoke()
            {
                return getScene3D();
            }
        }, new com.aspose.slides.internal.delegates.Func()
        {
            @Override
            public final String getDelegateId()
            {
                return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3d()";
            }
            public com.aspose.slides.internal.markup.Shape3D getShape3D()
            {
                return props.addShape3D();
            }
            @Override
            public Object invoke()
            {
                return getShape3D();
            }
        }, null);

        // Writes back the extension list that readProperties kept in the format's persisted data.
        props.setExtensionList(((Format)format).getPersistedData().getExtensionList());
    }

    static boolean needsWrite(IFormat format, Object containerEntry)
    {
        // Any single defined part is enough: a fill type other than -1, a defined line, any
        // effect, or 3D properties as judged by hasProperties with true.
        boolean needsWrite =
                format.getFill().getFillType() != -1 || !format.getLine().isFormatNotDefined() ||
                        !format.getEffect().isNoEffects() || Effect3DConverter.hasProperties(format.getEffect3D(), true);

        if (com.aspose.slides.internal.runtime.TypeHelper.is(containerEntry, DataLabel.class))
        {
            // The label qualifies only if its text frame exists, holds at least one paragraph, and
            // has a rotation angle that is neither 0 nor NaN. For example, an angle of 90 forces
            // writing; 0 or NaN does not.
            DataLabel labelData = com.aspose.slides.internal.runtime.TypeHelper.as(containerEntry, DataLabel.class);

            // a rotated label text frame needs shape properties written
            if (labelData.getTextFrameOrNull() != null && labelData.getTextFrameOrNull().getParagraphs().getCount() != 0 &&
                    ((TextFrame)labelData.getTextFrameOrNull()).textFrameFormat.getRotationAngle() != 0 &&
                    !com.aspose.slides.ms.System.FloatUtils.isNaN(((TextFrame)labelData.getTextFrameOrNull()).textFrameFormat.getRotationAngle()))
                return true;
        }

        return needsWrite;
    }
}
