/*
 * Keeps an ordered list of StartEndValuePair children and writes each one back as a ds element
 * with the a prefix, inside an element the caller names. Children come from the reader's ds
 * elements or are appended with addChild. Both constructors create the list before anything else
 * uses it, so writing an empty list yields just the wrapper tags.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class DataStoreList extends XmlElement {
    
    /**
     * Shared by the reading constructor, addChild, getChildren and writeElement; insertion order
     * is the output order.
     */
    private List<StartEndValuePair> children;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                ((StartEndValuePair) iterator.next()).writeElement("a", writer, "ds");
            }
        } finally {
            // Disposal happens in finally, so it also runs if a child's writeElement throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    
    private static final StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("ds");
    }
    
    /**
     *  Initializes a new {@code DataStoreList} instance.
     *
     *  @param reader Source for deserialization.
     */
    public DataStoreList(XmlReaderBase reader) {
        initChildren();
        forEachChild(reader, (node) -> {
            // tagLookup holds only ds, so index 0 is the only accepted child; any other name
            // returns false and is not stored.
            switch (tagLookup.indexOf(reader.getLocalName())) {
                case 0:
                    StartEndValuePair entry = new StartEndValuePair(reader);
                    children.addItem(entry);
                    return true;
                default:
                    return false;
            }
        });
    }
    
    /**
     *  Initializes a new {@code DataStoreList} instance with default values.
     */
    public DataStoreList() {
        initChildren();
    }
    
    private void initChildren() {
        children = new List<>();
    }
    
    /**
     *  Adds a child element.
     *
     *  @return Child element.
     *  @see #getChildren()
     */
    public final StartEndValuePair addChild() {
        // Appends a fresh default pair and returns that same stored object, so the caller can fill
        // it in.
        StartEndValuePair value = new StartEndValuePair();
        children.addItem(value);
        return value;
    }
    
    /**
     *  Gets the child elements.
     *
     *  @return Child elements.
     *  @see #addChild()
     */
    public final StartEndValuePair[] getChildren() {
        return children.toArray(new StartEndValuePair[0]);
    }
}
