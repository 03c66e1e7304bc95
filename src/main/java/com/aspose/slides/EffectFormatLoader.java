/*
 * Converts a fill effect format to and from either an effect list element or a style-matrix effect
 * reference. The flag byte connects the two methods. loadEffect sets it to 1 for an effect list or
 * 2 for a reference. saveEffect uses the same value to choose which element to create, and writes
 * nothing for any other value.
 */
package com.aspose.slides;

class EffectFormatLoader {
    //~ Static fields/initializers -----------------------------------------------------------------

    private final static com.aspose.slides.internal.runtime.StringSwitchMap EFFECT_KEYS = new com.aspose.slides.internal.runtime.StringSwitchMap(
            "effect", "effectRef");


    //~ Methods ------------------------------------------------------------------------------------

    public static void loadEffect(FillEffectFormat format, com.aspose.slides.internal.markup.ElementData effect, final ChartContext context) {
        // A null element returns before the reset below, so the format keeps its earlier position
        // and flags.
        if (effect == null)
            return;

        // Clears position and flags first, so a reused format never keeps values from an earlier
        // load. This holds even when the default branch then throws.
        format.setPosition(0);
        format.setFlags((byte) 0);
        // A final copy, so the anonymous source below can capture the parameter.
        final FillEffectFormat fF = format;

        // Indices follow the map's constructor order: effect is 0 and effectRef is 1. Any other
        // name reaches the default branch.
        switch (EFFECT_KEYS.indexOf(effect.getName())) {
            case 0: {
                final com.aspose.slides.internal.markup.EffectPropertiesData list = (com.aspose.slides.internal.markup.EffectPropertiesData) effect.getValue();
                format.setFlags((byte) 1);
                // The source returns the format's effect object on demand, instead of passing it
                // in once.
                EffectConverter.load(new EffectConverter.EffectFormatSource() {
                    @Override
                    public IEffectFormat get() {
                        return fF.getEffectFormat();
                    }

                }, list.getEffects(), context);
                break;
            }
            case 1: {
                final com.aspose.slides.internal.markup.StyleMatrixReferenceData styleMatrix = (com.aspose.slides.internal.markup.StyleMatrixReferenceData) effect.getValue();
                format.setFlags((byte) 2);
                ShadowColorHelper.loadColor(format.getColorFormat(), styleMatrix.getColorData());
                // The style-matrix index is stored as the position, and saveEffect writes it back
                // with setIndex.
                format.setPosition(styleMatrix.getIndex());
                break;
            }
            default:
                throw new com.aspose.slides.exceptions.Exception(com.aspose.slides.ms.System.StringHelper.concat(new String[]{}));
        }
    }

    public static void saveEffect(final FillEffectFormat format, com.aspose.slides.internal.markup.ElementData.Creator effectRef, DocumentContext documentContext) {
        // Flag 0, the value after a null-free load reset, matches no case and writes no element.
        switch (format.getFlags()) {
            case 1: {
                final com.aspose.slides.internal.markup.EffectPropertiesData effectLst = (com.aspose.slides.internal.markup.EffectPropertiesData) effectRef.create("effect").getValue();
                EffectConverter.save(format.getEffectFormat(),
                    new com.aspose.slides.internal.markup.ElementData.Creator() {
                        @Override
                        public String getDelegateId() {
                            // The identity hash code of the target element makes this id distinct
                            // for each element instance. The suffix names the add-effect
                            // operation.
                            return System.identityHashCode(effectLst)
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectPropertiesElementData.AddEffectProperties(System.String)";
                        }

                        @Override
                        public com.aspose.slides.internal.markup.ElementData create(String effectKey) {
                            // Each effect written by EffectConverter becomes a child of the effect
                            // list created above.
                            return effectLst.addEffectProperties(effectKey);
                        }
                    }, documentContext);
                break;
            }
            case 2: {
                final com.aspose.slides.internal.markup.StyleMatrixReferenceData effectRefElement = (com.aspose.slides.internal.markup.StyleMatrixReferenceData) effectRef.create("effectRef").getValue();
                ShadowColorHelper.saveColor(format.getColorFormat(), new com.aspose.slides.internal.markup.ElementData.Creator() {
                    @Override
                    public String getDelegateId() {
                        return System.identityHashCode(effectRefElement)
                                + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColor(System.String)";
                    }

                    @Override
                    public com.aspose.slides.internal.markup.ElementData create(String colorKey) {
                        return effectRefElement.addColor(colorKey);
                    }
                });
                // The index is set after the color is written, and comes from the position that
                // loadEffect stored.
                effectRefElement.setIndex(format.getPosition());
                break;
            }
        }
    }
}
