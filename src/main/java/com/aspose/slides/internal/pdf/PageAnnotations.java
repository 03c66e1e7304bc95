/*
 * Wraps a page-tree style dictionary for annotations tied to a PdfDocument and returns its entries
 * as a list of pages. The single-argument constructor creates a fresh dictionary typed as a page
 * tree and installs it in the document catalog when one exists.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosTrailer;

public class PageAnnotations {

    public final List<Page> getAnnotations() {
        List<Page> list = new List<Page>();
        // Each call builds a new list and walks the annotations entry again through
        // PageTreeNode.collectPages; nothing is cached.
        CosDictionary annotations = (CosDictionary) dictionary.get(CosName.ANNOTS);
        (new PageTreeNode(annotations)).collectPages(list);
        return list;
    }

    private final PdfDocument document;

    private final CosDictionary dictionary;

    public PageAnnotations(PdfDocument document, CosDictionary dictionary) {
        this.document = document;
        this.dictionary = dictionary;
    }

    public PageAnnotations(PdfDocument document) {
        this.document = document;
        dictionary = new CosDictionary();
        dictionary.set(CosName.TYPE, CosName.PAGES);

        CosTrailer trailer = this.document.getTrailer();
        // Without a catalog, the new dictionary stays detached from the document.
        if (trailer.getCatalog() != null) {
            trailer.getCatalog().set(CosName.PAGE_TREE, dictionary);
        }
    }
}
