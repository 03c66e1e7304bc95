/*
 * Keeps the ordered sldLayoutId entries as SlideLayoutId objects and writes each back with the p
 * prefix inside an element the caller names. Entries come from the reader's sldLayoutId children
 * or from addLayoutId, which hands back the stored instance to be filled in. Both constructors
 * create the list first, so an empty list still writes the wrapper tags.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class SlideLayoutIdList extends XmlElement {
    
    /**
     * Shared by every member; insertion order decides output order.
     */
    private List<SlideLayoutId> layoutIds;
    
    @Override
    public void writeElement(String prefix, SignatureStream writer, String name) {
        writer.writeStartElement(prefix, name, null);
        Iterator iterator = layoutIds.iterator();
        try {
            while (iterator.hasNext()) {
                ((SlideLayoutId) iterator.next()).writeElement("p", writer, "sldLayoutId");
            }
        } finally {
            // Disposes the iterator in finally, so this also happens if a child fails to write.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    
    private static final StringSwitchMap tagLookup;
    static {
        tagLookup = new StringSwitchMap("sldLayoutId");
    }
    
    /**
     *  Initializes a new {@code SlideLayoutIdList} instance.
     *
     *  @param reader Source for deserialization.
     */
    public SlideLayoutIdList(XmlReaderBase reader) {
        initLayoutIds();
        forEachChild(reader, (node) -> {
            // Index 0 is the only name in tagLookup; every other child returns false and is not
            // kept.
            switch (tagLookup.indexOf(reader.getLocalName())) {
                case 0:
                    SlideLayoutId entry = new SlideLayoutId(reader);
                    layoutIds.addItem(entry);
                    return true;
                default:
                    return false;
            }
        });
    }
    
    /**
     *  Initializes a new {@code SlideLayoutIdList} instance with default values.
     */
    public SlideLayoutIdList() {
        initLayoutIds();
    }
    
    private void initLayoutIds() {
        layoutIds = new List<>();
    }
    
    /**
     *  Adds a layout ID.
     *
     *  @return Layout ID.
     *  @see #getLayoutIds()
     */
    public final SlideLayoutId addLayoutId() {
        // Added before it is returned, so values the caller sets later are still written out.
        SlideLayoutId value = new SlideLayoutId();
        layoutIds.addItem(value);
        return value;
    }
    
    /**
     *  Gets the layout IDs.
     *
     *  @return Layout IDs.
     *  @see #addLayoutId()
     */
    public final SlideLayoutId[] getLayoutIds() {
        return layoutIds.toArray(new SlideLayoutId[0]);
    }
}
