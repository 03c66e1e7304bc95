/*
 * Reads and writes a presentation's comment authors as an authorLst element, using the reader or
 * writer that the base class prepares between its begin and end calls. Reading decodes every entry
 * in the list. It reuses an existing author with the same name and initials, or adds a new one. It
 * then stores the entry's id, last-modified value and comment index on that author and registers
 * the author in the context's author map under the id. Writing keeps only authors that have at
 * least one comment and copies their name, initials, id and two text values into new codec
 * entries. It then writes the whole list under the stream's namespace.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.CommentAuthorEntry;
import com.aspose.slides.internal.markup.CommentAuthorListCodec;
import com.aspose.slides.internal.parts.DocumentPart;
import com.aspose.slides.internal.types.TypeCheck;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class CommentAuthorsSerializer extends ControlStreamBase {
    public CommentAuthorsSerializer(DocumentPart part, ShapeContext context) {
        super(part, context);
    }

    public CommentAuthorsSerializer(DocumentPart part, ExportContext context) {
        super(part, context);
    }

    /**
     * beginRead and endRead bracket the scan. Every authorLst element met while moving through the
     * stream is decoded, so entries from more than one list all merge into the same author
     * collection.
     */
    final void readCommentAuthors(IPresentation presentation) {
        this.beginRead();

        while (this.getReader().moveNext()) {
            // node type 1 is an element
            if (this.getReader().getNodeType() == 1 && "authorLst".equals(this.getReader().getElementName())) {
                CommentAuthorListCodec codec = new CommentAuthorListCodec(this.getReader());
                CommentAuthorEntry[] entries = codec.readEntries();
                int num = entries.length;

                for(int idx = 0; idx < num; ++idx) {
                    CommentAuthorEntry entry = entries[idx];
                    String name = entry.getName();
                    String initials = entry.getInitials();
                    CommentAuthor author;
                    // Matching on both name and initials keeps an entry from adding a duplicate
                    // author. When several authors match, only the first receives the entry's
                    // data.
                    ICommentAuthor[] authors = presentation.getCommentAuthors().findByNameAndInitials(name, initials);
                    if (authors.length == 0) {
                        author = (CommentAuthor)presentation.getCommentAuthors().addAuthor(name, initials);
                    } else {
                        author = (CommentAuthor)authors[0];
                    }

                    this.readCommentAuthor(author, entry);
                }
            }
        }

        this.endRead();
    }

    /**
     * Overwrites any id, last-modified value and comment index the author already held, then maps
     * the entry's id to the author in the shared context.
     */
    private void readCommentAuthor(CommentAuthor author, CommentAuthorEntry entry) {
        CommentAuthorInfo info = author.getData();
        info.setId(entry.getProps().getId());
        info.setLastModified(entry.getLastModified());
        info.setCommentIndex(entry.getCommentIndex());
        this.getContext().getAuthorMap().addItem(entry.getProps().getId(), author);
    }

    /**
     * Authors with a comment count of zero are never written. codec.write still runs when no
     * author qualifies.
     */
    final void writeCommentAuthors(IPresentation presentation) {
        this.beginWrite();
        CommentAuthorListCodec codec = new CommentAuthorListCodec();
        Iterator iterator = presentation.getCommentAuthors().iterator();

        try {
            while(iterator.hasNext()) {
                CommentAuthor author = (CommentAuthor)iterator.next();
                if (author.getCommentCount() > 0) {
                    CommentAuthorEntry entry = codec.createEntry();
                    entry.setName(author.getName());
                    entry.setInitials(author.getInitials());
                    this.writeCommentAuthor(author, entry);
                }
            }
        } finally {
            // Runs in finally, so the iterator is disposed even if a cast or accessor in the loop
            // throws.
            if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        codec.write(null, this.getNamespace(), "authorLst");
        this.endWrite();
    }

    /**
     * Null text values become empty strings, so the title and email set on the entry are never
     * null.
     */
    private void writeCommentAuthor(CommentAuthor author, CommentAuthorEntry entry) {
        CommentAuthorInfo info = author.getData();
        entry.setId(info.getProps().getId());
        String title = info.getNameText();
        if (title == null) {
            title = "";
        }

        entry.setTitle(title);
        String email = info.getInitialsText();
        if (email == null) {
            email = "";
        }

        entry.setEmail(email);
    }
}
