/*
 * Wraps a CosDocument that is either parsed from a stream by PdfParser or built empty. An empty
 * document has a trailer whose Root is a Catalog with Version 1.4 and a Pages node holding no
 * kids. The catalog wrapper is created lazily from the trailer's Root and cached, while document
 * info is rebuilt on each call. dispose releases the underlying document at most once.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosDocument;
import com.aspose.slides.internal.cos.CosInteger;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.parser.PdfParser;
import com.aspose.slides.ms.System.IDisposable;

public class PdfDocument implements IDisposable {

    private final CosDocument document;
    private PageAnnotations catalog;

    /**
     * Returns null only when there is no document or trailer. A trailer without Root still yields
     * a wrapper built from this document alone. The first result is cached, so a later change to
     * Root is not picked up.
     */
    public final PageAnnotations getCatalog() {

        if (catalog == null && document != null && document.getTrailer() != null) {

            CosDictionary root = (CosDictionary) document.getTrailer().get(CosName.ROOT);

            if (root != null) {
                catalog = new PageAnnotations(this, root);
            } else {
                catalog = new PageAnnotations(this);
            }
        }

        return catalog;
    }

    /**
     * Builds a new DocumentInfo on every call and returns null when the trailer or its Info entry
     * is missing.
     */
    public final DocumentInfo getDocumentInfo() {

        if (document != null && document.getTrailer() != null) {

            CosDictionary info = (CosDictionary) document.getTrailer().get(CosName.INFO);

            if (info != null) {
                return new DocumentInfo(info);
            }
        }

        return null;
    }

    public final int getPageCount() {
        // Counts the entries returned by getAnnotations on the catalog wrapper, giving 0 when no
        // catalog could be built.
        return getCatalog() != null ? getCatalog().getAnnotations().size() : 0;
    }

    public PdfDocument() {
        document = new CosDocument();

        // The trailer must exist before Root is stored in it below.
        document.setTrailer(new CosDictionary());

        CosDictionary root = new CosDictionary();

        document.getTrailer().set(CosName.ROOT, root);

        root.set(CosName.TYPE, CosName.CATALOG);
        root.set(CosName.VERSION, CosName.valueOf("1.4"));

        CosDictionary pages = new CosDictionary();

        root.set(CosName.PAGES, pages);

        pages.set(CosName.TYPE, CosName.PAGES);
        pages.set(CosName.KIDS, new CosArray());
        pages.set(CosName.COUNT, CosInteger.zero());
    }

    private PdfDocument(CosDocument document) {
        this.document = document;
    }

    /**
     * Parsing happens eagerly here, and any parser exception propagates to the caller.
     */
    public static PdfDocument fromStream(Stream stream) {
        PdfParser parser = new PdfParser(stream);

        CosDocument trailer = parser.parse();

        return new PdfDocument(trailer);
    }

    /**
     * Returns the whole wrapped CosDocument; the trailer dictionary itself comes from that
     * object's own getTrailer.
     */
    public final CosDocument getTrailer() {
        return document;
    }

    @Override
    public final void dispose() {
        // The guard makes repeated dispose calls harmless.
        if (document.isDisposed()) {
            return;
        }

        this.document.dispose();
    }
}
