package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

/**

<p>This controller helps embed all external or embedded presentation fonts into
exported HTML</p>
*/
public class EmbedAllFontsHtmlController implements IHtmlFormattingController
{
    /**
     * All formatting calls are forwarded to this internal controller.
     */
    private final FontEmbeddingController m_controllerInternal;

    /** Creates new instance of EmbedAllFontsHtmlController class. */

    public EmbedAllFontsHtmlController()
    {
        // Code 0 picks TargetFontDataProvider, the font data of the target or substituted font.
        final FontDataProvider embeddedFontDataProvider = createFontDataProvider
                                                 (0);

        (m_controllerInternal) =
            new FontEmbeddingController(embeddedFontDataProvider,
                FontEmbeddingController.DEFAULT_EXCLUDE_LIST, new FontEmbeddingController.WriteFontDelegate() {

                @Override
                public String getDelegateId()
                {
                    // The delegate id names the writeFont overload that the delegate routes back
                    // to.
                    return
                        "Aspose.Slides.Export.EmbedAllFontsHtmlController.WriteFont(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
                }

                @Override
                public void invoke(IHtmlGenerator g, IFontData
                                                      targetFontData,
                                                  IFontData
                                                      embeddedFontData,
                                                  String fontStyle,
                                                  String fontWeight,
                                                  byte[]
                                                      fontDataInPptx)
                {
                    // Calls the overridable writeFont, so subclasses can change how each font is
                    // written.
                    writeFont(g, targetFontData, embeddedFontData,
                        fontStyle, fontWeight, fontDataInPptx);
                }
            });
    }

    /**
     * Creates new instance of EmbedAllFontsHtmlController class.
     * @param fontNameExcludeList List of a presentation&#39;s font names that
     * should be ignored.
     */

    public EmbedAllFontsHtmlController(String[]
                                           fontNameExcludeList)
    {
        // A null list is rejected; an empty array is accepted and excludes nothing.
        if (fontNameExcludeList == null)
            throw new ArgumentNullException("fontNameExcludeList");

        final FontDataProvider embeddedFontDataProvider = createFontDataProvider
                                                 (0);

        (m_controllerInternal) =
            new FontEmbeddingController(embeddedFontDataProvider,
                fontNameExcludeList, new FontEmbeddingController.WriteFontDelegate() {

                @Override
                public String getDelegateId()
                {
                    return
                        "Aspose.Slides.Export.EmbedAllFontsHtmlController.WriteFont(Aspose.Slides.Export.IHtmlGenerator,Aspose.Slides.IFontData,Aspose.Slides.IFontData,System.String,System.String,System.Byte[])";
                }

                @Override
                public void invoke(IHtmlGenerator g, IFontData
                                                      targetFontData,
                                                  IFontData
                                                      embeddedFontData,
                                                  String fontStyle,
                                                  String fontWeight,
                                                  byte[]
                                                      fontDataInPptx)
                {
                    writeFont(g, targetFontData, embeddedFontData,
                        fontStyle, fontWeight, fontDataInPptx);
                }
            });
    }

    final FontEmbeddingController getControllerInternal()
    {
        return m_controllerInternal;
    }

    /**
     * Document start formatting
     * @param writer Output html writer
     * @param presentation Presentation for formatting
     */

    @Override
    public void writeDocumentStart(IHtmlGenerator writer,
                                   IPresentation presentation)
    {
        // The internal start runs before the fonts are written, so the font output follows the
        // document start markup.
        m_controllerInternal.writeDocumentStart(writer, presentation);
        writeAllFonts(writer, presentation);
    }

    /**
     * Document end formatting
     * @param writer Output html writer
     * @param presentation Presentation for formatting
     */

    @Override
    public void writeDocumentEnd(IHtmlGenerator writer,
                                 IPresentation presentation)
    {
        m_controllerInternal.writeDocumentEnd(writer, presentation);
    }

    /**
     * Slide start formatting
     * @param writer Output html writer
     * @param slide Slide for formatting
     */

    @Override
    public void writeSlideStart(IHtmlGenerator writer, ISlide slide)
    {
        m_controllerInternal.writeSlideStart(writer, slide);
    }

    /**
     * Slide end formatting
     * @param writer Output html writer
     * @param slide Slide for formatting
     */

    @Override
    public void writeSlideEnd(IHtmlGenerator writer, ISlide slide)
    {
        m_controllerInternal.writeSlideEnd(writer, slide);
    }

    /**
     * Slide shape start formatting
     * @param writer Output html writer
     * @param shape Shape for formatting
     */

    @Override
    public void writeShapeStart(IHtmlGenerator writer, IShape shape)
    {
        m_controllerInternal.writeShapeStart(writer, shape);
    }

    /**
     * Slide shape end formatting
     * @param writer Output html writer
     * @param shape Shape for formatting
     */

    @Override
    public void writeShapeEnd(IHtmlGenerator writer, IShape shape)
    {
        m_controllerInternal.writeShapeEnd(writer, shape);
    }

    /**
     * Writes all fonts. Called from writeDocumentStart.
     * @param writer Output html writer
     * @param presentation Presentation for formatting
     */

    public void writeAllFonts(IHtmlGenerator writer,
                              IPresentation presentation)
    {
        m_controllerInternal.writeAllFonts(writer, presentation);
    }

    /**
     * Called if an external or embedded font used in the presentation.
     * @param writer Output html writer
     * @param targetFontData Original or substituted font
     * @param fontToUse The font is really used. Mey differ from targetFontData
     * if OriginalFont used
     * @param fontStyle Css font-style
     * @param fontWeight Css font-weight
     * @param fontDataInPptx Embedded font data
     */

    public void writeFont(IHtmlGenerator writer,
                          IFontData targetFontData,
                          IFontData fontToUse, String fontStyle,
                          String fontWeight, byte[]
                                                 fontDataInPptx)
    {
        m_controllerInternal.writeFont(writer, targetFontData, fontToUse,
            fontStyle, fontWeight, fontDataInPptx);
    }

    private FontDataProvider createFontDataProvider(int
                                                 embeddedFontDataProvider)
    {
        // Only 0 and 1 are mapped; any other value throws ArgumentOutOfRangeException.
        switch (embeddedFontDataProvider)
        {
            case 0:
                return new TargetFontDataProvider();
            case 1:
                return new EmbeddedFontDataProvider();
            default:
                throw new ArgumentOutOfRangeException(
                          "format",
                          com.aspose.slides.ms.System.EnumHelper.getName(FontDataProviderType
                                                             .class,
                              embeddedFontDataProvider), null);
        }
    }
}
