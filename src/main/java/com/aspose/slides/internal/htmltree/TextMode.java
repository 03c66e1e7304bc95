/*
 * Handles tokens until control returns to originalMode. Whitespace characters are dropped and
 * comments are appended to the document without a state change. A doctype builds a DocumentType
 * from its name and public and system ids, appends it to the document and restores originalMode.
 * Any other token restores originalMode and is handed back to the builder.
 */
package com.aspose.slides.internal.htmltree;

import com.aspose.slides.internal.html2.CommentToken;
import com.aspose.slides.internal.html2.DoctypeToken;
import com.aspose.slides.internal.html2.HtmlTreeBuilder;
import com.aspose.slides.internal.html2.Token;
import com.aspose.slides.internal.nodes.DocumentType;

public class TextMode extends HtmlTreeBuilderState {
    @Override
    public boolean processToken(Token t, HtmlTreeBuilder tb) {
        if (t.isCharacter() && t.asCharacter().isWhitespace()) {
            return true;
        }
        if (t.isComment()) {
            tb.insertCommentInto((CommentToken) t, tb.getDocument());
            return true;
        }
        if (t.isDoctype()) {
            DoctypeToken d = (DoctypeToken) t;
            DocumentType doctype = tb.getDocument().createDocumentType(d.getName(), d.getPublicId(), d.getSystemId(), null);
            tb.getDocument().appendChild(doctype);
            tb.setState(originalMode);
            return true;
        } else {
            tb.setState(originalMode);
            return tb.processToken(t);
        }
    }
}
