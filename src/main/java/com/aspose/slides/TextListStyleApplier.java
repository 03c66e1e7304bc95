/*
 * Links an ITextStyle's default and nine level paragraph formats with a TextListStyleData element
 * through ParagraphPropertiesWriter. applyTextStyle passes the element's existing paragraph
 * properties to applyParagraphData. applyListStyle instead passes deferred calls to the element's
 * add methods to writeParagraphData. The two methods share no state, and in both, index i (0 to 8)
 * pairs with the element's level i+1.
 */
package com.aspose.slides;

import com.aspose.slides.internal.delegates.Func;

class TextListStyleApplier {
    /**
     * A null level leaves output untouched. For the level loop, output must be a TextStyle, since
     * it is cast there.
     */
    public static void applyTextStyle(ITextStyle output, final com.aspose.slides.internal.markup.TextListStyleData level,
                                      ChartContext ctx) {
        if (level == null) {
            return;
        }

        ParagraphPropertiesWriter.applyParagraphData(output.getDefaultParagraphFormat(), level.getDefaultParagraphProperties(), ctx);

        // Collected into an array so one loop can map index i to level i+1. Levels the element
        // lacks are null and are skipped, so those formats receive nothing.
        final com.aspose.slides.internal.markup.ParagraphPropertiesData[] paragraphs = new com.aspose.slides.internal.markup.ParagraphPropertiesData[9];

        paragraphs[0] = level.getLevel1ParagraphProperties();
        paragraphs[1] = level.getLevel2ParagraphProperties();
        paragraphs[2] = level.getLevel3ParagraphProperties();
        paragraphs[3] = level.getLevel4ParagraphProperties();
        paragraphs[4] = level.getLevel5ParagraphProperties();
        paragraphs[5] = level.getLevel6ParagraphProperties();
        paragraphs[6] = level.getLevel7ParagraphProperties();
        paragraphs[7] = level.getLevel8ParagraphProperties();
        paragraphs[8] = level.getLevel9ParagraphProperties();

        for (int i = 0; i < paragraphs.length; i++) {
            if (paragraphs[i] != null) {
                ParagraphPropertiesWriter.applyParagraphData(((TextStyle) output).getLevelParagraphFormat(i), paragraphs[i], ctx);
            }
        }
    }

    /**
     * The element comes from level.invoke(), which is called once and only after the null check on
     * output; a null output therefore never runs the supplier.
     */
    public static void applyListStyle(ITextStyle output, Func<com.aspose.slides.internal.markup.TextListStyleData> level,
                                      DocumentContext ctx) {
        if (output == null) {
            return;
        }

        final com.aspose.slides.internal.markup.TextListStyleData data = level.invoke();

        // The default format gets a Func rather than the element's properties. Its invoke calls
        // data.addDefaultParagraphProperties(), so that add call runs only if and when invoke is
        // called.
        ParagraphPropertiesWriter.writeParagraphData(output.getDefaultParagraphFormat(), new Func() {
            @Override
            public String getDelegateId() {
                // The id combines the identity hash of this data instance with a fixed name per
                // add method, so it depends on both the element and the slot.
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddDefPPr()";
            }

            // invoke returns this result as an Object.
            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addDefaultParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        }, ctx);

        // Nine deferred getters, one per level, built the same way as the default one. Slot i
        // calls the add method for level i+1, and the id strings differ only in that level number.
        final Func[] paragraphs = new Func[9];

        paragraphs[0] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl1pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel1ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };
        paragraphs[1] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl2pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel2ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };
        paragraphs[2] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl3pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel3ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };
        paragraphs[3] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl4pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel4ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };
        paragraphs[4] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl5pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel5ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };
        paragraphs[5] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl6pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel6ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };
        paragraphs[6] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl7pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel7ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };
        paragraphs[7] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl8pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel8ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };
        // Index 8 is level 9, the last slot; the loop below stops at 8, matching the array length.
        paragraphs[8] = new Func() {
            @Override
            public String getDelegateId() {
                return System.identityHashCode(data)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextListStyleElementData.AddLvl9pPr()";
            }

            public com.aspose.slides.internal.markup.ParagraphPropertiesData resolve() { return data.addLevel9ParagraphProperties(); }

            @Override
            public Object invoke() {
                return resolve();
            }
        };

        int i;
        // Only levels for which output.getLevel(i) is non-null are written, so the getter for a
        // missing level is never handed to the writer.
        for (i = 0; i <= 8; i++) {
            IParagraphFormat paragraph = output.getLevel(i);
            if (paragraph != null) {
                ParagraphPropertiesWriter.writeParagraphData(paragraph, paragraphs[i], ctx);
            }
        }
    }
}
