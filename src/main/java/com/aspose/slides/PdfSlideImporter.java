/*
 * Turns each page of a PDF document into a new slide of the destination presentation and returns
 * the slides in page order. The slide size is taken once from the first page. Each page is then
 * rendered into paths, images, texts and fonts, optionally scanned for tables, and replayed onto a
 * blank slide as images, shapes and text boxes. Embedded fonts are tracked by name in a dictionary
 * shared across all pages and handed to the text boxes.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.pdf.Page;
import com.aspose.slides.internal.pdf.PdfDocument;
import com.aspose.slides.internal.pdffonts.FontProgram;
import com.aspose.slides.internal.pdfcontent.ContentStreamProcessor;
import com.aspose.slides.internal.pdfrender.PageContent;
import com.aspose.slides.internal.fonts.EffectStack;
import com.aspose.slides.internal.fonts.GraphicsPath;
import com.aspose.slides.internal.pdfshapes.ImageElement;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class PdfSlideImporter {
    public static ISlide[] importSlides(IPresentation destPres, PdfDocument srcDoc) {
        // Passing null options turns off table detection.
        return importSlidesWithOptions(destPres, srcDoc, null);
    }

    public static ISlide[] importSlidesWithOptions(IPresentation destPres, PdfDocument srcDoc, PdfImportOptions options) {
        List<ISlide> targetSlides = new List<ISlide>();
        // Lives for the whole import, so a font embedded for one page is reused, not embedded
        // again, for later pages.
        Dictionary<String, EmbeddedFontData> embeddedFontsPublic = new Dictionary<String, EmbeddedFontData>();

        int pagesCount = srcDoc.getPageCount();
        // When the document has no pages, or its first entry is not a Page, the slide size is left
        // as it is.
        if (pagesCount > 0) {
            final Object obj = srcDoc.getCatalog().getPages().get_Item(0);
            if (TypeHelper.isType(obj, Page.class)) {
                Page firstPage = (Page) obj;
                // When isQuarterTurn accepts the first page's rotation, width and height are
                // swapped, e.g. a media box 612 wide and 792 high gives a slide 792 wide and 612
                // high. Later pages never change the size.
                if (SlideContentImporter.isQuarterTurn(firstPage.getRotation())) {
                    destPres.getSlideSize().setSize(firstPage.getMediaBox().getHeight(), firstPage.getMediaBox().getWidth(), 0);
                } else {
                    destPres.getSlideSize().setSize(firstPage.getMediaBox().getWidth(), firstPage.getMediaBox().getHeight(), 0);
                }
            }
        }

        ContentStreamProcessor processor = new ContentStreamProcessor();

        for (int pageIndex = 0; pageIndex < pagesCount; pageIndex++) {
            // Rendering yields the page's content lists, which the rest of the loop edits and
            // consumes.
            PageContent content = processor.renderPage((Page) srcDoc.getCatalog().getPages().get_Item(pageIndex));

            ISlide newSlide = addBlankSlide(destPres);

            if (options != null && options.getDetectTables()) {
                // Rows are built from the page's paths and texts; an empty result means no table
                // is added and nothing is removed.
                IGenericList<RowResult> rows = LineGridBuilder.buildChains(content.getPaths(), content.getTexts());
                if (rows.size() > 0) {
                    SlideContentImporter.addTables(newSlide, rows);

                    // content taken over by the tables is removed from the page
                    Iterator rowIterator = rows.iterator();
                    try {
                        while (rowIterator.hasNext()) {
                            RowResult row = (RowResult) rowIterator.next();

                            // Removing each row's horizontal and vertical paths and its cell texts
                            // keeps them from also being added below as shapes and text boxes,
                            // which would draw the table content twice.
                            Iterator horizontalIterator = row.getHorizontalPaths().iterator();
                            try {
                                while (horizontalIterator.hasNext()) {
                                    GraphicsPath g = (GraphicsPath) horizontalIterator.next();
                                    content.getPaths().removeItem(g);
                                }
                            }
                            finally {
                                // Each iterator is disposed in a finally block when it implements
                                // IDisposable, including when an exception leaves a loop early.
                                if (TypeHelper.isAssignable(horizontalIterator, IDisposable.class))
                                    ((IDisposable) horizontalIterator).dispose();
                            }

                            Iterator verticalIterator = row.getVerticalPaths().iterator();
                            try {
                                while (verticalIterator.hasNext()) {
                                    GraphicsPath f = (GraphicsPath) verticalIterator.next();
                                    content.getPaths().removeItem(f);
                                }
                            }
                            finally {
                                if (TypeHelper.isAssignable(verticalIterator, IDisposable.class))
                                    ((IDisposable) verticalIterator).dispose();
                            }

                            Iterator textIterator = row.getCellTexts().getValues().iterator();
                            try {
                                while (textIterator.hasNext()) {
                                    EffectStack t = (EffectStack) textIterator.next();
                                    content.getTexts().removeItem(t);
                                }
                            }
                            finally {
                                if (TypeHelper.isAssignable(textIterator, IDisposable.class))
                                    ((IDisposable) textIterator).dispose();
                            }
                        }
                    }
                    finally {
                        if (TypeHelper.isAssignable(rowIterator, IDisposable.class))
                            ((IDisposable) rowIterator).dispose();
                    }
                }
            }

            //render in the right Z-order
            int i = 0, j = 0;
            // Merges images and paths by order index: at step m the next image is placed if its
            // z-order equals m, otherwise the next path if its render flags equal m. Both lists
            // must already be sorted by that index. For example, a path with flags 0, an image
            // with z-order 1 and a path with flags 2 are placed as path, image, path.
            for (int m = 0; m < content.getPaths().size() + content.getImages().size(); ++m) {
                if (i < content.getImages().size() && ((ImageElement) content.getImages().get_Item(i)).getZOrder() == m) {
                    SlideContentImporter.addImageShape(newSlide, (ImageElement) content.getImages().get_Item(i), ((Page) srcDoc.getCatalog().getPages().get_Item(pageIndex)).getRotation(), ((Page) srcDoc.getCatalog().getPages().get_Item(pageIndex)).getMediaBox());
                    i++;
                } else if (j < content.getPaths().size() && ((GraphicsPath) content.getPaths().get_Item(j)).getRenderFlags() == m) {
                    SlideContentImporter.addRenderedShape(newSlide, (GraphicsPath) content.getPaths().get_Item(j), ((Page) srcDoc.getCatalog().getPages().get_Item(pageIndex)).getRotation(), ((Page) srcDoc.getCatalog().getPages().get_Item(pageIndex)).getMediaBox());
                    j++;
                }
            }

            // Font embedding is skipped when the presentation's fonts manager is not a
            // FontsManager.
            FontsManager fm = TypeHelper.asType(newSlide.getPresentation().getFontsManager(), FontsManager.class);
            if (fm != null) {
                //each font program of the page is embedded once, keyed by its font name
                Iterator fontIterator = content.getFonts().iterator();
                try {
                    while (fontIterator.hasNext()) {
                        FontProgram font = (FontProgram) fontIterator.next();
                        // A duplicate name is skipped, keeping the program first embedded for that
                        // name; a program without data is skipped too.
                        if (embeddedFontsPublic.containsKey(font.getFontName()))
                            continue;

                        byte[] fontProgram = font.getFontData();
                        if (fontProgram == null)
                            continue;

                        EmbeddedFontData embeddedFont = fm.addEmbeddedFontData(fontProgram, true);
                        embeddedFontsPublic.addItem(font.getFontName(), embeddedFont);
                    }
                }
                finally {
                    if (TypeHelper.isAssignable(fontIterator, IDisposable.class))
                        ((IDisposable) fontIterator).dispose();
                }
            }

            // Text boxes are added after font embedding, so the dictionary they receive already
            // holds this page's fonts.
            Iterator textStackIterator = content.getTexts().iterator();
            try {
                while (textStackIterator.hasNext()) {
                    SlideContentImporter.addTextBoxWithPortions(newSlide, (EffectStack) textStackIterator.next(), ((Page) srcDoc.getCatalog().getPages().get_Item(pageIndex)).getRotation(), ((Page) srcDoc.getCatalog().getPages().get_Item(pageIndex)).getMediaBox(), embeddedFontsPublic);
                }
            }
            finally {
                if (TypeHelper.isAssignable(textStackIterator, IDisposable.class))
                    ((IDisposable) textStackIterator).dispose();
            }

            // Slides are collected in page order.
            targetSlides.addItem(newSlide);
        }

        return targetSlides.toArray(new ISlide[0]);
    }

    /**
     * Adds an empty slide based on the layout that getByType returns for type code 11.
     */
    private static ISlide addBlankSlide(IPresentation destPres) {
        ISlide newSlide;
        {
            ILayoutSlide layout = destPres.getLayoutSlides().getByType((byte) 11);

            newSlide = destPres.getSlides().addEmptySlide(layout);
        }
        return newSlide;
    }
}
