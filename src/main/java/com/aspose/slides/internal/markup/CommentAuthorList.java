/*
 * Holds an ordered list of CommentAuthor2 entries and writes them back as one element in a fixed
 * namespace under the prefix p188. Entries come either from XML through the reading constructor or
 * one at a time through addAuthor. Both constructors run initAuthors first, so the list exists
 * before writeElement, addAuthor or getAuthors can use it. Each author is written as a child named
 * author, in the order it was read or added. An empty list still produces the enclosing start and
 * end tags.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class CommentAuthorList extends XmlElement {
    
    /**
     * Shared by reading, adding, listing and writing; it is created in every constructor by
     * initAuthors.
     */
    private List<CommentAuthor2> authors;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        // The prefix argument is ignored here: the element always gets p188 and this namespace
        // URI, whatever prefix the caller passes.
        writer.writeStartElement("p188", name, "http://schemas.microsoft.com/office/powerpoint/2018/8/main");
        // Declares the p prefix for the presentationml namespace only when the writer has no
        // prefix in scope for it, so the declaration is not repeated where an enclosing element
        // already made it.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/presentationml/2006/main") == null)
            writer.writeAttributeNs("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        Iterator iterator = authors.iterator();
        try {
            while (iterator.hasNext()) {
                ((CommentAuthor2) iterator.next()).writeElement("p188", writer, "author");
            }
        } finally {
            // Runs even when an author's writeElement throws, and disposes the iterator if it
            // implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    
    private static final StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("author");
    }
    
    /**
     *  Initializes a new {@code CommentAuthorList} instance.
     *
     *  @param reader Source for deserialization.
     */
    public CommentAuthorList(XmlReaderBase reader) {
        initAuthors();
        forEachChild(reader, (node) -> {
            // Only children whose local name is author (index 0 in tagLookup) become entries; any
            // other child returns false and is left to forEachChild.
            switch (tagLookup.indexOf(reader.getLocalName())) {
                case 0:
                    CommentAuthor2 entry = new CommentAuthor2(reader);
                    authors.addItem(entry);
                    return true;
                default:
                    return false;
            }
        });
    }
    
    /**
     *  Initializes a new {@code CommentAuthorList} instance with default values.
     */
    public CommentAuthorList() {
        initAuthors();
    }
    
    private void initAuthors() {
        authors = new List<>();
    }
    
    /**
     *  Adds a comment author.
     *
     *  @return Comment author.
     */
    public final CommentAuthor2 addAuthor() {
        // The new author is stored before it is returned, so anything the caller sets on it
        // afterwards is written by writeElement.
        CommentAuthor2 value = new CommentAuthor2();
        authors.addItem(value);
        return value;
    }
    
    /**
     *  Gets the comment authors.
     *
     *  @return Comment authors.
     */
    public final CommentAuthor2[] getAuthors() {
        return authors.toArray(new CommentAuthor2[0]);
    }
}
