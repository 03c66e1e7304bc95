/*
 * Converts a slide background between its markup model and an IBackground object, in both
 * directions. applyBackgroundModel reads either explicit background properties (fill, effect,
 * reference flag, extras), which set type 1, or a style reference (index and colour), which sets
 * type 0. serializeBackground uses that type to choose which form to write back.
 * BackgroundOptions, held on the concrete Background, carries the key, reference flag, style index
 * and extras from the read to the write, so these values survive a round trip. Both methods cast
 * to Background, so any other IBackground implementation fails at the cast.
 */
package com.aspose.slides;

class BackgroundSerializer
{
    /**
     * Qualified name with an empty namespace and local name "bgRef". Its matchKey result picks the
     * read branch: 0 reads explicit properties and 1 reads a style reference.
     */
    private static final com.aspose.slides.internal.runtime.QName bgRefKey = new com.aspose.slides.internal.runtime.QName("", "bgRef");

    public static void applyBackgroundModel(IBackground backgroundFormat, com.aspose.slides.internal.markup.BackgroundModel backgroundSource, ChartContext context)
    {
        // A null source leaves the background and its options unchanged.
        if (backgroundSource == null)
            return;
        BackgroundOptions options = ((Background) backgroundFormat).getBackgroundOptions();
        // The key is saved here so that serializeBackground can put it back on the model it
        // writes.
        options.setKey(backgroundSource.getKey());
        switch (bgRefKey.matchKey(backgroundSource.getContent().getKey()))
        {
            case 0:
            {
                com.aspose.slides.internal.markup.BackgroundPropertiesElement bgProps = (com.aspose.slides.internal.markup.BackgroundPropertiesElement) backgroundSource.getContent().getValue();
                // Type 1 marks explicit properties and matches case 1 in serializeBackground.
                backgroundFormat.setType((byte) 1);
                FillFormatter.readFill(backgroundFormat.getFillFormat(), bgProps.getFill(), context);
                EffectConverter.readEffect(backgroundFormat.getEffectFormat(), bgProps.getEffect(), context);
                options.setRefFill(bgProps.isRefFill());
                // A slide background reference is looked up only when the reference flag is set
                // and the fill type read above is 2. The lookup tries (byte)0 first and uses
                // (byte)2 only when the first result is null.
                if (options.isRefFill() && (backgroundFormat.getFillFormat().getFillType() == 2))
                {
                    options.setFillRef(((BaseSlide) backgroundFormat.getSlide()).getBackgroundRef((byte)0));
                    if (options.getFillRef() == null)
                        options.setFillRef(((BaseSlide) backgroundFormat.getSlide()).getBackgroundRef((byte)2));
                }
                options.setExtras(bgProps.getExtras());
                break;
            }
            case 1:
            {
                com.aspose.slides.internal.markup.BackgroundStyleRef bgStyleRef = (com.aspose.slides.internal.markup.BackgroundStyleRef) backgroundSource.getContent().getValue();
                // Type 0 marks a style reference and matches case 0 in serializeBackground.
                backgroundFormat.setType((byte) 0);
                options.setStyleIndex(bgStyleRef.getIndex());
                ShadowColorHelper.copyColor(backgroundFormat.getStyleColor(), bgStyleRef.getColor());
                break;
            }
            default:
                // Any other content key throws, but the options key set above has already been
                // overwritten by then.
                throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
        }
    }

    public static void serializeBackground(IBackground backgroundFormat, com.aspose.slides.internal.delegates.ILazyProperty<com.aspose.slides.internal.markup.BackgroundModel> getter, ExportContext context)
    {
        // A null background or type -1 writes nothing, and the getter is never called, so no model
        // is created.
        if (backgroundFormat == null || backgroundFormat.getType() == -1)
            return;
        BackgroundOptions options = ((Background) backgroundFormat).getBackgroundOptions();
        com.aspose.slides.internal.markup.BackgroundModel backgroundModel = getter.invoke();
        backgroundModel.setKey(options.getKey());
        switch (backgroundFormat.getType())
        {
            case 0:
            {
                // Reads the content stored under "bgRef", the same name that selects case 1 on the
                // read side.
                final com.aspose.slides.internal.markup.BackgroundStyleRef styleRef = (com.aspose.slides.internal.markup.BackgroundStyleRef) backgroundModel.getContentByKey("bgRef").getValue();
                // The factory hands element creation to styleRef. Its id joins styleRef's identity
                // hash with a fixed string, so factories built over the same element report the
                // same id.
                ShadowColorHelper.writeColor(backgroundFormat.getStyleColor(), new com.aspose.slides.internal.markup.ChildEntry.Factory()
                {
                    @Override
                    public com.aspose.slides.internal.markup.ChildEntry create(String key)
                    {
                        return styleRef.create(key);
                    }

                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(styleRef) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColor(System.String)";
                    }
                });
                styleRef.setIndex(options.getStyleIndex());
                break;
            }
            case 1:
            {
                // Explicit properties are stored under the empty key, unlike the style reference,
                // which uses "bgRef".
                final com.aspose.slides.internal.markup.BackgroundPropertiesElement props = (com.aspose.slides.internal.markup.BackgroundPropertiesElement) backgroundModel.getContentByKey("").getValue();
                FillFormatter.writeFill(backgroundFormat.getFillFormat(), new com.aspose.slides.internal.markup.ChildEntry.Factory()
                {
                    @Override
                    public com.aspose.slides.internal.markup.ChildEntry create(String key)
                    {
                        return props.getFill(key);
                    }

                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddFillProperties(System.String)";
                    }
                }, context);
                EffectConverter.writeEffect(backgroundFormat.getEffectFormat(), new com.aspose.slides.internal.markup.ChildEntry.Factory()
                {
                    @Override
                    public com.aspose.slides.internal.markup.ChildEntry create(String key)
                    {
                        return props.getEffect(key);
                    }

                    @Override
                    public String getDelegateId()
                    {
                        return System.identityHashCode(props) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddEffectProperties(System.String)";
                    }
                }, context);
                // The reference flag and extras come from the options that applyBackgroundModel
                // filled, so the read and write sides match.
                props.setRefFill(options.isRefFill());
                props.setExtras(options.getExtras());
                break;
            }
            default:
                // Types other than 0 and 1 cannot be written and throw.
                throw new com.aspose.slides.exceptions.Exception();
        }
    }
}
