/*
 * Reads and writes threaded slide comments through an XML part. importComments scans the reader
 * for a matching element and parses it into a comment list. For each entry it resolves the author,
 * text, anchor shape, position, status, text range and replies, and adds the result to the
 * author's comment collection. exportComments does the reverse for an array of comments: each
 * top-level comment becomes an XML comment carrying an anchor, position, status, text body and a
 * reply list gathered by getReplies. The whole list is written in one call, between beginWrite and
 * endWrite.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

class CommentImporterExporter extends ControlStreamBase {

    /**
     * Passes the XML part and a ShapeContext to the base class; the next overload takes an
     * ExportContext instead.
     */
    public CommentImporterExporter(com.aspose.slides.internal.odf.XmlPart stream, ShapeContext context) {
        super(stream, context);
    }

    public CommentImporterExporter(com.aspose.slides.internal.odf.XmlPart stream, ExportContext context) {
        super(stream, context);
    }

    /// <summary>
    ///     Imports comments
    /// </summary>
    final void importComments(Slide slide) {
        // The reader is bracketed by beginRead and endRead, and the loop runs until the reader has
        // no more nodes.
        beginRead();
        while (getReader().read()) {
            // node type 1: element
            if ((getReader().getNodeType() == 1) && ("".equals(getReader().getLocalName()))) {
                com.aspose.slides.internal.markup.ModernCommentList list =
                        new com.aspose.slides.internal.markup.ModernCommentList(getReader());
                for (com.aspose.slides.internal.markup.ModernComment mc : list.getComments()) {
                    // Authors are resolved by the id stored on the comment, using the
                    // presentation's author collection.
                    ICommentAuthor commentAuthor =
                            ((CommentAuthorCollection) slide.getPresentation().getCommentAuthors()).findAuthorById(
                                    mc.getAuthorIdAttribute().getValue());

                    com.aspose.slides.internal.markup.ChartLayoutData text =
                            null;

                    // Only the first paragraph is read. With no runs, an empty text is made that
                    // keeps the paragraph's end run properties, so a comment with no text still
                    // imports with "".
                    if (mc.getTxBody().getParagraphs()[0].getRuns().size() == 0) {
                        text = new com.aspose.slides.internal.markup.ChartLayoutData();
                        text.setRunProperties(
                                mc.getTxBody().getParagraphs()[0].getEndRunProperties());
                        text.setText("");
                    } else {
                        // Operators.as gives null when the first run's content is not a
                        // ChartLayoutData, and such a comment is then skipped by the check below.
                        text = Operators.as(((com.aspose.slides.internal.markup.ChildEntry) mc.getTxBody()
                                        .getParagraphs()[0].getRuns().get_Item(0)).getContent(),
                                com.aspose.slides.internal.markup.ChartLayoutData.class);
                    }

                    if (text != null) {
                        Shape shape = null;

                        // The DeMoniker's shape takes precedence over the text moniker's shape.
                        // With neither, shape stays null and the comment is anchored to the slide
                        // alone.
                        if (mc.getDeMoniker() != null && mc.getDeMoniker().getChild() != null) {
                            shape = findShapeById(slide,
                                    ((com.aspose.slides.internal.markup.ShapeMoniker)
                                            mc.getDeMoniker().getChild().getMoniker()).getShapeId());
                        } else {
                            if (mc.getTextMoniker() != null && mc.getTextMoniker().getShapeMoniker() != null) {
                                shape = findShapeById(slide,
                                        mc.getTextMoniker().getShapeMoniker().getShapeId());
                            }
                        }

                        // A missing position gives y = 0.
                        float y = 0f;
                        if (mc.getPosition() != null) {
                            y = (float) mc.getPosition().getY();
                        }

                        float x = 0f;

                        // Without a position, x falls back to the anchor shape's width, e.g. (200,
                        // 0) for a shape 200 wide; with no shape either, it stays 0.
                        if (mc.getPosition() != null) {
                            x = (float) mc.getPosition().getX();
                        } else {
                            if (shape != null) {
                                x = shape.getWidth();
                            }
                        }

                        // The comment is created in the author's own collection, with a copy of
                        // the creation time.
                        ModernComment comment =
                                (ModernComment) ((CommentCollection) commentAuthor.getComments()).addModernCommentInternal(
                                        text.getText(), slide, shape,
                                        new com.aspose.slides.internal.drawing.PointF(
                                                x, y),
                                        mc.getCreated().copy());
                        // The imported id is kept as the identifier so the comment keeps its
                        // identity.
                        comment.setIdentifier(mc.getIdAttribute().getValue());
                        int status = mc.getStatus();
                        // Only statuses 1 to 3 are copied; any other value leaves the status that
                        // addModernCommentInternal set.
                        switch (status) {
                            case 1:
                                comment.setStatus((byte) 1);
                                break;
                            case 2:
                                comment.setStatus((byte) 2);
                                break;
                            case 3:
                                comment.setStatus((byte) 3);
                                break;
                        }

                        // The text moniker's character range becomes the text selection. The
                        // optional text hash is kept in the data holder, and exportComments writes
                        // it back unchanged whenever its value is nonzero.
                        if (mc.getTextMoniker() != null) {
                            comment.setTextSelectionStart(mc.getTextMoniker().getCharRange().getStart());
                            comment.setTextSelectionLength(mc.getTextMoniker().getCharRange().getLength());

                            if (mc.getTextMoniker().getCharRange().getTextHash() != null) {
                                comment.getDataHolder().setTextLength(
                                        mc.getTextMoniker().getCharRange().getTextHash().getTextLength());
                                comment.getDataHolder().setHashValue(
                                        mc.getTextMoniker().getCharRange().getTextHash().getHashValue());
                            }
                        }

                        // Each reply becomes its own comment under its author, with no shape and
                        // position (0, 0), linked to the parent by setParentComment. A reply whose
                        // author is not found throws.
                        if (mc.getReplies() != null) {
                            for (com.aspose.slides.internal.markup.CommentElement ce : mc.getReplies().getItems()) {
                                ICommentAuthor replyAuthor =
                                        ((CommentAuthorCollection) slide.getPresentation().getCommentAuthors()).findAuthorById(
                                                ce.getAuthorIdAttribute().getValue());
                                if (replyAuthor == null) {
                                    throw new com.aspose.slides.exceptions.Exception(
                                            Strings.concatObjects(new Object[]{}));
                                }

                                com.aspose.slides.internal.markup.ChartLayoutData replyText
                                        = Operators.as(
                                        ((com.aspose.slides.internal.markup.ChildEntry) ce.getTxBody()
                                                .getParagraphs()[0].getRuns().get_Item(0))
                                                .getContent(),
                                        com.aspose.slides.internal.markup.ChartLayoutData.class
                                );
                                if (replyText != null) {
                                    ModernComment reply =
                                            (ModernComment) ((CommentCollection) replyAuthor.getComments()).addModernCommentInternal(
                                                    replyText.getText(), slide, null,
                                                    new com.aspose.slides.internal.drawing.PointF(
                                                            0, 0),
                                                    ce.getCreated().copy());
                                    reply.setParentComment(comment);
                                }
                            }
                        }
                    }
                }
            }
        }
        endRead();
    }

    /**
     * Linear search of the slide's shape collection by interop shape id. It returns the first
     * match or null, and the finally block disposes the iterator when it is IDisposable, on both
     * paths.
     */
    private Shape findShapeById(Slide slide, long id) {
        Iterator iterator = slide.getShapes().iterator();
        try {
            while (iterator.hasNext()) {
                Shape shape = (Shape) iterator.next();
                if (shape.getOfficeInteropShapeId() == id) {
                    return shape;
                }
            }

            return null;
        } finally {
            if (Operators.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    // 32-bit hash: hash * 33 + char for each char, finished with hash * 33 + 13
    private long computeHash(String txt) {
        // Example for "ab": after 'a' (97) the result is 97, after 'b' it is 97 * 33 + 98 = 3299,
        // and the final step gives 3299 * 33 + 13 = 108880. An empty string gives 13.
        long result = 0;
        for (int len = 0; len < txt.length(); len++) {
            result = (((result << 5) + result) & 0xffffffffL) + txt.charAt(len);
        }

        return ((result << 5) + result + 13) & 0xffffffffL;
    }

    /// <summary>
    ///     Export comments
    /// </summary>
    final void exportComments(IComment[] coll) {
        // Everything is built in memory and only written at the end, between beginWrite and
        // endWrite.
        beginWrite();

        com.aspose.slides.internal.markup.ModernCommentList list
                = new com.aspose.slides.internal.markup.ModernCommentList();

        // Replies are skipped here; they are written inside their parent's reply list through
        // getReplies.
        for (IComment c : coll) {
            ModernComment comment = (ModernComment) c;
            if (comment.getParentComment() != null) {
                continue;
            }

            //
            // create MODERN comment
            //
            com.aspose.slides.internal.markup.ModernComment xmlComment
                    = list.addComment();
            // The id comes from the comment's state buffer, and the author id from the author's
            // info record.
            xmlComment.setId(comment.getStateBuffer().getValue());
            xmlComment.setCreated(comment.getCreatedDateTime().copy());

            xmlComment.setAuthorId(((CommentAuthor) comment.getAuthor())
                    .getAuthorInfo().getId().getValue());

            //
            // assign anchors
            //
            IShape shape = comment.getShape();
            // Anchor choice: no shape gives a slide moniker. An AutoShape with a nonzero selection
            // length gives a text moniker. Any other shape gives a DeMoniker whose child kind
            // depends on the shape class, and the first matching check wins.
            if (shape == null) {
                com.aspose.slides.internal.markup.SlideMoniker slide =
                        (xmlComment.addSlideMoniker());
                slide.getSlideReference().setSlideId(comment.getSlide().getSlideId());
                slide.getSlideReference().setCreationId(((Slide) comment.getSlide()).getCreationId());
            } else {
                long id = shape.getOfficeInteropShapeId();

                if (Operators.is(shape, AutoShape.class)
                        && comment.getTextSelectionLength() != 0) {
                    com.aspose.slides.internal.markup.TxMoniker txMoniker
                            = xmlComment.addTextMoniker();
                    txMoniker.getSlideReference().setSlideId(comment.getSlide().getSlideId());
                    txMoniker.getSlideReference().setCreationId(((Slide) comment.getSlide()).getCreationId());
                    txMoniker.getShapeMoniker().setShapeId(id);
                    txMoniker.getCharRange().setStart(comment.getTextSelectionStart());
                    txMoniker.getCharRange().setLength(comment.getTextSelectionLength());

                    com.aspose.slides.internal.markup.TextHash
                            hash = txMoniker.getCharRange().addTextHash();

                    String txt = ((AutoShape) shape).getTextFrame().getText();
                    // no stored hash: compute it from the shape text
                    if ((comment.getDataHolder().getHashValue() & 0xffffffffL) == 0) {
                        hash.setTextLength(txt.length() + 1);
                        hash.setHashValue(computeHash(txt));
                    } else {
                        hash.setTextLength(comment.getDataHolder().getTextLength());
                        hash.setHashValue(comment.getDataHolder().getHashValue());
                    }
                } else {
                    com.aspose.slides.internal.markup.DeMoniker deMoniker
                            = xmlComment.addDeMoniker();

                    deMoniker.getSlideReference().setSlideId(comment.getSlide().getSlideId());
                    deMoniker.getSlideReference().setCreationId(((Slide) comment.getSlide()).getCreationId());

                    com.aspose.slides.internal.markup.ChildEntry entry;

                    if (Operators.is(shape, PictureFrame.class)) {
                        entry = deMoniker.addChild("");
                    } else if (Operators.is(shape,
                            GroupShape.class)) {
                        entry = deMoniker.addChild("");
                    } else if (Operators.is(shape,
                            Connector.class)) {
                        entry = deMoniker.addChild("");
                    } else if (Operators.is(shape, Ink.class)) {
                        entry = deMoniker.addChild("");
                    } else if (Operators.is(shape,
                            GraphicalObject.class)) {
                        entry = deMoniker.addChild("graphicFrameMk");
                    } else {
                        entry = deMoniker.addChild("");
                    }

                    ((com.aspose.slides.internal.markup.ShapeMoniker) entry.getMoniker()).setShapeId(
                            id);
                }
            }

            //
            // Assign position
            //
            xmlComment.addPosition();

            // The position is always written, including for comments anchored to the slide.
            xmlComment.getPosition().setX(comment.getInternalPosition().getX());
            xmlComment.getPosition().setY(comment.getInternalPosition().getY());

            // Only statuses 1 to 3 are written; any other value writes no status.
            switch (comment.getStatus()) {
                case 1:
                    xmlComment.setStatus(1);
                    break;
                case 2:
                    xmlComment.setStatus(2);
                    break;
                case 3:
                    xmlComment.setStatus(3);
                    break;
            }

            // The body is one paragraph with a single run holding the whole comment text.
            com.aspose.slides.internal.markup.TxBodyElement body =
                    xmlComment.addTxBody();
            body.addBodyProperties();
            com.aspose.slides.internal.markup.ChartLayoutData stext =
                    (com.aspose.slides.internal.markup.ChartLayoutData)
                            body.addParagraph().addChild("").getContent();
            stext.addRunProperties();
            stext.setText(comment.getText());

            //
            // Replies for comment
            //
            ModernComment[] replies = getReplies(coll, comment);
            // The reply list element is only added when at least one reply exists. Each reply
            // carries id, author, creation time and text, but no anchor or position.
            if (replies.length > 0) {
                com.aspose.slides.internal.markup.ReplyList replise
                        = xmlComment.addReplyList();
                for (ModernComment c_ : replies) {
                    ModernComment reply = c_;
                    com.aspose.slides.internal.markup.CommentElement repXmlComment
                            = replise.addReply();
                    repXmlComment.setId(reply.getStateBuffer().getValue());
                    repXmlComment.setAuthorId(((CommentAuthor) reply.getAuthor())
                            .getAuthorInfo().getId().getValue());
                    repXmlComment.setCreated(reply.getCreatedDateTime().copy());

                    com.aspose.slides.internal.markup.TxBodyElement body_ =
                            repXmlComment.addTxBody();
                    body_.addBodyProperties();
                    com.aspose.slides.internal.markup.ChartLayoutData stext_ =
                            (com.aspose.slides.internal.markup.ChartLayoutData)
                                    body_.addParagraph().addChild("").getContent();
                    stext_.addRunProperties();
                    stext_.setText(reply.getText());
                }
            }
        }
        // The complete list is written in one call before endWrite closes the writer.
        list.write(null, getWriter(), "");
        endWrite();
    }

    /**
     * Scans the whole array for comments whose parent is this exact object (reference equality),
     * keeping array order. It returns an empty array when there are none.
     */
    private ModernComment[] getReplies(IComment[] coll,
                                       ModernComment parent) {
        List<ModernComment> result
                = new List<ModernComment>();
        for (IComment c_ : coll) {
            ModernComment comment = (ModernComment) c_;
            if (comment.getParentComment() == parent) {
                result.addItem(comment);
            }
        }
        return result.toArray(new ModernComment[0]);
    }
}
