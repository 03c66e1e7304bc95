/*
 * Reads and writes the slide content part of an ODF presentation. writeDocument scans the part's
 * XML until a document-content element appears. It loads that element as a document, stores it on
 * the presentation's import context and applies its sheets as slides through a style applicator.
 * writeSlides builds a new document, writes each slide under its presentation element and saves
 * the result as document-content. Each pass is wrapped in the base class's begin and end calls.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class OdpSlideContentWriter extends OdpShapeBase {
    final void writeDocument(Presentation pres) {
        beginRead();
        while (getReader().read()) {
            // Only nodes of type 1 with local name document-content are loaded; every other node
            // is skipped.
            if (getReader().getNodeType() == 1 && "document-content".equals(getReader().getLocalName())) {
                com.aspose.slides.internal.markup.XmlDocument context = new com.aspose.slides.internal.markup.XmlDocument(getReader());
                pres.getImportContext().setContentDocument(context);
                OdpStyleApplicator styleApplicator = new OdpStyleApplicator(getLoadContext(), context.getDocumentElement());
                // If several such elements occur, each one is loaded and applied in turn, and the
                // import context keeps the last.
                SlideImporter.applySlides(pres, context.getSheets(), styleApplicator);
            }
        }
        endRead();
    }

    final void writeSlides(Presentation pres) {
        beginWrite();
        final com.aspose.slides.internal.markup.XmlDocument context = new com.aspose.slides.internal.markup.XmlDocument();
        writeSlideElements(pres, context);
        context.save(null, getQName(), "document-content");
        endWrite();
    }

    public OdpSlideContentWriter(com.aspose.slides.internal.odf.ManifestEntry entry, LoadContext loadContext) {
        super(entry, loadContext);
    }

    public OdpSlideContentWriter(com.aspose.slides.internal.odf.ManifestEntry entry, OdpSerializationContext resources) {
        super(entry, resources);
    }

    private void writeSlideElements(Presentation pres, com.aspose.slides.internal.markup.XmlDocument context) {
        com.aspose.slides.internal.markup.XmlBuilder wBuilder = context.getBuilder();
        // All slides share this one write context; only its current slide changes per iteration.
        PresentationWriteContext presentationContext = new PresentationWriteContext(wBuilder, getSerializationContext(), com.aspose.slides.ms.System.Strings.empty);
        com.aspose.slides.internal.markup.XmlElement presentationElement = (com.aspose.slides.internal.markup.XmlElement) (context.getSheets().getElementsByName("presentation").first());

        Iterator iterator = pres.getSlides().iterator();
        try {
            while (iterator.hasNext()) {
                Slide slide = (Slide) iterator.next();
                // The current slide is set before writing, so anything reading the shared context
                // sees the slide being written.
                presentationContext.getContext().setCurrentSlide(slide);
                OdfSlidePageWriter.writeSlide(slide, presentationElement.getChildNodes(), presentationContext);
            }
        } finally {
            // The iterator is disposed in the finally block, when it supports that, even if
            // writing a slide throws.
            if (com.aspose.slides.internal.types.TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
