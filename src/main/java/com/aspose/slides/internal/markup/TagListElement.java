/*
 * Gathers "tag" child elements into a list and writes them back in read order under the
 * PresentationML main namespace. Reading appends one TagElement for each matching child. addTag
 * appends a new empty TagElement and returns it for the caller to fill in. getTags returns the
 * current entries as an array.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.TypeUtils;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class TagListElement extends com.aspose.slides.internal.markup.XmlElement {
    private com.aspose.slides.Collections.Generic.List<TagElement> tags;

    private static final com.aspose.slides.internal.util.NameTable elementNames;

    public TagListElement(com.aspose.slides.ms.System.Xml.XmlReaderBase reader) {
        initTags();
        parseChildren(reader, new ChildHandler() {
            @Override
            public boolean handle(com.aspose.slides.ms.System.Xml.XmlReaderBase childReader) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0 /*tag*/:
                        TagElement tag = new TagElement(reader);
                        tags.addItem(tag);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public TagListElement() {
        initTags();
    }

    private void initTags() {
        tags = new com.aspose.slides.Collections.Generic.List<TagElement>();
    }

    @Override
    public void write(String prefix, com.aspose.slides.internal.xml.XmlWriter writer, String localName) {
        // The prefix argument is not used here: the element is written with an empty prefix and
        // the namespace URI is passed explicitly.
        writer.writeStartElement("", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");

        Iterator<TagElement> iterator = tags.iterator();
        try {
            while (iterator.hasNext()) {
                TagElement tag = iterator.next();
                // Each child is written with an empty prefix and the fixed name "tag".
                tag.write("", writer, "tag");
            }
        } finally {
            // Disposing in finally releases a disposable iterator even if a tag's write throws.
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * The returned tag is the same object that is stored in the list, so changes made to it show
     * up in later writes.
     */
    public final TagElement addTag() {
        TagElement tag = new TagElement();
        tags.addItem(tag);
        return tag;
    }

    public final TagElement[] getTags() {
        // The array follows list order, so index 0 is the first tag that was read or added.
        return tags.toArray(new TagElement[0]);
    }

    static {
        elementNames = new com.aspose.slides.internal.util.NameTable("tag");
    }

}
