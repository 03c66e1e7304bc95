/*
 * Declares an XML element type whose state is a list of CommentAuthor entries and a static
 * attribute-name map.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

/**
 * Represents an element holding a collection of comment authors.
 */
public class CommentAuthorListElement extends XmlElement {
    /**
     * The comment author entries held by this element.
     */
    private List<CommentAuthor> authors;

    /**
     * Declared without a map; the field holds null.
     */
    private static final StringSwitchMapHolder.Map attributeNames = null;
}
