/*
 * Converts between fill markup entries and IFillFormat in both directions. readFill switches on
 * the entry name and copies the entry's data into the format. writeFill switches on the fill type,
 * creates the matching entry through the writer and fills it in. Color, gradient, pattern and
 * picture details go to their own helpers. Name indices and fill type values differ in order:
 * picture fill is name index 3 but type 4, and pattern fill is index 4 but type 3.
 */
package com.aspose.slides;

class FillFormatter
{
    /**
     * The index of a name in this map is the case key in readFill, so the order of names must stay
     * in step with those cases.
     */
    private static final com.aspose.slides.internal.runtime.StringSwitchMap fillTypeNames =
        new com.aspose.slides.internal.runtime.StringSwitchMap("noFill", "solidFill", "gradFill", "blipFill", "pattFill", "");

    public static void readFill(IFillFormat fillFormat, com.aspose.slides.internal.markup.ChildEntry entry, ChartContext chartCtx)
    {
        // A missing entry leaves the format unchanged.
        if (entry == null)
            return;

        switch ( fillTypeNames.indexOf(entry.getName()))
        {
            case 0: //NoFill
                fillFormat.setFillType((byte)0);
                break;

            case 1: //SolidFill
                // The entry's data is cast to the markup class matching its name, so a mismatched
                // name and data throws ClassCastException.
                com.aspose.slides.internal.markup.SolidFill solidFill = (com.aspose.slides.internal.markup.SolidFill)entry.getData();

                fillFormat.setFillType((byte)1);
                ShadowColorHelper.readColor(fillFormat.getSolidFillColor(), solidFill.getColor());

                break;

            case 2: //GradientFill
                com.aspose.slides.internal.markup.GradientFill gradientFill =
                    (com.aspose.slides.internal.markup.GradientFill)entry.getData();

                fillFormat.setFillType((byte)2);
                fillFormat.setRotateWithShape(gradientFill.getRotateWithShape());
                GradientFillWriter.readGradient(fillFormat.getGradientFormat(), gradientFill);
                break;

            case 3: //PictureFill
                com.aspose.slides.internal.markup.BlipFill pictureFill = (com.aspose.slides.internal.markup.BlipFill)entry.getData();

                fillFormat.setFillType((byte)4);
                fillFormat.setRotateWithShape(pictureFill.getRotateWithShape());
                // Loading a picture uses the chart context, while savePictureFill in writeFill
                // uses the document context.
                PictureFillConverter.loadPictureFill(
                    (PictureFillFormat)fillFormat.getPictureFillFormat(), pictureFill, chartCtx);
                break;

            case 4: //PatternFill
                com.aspose.slides.internal.markup.PatternFill patternFill = (com.aspose.slides.internal.markup.PatternFill)entry.getData();

                fillFormat.setFillType((byte)3);
                PatternFillHelper.readPattern(fillFormat.getPatternFormat(), patternFill);
                break;

            // The map's last name gives type 5, and writeFill writes type 5 back under that same
            // name.
            case 5:
                fillFormat.setFillType((byte)5);
                break;

            // Any name the cases above do not match throws.
            default:
                throw new com.aspose.slides.exceptions.Exception(
                    com.aspose.slides.ms.System.StringUtils.concat(new String[]{}));
        }
    }

    public static void writeFill(final IFillFormat fillFormat, com.aspose.slides.internal.markup.ChildEntry.EntryWriter entryWriter, DocumentContext ctx)
    {
        // Same as the four-argument overload with autoImportedShape false.
        writeFill(fillFormat, entryWriter, false, ctx);
    }

    public static void writeFill(final IFillFormat fillFormat, com.aspose.slides.internal.markup.ChildEntry.EntryWriter entryWriter, boolean autoImportedShape, DocumentContext ctx)
    {
        // A null format writes nothing.
        if (fillFormat == null)
            return;

        switch (fillFormat.getFillType())
        {
            case 0: //NoFill
                entryWriter.write("noFill");
                break;

            case 1: //SolidFill
                final com.aspose.slides.internal.markup.SolidFill solidFill = (com.aspose.slides.internal.markup.SolidFill)
                    entryWriter.write("solidFill").getData();

                // Colors go through an adapter writer whose write adds a color child to this
                // solidFill. Its id joins the solidFill's identity hash with a fixed string, tying
                // the id to this solidFill instance.
                ShadowColorHelper.writeColor(fillFormat.getSolidFillColor(), new com.aspose.slides.internal.markup.ChildEntry.EntryWriter()
                {
                    @Override
                    public String getDelegateId()
                    {
                        return "" +
                            System.identityHashCode(solidFill) +
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColor(System.String)";
                    }


                    @Override
                    public com.aspose.slides.internal.markup.ChildEntry write(String name)
                    {
                        return solidFill.addColor(name);
                    }
                });

                break;

            case 2: //GradientFill
                com.aspose.slides.internal.markup.GradientFill gradientFill = (com.aspose.slides.internal.markup.GradientFill)
                    entryWriter.write("gradFill").getData();

                gradientFill.setRotateWithShape(fillFormat.getRotateWithShape());
                GradientFillWriter.writeGradient(fillFormat.getGradientFormat(), gradientFill);
                break;

            case 3: //PatternFill
                com.aspose.slides.internal.markup.PatternFill patternFill = (com.aspose.slides.internal.markup.PatternFill)
                    entryWriter.write("pattFill").getData();

                PatternFillHelper.writePattern(fillFormat.getPatternFormat(), patternFill);
                break;

            case 4: //PictureFill
                com.aspose.slides.internal.markup.BlipFill pictureFill = (com.aspose.slides.internal.markup.BlipFill)
                    entryWriter.write("blipFill").getData();

                pictureFill.setRotateWithShape(fillFormat.getRotateWithShape());
                PictureFillConverter.savePictureFill(
                    (PictureFillFormat)fillFormat.getPictureFillFormat(), pictureFill, ctx);
                break;

            case 5:
                entryWriter.write("");
                break;

            default:
                // Unknown fill types write noFill only for auto-imported shapes; otherwise no fill
                // entry is written.
                if (autoImportedShape)
                    entryWriter.write("noFill");
                break;
        }
    }
}
