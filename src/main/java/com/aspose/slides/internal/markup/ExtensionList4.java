/*
 * Reads ext child elements into ExtensionItem2 objects and writes them back as ssml:ext children.
 * Entries come only from the reading constructor, which walks the child nodes by hand instead of
 * using forEachChild. The default constructor leaves an empty list, which writes as bare wrapper
 * tags.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ExtensionList4 extends XmlElement {
    
    private List<ExtensionItem2> extensions;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        Iterator iterator = extensions.iterator();
        try {
            while (iterator.hasNext()) {
                ((ExtensionItem2) iterator.next()).writeElement("ssml", writer, "ext");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    
    private static final StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("ext");
    }
    
    /**
     *  Initializes a new {@code ExtensionList4} instance.
     *
     *  @param reader Source for deserialization.
     */
    public ExtensionList4(XmlReaderBase reader) {
        initExtensions();
        // A self-closing element has no children and no end tag to wait for, so the loop must not
        // start.
        if (reader.isEmptyElement())
            return;
        // Kept so the loop stops at this element's own end tag and not at a nested end tag with a
        // different name.
        String endName = reader.getLocalName();
        boolean checked = false;
        
        // checked marks that the reader was just moved past a child, by ExtensionItem2 or by skip,
        // so the current node has not been examined yet. The loop then reuses that node instead of
        // calling read, which would step over it. Example: if the last child is unknown, skip
        // leaves the reader on the closing tag, checked is true, and the break below fires on this
        // pass.
        while ((checked && !reader.isEndOfFile()) || reader.read()) {
            checked = false;
            // node type 15 is an end element, 1 is an element
            if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), endName))
                break;
            // Text, whitespace and other non-element nodes are passed over.
            if (reader.getNodeType() != 1)
                continue;
            switch (tagLookup.indexOf(reader.getLocalName())) {
                case 0:
                    ExtensionItem2 entry = new ExtensionItem2(reader);
                    extensions.addItem(entry);
                    checked = true;
                    break;
                default:
                    // An unknown child is skipped together with its whole subtree.
                    reader.skip();
                    checked = true;
                    break;
            
            }
        }
    }
    
    /**
     *  Initializes a new {@code ExtensionList4} instance with default values.
     */
    public ExtensionList4() {
        initExtensions();
    }
    
    private void initExtensions() {
        extensions = new List<>();
    }
}
